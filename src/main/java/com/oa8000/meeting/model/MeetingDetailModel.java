/*
 * Holds the editable details of one meeting and moves them in two ways: between Android components
 * as a Parcelable, and out as a JSON string from getJsonString. writeToParcel and the Parcel
 * constructor handle the same fields in the same fixed order, so the two must change together.
 * String fields start as empty strings, but a setter or a Parcel read can store null, so
 * getJsonString turns each null string it sends into an empty one. The JSON uses its own key
 * names, adds fixed values that no field holds, and leaves some fields out.
 */
package com.oa8000.meeting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.file.FileModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingDetailModel implements Parcelable {
	/**
	 * String fields start as empty strings so a fresh model reads as blank rather than null;
	 * setters and Parcel reads do not keep that guarantee and may store null.
	 */
	private String meetingId = "";//会议Id{null:新增}
	private String deptId = "";//部门Id
	private String meetingTypeId = "";//会议类型
	private String meetingType = "";//会议类型
	private String deptName = "";//部门名称
	private String meetingTopic = "";//会议主题
	private String compereId = "";//主持人Id
	private String compereName = "";//主持人姓名
	private String contractId = "";//联系人Id
	private String contractName = "";//联系人姓名
	private String contractTel = "";//联系人电话
	private String userList = "";//出席人员
	private String userNameList = "";//出席人员姓名
	private String summaryUserList = "";//纪要人
	private String summaryUserNameList = "";//纪要人姓名
	private String meetingRoomId = "";//会议室Id{null:外部}
	private String meetingRoomName = "";//会议室名称
	private String startTime = "";//开始时间
	private String endTime = "";//结束时间
	private String meetingRemark = "";//备注
	/**
	 * Starts as null, not an empty list; getJsonString sends an empty JSON array in that case, and
	 * Android's typed-list Parcel calls carry a null list through as null.
	 */
	private List<FileModel> attachmentList;//附件列表
	/**
	 * These int flags default to 0 when never set, which their codes read as "no" for orderFlag
	 * and isPeriodic.
	 */
	private int orderFlag;//预定标志{0：否}{1：是}
	private int isPeriodic;//是否周期性会议{0：否}{1：是}
	private int periodicType;//周期性会议类型{1：日}{2：周}{3：月}
	private int periodicStrategy;//周期性会议策略{日：天数{1：自然日}{2：工作日}}
	private String periodicStart = "";//周期性开始计算时间
	private String periodicEnd = "";//周期性结束计算时间{null：无限制}
	private String periodicPublish = "";//周期性会议发布的时间{null：当天}
	/**
	 * Sent in the JSON under the same key reserveFlag; its value is not checked here.
	 */
	private int reserveFlag;//是否需要用的人忙碌
	/**
	 * Kept in the Parcel but left out of getJsonString, like viewReceiptId, orderFlag, meetingType
	 * and the name fields.
	 */
	private String receiptId = "";//会议预约id
	private boolean viewReceiptId;//是否显示回执

	/**
	 * Parcelled second to last; like receiptId it is not part of the JSON, while
	 * resourcePreparation is.
	 */
	private String resourceName = "";//资源名称
	private String resourcePreparation = "";//资源准备

	public String getResourcePreparation() {
		return resourcePreparation;
	}

	public void setResourcePreparation(String resourcePreparation) {
		this.resourcePreparation = resourcePreparation;
	}

	/**
	 * Leaves every string field blank, the int flags at 0, viewReceiptId false and attachmentList
	 * null.
	 */
	public MeetingDetailModel() {

	}

	public String getMeetingTypeId() {
		return meetingTypeId;
	}

	public void setMeetingTypeId(String meetingTypeId) {
		this.meetingTypeId = meetingTypeId;
	}

	public String getMeetingType() {
		return meetingType;
	}

	public void setMeetingType(String meetingType) {
		this.meetingType = meetingType;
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

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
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

	public String getCompereName() {
		return compereName;
	}

	public void setCompereName(String compereName) {
		this.compereName = compereName;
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

	public String getSummaryUserNameList() {
		return summaryUserNameList;
	}

	public void setSummaryUserNameList(String summaryUserNameList) {
		this.summaryUserNameList = summaryUserNameList;
	}

	public String getMeetingRoomId() {
		return meetingRoomId;
	}

	public void setMeetingRoomId(String meetingRoomId) {
		this.meetingRoomId = meetingRoomId;
	}

	public String getMeetingRoomName() {
		return meetingRoomName;
	}

	public void setMeetingRoomName(String meetingRoomName) {
		this.meetingRoomName = meetingRoomName;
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

	/**
	 * Both branches return the stored value unchanged, so null comes back only after a setter or a
	 * Parcel read stored null.
	 */
	public String getMeetingRemark() {
		if (meetingRemark == null) {
			return null;
		} else {
			return meetingRemark;
		}
	}

	public void setMeetingRemark(String meetingRemark) {
		this.meetingRemark = meetingRemark;
	}

	public List<FileModel> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<FileModel> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public int getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(int orderFlag) {
		this.orderFlag = orderFlag;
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

	public String getPeriodicStart() {
		return periodicStart;
	}

	public void setPeriodicStart(String periodicStart) {
		this.periodicStart = periodicStart;
	}

	public String getPeriodicEnd() {
		return periodicEnd;
	}

	public void setPeriodicEnd(String periodicEnd) {
		this.periodicEnd = periodicEnd;
	}

	public String getPeriodicPublish() {
		return periodicPublish;
	}

	public void setPeriodicPublish(String periodicPublish) {
		this.periodicPublish = periodicPublish;
	}

	public int getReserveFlag() {
		return reserveFlag;
	}

	public void setReserveFlag(int reserveFlag) {
		this.reserveFlag = reserveFlag;
	}

	public String getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(String receiptId) {
		this.receiptId = receiptId;
	}

	public boolean isViewReceiptId() {
		return viewReceiptId;
	}

	public void setViewReceiptId(boolean viewReceiptId) {
		this.viewReceiptId = viewReceiptId;
	}

	/**
	 * Returns 0 because the parcelled data holds no file descriptors; only strings, ints, one byte
	 * and a typed list are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in a fixed order that the Parcel constructor reads back one for one;
	 * adding, removing or moving a field here without the same change there shifts every later
	 * read. Strings may be null, and the boolean goes out as one byte, 1 for true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.meetingId);
		dest.writeString(this.deptId);
		dest.writeString(this.meetingTypeId);
		dest.writeString(this.meetingType);
		dest.writeString(this.deptName);
		dest.writeString(this.meetingTopic);
		dest.writeString(this.compereId);
		dest.writeString(this.compereName);
		dest.writeString(this.contractId);
		dest.writeString(this.contractName);
		dest.writeString(this.contractTel);
		dest.writeString(this.userList);
		dest.writeString(this.userNameList);
		dest.writeString(this.summaryUserList);
		dest.writeString(this.summaryUserNameList);
		dest.writeString(this.meetingRoomId);
		dest.writeString(this.meetingRoomName);
		dest.writeString(this.startTime);
		dest.writeString(this.endTime);
		dest.writeString(this.meetingRemark);
		dest.writeTypedList(this.attachmentList);
		dest.writeInt(this.orderFlag);
		dest.writeInt(this.isPeriodic);
		dest.writeInt(this.periodicType);
		dest.writeInt(this.periodicStrategy);
		dest.writeString(this.periodicStart);
		dest.writeString(this.periodicEnd);
		dest.writeString(this.periodicPublish);
		dest.writeInt(this.reserveFlag);
		dest.writeString(this.receiptId);
		dest.writeByte(viewReceiptId ? (byte) 1 : (byte) 0);
		dest.writeString(this.resourceName);
		dest.writeString(this.resourcePreparation);
	}

	/**
	 * Rebuilds a model by reading the Parcel in exactly the order writeToParcel wrote it; a Parcel
	 * carries no field names, so a mismatch puts values into the wrong fields or fails on the
	 * type. A string written as null comes back as null, replacing the blank default.
	 */
	protected MeetingDetailModel(Parcel in) {
		this.meetingId = in.readString();
		this.deptId = in.readString();
		this.meetingTypeId = in.readString();
		this.meetingType = in.readString();
		this.deptName = in.readString();
		this.meetingTopic = in.readString();
		this.compereId = in.readString();
		this.compereName = in.readString();
		this.contractId = in.readString();
		this.contractName = in.readString();
		this.contractTel = in.readString();
		this.userList = in.readString();
		this.userNameList = in.readString();
		this.summaryUserList = in.readString();
		this.summaryUserNameList = in.readString();
		this.meetingRoomId = in.readString();
		this.meetingRoomName = in.readString();
		this.startTime = in.readString();
		this.endTime = in.readString();
		this.meetingRemark = in.readString();
		// Uses FileModel.CREATOR to rebuild each attachment; a list written as null comes back as
		// null, not empty.
		this.attachmentList = in.createTypedArrayList(FileModel.CREATOR);
		this.orderFlag = in.readInt();
		this.isPeriodic = in.readInt();
		this.periodicType = in.readInt();
		this.periodicStrategy = in.readInt();
		this.periodicStart = in.readString();
		this.periodicEnd = in.readString();
		this.periodicPublish = in.readString();
		this.reserveFlag = in.readInt();
		this.receiptId = in.readString();
		// Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
		this.viewReceiptId = in.readByte() != 0;
		this.resourceName = in.readString();
		this.resourcePreparation = in.readString();
	}

	/**
	 * Lets Android recreate models from a Parcel through the protected constructor and allocate
	 * typed arrays of them; Parcelable requires this public static field to be named CREATOR.
	 */
	public static final Parcelable.Creator<MeetingDetailModel> CREATOR = new Parcelable.Creator<MeetingDetailModel>() {
		@Override
		public MeetingDetailModel createFromParcel(Parcel source) {
			return new MeetingDetailModel(source);
		}

		@Override
		public MeetingDetailModel[] newArray(int size) {
			return new MeetingDetailModel[size];
		}
	};

	/**
	 * Builds a JSON object from this meeting and returns it as text, or null if a put throws
	 * JSONException. Each string it sends is replaced by an empty string when null, so these keys
	 * never carry JSON null; for example, a meetingRemark of null goes out as "meetingRemark":"".
	 */
	public String getJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put("meetingId", this.meetingId == null ? "" : this.meetingId);
			json.put("meetingTopic", this.meetingTopic == null ? "" : this.meetingTopic);
			// Several keys differ from the field names: meetingTypeId is sent as meetingName,
			// compereId as compere and deptId as deptDict; only the ids are sent, never the
			// matching name fields.
			json.put("meetingName", this.meetingTypeId == null ? "" : this.meetingTypeId);
			json.put("compere", this.compereId == null ? "" : this.compereId);
			json.put("deptDict", this.deptId == null ? "" : this.deptId);
			json.put("contractId", this.contractId == null ? "" : this.contractId);
			json.put("contractTel", this.contractTel == null ? "" : this.contractTel);
			json.put("userList", this.userList == null ? "" : this.userList);
			json.put("resourcePreparation", this.resourcePreparation == null ? "" : this.resourcePreparation);
			// summaryUserList goes out under the key summaryUserId.
			json.put("summaryUserId", this.summaryUserList == null ? "" : this.summaryUserList);
			json.put("meetingRoomName", this.meetingRoomName == null ? "" : this.meetingRoomName);
			json.put("meetingRoomId", this.meetingRoomId == null ? "" : this.meetingRoomId);
			// A null list becomes an empty JSON array; otherwise the list is converted by
			// OaBaseTools.toJson.
			json.put("file", this.attachmentList == null ? (new JSONArray()) : OaBaseTools.toJson(this.attachmentList));
			json.put("meetingRemark", this.meetingRemark == null ? "" : this.meetingRemark);
			json.put("reserveFlag", this.reserveFlag);
			// tracePathIndexId, sendMessageFlag, checkFlag, memo and periodicInterval come from no
			// field; each call sends an empty string or 0 for them.
			json.put("tracePathIndexId", "");
			// startTime and endTime are sent under the keys startStr and endStr.
			json.put("startStr", this.startTime == null ? "" : this.startTime);
			json.put("endStr", this.endTime == null ? "" : this.endTime);
			json.put("sendMessageFlag", 0);
			json.put("checkFlag", 0);
			json.put("memo", "");
			// The periodic ints go out as numbers, so a model whose periodic fields were never set
			// sends 0 for each.
			json.put("isPeriodic", this.isPeriodic);
			json.put("periodicType", this.periodicType);
			json.put("periodicInterval", "");
			json.put("periodicStrategy", this.periodicStrategy);
			json.put("periodicStart", this.periodicStart == null ? "" : this.periodicStart);
			json.put("periodicEnd", this.periodicEnd == null ? "" : this.periodicEnd);
			json.put("periodicPublish", this.periodicPublish == null ? "" : this.periodicPublish);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
}
