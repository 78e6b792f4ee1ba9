/*
 * Names the L3C_ELAImportLogAudit table and its seventeen columns, each paired with its position
 * from 1 through 17 in declaration order. Only static constants are present; the private
 * constructor keeps the class from being instantiated.
 */
package com.zoho.tables.log360;

/**
 * All values are compile-time constants, so referencing classes embed them when compiled and must
 * be rebuilt to pick up any change here.
 */
public final class L3C_ELAIMPORTLOGAUDIT {
    private L3C_ELAIMPORTLOGAUDIT(){}

    public static final String TABLE = "L3C_ELAImportLogAudit";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    public static final String UNIQUE_SOURCE_ID = "UNIQUE_SOURCE_ID";
    public static final int UNIQUE_SOURCE_ID_IDX = 2;
    /**
     * AUDIT_ID at 3 follows UNIQUE_SOURCE_ID at 2, and SOURCE_ID comes later at 4 as its own
     * column.
     */
    public static final String AUDIT_ID = "AUDIT_ID";
    public static final int AUDIT_ID_IDX = 3;
    public static final String SOURCE_ID = "SOURCE_ID";
    public static final int SOURCE_ID_IDX = 4;
    public static final String FILE_NAME = "FILE_NAME";
    public static final int FILE_NAME_IDX = 5;
    public static final String MATCHED_FORMAT_ID = "MATCHED_FORMAT_ID";
    public static final int MATCHED_FORMAT_ID_IDX = 6;
    public static final String START_TIME = "START_TIME";
    public static final int START_TIME_IDX = 7;
    public static final String END_TIME = "END_TIME";
    public static final int END_TIME_IDX = 8;
    public static final String LOG_START_TIME = "LOG_START_TIME";
    public static final int LOG_START_TIME_IDX = 9;
    public static final String LOG_END_TIME = "LOG_END_TIME";
    public static final int LOG_END_TIME_IDX = 10;
    public static final String TIME_TAKEN = "TIME_TAKEN";
    public static final int TIME_TAKEN_IDX = 11;
    /**
     * NO_OF_LINE_READ at 12 and CURRENT_LINE_READ at 13 are two different columns with
     * neighbouring indexes, so an off-by-one slip between them still compiles.
     */
    public static final String NO_OF_LINE_READ = "NO_OF_LINE_READ";
    public static final int NO_OF_LINE_READ_IDX = 12;
    public static final String CURRENT_LINE_READ = "CURRENT_LINE_READ";
    public static final int CURRENT_LINE_READ_IDX = 13;
    public static final String RECORD_MARKER = "RECORD_MARKER";
    public static final int RECORD_MARKER_IDX = 14;
    public static final String CONTENT_SIZE = "CONTENT_SIZE";
    public static final int CONTENT_SIZE_IDX = 15;
    public static final String STATUS = "STATUS";
    public static final int STATUS_IDX = 16;
    public static final String HEADER_FIELDS = "HEADER_FIELDS";
    /**
     * HEADER_FIELDS_IDX is the highest index, 17; appending a column after it with 18 keeps every
     * earlier position as it is.
     */
    public static final int HEADER_FIELDS_IDX = 17;
 }
