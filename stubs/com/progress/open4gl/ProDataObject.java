/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One row of a dataset's table: its values by field name, null allowed.
 */
public class ProDataObject implements Serializable
{
    final String m_tableName;
    private final Map<String, Object> m_values = new HashMap<>();

    ProDataObject(String tableName)
    {
        m_tableName = tableName;
    }

    public void setString(String fieldName, String value)
    {
        m_values.put(fieldName, value);
    }

    public void setInt(String fieldName, int value)
    {
        m_values.put(fieldName, value);
    }

    public String getString(String fieldName)
    {
        return (String) m_values.get(fieldName);
    }

    public int getInt(String fieldName)
    {
        return (Integer) m_values.get(fieldName);
    }
}
