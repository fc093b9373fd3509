/*
 * Robolectric tests for the 我的 tab of the main screen. Each test runs against an OaServer rule
 * that takes canned answers and records the parameters it receives. Setup signs in, answers the
 * user-setting fetch with fingerprint on and gesture off, opens the main activity and selects the
 * tab, so every test starts from that state. Robolectric records activity starts rather than
 * performing them, so tests reach sub-screens by clicking an entry, reading the next started
 * intent and building that activity from it by hand. Assertions then compare toasts, view texts,
 * stored preferences and the JSON parameter arrays the server received.
 */
package com.oa8000.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.manager.AccountManager;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.login.Clicks;
import com.oa8000.login.StartServer;
import com.oa8000.login.activity.LoginActivity;
import com.oa8000.main.MainScreen;
import com.oa8000.my.activity.AboutActivity;
import com.oa8000.my.activity.ModifyPsActivity;
import com.oa8000.my.activity.ModifyTelActivity;
import com.oa8000.my.activity.QRcodeActivity;
import com.oa8000.my.activity.SettingActivity;
import com.oa8000.my.activity.SwitchIdActivity;
import com.oa8000.my.activity.UpdateDiaryActivity;
import com.oa8000.my.recognition.gesture.CreateGestureActivity;
import com.oa8000.scan.activity.QRcodeDetailActivity;
import com.oa8000.testutil.OaServer;
import com.oa8000.util.AESUtils3;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "我的" tab: switching account, the password and phone, gesture and fingerprint login
 * settings, the about screen and the QR scan.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /**
     * JUnit applies this rule around each test. Answers registered on it by service method name
     * are what the app's calls receive, and params(name) lists the argument arrays those calls
     * sent, in order.
     */
    @Rule
    public OaServer server = new OaServer();
    /**
     * Main activity opened in setup with the 我的 tab selected; tests click its entries and read the
     * intents it starts.
     */
    private MainActivity main;

    @Before
    public void openMyTab() throws Exception {
        MainScreen.signIn(";;");
        // Answered before the main screen opens, so the tab's fingerprint and gesture switches
        // load as on and off; the login-settings test depends on these two values.
        server.answer("hrService.fetchUserSettingForPhone", new JSONObject().put("isFinger", "1").put("isGesture", "0"));
        main = MainScreen.open(new Intent());
        MainScreen.tab(main, R.id.bottom_menu_my);
    }

    /** Taps an entry of the tab and opens the screen it starts. */
    private <T extends Activity> T openFromTab(int entry, Class<T> screen) {
        // The started intent must name exactly the expected screen class, otherwise the assertion
        // fails before any activity is built.
        Clicks.click(main.findViewById(entry));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, and visible() attaches its
        // window so views can be laid out and touched. From here the returned screen, not main,
        // owns the intents it starts.
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /**
     * Pops the next intent the activity started; each call consumes one, so a second call sees the
     * following start, or null when there is none.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void switchAccountOpensLoginWithTheChosenAccount() throws Exception {
        // Two saved accounts: u1 on App.BASE_IP, the entry the list must mark as chosen, and lisi
        // on another host. Passwords are stored AES-encrypted with App.AESKEY, so the login screen
        // has to decrypt pw2 before it can show it.
        new AccountManager(main).saveObjects(new JSONArray()
                .put(new JSONObject().put("userId", "u1").put("userName", "张三").put("userIp", App.BASE_IP)
                        .put("userPassword", AESUtils3.encrypt("pw1", App.AESKEY)))
                .put(new JSONObject().put("userId", "lisi").put("userName", "李四").put("userIp", "oa.example.com")
                        .put("userPassword", AESUtils3.encrypt("pw2", App.AESKEY))));
        SwitchIdActivity accounts = openFromTab(R.id.my_switchId, SwitchIdActivity.class);
        ListView list = accounts.findViewById(R.id.my_comm_list);
        int other = -1;
        // Every row is checked, with the userId as the assertion message: the chosen flag must be
        // true only for u1 at BASE_IP and false for lisi. The same loop records lisi's position
        // for the click below.
        for (int i = 0; i < list.getCount(); i++) {
            AccountDb account = (AccountDb) list.getItemAtPosition(i);
            // 当前登录的账号已选中
            assertEquals(account.getUserId(), "u1".equals(account.getUserId()) && App.BASE_IP.equals(account.getUserIp()),
                    account.isChoiceFlg());
            if ("lisi".equals(account.getUserId())) {
                other = i;
            }
        }

        Clicks.reset();
        list.performItemClick(list, other, 0);
        // The navigation bar's right part confirms the selected account.
        Clicks.click(accounts.findViewById(R.id.navigation_right_part_layout));

        Intent login = started(accounts);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("oa.example.com", login.getStringExtra("userIp"));
        assertEquals("lisi", login.getStringExtra("userId"));
        // The flag is read with a default of true, so false proves the switch wrote it rather than
        // the key being absent.
        assertFalse(SharedUtil.getBoolean(accounts, "automaticLoginFlg", true));
        // The logout request is not checked at once; the test waits until the server has recorded
        // one.
        OaServer.await(() -> !server.params("mobileService.logout").isEmpty());

        // 登录界面填好所选账号，不自动登录
        StartServer requests = StartServer.on(server);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("oa.example.com", ((TextView) screen.findViewById(R.id.ip_login)).getText().toString());
        assertEquals("lisi", ((TextView) screen.findViewById(R.id.username_login)).getText().toString());
        // pw2 in plain text shows the stored value was decrypted with App.AESKEY.
        assertEquals("pw2", ((TextView) screen.findViewById(R.id.password_login)).getText().toString());
        OaServer.await(() -> true);
        assertTrue(requests.paths().isEmpty());
    }

    @Test
    public void changePasswordRefusesAWeakOneThenLogsOut() throws Exception {
        // With weakPasswordLimit set to 1, the screen refuses abc123 below as too weak. The save
        // answer is empty because only the request it receives matters.
        server.answer("mobileService.fetchPassWordSetting", new JSONObject().put("weakPasswordLimit", "1"));
        server.answer("mobileService.savePassWordChange", "");
        ModifyPsActivity screen = openFromTab(R.id.my_laymodifps, ModifyPsActivity.class);
        ((EditText) screen.findViewById(R.id.modif_oldpassword)).setText("old123");
        EditText first = screen.findViewById(R.id.modif_newpassword);
        EditText second = screen.findViewById(R.id.modif_secondpassword);

        // Traced cases: abc123 has no capital letter and is refused as too weak; Ab1 is refused
        // for being shorter than 6; Abc123 differs from the first only by the capital and passes.
        first.setText("abc123");
        second.setText("abc123");
        Clicks.click(screen.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(() -> "密码强度太弱，请修改密码".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first field changes, so the two fields also differ here, yet the toast asserted
        // is the length message.
        first.setText("Ab1");
        Clicks.click(screen.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(() -> "密码长度不能少于6位".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt reached the server.
        assertTrue(server.params("mobileService.savePassWordChange").isEmpty());

        first.setText("Abc123");
        second.setText("Abc123");
        Clicks.click(screen.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Parameter order: old password, new password, confirmation, two empty strings, "1", and a
        // final empty string.
        assertEquals("[\"old123\",\"Abc123\",\"Abc123\",\"\",\"\",\"1\",\"\"]",
                server.params("mobileService.savePassWordChange").get(0).toString());
        // A successful change returns to login with automatic login stored as off, the same as
        // after switching account.
        assertEquals(LoginActivity.class.getName(), started(screen).getComponent().getClassName());
        assertFalse(SharedUtil.getBoolean(screen, "automaticLoginFlg", true));
    }

    @Test
    public void changePhoneChecksTheNumberAndSavesIt() throws Exception {
        server.answer("mobileService.doSavePersonalSetting", "");
        SettingActivity settings = openFromTab(R.id.my_setting, SettingActivity.class);
        Clicks.click(settings.findViewById(R.id.my_phone_part));
        Intent next = started(settings);
        assertEquals(ModifyTelActivity.class.getName(), next.getComponent().getClassName());
        ModifyTelActivity screen = Robolectric.buildActivity(ModifyTelActivity.class, next).setup().visible().get();
        // The old-number field is already filled before any edit.
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.my_modifTel_old_photo)).getText().toString());
        EditText phone = screen.findViewById(R.id.my_modifTel_photo);

        // Seven digits fail the phone check before any request: the toast is asserted without
        // waiting, and no save appears afterwards.
        phone.setText("1380000");
        Clicks.click(screen.findViewById(R.id.navigation_right_part_layout));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        OaServer.await(() -> true);
        assertTrue(server.params("mobileService.doSavePersonalSetting").isEmpty());

        phone.setText("13912345678");
        Clicks.click(screen.findViewById(R.id.navigation_right_part_layout));
        // The screen finishes after a successful save, so finishing is the signal to check the
        // toast and the request.
        OaServer.await(screen::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"13912345678\"]", server.params("mobileService.doSavePersonalSetting").get(0).toString());
        // The in-memory user profile carries the new number as well, not only the server.
        assertEquals("13912345678", App.userInfo.getAppUser().getMobilePhone());
    }

    @Test
    public void loginSettingsFollowTheServerAndSaveChanges() throws Exception {
        server.answer("hrService.saveUserSettingForPhone", "");
        SwitchView finger = main.findViewById(R.id.my_finger_btn);
        SwitchView gesture = main.findViewById(R.id.my_gesture_btn);
        // Waits for the fetched setting to turn fingerprint on. Gesture stays off, and isFinger is
        // also stored locally as true.
        OaServer.await(finger::isOpened);
        assertFalse(gesture.isOpened());
        assertTrue(SharedUtil.getBoolean(main, "isFinger", false));

        // 关闭指纹登录
        Clicks.touch(finger);
        OaServer.await(() -> !SharedUtil.getBoolean(main, "isFinger", true));
        assertFalse(finger.isOpened());
        // Six-slot array: the fingerprint flag first, here 0, and the rest empty. The later
        // gesture save fills slot two with 1 and slot four with the pattern.
        assertEquals("[\"0\",\"\",\"\",\"\",\"\",\"\"]", server.params("hrService.saveUserSettingForPhone").get(0).toString());
        // 没有指纹硬件的设备不能打开
        Clicks.touch(finger);
        // Turning fingerprint back on does not save: a dialog is showing and the switch remains
        // off.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(finger.isOpened());

        // 打开手势登录：画两次同样的手势
        Clicks.touch(gesture);
        Intent create = started(main);
        assertEquals(CreateGestureActivity.class.getName(), create.getComponent().getClassName());
        CreateGestureActivity draw = Robolectric.buildActivity(CreateGestureActivity.class, create).setup().visible().get();
        // Cells 0, 3, 6 and 7 are drawn twice, and the second draw confirms the first. Matching
        // draws finish the screen. The saved pattern is those cell indexes joined, 0367.
        Clicks.drawPattern(draw.findViewById(R.id.lockPatternView), 0, 3, 6, 7);
        Clicks.drawPattern(draw.findViewById(R.id.lockPatternView), 0, 3, 6, 7);
        assertTrue(draw.isFinishing());
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        // Only the second save request carries the gesture settings.
        OaServer.await(() -> server.params("hrService.saveUserSettingForPhone").size() == 2);
        assertEquals("[\"\",\"1\",\"\",\"0367\",\"\",\"\"]", server.params("hrService.saveUserSettingForPhone").get(1).toString());

        // Robolectric does not deliver results by itself, so the draw screen's result is handed
        // back to main; only then does the switch turn on and isGesture get stored.
        shadowOf(main).receiveResult(create, shadowOf(draw).getResultCode(), shadowOf(draw).getResultIntent());
        assertTrue(gesture.isOpened());
        assertTrue(SharedUtil.getBoolean(main, "isGesture", false));
    }

    @Test
    public void aboutShowsTheVersionLog() {
        AboutActivity about = openFromTab(R.id.my_about, AboutActivity.class);
        Clicks.click(about.findViewById(R.id.diary_update));
        Intent next = started(about);
        assertEquals(UpdateDiaryActivity.class.getName(), next.getComponent().getClassName());
        UpdateDiaryActivity diary = Robolectric.buildActivity(UpdateDiaryActivity.class, next).setup().get();
        // The log screen opened from About shows the current version line.
        assertEquals("当前版本：1.0", ((TextView) diary.findViewById(R.id.my_update_diary_content)).getText().toString());
    }

    @Test
    public void scanShowsTheCodesTextOrHandsItBack() {
        QRcodeActivity scan = openFromTab(R.id.my_qrcode_click, QRcodeActivity.class);
        Intent camera = started(scan);
        // The scan screen starts the ZXing scan action as soon as it is set up.
        assertEquals("com.google.zxing.client.android.SCAN", camera.getAction());
        // Simulates the scanner's reply with RESULT_OK and SCAN_RESULT. The text is then forwarded
        // to the detail screen.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "会议签到 M-1024"));
        Intent detail = started(scan);
        assertEquals(QRcodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        QRcodeDetailActivity shown = Robolectric.buildActivity(QRcodeDetailActivity.class, detail).setup().get();
        assertEquals("会议签到 M-1024", ((TextView) shown.findViewById(R.id.show_content)).getText().toString());

        // 流程表单扫码：结果交回调用的界面
        QRcodeActivity forForm = Robolectric.buildActivity(QRcodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRcodeActivity.class).putExtra("isReturnResult", true)).setup().get();
        // started(forForm) is the scan intent this instance launched during setup.
        shadowOf(forForm).receiveResult(started(forForm), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "T-9"));
        assertEquals(Activity.RESULT_OK, shadowOf(forForm).getResultCode());
        assertEquals("T-9", shadowOf(forForm).getResultIntent().getStringExtra("traceScanResult"));
        assertTrue(forForm.isFinishing());
    }
}
