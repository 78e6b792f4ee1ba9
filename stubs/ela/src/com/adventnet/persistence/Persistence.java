// Stand-in for the EventLog Analyzer host's persistence (the "Persistence" bean): in-memory tables of the declared schema.
// Each update(DataObject) is published as an OperationInfo on the Messenger topic "PersistenceTopic".
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DeleteQueryImpl;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.mfw.message.Messenger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Persistence {
    public static final String TOPIC_PERSISTENCE = "PersistenceTopic";

    private final Map<String, List<Row>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    /** declares a table, e.g. {"name":..., "primaryKey":[...], "columns":[...], "rows":[{...}]}, and stores its rows */
    public synchronized void createTable(JSONObject declaration) throws DataAccessException {
        TableDefinition definition = new TableDefinition(declaration);
        MetaDataUtil.addTableDefinition(definition);
        tables.put(definition.getTableName(), new ArrayList<>());
        JSONArray rows = declaration.optJSONArray("rows");
        WritableDataObject dataObject = new WritableDataObject();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            Row row = new Row(definition.getTableName());
            for (String column : rows.getJSONObject(i).keySet()) {
                row.set(column, rows.getJSONObject(i).get(column));
            }
            dataObject.addRow(row);
        }
        update(dataObject);
    }

    public synchronized DataObject get(SelectQuery query) throws DataAccessException {
        List<Row> stored = new ArrayList<>();
        for (Row row : table(query.getTableName())) {
            if (query.getCriteria() == null || query.getCriteria().matches(row)) {
                stored.add(row);
            }
        }
        Comparator<Row> order = null;
        for (SortColumn sortColumn : query.getSortColumns()) {
            String column = sortColumn.getColumn().getColumnName();
            Comparator<Row> byColumn = Comparator.comparing(row -> (Comparable) row.get(column),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            byColumn = sortColumn.isAscending() ? byColumn : byColumn.reversed();
            order = order == null ? byColumn : order.thenComparing(byColumn);
        }
        if (order != null) {
            stored.sort(order);
        }
        WritableDataObject result = new WritableDataObject();
        for (Row row : stored) {
            Row copy = copy(row);
            copy.markClean();
            result.addStoredRow(copy);
        }
        return result;
    }

    public DataObject get(String tableName, Criteria criteria) throws DataAccessException {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable(tableName));
        query.addSelectColumn(Column.getColumn(tableName, "*"));
        query.setCriteria(criteria);
        return get(query);
    }

    public DataObject update(DataObject dataObject) throws DataAccessException {
        WritableDataObject written;
        synchronized (this) {
            WritableDataObject dobj = (WritableDataObject) dataObject;
            apply(dobj.getActionsFor(WritableDataObject.DELETE), WritableDataObject.DELETE);
            apply(dobj.getActionsFor(WritableDataObject.UPDATE), WritableDataObject.UPDATE);
            apply(dobj.getActionsFor(WritableDataObject.INSERT), WritableDataObject.INSERT);
            written = dobj.takeActions();
        }
        if (!written.getActionTableNames().isEmpty()) {
            Messenger.publish(TOPIC_PERSISTENCE, new OperationInfo(written));
        }
        written.markRowsClean();
        return dataObject;
    }

    public synchronized void update(UpdateQuery query) throws DataAccessException {
        TableDefinition definition = definition(query.getTableName());
        for (Row row : table(query.getTableName())) {
            for (Map.Entry<String, Object> entry : query.getUpdateColumns().entrySet()) {
                row.set(entry.getKey(), definition.convert(entry.getKey(), entry.getValue()));
            }
        }
    }

    public synchronized void delete(DeleteQueryImpl query) throws DataAccessException {
        table(query.getTableName()).clear();
    }

    private void apply(Map<String, List<ActionInfo>> actions, String operation) throws DataAccessException {
        if (actions == null) {
            return;
        }
        for (Map.Entry<String, List<ActionInfo>> entry : actions.entrySet()) {
            TableDefinition definition = definition(entry.getKey());
            List<Row> stored = table(entry.getKey());
            for (ActionInfo info : entry.getValue()) {
                Row row = (Row) info.getValue();
                Row old = WritableDataObject.INSERT.equals(operation) ? null : find(stored, row);
                if (WritableDataObject.DELETE.equals(operation)) {
                    stored.remove(old);
                    continue;
                }
                for (String column : definition.getColumnNames()) {
                    Object value = row.get(column);
                    if (value == null && WritableDataObject.INSERT.equals(operation)) {
                        value = definition.isGenerated(column) ? nextId(definition.getTableName(), column) : definition.getDefaultValue(column);
                    }
                    row.set(column, definition.convert(column, value));
                }
                if (WritableDataObject.INSERT.equals(operation) && find(stored, row) != null) {
                    throw new DataAccessException("duplicate key in " + entry.getKey() + ": " + row);
                }
                if (old == null) {
                    stored.add(copy(row));
                } else {
                    stored.set(stored.indexOf(old), copy(row));
                }
            }
        }
    }

    private static Row copy(Row row) {
        Row copy = new Row(row.getTableName());
        for (String column : row.getColumns()) {
            copy.set(column, row.get(column));
        }
        return copy;
    }

    /** the stored row with the row's original key */
    private Row find(List<Row> stored, Row row) throws DataAccessException {
        for (Row candidate : stored) {
            boolean same = true;
            for (String column : row.getPKColumns()) {
                same &= String.valueOf(candidate.get(column)).equals(String.valueOf(row.getOriginalValue(column)));
            }
            if (same) {
                return candidate;
            }
        }
        return null;
    }

    private Long nextId(String tableName, String column) {
        long max = lastIds.getOrDefault(tableName, 0L);
        for (Row row : tables.get(tableName)) {
            Object id = row.get(column);
            max = Math.max(max, id == null ? 0 : Long.parseLong(id.toString()));
        }
        lastIds.put(tableName, max + 1);
        return max + 1;
    }

    private List<Row> table(String tableName) throws DataAccessException {
        List<Row> rows = tables.get(tableName);
        if (rows == null) {
            throw new DataAccessException("no such table: " + tableName);
        }
        return rows;
    }

    private TableDefinition definition(String tableName) throws DataAccessException {
        try {
            return MetaDataUtil.getTableDefinitionByName(tableName);
        } catch (MetaDataException e) {
            throw new DataAccessException(e.getMessage());
        }
    }
}
