/*
 * Wraps the information module's remote operations: message lists, message details, categories,
 * picture news, saving, revoking, deleting and file lookups. Each request method creates a new
 * AbSoapParams and fills it with positional arguments through addParam, sometimes setting paging,
 * sorting or a loading flag as well. It then passes a service name, a method name, the caller's
 * ServiceCallback and the params to the inherited getString. No method returns a value, so replies
 * can only reach the caller through the callback. The arguments are positional, so the order of
 * the addParam calls is what ties each value to the remote method's parameters.
 */
package com.oa8000.information.service;

import android.content.Context;

import com.oa8000.base.service.BaseService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * Needs an Android Context when it is built and hands it straight to BaseService.
 */
public class InformationService extends BaseService {
    public InformationService(Context context) {
        super(context);
    }

    /**
     * 信息类别
     * @param msgType
     * @param serviceCallback
     */
    public void getMsgConfigList(Integer msgType, ServiceCallback serviceCallback) {
        // msgType is a boxed Integer and is passed to addParam as it is, with no null check in
        // this method.
        AbSoapParams params = new AbSoapParams();
        params.addParam(msgType);
        params.addParam("");
        getString("msgService", "getMsgConfigList", serviceCallback, params);
    }

    /**
     * 查询有关信息人员数目
     * @param serviceCallback
     */
    public void getUserCount(ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        // The first argument is fixed at 1 instead of coming from the caller, so every call sends
        // the same query to commService.
        params.addParam(1);
        params.addParam("");
        getString("commService", "getUserCount", serviceCallback, params);
    }

    /**
     * 获取默认密级和保密等级
     * @param serviceCallback
     */
    public void fetchDefaultTitle(ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        // This request carries a single argument, the empty string, sent to systemSettingService.
        params.addParam("");
        //获取默认密级和保密等级
        getString("systemSettingService", "fetchDefaultTitle", serviceCallback, params);
    }

    /**
     * 信息列表查询
     * @param currentPage
     * @param msgType
     * @param msgTitle
     * @param senderName
     * @param fileId
     * @param startTime
     * @param endTime
     * @param importantFlg
     * @param needReplyFlg
     * @param msgState
     * @param pageFlag
     * @param categoryId
     * @param isCollect
     * @param noticeFlg
     * @param sortField
     * @param sortType
     * @param serviceCallback
     */
    public void fetchMsgList(final int currentPage, Integer msgType, String msgTitle, String senderName,
                             String fileId, String startTime, String endTime, String importantFlg,
                             String needReplyFlg, Integer msgState, Integer pageFlag,
                             String categoryId, Integer isCollect, String noticeFlg, String sortField,
                             String sortType, ServiceCallback serviceCallback) {
        // The fifteen values from msgType to sortType must follow the remote fetchMsgList order.
        // Swapping two String arguments such as msgTitle and senderName would still compile but
        // would put each value in the other's parameter.
        AbSoapParams params = new AbSoapParams();
        // The sort model stays empty. Any sort the caller asks for travels only as the sortField
        // and sortType positional arguments added at the end.
        params.setSortModel("", "");// 排序
        // Requests page currentPage with 15 as the second argument. That 15 is fixed here, so
        // callers cannot change it.
        params.setPageNum(currentPage, 15);
        params.addParam(msgType);
        params.addParam(msgTitle);
        params.addParam(senderName);
        params.addParam(fileId);
        params.addParam(startTime);
        params.addParam(endTime);
        params.addParam(importantFlg);
        params.addParam(needReplyFlg);
        params.addParam(msgState);
        params.addParam(pageFlag);
        params.addParam(categoryId);
        params.addParam(isCollect);
        params.addParam(noticeFlg);
        params.addParam(sortField);
        params.addParam(sortType);

        // fetchMsgList is the only request in this class that sets the loading flag before it is
        // sent.
        params.setShowLoadingFlag(true);
        getString("msgService", "fetchMsgList", serviceCallback, params);
    }

    public void fetchMsgPictureList(String classId, int pageNo, String msgType, String status, String startTime, String endTime, String isCollect, ServiceCallback serviceCallback) {
        // Follows the same empty sort model and fixed 15 as fetchMsgList, using pageNo as the
        // page. The remote call goes to picNewsService instead of msgService.
        AbSoapParams params = new AbSoapParams();
        params.setSortModel("", "");// 排序
        params.setPageNum(pageNo, 15);
        params.addParam(classId);
        params.addParam(msgType);
        params.addParam(status);
        params.addParam(startTime);
        params.addParam(endTime);
        params.addParam("");
        getString("picNewsService", "fetchMsgPictureList", serviceCallback, params);
    }

    /**
     * 信息模块首页查询
     *
     * @param serviceCallback
     */
    public void fetchMsgModuleListForMy(ServiceCallback serviceCallback) {
        // Takes no caller values. The request holds only an empty string argument.
        AbSoapParams params = new AbSoapParams();
        params.addParam("");
        getString("msgService", "fetchMsgModuleListForMy", serviceCallback, params);
    }

    /**
     * 查询图片新闻详情
     *
     * @param msgId
     * @param serviceCallback
     */
    public void getMsgPictureDetail(String msgId, ServiceCallback serviceCallback) {
        // Sends the picture news id followed by an empty string to picNewsService.
        AbSoapParams params = new AbSoapParams();
        params.addParam(msgId);
        params.addParam("");
        getString("picNewsService", "getMsgPictureDetail", serviceCallback, params);
    }

    /**
     * 查询信息详情
     * @param mgId
     * @param pageFlag
     * @param serviceCallback
     */
    public void getMsgInfo(String mgId, int pageFlag, ServiceCallback serviceCallback) {
        // Sends five arguments in this order: the id, an empty string, the constant true, pageFlag
        // and another empty string. pageFlag is a primitive int, so callers cannot leave it null.
        AbSoapParams params = new AbSoapParams();
        params.addParam(mgId);
        params.addParam("");
        params.addParam(true);
        params.addParam(pageFlag);
        params.addParam("");
        getString("msgService", "getMsgInfo", serviceCallback, params);
    }

    /**
     * 找到当前用户的所有图片分类
     */
    public void fetchMsgPictureClass(String msgType, String status, ServiceCallback serviceCallback) {
        // Both arguments are constant empty strings, so every call sends the same request.
        AbSoapParams params = new AbSoapParams();
        params.addParam("");
        params.addParam("");
        getString("picNewsService", "fetchMsgPictureClass", serviceCallback, params);
    }

    /**
     * 获取信息类型信息，包括信息名称和其下面的图片新闻分类
     *
     * @param isAttachFlg
     * @param isSendFlg
     */

    public void getMsgCategoryList(Integer isAttachFlg, Integer isSendFlg, String browserFlg, ServiceCallback serviceCallback) {
        // 获取信息类型信息
        AbSoapParams params = new AbSoapParams();
        params.addParam(isAttachFlg);// 是否查询图片新闻分类标识
        params.addParam(isSendFlg);//  发送查询标记
        params.addParam("");
        // The browser-related argument is not sent; the request carries the two Integer values and
        // a trailing empty string.
        getString("msgService", "getMsgCategoryList", serviceCallback, params);
    }

    /**
     * 图片新闻的保存提交
     *
     * @param msgId
     * @param msgPictureClassId
     * @param msgPictureTitle
     * @param msgPictureBrief
     * @param msgPictureBody
     * @param networkPictureList
     * @param attachList
     * @param submitType
     * @param readFlg
     * @param serviceCallback
     */

    public void saveMsgPicture(String msgId, String msgPictureClassId, String msgPictureTitle,
                               String msgPictureBrief, String msgPictureBody,
                               String networkPictureList, String attachList, String submitType,
                               String readFlg, ServiceCallback serviceCallback) {
        // Nine positional arguments follow for picNewsService.saveMsgPicture, including two
        // constant empty strings at the third and ninth positions.
        AbSoapParams params = new AbSoapParams();
        params.addParam(msgId);
        params.addParam(msgPictureClassId);
        params.addParam("");
        params.addParam(msgPictureBrief);
        params.addParam(msgPictureBody);
        params.addParam(networkPictureList);
        params.addParam(attachList);
        params.addParam(submitType);
        params.addParam("");
        getString("picNewsService", "saveMsgPicture", serviceCallback, params);
    }

    /**
     * @param msgType
     * @param categoryId
     * @param msgTitle
     * @param msgContent
     * @param opinion
     * @param receiverName
     * @param receiver
     * @param cc
     * @param bcc
     * @param importantFlg
     * @param needReplyFlg
     * @param needCommentFlg
     * @param traceFlg
     * @param wordFlg
     * @param attachmentList
     * @param templateFile
     * @param coverPicture
     * @param sendMessageFlag
     * @param sendDate
     * @param mgId
     * @param submitType
     * @param traceFlag
     * @param traceParamJsonStr
     * @param htmlFilePath
     * @param serviceCallback
     */

    public void saveMsg(Integer msgType, String categoryId, String msgTitle, String msgContent, String opinion,
                        String receiverName, String receiver, Integer cc,
                        Integer bcc, Integer importantFlg,
                        Integer needReplyFlg, Integer needCommentFlg, String traceFlg, Boolean wordFlg,
                        String attachmentList, String templateFile, String coverPicture,
                        Boolean sendMessageFlag, String sendDate, String mgId, String submitType,
                        Boolean traceFlag, String traceParamJsonStr, String htmlFilePath, ServiceCallback serviceCallback) {
        // Twenty-four positional arguments follow. The position of each addParam call, not the
        // Java parameter name, decides which remote argument it fills, so any change here must
        // match the server method order exactly.
        AbSoapParams params = new AbSoapParams();
        params.addParam(msgType);
        params.addParam(categoryId);
        params.addParam(msgTitle);
        params.addParam(msgContent);
        params.addParam(opinion);
        // The sixth and seventh positions are sent as constant empty strings.
        params.addParam("");
        params.addParam("");
        params.addParam(cc);
        params.addParam(bcc);

        params.addParam(importantFlg);
        params.addParam(needReplyFlg);
        params.addParam(needCommentFlg);
        // traceFlg is sent as a String here, and traceFlag as a Boolean further down, each at its
        // own position.
        params.addParam(traceFlg);
        params.addParam(wordFlg);
        params.addParam(attachmentList);
        params.addParam(templateFile);
        params.addParam(coverPicture);
        params.addParam(sendMessageFlag);
        params.addParam(sendDate);
        params.addParam(mgId);
        params.addParam(submitType);
        params.addParam(traceFlag);
        params.addParam(traceParamJsonStr);
        // The final position is a constant empty string after traceParamJsonStr.
        params.addParam("");
        getString("msgService", "saveMsg", serviceCallback, params);
    }

    /**
     * 消息撤回
     *
     * @param msgId
     * @param serviceCallback
     */
    public void revokeMsg(String msgId, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        // Only the message id identifies what to revoke; an empty string follows it.
        params.addParam(msgId);
        params.addParam("");
        getString("msgService", "revokeMsg", serviceCallback, params);
    }

    /**
     * 图片新闻上传附件
     * @param fileId
     * @param serviceCallback
     */
    public void uploadPicture(String fileId, ServiceCallback serviceCallback) {
        AbSoapParams abSoapParams = new AbSoapParams();
        // Sends just the file id, plus a trailing empty string, to picNewsService.uploadPicture.
        abSoapParams.addParam(fileId);
        abSoapParams.addParam("");
        getString("picNewsService", "uploadPicture", serviceCallback, abSoapParams);
    }

    /**
     * 根据插入正文中的图片文件id获取图片url路径的方法
     * @param fileId
     * @param lsyFileId
     * @param type
     * @param serviceCallback
     */
    public void getFilePreviewPath(String fileId, String lsyFileId, String type, ServiceCallback serviceCallback) {
        AbSoapParams abSoapParams = new AbSoapParams();
        // The two ids go in the order fileId then lsyFileId, followed by an empty string, to
        // fileService.
        abSoapParams.addParam(fileId);
        abSoapParams.addParam(lsyFileId);
        abSoapParams.addParam("");
        getString("fileService", "getFilePreviewPath", serviceCallback, abSoapParams);
    }

    /**
     * 根据插入Word文件id获取正文html页面的方法
     * @param fileId
     * @param msgId
     * @param biaoshi
     * @param serviceCallback
     */
    public void getContentMemoByUploadFile(String fileId, String msgId, String biaoshi, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        // Routed to commService, as getUserCount is, rather than to msgService, with fileId, msgId
        // and biaoshi in that order.
        params.addParam(fileId);
        params.addParam(msgId);
        params.addParam(biaoshi);
        params.addParam("");
        getString("commService", "getContentMemoByUploadFile", serviceCallback, params);
    }

    /**
     * 图片新闻删除
     * @param msgId
     * @param status
     * @param serviceCallback
     */
    public void deleteMsgPicture(String msgId, Integer status, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        // status is a boxed Integer placed second, between the id and a trailing empty string.
        params.addParam(msgId);
        params.addParam(status);
        params.addParam("");
        getString("picNewsService", "deleteMsgPicture", serviceCallback, params);
    }

    public void deleteMsgByMonitor(String msgId, ServiceCallback serviceCallback) {
        // Uses the msgService deleteMsgByMonitor operation, which is separate from
        // deleteMsgPicture on picNewsService.
        AbSoapParams params = new AbSoapParams();
        params.addParam(msgId);
        params.addParam("");
        getString("msgService", "deleteMsgByMonitor", serviceCallback, params);
    }

    /**
     * @param msgId
     * @param type
     * @param status
     * @param statusStr
     * @param serviceCallback
     */
    public void updateMsgList(String msgId, Integer type, Integer status, String statusStr, ServiceCallback serviceCallback) {
        AbSoapParams params = new AbSoapParams();
        // Sends the id, type, status and statusStr in that order, with type and status as boxed
        // Integers, followed by an empty string.
        params.addParam(msgId);
        params.addParam(type);
        params.addParam(status);
        params.addParam(statusStr);
        params.addParam("");
        getString("msgService", "updateMsgList", serviceCallback, params);
    }
}
