package com.oa8000.meeting.service;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

import java.util.Date;

/**
 * Client for the meeting SOAP service. Every call sends its arguments positionally, so the order
 * of addParam calls must match the server method's parameter order exactly; reordering, adding or
 * dropping one shifts all later arguments.
 */
public class MeetingService extends OaMainService {

    /**
     * Endpoint name passed to getString for most calls; some methods below use the literal
     * "meetingService" or "commService" instead.
     */
    private static final String viewService = "meetingService";

    public MeetingService(Context context) {
        super(context);
        serviceName = "meetingService";
    }

    /**
     *
     * <分页查询会议>
     *
     * @param serviceCallback 回调
     * @param type  会议类型id(主题，公共employId，未开始started，已结束finished，已取消canceled)
     * @param warmFlg 会议维护状态(1::未开始、2::开始、审核通过、3::完成、审核通过、4::审核未通过)
     * @param name 会议名称
     * @param room 会议室
     * @param manager 主持人
     * @param withinFlg 时间范围编码(1:一个星期内、2:一个月内、3:一年内)
     * @param meetingBegin 开始时间
     * @param meetingEnd 结束时间
     * @param personName 参会人员
     * @param maxNums 最大记录数
     * @param sort 排序规则
     */
    public void queryMeetingIndexForPage(ServiceCallback serviceCallback,int type,int warmFlg,String name,int room,int manager,int withinFlg,String meetingBegin,String meetingEnd,String personName,int maxNums,String sort){
        AbSoapParams params = new AbSoapParams();
        // Empty sort field and direction; ordering comes from the sort argument added last.
        params.setSortModel("", "");//排序字段
        // maxNums is used as the page size here, not added as a positional parameter.
        params.setPageNum(maxNums);//最大返回条数
        params.addParam(type);
        params.addParam(warmFlg);
        params.addParam(name);
        params.addParam(room);
        params.addParam(manager);
        params.addParam(withinFlg);
        params.addParam(meetingBegin);
        params.addParam(meetingEnd);
        params.addParam(personName);
        params.addParam(sort);
        //会议列表url地址
        getString(viewService, "queryMeetingIndexForPage", serviceCallback, params);
    }

    /**
     *
     * <查询会议室>
     *
     * @param serviceCallback 回调
     * @param keyword 关键词
     */
    public void queryMeetingRoom(ServiceCallback serviceCallback,String keyword){
        // Lists rooms for today only: start and end dates are both today's date.
        AbSoapParams params = new AbSoapParams();
        Date date = new Date();
        // Builds yyyy-M-d without zero padding; getYear() is offset from 1900 and getMonth() is
        // zero-based. Example: 2 March gives "YYYY-3-2".
        String dateStr = (date.getYear()+1900) + "-" + (date.getMonth()+1) + "-" + date.getDate();
        // Requires App.userInfo to be populated, or this throws before any request is sent.
        params.addParam(App.userInfo.getAppUser().getUserId());//用户Id createUserId String
        params.addParam(dateStr);//开始时间
        params.addParam(dateStr);//结束时间
        // -1 as the week number and 0 for the time check, so the date pair above bounds the query.
        params.addParam(-1);//周号
        params.addParam(0);//是否判断时间
        params.addParam(keyword);//关键字
        //会议室列表url地址
        getString(viewService, "queryMeetingIndexListByWeek", serviceCallback, params);
    }

    /**
     *
     * <查询会议资源>
     *
     * @param serviceCallback 回调
     * @param keyword 关键词
     */
    public void queryMeetingResource(ServiceCallback serviceCallback,String keyword){
        AbSoapParams params = new AbSoapParams();
        params.setSortModel("", "");//排序字段
        // Page size fixed at 1 here, whatever the keyword matches.
        params.setPageNum(1);//最大返回条数
        params.addParam(keyword);//关键字
        //会议资源列表url地址
        getString(viewService, "queryMeetingResource", serviceCallback, params);
    }

    /**
     *
     * <查询会议类型>
     *
     * @param serviceCallback 回调
     */
    public void fetchClassDetailList(ServiceCallback serviceCallback){
        AbSoapParams params = new AbSoapParams();
        // Selects the meeting-type category from the shared class-detail service; the three empty
        // strings fill the remaining positional slots.
        params.addParam("meetingType");
        params.addParam("");
        params.addParam("");
        params.addParam("");//排序字段
        //会议类型列表url地址
        getString("commService", "fetchClassDetailList", serviceCallback, params);
    }

    /**
     *
     * <发送会议内容>
     *
     * @param serviceCallback 回调
     * @param meetingClassId  会议类型id
     * @param meetingId  会议标识id
     * @param meetingTopic 主题
     * @param meetingBegin 开始时间
     * @param meetingEnd 结束时间
     * @param meetingRoomId 会议室ID
     * @param meetingRoomName 会议室名称
     * @param presenterId 主持人ID
     * @param presenter 主持人名称
     * @param attendeeIds 参会人ID
     * @param attendeeNames 参会人姓名
     * @param resourceId 会议资源ID
     * @param resourceName 会议资源名称
     * @param meetingDesc 内容
     * @param ascriptionId 归属人ID
     * @param smsFlg 是否短信提醒
     * @param smsContent 短信内容
     * @param remindTime 提醒信息
     * @param publicFlg 是否公开
     * @param userId 用户id
     * @param status 状态(审核阶段,1::未开始，2::审核通过，未开始，3::完成，审核通过，4::审核未通过，5::审批状态)
     * @param smsMobileAttendee 短信发送人员id
     * @param smsMobileAttendeeName 短信发送人员姓名
     * @param checksum 校验码
     * @param sort 排序规则
     */
    public void sendMeetingIndex(ServiceCallback serviceCallback,int meetingClassId,String meetingId,String meetingTopic,String meetingBegin
    ,String meetingEnd,String meetingRoomId,String meetingRoomName,String presenterId,String presenter,String attendeeIds,String attendeeNames,
                                 String resourceId,String resourceName,String meetingDesc,String ascriptionId,String ascriptionName,int receiptFlg,
                                 String attachId,String attachName,boolean smsFlg,
                                 String smsContent,int remindTime,int publicFlg,String userId,int status,String smsMobileAttendee,
                                 String smsMobileAttendeeName,String checksum,int maxNum,String sort){
        AbSoapParams params = new AbSoapParams();
        params.addParam(meetingClassId);
        params.addParam(meetingId);
        params.addParam(meetingTopic);
        params.addParam(meetingBegin);
        params.addParam(meetingEnd);
        params.addParam(meetingRoomId);
        params.addParam(meetingRoomName);
        params.addParam(presenterId);
        params.addParam(presenter);
        params.addParam(attendeeIds);
        params.addParam(attendeeNames);
        params.addParam(resourceId);
        params.addParam(resourceName);
        params.addParam(meetingDesc);
        params.addParam(ascriptionId);
        params.addParam(ascriptionName);
        params.addParam(receiptFlg);
        params.addParam(attachId);
        params.addParam(attachName);
        // smsFlg is sent as a boolean while the other flags are ints; the server signature must
        // accept that type at this position.
        params.addParam(smsFlg);
        params.addParam(smsContent);
        params.addParam(remindTime);
        params.addParam(publicFlg);
        params.addParam(userId);
        params.addParam(status);
        params.addParam(smsMobileAttendee);
        params.addParam(smsMobileAttendeeName);
        params.addParam(checksum);
        params.addParam(maxNum);
        params.addParam(sort);
        //会议信息确认url地址
        getString(viewService, "sendMeetingIndex", serviceCallback, params);
    }

    /**
     *
     * <查询会议信息>
     *
     * @param serviceCallback 回调
     * @param id 会议Id
     * @param userId 用户id
     */
    public void getMeetingInfor(ServiceCallback serviceCallback,String id,String userId){
        AbSoapParams params = new AbSoapParams();
        params.addParam(id);
        params.addParam(userId);
        //会议信息详细内容url地址
        getString(viewService, "getMeetingInfor", serviceCallback, params);
    }

    /**
     *
     * <查询会议使用情况>
     *
     * @param serviceCallback 回调
     * @param meetingRoomId 会议室ID
     * @param beginTime 使用开始时间
     * @param endTime 使用结束时间
     */
    public void queryRoomUseList(ServiceCallback serviceCallback,String meetingRoomId,String beginTime,String endTime) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(meetingRoomId);
        params.addParam(beginTime);
        params.addParam(endTime);
        // Empty trailing argument fills a positional slot the server expects.
        params.addParam("");
        //获取会议使用情况信息url地址
        getString(viewService, "queryRoomUseList", serviceCallback, params);
    }

    /**
     *
     * <查询会议取消信息>
     *
     * @param serviceCallback 回调
     * @param meetingId 会议id
     * @param flg 取消标识(0::删除会议，1::取消会议，2::取消会议，并删除)
     * @param info 	取消会议原因
     */
    public void cancelMeetingIndex(ServiceCallback serviceCallback,String meetingId,int flg,String info) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(meetingId);
        params.addParam(flg);
        params.addParam(info);
        //获取会议取消信息详细内容url地址
        getString(viewService, "cancelMeetingIndex", serviceCallback, params);
    }

    /**
     *
     * <完成会议>
     *
     * @param serviceCallback 回调
     * @param id 会议id
     * @param userId 用户id
     */
    public void finishMeetingIndex(ServiceCallback serviceCallback,String id,String userId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(id);
        params.addParam(userId);
        //完成会议url地址
        getString(viewService, "finishMeetingIndex", serviceCallback, params);
    }

    /**
     *
     * <删除会议>
     *
     * @param serviceCallback 回调
     * @param id 会议id
     * @param userId 用户id
     */
    public void delMeetingIndex(ServiceCallback serviceCallback,String id,String userId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(id);
        params.addParam(userId);
        //删除会议
        getString(viewService, "delMeetingIndex", serviceCallback, params);
    }

    /**
     *
     * <查询会议回执信息>
     *
     * @param serviceCallback 回调
     * @param id 会议id
     * @param userId 用户id
     */
    public void getReceiptInfor(ServiceCallback serviceCallback,String id,String userId) {
        AbSoapParams params = new AbSoapParams();
        // Page size 1 with an empty sort model, as in the other receipt and summary queries.
        params.setSortModel("", "");//排序字段
        params.setPageNum(1);//最大返回条数
        params.addParam(id);
        params.addParam(userId);
        //查询会议回执
        getString(viewService, "getReceiptInfor", serviceCallback, params);
    }

    /**
     *
     * <保存会议总结>
     *
     * @param serviceCallback 回调
     * @param summaryId 总结id
     * @param isDraft 是否草稿
     * @param meetingId 会议id
     * @param summaryTitle 标题
     * @param summaryContent 内容
     * @param transmitIds 传递人员id
     * @param isPublic 是否公开
     * @param attachId 附件id
     * @param attachName 附件名称
     * @param isMul 单多选("1":"单选";"2":"多选")
     * @param agreeIds 同意ids
     * @param agreeNames 同意姓名
     * @param disagreeIds 不同意ids
     * @param disagreeNames 不同意姓名
     * @param currentUserId 用户id
     */
    public void saveMeetingSummary(ServiceCallback serviceCallback,String summaryId,boolean isDraft,String meetingId,String summaryTitle,String summaryContent
            ,String transmitIds,int isPublic,String attachId,String attachName,String isMul
            ,String agreeIds,String agreeNames,String disagreeIds,String disagreeNames,String currentUserId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(summaryId);
        params.addParam(isDraft);
        params.addParam(meetingId);
        params.addParam(summaryTitle);
        params.addParam(summaryContent);
        params.addParam(transmitIds);
        params.addParam(isPublic);
        params.addParam(attachId);
        params.addParam(attachName);
        params.addParam(isMul);
        params.addParam(agreeIds);
        params.addParam(agreeNames);
        params.addParam(disagreeIds);
        params.addParam(disagreeNames);
        params.addParam(currentUserId);
        //保存会议总结
        getString(viewService, "saveMeetingSummary", serviceCallback, params);
    }

    /**
     *
     * <查询会议总结>
     *
     * @param serviceCallback 回调
     * @param meetingId 会议id
     * @param summarySearch  会议 搜索条件
     * @param summaryMax 最大记录数
     * @param summarySort 排序规则
     */
    public void queryMeetingSummary(ServiceCallback serviceCallback,String meetingId,String summarySearch,int summaryMax,String summarySort) {
        AbSoapParams params = new AbSoapParams();
        params.setSortModel("", "");//排序字段
        params.setPageNum(1);//最大返回条数
        params.addParam(meetingId);
        params.addParam(summarySearch);
        // summaryMax is sent as an ordinary argument, separate from the page size set above.
        params.addParam(summaryMax);
        params.addParam(summarySort);
        //查询会议总结
        getString(viewService, "queryMeetingSummary", serviceCallback, params);
    }

    /**
     *
     * <查询会议总结层信息>
     *
     * @param serviceCallback 回调
     * @param meetingId 会议id
     * @param summaryId  会议信息id
     */
    public void getMeetingSummaryInfor(ServiceCallback serviceCallback,String meetingId,String summaryId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(meetingId);
        params.addParam(summaryId);
        //查询会议总结信息
        getString(viewService, "getMeetingSummaryInfor", serviceCallback, params);
    }

    /**
     *
     * <保存会议回执>
     *
     * @param serviceCallback 回调
     * @param meetingId 会议id
     * @param userId  用户id
     * @param receiptType 回执类型(1:文本输入型、2:选择回执型)
     * @param receiptIsOrNo 是否参加(1:参加、2:不参加、3:以上都不选)
     * @param isReceipt 是否回执
     * @param raskForLeave 请假事由
     * @param currentWeek 当前周(星期几)
     * @param practicalTimeFlag 实际上班时间标示(1:上午,2：下午,3:全天,4:不清楚)
     * @param teamName 所在部门
     * @param cellphone  手机号
     * @param fixPhone 固定电话
     */
    public void saveReceipt(ServiceCallback serviceCallback,String meetingId,String userId,int receiptType,int receiptIsOrNo
            ,int isReceipt,String raskForLeave,int currentWeek,int practicalTimeFlag,int teamName,String cellphone,String fixPhone) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(meetingId);
        params.addParam(userId);
        params.addParam(receiptType);
        params.addParam(receiptIsOrNo);
        params.addParam(isReceipt);
        params.addParam(raskForLeave);
        params.addParam(currentWeek);
        params.addParam(practicalTimeFlag);
        params.addParam(teamName);
        params.addParam(cellphone);
        params.addParam(fixPhone);
        //保存会议回执
        getString(viewService, "saveReceipt", serviceCallback, params);
    }

    /**
     *
     * <获取会议进展标识>
     *
     * @param serviceCallback 回调
     * @param id 会议id
     */
    public void getMeetingTraceFlag(ServiceCallback serviceCallback,String id) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(id);
        //查询会议进展标识
        getString(viewService, "getMeetingTraceFlag", serviceCallback, params);
    }

    /**
     *
     * <根据网点Id获取全部用户Id>
     *
     * @param serviceCallback 回调
     * @param id 用户好
     * @param p_deptId  网点id
     */
    public void gainedAllUserId(ServiceCallback serviceCallback,String id,String p_deptId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(id);
        params.addParam(p_deptId);
        getString("commService", "gainedAllUserId", serviceCallback, params);
    }

    /**
     *
     * <选人专用 查询下属>
     *
     * @param serviceCallback 回调
     * @param id 会议id
     * @param deptId  部门Id
     * @param flag  是否显示、角色名称
     */
    public void getUserArrayAndSubByDeptId(ServiceCallback serviceCallback,String id,String deptId,String flag,Boolean userStatus,Boolean forbbidenFlag
            ,Boolean isIntimateFlg,String currentUser) {
        // Only id is forwarded; deptId, flag, userStatus, forbbidenFlag, isIntimateFlg and
        // currentUser are ignored and replaced by the fixed values below.
        AbSoapParams params = new AbSoapParams();
        // 只传入id，其余条件使用固定值
        params.addParam(id);
        params.addParam("");
        params.addParam("");
        // Boxed Boolean so both false entries use the same Boolean overload as the caller-side
        // types.
        Boolean falseFlag = false;
        params.addParam(falseFlag);
        params.addParam(falseFlag);
        // Fixed true in the sixth position.
        params.addParam(true);
        params.addParam("");
        //选人专用 查询下属
        getString("commService", "getUserArrayAndSubByDeptId", serviceCallback, params);
    }

    /**
     *
     * <获取会议回馈信息>
     *
     * @param serviceCallback 回调
     * @param meetingId 会议id
     * @param currentUserId  用户id
     */
    public void fetchMeetingReceipt(ServiceCallback serviceCallback,String meetingId,String currentUserId) {
        // currentUserId is not sent; an empty string goes in its slot.
        AbSoapParams params = new AbSoapParams();
        params.addParam(meetingId);
        params.addParam("");
        getString("meetingService", "fetchMeetingReceipt", serviceCallback, params);
    }

    /**
     *
     * <扫码签到二版>
     *
     * @param meetingId 会议id
     * @param userId  用户id
     * @param signMsg 其余信息
     * @param callBack 回调
     */
    public void scanCodeMeeting(String meetingId,String userId,String signMsg,ServiceCallback callBack) {
        // Argument order here is meetingId, userId, signMsg; the callback comes last in the method
        // signature, unlike the other methods.
        AbSoapParams params = new AbSoapParams();
        params.addParam(meetingId);
        params.addParam(userId);
        params.addParam(signMsg);
        getString("meetingService", "scanCodeMeeting", callBack, params);
    }

    /**
     *
     * <查询会议人员>
     *
     * @param serviceCallback 回调
     * @param meetingId 会议Id
     * @param max 最大页数
     * @param sort 排序规则
     */
    public void fetchMeetingSignUserList(ServiceCallback serviceCallback,String meetingId,int max,String sort) {
        AbSoapParams params = new AbSoapParams();
        params.setSortModel("", "");//排序字段
        // max sets the page size; only meetingId and sort are positional arguments.
        params.setPageNum(max);//最大返回条数
        params.addParam(meetingId);
        params.addParam(sort);
        getString("meetingService", "fetchMeetingSignUserList", serviceCallback, params);
    }

    /**
     *
     * <查询会议人员>
     *
     * @param serviceCallback 回调
     * @param p_meetingId 会议Id
     * @param old_userId  原始用户
     * @param new_userIds 转授权用户
     */
    public void saveTransmit(ServiceCallback serviceCallback,String p_meetingId,String old_userId,String new_userIds) {
        // Hands the meeting from old_userId to the users in new_userIds.
        AbSoapParams params = new AbSoapParams();
        params.addParam(p_meetingId);
        params.addParam(old_userId);
        params.addParam(new_userIds);
        getString("meetingService", "saveTransmit", serviceCallback, params);
    }

}
