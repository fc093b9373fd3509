/*
 * Bean pairing a login user key with an operation type, both strings, with an empty constructor
 * and one that sets both fields.
 */
package com.oa8000.scan.model;

public class QRcodeModel {

	/**
	 * 登录账号的用户key
	 */
	private String userKey;
	
	/**
	 * 操作类型
	 */
	private String scanType;
	
	
	public QRcodeModel(){
		
	}
	
	public QRcodeModel(String userKey, String scanType) {
		super();
		this.userKey = userKey;
		this.scanType = scanType;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}
	
	
}
