package com.zoho.tables.log360agent;

public final class LOG360AGENTPROPS {
    private LOG360AGENTPROPS(){

    }

    public static final String TABLE="Log360AgentProps";

    /**
     * Column unique name is <b>KEY</b>
     */
    public static final String KEY="KEY";

    /**
     * Column unique index is <b>1</b>
     */
    public static final int KEY_IDX=1;

    /**
     * Column unique name is <b>VALUE</b>
     */
    public static final String VALUE="VALUE";

    /**
     * Column unique index is <b>2</b>
     */
    public static final int VALUE_IDX=2;

}
