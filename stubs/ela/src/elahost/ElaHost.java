// Stand-in for the EventLog Analyzer server that loads the Log360 Agent module: a console host.
// It sets up Persistence and Scheduler, loads ../conf/Log360Agent/module.json, creates and starts the declared
// service, then reads one command a line from standard input and prints what each call returns.
package elahost;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.mfw.service.Service;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.taskengine.Scheduler;
import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.api.ConfiguredInfo;
import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.status.SyncStatusUtil;
import com.zoho.log360.agent.threat.ThreatAnalyticsAgentConstants;
import com.zoho.log360.agent.util.ConnectionUtils;
import com.zoho.log360.agent.util.DBUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ElaHost {
    private static final String MODULE_DECLARATION = ".." + File.separator + "conf" + File.separator + "Log360Agent" + File.separator + "module.json";
    private static final String USAGE = "commands: configure KEY | update-key KEY | unconfigure | disable | enable-sync | enable | threat-key KEY"
            + " | sync-now | full-sync | status | log k=v ... | insert TABLE col=v ... | update TABLE pk=v col=v ... | delete TABLE pk=v"
            + " | threat-feed | threat-data | notify PATH k=v ... | quit";

    private static Persistence persistence;
    private static Scheduler scheduler;
    private static Service service;

    /** the host's persistence, with its own tables and the module's, and its scheduler with the module's schedules */
    public static void setUp() throws Exception {
        persistence = new Persistence();
        BeanUtil.register("Persistence", persistence);
        JSONObject declaration = read(MODULE_DECLARATION);
        JSONArray tables = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("server.home"), "conf", "host-schema.json")), StandardCharsets.UTF_8));
        tables.putAll(declaration.getJSONArray("tables"));
        for (int i = 0; i < tables.length(); i++) {
            persistence.createTable(tables.getJSONObject(i));
        }
        scheduler = new Scheduler(persistence);
        BeanUtil.register("Scheduler", scheduler);
        JSONArray schedules = declaration.getJSONArray("schedules");
        for (int i = 0; i < schedules.length(); i++) {
            scheduler.addSchedule(schedules.getJSONObject(i));
        }
    }

    /** creates the declared service by name, then create() and start() */
    public static Service startModule() throws Exception {
        service = (Service) Class.forName(read(MODULE_DECLARATION).getString("service")).getDeclaredConstructor().newInstance();
        service.create(new WritableDataObject());
        service.start();
        return service;
    }

    public static void stopModule() throws Exception {
        service.stop();
        service.destroy();
        scheduler.shutdown();
    }

    /** waits until the tasks that the last command started have run */
    public static void awaitTasks() throws InterruptedException {
        for (int i = 0; i < 1200 && !scheduler.isIdle(); i++) {
            Thread.sleep(50);
        }
    }

    public static void main(String[] args) throws Exception {
        setUp();
        startModule();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("ELA host ready. " + USAGE);
        String line;
        while ((line = in.readLine()) != null && !"quit".equals(line.trim())) {
            if (!line.trim().isEmpty()) {
                try {
                    System.out.println(execute(line.trim().split("\\s+")));
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
            }
        }
        stopModule();
        System.out.println("stopped");
    }

    static String execute(String[] words) throws Exception {
        ConfigureAgentAPI api = ConfigureAgentAPI.getInstance();
        String arg = words.length > 1 ? words[1] : null;
        switch (words[0] + (words.length > 1 == takesArgument(words[0]) ? "" : "?")) {
            case "configure":
                api.configure(arg);
                break;
            case "update-key":
                api.updateAccessKey(arg);
                break;
            case "unconfigure":
                api.unConfigure();
                break;
            case "disable":
                api.disableSync();
                break;
            case "enable-sync":
                api.enableSync();
                break;
            case "enable":
                api.enable();
                break;
            case "threat-key":
                DBUtils.setThreatAuthToken(arg);
                break;
            case "sync-now":
                api.dbSyncNow();
                break;
            case "full-sync":
                AgentService.rescheduleFullSync();
                break;
            case "status":
                return status(api.getSyncStatus(), api.isThreatSourceConfigured());
            case "log":
                AgentService.push(pairs(words, 1));
                break;
            case "insert":
            case "update":
            case "delete":
                return write(words);
            case "threat-feed":
                return ConnectionUtils.getAuthorizedThreatResponse(new HttpGet(ThreatAnalyticsAgentConstants.getThreatAnalyticsUri())).getContent();
            case "threat-data":
                return ConnectionUtils.getAuthorizedThreatResponse(new HttpGet(ThreatAnalyticsAgentConstants.getThreatAnalyticsDynamicUri())).getContent();
            case "notify":
                List<NameValuePair> params = new ArrayList<>();
                for (Map.Entry<String, Object> pair : pairs(words, 2).entrySet()) {
                    params.add(new BasicNameValuePair(pair.getKey(), (String) pair.getValue()));
                }
                return String.valueOf(SyncStatusUtil.notifyAgent(arg, params));
            default:
                return USAGE;
        }
        awaitTasks();
        return "done";
    }

    private static boolean takesArgument(String command) {
        return Arrays.asList("configure", "update-key", "threat-key", "log", "insert", "update", "delete", "notify").contains(command);
    }

    /** ELA writing its own tables: insert TABLE col=v ..., update TABLE pk=v col=v ..., delete TABLE pk=v */
    private static String write(String[] words) throws Exception {
        String table = words[1];
        Map<String, Object> values = pairs(words, "insert".equals(words[0]) ? 2 : 3);
        WritableDataObject dataObject;
        List<Row> rows = new ArrayList<>();
        if ("insert".equals(words[0])) {
            dataObject = new WritableDataObject();
            Row row = new Row(table);
            values.forEach(row::set);
            dataObject.addRow(row);
            rows.add(row);
        } else {
            String[] key = words[2].split("=", 2);
            dataObject = (WritableDataObject) persistence.get(table, new Criteria(Column.getColumn(table, key[0]), key[1], 0));
            for (Iterator<Row> it = dataObject.getRows(table); it.hasNext(); ) {
                Row row = it.next();
                if ("update".equals(words[0])) {
                    values.forEach(row::set);
                    dataObject.updateRow(row);
                } else {
                    dataObject.deleteRow(row);
                }
                rows.add(row);
            }
        }
        persistence.update(dataObject);
        return words[0] + " " + rows;
    }

    private static Map<String, Object> pairs(String[] words, int from) {
        Map<String, Object> pairs = new LinkedHashMap<>();
        for (int i = from; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            pairs.put(eq < 0 ? words[i] : words[i].substring(0, eq), eq < 0 ? "" : words[i].substring(eq + 1));
        }
        return pairs;
    }

    private static String status(ConfiguredInfo info, boolean threatSource) {
        return "paused=" + info.isPaused()
                + " dbSyncStatus=" + info.getDbSyncStatus()
                + " lastDBSync=" + info.getLastDBSyncedTimeReadable() + " (" + info.getLastDBSyncedTimeInMills() + ")"
                + " logSyncStatus=" + info.getLogSyncStatus()
                + " lastLogSync=" + info.getLastLogsSyncedTimeReadable() + " (" + info.getLastLogsSyncedTimeInMills() + ")"
                + " token=" + info.getToken() + " url=" + info.getUrl() + " agentStatus=" + info.getAgentStatus()
                + " threatSourceConfigured=" + threatSource;
    }

    private static JSONObject read(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }
}
