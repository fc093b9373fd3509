/*
 * Runs the internal mail screens under Robolectric against OaServer answers: the inbox opened from
 * a portal JSON, the detail opened from a push jump or an intent, the compose form in reply,
 * reply-all, forward and new modes, and the inbox filter. setUp signs in and queues the mail,
 * signature, template and save answers that every test shares. Each test then opens a screen,
 * waits for server text to show, taps, and reads the parameters the app sent through
 * server.params, which holds one JSONArray per call in order.
 */
package com.oa8000.internalmail.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.widget.richeditor.RichEditor;
import com.oa8000.internalmail.fragment.InternalMailBuiltFragment;
import com.oa8000.testutil.OaServer;
import com.oa8000.testutil.Taps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.oa8000.information.InfoTestSupport.awaitText;
import static com.oa8000.information.InfoTestSupport.awaitToast;
import static com.oa8000.information.InfoTestSupport.filter;
import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.pause;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.signIn;
import static com.oa8000.information.InfoTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Internal mail: the inbox the portal opens, the detail a push opens with its quick reply and its
 * menu, the reply, reply-all and forward forms filled from the mail, and a new mail with the
 * signature.
 */
@RunWith(RobolectricTestRunner.class)
public class InternalMailTest {

    /** Titles, contents and signatures travel encoded, as the server sends them. */
    static String enc(String text) {
        // Fixtures encode text the way the app decodes it, so checks on saveMail decode sent
        // values with replaceSpecialDexAndDecode before comparing them.
        return OaBaseTools.replaceSpecialDexAndEncode(text);
    }

    /**
     * One mail sent by u2 to u1 and u3, with one attachment; its sendDate comes as epoch
     * milliseconds, not as the year-and-month form that messages use.
     */
    static final String MAIL = "{\"mailId\":\"m1\",\"msgTitle\":\"" + enc("周报") + "\",\"msgContent\":\"" + enc("<p>本周完成</p>")
            + "\",\"sender\":\"u2\",\"senderName\":\"李四\",\"receiverId\":\"u1;u3\",\"receiverName\":\"张三;王五\",\"ccName\":\"赵六\","
            + "\"sendDate\":{\"time\":1709600820000},\"fileList\":[{\"fileId\":\"f1\",\"fileName\":\"周报.doc\"}]}";

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        signIn();
        server.answer("mailService.getMailInfo", MAIL);
        // The signature list has one entry, which the editor of a new mail must show.
        server.answer("mailService.getMailSignList", "[{\"content\":\"" + enc("此致 敬礼") + "\"}]");
        server.answer("mailService.getMailTemplateList", "[]");
        // An empty answer is enough for the app to report a successful save; tests read what was
        // sent, not what came back.
        server.answer("mailService.saveMail", "");
    }

    @Test
    public void portalOpensInboxAndRowOpensDetail() throws Exception {
        server.answer("mailService.queryMailList", "{\"pageCount\":1,\"PageList\":[{\"mailDetailId\":\"d1\",\"mailId\":\"m1\","
                + "\"msgTitle\":\"" + enc("周报") + "\",\"sender\":\"u2\",\"senderName\":\"李四\",\"sendDate\":{\"time\":1709600820000}}]}");
        InternalMailListActivity inbox = open(portal("{\"module\":\"mail\",\"type\":\"receive\"}"));
        awaitText(inbox, "周报");
        assertTrue(texts(inbox.getWindow().getDecorView()).contains("[收件箱]"));
        // The first list request carries 0 at position 11 when the inbox is opened from a portal
        // of type receive.
        assertEquals(0, server.params("mailService.queryMailList").get(0).getInt(11));

        pause();
        // Clicking row 0 starts the detail with the row's mailDetailId, not its mailId, together
        // with mailType 0.
        shadowOf((ListView) inbox.findViewById(R.id.comm_list_view)).performItemClick(0);
        Intent detail = shadowOf(inbox).getNextStartedActivity();
        assertEquals(InternalMailDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1", detail.getStringExtra("mailDetailId"));
        assertEquals(0, detail.getIntExtra("mailType", -1));
    }

    @Test
    public void pushOpensDetailAndQuickReplyAnswersTheSender() throws Exception {
        // Push code mail01 with id d1 starts the detail activity on the application, and the test
        // then opens it from that intent.
        ModuleJumpUtil.jumpToModule(RuntimeEnvironment.getApplication(), "mail01", "d1", 0, null);
        InternalMailDetailActivity detail = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        awaitText(detail, "周报");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("[李四]"));
        // The detail fetches the mail by its mailDetailId, passed as the first parameter.
        JSONArray asked = server.params("mailService.getMailInfo").get(0);
        assertEquals("d1", asked.getString(0));

        ((EditText) detail.findViewById(R.id.mail_detail_fragment_quick_reply)).setText("收到");
        detail.findViewById(R.id.mail_built_fragment_send).performClick();
        awaitToast("回复成功");
        // Quick reply saves with Re: before the original title, the typed text as content, the
        // original sender as the only receiver, and the original mailId at position 13.
        JSONArray sent = server.params("mailService.saveMail").get(0);
        assertEquals("Re:周报", OaBaseTools.replaceSpecialDexAndDecode(sent.getString(1)));
        assertEquals("收到", OaBaseTools.replaceSpecialDexAndDecode(sent.getString(2)));
        assertEquals("u2", sent.getString(3));
        assertEquals("m1", sent.getString(13));
    }

    @Test
    public void menuOpensReplyAllFilledFromTheMail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternalMailDetailActivity.class)
                .putExtra("mailDetailId", "d1").putExtra("mailType", 0);
        InternalMailDetailActivity detail = open(intent);
        awaitText(detail, "周报");
        detail.onRightClick();
        ListView menu = Taps.popupMenu();
        // The menu items in order; item 2 is reply all.
        assertEquals("转发;回复;回复全部;删除;彻底删除;", Taps.items(menu));
        pause();
        shadowOf(menu).performItemClick(2);
        Intent replyAll = shadowOf(detail).getNextStartedActivity();
        // Reply all is applyFly 3, the same value the save later sends at position 9.
        assertEquals(3, replyAll.getIntExtra("applyFly", 0));

        InternalMailBuiltActivity form = open(replyAll);
        awaitText(form, "Re:周报");
        assertTrue(texts(form.getWindow().getDecorView()).contains("[王五;李四]"));
        pause();
        form.onRightClick();
        awaitToast("发送成功");
        JSONArray sent = server.params("mailService.saveMail").get(0);
        // Receivers u1 and u3 plus sender u2 become u3;u2: u1 is dropped and the sender goes after
        // the remaining receiver, matching the names 王五;李四 shown in the form.
        assertEquals("u3;u2", sent.getString(3));
        assertEquals(3, sent.getInt(9));
        // A successful send closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void replyGoesToSenderAndForwardKeepsAttachments() throws Exception {
        // Reply, applyFly 2, addresses the sender only and quotes the original below, with a
        // sender line and the decoded HTML content.
        InternalMailBuiltActivity reply = open(form(2));
        awaitText(reply, "Re:周报");
        assertTrue(texts(reply.getWindow().getDecorView()).contains("[接收人][李四]"));
        String quoted = ((RichEditor) reply.findViewById(R.id.mail_built_fragment_contentMessageReply)).getHtml();
        assertTrue(quoted, quoted.contains("发件人：李四") && quoted.contains("<p>本周完成</p>"));

        // Forward, applyFly 1, keeps the attachment name on screen and fills in no receiver.
        InternalMailBuiltActivity forward = open(form(1));
        awaitText(forward, "Fw:周报");
        String shown = texts(forward.getWindow().getDecorView());
        assertTrue(shown, shown.contains("周报.doc") && !shown.contains("[李四]"));
    }

    @Test
    public void newMailNeedsReceiverAndCarriesSignature() throws Exception {
        InternalMailBuiltActivity form = open(portal("{\"module\":\"mail\",\"type\":\"new\"}"));
        RichEditor editor = form.findViewById(R.id.mail_built_fragment_contentMessageReply);
        // The signature shows up only after a wait, so the test waits for it before sending.
        OaServer.await(() -> editor.getHtml().contains("此致 敬礼"));

        pause();
        form.onRightClick();
        awaitToast("请选择收件人");
        // With no receiver, the save is refused on the device with a toast, and nothing reaches
        // the server.
        assertTrue(server.params("mailService.saveMail").isEmpty());

        InternalMailBuiltFragment fragment = (InternalMailBuiltFragment)
                form.getSupportFragmentManager().findFragmentById(R.id.mail_built_fragment);
        // Delivers a selection result straight to the fragment; ids come as a semicolon-ended list
        // and are sent unchanged at position 3.
        fragment.onActivityResult(15002, Activity.RESULT_OK, new Intent()
                .putExtra("selectShow", "王五;").putExtra("selectShowId", "u3;"));
        ((EditText) form.findViewById(R.id.mail_built_fragment_msg_title)).setText("会议纪要");
        pause();
        form.onRightClick();
        awaitToast("发送成功");
        JSONArray sent = server.params("mailService.saveMail").get(0);
        assertEquals("会议纪要", OaBaseTools.replaceSpecialDexAndDecode(sent.getString(1)));
        assertEquals("u3;", sent.getString(3));
        // A new mail sends 0 at position 9, where reply all sent 3, and its content, which holds
        // the signature from the editor, is not empty.
        assertEquals(0, sent.getInt(9));
        assertFalse(sent.getString(2).isEmpty());
    }

    @Test
    public void filterSendsReadStateAndWholeDaysAndRefusesReversedDates() throws Exception {
        server.answer("mailService.queryMailList", "{\"pageCount\":1,\"PageList\":[]}");
        InternalMailListActivity inbox = open(portal("{\"module\":\"mail\",\"type\":\"receive\"}"));
        OaServer.await(() -> server.params("mailService.queryMailList").size() == 1);

        // Status -1;0 with a range of two dates: the start becomes 00:00 and the end 23:59, so the
        // whole last day is included, and position 10 carries 0.
        filter(inbox, new JSONObject().put("mailStatusStr", "-1;0").put("date1", "2024-03-01&&2024-03-05"));
        OaServer.await(() -> server.params("mailService.queryMailList").size() == 2);
        JSONArray params = server.params("mailService.queryMailList").get(1);
        assertEquals("2024-03-01 00:00", params.getString(8));
        assertEquals("2024-03-05 23:59", params.getString(9));
        assertEquals(0, params.getInt(10));

        // A range whose start is after its end is refused with a toast and sends no query, so the
        // count stays at 2.
        filter(inbox, new JSONObject().put("mailStatusStr", "1").put("date1", "2024-03-05&&2024-03-01"));
        awaitToast("请填写正确的时间");
        assertEquals(2, server.params("mailService.queryMailList").size());
    }

    @Test
    public void emptyInboxOpensWithNoRows() throws Exception {
        // An answer with no PageList at all must still open an empty list rather than fail.
        server.answer("mailService.queryMailList", "{\"pageCount\":0}");
        InternalMailListActivity inbox = open(portal("{\"module\":\"mail\",\"type\":\"receive\"}"));
        OaServer.await(() -> server.params("mailService.queryMailList").size() == 1);
        OaServer.settle();
        assertEquals(0, ((ListView) inbox.findViewById(R.id.comm_list_view)).getAdapter().getCount());
    }

    @Test
    public void businessErrorOfInboxIsShown() throws Exception {
        // refuse makes the call fail with a business message, which the inbox shows word for word
        // as a toast.
        server.refuse("mailService.queryMailList", "邮箱已停用");
        open(portal("{\"module\":\"mail\",\"type\":\"receive\"}"));
        awaitToast("邮箱已停用");
    }

    /** The form the detail menu opens for mail d1 (1 forward, 2 reply). */
    static Intent form(int applyFly) {
        // Opens the compose form as the detail menu would, for mail d1 with the inbox's mailType
        // 0.
        return new Intent(RuntimeEnvironment.getApplication(), InternalMailBuiltActivity.class)
                .putExtra("mailDetailId", "d1").putExtra("applyFly", applyFly).putExtra("mailType", 0);
    }
}
