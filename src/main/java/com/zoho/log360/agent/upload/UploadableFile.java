/*
 * A File for a "<uid>.zip" archive holding a single "<uid>.json" entry, whose comment stores the
 * log count as JSON. It is either built in memory from raw JSON bytes, compressed immediately, or
 * opened from a path found on disk. flush moves the in-memory bytes to the path. For disk files,
 * the log count and uncompressed size are read lazily from the zip entry.
 */
package com.zoho.log360.agent.upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

class UploadableFile extends File {

    private static final long serialVersionUID = -2424906792950040957L;

    private static final Logger LOGGER = Logger.getLogger(UploadableFile.class.getName());

    /**
     * Compressed archive bytes, present only while isInMemory is true; cleared by flush and
     * delete.
     */
    private byte[] zipStream;
    private boolean isInMemory;
    /**
     * Uncompressed JSON size. Zero means not yet known, so getActualSize will read it from the zip
     * entry.
     */
    public long actualSize = 0;
    private ZipEntry zipEntry= null;

    /**
     * For a disk file named "8.zip", it looks up entry "8.json" and caches both the entry and its
     * size. If the entry is missing, the null entry makes the call throw.
     */
    public long getActualSize() throws Exception {
        if (actualSize == 0) {
            if (zipEntry == null) {
                try (ZipFile zipFile = new ZipFile(this)) {
                    zipEntry = zipFile.getEntry(this.getName().split("[.]")[0] + ".json");
                }
            }
            actualSize=  zipEntry.getSize();
        }
        return actualSize;
    }

    private long noOfLogs = 0;

    /**
     * For example, an entry comment of {"noOfLogs":250} returns 250; an entry with no comment
     * returns 0.
     */
    public long getNoOfLogs() throws Exception {
        if (isInMemory) {
            return noOfLogs;
        }
        if (zipEntry == null) {
            try (ZipFile zipFile = new ZipFile(this)) {
                zipEntry = zipFile.getEntry(this.getName().split("[.]")[0] + ".json");
            }
        }
        String comment = zipEntry.getComment();
        if(comment !=null){
            return new JSONObject(comment).getLong("noOfLogs");
        }else {
            return 0;
        }
    }

    /**
     * The local zipEntry hides the field, which stays null for in-memory files. Closing the stream
     * before toByteArray writes the archive's closing directory, so the bytes form a complete zip.
     */
    public UploadableFile(ByteArrayOutputStream jsonFile, File diskFile, Long uid, long noOfLogs) throws IOException {
        super(diskFile.getPath());
        this.isInMemory = true;
        ByteArrayOutputStream tempBos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(tempBos);
        ZipEntry zipEntry = new ZipEntry(uid.toString() + ".json");
        JSONObject zipComment = new JSONObject();
        zipComment.put("noOfLogs", noOfLogs);
        zipEntry.setComment(zipComment.toString());
        zos.putNextEntry(zipEntry);
        zos.write(jsonFile.toByteArray());
        zos.close();
        this.zipStream = tempBos.toByteArray();
        this.actualSize = jsonFile.size();
        this.noOfLogs = noOfLogs;
        LOGGER.log(Level.INFO, "compressed {0} to {1}", new Object[]{bytesToString(actualSize), bytesToString(zipStream.length)});
    }

    /**
     * Used for files reloaded from disk: isInMemory stays false, and the metadata is read later
     * from the archive.
     */
    public UploadableFile(String filePath) {
        super(filePath);
    }

    public ContentBody getContentBody() {
        if (this.isInMemory) {
            // Gives the in-memory bytes as a multipart body named after the file; otherwise it
            // streams from the path.
            return new ByteArrayBody(this.zipStream, super.getName());
        }
        return new FileBody(this);
    }

    public byte[] getZipStreamBytes() {
        return zipStream;
    }

    public boolean isInMemory() {
        return isInMemory;
    }

    /**
     * The flags change only after a successful write, so a failed write leaves the file in memory.
     * It does nothing if the file is already on disk.
     */
    public void flush() throws IOException {
        if (isInMemory) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(this);
                fos.write(this.zipStream);
                fos.flush();
                this.isInMemory = false;
                this.zipStream = null;
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    @Override
    public boolean delete() {
        if (isInMemory) {
            this.zipStream = null;
        }
        return super.delete();
    }

    @Override
    public String toString() {
        // For example, "/dir/8.zip,true" for a file still in memory.
        return super.toString() + "," + this.isInMemory;
    }

    public static String bytesToString (long bytes) {
        int unit = 1024;
        if (bytes < unit) return bytes + " B";
        // The exponent is the whole part of log base 1024: 1536 gives 1 and "1.50 kB", 5242880
        // gives 2 and "5.00 MB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        char pre = "kMGTPE".charAt(exp - 1);
        return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
