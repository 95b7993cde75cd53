/*
 * Tests the MIPS and CyberTrack proxies over a socket against a loopback AppServer started once
 * per class on a free port. The server and url fields are static and package-visible because
 * ProxyBridgeTest starts and reuses them. The tests check that each MIPS constructor opens a
 * session that release closes and that gp_asWrapper returns every row of a dataset built by
 * inputDataset. They also cover which session facts each proxy reports and that SmartDataObject
 * and procedure requests reach the server with their arguments.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.progress.open4gl.ConnectException;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.ProDataGraph;
import com.progress.open4gl.ProDataGraphHolder;
import com.progress.open4gl.ProDataGraphMetaData;
import com.progress.open4gl.ProDataObject;
import com.progress.open4gl.ProDataObjectMetaData;
import com.progress.open4gl.javaproxy.Connection;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProxyTest
{
    static AppServer server;
    static String url;

    @BeforeAll
    static void startServer() throws Exception
    {
        // Port 0 lets the system pick a free port, which getPort reads for the url.
        server = new AppServer(0);
        server.start();
        url = "AppServer://localhost:" + server.getPort() + "/demo";
    }

    @AfterAll
    static void stopServer() throws Exception
    {
        server.close();
    }

    /**
     * Takes the server to check, since some sessions live on a second one; after _release the
     * session must be closed server-side and any further request must fail.
     */
    static void assertOpensAndReleases(AppServer on, MIPS mips) throws Exception
    {
        Object id = mips._getConnectionId();
        assertTrue(on.isOpen(id));
        assertNotNull(mips._createSDOProcObject("alive.p"));
        mips._release();
        assertFalse(on.isOpen(id));
        assertThrows(Open4GLException.class, () -> mips._createSDOProcObject("after.p"));
    }

    @Test
    void eachConstructorOpensASessionThatReleaseEnds() throws Exception
    {
        assertOpensAndReleases(server, new MIPS(new Connection(url, "user", "pw", "")));
        assertOpensAndReleases(server, new MIPS(url, "user", "pw", ""));
        // The constructors without a url reach the bare service name on localhost:5162, so this
        // port must be free; the finally block closes the server even when an assertion fails.
        AppServer onDefaultPort = new AppServer(5162);
        onDefaultPort.start();
        try
        {
            Connection empty = new Connection("", "user", "pw", "");
            assertOpensAndReleases(onDefaultPort, new MIPS(empty));
            // An empty url is replaced on the Connection by the service name MIPS.
            assertEquals("MIPS", empty.getUrl());
            assertOpensAndReleases(onDefaultPort, new MIPS("user", "pw", ""));
            assertOpensAndReleases(onDefaultPort, new MIPS());
        }
        finally
        {
            onDefaultPort.close();
        }
        // A server closed before start leaves a port with no listener, so connecting must raise
        // ConnectException.
        AppServer stopped = new AppServer(0);
        stopped.close();
        assertThrows(ConnectException.class, () -> new MIPS("AppServer://localhost:" + stopped.getPort() + "/x", "u", "", ""));
    }

    /**
     * Builds a one-table dataset, InputParameters, with four fields numbered from 1; type code 4
     * makes RecordId an integer and 1 makes the others character. Each row gives its four strings
     * in field order, and Integer.parseInt makes a null or non-numeric RecordId throw.
     */
    static ProDataGraph inputDataset(String[]... rows)
    {
        ProDataGraphMetaData metaData = new ProDataGraphMetaData("anonymous");
        ProDataObjectMetaData table = new ProDataObjectMetaData("InputParameters", 4, true, 0, null, null, null);
        table.setFieldMetaData(1, "TableName", 0, 1, 0, 0);
        table.setFieldMetaData(2, "RecordId", 0, 4, 1, 0);
        table.setFieldMetaData(3, "ParameterName", 0, 1, 2, 0);
        table.setFieldMetaData(4, "ParameterValue", 0, 1, 3, 0);
        metaData.addTable(table);
        ProDataGraph graph = new ProDataGraph(metaData);
        for (String[] row : rows)
        {
            ProDataObject object = graph.createProDataObject("InputParameters");
            object.setString("TableName", row[0]);
            object.setInt("RecordId", Integer.parseInt(row[1]));
            object.setString("ParameterName", row[2]);
            object.setString("ParameterValue", row[3]);
            graph.addProDataObject(object);
        }
        return graph;
    }

    @Test
    void wrapperRoundTripsADataset() throws Exception
    {
        MIPS mips = new MIPS(url, "user", "pw", "");
        CyberTrack cyberTrack = mips.createAO_CyberTrack();
        // The last row carries a null value, which must come back as null.
        String[][] rows = {{"SpecificSite", "0", "ProcedureName", "cbtm_Find"}, {"Ward", "7", "Barcode", "B1"},
                           {"Ward", "8", "Bed", null}};
        ProDataGraphHolder holder = new ProDataGraphHolder();
        // The return string is the ProcedureName parameter's value, cbtm_Find here.
        assertEquals("cbtm_Find", cyberTrack.gp_asWrapper(inputDataset(rows), holder));

        ProDataGraph output = holder.getProDataGraphValue();
        assertArrayEquals(new String[] {"OutputParameters"}, output.getTableNames());
        List<ProDataObject> echoed = output.getProDataObjects("OutputParameters");
        // Rows must come back in input order with equal values, RecordId compared as its decimal
        // string.
        assertEquals(rows.length, echoed.size());
        for (int i = 0; i < rows.length; i++)
        {
            ProDataObject row = echoed.get(i);
            assertArrayEquals(rows[i], new String[] {row.getString("TableName"), Integer.toString(row.getInt("RecordId")),
                                                     row.getString("ParameterName"), row.getString("ParameterValue")});
        }
        mips._release();
        cyberTrack._release();
    }

    @Test
    void sessionFactsOnBothProxies() throws Exception
    {
        MIPS mips = new MIPS(new Connection(url, "user", "pw", ""));
        CyberTrack cyberTrack = mips.createAO_CyberTrack();
        Object id = mips._getConnectionId();
        // A CyberTrack made from a MIPS shares its session, hence the same connection id.
        assertEquals(id, cyberTrack._getConnectionId());
        assertNull(cyberTrack._getRequestId());
        assertNull(cyberTrack._getProcReturnString());

        cyberTrack.gp_asWrapper(inputDataset(new String[] {"SpecificSite", "0", "ProcedureName", "first"}),
                                new ProDataGraphHolder());
        // Request ids count per session: the following MIPS call gets 2, while each proxy reports
        // the id of its own last request.
        assertEquals(1, cyberTrack._getRequestId());
        assertEquals("first", cyberTrack._getProcReturnString());
        // The return string belongs to the proxy that ran the procedure.
        assertNull(mips._getProcReturnString());
        mips._createSDOProcObject("next.p");
        assertEquals(2, mips._getRequestId());
        assertEquals(1, cyberTrack._getRequestId());

        assertNull(mips._getSSLSubjectName());
        assertNull(cyberTrack._getSSLSubjectName());
        assertFalse(mips._isStreaming());
        assertFalse(cyberTrack._isStreaming());
        // Cancelling with nothing running leaves the session usable; the next request is number 3.
        mips._cancelAllRequests();
        cyberTrack._cancelAllRequests();
        cyberTrack.gp_asWrapper(inputDataset(new String[] {"SpecificSite", "0", "ProcedureName", "second"}),
                                new ProDataGraphHolder());
        assertEquals("second", cyberTrack._getProcReturnString());
        assertEquals(3, cyberTrack._getRequestId());

        // The shared session stays open until every proxy on it is released.
        mips._release();
        assertTrue(server.isOpen(id));
        cyberTrack._release();
        assertFalse(server.isOpen(id));
    }

    @Test
    void smartDataObjectsStartOnTheServer() throws Exception
    {
        MIPS mips = new MIPS(url, "user", "pw", "");
        CyberTrack cyberTrack = mips.createAO_CyberTrack();
        // The one-argument result set records two nulls after its name, the four-argument call
        // with a null last argument records three values, and procedure objects record only their
        // file name.
        assertEquals(Arrays.asList("dWard", null, null), server.started(mips._createSDOResultSet("dWard").getHandle()));
        assertEquals(Arrays.asList("dBag", "FOR EACH Ward", "FOR EACH Bed"),
                     server.started(mips._createSDOResultSet("dBag", "FOR EACH Ward", "FOR EACH Bed").getHandle()));
        assertEquals(Arrays.asList("dBed", "p", "c"),
                     server.started(cyberTrack._createSDOResultSet("dBed", "p", "c", null).getHandle()));
        assertEquals(Arrays.asList("lookup.p"), server.started(mips._createSDOProcObject("lookup.p").getHandle()));
        assertEquals(Arrays.asList("track.p"), server.started(cyberTrack._createSDOProcObject("track.p").getHandle()));
        mips._release();
        cyberTrack._release();
    }
}
