/*
 * Wraps the app's SQLite access: a lazily created shared MySqliteHelper, raw query and exec
 * helpers that tolerate a null database, and converters that walk a Cursor row by row into
 * GroupBean, MsgBean or PersonBean lists. Callers get the helper from getIntance, obtain a
 * database from it, and run selectSQL. They then pass the resulting cursor to the matching
 * converter, whose column names must all appear in the query's result. Converters read columns by
 * name, so column order does not matter. The only JSON-decoded columns are the group members
 * column and the message extra1 column.
 */
package com.velvaza.ezchat.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvaza.ezchat.bean.GroupBean;
import com.velvaza.ezchat.bean.ImageAttrBean;
import com.velvaza.ezchat.bean.MsgBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SqliteManagerDb {

    /**
     * Shared by all callers; it stays null until the first getIntance call.
     */
    private static MySqliteHelper helper;

    //获取数据库句柄
    public static MySqliteHelper getIntance(Context context){
        // Only the first call's context is used; later calls return the existing helper whatever
        // context they pass.
        if(helper==null){
            helper=new MySqliteHelper(context);
        }
        return helper;
    }

    //查询, 返回游标
    public static Cursor selectSQL(SQLiteDatabase db, String sql, String[] conditions){
        // A null database gives a null cursor rather than an exception, so callers must check the
        // result; conditions fill the ? placeholders in order and may be null when the SQL has
        // none.
        return  db!=null?db.rawQuery(sql,conditions):null;
    }

    public static void execSQL(SQLiteDatabase db, String sql){
        // A null database, null SQL and empty SQL are all silently ignored, while errors raised by
        // execSQL itself still reach the caller.
        if(db!=null&&sql!=null&&!"".equals(sql)){
            db.execSQL(sql);
        }
    }

    //群组游标转数组
    public static ArrayList<GroupBean> cursorGroupToList(Cursor cursor){
        ArrayList<GroupBean> listData=new ArrayList<>();
        // moveToNext starts from the cursor's current position, so a fresh cursor yields every row
        // but one already advanced yields only the rest; the cursor is not closed here and ends
        // after its last row.
        while (cursor.moveToNext()) {
            GroupBean msg=new GroupBean();
            Gson gson=new Gson();
            msg.groupId=cursor.getString(cursor.getColumnIndex("groupId"));
            msg.name=cursor.getString(cursor.getColumnIndex("name"));
            msg.type=cursor.getInt(cursor.getColumnIndex("type"));
            msg.masterId=cursor.getString(cursor.getColumnIndex("masterId"));
            msg.notice=cursor.getString(cursor.getColumnIndex("notice"));
            msg.description=cursor.getString(cursor.getColumnIndex("description"));
            msg.settings=cursor.getString(cursor.getColumnIndex("settings"));
            msg.msgSetting=cursor.getString(cursor.getColumnIndex("msgSetting"));
            msg.remark=cursor.getString(cursor.getColumnIndex("remark"));
            String members=cursor.getString(cursor.getColumnIndex("members"));
            // Null or empty members leave the field at its default; malformed JSON makes Gson
            // throw, which abandons the whole list built so far.
            if(members!=null&&!"".equals(members)) {
                msg.members = gson.fromJson(members, new TypeToken<ImageAttrBean>(){}.getType());
            }
            listData.add(msg);
        }
        return  listData;
    }

    //消息游标转数组（含 name 字段）
    public static ArrayList<MsgBean> cursorMsgToList(Cursor cursor){
        ArrayList<MsgBean> listData=new ArrayList<>();
        while (cursor.moveToNext()) {
            // Identical to cursorToList except for the name column read at the end, so the query
            // feeding this method must also return a name column, for example through a join.
            int msgIndex=cursor.getColumnIndex("msg_index");
            MsgBean msg=new MsgBean();
            Gson gson=new Gson();
            msg.msgIndex=cursor.getInt(msgIndex);
            msg.msgId=cursor.getInt(cursor.getColumnIndex("msg_id"));
            msg.uuid=cursor.getString(cursor.getColumnIndex("uuid"));
            msg.type=cursor.getInt(cursor.getColumnIndex("type"));
            msg.payload=cursor.getString(cursor.getColumnIndex("payload"));
            msg.origin=cursor.getInt(cursor.getColumnIndex("origin"));
            msg.status=cursor.getInt(cursor.getColumnIndex("status"));
            msg.time=cursor.getString(cursor.getColumnIndex("time"));
            String ext1=cursor.getString(cursor.getColumnIndex("extra1"));
            // Null or empty extra1 leaves the field at its default; malformed JSON throws out of
            // the method and the partial list is lost.
            if(ext1!=null&&!"".equals(ext1)) {
                msg.extra1 = gson.fromJson(ext1, new TypeToken<ImageAttrBean>() {
                }.getType());
            }
            // The remaining extra columns are copied as raw strings with no decoding.
            msg.extra2=cursor.getString(cursor.getColumnIndex("extra2"));
            msg.extra3=cursor.getString(cursor.getColumnIndex("extra3"));
            msg.extra4=cursor.getString(cursor.getColumnIndex("extra4"));
            msg.extra5=cursor.getString(cursor.getColumnIndex("extra5"));
            msg.extra6=cursor.getString(cursor.getColumnIndex("extra6"));
            msg.extra7=cursor.getString(cursor.getColumnIndex("extra7"));
            msg.extra8=cursor.getString(cursor.getColumnIndex("extra8"));
            msg.extra9=cursor.getString(cursor.getColumnIndex("extra9"));
            msg.extra10=cursor.getString(cursor.getColumnIndex("extra10"));
            msg.extra11=cursor.getString(cursor.getColumnIndex("extra11"));
            msg.extra12=cursor.getString(cursor.getColumnIndex("extra12"));
            msg.member=cursor.getString(cursor.getColumnIndex("member"));
            msg.name=cursor.getString(cursor.getColumnIndex("name"));
            listData.add(msg);
        }
        return listData;
    }

    //消息游标转数组
    public static ArrayList<MsgBean> cursorToList(Cursor cursor){
        ArrayList<MsgBean> listData=new ArrayList<>();
        while (cursor.moveToNext()) {
            // Snake_case column names such as msg_index and msg_id map onto the bean's camelCase
            // fields; a missing column makes getColumnIndex return -1 and the read fail.
            int msgIndex=cursor.getColumnIndex("msg_index");
            MsgBean msg=new MsgBean();
            Gson gson=new Gson();
            msg.msgIndex=cursor.getInt(msgIndex);
            msg.msgId=cursor.getInt(cursor.getColumnIndex("msg_id"));
            msg.uuid=cursor.getString(cursor.getColumnIndex("uuid"));
            msg.type=cursor.getInt(cursor.getColumnIndex("type"));
            msg.payload=cursor.getString(cursor.getColumnIndex("payload"));
            msg.origin=cursor.getInt(cursor.getColumnIndex("origin"));
            msg.status=cursor.getInt(cursor.getColumnIndex("status"));
            msg.time=cursor.getString(cursor.getColumnIndex("time"));
            String data1=cursor.getString(cursor.getColumnIndex("extra1"));
            if(data1!=null&&!"".equals(data1)) {
                msg.extra1 = gson.fromJson(data1, new TypeToken<ImageAttrBean>() {
                }.getType());
            }
            msg.extra2=cursor.getString(cursor.getColumnIndex("extra2"));
            msg.extra3=cursor.getString(cursor.getColumnIndex("extra3"));
            msg.extra4=cursor.getString(cursor.getColumnIndex("extra4"));
            msg.extra5=cursor.getString(cursor.getColumnIndex("extra5"));
            msg.extra6=cursor.getString(cursor.getColumnIndex("extra6"));
            msg.extra7=cursor.getString(cursor.getColumnIndex("extra7"));
            msg.extra8=cursor.getString(cursor.getColumnIndex("extra8"));
            msg.extra9=cursor.getString(cursor.getColumnIndex("extra9"));
            msg.extra10=cursor.getString(cursor.getColumnIndex("extra10"));
            msg.extra11=cursor.getString(cursor.getColumnIndex("extra11"));
            msg.extra12=cursor.getString(cursor.getColumnIndex("extra12"));
            msg.member=cursor.getString(cursor.getColumnIndex("member"));
            listData.add(msg);
        }
        return  listData;
    }

    //用户信息游标转联系人数组
    public static ArrayList<PersonBean> cursorUserToList(Cursor cursor){
        ArrayList<PersonBean> listData=new ArrayList<>();
        while (cursor.moveToNext()) {
            int msgIndex=cursor.getColumnIndex("msg_index");
            PersonBean msg=new PersonBean();
            Gson gson=new Gson();
            // Contact rows use the userid, nick_name, org_name and org_id column names, and status
            // is read as a string here, unlike the integer status of message rows.
            msg.uuid=cursor.getString(cursor.getColumnIndex("uuid"));
            msg.status=cursor.getString(cursor.getColumnIndex("status"));
            msg.userId=cursor.getString(cursor.getColumnIndex("userid"));
            msg.name=cursor.getString(cursor.getColumnIndex("name"));
            msg.avatar=cursor.getString(cursor.getColumnIndex("avatar"));
            msg.gender=cursor.getInt(cursor.getColumnIndex("gender"));
            msg.nickName=cursor.getString(cursor.getColumnIndex("nick_name"));
            msg.phone=cursor.getString(cursor.getColumnIndex("phone"));
            msg.remark=cursor.getString(cursor.getColumnIndex("remark"));
            msg.orgName=cursor.getString(cursor.getColumnIndex("org_name"));
            msg.orgId=cursor.getString(cursor.getColumnIndex("org_id"));
            listData.add(msg);
        }
        return  listData;
    }
}
