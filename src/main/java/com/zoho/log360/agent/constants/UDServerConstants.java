/*
 * String names for an upload id, log count, module, raw file size, an error entry and a file name.
 */
package com.zoho.log360.agent.constants;

public class UDServerConstants {
	public static final String HDR_UPLOAD_ID = "upload-id";
	public static final String NO_OF_LOGS = "no-of-logs";
	public static final String MODULE = "module";
	public static final String FILE_SIZE =  "raw-file-size";
	public static final String HDR_ERROR  = "x-error";
	public static final String PRM_FILE_NAME = "file-name";

}
