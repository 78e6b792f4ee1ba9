/*
 * Constants naming the ElaDeviceOriginType table and its four columns, with indexes 1 to 4
 * matching declaration order.
 */
package com.zoho.tables.eventloganalyzer;

public final class ELADEVICEORIGINTYPE {
    /**
     * No instances: the class only carries static constants.
     */
    private ELADEVICEORIGINTYPE(){}
    public static final String TABLE="ElaDeviceOriginType";
    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;
    public static final String SOURCE_ID = "SOURCE_ID";
    public static final int SOURCE_ID_IDX=2;
    public static final String SOURCE_NAME = "SOURCE_NAME";
    public static final int SOURCE_NAME_IDX=3;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX=4;
}
