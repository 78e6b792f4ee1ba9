/*
 * Names the SNMPTrapDevices table and its three columns; its HOST_ID spelling matches HOSTS rather
 * than the HOSTID used by other classes in this package.
 */
package com.zoho.tables.eventloganalyzer;

public final class SNMPTRAPDEVICES {
    private SNMPTRAPDEVICES(){}
    public static final String TABLE="SNMPTrapDevices";
    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;
    public static final String HOST_ID = "HOST_ID";
    public static final int HOST_ID_IDX=2;
    public static final String IS_ENABLED = "IS_ENABLED";
    public static final int IS_ENABLED_IDX=3;
}
