/*
 * Signs in, opens the main screen with chat on, then finds the push receiver registered for the
 * mipush receive action. It builds a message whose content is a person id and passes it to the tap
 * handler. The test checks that the application starts the one-to-one chat for that person.
 */
package com.oa8000.util.xpush;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.oa8000.main.MainScreen;
import com.oa8000.testutil.OaServer;
import com.velvaza.ezchat.activity.P2PChatMsgActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Xiaomi push receiver: with the chat on, tapping a chat notification opens the chat with the
 * person the notification names.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiMessageReceiverTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void tappedChatNotificationOpensTheChat() throws Exception {
        MainScreen.signIn("");
        MainScreen.openWithChat(server);
        // The action is limited to the app's own package, so the query finds only receivers the
        // app declares.
        Intent push = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(push, 0);
        // The receiver is created by reflection from the resolved class name. The cast shows that
        // the declared receiver is an XiaomiMessageReceiver.
        XiaomiMessageReceiver receiver = (XiaomiMessageReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        // 推送服务送来的消息只带内容（聊天对方的 id）
        MiPushMessage message = new MiPushMessage();
        // The message's content field is private, so the test writes it by reflection.
        Field content = MiPushMessage.class.getDeclaredField("content");
        content.setAccessible(true);
        content.set(message, "u2");

        receiver.onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);
        // The receiver only has the application context, so the chat start is recorded on the
        // application, not on an activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PChatMsgActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u2", started.getStringExtra("personId"));
    }
}
