// Stand-in for the LitePal library (no registry serves it): the base class of stored entities.
// Each entity class gets a table on Android's SQLite, made on demand from its non-static fields,
// with `id` as the long primary key; values always go to SQL as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    private static final String ID = "id";

    /**
     * Row id of this object once saved or loaded, 0 before. It is kept here because entities need
     * not declare an id field; transient so that Gson leaves it out.
     */
    private transient long savedId;

    /**
     * Inserts this object as a new row, or updates its row when it already has an id. Afterwards
     * the entity's own id field, if it has one, holds the row id.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableOf(getClass());
        ContentValues values = new ContentValues();
        Field idField = null;
        for (Field field : columnsOf(getClass())) {
            if (ID.equalsIgnoreCase(field.getName())) {
                idField = field;
            } else {
                putValue(values, field.getName(), get(field, this));
            }
        }
        long id = savedId;
        if (id == 0 && idField != null) {
            id = ((Number) get(idField, this)).longValue();
        }
        if (id <= 0 || db.update(table, values, ID + " = ?", new String[]{String.valueOf(id)}) == 0) {
            if (id > 0) {
                values.put(ID, id);
            }
            id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
        }
        savedId = id;
        if (idField != null) {
            boolean isInt = idField.getType() == int.class || idField.getType() == Integer.class;
            set(idField, this, isInt ? (Object) (int) id : (Object) id);
        }
        return true;
    }

    /** All rows of the class's table, in the order they were inserted. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null, ID);
    }

    /**
     * Deletes the rows matching conditions ({"houseid = ?", "12"}: a where clause, then its
     * arguments), or all rows when none are given. Returns the number deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(tableOf(modelClass), whereOf(conditions), argsOf(conditions));
    }

    /** Sets the given column values on the rows matching conditions (as in deleteAll). */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(tableOf(modelClass), values, whereOf(conditions), argsOf(conditions));
    }

    /** Deletes the row with the given id. */
    public static int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(tableOf(modelClass), ID + " = ?", new String[]{String.valueOf(id)});
    }

    /** Starts a query that reads only the given columns; the other fields keep their defaults. */
    public static DataQuery select(String... columns) {
        return new DataQuery(columns);
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String where, String[] whereArgs,
                             String orderBy) {
        String table = tableOf(modelClass);
        List<Field> fields = columnsOf(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(table, columns, where, whereArgs, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T item = newInstance(modelClass);
                for (Field field : fields) {
                    readColumn(cursor, field, item);
                }
                int idIndex = cursor.getColumnIndex(ID);
                if (idIndex >= 0 && item instanceof DataSupport) {
                    ((DataSupport) item).savedId = cursor.getLong(idIndex);
                }
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Creates the class's table if it is missing and returns its name. */
    private static String tableOf(Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY");
        for (Field field : columnsOf(modelClass)) {
            if (!ID.equalsIgnoreCase(field.getName())) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
        }
        LitePal.getDatabase().execSQL(sql.append(')').toString());
        return table;
    }

    /** The stored fields: non-static fields of a storable type, from the class up to DataSupport. */
    private static List<Field> columnsOf(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else {
            values.put(column, (Double) value);
        }
    }

    private static void readColumn(Cursor cursor, Field field, Object item) {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        if (type == String.class) {
            set(field, item, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            set(field, item, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            set(field, item, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            set(field, item, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            set(field, item, cursor.getFloat(index));
        } else {
            set(field, item, cursor.getDouble(index));
        }
    }

    private static String whereOf(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] argsOf(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + modelClass.getName(), e);
        }
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
