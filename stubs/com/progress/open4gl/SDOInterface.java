/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * Refers to a SmartDataObject or persistent procedure that the AppServer started.
 */
public interface SDOInterface
{
    /**
     * @return the handle that the AppServer gave to what it started
     */
    int getHandle();
}
