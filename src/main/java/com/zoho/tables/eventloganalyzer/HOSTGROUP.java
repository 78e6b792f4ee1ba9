/*
 * Constants for the HostGroup table, giving ID, NAME and DESCRIPTION the positions 1, 2 and 3 in
 * declaration order.
 */
package com.zoho.tables.eventloganalyzer;

public final class HOSTGROUP {
    private HOSTGROUP(){}
    public static final String TABLE="HostGroup";
    public static final String ID = "ID";
    public static final int ID_IDX=1;
    public static final String NAME = "NAME";
    public static final int NAME_IDX=2;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX=3;
}
