/*
 * Names the SecurityDetails table and its five columns, at positions 1 to 5 in declaration order.
 */
package com.zoho.tables.eventloganalyzer;

public final class SECURITYDETAILS {
    private SECURITYDETAILS(){}
    public static final String TABLE="SecurityDetails";
    /**
     * SECURITYID is also a column of SYSLOGADDONS and VULNAPPDETAILS, at index 3 and 6
     * respectively.
     */
    public static final String SECURITYID = "SECURITYID";
    public static final int SECURITYID_IDX=1;
    public static final String SECAPPTYPE = "SECAPPTYPE";
    public static final int SECAPPTYPE_IDX=2;
    public static final String SECAPPFAMILY = "SECAPPFAMILY";
    public static final int SECAPPFAMILY_IDX=3;
    public static final String VENDORNAME = "VENDORNAME";
    public static final int VENDORNAME_IDX=4;
    public static final String SECAPPNAME = "SECAPPNAME";
    public static final int SECAPPNAME_IDX=5;
}
