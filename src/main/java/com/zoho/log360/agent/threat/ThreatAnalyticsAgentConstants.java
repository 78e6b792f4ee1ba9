/*
 * Holds the UTF-8 charset and the tab and newline delimiters used for intermediate field and
 * record text. It also builds two threat-analytics endpoint URIs once, when the class loads, from
 * a configured host URL.
 */
package com.zoho.log360.agent.threat;

import com.zoho.log360.agent.util.AgentUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ThreatAnalyticsAgentConstants {

    public static final Charset INTERMEDIATE_CHARSET = StandardCharsets.UTF_8;
    public static final String INTERMEDIATE_FIELDS_DELIMITER="\t";
    public static final String INTERMEDIATE_RECORDS_DELIMITER="\n";

    private static String threatAnalyticsURI;
    private static String threatAnalyticsDynamicURI;

    static {
        // The property is read only once, at class load. If it is absent, both URIs stay null,
        // both getters return null, and callers must cope with that.
        final String log360cloudThreatHostUrl = AgentUtils.getProperty("log360.threat.host.url");

        if (log360cloudThreatHostUrl != null) {
            threatAnalyticsURI = log360cloudThreatHostUrl + "/getThreatAnalyticsFeedUpdates";
            threatAnalyticsDynamicURI = log360cloudThreatHostUrl + "/getThreatAnalyticsDynamicData";
        }
    }

    public static String getThreatAnalyticsDynamicUri () {
        return threatAnalyticsDynamicURI;
    }

    public static String getThreatAnalyticsUri() {
        return threatAnalyticsURI;
    }
}
