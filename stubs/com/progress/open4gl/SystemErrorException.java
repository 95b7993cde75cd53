/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * Thrown when the communication with the AppServer fails.
 */
public class SystemErrorException extends Open4GLException
{
    public SystemErrorException(String message)
    {
        super(message);
    }
}
