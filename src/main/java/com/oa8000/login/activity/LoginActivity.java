/*
 * Runs the login screen. It restores a saved server, account and password into the form, and lets
 * the user pick a saved account, choose a server through the embedded LoginFragment, switch
 * language, or jump to a face, fingerprint or gesture sign-in screen. It logs in automatically
 * when the restored form is complete. A login passes through doLogin, LoginManager.checkHttp,
 * setServerInfo (doLoginInit), setServerInfoMethod and LoginManager.login, each stage started from
 * the previous stage's callback. Base URL, base key, push ids and language travel through static
 * fields on App, and form values go into SharedUtil keys that getPassword reads back on the next
 * start.
 */
package com.oa8000.login.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.AppUtil;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.db.model.SwitchIdDb;
import com.oa8000.base.manager.AccountManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.SwitchIdDbManager;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.login.adapter.LoginIpAdapter;
import com.oa8000.login.fragment.LoginFragment;
import com.oa8000.login.manager.LoginManager;
import com.oa8000.login.model.LoginPicModel;
import com.oa8000.login.recognition.fingerprint.FingerActivity;
import com.oa8000.login.recognition.gesture.GestureLoginActivity;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.my.activity.ModifyPsActivity;
import com.oa8000.trace.activity.traceOutline.TraceoutlineListActivity;
import com.oa8000.util.AESUtils3;
import com.oa8000.util.VersionControl;
import com.oa8000.util.recognition.face.PermissionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

/**
 * <p/>
 * 登录一级界面
 */

public class LoginActivity extends OaBaseActivity implements LoginFragment.LoginFragmemtCallBack {
    private static String TAG = LoginActivity.class.getName();
    private Button login;
    private EditText loginIp;
    private EditText username;
    private EditText psword;
    private TextView versonText;
    private SwitchView https;
    private RelativeLayout choiceIp, ipPart;
    private ListView listView;
    /**
     * Read from SharedUtil in onCreate with a default of true, so a first install also auto-logs
     * in once the form is filled. It is written back as true after every successful login.
     */
    private boolean automaticLoginFlg;
    private ImageView languaneFlag, logoBg;
    private TextView showLanguageView;
    private TextView cnLanguageButton;
    private TextView enLanguageButton;
    private TextView chooseIpFragment;
    private TextView outLineAgency;
    private LinearLayout chooseLanguageView, cnLanguageLayout, enLanguageLayout, showLanguageButton,
            faceBtn, fingerBtn, gestureBtn;
    /**
     * Fragment declared in the layout. It starts hidden, and getPassword or the chooseIpFragment
     * button shows it. It reports back through getResult.
     */
    private LoginFragment myFragment;
    private RelativeLayout loginBackGround;
    private FragmentTransaction transaction;
    /**
     * Background and logo settings that makeBackPic renders. They come from SharedUtil or from the
     * fragment callback, and rememberPassword saves them again as JSON.
     */
    private LoginPicModel loginPicModel;
    /**
     * Recognition options passed in by the caller. When null, initView shows none of the face,
     * fingerprint or gesture buttons.
     */
    private RecognizeModel model;
    /**
     * Replaced in onCreate by the intent extra, which may be null. It is forwarded to MainActivity
     * only when OaBaseTools.isEmpty says it is not empty.
     */
    private String action = "";
    private TextView id_face_text;
    private TextView id_finger_text;
    private TextView id_gesture_text;

    /**
     * Holds only "CN" or "EN". It is sent with the login request and decides which post-login
     * branch runs.
     */
    private String appLanguageType; //应用语言环境
    /**
     * Tracks whether the language picker is open, so showLanguageButton can toggle it.
     */
    private boolean isShowLanguageChoose = false;

    /**
     * Builds a fresh non-cancelable loading dialog on each call and stores it in the dialog field.
     * The early return avoids showing a window for an activity that is already closing.
     */
    private void showDialog() {
        if (isFinishing()) {
            return;
        }
        dialog = new Dialog(this, R.style.LoadingDialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.comm_loading_layout, null, false);
        TextView textView = v.findViewById(R.id.text_loading);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
        // The label and the WRAP_CONTENT size are applied after show(), so the theme's default
        // window size is overridden once the window exists.
        textView.setText("登陆中..");
        //重新设置对话框大小
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Shared by showDialog, setServerInfoMethod and onError. It stays null until the first
     * showDialog call, which is why the dismiss paths check for null.
     */
    private Dialog dialog;
    /**
     * Starts at 1 and is never reset in this activity. Only the first login attempt of this
     * instance gets the one-time retry when a push id is still empty, because the counter reaches
     * 2 after the first retry.
     */
    private int getTokenFailCount = 1;

    /**
     * Order matters here. initView calls getPassword, which fills the form from SharedUtil. The
     * intent extras then overwrite it, and only then does the auto-login check read the fields.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the content view is set, so the value is already known when the auto-login
        // check at the end runs.
        automaticLoginFlg = SharedUtil.getBoolean(this, "automaticLoginFlg", true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);
        judgePermission();
        //华为推送
        LoggerUtil.e("huawei","MANUFACTURER:"+Build.MANUFACTURER);
        // An exact, case-sensitive match is used here. setServerInfoMethod uppercases the
        // manufacturer before comparing, so the two checks can differ on devices that report a
        // mixed-case name.
        if("HUAWEI".equals(Build.MANUFACTURER)){
            getToken();
        }
        Intent mIntent = getIntent();
        action = mIntent.getStringExtra("action");
        model = mIntent.getParcelableExtra("recognizeModel");
        initView();
        // A caller that passes "userIp" replaces the server, user and password restored by
        // getPassword. "userPs" is expected to be encrypted.
        if (mIntent.getStringExtra("userIp") != null) {
            loginIp.setText(mIntent.getStringExtra("userIp"));
            username.setText(mIntent.getStringExtra("userId"));
            String password = "";
            // If decryption throws, the raw extra is used as the password. This covers a value
            // that was passed in plain text.
            try {
                String passwordAes = mIntent.getStringExtra("userPs");
                LoggerUtil.e("Welcome--password=====0===");
                password = AESUtils3.decrypt(passwordAes,
                        App.AESKEY);
            } catch (Exception e) {
                e.printStackTrace();
                password = mIntent.getStringExtra("userPs");
            }
            LoggerUtil.e("Welcome--password=====12===");
            psword.setText(password);
        }
        // 上次登录后未退出时，用记住的服务器和账号自动登录
        if (automaticLoginFlg && loginIp.getText().length() > 0 && username.getText().length() > 0 && psword.getText().length() > 0) {
            // Auto-login requires all three fields to be non-empty, including the server. The
            // login button only checks user and password.
            doLogin();
        }
    }

    /**
     * Fetches the push token on a background thread because the HMS getToken call blocks. The
     * result only reaches the login request if this thread finishes before setServerInfoMethod
     * reads App.HPUSH_ID.
     */
    private void getToken() {
        // create new Thread
        new Thread() {
            @Override
            public void run() {
                try {
                    // read from agconnect-services.json
                    String appId = AGConnectServicesConfig.fromContext(getApplicationContext()).getString("client/app_id");
                    LoggerUtil.e("huawei", "get token:" + appId);
                    String tokenScope = "HCM";
                    // The app id is read from the "client/app_id" entry of the AGConnect
                    // configuration, and "HCM" is the token scope passed to HmsInstanceId.
                    String token = HmsInstanceId.getInstance(getApplicationContext()).getToken(appId, tokenScope);
                    // Stored even when empty. setServerInfoMethod treats an empty value as "not
                    // ready yet".
                    App.HPUSH_ID=token;
                    LoggerUtil.e("huawei", "get token:" + token);
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token);
                    }
                } catch (ApiException e) {
                    LoggerUtil.e("huawei", "get token failed, " + e);
                }
            }
        }.start();
    }

    //还未做发送给服务端
    private void sendRegTokenToServer(String token) {
        LoggerUtil.e("huawei", "sending token to server. token:" + token);
    }

    /**
     * Binds every view, applies the saved language and hides the server fragment. It finishes by
     * calling getPassword, which may show the fragment again when no server is stored.
     */
    protected void initView() {
        loginBackGround = (RelativeLayout) findViewById(R.id.loginBackGround);

        // Forces the background container to the full display size in pixels, because the window
        // is fullscreen and the background image must cover all of it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        ViewGroup.LayoutParams layoutParams = loginBackGround.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        loginBackGround.setLayoutParams(layoutParams);

        logoBg = (ImageView) findViewById(R.id.logoBg);
        loginIp = (EditText) findViewById(R.id.ip_login);
        loginIp.setHint(R.string.loginPleaseInputIP);
        username = (EditText) findViewById(R.id.username_login);
        username.setHint(R.string.loginPleaseInputUser);
        psword = (EditText) findViewById(R.id.password_login);
        psword.setHint(R.string.loginPleaseInputPs);
        login = (Button) findViewById(R.id.btn_login);
        //开启ISZLSFLAG时使用蓝色背景
        if (App.ISZLSFLAG) {
            // The ISZLSFLAG build flag picks the blue login button drawable; otherwise the default
            // drawable is used.
            login.setBackground(getResources().getDrawable(R.drawable.btn_login_blue));
        } else {
            login.setBackground(getResources().getDrawable(R.drawable.btn_login));
        }
        login.setText(getResources().getString(R.string.loginLogin));
        login.setOnClickListener(this);
        //面容
        id_face_text = (TextView) findViewById(R.id.id_face_text);
        id_face_text.setText(getResources().getString(R.string.myFace));
        //指纹
        id_finger_text = (TextView) findViewById(R.id.id_finger_text);
        id_finger_text.setText(getResources().getString(R.string.myFinger));
        //手势
        id_gesture_text = (TextView) findViewById(R.id.id_gesture_text);
        id_gesture_text.setText(getResources().getString(R.string.myGesture));
        choiceIp = (RelativeLayout) findViewById(R.id.choiceip_login);
        choiceIp.setOnClickListener(this);
        https = (SwitchView) findViewById(R.id.login_https_btn);
        ipPart = (RelativeLayout) findViewById(R.id.login_ip_part);
        ipPart.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.login_listView);
        // The version name returned by getVersionName is appended to the label's existing text. If
        // the package lookup fails, the text stays unchanged.
        versonText = (TextView) findViewById(R.id.verson);
        //获取版本号
        String version = getVersionName();
        //加载不同版本
        versonText.setText(versonText.getText().toString() + version);

        // Each recognition button is looked up and made visible only when its flag is exactly "1".
        // Otherwise faceBtn, gestureBtn or fingerBtn stays null and no listener is attached.
        if (model != null) {
            LoggerUtil.e("getIsGesture====" + model.getIsGesture());
            if ("1".equals(model.getIsFace())) {
                faceBtn = (LinearLayout) findViewById(R.id.pass_face_btn);
                faceBtn.setOnClickListener(this);
                faceBtn.setVisibility(View.VISIBLE);
            }
            if ("1".equals(model.getIsGesture())) {
                gestureBtn = (LinearLayout) findViewById(R.id.pass_gesture_btn);
                gestureBtn.setOnClickListener(this);
                gestureBtn.setVisibility(View.VISIBLE);
            }
            if ("1".equals(model.getIsFinger())) {
                fingerBtn = (LinearLayout) findViewById(R.id.pass_finger_btn);
                fingerBtn.setOnClickListener(this);
                fingerBtn.setVisibility(View.VISIBLE);
            }
        }

        showLanguageButton = (LinearLayout) findViewById(R.id.showLanguageButton);
        showLanguageButton.setOnClickListener(this);
        chooseIpFragment = (TextView) findViewById(R.id.chooseIpFragment);
        chooseIpFragment.setOnClickListener(this);
        outLineAgency = (TextView) findViewById(R.id.outLineAgency);
        outLineAgency.setOnClickListener(this);
        chooseLanguageView = (LinearLayout) findViewById(R.id.chooseLanguageView);
        cnLanguageButton = (TextView) findViewById(R.id.cnLanguageButton);
        cnLanguageLayout = (LinearLayout) findViewById(R.id.cnLanguageLayout);
        cnLanguageLayout.setOnClickListener(this);
        enLanguageButton = (TextView) findViewById(R.id.enLanguageButton);
        enLanguageLayout = (LinearLayout) findViewById(R.id.enLanguageLayout);
        enLanguageLayout.setOnClickListener(this);
        languaneFlag = (ImageView) findViewById(R.id.languane_flag);
        // The flag icon follows the device locale's country, which is separate from the app
        // language read below. For example, a device set to the "CN" region shows the Chinese flag
        // even when App.LANGUAGETYPE is "EN".
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            languaneFlag.setImageResource(R.drawable.cn_flag);
        } else {
            languaneFlag.setImageResource(R.drawable.englang_flag);
        }
        showLanguageView = (TextView) findViewById(R.id.showLanguageView);
        // When the saved value is missing, "CN" is used. Any value other than "EN" is also treated
        // as Chinese, so appLanguageType only ever holds "CN" or "EN".
        App.LANGUAGETYPE = SharedUtil.getString(LoginActivity.this, "loginLanguageType");
        if (App.LANGUAGETYPE == null) {
            App.LANGUAGETYPE = "CN";
        }
        if ("EN".equals(App.LANGUAGETYPE)) {
            appLanguageType = "EN";
            showLanguageView.setText("English");
        } else {
            appLanguageType = "CN";
            showLanguageView.setText("简体中文");
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        myFragment = (LoginFragment) getSupportFragmentManager()
                .findFragmentById(R.id.loginFragment);
        // The fragment is hidden in its own transaction before getPassword runs, so that
        // getPassword's show transaction, committed later, wins when no server is saved.
        fragmentTransaction.hide(myFragment).commit();

        // 加载可能存在的已记录用户
        getPassword();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获得登录信息
     */
    public void getPassword() {
        // Restores the last used user, password, server, background settings and https switch from
        // SharedUtil, all of which rememberPassword writes after a successful login.
        String userId = SharedUtil.getString(this, "loginId");
        String password = "";
        // The password is stored encrypted. If decryption throws, the stored string is used as it
        // is, which covers passwords saved before encryption was applied.
        try {
            String passwordAes = SharedUtil.getString(this, "password");
            LoggerUtil.e("Welcome--password=====0===");
            password = AESUtils3.decrypt(passwordAes, App.AESKEY);
        } catch (Exception e) {
            e.printStackTrace();
            password = SharedUtil.getString(this, "password");
        }
        LoggerUtil.e("Welcome--password=====1===");
        String ip = SharedUtil.getString(this, "loginip");
        // Parsed before makeBackPic so the restored background is drawn right away. If nothing is
        // stored, toBean's result decides between the custom image and the default branch of
        // makeBackPic.
        loginPicModel = OaBaseTools.toBean(SharedUtil.getString(LoginActivity.this, "loginPic"), LoginPicModel.class);
        makeBackPic();

        // Null or empty means no server was ever saved. The fragment is then opened in first-run
        // mode with empty user, password and server, and with https off.
        if (!(ip == null || "".equals(ip))) {
            loginIp.setText(ip);
        } else {
            //第一次进入登录界面, 选择ip
            myFragment.setFirstFlag(true, "", "", false, "");
            getSupportFragmentManager().beginTransaction().show(myFragment).commit();
        }

        //获取https是否开启
        boolean isHttpsOpen = SharedUtil.getBoolean(this, "httpsIsOpened", false);
        // Defaults to off when the key has never been written.
        https.setOpened(isHttpsOpen);
        username.setText(userId);
        psword.setText(password);
    }

    /**
     * 生成背景
     */
    public void makeBackPic() {
        // Chooses the background by switchss. "0" uses the default background with the bundled
        // logo, "1" uses the default background without a logo, and any other value loads a custom
        // logo and background from App.BASE_DOMAIN plus their paths. A null model or a null
        // switchss falls back to the default background with the logo hidden.
        if (loginPicModel != null && loginPicModel.switchss != null) {
            if ("0".equals(loginPicModel.switchss)) {
                //默认图片
                logoBg.setVisibility(View.VISIBLE);
                loginBackGround.setBackground(getResources().getDrawable(com.velvaza.ezchat.R.drawable.login_background));
                Glide.with(this).load(R.drawable.logo).into(logoBg);
            } else if ("1".equals(loginPicModel.switchss)) {
                //默认背景, 不显示logo
                loginBackGround.setBackground(getResources().getDrawable(com.velvaza.ezchat.R.drawable.login_background));
                logoBg.setVisibility(View.GONE);
            } else {
                logoBg.setVisibility(View.VISIBLE);
                //自定义图片
                Glide.with(this).load(App.BASE_DOMAIN + loginPicModel.logoPath).into(logoBg);
                // The background is loaded into a SimpleTarget instead of a view, because it must
                // become the container's background drawable. The drawable is applied only when
                // Glide delivers it, so the previous background stays visible until then.
                Glide.with(this).load(App.BASE_DOMAIN + loginPicModel.bgPath).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        loginBackGround.setBackgroundDrawable(resource);//将加载到图片设置给背景
                    }
                });
            }
        } else {
            //默认图片
            logoBg.setVisibility(View.GONE);
            loginBackGround.setBackground(getResources().getDrawable(com.velvaza.ezchat.R.drawable.login_background));
        }
    }

    public void onClick(View view) {
        // Clicks that SingleClickSync reports as too fast are dropped for every button. This stops
        // a double tap from starting two logins or two activities.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_login:

                // Only user and password are validated here. An empty server still goes on to
                // doLogin, but setServerInfoMethod skips the request when the server string is
                // empty.
                if (username.getText().length() == 0) {
                    CommToast.show(this, R.string.loginPleaseInputUser, Toast.LENGTH_SHORT);
                    return;
                }
                if (psword.getText().length() == 0) {
                    CommToast.show(this, R.string.loginPleaseInputPs, Toast.LENGTH_SHORT);
                    return;
                }
                //检测登录前提
                doLogin();
                break;
            // 点选ip地址列表
            case R.id.choiceip_login:
                choiceIp();
                break;
            // The current form values and https state are handed to the fragment in non-first-run
            // mode before it is shown, so the server picker can prefill from them.
            case R.id.chooseIpFragment:
                //获取ip列表界面
                String ip = loginIp.getText().toString().trim();
                String userId = username.getText().toString().trim();
                String userPs = psword.getText().toString();
                boolean isOpened = https.isOpened();
                myFragment.setFirstFlag(false, userId, userPs, isOpened, ip);

                getSupportFragmentManager().beginTransaction().show(myFragment).commit();
                break;
            // Each language choice closes the picker and sets appLanguageType before
            // changeAppLanguage reads it. The Locale argument is passed along, but the saved type
            // is what survives the restart.
            case R.id.cnLanguageLayout:
                //选简体中文
                chooseLanguageView.setVisibility(View.GONE);
                isShowLanguageChoose = false;
                showLanguageView.setText("简体中文");
                appLanguageType = "CN";
                changeAppLanguage(Locale.SIMPLIFIED_CHINESE);
                break;
            case R.id.enLanguageLayout:
                chooseLanguageView.setVisibility(View.GONE);
                isShowLanguageChoose = false;
                showLanguageView.setText("English");
                appLanguageType = "EN";
                changeAppLanguage(Locale.UK);
                break;
            // Tapping the overlay around the saved-account list closes it without changing the
            // form.
            case R.id.login_ip_part:
                ipPart.setVisibility(View.GONE);
                break;
            //选择语言环境
            case R.id.showLanguageButton:
                // Toggles the language picker and keeps isShowLanguageChoose in step with its
                // visibility.
                if (isShowLanguageChoose) {
                    chooseLanguageView.setVisibility(View.GONE);
                    isShowLanguageChoose = false;
                } else {
                    chooseLanguageView.setVisibility(View.VISIBLE);
                    isShowLanguageChoose = true;
                }
                break;
            //面容识别
            case R.id.pass_face_btn:
                // Face sign-in receives the recognition model and faceType=true but not the https
                // flag, unlike the fingerprint and gesture screens. Each recognition path finishes
                // this activity.
                Intent faceIntent = new Intent(this, PermissionActivity.class);
                faceIntent.putExtra("recognizeModel", model);
                faceIntent.putExtra("faceType", true);
                startActivity(faceIntent);
                finish();
                break;
            //指纹识别
            case R.id.pass_finger_btn:
                Intent fingerIntent = new Intent(this, FingerActivity.class);
                fingerIntent.putExtra("recognizeModel", model);
                fingerIntent.putExtra("isHttps", https.isOpened());
                startActivity(fingerIntent);
                finish();
                break;
            //手势识别
            case R.id.pass_gesture_btn:
                Intent gestureIntent = new Intent(this, GestureLoginActivity.class);
                gestureIntent.putExtra("recognizeModel", model);
                gestureIntent.putExtra("isHttps", https.isOpened());
                startActivity(gestureIntent);
                finish();
                break;
            case R.id.outLineAgency:
                // Opens the offline list with App.ISLOGIN cleared. This activity stays in the back
                // stack, unlike the recognition paths.
                App.ISLOGIN=false;
                startActivity(new Intent(this, TraceoutlineListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 切换语言设置
     */
    public void changeAppLanguage(Locale language) {
        // Saves appLanguageType as "loginLanguageType" and mirrors it into App.LANGUAGETYPE, which
        // initView reads when the activity is recreated.
        SharedUtil.putString(LoginActivity.this, "loginLanguageType", appLanguageType);
        App.LANGUAGETYPE = appLanguageType;
        // Restarts this screen in a cleared task so every string is reloaded. Only the recognition
        // model is carried over; the "action" and account extras are not.
        Intent mIntent = new Intent(this, LoginActivity.class);
        mIntent.putExtra("recognizeModel", model);
        //刷新界面
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // finish() follows startActivity, so the old instance does not stay behind the new one.
        this.startActivity(mIntent);
        this.finish();
    }

    /**
     * 登录操作
     */
    private void doLogin() {
        // The server and user are trimmed, but the password is not, so leading or trailing spaces
        // stay part of the password.
        final String ip = loginIp.getText().toString().trim();
        final String loginId = username.getText().toString().trim();
        final String password = psword.getText().toString();

        //获取deviceId
        String deviceId = AppUtil.getUniqueID(this);
        // These values feed the device id that the login request uses to identify this device.
        String androidId = AppUtil.getAndroidId(this);
        //新生成唯一识别码
        String md5 = "21" + deviceId + AppUtil.getAndroidSerial() + androidId;
        // The id is the MD5 of "21" followed by the unique id, the serial and the Android id. For
        // example, the parts "a", "b" and "c" hash the string "21abc". The result is kept in
        // App.androidOnlyId as well as passed on.
        String androidOnlyId = AppUtil.makeMD5(md5);
        App.androidOnlyId = androidOnlyId;
        // The https switch decides the scheme. The same choice is repeated in setServerInfo,
        // because the user may toggle the switch between stages.
        String protocol = "http://";
        if (https.isOpened()) {
            protocol = "https://";
        }
        // The base URL and base key are set before checkHttp, so the check runs against the server
        // in the form.
        App.setBaseUrl(protocol, ip);
        setAppBaseKey();
        // Runs only on a true result from checkHttp; a false or failed check leaves the screen as
        // it is. Success leads to doLoginInit, and its callback shows the loading dialog and sends
        // the login.
        ManagerCallback callback = new ManagerCallback<Boolean>() {
            @Override
            public void setResult(Boolean result) {
                if (result) {
                    setServerInfo(ip, null, new ManagerCallback() {
                        @Override
                        public void setResult(Object result) {
                            // The dialog is created here and not in doLogin, so it appears only
                            // after both checks have passed.
                            showDialog();
                            setServerInfoMethod(ip, loginId, password, androidOnlyId);
                        }
                    });
                }
            }
        };
        LoginManager loginManager = new LoginManager(this);
        loginManager.checkHttp(callback);

    }

    /**
     * 调用登录接口的方法
     */
    public void setServerInfoMethod(final String ip, final String loginId, final String password,
                                    final String androidOnlyId) {
        // Picks the push id sent with the login according to the manufacturer. The vendor branches
        // are used only when get804VersionRank is true; every other case falls back to
        // App.JPUSH_ID.
        String pushId = "";
        LoggerUtil.e("XIAOMI","==================设备>"+Build.MANUFACTURER+ VersionControl.get804VersionRank());
        if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
            LoggerUtil.e("XIAOMI","==================HUAWEI>"+App.HPUSH_ID);
            //连续两次没有拿到token就不继续等待
            if (OaBaseTools.isEmpty(App.HPUSH_ID) && getTokenFailCount <= 1) {
                // The first time the id is still empty, this method calls itself once at once,
                // without any wait. On that second pass the counter is 2, so it goes on with
                // whatever id is present, possibly an empty one.
                getTokenFailCount++;
                setServerInfoMethod(ip, loginId, password, androidOnlyId);
                return;
            }
            // Reached either with a token from getToken or, after the retry, with an empty value.
            pushId = App.HPUSH_ID;
        } else if ("XIAOMI".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
            LoggerUtil.e("XIAOMI","==================小米>"+App.XPUSH_ID);
            //连续两次没有拿到token就不继续等待
            if (OaBaseTools.isEmpty(App.XPUSH_ID) && getTokenFailCount <= 1) {
                getTokenFailCount++;
                setServerInfoMethod(ip, loginId, password, androidOnlyId);
                return;
            }
            pushId = App.XPUSH_ID;
        } else if ("OPPO".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
            LoggerUtil.e("OPPO","==================OPPO>"+ App.oppoRegisterID);
            //连续两次没有拿到token就不继续等待
            if (OaBaseTools.isEmpty(App.oppoRegisterID)) {
                // Unlike the two branches above, this retry dismisses the current dialog and
                // reruns the whole doLogin chain. That chain shows a new dialog, which gives the
                // registration id more time to arrive.
                LoggerUtil.e("OPPO","==========ID为空>"+ App.oppoRegisterID);
                if (getTokenFailCount <= 1) {
                    getTokenFailCount++;
                    //重新登录会再次显示加载框
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    doLogin();
                    return;
                }
            }
            // Reached when the id is present, or when it is still empty after the single retry. In
            // the second case the login is sent with an empty id.
            pushId = App.oppoRegisterID;
        } else if ("VIVO".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
            LoggerUtil.e("VIVO","==================VIVO>"+ App.VIVOPUSH_ID);
            //连续两次没有拿到token就不继续等待
            if (OaBaseTools.isEmpty(App.VIVOPUSH_ID)) {
                LoggerUtil.e("VIVO","==========ID为空>"+ App.VIVOPUSH_ID);
                if (getTokenFailCount <= 1) {
                    getTokenFailCount++;
                    //重新登录会再次显示加载框
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Same one-time full restart as the branch above, for this manufacturer's push
                    // id.
                    doLogin();
                    return;
                }
            }
            pushId = App.VIVOPUSH_ID;
        } else {
            // All other devices, and the vendor devices without the needed version rank, use the
            // general push id.
            pushId = App.JPUSH_ID;
        }
        // An empty server skips the request entirely. The dialog shown by doLogin is then left
        // open until onError or another stage dismisses it.
        if (!"".equals(ip)) {
            dialog.dismiss();
            ManagerCallback callback = new ManagerCallback<String>() {
                @Override
                public void setResult(String result) {

                    try {
                        // The login result is parsed as JSON. If parsing throws, the
                        // password-change check is skipped and the normal success path still runs.
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isModify = OaBaseTools.getJasonBooleanValue(
                                jsonObject, "modify");
                        // When the server flags "modify" and the password is "123456", the
                        // change-password screen opens and the method returns. In that case
                        // nothing is saved and this screen stays open.
                        if (isModify && password.equals("123456")) {
                            Intent intent = new Intent(LoginActivity.this,
                                    ModifyPsActivity.class);
                            startActivity(intent);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Set before rememberPassword, so the next start of this screen auto-logs in
                    // with the saved values.
                    SharedUtil.putBoolean(LoginActivity.this, "automaticLoginFlg", true);
                    //处理密码
                    rememberPassword(loginId, password, ip, result);

                    // Chinese logins always continue to MainActivity. English logins continue only
                    // when get808VersionRank allows them; otherwise an alert is shown and the user
                    // stays here.
                    if (appLanguageType.equals("CN")) {
                        // With ISZLSFLAG on, the blue skin is loaded and "BLUE" is stored, unless
                        // the stored styleType is exactly "blue.skin". An empty styleType always
                        // loads the skin.
                        if (App.ISZLSFLAG) {
                            String styleType = SharedUtil.getString(getApplicationContext(), "styleType");
                            LoggerUtil.e("loginActivity", "styleType===>" + styleType);
                            if (OaBaseTools.isNotEmpty(styleType)) {
                                if (!styleType.equals("blue.skin")) {
                                    SharedUtil.putString(LoginActivity.this, "styleType", "BLUE");
                                    App.STYLE_TYPE = "BLUE";
                                    //使用蓝色皮肤包
                                    SkinCompatManager.getInstance().loadSkin("blue.skin");
                                }
                            } else {
                                SharedUtil.putString(LoginActivity.this, "styleType", "BLUE");
                                App.STYLE_TYPE = "BLUE";
                                //使用蓝色皮肤包
                                SkinCompatManager.getInstance().loadSkin("blue.skin");
                            }
                        }
                        //中文登录，进入正常模式
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // The action from the launching intent is forwarded, so MainActivity can
                        // continue what the caller asked for.
                        if (!OaBaseTools.isEmpty(action)) {
                            intent.putExtra("action", action);
                        }
                        // A value of 0 is recorded as the login type for this password login.
                        SharedUtil.putInt(LoginActivity.this, "lastLoginType", 0);
                        startActivity(intent);
                        finish();
                    } else {
                        // The English path repeats the Chinese path's skin handling and
                        // navigation, but only when this version rank check passes.
                        if (VersionControl.get808VersionRank()) {
                            if (App.ISZLSFLAG) {
                                String styleType = SharedUtil.getString(getApplicationContext(), "styleType");
                                LoggerUtil.e("loginActivity", "styleType===>" + styleType);
                                if (OaBaseTools.isNotEmpty(styleType)) {
                                    if (!styleType.equals("blue.skin")) {
                                        SharedUtil.putString(LoginActivity.this, "styleType", "BLUE");
                                        App.STYLE_TYPE = "BLUE";
                                        //使用蓝色皮肤包
                                        SkinCompatManager.getInstance().loadSkin("blue.skin");
                                    }
                                } else {
                                    SharedUtil.putString(LoginActivity.this, "styleType", "BLUE");
                                    App.STYLE_TYPE = "BLUE";
                                    //使用蓝色皮肤包
                                    SkinCompatManager.getInstance().loadSkin("blue.skin");
                                }
                            }
                            //英文登录，进入正常模式
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            if (!OaBaseTools.isEmpty(action)) {
                                intent.putExtra("action", action);
                            }
                            SharedUtil.putInt(LoginActivity.this, "lastLoginType", 0);
                            startActivity(intent);
                            finish();
                        } else {
                            // The user stays on this screen with the form intact, and nothing
                            // further is persisted beyond what rememberPassword already wrote.
                            alert(getMessage(R.string.noSupportEn));
                        }
                    }
                }
            };
            // The flag true and the callback above complete the request. appLanguageType and the
            // chosen pushId travel with the user id, password and device id.
            LoginManager loginManager = new LoginManager(this);
            //发起登陆请求
            loginManager.login(loginId, password, androidOnlyId, appLanguageType,
                    pushId, true, callback);
        }
    }

    /**
     * 对输入的ip列表进行管理
     */
    public void rememberPassword(String loginId, String password, String ip, String result) {
        //密码
        String password1 = AESUtils3.encrypt(password, App.AESKEY);

        // Builds a one-element array holding this account, with the encrypted password, "isAes"
        // set to true, the server, and the user name and head image from the login response.
        // AccountManager.saveObjects stores it for the saved-account list used by choiceIp.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String userName = OaBaseTools.getJasonValue(jsonObject, "userName", "");
            String headImg = OaBaseTools.getJasonValue(jsonObject, "headImg", "");
            // If the response cannot be parsed, the account entry is not saved, but the SharedUtil
            // values below are still written.
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userId", loginId);
            jsonObject1.put("userName", userName);
            jsonObject1.put("userPassword", password1);
            jsonObject1.put("isAes", true);
            jsonObject1.put("userIp", ip);
            jsonObject1.put("headImg", headImg);
            jsonObject1.put("loginPic", OaBaseTools.toJson(loginPicModel));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject1);
            new AccountManager(this).saveObjects(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoggerUtil.e("Welcome--password=====2===");
        // These keys are exactly the ones getPassword and onCreate read on the next start. The
        // password is stored only in its encrypted form.
        SharedUtil.putString(this, "loginip", ip);
        SharedUtil.putString(this, "loginId", loginId);
        SharedUtil.putString(this, "password", password1);//保存加密后的密码
        SharedUtil.putString(this, "loginPic", OaBaseTools.toJson(loginPicModel));
        SharedUtil.putBoolean(this, "httpsIsOpened", https.isOpened());
    }

    /**
     * 点选ip地址列表
     */
    public void choiceIp() {
        // Loads the saved accounts. The overlay is shown only when there is at least one entry,
        // but the adapter is set either way.
        AccountManager accountManager = new AccountManager(this);
        final List<AccountDb> accountList = accountManager.fetchAccountDbList();
        if (null != accountList && accountList.size() != 0) {
            ipPart.setVisibility(View.VISIBLE);
        }
        LoginIpAdapter accountAdapter = new LoginIpAdapter(this,
                android.R.layout.simple_list_item_1, accountList);
        listView.setAdapter(accountAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // Uses the same double-tap guard as onClick, so one tap fills the form only once.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                AccountDb accountDb = accountList.get(position);
                loginIp.setText(accountDb.getUserIp());
                username.setText(accountDb.getUserId());
                String password = accountDb.getUserPassword();
                // The stored password is tried as ciphertext first. If decryption throws, the
                // stored string is kept as it is.
                try {
                    password = AESUtils3.decrypt(accountDb.getUserPassword(), App.AESKEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                psword.setText(password);
                // Closing the overlay leaves the chosen account in the form; no login starts until
                // the button is pressed.
                ipPart.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取服务器信息
     */
    protected void setServerInfo(String ip,
                                 String type, ManagerCallback callback) {
        // Rebuilds the base URL and key from the current switch state before doLoginInit, so this
        // stage uses the same server as the form even if doLogin ran earlier.
        String protocol = "http://";
        if (https.isOpened()) {
            protocol = "https://";
        }
        App.setBaseUrl(protocol, ip);
        setAppBaseKey();
        LoginManager loginManager = new LoginManager(this);
        // The type argument is not passed on. Only the callback reaches doLoginInit, and its
        // result starts the login request in doLogin.
        loginManager.doLoginInit(callback);
    }

    /**
     * 设置多路径key
     */
    private void setAppBaseKey() {
        // Derives App.BASE_KEY from App.BASE_IP by lowercasing it and removing dots and colons.
        // For example, "Host.Name:80" becomes "hostname80". It is called right after
        // App.setBaseUrl in both places that use it.
        App.BASE_KEY = App.BASE_IP.toLowerCase().replace(".", "")
                .replace(":", "");
    }

    /**
     * 判断权限
     */
    private void judgePermission() {
        // Only external storage write access is checked. Request code 1 ties the answer to
        // onRequestPermissionsResult.
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (!mPermissionList.isEmpty()) {
            // Nothing is requested when every listed permission is already granted, so
            // onRequestPermissionsResult is not called in that case.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
    }

    /**
     * 判断权限是否成功
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to request code 1 from judgePermission are handled; other codes go only to
        // the superclass.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                // When storage access is granted, any records in the SwitchIdDb table are copied
                // into the account table through a JSON round trip, and the source table is then
                // emptied. Running this again finds the table empty and does nothing.
                if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AccountManager accountManager = new AccountManager(this);
                    SwitchIdDbManager switchIdDbManager = new SwitchIdDbManager(this);
                    List<SwitchIdDb> switchIdDbList = switchIdDbManager.fetchSwitchIdDbList();
                    if (null != switchIdDbList && !switchIdDbList.isEmpty()) {
                        accountManager.insertAccountDb(OaBaseTools.jsonToArrayList(OaBaseTools.toJson(switchIdDbList), AccountDb.class));
                        switchIdDbManager.deleteAll();
                    }
                }

                //被拒绝但仍可再次申请时，重新申请
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    // A denial that still allows asking again triggers a new request at once, and
                    // the loop stops. A permanent denial is not asked again.
                    judgePermission();
                    return;
                }
            }
        }
    }

    //获取版本名称
    private String getVersionName() {
        // Returns the installed version name, or an empty string when the package lookup fails.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    //登录选择ip界面回调
    @Override
    public void getResult(String ip, String name, String passward, boolean isHttps, LoginPicModel loginPicModel) {
        // Hides the soft keyboard left open from the fragment's inputs. Both the service and the
        // focused view may be null, so each is checked first.
        View view1 = LoginActivity.this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && view1 != null) {
            imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }

        // The picker's background settings replace the current ones and are redrawn right away.
        // They are saved only when the next login succeeds.
        this.loginPicModel = loginPicModel;
        makeBackPic();

        loginIp.setText(ip);
        username.setText(name);
        // The password from the fragment is tried as ciphertext. If decryption throws, the value
        // is shown as it was received.
        String password = passward;
        try {
            password = AESUtils3.decrypt(
                    passward,
                    App.AESKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoggerUtil.e("Welcome--password=====8===");
        psword.setText(password);
        https.setOpened(isHttps);
        // Hiding the fragment returns the user to the filled form. No login is started from here.
        getSupportFragmentManager().beginTransaction().hide(myFragment).commit();
    }

    @Override
    public void onError() {
        // After the base handling, the loading dialog is closed, if it was ever created, so a
        // failed request does not leave the screen blocked.
        super.onError();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
