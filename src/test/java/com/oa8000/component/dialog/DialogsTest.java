/*
 * Raises each shared dialog from a DateAndTimeActivity host and presses its buttons, checking what
 * opens, what closes and what is sent to the fake server. Buttons are found by their visible text
 * in the dialog's decor view, or by id in the delete-dialog layout. The password and dump tests go
 * through server calls, so they wait with OaServer.await before asserting.
 */
package com.oa8000.component.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.Screens;
import com.oa8000.component.dump.FileDump;
import com.oa8000.component.dump.FileDumpActivity;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.manager.TraceFlowManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared dialogs as the program raises them, and what their buttons do.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Rule
    public OaServer server = new OaServer();

    /**
     * The host for every dialog; its started activities and its finishing state are what the
     * assertions read.
     */
    private DateAndTimeActivity screen;

    @Before
    public void open() throws Exception {
        OaServer.signIn("u1", "张三");
        screen = Robolectric.buildActivity(DateAndTimeActivity.class,
                new Intent().putExtra("date", "2024-03-07")).setup().get();
    }

    /**
     * Finds a button by its label anywhere in the dialog's window, returning null when no view
     * shows that text.
     */
    private static View button(Dialog dialog, String text) {
        return Screens.withText(dialog.getWindow().getDecorView(), text);
    }

    /** "Open the network" asks first: cancel only closes, sure opens the wireless settings. */
    @Test
    public void networkDialogButtons() {
        // openNet only shows a confirm dialog; nothing is started until a button is pressed.
        screen.openNet();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        button(dialog, "取消").performClick();
        assertFalse(dialog.isShowing());
        // Null means the cancel button started no settings screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A second dialog is raised because cancel closed the first one.
        screen.openNet();
        Dialog again = ShadowDialog.getLatestDialog();
        button(again, "确定").performClick();
        // The sure button starts the wireless settings intent and also closes the dialog.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(again.isShowing());
    }

    /** Quitting asks with a two-button dialog; cancel keeps the user in. */
    @Test
    public void quitCanBeCancelled() {
        screen.quit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The quit dialog uses the delete-dialog layout, so its views carry delete_dialog ids.
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.delete_dialog_message)).getText().toString());
        assertTrue(dialog.findViewById(R.id.delete_dialog_no).isShown());
        dialog.findViewById(R.id.delete_dialog_no).performClick();
        assertFalse(dialog.isShowing());
        // Cancel must not finish the activity, which keeps the user signed in.
        assertFalse(screen.isFinishing());
    }

    /** A message of a module the app lacks shows its text and time with only a sure button. */
    @Test
    public void unsupportedModuleShowsOneButton() {
        // An unknown module name leads to this dialog; the last argument is a JSON string whose
        // msgContent and sendTime fill the message and time views.
        ModuleJumpUtil.jumpToModule(screen, "unknownModule", "", 0,
                "{\"msgContent\":\"请在电脑上处理\",\"sendTime\":\"2024-03-07 09:05\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请在电脑上处理", ((TextView) dialog.findViewById(R.id.delete_dialog_message)).getText().toString());
        assertEquals("2024-03-07 09:05", ((TextView) dialog.findViewById(R.id.delete_dialog_time)).getText().toString());
        // The no button is GONE rather than invisible, so only the yes button remains.
        assertEquals(View.GONE, dialog.findViewById(R.id.delete_dialog_no).getVisibility());
        dialog.findViewById(R.id.delete_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A trace asks for the password: a wrong one keeps the dialog open, the right one closes it. */
    @Test
    public void passwordDialogSendsWhatWasTyped() throws Exception {
        // The first reply carries a non-OK alertMsg, which the callback receives as its result.
        server.answer("traceHandleService.doWaitingCheckLogin", "{\"alertMsg\":\"密码错误\"}");
        final List<Object> results = new ArrayList<>();
        // checkLogin shows the password dialog at once; "t9" is sent as the first parameter of the
        // server call.
        new TraceFlowManager(screen).checkLogin(new ManagerCallback() {
            @Override
            public void setResult(Object result) {
                results.add(result);
            }
        }, "t9");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password field is the first EditText in the dialog.
        EditText password = Screens.first(dialog.getWindow().getDecorView(), EditText.class);
        password.setText("secret");
        button(dialog, "确定").performClick();
        OaServer.await(() -> results.size() == 1);
        JSONArray sent = server.params("traceHandleService.doWaitingCheckLogin").get(0);
        assertEquals("t9", sent.getString(0));
        assertEquals("secret", sent.getString(1));
        assertEquals("密码错误", results.get(0));
        // After a wrong password the dialog stays open for another try.
        assertTrue(dialog.isShowing());

        // The next call on the same dialog gets this reply instead of the error.
        server.answer("traceHandleService.doWaitingCheckLogin", "{\"alertMsg\":\"OK\"}");
        button(dialog, "确定").performClick();
        OaServer.await(() -> results.size() == 2);
        // An "OK" reply reaches the callback as null and closes the dialog.
        assertNull(results.get(1));
        assertFalse(dialog.isShowing());
    }

    /** Saving files to the document center offers the modules in a sheet; the chosen one opens the dump screen. */
    @Test
    public void dumpSheetOpensTheChosenModule() throws Exception {
        // moduleName is a number in this reply, and the chosen one is expected to become the
        // moduleId extra.
        server.answer("fileService.fetchDirListForOtherSave",
                "[{\"name\":\"个人文件\",\"moduleName\":1},{\"name\":\"公共文件\",\"moduleName\":2}]");
        // The semicolon-terminated id list is expected to reach the dump screen unchanged.
        new FileDump(screen, "f1;f2;", "").execute();
        OaServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = Screens.first(sheet.getWindow().getDecorView(), ListView.class);
        assertEquals(2, items.getAdapter().getCount());
        // Row 1 is 公共文件, module 2.
        shadowOf(items).performItemClick(1);

        assertFalse(sheet.isShowing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FileDumpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("moduleId", 0));
        assertEquals("公共文件", next.getStringExtra("moduleName"));
        assertEquals("f1;f2;", next.getStringExtra("fileIdList"));
        // typeMark carries FileDump.DUMP_INSIDE; 0 is only the default used when the extra is
        // absent.
        assertEquals(FileDump.DUMP_INSIDE, next.getIntExtra("typeMark", 0));
    }
}
