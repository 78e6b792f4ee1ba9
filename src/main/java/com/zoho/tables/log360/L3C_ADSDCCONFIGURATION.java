/*
 * Names the L3C_ADSDCConfiguration table and its seven columns, each paired with its position from
 * 1 to 7 in declaration order.
 */
package com.zoho.tables.log360;

/**
 * Every field is a compile-time constant, so other classes get these values copied in when they
 * are compiled, and a changed value reaches them only after they are recompiled.
 */
public final class L3C_ADSDCCONFIGURATION {
    private L3C_ADSDCCONFIGURATION(){}

    public static final String TABLE = "L3C_ADSDCConfiguration";

    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX = 1;
    public static final String DOMAIN_CONTROLLER_ID = "DOMAIN_CONTROLLER_ID";
    public static final int DOMAIN_CONTROLLER_ID_IDX = 2;
    public static final String DOMAIN_CONTROLLER_NAME = "DOMAIN_CONTROLLER_NAME";
    public static final int DOMAIN_CONTROLLER_NAME_IDX = 3;
    /**
     * UNIQUE_DOMAIN_ID at 4 and DOMAIN_ID at 5 are two separate columns with their own index
     * constants.
     */
    public static final String UNIQUE_DOMAIN_ID = "UNIQUE_DOMAIN_ID";
    public static final int UNIQUE_DOMAIN_ID_IDX = 4;
    public static final String DOMAIN_ID = "DOMAIN_ID";
    public static final int DOMAIN_ID_IDX = 5;
    public static final String PRIORITY_ID = "PRIORITY_ID";
    public static final int PRIORITY_ID_IDX = 6;
    public static final String MESSAGE = "MESSAGE";
    public static final int MESSAGE_IDX = 7;
 }
