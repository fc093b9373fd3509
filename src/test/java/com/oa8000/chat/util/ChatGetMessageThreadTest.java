package com.oa8000.chat.util;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.chat.ChatServlets;
import com.oa8000.chat.ChatTests;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The polling thread's round (HtClientServlet2): what the server sends is stored, counted as
 * unread, handed to the open chat screen, or shown as a tip for another chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGetMessageThreadTest {

    @Rule
    public ChatServlets servlets = new ChatServlets();

    /** One round of the polling thread, run on a thread of its own as the thread does. */
    private static void poll(ChatGetMessageThread thread) throws Exception {
        Thread round = new Thread(() -> thread.getMessageFromService(true));
        round.start();
        OaServer.await(() -> !round.isAlive());
    }

    @Test
    public void storesWhatTheServerSendsAndCountsItUnread() throws Exception {
        MessageDB db = ChatTests.signIn(0);
        ChatGetMessageThread thread = new ChatGetMessageThread();
        thread.setContext(RuntimeEnvironment.getApplication());
        thread.setMessageDb(db);
        servlets.answer("HtClientServlet2", "["
                + ChatTests.polled("c1", "u9", "李四", "你好", "", "", "") + ","
                + ChatTests.polled("c2", "u9", "李四", "", "", "", ",\"imageDownloadPath\":\"/OAapp/upload/p2.png\"") + ","
                + ChatTests.polled("c3", "u9", "李四", "", "", "", ",\"type\":\"4\",\"location\":\"5aSp5a6J6Zeo\",\"longAndLan\":\"116.39;39.90\"") + ","
                + ChatTests.polled("c4", "u7", "王五", "开会", "g1", "研发群", "") + ","
                + "{\"type\":\"-1\",\"clientId\":\"c5\"}]");
        poll(thread);

        List<ChatMessageItemModel> chat = db.getMsg("u1", "u9", 1, "");
        assertEquals(3, chat.size());
        assertEquals("你好", chat.get(0).getMessage());
        assertEquals("1", chat.get(1).getType());
        assertTrue(chat.get(1).getImgPath().endsWith("/chat/u9/p2.jpg"));
        assertEquals("/OAapp/upload/p2.png", chat.get(1).getDownLoadPath());
        assertEquals("4", chat.get(2).getType());
        assertEquals("天安门", chat.get(2).getMessage());
        assertEquals("116.39", chat.get(2).getReserve2());
        assertEquals("39.90", chat.get(2).getChatLatitude());
        assertEquals("开会", db.getMsg("u1", null, 1, "g1").get(0).getMessage());
        assertEquals(4, db.getMessageCountUnRead("u1"));

        ChatNewItemModel person = db.getMainUncheckChatNewById("u1u9");
        assertEquals("3", person.getUncheckNum());
        assertEquals("[位置]", person.getContent());
        assertEquals("李四", person.getSenderName());
        ChatNewItemModel group = db.getMainUncheckChatNewById("u1g1");
        assertEquals("1", group.getUncheckNum());
        assertEquals("研发群", group.getGroupName());
        assertEquals("4", db.getMainUncheckChatNewById("MainUncheckNumber").getUncheckNum());

        // the next round acknowledges what came, and a message sent again is not stored twice
        servlets.answer("HtClientServlet2", "[" + ChatTests.polled("c6", "u9", "李四", "在吗", "", "", "") + ","
                + ChatTests.polled("c1", "u9", "李四", "你好", "", "", "") + "]");
        poll(thread);
        Map<String, String> second = servlets.params("HtClientServlet2").get(1);
        assertEquals("c1__c2__c3__c4", second.get("receivedIdList"));
        assertEquals("u1", second.get("receiver"));
        assertEquals("getChat", second.get("command"));
        assertEquals(4, db.getMessageCount("u1", "u9", ""));
        assertEquals("4", db.getMainUncheckChatNewById("u1u9").getUncheckNum());
        assertEquals("在吗", db.getMainUncheckChatNewById("u1u9").getContent());
    }

    @Test
    public void openChatGetsItsMessagesAndATipForOthers() throws Exception {
        MessageDB db = ChatTests.signIn(1);
        db.saveMsg(ChatTests.message("m0", "u9", "早", "2024-01-01 08:00:00"));
        db.updateMsg(" client_id='c1'", "m0");
        servlets.answer("HtClientServlet4", "{\"type\":\"1\"}");
        ChatTalkActivity a = Robolectric.buildActivity(ChatTalkActivity.class, ChatTests.chatWith("u9", "李四")).setup().visible().get();
        ChatGetMessageThread thread = OaBaseActivity.chatGetMessageThread;

        // a new message for this chat, then one that is already stored (ring is on)
        servlets.answer("HtClientServlet2", "[" + ChatTests.polled("c2", "u9", "李四", "你好", "", "", "") + ","
                + ChatTests.polled("c1", "u9", "李四", "早", "", "", "") + "]");
        poll(thread);
        OaServer.await(() -> a.listDate.size() == 2 && "1".equals(a.listDate.get(1).getReadState()));
        assertEquals("你好", a.listDate.get(1).getMessage());
        assertEquals("0", db.getMainUncheckChatNewById("u1u9").getUncheckNum());
        Map<String, String> read = servlets.params("HtClientServlet4").get(0);
        assertEquals("c2", read.get("clientId"));
        assertEquals("3", read.get("state"));
        assertEquals("u9", read.get("sender"));
        assertEquals(0, db.getMessageCountUnRead("u1"));

        servlets.answer("HtClientServlet2", "[" + ChatTests.polled("c3", "u7", "王五", "开会了", "g1", "研发群", "") + "]");
        poll(thread);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.listDate.size());
        assertEquals("研发群\u2014王五:", ((TextView) a.findViewById(R.id.navigation_tip_name)).getText().toString());
        assertEquals("开会了", ((TextView) a.findViewById(R.id.navigation_tip_msg)).getText().toString());
        assertEquals("1", db.getMainUncheckChatNewById("u1g1").getUncheckNum());
    }

    @Test
    public void aMessageForTheOpenChatJoinsItsListOnTheScreensThread() throws Exception {
        MessageDB db = ChatTests.signIn(0);
        db.saveMsg(ChatTests.message("m0", "u9", "早", "2024-01-01 08:00:00"));
        servlets.answer("HtClientServlet4", "{\"type\":\"1\"}");
        ChatTalkActivity a = Robolectric.buildActivity(ChatTalkActivity.class, ChatTests.chatWith("u9", "李四")).setup().visible().get();
        ListView list = a.findViewById(R.id.msg_listView);

        servlets.answer("HtClientServlet2", "[" + ChatTests.polled("c2", "u9", "李四", "你好", "", "", "") + "]");
        // a round of the polling thread while the screen's thread does not run
        Thread round = new Thread(() -> OaBaseActivity.chatGetMessageThread.getMessageFromService(true));
        round.start();
        round.join(10000);
        // a list whose rows change without its notice throws on its next layout
        assertEquals(list.getCount(), list.getAdapter().getCount());
        OaServer.await(() -> a.listDate.size() == 2 && "你好".equals(a.listDate.get(1).getMessage()));
    }
}
