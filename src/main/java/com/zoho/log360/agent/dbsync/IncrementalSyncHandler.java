/*
 * Pushes locally recorded database changes to the Log360 server in three passes: inserts, then
 * updates, then deletes. Insert and update records are read from the database and handed to
 * DBSyncListener.persistQuery, which queues them in that operation's SyncReadWriteFile. Each pass
 * then drains its queue, posting each file as one JSON request through a single shared HttpPost. A
 * file is deleted only after its post has been handled. The last inserted key per table is stored
 * through SyncUtils, so each insert pass reads only rows past that mark.
 */
package com.zoho.log360.agent.dbsync;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.zoho.log360.agent.dbsync.file.SyncReadWriteFile;
import com.zoho.log360.agent.status.SyncStatusUtil;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.ConnectionUtils;
import com.zoho.log360.agent.util.DBUtils;
import com.zoho.log360.agent.util.HttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class IncrementalSyncHandler {

    private static final Logger LOGGER = Logger.getLogger(IncrementalSyncHandler.class.getName());

    private static final String SERVLET_URL = "/dbSync/incremental";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IncrementalSyncHandler dbSyncObj = null;
    private final String requestURL;
    /**
     * One request object serves every post, and writeData replaces its entity before each send.
     * The URL is built from log360.host.url when the singleton is constructed, so a later change
     * to that property is not picked up.
     */
    private final HttpPost request;

    private IncrementalSyncHandler() {
        String host = AgentUtils.getProperty("log360.host.url");
        requestURL = host + SERVLET_URL;
        request = new HttpPost(requestURL);
        request.addHeader("Content-Type", "text/plain");
    }

    public static IncrementalSyncHandler getInstance() {
        if (dbSyncObj == null) {
            dbSyncObj = new IncrementalSyncHandler();
        }
        return dbSyncObj;
    }

    /**
     * Each pass fully drains its own queue before the next starts. An exception in one pass skips
     * the later passes for this call.
     */
    public void sync() throws Exception {
        syncInsert();
        syncUpdate();
        syncDelete();
    }

    private void syncInsert() throws Exception {
        // Maps each table name to its key column. Tables listed in TABLES_LISTENED_INSERT are left
        // out of the polling below.
        LinkedHashMap<String, String> tableNameVsprimeKey = DBUtils.getUniqueCols();

        for (String tableName : tableNameVsprimeKey.keySet()) {
            if (!DBUtils.TABLES_LISTENED_INSERT.contains(tableName)) {
                DBSyncListener listener = DBSyncListener.getInstance();
                LOGGER.log(Level.INFO, "reading table:{0} for insert operation", tableName);
                String primeKey = tableNameVsprimeKey.get(tableName);

                // Highest key already queued for this table, or 0 when none is stored.
                long lastId = SyncUtils.getLastCreateId(tableName);
                Persistence persistence = DBUtils.getPersistence();

                Table table = Table.getTable(tableName);
                SelectQueryImpl sql = new SelectQueryImpl(table);
                sql.addSelectColumn(Column.getColumn(tableName, "*"));

                // rows with key greater than the last synced id
                Criteria crit = new Criteria(Column.getColumn(tableName, primeKey), lastId, 5);
                sql.setCriteria(crit);
                Column lastIdCol = Column.getColumn(tableName, primeKey);
                // Ascending order leaves the largest key in the last row, so maxIdObj after the
                // loop is the new high mark. For example, new keys 11, 12 and 15 above a stored 10
                // give 15.
                sql.addSortColumn(new SortColumn(lastIdCol, true));

                DataObject dataObject = persistence.get(sql);
                Iterator<?> rows = dataObject.getRows(tableName);
                Object maxIdObj = null;
                long maxId = 0;

                while (rows.hasNext()) {
                    Row row = (Row) rows.next();
                    maxIdObj = row.get(primeKey);
                    List<String> colList = row.getColumns();
                    List<String> valList = row.getValues();
                    Iterator<String> colIter = colList.iterator();
                    Iterator<String> valIter = valList.iterator();

                    JSONObject jobj = new JSONObject();
                    // Pairs columns and values by position and stops at the end of the shorter
                    // list.
                    while (colIter.hasNext() && valIter.hasNext()) {
                        jobj.put(colIter.next(), valIter.next());
                    }
                    JSONObject lineJson = new JSONObject();
                    lineJson.put("data", jobj);
                    // Target table names on the server side carry the L3C_ prefix.
                    lineJson.put("tableName", "L3C_" + tableName);
                    listener.persistQuery(IncOperation.INSERT, lineJson);
                }
                if (maxIdObj != null) {
                    maxId = Long.parseLong(maxIdObj.toString());
                }
                // With no new rows maxId stays 0 and the stored mark is left as it was. The mark
                // is saved after the rows are queued to file but before that file is posted, so a
                // failed post leaves the rows in the queue instead of re-reading them from the
                // table.
                if (maxId > 0) {
                    SyncUtils.setLastCreateId(tableName, maxId);
                }
            }
        }
        // Sends the queued inserts for all tables in one drain after the loop.
        writeData(IncOperation.INSERT);
    }

    private void syncUpdate() throws Exception {
        LinkedHashMap<String, String> tableNameVsprimeKey = DBUtils.getUniqueCols();
        List<HashMap<String, Object>> tablesList = DBUtils.loadTablesToSync();

        for (HashMap<String, Object> table : tablesList) {
            String tableName = (String) table.get("TABLE_NAME");
            String nativeCols = (String) table.get("NATIVE_COLS");
            // A NATIVE_COLS value of "-" means there is nothing to refresh for the table;
            // otherwise the value is a comma-separated column list.
            if (!"-".equals(nativeCols)) {
                List<String> toBeUpdatedCols = new ArrayList<>(Arrays.asList(nativeCols.split(",")));
                forceSyncUpdate(tableName, tableNameVsprimeKey.get(tableName), toBeUpdatedCols);
            }
        }
        writeData(IncOperation.UPDATE);

    }

    private void syncDelete() throws Exception {
        // Nothing is queried here; only delete records already queued in the delete file are sent.
        writeData(IncOperation.DELETE);
    }

    /**
     * Queues an update for every row of the table, not just changed ones. Each line carries only
     * the listed columns, plus a criteria on the unique column that names the matching row in the
     * L3C_ table.
     */
    private void forceSyncUpdate(String tablename, String uniqueIdCol, List<String> toBeUpdatedCols) throws Exception {
        Table table = Table.getTable(tablename);
        SelectQueryImpl sql = new SelectQueryImpl(table);
        // No criteria is set, so the whole table is read on every update pass.
        sql.addSelectColumn(Column.getColumn(tablename, "*"));

        Persistence persistence = DBUtils.getPersistence();
        DataObject dataObject = persistence.get(sql);
        Iterator<?> rows = dataObject.getRows(tablename);

        DBSyncListener listener = DBSyncListener.getInstance();
        while (rows.hasNext()) {
            Row row = (Row) rows.next();
            Object uniqueIdColObj = row.get(uniqueIdCol);

            JSONObject jObj = new JSONObject();
            Iterator<String> iter = toBeUpdatedCols.iterator();
            while (iter.hasNext()) {
                String toBeUpdatedCol = iter.next();
                Object toBeUpdatedVal = row.get(toBeUpdatedCol);
                jObj.put(toBeUpdatedCol, toBeUpdatedVal);
            }
            JSONObject lineJson = new JSONObject();
            lineJson.put("data", jObj);

            Criteria crit = new Criteria(Column.getColumn("L3C_" + tablename, uniqueIdCol), uniqueIdColObj, 0);
            lineJson.put("criteria", crit);
            lineJson.put("tableName", "L3C_" + tablename);
            listener.persistQuery(IncOperation.UPDATE, lineJson);
        }

    }

    /**
     * Drains the operation's file queue in two phases. It first sends files that are already
     * read-only, including any left behind by a failed earlier run, then moves the live write file
     * to read-only and sends it. A file is deleted only after its post returns without throwing;
     * on failure it stays at the head of the queue for the next sync.
     */
    private void writeData(IncOperation operation) throws Exception {
        SyncReadWriteFile rwFile = DBSyncListener.getInstance().getRWFile(operation);

        File syncFile = null;
        while((syncFile = rwFile.getReadOnlyFile()) != null){
            writeData(operation, syncFile);
            rwFile.deleteReadOnlyFile();
        }

        // Does nothing when the current file is empty, and getReadOnlyFile below then returns
        // null.
        rwFile.moveCurrentFileToReadOnly();

        syncFile = rwFile.getReadOnlyFile();
        if (syncFile != null) {
            writeData(operation, syncFile);
            rwFile.deleteReadOnlyFile();
        }
    }

    /**
     * Reads one JSON object per non-blank line and posts them all as the data array, together with
     * the operation mode and the agent's tablesToSyncVersion.
     */
    private void writeData(IncOperation operation,File file) throws Exception {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            JSONArray jArr = new JSONArray();
            String str;
            while ((str = in.readLine()) != null) {
                if (!str.trim().isEmpty()) {
                    jArr.put(new JSONObject(str));
                }

            }
            JSONObject params = new JSONObject();
            params.put("operationMode", IncOperation.getOperationMode(operation));
            params.put("tablesToSyncVersion", DBUtils.getAgentProperty("tablesToSyncVersion"));
            JSONObject totalData = new JSONObject();
            totalData.put("data", jArr);
            totalData.put("params", params);

            StringEntity entity = new StringEntity(totalData.toString(), StandardCharsets.UTF_8);
            // Replaces the entity on the shared request; the URL and the Content-Type header set
            // in the constructor stay as they are.
            request.setEntity(entity);

            HttpUtils.HttpResult response = ConnectionUtils.getAuthorizedResponse(request);
            // If either call throws, the caller skips deleting the file, so it is resent on the
            // next sync.
            SyncStatusUtil.handleSyncResponse(response);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
