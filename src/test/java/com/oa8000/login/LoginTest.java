/*
 * Runs the login flow under Robolectric, starting from the launcher intent. It covers the
 * first-run server settings panel with the privacy consent, logins against OaServer with their
 * results kept in SharedUtil, the saved account list and App's static user state, and the HTTP or
 * web-service choice. It also covers server switching, forced password change, chat addresses and
 * gesture login. setUp queues the init, login-init and menu answers every test shares. Tests add
 * or replace answers, launch through WelcomeActivity, type and tap via Clicks, and read back what
 * the app sent through the StartServer helper.
 */
package com.oa8000.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.WelcomeActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.manager.AccountManager;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.login.activity.LoginActivity;
import com.oa8000.login.recognition.gesture.GestureLoginActivity;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.my.activity.ModifyPsActivity;
import com.oa8000.testutil.OaServer;
import com.oa8000.util.AESUtils3;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the program: first-run server settings with the privacy consent, the login against
 * the OA server, and the account that the next start restores.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public OaServer server = new OaServer();
    /**
     * Answers the start-up requests on the test server; tests read what a call sent with userInfo,
     * the request paths with paths, and set the chat answer with chat.
     */
    private StartServer login;
    /**
     * The server address that tests type into the settings panel or store as loginip.
     */
    private String address;

    @Before
    public void setUp() throws Exception {
        // External storage is reported mounted and writable for every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        address = App.BASE_IP;
        // mobileHttpFlag 1 keeps the HTTP path; serverAnswerChoosesSoapInsteadOfHttp replaces this
        // answer with 0 to get the web-service path.
        login = StartServer.on(server).init(new JSONObject().put("mobileHttpFlag", "1").put("doCodeFlag", "0")
                .put("logoCustomImgConfig", new JSONObject().put("switchss", "0")));
        server.answer("DoLoginInitService.DoLoginInit", new JSONObject().put("systemVersion", "9.0")
                .put("pageShowRecord", "20").put("userChatFlag", false));
        // Menu rights come as semicolon-separated codes, and checkRank matches a whole code, so
        // FUNCMail0101 is granted but its prefix FUNCMail is not.
        server.answer("mobileService.getUserMenuRankForPhone", ";FUNCMail01;FUNCMail0101;");
    }

    /** The launcher opens the login screen as the manifest has it. */
    private LoginActivity launch() {
        // Starting from the launcher intent lets WelcomeActivity pick the login screen's intent,
        // which launch then runs until it is visible.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().visible().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the account and presses 登录, as the user does. */
    private void signIn(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.username_login)).setText(user);
        ((EditText) activity.findViewById(R.id.password_login)).setText(password);
        // Tapping through Clicks clears the 800 ms double-tap guard first, since test taps come
        // faster than a user's.
        Clicks.click(activity.findViewById(R.id.btn_login));
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Waits for a queued intent that names a component, then takes it from the queue.
        OaServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && shadowOf(activity).peekNextStartedActivity().getComponent() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The logo that the server's answer names is loaded in the background: its load ends within the test. */
    private static void awaitLogo(Activity activity) throws InterruptedException {
        ImageView logo = activity.findViewById(R.id.logoBg);
        // The logo shows only some time after an address is saved, so tests that save wait here.
        OaServer.await(() -> logo.getDrawable() != null);
    }

    /** The saved account of this server address. */
    private static AccountDb account(Activity activity, String ip) {
        for (AccountDb account : new AccountManager(activity).fetchAccountDbList()) {
            if (ip.equals(account.getUserIp())) {
                return account;
            }
        }
        // Failing here means no account row was stored for this address, whatever else the login
        // did.
        throw new AssertionError("no account saved for " + ip);
    }

    @Test
    public void firstRunAsksConsentThenSavesTheServer() throws Exception {
        LoginActivity activity = launch();
        View settings = activity.findViewById(R.id.login_fragment_bg);
        // With no loginip stored, the settings panel opens over the login screen, titled for first
        // setup.
        assertTrue(settings.isShown());
        assertEquals("服务器设置", text(activity, R.id.titleName));

        // 首次进入弹出隐私政策，同意前只有不可用的按钮
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog opens first; the save button stays hidden until the user agrees, and
        // agreeing stores isChooseYinsi 1.
        assertTrue(privacy.isShowing());
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        View save = settings.findViewById(R.id.btn_login);
        assertFalse(save.isShown());
        privacy.findViewById(R.id.agreeBtn).performClick();
        assertTrue(save.isShown());
        assertEquals(1, SharedUtil.getInt(activity, "isChooseYinsi"));

        ((TextView) settings.findViewById(butterknife.R.id.text)).setText(address);
        Clicks.click(save);
        // Saving the address hides the panel, and the logo load that follows is awaited too.
        OaServer.await(() -> !settings.isShown());
        awaitLogo(activity);

        assertEquals(address, text(activity, R.id.ip_login));
        assertEquals(address, SharedUtil.getString(activity, "loginip"));
        // A default of true is passed, so reading false proves the flag was written.
        assertFalse(SharedUtil.getBoolean(activity, "httpsIsOpened", true));
        assertEquals("http", App.HTTP_MARK);
        // Saving a server already stores an account row for it, with an empty userId until someone
        // logs in.
        assertEquals("", account(activity, address).getUserId());
    }

    @Test
    public void loginSendsTheAccountAndOpensTheMainScreen() throws Exception {
        server.answer("DoLoginService.DoLogin", new JSONObject().put("token", "tk").put("userId", "u1")
                .put("userName", "张三").put("deptName", "办公室").put("clientSetup", new JSONObject().put("pushFlg", 1)));
        // A stored loginip skips first setup, and the login screen shows it.
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        LoginActivity activity = launch();
        assertEquals(address, text(activity, R.id.ip_login));

        signIn(activity, "zhangsan", "pw123");
        Intent next = awaitStarted(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // userInfo returns the user object the named call sent: login id, password, language CN
        // and device phone.
        JSONObject sent = login.userInfo("DoLoginService.DoLogin");
        assertEquals("zhangsan", sent.getString("loginId"));
        assertEquals("pw123", sent.getString("password"));
        assertEquals("CN", sent.getString("languageType"));
        assertEquals("phone", sent.getString("loginEquipment"));
        // 用户信息、客户端设置、功能权限都来自服务器的应答
        assertEquals("张三", App.userInfo.getAppUser().getUserName());
        // Calls after login carry the token from the login answer together with the login id.
        JSONObject session = login.userInfo("mobileService.getUserMenuRankForPhone");
        assertEquals("tk", session.getString("token"));
        assertEquals("zhangsan", session.getString("loginId"));
        // pushFlg 1 in clientSetup of the login answer turns on receiving pushes.
        assertTrue(App.userInfo.clientSetup.isReceivePush());
        assertTrue(new OaBaseManager(activity).checkRank("FUNCMail0101"));
        assertFalse(new OaBaseManager(activity).checkRank("FUNCMail"));
        // 记住账号：密码加密保存，账号列表带用户名
        assertEquals("zhangsan", SharedUtil.getString(activity, "loginId"));
        // The remembered password is stored encrypted with App.AESKEY and must decrypt to what was
        // typed.
        assertEquals("pw123", AESUtils3.decrypt(SharedUtil.getString(activity, "password"), App.AESKEY));
        assertEquals("张三", account(activity, address).getUserName());
        // A successful login finishes the login screen after starting the main one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.refuse("DoLoginService.DoLogin", "用户名或密码错误");
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        LoginActivity activity = launch();

        signIn(activity, "zhangsan", "bad");
        // The server's refusal text is shown unchanged in a toast.
        OaServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // A failed login remembers nothing and leaves no dialog open.
        assertNull(SharedUtil.getString(activity, "loginId"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nextStartRestoresTheAccountAndLogsInAgain() throws Exception {
        server.answer("DoLoginService.DoLogin", new JSONObject().put("token", "tk").put("userId", "u1").put("userName", "张三"));
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        LoginActivity first = launch();
        signIn(first, "zhangsan", "pw123");
        awaitStarted(first);
        // Clearing App.userInfo stands for a fresh start of the app, since the logged-in user is
        // held in that static field.
        App.userInfo = null;

        LoginActivity again = launch();
        assertEquals(address, text(again, R.id.ip_login));
        assertEquals("zhangsan", text(again, R.id.username_login));
        assertEquals("pw123", text(again, R.id.password_login));
        // The second launch logs in by itself from the restored fields, with no tap.
        Intent next = awaitStarted(again);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", App.userInfo.getAppUser().getUserName());

        // 退出登录后（不再自动登录）只恢复账号
        SharedUtil.putBoolean(again, "automaticLoginFlg", false);
        App.userInfo = null;
        // With automaticLoginFlg false, as after logging out, the fields are filled, but no login
        // starts and userInfo stays null.
        LoginActivity afterQuit = launch();
        assertEquals("zhangsan", text(afterQuit, R.id.username_login));
        OaServer.await(() -> true);
        assertNull(shadowOf(afterQuit).getNextStartedActivity());
        assertNull(App.userInfo);
    }

    @Test
    public void savedAccountPickedFromTheListLogsIn() throws Exception {
        server.answer("DoLoginService.DoLogin", new JSONObject().put("token", "tk").put("userId", "u1").put("userName", "张三"));
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        LoginActivity first = launch();
        signIn(first, "zhangsan", "pw123");
        awaitStarted(first);
        SharedUtil.putBoolean(first, "automaticLoginFlg", false);
        App.userInfo = null;

        // 从服务器列表点选记住的账号，带出的是原来的密码
        LoginActivity again = launch();
        ((EditText) again.findViewById(R.id.password_login)).setText("");
        // The password field was emptied first, so the check below proves the picked account
        // brought its own password back.
        Clicks.click(again.findViewById(R.id.choiceip_login));
        ListView accounts = again.findViewById(R.id.login_listView);
        int row = 0;
        // Rows are matched by address, not by position.
        while (!address.equals(((AccountDb) accounts.getAdapter().getItem(row)).getUserIp())) {
            row++;
        }
        // performItemClick does not go through Clicks, so the tap guard is cleared by hand first.
        Clicks.reset();
        accounts.performItemClick(accounts, row, 0);
        assertEquals("pw123", text(again, R.id.password_login));
        Clicks.click(again.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), awaitStarted(again).getComponent().getClassName());
        // The login sent the password restored from the account list.
        assertEquals("pw123", login.userInfo("DoLoginService.DoLogin").getString("password"));
    }

    @Test
    public void serverAnswerChoosesSoapInsteadOfHttp() throws Exception {
        // mobileHttpFlag 0 in the init answer switches to the web-service endpoint: the login goes
        // to its path, the HTTP login-init is never called, and no screen opens.
        login.init(new JSONObject().put("mobileHttpFlag", "0").put("doCodeFlag", "1"));
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        LoginActivity activity = launch();

        signIn(activity, "zhangsan", "pw123");
        OaServer.await(() -> login.paths().contains("/OAapp/WebObjects/OAapp.woa/ws/WSClientInterface80"));

        assertEquals("webservice", App.HTTP_MARK);
        assertTrue(server.params("DoLoginInitService.DoLoginInit").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverSettingsKeepConsentAndRejectWrongAddresses() throws Exception {
        LoginActivity activity = launch();
        View settings = activity.findViewById(R.id.login_fragment_bg);
        View save = settings.findViewById(R.id.btn_login);
        // Declining keeps the save button hidden, shows the disabled one in its place and stores
        // isChooseYinsi 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.disAgreeBtn).performClick();
        assertFalse(save.isShown());
        assertTrue(settings.findViewById(R.id.btn_login_none).isShown());
        assertEquals(0, SharedUtil.getInt(activity, "isChooseYinsi"));

        // 勾选“已阅读并同意”同样记下同意
        CheckBox agree = settings.findViewById(R.id.checkBox);
        // Ticking the consent box has the same effect as agreeing in the dialog.
        agree.performClick();
        assertTrue(save.isShown());
        assertEquals(1, SharedUtil.getInt(activity, "isChooseYinsi"));

        // 地址含中文不发请求
        int before = login.paths().size();
        ((TextView) settings.findViewById(butterknife.R.id.text)).setText("服务器");
        // An address with Chinese characters fails the check on the device: a toast appears, no
        // new request is made, and the panel stays open.
        Clicks.click(save);
        assertEquals("请输入正确ip地址", ShadowToast.getTextOfLatestToast());
        OaServer.await(() -> true);
        assertEquals(before, login.paths().size());
        assertTrue(settings.isShown());
    }

    @Test
    public void switchingServerClearsTheAccountOfTheOldOne() throws Exception {
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        SharedUtil.putInt(RuntimeEnvironment.getApplication(), "isChooseYinsi", 1);
        LoginActivity activity = launch();
        ((EditText) activity.findViewById(R.id.username_login)).setText("zhangsan");
        ((EditText) activity.findViewById(R.id.password_login)).setText("pw123");

        // Opening the panel from the login screen titles it for switching and fills in the current
        // address.
        Clicks.click(activity.findViewById(R.id.chooseIpFragment));
        View settings = activity.findViewById(R.id.login_fragment_bg);
        OaServer.await(settings::isShown);
        assertEquals("切换服务器", text(activity, R.id.titleName));
        TextView field = settings.findViewById(butterknife.R.id.text);
        assertEquals(address, field.getText().toString());

        // 返回：原来的账号不变
        settings.findViewById(R.id.backBtn).performClick();
        // Going back without saving keeps the typed account.
        OaServer.await(() -> !settings.isShown());
        assertEquals("pw123", text(activity, R.id.password_login));

        // 换一个服务器地址：账号和密码清空
        Clicks.click(activity.findViewById(R.id.chooseIpFragment));
        OaServer.await(settings::isShown);
        // The same server under another address string counts as a different server, so the typed
        // account and password are cleared and the new address is stored.
        String other = address.replace("localhost", "127.0.0.1");
        field.setText(other);
        Clicks.click(settings.findViewById(R.id.btn_login));
        OaServer.await(() -> !settings.isShown());
        awaitLogo(activity);
        assertEquals(other, text(activity, R.id.ip_login));
        assertEquals("", text(activity, R.id.username_login));
        assertEquals("", text(activity, R.id.password_login));
        assertEquals(other, SharedUtil.getString(activity, "loginip"));
    }

    @Test
    public void initialPasswordMustBeChangedFirst() throws Exception {
        // modify true in the login answer sends the user to change the password, before the login
        // id is remembered.
        server.answer("DoLoginService.DoLogin", new JSONObject().put("token", "tk").put("userId", "u1").put("modify", true));
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        LoginActivity activity = launch();

        signIn(activity, "zhangsan", "123456");

        assertEquals(ModifyPsActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertNull(SharedUtil.getString(activity, "loginId"));
    }

    @Test
    public void chatAddressesFollowTheServersAnswer() throws Exception {
        // userChatFlag true in the login-init answer makes the login also fetch the chat addresses
        // that login.chat sets.
        server.answer("DoLoginInitService.DoLoginInit", new JSONObject().put("pageShowRecord", "20").put("userChatFlag", true));
        server.answer("DoLoginService.DoLogin", new JSONObject().put("token", "tk").put("userId", "u1"));
        login.chat("{\"code\":1,\"im\":{\"public\":\"0.0.0.0:9000\"},\"push\":{\"public\":\"0.0.0.0:9001\"}}");
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        LoginActivity activity = launch();
        try {
            signIn(activity, "zhangsan", "pw123");

            assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
            assertTrue(App.isNewChatOk);
            // 0.0.0.0 换成登录的服务器
            assertEquals("http://localhost:9000", App.chatIMPublicIp);
            assertTrue(App.chatPushPublicIp, App.chatPushPublicIp.endsWith(":9001") && !App.chatPushPublicIp.contains("0.0.0.0"));
        } finally {
            // These are static fields of App, so the finally block puts them back whether or not
            // the assertions passed.
            App.userChatFlag = false;
            App.isNewChatOk = false;
        }
    }

    @Test
    public void gestureLoginUsesTheRememberedAccount() throws Exception {
        server.answer("DoLoginService.DoLogin", new JSONObject().put("token", "tk").put("userId", "u1").put("userName", "张三"));
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginip", address);
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "loginId", "zhangsan");
        // The remembered account is stored as a login would store it, with the password encrypted
        // and automatic login off, as after logging out.
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "password", AESUtils3.encrypt("pw123", App.AESKEY));
        SharedUtil.putBoolean(RuntimeEnvironment.getApplication(), "automaticLoginFlg", false);
        // 退出登录后，服务器的手势设置带到登录界面
        RecognizeModel settings = new RecognizeModel();
        settings.setIsGesture("1");
        // Pattern 0367 reads cells as row * 3 + column: top-left, down the left column to the
        // bottom, then one step right.
        settings.setGuestureStr("0367");
        // The login screen is opened directly, with the server's gesture settings as an extra, as
        // after logging out.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("recognizeModel", settings)).setup().visible().get();
        View gestureButton = activity.findViewById(R.id.pass_gesture_btn);
        assertTrue(gestureButton.isShown());
        Clicks.click(gestureButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        GestureLoginActivity gesture = Robolectric.buildActivity(GestureLoginActivity.class, next).setup().visible().get();
        View pattern = gesture.findViewById(R.id.lockPatternView);

        // A wrong pattern shows the error message and sends no request at all.
        Clicks.drawPattern(pattern, 0, 1, 2, 5);
        assertEquals("手势密码错误，请重新绘制", text(gesture, R.id.messageTv));
        OaServer.await(() -> true);
        assertTrue(login.paths().isEmpty());

        Clicks.drawPattern(pattern, 0, 3, 6, 7);
        // The right pattern logs in with the remembered account and turns automatic login back on.
        assertEquals(MainActivity.class.getName(), awaitStarted(gesture).getComponent().getClassName());
        JSONObject sent = login.userInfo("DoLoginService.DoLogin");
        assertEquals("zhangsan", sent.getString("loginId"));
        assertEquals("pw123", sent.getString("password"));
        assertTrue(SharedUtil.getBoolean(gesture, "automaticLoginFlg", false));
    }
}
