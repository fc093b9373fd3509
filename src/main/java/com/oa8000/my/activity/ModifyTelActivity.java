/*
 * Phone number edit screen. It shows the signed-in user's current mobile number. The title-bar
 * confirm button runs modifPhoto, which validates the typed number, updates the in-memory user and
 * asks MyPageManager to save it. The screen closes when the save callback fires.
 */
package com.oa8000.my.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.UserUser;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.my.manager.MyPageManager;

/**
 * 电话号码修改界面
 * 
 * 
 */
public class ModifyTelActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    private NavigationDetail navigation;
    private TextView newTelTextView;
    private EditText photo;
    private TextView oldTelTextView;

    private TextView oldphoto;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_modify_tel);
        initView();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.my_modifTel_top);
        navigation.setNavigationTitle(getMessage(R.string.myModifTel));
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightText();
        navigation.setNavigationRrghtPartTitle(getMessage(R.string.commonSure));
        navigation.setOnRightClickInterface(this);

        newTelTextView = (TextView) findViewById(R.id.my_modifTel_new);
        newTelTextView.setText(R.string.myNewTel);
        photo = (EditText) findViewById(R.id.my_modifTel_photo);

        oldTelTextView = (TextView) (findViewById(R.id.my_modifTel_old));
        oldTelTextView.setText(getMessage(R.string.myOldTel));
        oldphoto = (TextView) findViewById(R.id.my_modifTel_old_photo);
        // The current number is read from App.userInfo once, at setup; the label is not refreshed
        // while this screen stays open.
        UserUser user = App.userInfo.getAppUser();
        String oldphotoStr = user.getMobilePhone();
        oldphoto.setText(oldphotoStr);
    }

    /**
     * 修改号码提交方法
     * 
     */
    public void modifPhoto() {
        final String photoStr = photo.getText().toString();
        // 判断手机号格式是否正确
        boolean isRule = OaBaseTools.isChinaPhoneLegal(photoStr);
        // An invalid number stops here with a message; nothing is changed locally or sent.
        if (!isRule) {
            alert(R.string.myPleaseWriteRightTel);
            return;
        }
        // The cached user is updated before the request is sent rather than inside the callback,
        // so the new number is already held locally whatever the save reply turns out to be.
        App.userInfo.getAppUser().setMobilePhone(photoStr);
        MyPageManager myPageManager = new MyPageManager(this);
        myPageManager.doSavePersonalSetting(photoStr, new ManagerCallback<String>() {
            @Override
            public void setResult(String str) {
                alert(getMessage(R.string.myModifTelSuccess));
                // finish returns to the previous screen; SettingActivity re-reads its user in
                // onResume.
                finish();
            }
        });
    }

    /**
     * 导航栏右侧按钮点击后的操作
     */
    public void onRightClick() {
        modifPhoto();
    }
}
