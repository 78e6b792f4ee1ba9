/*
 * Names the L3C_ADSCredentials table and its five columns, each paired with its position from 1 to
 * 5 in declaration order.
 */
package com.zoho.tables.log360;

public final class L3C_ADSCREDENTIALS {
    private L3C_ADSCREDENTIALS(){}

    public static final String TABLE = "L3C_ADSCredentials";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    public static final String CREDENTIAL_ID = "CREDENTIAL_ID";
    public static final int CREDENTIAL_ID_IDX = 2;
    /**
     * Spelled USER_NAME with an underscore, so this value differs from the USERNAME column in
     * L3C_ADDONHOSTDETAILS.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final int USER_NAME_IDX = 3;
    public static final String PASSWORD = "PASSWORD";
    public static final int PASSWORD_IDX = 4;
    public static final String DOMAIN_NAME = "DOMAIN_NAME";
    public static final int DOMAIN_NAME_IDX = 5;
 }
