/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * Thrown when the AppServer could not run a procedure.
 */
public class RunTime4GLException extends Open4GLException
{
    public RunTime4GLException(String message)
    {
        super(message);
    }
}
