/*
 * Opens the login screen, passing along the "action" string extra it was started with (null if
 * there was none), and finishes right away so it does not stay in the back stack.
 */
package com.oa8000;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oa8000.login.activity.LoginActivity;

/**
 * 启动页：进入登录界面，推送通知带来的跳转参数(action)一并交给登录界面
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("action", getIntent().getStringExtra("action"));
        startActivity(intent);
        finish();
    }
}
