// Stand-in for the EventLog Analyzer host's persistence API: one row inserted, updated or deleted.
package com.adventnet.persistence;

public class ActionInfo {
    private final Row value;

    public ActionInfo(Row value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
