/*
 * Abstract base activity for the app's screens. onCreate registers each instance with the
 * ActivityManager stack, applies font size, starts a HomeWatcher and makes sure one
 * ChatGetMessageThread exists in a static field shared by every activity. onResume restarts that
 * thread and records the activity in App.baseAct, while the home, long-home, lock and
 * incoming-call callbacks pause it. Navigation helpers wrap startActivity, back and finish with
 * slide animations and stack bookkeeping, and finish also asks the main activity to reload its
 * portal counts. Logout paths clear App server and user state and the database, then open a login
 * or recognition screen chosen from the server's user settings.
 */
package com.oa8000.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velvaza.ezchat.service.RegisterClient;
import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseListActivity;
import com.oa8000.base.common.AppUtil;
import com.oa8000.base.common.HomeWatcher;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.SoftHideKeyBoardUtil;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.common.UserInfo;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.chat.util.ChatGetMessageThread;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dialog.dialog.listener.OnBtnClickL;
import com.oa8000.component.dialog.dialog.widget.NormalDialog;
import com.oa8000.login.activity.LoginActivity;
import com.oa8000.login.manager.LoginManager;
import com.oa8000.login.recognition.fingerprint.FingerActivity;
import com.oa8000.login.recognition.gesture.GestureLoginActivity;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.util.AESUtils3;
import com.oa8000.util.VersionControl;
import com.oa8000.util.recognition.face.PermissionActivity;

public abstract class OaBaseActivity extends OaBaseAlertActivity implements HomeWatcher.OnHomePressedListener {

    private static final String TAG = "OaBaseActivity";

    /**
     * Static, so one instance is shared by all activities. getChatGetMessageThread creates it in
     * onCreate, and clearField and clearGlobalField set it to null; the next onCreate then builds
     * a new one.
     */
    public static ChatGetMessageThread chatGetMessageThread;

    private HomeWatcher homeWatcher;

    protected String pageName; // 页面类名称

    /**
     * Created in onCreate, so checkRank, quit and quitAndSwitch rely on onCreate having run first.
     */
    private OaBaseManager manager;

    /**
     * Copies the App.userInfo reference when the activity is constructed. Setting App.userInfo to
     * null later, as clearField does, leaves this field unchanged.
     */
    protected UserInfo userInfo = App.userInfo;

    private ActivityManager activityManager = ActivityManager.getInstance();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Frame 0 is this method and frame 1 is its caller, so a subclass that overrides onCreate
        // and calls super records its own class name here.
        pageName = new Throwable().getStackTrace()[1].getClassName(); // 获取页面类名
        LoggerUtil.e(OaBaseListActivity.class, "pageName==>" + pageName);
        App.setFontSize(this);
        // Adds this instance to the shared stack that back, finish, finishAndRefreshList and the
        // logout paths later remove from or clear.
        activityManager.addActivity(this); // activity进入堆栈

        // The watcher is stopped in onDestroy; its callbacks arrive in onHomePressed and the three
        // methods after it.
        homeWatcher = new HomeWatcher(this);
        homeWatcher.startWatch();
        homeWatcher.setOnHomePressedListener(this);

        manager = new OaBaseManager(this);

        // Must run before onResume, which calls restart on the static field without a null check.
        getChatGetMessageThread();

        // Only applied on API level 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            App.setTransparentStateBar(this, false);
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is set for every subclass that calls setContentView with a layout
        // id.
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    /**
     * Lazily creates the shared thread on the first call and returns the same object until a
     * logout path sets it to null.
     */
    public synchronized ChatGetMessageThread getChatGetMessageThread() {
        if (chatGetMessageThread == null) {
            chatGetMessageThread = new ChatGetMessageThread();
        }
        return chatGetMessageThread;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // App.baseAct points at whichever activity resumed most recently, and App.isKickOff is
        // reset on every resume.
        App.baseAct = this;
        App.isKickOff = false;
        // Balances the pause calls made by the HomeWatcher callbacks and the logout paths.
        chatGetMessageThread.restart();

    }

    /**
     * 方法描述：Activity暂停执行方法
     */
    private void executeOnPause() {
        chatGetMessageThread.pause();
    }

    @Override
    protected String getMessage(int resId) {
        // Text comes from SystemTitleUtil rather than getString; OaBaseFragment.getMessage routes
        // through here too.
        return SystemTitleUtil.message(this, resId);
    }

    public void kickOff() {
        // Uses the default message text, then shows the same single-action dialog.
        String msg = getMessage(R.string.commonChatCanNotReceive);
        kickOff(msg);

    }

    /**
     * On a background thread without a Looper, prepares and loops one on the calling thread;
     * Looper.loop() then blocks until that looper quits. A thread that already has a Looper, such
     * as the main thread that service callbacks arrive on, just posts the dialog to it.
     */
    public void kickOff(String msg) {
        boolean newLooper = Looper.myLooper() == null;
        if (newLooper) {
            Looper.prepare();
        }

        // The Handler is bound to this thread's Looper, so the dialog is built and shown on this
        // same thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                final DeleteDialog dialog = new DeleteDialog(OaBaseActivity.this);
                dialog.setMessage(msg);
                // Only a yes listener is set, unlike quit, which passes true here and also sets a
                // no listener; confirming runs quitAndFinishAll before the dialog is dismissed.
                dialog.setNoCancelBtn(false);
                dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        quitAndFinishAll();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        if (newLooper) {
            Looper.loop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the watcher started in onCreate; this method does not remove the activity from
        // ActivityManager.
        homeWatcher.stopWatch();
    }

    @Override
    public void onHomePressed() {
        // All four HomeWatcher callbacks pause the shared thread, and the next onResume of any
        // activity restarts it.
        executeOnPause();
    }

    @Override
    public void onHomeLongPressed() {
        executeOnPause();
    }

    @Override
    public void onLockPressed() {
        executeOnPause();
    }

    @Override
    public void onTellPhoneCallIn() {
        executeOnPause();
    }

    public void startActivityAnim(Intent intent) {
        startActivity(intent);
        // The animation override follows startActivity so that it applies to this transition.
        startRightToLeftAnim();
    }

    /**
     * activity右往左动画
     */
    public void startRightToLeftAnim() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * activity跳转
     * 
     * @param intent
     */
    public void startActivityRightToLeftAnim(Intent intent) {
        LoggerUtil.e("OaBaseActivity", "startActivityRightToLeftAnim==>");
        // Chain: this overload passes refreshFlag false and the next passes flag true, so no
        // refresh is marked. The animation is applied here and again after startActivity in the
        // three-argument overload.
        startRightToLeftAnim();
        startActivityRightToLeftAnim(intent, false);
    }

    /**
     * activity跳转
     * 
     * @param intent
     */
    public void startActivityRightToLeftAnim(Intent intent, boolean refreshFlag) {
        LoggerUtil.e("OaBaseActivity", "refreshFlag1==>" + refreshFlag);
        // Sets flag to true; flag is only used when refreshFlag is true.
        startActivityRightToLeftAnim(intent, refreshFlag, true);
    }

    /**
     * activity跳转
     * 
     * @param intent
     */
    public void startActivityRightToLeftAnim(Intent intent, boolean refreshFlag, boolean flag) {
        LoggerUtil.e("OaBaseActivity", "refreshFlag2==>" + refreshFlag);
        // Example: (intent, true, false) calls setNeedRefreshActivity(this, false) before
        // starting, while (intent, false, x) ignores x.
        if (refreshFlag) {
            ActivityManager.getInstance().setNeedRefreshActivity(this, flag);
        }
        startActivity(intent);
        startRightToLeftAnim();
    }

    /**
     * 设置界面左往右动画
     */

    @Override
    public void onBackPressed() {
        // A back press that isFastDoubleClick reports as too soon after the previous one does
        // nothing, so a rapid double press pops only one screen.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }

        // Sets the reverse slide before the framework handles back.
        overridePendingTransition(R.anim.return_back_in, R.anim.return_back_out);
        super.onBackPressed();
        // The activity is removed from the ActivityManager stack after the framework's back
        // handling.
        ActivityManager.getInstance().onBackRemoveActivity();
    }

    public void doBackAnim() {
        // Same as a user back press, including the double-press guard.
        onBackPressed();
    }

    /*
     * 结束当前界面，并刷新首页数字
     */
    public void finish(boolean removeFromManager) {
        // Every finish, including the no-argument one, ends with a portal-count reload on the main
        // activity when ActivityManager holds one.
        super.finish();

        if (removeFromManager) {
            ActivityManager.getInstance().removeActivity(this);
        }
        MainActivity mainActivity = ActivityManager.getInstance().getMainActivity();

        if (mainActivity != null) {
            mainActivity.reloadPortalNum();
        }
    }

    @Override
    public void finish() {
        // The default finish also removes this activity from ActivityManager.
        finish(true);
    }

    /**
     * finish当前界面，并使上一界面刷新
     */
    public void finishAndRefreshList() {
        // Skips the plain removal so that the two-argument removeActivity below does it with true.
        finish(false);
        ActivityManager.getInstance().removeActivity(this, true);
    }

    /**
     * true 有权限 false 没有权限
     */
    public boolean checkRank(String rank) {
        // Delegates to the manager created in onCreate.
        return manager.checkRank(rank);
    }

    /**
     * 开启网络选项
     */

    public void openNet() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title(getMessage(R.string.commonAlert)).content(getMessage(R.string.commonSetNet))//
                .btnText(getMessage(R.string.commonCancel), getMessage(R.string.commonSure))//
                .style(1)//
                .titleTextSize(23)//
                .show();

        // The first listener only dismisses; the second opens the system wireless settings and
        // then dismisses.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                dialog.dismiss();
            }
        });

    }

    /**
     * 描 述：Activity获取id
     * 
     * @param <T>
     * @param resId
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int resId) {
        // Unchecked cast: T is inferred from the assignment target, so a mismatched view type
        // fails with ClassCastException at the caller.
        return (T) super.findViewById(resId);
    }

    /**
     * 结束所有Activity
     */
    public void quit() {
        final DeleteDialog dialog = new DeleteDialog(OaBaseActivity.this);
        dialog.setMessage(getMessage(R.string.mySureQuit));
        // Confirm and cancel dialog; cancel only dismisses.
        dialog.setNoCancelBtn(true);

        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // 退出的时候注销推送
                RegisterClient.unregisterPush(OaBaseActivity.this);
                dialog.dismiss();
                // Order on confirm: unregister push, dismiss, log out through the manager, then
                // clear local state and route to login.
                manager.logout();
                quitAndFinishAll();
            }
        });

        dialog.setNoOnclickListener(getMessage(R.string.commonCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * 清除各数据，并关闭线程
     */
    private void clearField() {
        // The old thread is paused before the field is nulled, and the next onCreate creates a
        // fresh one.
        chatGetMessageThread.pause();
        chatGetMessageThread = null;

        // The App-wide server and user state and the database are cleared together.
        App.serverInfo = null;
        App.userInfo = null;

        // 清空数据库
        App.clearDb();
        com.oa8000.base.common.FileUtil.clearDbPath();

    }

    /**
     * 切换帐号时清空数据，并关闭所有Activity
     */
    private void clearGlobalField() {
        // Same clearing as clearField, plus clearActivity, which empties the ActivityManager
        // stack.
        chatGetMessageThread.pause();
        chatGetMessageThread = null;

        App.serverInfo = null;
        App.userInfo = null;

        App.clearDb();
        com.oa8000.base.common.FileUtil.clearDbPath();

        ActivityManager.getInstance().clearActivity();
    }

    /**
     * 设置服务器地址并初始化登录
     * 
     * @param loginIp
     * @param cb
     */
    protected void setServerInfo(String loginIp, String xPushId, ManagerCallback cb) {
        String mProBaseUrl = SharedUtil.getBoolean(this, "httpsIsOpened",false) ? "https://" : "http://";
        App.setBaseUrl(mProBaseUrl, loginIp);

        // LoginManager reports through cb, and quitAndFinishAll casts that result to boolean.
        new LoginManager(this).doLoginInit(cb);

    }

    private void quitAndFinishAll() {
        // 退出登录
        SharedUtil.putBoolean(this, "automaticLoginFlg", false);

        // When get805VersionRank is true, the server connection is initialised again and the user
        // settings may send the user to a recognition screen; otherwise state is cleared and
        // LoginActivity opens directly.
        if (VersionControl.get805VersionRank()) {
            String loginId = SharedUtil.getString(this, "loginId");
            String loginPass;
            try {
                // If decryption throws, the stored string is used unchanged.
                loginPass = AESUtils3.decrypt(SharedUtil.getString(this, "password"), App.AESKEY);
            } catch (Exception e) {
                e.printStackTrace();
                loginPass = SharedUtil.getString(this, "password");
            }
            LoggerUtil.e("Welcome--password====5====");

            String loginip = SharedUtil.getString(this, "loginip");

            // 获取同一设备的值
            String uniqueID = AppUtil.getUniqueID(this);
            String androidSerial = AppUtil.getAndroidSerial();
            String androidId = AppUtil.getAndroidId(this);
            // androidOnlyId is the MD5 of the literal prefix 21 joined with the three device ids,
            // recomputed on each pass.
            App.androidOnlyId = AppUtil.makeMD5("21" + uniqueID + androidSerial + androidId);

            setServerInfo(loginip, null, new ManagerCallback() {
                @Override
                public void setResult(Object o) {
                    // Unboxing: o must be a non-null Boolean, since a null result throws
                    // NullPointerException here.
                    boolean flg = (boolean) o;

                    LoggerUtil.e("XIAOMI", "==================设备>" + Build.MANUFACTURER + VersionControl.get804VersionRank());
                    String mPushId = "";
                    // The push id is picked by matching the upper-cased Build.MANUFACTURER against
                    // three names, and each branch also requires get804VersionRank; any other
                    // maker keeps the empty string.
                    if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
                        LoggerUtil.e("XIAOMI", "==================HUAWEI>" + App.HPUSH_ID);
                        OaBaseTools.isEmpty(App.HPUSH_ID);
                        mPushId = App.HPUSH_ID;
                    } else if ("XIAOMI".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
                        LoggerUtil.e("XIAOMI", "==================小米>" + App.XPUSH_ID);
                        if (OaBaseTools.isEmpty(App.XPUSH_ID)) {
                            LoggerUtil.e("XIAOMI", "==========ID为空>" + App.XPUSH_ID);
                        }
                        mPushId = App.XPUSH_ID;
                    } else if ("OPPO".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
                        LoggerUtil.e("OPPO", "==================OPPO>" + App.oppoRegisterID);
                        if (OaBaseTools.isEmpty(App.oppoRegisterID)) {
                            LoggerUtil.e("XIAOMI", "==========ID为空>" + App.oppoRegisterID);
                        }
                        mPushId = App.oppoRegisterID;
                    }

                    // On a successful init with a non-empty stored ip, the user settings decide
                    // the next screen. An empty ip or a failed init clears state and opens
                    // LoginActivity.
                    if (flg) {
                        LoggerUtil.e("userChatFlag2===" + App.userChatFlag);

                        if (!"".equals(loginip)) {
                            // The stored loginId is read twice: once as the loginId captured above
                            // and again here as userName.
                            fetchUserSettingForPhone(loginId, SharedUtil.getString(getBaseContext(), "loginId"));
                            
                        } else {
                            clearField();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        clearField();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                 
                }
            });
        } else {
            // This path does not call finish directly; it clears the ActivityManager stack after
            // starting LoginActivity.
            clearField();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            ActivityManager.getInstance().clearActivity();
        }
    }

    private void fetchUserSettingForPhone(final String loginId, final String userName) {
        // The second argument is an empty string. The returned model gets the login id and user
        // name before it is passed on.
        new LoginManager(this).fetchUserSettingForPhone(loginId, "", new ManagerCallback<RecognizeModel>() {
            @Override
            public void setResult(RecognizeModel recognizeModel) {
                recognizeModel.setLoginId(loginId);
                recognizeModel.setUserName(userName);
                // Each recognition screen needs both the flag "1" from the server and a matching
                // lastLoginType: 1 face, 2 finger, 3 gesture. Example: isFinger "1" with
                // lastLoginType 1 and isFace "0" falls through to LoginActivity.
                if ("1".equals(recognizeModel.getIsFace()) && SharedUtil.getInt(OaBaseActivity.this, "lastLoginType") == 1) {
                    // 如果开启人脸功能，并且登录方式为人脸
                    clearField();
                    Intent intent = new Intent(OaBaseActivity.this, PermissionActivity.class);
                    intent.putExtra("recognizeModel", recognizeModel);
                    // Only the face route adds the faceType extra.
                    intent.putExtra("faceType", true);
                    startActivity(intent);
                    finish();
                } else if ("1".equals(recognizeModel.getIsFinger()) && SharedUtil.getInt(OaBaseActivity.this, "lastLoginType") == 2) {
                    clearField();
                    Intent intent = new Intent(OaBaseActivity.this, FingerActivity.class);
                    intent.putExtra("recognizeModel", recognizeModel);
                    startActivity(intent);
                    finish();
                } else if ("1".equals(recognizeModel.getIsGesture()) && SharedUtil.getInt(OaBaseActivity.this, "lastLoginType") == 3) {
                    clearField();
                    Intent intent = new Intent(OaBaseActivity.this, GestureLoginActivity.class);
                    intent.putExtra("recognizeModel", recognizeModel);
                    startActivity(intent);
                    finish();
                } else {
                    // Every branch clears state, starts its screen and finishes this activity.
                    clearField();
                    LoggerUtil.e("getIsGesture====" + recognizeModel.getIsGesture());
                    Intent intent = new Intent(OaBaseActivity.this, LoginActivity.class);
                    intent.putExtra("recognizeModel", recognizeModel);
                    startActivity(intent);
                    finish();
                }
                // Runs after whichever branch started its screen and empties the stack.
                ActivityManager.getInstance().clearActivity();
            }
        });
    }

    /**
     * 切换帐号
     * 
     * @param accountDb
     */
    protected void quitAndSwitch(AccountDb accountDb) {
        // The server logout runs before local state and the activity stack are cleared.
        manager.logout();

        // 清空数据
        clearGlobalField();

        SharedUtil.putBoolean(this, "automaticLoginFlg", false);
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);

        // The account's ip, id and password are passed to LoginActivity as the extras userIp,
        // userId and userPs.
        intent.putExtra("userIp", accountDb.getUserIp());
        intent.putExtra("userId", accountDb.getUserId());
        intent.putExtra("userPs", accountDb.getUserPassword());

        // 设置自动登录为false
        SharedUtil.putBoolean(this, "automaticLoginFlg", false);

        startActivity(intent);
        finish();

    }

    /**
     * 查看文件转换
     * 
     * @param mFileModel
     */
    public void viewFileAction(FileModel mFileModel) {
        // A null model returns silently without opening anything.
        if (mFileModel == null) {
            return;
        }
        com.oa8000.base.common.FileUtil.viewFileAction(this, mFileModel);
    }

    /**
     * 下载文件
     * 
     * @param mFileModel
     */
    public void downFileAction(FileModel mFileModel) {
        // A null model returns silently without starting a download.
        if (mFileModel == null) {
            return;
        }
        com.oa8000.base.common.FileUtil.downFileAction(this, mFileModel);
    }


    /**
     * No-op default that subclasses override.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Empty hook for subclasses; it does nothing here.
     */
    public void reloadData() {

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();

        // Applies the current configuration again on every getResources call before returning it.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public static void hideKeyboard(MotionEvent event, View view, Activity c) {
        try {
            // Only an EditText is checked; null or any other view leaves the keyboard as it is.
            if (view != null && view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                // Example: an EditText at left 100 and 200 wide spans x 100 to 300, so a touch at
                // raw x 350 hides the keyboard.
                int left = location[0], top = location[1], right = left + view.getWidth(), bootom = top + view.getHeight();
                // 判断触摸位置是否在输入框范围外
                if (event.getRawX() < left || event.getRawX() > right || event.getY() < top || event.getRawY() > bootom) {
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the keyboard state is left unchanged.
            e.printStackTrace();
        }
    }
}
