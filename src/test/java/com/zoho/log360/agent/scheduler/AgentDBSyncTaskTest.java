/*
 * Checks how the scheduled DB sync task reacts to the stub cloud's settings after the first full
 * sync: a newer tables list, and an account marked as migrated. The host starts once per class,
 * and each test gets a freshly configured cloud that is stopped afterwards.
 */
package com.zoho.log360.agent.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.persistence.Row;
import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.upload.filter.UploadFilterUtil;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.DBUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elahost.TestHost;
import log360cloud.CloudServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 5: the server's answers to the DB sync task, after a first full sync. */
public class AgentDBSyncTaskTest {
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

    @Test
    public void anOldTablesListIsReplacedAndTheSyncRunsAgainOnTheNewOne() throws Exception {
        // The cloud now offers version 2 of the tables list, holding only Hosts, with two DNS
        // columns excluded and "-" as nativeCols.
        cloud.settings().put("tablesToSyncVersion", "2").put("tablesToSync", new JSONArray().put(new JSONObject()
                .put("table_name", "Hosts").put("excludes", "DNS_FULLNAME,DNS_NAME").put("priority", 1).put("nativeCols", "-")));
        // Audit rows are counted before the sync so that only the rows this run writes are read
        // below.
        int audits = TestHost.rows("Schedule_Audit").size();
        ConfigureAgentAPI.getInstance().dbSyncNow();
        TestHost.awaitTasks();

        List<String> messages = new ArrayList<>();
        // The run must write two audit rows in a row: a FAILURE with message RETRY on meeting the
        // newer list, then a SUCCESS on the rerun; subList throws if fewer exist.
        for (Row audit : TestHost.rows("Schedule_Audit").subList(audits, audits + 2)) {
            messages.add(audit.get("TASK_EXECUTION_STATUS") + ":" + audit.get("STATUS_MESSAGE"));
        }
        assertEquals("[FAILURE:RETRY, SUCCESS:null]", messages.toString());
        // The stored version and the table names now follow the cloud's list, and the excluded
        // DNS_NAME is missing from the host row the cloud holds.
        assertEquals("2", DBUtils.getAgentProperty(DBUtils.PROP_KEY_TABLESLIST_VERSION));
        assertEquals("[Hosts]", DBUtils.loadTableNamesToSync().toString());
        assertFalse(cloud.rows("L3C_Hosts").getJSONObject(0).has("DNS_NAME"));
    }

    @Test
    public void aMigratedUserHidesTheCloudTabAndUnconfiguresTheAgent() throws Exception {
        // Only the cloud's account settings change; the next full sync is what finds out about the
        // migration.
        cloud.settings().getJSONObject("accounts").getJSONObject("demo-access-key").put("migrated", true);
        AgentService.rescheduleFullSync();
        TestHost.awaitTasks();
        // After migration the token is cleared, sync is paused, the SystemConfigurations value
        // becomes "true", and the upload filter matches no log.
        assertNull(DBUtils.getAuthToken());
        assertTrue(AgentUtils.isSyncPaused());
        assertEquals("true", TestHost.rows("SystemConfigurations").get(0).get("CONF_VALUE"));
        assertFalse(UploadFilterUtil.getUploadFilter().match(Collections.singletonMap("msg", "after migration")));
    }
}
