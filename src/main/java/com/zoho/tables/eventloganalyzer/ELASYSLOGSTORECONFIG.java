/*
 * Names the ELASysLogStoreConfig table and its two columns, STORE_ID at position 1 and PRIORITY at
 * position 2.
 */
package com.zoho.tables.eventloganalyzer;

public final class ELASYSLOGSTORECONFIG {
    private ELASYSLOGSTORECONFIG(){}
    public static final String TABLE="ELASysLogStoreConfig";
    public static final String STORE_ID = "STORE_ID";
    public static final int STORE_ID_IDX=1;
    public static final String PRIORITY = "PRIORITY";
    public static final int PRIORITY_IDX=2;
}
