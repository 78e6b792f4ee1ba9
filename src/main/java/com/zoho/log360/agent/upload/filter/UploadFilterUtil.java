/*
 * Lazily loads a fixed UploadFilter implementation by reflection on the first call and caches it
 * in a static field, so later calls return the same instance.
 */
package com.zoho.log360.agent.upload.filter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UploadFilterUtil {
	 private static final Logger LOGGER = Logger.getLogger(UploadFilterUtil.class.getName());
	 private static UploadFilter uploadFilter;
	 private static final String DEFAULT_UPLOAD_FILTER = "com.adventnet.sa.server.lc.upload.UploadFilterImpl";
    
   
    public static UploadFilter getUploadFilter() {
        if (uploadFilter == null) {
            try {
                 uploadFilter = (UploadFilter) Class.forName(DEFAULT_UPLOAD_FILTER).newInstance() ;
            } catch(InstantiationException | IllegalAccessException | ClassNotFoundException ex) {
            	LOGGER.log(Level.SEVERE, "exception while creating upload filter", ex);
            	// Logged and rethrown unchecked; the field stays null, so a later call tries
            	// loading again.
            	throw new IllegalStateException(ex);
            }
        }
        return uploadFilter;
    }

}
