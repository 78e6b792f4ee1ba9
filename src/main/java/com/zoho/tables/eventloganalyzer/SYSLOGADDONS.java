/*
 * Names the SyslogAddons table and its seven columns with positions 1 to 7.
 */
package com.zoho.tables.eventloganalyzer;

public final class SYSLOGADDONS {
    private SYSLOGADDONS(){}
    public static final String TABLE="SyslogAddons";
    public static final String ADDONID = "ADDONID";
    public static final int ADDONID_IDX=1;
    public static final String HOSTID = "HOSTID";
    public static final int HOSTID_IDX=2;
    public static final String SECURITYID = "SECURITYID";
    public static final int SECURITYID_IDX=3;
    public static final String HOSTNAME = "HOSTNAME";
    public static final int HOSTNAME_IDX=4;
    /**
     * The other two tables with a SECAPPTYPE column, SECURITYDETAILS and VULNAPPDETAILS, name
     * their family column SECAPPFAMILY, whereas this one uses FAMILY.
     */
    public static final String SECAPPTYPE = "SECAPPTYPE";
    public static final int SECAPPTYPE_IDX=5;
    public static final String FAMILY = "FAMILY";
    public static final int FAMILY_IDX=6;
    public static final String LASTMSGTIME = "LASTMSGTIME";
    public static final int LASTMSGTIME_IDX=7;
}
