/*
 * Names the HostGroupMapping table and its two columns, GROUPID at position 1 and HOSTID at
 * position 2.
 */
package com.zoho.tables.eventloganalyzer;

public final class HOSTGROUPMAPPING {
    private HOSTGROUPMAPPING(){}
    public static final String TABLE="HostGroupMapping";
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX=1;
    public static final String HOSTID = "HOSTID";
    public static final int HOSTID_IDX=2;
}
