/*
 * Singleton behind UPushClient that saves connection settings and controls the app's push service.
 * Registration writes the server location, user ID, an optional third-party push type and token,
 * and a device ID into BaseDataSqlite. It closes the store before it asks for the service to
 * start. The remaining methods only send an action (start, logout, heartbeat, connection check,
 * reconnect) by an intent limited to the app's own package.
 */
package net.privano.push.core;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import net.privano.push.PushType;
import net.privano.push.sqlite.BaseDataSqlite;

public class UPushCore {
    private static final String tag = UPushCore.class.toString();

    /**
     * Copies of the last host and port passed to register(). They exist only in this process,
     * while the values written to the store remain.
     */
    private String ROUTE_SERVER = null;
    private int ROUTE_PORT = 0;

    /**
     * Holder idiom: class initialization creates INSTANCE on the first getInstance() call, and the
     * JVM guarantees a single instance across threads.
     */
    private static class SingletonHolder {
        private static final UPushCore INSTANCE = new UPushCore();
    }

    private UPushCore() {
    }

    public static final UPushCore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register(final Context context, final String host, final int port, final String userId) {
        register(context, host, port, userId, 0, null);
    }

    /**
     * 注册UPush服务
     * @param context 上下文
     * @param host 推送路由服务器的地址
     * @param port 推送路由服务器的端口
     * @param userId 用户ID
     * @param pushType 第三方推送类型
     * @param pushToken 第三方推送Token
     */
    public void register(final Context context, final String host, int port, final String userId, final Integer pushType, final String pushToken) {
        ROUTE_SERVER = host;
        ROUTE_PORT = port;

        // A new store handle on each call; it is closed before the service is started.
        BaseDataSqlite sqlite = new BaseDataSqlite(context);

        sqlite.set("ROUTE_SERVER", ROUTE_SERVER);
        sqlite.set("ROUTE_PORT", ROUTE_PORT);
        sqlite.set("USER_ID", userId);
        if (null != pushToken) {
            sqlite.set("THIRD_PUSH_TOKEN", pushToken);
        }
        if (null != pushType) {
            sqlite.set("THIRD_PUSH_TYPE", pushType.intValue());
        }

        // The device ID is created only when none is stored, so it stays the same across later
        // registrations.
        if (null == sqlite.getString("deviceId"))
            sqlite.set("deviceId", UUID.randomUUID().toString());

        sqlite.close();

        startPushService(context);
    }

    /**
     * Same flow as register(), but it saves the target under the address and port keys and leaves
     * the instance fields as they are.
     */
    public void registerSpecified(final Context context, final String address, final int port, final String userId, final Integer pushType, final String pushToken) {
        BaseDataSqlite sqlite = new BaseDataSqlite(context);

        sqlite.set("address", address);
        sqlite.set("port", port);
        sqlite.set("USER_ID", userId);
        if (null != pushToken) {
            sqlite.set("THIRD_PUSH_TOKEN", pushToken);
        }
        if (null != pushType) {
            sqlite.set("THIRD_PUSH_TYPE", pushType.intValue());
        }

        if (null == sqlite.getString("deviceId"))
            sqlite.set("deviceId", UUID.randomUUID().toString());

        sqlite.close();

        startPushService(context);
    }

    public void unregister(final Context context) {
        Intent intent = new Intent();
        intent.setAction("net.privano.push.service.LOGOUT");
        // setPackage makes the intent explicit, so only this app's own service gets the action.
        // Each method below does the same.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public void startPushService(final Context context) {
        Intent intent = new Intent();
        intent.setAction("net.privano.push.service.PUSH_SERVER");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public void sendHeartbeat(final Context context) {
        Intent intent = new Intent();
        intent.setAction("net.privano.push.service.HEART_BEAT");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public void checkConnect(final Context context) {
        Intent intent = new Intent();
        intent.setAction("net.privano.push.service.CHECK_CONNECT");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public void reconnect(final Context context) {
        Intent intent = new Intent();
        intent.setAction("net.privano.push.service.RECONNECT");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    /**
     * Maps codes to names; DEFAULT, APNS, HUATIAN and unknown codes all give an empty string.
     */
    private String pushTypeToStr(int type) {
        switch (type) {
            case PushType.XIAOMI:
                return "XIAOMI";
            case PushType.HUAWEI:
                return "HUAWEI";
            case PushType.OPPO:
                return "OPPO";
            case PushType.VIVO:
                return "VIVO";
            case PushType.SANXING:
                return "SANXING";
            case PushType.GCM:
                return "GCM";
            default:
                return "";
        }
    }
}
