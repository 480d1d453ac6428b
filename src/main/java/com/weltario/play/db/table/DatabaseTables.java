package com.weltario.play.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.weltario.play.db.annotation.Column;
import com.weltario.play.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Table schema read from a model class: table name from @Table, one column per @Column field
 * (String as TEXT; int, long and boolean as INTEGER).
 */
public class DatabaseTables {

    /**
     * Creates the class's table unless it exists, so it can run again on every upgrade.
     */
    public static void createTable(SQLiteDatabase db, Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " (");
        for (Field field : columns(clazz)) {
            Column column = field.getAnnotation(Column.class);
            sql.append(columnName(field)).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            if (column.primaryKey()) {
                sql.append(" PRIMARY KEY");
            }
            if (column.unique()) {
                sql.append(" UNIQUE");
            }
            sql.append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        db.execSQL(sql.toString());
    }

    public static String tableName(Class<?> clazz) {
        return clazz.getAnnotation(Table.class).name();
    }

    public static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }
}
