/*
 * Opens the forum through the portal jump, then reads what the screen loaded from the WebView's
 * shadow. Messages from the page are simulated by calling doCallApp with a WebviewDataModel whose
 * data carries a mark. Each call is preceded by a pause so the double-tap guard lets it through.
 * The order matters: back behaves differently before and after the page has reported that it is on
 * its last page.
 */
package com.oa8000.forum.activity;

import android.os.Looper;
import android.webkit.WebView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.pause;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum the portal opens: the forum page for the user; back goes back inside the page until
 * the page says it is the last one, and the page can close the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumActivityTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void portalOpensForumPageAndPageSteersBack() throws Exception {
        signIn();
        ForumActivity forum = open(portal("{\"module\":\"Forum\"}"));
        // Advances the main looper clock by 200 ms, so that posted work, including anything
        // delayed by up to that long, runs before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        WebView web = forum.findViewById(R.id.question_webview);
        assertEquals(App.BASE_DOMAIN + "/OAapp/htapp/www/module_mp/portal/view/h5main.jsp?loginType=debug&userLoginId=u1&type=forum#",
                shadowOf(web).getLastLoadedUrl());

        forum.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Before the page has said it is on its last page, back is handed to the page as a
        // javascript: URL and the screen stays open.
        assertEquals("javascript:getResultFromAppToH5(\"backToLastPage\");", shadowOf(web).getLastLoadedUrl());
        assertFalse(forum.isFinishing());

        // After the isLastPage mark, the next back press closes the screen instead of going to the
        // page.
        forum.doCallApp(call("isLastPage"));
        forum.onBackPressed();
        assertTrue(forum.isFinishing());
    }

    @Test
    public void pageClosesTheScreen() throws Exception {
        signIn();
        ForumActivity forum = open(portal("{\"module\":\"Forum\"}"));
        pause();
        forum.doCallApp(call("finishToLastPage"));
        assertTrue(forum.isFinishing());
    }

    /**
     * Pauses first so the doCallApp that follows passes the double-tap guard; the model's data is
     * the JSON object {"mark": mark} that the page would send.
     */
    static WebviewDataModel call(String mark) throws Exception {
        pause();
        WebviewDataModel model = new WebviewDataModel();
        model.setData("{\"mark\":\"" + mark + "\"}");
        return model;
    }
}
