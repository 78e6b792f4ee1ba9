/*
 * Names the ZA_SYSLOG_DEVICES table, spelled exactly like the class, and its seven columns with
 * positions 1 to 7.
 */
package com.zoho.tables.eventloganalyzer;

public final class ZA_SYSLOG_DEVICES {
    private ZA_SYSLOG_DEVICES(){}
    public static final String TABLE="ZA_SYSLOG_DEVICES";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final int DEVICE_ID_IDX=1;
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final int DEVICE_NAME_IDX=2;
    public static final String USERNAME = "USERNAME";
    public static final int USERNAME_IDX=3;
    public static final String PASSWORD = "PASSWORD";
    public static final int PASSWORD_IDX=4;
    /**
     * There are two separate port columns: SYSLOG_PORT at index 5 and SSH_PORT at index 7, with
     * SYSLOG_PROTOCOL between them at 6.
     */
    public static final String SYSLOG_PORT = "SYSLOG_PORT";
    public static final int SYSLOG_PORT_IDX=5;
    public static final String SYSLOG_PROTOCOL = "SYSLOG_PROTOCOL";
    public static final int SYSLOG_PROTOCOL_IDX=6;
    public static final String SSH_PORT = "SSH_PORT";
    public static final int SSH_PORT_IDX=7;
}
