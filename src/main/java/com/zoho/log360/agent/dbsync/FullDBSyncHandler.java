/*
 * Pushes a whole table's data to the "/dbSync/full" endpoint on the host from the log360.host.url
 * property, and on success records a starting id for incremental sync. sync loads the table
 * through DBUtils.getTableData using the table's EXCLUDES value and posts it through writeData.
 * After a 2xx reply with non-empty data, it sets the Log360CloudTabHide configuration to false and
 * stores a last create id through SyncUtils. One specific 500 reply makes writeData set that
 * configuration to true and unconfigure both the agent and the upload filter. The single instance
 * reuses one HttpPost and replaces its body on each call.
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
import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.exception.AgentException;
import com.zoho.log360.agent.status.SyncStatusUtil;
import com.zoho.log360.agent.upload.filter.UploadFilter;
import com.zoho.log360.agent.upload.filter.UploadFilterUtil;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.ConnectionUtils;
import com.zoho.log360.agent.util.DBUtils;
import com.zoho.log360.agent.util.HttpUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class FullDBSyncHandler {

    private static final Logger LOGGER = Logger.getLogger(FullDBSyncHandler.class.getName());
    private static FullDBSyncHandler dbSyncObj = null;
    /**
     * Fetched once, when the class is initialized.
     */
    private static UploadFilter uploadFilter = UploadFilterUtil.getUploadFilter();
    private static final String SERVLET_URL = "/dbSync/full";
    /**
     * Instance field initializers run before the constructor body, so requestURL is already set
     * when the HttpPost is built.
     */
    private final String requestURL = AgentUtils.getProperty("log360.host.url")+ SERVLET_URL;
    private final HttpPost request;

    private FullDBSyncHandler() {
        this.request = new HttpPost(requestURL);
        request.addHeader("Content-Type", "application/json");
    }

    public synchronized static FullDBSyncHandler getInstance() {
        if (dbSyncObj == null) {
            dbSyncObj = new FullDBSyncHandler();
        }

        return dbSyncObj;
    }


    /**
     * Returns true only when the data is non-empty and the status is 2xx. An empty table is still
     * posted, because writeData runs before the length check. An AgentException, or an exception
     * whose message matches the connection-error text ignoring case, is rethrown. Any other
     * exception is logged and false is returned.
     */
    public boolean sync(final String tableName, final HashMap<String, Object> tableObj) throws Exception {
        try {
            final JSONObject data = DBUtils.getTableData(tableName, (String) tableObj.get("EXCLUDES"));
            final int status = writeData(data, tableName);
            LOGGER.log(Level.INFO,"Response code for configData/fullsync servlet for table - {0} is {1}",
                    new Object[]{tableName, status});
            // Empty data returns false even after a successful post.
            if(data.length() <= 0) {
            	return false;
            } else if(status >= 200 && status < 300) {
                Log360CloudTabHide(false);
            	final String uniqueCol = DBUtils.getUniqueCols(tableName);
                final Table table = Table.getTable(tableName);
                // Selects all columns with a sort on the unique column. The row returned by
                // dataObject.getRow supplies the id.
                final SelectQueryImpl sql = new SelectQueryImpl(table);
                sql.addSelectColumn(Column.getColumn(tableName, "*"));  /*NO I18N*/
                sql.addSortColumn(new SortColumn(Column.getColumn(tableName, uniqueCol), false));
                final Persistence persistence = DBUtils.getPersistence();
                final DataObject dataObject = persistence.get(sql);
                Row row = dataObject.getRow(tableName);
                long lastId = 0;
            	// For tables in TABLES_LISTENED_INSERT, whose inserts DBSyncListener captures,
            	// lastId stays 0. For other tables, the unique column value is parsed as a long: a
            	// value of "1045" gives 1045, and no row or a null value gives 0.
            	if(!DBUtils.TABLES_LISTENED_INSERT.contains(tableName)){
            		Object lastIdObj = null;
            		if(row != null)
            			lastIdObj = row.get(uniqueCol);
            		if(lastIdObj != null)
            			lastId = Long.parseLong(lastIdObj.toString());
            	}
                SyncUtils.setLastCreateId(tableName, lastId);
                return true;
            }
        } catch (Exception e) {
            if(e instanceof AgentException || "Error while connecting to Log360 service".equalsIgnoreCase(e.getMessage())) {
                throw e;
            }
            LOGGER.log(Level.SEVERE,"Exception occurred while syncing : {0}",e);
        }
        return false;
    }

    /**
     * The body is {"data": ..., "params": {...}} with the "L3C_"-prefixed table name, the build
     * number and tablesToSyncVersion. setEntity overwrites the previous call's body on the shared
     * request.
     */
    private int writeData(final JSONObject data, final String tableName) throws Exception{
    	String resStr;
        HttpUtils.HttpResult response;
        int statusCode = 0;
    	final JSONObject params = new JSONObject();
        params.put("tableName", "L3C_" + tableName);
        params.put("buildNumber", AgentUtils.getBuildNum());
		params.put("tablesToSyncVersion", DBUtils.getAgentProperty("tablesToSyncVersion"));
        
    	final JSONObject totalData = new JSONObject();
    	totalData.put("data", data);
    	totalData.put("params", params);
    	final StringEntity entity = new StringEntity(totalData.toString(), StandardCharsets.UTF_8);
    	request.setEntity(entity);
        response = ConnectionUtils.getAuthorizedResponse(request);
        resStr = response.getContent();
        statusCode = response.getStatus();
        // Triggers only when the status is 500 and the body equals this exact string. It runs
        // before SyncStatusUtil.handleSyncResponse, which is called for every response.
        if(statusCode == 500 && "{\"response\":\"DBSync with ELA denied since user migrated\"}".equals(resStr)){
            Log360CloudTabHide(true);
            stopschedule();
        }
        SyncStatusUtil.handleSyncResponse(response);
        LOGGER.log(Level.INFO,"tableName:{0} response:{1}",new Object[]{tableName, response});
        return statusCode;
    }

    /**
     * Requires the SystemConfigurations row with CONF_NAME Log360CloudTabHide to exist, because
     * the returned row is used directly. Its CONF_VALUE is set to the boolean and written back
     * through persistence.update.
     */
    public void Log360CloudTabHide(final boolean status) throws Exception{
        final Persistence persistence = DBUtils.getPersistence();
        final DataObject dataObject = persistence.get("SystemConfigurations", new Criteria(new Column("SystemConfigurations","CONF_NAME"), "Log360CloudTabHide", 0));/*No I18N*/
        final Row row = dataObject.getRow("SystemConfigurations");/*No I18N*/
        row.set("CONF_VALUE",status);/*No I18N*/
        dataObject.updateRow(row);
        persistence.update(dataObject);

    }

    /**
     * Agent unConfigure clears the token, marks the agent paused and stops both syncs. After that,
     * the upload filter is unconfigured.
     */
    public void stopschedule(){
        final ConfigureAgentAPI api = ConfigureAgentAPI.getInstance();
        api.unConfigure();
        uploadFilter.unConfigure();
    }
}
