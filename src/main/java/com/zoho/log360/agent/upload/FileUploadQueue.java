/*
 * Keeps a queue of zipped log batches and has two background threads upload them over HTTP. The
 * constructor first reloads any numbered .zip files left in the directory, oldest uid first, and
 * resumes the uid counter after the highest one it found. Producers call getNewUid and getFile to
 * name a new batch, then enqueue it. Workers block in dequeue on this object's monitor until a
 * file arrives or the queue stops. A file is deleted only after a confirmed upload; otherwise the
 * same worker retries it after a pause. The expected order is construct, start, enqueue as needed,
 * then close, which stops the workers and writes still-queued in-memory files to disk so the next
 * construction picks them up.
 */
package com.zoho.log360.agent.upload;

import com.zoho.log360.agent.status.LogSyncStatus;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.ConnectionUtils;
import com.zoho.log360.agent.util.HttpUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.json.JSONObject;

/**
 * The filter interface is used only for its side effect during the directory scan; accept always
 * returns false, so the array that listFiles returns is empty and ignored.
 */
public class FileUploadQueue implements FilenameFilter {

    private static final Logger LOGGER = Logger.getLogger(FileUploadQueue.class.getName());

    private static final int MAX_UPLOADERS = 2;
    private final File directory;
    private final List<UploadableFile> uploadableFiles;
    private final List<Uploader> runners;
    /**
     * Highest uid issued or found on disk; getNewUid increments it. For example, if the directory
     * holds 3.zip and 7.zip, the next uid is 8.
     */
    private final AtomicLong uid;
    /**
     * A scratch map used only in the constructor to sort files by numeric uid; it is emptied once
     * the queue is filled.
     */
    private final TreeMap<Long, UploadableFile> listFiles;

    private boolean isRunning;
    private boolean isClosed;

    public FileUploadQueue(File directory) {
        this.uploadableFiles = new ArrayList<>();
        this.runners = new ArrayList<>();
        this.uid = new AtomicLong();
        this.directory = directory;
        this.listFiles = new TreeMap<>();
        directory.mkdirs();
        // Calls accept once for each directory entry, which fills listFiles and raises uid.
        directory.listFiles(this);
        // TreeMap iteration is in ascending key order, so leftover files are queued in the order
        // they were numbered.
        for (Map.Entry<Long, UploadableFile> entry : this.listFiles.entrySet()) {
            uploadableFiles.add(entry.getValue());
        }
        this.listFiles.clear();
    }

    /**
     * Does nothing if already running. The threads are daemons, so they do not keep the JVM alive
     * on their own.
     */
    public synchronized void start() {
        if (!isRunning) {
            this.isRunning = true;
            for (int i = 0; i < MAX_UPLOADERS; i++) {
                Uploader runner = new Uploader();
                runners.add(runner);
                runner.setDaemon(true);
                runner.start();
            }
        }
    }

    /**
     * Clearing isRunning and then notifying wakes workers blocked in dequeue so they return null.
     * The interrupt cuts short a worker's retry sleep, and join waits until each worker has
     * re-enqueued any file it was holding.
     */
    public void stop() {
        if (isRunning) {
            isRunning = false;
            synchronized (this) {
                notifyAll();
            }
            for (Uploader runner : runners) {
                try {
                    runner.interrupt();
                    runner.join();
                } catch (InterruptedException e) {
                    LOGGER.log(Level.WARNING, "interrupted", e);
                }
            }
            // Clearing the list lets a later start create a fresh pair of threads.
            runners.clear();
        }
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name.endsWith(".zip")) {
            try {
                long currUid = Long.parseLong(name.substring(0, name.indexOf(".")));
                listFiles.put(currUid, new UploadableFile(dir.getPath() + File.separator + name));
                if (currUid > this.uid.get()) {
                    this.uid.set(currUid);
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "exception while initializing stored block", e);
            }
        }
        return false;
    }

    /**
     * Wakes any worker waiting in dequeue. Workers also call this on exit to hand back an
     * unfinished file, which is why close marks the queue closed only after stop has joined them.
     */
    public synchronized void enqueue(UploadableFile upFile) {
        if (this.isClosed) {
            throw new RuntimeException("already closed!");
        }
        if (upFile == null) {
            throw new IllegalArgumentException("Expecting non-null object");
        }
        uploadableFiles.add(upFile);
        notifyAll();
    }

    /**
     * Blocks while running with nothing queued. It returns null once the queue is stopped, which
     * ends the calling worker; otherwise it returns the head of the list in first-in, first-out
     * order.
     */
    private synchronized UploadableFile dequeue() throws InterruptedException {
        while (this.isRunning && uploadableFiles.size() == 0) {
            wait();
        }
        notifyAll();
        final UploadableFile result;
        if (!this.isRunning) {
            result = null;
        } else if (uploadableFiles.size() > 0) {
            result = uploadableFiles.remove(0);
        } else {
            throw new IllegalStateException("unexpected state");
        }
        return result;
    }

    /**
     * Atomic, so concurrent producers never get the same uid.
     */
    public long getNewUid () {
        return uid.incrementAndGet();
    }

    public int size () {
        return uploadableFiles.size();
    }

    /**
     * Produces the "<uid>.zip" naming that accept parses back; uid 8 gives the file 8.zip in this
     * directory.
     */
    public File getFile (long uid) {
        return new File(this.directory, "" + uid + ".zip");
    }

    /**
     * A second call only logs a warning and repeats the shutdown steps.
     */
    public void close() throws InterruptedException, IOException {
        if (this.isClosed) {
            LOGGER.log(Level.WARNING, "already closed!");
        }
        this.stop();
        this.isClosed = true;
        LOGGER.log(Level.INFO, "flushing upload data to disk");
        // Files that are already on disk are skipped by flush; in-memory ones are written to their
        // own path so the next construction reloads them.
        for (UploadableFile file : uploadableFiles) {
            try {
                file.flush();
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "exception while flushing to disk", e);
            }
        }
    }

    private class Uploader extends Thread {

        public Uploader() {
            super.setName(Uploader.class.getName());
        }

        @Override
        public void run() {
            // Held across loop iterations. It stays non-null after a failed attempt, so the next
            // pass retries the same file instead of taking a new one.
            UploadableFile file = null;
            while (!this.isInterrupted() && isRunning) {
                try {
                    if (file == null) {
                        file = dequeue();
                        if (file == null) {
                            LOGGER.log(Level.FINE, "UploadFile null. destroying");
                            break;
                        }
                    }
                    LOGGER.log(Level.INFO, "got file:{0}", file);
                    StringBuilder uploadUrl = new StringBuilder(ConnectionUtils.getFileUploadUrl());
                    // The file name is added as an extra query parameter after "&".
                    uploadUrl.append("&").append("file-name").append("=").append(file.getName());
                    HttpPost postMethod = new HttpPost(uploadUrl.toString());
                    HttpEntity httpEntity;
                    // In-memory files send their compressed bytes directly; flushed or reloaded
                    // files stream from disk.
                    if (file.isInMemory()) {
                        httpEntity = new ByteArrayEntity(file.getZipStreamBytes());
                    } else {
                        httpEntity = new FileEntity(file);
                    }
                    postMethod.setEntity(httpEntity);
                    JSONObject fileUploadHeaders = ConnectionUtils.getFileUploadHeaders();
                    Iterator<String> headerKeys = fileUploadHeaders.keys();
                    while (headerKeys.hasNext()) {
                        String headerKey = headerKeys.next();
                        postMethod.setHeader(headerKey, fileUploadHeaders.get(headerKey).toString());
                    }
                    String uploadId = AgentUtils.generateRandomUniqueId();
                    LOGGER.log(Level.INFO, "Uploading file: {0}, uploadId: {1}", new Object[] {file.getName(), uploadId});
                    postMethod.setHeader("upload-id", uploadId);
                    postMethod.setHeader("no-of-logs", String.valueOf(file.getNoOfLogs()));
                    postMethod.setHeader("raw-file-size", String.valueOf(file.getActualSize()));
                    postMethod.setHeader("module", "ELA");
                    HttpUtils.HttpResult response = ConnectionUtils.getAuthorizedResponse(postMethod, true);
                    String resStr = response.getContent();
                    String hdrError = response.getHeader("x-error");
                    LOGGER.log(Level.INFO, "Upload response : {0}", resStr);
                    // A size-limit error keeps the file and waits two minutes (120000 ms) before
                    // retrying. An interrupt during this sleep is caught below, and the loop then
                    // ends because isRunning is false.
                    if ("UD507".equals(hdrError)) {
                        LOGGER.log(Level.SEVERE, "Max Threshold Reached : {0} and url: {1}", new Object[] {file, uploadUrl});
                        LogSyncStatus.SIZELIMIT_REACHED.setStatus();
                        Thread.sleep(TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES));
                    } else if (response.isSuccess() && resStr.contains("UD200")) {
                        LOGGER.log(Level.INFO, "File :{0} uploaded successfully, deleting the file", new Object[] { file.getName() });
                        file.delete();
                        file = null;
                        if (uploadableFiles.size() > 0) {
                            LogSyncStatus.SYNCING.setStatus();
                        } else {
                            LogSyncStatus.SYNCED.setStatus();
                            LogSyncStatus.setLastSyncTime(System.currentTimeMillis());
                        }
                    } else {
                        LOGGER.log(Level.SEVERE, "upload not success for file : {0} url: {1} status: {2} response: {3} and hdrError: {4}", new Object[] {file, uploadUrl,response.getStatus(),resStr,hdrError});
                        LogSyncStatus.FAILED.setStatus();
                        Thread.sleep(TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES));
                    }
                } catch (Exception e) {
                    // This also covers errors from reading the zip metadata. The one-minute pause
                    // is skipped when stopping; an interrupt during it is swallowed, and the loop
                    // condition then sees isRunning false.
                    LogSyncStatus.FAILED.setStatus();
                    LOGGER.log(Level.INFO, "exception while uploading logZip", e);
                    try {
                        if (!this.isInterrupted() && isRunning) {
                            Thread.sleep(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES));
                        } else {
                            break;
                        }
                    } catch (InterruptedException iex) {
                    }
                }
            }
            // Re-queues an unfinished upload so stop and close do not lose it.
            if (file != null) {
                enqueue(file);
            }
        }
    }
}
