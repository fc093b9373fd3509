/*
 * String constants naming database action kinds: insert, delete, update, query and query_insert.
 */
package com.velvaza.ezchat.comm.db.annotation;

/**
 * 数据库方法类型 增、删、改、查
 */

public class ActionType {
    public static final String insert = "insert";
    public static final String delete = "delete";
    public static final String update = "update";
    public static final String query = "query";
    public static final String query_insert = "query_insert";
}
