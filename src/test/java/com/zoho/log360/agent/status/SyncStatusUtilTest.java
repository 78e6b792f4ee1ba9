/*
 * Checks how the DB sync status is read from Schedule_Audit rows, and that an unreachable cloud
 * shows as a connection failure. Audit rows are saved directly through persistence with chosen
 * scheduled times, so the order in which they are added differs from their time order.
 */
package com.zoho.log360.agent.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.util.DBUtils;

import elahost.ElaHost;
import elahost.TestHost;
import org.junit.Test;

/** Job 8: the DB status read back from the schedule's audit rows. */
public class SyncStatusUtilTest {

    /**
     * Builds one audit row and saves it by updating a data object that holds only that row.
     */
    private static void audit(String schedule, long time, String status, String message) throws Exception {
        Row row = new Row("Schedule_Audit");
        row.set("SCHEDULE_NAME", schedule);
        row.set("SCHEDULED_TIME", time);
        row.set("TASK_EXECUTION_STATUS", status);
        row.set("STATUS_MESSAGE", message);
        WritableDataObject dataObject = new WritableDataObject();
        dataObject.addRow(row);
        DBUtils.getPersistence().update(dataObject);
    }

    @Test
    public void theNewestAuditOfTheScheduleGivesTheStatus() throws Exception {
        TestHost.setUp();
        String schedule = "HourlyAgentDbSyncSchedule";
        // With no audit rows for the schedule, there is no status at all.
        assertNull(SyncStatusUtil.getDBSyncStatusFromDataBase());
        audit(schedule, 20, "SUCCESS", null);
        audit(schedule, 10, "FAILURE", "RETRY");
        // The SUCCESS at time 20 is newer than the FAILURE at 10, so the status is SYNCED even
        // though the failure was added last.
        assertEquals(DBSyncStatus.SYNCED, SyncStatusUtil.getDBSyncStatusFromDataBase());
        audit(schedule, 30, "FAILURE", null);
        // A FAILURE without a message maps to FAILED.
        assertEquals(DBSyncStatus.FAILED, SyncStatusUtil.getDBSyncStatusFromDataBase());
        audit(schedule, 40, "FAILURE", "CONNECTION_FAILURE");
        audit("OtherSchedule", 50, "SUCCESS", null);
        // The row at 50 is newer but belongs to another schedule, so the one at 40 decides, giving
        // CONNECTION_FAILURE.
        assertEquals(DBSyncStatus.CONNECTION_FAILURE, SyncStatusUtil.getDBSyncStatusFromDataBase());
        audit(schedule, 60, "FAILURE", "Error occurred while syncing few tables");
        // A message that names no known status falls back to FAILED.
        assertEquals(DBSyncStatus.FAILED, SyncStatusUtil.getDBSyncStatusFromDataBase());
        audit(schedule, 70, null, null);
        // A row at 70 with neither status nor message is the newest, yet the result is FAILED.
        assertEquals(DBSyncStatus.FAILED, SyncStatusUtil.getDBSyncStatusFromDataBase());
    }

    @Test
    public void anUnreachableCloudShowsConnectionFailure() throws Exception {
        // No cloud is started here, so the agent's calls to the cloud cannot connect.
        TestHost.setUp();
        DBUtils.setAuthToken("demo-access-key");
        // Marking the agent unpaused before startModule makes the module start syncing at once.
        DBUtils.setAgentProperty(DBUtils.PROP_KEY_AGENTPAUSED, "false");
        ElaHost.startModule();
        TestHost.awaitTasks();
        assertEquals(DBSyncStatus.CONNECTION_FAILURE, ConfigureAgentAPI.getInstance().getSyncStatus().getDbSyncStatus());
    }
}
