/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud), which this build can't fetch: the static
 * members the app calls, over the platform's SQLite. Each model class gets one table named after
 * it, with a column for each field of a simple type; a field named id is the row id. Booleans are
 * stored as 0 and 1, so ContentValues booleans and "column = ?" conditions match them. Condition
 * values always go in as SQL arguments.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = open(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                ContentValues values = new ContentValues();
                Field idField = null;
                for (Field field : columns(model.getClass())) {
                    if (field.getName().equals("id")) {
                        idField = field;
                    } else {
                        putValue(values, field, field.get(model));
                    }
                }
                long rowId = db.insertOrThrow(table(model.getClass()), null, values);
                if (idField != null) {
                    setValue(idField, model, rowId);
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return open(modelClass).delete(table(modelClass), whereClause(conditions), args(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return open(modelClass).update(table(modelClass), values, whereClause(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * A query narrowed by where(...), read by find(Class).
     */
    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, conditions);
        }
    }

    private static synchronized <T> List<T> query(Class<T> modelClass, String... conditions) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = open(modelClass).query(table(modelClass), null, whereClause(conditions), args(conditions), null, null, hasId(fields) ? "id" : null)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        setValue(field, model, readValue(cursor, index, field.getType()));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static boolean hasId(List<Field> fields) {
        for (Field field : fields) {
            if (field.getName().equals("id")) {
                return true;
            }
        }
        return false;
    }

    private static SQLiteDatabase open(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass)).append(" (");
        List<String> defs = new ArrayList<>();
        for (Field field : columns(modelClass)) {
            defs.add(field.getName().equals("id") ? "id INTEGER PRIMARY KEY AUTOINCREMENT" : field.getName() + " " + sqlType(field.getType()));
        }
        db.execSQL(sql.append(String.join(", ", defs)).append(")").toString());
        return db;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(field.getType()) != null) {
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
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        if (type == int.class || type == long.class || type == short.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void putValue(ContentValues values, Field field, Object value) {
        String name = field.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return cursor.getDouble(index);
        }
        return cursor.getLong(index);
    }

    private static void setValue(Field field, Object model, Object value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (value instanceof Long && (type == int.class || type == Integer.class)) {
            value = ((Long) value).intValue();
        } else if (value instanceof Long && (type == short.class || type == Short.class)) {
            value = ((Long) value).shortValue();
        } else if (value instanceof Double && (type == float.class || type == Float.class)) {
            value = ((Double) value).floatValue();
        }
        field.set(model, value);
    }
}
