/*
 * Holds a table name and its two column names, each column paired with a numeric index.
 */
package com.zoho.tables.log360;

public final class WORKGROUPCOLLECTORMAPPING
{
	/**
	 * The private constructor stops instances from being made, so only the static constants are
	 * used.
	 */
	private WORKGROUPCOLLECTORMAPPING() {}
	public static final String TABLE = "WorkGroupCollectorMapping";

	public static final String WORKGROUP_ID = "WORKGROUP_ID";
	public static final int WORKGROUP_ID_IDX = 1;

	public static final String COLLECTOR_ID = "COLLECTOR_ID";
	public static final int COLLECTOR_ID_IDX = 2;

}
