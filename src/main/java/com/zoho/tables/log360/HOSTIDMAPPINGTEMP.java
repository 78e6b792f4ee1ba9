/*
 * Names the HostIdMappingTemp table and its three columns, UNIQUE_ID, NEW_ID and OLD_ID, with
 * positions 1 to 3 in declaration order.
 */
package com.zoho.tables.log360;

public final class HOSTIDMAPPINGTEMP {
    private HOSTIDMAPPINGTEMP(){}

    public static final String TABLE = "HostIdMappingTemp";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    public static final String NEW_ID = "NEW_ID";
    public static final int NEW_ID_IDX = 2;
    public static final String OLD_ID = "OLD_ID";
    public static final int OLD_ID_IDX = 3;
 }
