/*
 * Names the L3C_AppResources table and its ten columns, each paired with its position from 1 to 10
 * in declaration order.
 */
package com.zoho.tables.log360;

public final class L3C_APPRESOURCES {
    private L3C_APPRESOURCES(){}

    public static final String TABLE = "L3C_AppResources";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    /**
     * UNIQUE_HOSTID and UNIQUE_FORMATID at 2 and 3 sit ahead of their plain counterparts HOSTID
     * and FORMATID at 5 and 6, so each related pair is three positions apart.
     */
    public static final String UNIQUE_HOSTID = "UNIQUE_HOSTID";
    public static final int UNIQUE_HOSTID_IDX = 2;
    public static final String UNIQUE_FORMATID = "UNIQUE_FORMATID";
    public static final int UNIQUE_FORMATID_IDX = 3;
    public static final String APPID = "APPID";
    public static final int APPID_IDX = 4;
    public static final String HOSTID = "HOSTID";
    public static final int HOSTID_IDX = 5;
    public static final String FORMATID = "FORMATID";
    public static final int FORMATID_IDX = 6;
    public static final String FGROUP = "FGROUP";
    public static final int FGROUP_IDX = 7;
    /**
     * Spelled LAST_MESSAGE_TIME here, while other tables in this package use LAST_MSG_TIME, so the
     * values are not interchangeable across tables.
     */
    public static final String LAST_MESSAGE_TIME = "LAST_MESSAGE_TIME";
    public static final int LAST_MESSAGE_TIME_IDX = 8;
    public static final String LOG_COLLECTION_STATUS = "LOG_COLLECTION_STATUS";
    public static final int LOG_COLLECTION_STATUS_IDX = 9;
    public static final String TYPE = "TYPE";
    public static final int TYPE_IDX = 10;
 }
