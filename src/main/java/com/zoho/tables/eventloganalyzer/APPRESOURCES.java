/*
 * Holds the AppResources table name and its seven column names, each paired with a position from 1
 * to 7 in declaration order; inserting a column means renumbering every later _IDX.
 */
package com.zoho.tables.eventloganalyzer;

public final class APPRESOURCES {
    /**
     * The private constructor stops instances, since the class only carries static constants.
     */
    private APPRESOURCES(){}
    public static final String TABLE="AppResources";
    public static final String APPID = "APPID";
    public static final int APPID_IDX=1;
    public static final String HOSTID = "HOSTID";
    public static final int HOSTID_IDX=2;
    public static final String FORMATID = "FORMATID";
    public static final int FORMATID_IDX=3;
    public static final String FGROUP = "FGROUP";
    public static final int FGROUP_IDX=4;
    public static final String LAST_MESSAGE_TIME = "LAST_MESSAGE_TIME";
    public static final int LAST_MESSAGE_TIME_IDX=5;
    public static final String LOG_COLLECTION_STATUS = "LOG_COLLECTION_STATUS";
    public static final int LOG_COLLECTION_STATUS_IDX=6;
    public static final String TYPE = "TYPE";
    public static final int TYPE_IDX=7;
}
