// Stand-in for the EventLog Analyzer host's task framework: a task that a schedule runs.
package com.adventnet.taskengine;

public interface Task {
    void executeTask(TaskContext taskContext) throws TaskExecutionException;

    void stopTask() throws TaskExecutionException;
}
