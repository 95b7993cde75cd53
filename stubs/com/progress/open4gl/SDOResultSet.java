/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * Refers to a SmartDataObject that the AppServer started for a query.
 */
public class SDOResultSet implements SDOInterface
{
    private final int m_handle;

    public SDOResultSet(int handle)
    {
        m_handle = handle;
    }

    public int getHandle()
    {
        return m_handle;
    }
}
