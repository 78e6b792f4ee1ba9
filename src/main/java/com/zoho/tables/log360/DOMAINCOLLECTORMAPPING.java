/*
 * Names the DomainCollectorMapping table and its two columns as string constants, with each column
 * paired with its position, 1 or 2.
 */
package com.zoho.tables.log360;

public final class DOMAINCOLLECTORMAPPING {
    private DOMAINCOLLECTORMAPPING(){}

    public static final String TABLE = "DomainCollectorMapping";

    public static final String DOMAIN_ID = "DOMAIN_ID";
    public static final int DOMAIN_ID_IDX = 1;
    public static final String COLLECTOR_ID = "COLLECTOR_ID";
    public static final int COLLECTOR_ID_IDX = 2;
 }
