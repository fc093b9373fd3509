/*
 * Holds five chat notification settings as Integer flags, each with a plain getter and setter plus
 * an is-method that turns the stored number into a boolean.
 */
package com.oa8000.base.model;

/**
 * 即时设置 Model
 */
public class ChatSetup {
	// 是否接收新消息通知
	private Integer acceptNotificationFlg;
	// 是否声音提醒
	private Integer ringNotificationFlg;
	// 群组消息提醒
	private Integer groupRemindFlg;
	// 是否接收手机发来的消息
	private Integer acceptChatFromWapFlg;
	// 是否接收电脑发来的消息
	private Integer acceptChatFromClientFlg;

	/**
	 * Returns the raw stored number, which stays null until a setter runs, unlike
	 * isAcceptNotificationFlg, which needs a value.
	 */
	public Integer getAcceptNotificationFlg() {
		return this.acceptNotificationFlg;
	}

	public void setAcceptNotificationFlg(Integer acceptNotificationFlg) {
		this.acceptNotificationFlg = acceptNotificationFlg;
	}

	public Integer getRingNotificationFlg() {
		return this.ringNotificationFlg;
	}

	public void setRingNotificationFlg(Integer ringNotificationFlg) {
		this.ringNotificationFlg = ringNotificationFlg;
	}

	public Integer getGroupRemindFlg() {
		return this.groupRemindFlg;
	}

	public void setGroupRemindFlg(Integer groupRemindFlg) {
		this.groupRemindFlg = groupRemindFlg;
	}

	public Integer getAcceptChatFromWapFlg() {
		return this.acceptChatFromWapFlg;
	}

	public void setAcceptChatFromWapFlg(Integer acceptChatFromWapFlg) {
		this.acceptChatFromWapFlg = acceptChatFromWapFlg;
	}

	public Integer getAcceptChatFromClientFlg() {
		return acceptChatFromClientFlg;
	}

	public void setAcceptChatFromClientFlg(Integer acceptChatFromClientFlg) {
		this.acceptChatFromClientFlg = acceptChatFromClientFlg;
	}

	public boolean isAcceptNotificationFlg() {
		// Only the value 1 yields true, and 0 or any other number yields false. The field must be
		// set first, since comparing a null Integer with 1 unboxes it and throws
		// NullPointerException. The other four is-methods below follow the same rule.
		return (this.acceptNotificationFlg == 1);
	}

	public boolean isRingNotificationFlg() {
		return (this.ringNotificationFlg == 1);
	}

	public boolean isGroupRemindFlg() {
		return (this.groupRemindFlg == 1);
	}

	public boolean isAcceptChatFromWapFlg() {
		return (this.acceptChatFromWapFlg == 1);
	}

	public boolean isAcceptChatFromClientFlg() {
		return (this.acceptChatFromClientFlg == 1);
	}

}
