// Stand-in for the Log360 Cloud service that the agent module talks to: one small HTTP server on localhost.
// It serves on Jetty. Settings (port, accounts, minimum build, tables list and version, threat feed) come from cloud.json beside it;
// what it receives is kept in memory and under its data folder, and it prints a line for each request.
package log360cloud;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.json.JSONArray;
import org.json.JSONObject;

public class CloudServer {
    private static final String MIGRATED = "{\"response\":\"DBSync with ELA denied since user migrated\"}";

    private final JSONObject settings;
    private final File dataDir;
    private final Server server;
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> builds = new ConcurrentHashMap<>();
    private final Map<String, Long> usedBytes = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> tables = new ConcurrentHashMap<>();
    private final List<JSONObject> uploads = new ArrayList<>();
    private final List<Map<String, String>> notices = new ArrayList<>();

    public CloudServer(JSONObject settings, File dataDir) throws IOException {
        this.settings = settings;
        this.dataDir = dataDir;
        new File(dataDir, "uploads").mkdirs();
        server = new Server(new InetSocketAddress("localhost", settings.getInt("port")));
        server.setHandler(new AbstractHandler() {
            @Override
            public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException {
                baseRequest.setHandled(true);
                CloudServer.this.handle(request, response);
            }
        });
    }

    public static void main(String[] args) throws Exception {
        String home = args.length > 0 ? args[0] : "stubs/log360cloud";
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get(home, "cloud.json")), StandardCharsets.UTF_8));
        new CloudServer(settings, new File(home, "data")).start();
        System.out.println("Log360 Cloud stand-in listening on localhost:" + settings.getInt("port"));
    }

    public void start() throws Exception {
        server.start();
    }

    public void stop() throws Exception {
        server.stop();
    }

    /** settings in force; a change takes effect on the next request */
    public JSONObject settings() {
        return settings;
    }

    /** the rows kept for a table such as L3C_Hosts, each a column to value object */
    public JSONArray rows(String table) {
        return tables.getOrDefault(table, new JSONArray());
    }

    /** each upload received: file, uploadId, noOfLogs, logs */
    public synchronized List<JSONObject> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized List<Map<String, String>> notices() {
        return new ArrayList<>(notices);
    }

    private void handle(HttpServletRequest request, HttpServletResponse response) throws IOException {
        int status;
        String answer;
        try {
            String path = request.getRequestURI();
            String key = "/getAccessToken".equals(path) ? null : account(request.getHeader("Authorization"));
            if ("/getAccessToken".equals(path)) {
                answer = accessToken(request.getParameter("refToken"));
            } else if (key == null) {
                answer = null;
            } else if ("/agentProperties".equals(path)) {
                answer = agentProperties(key, Long.parseLong(request.getParameter("buildNumber")), request.getParameter("propNeeded"));
            } else if (path.startsWith("/dbSync/")) {
                answer = accountOf(key).optBoolean("migrated") ? MIGRATED
                        : dbSync(key, path.endsWith("/full"), new JSONObject(IOUtils.toString(request.getInputStream(), StandardCharsets.UTF_8)));
            } else if ("/upload".equals(path)) {
                answer = upload(request, response, key, IOUtils.toByteArray(request.getInputStream()));
            } else if ("/thresholdReached".equals(path)) {
                answer = notice(key, request.getParameterMap());
            } else if (path.endsWith("/getThreatAnalyticsFeedUpdates")) {
                answer = settings.getJSONObject("threatFeed").toString();
            } else if (path.endsWith("/getThreatAnalyticsDynamicData")) {
                answer = settings.getJSONObject("threatDynamicData").toString();
            } else {
                answer = "";
            }
            status = answer == null ? 401 : MIGRATED.equals(answer) ? 500 : answer.isEmpty() ? 404 : 200;
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e);
        }
        System.out.println(request.getMethod() + " " + request.getRequestURI() + (request.getQueryString() == null ? "" : "?" + request.getQueryString()) + " -> " + status);
        response.setStatus(status);
        response.getOutputStream().write(String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject accountOf(String key) {
        return settings.getJSONObject("accounts").optJSONObject(key);
    }

    private String accessToken(String refToken) {
        if (refToken == null || accountOf(refToken) == null) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        long ttl = settings.getLong("tokenTtlMillis");
        tokens.put(token, new Object[]{refToken, System.currentTimeMillis() + ttl});
        return new JSONObject().put("oAuthAccessToken", token).put("ttl", ttl).toString();
    }

    /** the access key of a live token in the Authorization header, else null */
    private String account(String header) {
        Object[] token = header == null ? null : tokens.get(header.replaceFirst("^Zoho-oauthtoken ", ""));
        return token != null && (Long) token[1] > System.currentTimeMillis() && accountOf((String) token[0]) != null ? (String) token[0] : null;
    }

    private String agentProperties(String key, long build, String propNeeded) {
        builds.put(key, build);
        boolean canSync = build >= settings.getLong("minBuild");
        if ("tablesToSync".equals(propNeeded)) {
            return new JSONObject().put("canSyncDb", canSync).put("tablesToSync", settings.getJSONArray("tablesToSync"))
                    .put("tablesToSyncVersion", settings.getString("tablesToSyncVersion")).toString();
        }
        String name = accountOf(key).getString("name");
        return new JSONObject().put("ttl", settings.getLong("propertiesTtlMillis")).put("canSyncLogs", canSync)
                .put("fileUploadUrl", "http://localhost:" + settings.getInt("port") + "/upload?account=" + name)
                .put("fileUploadHeaders", new JSONObject().put("x-account", name))
                .put("agentStatus", accountOf(key).optBoolean("migrated") ? "MIGRATED" : "ACTIVE").toString();
    }

    private synchronized String dbSync(String key, boolean full, JSONObject request) throws IOException {
        JSONObject params = request.getJSONObject("params");
        if (full) {
            builds.put(key, params.getLong("buildNumber"));
            JSONArray columns = request.getJSONObject("data").getJSONArray("columns");
            JSONArray rows = request.getJSONObject("data").getJSONArray("rows");
            JSONArray stored = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = new JSONObject();
                for (int c = 0; c < columns.length(); c++) {
                    row.put(columns.getString(c), rows.getJSONArray(i).get(c));
                }
                stored.put(row);
            }
            save(params.getString("tableName"), stored);
        } else {
            int mode = params.getInt("operationMode");
            JSONArray lines = request.getJSONArray("data");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONArray stored = rows(line.getString("tableName"));
                JSONObject data = line.getJSONObject("data");
                if (mode == 1) {
                    stored.put(data);
                }
                for (int r = stored.length() - 1; mode != 1 && r >= 0; r--) {
                    JSONObject row = stored.getJSONObject(r);
                    if (mode == 2 && matches(row, line.getString("criteria"))) {
                        data.keySet().forEach(column -> row.put(column, data.get(column)));
                    } else if (mode == 3 && data.keySet().stream().allMatch(column -> String.valueOf(row.opt(column)).equals(String.valueOf(data.get(column))))) {
                        stored.remove(r);
                    }
                }
                save(line.getString("tableName"), stored);
            }
        }
        JSONObject answer = new JSONObject().put("canSyncDb", builds.getOrDefault(key, 0L) >= settings.getLong("minBuild"));
        String version = settings.getString("tablesToSyncVersion");
        boolean updated = params.has("tablesToSyncVersion") && Long.parseLong(params.getString("tablesToSyncVersion")) >= Long.parseLong(version);
        answer.put("isUpdatedSyncVersion", updated);
        if (!updated) {
            answer.put("tablesToSync", settings.getJSONArray("tablesToSync")).put("tablesToSyncVersion", version);
        }
        return answer.toString();
    }

    /** criteria such as L3C_Hosts.HOST_ID = 5 AND L3C_Hosts.HOST_NAME = 'web' */
    private static boolean matches(JSONObject row, String criteria) {
        for (String term : criteria.split(" AND ")) {
            String[] sides = term.split(" = ", 2);
            String column = sides[0].substring(sides[0].lastIndexOf('.') + 1);
            String value = sides[1].replaceAll("^'(.*)'$", "$1");
            if (!String.valueOf(row.opt(column)).equals(value)) {
                return false;
            }
        }
        return true;
    }

    private void save(String table, JSONArray rows) throws IOException {
        tables.put(table, rows);
        new File(dataDir, "tables").mkdirs();
        Files.write(new File(dataDir, "tables" + File.separator + table + ".json").toPath(), rows.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    private String upload(HttpServletRequest request, HttpServletResponse response, String key, byte[] zip) throws IOException {
        JSONArray logs = new JSONArray();
        long rawSize = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                byte[] raw = IOUtils.toByteArray(in);
                rawSize += raw.length;
                String content = new String(raw, StandardCharsets.UTF_8);
                for (String line : content.split("\n")) {
                    if (!line.trim().isEmpty()) {
                        logs.put(new JSONObject(line));
                    }
                }
            }
        }
        synchronized (this) {
            long used = usedBytes.getOrDefault(key, 0L);
            if (used + rawSize > accountOf(key).getLong("quotaBytes")) {
                response.setHeader("x-error", "UD507");
                return "UD507";
            }
            usedBytes.put(key, used + rawSize);
            String name = accountOf(key).getString("name");
            Files.write(new File(dataDir, "uploads" + File.separator + name + "-" + System.currentTimeMillis() + "-" + request.getParameter("file-name")).toPath(), zip);
            uploads.add(new JSONObject().put("file", request.getParameter("file-name")).put("uploadId", request.getHeader("upload-id"))
                    .put("noOfLogs", request.getHeader("no-of-logs")).put("logs", logs));
        }
        return "UD200";
    }

    private synchronized String notice(String key, Map<String, String[]> form) throws IOException {
        Map<String, String> params = new HashMap<>();
        form.forEach((name, values) -> params.put(name, values[0]));
        params.put("account", accountOf(key).getString("name"));
        notices.add(params);
        Files.write(new File(dataDir, "notices.log").toPath(), (new JSONObject(params) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return new JSONObject().put("status", "recorded").toString();
    }
}
