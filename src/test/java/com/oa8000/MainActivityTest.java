package com.oa8000;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.internalmail.activity.InternalMailListActivity;
import com.oa8000.login.Clicks;
import com.oa8000.main.MainScreen;
import com.oa8000.msg.activity.MsgFragment;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after login: the portal page and the modules it opens, the new-version banner and
 * the jump that a notification brings.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void signIn() throws Exception {
        MainScreen.signIn(";FUNCMail01;");
    }

    @Test
    public void portalPageOpensTheModuleItAsksFor() throws Exception {
        MainActivity main = MainScreen.open(new Intent());

        WebView portal = main.findViewById(R.id.portal_webview);
        assertEquals(App.BASE_DOMAIN + "/OAapp/htapp/www/module/portal/view/h5main.jsp?userInfo="
                        + App.userInfo.getEncodeUserInfoStr() + "&stateBarHeight=" + com.oa8000.base.common.OaBaseTools.getStatusBarHeight(main)
                        + "&styleType=" + App.STYLE_TYPE,
                shadowOf(portal).getLastLoadedUrl());

        // 门户页点“收件箱”图标：页面通过 window.android.doCallApp 交给程序
        WebViewInit page = (WebViewInit) shadowOf(portal).getJavascriptInterface("android");
        Clicks.reset();
        page.doCallApp("{\"module\":\"mail\",\"type\":\"receive\",\"otherParamJson\":\"{}\"}");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InternalMailListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("type", -1));

        // 打开的界面返回前，门户不再响应点击
        Clicks.reset();
        page.doCallApp("{\"module\":\"mail\",\"type\":\"send\",\"otherParamJson\":\"{}\"}");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void newVersionBannerShowsUntilDismissed() {
        App.appVersion = "99.0.0";
        MainActivity main = MainScreen.open(new Intent());
        View banner = main.findViewById(R.id.alertNewAppConfirm);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertNotNull(SharedUtil.getString(main, "oldTimeStr"));
        // 关闭后18小时内不再提示
        assertEquals(View.GONE, MainScreen.open(new Intent()).findViewById(R.id.alertNewAppConfirm).getVisibility());
        SharedUtil.putString(main, "oldTimeStr", String.valueOf(System.currentTimeMillis() - 19 * 3600 * 1000L));
        assertEquals(View.VISIBLE, MainScreen.open(new Intent()).findViewById(R.id.alertNewAppConfirm).getVisibility());

        // 版本比较：只有服务器的版本更新时才提示
        assertFalse(main.checkVersion("1.2.0", "1.1.9"));
        assertFalse(main.checkVersion("1.1.10", "1.1.9"));
        assertTrue(main.checkVersion("1.1.9", "1.1.9"));
        assertTrue(main.checkVersion("1.0.9", "1.1.0"));
        assertTrue(main.checkVersion("", "1.1.0"));
    }

    @Test
    public void messageNotificationOpensTheMessageTab() {
        MainActivity main = MainScreen.open(new Intent().putExtra("linkType", "msg"));

        MsgFragment messages = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) {
                messages = (MsgFragment) f;
            }
        }
        assertNotNull(messages);
        assertTrue(messages.isVisible());
        assertTrue(main.findViewById(R.id.bottom_menu_msg).isSelected());
    }
}
