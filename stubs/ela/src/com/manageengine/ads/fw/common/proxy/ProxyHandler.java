// Stand-in for the ADS framework's proxy settings: SERVER_NAME, PORT, USER_NAME, PASSWORD from server.home/conf/proxy.json.
package com.manageengine.ads.fw.common.proxy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public class ProxyHandler {

    /** the host's proxy settings; an empty object when none is set */
    public static JSONObject getProxySettings() {
        File settings = new File(System.getProperty("server.home") + File.separator + "conf", "proxy.json");
        try {
            return settings.exists() ? new JSONObject(new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + settings, e);
        }
    }
}
