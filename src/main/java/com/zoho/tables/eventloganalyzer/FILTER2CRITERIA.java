/*
 * Names the Filter2Criteria table, which has a FILTERID, a CRITERIAID and a TYPE column at
 * positions 1, 2 and 3.
 */
package com.zoho.tables.eventloganalyzer;

public final class FILTER2CRITERIA {
    private FILTER2CRITERIA(){}
    public static final String TABLE="Filter2Criteria";
    public static final String FILTERID = "FILTERID";
    public static final int FILTERID_IDX=1;
    public static final String CRITERIAID = "CRITERIAID";
    public static final int CRITERIAID_IDX=2;
    public static final String TYPE = "TYPE";
    public static final int TYPE_IDX=3;
}
