/*
 * Builds a RegisterClient with a bills callback, its request code and an unread-count listener. It
 * then checks that both callbacks land in static AppCallListener fields and the code in
 * RegisterClient.REQUEST_CODE_UPLOAD_BILLS. Registering the unread listener reports the local
 * unread total at once through AppResultCall. The test therefore stores one unread message first
 * and expects the previous total plus one, delivered as a String.
 */
package com.velvaza.ezchat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblMessageDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * 宿主应用注册的回调和请求码交给聊天界面使用；注册未读数时立即得到本地未读总数
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterClientTest {

    @Test
    public void builderHandsCallbacksAndRequestCodesToTheChatScreens() {
        // A bare Activity, brought to a visible state by setup(), serves as the context that the
        // builder and the manager need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendBillsCallListener bills = new SendBillsCallListener() {
            @Override
            public void startActivityForChooseBills(Activity activity) {
            }

            @Override
            public void chooseBillsCall(Intent data, AppResultCall appResultCall) {
            }

            @Override
            public void viewBillsCall(String content, Context context) {
            }
        };
        UpdateMsgUnreadNumListener unread = new UpdateMsgUnreadNumListener() {
            @Override
            public void updateUnreadNumCall(int unReadNum) {
            }
        };
        TblMessageManager manager = new TblMessageManager(activity);
        // The total is read before saving, so the expected value holds whatever unread rows
        // already exist.
        int before = manager.getUnreadNum();
        TblMessageDb message = new TblMessageDb();
        message.setUuid("register-test");
        message.setType(1);
        message.setContent("未读");
        message.setStatus(0);
        message.setContactType(OtherSideType.CONTACT.getValue());
        message.setSendTime(new Date());
        manager.saveMessage(message);

        // A one-slot array lets the anonymous callback hand back its value, and the cast to String
        // fails if the total arrives as another type.
        final String[] result = new String[1];
        new RegisterClient.Builder()
                .registerSendBills(bills, 10004)
                .registerUpdateMsgUnreadNum(unread, new AppResultCall() {
                    @Override
                    public <T> void resultCall(T value) {
                        result[0] = (String) value;
                    }
                }, activity);

        assertSame(bills, AppCallListener.sendBillsCallListener);
        assertEquals(10004, RegisterClient.REQUEST_CODE_UPLOAD_BILLS);
        assertSame(unread, AppCallListener.updateMsgUnreadNumListener);
        // If the total before saving was 4, for example, the callback must deliver the text 5.
        assertEquals(String.valueOf(before + 1), result[0]);
    }
}
