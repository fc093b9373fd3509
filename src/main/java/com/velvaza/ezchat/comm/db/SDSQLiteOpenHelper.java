/*
 * Lets SQLiteOpenHelper subclasses keep their database file in a chosen directory. The constructor
 * turns the directory and name into an absolute file name. It also wraps the context so
 * getDatabasePath returns absolute names unchanged. A null or empty path keeps the plain name and
 * the default location.
 */
package com.velvaza.ezchat.comm.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * 数据库文件放在指定目录（如 SD 卡）下的 SQLiteOpenHelper
 * <p>path 为空时数据库放在应用默认的数据库目录</p>
 */
public abstract class SDSQLiteOpenHelper extends SQLiteOpenHelper {

    public SDSQLiteOpenHelper(Context context, String path, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(new ContextWrapper(context) {
            // 指定目录的数据库按绝对路径打开，不依赖上下文（界面创建前也可打开）
            @Override
            public File getDatabasePath(String dbName) {
                // Relative names still resolve through the wrapped context's default database
                // directory.
                return new File(dbName).isAbsolute() ? new File(dbName) : super.getDatabasePath(dbName);
            }
        }, databaseName(path, name), factory, version);
    }

    private static String databaseName(String path, String name) {
        if (path == null || "".equals(path)) {
            return name;
        }
        // The directory is created on demand before the helper opens the file. For example,
        // directory /sdcard/x and name chat.db give /sdcard/x/chat.db.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
