package com.zoho.tables.log360;

public final class L3C_SQLSERVERDETAILS
{
	private L3C_SQLSERVERDETAILS() {}
	public static final String TABLE = "L3C_SQLServerDetails";

	/**
	* <p>Unique Id for each and every Scan I.E Every Cron Run will Generate a new Value</p>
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
	* <p>Hosts ID</p>
	*/
	public static final String SERVER_ID = "SERVER_ID";
	public static final int SERVER_ID_IDX = 4;

	/**
	* <p>Hostname for the Server</p>
	*/
	public static final String HOST_NAME = "HOST_NAME";
	public static final int HOST_NAME_IDX = 5;

	/**
	* <p>Instance Name</p>
	*/
	public static final String INSTANCE_NAME = "INSTANCE_NAME";
	public static final int INSTANCE_NAME_IDX = 6;

	/**
	* <p>ID for the Server</p>
	*/
	public static final String APPID = "APPID";
	public static final int APPID_IDX = 7;

	/**
	* <p>Port no.</p>
	*/
	public static final String PORT = "PORT";
	public static final int PORT_IDX = 8;

	/**
	* <p>Authentication mode</p>
	*/
	public static final String AUTHENTICATION = "AUTHENTICATION";
	public static final int AUTHENTICATION_IDX = 9;

	/**
	* <p>Credential ID</p>
	*/
	public static final String CREDENTIAL_ID = "CREDENTIAL_ID";
	public static final int CREDENTIAL_ID_IDX = 10;

	/**
	* <p>Events are enabled or not</p><br /><table><tr><td>IS_ENABLED</td></tr><tr><td>True - 1</td></tr><tr><td>false - 0</td></tr></table>
	*/
	public static final String IS_ENABLED = "IS_ENABLED";
	public static final int IS_ENABLED_IDX = 11;

	/**
	* <p>EventId enabled</p><br /><table><tr><td>IS_EVENTID_ENABLED</td></tr><tr><td>True - 1</td></tr></table>
	*/
	public static final String IS_EVENTID_ENABLED = "IS_EVENTID_ENABLED";
	public static final int IS_EVENTID_ENABLED_IDX = 12;

	/**
	* <p>True if it is audited, otherwise False</p>
	*/
	public static final String IS_AUDITING_ENABLED = "IS_AUDITING_ENABLED";
	public static final int IS_AUDITING_ENABLED_IDX = 13;

	/**
	* <p>Possible values are As below</p><br /><table><tr><td>SERVER_STATUS</td></tr><tr><td>Completed - 0</td></tr><tr><td>Not completed due to some exceptions - 1</td></tr><tr><td>Running - 2</td></tr></table>
	*/
	public static final String SERVER_STATUS = "SERVER_STATUS";
	public static final int SERVER_STATUS_IDX = 14;

}
