/*
 * Names the ZA_SNMP_CREDENTIALS table and its six columns with positions 1 to 6. Unlike most
 * classes here, the table string is identical to the class name.
 */
package com.zoho.tables.eventloganalyzer;

public final class ZA_SNMP_CREDENTIALS {
    private ZA_SNMP_CREDENTIALS(){}
    public static final String TABLE="ZA_SNMP_CREDENTIALS";
    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;
    public static final String CREDENTIAL_NAME = "CREDENTIAL_NAME";
    public static final int CREDENTIAL_NAME_IDX=2;
    public static final String CREDENTIAL_TYPE = "CREDENTIAL_TYPE";
    public static final int CREDENTIAL_TYPE_IDX=3;
    /**
     * SNMP_READ and SNMP_PORT take indexes 4 and 5, between CREDENTIAL_TYPE and DESCRIPTION.
     */
    public static final String SNMP_READ = "SNMP_READ";
    public static final int SNMP_READ_IDX=4;
    public static final String SNMP_PORT = "SNMP_PORT";
    public static final int SNMP_PORT_IDX=5;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX=6;
}
