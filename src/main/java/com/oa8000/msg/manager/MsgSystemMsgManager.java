package com.oa8000.msg.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.db.MsgMainDao;
import com.oa8000.base.db.model.MsgMainDb;
import com.oa8000.base.manager.ChatDbManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.msg.constant.MsgConstant;
import com.oa8000.msg.model.MsgDetailSystemModel;
import com.oa8000.msg.model.MsgMainModel;
import com.oa8000.msg.service.MsgSystemMsgService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: MsgSystemMsgManager<br/>
 * Description: 消息/消息分类<br>
 */
public class MsgSystemMsgManager extends OaBaseManager {
    /** MsgSystemMsgService */
    private MsgSystemMsgService service;

	/**
	 * 构造函数<br>
	 *
	 * @param mContext mContext
	 */
	public MsgSystemMsgManager(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		service = new MsgSystemMsgService(this.mContext);
	}


    /**
     * 获取各种分类的未读消息 get unread message list by classType<br>
     *
     * @param callback
     *            callback
     * @param classId
     *            classId
     */
    public void fetchUnreadListByType(final ManagerCallback callback,String classId ) {

        service.fetchUnreadListByType(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("fetchUnreadListByType====>" + result.toString());
                JSONObject resultObject = null;
                List<MsgMainModel> models = new ArrayList<MsgMainModel>();
                try {
                    resultObject = new JSONObject(result.toString());
                    String tempClassId = "";
                    JSONObject tempObject = null;
                    for (Iterator iterator = resultObject.keys(); iterator.hasNext(); ) {

                        tempClassId = iterator.next().toString();

                        try {
                            tempObject = resultObject.getJSONObject(tempClassId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }

                        if (MsgConstant.CATALOG_CUSTOM.equals(tempClassId)) {
                            JSONObject tempObject2 = null;
                            for (Iterator iterator2 = tempObject.keys(); iterator2.hasNext(); ) {
                                tempClassId = iterator2.next().toString();
                                tempObject2 = tempObject.getJSONObject(tempClassId);

                                String createTime = OaBaseTools.getJasonValue(tempObject2, "createTime");
                                String createTimeFull = OaBaseTools.getJasonValue(tempObject2, "createTimeFull");
                                int unreadNum = OaBaseTools.getJasonIntValue(tempObject2, "unreadNum");
                                String title = OaBaseTools.getJasonValue(tempObject2, "className");
                                String content = OaBaseTools.getJasonValue(tempObject2, "msgTitle");
                                String id = OaBaseTools.getJasonValue(tempObject2, "classId");

                                MsgMainModel model = new MsgMainModel();
                                model.setClassType(id);
                                model.setTitle(title);
                                model.setContent(content);
                                model.setCreateTime(createTime);
                                model.setUnReadNum(unreadNum);
                                model.setCreateTimeFull(new OaPubDateManager(createTimeFull).currentDate());

                                models.add(model);
                            }
                        } else {
                            boolean isCustomMsg = OaBaseTools.getJasonBooleanValue(tempObject, MsgConstant.CATALOG_CUSTOM);
                            String title = getTitleByKey(tempClassId);
                            String content = OaBaseTools.getJasonValue(tempObject, "msgTitle");
                            int unreadNum = OaBaseTools.getJasonIntValue(tempObject, "unreadNum");
                            String createTime = OaBaseTools.getJasonValue(tempObject, "createTime");
                            String createTimeFull = OaBaseTools.getJasonValue(tempObject, "createTimeFull");

                            MsgMainModel model = new MsgMainModel();
                            model.setClassType(tempClassId);
                            model.setTitle(title);
                            model.setContent(content);
                            model.setUnReadNum(unreadNum);
                            model.setCreateTime(createTime);
                            model.setCustomMsg(isCustomMsg);
                            model.setCreateTimeFull(new OaPubDateManager(createTimeFull).currentDate());

                            models.add(model);
                        }


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                saveMsgSystemMsg(models);

                callback.setResult("");
            }
        }, classId);

    }

    public void getUnreadNum(ManagerCallback callback, String classId ) {
        // 获取消息列表
        List<MsgMainModel> models = fetchMsgMainList();

        // 获取聊天列表
        List<MsgMainModel> chatModels = fetchNewChatList();
        // 合并聊天列表，一起统计未读数
        models.addAll(chatModels);


        int result = 0;
        if (models != null && !models.isEmpty()) {
            for (int i = 0; i < models.size(); i++) {
                result += models.get(i).getUnReadNum();
            }
        }
        callback.setResult(result);

    }

    /**
     * 获取分类消息列表 get message list by classId<br>
     *
     * @param callback
     * @param classId
     * @param label
     * @param pageIndex
     * @param pageCount
     * @param filter
     */
    public void fetchMsgSystemMsgListByClassId(final ManagerCallback callback, String classId,
                                               String label, int pageIndex, int pageCount, String filter) {
        service.fetchMsgSystemMsgListByClassId(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("fetchMsgSystemMsgListByClassId====>" + result.toString());
                JSONObject resultObject = null;
                JSONArray pageList = null;
                List<Object> datas = new ArrayList<>();
                Map<String,String> resultMap = new HashMap<>();
                List<MsgDetailSystemModel> models = new ArrayList<MsgDetailSystemModel>();
                int count = 1;
                try {
                    resultObject = new JSONObject(result.toString());
                    count = OaBaseTools.getJasonIntValue(resultObject, "pageCount");
                    pageList = resultObject.getJSONArray("PageList");
                    MsgDetailSystemModel model;
                    JSONObject tempObject;
                    for (int i = pageList.length() - 1; i >= 0; i--) {
                        model = new MsgDetailSystemModel();
                        tempObject = (JSONObject) pageList.get(i);

                        initModelByJson(model, tempObject);
                        resultMap.put(model.getModuleType(), model.getModuleName());
                        models.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                datas.add(models);
                datas.add(resultMap);
                datas.add(count);

                callback.setResult(datas);
            }
        }, classId, label, pageIndex, pageCount, filter);

    }

    /**
     * 删除消息 delete message by id<br>
     *
     * @param callback
     * @param msgId
     * @param classType
     */
    public void deleteMsgList(final ManagerCallback callback, String msgId,
                              String classType) {
        service.deleteMsgList(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                callback.setResult(result.toString());
            }
        }, msgId, classType);
    }

    /**
     * 删除信息(物理删除) delete message by id<br>
     *
     * @param callback
     * @param msgId
     * @param classType
     */
    public void deleteMsgPhy(final ManagerCallback callback, String msgId,
                             String classType) {
        service.deleteMsgPhy(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                callback.setResult(result.toString());
            }
        }, msgId, classType);
    }
    /**
     * 根据消息类型id转化为消息类型名称<br>
     *
     * @param classId
     *            classId
     * @return String
     */
    public String getTitleByKey(String classId) {
        String type = "";
        if (OaBaseTools.isEmpty(classId)) {
            return type;
        }


        switch (classId) {
            case MsgConstant.CATALOG_ADMINISTRATION:
                type = getMessage(R.string.msgCatalogAdministration);
                break;
            case MsgConstant.CATALOG_HR:
                type = getMessage(R.string.msgCatalogHr);
                break;
            case MsgConstant.CATALOG_INFORM:
                type = getMessage(R.string.msgCatalogInform);
                break;
            case MsgConstant.CATALOG_NEWS:
                type = getMessage(R.string.msgCatalogNews);
                break;
            case MsgConstant.CATALOG_OTHER:
                type = getMessage(R.string.msgCatalogOther);
                break;
            case MsgConstant.CATALOG_PAPERS:
                type = getMessage(R.string.msgCatalogPapers);
                break;
            case MsgConstant.CATALOG_TABLOID:
                type = getMessage(R.string.msgCatalogTabloid);
                break;
            case MsgConstant.CATALOG_TOPLINE:
                type = getMessage(R.string.msgCatalogTopLine);
                break;
            case MsgConstant.CATALOG_NOTICE:
                type = getMessage(R.string.msgCatalogNotice);
                break;
            case MsgConstant.CATALOG_COMMUNICATE:
                type = getMessage(R.string.msgCatalogCommunicate);
                break;
            case MsgConstant.CATALOG_CHAT:
                type = getMessage(R.string.msgChat);
                break;
            case MsgConstant.CATALOG_CUSTOM:
                type = getMessage(R.string.msgCatalogCustom);
                break;
            case MsgConstant.CATALOG_WORK:
                type = getMessage(R.string.msgCatalogWork);
                break;
            case MsgConstant.CATALOG_MAIL:
                type = getMessage(R.string.msgCatalogMail);
                break;
            case MsgConstant.CATALOG_TRACE:
                type = getMessage(R.string.msgCatalogTrace);
                break;
            default:
                type = getMessage(R.string.msgSystemMsg);
        }

        return type;
    }

    /**
     * 根据moduleType获取标题是否可用flg<br>
     *
     * @param moduleType
     *            moduleType
     * @param contentTitle
     *            contentTitle
     * @return String
     */
    private boolean getTitleFlg(String moduleType, String contentTitle) {
        boolean returnFlg = true;
        if (OaBaseTools.isEmpty(contentTitle)) {
            return returnFlg;
        }
        switch (moduleType) {
            case MsgConstant.CALENDAR:
                returnFlg = false;
                break;
            case MsgConstant.MEETING:
                returnFlg = false;
                break;
            case MsgConstant.MEETINGSUMMARY:
                returnFlg = false;
                break;
            case MsgConstant.CAR:
                returnFlg = true;
                break;
            case MsgConstant.INTERNALMAIL:
                returnFlg = false;
                break;
            case MsgConstant.SALARY:
                returnFlg = true;
                break;
            case MsgConstant.FILE:
                returnFlg = true;
                break;
            case MsgConstant.HR:
                returnFlg = true;
                break;
            case MsgConstant.TRACEHANDLE:
                returnFlg = true;
                break;
            case MsgConstant.TRACEREPLY:
                returnFlg = true;
                break;
            case MsgConstant.TRACETOREAD:
                returnFlg = true;
                break;
            case MsgConstant.TRACEISSUE:

                returnFlg = true;
                break;
            case MsgConstant.LEADERBOX:
                returnFlg = true;
                break;

            case MsgConstant.BOOK:
                returnFlg = true;
            default:
                break;
        }
        return returnFlg;
    }

    /**
     * 根据html内容获取正文<br>
     *
     * @param inputString
     *            inputString
     * @return String
     */
    private String deleteHtml(String inputString) {
        if (OaBaseTools.isEmpty(inputString)) {
            return "";
        }
        java.util.regex.Pattern HTML_PATTERN;
        HTML_PATTERN = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);

        Matcher m_html = HTML_PATTERN.matcher(inputString);

        String htmlStr = m_html.replaceAll("  ");

        return htmlStr;
    }

    /**
     * 保存消息(MsgSystemMsg)<br>
     *
     * @param models
     *            models
     */
    private void saveMsgSystemMsg(List<MsgMainModel> models) {
        if (models != null && !models.isEmpty()) {
            MsgMainDao dao = new MsgMainDao(mContext);
            dao.saveMsgSystemMsg(models);
        }
    }

    public void deleteSystemMsgByClassType(MsgMainModel model) {

        // 如果是人员地图
        if (MsgConstant.CATALOG_USERMAP.equals(model.getClassType())) {
            // 删除聊天
            ChatDbManager db = new ChatDbManager(mContext);
           db.deleteChatNew(model.getChatId());

            // 如果是群组
        } else if (MsgConstant.CATALOG_CHATGROUP.equals(model.getClassType())) {
            // 删除群组聊天
            ChatDbManager db = new ChatDbManager(mContext);
            db.deleteChatNew(model.getChatId());
            // 如果是个人聊天
        } else if (MsgConstant.CATALOG_CHAT.equals(model.getClassType())) {
            // 删除个人聊天
            ChatDbManager db = new ChatDbManager(mContext);
            db.deleteChatNew(model.getChatId());

            // 如果是具体消息
        } else {
            MsgMainDb db = getMsgMainDbByType(model.getClassType());
            if (db != null) {
                // 标记为已删除
                db.setIsDeleteFlag(1);
                MsgMainDao dao = new MsgMainDao(mContext);
                dao.startWritableDatabase(false);
                dao.update(db);
                dao.closeDatabase();
            }
        }
    }
    /**
     * 根据消息类型获取消息对象<br>
     *
     * @param classType
     *            classType
     * @return MsgMainDb
     */
    private MsgMainDb getMsgMainDbByType(String classType) {
        if (OaBaseTools.isEmpty(classType)) {
            return null;
        }
        MsgMainDb model = null;
        MsgMainDao dao = new MsgMainDao(mContext);
        dao.startReadableDatabase();
        model = dao.getMsgMainDbByType(classType);
        dao.closeDatabase();
        return model;
    }

    /**
     * 获取未删除的消息<br>
     *
     * @return List<MsgMainModel>
     */
    public List<MsgMainModel> fetchMsgMainList() {
        List<MsgMainModel> resultList;
        MsgMainDao dao = new MsgMainDao(mContext);

        List<MsgMainDb> list = dao.findUndeleteMsgList();

        if (list == null || list.isEmpty()) {
            resultList = new LinkedList<>();
            return resultList;
        }

        resultList = new LinkedList<>();
        MsgMainModel model;
        MsgMainDb db;
        for (int i = 0; i < list.size(); i++) {
            model = new MsgMainModel();
            db = list.get(i);
            model.setUnReadNum(db.getUnReadNum());
            model.setClassType(db.getClassType());
            model.setContent(db.getContent());
            model.setTitle(db.getTitle());
            model.setCreateTimeFull(db.getCreateTime());
            model.setCreateTime(OaBaseTools.formatDate(mContext, db.getCreateTime()));
            model.setCustomMsg(db.getCustomMsg() == 1);
            resultList.add(model);

        }

        return resultList;
    }


    /**
     * 获取最新聊天<br>
     *
     * @return List<MsgMainModel>
     */
    public List fetchNewChatList() {
        List<MsgMainModel> returnList = new ArrayList<>();
        List mList = new LinkedList();

        if (App.userInfo == null || App.userInfo.getAppUser()==null) {
            return mList;
        }
        // 数据库中最新聊天列表
        List<ChatNewItemModel> chatList = new ChatDbManager(mContext).getChatNew(App.userInfo.getAppUser().getUserId(), "");

        int size = chatList.size();
        for (int i = 0; i < size; i++) {

            ChatNewItemModel chatNewItemModel = chatList.get(i);

            MsgMainModel model = new MsgMainModel();
            model.setChatId(chatNewItemModel.getId());
            model.setContent(chatNewItemModel.getContent());
            model.setSenderId(OaBaseTools.isEmpty(chatNewItemModel.getGroupId()) ? chatNewItemModel.getSenderId() : chatNewItemModel.getGroupId());
            model.setSenderName(OaBaseTools.isEmpty(chatNewItemModel.getGroupName()) ? chatNewItemModel.getSenderName() : chatNewItemModel.getGroupName());
            model.setTitle(OaBaseTools.isEmpty(chatNewItemModel.getGroupName()) ? chatNewItemModel.getSenderName() : chatNewItemModel.getGroupName());
            String createTime = OaBaseTools.isEmpty(chatNewItemModel.getUpdateTime()) ? chatNewItemModel.getCreateTime() : chatNewItemModel.getUpdateTime();
            Date updateTimeFull = new OaPubDateManager(createTime).currentDate();
            model.setCreateTime(OaBaseTools.formatDate(mContext, updateTimeFull));

            model.setCreateTimeFull(updateTimeFull);
            if (chatNewItemModel.getGroupType() != null) {
                switch (chatNewItemModel.getGroupType()) {
                    case "0":
                        model.setClassType(MsgConstant.CATALOG_CHAT);
                        break;
                    case "1":
                        model.setClassType(MsgConstant.CATALOG_CHATGROUP);
                        break;
                    case "2":
                        model.setClassType(MsgConstant.CATALOG_USERMAP);
                        break;
                    default:
                        break;
                }
            }

            int unreadNum;
            try {
                unreadNum = Integer.valueOf(chatNewItemModel.getUncheckNum());
            } catch (Exception e) {
                e.printStackTrace();
                unreadNum = 0;
            }

            model.setUnReadNum(unreadNum);
            returnList.add(model);

        }
        return returnList;
    }
    /**
     * 清空消息<br>
     */
    public void deleteAllMsg() {
        MsgMainDao dao = new MsgMainDao(mContext);
        dao.startWritableDatabase(false);
        dao.deleteAllMsg();
        dao.closeDatabase();
    }

    /**
     * 获取消息 get message by id<br>
     *
     * @param callback
     * @param msgId
     * @param classType
     */
    public void getMsgSystemMsgById(final ManagerCallback callback, String msgId,
                                    String classType) {
        service.getMsgSystemMsgById(new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                if (OaBaseTools.isEmpty(result)) {
                    callback.setResult(null);
                    return;
                }
                LoggerUtil.e("fetchMsgSystemMsgListByClassId====>" + result.toString());
                JSONObject tempObject = null;
                MsgDetailSystemModel model = new MsgDetailSystemModel();
                try {
                    tempObject = new JSONObject(result);
                    initModelByJson(model, tempObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.setResult(model);
            }
        }, msgId, classType);
    }


    private void initModelByJson(MsgDetailSystemModel model, JSONObject jsonObj) throws JSONException {
        String msgId = OaBaseTools.getJasonValue(jsonObj, "msgId");
        String moduleType = OaBaseTools.getJasonValue(jsonObj,
                "msgClass");
        String moduleName = OaBaseTools.getJasonValue(jsonObj,
                "msgClassName");
        String msgTitle = OaBaseTools.getJasonValue(jsonObj,
                "msgTitle");
        String msgContent = OaBaseTools.getJasonValue(jsonObj,
                "msgContent");
        msgTitle = deleteHtml(msgTitle);
        msgContent = deleteHtml(msgContent);
        String sendTime = OaBaseTools.getJasonValue(jsonObj,
                "createTime");
        int isRead = OaBaseTools.getJasonIntValue(jsonObj,
                "readFlag");
        model.setMsgId(msgId);
        model.setModuleType(moduleType);
        model.setModuleName(moduleName);
        model.setMsgTitle(msgTitle);
        model.setMsgContent(msgContent);
        model.setSendTime(sendTime);
        model.setIsRead(isRead);

        JSONObject joInfo = jsonObj
                .getJSONObject("jsoInfo");
        String linkId = OaBaseTools.getJasonValue(joInfo, "linkId");
        model.setLinkId(linkId);

        if (joInfo.has("deleteFlag")) {
            String deleteFlag = OaBaseTools.getJasonValue(joInfo,
                    "deleteFlag");

            model.setDeleteFlag(deleteFlag);
        }

        if (MsgConstant.INTERNALMAIL.equals(moduleType)) {
            String contentTitle = OaBaseTools.getJasonValue(joInfo,
                    "title");
            String senderName = OaBaseTools.getJasonValue(joInfo, "senderName");
            String startTime = OaBaseTools.getJasonValue(joInfo, "startTime");
            int importance = OaBaseTools.getJasonIntValue(joInfo, "importance");
            boolean attachFlg = OaBaseTools.getJasonBooleanValue(joInfo, "isHaveAttachment");
            String detailId = OaBaseTools.getJasonValue(joInfo, "detailId");

            model.setContentTitle(contentTitle);
            model.setSenderName(senderName);
            model.setStartTime(startTime);
            model.setImportance(importance);
            model.setAttachFlg(attachFlg);
            model.setDetailId(detailId);
        } else if (MsgConstant.LEADERBOX.equals(moduleType)) {
            String contentTitle = OaBaseTools.getJasonValue(joInfo,
                    "title");
            boolean attachFlg = OaBaseTools.getJasonBooleanValue(joInfo, "isHaveAttachment");
            String categoryName = OaBaseTools.getJasonValue(joInfo,
                    "categoryName");
            model.setContentTitle(contentTitle);
            model.setAttachFlg(attachFlg);
            model.setCategoryName(categoryName);
        } else if (MsgConstant.MEETING.equals(moduleType)) {
            // 电子会议申请消息
            String startTime = OaBaseTools.getJasonValue(joInfo,
                    "startTime");
            String endTime = OaBaseTools.getJasonValue(joInfo, "endTime");
            String department = OaBaseTools.getJasonValue(joInfo,
                    "deptName");
            // 没有orderFlag时视为已删除
            int meetingState = MsgConstant.ALREADY_DELETE;
            if (joInfo
                    .has("orderFlag")) {
                meetingState = OaBaseTools.getJasonIntValue(joInfo, "orderFlag");
            }
            String categoryName = OaBaseTools.getJasonValue(joInfo,
                    "categoryName");
            model.setStartTime(startTime);
            model.setEndTime(endTime);
            model.setDepartment(department);
            model.setMeetingState(meetingState);
            model.setCategoryName(categoryName);
        }
    }
}
