/*
 * Holds one outgoing information message as it is composed on the client: sender, recipients,
 * title, body, attachments, option flags and workflow parameters. The same state leaves the object
 * in two ways. writeToParcel and the Parcel constructor copy every field in one fixed order, so
 * the model can pass between Android components. getJsonString builds a JSON string from most of
 * the fields, turning each null string it writes into "" so that no JSON value is null. Screens
 * fill the model through the plain setters before either form of serialization is used.
 */
package com.oa8000.information.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.RecordTime;
import com.oa8000.base.model.file.FileModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息类发送model
 *
 */
public class InformationSendModel implements Parcelable {

	/**
	 * String fields start as empty strings rather than null, so a freshly built model already
	 * serializes with "" for every text value it has not been given.
	 */
	private String sender = "";//发送人
    private String senderName = "";//发送人姓名
	/**
	 * Starts at 2 until setMsgType changes it, and is carried as a plain int in both the Parcel
	 * and the JSON.
	 */
	private int msgType = 2;//信息类型
	private String msgTitle = "";//信息标题
	/**
	 * Unlike the string fields this starts null. getJsonString turns null into an empty JSON
	 * array, while the Parcel path carries the null through as null.
	 */
	private List<FileModel> attachment;//信息附件
	private String msgContent = "";//信息内容
	private String receiver = "";//接收人
	private String receiverName = "";//接收人姓名
	private String cc = "";//抄送人
	private String bcc = "";//密送人
	/**
	 * The int flags from importantFlg to delaySendFlg pass through both formats as they are;
	 * nothing here checks their range.
	 */
	private int importantFlg = 0;//重要标记
	private int needReplyFlg = 0;//需要回复标记
	private int allowCommentFlg = 0;//评论标记
	private int createType = 0;//同步数据创建标记
	private int delaySendFlg = 0;//定时发送的标识
	private String sendDate = "";// 发送时间
	/**
	 * Starts true. In a Parcel it becomes one byte, 1 or 0, and in the JSON it becomes a boolean
	 * value.
	 */
	private boolean sendFlg = true;// 操作标识
	private String msgId = "";// 信息ID
	private String categoryId = "";// 信息分类ID
    private String categoryName = "";// 信息分类
	private String folderId = "";// 分类文件表ID
    private boolean traceFlag = false;//是否是办理流程 true:是
    private String submitType = "";//提交类型
    /**
     * Already a JSON string of its own. jo.put stores it as an escaped string value, so it shows
     * up quoted inside the outer JSON, not as a nested object.
     */
    private String traceParamJsonStr = "";//办理流程参数
	private String coverPicture = "";//预览图
	private boolean sendMessageFlag = false;//是否同时发送短信 true:是 false:否
	private String htmlFilePath = "";//html文件路径
	/**
	 * Defaults to false and is written as the last byte of the Parcel, but getJsonString does not
	 * emit it.
	 */
	private boolean wordFlg;

	/**
	 * 发送时间
	 */
	private RecordTime senderDate;

	/**
	 * Sets createType to 0, the value its initializer already gives. Every other field keeps its
	 * declared default: empty strings, msgType 2, sendFlg true, attachment and senderDate null.
	 */
	public InformationSendModel() {
		createType = 0;
	}

    /**
     * Parcel data carries no field names. This reader must consume values in exactly the order
     * writeToParcel wrote them. Adding, removing or reordering a field on one side without the
     * same change on the other shifts every later read onto the wrong value.
     */
    protected InformationSendModel(Parcel in) {
        sender = in.readString();
        senderName = in.readString();
        msgType = in.readInt();
        msgTitle = in.readString();
        // Reads the attachments with FileModel.CREATOR, matching writeTypedList; a list written as
        // null is read back as null rather than as an empty list.
        attachment = in.createTypedArrayList(FileModel.CREATOR);
        msgContent = in.readString();
        receiver = in.readString();
        receiverName = in.readString();
        cc = in.readString();
        bcc = in.readString();
        importantFlg = in.readInt();
        needReplyFlg = in.readInt();
        allowCommentFlg = in.readInt();
        createType = in.readInt();
        delaySendFlg = in.readInt();
        sendDate = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads as true. For example,
        // sendFlg true is written as 1 and read back as true.
        sendFlg = in.readByte() != 0;
        msgId = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        folderId = in.readString();
        traceFlag = in.readByte() != 0;
        submitType = in.readString();
        traceParamJsonStr = in.readString();
        coverPicture = in.readString();
        sendMessageFlag = in.readByte() != 0;
        htmlFilePath = in.readString();
        // The RecordTime class loader lets the nested parcelable be rebuilt. A senderDate that was
        // null when written comes back as null.
        senderDate = in.readParcelable(RecordTime.class.getClassLoader());
        wordFlg = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields hold special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the read order in the Parcel constructor, field for
        // field: strings with writeString, ints with writeInt, booleans as a 1/0 byte.
        dest.writeString(sender);
        dest.writeString(senderName);
        dest.writeInt(msgType);
        dest.writeString(msgTitle);
        dest.writeTypedList(attachment);
        dest.writeString(msgContent);
        dest.writeString(receiver);
        dest.writeString(receiverName);
        dest.writeString(cc);
        dest.writeString(bcc);
        dest.writeInt(importantFlg);
        dest.writeInt(needReplyFlg);
        dest.writeInt(allowCommentFlg);
        dest.writeInt(createType);
        dest.writeInt(delaySendFlg);
        dest.writeString(sendDate);
        dest.writeByte((byte) (sendFlg ? 1 : 0));
        dest.writeString(msgId);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(folderId);
        dest.writeByte((byte) (traceFlag ? 1 : 0));
        dest.writeString(submitType);
        dest.writeString(traceParamJsonStr);
        dest.writeString(coverPicture);
        dest.writeByte((byte) (sendMessageFlag ? 1 : 0));
        dest.writeString(htmlFilePath);
        // senderDate may be null here; writeParcelable records the null and readParcelable returns
        // null for it.
        dest.writeParcelable(senderDate, flags);
        dest.writeByte((byte) (wordFlg ? 1 : 0));
    }

    /**
     * Android finds this static field by name when it unparcels the object. createFromParcel hands
     * the Parcel to the protected constructor, and newArray supplies typed arrays of the requested
     * size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<InformationSendModel> CREATOR = new Parcelable.Creator<InformationSendModel>() {
        @Override
        public InformationSendModel createFromParcel(Parcel in) {
            return new InformationSendModel(in);
        }

        @Override
        public InformationSendModel[] newArray(int size) {
            return new InformationSendModel[size];
        }
    };

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public RecordTime getSenderDate() {
        return senderDate;
    }

    public void setSenderDate(RecordTime senderDate) {
        this.senderDate = senderDate;
    }

    /**
	 * 转换成JSON格式数据
	 *
	 * @return
	 */
	public String getJsonString() {
		// Builds the key/value object one field at a time. Text fields go through a null-to-""
		// guard, the int and boolean fields go in as they are, and attachments go through
		// OaBaseTools.toJson. categoryName, senderDate and wordFlg are not included.
		JSONObject jo = new JSONObject();
		try {
			jo.put("sender", getSender() == null?"":getSender());
            jo.put("senderName", getSenderName() == null?"":getSenderName());
			jo.put("msgType", getMsgType());
			jo.put("msgTitle", getMsgTitle() == null?"":getMsgTitle());
			// With no attachment list the key still appears, holding an empty array. Otherwise the
			// list's JSON form comes from OaBaseTools.toJson.
			jo.put("attachment", getAttachment() == null?new JSONArray():OaBaseTools.toJson(getAttachment()));
			jo.put("msgContent", getMsgContent() == null?"":getMsgContent());
			jo.put("receiver", getReceiver() == null?"":getReceiver());
			jo.put("receiverName", getReceiverName() == null ? "" : getReceiverName());
			jo.put("cc", getCc() == null ? "" : getCc());
			jo.put("bcc", getBcc() == null ? "" : getBcc());
			jo.put("importantFlg", getImportantFlg());
			jo.put("needReplyFlg", getNeedReplyFlg());
			jo.put("allowCommentFlg", getAllowCommentFlg());
			jo.put("createType", getCreateType());
			jo.put("delaySendFlg", getDelaySendFlg());
			jo.put("sendDate", getSendDate() == null?"":getSendDate());
			jo.put("sendFlg", getSendFlg());
			jo.put("msgId", getMsgId()==null?"":getMsgId());
			jo.put("categoryId", getCategoryId()==null?"":getCategoryId());
            jo.put("folderId", getFolderId() == null ? "" : getFolderId());
            jo.put("traceFlag", getTraceFlag());
            jo.put("submitType", getSubmitType() == null ? "" : getSubmitType());
            jo.put("traceParamJsonStr", getTraceParamJsonStr() == null ? "" : getTraceParamJsonStr());
            jo.put("coverPicture", coverPicture == null ? "" : coverPicture);
            jo.put("sendMessageFlag", sendMessageFlag);
            jo.put("htmlFilePath", htmlFilePath == null ? "" : htmlFilePath);
			// otherData is always sent as an empty string, whatever the model holds.
			jo.put("otherData", "");

			return jo.toString();
		} catch (JSONException e) {
			// Any JSONException is printed and the method returns null instead of throwing, so
			// callers must be ready for a null result.
			e.printStackTrace();
			return null;
		}
	}

	public String getTime(Context context) {
        // Returns null when no senderDate has been set. Otherwise it returns the date string that
        // RecordTime formats for the given context.
        return senderDate == null ? null : senderDate.getDateStr(context);
	}

    /**
     * Reads the same field as getSendFlg. The two accessors always agree.
     */
    public boolean isSendFlg() {
        return sendFlg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Same field as getTraceFlag, offered under the boolean is-prefix form.
     */
    public boolean isTraceFlag() {
        return traceFlag;
    }

    /**
     * Same field as getSendMessageFlag; this value is written to JSON directly from the field, not
     * through a getter.
     */
    public boolean isSendMessageFlag() {
        return sendMessageFlag;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<FileModel> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<FileModel> attachment) {
        this.attachment = attachment;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public int getImportantFlg() {
        return importantFlg;
    }

    public void setImportantFlg(int importantFlg) {
        this.importantFlg = importantFlg;
    }

    public int getNeedReplyFlg() {
        return needReplyFlg;
    }

    public void setNeedReplyFlg(int needReplyFlg) {
        this.needReplyFlg = needReplyFlg;
    }

    public int getAllowCommentFlg() {
        return allowCommentFlg;
    }

    public void setAllowCommentFlg(int allowCommentFlg) {
        this.allowCommentFlg = allowCommentFlg;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public int getDelaySendFlg() {
        return delaySendFlg;
    }

    public void setDelaySendFlg(int delaySendFlg) {
        this.delaySendFlg = delaySendFlg;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public boolean getSendFlg() {
        return sendFlg;
    }

    public void setSendFlg(boolean sendFlg) {
        this.sendFlg = sendFlg;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public boolean getTraceFlag() {
        return traceFlag;
    }

    public void setTraceFlag(boolean traceFlag) {
        this.traceFlag = traceFlag;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getTraceParamJsonStr() {
        return traceParamJsonStr;
    }

    public void setTraceParamJsonStr(String traceParamJsonStr) {
        this.traceParamJsonStr = traceParamJsonStr;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public boolean getSendMessageFlag() {
        return sendMessageFlag;
    }

    public void setSendMessageFlag(boolean sendMessageFlag) {
        this.sendMessageFlag = sendMessageFlag;
    }

    public String getHtmlFilePath() {
        return htmlFilePath;
    }

    public void setHtmlFilePath(String htmlFilePath) {
        this.htmlFilePath = htmlFilePath;
    }

    public boolean isWordFlg() {
        return wordFlg;
    }

    public void setWordFlg(boolean wordFlg) {
        this.wordFlg = wordFlg;
    }
}
