/*
 * Client wrappers for the remote msgSystemMsgService. Each method packs its arguments into an
 * AbSoapParams in a fixed order. It then passes the params, the operation name and the caller's
 * callback to the inherited getString, which delivers the reply string to that callback. The only
 * state kept is the service name set in the constructor.
 */
package com.oa8000.msg.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 消息
 * 
 */
public class MsgSystemMsgService extends OaMainService {
    private static final String msgSystemMsgService = "msgSystemMsgService";

    public MsgSystemMsgService(Context context) {
        super(context);
        // serviceName is set to the same constant that every method also passes to getString
        // explicitly.
        this.serviceName = msgSystemMsgService;
    }

    /**
     * 拉取通知公告消息列表
     */
    public void fetchUnreadListByType(ServiceCallback serviceCallback, String userId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        // The reply goes to serviceCallback; this method returns at once and yields nothing
        // itself.
        getString(msgSystemMsgService, "fetchUnreadListByType", serviceCallback, params);
    }

    /**
     * 通过消息分类拉取通知公告消息
     */
    public void fetchMsgSystemMsgListByClassId(ServiceCallback serviceCallback, String classify, String userId, int currentPage, int pageSize, String content) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(classify);
        params.addParam(userId);
        // The page number is set with a fixed 15 as the second argument, while pageSize is
        // appended separately on the next line as an ordinary parameter.
        params.setPageNum(currentPage, 15);
        params.addParam(pageSize);
        params.addParam(content);
        getString(msgSystemMsgService, "fetchMsgSystemMsgListByClassId", serviceCallback, params);
    }

    /**
     * 删除消息
     */
    public void deleteMsgList(ServiceCallback serviceCallback, String userId, String ids) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(ids);
        getString(msgSystemMsgService, "deleteMsgList", serviceCallback, params);
    }

    /**
     * 获取通知公告消息详情
     */
    public void getMsgSystemMsgById(ServiceCallback serviceCallback, String userId, String id) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(id);
        getString(msgSystemMsgService, "getMsgSystemMsgById", serviceCallback, params);
    }

    /**
     * 彻底删除消息
     */
    public void deleteMsgPhy(ServiceCallback serviceCallback, String userId, String idsStr) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(idsStr);
        getString(msgSystemMsgService, "deleteMsgPhy", serviceCallback, params);
    }
}
