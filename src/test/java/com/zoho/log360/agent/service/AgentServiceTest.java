/*
 * Covers the agent service lifecycle as the host drives it: starting paused, holding pushed logs
 * in memory while the cloud is down, writing them to a zip in the Queue folder on destroy, and
 * uploading that zip on the next start. A second case starts the module with an enterprise marker
 * file under server.home and checks that the agent clears its token, creates no queue, and drops a
 * pushed log without logging a SEVERE record.
 */
package com.zoho.log360.agent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.status.DBSyncStatus;
import com.zoho.log360.agent.status.LogSyncStatus;
import com.zoho.log360.agent.util.DBUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipFile;

import elahost.ElaHost;
import elahost.TestHost;
import log360cloud.CloudServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 1: the host creates the declared service, starts it, and later destroys it. */
public class AgentServiceTest {
    /**
     * Folder where pending uploads wait as zip files.
     */
    private static final File QUEUE = new File(TestHost.AGENT_DATA, "Queue");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startsPausedDestroyWritesPendingLogsAndTheNextStartUploadsThem() throws Exception {
        TestHost.start();
        assertEquals(DBSyncStatus.DISABLED, DBSyncStatus.getStatus());
        assertEquals(LogSyncStatus.DISABLED, LogSyncStatus.getStatus());
        assertTrue(QUEUE.isDirectory());

        // configured while the cloud is away: logs wait in memory
        ConfigureAgentAPI.getInstance().configure("demo-access-key");
        TestHost.awaitTasks();
        AgentService.push(Collections.singletonMap("msg", "one"));
        AgentService.push(Collections.singletonMap("msg", "two"));
        // push is static and this service object is new, yet destroy still writes both logs, so
        // the buffer is not kept per instance.
        AgentService service = new AgentService();
        service.destroy();
        String[] zips = QUEUE.list();
        assertEquals(1, zips.length);
        try (ZipFile zip = new ZipFile(new File(QUEUE, zips[0]))) {
            // The first zip entry's comment records the number of logs as JSON, here 2.
            assertEquals("{\"noOfLogs\":2}", zip.entries().nextElement().getComment());
        }

        // The cloud exists only from here on, so the zip can be uploaded only after start.
        CloudServer cloud = TestHost.cloud();
        try {
            service.start();
            // The queue folder empties once the zip is uploaded, and the cloud must have one
            // upload holding both logs.
            TestHost.await(() -> QUEUE.list().length == 0, 20);
            assertEquals(1, cloud.uploads().size());
            assertEquals(2, cloud.uploads().get(0).getJSONArray("logs").length());
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void enterpriseEditionClearsTheTokenAndStartsNothing() throws Exception {
        // setUp prepares the host without starting the module, so a token can be stored before the
        // module starts.
        TestHost.setUp();
        DBUtils.setAuthToken("demo-access-key");
        // The original server.home is restored in finally so that later tests see it.
        String serverHome = System.getProperty("server.home");
        System.setProperty("server.home", folder.getRoot().getPath());
        try {
            // The marker file is created in the temporary server home that the module reads at
            // start.
            assertTrue(folder.newFile("enterprise.txt").exists());
            ElaHost.startModule();
        } finally {
            System.setProperty("server.home", serverHome);
        }
        assertNull(DBUtils.getAuthToken());
        assertFalse(QUEUE.exists());

        // an agent unpaused before ELA became non-standalone: a pushed log is dropped quietly
        List<LogRecord> severe = new ArrayList<>();
        Logger logger = Logger.getLogger(AgentService.class.getName());
        // ArrayList.add always returns true, so the filter returns false for each SEVERE record
        // after collecting it, and passes every other record.
        logger.setFilter(record -> record.getLevel() != Level.SEVERE || !severe.add(record));
        // Log sync is forced to ENABLED to act like an agent left unpaused, then set back to
        // DISABLED, and the filter is removed before the list is checked.
        LogSyncStatus.ENABLED.setStatus();
        AgentService.push(Collections.singletonMap("msg", "not uploaded"));
        LogSyncStatus.DISABLED.setStatus();
        logger.setFilter(null);
        assertEquals(Collections.emptyList(), severe);
    }
}
