/*
 * Links chat screens to ChatService. Each public method passes a ServiceCallback that turns the
 * service's result into what its ManagerCallback expects: parsed model lists for group and member
 * queries, a fixed true or "success" for update calls, and the raw string for discussion creation,
 * location and file sends. File sending runs in two steps: FileUploadManager uploads the local
 * file, then the resulting file models are sent to the chat service as JSON. The parsers are
 * shared helpers, so both group-list calls build identical ChatNewItemModel lists.
 */
package com.oa8000.chat.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.cache.UserCache;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.FileUploadManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.chat.service.ChatService;
import com.oa8000.contacts.model.ContactModel;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 描述: 聊天模块Manager.
 */

public class ChatManager extends OaBaseManager {

    /**
     * 聊天的Service
     */
    private ChatService chatService = null;

    /**
     * 构造函数
     *
     * @param mContext 环境变量
     */
    public ChatManager(Context mContext) {
        // The same context is kept in mContext and passed to the service.
        // uploadImageFileForWapChat later casts it to OaBaseActivity when reporting a failed
        // upload.
        super(mContext);
        this.mContext = mContext;
        if (chatService == null) {
            chatService = new ChatService(mContext);
        }
    }

    /**
     * 保存 手机聊天齐全设置
     *
     * @param callback       回调方法
     * @param dndFlag        消息免打扰
     * @param autoReadFlag   自动读取
     * @param hideChatFlag   隐藏聊天
     * @param playSoundFlag  播放声音
     * @param vibrationFlag  播放震动
     * @param chatDisturbing 聊天免打扰人员
     */
    public void saveChatSetting(final ManagerCallback callback, boolean dndFlag, boolean autoReadFlag,
                                boolean hideChatFlag, boolean playSoundFlag, boolean vibrationFlag, String chatDisturbing) {
        if (chatService != null) {
            chatService.saveChatSetting(new ServiceCallback() {
                @Override
                public void setResult(Object o) {
                    // Reports true whatever object the service returns; the value is not
                    // inspected.
                    callback.setResult(true);
                }
            }, dndFlag, autoReadFlag, hideChatFlag, playSoundFlag, vibrationFlag, chatDisturbing);
        }
    }

    /**
     * 调用获取用户组别信息
     *
     * @param callback 回调函数
     * @param userCode 用户编号
     */
    public void getGroupList(final ManagerCallback callback, String userCode) {
        if (chatService != null) {
            chatService.getGroupList(new ServiceCallback<String>() {

                @Override
                public void setResult(String str) {
                    System.out.println("result:" + str);
                    List<ChatNewItemModel> gList = new LinkedList<ChatNewItemModel>();
                    try {
                        JSONArray jsonArray = new JSONArray(str);
                        // If the string is not a JSON array, the exception is caught and the
                        // callback below still receives an empty list.
                        setListData(jsonArray, gList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.setResult(gList);
                }
            }, userCode);
        }
    }

    /**
     * 设置聊天请求数据
     *
     * @param jsonArr 结果
     * @param gList   部门组列表
     */
    private void setListData(JSONArray jsonArr, List<ChatNewItemModel> gList) {
        // Stops at the first element that fails to parse but keeps every item added before it, so
        // the caller can receive a partial list.
        try {
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject groupObject = jsonArr.getJSONObject(i);
                ChatNewItemModel itemModel = new ChatNewItemModel();
                // Missing groupId or groupName fields fall back to an empty string rather than
                // failing.
                itemModel.setGroupId(Util.getJasonValue(groupObject, "groupId", ""));
                itemModel.setGroupName(Util.getJasonValue(groupObject, "groupName", ""));
                // Builds the item id by joining the current user's id and the group id; for
                // example, user "u1" and group "g9" give "u1g9". This requires App.userInfo to be
                // loaded before parsing.
                itemModel.setId(App.userInfo.getAppUser().getUserId() + itemModel.getGroupId());
                // The avatar is looked up in UserCache by group id.
                String userImg = UserCache.getUserImg(itemModel.getGroupId());
                itemModel.setImagePath(userImg);
                gList.add(itemModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取讨论组列表
     *
     * @param callback  回调方法
     * @param userGroup 用户组
     */
    public void getDiscussionGroupList(final ManagerCallback callback, String userGroup) {
        chatService.getDiscussionGroupList(new ServiceCallback<String>() {

            @Override
            public void setResult(String str) {
                System.out.println("result:" + str);
                List<ChatNewItemModel> gList = new LinkedList<ChatNewItemModel>();
                try {
                    JSONArray jsonArr = new JSONArray(str);
                    // Uses the same parser as getGroupList, so discussion groups get the same id
                    // and avatar rules.
                    setListData(jsonArr, gList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(gList);
            }
        }, userGroup);
    }

    /**
     * 聊天文件传输
     *
     * @param callback
     * @param filePath
     * @param senderId
     * @param receiverId
     * @param groupId
     * @param type
     * @param voiceLength
     * @param clientId
     */
    public void uploadImageFileForWapChat(final ManagerCallback callback, String filePath, final String senderId, final String receiverId, final String groupId, final String type, final String voiceLength, final String clientId) {
        ManagerCallbackError iManagerCallbackError = new ManagerCallbackError<ArrayList<FileModel>, String, String, String>() {
            @Override
            public void errorCallBack(String str) {
                ((OaBaseActivity) mContext).alert(R.string.commonUploadFailed);
            }

            @Override
            public void setResult(ArrayList<FileModel> resultCode) {
                // Runs only after a successful upload; the uploaded files' models are serialized
                // to JSON and sent with the message fields.
                chatService.uploadImageFileForWapChat(new ServiceCallback<String>() {
                    @Override
                    public void setResult(String result) {
                        System.out.println("result===>" + result);
                        callback.setResult(result);
                    }
                }, OaBaseTools.toJson(resultCode), senderId, receiverId, groupId, type, voiceLength, clientId);
            }
        };

        FileUploadManager fileUploadManager = new FileUploadManager(mContext);
        // Set before uploadFile so the flag applies to this upload.
        fileUploadManager.showDialogFlag(false);
        // Uploads exactly one file, the given path, as a one-element array.
        fileUploadManager.uploadFile(iManagerCallbackError, new String[]{filePath});

    }

    /**
     * 获取当前聊天人员列表
     *
     * @param callback 回调方法
     * @param userCode 用户组代码
     * @param userId   用户Id
     */
    public void getGroupUserList(final ManagerCallback callback, String userCode, String userId) {
        chatService.getGroupUserList(new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                try {
                    // Unlike the group lists, a parse failure here means the callback is never
                    // called, because the callback sits inside the try block.
                    JSONArray jsonArr = new JSONArray(result);
                    List<ContactModel> cList = new LinkedList<ContactModel>();
                    setContactData(jsonArr, cList);
                    callback.setResult(cList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, userCode, userId);
    }

    /**
     * 设置联系人数据
     *
     * @param jsonArr 结果
     * @param cList   联系人列表
     */
    private void setContactData(JSONArray jsonArr, List<ContactModel> cList) {
        try {
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject userObject = jsonArr.getJSONObject(i);
                ContactModel contactmodel = new ContactModel();
                contactmodel.setId(Util.getJasonValue(userObject, "userId", ""));
                contactmodel.setName(Util.getJasonValue(userObject, "userName", ""));
                // The avatar is looked up in UserCache by the parsed user id, which may be an
                // empty string when the field is missing.
                String userImg = UserCache.getUserImg(contactmodel.getId());
                contactmodel.setImagePath(userImg);
                cList.add(contactmodel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用添加讨论组方法
     *
     * @param callback
     * @param member   讨论组成员
     */
    public void addDiscussionGroup(final ManagerCallback callback, String member) {
        chatService.addDiscussionGroup(new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                // Passes the service's string through unchanged for the caller to read.
                callback.setResult(result);
            }
        }, member);
    }

    /**
     * 调用群组添加人员方法
     *
     * @param callback
     * @param group    组群编号
     * @param users    人员名称
     */
    public void addMoreUserInUserGroup(final ManagerCallback callback, String group, String users) {
        if (chatService != null) {
            chatService.addMoreUserInUserGroup(new ServiceCallback<String>() {

                @Override
                public void setResult(String result) {
                    // The service result is ignored; the caller always receives "success" once the
                    // service calls back.
                    callback.setResult("success");
                }
            }, group, users);
        }

    }

    /**
     * 群聊重命名
     *
     * @param callback
     * @param group     群名称
     * @param groupName 新名称
     */
    public void renameUserGroup(final ManagerCallback callback, String group, String groupName) {
        chatService.renameUserGroup(new ServiceCallback() {
            @Override
            public void setResult(Object o) {
                callback.setResult("success");
            }
        }, group, groupName);
    }

    /**
     * 群聊删除人员
     *
     * @param callback
     * @param group    群编号
     * @param userCode 用户编号
     */
    public void removeGroupUser(final ManagerCallback callback, String group, String userCode) {
        chatService.removeGroupUser(new ServiceCallback() {
            @Override
            public void setResult(Object o) {
                callback.setResult("success");
            }
        }, group, userCode);
    }

    /**
     * 调用 发送位置信息的方法
     *
     * @param imgFilePath 本地location截图文件路径
     * @param Utc
     * @param Le
     * @param Lo
     * @param location    位置字符串，Base64编码后发送
     * @param receiver    接收方
     */
    public void sendLocationForChat(final ManagerCallback callback, String imgFilePath, String Utc, String Le,
                                    String Lo, String location, String receiver) {
        chatService.sendLocationForChat(new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                callback.setResult(result);
            }
        }, imgFilePath, Utc, Le, Lo, OaBaseTools.encodeBase64String(location), receiver);
    }


    /**
     * 获取图片数据，当前总是返回null
     *
     * @param endString    类型
     * @param connectionId 用户群id
     * @return null
     */
    public byte[] getImgStream(String endString, String connectionId) {
        if (chatService != null) {

        }
        return null;
    }


}
