// Stand-in for the LitePal library (no registry serves it): the query chain started by
// DataSupport.select(...), narrowed by where(...) and order(...), run by find(Class).
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class DataQuery {

    private final String[] columns;

    private String where;

    private String[] whereArgs;

    private String orderBy;

    DataQuery(String[] columns) {
        this.columns = columns;
    }

    /** A where clause with "?" placeholders, then the values that fill them in order. */
    public DataQuery where(String... conditions) {
        where = conditions[0];
        whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        return this;
    }

    /** An ORDER BY expression, e.g. "time desc". */
    public DataQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, where, whereArgs, orderBy);
    }
}
