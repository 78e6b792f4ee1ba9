package com.zoho.log360.agent.status;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the process-wide log sync state and the last log sync time in static fields. Each constant
 * makes itself the current state through setStatus, and the time is read and written directly.
 */
public enum LogSyncStatus {
    SYNCING,
    DISABLED,
    ENABLED,
    SYNCED,
    FAILED,
    WAITING_FOR_DATA,
    SIZELIMIT_REACHED,
    CONNECTION_FAILURE,
    INVALID_KEY,
    INCOMPATIBLE_BUILD
    ;

    private static final Logger LOGGER = Logger.getLogger(LogSyncStatus.class.getName());
    /**
     * Null until the first setStatus call.
     */
    private static LogSyncStatus status;
    /**
     * Zero until setLastSyncTime is first called; the unit is whatever callers pass in.
     */
    private static long lastSyncTime;

    public static LogSyncStatus getStatus() {
        return status;
    }

    public static long getLastSyncTime() {
        return lastSyncTime;
    }

    public static void setLastSyncTime(long lastSyncTime) {
        LogSyncStatus.lastSyncTime = lastSyncTime;
    }

    public void setStatus() {
        // INCOMPATIBLE_BUILD cannot be replaced once set, and re-setting the same state is skipped
        // without logging.
        if (status != this && status != INCOMPATIBLE_BUILD) {
            LOGGER.log(Level.INFO, "changing status from {0} to {1}", new Object[] {status, this});
            status = this;
        }
    }

}
