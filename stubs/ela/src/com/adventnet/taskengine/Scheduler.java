// Stand-in for the EventLog Analyzer host's scheduler (the "Scheduler" bean): schedules kept as Task_Input rows
// (ADMIN_STATUS 3 enabled, 4 disabled), enabled ones run at their period; each run leaves a Schedule_Audit row.
package com.adventnet.taskengine;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class Scheduler {
    private static final Logger LOGGER = Logger.getLogger(Scheduler.class.getName());
    private static final int ENABLED = 3;

    private final Persistence persistence;
    private final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2, runnable -> {
        Thread thread = new Thread(runnable, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, ScheduledFuture<?>> periodic = new HashMap<>();
    private final AtomicInteger pending = new AtomicInteger();

    public Scheduler(Persistence persistence) {
        this.persistence = persistence;
    }

    /** a declared schedule: {"name", "task", "class", "periodSeconds", "adminStatus"} */
    public void addSchedule(JSONObject schedule) throws Exception {
        Row row = new Row("Task_Input");
        row.set("SCHEDULE_NAME", schedule.getString("name"));
        row.set("TASK_NAME", schedule.getString("task"));
        row.set("CLASS_NAME", schedule.getString("class"));
        row.set("PERIOD", schedule.getLong("periodSeconds"));
        row.set("ADMIN_STATUS", schedule.getInt("adminStatus"));
        WritableDataObject dataObject = new WritableDataObject();
        dataObject.addRow(row);
        updateTaskInput(dataObject);
    }

    public List<DataObject> getAllTaskInput(String taskName, String scheduleName) throws Exception {
        return Collections.singletonList(persistence.get("Task_Input", new Criteria(Column.getColumn("Task_Input", "SCHEDULE_NAME"), scheduleName, 0)));
    }

    public synchronized void updateTaskInput(DataObject taskInput) throws Exception {
        persistence.update(taskInput);
        Iterator<Row> rows = taskInput.getRows("Task_Input");
        while (rows.hasNext()) {
            Row row = rows.next();
            String scheduleName = (String) row.get("SCHEDULE_NAME");
            ScheduledFuture<?> running = periodic.remove(scheduleName);
            if (running != null) {
                running.cancel(false);
            }
            if ((Integer) row.get("ADMIN_STATUS") == ENABLED) {
                String className = (String) row.get("CLASS_NAME");
                long period = (Long) row.get("PERIOD");
                periodic.put(scheduleName, executor.scheduleAtFixedRate(() -> run(className), period, period, TimeUnit.SECONDS));
            }
        }
    }

    public void executeAsynchronously(String className, long delayMillis, DataObject taskInput, Object listener, int poolSize) {
        pending.incrementAndGet();
        executor.schedule(() -> {
            try {
                run(className);
            } finally {
                pending.decrementAndGet();
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** no run waiting or running that executeAsynchronously started */
    public boolean isIdle() {
        return pending.get() == 0;
    }

    public void shutdown() {
        executor.shutdownNow();
    }

    private void run(String className) {
        TaskContext context = new TaskContext();
        long start = System.currentTimeMillis();
        String status = "SUCCESS";
        try {
            Task task = (Task) Class.forName(className).getDeclaredConstructor().newInstance();
            task.executeTask(context);
        } catch (Throwable e) {
            LOGGER.log(Level.WARNING, "task " + className + " failed", e);
            status = "FAILURE";
        }
        try {
            Row audit = new Row("Schedule_Audit");
            audit.set("SCHEDULE_NAME", scheduleNameOf(className));
            audit.set("SCHEDULED_TIME", start);
            audit.set("TASK_EXECUTION_STATUS", status);
            audit.set("STATUS_MESSAGE", context.getAuditStatusMessage());
            WritableDataObject dataObject = new WritableDataObject();
            dataObject.addRow(audit);
            persistence.update(dataObject);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "cannot write the audit of " + className, e);
        }
    }

    private String scheduleNameOf(String className) throws Exception {
        Row row = persistence.get("Task_Input", new Criteria(Column.getColumn("Task_Input", "CLASS_NAME"), className, 0)).getRow("Task_Input");
        return row == null ? className : (String) row.get("SCHEDULE_NAME");
    }
}
