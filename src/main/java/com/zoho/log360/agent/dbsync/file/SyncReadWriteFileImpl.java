/*
 * Keeps a folder of numbered files, named prefix + number + suffix, as a first-in first-out queue.
 * Bytes are appended to one write file, which rolls over to the next number once a write-count or
 * byte limit is reached. Finished files join a read queue; callers take files from the head and
 * delete them. State is rebuilt from the folder at construction, so files left from before a
 * restart are sent again. All the interface methods except toString are synchronized, so writers
 * and the reader can share one instance.
 */
package com.zoho.log360.agent.dbsync.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SyncReadWriteFileImpl implements SyncReadWriteFile {

    private static final Logger LOGGER = Logger.getLogger(SyncReadWriteFileImpl.class.getName());

    private static final String EMPTY_STRING = "";

    private final File folder;

    private final String prefix;
    private final String suffix;

    private final int maxSizeInBytes;
    private final int maxWriteCount;

    /**
     * Names of finished files, oldest first; index 0 is what getReadOnlyFile returns.
     */
    private final List<String> fileQueue;

    /**
     * A value of -1 means there is no write file yet, and the first write then uses number 1.
     */
    private long writeFileId;
    private String writeFileName;

    private int writtenSizeInBytes;
    /**
     * Counts writes since the stream was opened, so after a restart the count starts at 0 even if
     * the file already holds data. The size limit, by contrast, starts from the file's real
     * length.
     */
    private int writtenCount;
    private FileOutputStream writeStream;

    private boolean isClosed;

    /**
     * existing files in the folder matching prefix and suffix are picked up as the write file and read queue
     */
    public SyncReadWriteFileImpl(File folder, String prefix, String suffix, int maxSizeInBytes, int maxWriteCount) {
        if (prefix == null) {
            prefix = EMPTY_STRING;
        }
        if (suffix == null) {
            suffix = EMPTY_STRING;
        }
        folder.mkdirs();

        this.folder = folder;
        this.prefix = prefix;
        this.suffix = suffix;
        this.maxSizeInBytes = maxSizeInBytes;
        this.maxWriteCount = maxWriteCount;

        SyncReadWriteFileFilter filter = new SyncReadWriteFileFilter(prefix, suffix);
        // The call is made for the filter's side effects. The returned names are discarded, and
        // the ids and queue are read from the filter afterwards.
        folder.list(filter);
        writeFileId = filter.getWriteFileId();
        writeFileName = filter.getWriteFileName();
        fileQueue = new ArrayList<>(filter.getReadFileNames());
    }


    private FileOutputStream getWriteStream() throws FileNotFoundException {
        if (writeStream == null) {
            File file = getCurrentWriteFile();
            writtenSizeInBytes = (int) file.length();
            writtenCount = 0;
            writeFileName = file.getName();
            writeStream = new FileOutputStream(file, true);
        }
        return writeStream;
    }

    private File getCurrentWriteFile() {
        if (writeFileId == -1) {
            writeFileId = 1;
            writeFileName = prefix + writeFileId + suffix;
        }
        return new File(folder, writeFileName);
    }

    /**
     * Only a file with an open stream is queued here; moveCurrentFileToReadOnly queues a
     * reopened-but-unwritten file itself. The new number is only reserved: no file exists until
     * the next write opens it.
     */
    private void incrementNewFile() {
        // move write file to readOnly Queue
        if (writeStream != null) {
            try {
                fileQueue.add(writeFileName);
                writeStream.close();
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, "exception while closing file:" + writeFileName, e);
            }
            writeStream = null;
        }
        // write the new file
        writeFileId++;
        writeFileName = prefix + writeFileId + suffix;
    }

    /**
     * no auto deletion
     */
    @Override
    public synchronized void writeToCurrentFile(byte[] data) throws IOException {
        if (isClosed) {
            throw new IOException("ReadWriteQueue already closed");
        }

        // Opens the stream first so the counters describe the current file before the limit check.
        getWriteStream();
        // Rolls over before writing. For example, with a 1000-byte limit, 950 bytes written and a
        // 100-byte record, 1050 exceeds 1000, so the record starts the next file. A record larger
        // than the limit still goes whole into the fresh file, since the limit is not checked
        // again.
        if (writtenCount >= maxWriteCount || writtenSizeInBytes + data.length > maxSizeInBytes) {
            LOGGER.log(Level.INFO, "incrementing new file, writeCount:{0}/{1} size:{2}/{3} fileName:{4}", new Object[]{writtenCount, maxWriteCount, writtenSizeInBytes, maxSizeInBytes, writeFileName});
            incrementNewFile();
        }
        getWriteStream().write(data);
        writtenSizeInBytes += data.length;
        writtenCount++;
    }

    @Override
    public synchronized void moveCurrentFileToReadOnly() {
        // An empty or absent write file is left in place and nothing is queued.
        if (getCurrentWriteFile().length() > 0) {
            LOGGER.log(Level.INFO, "moving currentFile to readOnly:{0}", writeFileName);
            if (writeStream == null) {
                // a write file picked up after a restart
                fileQueue.add(writeFileName);
            }
            incrementNewFile();
        }
    }

    @Override
    public synchronized File getReadOnlyFile() {
        if (fileQueue.size() > 0) {
            String fileName = fileQueue.get(0);
            return new File(folder, fileName);
        }
        return null;
    }

    @Override
    public synchronized void deleteReadOnlyFile() {
        if (fileQueue.size() > 0) {
            String fileName = fileQueue.get(0);
            File file = new File(folder, fileName);
            LOGGER.log(Level.INFO, "deleting File:{0}", file);
            file.delete();
            fileQueue.remove(0);
        }
    }

    @Override
    public synchronized void deleteAll(){
        moveCurrentFileToReadOnly();

        File currReadFile;
        while((currReadFile = getReadOnlyFile()) != null){
            currReadFile.delete();
            deleteReadOnlyFile();
        }
        // After moveCurrentFileToReadOnly this is the next file name, which has not been written
        // yet.
        getCurrentWriteFile().delete();

        // Restarts the numbering so the next write creates file 1.
        writeFileId = -1;
    }

    @Override
    public synchronized void flush() throws IOException {
        if (writeStream != null) {
            writeStream.flush();
        }
    }

    @Override
    public synchronized void close() throws IOException {
        LOGGER.log(Level.INFO, "closing folder:{0}", folder);
        // Only writeToCurrentFile checks this flag; reading and deleting keep working after close.
        isClosed = true;
        if (writeStream != null) {
            writeStream.close();
            writeStream = null;
        }
    }

    @Override
    public String toString() {
        // A trailing ~ marks that the write stream is not open.
        return "[write:" + writeFileName + (writeStream == null ? "~" : EMPTY_STRING) + ",read:" + fileQueue + "]";
    }

}
