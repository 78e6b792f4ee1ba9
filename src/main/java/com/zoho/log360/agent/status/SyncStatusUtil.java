/*
 * Helpers for the agent's DB sync status. The last success time is kept as an agent property. The
 * latest status is rebuilt from the newest audit row of the hourly DB sync schedule. The server
 * can be notified with an authorized form POST. handleSyncResponse reads a sync reply, updates the
 * shared DBSyncStatus and reports the server's verdict as an AgentException code.
 */
package com.zoho.log360.agent.status;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.zoho.log360.agent.exception.AgentErrorCode;
import com.zoho.log360.agent.exception.AgentException;
import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.ConnectionUtils;
import com.zoho.log360.agent.util.DBUtils;
import com.zoho.log360.agent.util.HttpUtils;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/**
 * For maintaining the DB sync status.
 */
public class SyncStatusUtil {

    private static final Logger LOGGER = Logger.getLogger(SyncStatusUtil.class.getName());

    private static final String AGENT_URL_THRESHOLD_REACHED = "/thresholdReached";
    private static final String HOURLYAGENTDBSYNCSCHEDULE = "HourlyAgentDbSyncSchedule";
    private static final String UTF_8 = "UTF-8";


    /**
     * Stored as a decimal string under dbLastSuccessTime; getDBLastSyncTime parses it back.
     */
    public static void setDBLastSyncTime(long lastSyncTime) {
        DBUtils.setAgentProperty("dbLastSuccessTime", String.valueOf(lastSyncTime));
    }

    /**
     * Returns 0 when the property is absent; a non-numeric stored value makes Long.parseLong throw
     * NumberFormatException.
     */
    public static long getDBLastSyncTime() throws Exception {
        long mills = 0;
        String lastSyncTime = DBUtils.getAgentProperty("dbLastSuccessTime");
        if (lastSyncTime != null) {
            mills = Long.parseLong(lastSyncTime);
        }
        return mills;

    }

    public static DBSyncStatus getDBSyncStatusFromDataBase() {
        DBSyncStatus toReturn = null;
        SelectQuery sql = new SelectQueryImpl(Table.getTable("Schedule_Audit"));
        sql.addSelectColumn(Column.getColumn("Schedule_Audit", "*"));
        // Sorted newest first by SCHEDULED_TIME, so the row taken below is the latest run.
        sql.addSortColumn(new SortColumn("Schedule_Audit", "SCHEDULED_TIME", false));
        try {
            // Limits the query to audit rows of the hourly DB sync schedule.
            Criteria crit = new Criteria(new Column("Schedule_Audit", "SCHEDULE_NAME"), HOURLYAGENTDBSYNCSCHEDULE, 0);
            sql.setCriteria(crit);
            DataObject dobj = DBUtils.getPersistence().get(sql);
            Row row = dobj.getRow("Schedule_Audit");
            // With no audit row the method returns null, as it also does when the query throws.
            if (row != null) {
                String val = (String) row.get("TASK_EXECUTION_STATUS");
                // A missing execution status counts as FAILED.
                if (val == null) {
                    toReturn = DBSyncStatus.FAILED;
                } else {
                    String statusMsg = (String) row.get("STATUS_MESSAGE");
                    if (statusMsg==null){
                        // Without a status message, SUCCESS in any letter case maps to SYNCED and
                        // anything else to FAILED; for example, "success" gives SYNCED and "ERROR"
                        // gives FAILED.
                        toReturn = val.equalsIgnoreCase("SUCCESS") ? DBSyncStatus.SYNCED : DBSyncStatus.FAILED;

                    }
                    else {
                        try {
                            // A status message equal to a constant name, such as "INVALID_KEY", is
                            // used directly; valueOf is case-sensitive, so "invalid_key" falls
                            // through to FAILED.
                            toReturn = DBSyncStatus.valueOf(statusMsg);
                        }catch (IllegalArgumentException e){
                            LOGGER.log(Level.WARNING,"unable to parse enum : {0}",statusMsg);
                            toReturn = DBSyncStatus.FAILED;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "exception while getting dbSyncStatus", ex);
        }
        return toReturn;

    }

    /**
     * Posts params form-encoded as UTF-8 to the log360.host.url property followed by url. Returns
     * true only on a successful response. A failed response or any exception is logged and gives
     * false, never a throw.
     */
    public static boolean notifyAgent(String url, List<NameValuePair> params){
        boolean status = false;

        try
        {
            String postURL= AgentUtils.getProperty("log360.host.url") + url;
            HttpPost httpPost = new HttpPost(postURL);
            LOGGER.log(Level.INFO, "notifyAgent : Url is - {0}", url);
            httpPost.setEntity(new UrlEncodedFormEntity(params, UTF_8));

            HttpUtils.HttpResult res = ConnectionUtils.getAuthorizedResponse(httpPost);
            if(res.isSuccess()){
                LOGGER.log(Level.INFO, "Notified Agent : params {0} ", params);
                status =true;
            }else {
                LOGGER.log(Level.WARNING, "Failed to notify Agent {0}", res.toString());
            }

        }
        catch(Exception ex)
        {
            LOGGER.log(Level.WARNING, "Exception occurred while notifying agent ", ex);
        }
        return status;

    }

    /**
     * A non-success result throws IOException. On success, an empty body changes nothing.
     * Otherwise the JSON flags are checked, and a missing flag defaults to true, so only an
     * explicit false acts. canSyncDb is checked first, so A101 wins when both flags are false.
     */
    public static void handleSyncResponse(HttpUtils.HttpResult result) throws Exception {

        if (result.isSuccess()) {
            String content = result.getContent();
            if (!content.isEmpty()) {
                JSONObject responseData = new JSONObject(content);
                LOGGER.log(Level.INFO, "Response from Server : {0}", responseData);

                // Marks the build incompatible, which locks DBSyncStatus against later changes. It
                // then persists the flag and stops DB sync before throwing A101.
                if (!responseData.optBoolean("canSyncDb", true)) {
                    DBSyncStatus.INCOMPATIBLE_BUILD.setStatus();
                    DBUtils.setAgentProperty("dbSyncInCompatible", "true");
                    AgentService.stopDBSync();
                    throw new AgentException(AgentErrorCode.A101);

                }
                if (!responseData.optBoolean("isUpdatedSyncVersion", true)) {
                    // Refreshes the tables-to-sync list from this response, sets RETRY and throws
                    // A102.
                    DBUtils.updateTablesToSync(responseData);
                    DBSyncStatus.RETRY.setStatus();
                    throw new AgentException(AgentErrorCode.A102);
                }
            }
        } else {
            LOGGER.log(Level.INFO, "response not success : {0}", result);
            throw new IOException("DBSync Failed");
        }
    }

}
