/*
 * Holds one meeting room's details as mutable fields with getters and setters and no logic of its
 * own. Apart from the choice flag, every field is a String, including those that carry counts or
 * id lists, so callers must parse or split them as needed.
 */
package com.oa8000.meeting.model;

public class MeetingRoomModel {

    /**
     * This is a primitive boolean, so a new instance starts unselected (false) until setChoiceFlg
     * is called.
     */
    private boolean choiceFlg;//选中状态
    private String meetingRoomId;//会议室id
    private String  roomName;//会议室名称
    /**
     * The capacity is kept as a String rather than a number, so any capacity check needs the
     * caller to parse it; a blank or non-numeric value is not rejected here.
     */
    private String roomCapacity;//会议室容量
    private String roomManager;//会议室管理员
    private String roomManagerName;//会议室管理员名
    private String roomDesc;//会议室描述
    /**
     * This is one String, not a collection, and this class enforces no separator format.
     */
    private String roomDescIds;//会议室描述ids
    private String roomMemo;//会议室备注
    /**
     * This count is also a String, with no numeric check here.
     */
    private String allowUserNum;//会议室允许用户数量
    /**
     * It is stored as a single String next to allowUserNum, and nothing here keeps the two
     * consistent.
     */
    private String allowUserIdList;//会议室允许用户列表
    private String createUserId;//创建人id

    public boolean isChoiceFlg() {
        return choiceFlg;
    }

    public void setChoiceFlg(boolean choiceFlg) {
        this.choiceFlg = choiceFlg;
    }

    public String getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(String meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomCapacity() {
        return roomCapacity;
    }

    public void setRoomCapacity(String roomCapacity) {
        this.roomCapacity = roomCapacity;
    }

    public String getRoomManager() {
        return roomManager;
    }

    public void setRoomManager(String roomManager) {
        this.roomManager = roomManager;
    }

    public String getRoomManagerName() {
        return roomManagerName;
    }

    public void setRoomManagerName(String roomManagerName) {
        this.roomManagerName = roomManagerName;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public String getRoomDescIds() {
        return roomDescIds;
    }

    public void setRoomDescIds(String roomDescIds) {
        this.roomDescIds = roomDescIds;
    }

    public String getRoomMemo() {
        return roomMemo;
    }

    public void setRoomMemo(String roomMemo) {
        this.roomMemo = roomMemo;
    }

    public String getAllowUserNum() {
        return allowUserNum;
    }

    public void setAllowUserNum(String allowUserNum) {
        this.allowUserNum = allowUserNum;
    }

    public String getAllowUserIdList() {
        return allowUserIdList;
    }

    public void setAllowUserIdList(String allowUserIdList) {
        this.allowUserIdList = allowUserIdList;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
