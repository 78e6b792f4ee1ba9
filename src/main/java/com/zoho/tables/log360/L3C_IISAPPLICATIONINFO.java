package com.zoho.tables.log360;

public final class L3C_IISAPPLICATIONINFO
{
	private L3C_IISAPPLICATIONINFO() {}
	public static final String TABLE = "L3C_IISApplicationInfo";

	/**
	* <p>Holds unique ID Value</p>
	*/
	public static final String SAS_UNIQUE_ID = "SAS_UNIQUE_ID";
	public static final int SAS_UNIQUE_ID_IDX = 1;

	/**
	* <p>Holds the value for UNIQUE ID</p>
	*/
	public static final String UNIQUE_ID = "UNIQUE_ID";
	public static final int UNIQUE_ID_IDX = 2;

	/**
	* <p>Holds the Webserver Unique ID</p>
	*/
	public static final String UNIQUE_WEBSERVER_ID = "UNIQUE_WEBSERVER_ID";
	public static final int UNIQUE_WEBSERVER_ID_IDX = 3;

	/**
	* <p>Holds WebServer ID</p>
	*/
	public static final String WEBSERVER_ID = "WEBSERVER_ID";
	public static final int WEBSERVER_ID_IDX = 4;

	/**
	* <p>Holds the value for Number of sites</p>
	*/
	public static final String NUMBER_OF_SITES = "NUMBER_OF_SITES";
	public static final int NUMBER_OF_SITES_IDX = 5;

	/**
	* <p>This field holds the possible values</p><br /><table><tr><td>STATUS</td></tr><tr><td>Completed - 0</td></tr><tr><td>Not Completed - 1</td></tr><tr><td>Running - 2</td></tr></table>
	*/
	public static final String STATUS = "STATUS";
	public static final int STATUS_IDX = 6;

}
