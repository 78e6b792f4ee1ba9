/*
 * Sorts file names of the form prefix, decimal id, suffix as a directory is listed: accept records
 * each match, the highest id becomes the write file and lower ids go to read files. Because accept
 * keeps state, the getters are read after a listing, and clear is called before scanning again.
 */
package com.zoho.log360.agent.dbsync.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SyncReadWriteFileFilter implements FilenameFilter {

    private static final Logger LOGGER = Logger.getLogger(SyncReadWriteFileFilter.class.getName());

    /**
     * A TreeMap, so getReadFileNames returns names in ascending id order.
     */
    private final Map<Long, String> idVsReadFiles = new TreeMap<>();

    private final String prefix;
    private final String suffix;

    /**
     * -1 means no match yet, so the first id of zero or more takes it.
     */
    private long writeFileId = -1;
    private String writeFileName = null;

    public SyncReadWriteFileFilter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File dir, String name) {
        boolean result = false;
        if (name.startsWith(prefix) && name.endsWith(suffix)) {
            String midPart = name.substring(prefix.length(), name.length() - suffix.length());
            long currId = 0;
            // A name that is just prefix plus suffix is accepted with id 0.
            if (!midPart.isEmpty()) {
                try {
                    currId = Long.parseLong(midPart);
                    result = true;
                } catch (NumberFormatException e) {
                    LOGGER.log(Level.WARNING, "cannot parse {0}", midPart);
                }
            } else {
                result = true;
            }
            if (result) {
                // With sync3.dat, sync7.dat and sync1.dat listed, 3 is taken, then replaced by 7
                // and demoted, and 1 goes straight to read files.
                if (currId > writeFileId) {
                    if (writeFileId != -1) {
                        idVsReadFiles.put(writeFileId, writeFileName);
                    }
                    writeFileId = currId;
                    writeFileName = name;
                } else {
                    // A repeated id replaces the earlier name for that id.
                    idVsReadFiles.put(currId, name);
                }
            }
        }
        return result;
    }

    public long getWriteFileId() {
        return writeFileId;
    }

    public String getWriteFileName() {
        return writeFileName;
    }

    public Collection<String> getReadFileNames() {
        return idVsReadFiles.values();
    }

    public void clear() {
        writeFileId = -1;
        idVsReadFiles.clear();
    }

    @Override
    public String toString() {
        return "[prefix:" + prefix + ",suffix:" + suffix + ",writeFile:" + writeFileName + ",readFiles:" + getReadFileNames() + "]";
    }

}
