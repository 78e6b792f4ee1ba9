/*
 * Names the L3C_ELAImportProtocols table and its eleven columns, each paired with its position
 * from 1 to 11 in declaration order.
 */
package com.zoho.tables.log360;

/**
 * As compile-time constants, these fields are copied into each class that uses them at that
 * class's compile, so edits here need those classes rebuilt.
 */
public final class L3C_ELAIMPORTPROTOCOLS {
    private L3C_ELAIMPORTPROTOCOLS(){}

    public static final String TABLE = "L3C_ELAImportProtocols";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    public static final String PROTOCOL_ID = "PROTOCOL_ID";
    public static final int PROTOCOL_ID_IDX = 2;
    public static final String PROTOCOL_NAME = "PROTOCOL_NAME";
    public static final int PROTOCOL_NAME_IDX = 3;
    public static final String PROTOCOL_DESC = "PROTOCOL_DESC";
    public static final int PROTOCOL_DESC_IDX = 4;
    /**
     * DEFAULT_PORT at 5 is followed by the two SUPPORT_ columns at 6 and 7, which are separate
     * columns.
     */
    public static final String DEFAULT_PORT = "DEFAULT_PORT";
    public static final int DEFAULT_PORT_IDX = 5;
    public static final String SUPPORT_CUSTOM_PORT = "SUPPORT_CUSTOM_PORT";
    public static final int SUPPORT_CUSTOM_PORT_IDX = 6;
    public static final String SUPPORT_DEFAULT_AUTH = "SUPPORT_DEFAULT_AUTH";
    public static final int SUPPORT_DEFAULT_AUTH_IDX = 7;
    public static final String TYPE = "TYPE";
    public static final int TYPE_IDX = 8;
    public static final String PROTOCOL_HANDLER = "PROTOCOL_HANDLER";
    public static final int PROTOCOL_HANDLER_IDX = 9;
    public static final String CREDENTIAL_TYPE = "CREDENTIAL_TYPE";
    public static final int CREDENTIAL_TYPE_IDX = 10;
    /**
     * EXT_INFO_TABLE is a column name with value "EXT_INFO_TABLE", not a table name; the table
     * itself is given by TABLE, so the two must not be confused.
     */
    public static final String EXT_INFO_TABLE = "EXT_INFO_TABLE";
    public static final int EXT_INFO_TABLE_IDX = 11;
 }
