/*
 * Captures row changes from persistence messages for a set of observed tables. Each change is
 * appended as one JSON line to one of three store files (insert, update or delete) in a DBSyncData
 * folder under the agent disk store path. onMessage filters by table name, then handles deletes,
 * updates and inserts in that order. Each row becomes a JSON object with the "L3C_"-prefixed table
 * name and its data, and persistQuery writes it as UTF-8 followed by a newline. The observed-table
 * set is shared state filled by addObserveTables; while it is empty, no message writes anything.
 * One instance comes from getInstance, and close and deleteAll act on all three files.
 */
package com.zoho.log360.agent.dbsync;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.mfw.message.MessageListener;
import com.adventnet.persistence.ActionInfo;
import com.adventnet.persistence.OperationInfo;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.zoho.log360.agent.dbsync.file.SyncReadWriteFile;
import com.zoho.log360.agent.dbsync.file.SyncReadWriteFileImpl;
import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.util.DBUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DBSyncListener implements MessageListener {
    
	private static final Logger LOGGER = Logger.getLogger(DBSyncListener.class.getName());
    private static final String SQL_STORE_DIRECTORY = AgentService.DISKSTORE_PATH_FOR_AGENT+File.separator+"DBSyncData";
    private static final String NEW_LINE = "\n";
    private static final String SQL_STORE_INSERT_PREFIX = "insertSQLs";
    private static final String SQL_STORE_UPDATE_PREFIX = "updateSQLs";
    private static final String SQL_STORE_DELETE_PREFIX = "deleteSQLs";
    private static final String SQL_STORE_DEFAULT_SUFFIX = ".dat";
    // Max size for each sql store file in bytes. Eg: 8 MB  
    private static final int SQL_STOREFILE_MAX_SIZE = 8388608;
    // Max Entries that a sqlStoreFile can hold
    private static final int SQL_STOREFILE_MAX_ENTRIES = 20000;
    
    private static final String DB_ACTION_INSERT = "insert";
    private static final String DB_ACTION_UPDATE = "update";
    private static final String DB_ACTION_DELETE = "delete";
    
    /**
     * Lazily created single instance, returned by getInstance.
     */
    private static DBSyncListener dbListener;
    private final SyncReadWriteFile insertRWFile;
    private final SyncReadWriteFile updateRWFile;
    private final SyncReadWriteFile deleteRWFile;
    /**
     * Checked twice: once against a message's table list in onMessage, and again for each table
     * entry in processOperation.
     */
    private final Set<String> observeTables = new HashSet<>();
    
    /**
     * All three files share one folder and the same size and entry limits. Only their prefixes
     * tell them apart.
     */
    private DBSyncListener(){
    	File sqlStoreFolder = new File(SQL_STORE_DIRECTORY);
    	insertRWFile = new SyncReadWriteFileImpl(sqlStoreFolder, SQL_STORE_INSERT_PREFIX, SQL_STORE_DEFAULT_SUFFIX, SQL_STOREFILE_MAX_SIZE, SQL_STOREFILE_MAX_ENTRIES);
    	LOGGER.log(Level.INFO, "insertRWFile intialized:{0}",insertRWFile);
    	updateRWFile = new SyncReadWriteFileImpl(sqlStoreFolder, SQL_STORE_UPDATE_PREFIX, SQL_STORE_DEFAULT_SUFFIX, SQL_STOREFILE_MAX_SIZE, SQL_STOREFILE_MAX_ENTRIES);
    	LOGGER.log(Level.INFO, "updateRWFile intialized:{0}",updateRWFile);
    	deleteRWFile = new SyncReadWriteFileImpl(sqlStoreFolder, SQL_STORE_DELETE_PREFIX, SQL_STORE_DEFAULT_SUFFIX, SQL_STOREFILE_MAX_SIZE, SQL_STOREFILE_MAX_ENTRIES);
    	LOGGER.log(Level.INFO, "deleteRWFile intialized:{0}",deleteRWFile);
    }
    
    /**
     * Every current constant has its own file.
     */
    public SyncReadWriteFile getRWFile(final IncOperation operation) {
    	switch (operation) {
			case INSERT:
				return insertRWFile;
			case UPDATE:
				return updateRWFile;
			case DELETE:
				return deleteRWFile;
			default:
				return null;
			}
    }
    
    /**
     * Loops over IncOperation.values(), so each file is closed in turn. An IOException from one
     * file leaves the loop at once.
     */
    public void close() throws IOException {
    	for (IncOperation operation : IncOperation.values()) {
    		SyncReadWriteFile rwFile = getRWFile(operation);
    		rwFile.close();
		}
    }
    
    public void deleteAll() {
    	LOGGER.log(Level.INFO, "Deleting All DBSync Files");
    	for (IncOperation operation : IncOperation.values()) {
    		SyncReadWriteFile rwFile = getRWFile(operation);
    		rwFile.deleteAll();
		}
    }
    
    /********************** getInstance *****************************/
    public synchronized static DBSyncListener getInstance(){
		if(dbListener==null){
			dbListener= new DBSyncListener();
		}
		return dbListener;
	}
    
    /**
     * Being a set, names that are already present are ignored.
     */
    public void addObserveTables(final Collection<String> newList) {
    	observeTables.addAll(newList);
    }
    
    public void clearObserveTables() {
    	observeTables.clear();
    }

    /**
     * Null messages are dropped at FINER level. Any other message is cast to OperationInfo, and a
     * wrong type fails inside the try below.
     */
    public void onMessage(final Object msg) {
        if(msg==null) {
        	LOGGER.log(Level.FINER, "Message is NULL");
        	return;
        }
        try {
        		final OperationInfo opInfo = (OperationInfo)msg;
        		final WritableDataObject dobj = (WritableDataObject)opInfo.getDataObject();
        		final List<?> tableNames = opInfo.getTableNames();
        		// Proceeds when at least one of the message's tables is observed. For example,
        		// tables [A, B] with observed {B} proceed, and entries for A are then skipped in
        		// processOperation.
        		if(!Collections.disjoint(tableNames, observeTables)) {
        			HashMap<?, ?> actionsForOperation = dobj.getActionsFor(DB_ACTION_DELETE);
            		LOGGER.log(Level.FINE, "actionsForDelete:{0} ",actionsForOperation );
            		if(actionsForOperation != null){
                		processOperation(actionsForOperation, IncOperation.DELETE);
                	}
                	actionsForOperation = dobj.getActionsFor(DB_ACTION_UPDATE);
                	LOGGER.log(Level.FINE, "actionsForUpdate:{0}",actionsForOperation);
                	if(actionsForOperation != null){
                		processOperation(actionsForOperation, IncOperation.UPDATE);
                	}
                	actionsForOperation = dobj.getActionsFor(DB_ACTION_INSERT);
                	LOGGER.log(Level.FINE, "actionsForInsert:{0}",actionsForOperation);
                	if(actionsForOperation != null){
                		processOperation(actionsForOperation, IncOperation.INSERT);
                	}
        		}
        	}
         catch(Exception e) {
        	LOGGER.log(Level.SEVERE,"Exception occured : {0}",e);
        }
    }

    /**
     * The map holds table names as keys and lists of ActionInfo as values. Inserts also require
     * the table to be in DBUtils.TABLES_LISTENED_INSERT, while updates and deletes only require it
     * to be observed.
     */
    private void processOperation(final HashMap<?, ?> actionsForOperation, final IncOperation incOperation) throws JSONException, IOException {
        final Set<?> keyValuePair = actionsForOperation.entrySet();
        final Iterator<?> itr = keyValuePair.iterator();
        while (itr.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object> pair = (Map.Entry)itr.next();
            final String tableName = pair.getKey();
            final List<?> listOfActionInfos = (List<?>) pair.getValue();
            if(observeTables.contains(tableName) && listOfActionInfos != null) {
	            if(incOperation == IncOperation.INSERT){
	            	if(DBUtils.TABLES_LISTENED_INSERT.contains(tableName)){
	            		processInsert(tableName, listOfActionInfos);
	            	}
	            }
	            else if(incOperation == IncOperation.UPDATE) {
	                processUpdate(tableName, listOfActionInfos);
	            }
	            else if(incOperation == IncOperation.DELETE)
	            	processDelete(tableName, listOfActionInfos);
            }
        }
    }

    /**
     * Delete records carry only the primary-key columns and their values from the deleted row. The
     * key column list is read from the first row and reused for the rest, because one list belongs
     * to one table.
     */
    private void processDelete(final String tableName, final List<?> listOfActionInfos) throws JSONException, IOException {
        if(listOfActionInfos!=null&&listOfActionInfos.size()>0){
        	final int size = listOfActionInfos.size();
            List<?> pkCols = null;
            int noOfPkCols = -1;
            for (int i = 0; i < size ; i++) {
                final ActionInfo acInfo =  (ActionInfo)listOfActionInfos.get(i);
                final Row deletedRow = (Row)acInfo.getValue();
                pkCols = pkCols == null ? deletedRow.getPKColumns() : pkCols;
                noOfPkCols = noOfPkCols == -1 ? pkCols.size() : noOfPkCols;
                final JSONObject obj = new JSONObject();
                obj.put("tableName", "L3C_" + tableName);
                final JSONObject data = new JSONObject();
                for (final Object keyObj : pkCols) {
                	final String key = (String) keyObj;
                	data.put(key, deletedRow.get(key));
                }
                obj.put("data", data);
                LOGGER.log(Level.FINE,"processDelete json object length : {0}",obj.length());
                persistQuery(IncOperation.DELETE, obj);
            }        
        } else {
        	// An empty or null list writes nothing.
        	LOGGER.log(Level.FINE,"processDelete() SIZE LESS THAN ZERO. RETURNING");
        	return;
        }
    }

    /**
     * Insert records carry every column of the row and no criteria.
     */
    private void processInsert(final String tableName, final List<?> listOfActionInfos) throws JSONException, IOException {
    	final int size = listOfActionInfos.size();
        for (int i = 0; i < size; i++) {
            final ActionInfo acInfo = (ActionInfo)listOfActionInfos.get(i);
            final Row insertedRow = (Row)acInfo.getValue();
            final JSONObject obj = new JSONObject();
            obj.put("tableName", "L3C_" + tableName);
            final List<?> cols = insertedRow.getColumns();
            final JSONObject data = new JSONObject();
            for(final Object keyObj : cols) {
            	final String key = (String) keyObj;
            	data.put(key, insertedRow.get(key));
            }
            obj.put("data", data);
            persistQuery(IncOperation.INSERT, obj);
        }
    }

    /**
     * Each update record holds a criteria string that selects the row by its keys, plus every
     * column with its value.
     */
    private void processUpdate(final String tableName, final List<?> listOfActionInfos) throws JSONException, IOException {
    	final int size = listOfActionInfos.size();
        for (int i = 0; i < size; i++) {
            final ActionInfo acInfo =(ActionInfo)listOfActionInfos.get(i);
            final Row row = (Row)acInfo.getValue();
            final List<?> pkColumns = row.getPKColumns();
            final List<?> columns = row.getColumns();
            final List<?> values = row.getValues();
            Criteria criteria = null;
            
            // The key columns are AND-ed together, and each uses row.getOriginalValue rather than
            // the current value. For example, key columns ID and TYPE give a criteria for ID AND a
            // criteria for TYPE.
            for (final Object pkColumn : pkColumns) {
                final Criteria pkCriteria = new Criteria(Column.getColumn("L3C_" + tableName, (String)pkColumn),  
                		row.getOriginalValue((String) pkColumn), 0);  /*No I18N*/
                criteria = criteria != null ? criteria.and(pkCriteria) : pkCriteria;
            }
            final JSONObject obj = new JSONObject();
            // The criteria is stored as its toString text, not as structured JSON.
            obj.put("criteria", criteria.toString());
            obj.put("tableName", "L3C_" + tableName);
            final JSONObject data = new JSONObject();
            // Columns and values are paired by position, so both lists must have the same order.
            for(int j = 0; j < columns.size();j++){
                data.put((String)columns.get(j), values.get(j));  
            }
            obj.put("data", data);
            LOGGER.log(Level.FINE,"processUpdate json object length : {0}",obj.length());
            persistQuery(IncOperation.UPDATE, obj);
        }
        
    }

	/**
	 * Encodes the object's JSON text plus "\n", so the store holds one record per line. For
	 * example, {"tableName":"L3C_X","data":{...}} is followed by a newline and goes to the file
	 * chosen for the operation.
	 */
	public void persistQuery(final IncOperation operation, final JSONObject obj) throws IOException {
		final SyncReadWriteFile rwFile = getRWFile(operation);
		final byte[] data = new StringBuilder(obj.toString()).append(NEW_LINE).toString().getBytes(StandardCharsets.UTF_8);
		rwFile.writeToCurrentFile(data);
	}

}
