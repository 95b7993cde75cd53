/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

import java.util.logging.Logger;

/**
 * Facts about this runtime, shared by all proxies.
 */
public class RunTimeProperties
{
    /** Where proxies trace their requests to the AppServer, at level FINE. */
    public static final Logger tracer = Logger.getLogger("com.progress.open4gl");

    /**
     * @return the version of the proxy API that this runtime implements
     */
    public static int getDynamicApiVersion()
    {
        return 5;
    }
}
