package com.zoho.tables.log360agent;

public final class LOG360AGENTTABLES {
    private LOG360AGENTTABLES(){

    }

    public static final String TABLE="Log360AgentTables";

    /**
     * Column unique name is <b>ID</b>
     */
    public static final String ID="ID";

    /**
     * Column unique index is <b>1</b>
     */
    public static final int ID_IDX=1;

    /**
     * Column unique name is <b>TABLE_NAME</b>
     */
    public static final String TABLE_NAME="TABLE_NAME";

    /**
     * Column unique index is <b>2</b>
     */
    public static final int TABLE_NAME_IDX=2;

    /**
     * Column unique name is <b>EXCLUDES</b>
     */
    public static final String EXCLUDES="EXCLUDES";

    /**
     * Column unique index is <b>3</b>
     */
    public static final int EXCLUDES_IDX=3;

    /**
     * Column unique name is <b>NATIVE_COLS</b>
     */
    public static final String NATIVE_COLS="NATIVE_COLS";

    /**
     * Column unique index is <b>4</b>
     */
    public static final int NATIVE_COLS_IDX=4;

    /**
     * Column unique name is <b>PRIORITY</b>
     */
    public static final String PRIORITY="PRIORITY";

    /**
     * Column unique index is <b>5</b>
     */
    public static final int PRIORITY_IDX=5;

    /**
     * Column unique name is <b>LAST_ID</b>
     */
    public static final String LAST_ID="LAST_ID";

    /**
     * Column unique index is <b>6</b>
     */
    public static final int LAST_ID_IDX=6;

}
