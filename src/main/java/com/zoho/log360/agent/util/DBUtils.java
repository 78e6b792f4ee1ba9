/*
 * Stores and reads agent state through the persistence bean: one access token row, key/value agent
 * properties, and the list of tables to sync with their priority, excluded columns, native columns
 * and last synced id. getTablesToSync asks the server for that list for the current build; on
 * acceptance updateTablesToSync replaces every stored row, then the build number and list version
 * are recorded and the sync listener is cleared, and on refusal the sync is flagged incompatible
 * and stopped. loadTablesToSync and loadTableNamesToSync read the list back by ascending priority,
 * and getTableData dumps a whole table as column names plus rows of values. getAgentProperty and
 * setAgentProperty back the build-number and compatibility checks.
 */
package com.zoho.log360.agent.util;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.PrimaryKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DeleteQueryImpl;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.zoho.log360.agent.dbsync.DBSyncListener;
import com.zoho.log360.agent.exception.AgentErrorCode;
import com.zoho.log360.agent.exception.AgentException;
import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.status.DBSyncStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

public class DBUtils {
	
	private static final Logger LOGGER = Logger.getLogger(DBUtils.class.getName());
	
	/**
	 * Fixed set of table names; being a HashSet, its iteration order is not the order written
	 * here.
	 */
	public static final Set<String> TABLES_LISTENED_INSERT = new HashSet<>(Arrays.asList("Search_LogTypes", 
			"FIM_AgentTemplateMapping"
			,"ELALogCollectors","ELANetworkNodeInfo", "ELALogCollectorType", "FIM_Platforms"));

	/**
	 * Keys into the agent properties table; PROP_KEY_TABLESLIST_BUILDNUM has the same value as the
	 * literal "tablesToSyncBuildNo" that getTablesToSync and isTablesVersionOutdated pass
	 * directly.
	 */
	public static final String PROP_KEY_AGENTPAUSED = "agentPaused";
	public static final String PROP_KEY_DB_LAST_SUCCESSTIME = "dbLastSuccessTime";
	public static final String PROP_KEY_IS_THRESHOLD_REACHED= "isThresholdReached";
	public static final String PROP_KEY_TABLESLIST_BUILDNUM = "tablesToSyncBuildNo";
	public static final String PROP_KEY_TABLESLIST_VERSION= "tablesToSyncVersion";
	public static final String PROP_KEY_DB_SYNC_INCOMPATIBLE = "dbSyncInCompatible";
	public static final String PROP_KEY_LOG_SYNC_INCOMPATIBLE = "logSyncInCompatible";
	
	/**
	 * Returns TOKEN from the first row of the token table, or null when there is no row; any
	 * failure is logged and also yields null instead of being thrown.
	 */
	public static String getAuthToken(){
		String result = null;
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Log360AgentTokens"));
        sql.addSelectColumn(Column.getColumn("Log360AgentTokens", "*"));
        try {
            DataObject dataObject = getPersistence().get(sql);
            Row row = dataObject.getRow("Log360AgentTokens");
	        if(row != null){
	        	result=(String) row.get("TOKEN");
	        }
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception occured : {0}",e);
		}
		return result;
	}

    /**
     * A non-null token overwrites the first row or adds one if none exists, while null deletes
     * that row if present. The persistence update runs in both cases, and any failure is rethrown
     * wrapped in a RuntimeException.
     */
    public static void setAuthToken(String accessToken){
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Log360AgentTokens"));
        sql.addSelectColumn(Column.getColumn("Log360AgentTokens", "*"));
        try{
            Persistence persistence = getPersistence();
            DataObject dataObject = persistence.get(sql);
            Row row = dataObject.getRow("Log360AgentTokens");
            if(accessToken!=null){
                if(row == null){
                    row = new Row("Log360AgentTokens");
                    dataObject.addRow(row);
                }
                row.set("TOKEN", accessToken);
                dataObject.updateRow(row);
            }else{
                if(row!=null){
                    dataObject.deleteRow(row);
                }
            }
            persistence.update(dataObject);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Only a 2xx response reaches the canSyncDb check; any other status is logged and ends in an
     * IOException. On acceptance, the return skips that final throw.
     */
    public static void getTablesToSync() throws Exception{
    	String buildNum = AgentUtils.getBuildNum();
    	// The build number goes into the query string, so the server answers for this exact build;
    	// the request is sent through ConnectionUtils.getAuthorizedResponse.
    	HttpGet request = new HttpGet(AgentUtils.getProperty("log360.host.url") + "/agentProperties?buildNumber="+buildNum+"&propNeeded=tablesToSync");
    	HttpUtils.HttpResult result = ConnectionUtils.getAuthorizedResponse(request);
    	if(result.isSuccess()) {
    		String content = result.getContent();
    		JSONObject resJson = new JSONObject(content);
    		if(resJson.getBoolean("canSyncDb")) {
    			updateTablesToSync(resJson);
    			setAgentProperty("tablesToSyncBuildNo", buildNum);
    			DBSyncListener.getInstance().deleteAll();
    			return;
    		}else {
    			// On refusal, the flag is persisted so isInCompatible(true) returns true
    			// afterwards, DB sync is stopped, and AgentException A101 reaches the caller.
    			DBSyncStatus.INCOMPATIBLE_BUILD.setStatus();
    			setAgentProperty(PROP_KEY_DB_SYNC_INCOMPATIBLE, "true");
    			AgentService.stopDBSync();
    			throw new AgentException(AgentErrorCode.A101);
    		}
    	}
    	LOGGER.log(Level.INFO, "response not success : {0}", result);
    	throw new IOException("DBSync Failed");
    }
    
    /**
     * All existing rows are deleted before the new rows are built, and then the whole list is
     * written in one update call. The list version is stored only after that write returns.
     */
    public static void updateTablesToSync(JSONObject result) throws Exception {
    	JSONArray tablesList = (JSONArray) result.get("tablesToSync");
    	dropTablesToSync();
    	WritableDataObject dataObject = new WritableDataObject();
    	for(int i=0;i<tablesList.length();i++){
    		JSONObject tableJson = tablesList.getJSONObject(i);
    		Row newRow = new Row("Log360AgentTables");
        	newRow.set("TABLE_NAME", tableJson.getString("table_name"));
        	newRow.set("EXCLUDES", tableJson.getString("excludes"));
        	// PRIORITY keeps the raw JSON value rather than a string, so the ascending sort in the
        	// load methods follows that stored value.
        	newRow.set("PRIORITY", tableJson.get("priority"));
        	newRow.set("NATIVE_COLS", tableJson.getString("nativeCols"));
        	dataObject.addRow(newRow);
    	}
    	getPersistence().update(dataObject);
    	DBUtils.setAgentProperty(DBUtils.PROP_KEY_TABLESLIST_VERSION, result.getString(DBUtils.PROP_KEY_TABLESLIST_VERSION));
    }
    
    private static void dropTablesToSync() throws Exception{
    	// The delete query has no criteria, so it removes every row of the table list.
    	DeleteQueryImpl deleteQuery = new DeleteQueryImpl("Log360AgentTables");
    	getPersistence().delete(deleteQuery);
    }
	
	/**
	 * Builds one map per stored table in ascending PRIORITY order. Only DataAccessException is
	 * caught; it is logged and the maps gathered so far are returned, while other exceptions
	 * propagate.
	 */
	public static List<HashMap<String,Object>> loadTablesToSync() throws Exception{
		List<HashMap<String, Object>> tableList = new ArrayList<>();
		try{
			SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Log360AgentTables"));
	        sql.addSortColumn(new SortColumn("Log360AgentTables", "PRIORITY",true));
	        sql.addSelectColumn(Column.getColumn("Log360AgentTables", "*"));
	        DataObject dobj = getPersistence().get(sql);
	        Iterator<?> rows = dobj.getRows("Log360AgentTables");
	        while (rows.hasNext()) {
	        	Row r = (Row) rows.next();
	        	HashMap<String, Object> table = new HashMap<>();
				table.put("TABLE_NAME", r.get("TABLE_NAME").toString());
				table.put("EXCLUDES", r.get("EXCLUDES").toString());
				// IS_FULL_SYNC is true exactly when LAST_ID is -1, the value updateDefaultLastId
				// writes: LAST_ID -1 gives true, and 42 gives false.
				table.put("IS_FULL_SYNC", (((long)r.get("LAST_ID"))==-1));
				table.put("NATIVE_COLS", r.get("NATIVE_COLS").toString());
				tableList.add(table);
	        }
		}catch(DataAccessException ex) {
			LOGGER.log(Level.WARNING, "Exception occured while loading table to sync list", ex);
		}
		return tableList;
	}
	
	/**
	 * Outdated when no build number is stored or the stored one is lower; for example, a stored
	 * "5100" against a current "5200" returns true. Both strings are parsed as int, so a
	 * non-numeric value throws NumberFormatException.
	 */
	public static boolean isTablesVersionOutdated() {
		String tableListBuildNo = DBUtils.getAgentProperty("tablesToSyncBuildNo");
		return tableListBuildNo==null || Integer.parseInt(tableListBuildNo)<Integer.parseInt(AgentUtils.getBuildNum());
	}
	
	/**
	 * True only when the stored value is exactly "true"; a missing key (null) or any other text
	 * gives false.
	 */
	public static boolean isInCompatible(boolean isDBSync) {
		String key;
		if(isDBSync) {
			key = PROP_KEY_DB_SYNC_INCOMPATIBLE;
		}else {
			key = PROP_KEY_LOG_SYNC_INCOMPATIBLE;
		}
    	String isInCompatible = DBUtils.getAgentProperty(key);
    	return "true".equals(isInCompatible);
	}
	
	/**
	 * The update has no criteria, so every row gets LAST_ID -1 and the next loadTablesToSync marks
	 * each table for full sync. deleteAll sits outside the try, so the listener is cleared even
	 * when the update fails.
	 */
	public static void updateDefaultLastId(){
		try{
			LOGGER.log(Level.INFO,"Updating Last Id for all Tables");
	        UpdateQuery updQuery = new UpdateQueryImpl("Log360AgentTables");
	        updQuery.setUpdateColumn("LAST_ID", -1L);
	        getPersistence().update(updQuery);
		}catch(Exception e){
			LOGGER.log(Level.SEVERE, "Exception occured while updating all is_first as true {0}",e);
		}
		DBSyncListener.getInstance().deleteAll();
    }
	
	/**
	 * Returns {"columns":[...],"rows":[[...]]}, with each row's values in the order of the kept
	 * columns. If an exception occurs before the final puts, it is logged and the object comes
	 * back with no keys. Example: excludes "PASSWORD,SALT" on columns ID,NAME,PASSWORD gives
	 * columns [ID,NAME].
	 */
	public static JSONObject getTableData(String tableName, String excludesColumn){
		JSONObject retObj = new JSONObject();
		List<String> al = null;
		// "-" (any case) means that no columns are excluded, and it leaves the exclude list null.
		if(!"-".equalsIgnoreCase(excludesColumn)){
			// Names are not trimmed, so "A, B" excludes "A" and " B" but not "B".
			al = new ArrayList<>(Arrays.asList(excludesColumn.split(",")));
		} 
		try{
			 SelectQueryImpl sql = new SelectQueryImpl(Table.getTable(tableName));
		     sql.addSelectColumn(Column.getColumn(tableName, "*"));
		     Persistence persistence = getPersistence();
	         DataObject dobj = persistence.get(sql);
	         Iterator<?> rows = dobj.getRows(tableName);
	         // Columns come from the schema definition rather than from the fetched rows, so their
	         // order follows the table definition.
	         TableDefinition schemaTableDef = MetaDataUtil.getTableDefinitionByName(tableName);
	         List<String> allColsList = schemaTableDef.getColumnNames();
	         List<String> colsList = removeColumns(allColsList, al);
	         JSONArray finalArr = new JSONArray();
	         while (rows.hasNext()) {
	        		Row srcRow = (Row) rows.next();
	        		JSONArray arr = new JSONArray();
	        		for(String colName : colsList){
	        			arr.put(srcRow.get(colName));
	        		}
	        		finalArr.put(arr);
	         }
	         JSONArray colsArr = new JSONArray(colsList);
	         retObj.put("columns", colsArr);
	         retObj.put("rows", finalArr);
		}catch(Exception e){
			LOGGER.log(Level.SEVERE, "exception while fetching tableMetaData", e);
		}
		return retObj;
	}
	
	/**
	 * With a null exclude list, the input list itself is returned; otherwise a new list keeps the
	 * input order minus the excluded names.
	 */
	private static List<String> removeColumns(List<String> colsList, List<String> excludeColsList){
		List<String> retList = new ArrayList<>();
		if(excludeColsList != null){
			for(String colName : colsList){
				if(!excludeColsList.contains(colName)) {
	        		retList.add(colName);
	        	}
			}
			return retList;
		}
		return colsList;
	}
	
	/**
	 * Looks up the "Persistence" bean on every call, and each database method here goes through
	 * it.
	 */
	public static Persistence getPersistence() throws Exception{
        return (Persistence) BeanUtil.lookup("Persistence");
    }
	
	/**
	 * Returns only table names, ordered by ascending priority; the LinkedHashSet keeps that order
	 * and drops duplicate names. On any exception it logs and returns what it has collected so
	 * far.
	 */
	public static LinkedHashSet<String> loadTableNamesToSync(){
        LinkedHashSet<String> tableList = new LinkedHashSet<>();
        try{	
            SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Log360AgentTables"));
            sql.addSortColumn(new SortColumn("Log360AgentTables", "PRIORITY",true));
            sql.addSelectColumn(Column.getColumn("Log360AgentTables", "*"));
            DataObject tablesToSync = getPersistence().get(sql);
            Iterator<?> itr = tablesToSync.getRows("Log360AgentTables");
            while (itr.hasNext()) {
                Row r = (Row) itr.next();
                String tableName = (String) r.get("TABLE_NAME");
                tableList.add(tableName);
            }
            LOGGER.log(Level.INFO, " TablesToSync is {0}",tableList);
        }catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception occured : {0}",e);
        }
        return tableList;
    }
	
	/**
	 * Returns VALUE from the first row whose KEY matches, or null. Unlike getAuthToken, failures
	 * are rethrown as RuntimeException.
	 */
	public static String getAgentProperty(String key){
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Log360AgentProps"));
        sql.addSelectColumn(Column.getColumn("Log360AgentProps", "*"));
        Criteria criteria = new Criteria(Column.getColumn("Log360AgentProps", "KEY"),key,0);
        sql.setCriteria(criteria);
        try{
            Persistence persistence = getPersistence();
            DataObject dataObject = persistence.get(sql);
            Row row = dataObject.getRow("Log360AgentProps");
            String value = null;
            if(row != null){
                value = (String) row.get("VALUE");
            }
            return value;
        }catch (Exception e){
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * Upserts one key. A missing row is created with the key, and its null VALUE differs from the
	 * new value, so the write always happens. An existing row is written only when its value
	 * changes. The value must be non-null because equals is called on it.
	 */
	public static void setAgentProperty(String key , String value){
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Log360AgentProps"));
        sql.addSelectColumn(Column.getColumn("Log360AgentProps", "*"));
        Criteria criteria = new Criteria(Column.getColumn("Log360AgentProps", "KEY"),key,0);
        sql.setCriteria(criteria);
        try{
            Persistence persistence = getPersistence();
            DataObject dataObject = persistence.get(sql);
            Row row = dataObject.getRow("Log360AgentProps");
            if(row == null){
                row = new Row("Log360AgentProps");
                row.set("KEY", key);
                dataObject.addRow(row);
            }
            if(!value.equals(row.get("VALUE"))) {
                row.set("VALUE", value);
                dataObject.updateRow(row);
                persistence.update(dataObject);
            }
        }catch (Exception e){
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * Maps each table name, in priority order, to the last column of its primary key; the value is
	 * null where the definition lookup failed.
	 */
	public static LinkedHashMap<String, String> getUniqueCols() {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		LinkedHashSet<String> tableList = loadTableNamesToSync();
		for(String tableName : tableList) {
			map.put(tableName, getUniqueCols(tableName));
		}
		return map;
	}
	
	/**
	 * Picks the last primary-key column, so a key (A, B) yields "B". A MetaDataException is logged
	 * and gives null.
	 */
	public static String getUniqueCols(String tableName) {
		String colName=null;
		try {
			TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
			PrimaryKeyDefinition pkd = td.getPrimaryKey();
			List<String> pkColList = pkd.getColumnList();
			colName= pkColList.get(pkColList.size()-1);
		} catch (MetaDataException e) {
			LOGGER.log(Level.INFO, "exception while getting table definition");
		}
		return colName;
	}

	/**
	 * Reads THREAT_TOKEN from the first row of the threat token table, returning null on a missing
	 * row or any logged failure.
	 */
	public static String getThreatAuthToken(){
		String result = null;
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ThreatAnalyticsAgentTokens"));
		sql.addSelectColumn(Column.getColumn("ThreatAnalyticsAgentTokens", "*"));
		try {

			DataObject dataObject = getPersistence().get(sql);
			Row row = dataObject.getRow("ThreatAnalyticsAgentTokens");
			if(row != null){
				result=(String) row.get("THREAT_TOKEN");
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception occured : {0}",e);
		}
		return result;
	}

	/**
	 * A non-null token overwrites the first row or adds one. A null token leaves the data object
	 * unchanged before the update call, and any failure is rethrown as a RuntimeException.
	 */
	public static void setThreatAuthToken(String accessToken){
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ThreatAnalyticsAgentTokens"));
		sql.addSelectColumn(Column.getColumn("ThreatAnalyticsAgentTokens", "*"));
		try{
			Persistence persistence = getPersistence();
			DataObject dataObject = persistence.get(sql);
			Row row = dataObject.getRow("ThreatAnalyticsAgentTokens");
			if(accessToken!=null){
				if(row == null){
					row = new Row("ThreatAnalyticsAgentTokens");
					dataObject.addRow(row);
				}
				row.set("THREAT_TOKEN", accessToken);
				dataObject.updateRow(row);
			}
			persistence.update(dataObject);
		}catch (Exception e){
			throw new RuntimeException(e);
		}
	}
}
