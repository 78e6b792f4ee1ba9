// Stand-in for the EventLog Analyzer host's task framework: a failed run.
package com.adventnet.taskengine;

public class TaskExecutionException extends Exception {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
