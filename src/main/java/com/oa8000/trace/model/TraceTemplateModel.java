/*
 * Holds one design-change template: its dictionary and category ids, title, description and
 * display flags, applicant, sort number, form version and form data, HTML, script and H5 content,
 * and offline download details. The eleven-argument constructor fills only the catalogue fields,
 * from traceTemplateDictId through templateDownloadType. Everything else, such as the owner, the
 * form fields, the content and the selection flags, is filled later through setters. Each accessor
 * reads or writes one field directly, and no method derives one value from another. The class is
 * Serializable and stores a ViewCondition, which is Serializable too.
 */
package com.oa8000.trace.model;

import java.io.Serializable;

public class TraceTemplateModel implements Serializable {

    /** 设计变更词典ID */
    private String traceTemplateDictId;

    /* 设计变更分类ID */
    private String traceCategoryId;

    /* 设计变更分类名称 */
    private String traceCategoryName;

    /* 模板数据ID */
    private String templateDictId;

    /* 模板标题 */
    private String templateTitle;

    /* 模板介绍 */
    private String templateComment;

    private String nickName;

    /* 标识变更或控制模板 */
    private Integer traceMark;

    /* 模板缩略图 */
    private String templateImgSrc;

    /* 是否支持电子表单打开 */
    private Integer htmlMark;

    /* 模板文件类型 */
    private String docFileType;

    /* 申请人ID*/
    private String ownerId;

    /**
     * One of three independent booleans, with isChoosedFlg and isChecked. Each has its own
     * accessor pair and nothing here keeps them in step, so setting one leaves the others
     * unchanged.
     */
    private boolean selected;

    /*已选中的设计变更模板标记*/
    private boolean isChoosedFlg = false;

    /*申请人名称 */
    private String ownerName;

    /*排序num*/
    private int num;

    /**
     * Null until setViewCondition runs. The setter keeps the caller's reference, so later changes
     * to that object show here.
     */
    private ViewCondition viewCondition;

    /* 第一个设计变更流程词典ID */
    private String firstTraceInstanceIndexId;

    /* 表单版本*/
    private int versionNum;

    /* 表单数据ID*/
    private int formId = -1;

    /**
     * formData and formDataStr are two separate strings. No method converts between them or keeps
     * them consistent, and each is set only through its own setter.
     */
    private String formData;

    private String formDataStr;
    
    /**
     * Stored exactly as given, as are jsDefine and h5Content; this class never reads, joins or
     * escapes the content.
     */
    private String htmlContent;
    
    private String jsDefine;
    
    private String h5Content;

    /**
     * A plain String; no parsing or date format is applied to it here.
     */
    private String downloadSaveTime;

    /**
     * Independent of templateDownloadType; setting one does not change the other.
     */
    private boolean offlineFlag;

    private boolean isChecked = false;

    /* 离线下载类型 */
    private int templateDownloadType = 0;

    /**
     * Leaves fields at Java defaults except the explicit initializers: formId is -1,
     * templateDownloadType is 0, and isChoosedFlg and isChecked are false.
     */
    public TraceTemplateModel() {
        super();
    }

    /**
     * Copies each argument into the field of the same name, except downloadType, which goes to
     * templateDownloadType. That field is an int, so downloadType is unboxed and a null argument
     * throws NullPointerException here. traceMark and htmlMark stay Integer fields and accept
     * null.
     */
    public TraceTemplateModel(String traceTemplateDictId, String traceCategoryId, String traceCategoryName,
            String templateTitle, String templateComment, String nickName, Integer traceMark, String templateImgSrc,
            String docFileType, Integer htmlMark,Integer downloadType) {
        this.traceTemplateDictId = traceTemplateDictId;
        this.traceCategoryId = traceCategoryId;
        this.traceCategoryName = traceCategoryName;
        this.templateTitle = templateTitle;
        this.templateComment = templateComment;
        this.nickName = nickName;
        this.traceMark = traceMark;
        this.templateImgSrc = templateImgSrc;
        this.docFileType = docFileType;
        this.htmlMark = htmlMark;
        this.templateDownloadType = downloadType;
    }

    public String getDownloadSaveTime() {
        return downloadSaveTime;
    }

    public void setDownloadSaveTime(String downloadSaveTime) {
        this.downloadSaveTime = downloadSaveTime;
    }

    public String getTemplateDictId() {
        return templateDictId;
    }

    public void setTemplateDictId(String templateDictId) {
        this.templateDictId = templateDictId;
    }

    public String getFormData() {
        return formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }
    
    public boolean isOfflineFlag() {
        return offlineFlag;
    }

    public void setOfflineFlag(boolean offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    /**
     * Returns -1 until setFormId is called, because the field starts at -1 rather than 0.
     */
    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getFormDataStr() {
        return formDataStr;
    }

    public void setFormDataStr(String formDataStr) {
        this.formDataStr = formDataStr;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getTemplateDownloadType() {
        return templateDownloadType;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getJsDefine() {
        return jsDefine;
    }

    public void setJsDefine(String jsDefine) {
        this.jsDefine = jsDefine;
    }

    public String getH5Content() {
        return h5Content;
    }

    public void setH5Content(String h5Content) {
        this.h5Content = h5Content;
    }

    public void setTemplateDownloadType(int templateDownloadType) {
        this.templateDownloadType = templateDownloadType;
    }

    public ViewCondition getViewCondition() {
        return viewCondition;
    }

    public void setViewCondition(ViewCondition viewCondition) {
        this.viewCondition = viewCondition;
    }

    public String getFirstTraceInstanceIndexId() {
        return firstTraceInstanceIndexId;
    }

    public void setFirstTraceInstanceIndexId(String firstTraceInstanceIndexId) {
        this.firstTraceInstanceIndexId = firstTraceInstanceIndexId;
    }

    /**
     * Defaults to 0 when it was never set.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * @return the isChoosedFlg
     */
    public boolean isChoosedFlg() {
        return isChoosedFlg;
    }

    /**
     * @param isChoosedFlg the isChoosedFlg to set
     */
    public void setChoosedFlg(boolean isChoosedFlg) {
        this.isChoosedFlg = isChoosedFlg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTraceTemplateDictId() {
        return traceTemplateDictId;
    }

    public void setTraceTemplateDictId(String traceTemplateDictId) {
        this.traceTemplateDictId = traceTemplateDictId;
    }

    public String getTraceCategoryId() {
        return traceCategoryId;
    }

    public void setTraceCategoryId(String traceCategoryId) {
        this.traceCategoryId = traceCategoryId;
    }

    public String getTraceCategoryName() {
        return traceCategoryName;
    }

    public void setTraceCategoryName(String traceCategoryName) {
        this.traceCategoryName = traceCategoryName;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getTemplateComment() {
        return templateComment;
    }

    public void setTemplateComment(String templateComment) {
        this.templateComment = templateComment;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * May return null, because the field is an Integer and the constructor accepts null. Unboxing
     * that result into an int would then throw NullPointerException.
     */
    public Integer getTraceMark() {
        return traceMark;
    }

    public void setTraceMark(Integer traceMark) {
        this.traceMark = traceMark;
    }

    public String getTemplateImgSrc() {
        return templateImgSrc;
    }

    public void setTemplateImgSrc(String templateImgSrc) {
        this.templateImgSrc = templateImgSrc;
    }

    public String getDocFileType() {
        return docFileType;
    }

    public void setDocFileType(String docFileType) {
        this.docFileType = docFileType;
    }

    /**
     * Like getTraceMark, this can return null.
     */
    public Integer getHtmlMark() {
        return htmlMark;
    }

    public void setHtmlMark(Integer htmlMark) {
        this.htmlMark = htmlMark;
    }
}
