/*
 * Handles push payloads: onRemoteNotification parses the JSON and routes each push. Nested payload
 * type 6 becomes a PC-login-status broadcast. Nested payload type 4 goes to the receipt handlers.
 * Chat messages go to the contact or group notification method, depending on whether toId is a
 * group id. The receipt handlers look up the stored message by the first id in msgIds through
 * TblMessageDao, rewrite its recall, agree or read state, save it and announce the change with
 * local broadcasts. The notification methods forward non-zero-type messages to
 * MessageReceiveThread, then check Constant.isNoDisturb, the current conversation id and
 * per-contact or per-group settings before posting under one channel and notification id 1.
 */
package com.velvaza.ezchat.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.P2GroupChatMsgActivity;
import com.velvaza.ezchat.activity.P2PChatMsgActivity;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.cache.SimpleContact;
import com.velvaza.ezchat.comm.cache.SimpleGroup;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.comm.util.JsonUtil;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.dao.TblMessageDao;
import com.velvaza.ezchat.manager.thread.MessageReceiveThread;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.utils.ChatUtil;
import com.velvaza.ezchat.utils.Constant;
import com.google.gson.Gson;

import java.util.Date;

import net.privano.push.receiver.UPushBroadcastReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push receiver built on the library's base receiver; onRemoteNotification is the one callback
 * overridden here, and the other public methods are its helpers, each taking the callback's
 * context explicitly.
 */
public class MyUPushBroadcastReceiver extends UPushBroadcastReceiver {

    /**
     * toString() includes the "class " prefix, so log tags read like "class com.velvaza...".
     */
    private static final String tag = MyUPushBroadcastReceiver.class.toString();
    /**
     * Reassigned from LocalBroadcastManager.getInstance(context) right before every send, so it
     * needs no setup and each send uses the current callback's context; receivers get these
     * broadcasts only if they registered for the same action string inside this process.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Channel id used both when building the notification and when creating the
     * NotificationChannel on Android 8.0+; the two must stay equal, because on those versions a
     * notification posted to a channel that was never created is not shown.
     */
    private static String CHANNEL_ID_INIT = "upush";

    // 推送消息的回调
    @Override
    public void onRemoteNotification(Context context, long pushTime, String payload) {
        Log.e(tag, " payload: " + payload);
        Log.e(tag, " pushTime: " + pushTime);
        Date date = new Date();
        // 会话消息通知,默认不进行通知
        boolean msg = false;
        // Starts empty; msg only becomes true after toId has been read, so the empty check further
        // down matters only when a push actually carries an empty toId, which is then sent down
        // the contact path.
        String toId = "";
        try {
            // Any JSONException from here on (payload that is not JSON, missing type or toId,
            // nested payload that is not JSON) lands in the catch with msg still false, so the
            // push is dropped without a notification.
            JSONObject jsonObject = new JSONObject(payload);
            // Top-level type 0 wraps a second JSON document in the "payload" string; every other
            // top-level type counts as a chat message and skips the nested parsing.
            int type = jsonObject.getInt("type");
            toId = jsonObject.getString("toId");
            if (type == 0) {
                String p2pPayload = jsonObject.getString("payload");
                JSONObject payloadJson = new JSONObject(p2pPayload);
                int payloadType;
                payloadType = payloadJson.getInt("type");
                // Nested type 2 is the one type-0 variant shown as a chat message; 6 and 4 are
                // handled in this block, and any other nested type is ignored without a
                // notification.
                if (payloadType != 2) {
                    // 关闭或开启PC端在线是广播
                    if (payloadType == 6) {
                        // 关闭或开启PC端在线是广播
                        boolean status;
                        status = payloadJson.getBoolean("status");
                        // Listeners read the boolean from the pcLoginStatus extra; the action
                        // string must match exactly what they register for with
                        // LocalBroadcastManager.
                        Intent pcLoginStatus = new Intent("com.example.broadcasttest.PCLOGINSTATUS");
                        pcLoginStatus.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                        pcLoginStatus.putExtra("pcLoginStatus", status);
                        // 发送广播
                        localBroadcastManager = LocalBroadcastManager.getInstance(context);
                        localBroadcastManager.sendBroadcast(pcLoginStatus);
                    } else if (payloadType == 4) {
                        // chatId decides whether the group or the contact table is searched;
                        // status selects the receipt kind inside the handler (6 recall, 4 and 5
                        // agree flag, 1 read), and any other status value does nothing there.
                        String chatId = payloadJson.getString("chatId");
                        int status = payloadJson.getInt("status");
                        // msgIds arrives as a string holding a JSON array rather than as a nested
                        // array, so it is parsed a second time here.
                        JSONArray jsonArray = new JSONArray(payloadJson.getString("msgIds"));
                        Log.e("处理回执", ":" + jsonArray.toString());
                        // The same ChatUtil.isGroupId check classifies toId for chat messages
                        // below, so receipts and messages are routed by one rule.
                        if (ChatUtil.isGroupId(chatId)) {
                            // 群聊类型
                            showChatRecallMsgGroupNotify(context, status, jsonArray, chatId);
                        } else {
                            // 个人会话消息
                            showChatRecallMsgNotify(context, status, jsonArray, chatId);
                        }
                    }
                } else {
                    msg = true;
                }
            } else {
                // Any top-level type other than 0 takes this path, and showChatMsgNotify and
                // showChatMsgGroupNotify then forward it to MessageReceiveThread because its type
                // is non-zero.
                msg = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 会话通知
        if (msg) {
            // Group messages are recognised by toId; the contact path identifies the other side by
            // fromId instead.
            if (!"".equals(toId) && ChatUtil.isGroupId(toId)) {
                // 群聊消息
                showChatMsgGroupNotify(context, pushTime, payload);
            } else {
                // 个人会话消息
                showChatMsgNotify(context, pushTime, payload);
            }
        }
    }

    /**
     * Applies a receipt to a one-to-one message: only the first entry of msgIds is looked up, and
     * type picks recall (6), setting the fileKey agree flag to 0 (4) or 1 (5), or marking read
     * (1). An empty array does nothing.
     */
    public void showChatRecallMsgNotify(Context context, int type, JSONArray jsonArray, String groupId) {
        Log.e(tag, " msgIds: " + jsonArray);
        // 消息回执,消息撤回
        if (jsonArray.length() > 0) {
            String msgId = "";
            try {
                // The id is taken as the string form of the first element, so numeric and string
                // ids both work; e.g. [1024, 1030] queries "1024".
                msgId = jsonArray.get(0).toString();
                Log.e(tag, " msgId: " + msgId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 消息撤回
            if (type == 6) {
                // Opened readable for the lookup and reopened writable before the update;
                // closeDatabase is called right after that update.
                TblMessageDao dao = new TblMessageDao<TblMessage>(context, OtherSideType.CONTACT);
                dao.startReadableDatabase();
                // Null when the message is not in the local contact table; the receipt is then
                // dropped with no broadcast.
                TblMessage message = (TblMessage) dao.queryByMsgId(msgId);
                if (message != null) {
                    // 对方发送的消息被撤回
                    if (message.getType() != 9 && !message.getFromId().equals(Constant.uuid)) {
                        // reqRecall 0 records the recall without keeping the original text; the
                        // content is overwritten with the placeholder below.
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("reqRecall", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        message.setExtraData(jsonObject1.toString());
                        if (message.getFromId().equals(Constant.uuid)) {
                            message.setContent("你撤回了一条消息");
                        } else {
                            // Placeholder is the cached contact's name followed by "recalled a
                            // message", or the bare phrase when the sender is not in
                            // OtherSideCache.
                            if (OtherSideCache.getContact(message.getFromId()) != null) {
                                message.setContent(OtherSideCache.getContact(message.getFromId()).getName() + "撤回了一条消息");
                            } else {
                                message.setContent("撤回了一条消息");
                            }
                        }
                        // Type is set after extraData and content, so the single update below
                        // writes all three changes together.
                        message.setType(9);
                        dao.startWritableDatabase(true);
                        // The row is written through the DAO and then passed to
                        // saveMessageForRecall on a new TblMessageManager after the DAO is closed.
                        dao.update(message, false);
                        dao.closeDatabase();
                        new TblMessageManager(context).saveMessageForRecall(message);
                        // MY_BROADCASTUPDATE is sent first and MY_BROADCAST second through the
                        // same LocalBroadcastManager instance.
                        Intent myBroadcastUpdate = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE");
                        myBroadcastUpdate.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                        localBroadcastManager = LocalBroadcastManager.getInstance(context);
                        localBroadcastManager.sendBroadcast(myBroadcastUpdate);
                        Intent intent = new Intent("com.example.broadcasttest.MY_BROADCAST");
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                        localBroadcastManager.sendBroadcast(intent);
                    } else {
                        // Reached for an own message or one already of type 9; this check makes
                        // the type-9 case a no-op, so only own unrecalled messages are rewritten.
                        if (message.getType() != 9) {
                            // Only own text messages (type 1) keep their text: e.g. own "hi"
                            // becomes extraData {"reqRecall":1,"oldContent":"hi"} with content
                            // "你撤回了一条消息", while other own types get reqRecall 0.
                            if (message.getType() == 1) {// 文本撤回
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("reqRecall", 1);
                                    jsonObject.put("oldContent", message.getContent());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                message.setExtraData(jsonObject.toString());
                            } else {
                                JSONObject jsonObject1 = new JSONObject();
                                try {
                                    jsonObject1.put("reqRecall", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                message.setExtraData(jsonObject1.toString());
                            }
                            if (message.getFromId().equals(Constant.uuid)) {
                                message.setContent("你撤回了一条消息");
                            } else {
                                if (OtherSideCache.getContact(message.getFromId()) != null) {
                                    message.setContent(OtherSideCache.getContact(message.getFromId()).getName() + "撤回了一条消息");
                                } else {
                                    message.setContent("撤回了一条消息");
                                }
                            }
                            message.setType(9);
                            dao.startWritableDatabase(true);
                            dao.update(message, false);
                            dao.closeDatabase();
                            new TblMessageManager(context).saveMessageForRecall(message);
                            Intent myBroadcastUpdate = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE");
                            myBroadcastUpdate.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                            localBroadcastManager = LocalBroadcastManager.getInstance(context);
                            localBroadcastManager.sendBroadcast(myBroadcastUpdate);
                            Intent intent = new Intent("com.example.broadcasttest.MY_BROADCAST");
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    }

                }
            } else if (type == 4) {
                // 通讯录联系人
                TblMessageDao dao = new TblMessageDao<TblMessage>(context, OtherSideType.CONTACT);
                // Types 4 and 5 only rewrite the agree key inside fileKey, which must hold a JSON
                // object string; if it does not, the catch drops the change. No broadcast is sent
                // on this contact path.
                dao.startReadableDatabase();
                TblMessage message = (TblMessage) dao.queryByMsgId(msgId);
                if (message != null) {
                    try {
                        // Other keys are kept; e.g. fileKey {"k":1} becomes {"k":1,"agree":0}.
                        JSONObject object = new JSONObject(message.getFileKey());
                        object.put("agree", 0);
                        message.setFileKey(object.toString());
                        // Saved through TblMessageManager.updateMessage, unlike the recall path,
                        // which writes through the DAO directly.
                        new TblMessageManager(context).updateMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (type == 5) {
                // 通讯录联系人
                TblMessageDao dao = new TblMessageDao<TblMessage>(context, OtherSideType.CONTACT);
                dao.startReadableDatabase();
                TblMessage message = (TblMessage) dao.queryByMsgId(msgId);
                if (message != null) {
                    try {
                        JSONObject object = new JSONObject(message.getFileKey());
                        // Same rewrite as type 4 with agree set to 1, e.g. {"k":1} becomes
                        // {"k":1,"agree":1}.
                        object.put("agree", 1);
                        message.setFileKey(object.toString());
                        new TblMessageManager(context).updateMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (type == 1) {
                // 消息已读用
                Long msgReadId = null;
                try {
                    // Keeps the largest id as a long; e.g. [5, 9, 7] gives msgReadId 9 while msgId
                    // stays "5". A non-numeric entry throws and leaves the maximum of the entries
                    // before it, or null if the first entry fails.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i == 0) {
                            // getLong reads each id as a long whether org.json parsed it as an
                            // Integer or a Long. The maximum
                            // found here is logged and null-checked, but the lookup below still
                            // uses msgId, the first element.
                            msgReadId = jsonArray.getLong(i);
                        } else {
                            if (jsonArray.getLong(i) > msgReadId) {
                                msgReadId = jsonArray.getLong(i);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Null only when the first entry could not be read as a long; nothing is marked
                // read in that case.
                if (msgReadId != null) {
                    Log.e("msgReadId:", "" + msgReadId);
                    TblMessageDao dao = new TblMessageDao<TblMessage>(context, OtherSideType.CONTACT);
                    dao.startReadableDatabase();
                    TblMessage message = (TblMessage) dao.queryByMsgId(msgId);
                    if (message != null) {
                        // The looked-up message gets otherReadFlag 1 and is saved before the bulk
                        // update below.
                        message.setOtherReadFlag(1);
                        new TblMessageManager(context).updateMessage(message);
                        // isSenderFlag picks the bulk update: 0 calls setAllMessageRead for the
                        // conversation uuid, any other value calls setAllMessageOtherRead with
                        // this message's msgId as a string; both pass OtherSideType.getEum(0) for
                        // the contact side.
                        if (message.getIsSenderFlag() == 0) {
                            new TblMessageManager(context).setAllMessageRead(message.getUuid(), OtherSideType.getEum(0));
                        } else {
                            new TblMessageManager(context).setAllMessageOtherRead(message.getUuid(), String.valueOf(message.getMsgId()), OtherSideType.getEum(0));
                        }
                        // Only MY_BROADCASTUPDATE is sent after a read receipt, not the second
                        // MY_BROADCAST used after a recall.
                        Intent intent = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE");
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                        localBroadcastManager = LocalBroadcastManager.getInstance(context);
                        localBroadcastManager.sendBroadcast(intent);
                    }
                }
            }

        }
    }

    /**
     * Group counterpart of showChatRecallMsgNotify using the GROUP table: same recall rules, but
     * it sends MY_BROADCASTUPDATE_GROUP, also broadcasts after agree changes, and its read receipt
     * only calls setAllMessageRead.
     */
    public void showChatRecallMsgGroupNotify(Context context, int type, JSONArray jsonArray, String groupId) {
        // 消息回执
        if (jsonArray.length() > 0) {
            String msgId = "";
            try {
                msgId = jsonArray.get(0).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 群聊消息撤回
            if (type == 6) {
                // Only the GROUP table is searched; an id stored in the contact table is not found
                // here.
                TblMessageDao dao = new TblMessageDao<TblMessage>(context, OtherSideType.GROUP);
                dao.startReadableDatabase();
                TblMessage message = (TblMessage) dao.queryByMsgId(msgId);
                if (message != null) {
                    // 他人发送的消息被撤回
                    if (message.getType() != 9 && !message.getFromId().equals(Constant.uuid)) {
                        Log.e("LOG=====", "1111111111111");
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("reqRecall", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        message.setExtraData(jsonObject1.toString());
                        if (message.getFromId().equals(Constant.uuid)) {
                            message.setContent("你撤回了一条消息");
                        } else {
                            // The sender name comes from the contact cache, so a group member not
                            // cached as a contact gets the bare placeholder.
                            if (OtherSideCache.getContact(message.getFromId()) != null) {
                                message.setContent(OtherSideCache.getContact(message.getFromId()).getName() + "撤回了一条消息");
                            } else {
                                message.setContent("撤回了一条消息");
                            }
                        }
                        message.setType(9);
                        dao.startWritableDatabase(true);
                        dao.update(message, false);
                        dao.closeDatabase();
                        new TblMessageManager(context).saveMessageForRecall(message);
                        // The group-specific action goes first, then the same MY_BROADCAST action
                        // the contact path sends.
                        Intent intent = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE_GROUP");
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                        localBroadcastManager = LocalBroadcastManager.getInstance(context);
                        localBroadcastManager.sendBroadcast(intent);
                        Intent totalUnread = new Intent("com.example.broadcasttest.MY_BROADCAST");
                        totalUnread.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                        localBroadcastManager.sendBroadcast(totalUnread);
                    } else {
                        if (message.getType() != 9) {
                            Log.e("LOG=====", "22222222222");
                            // Own text messages keep oldContent with reqRecall 1, as in the
                            // contact path.
                            if (message.getType() == 1) {// 文本撤回
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("reqRecall", 1);
                                    jsonObject.put("oldContent", message.getContent());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                message.setExtraData(jsonObject.toString());
                            } else {
                                JSONObject jsonObject1 = new JSONObject();
                                try {
                                    jsonObject1.put("reqRecall", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                message.setExtraData(jsonObject1.toString());
                            }
                            if (message.getFromId().equals(Constant.uuid)) {
                                message.setContent("你撤回了一条消息");
                            } else {
                                if (OtherSideCache.getContact(message.getFromId()) != null) {
                                    message.setContent(OtherSideCache.getContact(message.getFromId()).getName() + "撤回了一条消息");
                                } else {
                                    message.setContent("撤回了一条消息");
                                }
                            }
                            message.setType(9);
                            dao.startWritableDatabase(true);
                            dao.update(message, false);
                            dao.closeDatabase();
                            Log.e("LOG=====", "44444444444444");
                            new TblMessageManager(context).saveMessageForRecall(message);
                            Log.e("LOG=====", "333333333333333333");
                            Intent intent = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE_GROUP");
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                            localBroadcastManager = LocalBroadcastManager.getInstance(context);
                            localBroadcastManager.sendBroadcast(intent);
                            Intent totalUnread = new Intent("com.example.broadcasttest.MY_BROADCAST");
                            totalUnread.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                            localBroadcastManager.sendBroadcast(totalUnread);

                        }
                    }
                }

            } else if (type == 4) {
                // 群聊联系人
                TblMessageDao dao = new TblMessageDao<TblMessage>(context, OtherSideType.GROUP);
                // Group agree change: fileKey's agree key is set to 0 here and to 1 in the type 5
                // branch.
                dao.startReadableDatabase();
                TblMessage message = (TblMessage) dao.queryByMsgId(msgId);
                if (message != null) {
                    try {
                        JSONObject object = new JSONObject(message.getFileKey());
                        object.put("agree", 0);
                        message.setFileKey(object.toString());
                        new TblMessageManager(context).updateMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try, so the broadcast goes out whenever the message exists,
                    // even if fileKey could not be parsed and nothing was saved.
                    Intent intent = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE_GROUP");
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                    localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    localBroadcastManager.sendBroadcast(intent);
                }
            } else if (type == 5) {
                // 群聊联系人
                TblMessageDao dao = new TblMessageDao<TblMessage>(context, OtherSideType.GROUP);
                dao.startReadableDatabase();
                Log.e("msgId:", msgId);
                TblMessage message = (TblMessage) dao.queryByMsgId(msgId);
                if (message != null) {
                    // Gson serialises the whole TblMessage for the log before fileKey is changed.
                    Gson gson = new Gson();
                    Log.e("oldTblMessage", gson.toJson(message));
                    try {
                        JSONObject object = new JSONObject(message.getFileKey());
                        object.put("agree", 1);
                        message.setFileKey(object.toString());
                        new TblMessageManager(context).updateMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE_GROUP");
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 设置flag
                    localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    localBroadcastManager.sendBroadcast(intent);
                }
            } else if (type == 1) {
                // 消息已读用
                Long msgReadId = null;
                try {
                    // Same maximum computation as the contact path; msgReadId only gates the
                    // lookup, which still uses the first id.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i == 0) {
                            // Same getLong read as in the contact branch.
                            msgReadId = jsonArray.getLong(i);
                        } else {
                            if (jsonArray.getLong(i) > msgReadId) {
                                msgReadId = jsonArray.getLong(i);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (msgReadId != null) {
                    Log.e("msgReadId:", "" + msgReadId);
                    TblMessageDao dao = new TblMessageDao<TblMessage>(context, OtherSideType.GROUP);
                    dao.startReadableDatabase();
                    TblMessage message = (TblMessage) dao.queryByMsgId(msgId);
                    if (message != null) {
                        // Group read receipts only mark the conversation read through
                        // setAllMessageRead with getEum(1); no otherReadFlag is set and no
                        // broadcast is sent.
                        new TblMessageManager(context).setAllMessageRead(message.getUuid(), OtherSideType.getEum(1));
                    }
                }
            }
        }
    }

    /**
     * Builds the one-to-one notification: a non-zero-type message is first forwarded to
     * MessageReceiveThread, then a notification is posted only when pushTime is non-zero and the
     * filters pass. Any exception ends the method.
     */
    public void showChatMsgNotify(Context context, long pushTime, String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // The contact is looked up by fromId; getJasonValue reads optional fields, while
            // getJSONObject("extra") on the next line throws if extra is missing, so such a push
            // is neither forwarded nor shown.
            SimpleContact contact = OtherSideCache.getContact(JsonUtil.getJasonValue(jsonObject, "fromId"));

            JSONObject extra = jsonObject.getJSONObject("extra");
            // Title: the cached contact name, or extra.linkTypeName when the contact is unknown or
            // its name is blank after trimming.
            String username = "";
            if (contact != null) {
                username = contact.getName();
                if ("".equals(username.trim())) {
                    username = JsonUtil.getJasonValue(extra, "linkTypeName");
                }
            } else {
                username = JsonUtil.getJasonValue(extra, "linkTypeName");
            }
            // 系统消息取extra中的title
            String content = JsonUtil.getJasonValue(jsonObject, "fromId").contains("system") ? JsonUtil.getJasonValue(extra, "title") : JsonUtil.getJasonValue(jsonObject, "payload");
            // 非0类型的消息交给接收线程处理
            if (JsonUtil.getJasonIntValue(jsonObject, "type") != 0) {
                // pushTime is added before forwarding; when the callback passes 0 the msgId string
                // stands in, e.g. msgId "42" forwards "pushTime":"42".
                if (pushTime != 0) {
                    jsonObject.put("pushTime", pushTime);
                } else {
                    jsonObject.put("pushTime", JsonUtil.getJasonValue(jsonObject, "msgId"));
                }
                // Forwarding happens before the notification filters, so the receive thread gets
                // the message even when nothing is shown; top-level type 0 messages are not
                // forwarded here.
                MessageReceiveThread.receiveMessage(jsonObject.toString());
            }
            // These checks read the top-level type: 2 to 7 replace the text with a bracketed label
            // (image, voice, file, folder, video, location), and other types keep the raw content.
            if (JsonUtil.getJasonIntValue(jsonObject, "type") == 2) {
                content = "[图片]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 3) {
                content = "[语音]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 4) {
                content = "[文件]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 5) {
                content = "[文件夹]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 6) {
                content = "[视频]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 7) {
                content = "[位置]";
            }
            // With pushTime 0 the message is only forwarded (if its type is non-zero) and no
            // notification is built.
            if (pushTime != 0) {
                Log.e("p2pMsgIsNotice", "" + Constant.isNoDisturb);
                // A notification is considered only while Constant.isNoDisturb is true; when it is
                // false every message stays silent.
                if (Constant.isNoDisturb) {
                    // pushjason额外参数，用来做消息过滤条件
                    int updateFlag = JsonUtil.getJasonIntValue(extra, "updateFlag");
                    // 非当前会话、非自己发送、updateFlag不为1或2且对方未设免打扰时弹出通知
                    if ((!JsonUtil.getJasonValue(jsonObject, "fromId").equals(Constant.NOWTALKOBID)) && (updateFlag != 1) && (updateFlag != 2) && ((contact == null) || (contact.getNoDisturb() == 0)) && (!Constant.NOWTALKOBID.contains(JsonUtil.getJasonValue(jsonObject, "fromId"))) && !Constant.uuid.equals(JsonUtil.getJasonValue(jsonObject, "fromId"))) {
                        // Reached only when fromId neither equals nor is contained in NOWTALKOBID,
                        // updateFlag is not 1 or 2, the contact is unknown or has noDisturb 0, and
                        // the sender is not the own uuid; e.g. with NOWTALKOBID "abc123", a
                        // message from "abc" is suppressed by the contains check.
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // 点击后的意图
                        Intent intent = new Intent(context, P2PChatMsgActivity.class);
                        // personId carries fromId, so a tap opens the sender's conversation.
                        intent.putExtra("personId", JsonUtil.getJasonValue(jsonObject, "fromId"));
                        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent for
                        // P2PChatMsgActivity and replaces its personId with the newest sender on
                        // each post.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_INIT);
                        // Decides between a bare alert (app in front) and a full notification with
                        // title and text.
                        boolean isRunningForeground = isRunningForeground(context);
                        // In the foreground only the small icon, sound, vibration and lights are
                        // set, with no title or text. The background branch sets the full content
                        // and DEFAULT_ALL.
                        if (isRunningForeground) {
                            // Vibration pattern {0,1000,1000,1000} means no delay, 1 s on, 1 s
                            // off, 1 s on; the light blinks green 1 s on, 1 s off.
                            builder.setWhen(System.currentTimeMillis())
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                                    .setVibrate(new long[]{0, 1000, 1000, 1000})
                                    .setLights(Color.GREEN, 1000, 1000)
                                    .setPriority(Notification.PRIORITY_MAX);
                        } else {
                            // 标题、内容
                            builder.setContentTitle(username)
                                    .setContentText(content)
                                    .setWhen(System.currentTimeMillis())
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                                    .setLights(Color.GREEN, 1000, 1000)
                                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                                    .setPriority(Notification.PRIORITY_MAX);
                        }

                        //android8.0之后需要设置渠道
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Channel "聊天消息" (chat messages) at IMPORTANCE_HIGH; creating it again
                            // with the same id keeps the existing channel and any importance the
                            // user changed.
                            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_INIT, "聊天消息", NotificationManager.IMPORTANCE_HIGH);
                            notificationManagerCompat.createNotificationChannel(notificationChannel);
                        }
                        builder.setChannelId(CHANNEL_ID_INIT);
                        Notification notification = builder.build();
                        // Fixed id 1, shared with the group notifications, so each post replaces
                        // the previous notification from either method instead of stacking.
                        manager.notify(1, notification);
                    }
                }
            }
        } catch (Exception e) {
            // Every failure, such as a missing extra object, ends the method here after the stack
            // trace.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the top activity of the first task from getRunningTasks(1) belongs to
     * this app's package; a null manager, an empty list, a null task or a null topActivity all
     * yield false.
     */
    public boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // getRunningTasks is called again for each check, so every step reads a fresh list;
            // the size and null checks guard the get(0) and topActivity reads that follow.
            if (am.getRunningTasks(1) == null) {
                return false;
            } else if (am.getRunningTasks(1).size() <= 0) {
                return false;
            } else if (am.getRunningTasks(1).get(0) == null) {
                return false;
            } else if (am.getRunningTasks(1).get(0).topActivity == null) {
                return false;
            } else {
                String currentPackageName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
                if (TextUtils.equals(currentPackageName, context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Group counterpart: toId is copied to groupKey, the message is forwarded before extra is
     * read, and whether a notification is posted depends on the group's noDisturb value and
     * whether extra.alts contains the own uuid.
     */
    public void showChatMsgGroupNotify(Context context, long pushTime, String msg) {
        try {
            // The groupKey put on the next line is added before forwarding, so the receive thread
            // sees it in the JSON.
            JSONObject jsonObject = new JSONObject(msg);
            // 将toId作为groupKey
            jsonObject.put("groupKey", JsonUtil.getJasonValue(jsonObject, "toId"));
            // 0:“正常的“消息
            if (JsonUtil.getJasonIntValue(jsonObject, "type") != 0) {
                // The fallback here reads msgId as a long, unlike the string used in the contact
                // path; e.g. pushTime 0 with msgId 42 forwards 42.
                if (pushTime != 0) {
                    jsonObject.put("pushTime", pushTime);
                } else {
                    jsonObject.put("pushTime", JsonUtil.getJasonLongValue(jsonObject, "msgId"));
                }
                // Runs before extra and alts are read, so a group push without them still reaches
                // the receive thread, although the exception that follows skips the notification.
                MessageReceiveThread.receiveMessage(jsonObject.toString());
            }
            SimpleGroup g = OtherSideCache.getGroup(JsonUtil.getJasonValue(jsonObject, "groupKey"));
            String username = "";
            // Title is the cached group name, or an empty title when the group is not cached.
            if (g != null) {
                username = g.getName();
            }

            String content = JsonUtil.getJasonValue(jsonObject, "payload");
            JSONObject extra = jsonObject.getJSONObject("extra");
            // 是否艾特了我
            boolean isAite = false;
            if (extra == null || "".equals(extra)) {
                isAite = false;
            } else {
                // getJSONArray throws when alts is missing, which ends the method in the catch.
                // Each entry is compared to the own uuid with equals; e.g. alts ["u1","u2"] with
                // uuid "u2" sets isAite, while a numeric entry never matches a String.
                JSONArray array = extra.getJSONArray("alts");
                for (int i = 0; i < array.length(); i++) {
                    if (array.get(i) != null) {
                        if (array.get(i).equals(Constant.uuid)) {
                            isAite = true;
                        }
                    }
                }
            }
            // Same bracketed labels by top-level type as the contact path.
            if (JsonUtil.getJasonIntValue(jsonObject, "type") == 2) {
                content = "[图片]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 3) {
                content = "[语音]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 4) {
                content = "[文件]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 5) {
                content = "[文件夹]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 6) {
                content = "[视频]";
            } else if (JsonUtil.getJasonIntValue(jsonObject, "type") == 7) {
                content = "[位置]";
            }
            // Same gate as the contact path: pushTime non-zero and Constant.isNoDisturb true.
            if (pushTime != 0) {
                Log.e("0000000", "" + Constant.isNoDisturb);
                if (Constant.isNoDisturb) {
                    // A cached group with noDisturb non-zero notifies only when the own uuid is in
                    // alts; every other group, including one missing from the cache, goes to the
                    // else branch.
                    if (g != null && g.getNoDisturb() != 0) {
                        if (isAite) {
                            Log.e("22222", "222222");
                            // The group must not be part of NOWTALKOBID; unlike the else branch,
                            // there is no check that the sender is someone else.
                            if (!Constant.NOWTALKOBID.contains(JsonUtil.getJasonValue(jsonObject, "groupKey"))) {
                                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                // 点击后的意图
                                Intent intent = new Intent(context, P2GroupChatMsgActivity.class);
                                intent.putExtra("groupId", JsonUtil.getJasonValue(jsonObject, "groupKey"));
                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                                // This mention path always shows full title and text with
                                // vibration, whether or not the app is in front, and does not set
                                // DEFAULT_ALL.
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_INIT);
                                // 标题、内容
                                builder.setContentTitle(username)
                                        .setContentText(content)
                                        .setWhen(System.currentTimeMillis())
                                        .setSmallIcon(R.mipmap.ic_launcher)//小圆点上的logo
                                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))//弹出式的小图标
                                        .setContentIntent(pendingIntent)
                                        .setAutoCancel(true)
                                        .setVibrate(new long[]{0, 1000, 1000, 1000})
                                        .setLights(Color.GREEN, 1000, 1000)
                                        .setPriority(Notification.PRIORITY_MAX);

                                //android8.0之后需要设置渠道
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_INIT, "聊天消息", NotificationManager.IMPORTANCE_HIGH);
                                    notificationManagerCompat.createNotificationChannel(notificationChannel);
                                }
                                builder.setChannelId(CHANNEL_ID_INIT);
                                Notification notification = builder.build();
                                manager.notify(1, notification);
                            }
                        }
                    } else {
                        Log.e("11111", "111111");
                        // 非当前会话且非自己发送时弹出通知
                        if ((!Constant.NOWTALKOBID.contains(JsonUtil.getJasonValue(jsonObject, "groupKey")) && (!Constant.uuid.equals(JsonUtil.getJasonValue(jsonObject, "fromId"))))) {
                            // Reached for a group that is uncached or has noDisturb 0, when it is
                            // not the current conversation and the sender is not the own uuid.
                            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // 点击后的意图
                            Intent intent = new Intent(context, P2GroupChatMsgActivity.class);
                            intent.putExtra("groupId", JsonUtil.getJasonValue(jsonObject, "groupKey"));
                            // groupName is added only on this path; taps on mention notifications
                            // pass just groupId.
                            intent.putExtra("groupName", username);
                            // Its component differs from the contact intent, so this is a separate
                            // PendingIntent; FLAG_UPDATE_CURRENT replaces groupId and groupName
                            // with the latest post's values.
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_INIT);
                            boolean isRunningForeground = isRunningForeground(context);
                            // Same split as the contact path: bare alert in front, full content
                            // with DEFAULT_ALL in the background.
                            if (isRunningForeground) {
                                builder.setWhen(System.currentTimeMillis())
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentIntent(pendingIntent)
                                        .setAutoCancel(true)
                                        .setVibrate(new long[]{0, 1000, 1000, 1000})
                                        .setLights(Color.GREEN, 1000, 1000)
                                        .setPriority(Notification.PRIORITY_MAX);
                            } else {
                                // 标题、内容
                                builder.setContentTitle(username)
                                        .setContentText(content)
                                        .setWhen(System.currentTimeMillis())
                                        .setSmallIcon(R.mipmap.ic_launcher)//小圆点上的logo
                                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))//弹出式的小图标
                                        .setContentIntent(pendingIntent)
                                        .setAutoCancel(true)
                                        .setLights(Color.GREEN, 1000, 1000)
                                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                                        .setPriority(Notification.PRIORITY_MAX);
                            }

                            //android8.0之后需要设置渠道
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_INIT, "聊天消息", NotificationManager.IMPORTANCE_HIGH);
                                notificationManagerCompat.createNotificationChannel(notificationChannel);
                            }
                            builder.setChannelId(CHANNEL_ID_INIT);
                            Notification notification = builder.build();
                            // Same id 1 as the contact path, so a group notification replaces any
                            // earlier one from either method.
                            manager.notify(1, notification);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure after forwarding, such as missing alts, ends the method here, so the
            // message was forwarded but no notification is shown.
            e.printStackTrace();
        }
    }
}
