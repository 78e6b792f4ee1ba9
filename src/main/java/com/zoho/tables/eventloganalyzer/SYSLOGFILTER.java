/*
 * Names the SyslogFilter table with ID, NAME and STATUS columns at positions 1, 2 and 3.
 */
package com.zoho.tables.eventloganalyzer;

public final class SYSLOGFILTER {
    private SYSLOGFILTER(){}
    public static final String TABLE="SyslogFilter";
    public static final String ID = "ID";
    public static final int ID_IDX=1;
    public static final String NAME = "NAME";
    public static final int NAME_IDX=2;
    public static final String STATUS = "STATUS";
    public static final int STATUS_IDX=3;
}
