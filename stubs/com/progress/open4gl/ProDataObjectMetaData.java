/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

import java.io.Serializable;

/**
 * The name and fields of one table of a dataset.
 */
public class ProDataObjectMetaData implements Serializable
{
    final String m_tableName;
    private final String[] m_fieldNames;
    private final int[] m_fieldTypes;

    /**
     * @param tableName  the table's name
     * @param fieldCount the number of its fields
     * The other arguments describe the table further; the stand-in keeps none of them.
     */
    public ProDataObjectMetaData(String tableName, int fieldCount, boolean flag, int count,
                                 Object first, Object second, Object third)
    {
        m_tableName = tableName;
        m_fieldNames = new String[fieldCount];
        m_fieldTypes = new int[fieldCount];
    }

    /**
     * @param fieldNum  the field's number, from 1
     * @param fieldName the field's name
     * @param extent    not kept by the stand-in
     * @param fieldType the field's type (1 character, 4 integer)
     * The last two arguments are not kept by the stand-in.
     */
    public void setFieldMetaData(int fieldNum, String fieldName, int extent, int fieldType, int other, int flags)
    {
        m_fieldNames[fieldNum - 1] = fieldName;
        m_fieldTypes[fieldNum - 1] = fieldType;
    }

    public int getFieldCount()
    {
        return m_fieldNames.length;
    }

    /**
     * @param index the field's index, from 0
     */
    public String getFieldName(int index)
    {
        return m_fieldNames[index];
    }

    /**
     * @param index the field's index, from 0
     */
    public int getFieldType(int index)
    {
        return m_fieldTypes[index];
    }
}
