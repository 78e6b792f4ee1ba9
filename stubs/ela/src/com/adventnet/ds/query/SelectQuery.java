// Stand-in for the EventLog Analyzer host's query API (com.adventnet.ds.query): a select.
package com.adventnet.ds.query;

import java.util.List;

public interface SelectQuery {
    void addSelectColumn(Column column);

    void addSortColumn(SortColumn sortColumn);

    void setCriteria(Criteria criteria);

    String getTableName();

    Criteria getCriteria();

    List<SortColumn> getSortColumns();
}
