package elahost;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.util.DBUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import log360cloud.CloudServer;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/** The console host and the cloud stand-in as the tests run them: working directory target/, beside ../conf. */
public class TestHost {
    public static final String AGENT_DATA = "../data/Log360Agent";

    /** the cloud stand-in on the port of agent.properties, with cloud.json's settings changed by the test */
    public static CloudServer cloud(String... changes) throws Exception {
        // The path is relative to the working directory target/. The changes are key and value
        // pairs, and every value is put as a String. An odd count throws
        // ArrayIndexOutOfBoundsException when it reads changes[i + 1].
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get("../stubs/log360cloud/cloud.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < changes.length; i += 2) {
            settings.put(changes[i], changes[i + 1]);
        }
        File data = new File("cloud-data");
        // Removing cloud-data first means each server starts without the files an earlier test
        // left.
        FileUtils.deleteDirectory(data);
        CloudServer server = new CloudServer(settings, data);
        server.start();
        return server;
    }

    /** the cloud stand-in, with the agent configured against it and its first sync done */
    public static CloudServer configuredCloud() throws Exception {
        CloudServer server = cloud();
        ConfigureAgentAPI.getInstance().configure("demo-access-key");
        // Waiting here makes sure the first sync is done before the caller reads any state.
        awaitTasks();
        return server;
    }

    /** the host with a fresh data folder and the module created and started */
    public static void start() throws Exception {
        setUp();
        ElaHost.startModule();
    }

    public static void setUp() throws Exception {
        // The folder is removed before ElaHost.setUp, so the host never sees rows from an earlier
        // run.
        FileUtils.deleteDirectory(new File(AGENT_DATA));
        ElaHost.setUp();
    }

    public static void awaitTasks() throws InterruptedException {
        ElaHost.awaitTasks();
    }

    /**
     * This checks the condition every 100 ms, up to seconds * 10 times (3 seconds gives 30
     * checks). On timeout it returns quietly without throwing, so the caller has to check the
     * condition again itself.
     */
    public static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    public static List<Row> rows(String table) throws Exception {
        DataObject dataObject = DBUtils.getPersistence().get(table, null);
        List<Row> rows = new ArrayList<>();
        for (Iterator<Row> it = dataObject.getRows(table); it.hasNext(); ) {
            rows.add(it.next());
        }
        return rows;
    }

    /** ELA writing its own tables, as the console's insert, update and delete commands do */
    public static String write(String... words) throws Exception {
        return ElaHost.execute(words);
    }
}
