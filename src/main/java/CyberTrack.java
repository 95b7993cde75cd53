import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.ProSQLException;
import com.progress.open4gl.SDOFactory;
import com.progress.open4gl.SDOInterface;
import com.progress.open4gl.SDOParameters;
import com.progress.open4gl.SDOResultSet;
import com.progress.open4gl.SystemErrorException;
import com.progress.open4gl.javaproxy.ProObject;

/**
 * The class CyberTrack is the external interface to a statefull OpenEdge object.
 */
public class CyberTrack implements SDOFactory
{
    protected CyberTrackImpl m_CyberTrackImpl;

    /**
     * Creates an instance of a statefull AppServer object named 'CyberTrack'
     *
     * @param parentProxy The proxy object this object is created from
     * @throws Open4GLException Thrown if the creation of the proxy fails
     */
    public CyberTrack(ProObject parentProxy) throws Open4GLException
    {
        m_CyberTrackImpl = new CyberTrackImpl(parentProxy);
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
        m_CyberTrackImpl._release();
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
        return m_CyberTrackImpl._getConnectionId();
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
        return m_CyberTrackImpl._getRequestId();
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
        return m_CyberTrackImpl._getSSLSubjectName();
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
        return m_CyberTrackImpl._isStreaming();
    }

    /**
     * Cancels all outstanding requests on this connection.
     *
     * @throws Open4GLException     Thrown if the operation on the proxy failed
     */
    public void _cancelAllRequests() throws Open4GLException
    {
        m_CyberTrackImpl._cancelAllRequests();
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
        return m_CyberTrackImpl._getProcReturnString();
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
        return m_CyberTrackImpl._createSDOResultSet(qryManagerHandle,null,null,null);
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
        return m_CyberTrackImpl._createSDOResultSet(qryManagerHandle,appServerParent,appServerChild,null);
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
       return m_CyberTrackImpl._createSDOResultSet(qryManagerHandle,appServerParent,appServerChild,ProDataGraphParams);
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
        return m_CyberTrackImpl._createSDOProcObject(procedureName);
    }

    public String gp_asWrapper(com.progress.open4gl.ProDataGraph _ttDoor,
                               com.progress.open4gl.ProDataGraphHolder _io_ttDoor)  throws com.progress.open4gl.Open4GLException,
                                                                                             com.progress.open4gl.RunTime4GLException,
                                                                                             com.progress.open4gl.SystemErrorException
    {
        return m_CyberTrackImpl.gp_asWrapper(_ttDoor,_io_ttDoor);
    }

}
