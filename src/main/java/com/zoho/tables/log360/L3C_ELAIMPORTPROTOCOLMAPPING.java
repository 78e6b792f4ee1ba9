/*
 * Names the L3C_ELAImportProtocolMapping table and its four columns, each paired with its position
 * from 1 to 4 in declaration order.
 */
package com.zoho.tables.log360;

public final class L3C_ELAIMPORTPROTOCOLMAPPING {
    private L3C_ELAIMPORTPROTOCOLMAPPING(){}

    public static final String TABLE = "L3C_ELAImportProtocolMapping";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    /**
     * PROTOCOL_CONFIG_ID takes position 2, ahead of UNIQUE_PROTOCOL_ID at 3 and PROTOCOL_ID at 4,
     * so the order differs from tables where UNIQUE_ columns come right after UNIQUE_ID.
     */
    public static final String PROTOCOL_CONFIG_ID = "PROTOCOL_CONFIG_ID";
    public static final int PROTOCOL_CONFIG_ID_IDX = 2;
    public static final String UNIQUE_PROTOCOL_ID = "UNIQUE_PROTOCOL_ID";
    public static final int UNIQUE_PROTOCOL_ID_IDX = 3;
    public static final String PROTOCOL_ID = "PROTOCOL_ID";
    public static final int PROTOCOL_ID_IDX = 4;
 }
