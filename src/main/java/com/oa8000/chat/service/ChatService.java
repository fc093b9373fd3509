/*
 * Builds positional SOAP parameter lists for chat operations and hands each one, together with a
 * service name, an operation name and the caller's callback, to the inherited getString method
 * from OaMainService. Every public method follows the same three steps: create a fresh
 * AbSoapParams, add values in the exact order the remote operation expects, then call getString.
 * Most calls target the "chatService" name held in viewService; the image upload is the only one
 * that targets "mobileService". No state is shared between calls, so the methods can be called in
 * any order.
 */
package com.oa8000.chat.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 聊天Service
 */
public class ChatService extends OaMainService {

    /**
     * 聊天服务名
     */
    private static final String viewService = "chatService";

    /**
     * ChatService
     *
     * @param context context
     */
    public ChatService(Context context) {
        // The Context is passed only to OaMainService; this class keeps no reference of its own.
        super(context);
    }

    /**
     * 保存设置信息
     *
     * @param callback callback
     * @param seg
     * @param own
     * @param offline
     * @param onLine
     * @param offChat
     * @param soundName
     */
    public void saveChatSetting(ServiceCallback callback, boolean seg,
                                boolean own, boolean offline, boolean onLine, boolean offChat, String soundName) {
        AbSoapParams soapParams = new AbSoapParams();
        // Each flag is sent as the string "1" for true or "0" for false, in the fixed order seg,
        // own, offline, onLine, offChat. For example, seg=true and own=false send "1" then "0".
        // Reordering these lines would change which setting the remote side updates, since values
        // are matched only by position.
        soapParams.addParam(seg ? "1" : "0");
        soapParams.addParam(own ? "1" : "0");
        soapParams.addParam(offline ? "1" : "0");
        soapParams.addParam(onLine ? "1" : "0");
        soapParams.addParam(offChat ? "1" : "0");
        soapParams.addParam(soundName);
        // The remote operation name is "saveChatSetup", which differs from this method's name.
        getString(viewService, "saveChatSetup", callback, soapParams);
    }

    /**
     * 获取私有群信息
     *
     * @param callback callback
     * @param personId personId
     */
    public void getGroupList(ServiceCallback callback, String personId) {
        AbSoapParams soapParams = new AbSoapParams();
        soapParams.addParam(personId);
        getString(viewService, "getGroupList", callback, soapParams);
    }

    /**
     * 获取讨论组列表
     *
     * @param callback
     * @param personId
     */
    public void getDiscussionGroupList(ServiceCallback callback, String personId) {
        AbSoapParams soapParams = new AbSoapParams();
        // Two empty values come first, so personId is sent as the third parameter rather than the
        // first.
        soapParams.addParam("");
        soapParams.addParam("");
        soapParams.addParam(personId);
        getString(viewService, "getDiscussionGroupList", callback, soapParams);
    }

    /**
     * 上传聊天图片文件（senderId 不发送）
     */
    public void uploadImageFileForWapChat(final ServiceCallback callback, String filePath, String senderId, String receiverId, String groupId, String type, String voiceLength, String clientId) {
        AbSoapParams soapParams = new AbSoapParams();
        // Six values are sent in this order; senderId is not among them.
        soapParams.addParam(filePath);
        soapParams.addParam(receiverId);
        soapParams.addParam(groupId);
        soapParams.addParam(type);
        soapParams.addParam(voiceLength);
        soapParams.addParam(clientId);
        // The caller's callback is wrapped in an anonymous ServiceCallback whose setResult
        // forwards the result object to the caller unchanged.
        getString("mobileService", "saveFileForWapChat", new ServiceCallback() {
            @Override
            public void setResult(Object obj) {
                callback.setResult(obj);
            }
        }, soapParams);
    }

    /**
     * getGroupUserList(获取聊天群组用户列表)
     *
     * @param callback
     * @param groupId
     * @param personId
     */
    public void getGroupUserList(ServiceCallback callback, String groupId, String personId) {
        AbSoapParams soapParams = new AbSoapParams();
        soapParams.addParam(groupId);
        soapParams.addParam(personId);
        getString(viewService, "getGroupUserList", callback, soapParams);
    }

    /**
     * 添加讨论组
     *
     * @param callback
     * @param json
     */
    public void addDiscussionGroup(ServiceCallback callback, String json) {
        AbSoapParams soapParams = new AbSoapParams();
        // An empty value follows the JSON, so the request carries two parameters.
        soapParams.addParam(json);
        soapParams.addParam("");
        getString(viewService, "addDiscussionGroup", callback, soapParams);
    }

    /**
     * 加入用户组
     *
     * @param callback
     * @param groupName
     * @param jsonArray
     */
    public void addMoreUserInUserGroup(ServiceCallback callback,
                                       String groupName, String jsonArray) {
        AbSoapParams soapParams = new AbSoapParams();
        soapParams.addParam(groupName);
        soapParams.addParam(jsonArray);
        // As with the other group operations, an empty value is appended as the final parameter.
        soapParams.addParam("");
        getString(viewService, "addMoreUserInUserGroup", callback, soapParams);
    }

    /**
     * 讨论组重命名
     *
     * @param callback
     * @param userGroupId
     * @param newName
     */
    public void renameUserGroup(ServiceCallback callback,
                                String userGroupId, String newName) {
        AbSoapParams soapParams = new AbSoapParams();
        soapParams.addParam(userGroupId);
        soapParams.addParam(newName);
        // The parameter order is group id, new name, then an empty value.
        soapParams.addParam("");
        getString(viewService, "renameUserGroup", callback, soapParams);
    }

    /**
     * 讨论组-删除用户
     *
     * @param callback
     * @param groupId
     * @param ref
     */
    public void removeGroupUser(ServiceCallback callback, String groupId, String ref) {
        AbSoapParams soapParams = new AbSoapParams();
        soapParams.addParam(groupId);
        soapParams.addParam(ref);
        // The ref value is sent second, between the group id and the trailing empty value.
        soapParams.addParam("");
        getString(viewService, "removeGroupUser", callback, soapParams);
    }

    /**
     * sendLocationForChat 分享地理位置
     *
     * @param callback
     * @param userId
     * @param groupId
     * @param personName
     * @param mwType
     * @param position
     * @param uuId
     */
    public void sendLocationForChat(ServiceCallback callback, String userId, String groupId, String personName, String mwType, String position, String uuId) {
        AbSoapParams soapParams = new AbSoapParams();
        // The six values are sent in declaration order, from userId through uuId, and are passed
        // through without any conversion.
        soapParams.addParam(userId);
        soapParams.addParam(groupId);
        soapParams.addParam(personName);
        soapParams.addParam(mwType);
        soapParams.addParam(position);
        soapParams.addParam(uuId);
        getString(viewService, "sendLocationForChat", callback, soapParams);
    }

    /**
     * 联系人账号详情
     *
     * @param addressId 通讯地址ID
     * @param callback  回调
     */
    public void fetchChatAddressDetail(ServiceCallback callback, int addressId) {
        AbSoapParams soapParams = new AbSoapParams();
        // Appending "" converts the int to its decimal text, so an addressId of 42 is sent as
        // "42". The literal "chat" follows as the third parameter.
        soapParams.addParam(addressId + "");
        soapParams.addParam("");
        soapParams.addParam("chat");
        // The remote operation name is "getAddress", which differs from this method's name.
        getString(viewService, "getAddress", callback, soapParams);
    }

    /**
     * 通过部门id查询地址列表
     *
     * @param callback 回调
     * @param masterId 部门id
     * @param like 查询关键字
     */
    public void getChatAddressListByDeptId(ServiceCallback callback, Integer masterId, String like) {
        AbSoapParams soapParams = new AbSoapParams();
        // masterId is handed to addParam as an Integer, without the string conversion used for
        // addressId above. The keyword and the literal "chat" follow it.
        soapParams.addParam(masterId);
        soapParams.addParam(like);
        soapParams.addParam("chat");
        getString(viewService, "getAddressListByDeptId", callback, soapParams);
    }

    /**
     * 获得所有图像（联系人头像）图像流
     *
     * @param callback 回调
     */
    public void getImgStream(ServiceCallback callback, String like, String u) {
        AbSoapParams soapParams = new AbSoapParams();
        // Only like and an empty value are added to the request. The u argument is not placed in
        // soapParams.
        soapParams.addParam(like);
        soapParams.addParam("");
        // Although the method is named for an image stream, the call goes through getString to the
        // "downloadAddressImages" operation, like every other method in this class.
        getString(viewService, "downloadAddressImages", callback, soapParams);
    }
}
