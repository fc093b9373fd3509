/*
 * Drives the shared handling of a "-1" answer through OaMainService on a HostActivity backed by a
 * local MockWebServer. Each test queues answers, fires one request, then waits for the kick-off
 * notice and presses its button through confirmKickOff. setUp signs a user in and sets the
 * automatic-login flag so the first test can see it cleared. tearDown resets App.serverInfo, which
 * each test sets to pick between the plain path and the newer server path. The second test queues
 * three answers in the order that the menu request and the two re-entry requests consume them.
 */
package com.oa8000.base;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.service.OaMainService;
import com.oa8000.login.activity.LoginActivity;
import com.oa8000.login.recognition.gesture.GestureLoginActivity;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.testutil.OaServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The kick-off that every screen shares: a "-1" answer (login no longer valid) shows the notice,
 * and its button logs out and leads back to the login screen, or on a newer server to the way
 * the user last signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class OaBaseActivityTest {

    private MockWebServer web;
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        // Local server whose queued answers the test's requests take in order; tearDown shuts it
        // down.
        web = OaAnswers.start("http");
        OaServer.signIn("u1", "张三");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Set after the activity exists so the stale-login test can check that the kick-off clears
        // it.
        SharedUtil.putBoolean(host, "automaticLoginFlg", true);
    }

    @After
    public void tearDown() throws Exception {
        App.serverInfo = null;
        web.shutdown();
    }

    @Test
    public void staleLoginKicksOffToLoginScreen() throws Exception {
        // With no server info the kick-off goes straight to LoginActivity instead of asking the
        // server how the user last signed in.
        App.serverInfo = null;
        web.enqueue(OaAnswers.json("-1", ""));
        // The callback must never run: a -1 answer ends in the notice, not in a result.
        new OaMainService(host).getUserMenuRankForPhone(r -> {
            throw new AssertionError("no result when kicked off");
        });
        Dialog notice = confirmKickOff();

        // Pressing the button has closed the notice by the time the next screen is started.
        assertFalse(notice.isShowing());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so reading false proves the flag was written, not merely
        // absent.
        assertFalse(SharedUtil.getBoolean(host, "automaticLoginFlg", true));
    }

    @Test
    public void kickOffOnNewServerReturnsToLastWayOfSigningIn() throws Exception {
        // A server version of 9.10 is what sends the kick-off down the newer path that asks the
        // server for the last way of signing in.
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":\"20\"}");
        App.serverInfo.setServerVersion("9.10");
        // The saved server address, login id and last login type feed the re-entry requests and
        // the model handed to the gesture screen.
        SharedUtil.putString(host, "loginip", App.BASE_IP);
        SharedUtil.putString(host, "loginId", "zhangsan");
        SharedUtil.putInt(host, "lastLoginType", 3);
        // Consumed in order: the -1 answers the menu request, then the login-init answer, then the
        // user settings with a gesture string set.
        web.enqueue(OaAnswers.json("-1", ""));
        web.enqueue(OaAnswers.json("1", new JSONObject().put("systemVersion", "9.10").put("pageShowRecord", "20").toString()));
        web.enqueue(OaAnswers.json("1", new JSONObject().put("isGesture", "1").put("guestureStr", "0125").toString()));
        new OaMainService(host).getUserMenuRankForPhone(r -> {
        });
        confirmKickOff();
        // The next screen starts only after both follow-up requests have been answered, so the
        // test waits for it rather than checking at once.
        OaServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);

        // The first recorded request is the menu request that drew the -1; it is skipped.
        web.takeRequest();
        assertEquals("DoLoginInit", OaAnswers.request(web.takeRequest()).getString("methodName"));
        assertEquals("fetchUserSettingForPhone", OaAnswers.request(web.takeRequest()).getString("methodName"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GestureLoginActivity.class.getName(), next.getComponent().getClassName());
        RecognizeModel model = next.getParcelableExtra("recognizeModel");
        assertEquals("0125", model.getGuestureStr());
        assertEquals("zhangsan", model.getLoginId());
        // The kick-off clears the signed-in user and finishes the host screen.
        assertNull(App.userInfo);
        assertTrue(host.isFinishing());
    }

    /**
     * Waits until the notice is showing, checks its message and yes button, presses the button,
     * and hands the dialog back for further checks.
     */
    private Dialog confirmKickOff() throws Exception {
        OaServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) notice.findViewById(R.id.delete_dialog_message)).getText().toString());
        assertNotNull(notice.findViewById(R.id.delete_dialog_yes));
        notice.findViewById(R.id.delete_dialog_yes).performClick();
        OaServer.await(() -> true);
        return notice;
    }
}
