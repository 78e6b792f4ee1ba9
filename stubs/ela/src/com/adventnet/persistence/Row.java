// Stand-in for the EventLog Analyzer host's persistence API: one row of a declared table.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Row {
    private final String tableName;
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> originalValues = new HashMap<>();

    public Row(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void set(String columnName, Object value) {
        values.put(columnName, value);
    }

    public Object get(String columnName) {
        return values.get(columnName);
    }

    public Object getOriginalValue(String columnName) {
        return originalValues.containsKey(columnName) ? originalValues.get(columnName) : values.get(columnName);
    }

    /** the stored values become the original ones */
    void markClean() {
        originalValues.clear();
        originalValues.putAll(values);
    }

    public List<String> getColumns() {
        return definition().getColumnNames();
    }

    @SuppressWarnings("rawtypes")
    public List getValues() {
        List<Object> result = new ArrayList<>();
        for (String column : getColumns()) {
            result.add(values.get(column));
        }
        return result;
    }

    public List<String> getPKColumns() {
        return definition().getPrimaryKey().getColumnList();
    }

    TableDefinition definition() {
        try {
            return MetaDataUtil.getTableDefinitionByName(tableName);
        } catch (MetaDataException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return tableName + values;
    }
}
