// Stand-in for the EventLog Analyzer host's task framework: one run of a task, with the message its audit row keeps.
package com.adventnet.taskengine;

public class TaskContext {
    private String auditStatusMessage;

    public void setAuditStatusMessage(String auditStatusMessage) {
        this.auditStatusMessage = auditStatusMessage;
    }

    public String getAuditStatusMessage() {
        return auditStatusMessage;
    }
}
