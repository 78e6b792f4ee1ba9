// Stand-in for the EventLog Analyzer host's query API (com.adventnet.ds.query): a table's column.
package com.adventnet.ds.query;

public class Column {
    private final String tableName;
    private final String columnName;

    public Column(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public static Column getColumn(String tableName, String columnName) {
        return new Column(tableName, columnName);
    }

    public String getColumnName() {
        return columnName;
    }

    @Override
    public String toString() {
        return tableName + "." + columnName;
    }
}
