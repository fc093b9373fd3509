/*
 * Keeps a push connection alive: each start without a running PushThread launches one that reads
 * saved settings, finds the push server through a route server and logs in through native methods.
 * While the thread runs, start intents become native commands. An exact alarm broadcasts the
 * heartbeat action, and every heartbeat re-arms it from UHeartbeatController's interval. The
 * thread, the commands and onDestroy share the login and logout flags.
 */
package net.privano.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import net.privano.push.common.UBroadcastUtil;
import net.privano.push.common.ULog;
import net.privano.push.common.UNetUtil;
import net.privano.push.core.UHeartbeatController;
import net.privano.push.sqlite.BaseDataSqlite;

/**
 * 推送 Service
 */
public class UPushService extends Service {

    /**
     * Actions that onStartCommand maps to native commands once the push thread is running; any of
     * them starts the thread when it is not.
     */
    public final static String START_ACTION = "net.privano.push.service.PUSH_SERVER";
    public final static String RECONNECT_ACTION = "net.privano.push.service.RECONNECT";
    public final static String CHECK_CONNECT_ACTION = "net.privano.push.service.CHECK_CONNECT";
    public final static String LOGOUT_ACTION = "net.privano.push.service.LOGOUT";
    public final static String HEARTBEAT_ACTION = "net.privano.push.service.HEART_BEAT";

    private static final String tag = UPushService.class.toString();

    private Context mContext = null;
    /**
     * isLogin holds the last login() result and gates the relogin command; isReLogin, set by that
     * command, makes the thread's loop log in again after a successful login.
     */
    private boolean isLogin = false;
    private boolean isReLogin = false;
    private PowerManager.WakeLock mWakeLock = null;
    private WifiManager.WifiLock mWifiLock;
    private UHeartbeatController mHeartbeatController = null;
    private PendingIntent mAlarmIntent = null;             // Heartbeat

    /**
     * Route server cached from the database; ROUTE_IP is its resolved address, or the name itself
     * when resolution fails.
     */
    private String ROUTE_SERVER = null;
    private String ROUTE_IP = null;
    private int ROUTE_PORT = 0;
    private PushThread mPushThread = null;
    /**
     * Set only by the logout command and cleared when a new thread starts; decides whether the
     * thread's end and onDestroy stop or re-arm the alarm.
     */
    private boolean willLogout = false;

    // 动态加载
    private String mAddr = null;
    private int mPort = 0;
    private String mUserId = null;

    private final static int MAX_LEN = 509;
    private final static int S_LEN = 9;

    static {
        // Loads the native push library at class initialisation; every native method depends on
        // it, and a missing library fails with UnsatisfiedLinkError.
        System.loadLibrary("push");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        mHeartbeatController = new UHeartbeatController(this);

        // Heart beat
        startAlarm(mHeartbeatController.getAlarmInterval());

        acquireWifiLock();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With no running thread the intent's action is ignored and a fresh login thread starts;
        // this also covers the null intent a sticky restart delivers.
        if (mPushThread == null || !mPushThread.isRunning()) {

            willLogout = false;
            mPushThread = new PushThread();
            mPushThread.start();

        } else if (intent != null) {

            String action = intent.getAction();
            Log.d(tag, action);

            int cmd = -1;
            switch (action) {

                case START_ACTION:
                    cmd = 4;
                    break;

                case HEARTBEAT_ACTION:
                    cmd = 0;
                    break;

                case RECONNECT_ACTION:
                    cmd = 1;
                    break;


                case CHECK_CONNECT_ACTION:
                    cmd = 2;
                    break;

                case LOGOUT_ACTION:
                    cmd = 3;
                    break;
            }


            switch (cmd) {

                case 4: // relogin

                    ULog.d(tag, "relogin " + isLogin);
                    // isReLogin is set before logout() so that the thread, on its next true
                    // login() result, logs in again instead of leaving its loop.
                    if (isLogin) {
                        isReLogin = true;
                        logout();
                    }
                    break;

                case 0:
                    sendHeartbeatWrap();
                    break;

                case 1: // reconnect
                    closeConnect();
                    break;

                case 2: // check connect
                    checkConnect();
                    break;

                case 3: // logout
                    // willLogout is set before logout() so the thread's end stops the alarm and
                    // the service instead of re-arming.
                    willLogout = true;
                    logout();
                    break;

                default:
                    break;
            }
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {

        // Unless a logout was requested, a heartbeat alarm is armed 3 seconds out so the heartbeat
        // broadcast still arrives after the service is gone.
        if (!willLogout) {
            startAlarm(3000L);
        }

        releaseWifiLock();
        ULog.d(tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public void sendHeartbeatWrap() {

        // The controller is checked first, the native heartbeat's returned time is stored as the
        // send time, and only then is the next interval read and armed.
        mHeartbeatController.check();

        // 发送心跳包
        long time = executeHeartbeat();
        mHeartbeatController.setHeartSendTme(time);
        startAlarm(mHeartbeatController.getAlarmInterval());
    }

    class PushThread extends Thread {
        private boolean running = false;

        public PushThread() {
            ULog.d(tag, "PushThread structure");
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {

            int wait = 5;
            running = true;

            isLogin = false;

            BaseDataSqlite sqlite = new BaseDataSqlite(mContext);
            mAddr = sqlite.getString("address");
            mPort = sqlite.getInt("port", 0);
            mUserId = sqlite.getString("USER_ID");
            String deviceId = sqlite.getString("deviceId");
            sqlite.close();

            if (UNetUtil.getNetworkStatus(UPushService.this) > 0) {

                // a relogin retries without using up an attempt
                int i = 2;
                while (i > 0) {

                    wait = 5;
                    // Up to five lookups run while the address or port is still unset; the log
                    // counts down from 4 to 0.
                    while ((mAddr == null || mPort == 0) && wait != 0) {
                        getPushServerAddress();
                        ULog.d(tag, "try get push server " + --wait);
                    }

                    // With no server after the lookups, the whole loop is abandoned without any
                    // login attempt.
                    if (mAddr == null || mPort == 0) {
                        ULog.e(tag, "not get push server!");
                        break;
                    }

                    ULog.d(tag, "push server: " + mAddr + " " + mPort);

                    sqlite = new BaseDataSqlite(UPushService.this);
                    String latestPushToken = sqlite.getString(mUserId + "latestPushToken");
                    int thirdPushType = sqlite.getInt("THIRD_PUSH_TYPE", 0);
                    String thirdPushToken = sqlite.getString("THIRD_PUSH_TOKEN");
                    sqlite.close();

                    isLogin = true;
                    isLogin = login(mAddr, mPort, deviceId, mUserId, thirdPushType, thirdPushToken, latestPushToken);

                    // Trace with i = 2: a false result clears the address and drops i to 1, a
                    // second false ends the loop; a true result ends it unless isReLogin was set,
                    // which is cleared before logging in again.
                    if (isLogin) {
                        if (isReLogin) {
                            isReLogin = false;
                        } else {
                            break;
                        }
                    } else {
                        mAddr = null;
                        mPort = 0;
                        i--;
                    }
                }


            } else {
                ULog.e(tag, "No network!");
            }

            // The alarm is cancelled before stopSelf, and onDestroy also sees willLogout, so
            // nothing re-arms it.
            if (willLogout) {
                stopAlarm();
                stopSelf();

            } else {

                mHeartbeatController.setHeartSendTme(0); // reset heartbeat send time

                running = false;
                ULog.d(tag, "stop");
                long interval;

                // After a true login() result the alarm fires in 1.5 s; after a failed login or no
                // network it waits the controller's interval.
                interval = mHeartbeatController.getAlarmInterval();
                if (isLogin) {
                    interval = 1500;
                }

                startAlarm(interval);
            }
        }
    }

    /**
     * 读取保存的路由服务器，并从路由服务器获取推送服务地址
     */
    private void getPushServerAddress() {

        if (ROUTE_SERVER == null || ROUTE_PORT == 0) {
            BaseDataSqlite sqlite = new BaseDataSqlite(mContext);
            ROUTE_SERVER = sqlite.getString("ROUTE_SERVER");
            ROUTE_PORT = sqlite.getInt("ROUTE_PORT", 0);
            ROUTE_IP = ROUTE_SERVER;
            sqlite.close();
        }

        if (ROUTE_SERVER == null) {
            return;
        }

        // Host names are resolved on each call; if resolution returns null, ROUTE_IP keeps the
        // name.
        if (!UNetUtil.isIP(ROUTE_SERVER)) {
            String ip = UNetUtil.getInetAddress(ROUTE_SERVER);
            if (ip != null) {
                ROUTE_IP = ip;
            }
        }

        getPushServer(ROUTE_IP, ROUTE_PORT);
    }

    /**
     * 获取地址失败 or 成功的回调
     */
    private void getPushServerCallback(byte[] buffer) {

        // A null buffer leaves mAddr and mPort unset, so the thread's lookup loop tries again.
        if (buffer == null) {
            ULog.e(tag, "getPushServer fail!");
            return;
        }

        String ret = null;
        try {
            ret = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Expects "host port": "auto 5222" gives mAddr = ROUTE_IP and mPort = 5222; a reply that
        // does not split into exactly two parts is rejected.
        String[] addr = ret.split(" ");
        if (addr.length != 2) {
            ULog.e(tag, "getPushServer fail!: " + ret);
            return;
        }

        mAddr = addr[0];
        mPort = Integer.valueOf(addr[1]);

        if (mAddr.equals("auto")) {
            mAddr = ROUTE_IP;
        }

        ULog.d(tag, "PushServer: " + mAddr + ":" + mPort);

        // The found address is saved so the next thread run starts with it and skips the route
        // lookup.
        BaseDataSqlite sqlite = new BaseDataSqlite(mContext);
        sqlite.set("address", mAddr);
        sqlite.set("port", mPort);
        sqlite.close();
    }

    /**
     * 登录成功的 callback
     */
    private void loginCallback(byte[] buffer, long timestamp) {

        String latestPushToken = null;
        try {
            latestPushToken = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The token is broadcast and saved under the user id plus latestPushToken, e.g.
        // 42latestPushToken, which the next login passes back.
        UBroadcastUtil.sendUPushToken(mContext, latestPushToken);

        BaseDataSqlite sqlite = new BaseDataSqlite(this);
        sqlite.set(mUserId + "latestPushToken", latestPushToken);
        sqlite.close();
    }

    /**
     * 发送心跳成功的 callback
     */
    private void heartbeatCallback(long timestamp) {
        ULog.d(tag, "setHeartRecTme: " + timestamp);
        // Records the server's reply time in the controller, next to the send time stored by
        // sendHeartbeatWrap.
        mHeartbeatController.setHeartRecTme(timestamp);
    }

    /**
     * 收到数据直传包的 callback
     */
    private void pushDataCallback(byte[] buffer, long timestamp) {
        String data = null;
        try {
            data = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        if (data != null) {
            UBroadcastUtil.sendRemoteNotification(mContext, timestamp, data);
        }
    }

    /**
     * set wake lock
     */
    private synchronized void acquireWakeLock() {
        // Only one partial wake lock exists at a time; release clears the field so it can be
        // created again.
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);

            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "UPushService");

            ULog.v(tag, "acquireWakeLock");
            mWakeLock.acquire();
        }
    }

    /**
     * 释放唤醒锁
     */
    private synchronized void releaseWakeLock() {
        if (mWakeLock != null) {
            ULog.v(tag, "releaseWakeLock");
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * 启动Alarm定时唤醒
     */
    private void startAlarm(long interval) {

        Log.d(tag, "start alarm after " + interval);

        // The PendingIntent is built once and reused, so cancel removes the earlier alarm and only
        // one heartbeat alarm is pending.
        if (mAlarmIntent == null) {
            mAlarmIntent = PendingIntent.getBroadcast(mContext, 0,
                    new Intent("net.privano.push.broadcast.HEART_BEAT"), 0);
        }

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(mAlarmIntent);
        // From API 23 the alarm may fire during Doze; both forms count elapsed time since boot and
        // wake the device, so 1500 fires 1.5 s from now.
        if (Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, mAlarmIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, mAlarmIntent);
        }
    }

    /**
     * 停止Alarm定时唤醒
     */
    private void stopAlarm() {
        if (mAlarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(ALARM_SERVICE);
            alarmManager.cancel(mAlarmIntent);
            mAlarmIntent = null;
        }
    }

    public synchronized void acquireWifiLock() {
        if (mWifiLock == null) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiLock = wifiManager.createWifiLock("UPush");
            mWifiLock.acquire();
        }
    }

    public synchronized void releaseWifiLock() {
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    private native void getPushServer(String addr, int port);

    private native boolean login(String addr, int port, String deviceID, String userID, int thirdPushType, String thirdPushToken, String latestPushToken);

    private native long executeHeartbeat();

    private native void closeConnect();

    private native void checkConnect();

    private native void logout();
}
