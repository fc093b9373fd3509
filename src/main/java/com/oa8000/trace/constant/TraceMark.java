/*
 * Numbers that tag which module or screen a trace belongs to, plus request codes for screens
 * opened for a result during trace handling; the comment on TraceGlobalInfo.traceMark points to
 * these values. Module tags sit in small numbers and the 100s to 900, while request codes use the
 * 11001–11016 and 13001–13002 ranges, keeping the two groups apart.
 */
package com.oa8000.trace.constant;

public class TraceMark {

    /**
     * TRACE to TRACEOTHER repeat the values 0 to 4 of the same-named fields in TraceConstant.
     */
    public static final int TRACE = 0;
    public static final int SENDDOC = 1;
    public static final int RECEIVEDOC = 2;
    public static final int DEFINESYSTEM = 3;
    public static final int TRACEOTHER = 4;
    // 信息公告页面，流程标示
    public static final int INFORMATION = 100;

    public static final int TRACE_MARK_SALARY = 201;// 薪酬

    public static final int TRACE_MARK_CAR = 202;// 车辆

    public static final int TRACE_MARK_MEETING = 203;// 会议

    public static final int TRACE_MARK_TRAIN = 204;// 培训

    public static final int TRACE_MARK_KPI = 205;// KPI

    public static final int TRACE_MARK_RECRUITMENT = 206;// 招聘

    public static final int TRACE_MARK_WAREHOUSE = 207;// 库存

    // 其他协同消息
    public static final int OTHER_EXPECT_SYSTEM_MSG = 200;

    public static final int DEFINETRACE = 900;

    //预算管理
    public static final int TRACE_MARK_BUGET = 411;
    //预算费用管理
    public static final int TRACE_MARK_BUGET_EXPENSE = 381;



    //办公用品中心
    public static final int TRACE_MARK_OFFICE = 351;
    //办公用品申请
    public static final int TRACE_MARK_OFFICE_APPLY = 352;
     // 资产接收
    public static final int ASSETSRECEIVING =300;
    // 资产退还
    public static final int ASSETSRETURN =301;
    // 资产报修
    public static final int ASSETSREPAIR =302;
    // 资产保报废
    public static final int ASSETSRETIRE =303;
    // 资产转移时退回出借
    public static final int ASSETSRETURNPERSONAL =304;
    // 资产转移时接收出借
    public static final int ASSETSRECEIVINGPERSONAL =305;
    //销售合同
    public static final int TRACE_MARK_NORMAL_CONTRACT = 415;

    //采购合同
    public static final int TRACE_MARK_NORMAL_CGCONTRACT = 417;

    //项目管理
    public static final int TRACE_MARK_PROJECT = 450;


    /**
     * The 13001 and 13002 codes for scanning and location choice are kept outside the 11xxx
     * request codes.
     */
    public static final int TRACE_SCAN_SQURE =13001;  //二维码扫一扫
    public static final int TRACE_SELECT_LOCATION =13002;  //选择地址

    /**
     * Shares the value 4 with TRACEOTHER, so the two cannot both be case labels in one switch.
     */
    public static final int ATTENDANCE = 4;//考勤

    /** 启动流程时选中主题页请求码*/
    public static final int TRACE_REQUESTCODE_SUBJECT = 11001;

    public static final int TRACE_REQUESTCODE_SELECTUSER = 11003;  //流程中选择收件人
    public static final int TRACE_REQUESTCODE_SIGN = 11004;  //流程中签名
    public static final int TRACE_REQUESTCODE_VIEWSELECTION = 11006;  //设置流程查阅时选中页面请求码
    public static final int TRACE_SELECT_PATH = 11007;  //设置流程路径时选中页面请求码
    public static final int TRACE_REQUESTCODE_UPLOADATTACHMENT = 11008; //周报上传附件请求码
    public static final int TRACE_REQUESTCODE_UPLOADIMG = 11009; //周报上传照片请求码
    public static final int TRACE_REQUESTCODE_INVOICE = 11015; //添加发票请求码
    public static final int TRACE_REQUESTCODE_INVOICE_CHOOSE = 11016; //选择发票请求码

    public static final int TRACE_VIEW_SELECTION_STRIP =11011; //设置流程查阅时选中页面请求码
    public static final int TRACE_VIEW_SELECTION_ROLL =11012; //设置流程查阅时选中页面请求码
    public static final int TRACE_VIEW_SELECTION_SQURE =11013; //设置流程查阅时选中页面请求码
    public static final int TRACE_MUTIIMAGES_SELECTION_SQURE =11014; //相册多选页面请求码

    public static final int MORE_SELECT =11005; //设置相册立即使用时选中页面请求码
    /**
     * The request codes are not in numeric order: DATE_AND_TIME is 11002 and MORE_SELECT is 11005,
     * filling gaps between the codes above; a new code must avoid every value already used.
     */
    public static final int DATE_AND_TIME =11002; //日期选择页面请求码
}
