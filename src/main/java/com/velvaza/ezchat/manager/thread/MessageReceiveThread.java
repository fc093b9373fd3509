/*
 * Takes raw push payload strings, turns them into chat message records, makes sure the sender,
 * group or system contact is known locally, and hands the records to a shared pool of ten workers
 * that save them and announce them by local broadcast. receiveMessage queues each payload in the
 * shared dataList and, under the same lock, starts a single daemon drain thread when none is
 * active. The drain loop parses each payload with takeMessage (a group record when groupKey is
 * present, otherwise a one-to-one or system record), sorts the results into buckets by contact
 * type and queues one save task per bucket. A system message that is already on record is updated
 * or deleted in place instead of being saved again. setContext has to run first, because every
 * DAO, manager and broadcast here reads the static context.
 */
package com.velvaza.ezchat.manager.thread;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvaza.ezchat.bean.SystemMsgInfoBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.comm.util.JsonUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.manager.dao.TblMessageDao;
import com.velvaza.ezchat.manager.dao.TblSystemMessageDao;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.proxy.db.TblGroupDb;
import com.velvaza.ezchat.proxy.db.TblGroupMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.proxy.db.TblOtherSide;
import com.velvaza.ezchat.proxy.db.TblSystemMessageDb;
import com.velvaza.ezchat.utils.ChatUtil;
import com.velvaza.ezchat.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收到的消息 后进入此线程进行处理
 * 分离数据 保存 发送 更新数据
 */
public class MessageReceiveThread extends Thread {
    /**
     * Used by the static helpers, the DAOs and every LocalBroadcastManager call in this class; it
     * stays null until setContext is called.
     */
    private static Context mContext = null;
    /**
     * Queue of pending payload strings. Its monitor also guards breakFlg and the static saveList,
     * so receiveMessage and the drain loop never change them at the same moment.
     */
    private static final List<String> dataList = new ArrayList<String>();
    /**
     * Holds the messages parsed in the current drain pass and is cleared at the start and end of
     * each pass. Save tasks get their own per-type lists, so clearing this one does not touch work
     * already queued.
     */
    private static final List<TblMessage> saveList = new ArrayList<TblMessage>();
    /**
     * Save and update tasks are handed to this pool as Runnables; the pool calls their run method
     * on one of its ten worker threads.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(10);
    /**
     * True while no drain thread is running. It is read and changed only under the dataList lock,
     * which keeps drain threads to at most one at a time.
     */
    private static boolean breakFlg = true;
    private static int count = 1;
    private TblMessageManager tblMessageManager = null;
    /**
     * Saves one contact or group record through TblOtherSideManager on its own thread. The
     * contact-check paths start it once a record has been built and cached.
     */
    public static class OtherSideSaveThread extends Thread {

        public TblOtherSide otherSide;

        @Override
        public void run() {
            Log.e("Contact:", saveList + "====保存联系人");
            if(saveList == null) {
                return;
            }
            Log.d("Contact:" , "保存联系人");
            TblOtherSideManager tom = new TblOtherSideManager(mContext);
            tom.saveOtherSide(otherSide);
        }
    }

        /**
         * Only receiveMessage creates instances, which is what lets the breakFlg handshake limit
         * drain threads to one.
         */
        private MessageReceiveThread(){}

        /**
         * Call this before any payload arrives; the context is kept in a static field and read by
         * every thread and task this class starts.
         */
        public static void setContext(Context context) {
            mContext = context;
        }
        //接收到的dataList消息进入这里
        public static void receiveMessage(String payLoad){
            // Adding the payload and claiming the flag share one critical section. A payload added
            // while a drain thread is finishing is either picked up by that thread's next pass or,
            // once the thread has reset the flag, starts a new thread, so none is left waiting.
            try {
                boolean start;
                synchronized (dataList) {
                    dataList.add(payLoad);
                    start = breakFlg;
                    breakFlg = false;
                }
                // breakFlg starts as true, and the drain loop sets it back to true when it ends.
                // Only the call that finds it true starts a daemon receive thread.
                if(start){
                    MessageReceiveThread messageThread = new MessageReceiveThread();
                    messageThread.setName("MessageReceiveThread");
                    messageThread.setDaemon(true);
                    messageThread.start();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    /**
     * Each pass holds the dataList lock while it parses every queued payload, checks contacts and
     * queues save tasks, so receiveMessage callers wait until that dispatch is done.
     */
    @Override
    public void run() {
        // The loop runs pass after pass and ends only when a pass produces no message to save, for
        // example when the queue is empty or every payload in it had type 0.
        while(true){
            synchronized (dataList) {
                if(saveList.size() > 0){
                    saveList.clear();
                }
                //消息列表存储接收到的消息
                if(dataList.size() > 0) {
                    // A payload that fails to parse, has type 0, or was consumed as an update to a
                    // stored system message leaves tblMessage null, so it is dropped without
                    // stopping the rest of the batch.
                    for (String payLoad : dataList) {
                        TblMessage tblMessage = null;
                        Log.e("receiveMessagedata===", payLoad);
                        try {
                            JSONObject jsonMessage = new JSONObject(payLoad);
                            //类型为0的消息不处理
                            if (JsonUtil.getJasonIntValue(jsonMessage,"type") != 0) {
                                //将收到的数据封装成TblMessage
                                tblMessage = takeMessage(payLoad);
                                Log.e("messagereThread", ":"+ new Gson().toJson(tblMessage));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tblMessage != null) {
                            // Types 101 to 114, or a missing or empty sender, count as system
                            // messages. For example, type 112 takes this branch whatever its
                            // fromId, while type 1 from a user goes on to checkOtherSide.
                            if ((tblMessage.getType() >= 101 && tblMessage.getType() <= 114) ||
                                    tblMessage.getFromId() == null || "".equals(tblMessage.getFromId())) {//系统消息
                                checkSystemOtherSide(tblMessage.getContactType(), tblMessage, tblMessage.getType(), null);
                            } else {//普通消息
                                // uuid is the chat partner or the group key and fromId is the
                                // sender; for a group message the group and the sender may both
                                // need fetching.
                                checkOtherSide(tblMessage.getContactType(), tblMessage.getUuid(), tblMessage.getFromId());
                            }
                        }

                        if (tblMessage != null) {
                            saveList.add(tblMessage);
                        }
                    }
                    // Cleared inside the same lock as the loop above, so no payload added by
                    // receiveMessage can arrive between reading the queue and clearing it.
                    dataList.clear();
                }
                Log.e("saveList:", "" + saveList.size());
                // An empty result ends the thread and resets the flag while still under the lock,
                // so the next receiveMessage call starts a fresh drain thread.
                if (saveList.size() == 0) {
                    breakFlg = true;
                    return;
                }
                Map<OtherSideType, List<TblMessage>> saveMap = new HashMap<OtherSideType, List<TblMessage>>();
                List<TblMessage> saveList;
                // The local saveList shadows the static field, so this loop names the static list
                // explicitly. Each message's contactType picks its bucket: two contact messages
                // and one group message give CONTACT with two entries and GROUP with one.
                for (TblMessage t : MessageReceiveThread.saveList) {
                    //转成对应配置的枚举
                    OtherSideType otherSideType = OtherSideType.getEum(t.getContactType());
                    if (saveMap.containsKey(otherSideType)) {
                        saveList = saveMap.get(otherSideType);
                    } else {
                        saveList = new LinkedList<TblMessage>();
                        //以OtherSideType为key，即联系人与群组
                        //通过contactType值判断是群组还是联系人
                        saveMap.put(otherSideType, saveList);
                    }
                    saveList.add(t);
                }
                Iterator<OtherSideType> iter = saveMap.keySet().iterator();
                while (iter.hasNext()) {
                    Log.e("11", "vvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
                    OtherSideType otherSideType = iter.next();
                    // Contact messages are saved one at a time and group messages in a single
                    // batch call, and each task then broadcasts its list. Any other OtherSideType
                    // value gets no task, so its messages are not saved here.
                    switch (otherSideType) {
                        case CONTACT:
                            //保存消息
                            //开启线程
                            MessageSaveThread messageThread = new MessageSaveThread();
                            messageThread.setName("MessageSaveThread");
                            // The task receives the bucket list itself, which nothing else holds
                            // once this pass moves on.
                            messageThread.saveList = saveMap.get(otherSideType);
                            messageThread.setDaemon(true);
                            executorService.execute(messageThread);
                            break;
                        case GROUP:
                            MessageGroupSaveThread messageGroupSaveThread = new MessageGroupSaveThread();
                            messageGroupSaveThread.setName("MessageSaveThread");
                            messageGroupSaveThread.saveList = saveMap.get(otherSideType);
                            messageGroupSaveThread.setDaemon(true);
                            executorService.execute(messageGroupSaveThread);
                            break;
                    }
                }
            }
            // Empties the shared list before the next pass, so messages already handed to tasks
            // are not sorted into buckets again.
            synchronized (dataList) {
                saveList.clear();
            }
        }
    }

    /**
     * Writes updated system messages back to the table for each message's contact type, then sends
     * the update broadcast with the whole list. A null list skips both steps.
     */
    static class MessageUpdataSystemThread extends Thread {
        public List<TblMessage> saveList;
        @Override
        public void run() {
            if(saveList == null) {
                return;
            }
            for (TblMessage t:saveList) {
                OtherSideType otherSideType = OtherSideType.getEum(t.getContactType());
                TblMessageDao tblMessageDao = new TblMessageDao(mContext, otherSideType);
                // Every message opens, updates and closes its own DAO, so messages of different
                // contact types in one list each reach their own table.
                tblMessageDao.startWritableDatabase(false);
                tblMessageDao.update(t, false);
                tblMessageDao.closeDatabase();
            }
            updateBroadCast(saveList);
        }
    }

    /**
     * Builds a one-entry map from the message's contact type, so exactly one update task is queued
     * on the shared pool for the given message.
     */
    private static void updataSystemMsg(TblMessage t) {
        Map<OtherSideType, List<TblMessage>> saveMap = new HashMap<OtherSideType, List<TblMessage>>();
        List<TblMessage> saveList;
        OtherSideType otherSideType = OtherSideType.getEum(t.getContactType());
        if(saveMap.containsKey(otherSideType)) {
            saveList = saveMap.get(otherSideType);
        } else {
            saveList = new LinkedList<TblMessage>();
            saveMap.put(otherSideType, saveList);
        }
        saveList.add(t);
        Iterator<OtherSideType> iter = saveMap.keySet().iterator();
        while(iter.hasNext()) {
            otherSideType = iter.next();
            MessageUpdataSystemThread messageThread = new MessageUpdataSystemThread();
            messageThread.setName("MessageSaveThread");
            messageThread.saveList = saveMap.get(otherSideType);
            messageThread.setDaemon(true);
            executorService.execute(messageThread);
        }
    }

    /**
     * Returns null when the payload cannot be parsed, or when makeTblMessageDb has already updated
     * or deleted a stored system message, so the caller does not save it again as new.
     */
    public TblMessage takeMessage(String payload){
        TblMessage tblMessage = null;
        JSONObject jsonPayload;
        try {
            // A non-empty groupKey marks a group message. For example, a payload with groupKey g1
            // builds a TblGroupMessageDb whose uuid is g1.
            jsonPayload = new JSONObject(payload);
            //有groupKey的为群消息
            if(!"".equals(JsonUtil.getJasonValue(jsonPayload, "groupKey", ""))){
                tblMessage = new TblGroupMessageDb();
                makeGroupMessageDb((TblGroupMessageDb) tblMessage,jsonPayload);

            } else {
                //消息体
                tblMessage = new TblMessageDb();
                //将数据封装到消息体中，经过makeTblMessageDb改装，返回true或者false
                boolean isLaterDel = makeTblMessageDb((TblMessageDb) tblMessage,jsonPayload);
                if(isLaterDel) {
                    tblMessage = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return tblMessage;
    }
    //改装payload参数
    public static boolean makeTblMessageDb(TblMessageDb messageDb, JSONObject payload){
        // Fills a one-to-one or system message from the payload. It returns true when a stored
        // system record with the same extra msgId was found and handled here, in which case no new
        // row should be saved.
        String uuid = "";
        //取出payload的uuid字段
        if(!(JsonUtil.getJasonValue(payload, "uuid", "")!=null) || "".equals(JsonUtil.getJasonValue(payload, "uuid", ""))){
            // With no uuid, the partner id is toId unless toId is missing, empty or the text null,
            // in which case fromId is used. For example, fromId u1 with toId u2 gives u2, and with
            // toId "null" gives u1. With no uuid and no fromId the id stays empty.
            if(!"".equals(JsonUtil.getJasonValue(payload, "fromId", ""))){
                String fromId = JsonUtil.getJasonValue(payload, "fromId", "");
                uuid = (JsonUtil.getJasonValue(payload, "toId", "")!=null && !"null".equals(JsonUtil.getJasonValue(payload, "toId", "")) && !"".equals(JsonUtil.getJasonValue(payload, "toId", "")))?JsonUtil.getJasonValue(payload, "toId", ""):JsonUtil.getJasonValue(payload, "fromId", "");
            }
        } else {
            uuid = JsonUtil.getJasonValue(payload, "uuid", "");
        }
        messageDb.setUuid(uuid);
        // The type read here decides below whether the raw payload field is kept as fileKey (any
        // type but 1) and which summary handleContent builds.
        messageDb.setType(JsonUtil.getJasonIntValue(payload,"type"));

        //修改数据
        if(messageDb.getType() != 1) {
            //返回payload字段
            messageDb.setFileKey(JsonUtil.getJasonValue(payload, "payload", ""));
        }
        //fromId 包含下面一个值
        String fromId = JsonUtil.getJasonValue(payload, "fromId", "");
        if(fromId.equals(Constant.NOWTALKOBID) || fromId.equals(Constant.uuid)){//当本人发的消息或者当前和本人聊天,直接设为已读,消息不做未读条数处理
            messageDb.setStatus(1);
        } else {
            //未读
            messageDb.setStatus(0);
        }
        Log.e("systemFromId",fromId);
        boolean isDel =false;
        JSONObject jsonObject =null;
        try {
            // A sender id containing system marks a system message. Its summary comes from the
            // content JSON inside extra or extraData rather than from handleContent.
            if (!fromId.contains("system")){
                messageDb.setFromId(fromId);
                handleContent(messageDb, payload);
            }else {
               messageDb.setFromId(fromId);

               // The choice rests on a substring test against the whole payload text, so any
               // occurrence of extraData, even inside a value, selects that key.
               if(!payload.toString().contains("extraData")){
                   jsonObject = payload.getJSONObject("extra");
               }else{
                   jsonObject = payload.getJSONObject("extraData");
               }

             if(jsonObject != null){
                 JSONObject msgTitleObject = new JSONObject(ChatUtil.JSONTokener(jsonObject.getString("content")));
                 // An empty msgTitle gives empty content. Otherwise a category is prefixed when
                 // present: msgCategory A with msgTitle B gives "A: B", and with no category just
                 // "B".
                 if("".equals(JsonUtil.getJasonValue(msgTitleObject,"msgTitle"))){
                     messageDb.setContent(JsonUtil.getJasonValue(msgTitleObject,"msgTitle"));
                 } else {
                     if (JsonUtil.getJasonValue(msgTitleObject,"msgCategory") != null && !"".equals(JsonUtil.getJasonValue(msgTitleObject,"msgCategory"))) {
                         messageDb.setContent(JsonUtil.getJasonValue(msgTitleObject,"msgCategory") + ": " + JsonUtil.getJasonValue(msgTitleObject,"msgTitle"));
                     } else {
                         messageDb.setContent(JsonUtil.getJasonValue(msgTitleObject,"msgTitle"));
                     }
                 }

             }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //根据from id 取出数据库中是否存在信息
        TblSystemMessageDao systemMessageDao = null;
        TblSystemMessageDb tblSystemMessageDb = null;

        // For system messages this looks up a stored record by the msgId inside extra; a hit means
        // the push refers to a message that was saved earlier.
        if(fromId.contains("system")){
            systemMessageDao = new TblSystemMessageDao(mContext);
            systemMessageDao.startReadableDatabase();
            tblSystemMessageDb = systemMessageDao.queryOneByMsgId(JsonUtil.getJasonValue(jsonObject, "msgId"));
            systemMessageDao.closeDatabase();
        }


        // Delivery state 2 and trace-wait 0 are the defaults for every message built here. The
        // trace-wait value is raised only in the system102 case below.
        messageDb.setDeliveryState(2);
        messageDb.setIsTraceWait("0");
        messageDb.setMsgId(JsonUtil.getJasonLongValue(payload, "msgId"));

        if (!payload.toString().contains("extraData")){
            messageDb.setExtraData(JsonUtil.getJasonValue(payload,"extra"));
            // For sender ids containing system102, a msgStatus inside extra.content equal to the
            // pending-handling text sets isTraceWait to 1; a parse error leaves it at 0.
            if(fromId.contains("system102")){
                try {
                    JSONObject pJsonObject= new JSONObject(JsonUtil.getJasonValue(payload,"extra"));
                    JSONObject mJsonObject = new JSONObject(JsonUtil.getJasonValue(pJsonObject,"content"));
                    String msgStatus = JsonUtil.getJasonValue(mJsonObject,"msgStatus");
                    if("待办理".equals(msgStatus)){
                        messageDb.setIsTraceWait("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }else {
            messageDb.setExtraData(JsonUtil.getJasonValue(payload, "extraData"));
        }

        messageDb.setPayload(payload.toString());
        // Every message built by this method is filed as a contact message, system ones included,
        // so it goes through the CONTACT save path.
        messageDb.setContactType(OtherSideType.CONTACT.getValue());
        if(fromId.equals(Constant.uuid)) {  //发送者，用自己的id判断
            messageDb.setIsSenderFlag(1);
        } else {
            messageDb.setIsSenderFlag(0);
        }
        messageDb.setOtherReadFlag(0);

        // A known system message is not saved again. When updateFlag is 2, the stored row is
        // deleted by its msgId and an update broadcast goes out. For any other value, the stored
        // row's msgId, index, send time and save timestamp are copied onto the new content and an
        // update task is queued.
        if(tblSystemMessageDb!=null){
            if(JsonUtil.getJasonIntValue(jsonObject,"updateFlag") ==2){
                OtherSideType otherSideType = OtherSideType.getEum(messageDb.getContactType());
                TblMessageDao tblMessageDao = new TblMessageDao(mContext, otherSideType);
                tblMessageDao.startWritableDatabase(false);
                tblMessageDao.delByMsgId(tblSystemMessageDb.getMsgId());
                tblMessageDao.closeDatabase();
                updateBroadCast();
            }else {
                final TblMessageDao tblMessageDao = new TblMessageDao(mContext, OtherSideType.CONTACT);
                tblMessageDao.startReadableDatabase();
                // The stored row is looked up by the msgId kept in the system table, so the update
                // lands on the original row and keeps its place in the list.
                TblMessage tblMessage_local = (TblMessage) tblMessageDao.queryByMsgId(String.valueOf(tblSystemMessageDb.getMsgId()));
                tblMessageDao.closeDatabase();
                messageDb.setMsgId(tblSystemMessageDb.getMsgId());
                messageDb.setMsgIndex(tblMessage_local.getMsgIndex());
                messageDb.setSendTime((tblMessage_local.getSendTime()));
                messageDb.setMessageSaveTimestamp((tblMessage_local.getMessageSaveTimestamp()));
                updataSystemMsg(messageDb);
            }

            isDel = true;

        }else {
            // A new system message also gets a mapping row from the outer msgId to the msgId
            // inside extra, which later pushes for the same item use to find it.
            if(fromId.contains("system")){
                // The outer msgId doubles as the send time, read as milliseconds since the epoch;
                // a msgId of 1000 gives a Date one second after the epoch.
                messageDb.setSendTime(new Date(JsonUtil.getJasonLongValue(payload, "msgId")));
                // This branch stores the save timestamp as milliseconds, like the other branches.
                messageDb.setMessageSaveTimestamp(new Date(JsonUtil.getJasonLongValue(payload, "pushTime")).getTime()+"");
                systemMessageDao.startReadableDatabase();
                TblSystemMessageDb addDb =new TblSystemMessageDb();
                addDb.setMsgId(JsonUtil.getJasonLongValue(payload, "msgId"));
                addDb.setOaMsgId(JsonUtil.getJasonValue(jsonObject,"msgId"));
                systemMessageDao.insert(addDb);
                systemMessageDao.closeDatabase();
            }else {
                //时间转时间戳
                messageDb.setSendTime(new Date(JsonUtil.getJasonLongValue(payload, "msgId")));
                messageDb.setMessageSaveTimestamp(new Date(JsonUtil.getJasonLongValue(payload, "pushTime")).getTime()+"");
            }
        }
        return isDel;
    }


    /**
     * Fills a group message. uuid is the groupKey, contactType is GROUP, and the message is marked
     * read when that group is the open chat or the sender is the local user.
     */
    public static void makeGroupMessageDb(TblGroupMessageDb db, JSONObject payload){
        String fromId = JsonUtil.getJasonValue(payload, "fromId", "");
        db.setFromId(fromId);
        db.setMsgId(JsonUtil.getJasonLongValue(payload, "msgId"));
        db.setType(JsonUtil.getJasonIntValue(payload,"type"));
        if(db.getType() != 1) {
            db.setFileKey(JsonUtil.getJasonValue(payload, "payload", ""));
        }
        //直接存储extra或extraData
        if (!"".equals(JsonUtil.getJasonValue(payload,"extra", ""))){
            // extra is used ahead of extraData; when both are empty the field holds an empty JSON
            // object.
            db.setExtraData(JsonUtil.getJasonValue(payload,"extra"));
        }  else if (!"".equals(JsonUtil.getJasonValue(payload,"extraData"))){
            db.setExtraData(JsonUtil.getJasonValue(payload,"extraData"));
        } else {
            db.setExtraData("{}");
        }
        String uuid = JsonUtil.getJasonValue(payload, "groupKey", "");
        db.setUuid(uuid);
        db.setDeliveryState(2);
        if(uuid.equals(Constant.NOWTALKOBID) || fromId.equals(Constant.uuid)){//当本人发的消息或者当前和本人聊天,直接设为已读,消息不做未读条数处理
            db.setStatus(1);
        } else {
            db.setStatus(0);
        }
        db.setPayload(payload.toString());
        db.setContactType(OtherSideType.GROUP.getValue());
        if(fromId.equals(Constant.uuid)) {  //发送者，用自己的id判断
            db.setIsSenderFlag(1);
        } else {
            db.setIsSenderFlag(0);
        }
        db.setOtherReadFlag(0);
        Log.e("sendTimeLog==",":"+JsonUtil.getJasonLongValue(payload, "msgId"));
        db.setSendTime(new Date(JsonUtil.getJasonLongValue(payload, "msgId")));
        db.setMessageSaveTimestamp(new Date(JsonUtil.getJasonLongValue(payload, "pushTime")).getTime()+"");
        // Content is set last because handleContent reads the type and fileKey assigned above.
        handleContent(db, payload);
    }


    /**
     * Sets the list summary by type: a placeholder for media types, the file name for files,
     * titles for card, document and form types, and the text itself otherwise. getType returns a
     * boxed value, compared with == for small types and with equals for 112 and 102.
     */
    private static void handleContent(TblMessage db, JSONObject payload) {
        if(db.getType() == 2) {
            db.setContent("[图片]");
        } else if (db.getType() == 7){
            db.setContent("[位置]");
        } else if(db.getType() == 3){
            db.setContent("[语音]");
        } else if(db.getType() == 4){
            // Type 4 shows the placeholder followed by the file name from extra, so a name of
            // a.pdf gives "[文件] a.pdf". A missing name, or an extra that cannot be read, gives the
            // placeholder alone.
            try {
                JSONObject objectExtra = payload.getJSONObject("extra");
                if (objectExtra == null || "".equals(JsonUtil.getJasonValue(objectExtra,"name"))) {
                    db.setContent("[文件]");
                } else {
                    db.setContent("[文件]"+" "+JsonUtil.getJasonValue(objectExtra,"name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                db.setContent("[文件]");
            }

        } else if(db.getType() == 5){
            db.setContent("[文件夹]");
        } else if(db.getType() == 6){
            db.setContent("[视频]");
        } else if(db.getType() == 8){
            try{
                // Type 8 reads title from the JSON stored in fileKey; if that JSON fails to parse,
                // content is left unset.
                JSONObject fileKey = new JSONObject(db.getFileKey());
                db.setContent(fileKey.getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(db.getType() == 9){
            // Type 9 shows the payload field as it is.
            db.setContent(JsonUtil.getJasonValue(payload, "payload"));
        } else if (db.getType().equals(112)){
            try {
                JSONObject extraData = payload.getJSONObject("extra");
                // Document messages decode extra.content and show "category: title". An empty
                // title, or any JSON error along the way, shows the document placeholder instead.
                JSONObject objectData = new JSONObject(ChatUtil.JSONTokener(extraData.getString("content")));
                if("".equals(JsonUtil.getJasonValue(objectData,"msgTitle"))) {
                    db.setContent("[文档]");
                } else {
                        db.setContent(JsonUtil.getJasonValue(objectData, "msgCategory")+": "+JsonUtil.getJasonValue(objectData, "msgTitle"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                db.setContent("[文档]");
            }

            // 单据消息类型
        } else if (db.getType().equals(102)){
            try {
                JSONObject extraData = payload.getJSONObject("extra");
                // Form messages follow the same rule as type 112, with their own placeholder.
                JSONObject objectData = new JSONObject(ChatUtil.JSONTokener(extraData.getString("content")));
                if("".equals(JsonUtil.getJasonValue(objectData,"msgTitle"))) {
                    db.setContent("[单据]");
                } else {
                    db.setContent(JsonUtil.getJasonValue(objectData, "msgCategory")+": "+JsonUtil.getJasonValue(objectData,"msgTitle"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                db.setContent("[单据]");
            }

        } else {
            // Any other type is treated as text, and content is the payload field. A payload
            // without an extra object makes getJSONObject throw, which leaves content unset.
            String payLoad = JsonUtil.getJasonValue(payload, "payload");
            JSONObject extraData;
            try {
                extraData = payload.getJSONObject("extra");
                // The alts check is a substring test on extra's text before the array is read. An
                // entry equal to the local uuid or to all flags the message as mentioning the
                // user, and content is set either way.
                if(extraData.toString().contains("alts")) {
                    JSONArray arrAlts = extraData.getJSONArray("alts");
                    if(arrAlts.length() > 0) {
                        for (int i=0; i<arrAlts.length(); i++) {
                            if(arrAlts.get(i) != null) {
                                if(arrAlts.get(i).equals(Constant.uuid) || "all".equals(arrAlts.get(i))) { //all代表group@所有人
                                    db.setAudioToWord("[有人@我]");
                                    db.setContent(payLoad);
                                } else {
                                    db.setContent(payLoad);
                                }
                            } else {
                                db.setContent(payLoad);
                            }
                        }
                    } else {
                        db.setContent(payLoad);
                    }
                } else {
                    db.setContent(payLoad);
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Inner task that saves each contact message through the owning receive thread's manager, then
     * broadcasts the list as new messages.
     */
    class MessageSaveThread extends Thread {
        public List<TblMessage> saveList;
        @Override
        public void run() {
            if(saveList == null) {
                return;
            }
            for (TblMessage tblMessage : saveList) {
                //保存消息到数据库
                getTblMessageManager().saveMessage(tblMessage);
            }
            sendBroadCast(saveList);
        }
    }

    /**
     * Created on first use and kept per receive thread, so all save tasks queued by one drain
     * thread share one manager.
     */
    private TblMessageManager getTblMessageManager(){
        if( tblMessageManager == null){
            tblMessageManager = new TblMessageManager(mContext);
        }
        return tblMessageManager;
    }


    /**
     * Inner task that saves a group bucket with one saveMessages call, then broadcasts it the same
     * way as contact messages.
     */
    class MessageGroupSaveThread extends Thread {
        public List<TblMessage> saveList;
        @Override
        public void run() {

            if(saveList == null) {
                return;
            }
            Log.e("MessageGroupSaveThread","dddddddddddddddddddddddddddddddddddd");
            getTblMessageManager().saveMessages(saveList);

            sendBroadCast(saveList);
        }
    }

    /**
     * Sends the update action with the changed messages under messageList; receivers tell updates
     * from new messages by the action alone.
     */
    public static void updateBroadCast(List<TblMessage> messages) {
        Intent updateIntent = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE");//要发送的广播

        updateIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        updateIntent.putExtra("messageList", (Serializable) messages);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(updateIntent);
    }
    /**
     * Update broadcast without a list, sent after a stored system message has been deleted.
     */
    public static void updateBroadCast() {
        Intent updateIntent = new Intent("com.example.broadcasttest.MY_BROADCASTUPDATE");//要发送的广播

        updateIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(updateIntent);
    }




    /**
     * 将接收到的聊天信息通过本地广播发出
     */
    public void sendBroadCast(List<TblMessage> messages) {
        // New messages use their own action, distinct from updates, but carry the list under the
        // same messageList extra key.
        Intent intent = new Intent("com.example.broadcasttest.MY_BROADCAST");//要发送的广播

        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("messageList", (Serializable) messages);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }




    /**
     * 创建联系人类 根据json解析出的联系人信息进行联系人的创建
     */
    public static TblContactDb makeContact(String payload) {
        // Builds a contact from a user-info response, caches it and returns it. A response that
        // cannot be parsed returns null, and nothing is cached.
        JSONObject json;
        try {
            json = new JSONObject(payload);
            TblContactDb db = new TblContactDb();
            // The contact id is uuid, falling back to fromId when uuid is empty; with neither it
            // stays empty.
            String uuid = "";
            if(!"".equals(JsonUtil.getJasonValue(json, "uuid", ""))){
                uuid = JsonUtil.getJasonValue(json, "uuid", "");
            } else if(!"".equals(JsonUtil.getJasonValue(json, "fromId", ""))){
                uuid = JsonUtil.getJasonValue(json, "fromId", "");
            }
            //联系人姓名
            db.setName(JsonUtil.getJasonValue(json, "name", ""));
            //使用uuid作为联系人uuid
            db.setUuid(uuid);
            //头像地址
            db.setAvatar((!"".equals(JsonUtil.getJasonValue(json, "avatar", "")))?Constant.loginIp+"/htoa/userImg/"+JsonUtil.getJasonValue(json, "avatar", ""):"");
            //联系人手机号
            db.setPhone(JsonUtil.getJasonValue(json, "phone", ""));
            //部门名称
            db.setOrgName(JsonUtil.getJasonValue(json, "orgName", ""));
            //部门orgid
            db.setOrgId(JsonUtil.getJasonValue(json, "orgId", ""));
            // A noDisturb value that parseInt cannot read is stored as 0.
            try {
                db.setNoDisturb(Integer.parseInt(JsonUtil.getJasonValue(json, "noDisturb", "0")));
            } catch (NumberFormatException e) {
                db.setNoDisturb(0);
            }
            // onTop becomes 0 when it is missing, "0" or the text null, and 1 for any other value
            // such as "1" or "true".
            String onTop = JsonUtil.getJasonValue(json, "onTop", "0");
            if(onTop.equals("null")){
                db.setOnTop(0);
            }else if(onTop.equals("0")){
                db.setOnTop(0);
            }else {
                db.setOnTop(1);
            }
            db.setNotifyType(JsonUtil.getJasonValue(json, "notifyType", "0"));
            //装载到cache
            OtherSideCache.addContact(db);
            return db;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 创建系统联系人
     */
    public static TblContactDb makeSystemContact(SystemMsgInfoBean systemMsgInfoBean) {
        // System contacts take the bean's muid as id and an avatar path under the system icon
        // folder, and are cached before being returned.
        TblContactDb db = new TblContactDb();
        db.setName(systemMsgInfoBean.name);
        Log.e("make--name=======",systemMsgInfoBean.name);
        db.setUuid(systemMsgInfoBean.muid);
        String avatar = Constant.loginIp+"/htoa/userImg/system/"+ systemMsgInfoBean.icon;
        Log.e("make--avatar======",avatar);
        db.setAvatar(avatar);
        OtherSideCache.addContact(db);
        return db;
    }


    /**
     * Makes sure the other side of a message is known locally. Each missing contact or group is
     * requested over HTTP, built, cached and saved on its own thread; the failure callbacks do
     * nothing.
     */
    public static void checkOtherSide(int contactType, String uuid, String fromId) {
        //根据config设置的contact 值返回枚举类型
        Log.e("message33=======",contactType+"");
        switch (OtherSideType.getEum(contactType)) {

            case CONTACT:
                // Only an id that is not cached is requested; makeContact fills the cache when the
                // response arrives.
                if(OtherSideCache.getContact(uuid) == null) {
                    HttpSendService.getInstance().reqUserInfo(uuid, new OnRegisterListener() {

                        @Override
                        public void onSuccess(String data) {
                            Log.e("dataCONTACT=======",data);
                            TblContactDb db = makeContact(data);
                            if(db != null) {
                                // 开启线程将联系人保存到数据库
                                OtherSideSaveThread ostt = new OtherSideSaveThread();
                                ostt.setName("OtherSideSaveThread");
                                ostt.otherSide = db;
                                Log.d("Contact:" , "保存联系人线程");
                                ostt.setDaemon(true);
                                ostt.start();
                            }
                        }

                        @Override
                        public void onFailed(String data) {

                        }
                    });
                }
                break;
            case GROUP:
                // For a group message, an unknown group is fetched first. Only when the group is
                // already cached is the sender checked instead.
                if(OtherSideCache.getGroup(uuid) == null) {
                    Log.e("message22=======",uuid);
                    HttpSendService.getInstance().reqGroup(new OnRegisterListener() {

                        @Override
                        public void onSuccess(String data) {
                            Log.e("message=======",data);
                            JSONObject json;
                            try {
                                json = new JSONObject(data);
                                TblGroupDb db = new TblGroupDb();
                                String uuid = "";
                                // The group id is the first non-empty value among uuid, groupId
                                // and groupKey.
                                if(!"".equals(JsonUtil.getJasonValue(json, "uuid", ""))){
                                    uuid = JsonUtil.getJasonValue(json, "uuid", "");
                                } else if(!"".equals(JsonUtil.getJasonValue(json, "groupId", ""))){
                                    uuid = JsonUtil.getJasonValue(json, "groupId", "");
                                } else if(!"".equals(JsonUtil.getJasonValue(json, "groupKey", ""))){
                                    uuid = JsonUtil.getJasonValue(json, "groupKey", "");
                                }
                                db.setUuid(uuid);
                                db.setName(JsonUtil.getJasonValue(json, "name", ""));
                                Log.e("groupName======", JsonUtil.getJasonValue(json, "name", ""));
                                db.setAvatar((!"".equals(JsonUtil.getJasonValue(json, "avatar", "")))?Constant.chatIMPublicIp + "/v1/group/avatar/"+JsonUtil.getJasonValue(json, "avatar", ""):"");
                                String members = "";
                                // Members become a semicolon-separated list of non-empty uuids:
                                // members a and b give "a;b;". A missing or empty array gives an
                                // empty string.
                                if(!"".equals(JsonUtil.getJasonValue(json, "members", "")) && !"[]".equals(JsonUtil.getJasonValue(json, "members", ""))){
                                    JSONArray jmarr = json.getJSONArray("members");
                                    for(int m=0;m<jmarr.length();m++){
                                        JSONObject jmitem = jmarr.getJSONObject(m);
                                        String mItemUuid = JsonUtil.getJasonValue(jmitem, "uuid", "");
                                        if("".equals(mItemUuid)) continue;
                                        members += mItemUuid + ";";
                                    }
                                }
                                db.setGroupMembers(members);

                                // The group is cached before its members are checked, so a later
                                // message for this group skips the fetch.
                                OtherSideCache.addGroup(db);
                                // 将群组成员变成联系人
                                try {
                                    String[] arrUuid = db.getGroupMembers().split(";");
                                    for(String u:arrUuid){
                                        if(u == null || "".equals(u.trim()) ){continue;};
                                        // Each member is checked as a contact, with its uuid
                                        // passed as both ids, so only uncached members are
                                        // requested.
                                        MessageReceiveThread.checkOtherSide(OtherSideType.CONTACT.getValue(), u, u);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                OtherSideSaveThread ostt = new OtherSideSaveThread();
                                ostt.setName("OtherSideSaveThread");
                                ostt.otherSide = db;
                                ostt.setDaemon(true);
                                ostt.start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String data) {

                        }
                    }, uuid);
                }else if(OtherSideCache.getContact(fromId) == null){
                    // The group is already known, so only the sender is fetched, and only when it
                    // is not yet cached.
                    HttpSendService.getInstance().reqUserInfo(fromId, new OnRegisterListener() {

                        @Override
                        public void onSuccess(String data) {
                            Log.e("data=======",data);
                            TblContactDb db = makeContact(data);
                            if(db != null) {
                                // 开启线程将联系人保存到数据库
                                OtherSideSaveThread ostt = new OtherSideSaveThread();
                                ostt.setName("OtherSideSaveThread");
                                ostt.otherSide = db;
                                Log.d("Contact:" , "保存联系人线程");
                                ostt.setDaemon(true);
                                ostt.start();
                            }
                        }

                        @Override
                        public void onFailed(String data) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    /**
     * 创建系统联系人
     */
    public void checkSystemOtherSide(final int contactType, final TblMessage tblMessage, final int type, final SystemMsgInfoBean systemMsgInfoBean) {

        // Called first without a bean. If the message's uuid is not cached, system info for the
        // message type is requested, its muid becomes the message's uuid, and the method calls
        // itself with the bean to build, cache and save the contact. Only CONTACT is handled.
        switch (OtherSideType.getEum(contactType)) {
            case CONTACT:
                if(systemMsgInfoBean != null){
                    TblContactDb db = makeSystemContact(systemMsgInfoBean);
                    if(db != null) {
                        OtherSideSaveThread ostt = new OtherSideSaveThread();
                        ostt.setName("OtherSideSaveThread");
                        ostt.otherSide = db;
                        Log.d("Contact:" , "保存联系人线程");
                        ostt.setDaemon(true);
                        ostt.start();
                    }
                }else {
                    if(OtherSideCache.getContact(tblMessage.getUuid()) == null) {

                        HttpSendService.getInstance().reqSystemInfo( type, new OnRegisterListener() {

                            @Override
                            public void onSuccess(String data) {
                                Log.e("data=======",data);
                                Gson gson = new Gson();
                                SystemMsgInfoBean infoBean =new SystemMsgInfoBean();
                                // Gson maps the response onto SystemMsgInfoBean, replacing the
                                // instance created on the line before.
                                infoBean = gson.fromJson(data,new TypeToken<SystemMsgInfoBean>(){}.getType());
                                tblMessage.setUuid(infoBean.muid);
                                checkSystemOtherSide(contactType, tblMessage, type, infoBean);
                            }

                            @Override
                            public void onFailed(String data) {

                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }


}
