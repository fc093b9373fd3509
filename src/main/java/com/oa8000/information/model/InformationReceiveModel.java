package com.oa8000.information.model;

/**
 * 公告新闻:公告新闻
 */
public class InformationReceiveModel {


    /**
     * chooseFlg
     */
    private boolean chooseFlg;

    /**
     * readFlg
     */
    private boolean readFlg;

    /**
     * msgId
     */
    private String msgId;

    /**
     * 天
     */
    private int date;

    /**
     * 小时
     */
    private int hours;

    /**
     * 分钟
     */
    private int minutes;

    /**
     * 发起人
     */
    private String sender;

    /**
     * 发起人名称
     */
    private String senderName;

    /**
     * importantFlg
     */
    private boolean importantFlg;

    /**
     * 时间显示（规则）
     */
    private String timeShow;
    /**
     * starFlg 星状标记(0:未星标 1：星标)
     */
    private int starFlg;
    /**
     * msgArchivedId
     */
    private String msgArchivedId;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * time
     */
    private int time;

    /**
     * year
     */
    private int year;

    /**
     * categoryName
     */
    private String categoryName;

    /**
     * attachmentFlg
     */
    private boolean attachmentFlg;

    /**
     * msgTitle
     */
    private String msgTitle;

    /**
     * needReply
     */
    private boolean needReply;

    /**
     * receiver
     */
    private String receiver;

    /**
     * receiverName
     */
    private String receiverName;


    /**
     * sendDate
     */
    private String sendDate;

    /**
     * archiveCategory
     */
    private String archiveCategory;

    /**
     * 月
     */
    private int month;

    /**
     * 频率控制天数
     */
    private int intervalDays;

    /**
     * sendFlg
     */
    private boolean sendFlg;

    /**
     * msgTypeMark
     */
    private String msgTypeMark;

    /**
     * 获取chooseFlg
     *
     * @return chooseFlg
     */
    public boolean isChooseFlg() {
        // chooseFlg and readFlg are plain booleans that default to false, so an unmarked item
        // reads as unread and not selected.
        return chooseFlg;
    }

    /**
     * 设置chooseFlg
     *
     * @param chooseFlg
     */
    public void setChooseFlg(boolean chooseFlg) {
        this.chooseFlg = chooseFlg;
    }

    /**
     * 获取readFlg
     *
     * @return readFlg
     */
    public boolean isReadFlg() {
        return readFlg;
    }

    /**
     * 设置readFlg
     *
     * @param readFlg
     */
    public void setReadFlg(boolean readFlg) {
        this.readFlg = readFlg;
    }

    /**
     * 获取分类名称
     *
     * @return categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * 设置分类名称
     *
     * @param categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 获取时间显示（规则）
     *
     * @return timeShow
     */
    public String getTimeShow() {
        return timeShow;
    }

    /**
     * 设置时间显示（规则）
     *
     * @param timeShow
     */
    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    /**
     * 获取时间
     *
     * @return time
     */
    public int getTime() {
        // time, year, month, date, hours and minutes are separate ints that default to 0. Nothing
        // here keeps them consistent with sendDate or createTime, which are kept as strings.
        return time;
    }

    /**
     * 设置时间
     *
     * @param time
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 获取年
     *
     * @return year
     */
    public int getYear() {
        return year;
    }

    /**
     * 设置年
     *
     * @param year
     */
    public void setYear(int year) {
        this.year = year;
    }

    /**
     * 获取msgTypeMark
     *
     * @return msgTypeMark
     */
    public String getMsgTypeMark() {
        // A String, unlike the int msgType in InformationConfigModel, so the two are compared
        // differently.
        return msgTypeMark;
    }

    /**
     * 设置msgTypeMark
     *
     * @param msgTypeMark
     */
    public void setMsgTypeMark(String msgTypeMark) {
        this.msgTypeMark = msgTypeMark;
    }

    /**
     * 获取天
     *
     * @return date
     */
    public int getDate() {
        // date holds the day number under the name date; it is an int, not a date object.
        return date;
    }

    /**
     * 设置天
     *
     * @param date
     */
    public void setDate(int date) {
        this.date = date;
    }

    /**
     * 获取月
     *
     * @return month
     */
    public int getMonth() {
        return month;
    }

    /**
     * 设置月
     *
     * @param month
     */
    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * 获取小时
     *
     * @return hours
     */
    public int getHours() {
        return hours;
    }

    /**
     * 设置小时
     *
     * @param hours
     */
    public void setHours(int hours) {
        this.hours = hours;
    }

    /**
     * 获取分钟
     *
     * @return minutes
     */
    public int getMinutes() {
        return minutes;
    }

    /**
     * 设置分钟
     *
     * @param minutes
     */
    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * 获取发起人
     *
     * @return sender
     */
    public String getSender() {
        return sender;
    }

    /**
     * 设置发起人
     *
     * @param sender
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * 获取发起人名称
     *
     * @return senderName
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * 设置发起人名称
     *
     * @param senderName
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }


    /**
     * 获取标题
     *
     * @return msgTitle
     */
    public String getMsgTitle() {
        return msgTitle;
    }

    /**
     * 设置标题
     *
     * @param msgTitle
     */
    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }


    /**
     * 获取过滤附件
     *
     * @return attachmentFlg
     */
    public boolean isAttachmentFlg() {
        return attachmentFlg;
    }

    /**
     * 设置过滤附件
     *
     * @param attachmentFlg
     */
    public void setAttachmentFlg(boolean attachmentFlg) {
        this.attachmentFlg = attachmentFlg;
    }

    /**
     * 获取消息ID
     *
     * @return msgId
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * 设置消息ID
     *
     * @param msgId
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * 获取发送时间
     *
     * @return sendDate
     */
    public String getSendDate() {
        return sendDate;
    }

    /**
     * 设置发送时间
     *
     * @param sendDate
     */
    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }


    /**
     * 获取是否需要回复
     *
     * @return needReply
     */
    public boolean isNeedReply() {
        // A boolean here, while InformationConfigModel keeps needReply as a 0/1 int; converting
        // between them requires an explicit mapping.
        return needReply;
    }

    /**
     * 设置是否需要回复
     *
     * @param needReply
     */
    public void setNeedReply(boolean needReply) {
        this.needReply = needReply;
    }

    /**
     * 获取是否重要
     *
     * @return importantFlg
     */
    public boolean isImportantFlg() {
        return importantFlg;
    }

    /**
     * 设置重要
     *
     * @param importantFlg
     */
    public void setImportantFlg(boolean importantFlg) {
        this.importantFlg = importantFlg;
    }

    /**
     * 获取频率控制天数
     *
     * @return intervalDays
     */
    public int getIntervalDays() {
        // Defaults to 0 when the source omits the value.
        return intervalDays;
    }

    /**
     * 设置频率控制天数
     *
     * @param intervalDays
     */
    public void setIntervalDays(int intervalDays) {
        this.intervalDays = intervalDays;
    }

    /**
     * 获取接受人名称
     *
     * @return receiver
     */
    public String getReceiver() {
        // receiver and receiverName are separate strings, as are sender and senderName; one may be
        // set without the other.
        return receiver;
    }

    /**
     * 设置接受人名称
     *
     * @param receiver
     */
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * 获取接受人名称
     *
     * @return receiverName
     */
    public String getReceiverName() {
        return receiverName;
    }

    /**
     * 设置接受人名称
     *
     * @param receiverName
     */
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * 获取是否发送
     *
     * @return sendFlg
     */
    public boolean isSendFlg() {
        return sendFlg;
    }

    /**
     * 设置发送
     *
     * @param sendFlg
     */
    public void setSendFlg(boolean sendFlg) {
        this.sendFlg = sendFlg;
    }

    /**
     * 获取创建时间
     *
     * @return createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 设置创建时间
     *
     * @param createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取msgArchivedId
     *
     * @return msgArchivedId
     */
    public String getMsgArchivedId() {
        return msgArchivedId;
    }

    /**
     * 设置msgArchivedId
     *
     * @param msgArchivedId
     */
    public void setMsgArchivedId(String msgArchivedId) {
        this.msgArchivedId = msgArchivedId;
    }

    /**
     * 获取starFlg
     *
     * @return starFlg
     */
    public int getStarFlg() {
        // starFlg is an int, unlike the other boolean flags here: 0 means not starred and 1 means
        // starred.
        return starFlg;
    }

    /**
     * 设置starFlg
     *
     * @param starFlg
     */
    public void setStarFlg(int starFlg) {
        this.starFlg = starFlg;
    }

    /**
     * 获取archiveCategory
     *
     * @return archiveCategory
     */
    public String getArchiveCategory() {
        return archiveCategory;
    }

    /**
     * 设置archiveCategory
     *
     * @param archiveCategory
     */
    public void setArchiveCategory(String archiveCategory) {
        this.archiveCategory = archiveCategory;
    }
}
