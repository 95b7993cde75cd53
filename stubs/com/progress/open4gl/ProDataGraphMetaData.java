/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tables of a dataset, in the order they were added.
 */
public class ProDataGraphMetaData implements Serializable
{
    final List<ProDataObjectMetaData> m_tables = new ArrayList<>();

    /**
     * @param datasetName the dataset's name; the stand-in does not keep it
     */
    public ProDataGraphMetaData(String datasetName)
    {
    }

    public void addTable(ProDataObjectMetaData table)
    {
        m_tables.add(table);
    }

    /**
     * @return the index of the named table, or -1 when there is none
     */
    public int getTableIndex(String tableName)
    {
        for (int i = 0; i < m_tables.size(); i++)
        {
            if (m_tables.get(i).m_tableName.equals(tableName))
            {
                return i;
            }
        }
        return -1;
    }

    public ProDataObjectMetaData getTableMetaData(int index)
    {
        return m_tables.get(index);
    }
}
