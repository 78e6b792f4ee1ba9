// Stand-in for the EventLog Analyzer host's query API (com.adventnet.ds.query): a select on one table, all columns.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class SelectQueryImpl implements SelectQuery {
    private final Table table;
    private final List<SortColumn> sortColumns = new ArrayList<>();
    private Criteria criteria;

    public SelectQueryImpl(Table table) {
        this.table = table;
    }

    @Override
    public void addSelectColumn(Column column) {
        // every column is selected
    }

    @Override
    public void addSortColumn(SortColumn sortColumn) {
        sortColumns.add(sortColumn);
    }

    @Override
    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public String getTableName() {
        return table.getTableName();
    }

    @Override
    public Criteria getCriteria() {
        return criteria;
    }

    @Override
    public List<SortColumn> getSortColumns() {
        return sortColumns;
    }
}
