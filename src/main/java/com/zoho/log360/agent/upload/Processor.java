/*
 * A thread that drains LogsArrayQueue, turning each batch of logs into a compressed UploadableFile
 * under a fresh uid and handing it to FileUploadQueue. It runs until dequeue returns null. Any
 * exception is logged and the loop keeps going.
 */
package com.zoho.log360.agent.upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

class Processor extends Thread {

    private static final Logger LOGGER = Logger.getLogger(Processor.class.getName());

    private final LogsArrayQueue enqueuer;
    private final FileUploadQueue fileUploadQueue;

    Processor(LogsArrayQueue enqueuer, FileUploadQueue fileUploadQueue) {
        super.setName(Processor.class.getName());
        this.enqueuer = enqueuer;
        this.fileUploadQueue = fileUploadQueue;
    }

    /**
     * Counts the batches handed on for upload. It is static, so it is shared by every Processor.
     */
    public static  AtomicInteger count=new AtomicInteger();

    @Override
    public void run() {
        while (true) {
            try {
                LogsArrayQueue.LogFile logFile = this.enqueuer.dequeue();
                if (logFile == null) {
                    LOGGER.log(Level.FINE, "null received. destroying");
                    break;
                }
                count.incrementAndGet();
                this.enqueueForUpload(logFile.getLogStream(), logFile.getNoOfLogs());
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "exception while processing upload", e);
            }
        }
    }

    /**
     * The uid sets both the disk path and the name of the entry inside the zip. When more than two
     * files are already queued, the new one is written to disk at once, so a backlog sits on disk
     * rather than in memory.
     */
    private void enqueueForUpload(ByteArrayOutputStream jsonFile, long noOfLogs) throws IOException {
        long uid = fileUploadQueue.getNewUid();
        File diskFile = fileUploadQueue.getFile(uid);
        UploadableFile upFile = new UploadableFile(jsonFile, diskFile, uid, noOfLogs);
        if (fileUploadQueue.size() > 2) {
            upFile.flush();
        }
        fileUploadQueue.enqueue(upFile);
    }
}
