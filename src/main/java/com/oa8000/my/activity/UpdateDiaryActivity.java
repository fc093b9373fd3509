/*
 * Shows the update log screen: a navigation bar with a title and its left part shown, and a line
 * with the version label followed by the installed app's version name.
 */
package com.oa8000.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.DeviceUtil;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * 更新日志界面
 */
public class UpdateDiaryActivity extends OaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_update_diary);
        initView();
    }

    @Override
    protected void initView() {
        NavigationDetail navigation = (NavigationDetail) findViewById(R.id.my_update_diary_top);
        navigation.setNavigationTitle(getMessage(R.string.myDiaryUpdate));
        navigation.showNavigationLeftPart();
        // 显示当前版本号
        TextView content = (TextView) findViewById(R.id.my_update_diary_content);
        // The label and version name are joined with no separator, so any spacing has to come from
        // the string resource.
        content.setText(getMessage(R.string.myDiaryVersion) + DeviceUtil.getVersionName(this));
    }
}
