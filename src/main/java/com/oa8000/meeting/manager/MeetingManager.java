/*
 * Turns MeetingService requests into typed results for the meeting screens. Each request method
 * builds a ServiceCallback and sends the call through the single service created in the
 * constructor. When the service answers, the callback reads the raw result with toString, converts
 * it into a model or list, and hands it to the caller's ManagerCallback. Most conversions go
 * through OaBaseTools.toBean or jsonToArrayList, while rooms, sign-in records, the trace flag and
 * scan alerts are parsed by hand with org.json. getMeetingInfor also rewrites the meeting remark
 * so that each src=" reference is prefixed with App.BASE_DOMAIN. gainedAllUserId and saveTransmit
 * pass the service string through unchanged.
 */
package com.oa8000.meeting.manager;

import android.content.Context;
import android.content.Intent;

import com.oa8000.App;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.OaBasePageModel;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.meeting.activity.MeetingSendActivity;
import com.oa8000.meeting.model.CommDeptUserModel;
import com.oa8000.meeting.model.MeetingAlertModel;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.meeting.model.MeetingListCountModel;
import com.oa8000.meeting.model.MeetingReceiptDetailModel;
import com.oa8000.meeting.model.MeetingReceiptModel;
import com.oa8000.meeting.model.MeetingResourceListCountModel;
import com.oa8000.meeting.model.MeetingRoomModel;
import com.oa8000.meeting.model.MeetingSaveReceiptModel;
import com.oa8000.meeting.model.MeetingSignRecordModel;
import com.oa8000.meeting.model.MeetingSummaryListCountModel;
import com.oa8000.meeting.model.MeetingSummaryModel;
import com.oa8000.meeting.model.MeetingTypeModel;
import com.oa8000.meeting.model.MeetingUseMessageModel;
import com.oa8000.meeting.service.MeetingService;
import com.oa8000.trace.activity.TraceExternalModulesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议管理Manager
 */
public class MeetingManager extends OaBaseManager {

    /**
     * Created once in the constructor and shared by every request method. Every server call in
     * this class goes through it.
     */
    private MeetingService service;

    /**
     * 构造函数，进行oaBase中的service初始化
     * 
     * @param mContext
     *            上下文
     */
    public MeetingManager(final Context mContext) {
        super(mContext);
        // The service gets the same context passed to the base class. The mContext used later in
        // getMeetingTraceFlag is inherited, not this parameter.
        service = new MeetingService(mContext);
    }

    /**
     * 分页查询会议
     * 
     * @param callback
     *            返回值操作
     * @param pageNum
     *            当前页码
     * @param pageSize
     *            每页显示条数
     * @param keyWord
     *            关键词
     * @param type
     *            类型
     * @param isFavorite
     *            是否收藏查询
     * @param isUnread
     *            是否未读
     * @param status
     *            状态
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @param deptId
     * @param meetingTopic
     */

    public void queryMeetingIndexForPage(final ManagerCallback callback, final int pageNum, final int pageSize, final String keyWord, final int type, final int isFavorite, final int isUnread,
            final String status, final String startTime, final String endTime, final int deptId, final String meetingTopic) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // The whole page response maps onto one MeetingListCountModel, which the caller
            // receives without further checks.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult

                final MeetingListCountModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingListCountModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        // Every paging and filter value is forwarded unchanged, and this method adds no defaults
        // or validation.
        service.queryMeetingIndexForPage(serviceCallback, pageNum, pageSize, keyWord, type, isFavorite, isUnread, status, startTime, endTime, deptId, meetingTopic);
    }

    /**
     * 会议室查询
     * 
     * @param callback
     *            返回值操作
     * @param deptId
     *            部门id
     */
    public void queryMeetingRoom(final ManagerCallback callback, final String deptId) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // Rooms are built by hand from the response array. Each element gives the id and name,
            // while roomDesc and roomDescIds are copied only when getJasonValue returns non-null,
            // so missing keys leave the model's own defaults.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final List<MeetingRoomModel> meetingRoomList = new ArrayList<MeetingRoomModel>();
                try {
                    final JSONArray ja = new JSONArray(serviceResult.toString());
                    for (int i = 0; i < ja.length(); i++) {
                        final MeetingRoomModel meetingRoomModel = new MeetingRoomModel();
                        final JSONObject js = ja.getJSONObject(i);
                        meetingRoomModel.setMeetingRoomId(OaBaseTools.getJasonValue(js, "meetingRoomId"));
                        meetingRoomModel.setRoomName(OaBaseTools.getJasonValue(js, "meetingRoomName"));
                        final String roomDesc = OaBaseTools.getJasonValue(js, "roomDesc");
                        if (roomDesc != null) {
                            meetingRoomModel.setRoomDesc(roomDesc);
                        }
                        // 获取会议室描述Ids
                        final String roomDescIds = OaBaseTools.getJasonValue(js, "roomDescIds");
                        if (roomDescIds != null) {
                            meetingRoomModel.setRoomDescIds(roomDescIds);
                        }
                        meetingRoomList.add(meetingRoomModel);
                    }
                }
                catch (final JSONException e) {
                    // On a JSON error the loop stops, but the callback still runs. It gets the
                    // rooms parsed before the failing element, or an empty list if the response is
                    // not an array at all.
                    e.printStackTrace();
                }
                // 将转化数据传入被回调的方法中
                callback.setResult(meetingRoomList);
            }
        };
        service.queryMeetingRoom(serviceCallback, deptId);
    }

    /**
     * 查询会议室使用情况
     * 
     * @param callback
     *            返回值操作
     * @param startTime
     * @param endTime
     * @param roomId
     */
    public void queryRoomUseList(final ManagerCallback callback, final String startTime, final String endTime, final String roomId) {
        // The start time is logged before the request and the raw response again on arrival;
        // neither log changes the data passed on.
        LoggerUtil.e("              ====" + "   " + startTime);
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                LoggerUtil.e("会议室" + serviceResult.toString());
                // service会调用callback中的setResult
                final ArrayList<MeetingUseMessageModel> meetingUseModelList = OaBaseTools.jsonToArrayList(serviceResult.toString(), MeetingUseMessageModel.class);

                // 将转化数据传入被回调的方法中
                callback.setResult(meetingUseModelList);
            }
        };
        // Start time, end time and room id are forwarded as plain strings in that order. The
        // response becomes a list of MeetingUseMessageModel.
        service.queryRoomUseList(serviceCallback, startTime, endTime, roomId);
    }

    /**
     * 会议资源查询
     * 
     * @param callback
     *            返回值操作
     * @param deptId
     *            部门id
     */
    public void queryMeetingResource(final ManagerCallback callback, final String deptId) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // The resource response maps onto one MeetingResourceListCountModel, as the other
            // paged or counted queries do.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult

                // 通过Gson转化数据
                final MeetingResourceListCountModel listresult = OaBaseTools.toBean(serviceResult.toString(), MeetingResourceListCountModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(listresult);
            }
        };
        // Only deptId narrows the resource query; the raw reply is converted before the caller
        // sees it.
        service.queryMeetingResource(serviceCallback, deptId);
    }

    /**
     * 会议类型查询.
     * 
     * @param callback
     *            返回值操作
     */
    public void fetchClassDetailList(final ManagerCallback callback) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {
            // Meeting types come back as a JSON array that jsonToArrayList turns into
            // MeetingTypeModel items.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final ArrayList<MeetingTypeModel> sysMessageModelList = OaBaseTools.jsonToArrayList(serviceResult.toString(), MeetingTypeModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(sysMessageModelList);
            }
        };
        service.fetchClassDetailList(serviceCallback);
    }

    /**
     * 查询部门下的人员信息.
     * 
     * @param callback
     *            返回值操作
     * @param deptId
     *            部门id
     */
    public void getUserArrayAndSubByDeptId(final ManagerCallback callback, final String deptId) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // The department user reply is converted element by element into CommDeptUserModel
            // entries.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final ArrayList<CommDeptUserModel> deptUserList = OaBaseTools.jsonToArrayList(serviceResult.toString(), CommDeptUserModel.class);

                // 将转化数据传入被回调的方法中
                callback.setResult(deptUserList);
            }
        };
        // The fixed extra arguments (two empty strings, three true flags and a final empty string)
        // are sent on every call; only deptId varies.
        service.getUserArrayAndSubByDeptId(serviceCallback, deptId, "", "", true, true, true, "");
    }

    /**
     * 保存会议
     * 
     * @param callback
     *            返回值操作
     * @param meetingId
     *            会议id
     * @param receiptNoticeFlag
     *            回执标识 1 是，2 没有回执
     */
    public void sendMeetingIndex(final ManagerCallback callback, final int type, final String meetingId, final String sendUserIds, final String sendUserNames, final String compereId, final String compereName,
            final String meetingRoomId, final String roomName, final String meetingType, final String meetingTypeName, final String meetingTopic, final String meetingResourceInfo,
            final String meetingResourceNameInfo, final String startTime, final String endTime, final String remark, final int receiptNoticeFlag,
            final String attachmentJsonString, final String deptId,
            final boolean sendSMSFlag, final String boardroomIds, final int receiptNum, final int returnReason, final String timeZone, final int repeatFlag, final String repeatType,
            final String repeatValue, final String repeatSpace, final int writeType, final String calcBoardroomConflicts) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // The save reply is read as a MeetingAlertModel, the same result type used by cancel,
            // finish, delete and summary save.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingAlertModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingAlertModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        // All form values are forwarded by position in the declared order. Adding or reordering a
        // parameter therefore means changing the MeetingService signature to match, or values of
        // the same type would silently shift.
        service.sendMeetingIndex(serviceCallback, type, meetingId, sendUserIds, sendUserNames, compereId, compereName, meetingRoomId, roomName, meetingType, meetingTypeName, meetingTopic,
                meetingResourceInfo, meetingResourceNameInfo, startTime, endTime, remark, receiptNoticeFlag, attachmentJsonString, deptId, sendSMSFlag, boardroomIds, receiptNum, returnReason,
                timeZone, repeatFlag, repeatType, repeatValue, repeatSpace, writeType, calcBoardroomConflicts);
    }

    /**
     * 查询会议详情.
     * 
     * @param callback
     *            返回值操作
     * @param meetingId
     *            当前页面id
     * @param userId
     *            用户id
     */
    public void getMeetingInfor(final ManagerCallback callback, final String meetingId, final String userId) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingDetailModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingDetailModel.class);

                // Post-processing runs only for a non-empty remark, so a null or empty remark
                // reaches the caller unchanged.
                if (result.getMeetingRemark() != null && !result.getMeetingRemark().isEmpty()) {
                    // The remark is decoded first. If replaceSpecialDexAndDecode returns null, the
                    // remark is left exactly as received.
                    final String replaceContent = OaBaseTools.replaceSpecialDexAndDecode(result.getMeetingRemark());
                    if (replaceContent != null) {

                        // 在每个src="之后补上服务器地址
                        final StringBuilder replaceContentBuild = new StringBuilder(replaceContent);
                        final String basedomain = App.BASE_DOMAIN;
                        final String linkOne = "src=\"";

                        // The text src=" holds no regex metacharacters, so this pattern matches
                        // that literal, lowercase, double-quoted text only.
                        final Pattern pt1 = Pattern.compile(linkOne);
                        // The matcher scans a snapshot string of the builder, so its positions
                        // refer to the text before any insertion.
                        final Matcher mt1 = pt1.matcher(replaceContentBuild.toString());
                        // Counts the characters inserted so far, which shifts each original match
                        // position onto the growing builder.
                        int offset = 0;
                        while (mt1.find()) {
                            // Five is the length of src=", so the domain lands right after the
                            // quote. Example with a domain D of length 10 and the remark <img
                            // src="/a"><img src="/b">: the first match starts at 5 and D goes in
                            // at 10; the second starts at 19, offset is 10, and D goes in at 34,
                            // giving src="D/a" and src="D/b".
                            replaceContentBuild.insert(mt1.start() + 5 + offset, basedomain);
                            offset += basedomain.length();
                        }
                        // The rewritten remark replaces the original on the model, which the
                        // detail fragment then wraps into its HTML page.
                        result.setMeetingRemark(replaceContentBuild.toString());
                    }
                }

                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        service.getMeetingInfor(serviceCallback, meetingId, userId);
    }

    /**
     * 取消会议
     * 
     * @param callback
     *            返回值操作
     * @param cancelFlag
     *            取消标识 1 取消 2 恢复
     */
    public void cancelMeetingIndex(final ManagerCallback callback, final String meetingId, final int cancelFlag, final String cancelReject) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // Cancel, finish and delete share this shape: the reply is mapped to MeetingAlertModel
            // and passed straight on.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingAlertModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingAlertModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        // The flag and the reject text are forwarded as given; this method does not check the
        // flag's value.
        service.cancelMeetingIndex(serviceCallback, meetingId, cancelFlag, cancelReject);
    }

    /**
     * 会议结束
     * 
     * @param callback
     *            返回值操作
     * @param meetingId
     *            meetingId
     * @param finishRemark
     *            finishRemark
     */
    public void finishMeetingIndex(final ManagerCallback callback, final String meetingId, final String finishRemark) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingAlertModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingAlertModel.class);

                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        // The finish remark is sent as given with the meeting id.
        service.finishMeetingIndex(serviceCallback, meetingId, finishRemark);
    }

    /**
     * 删除会议
     * 
     * @param callback
     *            返回值接口
     * @param meetingId
     *            会议id
     * @param userId
     *            人员id
     */
    public void delMeetingIndex(final ManagerCallback callback, final String meetingId, final String userId) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingAlertModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingAlertModel.class);

                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        // The user id goes with the meeting id so the service can scope the deletion.
        service.delMeetingIndex(serviceCallback, meetingId, userId);
    }

    /**
     * 查询回执信息
     * 
     * @param callback
     *            返回值操作
     * @param meetingId
     *            当前页面id
     * @param type
     *            当前用户类型 1 拟稿人 2 参与人 3 抄送人
     */
    public void getReceiptInfor(final ManagerCallback callback, final String meetingId, final String type) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // The receipt reply becomes one MeetingReceiptModel for the given user type.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingReceiptModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingReceiptModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        service.getReceiptInfor(serviceCallback, meetingId, type);
    }

    /**
     * 会议纪要分页查询
     * 
     * @param callback
     *            返回值操作
     * @param pageNum
     *            当前页码
     * @param pageSize
     *            每页显示条数
     * @param state
     *            状态
     * @param searchWord
     *            关键词
     */
    public void queryMeetingSummary(final ManagerCallback callback, final String pageNum, final String pageSize, final int state, final String searchWord) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingSummaryListCountModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingSummaryListCountModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        // Unlike queryMeetingIndexForPage, page number and size are strings here and go to the
        // service unchanged.
        service.queryMeetingSummary(serviceCallback, pageNum, pageSize, state, searchWord);
    }

    /**
     * 获取会议纪要信息
     * 
     * @param callback
     *            返回值操作
     * @param summaryId
     *            当前纪要页面id 当新建时为空
     * @param flag
     *            标识 "1" 会前 "2" 会后
     */
    public void getMeetingSummaryInfor(final ManagerCallback callback, final String summaryId, final String flag) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // The summary reply, for an existing or a new summary, is mapped onto one
            // MeetingSummaryModel.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingSummaryModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingSummaryModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        service.getMeetingSummaryInfor(serviceCallback, summaryId, flag);
    }

    /**
     * 会议纪要 保存
     * 
     * @param callback
     *            返回值操作
     * @param summaryId
     *            新建时  查询纪要id
     * @param flag
     *            是否暂存
     * @param summaryRemark
     *            内容
     * @param attachment
     *            附件
     * @param deptId
     *            主办部门id
     * @param hostUserId
     *            纪要人员id
     * @param meetingId
     *            会议id
     * @param meetingState
     *            会前，会后 状态
     * @param revokeFlag word,iwebOffice标识
     * @param wordContent 内容
     * @param fileSuffix word,iwebOffice文件后缀
     * @param address
     * @param latitude
     * @param longitude
     * @param arriveTime
     */
    public void saveMeetingSummary(final ManagerCallback callback, final String summaryRemark, final boolean flag, final String attachment, final String summaryId, final String deptId, final String hostUserId,
            final int meetingId, final String meetingState, final String revokeFlag, final String wordContent, final String fileSuffix, final String address, final String longitude, final String latitude,
            final String arriveTime) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingAlertModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingAlertModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        // The service receives longitude before latitude, matching this method's own parameter
        // order. Swapping them in either place would swap the coordinates.
        service.saveMeetingSummary(serviceCallback, summaryRemark, flag, attachment, summaryId, deptId, hostUserId, meetingId, meetingState, revokeFlag, wordContent, fileSuffix, address, longitude,
                latitude, arriveTime);
    }

    /**
     * 回执保存功能
     * 
     * @param callback
     *            返回值操作
     * @param receiptInfo
     *            回执信息
     * @param receiptId
     *            回执id 当保存时为空
     * @param receiptFlag
     *            是否回执成功 0-暂存1-同意2-不同意
     * @param meetingId
     *            会议id
     * @param sendReceiptDeptId
     *            回执部门id
     * @param userType
     *            用户类型 1 拟稿人 2 参与人 3 抄送人
     * @param wordType
     *            用来区别iwebOffice和word标识 "1"-word "2"-iwebOffice
     * @param typeCategory
     * @param typeMulti
     * @param posendAttachJson
     * @param loginId
     */
    public void saveReceipt(final ManagerCallback callback, final String receiptInfo, final String receiptId, final int receiptFlag, final int meetingId, final int sendReceiptDeptId, final String userType,
            final int wordType, final int typeCategory, final int typeMulti, final String posendAttachJson, final String loginId) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final MeetingSaveReceiptModel result = OaBaseTools.toBean(serviceResult.toString(), MeetingSaveReceiptModel.class);
                // 将转化数据传入被回调的方法中
                callback.setResult(result);
            }
        };
        // Receipt values are forwarded by position. receiptFlag and wordType keep their numeric
        // codes from the parameter docs.
        service.saveReceipt(serviceCallback, receiptInfo, receiptId, receiptFlag, meetingId, sendReceiptDeptId, userType, wordType, typeCategory, typeMulti, posendAttachJson, loginId);
    }

    /**
     * Asks the server which screen should create a meeting and returns a ready Intent through
     * callback. A flag of "1" leads to TraceExternalModulesActivity with traceMark 203, and "0"
     * leads to MeetingSendActivity.
     */
    public void getMeetingTraceFlag(final ManagerCallback callback) {
        // 根据流程标识决定打开的界面
        final ManagerCallback mCallback = new ManagerCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                try {
                    final JSONObject js = new JSONObject(serviceResult.toString());
                    final String meetingTraceFlag = OaBaseTools.getJasonValue(js, "meetingTraceFlag");

                    // Any other flag value, a missing key or a JSON error means callback is never
                    // called, so the caller receives no answer at all.
                    if ("1".equals(meetingTraceFlag)) {
                        final Intent intent = new Intent(mContext, TraceExternalModulesActivity.class);
                        intent.putExtra("traceMark", 203);
                        callback.setResult(intent);
                    }
                    else if ("0".equals(meetingTraceFlag)) {
                        final Intent intent = new Intent(mContext, MeetingSendActivity.class);
                        callback.setResult(intent);
                    }
                }
                catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            // The service reply goes through mCallback, which does the parsing and chooses the
            // Intent.
            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                mCallback.setResult(serviceResult);
            }
        };
        // An empty string is the only argument sent besides the callback.
        service.getMeetingTraceFlag(serviceCallback, "");
    }

    /**
     * 获取当前添加的部门的所有人员id
     * 
     * @param callback
     *            返回值操作
     * @param deptIds
     *            部门ids
     * @param userIds
     *            人员ids
     */
    public void gainedAllUserId(final ManagerCallback callback, final String deptIds, final String userIds) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                callback.setResult(serviceResult.toString());
            }
        };
        // The reply string is forwarded without parsing, and the caller must interpret the id list
        // itself.
        service.gainedAllUserId(serviceCallback, deptIds, userIds);
    }

    /**
     * 获取会议回执详情
     * 
     * @param callback
     *            ManagerCallback
     * @param id
     *            会议id
     */
    public void fetchMeetingReceipt(final ManagerCallback callback, final String id, final String receiptType) {
        final ServiceCallback mServiceCallback = new ServiceCallback() {
            @Override
            public void setResult(final Object serviceResult) {
                // The receipt detail reply is converted to MeetingReceiptDetailModel before
                // reaching the caller.
                final MeetingReceiptDetailModel meetingReceiptDetailModel = OaBaseTools.toBean(serviceResult.toString(), MeetingReceiptDetailModel.class);
                callback.setResult(meetingReceiptDetailModel);
            }
        };
        // receiptType is forwarded unchanged alongside the meeting id.
        service.fetchMeetingReceipt(mServiceCallback, id, receiptType);
    }

    /**
     * 扫码签到
     * 
     * @param meetingId
     *            会议Id
     * @param longitude
     * @param latitude
     * @param callback
     *            返回提示信息，没有时为空字符串
     */
    public void scanCodeMeeting(final String meetingId, final String longitude, final String latitude, final ManagerCallback callback) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(final String serviceResult) {
                // service会调用callback中的setResult
                String alertMsg = "";

                // json类型转化，本地model
                try {
                    // alertMsg starts as an empty string and is replaced only when the alertMsg
                    // value differs from an empty string. A JSON error leaves the empty default.
                    final JSONObject js = new JSONObject(serviceResult);
                    final String jsonAlertMsg = OaBaseTools.getJasonValue(js, "alertMsg", "");
                    if (!"".equals(jsonAlertMsg)) {
                        alertMsg = jsonAlertMsg;
                    }
                }
                catch (final JSONException e) {
                    e.printStackTrace();
                }

                // 将转化数据传入被回调的方法中
                callback.setResult(alertMsg);
            }
        };
        // The callback is the last argument here, both in this method and in the service call,
        // unlike most methods in this class.
        service.scanCodeMeeting(meetingId, longitude, latitude, serviceCallback);
    }

    /**
     * 查询签到信息列表
     * 
     * @param callback
     *            返回值接口，返回签到信息的List
     * @param meetingId
     *            会议Id
     * @param pageNum
     *            当前页码
     * @param keyWord
     *            关键词
     * @param pageModel
     *            用于回写总页数
     */
    public void fetchMeetingSignUserList(final ManagerCallback callback, final String meetingId, final int pageNum, final String keyWord, final OaBasePageModel pageModel) {
        // 实现回调方法
        final ServiceCallback serviceCallback = new ServiceCallback() {

            @Override
            public void setResult(final Object serviceResult) {
                // service会调用callback中的setResult
                final List<MeetingSignRecordModel> meetingSignRecordModelList = new ArrayList<MeetingSignRecordModel>();

                // json类型转化，本地model
                final JSONObject json;
                try {
                    // pageCount is written into the caller's pageModel before the list is read, so
                    // it changes even if parsing PageList fails afterwards.
                    json = new JSONObject(serviceResult.toString());
                    pageModel.setPageCount(OaBaseTools.getJasonIntValue(json, "pageCount"));
                    // getJSONArray and getString throw when PageList, userName or userTime is
                    // missing. The loop then stops, and the callback receives the records read so
                    // far.
                    final JSONArray jsonArray = json.getJSONArray("PageList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject signRecord = jsonArray.getJSONObject(i);
                        final MeetingSignRecordModel model = new MeetingSignRecordModel();
                        model.setSignName(signRecord.getString("userName"));
                        model.setSignTime(signRecord.getString("userTime"));
                        meetingSignRecordModelList.add(model);
                    }
                }
                catch (final JSONException e) {
                    e.printStackTrace();
                }
                // 将转化数据传入被回调的方法中
                callback.setResult(meetingSignRecordModelList);
            }
        };
        // Only the meeting id, page number and keyword are sent; page size is not passed by this
        // method.
        service.fetchMeetingSignUserList(serviceCallback, meetingId, pageNum, keyWord);
    }

    /**
     * 转发
     * 
     * @param meetingId
     *            会议id
     * @param deptId
     * @param text
     * @param callback
     */
    public void saveTransmit(final String meetingId, final String deptId, final String text, final ManagerCallback callback) {
        // 实现回调方法
        service.saveTransmit(new ServiceCallback<String>() {
            // The forwarding reply is passed through as the raw string, with no model conversion.
            @Override
            public void setResult(final String serviceResult) {
                // service会调用callback中的setResult
                // 将转化数据传入被回调的方法中
                callback.setResult(serviceResult);
            }
        }, meetingId, deptId, text);
    }
}
