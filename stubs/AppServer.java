/*
 * Stand-in for the OpenEdge AppServer, which can't be had here: the real business logic lives on the real
 * server. It listens on loopback, opens a session per client connection for any user, and runs the one
 * procedure that the proxies name, gp_asWrapper, by echoing its input dataset.
 */
import com.progress.open4gl.ProDataGraph;
import com.progress.open4gl.ProDataGraphMetaData;
import com.progress.open4gl.ProDataObject;
import com.progress.open4gl.ProDataObjectMetaData;
import com.progress.open4gl.RunTime4GLException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AppServer
{
    private static final int INTEGER = 4;

    private final ServerSocket m_listener;
    private final AtomicInteger m_lastSession = new AtomicInteger();
    private final AtomicInteger m_lastHandle = new AtomicInteger();
    private final Set<Object> m_openSessions = ConcurrentHashMap.newKeySet();
    private final Map<Integer, List<Object>> m_started = new ConcurrentHashMap<>();

    /**
     * @param port the loopback port to listen on; 0 takes a free one
     */
    public AppServer(int port) throws IOException
    {
        m_listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException
    {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 5162);
        System.out.println("Stand-in AppServer listening on localhost:" + server.getPort());
        server.serve();
    }

    public int getPort()
    {
        return m_listener.getLocalPort();
    }

    /**
     * Serves the clients on a thread of its own, till close.
     */
    public void start()
    {
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException
    {
        m_listener.close();
    }

    public boolean isOpen(Object sessionId)
    {
        return m_openSessions.contains(sessionId);
    }

    /**
     * @return the name and the arguments of what was started under the handle
     */
    public List<Object> started(int handle)
    {
        return m_started.get(handle);
    }

    private void serve()
    {
        while (!m_listener.isClosed())
        {
            try
            {
                Socket socket = m_listener.accept();
                new Thread(() -> session(socket)).start();
            }
            catch (IOException e)
            {
                // closed
            }
        }
    }

    private void session(Socket socket)
    {
        Integer session = m_lastSession.incrementAndGet();
        m_openSessions.add(session);
        try (socket)
        {
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            Object[] login = (Object[]) in.readObject();
            System.out.println("Session " + session + " opened by " + login[1] + " on service " + login[0]);
            Object answer = session;
            for (int request = 1; ; request++)
            {
                out.writeObject(answer);
                out.reset();
                out.flush();
                answer = answer(session, request, (Object[]) in.readObject());
            }
        }
        catch (IOException | ClassNotFoundException e)
        {
            // the client has gone
        }
        m_openSessions.remove(session);
        System.out.println("Session " + session + " closed");
    }

    private Object answer(Object session, int request, Object[] call)
    {
        switch ((String) call[0])
        {
            case "disconnect":
                m_openSessions.remove(session);
                return new Object[] {request};
            case "start":
                int handle = m_lastHandle.incrementAndGet();
                m_started.put(handle, Arrays.asList(call).subList(1, call.length));
                return new Object[] {request, handle};
            default:
                // Only gp_asWrapper runs here, answered by echoing its input rows; any other
                // procedure name gets a RunTime4GLException, whereas an OpenEdge AppServer runs
                // whichever ABL procedure it finds on its PROPATH.
                if (!call[1].equals("gp_asWrapper"))
                {
                    return new RunTime4GLException("Procedure " + call[1] + " is not on this AppServer");
                }
                ProDataGraph input = (ProDataGraph) ((Object[]) call[2])[0];
                ProDataGraph output = echo(input);
                String returnString = null;
                for (ProDataObject row : output.getProDataObjects("OutputParameters"))
                {
                    if ("ProcedureName".equals(row.getString("ParameterName")))
                    {
                        returnString = row.getString("ParameterValue");
                        break;
                    }
                }
                return new Object[] {request, returnString, new Object[] {output}};
        }
    }

    /**
     * @return a dataset with a table OutputParameters that holds every InputParameters row, in order
     */
    private static ProDataGraph echo(ProDataGraph input)
    {
        ProDataGraphMetaData inputMeta = input.getMetaData();
        ProDataObjectMetaData fields = inputMeta.getTableMetaData(inputMeta.getTableIndex("InputParameters"));
        ProDataObjectMetaData outputFields = new ProDataObjectMetaData("OutputParameters", fields.getFieldCount(),
                                                                       true, 0, null, null, null);
        for (int i = 0; i < fields.getFieldCount(); i++)
        {
            outputFields.setFieldMetaData(i + 1, fields.getFieldName(i), 0, fields.getFieldType(i), i, 0);
        }
        ProDataGraphMetaData outputMeta = new ProDataGraphMetaData("anonymous");
        outputMeta.addTable(outputFields);
        ProDataGraph output = new ProDataGraph(outputMeta);
        for (ProDataObject row : input.getProDataObjects("InputParameters"))
        {
            ProDataObject copy = output.createProDataObject("OutputParameters");
            for (int i = 0; i < fields.getFieldCount(); i++)
            {
                String field = fields.getFieldName(i);
                if (fields.getFieldType(i) == INTEGER)
                {
                    copy.setInt(field, row.getInt(field));
                }
                else
                {
                    copy.setString(field, row.getString(field));
                }
            }
            output.addProDataObject(copy);
        }
        return output;
    }
}
