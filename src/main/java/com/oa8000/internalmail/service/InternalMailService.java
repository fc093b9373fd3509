package com.oa8000.internalmail.service;

import android.content.Context;

import com.oa8000.base.service.BaseService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class InternalMailService extends BaseService {
    /**
     * 服务构造器
     *
     * @param ctx 上下文Context
     */
    public InternalMailService(Context ctx) {
        super(ctx);
    }

    /**
     * 获取模板列表
     *
     * @param callback 回调
     */
    public void getMailTemplateList(ServiceCallback callback) {
        // The single empty string fills the argument slot the remote method expects; dropping it
        // changes the argument count that is sent.
        AbSoapParams params = new AbSoapParams();
        params.addParam("");
        getString("mailService", "getMailTemplateList", callback, params);
    }

    /**
     * 获取邮件模版信息
     *
     * @param mailTemplateId 模板ID
     * @param interPath      未使用
     * @param callback       回调
     */
    public void getMailTemplatInfo(String mailTemplateId, String interPath, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(mailTemplateId);
        // interPath is ignored and an empty string is always sent in that slot instead.
        params.addParam("");
        getString("mailService", "getMailTemplatInfo", callback, params);
    }

    /**
     * 获取站内信详情
     *
     * @param mailId   站内信ID
     * @param callback 回调
     */
    public void getMailInfo(String mailId, boolean tag, int readFlag, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(mailId);
        // tag and readFlag are passed through unchanged; their meaning is defined by the remote
        // getMailInfo method.
        params.addParam(tag);
        params.addParam(readFlag);
        params.addParam("");
        getString("mailService", "getMailInfo", callback, params);
    }

    /**
     * 获取全选用户标志
     *
     * @param callback 回调
     */
    public void getSelectAllUserFlag(ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam("");
        getString("systemSettingService", "getSelectAllUserFlag", callback, params);
    }

    /**
     * 获取站内信列表
     *
     * @param callback          回调
     * @param pageNum           当前页数
     * @param attachmentName    搜索参数
     * @param content           搜索参数
     * @param endTime           搜索参数
     * @param receiveId         搜索参数
     * @param senderId          搜索参数
     * @param startTime         搜索参数
     * @param title             搜索参数
     * @param titleOrContent    搜索参数
     * @param date1             搜索参数
     * @param date2             搜索参数
     * @param folderId          文件夹ID
     *
     */
    public void queryMailList(int pageNum, String attachmentName, String content, String endTime, String receiveId, String senderId,
                              String startTime, String title, String titleOrContent, String date1, String date2, int mailStatus,
                              int field1, String folderId, int sortType, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        // The empty sort model is set before the page number, and sort order travels as the
        // sortType argument instead.
        params.setSortModel("", "");
        params.setPageNum(pageNum);
        // Parameters are positional, so this order must match the remote queryMailList signature
        // exactly: reordering them silently swaps filters such as endTime and startTime.
        params.addParam(attachmentName);
        params.addParam(content);
        params.addParam(endTime);
        params.addParam(receiveId);
        params.addParam(senderId);
        params.addParam(startTime);
        params.addParam(title);
        params.addParam(titleOrContent);
        params.addParam(date1);
        params.addParam(date2);
        params.addParam(mailStatus);
        params.addParam(field1);
        params.addParam(folderId);
        params.addParam(sortType);
        // The final empty string is a trailing slot, as in the other calls in this class.
        params.addParam("");
        getString("mailService", "queryMailList", callback, params);
    }

    /**
     * 发送消息
     *
     * @param mailDetailId  草稿箱ID
     * @param msgTitle      信息标题
     * @param msgContent    信息内容
     * @param receiver      收件人
     * @param receiverName  收件人名称
     * @param sender        发件人ID
     * @param sendFlag      发送状态（草稿箱、发件箱）
     * @param importantFlag 重要标志
     * @param attachmentFlg 附件标志
     * @param needReceipt   回执标志
     * @param needReply     回复标志
     * @param folderId      文件夹ID
     * @param readFlg       是否已读标志
     * @param originalId    原信息ID
     * @param intervalDays  间隔天数
     * @param mailTemplateId    模板ID
     */
    public void saveMail(String mailDetailId, String msgTitle, String msgContent, String receiver,
                           String receiverName, String sender, int sendFlag, int importantFlag, int attachmentFlg,
                           int needReceipt, int needReply, String folderId, boolean readFlg,
                           String originalId, String intervalDays, String mailTemplateId,
                           ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        // Positional parameters must follow the remote saveMail signature. Flags are sent as ints
        // except readFlg, which is a boolean, so their types must stay as they are. mailDetailId
        // identifies the draft being saved.
        params.addParam(mailDetailId);
        params.addParam(msgTitle);
        params.addParam(msgContent);
        params.addParam(receiver);
        params.addParam(receiverName);
        params.addParam(sender);
        params.addParam(sendFlag);
        params.addParam(importantFlag);
        params.addParam(attachmentFlg);
        params.addParam(needReceipt);
        params.addParam(needReply);
        params.addParam(folderId);
        params.addParam(readFlg);
        params.addParam(originalId);
        params.addParam(intervalDays);
        params.addParam(mailTemplateId);
        getString("mailService", "saveMail", serviceCallback, params);
    }

    /**
     * 删除站内信操作
     *
     * @param callback          回调
     * @param mailId            站内信ID
     *
     */
    public void deleteReceiveList(ServiceCallback callback, String mailId, boolean tag, String initType) {
        AbSoapParams params = new AbSoapParams();
        // The order mailId, tag, initType must match the remote deleteReceiveList method.
        params.addParam(mailId);
        params.addParam(tag);
        params.addParam(initType);
        getString("mailService", "deleteReceiveList", callback, params);
    }

    /**
     * 获得签名信息
     *
     * @param callback     回调
     */
    public void getMailSignList(ServiceCallback callback, String test) {
        AbSoapParams params = new AbSoapParams();
        // The value of test is sent as is as the only argument.
        params.addParam(test);
        getString("mailService", "getMailSignList", callback, params);
    }
}
