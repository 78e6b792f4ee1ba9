package com.zoho.tables.log360;

public final class L3C_WEBSERVERCONFIGURATION
{
	private L3C_WEBSERVERCONFIGURATION() {}
	public static final String TABLE = "L3C_WebServerConfiguration";

	/**
	* <p>Holds unique ID Value</p>
	*/
	public static final String UNIQUE_ID = "UNIQUE_ID";
	public static final int UNIQUE_ID_IDX = 1;

	/**
	* <p>Holds unique ID</p>
	*/
	public static final String UNIQUE_APPID = "UNIQUE_APPID";
	public static final int UNIQUE_APPID_IDX = 2;

	/**
	* <p>Holds unique ID of a particular credential</p>
	*/
	public static final String UNIQUE_CREDENTIAL_ID = "UNIQUE_CREDENTIAL_ID";
	public static final int UNIQUE_CREDENTIAL_ID_IDX = 3;

	/**
	* <p>Holds server ID</p>
	*/
	public static final String WEBSERVER_ID = "WEBSERVER_ID";
	public static final int WEBSERVER_ID_IDX = 4;

	/**
	* <p>Holds the value for APPID</p>
	*/
	public static final String APPID = "APPID";
	public static final int APPID_IDX = 5;

	/**
	* <p>Holds the value for Monitor Interval</p>
	*/
	public static final String MONITOR_INTERVAL = "MONITOR_INTERVAL";
	public static final int MONITOR_INTERVAL_IDX = 6;

	/**
	* <p>Schedule ID</p>
	*/
	public static final String SCHEDULE_ID = "SCHEDULE_ID";
	public static final int SCHEDULE_ID_IDX = 7;

	/**
	* <p>Credential ID</p>
	*/
	public static final String CREDENTIAL_ID = "CREDENTIAL_ID";
	public static final int CREDENTIAL_ID_IDX = 8;

	/**
	* <p>Credential Source ID</p>
	*/
	public static final String CREDENTIAL_SOURCE_ID = "CREDENTIAL_SOURCE_ID";
	public static final int CREDENTIAL_SOURCE_ID_IDX = 9;

	/**
	* <p>Holds the value for Time Zone</p>
	*/
	public static final String TIME_ZONE = "TIME_ZONE";
	public static final int TIME_ZONE_IDX = 10;

}
