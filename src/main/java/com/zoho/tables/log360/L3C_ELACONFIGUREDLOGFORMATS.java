/*
 * Names the L3C_ELAConfiguredLogFormats table and its six columns, each paired with its position
 * from 1 to 6 in declaration order.
 */
package com.zoho.tables.log360;

public final class L3C_ELACONFIGUREDLOGFORMATS {
    private L3C_ELACONFIGUREDLOGFORMATS(){}

    public static final String TABLE = "L3C_ELAConfiguredLogFormats";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    public static final String UNIQUE_DEVICE_ID = "UNIQUE_DEVICE_ID";
    public static final int UNIQUE_DEVICE_ID_IDX = 2;
    /**
     * Written UNIQUE_FORMAT_ID with an underscore before ID, unlike UNIQUE_FORMATID in
     * FORMATFIELDS and L3C_APPRESOURCES.
     */
    public static final String UNIQUE_FORMAT_ID = "UNIQUE_FORMAT_ID";
    public static final int UNIQUE_FORMAT_ID_IDX = 3;
    public static final String FORMAT_CONFIG_ID = "FORMAT_CONFIG_ID";
    public static final int FORMAT_CONFIG_ID_IDX = 4;
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final int DEVICE_ID_IDX = 5;
    public static final String FORMAT_ID = "FORMAT_ID";
    public static final int FORMAT_ID_IDX = 6;
 }
