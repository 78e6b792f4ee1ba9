// Stand-in for the EventLog Analyzer host's persistence API: what one update wrote, published on "PersistenceTopic".
package com.adventnet.persistence;

import java.util.List;

public class OperationInfo {
    private final WritableDataObject dataObject;

    public OperationInfo(WritableDataObject dataObject) {
        this.dataObject = dataObject;
    }

    public DataObject getDataObject() {
        return dataObject;
    }

    public List<String> getTableNames() {
        return dataObject.getActionTableNames();
    }
}
