/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

/**
 * Carries an output dataset back from a procedure.
 */
public class ProDataGraphHolder
{
    private ProDataGraph m_value;

    public ProDataGraph getProDataGraphValue()
    {
        return m_value;
    }

    public void setProDataGraphValue(ProDataGraph value)
    {
        m_value = value;
    }
}
