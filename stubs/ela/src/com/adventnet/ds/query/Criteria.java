// Stand-in for the EventLog Analyzer host's query API (com.adventnet.ds.query): a condition on columns.
package com.adventnet.ds.query;

import com.adventnet.persistence.Row;

import java.util.ArrayList;
import java.util.List;

public class Criteria {
    public static final int EQUAL = 0;
    public static final int GREATER_THAN = 5;

    private final List<Object[]> terms = new ArrayList<>();

    public Criteria(Column column, Object value, int comparator) {
        terms.add(new Object[]{column, value, comparator});
    }

    private Criteria(List<Object[]> terms) {
        this.terms.addAll(terms);
    }

    public Criteria and(Criteria other) {
        Criteria joined = new Criteria(terms);
        joined.terms.addAll(other.terms);
        return joined;
    }

    public boolean matches(Row row) {
        for (Object[] term : terms) {
            Object actual = row.get(((Column) term[0]).getColumnName());
            Object expected = term[1];
            int comparator = (Integer) term[2];
            if (comparator == EQUAL && !String.valueOf(actual).equals(String.valueOf(expected))) {
                return false;
            }
            if (comparator == GREATER_THAN && (actual == null || compare(actual, expected) <= 0)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    /** e.g. L3C_Hosts.HOST_ID = 5 AND L3C_Hosts.HOST_NAME = 'web' */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Object[] term : terms) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            Object value = term[1];
            sb.append(term[0]).append((Integer) term[2] == GREATER_THAN ? " > " : " = ")
                    .append(value instanceof String ? "'" + value + "'" : value);
        }
        return sb.toString();
    }
}
