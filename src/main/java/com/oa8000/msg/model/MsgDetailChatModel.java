package com.oa8000.msg.model;

/**
 * 消息详情 聊天框内容
 * 
 * 
 */
public class MsgDetailChatModel {
	/**
	 * Plain holder for one chat-box entry; the fields have no accessors here.
	 */
	private String msgId;		//消息Id
	private String time;		//時間
	private int type;
}
