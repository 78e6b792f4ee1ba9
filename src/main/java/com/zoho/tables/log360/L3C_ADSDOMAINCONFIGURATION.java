/*
 * Names the L3C_ADSDomainConfiguration table and its sixteen columns, each paired with its
 * position from 1 through 16 in declaration order. The private constructor and the final class
 * leave the constants as the only members in use.
 */
package com.zoho.tables.log360;

/**
 * The fields are compile-time constants, so any other class that reads them holds its own copy
 * from its last compile; renaming or renumbering a column here means recompiling those readers
 * too.
 */
public final class L3C_ADSDOMAINCONFIGURATION {
    private L3C_ADSDOMAINCONFIGURATION(){}

    public static final String TABLE = "L3C_ADSDomainConfiguration";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    /**
     * DOMAIN_ID at 2 is a separate column from UNIQUE_ID at 1, and each keeps its own index.
     */
    public static final String DOMAIN_ID = "DOMAIN_ID";
    public static final int DOMAIN_ID_IDX = 2;
    public static final String DOMAIN_NAME = "DOMAIN_NAME";
    public static final int DOMAIN_NAME_IDX = 3;
    public static final String DOMAIN_DNS_NAME = "DOMAIN_DNS_NAME";
    public static final int DOMAIN_DNS_NAME_IDX = 4;
    public static final String DOMAIN_FLAT_NAME = "DOMAIN_FLAT_NAME";
    public static final int DOMAIN_FLAT_NAME_IDX = 5;
    public static final String DEFAULT_NAMING_CONTEXT = "DEFAULT_NAMING_CONTEXT";
    public static final int DEFAULT_NAMING_CONTEXT_IDX = 6;
    public static final String DOMAIN_DNS_ZONES = "DOMAIN_DNS_ZONES";
    public static final int DOMAIN_DNS_ZONES_IDX = 7;
    public static final String IS_AUTHENTICATION_REQUIRED = "IS_AUTHENTICATION_REQUIRED";
    public static final int IS_AUTHENTICATION_REQUIRED_IDX = 8;
    public static final String IS_DEFAULT_DOMAIN = "IS_DEFAULT_DOMAIN";
    public static final int IS_DEFAULT_DOMAIN_IDX = 9;
    public static final String DOMAIN_FUNCTIONAL_LEVEL = "DOMAIN_FUNCTIONAL_LEVEL";
    public static final int DOMAIN_FUNCTIONAL_LEVEL_IDX = 10;
    public static final String ADMIN_STATUS = "ADMIN_STATUS";
    public static final int ADMIN_STATUS_IDX = 11;
    public static final String STATUS_MESSAGE = "STATUS_MESSAGE";
    public static final int STATUS_MESSAGE_IDX = 12;
    /**
     * UNIQUE_CREDENTIAL_ID and UNIQUE_FOREST_ID at 13 and 14 come before the plain CREDENTIAL_ID
     * and FOREST_ID at 15 and 16, so the indexes of a related pair are not adjacent: the
     * credential pair is 13 and 15, and the forest pair is 14 and 16.
     */
    public static final String UNIQUE_CREDENTIAL_ID = "UNIQUE_CREDENTIAL_ID";
    public static final int UNIQUE_CREDENTIAL_ID_IDX = 13;
    public static final String UNIQUE_FOREST_ID = "UNIQUE_FOREST_ID";
    public static final int UNIQUE_FOREST_ID_IDX = 14;
    public static final String CREDENTIAL_ID = "CREDENTIAL_ID";
    public static final int CREDENTIAL_ID_IDX = 15;
    public static final String FOREST_ID = "FOREST_ID";
    /**
     * FOREST_ID_IDX ends the run at 16; a new column appended after it would take 17 without
     * shifting any existing index.
     */
    public static final int FOREST_ID_IDX = 16;
 }
