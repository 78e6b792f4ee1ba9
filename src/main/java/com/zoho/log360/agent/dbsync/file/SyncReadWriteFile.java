/*
 * Declares a flushable, closeable file store that appends bytes to a current file, rotates it into
 * a read-only file, and deletes files.
 */
package com.zoho.log360.agent.dbsync.file;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;

public interface SyncReadWriteFile extends Flushable, Closeable{

    void writeToCurrentFile(byte[] data) throws IOException;

    void moveCurrentFileToReadOnly();

    File getReadOnlyFile();

    void deleteReadOnlyFile();

    void deleteAll();

}
