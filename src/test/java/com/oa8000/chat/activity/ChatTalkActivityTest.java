/*
 * Tests the chat screen against two scripted back ends: OaServer for service methods and
 * ChatServlets for the chat servlets and file upload. A message store from ChatTests.signIn is
 * shared with the screen. Each test opens ChatTalkActivity with a chat intent and drives its
 * views. It waits with OaServer.await for background sends to settle, then checks listDate, the
 * visible rows, the recorded request parameters and what the store holds afterwards. Row helpers
 * idle the main looper before reading the list, because rows are laid out only as posted work
 * runs.
 */
package com.oa8000.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.Base64;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.chat.ChatServlets;
import com.oa8000.chat.ChatTests;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen as ContactDetailActivity and ChatGroupUserActivity open it: the messages from
 * the store, text and faces sent to the chat servlet, the voice footer, and what follows a
 * picked photo, a shared location and the member list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTalkActivityTest {

    /**
     * Only the chain is a rule, so these two stay private.
     */
    private final OaServer server = new OaServer();
    private final ChatServlets servlets = new ChatServlets();
    /**
     * The outer server starts before the servlets and is torn down after them.
     */
    @Rule
    public RuleChain servers = RuleChain.outerRule(server).around(servlets);

    private MessageDB db;

    @Before
    public void setUp() throws Exception {
        // Signs in as u1; every store lookup below uses u1 as the owner.
        db = ChatTests.signIn(0);
    }

    private ChatTalkActivity open(Intent intent) {
        // visible() attaches the window, so the ListView lays out child rows that getChildAt can
        // return.
        return Robolectric.buildActivity(ChatTalkActivity.class, intent).setup().visible().get();
    }

    /** The text view that row i of the message list shows (ChatListAdapter gives its text views id 1). */
    private static TextView rowText(ChatTalkActivity a, int i) {
        ListView list = a.findViewById(R.id.msg_listView);
        // Runs pending main-thread work, such as an adapter change or a posted scroll, before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The ListView holds child views only for visible rows, so the data index is offset by the
        // first visible position. A row whose text is hidden returns null, and row() then throws.
        return shown(list.getChildAt(i - list.getFirstVisiblePosition()));
    }

    /**
     * Depth-first search for the first visible TextView with id 1. A non-VISIBLE view ends the
     * search in its whole subtree, so a hidden bubble inside a row is never picked.
     */
    private static TextView shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == 1 && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = shown(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static CharSequence row(ChatTalkActivity a, int i) {
        return rowText(a, i).getText();
    }

    private static String sentText(Map<String, String> params) throws Exception {
        // The content parameter carries Base64 with "+" as "#6x;" and "=" as "#7x;". Those marks
        // are turned back before decoding, which would otherwise fail or differ.
        String content = params.get("content").replace("#6x;", "+").replace("#7x;", "=");
        return new String(Base64.decode(content), "UTF-8");
    }

    @Test
    public void showsStoredMessagesAndSendsTextWithFace() throws Exception {
        // One stored incoming message from u9 becomes row 0 before anything is sent.
        db.saveMsg(ChatTests.message("m1", "u9", "早上好", "2024-01-01 08:00:00"));
        servlets.answer("HtClientServlet1", "{\"type\":\"1\",\"info\":{\"clientId\":\"c100\",\"receiveState\":\"1\"}}");
        ChatTalkActivity a = open(ChatTests.chatWith("u9", "李四"));
        assertEquals("早上好", row(a, 0).toString());

        EditText edit = a.findViewById(R.id.edit_message);
        edit.setText("你好");
        a.findViewById(R.id.face_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.imageview).performClick();
        // Picking a face inserts its code as text, with one ImageSpan covering it.
        assertEquals("你好[微笑]", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        a.findViewById(R.id.player).performClick();

        // Waits for both the new row and the servlet reply's receiveState "1" to reach the model.
        OaServer.await(() -> a.listDate.size() == 2 && "1".equals(a.listDate.get(1).getReceiverState()));
        Map<String, String> sent = servlets.params("HtClientServlet1").get(0);
        assertEquals("sendAndroid", sent.get("command"));
        assertEquals("u1", sent.get("sender"));
        assertEquals("u9", sent.get("receiver"));
        assertEquals("你好[微笑]", sentText(sent));
        // The sent row shows the face as the object-replacement character U+FFFC backed by an
        // ImageSpan, while the servlet got the code as text.
        Spanned shown = (Spanned) row(a, 1);
        assertEquals("你好\uFFFC", shown.toString());
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        assertEquals("", edit.getText().toString());

        // The stored message id is the chatId sent to the servlet, and the clientId c100 comes
        // from the reply.
        ChatMessageItemModel stored = db.getMsg("u1", "u9", 1, "").get(1);
        assertEquals(sent.get("chatId"), stored.getMessageId());
        assertEquals("c100", stored.getClientId());
        assertEquals("1", stored.getReceiverState());
        // The one-to-one session id is the user id followed by the peer id, here u1u9, with
        // typeFlg "0"; the group test expects "1".
        ChatNewItemModel session = db.getMainUncheckChatNewById("u1u9");
        assertEquals("你好[微笑]", session.getContent());
        assertEquals("0", session.getTypeFlg());
    }

    @Test
    public void aTextBeingSentChangesTheListOnlyOnTheScreensThread() throws Exception {
        db.saveMsg(ChatTests.message("m1", "u9", "早上好", "2024-01-01 08:00:00"));
        ChatTalkActivity a = open(ChatTests.chatWith("u9", "李四"));
        ListView list = a.findViewById(R.id.msg_listView);
        ((EditText) a.findViewById(R.id.edit_message)).setText("在吗");
        a.findViewById(R.id.player).performClick();
        // the send thread has reached the server; the screen's thread has not run since
        for (int i = 0; i < 500 && servlets.params("HtClientServlet1").isEmpty(); i++) {
            Thread.sleep(20);
        }
        // a list whose rows change without its notice throws on its next layout
        assertEquals(list.getCount(), list.getAdapter().getCount());
        assertEquals("在吗", row(a, 1).toString());
    }

    @Test
    public void failedSendIsMarkedAndResentFromTheMark() throws Exception {
        // No HtClientServlet1 answer is registered, so the send fails.
        ChatTalkActivity a = open(ChatTests.chatWith("u9", "李四"));
        EditText edit = a.findViewById(R.id.edit_message);
        edit.setText("在吗");
        a.findViewById(R.id.player).performClick();
        // State "5" marks the failed send, both in the model and in the store.
        OaServer.await(() -> a.listDate.size() == 1 && "5".equals(a.listDate.get(0).getReceiverState()));
        assertEquals("5", db.getMsg("u1", "u9", 1, "").get(0).getReceiverState());
        // Called only to idle the looper and lay out the rows before the mark is looked up.
        row(a, 0);
        View mark = ((ListView) a.findViewById(R.id.msg_listView)).getChildAt(0).findViewById(R.id.chat_state);
        assertEquals(View.VISIBLE, mark.getVisibility());

        // The resend reply has no clientId object, yet the message still ends with state "1".
        servlets.answer("HtClientServlet1", "{\"type\":\"1\",\"info\":\"already exist\"}");
        // A draft in the edit box does not change what is resent.
        edit.setText("草稿");
        mark.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_dialog_ok).performClick();
        OaServer.await(() -> "1".equals(a.listDate.get(0).getReceiverState()));
        List<Map<String, String>> sends = servlets.params("HtClientServlet1");
        assertEquals(2, sends.size());
        // The resend reuses the first chatId and the original text.
        assertEquals(sends.get(0).get("chatId"), sends.get(1).get("chatId"));
        assertEquals("在吗", sentText(sends.get(1)));
        ChatMessageItemModel stored = db.getMsg("u1", "u9", 1, "").get(0);
        // With no clientId in the reply, the stored clientId equals the message id.
        assertEquals(stored.getMessageId(), stored.getClientId());
        assertEquals("在吗", db.getMainUncheckChatNewById("u1u9").getContent());
    }

    @Test
    public void notFoundReadStateReportsTheKickStatus() throws Exception {
        // A message from u1 with state "1" is one whose read state the screen asks about on
        // opening.
        ChatMessageItemModel sent = ChatTests.message("m1", "u1", "在吗", "2024-01-01 08:00:00");
        sent.setReceiverState("1");
        db.saveMsg(sent);
        // no answer for the read-state servlet (HtClientServlet3): the server gives 404
        open(ChatTests.chatWith("u9", "李四"));
        // The 404 from the read-state servlet leads to a kickStatus request naming u1 as receiver.
        OaServer.await(() -> !servlets.params("HtClientServlet5").isEmpty());
        assertEquals("kickStatus", servlets.params("HtClientServlet5").get(0).get("command"));
        assertEquals("u1", servlets.params("HtClientServlet5").get(0).get("receiver"));
    }

    @Test
    public void voiceFooterDropsATooShortRecording() throws Exception {
        ChatTalkActivity a = open(ChatTests.chatWith("u9", "李四"));
        a.findViewById(R.id.change_audio_btn).performClick();
        Button talk = a.findViewById(R.id.audio_btn);
        assertEquals(View.VISIBLE, talk.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.edit_message).getVisibility());
        // In voice mode the edit box is gone and the toggle reads 键盘.
        assertEquals("键盘", ((TextView) a.findViewById(R.id.change_audio_btn)).getText().toString());

        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(a.chatForAudioVoice.dialog.isShowing());
        assertEquals("松开结束", talk.getText().toString());
        // Releasing after 100 ms closes the dialog, restores the button text and shows 录音时间太短.
        // Nothing is added to the list or uploaded.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.chatForAudioVoice.dialog.isShowing());
        assertEquals("按住说话", talk.getText().toString());
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertTrue(a.listDate.isEmpty());
        assertTrue(servlets.params("sendfile.jsp").isEmpty());
    }

    @Test
    public void pullLoadsOlderPagesAndDeletingTheLastMessageUpdatesTheSession() throws Exception {
        // Fifteen messages m10 to m24, even numbers from u9 and odd from u1, stamped at minutes 10
        // to 24 so their order is fixed.
        for (int i = 10; i < 25; i++) {
            db.saveMsg(ChatTests.message("m" + i, i % 2 == 0 ? "u9" : "u1", "第" + i + "条", "2024-01-01 08:" + i + ":00"));
        }
        ChatNewItemModel session = new ChatNewItemModel();
        session.setId("u1u9");
        session.setUserId("u1");
        session.setContent("第24条");
        db.saveChatNew(session);
        ChatTalkActivity a = open(ChatTests.chatWith("u9", "李四"));
        // The first page holds the newest 10, so it starts at 第15条.
        assertEquals(10, a.listDate.size());
        assertEquals("第15条", a.listDate.get(0).getMessage());

        ListView list = a.findViewById(R.id.msg_listView);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // From the top row, a drag from y 5 to y 300 is a pull-down that loads the remaining five,
        // so the list starts at 第10条 with 15 entries.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        assertEquals(15, a.listDate.size());
        assertEquals("第10条", a.listDate.get(0).getMessage());

        list.setSelection(14);
        // Row 14 is the newest message, 第24条. Item 1 of its long-press dialog deletes it, and the
        // session content falls back to the new last message, 第23条.
        rowText(a, 14).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, a.listDate.size());
        assertEquals(14, db.getMessageCount("u1", "u9", ""));
        assertEquals("第23条", db.getMainUncheckChatNewById("u1u9").getContent());
    }

    @Test
    public void pickedPhotoIsUploadedAndSent() throws Exception {
        // Upload reply: the temp file id and name that the chat save call is expected to carry.
        servlets.answer("sendfile.jsp", "{\"tempFileId\":\"tf1\",\"tempFileName\":\"photo.jpg\",\"fileSize\":100}");
        server.answer("mobileService.saveFileForWapChat", "{\"type\":\"1\",\"info\":{\"clientId\":\"c500\",\"receiveState\":\"1\"}}");
        ChatTalkActivity a = open(ChatTests.chatWith("u9", "李四"));
        a.findViewById(R.id.select_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real 50 by 40 PNG is written so the picked Uri points at a readable image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        OaServer.await(() -> a.listDate.size() == 1 && "1".equals(a.listDate.get(0).getReceiverState()));

        ChatMessageItemModel sent = db.getMsg("u1", "u9", 1, "").get(0);
        assertEquals("1", sent.getType());
        // The stored image path ends with the upload's tempFileName, not the picked file's name,
        // and the file exists.
        assertTrue(sent.getImgPath().endsWith("/photo.jpg"));
        assertTrue(new File(sent.getImgPath()).exists());
        assertEquals("c500", sent.getClientId());
        assertEquals(1, servlets.params("sendfile.jsp").size());
        String params = server.params("mobileService.saveFileForWapChat").get(0).toString();
        // The save call's parameters end with the peer, an empty value, "1", another empty value
        // and the message id.
        assertTrue(params, params.contains("tf1") && params.endsWith(",\"u9\",\"\",\"1\",\"\",\"" + sent.getMessageId() + "\"]"));
        // The session shows 图片 in brackets for a photo, and 位置 in brackets for a location below.
        assertEquals("[图片]", db.getMainUncheckChatNewById("u1u9").getContent());
    }

    @Test
    public void sharedLocationIsStoredAndSent() throws Exception {
        server.answer("chatService.sendLocationForChat", "{\"type\":\"1\",\"info\":{\"clientId\":\"c300\",\"receiveState\":\"1\"}}");
        ChatTalkActivity a = open(ChatTests.chatWith("u9", "李四"));
        a.findViewById(R.id.share_location_layout).performClick();
        ShadowActivity.IntentForResult share = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChatShareLocationActivity.class.getName(), share.intent.getComponent().getClassName());

        // what ChatShareLocationActivity's send button returns
        Intent place = new Intent().putExtra("sendLongitude", 116.397).putExtra("sendLatitude", 39.915)
                .putExtra("sendAdd", "北京市东城区天安门");
        shadowOf(a).receiveResult(share.intent, Activity.RESULT_OK, place);
        OaServer.await(() -> a.listDate.size() == 1 && "1".equals(a.listDate.get(0).getReceiverState()));

        ChatMessageItemModel sent = db.getMsg("u1", "u9", 1, "").get(0);
        // Type "4" stores the address as the message text, the latitude in chatLatitude and the
        // longitude in reserve2.
        assertEquals("4", sent.getType());
        assertEquals("北京市东城区天安门", sent.getMessage());
        assertEquals("39.915", sent.getChatLatitude());
        assertEquals("116.397", sent.getReserve2());
        assertEquals("c300", sent.getClientId());
        // The call sends the sender and receiver, an empty group, "longitude;latitude", the Base64
        // address and the message id.
        assertEquals("[\"u1\",\"u9\",\"\",\"116.397;39.915\",\"" + OaBaseTools.encodeBase64String("北京市东城区天安门")
                + "\",\"" + sent.getMessageId() + "\"]", server.params("chatService.sendLocationForChat").get(0).toString());
        assertEquals("[位置]", db.getMainUncheckChatNewById("u1u9").getContent());
    }

    @Test
    public void groupChatSendsToTheGroupAndItsMembersOpenAChat() throws Exception {
        server.answer("chatService.getGroupUserList", "[{\"userId\":\"u1\",\"userName\":\"张三\"},{\"userId\":\"u9\",\"userName\":\"李四\"}]");
        servlets.answer("HtClientServlet1", "{\"type\":\"1\",\"info\":{\"clientId\":\"c100\",\"receiveState\":\"1\"}}");
        // A group chat g1 named 研发群; its name becomes the screen title.
        ChatTalkActivity a = open(ChatTests.chatInGroup("g1", "研发群", 0));
        assertEquals("研发群", ((TextView) a.findViewById(R.id.navigation_module_name)).getText().toString());
        ((EditText) a.findViewById(R.id.edit_message)).setText("大家好");
        a.findViewById(R.id.player).performClick();
        OaServer.await(() -> servlets.params("HtClientServlet1").size() == 1 && "1".equals(a.listDate.get(0).getReceiverState()));
        Map<String, String> sent = servlets.params("HtClientServlet1").get(0);
        assertEquals("g1", sent.get("groupId"));
        // A group send names the group and leaves out the receiver.
        assertFalse(sent.containsKey("receiver"));
        // The group session id is the user id followed by the group id, here u1g1, with typeFlg
        // "1".
        ChatNewItemModel session = db.getMainUncheckChatNewById("u1g1");
        assertEquals("1", session.getTypeFlg());
        assertEquals("研发群", session.getGroupName());

        // The right navigation part loads the members with parameters g1 and an empty value, then
        // shows them in a popup.
        a.findViewById(R.id.navigation_right_part_layout).performClick();
        OaServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("[[\"g1\",\"\"]]", server.params("chatService.getGroupUserList").toString());
        ListView members = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(2, members.getCount());

        // Picking oneself only shows 不能选择自己. Picking u9 opens a one-to-one chat with session id
        // u1u9 and finishes the group screen.
        members.performItemClick(members.getChildAt(0), 0, 0);
        assertEquals("不能选择自己", ShadowToast.getTextOfLatestToast());
        members.performItemClick(members.getChildAt(1), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        ChatNewItemModel chat = (ChatNewItemModel) next.getBundleExtra("bundle").getSerializable("chatNewItem");
        assertEquals(ChatTalkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u9", chat.getSenderId());
        assertEquals("u1u9", chat.getId());
        assertTrue(a.isFinishing());
    }

    private static ListView findList(View view) {
        // Depth-first search for the first ListView under the popup's content view, or null if
        // there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
