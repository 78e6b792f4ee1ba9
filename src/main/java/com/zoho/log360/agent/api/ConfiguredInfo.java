/*
 * Builds a one-time, read-only snapshot of the agent's sync and connection state when it is
 * constructed, and every getter only returns a stored value. The constructor reads the pause flag,
 * log and DB sync status, last sync times, auth token and host URL from the status and utility
 * classes. It formats both times with a single pattern. Because the constructor is
 * package-private, only code in this package can create the snapshot.
 */
package com.zoho.log360.agent.api;

import com.zoho.log360.agent.status.DBSyncStatus;
import com.zoho.log360.agent.status.LogSyncStatus;
import com.zoho.log360.agent.status.SyncStatusUtil;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.ConnectionUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfiguredInfo {
	private static final Logger LOGGER = Logger.getLogger(ConfiguredInfo.class.getName());
    private final boolean isPaused;
    private final long  lastDBSyncedTimeInMills;
    private final String lastDBSyncedTimeReadable;
    private final long  lastLogsSyncedTimeInMills;
    private final String  lastLogsSyncedTimeReadable;
    private final DBSyncStatus dbSyncStatus;
    private final LogSyncStatus logSyncStatus;
    private final String token;
    private final String url;
    private final String agentStatus;
    /**
     * Month abbreviation, day, a comma, the year with no following space, then 24-hour hours and
     * minutes.
     */
    private static final String TIME_FORMAT = "MMM dd,yyyy HH:mm";


    ConfiguredInfo(){
        this.isPaused = AgentUtils.isSyncPaused();
        this.lastLogsSyncedTimeInMills = LogSyncStatus.getLastSyncTime();
        this.lastLogsSyncedTimeReadable = AgentUtils.getReadableTime(lastLogsSyncedTimeInMills,TIME_FORMAT);
        // The DB status is re-read from the database only when the general status is ENABLED, and
        // any other value is kept unchanged.
        DBSyncStatus dbSyncStatus = DBSyncStatus.getStatus();
        if(dbSyncStatus == DBSyncStatus.ENABLED){
            dbSyncStatus = SyncStatusUtil.getDBSyncStatusFromDataBase();
        }
        this.dbSyncStatus = dbSyncStatus;
        this.logSyncStatus = LogSyncStatus.getStatus();
        this.token = AgentUtils.getAuthToken();
        this.url = AgentUtils.getProperty("log360.host.url");
        // If reading the DB sync time throws, the failure is logged and the time stays 0, which is
        // still passed to the formatter below.
        long lastDBSyncTime = 0L;
        try {
            lastDBSyncTime = SyncStatusUtil.getDBLastSyncTime();
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "exception while getting getDBLastSyncTime",e);
        }
        this.lastDBSyncedTimeInMills = lastDBSyncTime;
        this.lastDBSyncedTimeReadable =  AgentUtils.getReadableTime(lastDBSyncTime,TIME_FORMAT);
        // The agent status is queried only when an auth token exists, and it is null otherwise.
        this.agentStatus = token == null ? null : ConnectionUtils.getAgentStatus();
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Boxes the primitive long into a Long, so the result is never null.
     */
    public Long getLastDBSyncedTimeInMills() {
        return lastDBSyncedTimeInMills;
    }

    public String getLastDBSyncedTimeReadable() {
        return lastDBSyncedTimeReadable;
    }

    public Long getLastLogsSyncedTimeInMills() {
        return lastLogsSyncedTimeInMills;
    }

    public String getLastLogsSyncedTimeReadable() {
        return lastLogsSyncedTimeReadable;
    }

    public DBSyncStatus getDbSyncStatus() {
        return dbSyncStatus;
    }

    public LogSyncStatus getLogSyncStatus() {
        return logSyncStatus;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public String getAgentStatus() {
        return agentStatus;
    }
}
