/*
 * Wraps the OpenEdge proxies in a key/value calling convention. Each retrieve method packs a
 * procedure name and named string parameters into a four-column InputParameters table, sends it
 * through CyberTrack.gp_asWrapper and turns the returned graph back into HashMaps. The
 * constructors build a MIPS proxy on a new Connection and create the CyberTrack proxy from it, so
 * both fields must be set before any retrieve call. Three methods flatten results into name to
 * value; retrieveListOfObjects keeps table and record grouping. main and main2 are command-line
 * drivers that run these calls and then release the proxies.
 */
import com.progress.open4gl.ProDataGraph;
import com.progress.open4gl.ProDataGraphMetaData;
import com.progress.open4gl.ProDataObject;
import com.progress.open4gl.ProDataObjectMetaData;
import com.progress.open4gl.javaproxy.Connection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one MIPS proxy and one CyberTrack proxy per instance, so calls through the same instance
 * go through the same pair of proxies until releaseConnection is called.
 */
public class ProxyBridge
{

    /**
     * Stateless proxy built on the Connection; its constructor throws Open4GLException when the
     * runtime dynamic API version is not 5.
     */
    protected MIPS mipsObject;
    /**
     * Stateful proxy created from the MIPS implementation object; every retrieve method sends its
     * request through its gp_asWrapper.
     */
    protected CyberTrack cbtObject;

    /**
     * Opens the connection without the AutoLoginSession option; the four-argument constructor sets
     * that option explicitly.
     */
    public ProxyBridge(String serverUrl, String user, String password) throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.ConnectException,
            com.progress.open4gl.SystemErrorException,
            java.io.IOException
    {
        // The fourth Connection argument is a backslash-separated option string; the doubled
        // backslashes in the literal each become a single backslash at run time.
        Connection connObject = new com.progress.open4gl.javaproxy.Connection(serverUrl,
                user,
                password,
                "\\DirectUserLogin=YES\\UnEncryptedPassword=YES");
        // MIPS only replaces the URL with its default name when it is null or empty, so the
        // serverUrl given here is used as passed.
        mipsObject = new MIPS(connObject);
        // Must follow the MIPS construction, because the CyberTrack proxy is created from the MIPS
        // implementation object.
        cbtObject = mipsObject.createAO_CyberTrack();
    }

    /**
     * Same as the three-argument constructor, except that auto selects AutoLoginSession=YES or
     * AutoLoginSession=NO in the option string.
     */
    public ProxyBridge(String serverUrl, String user, String password, boolean auto) throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.ConnectException,
            com.progress.open4gl.SystemErrorException,
            java.io.IOException
    {
        Connection connObject;
        if(auto) {
            connObject = new com.progress.open4gl.javaproxy.Connection(serverUrl,
                                                                              user,
                                                                              password,
                                                                              "\\AutoLoginSession=YES\\DirectUserLogin=YES\\UnEncryptedPassword=YES");
        } else {
            connObject = new com.progress.open4gl.javaproxy.Connection(serverUrl,
                                                                               user,
                                                                               password,
                                                                               "\\AutoLoginSession=NO\\DirectUserLogin=YES\\UnEncryptedPassword=YES");
        }

        mipsObject = new MIPS(connObject);
        cbtObject = mipsObject.createAO_CyberTrack();
    }

    /**
     * Releases both proxies; after this the instance cannot be used for further retrieve calls.
     */
    public void releaseConnection() throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.SystemErrorException
    {
        mipsObject._release();
        // Not reached if releasing the MIPS proxy throws, so the CyberTrack proxy then stays
        // unreleased.
        cbtObject._release();
    }


    /**
     * Sends one procedure call whose parameters all belong to a single table and record id, and
     * returns every returned row flattened to ParameterName to ParameterValue. Example from main2:
     * procedure cbtm_FindByBarcode, {Barcode -> x}, table BloodBag, id 0 sends rows (SpecificSite,
     * 0, ProcedureName, cbtm_FindByBarcode) and (BloodBag, 0, Barcode, x). Keys and values of
     * idParameters must be Strings or the casts below throw ClassCastException.
     */
    public HashMap retrieveSingleObject(String businessLogicToCall, HashMap idParameters,
                                        String targetTable, Integer targetId) throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.RunTime4GLException,
            com.progress.open4gl.SystemErrorException, Exception
    {

        // Map collecting the returned parameters
        HashMap returnMap = new HashMap();

        // Create the holder for the output values
        com.progress.open4gl.ProDataGraphHolder holder = new com.progress.open4gl.ProDataGraphHolder();

        // Create the meta-data for the "Input Parameters" table
        ProDataGraphMetaData metaData = new ProDataGraphMetaData("anonymous");
        // The table name here must match the name passed to createProDataObject, and the four
        // field names must match those used by setString, setInt and getString below.
        ProDataObjectMetaData poInMeta = new ProDataObjectMetaData("InputParameters", 4, true, 0, null, null, null);
        poInMeta.setFieldMetaData(1, "TableName", 0, 1, 0, 0);
        poInMeta.setFieldMetaData(2, "RecordId", 0, 4, 1, 0);
        poInMeta.setFieldMetaData(3, "ParameterName", 0, 1, 2, 0);
        poInMeta.setFieldMetaData(4, "ParameterValue", 0, 1, 3, 0);

        // Attach the meta-data to the global meta-data
        metaData.addTable(poInMeta);

        // Construct the Java ProDataGraph
        ProDataGraph proDataGraph = new ProDataGraph(metaData);

        // -----------------------------------------------
        // Create the "InputParameters" table
        // -----------------------------------------------

        // Add the Business Logic that we want to execute
        ProDataObject proDataObject = proDataGraph.createProDataObject("InputParameters");
        // The procedure row is added first in every retrieve method; SpecificSite with record id 0
        // marks it apart from the parameter rows that follow.
        proDataObject.setString("TableName", "SpecificSite");
        proDataObject.setInt("RecordId", 0);
        proDataObject.setString("ParameterName", "ProcedureName");
        proDataObject.setString("ParameterValue", businessLogicToCall);
        proDataGraph.addProDataObject(proDataObject);

        // Add the ID parameters for the business logic function
        for (Iterator itr = idParameters.keySet().iterator(); itr.hasNext(); )
        {
            // HashMap iteration order is unspecified, so the order of parameter rows after the
            // procedure row can vary between calls; an empty map sends only the procedure row.
            String key = (String) itr.next();
            String value = (String) idParameters.get(key);

            proDataObject = proDataGraph.createProDataObject("InputParameters");
            proDataObject.setString("TableName", targetTable);
            // Every parameter row gets the same table and record id; targetId is auto-unboxed, so
            // a null value throws NullPointerException.
            proDataObject.setInt("RecordId", targetId);
            proDataObject.setString("ParameterName", key);
            proDataObject.setString("ParameterValue", value);
            proDataGraph.addProDataObject(proDataObject);

        }

        // Execute the Call to the business logic
        cbtObject.gp_asWrapper(proDataGraph, holder);

        // Fetch the results from the graph
        ProDataGraph outgraph = holder.getProDataGraphValue();
        outgraph.acceptChanges();

        // Collect the results
        String[] tableNames = outgraph.getTableNames();
        // Reads every table of the returned graph, not only one, and expects each of them to have
        // ParameterName and ParameterValue fields.
        for (String table : tableNames)
        {
            // Loop through each proDataObject
            Iterator itr = outgraph.getProDataObjects(table).iterator();
            while (itr.hasNext())
            {
                proDataObject = (ProDataObject) itr.next();

                String parameterName = proDataObject.getString("ParameterName");
                String parameterValue = proDataObject.getString("ParameterValue");
                // Duplicate parameter names across rows or tables overwrite each other, so only
                // the last one iterated survives.
                returnMap.put(parameterName, parameterValue);
            }
        }
        // Empty when the returned graph has no rows.
        return returnMap;
    }


    /**
     * idParameters is nested as table name to record id string to (parameter name to value); one
     * InputParameters row is added per innermost entry, so several records in several tables can
     * go in one call. Example: {Ward -> {12 -> {Name -> A}}} adds (Ward, 12, Name, A) after the
     * procedure row. Results are flattened the same way as in retrieveSingleObject.
     */
    public HashMap retrieveObjectFullInput(String businessLogicToCall, HashMap idParameters) throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.RunTime4GLException,
            com.progress.open4gl.SystemErrorException, Exception
    {

        // Map collecting the returned parameters
        HashMap returnMap = new HashMap();

        // Create the holder for the output values
        com.progress.open4gl.ProDataGraphHolder holder = new com.progress.open4gl.ProDataGraphHolder();

        // Create the meta-data for the "Input Parameters" table
        ProDataGraphMetaData metaData = new ProDataGraphMetaData("anonymous");
        ProDataObjectMetaData poInMeta = new ProDataObjectMetaData("InputParameters", 4, true, 0, null, null, null);
        poInMeta.setFieldMetaData(1, "TableName", 0, 1, 0, 0);
        poInMeta.setFieldMetaData(2, "RecordId", 0, 4, 1, 0);
        poInMeta.setFieldMetaData(3, "ParameterName", 0, 1, 2, 0);
        poInMeta.setFieldMetaData(4, "ParameterValue", 0, 1, 3, 0);

        // Attach the meta-data to the global meta-data
        metaData.addTable(poInMeta);

        // Construct the Java ProDataGraph
        ProDataGraph proDataGraph = new ProDataGraph(metaData);

        // -----------------------------------------------
        // Create the "InputParameters" table
        // -----------------------------------------------

        // Add the Business Logic that we want to execute
        ProDataObject proDataObject = proDataGraph.createProDataObject("InputParameters");
        proDataObject.setString("TableName", "SpecificSite");
        proDataObject.setInt("RecordId", 0);
        proDataObject.setString("ParameterName", "ProcedureName");
        proDataObject.setString("ParameterValue", businessLogicToCall);
        proDataGraph.addProDataObject(proDataObject);

        // Add the parameters per table and record id for the business logic function
        for (Iterator itr = idParameters.keySet().iterator(); itr.hasNext(); )
        {
            String targetTable = (String) itr.next();
            HashMap targetMap = (HashMap) idParameters.get(targetTable);

            // Prints each table name and record id to standard output as the rows are built.
            System.out.println("TableName" + targetTable);

            for (Iterator itr2 = targetMap.keySet().iterator(); itr2.hasNext(); )
            {
                String targetId = (String) itr2.next();
                // Record id keys must be decimal integer strings; any other key throws
                // NumberFormatException before the server is called.
                Integer targetIdInt = Integer.parseInt(targetId);
                System.out.println("RecordId" + targetId);

                // A null inner map for a record id throws NullPointerException when its key set is
                // read.
                HashMap mapHashEntries = (HashMap) targetMap.get(targetId);
                for (Iterator itr3 = mapHashEntries.keySet().iterator(); itr3.hasNext(); )
                {
                    String key = (String) itr3.next();
                    String value = (String) mapHashEntries.get(key);
                    proDataObject = proDataGraph.createProDataObject("InputParameters");
                    proDataObject.setString("TableName", targetTable);
                    proDataObject.setInt("RecordId", targetIdInt);
                    proDataObject.setString("ParameterName", key);
                    proDataObject.setString("ParameterValue", value);
                    proDataGraph.addProDataObject(proDataObject);

                }
            }

        }

        // Execute the Call to the business logic
        cbtObject.gp_asWrapper(proDataGraph, holder);

        // Fetch the results from the graph
        ProDataGraph outgraph = holder.getProDataGraphValue();
        outgraph.acceptChanges();

        // Collect the results
        String[] tableNames = outgraph.getTableNames();
        for (String table : tableNames)
        {
            // Loop through each proDataObject
            Iterator itr = outgraph.getProDataObjects(table).iterator();
            while (itr.hasNext())
            {
                proDataObject = (ProDataObject) itr.next();

                String parameterName = proDataObject.getString("ParameterName");
                String parameterValue = proDataObject.getString("ParameterValue");
                returnMap.put(parameterName, parameterValue);
            }
        }
        return returnMap;
    }

    /**
     * idParameters is nested as table name to (parameter name to value); unlike
     * retrieveObjectFullInput, every row shares the single targetId, so several tables can be sent
     * for one record id. Results are flattened to name to value.
     */
    public HashMap retrieveObjectMultiInput(String businessLogicToCall, HashMap idParameters, Integer targetId) throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.RunTime4GLException,
            com.progress.open4gl.SystemErrorException, Exception
    {

        // Map collecting the returned parameters
        HashMap returnMap = new HashMap();

        // Create the holder for the output values
        com.progress.open4gl.ProDataGraphHolder holder = new com.progress.open4gl.ProDataGraphHolder();

        // Create the meta-data for the "Input Parameters" table
        ProDataGraphMetaData metaData = new ProDataGraphMetaData("anonymous");
        ProDataObjectMetaData poInMeta = new ProDataObjectMetaData("InputParameters", 4, true, 0, null, null, null);
        poInMeta.setFieldMetaData(1, "TableName", 0, 1, 0, 0);
        poInMeta.setFieldMetaData(2, "RecordId", 0, 4, 1, 0);
        poInMeta.setFieldMetaData(3, "ParameterName", 0, 1, 2, 0);
        poInMeta.setFieldMetaData(4, "ParameterValue", 0, 1, 3, 0);

        // Attach the meta-data to the global meta-data
        metaData.addTable(poInMeta);

        // Construct the Java ProDataGraph
        ProDataGraph proDataGraph = new ProDataGraph(metaData);

        // -----------------------------------------------
        // Create the "InputParameters" table
        // -----------------------------------------------

        // Add the Business Logic that we want to execute
        ProDataObject proDataObject = proDataGraph.createProDataObject("InputParameters");
        proDataObject.setString("TableName", "SpecificSite");
        proDataObject.setInt("RecordId", 0);
        proDataObject.setString("ParameterName", "ProcedureName");
        proDataObject.setString("ParameterValue", businessLogicToCall);
        proDataGraph.addProDataObject(proDataObject);

        // Add the parameters per table for the business logic function
        for (Iterator itr = idParameters.keySet().iterator(); itr.hasNext(); )
        {
            String targetTable = (String) itr.next();
            HashMap targetMap = (HashMap) idParameters.get(targetTable);

            // One row per parameter; a table with an empty inner map adds no rows.
            for (Iterator itr3 = targetMap.keySet().iterator(); itr3.hasNext(); )
            {
                String key = (String) itr3.next();
                String value = (String) targetMap.get(key);
                proDataObject = proDataGraph.createProDataObject("InputParameters");
                proDataObject.setString("TableName", targetTable);
                proDataObject.setInt("RecordId", targetId);
                proDataObject.setString("ParameterName", key);
                proDataObject.setString("ParameterValue", value);
                proDataGraph.addProDataObject(proDataObject);

            }

        }

        // Execute the Call to the business logic
        cbtObject.gp_asWrapper(proDataGraph, holder);

        // Fetch the results from the graph
        ProDataGraph outgraph = holder.getProDataGraphValue();
        outgraph.acceptChanges();

        // Collect the results
        String[] tableNames = outgraph.getTableNames();
        for (String table : tableNames)
        {
            // Loop through each proDataObject
            Iterator itr = outgraph.getProDataObjects(table).iterator();
            while (itr.hasNext())
            {
                proDataObject = (ProDataObject) itr.next();

                String parameterName = proDataObject.getString("ParameterName");
                String parameterValue = proDataObject.getString("ParameterValue");
                returnMap.put(parameterName, parameterValue);
            }
        }
        return returnMap;
    }

    /**
     * Sends parameters exactly as retrieveSingleObject does, but returns the rows of the
     * OutputParameters table grouped as table name to record id string to parameter name to value,
     * so several records keep their own values.
     */
    public HashMap retrieveListOfObjects(String businessLogicToCall, HashMap idParameters,
                                         String targetTable, Integer targetId) throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.RunTime4GLException,
            com.progress.open4gl.SystemErrorException, Exception
    {

        // Map of table name -> record id -> parameter name -> value
        HashMap returnMap = new HashMap();

        // Create the holder for the output values
        com.progress.open4gl.ProDataGraphHolder holder = new com.progress.open4gl.ProDataGraphHolder();

        // Create the meta-data for the "Input Parameters" table
        ProDataGraphMetaData metaData = new ProDataGraphMetaData("anonymous");
        ProDataObjectMetaData poInMeta = new ProDataObjectMetaData("InputParameters", 4, true, 0, null, null, null);
        poInMeta.setFieldMetaData(1, "TableName", 0, 1, 0, 0);
        poInMeta.setFieldMetaData(2, "RecordId", 0, 4, 1, 0);
        poInMeta.setFieldMetaData(3, "ParameterName", 0, 1, 2, 0);
        poInMeta.setFieldMetaData(4, "ParameterValue", 0, 1, 3, 0);

        // Attach the meta-data to the global meta-data
        metaData.addTable(poInMeta);

        // Construct the Java ProDataGraph
        ProDataGraph proDataGraph = new ProDataGraph(metaData);

        // -----------------------------------------------
        // Create the "InputParameters" table
        // -----------------------------------------------

        // Add the Business Logic that we want to execute
        ProDataObject proDataObject = proDataGraph.createProDataObject("InputParameters");
        proDataObject.setString("TableName", "SpecificSite");
        proDataObject.setInt("RecordId", 0);
        proDataObject.setString("ParameterName", "ProcedureName");
        proDataObject.setString("ParameterValue", businessLogicToCall);
        proDataGraph.addProDataObject(proDataObject);

        // Add the ID parameters for the business logic function
        for (Iterator itr = idParameters.keySet().iterator(); itr.hasNext(); )
        {
            // Keys and values must be Strings; the other returned tables are ignored further down.
            String key = (String) itr.next();
            String value = (String) idParameters.get(key);

            proDataObject = proDataGraph.createProDataObject("InputParameters");
            proDataObject.setString("TableName", targetTable);
            proDataObject.setInt("RecordId", targetId);
            proDataObject.setString("ParameterName", key);
            proDataObject.setString("ParameterValue", value);
            proDataGraph.addProDataObject(proDataObject);

        }

        // Execute the Call to the business logic
        cbtObject.gp_asWrapper(proDataGraph, holder);

        // Fetch the results from the graph
        ProDataGraph outgraph = holder.getProDataGraphValue();
        outgraph.acceptChanges();

        // Only the OutputParameters table is read
        List proDataObjectList = outgraph.getProDataObjects("OutputParameters");

        // Loop through each proDataObject
        Iterator itr = proDataObjectList.iterator();

        // Each row is placed into nested maps that are created on first use. Example: a row (Ward,
        // 12, Name, A) ends up as returnMap[Ward][12][Name] = A.
        while (itr.hasNext())
        {
            proDataObject = (ProDataObject) itr.next();

            String tableName = proDataObject.getString("TableName");
            // The integer record id is turned into a String key, so callers look records up with
            // values such as "12", not with Integers.
            String recordId = Integer.toString(proDataObject.getInt("RecordId"));
            String parameterName = proDataObject.getString("ParameterName");
            String parameterValue = proDataObject.getString("ParameterValue");
            // Creating the table map only when it is absent keeps rows of the same table under one
            // map instead of replacing earlier rows.
            if (returnMap.get(tableName) == null)
            {
                returnMap.put(tableName, new HashMap());
            }
            HashMap tableMap = (HashMap) returnMap.get(tableName);
            if (tableMap.get(recordId) == null)
            {
                tableMap.put(recordId, new HashMap());
            }
            HashMap recordIdMap = (HashMap) tableMap.get(recordId);
            // A repeated parameter name for the same table and record overwrites the earlier
            // value.
            recordIdMap.put(parameterName, parameterValue);
        }

        return returnMap;
    }

    /**
     * Second test driver: opens its own connection, looks a blood bag up by barcode and then
     * fetches its details, twenty times in a row.
     */
    public static void main2(String[] args) throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.ConnectException,
            com.progress.open4gl.SystemErrorException, java.io.IOException, Exception
    {
        // The appserver.url system property, when set, replaces the built-in default URL; the
        // fourth argument false selects AutoLoginSession=NO.
        ProxyBridge bridge = new ProxyBridge(System.getProperty("appserver.url", "AppServer://appserver.example:5162/GLIMS86local"), "demo_user", "", false);

        HashMap criteriaMap;
        HashMap returnMap;
        Iterator itr;
        String key;

        criteriaMap = new HashMap();
        criteriaMap.put("Barcode", "=B0340091072391286");
        System.out.println(criteriaMap.get("Barcode"));

        try
        {
            // Each pass makes two server calls, so the loop sends forty requests over the same
            // proxies.
            for (int i = 0; i < 20; i++)
            {
                // The first call is expected to return a bbag_Id entry among its flattened
                // results.
                returnMap = bridge.retrieveSingleObject("cbtm_FindByBarcode", criteriaMap, "BloodBag", 0);

                HashMap criteriaMap3 = new HashMap();
                // Copies bbag_Id from the first result into the Id parameter of the second call;
                // the value is null if the first call returned no bbag_Id.
                criteriaMap3.put("Id", returnMap.get("bbag_Id"));
                HashMap returnMap3 = bridge.retrieveSingleObject("cbtm_GetBloodbag", criteriaMap3, "BloodBag", 0);
                for (itr = returnMap3.keySet().iterator(); itr.hasNext(); )
                {
                    key = (String) itr.next();
                    System.out.println(key + " => " + returnMap3.get(key));
                }

            }
        }
        finally
        {
            // Runs even when a call throws, so the proxies are released in either case.
            bridge.releaseConnection();
        }

    }

    /**
     * Command-line driver: args[0] is the procedure name, and args[1] and args[2] are an optional
     * parameter name and value.
     */
    public static void main(String[] args) throws com.progress.open4gl.Open4GLException,
            com.progress.open4gl.ConnectException,
            com.progress.open4gl.SystemErrorException, java.io.IOException, Exception
    {
        // Without arguments it prints the usage line and exits with status 1 before any connection
        // is opened.
        if (args.length == 0)
        {
            System.out.println("Usage: ProxyBridge procedureName [parameterName value]");
            System.exit(1);
        }
        ProxyBridge bridge = new ProxyBridge(System.getProperty("appserver.url", "AppServer://appserver.example:5162/GLIMS86local"), "test_user", "PASSWORD", false);
        Iterator itr;


        HashMap criteriaMap = new HashMap();
        HashMap returnMap;

        String procName = args[0];
        System.out.println(procName);
        // The parameter is added only when both name and value are given; with exactly two
        // arguments the name is ignored and no parameter row is sent.
        if (args.length > 2)
        {
            criteriaMap.put(args[1], args[2]);

        }

        try
        {
            // Runs one pass; the nested printing below walks the table, record and parameter
            // levels built by retrieveListOfObjects.
            for (int i = 0; i < 1; i++)
            {
                // Every parameter is sent under table Ward with record id 0.
                returnMap = bridge.retrieveListOfObjects(procName, criteriaMap, "Ward", 0);

                for (itr = returnMap.keySet().iterator(); itr.hasNext(); )
                {
                    String table = (String) itr.next();
                    System.out.println(table + " => ");
                    HashMap tableMap = (HashMap) returnMap.get(table);

                    for (Iterator itr2 = tableMap.keySet().iterator(); itr2.hasNext(); )
                    {
                        String tableId = (String) itr2.next();
                        System.out.println("    " + tableId + " => ");
                        HashMap tableIdMap = (HashMap) tableMap.get(tableId);
                        for (Iterator itr3 = tableIdMap.keySet().iterator(); itr3.hasNext(); )
                        {
                            String key = (String) itr3.next();
                            String value = (String) tableIdMap.get(key);
                            System.out.println("       " + key + " => " + value);
                        }
                    }
                }
            }
        }
        finally
        {
            // Releases this bridge before the pause, so main2 has to open a new connection.
            bridge.releaseConnection();
        }

        // Wait for a line on stdin before running the second test
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        try
        {
            // Blocks until a line, or end of input, arrives on standard input; an IOException
            // prints an error and exits with status 1.
            reader.readLine();
        }
        catch (IOException e)
        {
            System.out.println("Error!");
            System.exit(1);
        }

        // main2 ignores its argument, so passing null is enough.
        main2(null);

    }

}
