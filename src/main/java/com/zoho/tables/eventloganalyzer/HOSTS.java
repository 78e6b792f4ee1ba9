/*
 * Names the Hosts table and its seven columns with positions 1 to 7.
 */
package com.zoho.tables.eventloganalyzer;

public final class HOSTS {
    private HOSTS(){}
    public static final String TABLE="Hosts";
    /**
     * The host column is spelled HOST_ID here and in SNMPTRAPDEVICES, while APPRESOURCES,
     * HOSTFILTER, HOSTGROUPMAPPING, SYSLOGADDONS and VULNAPPDETAILS spell theirs HOSTID, so each
     * table's own constant must be used.
     */
    public static final String HOST_ID = "HOST_ID";
    public static final int HOST_ID_IDX=1;
    public static final String HOST_IPADDRESS = "HOST_IPADDRESS";
    public static final int HOST_IPADDRESS_IDX=2;
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final int DISPLAY_NAME_IDX=3;
    public static final String DNS_FULLNAME = "DNS_FULLNAME";
    public static final int DNS_FULLNAME_IDX=4;
    public static final String HOST_NAME = "HOST_NAME";
    public static final int HOST_NAME_IDX=5;
    public static final String DNS_NAME = "DNS_NAME";
    public static final int DNS_NAME_IDX=6;
    public static final String NODE_INFO_ID = "NODE_INFO_ID";
    public static final int NODE_INFO_ID_IDX=7;
}
