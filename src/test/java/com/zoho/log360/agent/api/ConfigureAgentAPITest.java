/*
 * Drives the agent's configuration API against a host started once per class and a stub cloud
 * configured fresh for each test, then checks what reached the cloud's tables and what
 * getSyncStatus reports. Host tables such as Task_Input and Log360AgentTables are shared by all
 * tests, so a test that adds rows removes them again. Sync work runs on background tasks, so each
 * assertion about cloud rows comes after TestHost.awaitTasks.
 */
package com.zoho.log360.agent.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.Row;
import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.status.DBSyncStatus;
import com.zoho.log360.agent.status.LogSyncStatus;
import com.zoho.log360.agent.util.DBUtils;

import elahost.TestHost;
import log360cloud.CloudServer;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 2, 3, 4 and 8: configure, pause and resume, sync now, status, as ELA's settings screen calls them. */
public class ConfigureAgentAPITest {
    private final ConfigureAgentAPI api = ConfigureAgentAPI.getInstance();
    private CloudServer cloud;

    @BeforeClass
    public static void startHost() throws Exception {
        TestHost.start();
    }

    @Before
    public void configure() throws Exception {
        cloud = TestHost.configuredCloud();
    }

    @After
    public void stopCloud() throws Exception {
        cloud.stop();
    }

    /**
     * Reads ADMIN_STATUS from the first Task_Input row; these tests expect 3 while syncing and 4
     * once sync is paused.
     */
    private static Object adminStatus() throws Exception {
        return TestHost.rows("Task_Input").get(0).get("ADMIN_STATUS");
    }

    @Test
    public void configureFullySyncsEveryTableAndStatusShowsIt() throws Exception {
        // After configuring, the cloud must hold exactly one host row, and DNS_FULLNAME must be
        // absent from it, so that column is not sent.
        JSONArray hosts = cloud.rows("L3C_Hosts");
        assertEquals(1, hosts.length());
        assertEquals("ela-server", hosts.getJSONObject(0).get("HOST_NAME"));
        assertFalse(hosts.getJSONObject(0).has("DNS_FULLNAME"));
        assertEquals(1, cloud.rows("L3C_Search_LogTypes").length());
        // Hosts, which has one row, must record LAST_ID 1, and every other listed table must
        // record 0.
        for (Row table : TestHost.rows("Log360AgentTables")) {
            assertEquals("Hosts".equals(table.get("TABLE_NAME")) ? 1L : 0L, table.get("LAST_ID"));
        }
        // The first SystemConfigurations value stays "false" for a configured agent; the migration
        // case in AgentDBSyncTaskTest expects "true".
        assertEquals("false", TestHost.rows("SystemConfigurations").get(0).get("CONF_VALUE"));
        assertEquals(3, adminStatus());

        ConfiguredInfo info = api.getSyncStatus();
        assertFalse(info.isPaused());
        assertEquals(DBSyncStatus.SYNCED, info.getDbSyncStatus());
        assertNotEquals("-", info.getLastDBSyncedTimeReadable());
        assertEquals(LogSyncStatus.WAITING_FOR_DATA, info.getLogSyncStatus());
        // No log has been pushed yet, so log sync is waiting and its readable time is the "-"
        // placeholder, while the DB time is filled in.
        assertEquals("-", info.getLastLogsSyncedTimeReadable());
        assertEquals("demo-access-key", info.getToken());
        assertEquals("http://localhost:8090", info.getUrl());
        assertEquals("ACTIVE", info.getAgentStatus());
    }

    @Test
    public void syncNowSendsNewRowsAndNativeColumnsAndFullSyncSendsEverythingAgain() throws Exception {
        // ELA changes a native column without an event, then adds a host
        UpdateQueryImpl nativeChange = new UpdateQueryImpl("Hosts");
        // No criteria is set, so every Hosts row gets the new DISPLAY_NAME; here that is the
        // single existing host.
        nativeChange.setUpdateColumn("DISPLAY_NAME", "edge");
        DBUtils.getPersistence().update(nativeChange);
        // The non-ASCII display name checks that text reaches the cloud unchanged.
        TestHost.write("insert", "Hosts", "HOST_NAME=web01", "DISPLAY_NAME=Web01-東京");
        // A single incremental sync must send both the new row and the changed native column of
        // the old row.
        api.dbSyncNow();
        TestHost.awaitTasks();
        JSONArray hosts = cloud.rows("L3C_Hosts");
        assertEquals(2, hosts.length());
        assertEquals("edge", hosts.getJSONObject(0).get("DISPLAY_NAME"));
        assertEquals("Web01-東京", hosts.getJSONObject(1).get("DISPLAY_NAME"));

        // This relies on rows() handing back the cloud's own table, so clearing it lets the full
        // sync be seen sending both hosts again.
        hosts.clear();
        AgentService.rescheduleFullSync();
        TestHost.awaitTasks();
        assertEquals(2, cloud.rows("L3C_Hosts").length());
        assertEquals("Web01-東京", cloud.rows("L3C_Hosts").getJSONObject(1).get("DISPLAY_NAME"));
        // Removes the added host so the next test in this class again starts with one host.
        TestHost.write("delete", "Hosts", "HOST_NAME=web01");
    }

    @Test
    public void pauseResumeUnconfigureAndEnableFromTheThreatKey() throws Exception {
        // Pausing must disable both DB and log sync and set the task's admin status to 4.
        api.disableSync();
        ConfiguredInfo info = api.getSyncStatus();
        assertTrue(info.isPaused());
        assertEquals(DBSyncStatus.DISABLED, info.getDbSyncStatus());
        assertEquals(LogSyncStatus.DISABLED, info.getLogSyncStatus());
        assertEquals(4, adminStatus());

        // The cloud table is emptied so that the row sent again on resume can be counted.
        cloud.rows("L3C_Hosts").clear();
        api.enableSync();
        TestHost.awaitTasks();
        assertEquals(1, cloud.rows("L3C_Hosts").length());
        assertFalse(api.getSyncStatus().isPaused());
        assertEquals(DBSyncStatus.SYNCED, api.getSyncStatus().getDbSyncStatus());

        // Unconfiguring clears the token and agent status and leaves sync paused; enable() without
        // any key then keeps it paused.
        api.unConfigure();
        info = api.getSyncStatus();
        assertTrue(info.isPaused());
        assertNull(info.getToken());
        assertNull(info.getAgentStatus());
        api.enable();
        assertTrue(api.getSyncStatus().isPaused());

        // Once the threat key is set, enable() resumes sync and the status reports that same key
        // as the token.
        DBUtils.setThreatAuthToken("demo-access-key");
        api.enable();
        TestHost.awaitTasks();
        info = api.getSyncStatus();
        assertFalse(info.isPaused());
        assertEquals("demo-access-key", info.getToken());
        assertEquals(DBSyncStatus.SYNCED, info.getDbSyncStatus());
    }

    @Test
    public void aKeyTheCloudRefusesShowsInvalidKey() throws Exception {
        // The refused key is still stored and shown, while both DB and log status turn INVALID_KEY
        // after the cloud rejects it.
        api.updateAccessKey("wrong-key");
        TestHost.awaitTasks();
        ConfiguredInfo info = api.getSyncStatus();
        assertEquals("wrong-key", info.getToken());
        assertEquals(DBSyncStatus.INVALID_KEY, info.getDbSyncStatus());
        assertEquals(LogSyncStatus.INVALID_KEY, info.getLogSyncStatus());
    }
}
