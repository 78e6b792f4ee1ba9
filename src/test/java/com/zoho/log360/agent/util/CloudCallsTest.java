/*
 * Covers the agent's other calls to the cloud: fetching the threat feed with the threat key,
 * posting notices, and the HTTP layer under them, meaning proxy settings read from conf/proxy.json
 * under server.home, bodiless responses, connection release and host name checks. One stub cloud
 * serves the whole class, while two tests start their own small HttpServer on a free port.
 */
package com.zoho.log360.agent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zoho.log360.agent.api.ConfigureAgentAPI;
import com.zoho.log360.agent.status.SyncStatusUtil;
import com.zoho.log360.agent.threat.ThreatAnalyticsAgentConstants;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import elahost.TestHost;
import log360cloud.CloudServer;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 9, 10 and 11: the threat feed, notices to the cloud, and the HTTP client settings behind each call. */
public class CloudCallsTest {
    /**
     * Created after host setup, shared by all tests, and stopped after the last one.
     */
    private static CloudServer cloud;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startHostAndCloud() throws Exception {
        TestHost.setUp();
        cloud = TestHost.cloud();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    @Test
    public void theThreatKeyFetchesTheFeedAndTheDynamicData() throws Exception {
        // The threat source counts as configured only once a threat token is stored.
        assertFalse(ConfigureAgentAPI.getInstance().isThreatSourceConfigured());
        DBUtils.setThreatAuthToken("demo-access-key");
        assertTrue(ConfigureAgentAPI.getInstance().isThreatSourceConfigured());
        // Both the feed and the dynamic data must come back exactly as the cloud's settings JSON,
        // compared as strings.
        String feed = ConnectionUtils.getAuthorizedThreatResponse(new HttpGet(ThreatAnalyticsAgentConstants.getThreatAnalyticsUri())).getContent();
        assertEquals(cloud.settings().getJSONObject("threatFeed").toString(), feed);
        String data = ConnectionUtils.getAuthorizedThreatResponse(new HttpGet(ThreatAnalyticsAgentConstants.getThreatAnalyticsDynamicUri())).getContent();
        assertEquals(cloud.settings().getJSONObject("threatDynamicData").toString(), data);
    }

    @Test
    public void aNoticeIsTrueOnlyWhenTheCloudAcceptsIt() throws Exception {
        // An accepted notice returns true and is stored with the account added; the same notice
        // with an unknown key returns false and adds nothing, so the count stays 1.
        ConnectionUtils.clean();
        DBUtils.setAuthToken("demo-access-key");
        assertTrue(SyncStatusUtil.notifyAgent("/thresholdReached", Collections.singletonList(new BasicNameValuePair("usage", "95"))));
        assertEquals("{usage=95, account=demo}", cloud.notices().get(0).toString());

        ConnectionUtils.clean();
        DBUtils.setAuthToken("unknown-key");
        assertFalse(SyncStatusUtil.notifyAgent("/thresholdReached", Collections.singletonList(new BasicNameValuePair("usage", "96"))));
        assertEquals(1, cloud.notices().size());
    }

    @Test
    public void requestsGoThroughTheHostsProxyWithItsCredentials() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system choose a free port, read back later from getAddress.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        proxy.createContext("/", exchange -> {
            String credentials = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
            // A request without Proxy-Authorization gets 407 with a Basic challenge, so the client
            // has to resend with credentials, and only such requests are recorded.
            if (credentials == null) {
                exchange.getResponseHeaders().set("Proxy-Authenticate", "Basic realm=\"proxy\"");
                exchange.sendResponseHeaders(407, -1);
            } else {
                seen.add(exchange.getRequestURI() + " " + credentials);
                // The length 2 matches the two-byte "ok" body.
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            }
            exchange.close();
        });
        proxy.start();
        String serverHome = System.getProperty("server.home");
        File conf = folder.newFolder("conf");
        // The proxy file gives host, port, user name and password, and it is read from conf under
        // the temporary server.home.
        Files.write(new File(conf, "proxy.json").toPath(), new JSONObject().put("SERVER_NAME", "localhost")
                .put("PORT", proxy.getAddress().getPort()).put("USER_NAME", "ela").put("PASSWORD", "secret").toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.home", folder.getRoot().getPath());
        try {
            // The URL points at the stub cloud, but the reply is the proxy's "ok", so the request
            // went through the proxy.
            assertEquals("ok", HttpUtils.getUrlResponseString("http://localhost:8090/agentProperties").getContent());
        } finally {
            System.setProperty("server.home", serverHome);
            proxy.stop(0);
        }
        // Exactly one request must have reached the proxy, carrying the full target URL and the
        // Basic credentials built from the configured user name and password.
        assertEquals(Collections.singletonList("http://localhost:8090/agentProperties Basic ZWxhOnNlY3JldA=="), seen);
    }

    @Test
    public void aResponseWithoutBodyIsEmptyAndEachCallClosesItsConnection() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends no body, so the result content must be the empty string.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // Open descriptors are counted through /proc/self/fd, which only Linux provides; 20 calls
        // must add fewer than 10, so each call releases its connection.
        int openFiles = new File("/proc/self/fd").list().length;
        try {
            for (int i = 0; i < 20; i++) {
                HttpUtils.HttpResult result = HttpUtils.getUrlResponseString("http://localhost:" + server.getAddress().getPort() + "/thresholdReached");
                assertEquals(204, result.getStatus());
                assertEquals("", result.getContent());
            }
        } finally {
            server.stop(0);
        }
        assertTrue(new File("/proc/self/fd").list().length < openFiles + 10);
    }

    @Test
    public void onlyTheBypassedHostsSkipTheHostNameCheck() {
        // A dynamic proxy makes every SSLSession method throw SSLPeerUnverifiedException, so no
        // certificate check can pass.
        SSLSession unverified = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SSLSession.class}, (p, method, args) -> {
            throw new SSLPeerUnverifiedException("no certificate");
        });
        // Only names in the list bypass the check: cloud.internal passes with the failing session,
        // while an unlisted name fails.
        HostNameVerifierImpl verifier = new HostNameVerifierImpl(Arrays.asList("localhost", "cloud.internal"));
        assertTrue(verifier.verify("cloud.internal", unverified));
        assertFalse(verifier.verify("cloud.example.com", unverified));
    }
}
