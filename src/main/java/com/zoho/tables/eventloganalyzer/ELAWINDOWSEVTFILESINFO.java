/*
 * Constants for the ELAWindowsEvtFilesInfo table: four column names with positions 1 to 4.
 */
package com.zoho.tables.eventloganalyzer;

public final class ELAWINDOWSEVTFILESINFO {
    private ELAWINDOWSEVTFILESINFO(){}
    public static final String TABLE="ELAWindowsEvtFilesInfo";
    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final int UNIQUE_ID_IDX=1;
    /**
     * DEVICE_ID uses the same column string as DEVICETYPEDETAILS.DEVICE_ID, but here it sits at
     * index 2 rather than 1.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final int DEVICE_ID_IDX=2;
    public static final String EVTFILE_NAME = "EVTFILE_NAME";
    public static final int EVTFILE_NAME_IDX=3;
    public static final String ISCONFIGURED = "ISCONFIGURED";
    public static final int ISCONFIGURED_IDX=4;
}
