/*
 * Names the DeviceTypeDetails table and its five columns, each paired with a position that counts
 * up from 1 in the order declared.
 */
package com.zoho.tables.eventloganalyzer;

public final class DEVICETYPEDETAILS {
    private DEVICETYPEDETAILS(){}
    public static final String TABLE="DeviceTypeDetails";
    /**
     * ELAWINDOWSEVTFILESINFO and ZA_SYSLOG_DEVICES use the same DEVICE_ID column string.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final int DEVICE_ID_IDX=1;
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final int DISPLAY_NAME_IDX=2;
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final int DEVICE_NAME_IDX=3;
    public static final String IMAGE_NAME = "IMAGE_NAME";
    public static final int IMAGE_NAME_IDX=4;
    public static final String GROUP_ID = "GROUP_ID";
    public static final int GROUP_ID_IDX=5;
}
