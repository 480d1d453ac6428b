package com.weltario.play.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltario.play.db.annotation.Column;
import com.weltario.play.db.table.DatabaseTables;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Reads and writes rows of one model class's table by primary key.
 */
public class TableDao<T> {
    private final Class<T> clazz;
    private final SQLiteDatabase database;
    private final String table;
    private final List<Field> columns;
    private String primaryKey;

    public TableDao(Context context, Class<T> clazz, SQLiteDatabase database) {
        this.clazz = clazz;
        this.database = database;
        this.table = DatabaseTables.tableName(clazz);
        this.columns = DatabaseTables.columns(clazz);
        for (Field field : columns) {
            if (field.getAnnotation(Column.class).primaryKey()) {
                primaryKey = DatabaseTables.columnName(field);
            }
        }
    }

    /**
     * The row with this primary key, or null if there is none.
     */
    public T findById(String id) {
        Cursor cursor = database.query(table, null, primaryKey + "=?", new String[]{id}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T row = clazz.getDeclaredConstructor().newInstance();
            for (Field field : columns) {
                int index = cursor.getColumnIndex(DatabaseTables.columnName(field));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(row, cursor.getInt(index));
                } else if (type == long.class) {
                    field.setLong(row, cursor.getLong(index));
                } else if (type == boolean.class) {
                    field.setBoolean(row, cursor.getInt(index) != 0);
                } else {
                    field.set(row, cursor.getString(index));
                }
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }

    public T queryById(String id) {
        return findById(id);
    }

    public T queryForId(String id) {
        return findById(id);
    }

    /**
     * Inserts the row, replacing the one with the same primary key.
     */
    public void save(T row) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                String name = DatabaseTables.columnName(field);
                Object value = field.get(row);
                if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void createOrUpdate(T row) {
        save(row);
    }
}
