// Stand-in for the EventLog Analyzer host's schema registry: the tables declared by the host and its modules.
package com.adventnet.db.persistence.metadata.util;

import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.TableDefinition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaDataUtil {
    private static final Map<String, TableDefinition> TABLES = new ConcurrentHashMap<>();

    public static void addTableDefinition(TableDefinition definition) {
        TABLES.put(definition.getTableName(), definition);
    }

    public static TableDefinition getTableDefinitionByName(String tableName) throws MetaDataException {
        TableDefinition definition = TABLES.get(tableName);
        if (definition == null) {
            throw new MetaDataException("no such table: " + tableName);
        }
        return definition;
    }
}
