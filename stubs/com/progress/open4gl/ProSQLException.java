/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * Thrown when a SmartDataObject's parameters are built incorrectly.
 */
public class ProSQLException extends Open4GLException
{
    public ProSQLException(String message)
    {
        super(message);
    }
}
