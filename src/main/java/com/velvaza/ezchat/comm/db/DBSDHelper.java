/*
 * Gives the app's chat database a fixed file name, a schema version and a list of annotated entity
 * classes, and uses them to build and migrate tables. The static initializer stores
 * FileUtil.getSqlPath() in Constant.dbFilePath, so the one-argument constructor opens the database
 * in that folder. The two-argument constructor opens it in a folder the caller chooses. onCreate
 * builds every listed table. onUpgrade compares each class's @Table version and each field's
 * @Column version with the old and new schema versions to decide which tables to create and which
 * columns to add.
 */
package com.velvaza.ezchat.comm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Table;
import com.velvaza.ezchat.comm.util.FileUtil;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblDraftBoxDb;
import com.velvaza.ezchat.proxy.db.TblGroupDb;
import com.velvaza.ezchat.proxy.db.TblGroupMemberDb;
import com.velvaza.ezchat.proxy.db.TblGroupMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;
import com.velvaza.ezchat.proxy.db.TblSystemMessageDb;
import com.velvaza.ezchat.utils.Constant;

import java.lang.reflect.Field;
import java.util.List;

/**
 * DBSDHelper，SDSQLiteOpenHelper的子类，提供获取数据库实例的两种方法
 * <p>
 * 1.使用{@link #DBSDHelper(Context)}，数据库文件位于{@link Constant#dbFilePath}目录下
 * </p>
 * <p>
 * 2.使用{@link #DBSDHelper(Context, String)}，数据库文件位于传入的目录下
 * </p>
 * @see SDSQLiteOpenHelper
 */

public class DBSDHelper extends SDSQLiteOpenHelper {
	private static final String DBNAME = "oa8000_im.db";
	private static final int DBVERSION = 14;

    /**
     * The entity classes that onCreate creates and onUpgrade scans. A new entity class gets no
     * table from either method unless it is listed here.
     */
    private static final Class<?>[] clazz =
            new Class[]{
                    TblContactDb.class,
                    TblDraftBoxDb.class,
                    TblGroupDb.class,
                    TblGroupMemberDb.class,
                    TblGroupMessageDb.class,
                    TblMessageDb.class,
                    TblMessageListDb.class,
                    TblSystemMessageDb.class
            };


	static {
        // This runs once when the class is initialized, before any constructor, so
        // DBSDHelper(Context) reads a path that has already been set.
        Constant.dbFilePath = FileUtil.getSqlPath();
	}

	public DBSDHelper(Context context, String path) {
		super(context,path,DBNAME,null, DBVERSION);
	}
	
	public DBSDHelper(Context context) {
		super(context,Constant.dbFilePath,DBNAME,null, DBVERSION);
	}


    /**
     * 在事务中为指定的实体类创建表结构
     * @param clazz
     */
    public void addTable(Class clazz) {
        // Creating the table inside a transaction keeps the schema change all-or-nothing. If
        // createTable throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the change back.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            TableHelper.createTable(db, clazz);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


	@Override
	public void onCreate(SQLiteDatabase db) {
        Log.e("'onCreate","============开始创建表结构===========");
        // Creates every listed table with "if not exists", with all of its annotated columns,
        // whatever their @Column version.
        TableHelper.createTablesByClasses(db,clazz);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.e("'onUpgrade","============开始更新表结构===========");
        // Example with oldVersion 12 and newVersion 14: a table tagged 10 gets its columns tagged
        // 13 or 14 added, a table tagged 13 is created, and a table tagged 15 is skipped.
        for (Class onjClass : clazz) {

            Table table = (Table) onjClass.getAnnotation(Table.class);
            // For tables that already existed at oldVersion, columns whose @Column version lies
            // after oldVersion and up to newVersion are added.
            if (table.version() <= oldVersion) {
                Log.e("'onUpgrade",  table.version() + ":" + newVersion);
                // Only the direct superclass is read, so annotated fields on higher ancestors are
                // not considered.
                Class superClass = onjClass.getSuperclass();//查找父类以获取公共字段属性
                List<Field> allFields = TableHelper.joinFieldsOnlyColumn(onjClass.getDeclaredFields(), superClass.getDeclaredFields());
                Log.e("onUpgrade:allFields", ":" + allFields);
                for (Field field : allFields) {
                    if (!field.isAnnotationPresent(Column.class)) {
                        continue;
                    }
                    Column column = field.getAnnotation(Column.class);
                    // Columns at or below oldVersion should already exist, and columns above
                    // newVersion belong to a later schema, so neither is added.
                    if (column.version() <= oldVersion || column.version() > newVersion) {
                        continue;
                    }
                    Log.e("onUpgrade:column", table.name() + ":" + column.name());
                    TableHelper.addColumn(db, table.name(), field);
                }
            }
            else if (table.version() <= newVersion) {
                // A table whose version lies after oldVersion and up to newVersion is new since
                // oldVersion and is created with "if not exists". Tables tagged with a higher
                // version are left alone.
                Log.e("'onUpgrade2",  table.version() + ":" + newVersion);
                TableHelper.createTablesByClasses(db,new Class[]{
                        onjClass
                });
            }

        }
	}

}
