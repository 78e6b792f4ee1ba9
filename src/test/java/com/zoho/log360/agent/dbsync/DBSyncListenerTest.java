/*
 * Checks that writes to synced tables after configuring are recorded as JSON lines in
 * per-operation files under the DBSyncData folder, and that the next dbSyncNow sends them and
 * leaves every file empty. This class creates its own cloud before starting the host, and the
 * finally block stops that cloud even when an assertion fails.
 */
package com.zoho.log360.agent.dbsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zoho.log360.agent.api.ConfigureAgentAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import elahost.TestHost;
import log360cloud.CloudServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Job 6: ELA's writes to the synced tables are recorded as they happen and sent by the next incremental sync. */
public class DBSyncListenerTest {
    /**
     * Record files are named by operation prefix, a numeric id and ".dat", as in insertSQLs1.dat.
     */
    private static final File STORE = new File(TestHost.AGENT_DATA, "DBSyncData");

    /**
     * Returns every line of one record file; each line is one JSON record.
     */
    private static List<String> recorded(String file) throws Exception {
        return Files.readAllLines(new File(STORE, file).toPath());
    }

    @Test
    public void recordsDeletesUpdatesAndListenedInsertsForTheNextSync() throws Exception {
        CloudServer cloud = TestHost.cloud();
        try {
            TestHost.start();
            ConfigureAgentAPI.getInstance().configure("demo-access-key");
            TestHost.awaitTasks();

            TestHost.write("insert", "Search_LogTypes", "LOGTYPE=Linux", "VIEW_NAME=Syslog");
            TestHost.write("insert", "Hosts", "HOST_NAME=web02");
            TestHost.write("update", "Hosts", "HOST_ID=1", "HOST_NAME=renamed");
            TestHost.write("delete", "Search_LogTypes", "UNIQUEID=1");
            // The write to Log360AgentProps is expected to leave no record in the files read
            // below.
            TestHost.write("update", "Log360AgentProps", "KEY=agentPaused", "VALUE=false");

            // Only the Search_LogTypes insert is in the insert file; the Hosts insert is absent
            // there, yet web02 still reaches the cloud at the sync below.
            List<String> inserts = recorded("insertSQLs1.dat");
            assertEquals(1, inserts.size());
            assertEquals("L3C_Search_LogTypes", new JSONObject(inserts.get(0)).get("tableName"));
            JSONObject update = new JSONObject(recorded("updateSQLs1.dat").get(0));
            // The criteria names the cloud table, with its L3C_ prefix, and the key of the updated
            // row; the data holds only the changed column.
            assertEquals("L3C_Hosts.HOST_ID = 1", update.get("criteria"));
            assertEquals("renamed", update.getJSONObject("data").get("HOST_NAME"));
            // A delete record carries only the key column, here UNIQUEID 1.
            assertEquals("{\"UNIQUEID\":1}", new JSONObject(recorded("deleteSQLs1.dat").get(0)).get("data").toString());

            ConfigureAgentAPI.getInstance().dbSyncNow();
            TestHost.awaitTasks();
            JSONArray logTypes = cloud.rows("L3C_Search_LogTypes");
            assertEquals(1, logTypes.length());
            assertEquals("Linux", logTypes.getJSONObject(0).get("LOGTYPE"));
            JSONArray hosts = cloud.rows("L3C_Hosts");
            assertEquals(2, hosts.length());
            assertEquals("renamed", hosts.getJSONObject(0).get("HOST_NAME"));
            assertEquals("web02", hosts.getJSONObject(1).get("HOST_NAME"));
            // After the sync each file in the store must be empty, so the same records are not
            // sent twice.
            for (File file : STORE.listFiles()) {
                assertTrue(file + " was sent", file.length() == 0);
            }
        } finally {
            cloud.stop();
        }
    }
}
