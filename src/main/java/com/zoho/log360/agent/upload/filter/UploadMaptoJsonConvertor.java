package com.zoho.log360.agent.upload.filter;

import java.util.Map;

import org.json.JSONObject;

/**
 *  It is used to convert Map Data into JSon Format before upload.
 */

public interface UploadMaptoJsonConvertor {
	
	/**
	 * It is used to convert the Map params to the Json Format which is required for the upload.
	 *
	 * @param params It contains Map Properties, upload request Input.
	 * @return It returns the converted Json Object.
	 */
    JSONObject jsonConvertor(Map params);
    
    
}
