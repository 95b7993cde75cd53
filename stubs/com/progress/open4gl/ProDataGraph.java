/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dataset: the rows of each of its tables, in the order they were added.
 */
public class ProDataGraph implements Serializable
{
    private final ProDataGraphMetaData m_metaData;
    private final Map<String, List<ProDataObject>> m_rows = new HashMap<>();

    public ProDataGraph(ProDataGraphMetaData metaData)
    {
        m_metaData = metaData;
    }

    public ProDataGraphMetaData getMetaData()
    {
        return m_metaData;
    }

    public String[] getTableNames()
    {
        return m_metaData.m_tables.stream().map(table -> table.m_tableName).toArray(String[]::new);
    }

    /**
     * @return a new row of the named table, that addProDataObject adds to it
     */
    public ProDataObject createProDataObject(String tableName)
    {
        return new ProDataObject(tableName);
    }

    public void addProDataObject(ProDataObject row)
    {
        getProDataObjects(row.m_tableName).add(row);
    }

    public List<ProDataObject> getProDataObjects(String tableName)
    {
        return m_rows.computeIfAbsent(tableName, name -> new ArrayList<>());
    }

    /**
     * The stand-in keeps no record of changes, so there are none to accept.
     */
    public void acceptChanges()
    {
    }
}
