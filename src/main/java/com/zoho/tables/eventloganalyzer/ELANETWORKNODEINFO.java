/*
 * Column names and positions for the ELANetworkNodeInfo table, thirteen columns in all. The table
 * string starts with upper-case ELA, unlike ElaDeviceOriginType, so callers should use TABLE
 * rather than retyping the name.
 */
package com.zoho.tables.eventloganalyzer;

public final class ELANETWORKNODEINFO {
    private ELANETWORKNODEINFO(){}
    public static final String TABLE="ELANetworkNodeInfo";
    /**
     * NODE_INFO_ID is also a column of HOSTS, under the same constant name and string but at index
     * 7 there.
     */
    public static final String NODE_INFO_ID = "NODE_INFO_ID";
    public static final int NODE_INFO_ID_IDX=1;
    public static final String SITE_ID = "SITE_ID";
    public static final int SITE_ID_IDX=2;
    public static final String NAME = "NAME";
    public static final int NAME_IDX=3;
    public static final String DISPLAYNAME = "DISPLAYNAME";
    public static final int DISPLAYNAME_IDX=4;
    public static final String IPADDRESS = "IPADDRESS";
    public static final int IPADDRESS_IDX=5;
    public static final String FQDN = "FQDN";
    public static final int FQDN_IDX=6;
    public static final String VENDOR = "VENDOR";
    public static final int VENDOR_IDX=7;
    public static final String OS = "OS";
    public static final int OS_IDX=8;
    public static final String DOMAIN_ID = "DOMAIN_ID";
    public static final int DOMAIN_ID_IDX=9;
    public static final String WORKGROUP_ID = "WORKGROUP_ID";
    public static final int WORKGROUP_ID_IDX=10;
    public static final String STATUS = "STATUS";
    public static final int STATUS_IDX=11;
    public static final String IS_REFRESHENABLED = "IS_REFRESHENABLED";
    public static final int IS_REFRESHENABLED_IDX=12;
    /**
     * REFERENCE_HIT is last at index 13; appending a column gives it 14, while inserting one
     * earlier means renumbering every later _IDX.
     */
    public static final String REFERENCE_HIT = "REFERENCE_HIT";
    public static final int REFERENCE_HIT_IDX=13;
}
