/*
 * Holds one file operation log entry: who acted, the operation name, and the time as a RecordTime.
 * Only the display time has a setter. It is a string kept beside operateTime, so callers can store
 * a formatted form without changing the original value.
 */
package com.oa8000.file.model;

import com.oa8000.base.model.RecordTime;

/**
 * 文件操作日志model
 */
public class FileLogModel {
	//操作人ID
	private String operateUserId;
	//操作人名称
	private String operateUserName;
	//操作类型名称
	private String operateTypeName;
	//操作时间
	private RecordTime operateTime;
	//操作时间(显示用)
	private String operateShowTime;

	public String getOperateUserId() {
		return operateUserId;
	}

	public String getOperateUserName() {
		return operateUserName;
	}

	public String getOperateTypeName() {
		return operateTypeName;
	}

	public RecordTime getOperateTime() {
		return operateTime;
	}

	public String getOperateShowTime() {
		return operateShowTime;
	}

	public void setOperateShowTime(String operateShowTime) {
		this.operateShowTime = operateShowTime;
	}
}
