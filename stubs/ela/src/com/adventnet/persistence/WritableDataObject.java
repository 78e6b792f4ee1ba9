// Stand-in for the EventLog Analyzer host's persistence API: a DataObject that records its inserts, updates and deletes.
package com.adventnet.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WritableDataObject implements DataObject {
    static final String INSERT = "insert";
    static final String UPDATE = "update";
    static final String DELETE = "delete";

    private final Map<String, List<Row>> rows = new LinkedHashMap<>();
    private final Map<String, LinkedHashMap<String, List<ActionInfo>>> actions = new HashMap<>();

    /** a row as read from the database, no action */
    void addStoredRow(Row row) {
        rows.computeIfAbsent(row.getTableName(), t -> new ArrayList<>()).add(row);
    }

    @Override
    public Row getRow(String tableName) {
        List<Row> tableRows = rows.get(tableName);
        return tableRows == null || tableRows.isEmpty() ? null : tableRows.get(0);
    }

    @Override
    public Iterator<Row> getRows(String tableName) {
        return new ArrayList<>(rows.getOrDefault(tableName, new ArrayList<>())).iterator();
    }

    @Override
    public void addRow(Row row) {
        addStoredRow(row);
        record(INSERT, row);
    }

    @Override
    public void updateRow(Row row) {
        if (!hasAction(INSERT, row) && !hasAction(UPDATE, row)) {
            record(UPDATE, row);
        }
    }

    @Override
    public void deleteRow(Row row) {
        rows.getOrDefault(row.getTableName(), new ArrayList<>()).remove(row);
        if (!removeAction(INSERT, row)) {
            removeAction(UPDATE, row);
            record(DELETE, row);
        }
    }

    /** table name to the ActionInfos of that operation ("insert", "update", "delete"), null when there are none */
    public HashMap<String, List<ActionInfo>> getActionsFor(String operation) {
        LinkedHashMap<String, List<ActionInfo>> forOperation = actions.get(operation);
        return forOperation == null || forOperation.isEmpty() ? null : forOperation;
    }

    List<String> getActionTableNames() {
        List<String> names = new ArrayList<>();
        for (Map<String, List<ActionInfo>> forOperation : actions.values()) {
            for (String name : forOperation.keySet()) {
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** the actions that were written, handed over and cleared */
    WritableDataObject takeActions() {
        WritableDataObject written = new WritableDataObject();
        written.actions.putAll(actions);
        actions.clear();
        return written;
    }

    void markRowsClean() {
        for (Map<String, List<ActionInfo>> forOperation : actions.values()) {
            for (List<ActionInfo> infos : forOperation.values()) {
                infos.forEach(info -> ((Row) info.getValue()).markClean());
            }
        }
    }

    private void record(String operation, Row row) {
        actions.computeIfAbsent(operation, o -> new LinkedHashMap<>())
                .computeIfAbsent(row.getTableName(), t -> new ArrayList<>()).add(new ActionInfo(row));
    }

    private boolean hasAction(String operation, Row row) {
        Map<String, List<ActionInfo>> forOperation = actions.get(operation);
        if (forOperation != null && forOperation.containsKey(row.getTableName())) {
            for (ActionInfo info : forOperation.get(row.getTableName())) {
                if (info.getValue() == row) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean removeAction(String operation, Row row) {
        Map<String, List<ActionInfo>> forOperation = actions.get(operation);
        return forOperation != null && forOperation.containsKey(row.getTableName())
                && forOperation.get(row.getTableName()).removeIf(info -> info.getValue() == row);
    }
}
