/*
 * Static entry points an app calls to start, retarget or stop push. Each method forwards to the
 * UPushCore singleton, which saves the settings and then asks the app's push service to act by
 * intent. The register variants store a route-server host and port. The specified variants store a
 * direct address and port under other keys.
 */
package net.privano.push;

import android.content.Context;

import net.privano.push.core.UPushCore;

public class UPushClient {
    /**
     * 注册UPush服务
     * @param context 上下文
     * @param host 推送路由服务器的地址
     * @param port 推送路由服务器的端口
     * @param userId 用户ID
     * @param pushType 第三方推送类型
     * @param pushToken 第三方推送Token
     */
    public static void registerPush(final Context context, final String host, final int port, final String userId, final Integer pushType, final String pushToken) {
        UPushCore.getInstance().register(context, host, port, userId, pushType, pushToken);
    }

    /**
     * Passes type 0 (PushType.DEFAULT) and a null token. THIRD_PUSH_TYPE is overwritten with 0,
     * but any earlier stored third-party token is kept.
     */
    public static void registerPush(final Context context, final String host, final int port, final String userId) {
        UPushCore.getInstance().register(context, host, port, userId, 0, null);
    }

    /**
     * Unlike registerPush, the host and port are saved as the connection target itself, not as a
     * route server.
     */
    public static void registerSpecifiedPush(final Context context, final String host, final int port, final String userId, final Integer pushType, final String pushToken) {
        UPushCore.getInstance().registerSpecified(context, host, port, userId, pushType, pushToken);
    }

    public static void registerSpecifiedPush(final Context context, final String host, final int port, final String userId) {
        UPushCore.getInstance().registerSpecified(context, host, port, userId, 0, null);
    }

    /**
     * 注销推送服务
     * @param context 上下文
     */
    public static void unregisterPush(final Context context) {
        UPushCore.getInstance().unregister(context);
    }

    /**
     * Only sends the CHECK_CONNECT action to this app's push service; the check itself happens in
     * that service.
     */
    public static void checkConnect(final Context context) {
        UPushCore.getInstance().checkConnect(context);
    }
}
