/*
 * Owns the agent's two sync pipelines: log upload through a disk-backed queue, and database sync
 * through a persistence-topic listener plus the scheduled task. A static initializer seeds both
 * statuses when the class loads. start() builds the upload queue, filter and converter and starts
 * each pipeline whose status is not DISABLED. If an enterprise.txt file sits under server.home,
 * nothing is built and push() drops every log. The static start and stop methods toggle each
 * pipeline at runtime, and destroy() releases the queue and listener.
 */
package com.zoho.log360.agent.service;

import com.adventnet.mfw.message.Messenger;
import com.adventnet.mfw.service.Service;
import com.adventnet.persistence.DataObject;
import com.zoho.log360.agent.dbsync.DBSyncListener;
import com.zoho.log360.agent.status.DBSyncStatus;
import com.zoho.log360.agent.status.LogSyncStatus;
import com.zoho.log360.agent.upload.LogsArrayQueue;
import com.zoho.log360.agent.upload.filter.UploadFilter;
import com.zoho.log360.agent.upload.filter.UploadFilterUtil;
import com.zoho.log360.agent.upload.filter.UploadMaptoJsonConvertor;
import com.zoho.log360.agent.upload.filter.UploadMaptoJsonConvertorUtil;
import com.zoho.log360.agent.util.AgentUtils;
import com.zoho.log360.agent.util.DBUtils;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class AgentService implements Service {

    private static final Logger LOGGER = Logger.getLogger(AgentService.class.getName());
    /**
     * The path is relative, so it resolves against the process working directory; it sits under
     * the same data directory as DISKSTORE_PATH_FOR_AGENT.
     */
    private static final String ZIP_QUEUE_PATH = ".." + File.separator + "data" + File.separator + "Log360Agent" + File.separator + "Queue";
    private static LogsArrayQueue uploadQueue;
    private static UploadFilter uploadFilter;
    private static UploadMaptoJsonConvertor uploadMaptoJsonConvertor;

    /**
     * Guards against a double subscription; it is only written while holding the class lock in
     * startMessenger and stopMessenger.
     */
    private static boolean isSubscribed = false;
    private static final String TOPIC_PERSISTENCE = "PersistenceTopic";


    public static final String DISKSTORE_PATH_FOR_AGENT = ".." + File.separator + "data" + File.separator + "Log360Agent";

    static {
        if (!AgentUtils.isSyncPaused()) {
            // Compatibility is checked separately for the DB side (true) and the log side (false),
            // so one pipeline can be INCOMPATIBLE_BUILD while the other is ENABLED.
            DBSyncStatus dbStatus = DBUtils.isInCompatible(true) ? DBSyncStatus.INCOMPATIBLE_BUILD : DBSyncStatus.ENABLED;
            dbStatus.setStatus();
            LogSyncStatus logStatus = DBUtils.isInCompatible(false) ? LogSyncStatus.INCOMPATIBLE_BUILD : LogSyncStatus.ENABLED;
            logStatus.setStatus();

        }
        else
        {
            DBSyncStatus.DISABLED.setStatus();
            LogSyncStatus.DISABLED.setStatus();

        }
    }

    @Override
    public void create(DataObject dataObject) throws Exception {

    }

    public static void startDBSync() {
        if (DBSyncStatus.getStatus() != DBSyncStatus.INCOMPATIBLE_BUILD) {
            startMessenger();
            AgentUtils.modifySyncScheduler(true);
        }
    }

    public static void stopDBSync() {
        stopMessenger();
        AgentUtils.modifySyncScheduler(false);
        DBSyncStatus.DISABLED.setStatus();

    }

    public static void startLogSync() {
        if (LogSyncStatus.getStatus() != LogSyncStatus.INCOMPATIBLE_BUILD) {
            LOGGER.log(Level.INFO, "resuming uploaders");
            // Relies on start() having built uploadQueue; if called earlier, or after start() took
            // the enterprise.txt branch, this throws NullPointerException.
            uploadQueue.startUploaders();
            LogSyncStatus.WAITING_FOR_DATA.setStatus();
        }
    }

    public static void stopLogSync() {
        LOGGER.log(Level.INFO, "pausing uploaders");
        uploadQueue.stopUploaders();
        LogSyncStatus.DISABLED.setStatus();
    }


    public static void rescheduleFullSync() {
        if (DBSyncStatus.getStatus() != DBSyncStatus.DISABLED) {
            // Runs only while DB sync is not DISABLED, so a stopped pipeline is not revived by a
            // rescheduled full sync; the last-id update happens before the scheduler is
            // re-enabled.
            DBUtils.updateDefaultLastId();
            AgentUtils.modifySyncScheduler(true);
        }
    }

    public static synchronized void startMessenger() {

        DBSyncListener dbuLis = DBSyncListener.getInstance();
        // Observed tables are refreshed on every call, even when already subscribed, so calling
        // again picks up a changed table list.
        dbuLis.addObserveTables(DBUtils.loadTableNamesToSync());
        try {
            if (!isSubscribed) {
                Messenger.subscribe(TOPIC_PERSISTENCE, dbuLis, true, null);
                // Set only after subscribe returns; if subscribe throws, the exception is logged,
                // the flag stays false and the next call tries again.
                isSubscribed = true;
                LOGGER.log(Level.INFO, "Messenger was subscribed");
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "exception while starting subscription to topic_persistence", e);
        }

    }

    public static synchronized void stopMessenger() {

        try {
            DBSyncListener dbuLis = DBSyncListener.getInstance();
            if (isSubscribed) {
                Messenger.unsubscribe(TOPIC_PERSISTENCE, dbuLis);
                isSubscribed = false;
                LOGGER.log(Level.INFO, "Messenger was unsubscribed");
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "exception while Stoping subscription to topic_persistence", e);
        }

    }


    @Override
    public void start() throws Exception {
        String enterpriseTxt = System.getProperty("server.home") + File.separator + "enterprise.txt";
        File enterpriseTxtFile = new File(enterpriseTxt);
        // When the file exists the agent does not run: the auth token is cleared and uploadQueue
        // stays null.
        if (enterpriseTxtFile.exists()) {
            DBUtils.setAuthToken(null);
            LOGGER.log(Level.INFO, "Agent service is not started as ELA is not Standalone type");
        } else {
            LOGGER.log(Level.INFO, "initalizing upload queue");
            uploadQueue = new LogsArrayQueue(ZIP_QUEUE_PATH);
            uploadFilter = UploadFilterUtil.getUploadFilter();
            uploadMaptoJsonConvertor = UploadMaptoJsonConvertorUtil.getUploadConvertor();

            // These statuses were seeded by the static initializer, so a paused agent (DISABLED)
            // starts neither pipeline until startLogSync or startDBSync is called.
            if (LogSyncStatus.getStatus() != LogSyncStatus.DISABLED) {
                startLogSync();
            }

            if (DBSyncStatus.getStatus() != DBSyncStatus.DISABLED) {
                startDBSync();
            }

            LOGGER.log(Level.INFO, "Agent service is started as ELA is Standalone type");

        }
    }

    @Override
    public void stop() throws Exception {

    }

    @Override
    public void destroy() throws Exception {
        if (uploadQueue != null) {
            LOGGER.log(Level.INFO, "closing upload queue");
            uploadQueue.close();
        }
        // The listener is closed only while subscribed; unsubscribing is left to stopMessenger.
        if (isSubscribed) {
            DBSyncListener.getInstance().close();
        }
    }

    public static void push(Map log) {
        // Logs are dropped without notice when the queue was never built or log sync is DISABLED.
        // Failures in filtering, conversion or enqueueing are logged and swallowed, so the caller
        // never sees them.
        if (uploadQueue != null && LogSyncStatus.getStatus() != LogSyncStatus.DISABLED) {
            try {
                if (uploadFilter.match(log)) {
                    JSONObject json = uploadMaptoJsonConvertor.jsonConvertor(log);
                    uploadQueue.enqueue(json);
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "exception while log enqueue for upload", e);
            }
        }
    }


}
