/*
 * Holds the agent's current database sync state as one process-wide static value, which each
 * constant sets on itself through setStatus.
 */
package com.zoho.log360.agent.status;

import java.util.logging.Level;
import java.util.logging.Logger;

public enum DBSyncStatus {
    RETRY,
    SYNCING,
    ENABLED,
    DISABLED,
    SYNCED,
    FAILED,
    INCOMPATIBLE_BUILD,
    INVALID_KEY,
    CONNECTION_FAILURE;

    private static final Logger LOGGER = Logger.getLogger(DBSyncStatus.class.getName());
    /**
     * Null until the first setStatus call, so getStatus can return null.
     */
    private static DBSyncStatus status;

    public static DBSyncStatus getStatus() {
        return status;
    }

    public void setStatus() {
        // INCOMPATIBLE_BUILD is terminal: once set, later calls are ignored. Setting the current
        // value again is skipped, so nothing is logged.
        if (status != this && status != INCOMPATIBLE_BUILD) {
            LOGGER.log(Level.INFO, "changing status from {0} to {1}", new Object[]{status, this});
            status = this;
        }
    }
}
