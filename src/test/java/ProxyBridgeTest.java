/*
 * Drives ProxyBridge against the loopback AppServer that ProxyTest starts, reusing its static
 * server and url. Each test builds parameter maps with map, calls one bridge method, compares the
 * returned map and releases the connection. The server echoes every input row, so each expected
 * result is the input parameters plus ProcedureName, either flat or grouped by table and record
 * id. The last test runs main with redirected standard streams.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.progress.open4gl.Open4GLException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProxyBridgeTest
{
    @BeforeAll
    static void startServer() throws Exception
    {
        ProxyTest.startServer();
    }

    @AfterAll
    static void stopServer() throws Exception
    {
        ProxyTest.stopServer();
    }

    /**
     * Builds a raw HashMap from alternating keys and values, so map("K", "V", "X", "Y") gives
     * {K=V, X=Y}; a repeated key keeps its last value, and an odd argument count throws at pairs[i
     * + 1].
     */
    static HashMap map(Object... pairs)
    {
        HashMap map = new HashMap();
        for (int i = 0; i < pairs.length; i += 2)
        {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    void connectsEachWayAndReleaseEndsTheSession() throws Exception
    {
        String url = ProxyTest.url;
        // Each of the three constructors must open a session, end it on releaseConnection, and
        // leave the bridge failing with Open4GLException afterwards.
        for (ProxyBridge bridge : new ProxyBridge[] {new ProxyBridge(url, "u", "p"), new ProxyBridge(url, "u", "p", true),
                                                     new ProxyBridge(url, "u", "p", false)})
        {
            Object id = bridge.mipsObject._getConnectionId();
            assertTrue(ProxyTest.server.isOpen(id));
            bridge.releaseConnection();
            assertFalse(ProxyTest.server.isOpen(id));
            assertThrows(Open4GLException.class, () -> bridge.retrieveSingleObject("p", map("K", "V"), "T", 1));
        }
    }

    @Test
    void retrieveSingleObject() throws Exception
    {
        ProxyBridge bridge = new ProxyBridge(ProxyTest.url, "u", "p");
        // The result is one flat map of the echoed parameters plus ProcedureName, with no entry
        // for the table name or the record id.
        assertEquals(map("ProcedureName", "cbtm_Find", "Barcode", "B1", "Site", "S2"),
                     bridge.retrieveSingleObject("cbtm_Find", map("Barcode", "B1", "Site", "S2"), "BloodBag", 5));
        bridge.releaseConnection();
    }

    @Test
    void retrieveObjectFullInput() throws Exception
    {
        ProxyBridge bridge = new ProxyBridge(ProxyTest.url, "u", "p");
        // Input nests table name, then record id, then parameters; the expected result is still
        // one flat map.
        HashMap input = map("Ward", map("1", map("Bed", "4"), "2", map("Floor", "2")), "BloodBag", map("3", map("Id", "9")));
        assertEquals(map("ProcedureName", "cbtm_Save", "Bed", "4", "Floor", "2", "Id", "9"),
                     bridge.retrieveObjectFullInput("cbtm_Save", input));
        bridge.releaseConnection();
    }

    @Test
    void retrieveObjectMultiInput() throws Exception
    {
        ProxyBridge bridge = new ProxyBridge(ProxyTest.url, "u", "p");
        HashMap input = map("Ward", map("Bed", "4", "Floor", "2"), "BloodBag", map("Id", "9"));
        assertEquals(map("ProcedureName", "cbtm_Move", "Bed", "4", "Floor", "2", "Id", "9"),
                     bridge.retrieveObjectMultiInput("cbtm_Move", input, 7));
        bridge.releaseConnection();
    }

    @Test
    void retrieveListOfObjectsGroupsByTableAndRecordId() throws Exception
    {
        ProxyBridge bridge = new ProxyBridge(ProxyTest.url, "u", "p");
        // Grouped output keys tables, then record ids as strings: ProcedureName under SpecificSite
        // and 0, the parameters under the given table and id.
        HashMap expected = map("SpecificSite", map("0", map("ProcedureName", "cbtm_List")),
                               "Ward", map("3", map("Barcode", "B1", "Bed", "4")));
        assertEquals(expected, bridge.retrieveListOfObjects("cbtm_List", map("Barcode", "B1", "Bed", "4"), "Ward", 3));
        bridge.releaseConnection();
    }

    /**
     * The finally block restores both streams and clears appserver.url even when main throws, so
     * later tests see the JVM unchanged.
     */
    static String runMain(String... args) throws Exception
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setProperty("appserver.url", ProxyTest.url);
        System.setIn(new ByteArrayInputStream("\n".getBytes()));
        // Autoflush is on, so every line reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try
        {
            ProxyBridge.main(args);
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
            System.clearProperty("appserver.url");
        }
        return printed.toString();
    }

    @Test
    void commandLinePrintsTheGroupedOutputThenRunsTheLookups() throws Exception
    {
        String printed = runMain("someProc", "Barcode", "B1");
        String n = System.lineSeparator();
        assertTrue(printed.lines().anyMatch("someProc"::equals));
        // Record ids are indented four spaces and parameters seven, each line ending in the
        // platform separator.
        assertTrue(printed.contains("SpecificSite => " + n + "    0 => " + n + "       ProcedureName => someProc" + n));
        assertTrue(printed.contains("Ward => " + n + "    0 => " + n + "       Barcode => B1" + n));
        // Only the text after this marker is checked; without it, indexOf gives -1 and substring
        // throws.
        String lookups = printed.substring(printed.indexOf("=B0340091072391286" + n));
        // Limit -1 keeps trailing empty pieces, so "aXbX" split on X gives three pieces, and
        // pieces minus one counts the occurrences, 2.
        assertEquals(20, lookups.split("ProcedureName => cbtm_GetBloodbag" + n, -1).length - 1);
        assertEquals(20, lookups.split("Id => null" + n, -1).length - 1);

        // With no parameter pairs no Ward group may be printed.
        assertFalse(runMain("someProc").contains("Ward"));
    }
}
