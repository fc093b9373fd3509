/*
 * Password change screen: the title-bar confirm button calls doModifPassword. That method first
 * fetches the server's password rules and, only once they arrive, optionally runs the local
 * strength check and then submits the change. The strength check counts character classes into the
 * shared passwordTip field, so the field must be reset before each attempt. A successful save
 * clears open activities, turns automatic login off and opens the login screen.
 */
package com.oa8000.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.login.activity.LoginActivity;
import com.oa8000.my.manager.MyPageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 *
 */
public class ModifyPsActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    private NavigationDetail navigation;
    private TextView oldPsTitle;
    private EditText oldPs;
    private TextView newPsTitle;
    private EditText newPassword;
    private TextView secondPsTitle;
    private EditText secondPassword;
    /**
     * Number of character classes found in the new password by isSpecialChar; it is only
     * meaningful right after a checkTip run.
     */
    private int passwordTip = 0;

    /**
     * 初始化界面
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.setFontSize(this);
        setContentView(R.layout.my_modify_password);
        initView();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.my_modifps_top);
        navigation.setNavigationTitle(getMessage(R.string.myModifPassword));

        navigation.showNavigationLeftPart();
        navigation.showNavigationRightText();
        navigation.setNavigationRrghtPartTitle(getMessage(R.string.commonSure));
        navigation.setOnRightClickInterface(this);

        oldPsTitle = (TextView) findViewById(R.id.modif_oldpassword_title);
        oldPsTitle.setText(R.string.myOldPassword);

        newPsTitle = (TextView) findViewById(R.id.modif_newpassword_title);
        newPsTitle.setText(R.string.myNewPassword);

        secondPsTitle = (TextView) findViewById(R.id.modif_secondpassword_title);
        secondPsTitle.setText(R.string.myConfirmnewPassword);

        oldPs = (EditText) findViewById(R.id.modif_oldpassword);
        newPassword = (EditText) findViewById(R.id.modif_newpassword);
        secondPassword = (EditText) findViewById(R.id.modif_secondpassword);
    }

    /**
     * 修改密码
     */
    private void doModifPassword() {
        // Reset so the count from a previous attempt does not carry over; without it a second tap
        // could let a weak password through.
        passwordTip = 0;
        final String oldPassword = oldPs.getText().toString();
        final String newPasswordFirst = newPassword.getText().toString();
        final String newPasswordSecond = secondPassword.getText().toString();

        //获取密碼規則
        MyPageManager myPageManager = new MyPageManager(ModifyPsActivity.this);
        // The rules arrive asynchronously, so the field values are captured as finals first and
        // the save happens inside this callback.
        myPageManager.fetchPassWordSetting("", new ManagerCallback<String>() {
            @Override
            public void setResult(String str) {
                // A null reply skips the whole change silently: nothing is saved and no message is
                // shown.
                if (str != null) {
                    try {
                        JSONObject mJSONObject = new JSONObject(str);
                        String weakPasswordLimit = OaBaseTools.getJasonValue(mJSONObject, "weakPasswordLimit", "0");
                        // Only the value "1" turns on the strength check; any other value goes
                        // straight to saving.
                        if ("1".equals(weakPasswordLimit)) {
                            //密碼弱阻塞
                            if (checkTip(newPasswordFirst)) {
                                return;
                            }
                        }
                        MyPageManager myPageManager = new MyPageManager(ModifyPsActivity.this);
                        // Both new-password entries are sent as typed; the two are not compared on
                        // this side.
                        myPageManager.savePassWordChange(oldPassword, newPasswordFirst, newPasswordSecond, "", "", "1", "", new ManagerCallback<String>() {
                            @Override
                            public void setResult(String arg0) {
                                // On success the alert is shown, open activities are cleared
                                // through ActivityManager, the stored automatic-login flag is set
                                // to false and LoginActivity is started.
                                alert(getMessage(R.string.myModifOk));
                                ActivityManager.getInstance().clearActivity();
                                Intent modifIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                SharedUtil.putBoolean(ModifyPsActivity.this, "automaticLoginFlg", false);
                                startActivity(modifIntent);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

    /**
     * Returns true when the password must be blocked, after showing the reason. A password under
     * six characters fails at once. Otherwise each of four classes (digit, lower case, upper case,
     * symbol or whitespace) adds one to passwordTip, and a total under three fails. Example:
     * "abc123" has length 6 but only digits and lower case, so passwordTip is 2 and it is
     * rejected; "Abc123" reaches 3 and passes.
     */
    private boolean checkTip(String value) {
        //密碼weak阻塞
        boolean blockFlag = false;
        if (value != null && (value.length() < 6)) {
            alert(getMessage(R.string.commPassMoreSixTitle));
            return true;
        }
        isSpecialChar(value, "[0-9]");
        isSpecialChar(value, "[a-z]");
        isSpecialChar(value, "[A-Z]");
        // This class covers ASCII and full-width punctuation plus space, newline, carriage return
        // and tab.
        isSpecialChar(value, "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t");
        if (passwordTip < 3) {
            blockFlag = true;
        }
        if (blockFlag) {
            alert(getMessage(R.string.commonPwdWeak));
            return true;
        }
        return false;
    }

    /**
     * 检验是否带特殊符号
     *
     * @param str  密码
     * @param type 验证正则
     */
    public void isSpecialChar(String str, String type) {
        // find looks for one match anywhere in str, so a single character of the class is enough
        // to count it.
        Pattern p = Pattern.compile(type);
        Matcher m = p.matcher(str);
        if (m.find()) {
            passwordTip = passwordTip + 1;
        }
    }

    /**
     * 重写顶部右侧事件
     */
    public void onRightClick() {
        doModifPassword();
    }

}
