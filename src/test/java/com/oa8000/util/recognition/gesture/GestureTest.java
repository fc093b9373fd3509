/*
 * These tests draw on a LockPatternView with synthetic touch events through draw, which turns cell
 * indexes into finger positions. Setting a gesture needs two equal drawings of at least four
 * cells, and it is then saved on the server as the cell digits in order. Signing in compares a
 * drawing with the saved string and makes no request on a mismatch. A match logs in with the
 * account stored in SharedUtil, using a MockWebServer whose queued answers are consumed in request
 * order.
 */
package com.oa8000.util.recognition.gesture;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.OaAnswers;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.login.recognition.gesture.GestureLoginActivity;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.my.recognition.gesture.CreateGestureActivity;
import com.oa8000.testutil.OaServer;
import com.oa8000.util.AESUtils3;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gesture lock: set on the "my" page (CreateGestureActivity, drawn twice and saved on the
 * server) and drawn to sign in (GestureLoginActivity, with the saved account).
 */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    @Rule
    public OaServer server = new OaServer();

    @After
    public void tearDown() {
        // App.serverInfo is static, so it is reset after each test; otherwise state from one test
        // would carry into the next.
        App.serverInfo = null;
    }

    @Test
    public void gestureDrawnTwiceIsSaved() throws Exception {
        OaServer.signIn("u1", "张三");
        // The save answer is empty text, which is enough for the screen to treat the save as done.
        server.answer("hrService.saveUserSettingForPhone", "");
        CreateGestureActivity screen = Robolectric.buildActivity(CreateGestureActivity.class, new Intent()).setup().visible().get();
        LockPatternView pattern = screen.findViewById(R.id.lockPatternView);
        TextView message = screen.findViewById(R.id.messageTv);

        // Cells 0, 1, 2 and 5 run along the top row and then down to the middle right, which is
        // saved as "0125".
        draw(pattern, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", message.getText().toString());
        draw(pattern, 0, 1, 2, 5);
        OaServer.await(() -> !server.params("hrService.saveUserSettingForPhone").isEmpty());

        // The save takes six positional parameters: "1" is second, the pattern is fourth and the
        // others are empty.
        assertEquals("[\"\",\"1\",\"\",\"0125\",\"\",\"\"]", server.params("hrService.saveUserSettingForPhone").get(0).toString());
        // Saving ends the screen with result code 2 and isGesture true.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isGesture", false));
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** Fewer than four points, or a second drawing unlike the first, is refused; reset starts over. */
    @Test
    public void shortOrDifferentGestureIsRefused() throws Exception {
        CreateGestureActivity screen = Robolectric.buildActivity(CreateGestureActivity.class, new Intent()).setup().visible().get();
        LockPatternView pattern = screen.findViewById(R.id.lockPatternView);
        TextView message = screen.findViewById(R.id.messageTv);

        // Three cells are refused before any comparison is made.
        draw(pattern, 0, 4, 8);
        assertEquals("至少连接4个点，请重新绘制", message.getText().toString());
        draw(pattern, 0, 4, 8, 7);
        // The first four-cell drawing is accepted as the first, and this one differs from it only
        // in its last cell.
        draw(pattern, 0, 4, 8, 5);
        assertEquals("与上次绘制不一致，请重新绘制", message.getText().toString());
        // Clicking toFingerPrintClick acts as the reset: afterwards the next drawing counts as a
        // first drawing again.
        screen.findViewById(R.id.toFingerPrintClick).performClick();
        draw(pattern, 2, 4, 6, 7);
        assertEquals("请再次绘制手势密码", message.getText().toString());
        // Only one drawing has been made since the reset, so nothing is saved and the screen stays
        // open.
        assertFalse(screen.isFinishing());
    }

    /** A wrong gesture is refused; the right one signs in with the saved server, user and password. */
    @Test
    public void gestureSignsInWithSavedAccount() throws Exception {
        MockWebServer web = OaAnswers.start(null);
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", App.BASE_IP);
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginId", "zhangsan");
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "password", AESUtils3.encrypt("密码1", App.AESKEY));
        web.enqueue(OaAnswers.json("1", new JSONObject().put("mobileHttpFlag", "1").put("doCodeFlag", "1").toString()));
        web.enqueue(OaAnswers.json("1", new JSONObject().put("systemVersion", "8.02").put("pageShowRecord", "20").toString()));
        web.enqueue(OaAnswers.json("1", new JSONObject().put("token", "tk").put("userId", "u1").put("userName", "张三").toString()));
        web.enqueue(OaAnswers.json("1", ";01;02;"));
        RecognizeModel model = new RecognizeModel();
        // The saved gesture the drawing must match.
        model.setGuestureStr("0125");
        GestureLoginActivity screen = Robolectric.buildActivity(GestureLoginActivity.class,
                new Intent().putExtra("recognizeModel", model)).setup().visible().get();
        LockPatternView pattern = screen.findViewById(R.id.lockPatternView);

        draw(pattern, 0, 1, 2, 4);
        assertEquals("手势密码错误，请重新绘制", ((TextView) screen.findViewById(R.id.messageTv)).getText().toString());
        // A wrong drawing is rejected locally: the message changes and the web server sees no
        // request.
        assertEquals(0, web.getRequestCount());

        draw(pattern, 0, 1, 2, 5);
        // Login runs asynchronously, so the test waits until the main screen is started.
        OaServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The first request is read from its raw body because only its service field is checked.
        // The later ones are read through OaAnswers.request.
        assertEquals("DoLoginInitService", new JSONObject(web.takeRequest().getBody().readUtf8()).getString("service"));
        assertEquals("DoLoginInit", OaAnswers.request(web.takeRequest()).getString("methodName"));
        JSONObject login = OaAnswers.request(web.takeRequest()).getJSONObject("checkUserInfo");
        assertEquals("zhangsan", login.getString("loginId"));
        assertEquals("密码1", login.getString("password"));
        assertEquals("张三", App.userInfo.getAppUser().getUserName());
        assertTrue(new OaBaseManager(screen).checkRank("02"));
        // "02" matches but "2" does not, so ranks are compared as whole entries between the
        // separators, not as substrings.
        assertFalse(new OaBaseManager(screen).checkRank("2"));
        assertTrue(SharedUtil.getBoolean(screen, "automaticLoginFlg", false));
        // the loading dialog of the login request closes with its answer
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在登录，请稍候…", ((TextView) loading.findViewById(R.id.text_loading)).getText().toString());
        // The dialog is looked up after the answer has arrived, so it must exist with the login
        // text and already be closed.
        assertFalse(loading.isShowing());
        web.shutdown();
    }

    /** Draws through the cells (0-8, row by row) with the finger, as the user does. */
    private static void draw(LockPatternView view, int... cells) {
        // The grid is three equal square cells per side, fitted to the shorter side and centred.
        // For a 300 by 600 view, size is 100, left is 0 and top is 150, so cell 5 (column 2, row
        // 1) is touched at (250, 300).
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - size * 3) / 2;
        float top = (view.getHeight() - size * 3) / 2;
        long time = SystemClock.uptimeMillis();
        // The loop runs one step more than there are cells: DOWN on the first cell, MOVE through
        // the rest, and a final UP on the last cell again, since the index is clamped. Each event
        // is 1 ms after the one before.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action,
                    left + size * (cell % 3) + size / 2, top + size * (cell / 3) + size / 2, 0));
        }
    }
}
