/*
 * Lazily loads a fixed UploadMaptoJsonConvertor implementation by reflection on the first call and
 * keeps it in a static field that every later call returns.
 */
package com.zoho.log360.agent.upload.filter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UploadMaptoJsonConvertorUtil {
	 private static final Logger LOGGER = Logger.getLogger(UploadMaptoJsonConvertorUtil.class.getName());
	 private static UploadMaptoJsonConvertor uploadMaptoJsonConvertor;
	 private static final String DEFAULT_UPLOAD_CONVERTOR = "com.adventnet.sa.server.lc.upload.UploadMaptoJsonConvertorImpl";
    

    public static UploadMaptoJsonConvertor getUploadConvertor() {
        if (uploadMaptoJsonConvertor == null) {
            try {
                 // Needs an accessible no-argument constructor; a class that does not implement
                 // the interface fails the cast with a ClassCastException, which the catch below
                 // does not handle.
                 uploadMaptoJsonConvertor = (UploadMaptoJsonConvertor) Class.forName(DEFAULT_UPLOAD_CONVERTOR).newInstance() ;
            } catch(InstantiationException | IllegalAccessException | ClassNotFoundException ex) {
            	LOGGER.log(Level.SEVERE, "exception while creating upload convertor", ex);
            	throw new IllegalStateException(ex);
            }
        }
        return uploadMaptoJsonConvertor;
    }

}
