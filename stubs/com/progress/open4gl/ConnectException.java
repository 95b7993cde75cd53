/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * Thrown when no session could be opened with the AppServer.
 */
public class ConnectException extends Open4GLException
{
    public ConnectException(String message)
    {
        super(message);
    }
}
