/*
 * Turns classes marked with @Table, and their fields marked with @Column and @Id, into SQLite
 * statements built by reflection. createTable and addColumn look up each column's SQL type with
 * getColumnType unless the annotation names a type itself. createTable first gathers the class's
 * and its direct superclass's columns through joinFieldsOnlyColumn. dropTable issues DROP TABLE IF
 * EXISTS for a class's table. addColumn issues an ALTER TABLE ADD and catches any failure, so an
 * upgrade loop that calls it keeps going after one column fails.
 */
package com.velvaza.ezchat.comm.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表结构操作的辅助类
 * <p>{@link #createTable(SQLiteDatabase, Class)}为创建表结构的具体方法</p>
 * <p>{@link #dropTable(SQLiteDatabase, Class)}为销毁表结构的具体方法</p>
 * <p>{@link #joinFields(Field[], Field[])}提取类的(包含父类)字段属性</p>
 * <p>{@link #getColumnType(Class)}有Java中的数据类型获取SQLite中的类型</p>
 */
public class TableHelper {

    private static final String TAG = "TableHelper";

    /**
     * Creates the tables one by one in array order. An exception from one class stops the classes
     * after it.
     */
    public static <T> void createTablesByClasses(SQLiteDatabase db, Class<?>[] clazz) {
        for (Class<?> clazzs : clazz) {
            createTable(db, clazzs);
        }
    }

    public static <T> void dropTablesByClasses(SQLiteDatabase db, Class<?>[] clazz) {
        for (Class<?> clazzs : clazz) {
            dropTable(db, clazzs);
        }
    }

    /**
     * 创建表结构
     *
     * @param db    SQLiteDatabase实例对象
     * @param clazz 要创建表结构的实体类的Class对象
     * @param <T>   泛型
     */
    public static <T> void createTable(SQLiteDatabase db, Class<T> clazz) {
        // A class with no @Table, or with a blank name, produces no SQL and is skipped without any
        // error.
        String name = clazz.isAnnotationPresent(Table.class) ? clazz.getAnnotation(Table.class).name() : "";
        if (name != null && !"".equals(name.trim())) {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE if not exists ").append(name).append(" (");
            // Only the direct superclass's fields are merged. A subclass field overrides a
            // superclass field with the same column name, and @Id fields come first.
            List<Field> allFields = joinFieldsOnlyColumn(clazz.getDeclaredFields(), clazz.getSuperclass().getDeclaredFields());

            for (Field field : allFields) {
                if (!field.isAnnotationPresent(Column.class)) {
                    continue;
                }
                Column column = field.getAnnotation(Column.class);
                // A non-empty @Column type is used as written. An empty one is mapped from the
                // field's Java type, for example a long field becomes BIGINT.
                String type = column.type().equals("") ? getColumnType(field.getType()) : column.type();

                sb.append(column.name()+" " + type);
                if (column.length() != 0) {
                    sb.append("("+column.length()+")");
                }

                // Only an int or Integer @Id gets autoincrement. For example "id INTEGER primary
                // key autoincrement", while a long or String @Id gets a plain "primary key".
                if (field.isAnnotationPresent(Id.class) && (field.getType() == int.class || field.getType() == Integer.class)) {
                    sb.append(" primary key autoincrement");
                } else if (field.isAnnotationPresent(Id.class)) {
                    sb.append(" primary key");
                }
                sb.append(", ");
            }
            //去掉最后的逗号
            sb.delete(sb.length() - 2, sb.length() - 1);
            // The deletion above removes only the final comma and leaves its trailing space, so
            // the statement ends like "name TEXT )", which SQLite accepts.
            sb.append(")");
            db.execSQL(sb.toString());
        }
    }

    /**
     * 销毁表结构
     *
     * @param db    SQLiteDatabase实例对象
     * @param clazz 要销毁表结构的实体类的Class对象
     * @param <T>   泛型
     */
    public static <T> void dropTable(SQLiteDatabase db, Class<T> clazz) {
        String name = clazz.isAnnotationPresent(Table.class) ? clazz.getAnnotation(Table.class).name() : "";
        // The table name is inserted as written, with no quoting.
        String sql = "DROP TABLE IF EXISTS " + name;
        db.execSQL(sql);
    }

    /**
     * Types not listed here, such as boolean or byte[], fall through to TEXT. BLOB is chosen only
     * when the field's type is exactly java.sql.Blob.
     */
    private static String getColumnType(Class<?> type) {
        String value = null;
        if (String.class == type) {
            value = "TEXT";
        } else if (int.class == type || Integer.class == type) {
            value = "INTEGER";
        } else if (long.class == type || Long.class == type) {
            value = "BIGINT";
        } else if (float.class == type || Float.class == type) {
            value = "FLOAT";
        } else if (short.class == type || Short.class == type) {
            value = "INT";
        } else if (double.class == type || Double.class == type) {
            value = "DOUBLE";
        } else if (Blob.class == type) {
            value = "BLOB";
        } else {
            value = "TEXT";
        }
        return value;
    }

    /**
     * The LinkedHashMap keyed by column name drops duplicates and keeps insertion order: the
     * class's own fields first, then superclass fields whose column name is not already taken.
     */
    public static List<Field> joinFieldsOnlyColumn(Field[] selfFields, Field[] superFields) {
        Map<String, Field> fieldMap = new LinkedHashMap<String, Field>();
        for (Field field : selfFields) {
            if (!field.isAnnotationPresent(Column.class)) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            fieldMap.put(column.name(), field);
        }
        for (Field field : superFields) {
            if (!field.isAnnotationPresent(Column.class)) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            if (!fieldMap.containsKey(column.name())) {
                fieldMap.put(column.name(), field);
            }
        }
        List<Field> fields = new ArrayList<Field>();
        Iterator<String> iterator = fieldMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Field value = fieldMap.get(key);
            // Each @Id field is moved to the front as it is met, so with several @Id fields the
            // last one met ends up first.
            if (value.isAnnotationPresent(Id.class)) {
                fields.add(0, value);
            } else {
                fields.add(value);
            }
        }
        return fields;
    }

    /**
     * Builds the same list as joinFieldsOnlyColumn, following the same rules for filtering,
     * overriding and ordering.
     */
    public static List<Field> joinFields(Field[] selfFields, Field[] superFields) {
        Map<String, Field> fieldMap = new LinkedHashMap<String, Field>();
        for (Field field : selfFields) {
            if (!field.isAnnotationPresent(Column.class)) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            fieldMap.put(column.name(), field);
        }
        for (Field field : superFields) {
            if (!field.isAnnotationPresent(Column.class)) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            if (!fieldMap.containsKey(column.name())) {
                fieldMap.put(column.name(), field);
            }
        }
        List<Field> fields = new ArrayList<Field>();
        Iterator<String> iterator = fieldMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Field value = fieldMap.get(key);
            if (value.isAnnotationPresent(Id.class)) {
                fields.add(0, value);
            } else {
                fields.add(value);
            }
        }
        return fields;
    }

    public static <T> void addColumn(SQLiteDatabase db, String table,Field field) {
        try {
            StringBuilder sb = new StringBuilder();
            // The doubled space after ADD is harmless. The statement reads like "ALTER TABLE t ADD
            // col TEXT(20)".
            sb.append("ALTER TABLE ").append(table).append(" ADD ").append(" ");
            Column column = field.getAnnotation(Column.class);
            String type = column.type().equals("") ? getColumnType(field.getType()) : column.type();

            sb.append(column.name() + " " + type);
            if (column.length() != 0) {
                sb.append("("+column.length()+")");
            }
            Log.e("onUpgrade", "addColumn:" +  sb);
            db.execSQL(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onUpgrade", ":" + e.getMessage());
        }
    }
}
