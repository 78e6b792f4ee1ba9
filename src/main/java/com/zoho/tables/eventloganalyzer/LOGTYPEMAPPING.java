/*
 * Names the LogTypeMapping table with three columns, UNIQUE_ID, LTYPE and LVALUE, at positions 1
 * through 3.
 */
package com.zoho.tables.eventloganalyzer;

public final class LOGTYPEMAPPING {
    private LOGTYPEMAPPING(){}
    public static final String TABLE="LogTypeMapping";
    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;
    public static final String LTYPE = "LTYPE";
    public static final int LTYPE_IDX=2;
    public static final String LVALUE = "LVALUE";
    public static final int LVALUE_IDX=3;
}
