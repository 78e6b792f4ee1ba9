/*
 * Buffers JSON log records in memory as newline-separated UTF-8 text and cuts the buffer into
 * batches that dequeue hands out. Two Processor threads are started against this queue and the
 * FileUploadQueue. A batch is cut when enqueue finds the buffer over 32 MiB, and also on a
 * fixed-delay schedule so quiet periods still flush. The buffer, its count and the batch list are
 * guarded by this object's monitor, and wait/notifyAll coordinates producers with consumers. close
 * cancels the schedule, flushes the last batch, marks the queue closed and joins the processors.
 */
package com.zoho.log360.agent.upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class LogsArrayQueue extends Thread {

    private static final Logger LOGGER = Logger.getLogger(LogsArrayQueue.class.getName());

    /**
     * The size is checked before writing, so a batch can exceed 32 MiB by up to one record.
     */
    private static final int MAXBYTES_PER_FILE = 1024 * 1024 * 32;

    private static final int MAX_PROCESSORS = 2;

    /**
     * A blocking flush waits while two finished batches are pending.
     */
    private static final int BLOCK_QUEUE_SIZE = 2;

    private static final String NEW_LINE = "\n";

    /**
     * Pairs a finished buffer with the number of records written into it.
     */
    public class LogFile {
        private ByteArrayOutputStream logStream;

        public ByteArrayOutputStream getLogStream() {
            return logStream;
        }

        public long getNoOfLogs() {
            return noOfLogs;
        }

        private long noOfLogs;

        LogFile(ByteArrayOutputStream logStream, long noOfLogs) {
            this.logStream = logStream;
            this.noOfLogs = noOfLogs;
        }
    }

    private ByteArrayOutputStream jsonFile;
    private long noOfLogs;
    private final List<LogFile> jsonFiles;
    private final FileUploadQueue fileUploader;
    private final List<Processor> processors;
    private final ScheduledThreadPoolExecutor scExecuter;
    private final ScheduledFuture<?> scheduledFuture;
    private boolean isClosed;

    public LogsArrayQueue(String path) {
        super.setName(LogsArrayQueue.class.getName());
        jsonFile = new ByteArrayOutputStream();
        noOfLogs = 0;
        this.jsonFiles = new ArrayList<>();
        this.processors = new ArrayList<>();
        this.fileUploader = new FileUploadQueue(new File(path));
        this.scExecuter = new ScheduledThreadPoolExecutor(1);

        for (int i = 0; i < MAX_PROCESSORS; i++) {
            Processor newProc = new Processor(this, fileUploader);
            processors.add(newProc);
            newProc.start();
        }
        // This object runs as a scheduled task, first after 30 seconds and then with 120 seconds
        // between runs, rather than as a started thread.
        scheduledFuture = scExecuter.scheduleWithFixedDelay(this, 30, 120, TimeUnit.SECONDS);
    }

    public void stopUploaders () {
        fileUploader.stop();
    }

    public void startUploaders () {
        fileUploader.start();
    }

    public synchronized void enqueue(JSONObject json) throws IOException, InterruptedException {
        this.ensureQueueable(json);
        // For example, a buffer holding 32 MiB plus one byte is cut, and the new record starts the
        // next batch.
        if (jsonFile.size() > MAXBYTES_PER_FILE) {
            this.takeToProcessor(true);
        }
        jsonFile.write(json.toString().getBytes(StandardCharsets.UTF_8));
        jsonFile.write(NEW_LINE.getBytes());
        noOfLogs++;
    }

    public synchronized LogFile dequeue() throws InterruptedException {
        // Returns null only after close, once no batch remains.
        while (!this.isClosed && jsonFiles.size() == 0) {
            wait();
        }
        // Wakes producers blocked on a full batch list, since the removal below frees a slot.
        notifyAll();
        return jsonFiles.size() > 0 ? jsonFiles.remove(0) : null;
    }


    private synchronized void takeToProcessor(boolean wait) throws InterruptedException, IOException {
        // With wait false, as in the scheduled flush, the list may grow past two batches.
        while (wait && !this.isClosed && jsonFiles.size() >= BLOCK_QUEUE_SIZE) {
            wait();
        }
        // An empty buffer is skipped, so no empty batches are queued.
        if (jsonFile.size() > 0) {
            jsonFiles.add(new LogFile(jsonFile, noOfLogs));
            jsonFile = new ByteArrayOutputStream();
            noOfLogs = 0L;
            notifyAll();
        }
    }

    private void ensureQueueable(JSONObject jsonObject) throws IOException {
        if (this.isClosed) {
            throw new IOException("Enqueuer closed");
        }
        if (jsonObject == null) {
            throw new IllegalArgumentException("Expecting non-null object");
        }
    }

    public boolean isClosed() {
        return this.isClosed;
    }

    public void close() throws IOException, InterruptedException {
        if (this.isClosed) {
            LOGGER.log(Level.WARNING, "already closed!");
        }
        scheduledFuture.cancel(false);
        scExecuter.shutdown();
        // Flushing before setting isClosed lets the final batch still wait for space, and enqueue
        // keeps accepting until the flag is set.
        this.takeToProcessor(true);
        this.isClosed = true;
        synchronized (this) {
            notifyAll();
        }
        for (Processor processor : processors) {
            try {
                processor.join();
            } catch (InterruptedException ex) {
                LOGGER.log(Level.WARNING, "Exception occured while closing");
            }
        }
        fileUploader.close();
        LOGGER.log(Level.INFO, "All threads joined");
    }

    @Override
    public void run() {
        try {
            // Passes false so the scheduler thread never blocks waiting for space.
            this.takeToProcessor(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
