/*
 * Holds the settings of one message configuration for the announcement and news module. It has
 * five strings (the localized module names and a config id), a default title, and a long run of
 * int switches; the field comments describe most of them as 0/1 values and msgType as a 1–3 kind
 * code. Instances are filled either through the no-argument constructor plus setters, or through
 * the Parcel constructor, which Android reaches via CREATOR when the object is rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor share one fixed field order that follows the
 * field declarations, so adding, removing or moving a field means changing both methods together.
 * No setter checks its argument; flags stay 0 and strings stay null until something sets them.
 */
package com.oa8000.information.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公告新闻:配置对象
 */
public class InformationConfigModel implements Parcelable {

    /**
     * msg_modular_name 公告新闻模块名称
     */
    private String msgModularName;

    /**
     * msg_modular_name_en 公告新闻模块英文名称
     */
    private String msgModularNameEn;

    /**
     * msg_modular_name_jp 公告新闻模块日本名称
     */
    private String msgModularNameJp;

    /**
     * msg_modular_name_tw 公告新闻模块台湾名称
     */
    private String msgModularNameTw;

    /**
     * msg_config_id 消息主表id
     */
    private String msgConfigId;
    /**
     * msg_type 公告类型(1:公告，2：新闻，3：资讯)
     */
    private int msgType;
    /**
     * picture_mark 图片集标记(0：否，1：是)
     */
    private int pictureMark;
    /**
     * need_title 是否显示主题(0：否，1：是)
     */
    private int needTitle;
    /**
     * need_reply 是否需要回复标记(0：否，1：是)
     */
    private int needReply;
    /**
     * commentary_mark 问题/评论标记(0：否，1：是)
     */
    private int commentaryMark;
    /**
     * attachment_view_mark 附件标记(0：否，1：是)
     */
    private int attachmentViewMark;
    /**
     * attachment_upload_mark 允许上传附件(0：否，1：是)
     */
    private int attachmentUploadMark;
    /**
     * bysms 短信提醒标记(0：否，1：是)
     */
    private int bysms;

    /**
     * ccMark 抄送(0：否，1：是)
     */
    private int ccMark;

    /**
     * bccMark 密送(0：否，1：是)
     */
    private int bccMark;

    /**
     * default_html_mark 默认HTML(0：否，1：是)
     */
    private int defaultHtmlMark;

    /**
     * default_text_mark 默认文本(0：否，1：是)
     */
    private int defaultTextMark;

    /**
     * edit_change_mark 发表后允许修改标记(0：否，1：是)
     */
    private int editChangeMark;

    /**
     * importance_mark 设置重要性标记(0：否，1：是)
     */
    private int importanceMark;

    /**
     * emergency_mark 设置紧急性标记(0：否，1：是)
     */
    private int emergencyMark;

    /**
     * trace_mark 事务发文需跟踪标记(0：否，1：是)
     */
    private int traceMark;

    /**
     * remindMark
     */
    private int remindMark;

    /**
     * forwardMark
     */
    private int forwardMark;

    /**
     * forwardEmail
     */
    private int forwardEmail;

    /**
     * replyMark
     */
    private int replyMark;

    /**
     * replyAllMark
     */
    private int replyAllMark;

    /**
     * weixinInfoMark
     */
    private int weixinInfoMark;
    /**
     * moveMark
     */
    private int moveMark;
    /**
     * printMark
     */
    private int printMark;
    /**
     * cancelMark
     */
    private int cancelMark;

    /**
     * turnMark
     */
    private int turnMark;

    /**
     * allowUploadText
     */
    private int allowUploadText;

    /**
     * 默认标题
     */
    private String deflutTitle;

    /**
     * 允许上传视频(0：否，1：是)
     */
    private int allowUploadVideo;

    /**
     * Declaring the Parcel constructor below removes Java's implicit no-argument constructor, so
     * this explicit one is what lets code write new InformationConfigModel() and then call
     * setters. All int flags start at 0 and all strings at null.
     */
    public InformationConfigModel(){

    }
    /**
     * 获取公告新闻模块英文名称
     *
     * @return msgModularNameEn
     */
    public String getMsgModularNameEn() {
        // Like the other name getters, this returns null when neither a setter nor a parcel has
        // supplied a value, because the field has no initializer.
        return msgModularNameEn;
    }

    /**
     * 设置公告新闻模块英文名称
     *
     * @param msgModularNameEn
     */
    public void setMsgModularNameEn(String msgModularNameEn) {
        this.msgModularNameEn = msgModularNameEn;
    }

    /**
     * 获取公告新闻模块日本名称
     *
     * @return msgModularNameJp
     */
    public String getMsgModularNameJp() {
        return msgModularNameJp;
    }

    /**
     * 设置公告新闻模块日本名称
     *
     * @param msgModularNameJp
     */
    public void setMsgModularNameJp(String msgModularNameJp) {
        this.msgModularNameJp = msgModularNameJp;
    }

    /**
     * 获取公告新闻模块台湾名称
     *
     * @return msgModularNameTw
     */
    public String getMsgModularNameTw() {
        return msgModularNameTw;
    }

    /**
     * 设置公告新闻模块台湾名称
     *
     * @param msgModularNameTw
     */
    public void setMsgModularNameTw(String msgModularNameTw) {
        this.msgModularNameTw = msgModularNameTw;
    }

    /**
     * 获取msgModularName 公告新闻模块名称
     *
     * @return msgModularName msgModularName 公告新闻模块名称
     */
    public String getMsgModularName() {
        return msgModularName;
    }

    /**
     * 设置msgModularName 公告新闻模块名称
     *
     * @param msgModularName msgModularName 公告新闻模块名称
     */
    public void setMsgModularName(String msgModularName) {
        this.msgModularName = msgModularName;
    }

    /**
     * 获取消息主表id
     *
     * @return msg_config_id
     */
    public String getMsgConfigId() {
        // The id is kept as an opaque String and returned as stored; nothing here parses or
        // validates it.
        return msgConfigId;
    }

    /**
     * 设置消息主表id
     *
     * @param msgConfigId 消息主表id
     */
    public void setMsgConfigId(String msgConfigId) {
        this.msgConfigId = msgConfigId;
    }

    /**
     * 获取公告类型(1:公告，2：新闻，3：资讯)
     *
     * @return msg_type
     */
    public int getMsgType() {
        // Returns the stored code as is; the 1/2/3 meaning comes only from the field comment, and
        // nothing in this class maps or checks it.
        return msgType;
    }

    /**
     * 设置公告类型(1:公告，2：新闻，3：资讯)
     *
     * @param msgType 公告类型(1:公告，2：新闻，3：资讯)
     */
    public void setMsgType(int msgType) {
        // Accepts any int, including values outside 1–3, and writeToParcel carries that value
        // through unchanged.
        this.msgType = msgType;
    }

    /**
     * 获取图片集标记(0：否，1：是)
     *
     * @return picture_mark
     */
    public int getPictureMark() {
        return pictureMark;
    }

    /**
     * 设置图片集标记(0：否，1：是)
     *
     * @param pictureMark 图片集标记(0：否，1：是)
     */
    public void setPictureMark(int pictureMark) {
        this.pictureMark = pictureMark;
    }

    /**
     * 获取是否显示主题(0：否，1：是)
     *
     * @return needTitle
     */
    public int getNeedTitle() {
        return needTitle;
    }

    /**
     * 设置是否显示主题(0：否，1：是)
     *
     * @param needTitle 是否显示主题(0：否，1：是)
     */
    public void setNeedTitle(int needTitle) {
        this.needTitle = needTitle;
    }

    /**
     * 获取是否需要回复标记(0：否，1：是)
     *
     * @return need_reply
     */
    public int getNeedReply() {
        return needReply;
    }

    /**
     * 设置是否需要回复标记(0：否，1：是)
     *
     * @param needReply 是否需要回复标记(0：否，1：是)
     */
    public void setNeedReply(int needReply) {
        this.needReply = needReply;
    }

    /**
     * 获取问题/评论标记(0：否，1：是)
     *
     * @return commentary_mark
     */
    public int getCommentaryMark() {
        return commentaryMark;
    }

    /**
     * 设置问题/评论标记(0：否，1：是)
     *
     * @param commentaryMark 问题/评论标记(0：否，1：是)
     */
    public void setCommentaryMark(int commentaryMark) {
        this.commentaryMark = commentaryMark;
    }

    /**
     * 获取附件标记(0：否，1：是)
     *
     * @return attachment_view_mark
     */
    public int getAttachmentViewMark() {
        return attachmentViewMark;
    }

    /**
     * 设置附件标记(0：否，1：是)
     *
     * @param attachmentViewMark 附件标记(0：否，1：是)
     */
    public void setAttachmentViewMark(int attachmentViewMark) {
        this.attachmentViewMark = attachmentViewMark;
    }

    /**
     * 获取允许上传附件(0：否，1：是)
     *
     * @return attachment_upload_mark
     */
    public int getAttachmentUploadMark() {
        return attachmentUploadMark;
    }

    /**
     * 设置允许上传附件
     *
     * @param attachmentUploadMark 允许上传附件(0：否，1：是)
     */
    public void setAttachmentUploadMark(int attachmentUploadMark) {
        this.attachmentUploadMark = attachmentUploadMark;
    }

    /**
     * 获取短信提醒标记(0：否，1：是)
     *
     * @return bysms
     */
    public int getBysms() {
        // Flag getters like this one return the raw int, so callers compare against 1 rather than
        // test a boolean; an unset flag reads as 0, the "no" value.
        return bysms;
    }

    /**
     * 设置短信提醒标记(0：否，1：是)
     *
     * @param bysms 短信提醒标记(0：否，1：是)
     */
    public void setBysms(int bysms) {
        this.bysms = bysms;
    }

    /**
     * 获取抄送(0：否，1：是)
     *
     * @return ccMark
     */
    public int getCcMark() {
        return ccMark;
    }

    /**
     * 设置抄送(0：否，1：是)
     *
     * @param ccMark 抄送(0：否，1：是)
     */
    public void setCcMark(int ccMark) {
        this.ccMark = ccMark;
    }

    /**
     * 获取密送(0：否，1：是)
     *
     * @return bccMark
     */
    public int getBccMark() {
        return bccMark;
    }

    /**
     * 设置密送(0：否，1：是)
     *
     * @param bccMark 密送(0：否，1：是)
     */
    public void setBccMark(int bccMark) {
        this.bccMark = bccMark;
    }

    /**
     * 获取默认HTML(0：否，1：是)
     *
     * @return defaultHtmlMark
     */
    public int getDefaultHtmlMark() {
        return defaultHtmlMark;
    }

    /**
     * 设置默认HTML(0：否，1：是)
     *
     * @param defaultHtmlMark 默认HTML(0：否，1：是)
     */
    public void setDefaultHtmlMark(int defaultHtmlMark) {
        this.defaultHtmlMark = defaultHtmlMark;
    }

    /**
     * 获取默认文本(0：否，1：是)
     *
     * @return defaultTextMark
     */
    public int getDefaultTextMark() {
        return defaultTextMark;
    }

    /**
     * 设置默认文本(0：否，1：是)
     *
     * @param defaultTextMark 默认文本(0：否，1：是)
     */
    public void setDefaultTextMark(int defaultTextMark) {
        this.defaultTextMark = defaultTextMark;
    }

    /**
     * 获取发表后允许修改标记(0：否，1：是)
     *
     * @return editChangeMark
     */
    public int getEditChangeMark() {
        return editChangeMark;
    }

    /**
     * 设置发表后允许修改标记(0：否，1：是)
     *
     * @param editChangeMark 发表后允许修改标记(0：否，1：是)
     */
    public void setEditChangeMark(int editChangeMark) {
        this.editChangeMark = editChangeMark;
    }

    /**
     * 获取设置重要性标记(0：否，1：是)
     *
     * @return importanceMark
     */
    public int getImportanceMark() {
        return importanceMark;
    }

    /**
     * 设置设置重要性标记(0：否，1：是)
     *
     * @param importanceMark 设置重要性标记(0：否，1：是)
     */
    public void setImportanceMark(int importanceMark) {
        this.importanceMark = importanceMark;
    }

    /**
     * 获取设置紧急性标记(0：否，1：是)
     *
     * @return emergencyMark
     */
    public int getEmergencyMark() {
        return emergencyMark;
    }

    /**
     * 设置设置紧急性标记(0：否，1：是)
     *
     * @param emergencyMark 设置紧急性标记(0：否，1：是)
     */
    public void setEmergencyMark(int emergencyMark) {
        this.emergencyMark = emergencyMark;
    }

    /**
     * 获取事务发文需跟踪标记(0：否，1：是)
     *
     * @return traceMark
     */
    public int getTraceMark() {
        return traceMark;
    }

    /**
     * 置事务发文需跟踪标记(0：否，1：是)
     *
     * @param traceMark 事务发文需跟踪标记(0：否，1：是)
     */
    public void setTraceMark(int traceMark) {
        this.traceMark = traceMark;
    }

    /**
     * 获取remindMark
     *
     * @return remindMark
     */
    public int getRemindMark() {
        // From remindMark through allowUploadText, the field comments give no value range; these
        // are still stored and parcelled as plain ints.
        return remindMark;
    }

    /**
     * 置remindMark
     *
     * @param remindMark 设置remindMark
     */
    public void setRemindMark(int remindMark) {
        this.remindMark = remindMark;
    }

    /**
     * 获取forwardMark
     *
     * @return forwardMark
     */
    public int getForwardMark() {
        return forwardMark;
    }

    /**
     * 置forwardMark
     *
     * @param forwardMark 设置forwardMark
     */
    public void setForwardMark(int forwardMark) {
        this.forwardMark = forwardMark;
    }

    /**
     * 获取forwardEmail
     *
     * @return forwardEmail
     */
    public int getForwardEmail() {
        return forwardEmail;
    }

    /**
     * 置forwardEmail
     *
     * @param forwardEmail 设置forwardEmail
     */
    public void setForwardEmail(int forwardEmail) {
        this.forwardEmail = forwardEmail;
    }

    /**
     * 获取replyMark
     *
     * @return replyMark
     */
    public int getReplyMark() {
        return replyMark;
    }

    /**
     * 置replyMark
     *
     * @param replyMark 设置replyMark
     */
    public void setReplyMark(int replyMark) {
        this.replyMark = replyMark;
    }

    /**
     * 获取replyAllMark
     *
     * @return replyAllMark
     */
    public int getReplyAllMark() {
        return replyAllMark;
    }

    /**
     * 置replyAllMark
     *
     * @param replyAllMark 设置replyAllMark
     */
    public void setReplyAllMark(int replyAllMark) {
        this.replyAllMark = replyAllMark;
    }

    /**
     * 获取weixinInfoMark
     *
     * @return weixinInfoMark
     */
    public int getWeixinInfoMark() {
        return weixinInfoMark;
    }

    /**
     * 置weixinInfoMark
     *
     * @param weixinInfoMark weixinInfoMark
     */
    public void setWeixinInfoMark(int weixinInfoMark) {
        this.weixinInfoMark = weixinInfoMark;
    }

    /**
     * 获取printMark
     *
     * @return printMark
     */
    public int getPrintMark() {
        return printMark;
    }

    /**
     * 置printMark
     *
     * @param printMark printMark
     */
    public void setPrintMark(int printMark) {
        this.printMark = printMark;
    }

    /**
     * 获取cancelMark
     *
     * @return cancelMark
     */
    public int getCancelMark() {
        return cancelMark;
    }

    /**
     * 置cancelMark
     *
     * @param cancelMark cancelMark
     */
    public void setCancelMark(int cancelMark) {
        this.cancelMark = cancelMark;
    }

    /**
     * 获取allowUploadText
     *
     * @return allowUploadText
     */
    public int getAllowUploadText() {
        return allowUploadText;
    }

    /**
     * 置allowUploadText
     *
     * @param allowUploadText allowUploadText
     */
    public void setAllowUploadText(int allowUploadText) {
        this.allowUploadText = allowUploadText;
    }

    /**
     * 获取默认标题
     *
     * @return 默认标题
     */
    public String getDeflutTitle() {
        // Of the six String fields, this is the only one parcelled after the int run rather than
        // before it.
        return deflutTitle;
    }

    /**
     * 设置默认标题
     *
     * @param deflutTitle 默认标题
     */
    public void setDeflutTitle(String deflutTitle) {
        // Stores the title as given, null included; the parcel methods write null and read it back
        // as null.
        this.deflutTitle = deflutTitle;
    }

    /**
     * 获取：允许上传视频(0：否，1：是)
     *
     * @return allowUploadVideo
     */
    public int getAllowUploadVideo() {
        return allowUploadVideo;
    }

    /**
     * 设置：允许上传视频(0：否，1：是)
     *
     * @param allowUploadVideo 允许上传视频(0：否，1：是)
     */
    public void setAllowUploadVideo(int allowUploadVideo) {
        // allowUploadVideo is the last value in both parcel methods, so a new field placed after
        // it must be appended to the end of writeToParcel and of the Parcel constructor alike.
        this.allowUploadVideo = allowUploadVideo;
    }

    /**
     * 获取moveMark
     *
     * @return moveMark
     */
    public int getMoveMark() {
        // Accessor order in this class differs from the field declarations; only the declaration
        // order, which the parcel methods follow, matters for serialization. moveMark is written
        // and read between weixinInfoMark and printMark.
        return moveMark;
    }

    /**
     * 置moveMark
     *
     * @param moveMark moveMark
     */
    public void setMoveMark(int moveMark) {
        this.moveMark = moveMark;
    }

    /**
     * 获取turnMark
     *
     * @return turnMark
     */
    public int getTurnMark() {
        // In the parcel, turnMark sits between cancelMark and allowUploadText, matching its
        // declaration rather than where this accessor appears.
        return turnMark;
    }

    /**
     * 置turnMark
     *
     * @param turnMark turnMark
     */
    public void setTurnMark(int turnMark) {
        this.turnMark = turnMark;
    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel, reading each value back in the
     * exact order it was written. The Parcel stores no field names, so a mismatch goes undetected:
     * if ccMark and bccMark were read in swapped order, a config written with ccMark=1 and
     * bccMark=0 would come back as ccMark=0 and bccMark=1 with no error. The constructor is
     * protected, so code outside this package and its subclasses reaches it through CREATOR.
     */
    protected InformationConfigModel(Parcel in) {
        // The five leading strings match the first five writeString calls, and readString gives
        // back null wherever null was written.
        msgModularName = in.readString();
        msgModularNameEn = in.readString();
        msgModularNameJp = in.readString();
        msgModularNameTw = in.readString();
        msgConfigId = in.readString();
        // Twenty-seven ints follow here, starting with msgType, in the same sequence as the
        // writeInt calls.
        msgType = in.readInt();
        pictureMark = in.readInt();
        needTitle = in.readInt();
        needReply = in.readInt();
        commentaryMark = in.readInt();
        attachmentViewMark = in.readInt();
        attachmentUploadMark = in.readInt();
        bysms = in.readInt();
        ccMark = in.readInt();
        bccMark = in.readInt();
        defaultHtmlMark = in.readInt();
        defaultTextMark = in.readInt();
        editChangeMark = in.readInt();
        importanceMark = in.readInt();
        emergencyMark = in.readInt();
        traceMark = in.readInt();
        remindMark = in.readInt();
        forwardMark = in.readInt();
        forwardEmail = in.readInt();
        replyMark = in.readInt();
        replyAllMark = in.readInt();
        weixinInfoMark = in.readInt();
        moveMark = in.readInt();
        printMark = in.readInt();
        cancelMark = in.readInt();
        turnMark = in.readInt();
        allowUploadText = in.readInt();
        // This string is read between two ints. It must stay at the same position as the
        // writeString near the end of writeToParcel; otherwise readString would consume int data
        // and every later value would shift.
        deflutTitle = in.readString();
        // This is the final read, matching the final writeInt; any new field must be read after
        // it, at the position where writeToParcel writes it.
        allowUploadVideo = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints go into the parcel and none of them is a file
        // descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is never needed.
        return 0;
    }

    /**
     * Flattens every field into dest in declaration order. flags is not consulted, so the output
     * is the same for 0 and for PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings come first, through writeString, which also records null so that readString
        // can restore it.
        dest.writeString(msgModularName);
        dest.writeString(msgModularNameEn);
        dest.writeString(msgModularNameJp);
        dest.writeString(msgModularNameTw);
        dest.writeString(msgConfigId);
        // The int run starts with msgType and keeps the same order the Parcel constructor uses to
        // read it back.
        dest.writeInt(msgType);
        dest.writeInt(pictureMark);
        dest.writeInt(needTitle);
        dest.writeInt(needReply);
        dest.writeInt(commentaryMark);
        dest.writeInt(attachmentViewMark);
        dest.writeInt(attachmentUploadMark);
        dest.writeInt(bysms);
        dest.writeInt(ccMark);
        dest.writeInt(bccMark);
        dest.writeInt(defaultHtmlMark);
        dest.writeInt(defaultTextMark);
        dest.writeInt(editChangeMark);
        dest.writeInt(importanceMark);
        dest.writeInt(emergencyMark);
        dest.writeInt(traceMark);
        dest.writeInt(remindMark);
        dest.writeInt(forwardMark);
        dest.writeInt(forwardEmail);
        dest.writeInt(replyMark);
        dest.writeInt(replyAllMark);
        dest.writeInt(weixinInfoMark);
        dest.writeInt(moveMark);
        dest.writeInt(printMark);
        dest.writeInt(cancelMark);
        dest.writeInt(turnMark);
        dest.writeInt(allowUploadText);
        // This is the one string written after the int run; it must stay paired with the
        // readString just before the last readInt.
        dest.writeString(deflutTitle);
        dest.writeInt(allowUploadVideo);
    }

    /**
     * Android's Parcelable contract requires a public static field with exactly this name;
     * unparcelling code looks it up to rebuild single instances and typed arrays.
     */
    public static final Creator<InformationConfigModel> CREATOR = new Creator<InformationConfigModel>() {
        @Override
        public InformationConfigModel createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which does all the field reading.
            return new InformationConfigModel(in);
        }

        @Override
        public InformationConfigModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null; it is used when a
            // typed array of these objects is read back from a parcel.
            return new InformationConfigModel[size];
        }
    };
}
