/*
 * Names the L3C_ADSForestConfiguration table and its ten columns, each paired with its position
 * from 1 to 10 in declaration order.
 */
package com.zoho.tables.log360;

/**
 * Since the constructor is private and the class is final, the class only serves as a holder for
 * constants, which other classes reference statically.
 */
public final class L3C_ADSFORESTCONFIGURATION {
    private L3C_ADSFORESTCONFIGURATION(){}

    public static final String TABLE = "L3C_ADSForestConfiguration";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    public static final String FOREST_ID = "FOREST_ID";
    public static final int FOREST_ID_IDX = 2;
    public static final String FOREST_NAME = "FOREST_NAME";
    public static final int FOREST_NAME_IDX = 3;
    public static final String FOREST_DN = "FOREST_DN";
    public static final int FOREST_DN_IDX = 4;
    /**
     * The three naming-context columns take consecutive positions 5, 6 and 7, and FOREST_DNS_ZONES
     * follows them at 8.
     */
    public static final String ROOT_DOMAIN_NAMING_CONTEXT = "ROOT_DOMAIN_NAMING_CONTEXT";
    public static final int ROOT_DOMAIN_NAMING_CONTEXT_IDX = 5;
    public static final String SCHEMA_NAMING_CONTEXT = "SCHEMA_NAMING_CONTEXT";
    public static final int SCHEMA_NAMING_CONTEXT_IDX = 6;
    public static final String CONFIGURATION_NAMING_CONTEXT = "CONFIGURATION_NAMING_CONTEXT";
    public static final int CONFIGURATION_NAMING_CONTEXT_IDX = 7;
    public static final String FOREST_DNS_ZONES = "FOREST_DNS_ZONES";
    public static final int FOREST_DNS_ZONES_IDX = 8;
    /**
     * UNIQUE_CREDENTIAL_ID at 9 and CREDENTIAL_ID at 10 are separate columns; index 10 is the
     * last, so a new column would take 11.
     */
    public static final String UNIQUE_CREDENTIAL_ID = "UNIQUE_CREDENTIAL_ID";
    public static final int UNIQUE_CREDENTIAL_ID_IDX = 9;
    public static final String CREDENTIAL_ID = "CREDENTIAL_ID";
    public static final int CREDENTIAL_ID_IDX = 10;
 }
