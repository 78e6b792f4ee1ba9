package com.zoho.tables.log360;

public final class SEARCH_LOGTYPES
{
	private SEARCH_LOGTYPES() {}
	public static final String TABLE = "Search_LogTypes";

	/**
	* <p>Unique Id for each and every data</p>
	*/
	public static final String UNIQUEID = "UNIQUEID";
	public static final int UNIQUEID_IDX = 1;

	/**
	* <p>LogType ID</p>
	*/
	public static final String LOGTYPE = "LOGTYPE";
	public static final int LOGTYPE_IDX = 2;

	/**
	* <p>logtypeview Name</p>
	*/
	public static final String VIEW_NAME = "VIEW_NAME";
	public static final int VIEW_NAME_IDX = 3;

}
