package com.zoho.tables.log360;

public final class L3C_SECURITYDETAILS
{
	private L3C_SECURITYDETAILS() {}
	public static final String TABLE = "L3C_SecurityDetails";

	/**
	* <p>The  unique value </p>
	*/
	public static final String UNIQUE_ID = "UNIQUE_ID";
	public static final int UNIQUE_ID_IDX = 1;

	/**
	* <p>The vendor id of the device in Active Directory</p>
	*/
	public static final String SECURITYID = "SECURITYID";
	public static final int SECURITYID_IDX = 2;

	/**
	* <p>Type of the device in Active Directory</p>
	*/
	public static final String SECAPPTYPE = "SECAPPTYPE";
	public static final int SECAPPTYPE_IDX = 3;

	/**
	* <p>The device family</p>
	*/
	public static final String SECAPPFAMILY = "SECAPPFAMILY";
	public static final int SECAPPFAMILY_IDX = 4;

	/**
	* <p>The vendor of the device in Active Directory</p>
	*/
	public static final String VENDORNAME = "VENDORNAME";
	public static final int VENDORNAME_IDX = 5;

	/**
	* <p>The name of the device in Active Directory</p>
	*/
	public static final String SECAPPNAME = "SECAPPNAME";
	public static final int SECAPPNAME_IDX = 6;

}
