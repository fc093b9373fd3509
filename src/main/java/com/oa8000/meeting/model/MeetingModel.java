/*
 * Holds one meeting record and is the element type of MeetingListCountModel. Each field is set and
 * read through plain accessors, with no checks, conversion or serialization in this class. Unlike
 * MeetingDetailModel, its strings start as null and it is neither Parcelable nor turned into JSON
 * here. Some values overlap MeetingDetailModel under other names, such as orderFlg for orderFlag
 * and meetingClass for meetingTypeId.
 */
package com.oa8000.meeting.model;

import com.oa8000.base.model.file.FileModel;

import java.util.List;

/**
 * meeting会议 Modle
 *
 */
public class MeetingModel {
	/**
	 * Every String field starts as null and every int at 0 until a setter runs, so callers reading
	 * a field must allow for null.
	 */
	private String meetingId;//会议ID
	private String meetingClass;//会议类型编号
	private String meetingClassName;//会议类型
	private String meetingTopic;//会议主题
	private String compereId;//主持人
	private String compereName;//主持人
	private String startTime;//开始日期：
	private String endTime;//结束时间：
	/**
	 * Held as an int and named orderFlg, not orderFlag as in MeetingDetailModel.
	 */
	private int orderFlg;//预约标志:(0，未被预约，1，预约，否)
	private String meetingRoomId;//会议室ID
	private String meetingRoomName;//会议室名称
	private String meetingAddress;//会议地址
	/**
	 * userList and userNameList are single strings, not lists; this class neither splits nor joins
	 * them.
	 */
	private String userList;//参会人userid
	private String userNameList;//参会人员姓名
	private String summaryUserList;//纪要人ID
	private String deptList;//参会部门
	private String recordFileId;//记录文件ID
	private String meetingRemark;//会议备注
	private String meetingSummaryId;//会议备注ID
	private String resourcePreparation;//会议资源准备
	private String smsFlag;//短信
	private String companyId;//企业ID
	private String deptId;//部门ID
	private String deptName;//部门名称
	/**
	 * Defaults to 0, the not-busy value, when never set.
	 */
	private int reserveFlag;//占用人员忙碌标志，0不忙碌，1忙碌
	private String traceInstanceIndexId;//工作流程实例索引ID
	private String currentTraceState;//当前流程状态
	private String createTime;//创建时间
	private String createUserId;//创建用户ID
	private String updateUserId;//更新用户ID
	private String flag;//flag
	/**
	 * Null until set; the setter keeps the caller's list itself, so later changes to that list
	 * show through the getter.
	 */
	private List<FileModel> attachmentList;//附件
	private String contractId;//联系人id
	private String contractName;//联系人name
	/**
	 * Held as plain text with no format check.
	 */
	private String contractTel;
	/**
	 * These periodic ints default to 0 when unset; MeetingDetailModel documents their codes, and
	 * this class has no periodicStart or periodicEnd to go with them.
	 */
	private int isPeriodic;
	private int periodicType;
	private int periodicStrategy;
	/**
	 * A String here as in MeetingDetailModel, and null when unset.
	 */
	private String periodicPublish;
	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private String parentId;

	private String resourceName;//资源名称

	public String getMeetingRoomName() {
		return meetingRoomName;
	}

	public void setMeetingRoomName(String meetingRoomName) {
		this.meetingRoomName = meetingRoomName;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	/**
	 * meetingClass and meetingClassName are set separately, and nothing here keeps the code and
	 * its text in step.
	 */
	public String getMeetingClass() {
		return meetingClass;
	}

	public void setMeetingClass(String meetingClass) {
		this.meetingClass = meetingClass;
	}

	public String getMeetingClassName() {
		return meetingClassName;
	}

	public void setMeetingClassName(String meetingClassName) {
		this.meetingClassName = meetingClassName;
	}

	public String getMeetingTopic() {
		return meetingTopic;
	}

	public void setMeetingTopic(String meetingTopic) {
		this.meetingTopic = meetingTopic;
	}

	public String getCompereId() {
		return compereId;
	}

	public void setCompereId(String compereId) {
		this.compereId = compereId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getOrderFlg() {
		return orderFlg;
	}

	public void setOrderFlg(int orderFlg) {
		this.orderFlg = orderFlg;
	}

	public String getMeetingRoomId() {
		return meetingRoomId;
	}

	public void setMeetingRoomId(String meetingRoomId) {
		this.meetingRoomId = meetingRoomId;
	}

	public String getMeetingAddress() {
		return meetingAddress;
	}

	public void setMeetingAddress(String meetingAddress) {
		this.meetingAddress = meetingAddress;
	}

	/**
	 * compereName is set apart from compereId; nothing here keeps the two in step.
	 */
	public String getCompereName() {
		return compereName;
	}

	public void setCompereName(String compereName) {
		this.compereName = compereName;
	}

	public String getUserList() {
		return userList;
	}

	public void setUserList(String userList) {
		this.userList = userList;
	}

	public String getUserNameList() {
		return userNameList;
	}

	public void setUserNameList(String userNameList) {
		this.userNameList = userNameList;
	}

	public String getSummaryUserList() {
		return summaryUserList;
	}

	public void setSummaryUserList(String summaryUserList) {
		this.summaryUserList = summaryUserList;
	}

	public String getDeptList() {
		return deptList;
	}

	public void setDeptList(String deptList) {
		this.deptList = deptList;
	}

	public String getRecordFileId() {
		return recordFileId;
	}

	public void setRecordFileId(String recordFileId) {
		this.recordFileId = recordFileId;
	}

	/**
	 * Returns null when no remark was set, unlike MeetingDetailModel, whose remark starts as an
	 * empty string.
	 */
	public String getMeetingRemark() {
		return meetingRemark;
	}

	public void setMeetingRemark(String meetingRemark) {
		this.meetingRemark = meetingRemark;
	}

	public String getMeetingSummaryId() {
		return meetingSummaryId;
	}

	public void setMeetingSummaryId(String meetingSummaryId) {
		this.meetingSummaryId = meetingSummaryId;
	}

	/**
	 * Returns the stored list itself, not a copy, or null if none was set.
	 */
	public List<FileModel> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<FileModel> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public String getResourcePreparation() {
		return resourcePreparation;
	}

	public void setResourcePreparation(String resourcePreparation) {
		this.resourcePreparation = resourcePreparation;
	}

	public String getSmsFlag() {
		return smsFlag;
	}

	public void setSmsFlag(String smsFlag) {
		this.smsFlag = smsFlag;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public int getReserveFlag() {
		return reserveFlag;
	}

	/**
	 * Any int is accepted; values other than 0 and 1 are not rejected.
	 */
	public void setReserveFlag(int reserveFlag) {
		this.reserveFlag = reserveFlag;
	}

	public String getTraceInstanceIndexId() {
		return traceInstanceIndexId;
	}

	public void setTraceInstanceIndexId(String traceInstanceIndexId) {
		this.traceInstanceIndexId = traceInstanceIndexId;
	}

	public String getCurrentTraceState() {
		return currentTraceState;
	}

	public void setCurrentTraceState(String currentTraceState) {
		this.currentTraceState = currentTraceState;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * flag is a String, unlike the int flags orderFlg and reserveFlag.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getContractTel() {
		return contractTel;
	}

	public void setContractTel(String contractTel) {
		this.contractTel = contractTel;
	}

	public int getIsPeriodic() {
		return isPeriodic;
	}

	public void setIsPeriodic(int isPeriodic) {
		this.isPeriodic = isPeriodic;
	}

	public int getPeriodicType() {
		return periodicType;
	}

	public void setPeriodicType(int periodicType) {
		this.periodicType = periodicType;
	}

	public int getPeriodicStrategy() {
		return periodicStrategy;
	}

	public void setPeriodicStrategy(int periodicStrategy) {
		this.periodicStrategy = periodicStrategy;
	}

	public String getPeriodicPublish() {
		return periodicPublish;
	}

	public void setPeriodicPublish(String periodicPublish) {
		this.periodicPublish = periodicPublish;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}


}
