/*
 * Names the FormatFields table and its five columns as string constants, with each column paired
 * with a position from 1 to 5 in declaration order.
 */
package com.zoho.tables.log360;

public final class FORMATFIELDS {
    private FORMATFIELDS(){}

    public static final String TABLE = "FormatFields";

    public static final String UNIQUE_FIELDID = "UNIQUE_FIELDID";
    public static final int UNIQUE_FIELDID_IDX = 1;
    /**
     * UNIQUE_FORMATID at 2 and FORMATID at 3 are separate columns, so each has its own name and
     * index constant.
     */
    public static final String UNIQUE_FORMATID = "UNIQUE_FORMATID";
    public static final int UNIQUE_FORMATID_IDX = 2;
    public static final String FORMATID = "FORMATID";
    public static final int FORMATID_IDX = 3;
    public static final String FIELDID = "FIELDID";
    public static final int FIELDID_IDX = 4;
    public static final String FIELDNAME = "FIELDNAME";
    public static final int FIELDNAME_IDX = 5;
 }
