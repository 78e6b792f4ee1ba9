/*
 * Reads and writes the per-table high mark of queued insert keys. The mark is stored in the
 * LAST_ID column of the Log360AgentTables row selected by TABLE_NAME.
 */
package com.zoho.log360.agent.dbsync;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.zoho.log360.agent.util.DBUtils;

public class SyncUtils {

    /**
     * for getting latest create id
     */
    public static long getLastCreateId(String tableName) throws Exception {
        Table tableInfo = Table.getTable("Log360AgentTables");
        SelectQueryImpl tableInfoSql = new SelectQueryImpl(tableInfo);
        tableInfoSql.addSelectColumn(Column.getColumn("Log360AgentTables", "*"));

        Column tableCol = Column.getColumn("Log360AgentTables", "TABLE_NAME");
        Criteria tableInfoCrit = new Criteria(tableCol, tableName, 0);
        tableInfoSql.setCriteria(tableInfoCrit);

        Persistence persistence = DBUtils.getPersistence();
        DataObject tableInfoDO = persistence.get(tableInfoSql);
        Row tableInfoRow = tableInfoDO.getRow("Log360AgentTables");
        // A null LAST_ID, as for a table never synced, is read as 0.
        Long lastId = (Long) tableInfoRow.get("LAST_ID");
        if (lastId == null) {
            lastId = 0L;
         }
        return lastId;
    }

    /**
     * Updating latest create id
     */
    public static void setLastCreateId(String tableName, long id) throws Exception {
        Table tableInfo = Table.getTable("Log360AgentTables");
        SelectQueryImpl tableInfoSql = new SelectQueryImpl(tableInfo);
        tableInfoSql.addSelectColumn(Column.getColumn("Log360AgentTables", "*"));

        Column tableCol = Column.getColumn("Log360AgentTables", "TABLE_NAME");
        Criteria tableInfoCrit = new Criteria(tableCol, tableName, 0);
        tableInfoSql.setCriteria(tableInfoCrit);

        Persistence persistence = DBUtils.getPersistence();
        DataObject tableInfoDO = persistence.get(tableInfoSql);
        Row tableInfoRow = tableInfoDO.getRow("Log360AgentTables");

        // The stored value is the largest key queued in the last insert pass, for example 15 after
        // new keys 11, 12 and 15.
        tableInfoRow.set("LAST_ID", id);
        tableInfoDO.updateRow(tableInfoRow);
        persistence.update(tableInfoDO);
    }
}
