/*
 * Obtains and caches short-lived OAuth access tokens and agent properties from the host service,
 * and attaches a token to outgoing HTTP requests. Two tokens are kept, one exchanged from the
 * agent auth token and one from the threat auth token, each with its own cache and expiry. A cache
 * is refreshed when it is empty or when the current time passes the expiry computed from the
 * response's ttl. Agent properties are fetched with the ordinary token, so reading them may first
 * trigger a token exchange. Failures of the ordinary exchange or the properties fetch set DB and
 * log sync status before throwing IOException.
 */
package com.zoho.log360.agent.util;

import com.zoho.log360.agent.service.AgentService;
import com.zoho.log360.agent.status.DBSyncStatus;
import com.zoho.log360.agent.status.LogSyncStatus;
import com.zoho.log360.agent.util.HttpUtils.HttpResult;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionUtils {

    private static final Logger LOGGER = Logger.getLogger(ConnectionUtils.class.getName());
    /**
     * Wall-clock expiry in milliseconds for loginDetails, computed as fetch time plus ttl; it
     * starts at 0.
     */
    private static long accessTokenValidUptoMills;
    private static long agentPropertiesValidUptoMills;
    private static long threatValidUptoMills;
    /**
     * Cached token exchange response, read for oAuthAccessToken until it expires or clean() drops
     * it.
     */
    private static JSONObject loginDetails;
    private static JSONObject agentProperties;
    private static JSONObject threatLoginDetails;
    
    /**
     * Synchronized on the class so concurrent callers share one exchange instead of each
     * requesting a token.
     */
    private static synchronized String getAccessToken() throws JSONException, IOException {
        if(loginDetails == null || System.currentTimeMillis() > accessTokenValidUptoMills) {

            StringBuilder loginDetailsUrlBuilder = new StringBuilder()
                    .append(AgentUtils.getProperty(AgentUtils.PROP_KEY_LOG360_HOST_URL))
                    .append("/getAccessToken?refToken="); //No I18N
            // URL-encoded so characters such as + or & in the auth token cannot break the query
            // string.
            String encRefToken = URLEncoder.encode(AgentUtils.getAuthToken(), "UTF-8"); //No I18N
            // The prefix and the masked token are logged before the real token is appended, so the
            // full token does not reach the log.
            LOGGER.log(Level.INFO, "getLoginDetails : Url : {0}{1}", new Object[] { loginDetailsUrlBuilder, hideToSecure(encRefToken) }); //No I18N
            loginDetailsUrlBuilder.append(encRefToken);
           
            HttpResult loginDetailsResult = HttpUtils.getUrlResponseString(loginDetailsUrlBuilder.toString());
            if(!loginDetailsResult.isSuccess()) {
            	// A 401 means the auth token was rejected, marking both syncs INVALID_KEY; any
            	// other failure marks them FAILED.
            	if (loginDetailsResult.getStatus() == 401) {
            		DBSyncStatus.INVALID_KEY.setStatus();
	        		LogSyncStatus.INVALID_KEY.setStatus();
	            } else {
	            	DBSyncStatus.FAILED.setStatus();
	            	LogSyncStatus.FAILED.setStatus();
	            }    
                throw new IOException("Couldn't get access token from Log360 service : " + loginDetailsResult); //No I18N
            }
            LOGGER.log(Level.FINE, "loginDetails:{0}", loginDetailsResult); //No I18N
            String content = loginDetailsResult.getContent();
            loginDetails = new JSONObject(content);
            // ttl is added to the current millis, so it is read as milliseconds; for example, a
            // ttl of 3600000 keeps the token for one hour.
            accessTokenValidUptoMills = System.currentTimeMillis() + loginDetails.getLong("ttl"); //No I18N
            String accessToken = loginDetails.getString("oAuthAccessToken"); //No I18N
            LOGGER.log(Level.INFO, "got accessToken:{0}", hideToSecure(accessToken)); //No I18N
        } 
        // Reads from the cached object, so a valid cache skips the network entirely.
        return loginDetails.getString("oAuthAccessToken"); //No I18N
    }
    
    private static synchronized JSONObject getThreatLoginDetails() throws JSONException, IOException {
        // Same exchange as getAccessToken but with the threat auth token and its own cache, and
        // without touching sync status on failure.
        if(threatLoginDetails == null || System.currentTimeMillis() > threatValidUptoMills) {

            StringBuilder loginDetailsUrlBuilder = new StringBuilder()
                    .append(AgentUtils.getProperty(AgentUtils.PROP_KEY_LOG360_HOST_URL))
                    .append("/getAccessToken?refToken="); //No I18N
            String encRefToken = URLEncoder.encode(AgentUtils.getThreatAuthToken(), "UTF-8"); //No I18N
            LOGGER.log(Level.INFO, "getLoginDetails : Url : {0}{1}", new Object[] { loginDetailsUrlBuilder, hideToSecure(encRefToken) }); //No I18N
            loginDetailsUrlBuilder.append(encRefToken);
           
            HttpResult loginDetailsResult = HttpUtils.getUrlResponseString(loginDetailsUrlBuilder.toString());
            if(!loginDetailsResult.isSuccess()) {
                throw new IOException("Couldn't get access token from Log360 service : " + loginDetailsResult); //No I18N
            }
            LOGGER.log(Level.FINE, "loginDetails:{0}", loginDetailsResult); //No I18N
            String content = loginDetailsResult.getContent();
            threatLoginDetails = new JSONObject(content);
            threatValidUptoMills = System.currentTimeMillis() + threatLoginDetails.getLong("ttl"); //No I18N
            String accessToken = threatLoginDetails.getString("oAuthAccessToken"); //No I18N
            LOGGER.log(Level.INFO, "got accessToken:{0}", hideToSecure(accessToken)); //No I18N
        } 
        return threatLoginDetails;
    }


    /**
     * Not synchronized itself; getAgentProperties wraps it in the class lock. Only an expired or
     * cleared cache triggers a request.
     */
    public static void initAgentProperties() throws JSONException, IOException {
        if(agentProperties == null || System.currentTimeMillis() > agentPropertiesValidUptoMills) {
            HttpGet agentPropertiesGet = new HttpGet(AgentUtils.getProperty(AgentUtils.PROP_KEY_LOG360_HOST_URL)+"/agentProperties?buildNumber="+AgentUtils.getBuildNum()+"&propNeeded=default");
            // Sent with the ordinary access token, which may itself be refreshed first.
            HttpResult agentPropertiesResult = getAuthorizedResponse(agentPropertiesGet);
            LOGGER.log(Level.INFO, "agentProperties Result:{0}", agentPropertiesResult); //No I18N
            if(!agentPropertiesResult.isSuccess()) {
                DBSyncStatus.FAILED.setStatus();
            	 LogSyncStatus.FAILED.setStatus();
                throw new IOException("Unable to get agent Properties - "+agentPropertiesResult); //No I18N
            }
            agentProperties = new JSONObject(agentPropertiesResult.getContent());
            agentPropertiesValidUptoMills = System.currentTimeMillis() + agentProperties.getLong("ttl"); //No I18N
            
            // A missing canSyncLogs counts as true, so only an explicit false marks the build
            // incompatible, persists the flag and stops log sync.
            if (!agentProperties.optBoolean("canSyncLogs", true)) { //No I18N
                LogSyncStatus.INCOMPATIBLE_BUILD.setStatus();
                DBUtils.setAgentProperty("logSyncInCompatible", "true");
                AgentService.stopLogSync();
            }
        }
    }

    public static synchronized JSONObject getAgentProperties() throws JSONException, IOException {
        initAgentProperties();
        return agentProperties;
    }



    /**
     * Nulling the caches forces the next call of each getter to fetch again, whatever the stored
     * expiry.
     */
    public static synchronized void clean() {
    	agentProperties = null; 
    	loginDetails = null;
        cleanThreatLoginDetails();
    }
    
    public static synchronized void cleanThreatLoginDetails() {
    	threatLoginDetails = null;
    }

    public static HttpResult getAuthorizedResponse(HttpRequestBase request) throws JSONException, IOException {
        return getAuthorizedResponse(request, false);
    }

    /**
     * getStreamQuietly is forwarded unchanged to HttpUtils.getResponse.
     */
    public static HttpResult getAuthorizedResponse(HttpRequestBase request, boolean getStreamQuietly) throws JSONException, IOException {
        String accessToken = getAccessToken();
        // setHeader replaces any earlier Authorization header, so a reused request carries the
        // current token.
        request.setHeader("Authorization","Zoho-oauthtoken "+accessToken); //No I18N
        return HttpUtils.getResponse(request, getStreamQuietly);
    }
    
    public static HttpResult getAuthorizedThreatResponse(HttpRequestBase request) throws JSONException, IOException {
    	String accessToken = getThreatAccessToken();
        request.setHeader("Authorization","Zoho-oauthtoken "+accessToken); //No I18N
        return HttpUtils.getResponse(request);
    }
    
    private static String getThreatAccessToken() throws JSONException, IOException {
    	return getThreatLoginDetails().getString("oAuthAccessToken"); //No I18N
    }

    public static String getFileUploadUrl() throws JSONException, IOException {
        return getAgentProperties().getString("fileUploadUrl");
    }

    public static JSONObject getFileUploadHeaders() throws JSONException, IOException {
        return getAgentProperties().getJSONObject("fileUploadHeaders");
    }
    
    /**
     * Any fetch or JSON failure, including a missing agentStatus key, yields null instead of an
     * exception.
     */
    public static String getAgentStatus() {
        try {
            return getAgentProperties().getString("agentStatus");
        } catch(JSONException | IOException ex) {
            return null;
        }
    }

    private static String hideToSecure(String source) {
        // Shows the first 8 and the last 5 characters.
        return hideToSecure(source, 8, 5);
    }

    private static String hideToSecure(String source, int showStartNChars, int showEndNChars) {
        int len = source.length();
        // Too short to mask, so it is returned as is: a 12-character string has 8 + 5 = 13 > 12.
        // At exactly 13 characters the stars are inserted but nothing is hidden.
        if(showStartNChars + showEndNChars > len) {
            return source;
        }
        // For a 20-character token abcdefghijklmnopqrst this gives abcdefgh*****pqrst.
        return source.substring(0, showStartNChars) + "*****" + source.substring(len - showEndNChars);
    }

}
