/*
 * Names the L3C_ELAConfiguredLogCollection table and its nine columns, each paired with its
 * position from 1 to 9 in declaration order.
 */
package com.zoho.tables.log360;

public final class L3C_ELACONFIGUREDLOGCOLLECTION {
    private L3C_ELACONFIGUREDLOGCOLLECTION(){}

    public static final String TABLE = "L3C_ELAConfiguredLogCollection";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    public static final String UNIQUE_FORMAT_CONFIG_ID = "UNIQUE_FORMAT_CONFIG_ID";
    public static final int UNIQUE_FORMAT_CONFIG_ID_IDX = 2;
    /**
     * UNIQUE_FORMAT_CONFIG_ID at 2 and UNIQUE_COLLECTOR_ID at 3 pair with FORMAT_CONFIG_ID at 5
     * and COLLECTOR_ID at 6 respectively, each as a distinct column.
     */
    public static final String UNIQUE_COLLECTOR_ID = "UNIQUE_COLLECTOR_ID";
    public static final int UNIQUE_COLLECTOR_ID_IDX = 3;
    public static final String COLLECTION_CONFIG_ID = "COLLECTION_CONFIG_ID";
    public static final int COLLECTION_CONFIG_ID_IDX = 4;
    public static final String FORMAT_CONFIG_ID = "FORMAT_CONFIG_ID";
    public static final int FORMAT_CONFIG_ID_IDX = 5;
    public static final String COLLECTOR_ID = "COLLECTOR_ID";
    public static final int COLLECTOR_ID_IDX = 6;
    public static final String LAST_MSG_TIME = "LAST_MSG_TIME";
    public static final int LAST_MSG_TIME_IDX = 7;
    /**
     * This column is LAST_COLLECTION_STATUS, not the LOG_COLLECTION_STATUS found in
     * L3C_APPRESOURCES and L3C_ADDONHOSTDETAILS.
     */
    public static final String LAST_COLLECTION_STATUS = "LAST_COLLECTION_STATUS";
    public static final int LAST_COLLECTION_STATUS_IDX = 8;
    public static final String STATUS_CODE = "STATUS_CODE";
    public static final int STATUS_CODE_IDX = 9;
 }
