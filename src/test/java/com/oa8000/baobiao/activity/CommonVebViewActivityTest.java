package com.oa8000.baobiao.activity;

import android.os.Looper;
import android.webkit.WebView;

import com.oa8000.App;
import com.oa8000.android_8.R;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel report the portal opens: the user's report page in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonVebViewActivityTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void portalOpensTheUsersReportPage() throws Exception {
        signIn();
        CommonVebViewActivity page = open(portal("{\"module\":\"TravelReport\"}"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("[查看]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WebView web = page.findViewById(R.id.question_webview);
        assertEquals(App.BASE_DOMAIN + "/OAapp/htapp/www/module_mp/portal/view/h5main.jsp?loginType=debug&userLoginId=u1",
                shadowOf(web).getLastLoadedUrl());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
