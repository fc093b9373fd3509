package com.oa8000.invoice.service;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 发票Service
 */
public class InvoiceService extends OaMainService {

    /**
     * 构造函数
     * @param context Context
     */
    public InvoiceService(Context context) {
        super(context);
    }

    /**
     * 获取发票列表
     *
     * @param pageNumber         取得PageNumber
     * @param billDateFrom       接收时间从
     * @param billDateTo         接收时间至
     * @param handleStartTime    报销时间起始
     * @param handleEndTime      报销时间结束
     * @param templateCategoryId 流程类别ID
     * @param templateDictId     流程模板ID
     * @param currentStatus      当前状态
     * @param invoiceTypeId      发票类型ID
     * @param readFlg            是否已看查询
     * @param callback           callback处理
     */
    public void fetchInvoiceListByUserId(int pageNumber, String billDateFrom, String billDateTo,
                                             String handleStartTime, String handleEndTime,
                                             String templateCategoryId, String templateDictId,
                                             Integer currentStatus, Integer readFlg,
                                             String createUserId,String invoiceNumber,String invoiceTypeId,
                                             String invoiceSellers,String invoicePurchaser,
                                             ServiceCallback callback) {
        // The server binds these params by position, so the order of the addParam calls below has
        // to match the fetchInvoiceListByUserId signature on the server.
        AbSoapParams params = new AbSoapParams();
        // An empty sort model is set on purpose, so no sort column or direction is sent.
        params.setSortModel("","");

        // 设置当前页
        params.setPageNum(pageNumber);
        // 接收日期 开始
        params.addParam(billDateFrom);
        // 接收日期 结束
        params.addParam(billDateTo);
        // 报销日期 开始
        params.addParam(handleStartTime);
        // 报销日期 结束
        params.addParam(handleEndTime);
        //流程类别ID
        params.addParam(templateCategoryId);
        //流程模板ID
        params.addParam(templateDictId);

        //当前状态
        params.addParam(currentStatus);
        //是否已看查询
        params.addParam(readFlg);
        //录入人
        params.addParam(createUserId);
        //发票号
        params.addParam(invoiceNumber);
        //发票类型ID
        params.addParam(invoiceTypeId);
        //销售方
        params.addParam(invoiceSellers);
        // When App.ISXIEHEYIYUAN is true, an extra "0" is inserted before the purchaser. That
        // makes 13 positional params instead of 12, and the server signature must expect this for
        // that build.
        if(App.ISXIEHEYIYUAN){
            //台账
            params.addParam("0");
            //购买方
            params.addParam(invoicePurchaser);
        }else {
            //购买方
            params.addParam(invoicePurchaser);
        }

        getString("invoiceListService", "fetchInvoiceListByUserId", callback,
                params);
    }


    /**
     * 获取发票列表
     *
     * @param pageNumber         取得PageNumber
     * @param billDateFrom       接收时间从
     * @param billDateTo         接收时间至
     * @param handleStartTime    报销时间起始
     * @param handleEndTime      报销时间结束
     * @param templateCategoryId 流程类别ID
     * @param templateDictId     流程模板ID
     * @param currentStatus      当前状态
     * @param invoiceTypeId      发票类型ID
     * @param readFlg            是否已看查询
     * @param callback           callback处理
     */
    public void fetchInvoiceListByDeptId(int pageNumber, String billDateFrom, String billDateTo,
                                         String handleStartTime, String handleEndTime,
                                         String templateCategoryId, String templateDictId,
                                         Integer currentStatus, Integer readFlg,
                                         String createUserId,String invoiceNumber,String invoiceTypeId,
                                         String invoiceSellers,String invoicePurchaser,
                                         ServiceCallback callback) {
        // Same positional layout as fetchInvoiceListByUserId, minus the ISXIEHEYIYUAN extra param.
        // There are always 12 params, in this order.
        AbSoapParams params = new AbSoapParams();
        params.setSortModel("","");

        // 设置当前页
        params.setPageNum(pageNumber);
        // 接收日期 开始
        params.addParam(billDateFrom);
        // 接收日期 结束
        params.addParam(billDateTo);
        // 报销日期 开始
        params.addParam(handleStartTime);
        // 报销日期 结束
        params.addParam(handleEndTime);
        //流程类别ID
        params.addParam(templateCategoryId);
        //流程模板ID
        params.addParam(templateDictId);

        //当前状态
        params.addParam(currentStatus);
        //是否已看查询
        params.addParam(readFlg);

        //录入人
        params.addParam(createUserId);
        //发票号
        params.addParam(invoiceNumber);
        //发票类型ID
        params.addParam(invoiceTypeId);
        //销售方
        params.addParam(invoiceSellers);
        //购买方
        params.addParam(invoicePurchaser);


        getString("invoiceListService", "fetchInvoiceListByDeptId", callback,
                params);
    }


    /**
     * 提交发票图片
     *
     * @param invoiceId 发票Id
     * @param mFilePath 文件路径
     * @param callback  callback处理
     */
    public void uploadInvoiceImage(String invoiceId, String mFilePath,ServiceCallback callback) {
        // Params are positional: invoice id first, then the file path.
        AbSoapParams params = new AbSoapParams();

        // 发票Id
        params.addParam(invoiceId);
        // 文件路径
        params.addParam(mFilePath);
        //设置loading为true
        params.setShowLoadingFlag(true);

        getString("invoicePageService", "uploadInvoiceImage", callback, params);
    }

    /**
     * 获取发票图片&数据
     *
     * @param fileId   fileId
     * @param fileType fileType
     * @param callback callback处理
     */
    public void viewInvoiceData(String fileId,String fileType,ServiceCallback callback) {
        // Params are positional: file id, then file type.
        AbSoapParams params = new AbSoapParams();

        // fileId
        params.addParam(fileId);
        // invoiceType
        params.addParam(fileType);
        LoggerUtil.e("viewInvoiceData====="+params.toString());
        getString("invoicePageService", "viewInvoiceData", callback,
                params);
    }
    
    /**
     * 获取企业号token service
     * @param corpId 企业号ID CORPID
     * @param callback callback处理
     */
    public void getWinXinToken(String corpId, ServiceCallback callback) {
    	 // The single param is the corp id, passed as given.
    	 AbSoapParams params = new AbSoapParams();
    	 
    	 // 企业号ID
    	 params.addParam(corpId);
    	 getString("invoiceListService", "getWinXinToken", callback, params);
    }
    

    /**
     *获取发票分类
     *@param callback ServiceCallback
     */
    public void fetchInvoiceTypeList(ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        //查询条件
        params.addParam("");
        getString("invoicePageService", "getAllInvoiceType", callback, params);
    }


    /**
     * 触发创建发票
     *
     * @param traceCategory         traceCategory
     * @param currentStatus         当前状态
     * @param invoiceType           发票类型名
     * @param invoiceCode           发票码
     * @param invoiceNumber         发票号码
     * @param invoiceDate           开票时间
     * @param invoiceTotalPrice     销售额
     * @param invoiceTotalAmount    价税合计
     * @param invoiceTotalTaxes     合计税额
     * @param invoiceCategory       发票类别
     * @param invoiceSellers        销售方
     * @param invoicePurchaser      购买方
     * @param invoiceRemark         备注
     * @param templateCategoryId    流程类别ID
     * @param templateId            流程模板ID
     * @param fileIds               文件ID连接
     * @param myInvoiceCategoryId   类别ID，审批流
     * @param myInvoiceId           发票ID，审批流
     * @param checkPerson           发票校验人ID，审批流
     * @param callback              ServiceCallback
     */
    public void createInvoiceData(Integer traceCategory, Integer currentStatus,
                                 String invoiceType, String invoiceCode, String invoiceNumber,
                                 String invoiceDate, String invoiceTotalPrice,
                                 String invoiceTotalAmount, String invoiceTotalTaxes,
                                 String invoiceCategory, String invoiceSellers,
                                 String invoicePurchaser, String invoiceRemark, String templateCategoryId,
                                 String templateId, String fileIds, String myInvoiceCategoryId,
                                 String myInvoiceId, String checkPerson,
                                 ServiceCallback callback) {
        // Nineteen positional params, matched by order to the server's createInvoiceData.
        // Inserting or reordering any of them shifts every later value into the wrong slot.
        AbSoapParams params = new AbSoapParams();
        //traceCategory
        params.addParam(traceCategory);
        //当前状态
        params.addParam(currentStatus);
        //发票类型名
        params.addParam(invoiceType);
        //发票码
        params.addParam(invoiceCode);
        //发票号码
        params.addParam(invoiceNumber);
        //开票时间
        params.addParam(invoiceDate);
        //销售额
        params.addParam(invoiceTotalPrice);
        //价税合计
        params.addParam(invoiceTotalAmount);
        //合计税额
        params.addParam(invoiceTotalTaxes);
        //发票类别
        params.addParam(invoiceCategory);
        //销售方
        params.addParam(invoiceSellers);
        //购买方
        params.addParam(invoicePurchaser);
        //备注
        params.addParam(invoiceRemark);
        //流程类别ID
        params.addParam(templateCategoryId);
        //流程模板
        params.addParam(templateId);
        //文件IDs
        params.addParam(fileIds);
        //类别ID，审批流
        params.addParam(myInvoiceCategoryId);
        //发票ID，审批流
        params.addParam(myInvoiceId);
        //发票校验人ID，审批流
        params.addParam(checkPerson);
        //设置loading为true
        params.setShowLoadingFlag(true);

        getString("invoicePageService", "createInvoiceData", callback, params);
    }

    /**
     * 台账录入，提交到审批流
     *
     * @param currentStatus         当前状态
     * @param invoiceType           发票类型名
     * @param invoiceCode           发票码
     * @param invoiceNumber         发票号码
     * @param invoiceDate           开票时间
     * @param invoiceTotalPrice     合计金额
     * @param callback              ServiceCallback
     */
    public void createInvoiceDataForUpload(Integer currentStatus,
                                           String invoiceType, String invoiceCode, String invoiceNumber,
                                           String invoiceDate, String invoiceTotalPrice,
                                           ServiceCallback callback) {
        // Six positional params. Note that the remote method name uses a capital L
        // ("createInvoiceDataForUpLoad"), which differs from this Java method name.
        AbSoapParams params = new AbSoapParams();
        //当前状态
        params.addParam(currentStatus);
        //发票类型名
        params.addParam(invoiceType);
        //发票码
        params.addParam(invoiceCode);
        //发票号码
        params.addParam(invoiceNumber);
        //开票时间
        params.addParam(invoiceDate);
        //合计金额
        params.addParam(invoiceTotalPrice);

        //设置loading为true
        params.setShowLoadingFlag(true);

        getString("invoicePageService", "createInvoiceDataForUpLoad", callback, params);
    }
}
