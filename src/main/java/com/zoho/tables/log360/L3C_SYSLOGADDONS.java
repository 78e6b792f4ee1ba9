package com.zoho.tables.log360;

public final class L3C_SYSLOGADDONS
{
	private L3C_SYSLOGADDONS() {}
	public static final String TABLE = "L3C_SyslogAddons";

	/**
	* <p>The  unique value </p>
	*/
	public static final String UNIQUE_ID = "UNIQUE_ID";
	public static final int UNIQUE_ID_IDX = 1;

	/**
	* <p>The unique vendor  id of the device in Active Directory</p>
	*/
	public static final String UNIQUE_SECURITYID = "UNIQUE_SECURITYID";
	public static final int UNIQUE_SECURITYID_IDX = 2;

	/**
	* <p>The unique host id of the device in Active Directory</p>
	*/
	public static final String UNIQUE_HOSTID = "UNIQUE_HOSTID";
	public static final int UNIQUE_HOSTID_IDX = 3;

	/**
	* <p>The unique addon id of the device in Active Directory</p>
	*/
	public static final String ADDONID = "ADDONID";
	public static final int ADDONID_IDX = 4;

	/**
	* <p>The id  of the device in Active Directory</p>
	*/
	public static final String HOSTID = "HOSTID";
	public static final int HOSTID_IDX = 5;

	/**
	* <p>The unique vendor id of the device in Active Directory</p>
	*/
	public static final String SECURITYID = "SECURITYID";
	public static final int SECURITYID_IDX = 6;

	/**
	* <p>The host name of the device</p>
	*/
	public static final String HOSTNAME = "HOSTNAME";
	public static final int HOSTNAME_IDX = 7;

	/**
	* <p>Type of the device</p>
	*/
	public static final String SECAPPTYPE = "SECAPPTYPE";
	public static final int SECAPPTYPE_IDX = 8;

	/**
	* <p>The device  family</p>
	*/
	public static final String FAMILY = "FAMILY";
	public static final int FAMILY_IDX = 9;

	/**
	* <p>The last message time of the device in Active Directory</p>
	*/
	public static final String LASTMSGTIME = "LASTMSGTIME";
	public static final int LASTMSGTIME_IDX = 10;

}
