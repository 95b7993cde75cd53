/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl.javaproxy;

import com.progress.open4gl.ConnectException;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.SDOInterface;
import com.progress.open4gl.SDOParameters;
import com.progress.open4gl.SDOResultSet;

import java.util.Arrays;
import java.util.logging.Logger;

/**
 * The base of a proxy's implementation class: an AppServer object reached through a session.
 */
public class ProObject
{
    private final String m_name;
    private final Session m_session;
    private final Logger m_tracer;
    private Object m_requestId;
    private String m_procReturnString;
    private boolean m_released;

    /**
     * Makes the object on the session of the connection, which opens it if need be.
     */
    public ProObject(String objectName, Connection c, Logger tracer) throws ConnectException
    {
        this(objectName, c.session(), tracer);
    }

    /**
     * Makes the object on the session of the proxy that it is created from.
     */
    public ProObject(String objectName, ProObject parentProxy)
    {
        this(objectName, parentProxy.m_session, parentProxy.m_tracer);
    }

    private ProObject(String objectName, Session session, Logger tracer)
    {
        m_name = objectName;
        m_session = session;
        m_tracer = tracer;
        session.join();
    }

    private Object[] call(Object... request) throws Open4GLException
    {
        if (m_released)
        {
            throw new Open4GLException("The proxy " + m_name + " has been released");
        }
        m_tracer.fine(() -> m_name + ": " + Arrays.toString(request));
        Object[] answer = m_session.call(request);
        m_requestId = answer[0];
        return answer;
    }

    /**
     * Runs a procedure on the AppServer.
     *
     * @return the procedure's output parameters
     */
    protected Object[] runProcedure(String procedureName, Object... params) throws Open4GLException
    {
        Object[] answer = call("run", procedureName, params);
        m_procReturnString = (String) answer[1];
        return (Object[]) answer[2];
    }

    public void _release() throws Open4GLException
    {
        if (!m_released)
        {
            m_released = true;
            m_session.release();
        }
    }

    public Object _getConnectionId()
    {
        return m_session.getId();
    }

    public Object _getRequestId()
    {
        return m_requestId;
    }

    /**
     * @return null: the stand-in's sessions are plain TCP connections
     */
    public Object _getSSLSubjectName()
    {
        return null;
    }

    /**
     * @return false: the stand-in never streams
     */
    public boolean _isStreaming()
    {
        return false;
    }

    public void _cancelAllRequests()
    {
        m_session.cancel();
    }

    public String _getProcReturnString()
    {
        return m_procReturnString;
    }

    public SDOResultSet _createSDOResultSet(String qryManagerHandle, String appServerParent, String appServerChild,
                                            SDOParameters params) throws Open4GLException
    {
        return new SDOResultSet((Integer) call("start", qryManagerHandle, appServerParent, appServerChild)[1]);
    }

    public SDOInterface _createSDOProcObject(String procedureName) throws Open4GLException
    {
        int handle = (Integer) call("start", procedureName)[1];
        return () -> handle;
    }
}
