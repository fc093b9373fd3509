package com.oa8000.invoice.model;

import com.oa8000.base.common.CommSearch;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;

/**
 * 发票列表查询条件
 */
public class InvoiceListSearch extends CommSearch {

    /**
     * 定义标签
     */
    private static final String TAG = "TraceListSearch";

    // 创建时间from
    private String billDateFrom;

    // 创建时间to
    private String billDateTo;

    // 绩效时间起始
    private String handleStartTime;

    // 绩效时间结束
    private String handleEndTime;

    // 流程类别ID
    private String templateCategoryId;

    // 流程模板ID
    private String templateDictId;

    // 当前状态
    private Integer currentStatus = -999;

    // 通用查询条件
    private String generalSearchCondition = "";

    // 文单号
    private String docNum;

    // 创建人Id
    private String createUserId;

    // 创建人Name
    private String createUserName;

    // 是否关注
    private String focusFlg = "";

    // 其他查询条件说明
    private String otherData = "";

    // 流程功能ID
    private String linkModuleFunctionId = "";

    // 是否已看查询标志
    private Integer readFlg = -999;
    /**
     * 输入标题
     */
    private String traceTitle;
    /**
     * 开始时间
     */
    private String date1;

    // 发票类型ID
    private String invoiceTypeId;
    // 结束时间
    private String date2;

    // 报销人
    private String reimburseUser;
    // 发票号码
    private String invoiceNumber;
    //销售方
    private String invoiceSellers;
    //购买方
    private String invoicePurchaser;
    //备注
    private String remark;

    //接收开始时间
    private String receiverTime;

    /**
     * Splits the combined receive-time range into the bill date bounds. The time of day is added
     * by the getters, the same as for values set through setDate1.
     * It writes the same two fields as setDate1, so whichever of the two setters
     * runs last decides the bill date range.
     */
    public void setReceiverTime(String receiverTime) {
        LoggerUtil.e(TAG, "date1===>" + receiverTime);
        // getCombinedCondition is expected to return at least two elements. Index 0 is used as the
        // start and index 1 as the end, and a shorter array would throw here.
        String[] dates = getCombinedCondition(receiverTime);
//        儲存发票接收开始时间
        this.billDateFrom = dates[0];
//      儲存发票接收结束时间
        this.billDateTo = dates[1];
    }

    /**
     * The plain getters and setters below store and return the raw field as it is, with no
     * trimming or null handling.
     */
    public String getInvoiceSellers() {
        return invoiceSellers;
    }

    public void setInvoiceSellers(String invoiceSellers) {
        this.invoiceSellers = invoiceSellers;
    }

    public String getInvoicePurchaser() {
        return invoicePurchaser;
    }

    public void setInvoicePurchaser(String invoicePurchaser) {
        this.invoicePurchaser = invoicePurchaser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTraceTitle() {
        return traceTitle;
    }

    public void setTraceTitle(String traceTitle) {
        this.traceTitle = traceTitle;
    }

    public String getDate1() {
        return date1;
    }

    public String getInvoiceTypeId() {
        return invoiceTypeId;
    }

    public void setInvoiceTypeId(String invoiceTypeId) {
        this.invoiceTypeId = invoiceTypeId;
    }

    public String getReimburseUser() {
        return reimburseUser;
    }

    public void setReimburseUser(String reimburseUser) {
        this.reimburseUser = reimburseUser;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Fills billDateFrom and billDateTo from one combined date value. date1 itself is never
     * assigned, so getDate1 keeps returning null no matter what is passed in here.
     */
    public void setDate1(String date1) {
        LoggerUtil.e(TAG, "date1===>" + date1);
        String[] dates = getCombinedCondition(date1);
        this.billDateFrom = dates[0];
        this.billDateTo = dates[1];
    }

    public String getDate2() {
        return date2;
    }

    /**
     * Fills the handle (reimbursement) time range from one combined value. date2 is never
     * assigned, so getDate2 keeps returning null.
     */
    public void setDate2(String date2) {
        LoggerUtil.e(TAG, "date2===>" + date2);
        String[] dates = getCombinedCondition(date2);
        this.handleStartTime = dates[0];
        this.handleEndTime = dates[1];
    }


    /**
     * @return the billDateFrom
     */
    public String getBillDateFrom() {
        // An empty bound returns null, which leaves the start side of the range unfiltered.
        // Otherwise " 00:00" is appended, so "2020-01-05" becomes "2020-01-05 00:00". This applies
        // to values set through setDate1 and setReceiverTime alike.
        if(OaBaseTools.isEmpty(billDateFrom)){
            return null;
        }else {
            return billDateFrom + " 00:00";
        }
    }

    // 不做处理，值由setDate1/setReceiverTime设定
    public void setBillDateFrom(String billDateFrom) {
    }

    // 不做处理，值由setDate1/setReceiverTime设定
    public void setBillDateTo(String billDateTo) {
    }

    // 不做处理，值由setDate2设定
    public void setHandleStartTime(String handleStartTime) {
    }

    // 不做处理，值由setDate2设定
    public void setHandleEndTime(String handleEndTime) {
    }

    /**
     * @return the billDateTo
     */
    public String getBillDateTo() {
        // An empty bound returns null. Otherwise " 23:59" is appended so the whole end day is
        // included, e.g. "2020-01-05" becomes "2020-01-05 23:59".
        if(OaBaseTools.isEmpty(billDateTo)){
            return null;
        }else {
            return billDateTo + " 23:59";
        }
    }

    /**
     * @return the handleStartTime
     */
    public String getHandleStartTime() {
        // An empty start returns null. Otherwise the start of the day is appended, the same way as
        // in getBillDateFrom.
        if(OaBaseTools.isEmpty(handleStartTime)){
            return null;
        }else {
            return handleStartTime + " 00:00";
        }
    }

    /**
     * @return the handleEndTime
     */
    public String getHandleEndTime() {
        // An empty end returns null. Otherwise " 23:59" is appended so the final day is counted in
        // full.
        if(OaBaseTools.isEmpty(handleEndTime)){
            return null;
        }else {
            return handleEndTime + " 23:59";
        }
    }

    /**
     * templateSearch is never assigned, so this getter always returns null. The setter only fills
     * the category and dict ids.
     */
    public String getTemplateSearch() {
        return templateSearch;
    }

    /**
     * A combined template value splits into the category id at index 0 and the template dict id at
     * index 1. These are the only way to set those two fields, because their own setters are
     * no-ops.
     */
    public void setTemplateSearch(String templateSearch) {
        LoggerUtil.e(TAG, "templateSearch===>" + templateSearch);
        String[] templateIds = getCombinedCondition(templateSearch);
        this.templateCategoryId = templateIds[0];
        this.templateDictId = templateIds[1];
    }

    // 模板查询
    private String templateSearch;

    // 不做处理，值由setTemplateSearch设定
    public void setTemplateCategoryId(String templateCategoryId) {
    }

    // 不做处理，值由setTemplateSearch设定
    public void setTemplateDictId(String templateDictId) {
    }


    /**
     * @return the templateCategoryId
     */
    public String getTemplateCategoryId() {
        return templateCategoryId;
    }

    /**
     * @return the templateDictId
     */
    public String getTemplateDictId() {
        return templateDictId;
    }

    /**
     * @return the currentStatus
     */
    public Integer getCurrentStatus() {
        // Defaults to -999 until a value is set. The value is passed to the service unchanged.
        return currentStatus;
    }

    /**
     * @param currentStatus the currentStatus to set
     */
    public void setCurrentStatus(Integer currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * @return the generalSearchCondition
     */
    public String getGeneralSearchCondition() {
        return generalSearchCondition;
    }

    /**
     * @param generalSearchCondition the generalSearchCondition to set
     */
    public void setGeneralSearchCondition(String generalSearchCondition) {
        this.generalSearchCondition = generalSearchCondition;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    /**
     * @param createUserId the createUserId to set
     */
    public void setCreateUserId(String createUserId) {
        LoggerUtil.e(TAG, "createUserId===>" + createUserId);
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * @return the focusFlg
     */
    public String getFocusFlg() {
        return focusFlg;
    }

    /**
     * @param focusFlg the focusFlg to set
     */
    public void setFocusFlg(String focusFlg) {
        this.focusFlg = focusFlg;
    }

    /**
     * @return the otherData
     */
    public String getOtherData() {
        return otherData;
    }

    /**
     * @param otherData the otherData to set
     */
    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    /**
     * @return the linkModuleFunctionId
     */
    public String getLinkModuleFunctionId() {
        return linkModuleFunctionId;
    }

    /**
     * @param linkModuleFunctionId the linkModuleFunctionId to set
     */
    public void setLinkModuleFunctionId(String linkModuleFunctionId) {
        this.linkModuleFunctionId = linkModuleFunctionId;
    }

    /**
     * @return the readFlg
     */
    public Integer getReadFlg() {
        return readFlg;
    }

    /**
     * @param readFlg the readFlg to set
     */
    public void setReadFlg(Integer readFlg) {
        // Like currentStatus, readFlg starts at -999 and is passed through as it is.
        this.readFlg = readFlg;
    }

}
