/*
 * Runs MessageDB through the queries the chat screens make, as the signed-in user "u1". setUp
 * takes the store returned by ChatTests.signIn(0). One test fills the u1–u9 chat with twelve
 * messages plus two that belong elsewhere, pages through it, then updates and deletes single rows.
 * The other saves session rows and follows their order, keys, unread counts, updates and deletes.
 * The update methods take raw SQL fragments as text.
 */
package com.oa8000.chat.util;

import com.oa8000.chat.ChatTests;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.model.ChatNewItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The message store as the chat screens use it: messages of a chat come back oldest first, ten a
 * page, and sessions carry the unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDBTest {

    private MessageDB db;

    @Before
    public void setUp() throws Exception {
        db = ChatTests.signIn(0);
    }

    /**
     * Builds a session row whose content is derived from its id, so rows can be told apart; the
     * unread count is passed as a string.
     */
    private static ChatNewItemModel session(String id, String userId, String typeFlg, String sender, String groupId,
                                            String groupName, String uncheck, String time) {
        ChatNewItemModel m = new ChatNewItemModel();
        m.setId(id);
        m.setUserId(userId);
        m.setTypeFlg(typeFlg);
        m.setSenderId(sender);
        m.setGroupId(groupId);
        m.setGroupName(groupName);
        m.setUncheckNum(uncheck);
        m.setCreateTime(time);
        m.setContent("内容" + id);
        return m;
    }

    @Test
    public void messagesOfAChatComeBackOldestFirstTenAPage() {
        // Twelve messages, m10 to m21, at minutes 10 to 21; even i comes from u9 and odd i from
        // u1.
        for (int i = 10; i < 22; i++) {
            db.saveMsg(ChatTests.message("m" + i, i % 2 == 0 ? "u9" : "u1", "第" + i + "条", "2024-01-01 08:" + i + ":00"));
        }
        // A message from another user and a group message in g1 must stay out of the private
        // chat's pages and counts.
        ChatMessageItemModel other = ChatTests.message("x1", "u8", "别人", "2024-01-01 09:00:00");
        ChatMessageItemModel group = ChatTests.message("g1m", "u7", "群消息", "2024-01-01 09:01:00");
        group.setGroupId("g1");
        db.saveMsg(other);
        db.saveMsg(group);

        // Page 1 is expected to hold the newest ten (m12 to m21) listed oldest first. Page 2 then
        // holds the two oldest, m10 and m11, since 12 messages at ten a page leave 2 for the
        // second page.
        List<ChatMessageItemModel> page1 = db.getMsg("u1", "u9", 1, "");
        assertEquals(10, page1.size());
        assertEquals("第12条", page1.get(0).getMessage());
        assertEquals("第21条", page1.get(9).getMessage());
        List<ChatMessageItemModel> page2 = db.getMsg("u1", "u9", 2, "");
        assertEquals(Arrays.asList("第10条", "第11条"), Arrays.asList(page2.get(0).getMessage(), page2.get(1).getMessage()));
        assertEquals(12, db.getMessageCount("u1", "u9", ""));
        // A group chat is queried with a null partner and its group id; a private chat passes an
        // empty group id.
        assertEquals("群消息", db.getMsg("u1", null, 1, "g1").get(0).getMessage());
        assertEquals(1, db.getMessageCount("u1", null, "g1"));

        // hasChatMessage is asked about "cm15", an id the test expects to exist among the saved
        // messages, and about one that does not exist.
        assertTrue(db.hasChatMessage("cm15"));
        assertFalse(db.hasChatMessage("c-none"));
        // updateMsg takes a raw SET fragment and the message id; the leading space and the single
        // quotes are part of the SQL text.
        db.updateMsg(" client_id='s15',receiver_state='5'", "m15");
        // Index 3 of page 1 is m15, because that page starts at m12.
        ChatMessageItemModel updated = db.getMsg("u1", "u9", 1, "").get(3);
        assertEquals("s15", updated.getClientId());
        assertEquals("5", updated.getReceiverState());
        db.deleteMsg("m21");
        // Deleting m21 leaves eleven of the twelve messages.
        assertEquals(11, db.getMessageCount("u1", "u9", ""));
    }

    @Test
    public void sessionsKeepUnreadCountsAndKeys() {
        // Two sessions belong to u1 (the private chat with u9 with 2 unread, and group g1 with 0
        // unread); the third belongs to u2 and must not appear in u1's lists.
        db.saveChatNew(session("u1u9", "u1", "0", "u9", "", "", "2", "2024-01-01 08:00:00"));
        db.saveChatNew(session("u1g1", "u1", "1", "u7", "g1", "研发群", "0", "2024-01-01 09:00:00"));
        db.saveChatNew(session("u2u9", "u2", "0", "u9", "", "", "4", "2024-01-01 10:00:00"));
        ChatMessageItemModel unread = ChatTests.message("m1", "u9", "未读", "2024-01-01 08:00:00");
        // Only m1 is marked unread with "0", so the unread message count below is expected to be
        // one.
        unread.setReadState("0");
        db.saveMsg(unread);
        db.saveMsg(ChatTests.message("m2", "u9", "已读", "2024-01-01 08:01:00"));

        List<ChatNewItemModel> sessions = db.getChatNew("u1", "");
        // Sessions come back newest create time first: the group at 09:00 before the private chat
        // at 08:00.
        assertEquals(Arrays.asList("u1g1", "u1u9"), Arrays.asList(sessions.get(0).getId(), sessions.get(1).getId()));
        // Map keys take the form user:partner:type for a private chat and user:group:type:group
        // name for a group.
        assertEquals(new HashSet<>(Arrays.asList("u1:u9:0", "u1:g1:1:研发群")), db.getChatNewMap("u1", "").keySet());
        // Only sessions with a nonzero unread count are listed, so the group with "0" is absent.
        assertEquals(1, db.getChatNewUnRead("u1").size());
        assertEquals("2", db.getChatNewUnRead("u1").get(0).getUncheckNum());
        assertEquals(1, db.getMessageCountUnRead("u1"));

        // Setting uncheck_num to '0' through the raw fragment leaves no unread sessions for u1.
        db.updateChatNew(" uncheck_num ='0'", "u1u9");
        assertTrue(db.getChatNewUnRead("u1").isEmpty());
        ChatNewItemModel changed = session("u1u9", "u1", "0", "u9", "", "", "1", "2024-01-01 11:00:00");
        changed.setContent("新的");
        // Updating the whole model also moves the create time to 11:00, so this session now sorts
        // first.
        db.updateChatNew(changed);
        assertEquals("新的", db.getMainUncheckChatNewById("u1u9").getContent());
        assertEquals("u1u9", db.getChatNew("u1", "").get(0).getId());

        db.deleteChatNew("u1g1");
        assertFalse(db.hasChatNew("u1g1"));
        // After the delete, the lookup by id returns null instead of throwing.
        assertNull(db.getMainUncheckChatNewById("u1g1"));
        assertTrue(db.hasChatNew("u2u9"));
    }
}
