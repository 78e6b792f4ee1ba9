/*
 * Singleton that switches the agent's syncing on and off. Each start path clears connections
 * through ConnectionUtils.clean, stores the token, clears the agentPaused property, and then
 * starts log sync and DB sync. Each stop path clears connections, sets agentPaused to true and
 * stops both syncs. The mutating methods are synchronized on the one instance, so these sequences
 * never interleave with each other.
 */
package com.zoho.log360.agent.api;

import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.ConnectionUtils;
import com.zoho.log360.agent.util.DBUtils;

import org.json.JSONException;

public class ConfigureAgentAPI {

    private static ConfigureAgentAPI instance;

    private ConfigureAgentAPI() {

    }

    /**
     * Passes true, so the same token is also stored as the threat token.
     */
    public synchronized void configure(String token) throws JSONException {
        configure(token, true);
    }

    /**
     * DBUtils.updateDefaultLastId runs after log sync starts and before DB sync starts, so DB sync
     * never starts ahead of it.
     */
    public synchronized void configure(String token, boolean setThreatAuthToken) throws JSONException {
        ConnectionUtils.clean();
        DBUtils.setAuthToken(token);
        if (setThreatAuthToken) {
            AgentUtils.updateThreatAuthToken(token);
        }
        DBUtils.setAgentProperty("agentPaused", "false");
        AgentService.startLogSync();
        DBUtils.updateDefaultLastId();
        AgentService.startDBSync();
    }

    /**
     * Follows the same steps as configure(token, true), but declares no JSONException.
     */
    public synchronized void updateAccessKey(String newToken) {
        ConnectionUtils.clean();
        DBUtils.setAuthToken(newToken);
        AgentUtils.updateThreatAuthToken(newToken);
        DBUtils.setAgentProperty("agentPaused", "false");
        AgentService.startLogSync();
        DBUtils.updateDefaultLastId();
        AgentService.startDBSync();
    }

    /**
     * Reconfigures with the stored threat token and passes false, so that token is not rewritten.
     * When no threat token is stored, nothing happens.
     */
    public synchronized void enable() {
        String threatAuthToken = DBUtils.getThreatAuthToken();
        if (threatAuthToken != null) {
            configure(threatAuthToken, false);
        }
    }

    /**
     * Sets the auth token to null. The threat token is left in place, so a later enable can reuse
     * it.
     */
    public synchronized void unConfigure() {
        ConnectionUtils.clean();
        DBUtils.setAuthToken(null);
        DBUtils.setAgentProperty("agentPaused", "true");
        AgentService.stopLogSync();
        AgentService.stopDBSync();
    }

    /**
     * Same sequence as configure, but neither token is touched.
     */
    public synchronized void enableSync() throws JSONException {
        ConnectionUtils.clean();
        DBUtils.setAgentProperty("agentPaused", "false");
        AgentService.startLogSync();
        DBUtils.updateDefaultLastId();
        AgentService.startDBSync();
    }

    public synchronized void disableSync() {
        ConnectionUtils.clean();
        DBUtils.setAgentProperty("agentPaused", "true");
        AgentService.stopLogSync();
        AgentService.stopDBSync();
    }

    /**
     * Only calls modifySyncScheduler(true). It leaves agentPaused unchanged.
     */
    public synchronized void dbSyncNow() {
        AgentUtils.modifySyncScheduler(true);
    }

    public ConfiguredInfo getSyncStatus() {
        return new ConfiguredInfo();
    }

    /**
     * Reads the token through AgentUtils, while enable reads it through DBUtils.
     */
    public boolean isThreatSourceConfigured() {
        String threatAccessToken = AgentUtils.getThreatAuthToken();
        return threatAccessToken != null;
    }

    /**
     * Static synchronization ensures the lazy check creates only one instance.
     */
    public static synchronized ConfigureAgentAPI getInstance() {
        if (instance == null) {
            instance = new ConfigureAgentAPI();
        }
        return instance;
    }
}
