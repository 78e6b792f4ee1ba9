/*
 * Checks that pushed logs are batched into zips and uploaded, that an UploadableFile zip keeps its
 * log count and uncompressed size on disk, and that an upload refused for quota leaves its zip in
 * place. The host starts once per class, and each test gets its own stub cloud, stopped
 * afterwards.
 */
package com.zoho.log360.agent.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.api.ConfiguredInfo;
import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.status.LogSyncStatus;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.ConnectionUtils;
import com.zoho.log360.agent.util.DBUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipFile;

import elahost.TestHost;
import log360cloud.CloudServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 7: logs ELA pushes are batched, zipped and uploaded to the cloud. */
public class LogUploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private CloudServer cloud;

    @BeforeClass
    public static void startHost() throws Exception {
        TestHost.start();
    }

    @Before
    public void startCloud() throws Exception {
        cloud = TestHost.cloud();
    }

    @After
    public void stopCloud() throws Exception {
        cloud.stop();
    }

    /**
     * Writes the JSON lines into a zip whose id comes from the file's base name, then reopens it
     * by path so the values asserted come from disk; "5.zip" splits on the dot into "5", giving id
     * 5.
     */
    private static UploadableFile zipOnDisk(File file, String logs, long noOfLogs) throws Exception {
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        json.write(logs.getBytes(StandardCharsets.UTF_8));
        UploadableFile upFile = new UploadableFile(json, file, Long.valueOf(file.getName().split("[.]")[0]), noOfLogs);
        upFile.flush();
        return new UploadableFile(file.getPath());
    }

    @Test
    public void pushedLogsReachTheCloudInTheFirstBatch() throws Exception {
        ConfigureAgentAPI.getInstance().configure("demo-access-key");
        for (String msg : new String[]{"one", "two", "three"}) {
            AgentService.push(Collections.singletonMap("msg", msg));
        }
        // Uploading and updating the status happen on background threads, so the test waits, up to
        // 45, for both an upload and SYNCED.
        TestHost.await(() -> !cloud.uploads().isEmpty() && LogSyncStatus.getStatus() == LogSyncStatus.SYNCED, 45);
        assertEquals(1, cloud.uploads().size());
        JSONObject upload = cloud.uploads().get(0);
        // noOfLogs arrives as the string "3", and the third log carries the timestamp field the
        // agent adds.
        assertEquals("3", upload.get("noOfLogs"));
        JSONArray logs = upload.getJSONArray("logs");
        assertEquals("one", logs.getJSONObject(0).get("msg"));
        assertTrue(logs.getJSONObject(2).has(AgentUtils.LOG_FIELD_TIMESTAMP));
        ConfiguredInfo info = ConfigureAgentAPI.getInstance().getSyncStatus();
        assertEquals(LogSyncStatus.SYNCED, info.getLogSyncStatus());
        assertNotEquals("-", info.getLastLogsSyncedTimeReadable());
    }

    @Test
    public void aZipOnDiskKeepsItsEntryLogCountAndRawSize() throws Exception {
        File file = new File(folder.getRoot(), "5.zip");
        UploadableFile upFile = zipOnDisk(file, "{\"a\":1}\n{\"b\":2}\n", 2);
        assertEquals(2, upFile.getNoOfLogs());
        // Each line "{"a":1}" with its newline is 8 bytes, so two lines give the 16 the file
        // reports as its actual size.
        assertEquals(16, upFile.getActualSize());
        try (ZipFile zip = new ZipFile(file)) {
            // The single entry is named after the id, with a .json extension.
            assertEquals("5.json", zip.entries().nextElement().getName());
        }
    }

    @Test
    public void anUploadPastTheQuotaIsKeptForLater() throws Exception {
        // A quota of 4 bytes is below the 8 bytes of the single log, so the cloud refuses the
        // upload.
        cloud.settings().getJSONObject("accounts").getJSONObject("demo-access-key").put("quotaBytes", 4);
        ConnectionUtils.clean();
        DBUtils.setAuthToken("demo-access-key");
        File zip = zipOnDisk(new File(folder.getRoot(), "1.zip"), "{\"a\":1}\n", 1);
        // The queue is built on the temporary folder, which holds only 1.zip, so that zip is the
        // one it tries to send.
        FileUploadQueue queue = new FileUploadQueue(folder.getRoot());
        queue.start();
        TestHost.await(() -> LogSyncStatus.getStatus() == LogSyncStatus.SIZELIMIT_REACHED, 10);
        assertEquals(LogSyncStatus.SIZELIMIT_REACHED, LogSyncStatus.getStatus());
        queue.stop();
        // After the queue stops, the zip is still on disk and the cloud has recorded no upload.
        assertTrue(zip.exists());
        assertTrue(cloud.uploads().isEmpty());
    }
}
