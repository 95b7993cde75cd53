/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * The base of the checked exceptions that the runtime raises.
 */
public class Open4GLException extends Exception
{
    /**
     * @param messageId the number of the runtime's message
     * @param args      values for the message, or null
     */
    public Open4GLException(long messageId, Object[] args)
    {
        super("Open4GL message " + messageId + (args == null ? "" : " " + java.util.Arrays.toString(args)));
    }

    public Open4GLException(String message)
    {
        super(message);
    }
}
