/*
 * Shared key names for a service name and an OAuth scope.
 */
package com.zoho.log360.agent.constants;

public class AgentConstants {

    public static final String SERVICE_NAME_KEY = "serviceName";
    public static final String OAUTH_SCOPE_KEY = "oauthScope";
    
}
