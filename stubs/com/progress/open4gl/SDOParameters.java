/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * Extra query parameters for a SmartDataObject. The stand-in AppServer takes none.
 */
public class SDOParameters
{
}
