/*
 * Gives the agent static helpers that read settings from the agent properties file, which is
 * loaded once when the class is first used, and from the product configuration. Token and
 * pause-state lookups go through DBUtils. The hourly database sync schedule can be switched on or
 * off through the Scheduler bean. Small helpers format timestamps and create random identifiers.
 */
package com.zoho.log360.agent.util;

import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.taskengine.Scheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AgentUtils {
	private static final Logger LOGGER = Logger.getLogger(AgentUtils.class.getName());
	
    
    public static final String PROP_KEY_LOG360_HOST_URL = "log360.host.url";
    public static final String PROP_KEY_LOG360_THREAT_HOST_URL = "log360.threat.host.url";
    public static final String PROP_KEY_LOG360_SSL_BYPASS_DOMAINS = "log360.ssl.bypass.domains";
    public static final String LOG_FIELD_TIMESTAMP = "_zl_timestamp";
    public static final String SCHEDULE_NAME_AGENTDBSYNC = "HourlyAgentDbSyncSchedule";
    public static final String TASK_NAME_AGENTDBSYNC = "HourlyAgentDbSyncSchedule";
     
    /**
     * This is a relative path, so it is resolved against the process working directory.
     */
    private static final String CONF_LOCATION = ".." + File.separator + "conf" + File.separator + "Log360Agent" + File.separator + "agent.properties";
    private static final String AGENT_DBSYNCTASK_CLASS = "com.zoho.log360.agent.scheduler.AgentDBSyncTask";
    /**
     * Holds the build number once read; getBuildNum fills it on first success.
     */
    private static String build = null ;
    private static final Properties AGENT_PROPERTY;
    
    static {
        LOGGER.log(Level.INFO, "loading agent properties1 from :{0}", CONF_LOCATION); //No I18N
        Properties prop = new Properties();
        // If the file cannot be read, the RuntimeException makes class initialization fail, so no
        // member of AgentUtils can be used afterwards.
        try (FileReader reader = new FileReader(CONF_LOCATION)) {
            prop.load(reader);
        } catch (IOException ex) {
            throw new RuntimeException("exception while loading agent properties", ex); //No I18N
        }
        AGENT_PROPERTY = prop;
        LOGGER.log(Level.INFO, "agentProperties:{0}", AGENT_PROPERTY); //No I18N
    }

	public static String getProperty(String key) {
		// Returns null for any key the file does not define.
		return AGENT_PROPERTY.getProperty(key);
	}

	public static String getAuthToken() {
		return DBUtils.getAuthToken();
	}

	public static void updateThreatAuthToken(String accessToken) {
		String token = DBUtils.getThreatAuthToken();
		// The new token is stored only when one already exists; if none is stored, the call
		// changes nothing.
		if (token != null) {
			DBUtils.setThreatAuthToken(accessToken);
		}
		
	}
	
	 /**
	  * Reads the first task input of the sync schedule and writes ADMIN_STATUS back only when it
	  * must change; enabling also starts the sync task at once.
	  */
	 public static void modifySyncScheduler(boolean enableTask) {
		 try {
			 Scheduler schedulerBean = (Scheduler) BeanUtil.lookup("Scheduler");
			 List<?> allTasks = schedulerBean.getAllTaskInput(TASK_NAME_AGENTDBSYNC, SCHEDULE_NAME_AGENTDBSYNC);
			 // An empty task list makes get(0) throw, which the catch below only logs.
			 WritableDataObject dataObject = (WritableDataObject) allTasks.get(0);
			 Row taskInputRow = dataObject.getRow("Task_Input");
			 int prevStatus = (Integer) taskInputRow.get("ADMIN_STATUS");
			 if (enableTask) {
				 // ADMIN_STATUS 3 = enabled, 4 = disabled
				 if (prevStatus != 3) {
					 LOGGER.info("enabling dbsync task");
					 taskInputRow.set("ADMIN_STATUS", 3);
					 dataObject.updateRow(taskInputRow);
					 schedulerBean.updateTaskInput(dataObject);
				 } 
				 LOGGER.info("executing dbsync task");
				 // This runs even when the task was already enabled, so each enable call triggers
				 // one immediate sync.
				 schedulerBean.executeAsynchronously(AGENT_DBSYNCTASK_CLASS, 0L, null, null, -1);
			 } else {
				LOGGER.info("disabling dbsync task");
				taskInputRow.set("ADMIN_STATUS", 4);
				dataObject.updateRow(taskInputRow);
				schedulerBean.updateTaskInput(dataObject);
			 }
		 } catch (Exception ex) {
			 LOGGER.log(Level.SEVERE, "exception while modifying agentDbSync Scheduler", ex);
		 }
	 }
	 
	 public static boolean isSyncPaused() {
		 String isPaused = DBUtils.getAgentProperty("agentPaused");
		 // A missing property counts as paused; only a value other than "true", such as "false",
		 // means not paused.
		 if (isPaused == null || "true".equals(isPaused)) {
			 return true;
		 }
		 return false;
	 }
	 
	 public static String getBuildNum(){
		 // While product.conf is absent, build stays null and the file is checked again on the
		 // next call.
		 if (build == null) {
			 String productHome = System.getProperty("server.home");
			 File file = new File(productHome + File.separator + "conf", "product.conf");
			 if (file.exists()) {
				 Properties prop = new Properties();
				 try (FileInputStream in = new FileInputStream(file)) {
					 prop.load(in);
					 build = prop.getProperty("product.build_number");
				 } catch (IOException ex) {
					 throw new RuntimeException("Exception while getting build number",ex);
				 }
			 }
		 }
		 return build;
	 }
	 
	 public static String getReadableTime(Long timeInMillis, String timeFormat) {
		// A zero time has no date to show, so 0L returns "-" instead of a formatted epoch.
		if(timeInMillis != 0) {
		 Calendar calendar = Calendar.getInstance();
		 calendar.setTimeInMillis(timeInMillis);
		 // A new formatter per call, using the JVM default time zone and locale.
		 DateFormat formatter = new SimpleDateFormat(timeFormat);
		 String timeStr = formatter.format(calendar.getTime());
		 return timeStr;
	    }
		 return "-";
		 
	}
	 public static String generateRandomUniqueId() {
		 UUID uniqueId = UUID.randomUUID();
		 return uniqueId.toString();
	 }
    
    public static String getThreatAuthToken() { 
        return DBUtils.getThreatAuthToken();
    }
    
}
