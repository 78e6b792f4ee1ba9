// Stand-in for the EventLog Analyzer host's schema API: a table's primary key.
package com.adventnet.db.persistence.metadata;

import java.util.List;

public class PrimaryKeyDefinition {
    private final List<String> columnList;

    public PrimaryKeyDefinition(List<String> columnList) {
        this.columnList = columnList;
    }

    public List<String> getColumnList() {
        return columnList;
    }
}
