package com.zoho.tables.log360;

public final class L3C_HOSTS
{
	private L3C_HOSTS() {}
	public static final String TABLE = "L3C_Hosts";

	/**
	* <p>Holds unique value</p>
	*/
	public static final String UNIQUE_ID = "UNIQUE_ID";
	public static final int UNIQUE_ID_IDX = 1;

	/**
	* <p>holds the host ID</p>
	*/
	public static final String HOST_ID = "HOST_ID";
	public static final int HOST_ID_IDX = 2;

	/**
	* <p>The ID of the node in which the device was found</p>
	*/
	public static final String NODE_INFO_ID = "NODE_INFO_ID";
	public static final int NODE_INFO_ID_IDX = 3;

	/**
	* <p>Holds the 'L3C_Nodes' table's UNIQUE_ID Value</p>
	*/
	public static final String UNIQUE_NODE_INFO_ID = "UNIQUE_NODE_INFO_ID";
	public static final int UNIQUE_NODE_INFO_ID_IDX = 4;

	/**
	* <p>holds the IP address of the device's</p>
	*/
	public static final String HOST_IPADDRESS = "HOST_IPADDRESS";
	public static final int HOST_IPADDRESS_IDX = 5;

	/**
	* <p>holds the name of the host</p>
	*/
	public static final String HOST_NAME = "HOST_NAME";
	public static final int HOST_NAME_IDX = 6;

	/**
	* <p>holds the display name of the host</p>
	*/
	public static final String DISPLAY_NAME = "DISPLAY_NAME";
	public static final int DISPLAY_NAME_IDX = 7;

	/**
	* <p>holds the DNS name</p>
	*/
	public static final String DNS_NAME = "DNS_NAME";
	public static final int DNS_NAME_IDX = 8;

	/**
	* <p>holds the full DNS name of the host</p>
	*/
	public static final String DNS_FULLNAME = "DNS_FULLNAME";
	public static final int DNS_FULLNAME_IDX = 9;

}
