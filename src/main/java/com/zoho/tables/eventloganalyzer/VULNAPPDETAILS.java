/*
 * Names the VulnAppDetails table and its eight columns, each paired with a position from 1 to 8.
 */
package com.zoho.tables.eventloganalyzer;

public final class VULNAPPDETAILS {
    /**
     * Private constructor: the class is never instantiated.
     */
    private VULNAPPDETAILS(){}
    public static final String TABLE="VulnAppDetails";
    public static final String VULAPPID = "VULAPPID";
    public static final int VULAPPID_IDX=1;
    public static final String SECAPPTYPE = "SECAPPTYPE";
    public static final int SECAPPTYPE_IDX=2;
    public static final String SCANNERNAME = "SCANNERNAME";
    public static final int SCANNERNAME_IDX=3;
    /**
     * HOSTID sits at index 4 and SECURITYID at 6 here, so indexes from SYSLOGADDONS or
     * SECURITYDETAILS do not carry over.
     */
    public static final String HOSTID = "HOSTID";
    public static final int HOSTID_IDX=4;
    public static final String STATUS = "STATUS";
    public static final int STATUS_IDX=5;
    public static final String SECURITYID = "SECURITYID";
    public static final int SECURITYID_IDX=6;
    public static final String SECAPPFAMILY = "SECAPPFAMILY";
    public static final int SECAPPFAMILY_IDX=7;
    public static final String IMPORTTIME = "IMPORTTIME";
    public static final int IMPORTTIME_IDX=8;
}
