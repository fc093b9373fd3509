package com.oa8000.information.model;

import android.content.Context;
import com.oa8000.base.model.RecordTime;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片新闻:图片新闻vo
 */
public class InformationPictureNewsModel {
    /**
     * 图片新闻id
     */
    private String msgPictureId = "";
    /**
     * 标题
     */
    private String msgTitle = "";
    /**
     * 关键字
     */
    private String keyWord = "";
    /**
     * 关键字名称
     */
    private String keyWordName = "";
    /**
     * 图片分类
     */
    private String pictureType = "";
    /**
     * 图片分类名称
     */
    private String pictureTypeName = "";
    /**
     * 接收人
     */
    private String receiver = "";
    /**
     * 接收人名称
     */
    private String receiverName = "";
    /**
     * 发送人id
     */
    private String senderId = "";
    /**
     * 发送人名称
     */
    private String senderName = "";
    /**
     * 图文内容
     */
    private String msgContent = "";
    /**
     * 创建时间
     */
    private RecordTime createDate;
    /**
     * 已读标志(0:未读 1:已读)
     */
    private int readFlg;
    /**
     * 图片列表
     */
    private List<InformationPictureModel> pictureModelList = new ArrayList<InformationPictureModel>();
    /**
     * 图片详情(json字符串)
     */
    private String detailJsaStr = "";

    /**
     * 获取图片新闻id
     *
     * @return msgPictureId
     */
    public String getMsgPictureId() {
        // The string fields all start as "", so an unset id reads as empty text, not null.
        return msgPictureId;
    }

    /**
     * 设置图片新闻id
     *
     * @param msgPictureId
     */
    public void setMsgPictureId(String msgPictureId) {
        this.msgPictureId = msgPictureId;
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
     * 获取关键字
     *
     * @return keyWord
     */
    public String getKeyWord() {
        return keyWord;
    }

    /**
     * 设置关键字
     *
     * @param keyWord
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 设置关键字名称
     *
     * @param keyWordName
     */
    public void setKeyWordName(String keyWordName) {
        this.keyWordName = keyWordName;
    }

    /**
     * 获取图片分类
     *
     * @return pictureType
     */
    public String getPictureType() {
        return pictureType;
    }

    /**
     * 设置图片分类
     *
     * @param pictureType
     */
    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /**
     * 设置图片分类名称
     *
     * @param pictureTypeName
     */
    public void setPictureTypeName(String pictureTypeName) {
        this.pictureTypeName = pictureTypeName;
    }

    /**
     * 获取接收人
     *
     * @return receiver
     */
    public String getReceiver() {
        return receiver;
    }

    /**
     * 设置接收人
     *
     * @param receiver
     */
    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * 设置接收人名称
     *
     * @param receiverName
     */
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * 获取发送人id
     *
     * @return senderId
     */
    public String getSenderId() {
        return senderId;
    }

    /**
     * 设置发送人id
     *
     * @param senderId
     */
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * 获取发送人名称
     *
     * @return senderName
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * 设置发送人名称
     *
     * @param senderName
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * 获取图文内容
     *
     * @return msgContent
     */
    public String getMsgContent() {
        return msgContent;
    }

    /**
     * 设置图文内容
     *
     * @param msgContent
     */
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * 设置创建时间
     *
     * @param createDate
     */
    public void setCreateDate(RecordTime createDate) {
        // Passing null is allowed, and getTime then returns null.
        this.createDate = createDate;
    }

    /**
     * 获取已读标志(0:未读 1:已读)
     *
     * @return readFlg
     */
    public int getReadFlg() {
        // Only 0 (unread) and 1 (read) are meaningful. The int default of 0 means a news item
        // reads as unread until this is set.
        return readFlg;
    }

    /**
     * 设置已读标志(0:未读 1:已读)
     *
     * @param readFlg
     */
    public void setReadFlg(int readFlg) {
        // No range check is made, so values other than 0 or 1 are stored as given.
        this.readFlg = readFlg;
    }

    /**
     * 获取图片列表
     *
     * @return pictureModelList
     */
    public List<InformationPictureModel> getPictureModelList() {
        // This starts as an empty list, but setPictureModelList can replace it with null.
        return pictureModelList;
    }

    /**
     * 设置图片列表
     *
     * @param pictureModelList
     */
    public void setPictureModelList(List<InformationPictureModel> pictureModelList) {
        // The given list is stored without a copy, so later changes by the caller show up here.
        this.pictureModelList = pictureModelList;
    }

    /**
     * 获取图片详情(json字符串)
     *
     * @return detailJsaStr
     */
    public String getDetailJsaStr() {
        // This holds raw JSON text and is not parsed here. Nothing keeps it in sync with
        // pictureModelList.
        return detailJsaStr;
    }

    /**
     * 设置图片详情(json字符串)
     *
     * @param detailJsaStr
     */
    public void setDetailJsaStr(String detailJsaStr) {
        this.detailJsaStr = detailJsaStr;
    }

    /**
     * 获取创建时间的显示文字
     *
     * @param context 上下文
     * @return 时间文字, 未设置创建时间时为null
     */
    public String getTime(Context context) {
        // This returns null rather than "" when no creation time was set, so check the result
        // before display.
        return createDate == null ? null : createDate.getDateStr(context);
    }
}
