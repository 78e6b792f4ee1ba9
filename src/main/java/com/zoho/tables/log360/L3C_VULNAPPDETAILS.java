package com.zoho.tables.log360;

public final class L3C_VULNAPPDETAILS
{
	private L3C_VULNAPPDETAILS() {}
	public static final String TABLE = "L3C_VulnAppDetails";

	/**
	* <p>The  unique value </p>
	*/
	public static final String UNIQUE_ID = "UNIQUE_ID";
	public static final int UNIQUE_ID_IDX = 1;

	/**
	* <p>The unique vendor id of the device in Active Directory</p>
	*/
	public static final String UNIQUE_SECURITYID = "UNIQUE_SECURITYID";
	public static final int UNIQUE_SECURITYID_IDX = 2;

	/**
	* <p>The vulnerability application id</p>
	*/
	public static final String VULAPPID = "VULAPPID";
	public static final int VULAPPID_IDX = 3;

	/**
	* <p>Type of the device in Active Directory</p>
	*/
	public static final String SECAPPTYPE = "SECAPPTYPE";
	public static final int SECAPPTYPE_IDX = 4;

	/**
	* <p>The scanner  name</p>
	*/
	public static final String SCANNERNAME = "SCANNERNAME";
	public static final int SCANNERNAME_IDX = 5;

	/**
	* <p>The host id  of the device</p>
	*/
	public static final String HOSTID = "HOSTID";
	public static final int HOSTID_IDX = 6;

	/**
	* <p>The status of the device in Active Directory</p>
	*/
	public static final String STATUS = "STATUS";
	public static final int STATUS_IDX = 7;

	/**
	* <p>The unique security value of the device in Active Directory</p>
	*/
	public static final String SECURITYID = "SECURITYID";
	public static final int SECURITYID_IDX = 8;

	/**
	* <p>The device family</p>
	*/
	public static final String SECAPPFAMILY = "SECAPPFAMILY";
	public static final int SECAPPFAMILY_IDX = 9;

	/**
	* <p>The import time</p>
	*/
	public static final String IMPORTTIME = "IMPORTTIME";
	public static final int IMPORTTIME_IDX = 10;

}
