import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.ProDataGraph;
import com.progress.open4gl.ProDataGraphHolder;
import com.progress.open4gl.javaproxy.ProObject;

/**
 * The class <code>CyberTrackImpl</code> implements the statefull AppServer object 'CyberTrack' for its proxy.
 */
public class CyberTrackImpl extends ProObject
{
    /**
     * Creates the AppServer object on the session of the proxy it is created from
     *
     * @param parentProxy The proxy object this object is created from
     */
    public CyberTrackImpl(ProObject parentProxy)
    {
        super("CyberTrack", parentProxy);
    }

    /**
     * Runs the procedure gp_asWrapper on the AppServer.
     *
     * @param _ttDoor    the input dataset
     * @param _io_ttDoor receives the output dataset
     * @return The procedure return string value
     * @throws Open4GLException Thrown if the procedure could not be run
     */
    public String gp_asWrapper(ProDataGraph _ttDoor, ProDataGraphHolder _io_ttDoor) throws Open4GLException
    {
        _io_ttDoor.setProDataGraphValue((ProDataGraph) runProcedure("gp_asWrapper", _ttDoor)[0]);
        return _getProcReturnString();
    }
}
