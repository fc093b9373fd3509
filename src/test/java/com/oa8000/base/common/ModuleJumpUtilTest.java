/*
 * Calls ModuleJumpUtil.jumpToModule on a bare HostActivity and checks, through Robolectric's
 * record of started activities and shown dialogs, where each module type, id and extra JSON lead.
 * The module type picks the target, and the id goes in as an extra whose key depends on that
 * target. A type with no screen of its own shows a dialog built from the message content in the
 * JSON.
 */
package com.oa8000.base.common;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.HostActivity;
import com.oa8000.information.activity.InformationDetailActivity;
import com.oa8000.information.activity.InformationPictureDetailActivity;
import com.oa8000.internalmail.activity.InternalMailDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a message's module (ModuleJumpUtil, as the message list and the push receivers call it).
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleJumpUtilTest {

    private HostActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** A mail-reply push opens the notice screen (ShowPushDialogActivity); its button closes it. */
    @Test
    public void mailReplyPushShowsNotice() {
        // The otherInfo value mailRe in the extra JSON turns a mail jump into the push notice
        // instead of the mail detail.
        ModuleJumpUtil.jumpToModule(host, ModuleJumpUtil.INTERNALMAIL, "m1", 2, "{\"otherInfo\":\"mailRe\"}");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ShowPushDialogActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("m1", started.intent.getStringExtra("mailDetailId"));
        // The 2 handed to jumpToModule becomes the request code of the started screen.
        assertEquals(2, started.requestCode);

        // Built from the very intent the jump recorded, so the notice reads the same extras.
        ShowPushDialogActivity notice = Robolectric.buildActivity(ShowPushDialogActivity.class, started.intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("查看消息内容", ((TextView) dialog.findViewById(R.id.delete_dialog_message)).getText().toString());
        // Pressing the yes button finishes the notice activity.
        dialog.findViewById(R.id.delete_dialog_yes).performClick();
        assertTrue(notice.isFinishing());
    }

    /** Notices open by their number (over 1 the text page, 1 the picture page), mails the mail; an unknown type says so. */
    @Test
    public void routesByModuleType() {
        // The digit after HTMSG is handed on as msgType: HTMSG3 gives 3, and because it is above 1
        // the text detail page opens.
        ModuleJumpUtil.jumpToModule(host, "HTMSG3", "n1", 2, null);
        Intent notice = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("n1", notice.getStringExtra("msgId"));
        assertEquals(3, notice.getIntExtra("msgType", 0));

        // HTMSG1 goes to the picture page instead, with the id under msgPictureId rather than
        // msgId.
        ModuleJumpUtil.jumpToModule(host, "HTMSG1", "n2", 2, null);
        Intent picture = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationPictureDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("n2", picture.getStringExtra("msgPictureId"));

        ModuleJumpUtil.jumpToModule(host, ModuleJumpUtil.INTERNALMAIL, "m2", 2, null);
        assertEquals(InternalMailDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // vote has no screen here, so the jump shows a dialog whose message is the msgContent of
        // the JSON.
        ModuleJumpUtil.jumpToModule(host, "vote", "v1", 2, "{\"msgTitle\":\"年度投票\",\"msgContent\":\"请参加年度投票\",\"sendTime\":\"2024-03-05 09:30\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请参加年度投票", ((TextView) dialog.findViewById(R.id.delete_dialog_message)).getText().toString());
    }
}
