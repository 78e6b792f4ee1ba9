/*
 * Names the L3C_ELAImportLogConfigurations table and its eleven columns, each paired with its
 * position from 1 to 11 in declaration order.
 */
package com.zoho.tables.log360;

/**
 * The private constructor leaves this final class with nothing but static constants to use.
 */
public final class L3C_ELAIMPORTLOGCONFIGURATIONS {
    private L3C_ELAIMPORTLOGCONFIGURATIONS(){}

    public static final String TABLE = "L3C_ELAImportLogConfigurations";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    /**
     * UNIQUE_SOURCE_ID at 2 and SOURCE_ID at 6 are separate columns placed four positions apart,
     * with IMPORT_ID, SCHEDULE_ID and FORMAT_LOCALE_MAP_ID between them.
     */
    public static final String UNIQUE_SOURCE_ID = "UNIQUE_SOURCE_ID";
    public static final int UNIQUE_SOURCE_ID_IDX = 2;
    public static final String IMPORT_ID = "IMPORT_ID";
    public static final int IMPORT_ID_IDX = 3;
    public static final String SCHEDULE_ID = "SCHEDULE_ID";
    public static final int SCHEDULE_ID_IDX = 4;
    public static final String FORMAT_LOCALE_MAP_ID = "FORMAT_LOCALE_MAP_ID";
    public static final int FORMAT_LOCALE_MAP_ID_IDX = 5;
    public static final String SOURCE_ID = "SOURCE_ID";
    public static final int SOURCE_ID_IDX = 6;
    public static final String IMPORT_TYPE = "IMPORT_TYPE";
    public static final int IMPORT_TYPE_IDX = 7;
    public static final String IS_THROWAWAY = "IS_THROWAWAY";
    public static final int IS_THROWAWAY_IDX = 8;
    public static final String IMPORT_STATUS = "IMPORT_STATUS";
    public static final int IMPORT_STATUS_IDX = 9;
    public static final String CUSTOM_STATUS_MSG = "CUSTOM_STATUS_MSG";
    public static final int CUSTOM_STATUS_MSG_IDX = 10;
    /**
     * WIN_EVT_FORMAT closes the sequence at 11, so a new column would take 12.
     */
    public static final String WIN_EVT_FORMAT = "WIN_EVT_FORMAT";
    public static final int WIN_EVT_FORMAT_IDX = 11;
 }
