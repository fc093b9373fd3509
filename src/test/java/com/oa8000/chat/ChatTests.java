package com.oa8000.chat;

import com.oa8000.testutil.Taps;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.oa8000.App;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.ChatSetup;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.chat.util.ChatUtil;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.testutil.OaServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the chat tests share: the state that login and the main screen leave (user u1 张三 with
 * the chat settings of the login answer, the faces of face-set1.ini), an empty message store,
 * a mounted storage, and the chat opened the way ContactDetailActivity opens it.
 */
public final class ChatTests {

    private ChatTests() {
    }

    /** Signs u1 in; ring is the login answer's ringNotificationFlg. Returns the emptied store. */
    public static MessageDB signIn(int ring) throws Exception {
        // This state is static and would otherwise carry over from an earlier test: the database,
        // the multilevel flag and the poll thread.
        App.clearDb();
        App.isMultilevelChat = false;
        OaBaseActivity.chatGetMessageThread = null;
        OaServer.signIn("u1", "张三");
        App.userInfo.chatSetup = OaBaseTools.toBean("{\"acceptNotificationFlg\":1,\"ringNotificationFlg\":" + ring
                + ",\"groupRemindFlg\":1,\"acceptChatFromWapFlg\":1,\"acceptChatFromClientFlg\":0}", ChatSetup.class);
        // Loads the face table that messages with faces are matched against.
        ChatUtil.getFaceMap(ChatUtil.getPListXMLParser(RuntimeEnvironment.getApplication(), "face-set1.ini"), 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source reports a 100 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        allowClick();
        MessageDB db = ((App) RuntimeEnvironment.getApplication()).getMessageDB();
        // The store is emptied after signIn, so the test starts with no messages and no chat list
        // entries.
        db.deleteAllMsg();
        db.deleteAllChatNew();
        return db;
    }

    /** Forgets the last click, so SingleClickSync takes the next one as a first click. */
    public static void allowClick() throws Exception {
        Taps.pause();
    }

    /** The intent ContactDetailActivity.goChat starts for a chat with this person. */
    public static Intent chatWith(String userId, String name) {
        ChatNewItemModel chatNew = new ChatNewItemModel();
        // A chat's id is the own user id followed by the partner's id, e.g. "u1u9".
        chatNew.setId(App.userInfo.getAppUser().getUserId() + userId);
        chatNew.setSenderId(userId);
        chatNew.setSenderName(name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", chatNew);
        bundle.putString("activityType", "ContactDetailActivity");
        // groupType 2 marks a one-to-one chat, as polled below also sends it.
        bundle.putInt("groupType", 2);
        bundle.putBoolean("isContactSkipFlg", true);
        return new Intent(RuntimeEnvironment.getApplication(), ChatTalkActivity.class).putExtra("bundle", bundle);
    }

    /** The intent ChatGroupUserActivity starts for a group (groupType 0) or discussion group (1). */
    public static Intent chatInGroup(String groupId, String groupName, int groupType) {
        ChatNewItemModel chatNew = new ChatNewItemModel();
        chatNew.setId(App.userInfo.getAppUser().getUserId() + groupId);
        chatNew.setGroupId(groupId);
        chatNew.setGroupName(groupName);
        chatNew.setUncheckNum("0");
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", chatNew);
        bundle.putInt("groupType", groupType);
        bundle.putBoolean("isDeptStateFlg", false);
        return new Intent(RuntimeEnvironment.getApplication(), ChatTalkActivity.class).putExtra("bundle", bundle);
    }

    /** A stored one-to-one text message between u1 and u9. */
    public static ChatMessageItemModel message(String id, String sender, String text, String time) {
        ChatMessageItemModel m = new ChatMessageItemModel();
        // A sender of u1 makes the message the user's own to u9; any other sender makes it u9 李四's
        // message to u1.
        boolean mine = "u1".equals(sender);
        m.setMessageId(id);
        m.setSender(sender);
        m.setReceiver(mine ? "u9" : "u1");
        m.setSenderName(mine ? "张三" : "李四");
        m.setReceiverName(mine ? "李四" : "张三");
        m.setGroupId("");
        m.setGroupType("2");
        m.setType("0");
        m.setMessage(text);
        m.setChatTime(time);
        m.setCreateTime(time);
        m.setClientId("c" + id);
        m.setReceiverState("3");
        m.setReadState("1");
        return m;
    }

    /** One message of the poll answer (HtClientServlet2); content is Base64 as the server sends it. */
    public static String polled(String clientId, String sender, String senderName, String text, String groupId,
                                String groupName, String extra) throws Exception {
        // The last character of clientId becomes the seconds digit of sendTime: "c3" gives
        // "2024-01-02 09:00:03". clientId must therefore end in a digit. extra is pasted in raw,
        // so it must start with a comma. groupType is 2 when groupId is empty and 0 otherwise.
        return "{\"type\":\"0\",\"content\":\"" + com.oa8000.base.common.Base64.encodeBytes(text.getBytes("UTF-8"))
                + "\",\"sender\":\"" + sender + "\",\"senderName\":\"" + senderName + "\",\"sendTime\":\"2024-01-02 09:00:0"
                + clientId.substring(clientId.length() - 1) + "\",\"clientId\":\"" + clientId + "\",\"groupId\":\"" + groupId
                + "\",\"groupName\":\"" + groupName + "\",\"groupType\":\"" + ("".equals(groupId) ? "2" : "0") + "\"" + extra + "}";
    }
}
