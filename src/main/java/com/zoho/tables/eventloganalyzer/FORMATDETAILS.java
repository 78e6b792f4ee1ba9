/*
 * Names the FormatDetails table and its nine columns, each with a position from 1 to 9 in
 * declaration order.
 */
package com.zoho.tables.eventloganalyzer;

public final class FORMATDETAILS {
    /**
     * Private constructor: only the static fields are meant to be used.
     */
    private FORMATDETAILS(){}
    public static final String TABLE="FormatDetails";
    /**
     * FORMATID is also a column of APPRESOURCES, where it sits at index 3 instead of 1, so
     * positions cannot be shared between the two classes.
     */
    public static final String FORMATID = "FORMATID";
    public static final int FORMATID_IDX=1;
    public static final String FORMATNAME = "FORMATNAME";
    public static final int FORMATNAME_IDX=2;
    public static final String FORMATDESC = "FORMATDESC";
    public static final int FORMATDESC_IDX=3;
    public static final String ISTABLECREATED = "ISTABLECREATED";
    public static final int ISTABLECREATED_IDX=4;
    public static final String HRTRENDTABLENAME = "HRTRENDTABLENAME";
    public static final int HRTRENDTABLENAME_IDX=5;
    public static final String REPORTTABLENAME = "REPORTTABLENAME";
    public static final int REPORTTABLENAME_IDX=6;
    public static final String LONGREPORTTABLENAME = "LONGREPORTTABLENAME";
    public static final int LONGREPORTTABLENAME_IDX=7;
    public static final String PREDEFINED_REPORTS_AVAILABLE = "PREDEFINED_REPORTS_AVAILABLE";
    public static final int PREDEFINED_REPORTS_AVAILABLE_IDX=8;
    public static final String CALLBACK_CLASS = "CALLBACK_CLASS";
    public static final int CALLBACK_CLASS_IDX=9;
}
