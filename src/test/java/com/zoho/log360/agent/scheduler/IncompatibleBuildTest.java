/*
 * Sets the stub cloud's minimum build above the agent's, configures, and checks that DB sync and
 * log upload are both marked incompatible and stay stopped. The cloud is stopped in finally before
 * the assertions run, so they read only the state the agent stored.
 */
package com.zoho.log360.agent.scheduler;

import static org.junit.Assert.assertEquals;

import com.adventnet.persistence.Row;
import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.status.DBSyncStatus;
import com.zoho.log360.agent.status.LogSyncStatus;
import com.zoho.log360.agent.util.DBUtils;

import java.util.List;

import elahost.TestHost;
import log360cloud.CloudServer;
import org.junit.Test;

/** Jobs 5 and 7: a build older than the cloud's minimum stops both DB sync and log uploads. */
public class IncompatibleBuildTest {

    @Test
    public void aBuildTheCloudCannotSyncStopsDbSyncAndUploads() throws Exception {
        CloudServer cloud = TestHost.cloud();
        // A minimum build high enough that the agent's own build falls below it.
        cloud.settings().put("minBuild", 99999);
        try {
            TestHost.start();
            ConfigureAgentAPI.getInstance().configure("demo-access-key");
            TestHost.awaitTasks();
        } finally {
            cloud.stop();
        }
        assertEquals(DBSyncStatus.INCOMPATIBLE_BUILD, ConfigureAgentAPI.getInstance().getSyncStatus().getDbSyncStatus());
        assertEquals(LogSyncStatus.INCOMPATIBLE_BUILD, LogSyncStatus.getStatus());
        // Both incompatibility flags are kept as agent properties, and the task's admin status is
        // 4, the same value a pause sets.
        assertEquals("true", DBUtils.getAgentProperty(DBUtils.PROP_KEY_DB_SYNC_INCOMPATIBLE));
        assertEquals("true", DBUtils.getAgentProperty(DBUtils.PROP_KEY_LOG_SYNC_INCOMPATIBLE));
        assertEquals(4, TestHost.rows("Task_Input").get(0).get("ADMIN_STATUS"));
        List<Row> audits = TestHost.rows("Schedule_Audit");
        // The newest audit row records INCOMPATIBLE_BUILD as the reason.
        assertEquals("INCOMPATIBLE_BUILD", audits.get(audits.size() - 1).get("STATUS_MESSAGE"));
        // No live thread may have a name ending in the uploader's class name, so the upload
        // queue's worker is not running.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertEquals(false, thread.getName().endsWith("FileUploadQueue$Uploader"));
        }
    }
}
