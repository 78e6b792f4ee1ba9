/*
 * Gives the L3C_AddOnHostDetails table name and sixteen column names as constants, with each
 * column paired with its position from 1 through 16 in declaration order. The class only holds
 * constants: the private constructor blocks instantiation and the final modifier blocks
 * subclassing.
 */
package com.zoho.tables.log360;

public final class L3C_ADDONHOSTDETAILS {
    private L3C_ADDONHOSTDETAILS(){}

    /**
     * TABLE keeps its mixed-case spelling, while the value of every column constant is the same
     * text as its own identifier.
     */
    public static final String TABLE = "L3C_AddOnHostDetails";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    /**
     * UNIQUE_HOST_ID at 2 and HOST_ID at 3 are distinct columns, so the two constants cannot stand
     * in for each other.
     */
    public static final String UNIQUE_HOST_ID = "UNIQUE_HOST_ID";
    public static final int UNIQUE_HOST_ID_IDX = 2;
    public static final String HOST_ID = "HOST_ID";
    public static final int HOST_ID_IDX = 3;
    public static final String HOST_TYPE = "HOST_TYPE";
    public static final int HOST_TYPE_IDX = 4;
    public static final String HOST_NAME = "HOST_NAME";
    public static final int HOST_NAME_IDX = 5;
    public static final String HOSTIP = "HOSTIP";
    public static final int HOSTIP_IDX = 6;
    /**
     * The column is USERNAME with no underscore, unlike USER_NAME in L3C_ADSCREDENTIALS, so the
     * two values never match.
     */
    public static final String USERNAME = "USERNAME";
    public static final int USERNAME_IDX = 7;
    public static final String PASSWORD = "PASSWORD";
    public static final int PASSWORD_IDX = 8;
    public static final String PROTOCOL = "PROTOCOL";
    public static final int PROTOCOL_IDX = 9;
    public static final String PORT = "PORT";
    public static final int PORT_IDX = 10;
    public static final String MON_INTERVAL = "MON_INTERVAL";
    public static final int MON_INTERVAL_IDX = 11;
    public static final String LOG_COLLECTION_STATUS = "LOG_COLLECTION_STATUS";
    public static final int LOG_COLLECTION_STATUS_IDX = 12;
    public static final String NEXT_SCAN_TIME = "NEXT_SCAN_TIME";
    public static final int NEXT_SCAN_TIME_IDX = 13;
    public static final String LAST_MSG_TIME = "LAST_MSG_TIME";
    public static final int LAST_MSG_TIME_IDX = 14;
    public static final String DOMAIN_NAME = "DOMAIN_NAME";
    public static final int DOMAIN_NAME_IDX = 15;
    public static final String IMAGE = "IMAGE";
    /**
     * IMAGE_IDX closes the sequence at 16; a column appended after it would take 17, leaving every
     * existing position unchanged.
     */
    public static final int IMAGE_IDX = 16;
 }
