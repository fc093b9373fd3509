/*
 * Saves one message sent by me to u9 with its other-read flag at 0, then delivers a read receipt
 * as a broadcast and checks that the flag became 1. The receipt is a type 4 JSON object naming the
 * chat and message ids. It is carried as a string inside an outer type 0 payload addressed to me,
 * and that outer JSON travels as the payload extra of the intent.
 */
package com.velvaza.ezchat.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * 推送服务送来的单聊已读回执：本人发出的消息标为对方已读
 */
@RunWith(RobolectricTestRunner.class)
public class MyUPushBroadcastReceiverTest {

    @Test
    public void readReceiptMarksTheSentMessageRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Constant.uuid = "me";
        TblMessageManager manager = new TblMessageManager(context);
        TblMessageDb sent = new TblMessageDb();
        sent.setUuid("u9");
        sent.setFromId("me");
        sent.setMsgId(5L);
        sent.setType(1);
        sent.setContent("你好");
        sent.setStatus(1);
        sent.setIsSenderFlag(1);
        sent.setOtherReadFlag(0);
        sent.setContactType(OtherSideType.CONTACT.getValue());
        sent.setSendTime(new Date());
        manager.saveMessage(sent);

        // 回执的消息 id 较小时，org.json 把它读成 Integer
        JSONObject receipt = new JSONObject().put("type", 4).put("chatId", "u9").put("status", 1)
                .put("msgIds", new JSONArray().put(5));
        // setPackage limits the broadcast to receivers declared by this application for the
        // action.
        context.sendBroadcast(new Intent("net.privano.push.broadcast.REMOTE_NOTIFICATION").setPackage(context.getPackageName())
                .putExtra("payload", new JSONObject().put("type", 0).put("toId", "me").put("payload", receipt.toString()).toString()));
        // Broadcast receivers run on the main looper, and idling it makes the receiver handle the
        // intent before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // The fetch reads the row again, so the 1 must have been stored in the database.
        assertEquals(Integer.valueOf(1), manager.fetchTblMessage("u9", 1).get(0).getOtherReadFlag());
    }
}
