package com.zoho.tables.log360;

public final class L3C_ZA_SYSLOG_DEVICES
{
	private L3C_ZA_SYSLOG_DEVICES() {}
	public static final String TABLE = "L3C_ZA_Syslog_Devices";

	/**
	* <p>The unique value for each device</p>
	*/
	public static final String UNIQUE_ID = "UNIQUE_ID";
	public static final int UNIQUE_ID_IDX = 1;

	/**
	* <p>id of the device found in Active Directory</p>
	*/
	public static final String DEVICE_ID = "DEVICE_ID";
	public static final int DEVICE_ID_IDX = 2;

	/**
	* <p>controller name of the device found in Active Directory</p>
	*/
	public static final String DEVICE_NAME = "DEVICE_NAME";
	public static final int DEVICE_NAME_IDX = 3;

	/**
	* <p>Name of the User</p>
	*/
	public static final String USERNAME = "USERNAME";
	public static final int USERNAME_IDX = 4;

	/**
	* <p>Password of the User</p>
	*/
	public static final String PASSWORD = "PASSWORD";
	public static final int PASSWORD_IDX = 5;

	/**
	* <p>Syslog port. The default syslog port is 514</p>
	*/
	public static final String SYSLOG_PORT = "SYSLOG_PORT";
	public static final int SYSLOG_PORT_IDX = 6;

	/**
	* <p>transmission protocol over which the logs are forwarded.The default value is udp</p>
	*/
	public static final String SYSLOG_PROTOCOL = "SYSLOG_PROTOCOL";
	public static final int SYSLOG_PROTOCOL_IDX = 7;

	/**
	* <p>Port to try first when attempting a connection (default: 22)</p>
	*/
	public static final String SSH_PORT = "SSH_PORT";
	public static final int SSH_PORT_IDX = 8;

}
