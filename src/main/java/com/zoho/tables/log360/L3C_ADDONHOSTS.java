/*
 * Names the L3C_AddOnHosts table and its six columns, each paired with its position from 1 to 6 in
 * declaration order.
 */
package com.zoho.tables.log360;

public final class L3C_ADDONHOSTS {
    private L3C_ADDONHOSTS(){}

    public static final String TABLE = "L3C_AddOnHosts";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    /**
     * HOST_ID at 2 and HOSTID at 3 differ only by the underscore, so picking the wrong one
     * compiles without complaint but names another column.
     */
    public static final String HOST_ID = "HOST_ID";
    public static final int HOST_ID_IDX = 2;
    public static final String HOSTID = "HOSTID";
    public static final int HOSTID_IDX = 3;
    public static final String HOST_IPADDRESS = "HOST_IPADDRESS";
    public static final int HOST_IPADDRESS_IDX = 4;
    public static final String HOST_NAME = "HOST_NAME";
    public static final int HOST_NAME_IDX = 5;
    public static final String DNS_NAME = "DNS_NAME";
    public static final int DNS_NAME_IDX = 6;
 }
