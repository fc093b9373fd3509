/*
 * Feeds one JSON push message through MessageReceiveThread.receiveMessage, then reads it back with
 * TblMessageManager. It checks the content, the received-side sender flag and the unread count.
 * The static Constant fields, the contact cache and the thread's context are all set before the
 * message is received.
 */
package com.velvaza.ezchat.manager.thread;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * 推送来的单聊消息存入本地，聊天界面读得到，并计为未读
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiveThreadTest {

    @Test
    public void pushedMessageIsStoredAsUnread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // These static fields are set explicitly, so the result does not depend on values left in
        // them by earlier code.
        Constant.uuid = "me";
        Constant.NOWTALKOBID = "";
        // 发送人已在缓存中，不需要向服务器查询
        TblContactDb sender = new TblContactDb();
        sender.setUuid("friend");
        sender.setName("张三");
        OtherSideCache.addContact(sender);
        MessageReceiveThread.setContext(context);

        // fromId must match the cached contact's uuid, and the payload text is what the stored
        // message's content should be.
        MessageReceiveThread.receiveMessage("{\"type\":1,\"fromId\":\"friend\",\"toId\":\"\",\"msgId\":1700000000000,"
                + "\"pushTime\":1700000000000,\"payload\":\"你好\",\"extra\":{}}");

        TblMessageManager manager = new TblMessageManager(context);
        List<TblMessage> messages = manager.fetchTblMessage("friend", 1);
        // Polls up to 100 times at 50 ms, about 5 s in all, so a save that completes after
        // receiveMessage returns is still seen.
        for (int i = 0; i < 100 && messages.isEmpty(); i++) {
            Thread.sleep(50);
            messages = manager.fetchTblMessage("friend", 1);
        }
        assertEquals(1, messages.size());
        assertEquals("你好", messages.get(0).getContent());
        assertEquals(Integer.valueOf(0), messages.get(0).getIsSenderFlag());
        assertEquals(1, manager.getUnreadNum("friend", com.velvaza.ezchat.comm.em.OtherSideType.CONTACT));
    }
}
