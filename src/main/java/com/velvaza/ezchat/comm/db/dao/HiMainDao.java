/*
 * Maps entity objects of type T to rows of one SQLite table by reflection: @Table names the table,
 * @Column fields name the columns, and the field marked @Id supplies the key column used by
 * queryOne, delete(int) and the update methods. Callers open db with startReadableDatabase or
 * startWritableDatabase, run operations, then call closeDatabase. Every method that touches db
 * holds the shared lock, and database failures are printed and turned into -1, 0, null or an empty
 * list. Writes pass through setContentValues and reads through getListFromCursor.
 */
package com.velvaza.ezchat.comm.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvaza.ezchat.comm.db.TableHelper;
import com.velvaza.ezchat.comm.db.annotation.Column;
import com.velvaza.ezchat.comm.db.annotation.Id;
import com.velvaza.ezchat.comm.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;

/**
 * 数据库基础执行 DAO类
 * 所有对应数据库表 Dao类 可以继承于此类
 */

public class HiMainDao<T> extends HiMainBaseDao {

    /**
     * Used only by the two start methods to open db.
     */
    private SQLiteOpenHelper dbHelper;
    /**
     * Shared handle for every operation; it stays null until a start method runs, and
     * checkDBOpened tests only for null.
     */
    private SQLiteDatabase db = null;
    private Class<T> clazz;
    protected String tableName;
    protected String idColumn;
    private List<Field> allFields;
    private static final int METHOD_INSERT = 0;
    private static final int METHOD_UPDATE = 1;
    private static final int TYPE_INCREMENT = 1;
    private static final int TYPE_NOT_INCREMENT = 0;

    /**
     * Reentrant, so a thread already holding it may take it again.
     */
    private final ReentrantLock lock = new ReentrantLock();


    /**
     * When absClazz is null the entity class is read from the runtime class's parameterized
     * superclass, so a subclass such as UserDao extends HiMainDao<User> must exist; on a plain
     * HiMainDao the generic superclass is not parameterized and the cast throws
     * ClassCastException.
     */
    public HiMainDao(SQLiteOpenHelper dbHelper, Class<T> absClazz) {
        this.dbHelper = dbHelper;
        if (null == absClazz) {
            // 利用反射获取子类传进来的泛型类
            Type currentClazzSuperclass = super.getClass().getGenericSuperclass();
            ParameterizedType parType = (ParameterizedType) currentClazzSuperclass;
            this.clazz = (Class<T>) parType.getActualTypeArguments()[0];
        } else {
            this.clazz = absClazz;
        }
        // 获取当前泛型类注解的表名
        if (this.clazz.isAnnotationPresent(Table.class)) {
            this.tableName = (this.clazz.getAnnotation(Table.class)).name();
        }
        // 获取当前泛型类的所有字段属性 直接获取父类字段注解
        allFields = TableHelper.joinFields(this.clazz.getDeclaredFields(),this.clazz.getSuperclass().getDeclaredFields());
        for (Field field : allFields) {
            // 寻找字段中的主键注解 不是主key为数字 而是 被声明Id注解的字段
            if(field.isAnnotationPresent(Id.class)){
                // The @Id field must also carry @Column, or getAnnotation returns null and this
                // throws NullPointerException; break keeps the first key found.
                this.idColumn = (field.getAnnotation(Column.class)).name();
                break;
            }
        }
    }

    /**
     * 根据id获取对应单条数据
     *
     * @param id
     * @return
     */
    public T queryOne(int id) {
        // Delegates to queryList with idColumn = ? and the id as text, e.g. id 7 binds "7";
        // returns the first row, or null when nothing matches or the query failed, since queryList
        // then gives an empty list.
        synchronized (lock) {
            List<T> list = queryList(null,
                    idColumn + " = ?",
                    new String[]{Integer.toString(id)},
                    null, null, null, null);
            if (null != list && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 根据 sql 执行直接查询
     *
     * @param sql      查询语句
     * @param bindArgs 查询参数
     * @return 数据list
     */
    public List<T> rawQuery(String sql, String[] bindArgs, Class<T> clazz) {
        // Maps rows onto the clazz argument rather than the DAO's own class; on failure the rows
        // mapped so far are returned.
        ArrayList<T> list = new ArrayList();
        Cursor cursor = null;
        try {
            lock.lock();
            checkDBOpened();
            cursor = db.rawQuery(sql, bindArgs);
            getListFromCursor(clazz, list, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            lock.unlock();
        }
        return list;
    }

    public List<T> queryList() {
        return queryList(null, null, null, null, null, null, null);
    }

    /**
     * Arguments go straight to SQLiteDatabase.query on tableName; null for any of them means that
     * clause is absent, e.g. columns null selects every column.
     */
    public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        ArrayList<T> list = new ArrayList();
        Cursor cursor = null;

        try {
            lock.lock();
            checkDBOpened();
            cursor = this.db.query(this.tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            // A projection narrower than the entity is fine, since getListFromCursor skips fields
            // whose column is absent.
            this.getListFromCursor(this.clazz, list, cursor);
            this.closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            lock.unlock();
        }

        return list;
    }

    /**
     * 根据sql条件查询数据 测试 （直接 query）
     *
     * @param selection     查询条件"aa = ?"
     * @param selectionArgs 查询之条件aa的值为 selectionArgs = ((String)"bb")
     * @return aa = "bb"的数据集合
     */
    public List<T> queryList(String selection, String[] selectionArgs) {

        return queryList(null, selection, selectionArgs, null, null, null, null);
    }

    /**
     * 从数据库查询信息后通过反射转换 List<T> 数据集
     *
     * @param clazz
     * @param list
     * @param cursor
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private void getListFromCursor(Class<?> clazz, List<T> list, Cursor cursor) throws IllegalAccessException, InstantiationException {
        // Creates one instance per remaining cursor row, so the class needs an accessible
        // no-argument constructor for newInstance. Each @Column field is filled by its Java type:
        // numbers via the matching getter, Date from epoch milliseconds, char from the first
        // character, boolean from text; fields of other types keep their defaults.
        while (cursor.moveToNext()) {
            Object instance = clazz.newInstance();
            List<Field> fields = TableHelper.joinFields(instance.getClass().getDeclaredFields(),instance.getClass().getSuperclass().getDeclaredFields());
            // 再将遍历出来的所有的字段注解取出的字段名，在
            // 将要查生成的对象中寻找一样的key，取出value 和 值的类型赋值
            for (Field field : fields) {
                if (field.isAnnotationPresent(Column.class)) {
                    Column annotation = field.getAnnotation(Column.class);
                    field.setAccessible(true);
                    // 字段的类型
                    Class<?> type = field.getType();
                    int columnIndex = cursor.getColumnIndex(annotation.name());
                    // 如果取出来的索引值小于 0，证明 cursor 没有查询到此字段
                    if (columnIndex < 0) {
                        continue;
                    }
                    // 判断字段类型
                    if (Integer.TYPE == type || Integer.class == type) {
                        // clazz中取出的int型
                        field.set(instance, cursor.getInt(columnIndex));
                    } else if (String.class == type) {
                        field.set(instance, cursor.getString(columnIndex));
                    } else if (Long.TYPE == type || Long.class == type) {
                        field.set(instance, cursor.getLong(columnIndex));
                    } else if (Float.TYPE == type || Float.class == type) {
                        field.set(instance, cursor.getFloat(columnIndex));
                    } else if (Short.TYPE == type || Short.class == type) {
                        field.set(instance, cursor.getShort(columnIndex));
                    } else if (Double.TYPE == type || Double.class == type) {
                        field.set(instance, cursor.getDouble(columnIndex));
                    } else if (Date.class == type) {
                        // Reads the milliseconds setContentValues stores for Date fields, e.g.
                        // 1000 becomes one second after the epoch.
                        java.util.Date date = new Date();
                        date.setTime(cursor.getLong(columnIndex));
                        field.set(instance, date);
                    } else if (Blob.class == type) {
                        field.set(instance, cursor.getBlob(columnIndex));
                    } else if (Character.TYPE == type) {
                        String str = cursor.getString(columnIndex);
                        if (str != null && str.length() > 0) {
                            field.set(instance, str.charAt(0));
                        }
                    } else if (boolean.class == type || Boolean.class == type) {
                        // Pairs with setContentValues, which stores booleans as the text "true" or
                        // "false"; a null column reads as false.
                        String str = cursor.getString(columnIndex);
                        // 值为 "true" 或 "1" 时置为 true，否则为 false
                        if ("true".equals(str) || "1".equals(str)) {
                            field.set(instance, true);
                        } else {
                            field.set(instance, false);
                        }
                    }
                }
            }
            list.add((T) instance);
        }
    }

    /**
     * 插入数据，默认所有字段插入，且第一次创建的是自增的主键
     *
     * @param t
     */
    public long insert(T t) {
        // The @Id field is left out so SQLite assigns the key.
        return this.insert(t, true);
    }

    /**
     * 插入数据,根据 isIgnoreId 区分是否忽略插入主key字段
     *
     * @param t
     * @param isIgnoreId 主key字段是否忽略插入
     */
    public long insert(T t, boolean isIgnoreId) {
        // isIgnoreId false writes the key the object carries; fields holding null are omitted
        // either way, so those columns take their table defaults.
        try {
            lock.lock();
            checkDBOpened();
            ContentValues contentValues = new ContentValues();

            if (isIgnoreId) {
                //Date 类型会被设置成Long
                setContentValues(t, contentValues, TYPE_INCREMENT, METHOD_INSERT);
            } else {
                setContentValues(t, contentValues, TYPE_NOT_INCREMENT, METHOD_INSERT);
            }

            // SQLiteDatabase.insert yields the new row id or -1; -1 is also returned below when
            // setContentValues throws or db is unopened.
            return this.db.insert(tableName, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1;
    }

    /**
     * 插入数据 List<T>  默认所有字段插入，且第一次创建的是自增的主键
     *
     * @param list 需要插入的数据set
     * @return 返回 long 类型的数组，数组的中的每个数值为 对应 set 数组中 index 的对象被插入数据库的新行 id
     */
    public long[] insertList(List<T> list) {
        return this.insertList(list,true);
    }

    /**
     * 插入数据 List<T>
     *
     * @param list 需要插入的数据set
     * @param isIgnoreId 主key字段是否忽略插入（默认只有第一次创建数据是自增id，为true）
     * @return 返回 long 类型的数组，数组的中的每个数值为 对应 set 数组中 index 的对象被插入数据库的新行 id
     */
    public long[] insertList(List<T> list, boolean isIgnoreId) {
        // Slots start at -1 so entries never reached report failure, e.g. if setContentValues
        // throws on the second of three objects the result is [rowId, -1, -1].
        long[] results = new long[list.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = -1;
        }
        try {
            lock.lock();
            checkDBOpened();
            for (int i = 0; i < list.size(); i++) {
                T t = list.get(i);
                ContentValues contentValues = new ContentValues();
                if (isIgnoreId) {
                    setContentValues(t, contentValues, TYPE_INCREMENT, METHOD_INSERT);
                } else {
                    setContentValues(t, contentValues, TYPE_NOT_INCREMENT, METHOD_INSERT);
                }
                // No transaction is begun here, so rows inserted before a failure remain.
                results[i] = this.db.insert(tableName, null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return results;
    }

    /**
     * Returns rows removed, or 0 when nothing matched or the call failed.
     */
    public int delete(int id) {
        int result = 0;
        try {
            lock.lock();
            checkDBOpened();
            String whereCulse = idColumn + " = ?";
            String[] WhereArgs = {Integer.toString(id)};
            result = this.db.delete(tableName, whereCulse, WhereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return result;
    }

    /**
     * 删除整个表中包含指定id的信息
     *
     * @param ids
     * @return 删除的行数
     */
    public int delete(Integer... ids) {
        // Sums delete(int) over the ids; each call takes the lock separately, so other threads may
        // act between two ids. An empty array returns 0.
        int result = 0;
        if (ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                result += delete(ids[i]);
            }
        }
        return result;
    }

    /**
     * whereClause placeholders are filled from whereArgs in order; a null whereClause makes
     * SQLiteDatabase.delete remove every row. Returns rows removed, or 0 on failure.
     */
    public int delete(String whereClause, String[] whereArgs) {
        try {
            lock.lock();
            checkDBOpened();
            String logSql = getLogSql(whereClause, whereArgs);
            if (logSql != null && !"".equals(logSql.trim())) {
                StringBuilder sbSql = new StringBuilder(logSql).append(" where ");
            }
            return this.db.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return 0;
    }

    /**
     * 清空表中所有数据
     *
     * @return
     */
    public int deleteAll() {

        // A null where clause removes all rows and reports their count.
        try {
            lock.lock();
            checkDBOpened();
            return this.db.delete(tableName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return 0;
    }

    /**
     * Writes t's non-null columns to the row matched by its key. typeNumber true parses the key as
     * an int before binding, so a non-numeric key throws NumberFormatException, which is logged
     * and gives 0; false binds the key text unchanged, for text keys.
     */
    public int update(T t, boolean typeNumber) {
        int result = 0;
        try {
            lock.lock();
            checkDBOpened();
            ContentValues contentValues = new ContentValues();
            // TYPE_NOT_INCREMENT keeps the @Id value in contentValues so it can be read back below
            // as the where argument.
            setContentValues(t, contentValues, TYPE_NOT_INCREMENT, METHOD_UPDATE);//设置要更新的值

            String whereCase = idColumn + " = ?";
            String[] whereArgs = null;

            if (typeNumber) {
                Log.e("findGroupList===idColumn",contentValues.get(idColumn)+"");
                int idKey = Integer.parseInt(contentValues.get(idColumn) + "");
                // Removing the key column keeps the UPDATE from rewriting the key itself.
                contentValues.remove(idColumn);
                whereArgs = new String[]{Integer.toString(idKey)};
            } else {
                Log.e("findGroupList===idColumn",contentValues.get(idColumn)+"");
                String idKey = contentValues.get(idColumn) + "";
                contentValues.remove(idColumn);
                whereArgs = new String[]{idKey};
            }

            // Null fields never entered contentValues, so their columns keep their stored values
            // instead of becoming NULL.
            result = this.db.update(tableName, contentValues, whereCase, whereArgs);
        } catch (Exception e) {
            Log.e("findGroupList=error",e.getMessage()+"");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return result;
    }

    /**
     * 由于id是主键，所以按id为条件更新数据
     *
     * @param list 需要更新的数据
     */
    public int updateList(List<T> list) {
        // Updates each object by its key as update(t, true) does, summing rows changed; an
        // exception stops the loop, earlier updates remain, and the sum covers only them.
        int result = 0;
        try {
            lock.lock();
            checkDBOpened();
            Iterator<T> it = list.iterator();
            while (it.hasNext()) {
                T t = it.next();
                ContentValues contentValues = new ContentValues();
                setContentValues(t, contentValues, TYPE_NOT_INCREMENT, METHOD_UPDATE);

                String whereCase = idColumn + " = ?";
                int idKey = Integer.parseInt(contentValues.get(idColumn).toString());
                contentValues.remove(idColumn);
                String[] whereArgs = new String[]{Integer.toString(idKey)};
                result = result + this.db.update(tableName, contentValues, whereCase, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return result;
    }

    public void execSQL(String sql, String[] strings) {
        try {
            lock.lock();
            checkDBOpened();
            this.db.execSQL(sql, strings);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            lock.lock();
            checkDBOpened();
            this.db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 封装 插入、更新 时存入数据库的对象
     *
     * @param t             需要插入的实例对象
     * @param values        结果封装对象
     * @param incrementType int 此对象主key为自增时传 1 反之 传 0
     * @param method        0 为 插入方法，1 为 更新方法
     * @return
     */
    private String setContentValues(T t, ContentValues values, int incrementType, int method) throws IllegalAccessException {
        // Copies each non-null @Column field of t into values under its column name, skipping the
        // @Id field for TYPE_INCREMENT. Dates go in as epoch-millisecond longs and everything else
        // as String.valueOf text, e.g. int 5 becomes "5" and true becomes "true", leaving
        // conversion to SQLite's column affinity. It also assembles a column and value list, or
        // name=value pairs for updates, as its returned text.
        StringBuffer insertSqlBuffer = new StringBuffer("(");
        StringBuffer valuesSqlBuffer = new StringBuffer(" values(");
        StringBuffer updateSqlBuffer = new StringBuffer(" ");
        // 创建一个字段集合保存对象中的所有字段
        List<Field> fields = TableHelper.joinFields(t.getClass().getDeclaredFields(),t.getClass().getSuperclass().getDeclaredFields());
        for (Field field : fields) {
            // 如果是注解的字段，获取字段名和值
            if (field.isAnnotationPresent(Column.class)) {
                Column annotation = field.getAnnotation(Column.class);
                // class定义的变量，不能直接获取值。如果声明为private的，我们需要使用setAccessible方法将其设置为可以访问
                field.setAccessible(true);
                // 获取对象对应的字段的真实值
                Object object = field.get(t);
                if (object == null) {

                    continue;
                }
                //如果这个变量对应的是一个自增主键，则不需要插入(也就是跳过这个变量对应的字段);
                if (incrementType == TYPE_INCREMENT &&  field.isAnnotationPresent(Id.class)) {
                    continue;
                }

                Class<?> fieldType = field.getType();
                // Dates are stored as numbers so getListFromCursor can read them with getLong;
                // they do not enter the returned text.
                if(Date.class == fieldType) {
                    Date date = (Date)object;
                    values.put(annotation.name(),date.getTime());
                    continue;
                }

                String objStr = String.valueOf(object);
                // 封装入库表
                values.put(annotation.name(), objStr);

                // 若果是插入方法
                if (method == METHOD_INSERT) {
                    // 拼接插入语句
                    insertSqlBuffer.append(annotation.name());
                    insertSqlBuffer.append(",");
                    valuesSqlBuffer.append("'");
                    valuesSqlBuffer.append(objStr);
                    valuesSqlBuffer.append("',");
                } else {
                    updateSqlBuffer.append(annotation.name());
                    updateSqlBuffer.append("=");
                    updateSqlBuffer.append("'");
                    updateSqlBuffer.append(objStr);
                    updateSqlBuffer.append("',");
                }
            }
        }
        // Trims the trailing comma before closing each list, e.g. "(name,age," becomes
        // "(name,age)".
        if (method == METHOD_INSERT) {
            // 把sql语句中最后一个逗号去掉
            insertSqlBuffer.deleteCharAt(insertSqlBuffer.length() - 1).append(")");
            valuesSqlBuffer.deleteCharAt(valuesSqlBuffer.length() - 1).append(")");
            StringBuilder execSqlbuffer = new StringBuilder();
            execSqlbuffer.append(insertSqlBuffer.toString());
            execSqlbuffer.append(valuesSqlBuffer.toString());
            return execSqlbuffer.toString();
        } else {
            updateSqlBuffer.deleteCharAt(updateSqlBuffer.length() - 1).append(" ");
            return updateSqlBuffer.toString();
        }
    }

    /**
     * 动态传入 sql 语句查询 返回 map 数据集
     *
     * @param sql
     * @param selectionArgs
     * @return
     */
    public List<Map<String, String>> queryMapList(String sql, String[] selectionArgs) {
        // Returns one map per row, every value read as text and keyed by the lower-cased column
        // name, e.g. userName becomes username; on failure the rows gathered so far are returned.
        List<Map<String, String>> list = new ArrayList();
        Cursor cursor = null;

        try {
            lock.lock();
            checkDBOpened();
            cursor = this.db.rawQuery(sql, selectionArgs);

            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap();
                String[] columnNames = cursor.getColumnNames();

                for (String columnName : columnNames) {
                    int columnIndex = cursor.getColumnIndex(columnName);
                    if (columnIndex >= 0) {
                        // Columns sharing a name, or differing only in case, end up under one key,
                        // so the row map holds a single entry for them.
                        map.put(columnName.toLowerCase(), cursor.getString(columnIndex));
                    }
                }
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            lock.unlock();
        }

        return list;
    }

    /**
     * 动态 sql 语句查询 查询对应条件数据是否有存在
     *
     * @param sql
     * @param selectionArgs
     * @return
     */
    public int queryCount(String sql, String[] selectionArgs) {
        // sql is a where clause with ? placeholders applied to tableName; the result is the number
        // of matching rows, a null clause counts the whole table, and failure gives 0.
        Cursor cursor = null;
        int result = 0;

        try {
            lock.lock();
            checkDBOpened();
            cursor = this.db.query(tableName, null, sql, selectionArgs, null, null, null);
            if (cursor != null) {
                result = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            lock.unlock();
        }
        return result;
    }

    /**
     * Unlike the execSQL overloads, a null argument array is handled by the one-argument
     * SQLiteDatabase.execSQL, since the array form rejects null.
     */
    public void execSql(String sql, Object[] selectionArgs) {
        try {
            lock.lock();
            checkDBOpened();
            if (selectionArgs == null) {
                this.db.execSQL(sql);
            } else {
                this.db.execSQL(sql, selectionArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 开启数据库连接 从 DBHelper中 获取  Writable Database 对象
     *
     * @param isTransaction 是否开启事务
     */
    public void startWritableDatabase(boolean isTransaction) {
        // Opens db only when it is null or closed, otherwise reuses the current handle whichever
        // start method opened it. With isTransaction true a transaction begins, which
        // closeDatabase later marks successful and ends.
        try {
            lock.lock();
            if (null == this.db || !this.db.isOpen()) {
                this.db = dbHelper.getWritableDatabase();
            }
            if (this.db != null && isTransaction) {
                this.db.beginTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 开启数据库连接 从 DBHelper中 获取  Readable Database 对象
     */
    public void startReadableDatabase() {
        // Opens db from getReadableDatabase only when it is null or closed; an open handle is kept
        // as it is.
        try {
            lock.lock();
            if (null == this.db || !this.db.isOpen()) {
                this.db = dbHelper.getReadableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * A transaction in progress is marked successful and ended, committing its changes, before the
     * handle closes. db keeps its reference, and the start methods reopen it because they test
     * isOpen.
     */
    public void closeDatabase() {
        try {
            lock.lock();
            if (null != this.db) {
                if (this.db.inTransaction()) {
                    //2. 将事务标记成功，若 db未调用此方法 则事务回滚
                    this.db.setTransactionSuccessful();
                    // 3. 事务提交
                    this.db.endTransaction();
                }
                if (this.db.isOpen()) {
                    this.db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Replaces each ? in turn with the next argument in quotes, e.g. "a = ? and b = ?" with ["x",
     * "y"] becomes "a = 'x' and b = 'y'"; quoteReplacement keeps a $ or backslash in an argument
     * literal.
     */
    private String getLogSql(String sql, Object[] selectionArgs) {
        if (selectionArgs != null && selectionArgs.length != 0) {
            for (int i = 0; i < selectionArgs.length; i++) {
                String replace = "'" + selectionArgs[i] + "'";
                sql = sql.replaceFirst("\\?", Matcher.quoteReplacement(replace));
            }
        }
        return sql;
    }

    /**
     * 检查数据库是否开启
     */
    private void checkDBOpened() {
        // Every caller invokes this inside a try block, so the exception is printed and the
        // operation returns its failure value.
        if (this.db == null) {

            throw new RuntimeException("先调用 startReadableDatabase()或者startWritableDatabase(boolean transaction)初始化数据库。");
        }
    }
}
