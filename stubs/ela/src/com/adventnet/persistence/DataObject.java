// Stand-in for the EventLog Analyzer host's persistence API: rows read from, or to be written to, the database.
package com.adventnet.persistence;

import java.util.Iterator;

public interface DataObject {
    Row getRow(String tableName);

    Iterator<Row> getRows(String tableName);

    void addRow(Row row);

    void updateRow(Row row);

    void deleteRow(Row row);
}
