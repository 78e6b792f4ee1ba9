// Stand-in for the EventLog Analyzer host's query API (com.adventnet.ds.query): an update of every row of a table.
package com.adventnet.ds.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateQueryImpl implements UpdateQuery {
    private final String tableName;
    private final Map<String, Object> updateColumns = new LinkedHashMap<>();

    public UpdateQueryImpl(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public void setUpdateColumn(String columnName, Object value) {
        updateColumns.put(columnName, value);
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public Map<String, Object> getUpdateColumns() {
        return updateColumns;
    }
}
