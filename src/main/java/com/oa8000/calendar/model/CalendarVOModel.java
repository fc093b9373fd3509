package com.oa8000.calendar.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * 日程表数据Model
 */
public class CalendarVOModel implements Serializable, Comparator, Cloneable {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = -4297123979317627934L;
	
	/** 是否为空格用模型标记 */
	private boolean isNullFlg = false;
	
	/** 日程ID */
	private String calendarDetailId;
	/** 日程创建者 */
	private String author;
	/** 日程创建者姓名 */
	private String authorName;
	/** 关联日程ID */
	private String parentId;
	/** 开始时间 */
	private Date startTime;
	/** 结束时间 */
	private Date overTime;
	/** 实际结束时间 */
	private Date actualEndTime;
	/** 提醒时间点 */
	private Date awokeTime;
	/** 备注/描述 */
	private String memo;
	/** 联系人 */
	private String linkman;
	/** 联系方式 */
	private String linkMode;
	/** 发生地点 */
	private String gotoAddress;
	/** 日程状态(0未处理，1正常，2超时处理) */
	private Integer state;
	/** 日程重要程序(0不重要，1重要) */
	private Integer important;
	/** 是否为全天日程 */
	private Integer isFullDayCalendar;
	/** 提醒分片 */
	private Integer awokeTimeslice;
	/** 日程所有者 */
	private String userId;
	/** 日程所有者姓名 */
	private String userName;
	/** 日程循环类型(0无，1每天，2每周，3每月) */
	private Integer calendarCircleType;
	/** 循环日程表达式 */
	private Integer calendarCircleDetail;
	/** 日程类型ID */
	private String calendarTypeId;
	/**
	 * This field is set only through the long constructor or its setter. It is never derived from
	 * calendarTypeId.
	 */
	private Integer calendarTypeFlg;
	/** 日程首次定位索引 */
	private String calendarIndexId;
	/** 日程开始前后提醒 */
	private String awokeConfig;
	/** 开始前提醒时间（分） */ 
	private Integer awokeStartBefore;
	/** 结束前提醒时间（分） */
	private Integer awokeEndBefore;
	/** 提醒超时 */
	private Integer awokeAfterTimeout;
	/** 作者是否接收提醒 */
	private Integer isAuthorRecieveAwoke;
	/** 所有者是否接收提醒 */
	private Integer isOwnerRecieveAwoke;
 	/** 企业ID */
	private String companyId;
	/** 创建者ID */
	private String createUserId;
	/** 创建时间 */
	private Date createTime;
	/** 更新者ID */
	private String updateUserId;
	/** 更新时间 */
	private Date updateTime;
	/** 删除标识 */
	private Integer flag;
	/** 日期加载进度条判断flg */
	private String isConcernFlg;
	/** 显示时间 */
	private Date showTime;
	/** 起始时间（long型，不持久化） */
	private long startTimeMil;
	/** 结束时间（long型，不持久化） */
	private long endTimeMil;
	/** 所属人是否为自己(0为自己日程，1为他人日程,2周期日程) */
	private Integer myOwnFlag;
	/** 分享人名称 */
	private String otherUserListName;
	/** 分享人ID */
	private String otherUserList;
	/** 单击日程时跳转按钮(0修改删除继续
	1继续
	2修改删除
	3不显示播放视频
	4不显示按钮，全部弹框
	5主动发起日程会议没有进入聊天室不能播放视频
	6播放视频 ) */
	private int btnType;
	
	/** 关联单据类型 */
	private String linkType;
	
	/** 关联的单据id */
	private String linkId;
	
	/** 页面ID，根据它可以定位到页面*/
	private String pageId;
	
	/** 关联页面的参数，里面可包含多个参数，各参数间使用“|”分隔*/
	private String parameters;
	/**
	 * 日程对象Bean
	 */
	public CalendarVOModel() {
	}
	
	/**
	 * This constructor leaves pageId, parameters, linkType, linkId, myOwnFlag, otherUserList,
	 * otherUserListName, btnType, isNullFlg, startTimeMil and endTimeMil at their defaults: null,
	 * 0 or false. Callers must set these afterwards. Note that showTime comes after overTime in
	 * the argument order, not next to startTime.
	 */
	public CalendarVOModel(String calendarDetailId, String author,
			String authorName, String parentId, Date startTime, Date overTime,
			Date showTime, Date actualEndTime, Date awokeTime, String memo,
			String linkman, String linkMode, String gotoAddress, Integer state,
			Integer important, Integer isFullDayCalendar, Integer awokeTimeslice,
			String userId, String userName, Integer calendarCircleType,
			Integer calendarCircleDetail, String calendarTypeId,Integer calendarTypeFlg,
			String calendarIndexId, String awokeConfig,
			Integer awokeStartBefore, Integer awokeEndBefore, Integer awokeAfterTimeout,
			Integer isAuthorRecieveAwoke, Integer isOwnerRecieveAwoke,
			String companyId, String createUserId, Date createTime,
			String updateUserId, Date updateTime, Integer flag,String isConcernFlg) {
		// Dates and other objects are stored by reference, so a caller that later mutates a passed
		// Date also changes this model.
		this.calendarDetailId = calendarDetailId;
		this.author = author;
		this.authorName = authorName;
		this.parentId = parentId;
		this.startTime = startTime;
		// Nothing checks that overTime is after startTime, or that any argument is non-null.
		this.overTime = overTime;
		this.showTime = showTime;
		this.actualEndTime = actualEndTime;
		this.awokeTime = awokeTime;
		this.memo = memo;
		this.linkman = linkman;
		this.linkMode = linkMode;
		this.gotoAddress = gotoAddress;
		this.state = state;
		this.important = important;
		this.isFullDayCalendar = isFullDayCalendar;
		this.awokeTimeslice = awokeTimeslice;
		this.userId = userId;
		this.userName = userName;
		this.calendarCircleType = calendarCircleType;
		this.calendarCircleDetail = calendarCircleDetail;
		this.calendarTypeId = calendarTypeId;
		this.calendarTypeFlg = calendarTypeFlg;
		this.calendarIndexId = calendarIndexId;
		this.awokeConfig = awokeConfig;
		this.awokeStartBefore = awokeStartBefore;
		this.awokeEndBefore = awokeEndBefore;
		this.awokeAfterTimeout = awokeAfterTimeout;
		this.isAuthorRecieveAwoke = isAuthorRecieveAwoke;
		this.isOwnerRecieveAwoke = isOwnerRecieveAwoke;
		this.companyId = companyId;
		this.createUserId = createUserId;
		this.createTime = createTime;
		this.updateUserId = updateUserId;
		this.updateTime = updateTime;
		this.flag = flag;
		this.isConcernFlg = isConcernFlg;
	}

	/** 复制其对象 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies field references only. The clone shares the same mutable Date objects
		// as the original, so calling setTime on a Date through one object is seen by the other.
		// Replacing a field with its setter affects only that object.
		return (CalendarVOModel)super.clone();
	}
	/**
	 * @return authorName
	 */
	public String getAuthorName() {
		return authorName;
	}
	/**
	 * @return awokeStartBefore
	 */
	public Integer getAwokeStartBefore() {
		return awokeStartBefore;
	}
	/**
	 * This field is not set by either constructor, so it is null until this setter is used.
	 */
	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getParameters() {
		return parameters;
	}

	/**
	 * The string is stored as given. Splitting it on "|" is left to the reader of the value, and
	 * an individual parameter containing "|" cannot be told apart from two parameters.
	 */
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	/**
	 * @param awokeStartBefore 要设置的 awokeStartBefore
	 */
	public void setAwokeStartBefore(Integer awokeStartBefore) {
		this.awokeStartBefore = awokeStartBefore;
	}
	/**
	 * @return awokeEndBefore
	 */
	public Integer getAwokeEndBefore() {
		return awokeEndBefore;
	}
	/**
	 * @param awokeEndBefore 要设置的 awokeEndBefore
	 */
	public void setAwokeEndBefore(Integer awokeEndBefore) {
		this.awokeEndBefore = awokeEndBefore;
	}
	/**
	 * @return awokeAfterTimeout
	 */
	public Integer getAwokeAfterTimeout() {
		return awokeAfterTimeout;
	}
	/**
	 * @param awokeAfterTimeout 要设置的 awokeAfterTimeout
	 */
	public void setAwokeAfterTimeout(Integer awokeAfterTimeout) {
		this.awokeAfterTimeout = awokeAfterTimeout;
	}
	/** 作者名字设置 */
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	/**
	 * @return userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName 要设置的 userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @return calendarDetailId
	 */
	public String getCalendarDetailId() {
		return calendarDetailId;
	}
	/**
	 * @param calendarDetailId 要设置的 calendarDetailId
	 */
	public void setCalendarDetailId(String calendarDetailId) {
		this.calendarDetailId = calendarDetailId;
	}
	/**
	 * @return author
	 */
	public String getAuthor() {
		return author;
	}
	/**
	 * @param author 要设置的 author
	 */
	public void setAuthor(String author) {
		this.author = author;
	}
	/**
	 * @return parentId
	 */
	public String getParentId() {
		return parentId;
	}
	/**
	 * @param parentId 要设置的 parentId
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	/**
	 * @return startTime
	 */
	public Date getStartTime() {
		return startTime;
	}
	/**
	 * This formats the hour and minute of the given Date as "HH:mm" in the JVM default time zone,
	 * using the deprecated Date accessors. It does not read any field of this object. For example,
	 * 9:05 gives "09:05" and 14:30 gives "14:30". Seconds are dropped, and a null argument throws
	 * a NullPointerException.
	 */
	public String getTime(Date time){
		int hour = time.getHours();
		int minute = time.getMinutes();
		// Values below 10 get a leading zero, so the result is always five characters.
		return (hour < 10 ? "0" + hour : "" + hour) + ":" +(minute < 10 ? "0" + minute : "" + minute);
	}
	/**
	 * @param startTime 要设置的 startTime
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	/**
	 * @return overTime
	 */
	public Date getOverTime() {
		return overTime;
	}
	/**
	 * @param overTime 要设置的 overTime
	 */
	public void setOverTime(Date overTime) {
		this.overTime = overTime;
	}
	/**
	 * @return actualEndTime
	 */
	public Date getActualEndTime() {
		return actualEndTime;
	}
	/**
	 * @param actualEndTime 要设置的 actualEndTime
	 */
	public void setActualEndTime(Date actualEndTime) {
		this.actualEndTime = actualEndTime;
	}
	/**
	 * @return awokeTime
	 */
	public Date getAwokeTime() {
		return awokeTime;
	}
	/**
	 * @param awokeTime 要设置的 awokeTime
	 */
	public void setAwokeTime(Date awokeTime) {
		this.awokeTime = awokeTime;
	}
	/**
	 * @return memo
	 */
	public String getMemo() {
		return memo;
	}
	/**
	 * @param memo 要设置的 memo
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * @return linkman
	 */
	public String getLinkman() {
		return linkman;
	}
	/**
	 * @param linkman 要设置的 linkman
	 */
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	/**
	 * @return linkMode
	 */
	public String getLinkMode() {
		return linkMode;
	}
	/**
	 * @param linkMode 要设置的 linkMode
	 */
	public void setLinkMode(String linkMode) {
		this.linkMode = linkMode;
	}
	/**
	 * @return gotoAddress
	 */
	public String getGotoAddress() {
		return gotoAddress;
	}
	/**
	 * @param gotoAddress 要设置的 gotoAddress
	 */
	public void setGotoAddress(String gotoAddress) {
		this.gotoAddress = gotoAddress;
	}
	/**
	 * @return state
	 */
	public Integer getState() {
		// Per the field comment, the values are 0 for unhandled, 1 for normal and 2 for handled
		// after timeout. The setter does not enforce this range.
		return state;
	}
	/**
	 * @param state 要设置的 state
	 */
	public void setState(Integer state) {
		this.state = state;
	}
	/**
	 * @return important
	 */
	public Integer getImportant() {
		return important;
	}
	/**
	 * @param important 要设置的 important
	 */
	public void setImportant(Integer important) {
		this.important = important;
	}
	/**
	 * @return isFullDayCalendar
	 */
	public Integer getIsFullDayCalendar() {
		return isFullDayCalendar;
	}
	/**
	 * @param isFullDayCalendar 要设置的 isFullDayCalendar
	 */
	public void setIsFullDayCalendar(Integer isFullDayCalendar) {
		this.isFullDayCalendar = isFullDayCalendar;
	}
	/**
	 * @return awokeTimeslice
	 */
	public Integer getAwokeTimeslice() {
		return awokeTimeslice;
	}
	/**
	 * @param awokeTimeslice 要设置的 awokeTimeslice
	 */
	public void setAwokeTimeslice(Integer awokeTimeslice) {
		this.awokeTimeslice = awokeTimeslice;
	}
	/**
	 * @return userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId 要设置的 userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @return calendarCircleType
	 */
	public Integer getCalendarCircleType() {
		return calendarCircleType;
	}
	/**
	 * @param calendarCircleType 要设置的 calendarCircleType
	 */
	public void setCalendarCircleType(Integer calendarCircleType) {
		// Per the field comment, the values are 0 for none, 1 for daily, 2 for weekly and 3 for
		// monthly. Any other Integer, or null, is stored unchanged.
		this.calendarCircleType = calendarCircleType;
	}
	/**
	 * @return calendarCircleDetail
	 */
	public Integer getCalendarCircleDetail() {
		return calendarCircleDetail;
	}
	/**
	 * @param calendarCircleDetail 要设置的 calendarCircleDetail
	 */
	public void setCalendarCircleDetail(Integer calendarCircleDetail) {
		this.calendarCircleDetail = calendarCircleDetail;
	}
	/**
	 * @return calendarTypeId
	 */
	public String getCalendarTypeId() {
		return calendarTypeId;
	}
	/**
	 * @param calendarTypeId 要设置的 calendarTypeId
	 */
	public void setCalendarTypeId(String calendarTypeId) {
		this.calendarTypeId = calendarTypeId;
	}
	/**
	 * @return calendarTypeFlg
	 */
	public Integer getCalendarTypeFlg() {
		return calendarTypeFlg;
	}

	/**
	 * @param calendarTypeFlg 要设置的 calendarTypeFlg
	 */
	public void setCalendarTypeFlg(Integer calendarTypeFlg) {
		this.calendarTypeFlg = calendarTypeFlg;
	}

	/**
	 * @return calendarIndexId
	 */
	public String getCalendarIndexId() {
		return calendarIndexId;
	}
	/**
	 * @param calendarIndexId 要设置的 calendarIndexId
	 */
	public void setCalendarIndexId(String calendarIndexId) {
		this.calendarIndexId = calendarIndexId;
	}
	/**
	 * @return awokeConfig
	 */
	public String getAwokeConfig() {
		return awokeConfig;
	}
	/**
	 * @param awokeConfig 要设置的 awokeConfig
	 */
	public void setAwokeConfig(String awokeConfig) {
		this.awokeConfig = awokeConfig;
	}
	/**
	 * @return isAuthorRecieveAwoke
	 */
	public Integer getIsAuthorRecieveAwoke() {
		return isAuthorRecieveAwoke;
	}
	/**
	 * @param isAuthorRecieveAwoke 要设置的 isAuthorRecieveAwoke
	 */
	public void setIsAuthorRecieveAwoke(Integer isAuthorRecieveAwoke) {
		this.isAuthorRecieveAwoke = isAuthorRecieveAwoke;
	}
	/**
	 * @return isOwnerRecieveAwoke
	 */
	public Integer getIsOwnerRecieveAwoke() {
		return isOwnerRecieveAwoke;
	}
	/**
	 * @param isOwnerRecieveAwoke 要设置的 isOwnerRecieveAwoke
	 */
	public void setIsOwnerRecieveAwoke(Integer isOwnerRecieveAwoke) {
		this.isOwnerRecieveAwoke = isOwnerRecieveAwoke;
	}
	/**
	 * @return companyId
	 */
	public String getCompanyId() {
		return companyId;
	}
	/**
	 * @param companyId 要设置的 companyId
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	/**
	 * @return createUserId
	 */
	public String getCreateUserId() {
		return createUserId;
	}
	/**
	 * @param createUserId 要设置的 createUserId
	 */
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	/**
	 * @return createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime 要设置的 createTime
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return updateUserId
	 */
	public String getUpdateUserId() {
		return updateUserId;
	}
	/**
	 * @param updateUserId 要设置的 updateUserId
	 */
	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
	/**
	 * @return updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}
	/**
	 * @param updateTime 要设置的 updateTime
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * @return flag
	 */
	public Integer getFlag() {
		return flag;
	}
	/**
	 * @param flag 要设置的 flag
	 */
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	/**
	 * @return showTime
	 */
	public Date getShowTime() {
		return showTime;
	}
	/**
	 * @param showTime 要设置的 showTime
	 */
	public void setShowTime(Date showTime) {
		this.showTime = showTime;
	}
	/**
	 * @return isConcernFlg
	 */
	public String getIsConcernFlg() {
		return isConcernFlg;
	}
	/**
	 * @param isConcernFlg 要设置的 isConcernFlg
	 */
	public void setIsConcernFlg(String isConcernFlg) {
		this.isConcernFlg = isConcernFlg;
	}
	/** 获取日程是否为空格用模型标记 */
	public boolean isNullFlg() {
		return isNullFlg;
	}
	/** 设置日程是否为空格用模型标记 */
	public void setNullFlg(boolean isNullFlg) {
		// The default is false. A model marked true stands in for an empty cell, and its other
		// fields may all be null.
		this.isNullFlg = isNullFlg;
	}
	/** 返回日程开始时间的long值 */
	public long getStartTimeMil() {
		return startTimeMil;
	}
	/** 设置起始时间的long值 */
	public void setStartTimeMil(long startTimeMil) {
		// This value is not derived from startTime. Whoever sets startTime must also set this one
		// if both are read later.
		this.startTimeMil = startTimeMil;
	}
	/** 返回日程结束时间的long值 */
	public long getEndTimeMil() {
		return endTimeMil;
	}
	/** 设置结束时间的long值 */
	public void setEndTimeMil(long endTimeMil) {
		// Like startTimeMil, this is independent of overTime and must be kept in step by the
		// caller.
		this.endTimeMil = endTimeMil;
	}
	/** 所属人是否为自己(0为自己日程，1为他人日程,2周期日程) */
	public Integer getMyOwnFlag() {
		return myOwnFlag;
	}
	/** 设置是否为自己的日程 */
	public void setMyOwnFlag(Integer myOwnFlag) {
		// Per the field comment, 0 is the user's own calendar, 1 is another user's, and 2 is a
		// recurring calendar. Since the field is an Integer, the getter returns null until this is
		// called.
		this.myOwnFlag = myOwnFlag;
	}
	/** 获取分享人姓名 */
	public String getOtherUserListName() {
		return otherUserListName;
	}
	/** 设置分享人姓名 */
	public void setOtherUserListName(String otherUserListName) {
		this.otherUserListName = otherUserListName;
	}
	/** 获取分享人ID */
	public String getOtherUserList() {
		return otherUserList;
	}
	/** 设置分享人ID */
	public void setOtherUserList(String otherUserList) {
		this.otherUserList = otherUserList;
	}
	/** 获取按钮 */
	public int getBtnType() {
		return btnType;
	}
	/** 设置按钮 */
	public void setBtnType(int btnType) {
		// The default is 0, which per the field comment means the full set of buttons for modify,
		// delete and continue. A model whose button type is never set therefore shows all of them.
		this.btnType = btnType;
	}
	/**
	 * This field is not set by either constructor, so it is null until the setter is called.
	 */
	public String getLinkType() {
		return linkType;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	/**
	 * Like linkType, this is null until the setter is called, and it is not checked against
	 * linkType.
	 */
	public String getLinkId() {
		return linkId;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	/** 按开始时间排序 */
	@Override
	public int compare(Object first, Object second) {
		CalendarVOModel cvm1 =(CalendarVOModel)first;
		CalendarVOModel cvm2 =(CalendarVOModel)second;
		// Ordering looks only at startTime. startTimeMil is not consulted and may disagree with it
		// if the two were set separately.
		return cvm1.getStartTime().compareTo(cvm2.getStartTime());
	}
	/**
	 * This only exposes the serialization constant and has no effect on serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
