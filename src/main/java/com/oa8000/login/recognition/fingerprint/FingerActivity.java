/*
 * Runs fingerprint login for the account last used on this device. It shows a fingerprint dialog
 * on start and, on a match, rebuilds the base URL from the saved server address, checks the
 * connection and restores server settings. It then logs in with the saved id and decrypted
 * password. After login it may send the user to change the password, stop with an
 * unsupported-language alert or switch the skin; otherwise it marks automatic login, records the
 * login type and opens the main screen. Buttons switch to password, gesture or face login and pass
 * the RecognizeModel on.
 */
package com.oa8000.login.recognition.fingerprint;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.AppUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.login.activity.LoginActivity;
import com.oa8000.login.manager.LoginManager;
import com.oa8000.login.recognition.gesture.GestureLoginActivity;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.my.activity.ModifyPsActivity;
import com.oa8000.my.recognition.fingerprint.FingerDialog;
import com.oa8000.util.AESUtils3;
import com.oa8000.util.VersionControl;
import com.oa8000.util.recognition.face.PermissionActivity;
import com.oa8000.util.recognition.fingerprint.Finger;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

/*
 * 指纹验证登录
 * */
public class FingerActivity extends OaBaseActivity implements View.OnClickListener {

    /**
     * Recognition settings from the launching intent. Its face and gesture flags decide which
     * other login entries are shown, and it is handed on when the user switches login method.
     */
    private RecognizeModel model;
    private boolean isHttps = false;//用于初始化全局Https标志变量
    /**
     * Held so onPause can dismiss the dialog; it stays null if fingerprint recognition could not
     * start.
     */
    private FingerDialog fingerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_login);
        model = getIntent().getParcelableExtra("recognizeModel");
        isHttps = getIntent().getBooleanExtra("isHttps", false);
        initView();
        // The dialog is shown right away. If fingerprint cannot start, only the buttons wired in
        // initView remain.
        showFingerDialog();
    }

    @Override
    protected void initView() {
        findViewById(R.id.finger_img).setOnClickListener(this);
        // Only the exact string "1" makes the face or gesture entry visible and clickable; any
        // other value, null included, leaves it untouched.
        if ("1".equals(model.getIsFace())) {
            LinearLayout loginFace = findViewById(R.id.face_login);
            loginFace.setOnClickListener(this);
            loginFace.setVisibility(View.VISIBLE);
        }
        if ("1".equals(model.getIsGesture())) {
            LinearLayout loginGesture = findViewById(R.id.gesture_login);
            loginGesture.setOnClickListener(this);
            loginGesture.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.password_login).setOnClickListener(this);
    }

    /**
     * 弹出指纹识别框，识别成功后登录
     */
    private void showFingerDialog() {
        // When Finger reports it cannot start, no dialog is created and fingerDialog keeps its
        // previous value; tapping the fingerprint image tries again.
        if (!new Finger(this).canStart()) {
            return;
        }
        fingerDialog = new FingerDialog(this);
        fingerDialog.setResultCallback(new FingerDialog.onFingerResultCallback() {
            @Override
            public void onFingerResult(boolean result) {
                // A failed match does nothing here; only a successful one starts login.
                if (result) {
                    loginFingerSuccess();
                }
            }
        });
        fingerDialog.show();
    }

    private void setAppBaseKey() {
        // Derives a key from the server address by lower-casing it and removing dots and colons,
        // e.g. "Host.A:9" becomes "hosta9".
        App.BASE_KEY = App.BASE_IP.toLowerCase().replace(".", "").replace(":", "");
    }

    /**
     * 用最后一次登录的服务器和账号登录
     */
    private void loginFingerSuccess() {
        // The server address saved by the last login. An empty value ends the flow later, inside
        // setServerInfoMethod, without any login request.
        final String loginip = SharedUtil.getString(this, "loginip");
        // The device id is an MD5 of a fixed prefix plus three device identifiers. It is stored in
        // App.androidOnlyId and sent as the login's device UUID.
        String content = "21" + AppUtil.getUniqueID(this) + AppUtil.getAndroidSerial() + AppUtil.getAndroidId(this);
        final String androidOnlyId = App.androidOnlyId = AppUtil.makeMD5(content);
        // The scheme follows the isHttps intent extra and defaults to plain http.
        App.setBaseUrl(isHttps ? "https://" : "http://", loginip);
        setAppBaseKey();
        // Login continues only when the connection check reports true; on false the screen stays
        // as it is.
        new LoginManager(this).checkHttp(new ManagerCallback<Boolean>() {
            @Override
            public void setResult(Boolean isOk) {
                if (isOk) {
                    setServerInfoMethod(loginip, androidOnlyId);
                }
            }
        });
    }

    private void setServerInfoMethod(final String loginIp, final String androidOnlyId) {
        final String loginId = SharedUtil.getString(this, "loginId");
        String password;
        try {
            // If decryption throws, the stored value is used unchanged as the password.
            password = AESUtils3.decrypt(SharedUtil.getString(this, "password"), App.AESKEY);
        } catch (Exception e) {
            e.printStackTrace();
            password = SharedUtil.getString(this, "password");
        }
        final String loginPassword = password;
        // Server settings are restored first; login starts only from this callback.
        setServerInfo(loginIp, null, new ManagerCallback() {
            @Override
            public void setResult(Object result) {
                // The push id sent with login depends on the device manufacturer, compared in
                // upper case, together with the 804 version rank check. Any other case falls back
                // to JPUSH_ID.
                String pushId;
                if ("HUAWEI".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
                    pushId = App.HPUSH_ID;
                } else if ("XIAOMI".equals(Build.MANUFACTURER.toUpperCase()) && VersionControl.get804VersionRank()) {
                    pushId = App.XPUSH_ID;
                } else {
                    pushId = App.JPUSH_ID;
                }
                // An empty saved address stops here, after the push id is chosen but before any
                // login request is made.
                if ("".equals(loginIp)) {
                    return;
                }
                new LoginManager(FingerActivity.this).login(loginId, loginPassword, androidOnlyId, App.LANGUAGETYPE, pushId, true,
                        new ManagerCallback<String>() {
                            @Override
                            public void setResult(String json) {
                                // 初始密码需先修改
                                try {
                                    // When the server sets modify and the password equals the
                                    // fixed initial value, the user is sent to change it. This
                                    // screen is not finished and no login flags are saved.
                                    if (OaBaseTools.getJasonBooleanValue(new JSONObject(json), "modify") && "123456".equals(loginPassword)) {
                                        startActivity(new Intent(FingerActivity.this, ModifyPsActivity.class));
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Any language other than CN needs the 808 version rank; without
                                // it an alert is shown and the flow stops before the main screen.
                                if (!"CN".equals(App.LANGUAGETYPE) && !VersionControl.get808VersionRank()) {
                                    alert(getMessage(R.string.noSupportEn));
                                    return;
                                }
                                // With ISZLSFLAG set and a stored style type other than blue.skin,
                                // BLUE is saved as the style and the blue skin is loaded.
                                if (App.ISZLSFLAG && !"blue.skin".equals(SharedUtil.getString(getApplicationContext(), "styleType"))) {
                                    SharedUtil.putString(FingerActivity.this, "styleType", "BLUE");
                                    App.STYLE_TYPE = "BLUE";
                                    //使用蓝色皮肤包
                                    SkinCompatManager.getInstance().loadSkin("blue.skin");
                                }
                                // Automatic login and login type 2 are recorded before the main
                                // screen opens and this one closes.
                                SharedUtil.putBoolean(FingerActivity.this, "automaticLoginFlg", true);
                                SharedUtil.putInt(FingerActivity.this, "lastLoginType", 2);
                                startActivity(new Intent(FingerActivity.this, MainActivity.class));
                                finish();
                            }
                        });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each switch to another login method passes the same RecognizeModel and finishes this
        // screen. Only gesture login also receives isHttps, and face login goes through
        // PermissionActivity with faceType set to true.
        switch (v.getId()) {
            case R.id.finger_img:
                showFingerDialog();
                break;
            case R.id.password_login:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("recognizeModel", model);
                startActivityAnim(intent);
                finish();
                break;
            case R.id.gesture_login:
                Intent gestureIntent = new Intent(this, GestureLoginActivity.class);
                gestureIntent.putExtra("recognizeModel", model);
                gestureIntent.putExtra("isHttps", isHttps);
                startActivityAnim(gestureIntent);
                finish();
                break;
            case R.id.face_login:
                Intent faceIntent = new Intent(this, PermissionActivity.class);
                faceIntent.putExtra("recognizeModel", model);
                faceIntent.putExtra("faceType", true);
                startActivityAnim(faceIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开界面时关闭指纹监听
        if (fingerDialog != null && fingerDialog.isShowing()) {
            fingerDialog.dismiss();
        }
    }
}
