/*
 * Signs in with ring off and stores one message and one unread session with u9. It then checks the
 * chat settings screen: each switch tap sends saveChatSetup with the full set of flags, and each
 * of the two clear rows removes only its own kind of local data after a confirm dialog.
 */
package com.oa8000.chat.activity;

import android.view.View;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.chat.ChatTests;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat settings screen of "我的": switches saved to the server, and clearing local data.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    @Rule
    public OaServer server = new OaServer();

    private MessageDB db;
    private ChatSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        // Ring 0 keeps the group-message row hidden until the ring switch is turned on.
        db = ChatTests.signIn(0);
        db.saveMsg(ChatTests.message("m1", "u9", "你好", "2024-01-01 08:00:00"));
        ChatNewItemModel session = new ChatNewItemModel();
        session.setId("u1u9");
        session.setUserId("u1");
        session.setUncheckNum("1");
        // A stored message and a stored session, so each clear can be checked to leave the other
        // in place.
        db.saveChatNew(session);
        server.answer("chatService.saveChatSetup", "ok");
        settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().visible().get();
    }

    @Test
    public void switchesAreSavedWithAllFlags() throws Exception {
        SwitchView push = settings.findViewById(R.id.receive_chat_push_img);
        // The switch is open because the login answer set acceptNotificationFlg to 1.
        assertTrue(push.isOpened());
        assertEquals(View.GONE, settings.findViewById(R.id.group_msg_layout).getVisibility());

        settings.findViewById(R.id.receive_chat_push_img_layout).performClick();
        // The save goes out asynchronously, so the test waits for it before checking.
        OaServer.await(() -> server.params("chatService.saveChatSetup").size() == 1);
        assertFalse(push.isOpened());
        // Each save sends six values: turning push off sets the first value to 0, while the rest
        // keep their current values.
        assertEquals("[\"0\",\"0\",\"1\",\"1\",\"0\",\"\"]", server.params("chatService.saveChatSetup").get(0).toString());

        settings.findViewById(R.id.receive_chat_ring_img_layout).performClick();
        OaServer.await(() -> server.params("chatService.saveChatSetup").size() == 2);
        // The ring tap sets the second value to 1 and also updates the user's in-memory chat
        // setup.
        assertTrue(App.userInfo.chatSetup.isRingNotificationFlg());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.group_msg_layout).getVisibility());
        assertEquals("[\"0\",\"1\",\"1\",\"1\",\"0\",\"\"]", server.params("chatService.saveChatSetup").get(1).toString());
    }

    @Test
    public void assistantRowShowsAndSavesItsOwnFlag() throws Exception {
        SwitchView assistant = settings.findViewById(R.id.receive_assistant_msg_img);
        assertTrue(assistant.isOpened());
        assertFalse(((SwitchView) settings.findViewById(R.id.receive_phone_img)).isOpened());

        settings.findViewById(R.id.receive_assistant_msg_img_layout).performClick();
        OaServer.await(() -> server.params("chatService.saveChatSetup").size() == 1);
        assertFalse(assistant.isOpened());
        // Only the fourth value changes, from 1 to 0; the first stays 1 because push is still on
        // in this test.
        assertEquals("[\"1\",\"0\",\"1\",\"0\",\"0\",\"\"]", server.params("chatService.saveChatSetup").get(0).toString());
    }

    @Test
    public void clearingRemovesLocalMessagesOrSessions() {
        settings.findViewById(R.id.clear_session_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_dialog_ok).performClick();
        // The outcome is reported as the message of a new dialog.
        assertEquals("会话列表已清除", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(db.hasChatNew("u1u9"));
        // Clearing sessions left the message with u9 in the store.
        assertEquals(1, db.getMessageCount("u1", "u9", ""));

        settings.findViewById(R.id.clear_local_chat_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals("本地聊天记录已清除", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, db.getMessageCount("u1", "u9", ""));
    }
}
