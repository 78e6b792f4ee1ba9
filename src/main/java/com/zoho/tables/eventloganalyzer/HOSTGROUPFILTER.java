/*
 * Names the HostGroupFilter table; it has the same shape as HOSTFILTER, with GROUPID in place of
 * HOSTID at position 3.
 */
package com.zoho.tables.eventloganalyzer;

public final class HOSTGROUPFILTER {
    private HOSTGROUPFILTER(){}
    public static final String TABLE="HostGroupFilter";
    public static final String EID = "EID";
    public static final int EID_IDX=1;
    public static final String FILTERID = "FILTERID";
    public static final int FILTERID_IDX=2;
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX=3;
}
