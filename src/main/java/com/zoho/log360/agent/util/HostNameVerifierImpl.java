/*
 * Accepts a TLS peer hostname outright when it appears in a list copied at construction, and
 * otherwise defers to Apache HttpClient's default hostname verifier.
 */
package com.zoho.log360.agent.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;

public class HostNameVerifierImpl implements HostnameVerifier{

	private static final Logger LOGGER = Logger.getLogger(HostNameVerifierImpl.class.getName());
	
	private final List<String> byPassHosts = new ArrayList<String>();
	private final DefaultHostnameVerifier defaultVerifier;
    
    public HostNameVerifierImpl(List<String> byPassHosts) {
    	this.defaultVerifier = new DefaultHostnameVerifier();
        if(byPassHosts != null){
        	// Copying keeps later changes to the caller's list out, and a null argument leaves the
        	// list empty.
        	this.byPassHosts.addAll(byPassHosts);
        }
    }

	@Override
	public boolean verify(String hostName, SSLSession sslSession) {
		// The match is exact and case-sensitive, so "Log.example" is not bypassed when only
		// "log.example" is listed.
		if(this.byPassHosts.contains(hostName)){
			LOGGER.log(Level.INFO, "bypassing hostname : {0}", hostName);
			return true;
		}
		return this.defaultVerifier.verify(hostName, sslSession);
	}
	
}
