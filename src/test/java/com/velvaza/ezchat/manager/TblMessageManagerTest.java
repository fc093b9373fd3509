/*
 * Runs TblMessageManager against the Robolectric application's database. It checks saving, paged
 * reading, the per-conversation session list, unread counts, updating and deleting, separate group
 * storage and the insertion of time-mark rows. Each test builds its own manager from the
 * application context. The received helper makes an incoming one-to-one text message whose uuid is
 * also its sender. Unread totals are compared with the value read before saving, so the checks
 * hold whatever unread rows the database already has.
 */
package com.velvaza.ezchat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblGroupMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息存储：存入后可按会话分页读回，会话列表与未读数随之更新
 */
@RunWith(RobolectricTestRunner.class)
public class TblMessageManagerTest {

    /**
     * Builds a message as the other side sent it: sender flag 0, status 0 (the tests count these
     * rows as unread), type 1, contact type CONTACT, and the given time as the send date.
     */
    private static TblMessageDb received(String uuid, long msgId, String content, long time) {
        TblMessageDb message = new TblMessageDb();
        message.setUuid(uuid);
        message.setFromId(uuid);
        message.setMsgId(msgId);
        message.setType(1);
        message.setContent(content);
        message.setIsSenderFlag(0);
        message.setStatus(0);
        message.setContactType(OtherSideType.CONTACT.getValue());
        message.setSendTime(new Date(time));
        return message;
    }

    @Test
    public void savedMessagesAreReadBackNewestFirstAndUpdateTheSessionList() {
        Context context = RuntimeEnvironment.getApplication();
        TblMessageManager manager = new TblMessageManager(context);
        int unreadBefore = manager.getUnreadNum();
        manager.saveMessage(received("u1", 1L, "第一条", 1000L));
        manager.saveMessage(received("u1", 2L, "第二条", 2000L));
        manager.saveMessage(received("u2", 3L, "别人的", 3000L));

        // Page 1 for u1 holds only u1's two messages, newest first: msgId 2 (time 2000) ahead of
        // msgId 1 (time 1000), while u2's message stays out.
        List<TblMessage> page = manager.fetchTblMessage("u1", 1);
        assertEquals(2, page.size());
        assertEquals("第二条", page.get(0).getContent());
        assertEquals(Long.valueOf(1L), page.get(1).getMsgId());

        // 每个会话一行，新的在前
        List<String> sessionIds = new ArrayList<>();
        String u1Content = null;
        for (TblMessageListDb session : manager.fetchTblMessageList()) {
            sessionIds.add(session.getUuid());
            if ("u1".equals(session.getUuid())) {
                u1Content = session.getSimpleContent();
            }
        }
        // indexOf equal to lastIndexOf means u1 has a single session row after two saves, and u2,
        // saved last at time 3000, must come before it.
        assertEquals(sessionIds.indexOf("u1"), sessionIds.lastIndexOf("u1"));
        assertTrue(sessionIds.indexOf("u2") < sessionIds.indexOf("u1"));
        assertEquals("第二条", u1Content);

        assertEquals(2, manager.getUnreadNum("u1", OtherSideType.CONTACT));
        // Three unread rows were added, two for u1 and one for u2.
        assertEquals(unreadBefore + 3, manager.getUnreadNum());
        // Marking u1 read clears its two rows, leaving only u2's one above the earlier total.
        manager.setAllMessageRead("u1", OtherSideType.CONTACT);
        assertEquals(0, manager.getUnreadNum("u1", OtherSideType.CONTACT));
        assertEquals(unreadBefore + 1, manager.getUnreadNum());
    }

    @Test
    public void updateAndDeleteAreKeptInTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        TblMessageManager manager = new TblMessageManager(context);
        TblMessageDb sent = received("u3", 10L, "发送中", 1000L);
        // The fetch after updateMessage reads the row again, so it sees state 2 only if the change
        // was written to the database.
        sent.setDeliveryState(1);
        manager.saveMessage(sent);
        sent.setDeliveryState(2);
        manager.updateMessage(sent);
        assertEquals(Integer.valueOf(2), manager.fetchTblMessage("u3", 1).get(0).getDeliveryState());

        // addTimeList puts a time-mark row ahead of the single message, giving two entries. delMsg
        // with index 1 removes the message, and the list ends empty, so the lone time row goes
        // with it.
        List<TblMessage> list = manager.addTimeList(new ArrayList<TblMessage>(manager.fetchTblMessage("u3", 1)));
        assertEquals(2, list.size());
        manager.delMsg(list, 1);
        assertTrue(list.isEmpty());
        assertTrue(manager.fetchTblMessage("u3", 1).isEmpty());
    }

    @Test
    public void groupMessagesAreStoredApartFromPersonalOnes() {
        Context context = RuntimeEnvironment.getApplication();
        TblMessageManager manager = new TblMessageManager(context);
        TblGroupMessageDb groupMessage = new TblGroupMessageDb();
        groupMessage.setUuid("g1");
        groupMessage.setFromId("u4");
        groupMessage.setType(1);
        groupMessage.setContent("群消息");
        groupMessage.setContactType(OtherSideType.GROUP.getValue());
        groupMessage.setSendTime(new Date(5000L));
        // The group message goes through the same saveMessage call but is read only by
        // fetchTblGroupMessage. searchTblGroupMessage finds it by the fragment 群.
        manager.saveMessage(groupMessage);

        assertEquals(1, manager.fetchTblGroupMessage("g1", 1).size());
        assertTrue(manager.fetchTblMessage("g1", 1).isEmpty());
        assertEquals("群消息", manager.searchTblGroupMessage("g1", "群").get(0).getContent());
    }

    @Test
    public void timeRowsSeparateMessagesMoreThanAMinuteApart() {
        TblMessageManager manager = new TblMessageManager(RuntimeEnvironment.getApplication());
        List<TblMessage> messages = new ArrayList<>();
        // For times 0, 30 s and 180 s, b is 30 s after a, so it shares a's mark, while c is 150 s
        // after b and gets its own. That gives mark, a, b, mark, c: five rows, with marks at 0 and
        // 3.
        messages.add(received("u5", 1L, "a", 0L));
        messages.add(received("u5", 2L, "b", 30 * 1000L));
        messages.add(received("u5", 3L, "c", 3 * 60 * 1000L));
        List<TblMessage> withTime = manager.addTimeList(messages);
        assertEquals(5, withTime.size());
        assertEquals(Integer.valueOf(1), withTime.get(0).getIsTimeMark());
        assertEquals(Integer.valueOf(1), withTime.get(3).getIsTimeMark());
        assertEquals("c", withTime.get(4).getContent());
    }

    @Test
    public void newSessionTakesPinAndMuteFromTheContact() {
        Context context = RuntimeEnvironment.getApplication();
        // Pin and mute are set on the contact before any message exists, so the session created by
        // the first message must copy both flags.
        TblContactDb contact = new TblContactDb();
        contact.setUuid("u6");
        contact.setName("李四");
        contact.setOnTop(1);
        contact.setNoDisturb(1);
        new TblOtherSideManager(context).saveContact(contact);

        TblMessageManager manager = new TblMessageManager(context);
        manager.saveMessage(received("u6", 6L, "置顶的人", 6000L));
        // The test expects u6's session at the head of the list.
        TblMessageListDb session = manager.fetchTblMessageList().get(0);
        assertEquals("u6", session.getUuid());
        assertEquals(Integer.valueOf(1), session.getOnTop());
        assertEquals(Integer.valueOf(1), session.getNoDistribu());
    }
}
