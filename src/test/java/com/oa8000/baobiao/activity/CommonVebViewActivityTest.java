package com.oa8000.baobiao.activity;

import android.os.Looper;
import android.webkit.WebView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.signIn;
import static com.oa8000.information.InfoTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The travel report the portal opens: the user's report page in the web screen, whose back walks
 * the links it followed, and the pages' CommonWebView call.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonVebViewActivityTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void portalOpensTheUsersReportPageAndBackWalksItsLinks() throws Exception {
        CommonVebViewActivity page = reportPage();
        assertTrue(texts(page.getWindow().getDecorView()).contains("[查看]"));
        WebView web = page.findViewById(R.id.question_webview);
        String first = App.BASE_DOMAIN + "/OAapp/htapp/www/module_mp/portal/view/h5main.jsp?loginType=debug&userLoginId=u1";
        assertEquals(first, shadowOf(web).getLastLoadedUrl());

        // 页面内点了两个链接
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, App.BASE_DOMAIN + "/a.jsp");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, App.BASE_DOMAIN + "/b.jsp");
        page.onBackPressed();
        assertEquals(App.BASE_DOMAIN + "/a.jsp", shadowOf(web).getLastLoadedUrl());
        page.onBackPressed();
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pagesCommonWebViewCallOpensItsAddress() throws Exception {
        CommonVebViewActivity page = reportPage();
        WebViewInit js = (WebViewInit) shadowOf((WebView) page.findViewById(R.id.question_webview)).getJavascriptInterface("android");
        js.doCallApp("{\"module\":\"CommonWebView\",\"url\":\"" + App.BASE_DOMAIN + "/c.jsp\"}");

        CommonVebViewActivity opened = open(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(App.BASE_DOMAIN + "/c.jsp", shadowOf((WebView) opened.findViewById(R.id.question_webview)).getLastLoadedUrl());
    }

    /** The portal's travel report, once its page is set up (200 ms after it opens). */
    private static CommonVebViewActivity reportPage() throws Exception {
        signIn();
        CommonVebViewActivity page = open(portal("{\"module\":\"TravelReport\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return page;
    }
}
