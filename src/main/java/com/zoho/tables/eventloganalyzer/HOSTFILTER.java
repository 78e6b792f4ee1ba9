/*
 * Names the HostFilter table and its three columns, EID, FILTERID and HOSTID, at positions 1 to 3.
 */
package com.zoho.tables.eventloganalyzer;

public final class HOSTFILTER {
    private HOSTFILTER(){}
    public static final String TABLE="HostFilter";
    public static final String EID = "EID";
    public static final int EID_IDX=1;
    public static final String FILTERID = "FILTERID";
    public static final int FILTERID_IDX=2;
    public static final String HOSTID = "HOSTID";
    public static final int HOSTID_IDX=3;
}
