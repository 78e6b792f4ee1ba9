// Stand-in for the EventLog Analyzer host's query API (com.adventnet.ds.query): a delete of every row of a table.
package com.adventnet.ds.query;

public class DeleteQueryImpl {
    private final String tableName;

    public DeleteQueryImpl(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
