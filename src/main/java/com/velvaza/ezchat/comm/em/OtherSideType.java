/*
 * Identifies who a message is exchanged with and ties each kind to the class object that
 * getDbClass returns. getEum resolves an integer value back to its constant through a map that the
 * constructor fills.
 */
package com.velvaza.ezchat.comm.em;

import com.velvaza.ezchat.proxy.db.TblGroupMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessageDb;

import java.util.HashMap;
import java.util.Map;

/**
 * 对方的类型:對方類型
 *
 */

public enum OtherSideType {

    CONTACT(0, TblMessageDb.class),    //个人聊天信息
    /**
     * Only GROUP is paired with TblGroupMessageDb; the other three kinds share TblMessageDb.
     */
    GROUP(1, TblGroupMessageDb.class),  //群聊聊天信息
    ROBOT(2, TblMessageDb.class),      //聊天机器人信息
    EXTRA(3, TblMessageDb.class),      //额外类型
    ;

    private int value;
    private Class clazz;

    OtherSideType(int value, Class clazz) {
        this.value = value;
        this.clazz = clazz;

        InitMap.init(String.valueOf(value), this);
    }

    /**
     * 通过唯一的 value 获取相对应的 EUM
     *
     * @param type 唯一的 value
     * @return 对应的EUM
     */
    public static OtherSideType getEum(int type) {
        return InitMap.getEum(type);
    }

    /**
     * get type value
     *
     * @return type value
     */
    public int getValue() {
        return value;
    }

    public Class getDbClass() {
        return clazz;
    }

    private static class InitMap {
        private static Map<String, OtherSideType> typeMap = new HashMap<>();

        private static void init(String type, OtherSideType eum) {
            typeMap.put(type, eum);
        }

        public static OtherSideType getEum(int type) {
            // The int is turned into its decimal string to match the keys, so getEum(5) finds
            // nothing and returns null.
            return typeMap.get(String.valueOf(type));
        }

    }
}
