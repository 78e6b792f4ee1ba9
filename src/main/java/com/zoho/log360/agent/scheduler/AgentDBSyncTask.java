/*
 * Runs one scheduled database sync pass for the agent. executeTask delegates to syncDB, which
 * refreshes the table list if needed and full-syncs every table flagged IS_FULL_SYNC. It then runs
 * a single incremental pass, but only when no full sync failed. Progress is published through the
 * shared DBSyncStatus: syncDB sets it to SYNCING first, and the finally block forces FAILED if
 * nothing replaced it. Failures become an audit message on the TaskContext and are rethrown as
 * TaskExecutionException.
 */
package com.zoho.log360.agent.scheduler;

import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.adventnet.taskengine.TaskExecutionException;
import com.zoho.log360.agent.dbsync.DBSyncListener;
import com.zoho.log360.agent.dbsync.FullDBSyncHandler;
import com.zoho.log360.agent.dbsync.IncrementalSyncHandler;
import com.zoho.log360.agent.exception.AgentErrorCode;
import com.zoho.log360.agent.exception.AgentException;
import com.zoho.log360.agent.status.DBSyncStatus;
import com.zoho.log360.agent.status.SyncStatusUtil;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.ConnectionUtils;
import com.zoho.log360.agent.util.DBUtils;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AgentDBSyncTask implements Task {

    private static final Logger LOGGER = Logger.getLogger(AgentDBSyncTask.class.getName());

    @Override
    public void executeTask(TaskContext taskContext) throws TaskExecutionException {

        syncDB(taskContext);
        LOGGER.log(Level.INFO, "Sync Completed");


    }

    /**
     * Static and synchronized, so it locks on the class: overlapping scheduler runs and direct
     * callers execute one at a time and never interleave status updates.
     */
    public static synchronized void syncDB(TaskContext taskContext) throws TaskExecutionException {

        try {
            ConnectionUtils.initAgentProperties();
            DBSyncStatus.SYNCING.setStatus();
            if (DBSyncStatus.getStatus() == DBSyncStatus.INCOMPATIBLE_BUILD) {
                throw new IllegalStateException("unable to start dbsync");
            }



            List<HashMap<String, Object>> tablesList = DBUtils.loadTablesToSync();// Fetch available tables list


            boolean incrementalSync = false;
            FullDBSyncHandler fdb = null;
            boolean syncError = false;
            // An empty list or an outdated version both rebuild the stored list, then reload it so
            // the loop sees the new rows.
            if (tablesList.isEmpty() || DBUtils.isTablesVersionOutdated()) {
                DBUtils.getTablesToSync();
                tablesList = DBUtils.loadTablesToSync();// Fetching the new list
            }

            LOGGER.log(Level.INFO, "AgentDBSyncTask : Going to start DB sync for the tables - {0}", tablesList);

            for (HashMap<String, Object> table : tablesList) {

                String tableName = (String) table.get("TABLE_NAME");

                // The unboxing cast throws NullPointerException if a row lacks IS_FULL_SYNC; that
                // lands in the generic catch and is audited as FAILED.
                boolean isFirst = (boolean) table.get("IS_FULL_SYNC");

                if (isFirst) {
                    // The handler is fetched lazily, so a run with only incremental tables never
                    // touches it, and its non-null value later marks that a full sync happened.
                    if (fdb == null) {
                        fdb = FullDBSyncHandler.getInstance();

                    }
                    boolean status = fdb.sync(tableName, table); // Full table data sync.
                    if (!status) {
                        syncError = true;
                    }

                } else {
                    incrementalSync = true;
                }
            }

            if (fdb != null) {
                DBSyncListener listener = DBSyncListener.getInstance();
                listener.addObserveTables(DBUtils.loadTableNamesToSync());
                if (syncError){
                    DBSyncStatus.FAILED.setStatus();
                    taskContext.setAuditStatusMessage("Error occurred while syncing few tables");
                }
                else {
                    DBSyncStatus.SYNCED.setStatus();
                }
            }

            // Example: tables A (full, succeeds), B (full, fails) and C (incremental) leave
            // syncError true, so the status becomes FAILED, the incremental pass for C is skipped
            // and the last sync time is not updated.
            if (!syncError && incrementalSync) {
                IncrementalSyncHandler.getInstance().sync();
            }

            // Also reached with an empty table list, which still records SYNCED and a fresh
            // timestamp.
            if (!syncError) {
                DBSyncStatus.SYNCED.setStatus();
                SyncStatusUtil.setDBLastSyncTime(System.currentTimeMillis());
            }
            LOGGER.info("AgentDBSyncTask : finished successfully");
        } catch (ConnectException ex) {
            taskContext.setAuditStatusMessage(DBSyncStatus.CONNECTION_FAILURE.name());
            throw new TaskExecutionException(ex);
        } catch (AgentException ex) {
            AgentErrorCode errorCode = ex.getErrorCode();
            // A101 and A102 get specific audit messages, and A102 also re-enables the sync
            // scheduler; any other code is rethrown with no audit message.
            if (errorCode == AgentErrorCode.A101) {
                taskContext.setAuditStatusMessage(DBSyncStatus.INCOMPATIBLE_BUILD.name());
            } else if (errorCode == AgentErrorCode.A102) {
                AgentUtils.modifySyncScheduler(true);
                taskContext.setAuditStatusMessage(DBSyncStatus.RETRY.name());
            }
            throw new TaskExecutionException(ex);
        } catch (Exception ex) {
            taskContext.setAuditStatusMessage(DBSyncStatus.FAILED.name());
            throw new TaskExecutionException(ex);
        } finally {
            // The catch blocks never touch DBSyncStatus, so this step moves an aborted run out of
            // SYNCING; a status set inside the try is left alone.
            if (DBSyncStatus.getStatus() == DBSyncStatus.SYNCING) {
                LOGGER.log(Level.INFO, "syncing in finally. setting to failed!");
                DBSyncStatus.FAILED.setStatus();
            }
        }

    }

    @Override
    public void stopTask() throws TaskExecutionException {

    }
}
