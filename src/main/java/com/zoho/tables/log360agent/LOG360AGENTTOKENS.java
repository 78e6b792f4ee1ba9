package com.zoho.tables.log360agent;

public final class LOG360AGENTTOKENS {
    private LOG360AGENTTOKENS(){

    }

    public static final String TABLE="Log360AgentTokens";

    /**
     * Column unique name is <b>TOKEN_ID</b>
     */
    public static final String TOKEN_ID="TOKEN_ID";

    /**
     * Column unique index is <b>1</b>
     */
    public static final int TOKEN_ID_IDX=1;

    /**
     * Column unique name is <b>TOKEN</b>
     */
    public static final String TOKEN="TOKEN";

    /**
     * Column unique index is <b>2</b>
     */
    public static final int TOKEN_IDX=2;

}
