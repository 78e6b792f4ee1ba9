/*
 * Names the SysLogListenerPorts table and its seven columns with positions 1 to 7. The table
 * string has a capital L, unlike SyslogFilter and SyslogAddons.
 */
package com.zoho.tables.eventloganalyzer;

public final class SYSLOGLISTENERPORTS {
    private SYSLOGLISTENERPORTS(){}
    public static final String TABLE="SysLogListenerPorts";
    public static final String ID = "ID";
    public static final int ID_IDX=1;
    public static final String PROTOCOL = "PROTOCOL";
    public static final int PROTOCOL_IDX=2;
    public static final String PORT = "PORT";
    public static final int PORT_IDX=3;
    public static final String ISDEFAULT = "ISDEFAULT";
    public static final int ISDEFAULT_IDX=4;
    /**
     * No other class in this package has a COLLECTOR_ID column.
     */
    public static final String COLLECTOR_ID = "COLLECTOR_ID";
    public static final int COLLECTOR_ID_IDX=5;
    public static final String ENABLED = "ENABLED";
    public static final int ENABLED_IDX=6;
    public static final String STATUS = "STATUS";
    public static final int STATUS_IDX=7;
}
