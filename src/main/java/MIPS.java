import com.progress.open4gl.ConnectException;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.ProSQLException;
import com.progress.open4gl.RunTimeProperties;
import com.progress.open4gl.SDOFactory;
import com.progress.open4gl.SDOInterface;
import com.progress.open4gl.SDOParameters;
import com.progress.open4gl.SDOResultSet;
import com.progress.open4gl.SystemErrorException;
import com.progress.open4gl.javaproxy.Connection;

import java.io.IOException;

/**
 * The class <code>MIPS</code> is the proxy for stateless OpenEdge objects.
 */
public class MIPS implements SDOFactory
{

    private static final int PROXY_VER = 5;
    protected static final long m_wrongProxyVer = 7665970990714723421L;
    protected MIPSImpl m_MIPSImpl;

    /**
     * Creates an instance of a stateless AppServer object named 'MIPS'
     *
     * @param c A Connection instance that provides all necessary parameters to
     *          identify and authorize a user
     * @throws Open4GLException Thrown if the newly created proxy is initialized
     *                          with incompatible ADK versions
     * @throws ConnectException Thrown if a connection to the specified AppServer
     *                          could not be established
     * @throws SystemErrorException Thrown if an attempt to communicate with the
     *                          AppServer failed
     * @throws InterruptedIOException Thrown if the thread in which communication
     *                          with the AppServer occured was interrupted
     */
    public MIPS(Connection c) throws Open4GLException, ConnectException, SystemErrorException, IOException
    {
        if (RunTimeProperties.getDynamicApiVersion() != PROXY_VER)
        {
            throw new Open4GLException(m_wrongProxyVer,null);
        }

        String url = c.getUrl();
        if(url == null || url.compareTo("") == 0)
        {
            c.setUrl("MIPS");
        }
        m_MIPSImpl = new MIPSImpl("MIPS",c,RunTimeProperties.tracer);
    }

    /**
     * Creates an instance of a stateless AppServer object named 'MIPS'
     *
     * @param appServerInfo identifier of the AppServer
     * @param userId user's identification
     * @param password user's password
     * @param security user's security
     *
     * @throws Open4GLException Thrown if the newly created proxy is initialized
     *                          with incompatible ADK versions
     * @throws ConnectException Thrown if a connection to the specified AppServer
     *                          could not be established
     * @throws SystemErrorException Thrown if an attempt to communicate with the
     *                          AppServer failed
     * @throws InterruptedIOException Thrown if the thread in which communication
     *                          with the AppServer occured was interrupted
     */
    public MIPS(String appServerInfo, String userId, String password, String security) throws Open4GLException, ConnectException, SystemErrorException, IOException
    {
        if (RunTimeProperties.getDynamicApiVersion() != PROXY_VER)
        {
            throw new Open4GLException(m_wrongProxyVer,null);
        }

        Connection c = new Connection(appServerInfo, userId, password, security);
        m_MIPSImpl = new MIPSImpl("MIPS", c, RunTimeProperties.tracer);
        c.releaseConnection();
    }

    /**
     * Creates an instance of a stateless AppServer object named 'MIPS'
     *
     * @param userId identified user's identification
     * @param password identified user's password
     * @param security identified user's security
     *
     * @throws Open4GLException Thrown if the newly created proxy is initialized
     *                          with incompatible ADK versions
     * @throws ConnectException Thrown if a connection to the specified AppServer
     *                          could not be established
     * @throws SystemErrorException Thrown if an attempt to communicate with the
     *                          AppServer failed
     * @throws InterruptedIOException Thrown if the thread in which communication
     *                          with the AppServer occured was interrupted
     */
    public MIPS(String userId, String password, String security) throws Open4GLException, ConnectException, SystemErrorException, IOException
    {
        if (RunTimeProperties.getDynamicApiVersion() != PROXY_VER)
        {
            throw new Open4GLException(m_wrongProxyVer,null);
        }

        Connection c = new Connection("MIPS",userId, password, security);
        m_MIPSImpl = new MIPSImpl("MIPS", c,RunTimeProperties.tracer);
        c.releaseConnection();
    }

    /**
     * Creates an instance of a stateless AppServer object named 'MIPS'
     *
     * @throws Open4GLException Thrown if the newly created proxy is initialized
     *                          with incompatible ADK versions
     * @throws ConnectException Thrown if a connection to the specified AppServer
     *                          could not be established
     * @throws SystemErrorException Thrown if an attempt to communicate with the
     *                          AppServer failed
     * @throws InterruptedIOException Thrown if the thread in which communication
     *                          with the AppServer occured was interrupted
     */
    public MIPS() throws Open4GLException, ConnectException, SystemErrorException, IOException
    {
        if (RunTimeProperties.getDynamicApiVersion() != PROXY_VER)
        {
            throw new Open4GLException(m_wrongProxyVer,null);
        }

        Connection c = new Connection("MIPS",null, null, null);
        m_MIPSImpl = new MIPSImpl("MIPS", c,RunTimeProperties.tracer);
        c.releaseConnection();
    }

    /**
     * Explicitly releases an AppServer connection.
     *
     * @throws Open4GLException Thrown if the release of the connection fails
     * @throws SystemErrorException Thrown if an attempt to communicate with the
     *                                  AppServer fails
     */
    public void _release() throws Open4GLException, SystemErrorException
    {
        m_MIPSImpl._release();
    }

    /**
     * Returns the AppServer session id of this connection. The session id is unique across all
     * AppServer sessions that a client may create on an AppServer.
     *
     * @return   The return type is determined by the database. Currently, an int type is used.
     *
     * @throws Open4GLException Thrown if the operation on the proxy failed
     */
    public Object _getConnectionId() throws Open4GLException
    {
        return m_MIPSImpl._getConnectionId();
    }

    /**
     * Returns the AppServer request id of this object. A request id is unique with respect to a 
     * client's AppServer session.
     *
     * @return The return type is determined by the database. Currently, an int type is used.
     *
     * @throws Open4GLException Thrown if the operation on the proxy failed
     */
    public Object _getRequestId() throws Open4GLException
    {
        return m_MIPSImpl._getRequestId();
    }

    /**
     * Returns the SSL subject name used for this connection.
     *
     * @return The return type is String.
     *
     * @throws Open4GLException Thrown if the operation on the proxy failed
     */
    public Object _getSSLSubjectName() throws Open4GLException
    {
        return m_MIPSImpl._getSSLSubjectName();
    }

    /**
     * Returns the streaming state of this proxy
     *
     * @return true when there is streaming data available on the call stack (aka chained querries)
     *
     * @throws Open4GLException Thrown if the operation on the proxy failed
     */
    public boolean _isStreaming() throws Open4GLException
    {
        return m_MIPSImpl._isStreaming();
    }

    /**
     * Cancels all outstanding requests on this connection.
     *
     * @throws Open4GLException     Thrown if the operation on the proxy failed
     */
    public void _cancelAllRequests() throws Open4GLException
    {
        m_MIPSImpl._cancelAllRequests();
    }

    /**
     * Returns the AppServer return status for this object.
     *
     * @return The procedure return string value
     *
     * @throws Open4GLException   Thrown if the proxy encountered errors sending or receiving data
     */
    public String _getProcReturnString() throws Open4GLException
    {
        return m_MIPSImpl._getProcReturnString();
    }

    /**
     * _createSDOResultSet.
     *
     * @param qryManagerHandle manager handle or built in manager type name
     *
     * @return Proxy wrapper for a dynamic query manager implementation used internally
     *
     * @throws Open4GLException   Thrown if the proxy encountered errors sending or receiving data
     * @throws ProSQLException   Thrown if the ProDataGraph or FieldList parameter(s) were built incorrectly
     */
    public SDOResultSet _createSDOResultSet(String qryManagerHandle) throws Open4GLException, ProSQLException
    {
        return m_MIPSImpl._createSDOResultSet(qryManagerHandle,null,null,null);
    }
    /**
     * _createSDOResultSet.
     *
     * @param qryManagerHandle manager handle
     * @param appServerParent snippet of the query for the ParentDataTable
     * @param appServerChild snippet of the query for the ChildDataTable
     *
     * @return Proxy wrapper for a dynamic query manager instance or built in
     *
     * @throws Open4GLException   Thrown if the proxy encountered errors sending or receiving data
     * @throws ProSQLException   Thrown if the ProDataGraph or FieldList parameter(s) were built incorrectly
     */
    public SDOResultSet _createSDOResultSet(String qryManagerHandle, String appServerParent, String appServerChild) throws Open4GLException, ProSQLException
    {
        return m_MIPSImpl._createSDOResultSet(qryManagerHandle,appServerParent,appServerChild,null);
    }
    /**
     * _createSDOResultSet.
     *
     * @param qryManagerHandle manager handle or built in manager type name
     * @param appServerParent snippet of the query for the ParentDataTable
     * @param appServerChild snippet of the query for the ChildDataTable
     * @param ProDataGraphParams - special Query Parameter list
     *
     * @return Proxy wrapper for a dynamic query manager instance or built in
     * manager type
     *
     * @throws Open4GLException   Thrown if the proxy encountered errors sending or receiving data
     * @throws ProSQLException   Thrown if the ProDataGraph or FieldList parameter(s) were built incorrectly
     */
    public SDOResultSet _createSDOResultSet(String qryManagerHandle, String appServerParent, String appServerChild,SDOParameters ProDataGraphParams) throws Open4GLException, ProSQLException
    {
        return m_MIPSImpl._createSDOResultSet(qryManagerHandle,appServerParent,appServerChild,ProDataGraphParams);
    }
    /**
     * _createSDOProcObject.
     *
     * @param procedureName manager handle or built in manager type name
     *
     * @return SDOInterface Proxy wrapper for a dynamic query manager implementation used internally
     *
     * @throws Open4GLException   Thrown if the proxy encountered errors sending or receiving data
     */
    public SDOInterface _createSDOProcObject(String procedureName) throws Open4GLException
    {
        return m_MIPSImpl._createSDOProcObject(procedureName);
    }



        public CyberTrack createAO_CyberTrack() throws com.progress.open4gl.Open4GLException,
                                                       com.progress.open4gl.RunTime4GLException,
                                                       com.progress.open4gl.SystemErrorException
        {
            return new CyberTrack(m_MIPSImpl);
        }


}
