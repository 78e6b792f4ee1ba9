/*
 * Names the L3C_ADSDomains table and its three columns, each paired with its position from 1 to 3
 * in declaration order.
 */
package com.zoho.tables.log360;

public final class L3C_ADSDOMAINS {
    private L3C_ADSDOMAINS(){}

    public static final String TABLE = "L3C_ADSDomains";

    /**
     * The key columns are UNIQUE_UID and DOMAIN_UID, not the _ID spelling used in neighbouring
     * tables.
     */
    public static final String UNIQUE_UID = "UNIQUE_UID";
    public static final int UNIQUE_UID_IDX = 1;
    public static final String DOMAIN_UID = "DOMAIN_UID";
    public static final int DOMAIN_UID_IDX = 2;
    public static final String DOMAIN_NAME = "DOMAIN_NAME";
    public static final int DOMAIN_NAME_IDX = 3;
 }
