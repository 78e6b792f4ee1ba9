package com.zoho.log360.agent.upload.filter;

import java.util.Map;

/**
 	It is used to filter the logdata before upload, It allows filtering optional unwanted Fields/Logs step before upload.
 */

public interface UploadFilter {
	
    boolean match(Map map);
    
    /**
     * Releases whatever the filter has set up.
     */
    void unConfigure();

}
