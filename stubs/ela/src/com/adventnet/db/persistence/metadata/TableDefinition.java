// Stand-in for the EventLog Analyzer host's schema API: a table's columns, types, defaults, generated id and key,
// read from a declaration such as {"name":"T","primaryKey":["ID"],"columns":[{"name":"ID","type":"BIGINT","generated":true}]}.
package com.adventnet.db.persistence.metadata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TableDefinition {
    private final String tableName;
    private final List<String> columnNames = new ArrayList<>();
    private final JSONObject columns = new JSONObject();
    private final PrimaryKeyDefinition primaryKey;

    public TableDefinition(JSONObject declaration) {
        tableName = declaration.getString("name");
        JSONArray cols = declaration.getJSONArray("columns");
        for (int i = 0; i < cols.length(); i++) {
            JSONObject col = cols.getJSONObject(i);
            columnNames.add(col.getString("name"));
            columns.put(col.getString("name"), col);
        }
        List<String> pk = new ArrayList<>();
        for (Object name : declaration.getJSONArray("primaryKey")) {
            pk.add((String) name);
        }
        primaryKey = new PrimaryKeyDefinition(pk);
    }

    public String getTableName() {
        return tableName;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public PrimaryKeyDefinition getPrimaryKey() {
        return primaryKey;
    }

    public boolean isGenerated(String columnName) {
        return columns.getJSONObject(columnName).optBoolean("generated");
    }

    public Object getDefaultValue(String columnName) {
        return convert(columnName, columns.getJSONObject(columnName).opt("default"));
    }

    /** the value in the column's type: BIGINT Long, INTEGER Integer, BOOLEAN Boolean, else String */
    public Object convert(String columnName, Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        String text = value.toString();
        switch (columns.getJSONObject(columnName).getString("type")) {
            case "BIGINT":
                return Long.valueOf(text);
            case "INTEGER":
                return Integer.valueOf(text);
            case "BOOLEAN":
                return Boolean.valueOf(text);
            default:
                return text;
        }
    }
}
