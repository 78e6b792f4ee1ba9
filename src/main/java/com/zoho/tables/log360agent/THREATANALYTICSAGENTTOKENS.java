package com.zoho.tables.log360agent;

public final class THREATANALYTICSAGENTTOKENS {
    private THREATANALYTICSAGENTTOKENS(){

    }

    public static final String TABLE="ThreatAnalyticsAgentTokens";

    /**
     * Column unique name is <b>THREAT_TOKEN_ID</b>
     */
    public static final String THREAT_TOKEN_ID="THREAT_TOKEN_ID";

    /**
     * Column unique index is <b>1</b>
     */
    public static final int THREAT_TOKEN_ID_IDX=1;

    /**
     * Column unique name is <b>THREAT_TOKEN</b>
     */
    public static final String THREAT_TOKEN="THREAT_TOKEN";

    /**
     * Column unique index is <b>2</b>
     */
    public static final int THREAT_TOKEN_IDX=2;

}
