/*
 * Gesture-unlock screen for returning users. onCreate reads a RecognizeModel and an HTTPS flag
 * from the launching intent, shows the face, fingerprint and password entries according to the
 * model's flags, and checks each drawn pattern against the model's stored gesture string. A
 * correct pattern runs loginGestureSuccess, which derives a device id, points App at the last
 * login address and, once checkHttp succeeds, calls setServerInfo and then LoginManager.login with
 * the stored credentials. The login response decides between the password change screen,
 * MainActivity or an alert, and writes the login type and auto-login flag to shared preferences.
 */
package com.oa8000.login.recognition.gesture;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.AppUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.login.activity.LoginActivity;
import com.oa8000.login.manager.LoginManager;
import com.oa8000.login.recognition.fingerprint.FingerActivity;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.my.activity.ModifyPsActivity;
import com.oa8000.my.recognition.gesture.CreateGestureActivity;
import com.oa8000.util.AESUtils3;
import com.oa8000.util.VersionControl;
import com.oa8000.util.recognition.face.PermissionActivity;
import com.oa8000.util.recognition.gesture.ACache;
import com.oa8000.util.recognition.gesture.LockPatternUtil;
import com.oa8000.util.recognition.gesture.LockPatternView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

/*
* 手势校验验证
* */
public class GestureLoginActivity extends OaBaseActivity implements View.OnClickListener{
    private static final String TAG = "LoginGestureActivity";

    ImageView lockPatterImg;
    LockPatternView lockPatternView;
    //忘记手势按钮
    Button forgetGestureBtn;
    TextView messageTv;
    TextView messageTvShow;
    private LinearLayout loginFace;
    private LinearLayout loginFinger;
    private LinearLayout loginPassword;

    /**
     * Delay in milliseconds before a wrongly drawn pattern is cleared from the view;
     * onPatternStart cancels it if the user begins a new pattern first.
     */
    private static final long DELAYTIME = 600L;

    /**
     * Stored pattern string, copied from the model in init; checkPattern compares each completed
     * pattern with it.
     */
    private String gesturePassword;
    private ACache aCache;
    private RecognizeModel model;
    private boolean isHttps = false;//用于初始化全局Https标志变量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        model = getIntent().getParcelableExtra("recognizeModel");
        isHttps = getIntent().getBooleanExtra("isHttps", false);
        // initView must run before init, since init attaches the listener to the lockPatternView
        // that initView looks up.
        initView();
        init();
    }

    @Override
    protected void initView() {
        lockPatterImg = findViewById(R.id.lockPatterImg);
        lockPatternView = findViewById(R.id.lockPatternView);
        forgetGestureBtn = findViewById(R.id.forgetGestureBtn);
        forgetGestureBtn.setOnClickListener(this);
        messageTv = findViewById(R.id.messageTv);
        messageTvShow = findViewById(R.id.messageTvShow);
        messageTvShow.setText(R.string.commonGestureDefault);
        // Face and fingerprint entries are only bound and shown when their flag is exactly "1";
        // otherwise loginFace and loginFinger stay null and those views keep their layout
        // visibility.
        if ("1".equals(model.getIsFace())) {
            loginFace = findViewById(R.id.face_login);
            loginFace.setOnClickListener(this);
            loginFace.setVisibility(View.VISIBLE);
        }
        if ("1".equals(model.getIsFinger())) {
            loginFinger = findViewById(R.id.finger_login);
            loginFinger.setOnClickListener(this);
            loginFinger.setVisibility(View.VISIBLE);
        }
        // The password entry is wired unconditionally, so the account login screen is always
        // reachable from here.
        loginPassword = findViewById(R.id.password_login);
        loginPassword.setOnClickListener(this);
    }

    private void init() {
        aCache = ACache.get(this);
        gesturePassword = model.getGuestureStr();
        lockPatternView.setOnPatternListener(patternListener);
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels the clear that the ERROR status posts, so a new pattern started within the
            // 600 ms window is not wiped while it is being drawn.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and leaves the status unchanged; any non-null pattern is
            // judged by LockPatternUtil.checkPattern against gesturePassword.
            if (null != pattern) {
                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    /**
     * Sets the message text and colour from the status, then the view's display mode; ERROR also
     * schedules the pattern to clear after DELAYTIME, and CORRECT starts the login sequence
     * directly.
     */
    private void updateStatus(Status status) {
        messageTv.setText(status.strId);
        messageTv.setTextColor(getResources().getColor(status.colorId));

        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
            default:
        }
    }

    /**
     * Each status pairs the string and colour resources that updateStatus writes into messageTv.
     */
    private enum Status {
        //默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.commonGestureDefault, R.color.grey_a2a2a2),

        //密码输入错误
        ERROR(R.string.commonGestureError, R.color.red_f4333c),

        //密码输入正确
        CORRECT(R.string.commonGestureCorrect, R.color.grey_a2a2a2);

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }


    private void setAppBaseKey() {
        App.BASE_KEY = App.BASE_IP.toLowerCase().replace(".", "").replace(":", "");
    }

    private void loginGestureSuccess() {
        //获得最后一次登录
        final String loginip = SharedUtil.getString(this, "loginip");
        final String unoId = AppUtil.getUniqueID(this);
        final String andorId = AppUtil.getAndroidId(this);
        final String serialNo = AppUtil.getAndroidSerial();
        final String code = "21";
        // The device id is the MD5 of "21" followed by the unique id, the serial and the Android
        // id in that order; a different order or prefix gives a different id. The id is stored in
        // App.androidOnlyId and passed on to the login call.
        String content = code + unoId + serialNo + andorId;
        final String androidOnlyId_f = AppUtil.makeMD5(content);
        final String androidOnlyId = App.androidOnlyId = androidOnlyId_f;
        // The base URL is built from the last stored login address and the scheme chosen by
        // isHttps, and BASE_KEY is derived right after, before checkHttp is called.
        App.setBaseUrl(isHttps ? "https://" : "http://", loginip);
        setAppBaseKey();
        ManagerCallback callback = new ManagerCallback<Boolean>() {
            @Override
            public void setResult(Boolean isOk) {
                // Only a true result continues to setServerInfoMethod; false leaves the user on
                // this screen with no further message from this class.
                if (isOk) {
                    setServerInfoMethod(loginip, androidOnlyId);
                }
            }

        };
        LoginManager loginManager = new LoginManager(this);
        loginManager.checkHttp(callback);
    }

    public void setServerInfoMethod(final String loginIp, final String androidOnlyId) {
        final String loginId = SharedUtil.getString(this, "loginId");
        String password;
        try {
            // The stored password is AES-decrypted with App.AESKEY; if decryption throws, the raw
            // stored value is used as the password instead.
            password = AESUtils3.decrypt(SharedUtil.getString(this, "password"), App.AESKEY);
        } catch (Exception e) {
            e.printStackTrace();
            password = SharedUtil.getString(this, "password");
        }

        final String password1 = password;
        // The response passed to this callback is not read; it only triggers the push id choice
        // and the login request.
        setServerInfo(loginIp, null, new ManagerCallback() {
            @Override
            public void setResult(Object json) {
                LoggerUtil.e("XIAOMI", "==================" + "设备" + ">" + Build.MANUFACTURER + VersionControl.get804VersionRank());
                final String pushId;
                // Huawei and Xiaomi devices use their vendor push id only when get804VersionRank
                // is true; the manufacturer is compared upper-cased, and every other case falls
                // back to the JPush id.
                if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
                    //华为推送
                    LoggerUtil.e("XIAOMI", "==================" + "HUAWEI" + ">" + App.HPUSH_ID);
                    pushId = App.HPUSH_ID;
                } else if ("XIAOMI".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
                    //小米推送
                    LoggerUtil.e("XIAOMI", "==================" + "小米" + ">" + App.XPUSH_ID);
                    pushId = App.XPUSH_ID;
                } else {
                    pushId = App.JPUSH_ID;//JPush的ID
                }

                // An empty stored login address stops the flow here without logging in or showing
                // a message.
                if (!"".equals(loginIp)) {
                    new LoginManager(GestureLoginActivity.this).login(loginId, password1, androidOnlyId, App.LANGUAGETYPE, pushId, true,
                            new ManagerCallback<String>() {
                                @Override
                                public void setResult(String json) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);

                                        // When the response sets "modify" and the password equals
                                        // the literal checked below, the password change screen
                                        // opens and this activity is left running; a JSON parse
                                        // error is only logged and the normal path continues.
                                        if (OaBaseTools.getJasonBooleanValue(jsonObject, "modify")) {
                                            if (password1.equals("123456")) {
                                                Intent intent = new Intent(GestureLoginActivity.this, ModifyPsActivity.class);
                                                startActivity(intent);
                                                return;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Auto-login is enabled before the language branch, so it is
                                    // set even when the non-CN branch ends in an alert.
                                    SharedUtil.putBoolean(GestureLoginActivity.this, "automaticLoginFlg", true);
                                    if (App.LANGUAGETYPE.equals("CN")) {
                                        // When ISZLSFLAG is set, a stored style that is empty or
                                        // differs from "blue.skin" is replaced by "BLUE" in
                                        // preferences and App.STYLE_TYPE, and the blue skin is
                                        // loaded.
                                        if(App.ISZLSFLAG){
                                            String skinName = SharedUtil.getString(GestureLoginActivity.this.getApplicationContext(),"styleType");
                                            LoggerUtil.e("loginActivity","styleType===>"+skinName);
                                            if (OaBaseTools.isNotEmpty(skinName)) {
                                                if (!skinName.equals("blue.skin")) {
                                                    SharedUtil.putString(GestureLoginActivity.this,"styleType", "BLUE");
                                                    App.STYLE_TYPE = "BLUE";
                                                    SkinCompatManager.getInstance().loadSkin("blue.skin");
                                                }
                                            } else {
                                                SharedUtil.putString(GestureLoginActivity.this,"styleType", "BLUE");
                                                App.STYLE_TYPE = "BLUE";
                                                SkinCompatManager.getInstance().loadSkin("blue.skin");
                                            }
                                        }
                                        Intent intent = new Intent(GestureLoginActivity.this, MainActivity.class);
                                        // The CN path records lastLoginType 0, while the non-CN
                                        // path records 3.
                                        SharedUtil.putInt(GestureLoginActivity.this, "lastLoginType", 0);
                                        startActivity(intent);
                                        GestureLoginActivity.this.finish();
                                    } else {
                                        // Non-CN languages may only proceed when get808VersionRank
                                        // is true; otherwise an alert shows the noSupportEn
                                        // message and the user stays on this screen.
                                        if (VersionControl.get808VersionRank()) {
                                            if(App.ISZLSFLAG){
                                                String skinName = SharedUtil.getString(GestureLoginActivity.this.getApplicationContext(),"styleType");
                                                LoggerUtil.e("loginActivity","styleType===>"+skinName);
                                                if (OaBaseTools.isNotEmpty(skinName)) {
                                                    if (!skinName.equals("blue.skin")) {
                                                        SharedUtil.putString(GestureLoginActivity.this,"styleType", "BLUE");
                                                        App.STYLE_TYPE = "BLUE";
                                                        SkinCompatManager.getInstance().loadSkin("blue.skin");
                                                    }
                                                } else {
                                                    SharedUtil.putString(GestureLoginActivity.this,"styleType", "BLUE");
                                                    App.STYLE_TYPE = "BLUE";
                                                    SkinCompatManager.getInstance().loadSkin("blue.skin");
                                                }
                                            }
                                            SharedUtil.putInt(GestureLoginActivity.this, "lastLoginType", 3);
                                            SharedUtil.putBoolean(GestureLoginActivity.this, "automaticLoginFlg", true);
                                            Intent intent = new Intent(GestureLoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            alert(getMessage(R.string.noSupportEn));
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each alternative login passes the same RecognizeModel to the next screen and finishes
        // this one, so back navigation does not return here.
        switch (v.getId()) {
            case R.id.password_login:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("recognizeModel",model);
                startActivityAnim(intent);
                this.finish();
                break;
            case R.id.finger_login:
                Intent fingerIntent = new Intent(this, FingerActivity.class);
                fingerIntent.putExtra("recognizeModel",model);
                startActivityAnim(fingerIntent);
                this.finish();
                break;
            // Forgetting the gesture opens the gesture creation screen without passing the model.
            case R.id.forgetGestureBtn:
                startActivity(new Intent(this,CreateGestureActivity.class));
                finish();
                break;
            case R.id.face_login:
                Intent permisIntent = new Intent(this, PermissionActivity.class);
                permisIntent.putExtra("recognizeModel",model);
                permisIntent.putExtra("faceType",true);
                startActivityAnim(permisIntent);
                finish();
            default:
                break;
        }
    }
}
