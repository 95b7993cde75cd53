import com.progress.open4gl.ConnectException;
import com.progress.open4gl.javaproxy.Connection;
import com.progress.open4gl.javaproxy.ProObject;

import java.util.logging.Logger;

/**
 * The class <code>MIPSImpl</code> implements the stateless AppServer object 'MIPS' for its proxy.
 */
public class MIPSImpl extends ProObject
{
    /**
     * Creates the AppServer object on the session of a connection
     *
     * @param objectName the AppServer object's name
     * @param c          the connection to the AppServer
     * @param tracer     where the requests are traced
     * @throws ConnectException Thrown if a connection to the specified AppServer
     *                          could not be established
     */
    public MIPSImpl(String objectName, Connection c, Logger tracer) throws ConnectException
    {
        super(objectName, c, tracer);
    }
}
