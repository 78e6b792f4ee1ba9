/*
 * Runs HTTP requests on a new client per call and returns the body, status and headers as an
 * HttpResult. Each client is built from the proxy settings, a hostname verifier made from a
 * configured domain list, no retries and five-minute timeouts. getResponse closes the client after
 * each request and reads the body completely before taking the status and consuming the entity.
 */
package com.zoho.log360.agent.util;

import com.manageengine.ads.fw.common.proxy.ProxyHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	
	private static final Logger LOGGER = Logger.getLogger(HttpUtils.class.getName());
	
	private static final int CLIENT_TIMEOUT = 5*60*1000;//5mins
	
	/**
	 * Holds one response. Header lookups build a name-to-value map lazily on the first getHeader
	 * call and reuse it afterwards.
	 */
	public static class HttpResult{
		private String content;
		private int status;
		private Header[] headers;
		private HashMap<String, String> headerMap = null;
		public HttpResult(String content, int status, Header[] headers) {
			super();
			this.content = content;
			this.status = status;
			this.headers = headers;
		}
		@Override
		public String toString() {
			return "status:"+this.status + ",content:"+this.content;
		}
		public String getContent() {
			return content;
		}
		public int getStatus() {
			return status;
		}
		
		/**
		 * Only 2xx counts as success, so 3xx redirect statuses are treated as failures.
		 */
		public boolean isSuccess(){
			return status >= 200 && status < 300;
		}
		
		/**
		 * The map is a plain HashMap, so lookup is case-sensitive: "content-type" does not match
		 * "Content-Type". When a name repeats, the later header's value wins.
		 */
		public String getHeader(String headerName){
			if(headerMap == null){
				headerMap = new HashMap<String, String>();
				for(Header header : headers){
					headerMap.put(header.getName(), header.getValue());
				}
			}
			return headerMap.get(headerName);
		}
		
	}
	
	/**
	 * A proxy is set only when both SERVER_NAME and PORT are present, and proxy credentials are
	 * scoped to that same host and port. A JSONException while reading the settings is logged and
	 * the method returns null.
	 */
	private static CloseableHttpClient getHttpClient() {
		CloseableHttpClient client=null;
		try {
			HttpClientBuilder builder = HttpClientBuilder.create();
			JSONObject proxySettings = ProxyHandler.getProxySettings();
			if(proxySettings.has("SERVER_NAME") && proxySettings.has("PORT")) {
				HttpHost proxy = new HttpHost(proxySettings.getString("SERVER_NAME"), proxySettings.getInt("PORT"));
				builder.setProxy(proxy);
			}
			if(proxySettings.has("USER_NAME") && proxySettings.has("PASSWORD")) {
				CredentialsProvider credsProvider = new BasicCredentialsProvider();
				credsProvider.setCredentials(new AuthScope(proxySettings.getString("SERVER_NAME"),proxySettings.getInt("PORT")),
						new UsernamePasswordCredentials(proxySettings.getString("USER_NAME"), proxySettings.getString("PASSWORD")));
		        builder.setDefaultCredentialsProvider(credsProvider);	
			}
			// The value is split on commas without trimming, and an absent property leaves the
			// list empty.
			String byPassDomainsValue = AgentUtils.getProperty("log360.ssl.bypass.domains");
			List<String> bypassDomains = new ArrayList<String>();
			if(byPassDomainsValue != null){
				List<String> domains = Arrays.asList(byPassDomainsValue.split(","));
				bypassDomains.addAll(domains);
			}
			LOGGER.log(Level.INFO,"bypassDomains:{0}", bypassDomains);
			HostnameVerifier hostnameVerifier = new HostNameVerifierImpl(bypassDomains);
	        builder.setSSLHostnameVerifier(hostnameVerifier);
	        
			// A retry count of 0 means failed requests are not re-sent.
			builder.setRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
			// 5*60*1000 = 300000 ms applies to connecting, leasing a pooled connection, and
			// waiting on the socket.
			RequestConfig config = RequestConfig.custom()
					  .setConnectTimeout(CLIENT_TIMEOUT)
					  .setConnectionRequestTimeout(CLIENT_TIMEOUT)
					  .setSocketTimeout(CLIENT_TIMEOUT).build();
			
			builder.setDefaultRequestConfig(config);
			client = builder.build();
		} catch (JSONException e) {
			LOGGER.log(Level.SEVERE, "Exception while getting httpClient",e);
		}
		return client;
	}
	
	public static HttpResult getUrlResponseString(String url) throws IOException, JSONException{
		HttpGet getMethod = new HttpGet(url);
		return getResponse(getMethod, false);
	}
	
	public static HttpResult getResponse(HttpRequestBase request) throws IOException, JSONException{
		return getResponse(request, false);
	}
	
	public static HttpResult getResponse(HttpRequestBase request, boolean getStreamQuietly) throws IOException, JSONException{
		// try-with-resources closes the per-request client when the block exits, including on
		// exceptions.
		try (CloseableHttpClient client = getHttpClient()) {
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			LOGGER.log(Level.INFO, "Response Entity:{0} - Response Headers:{1}", new Object[]{entity, response.getAllHeaders()});
			// A null entity gives "". Quiet mode swallows read errors and returns what was read so
			// far, while the default path lets IOUtils throw IOException.
			String content = entity == null ? "" : getStreamQuietly ? getStringFromInputStreamQuietly(entity.getContent()) : IOUtils.toString(entity.getContent());
			LOGGER.log(Level.FINEST, "Response content {0}", content);
			int status = response.getStatusLine().getStatusCode();
			// Consumes whatever entity content the read left behind, ignoring errors.
			EntityUtils.consumeQuietly(entity);
			return new HttpResult(content, status, response.getAllHeaders());
		}
	}
	
	/**
	 * Returns the text copied before any IOException, which is logged rather than thrown.
	 */
	private static String getStringFromInputStreamQuietly(InputStream is){
	  StringWriter sw = new StringWriter();
	  try {
		  LOGGER.log(Level.INFO, "going to copy InputStream to StringWriter");
		  IOUtils.copy(is, sw);
	  } catch (IOException e) {
		  LOGGER.log(Level.SEVERE, "Exception occurred while converting stream to string", e);
	  }
	  return sw.toString();
	}



}
