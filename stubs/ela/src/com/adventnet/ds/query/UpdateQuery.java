// Stand-in for the EventLog Analyzer host's query API (com.adventnet.ds.query): an update of every row of a table.
package com.adventnet.ds.query;

import java.util.Map;

public interface UpdateQuery {
    void setUpdateColumn(String columnName, Object value);

    String getTableName();

    Map<String, Object> getUpdateColumns();
}
