/*
 * Integer codes naming the third-party push channel that a token comes from; UPushCore stores the
 * chosen code as THIRD_PUSH_TYPE, and 0 means none.
 */
package net.privano.push;

public class PushType {
    public static final int DEFAULT = 0;    // 默认，无第三方推送服务
    public static final int APNS = 1;       // Apple推送服务
    public static final int XIAOMI = 2;     // 小米推送服务
    public static final int HUAWEI = 3;     // 华为推送服务
    public static final int OPPO = 4;       // OPPO推送服务
    public static final int VIVO = 5;       // VIVO推送服务
    public static final int SANXING = 6;    // 三星推送服务
    public static final int GCM = 7;        // Google推送服务
    public static final int HUATIAN = 8;
}
