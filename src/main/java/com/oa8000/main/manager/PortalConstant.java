/*
 * Holds string keys used across the portal: identifiers for portal components and modules, and
 * names of trace list kinds. Each is a public static final String, so it is a compile-time
 * constant that Java inlines into any class reading it, and a changed value takes effect there
 * only after that class is recompiled. Values must stay exactly as written, case and spelling
 * included.
 */
package com.oa8000.main.manager;

/**
 * Only static constants are declared, so no instance is ever needed.
 */
public class PortalConstant {
    /* 门户--组件标识 */
    public static final String MSG = "msg";

    public static final String BUSSINESSCARD = "bussiness_card";

    public static final String TASK = "task";

    public static final String REPORT = "report";

    public static final String OFFICE = "office";

    public static final String COMPONENT = "component";

    public static final String FILE = "file";

    public static final String OUTLINEAGENCY = "outline_agency";

    public static final String MEETING = "meeting";

    public static final String ASSETDETAIL = "asset_detail";

    public static final String CONTACTS = "contacts";

    public static final String TRACE = "trace";

    /**
     * Unlike most keys here, this value starts with a capital letter.
     */
    public static final String FORUM = "Forum";

    /* 图片新闻查询 */
    public static final String PICTURENEW = "pictureNews";

    public static final String CAR = "car";

    /*　差旅费报表 */
    public static final String BAOBIAO = "TravelReport";

    /*　邮件管理 */
    public static final String MAIL = "mail";

    /*　工资管理 */
    public static final String SALARY = "salary";

    public static final String HRWORK = "hrwork";

    public static final String HRWORKLOCATION = "hrwork_location";

    /**
     * This key is distinct from both OFFICE and TRACE, so each of the three names its own entry.
     */
    public static final String OFFICETRACE = "office_trace";

    public static final String ASSET = "asset";

    /**
     * Camel case with a leading capital, unlike the lower-case, underscore-separated component
     * keys above it.
     */
    public static final String HTINVOICE = "InvoiceForNomal";

    public static final String CALENDAR = "calendar";

    /* 跟踪列表 */
    /* 等待处理 */
    public static final String TRACEWAIT = "wait";
    /* 相关人员 */
    public static final String TRACETRANSFER = "transfer";
    /* 自定义 */
    public static final String TRACE_DEFINE = "traceDefine";
    /* 我的 */
    public static final String TRACEMINE = "mine";
    /* 同部门我的 */
    public static final String TRACESAMEDEPTMINE = "sameDeptMine";
    /* 已处理 */
    public static final String TRACEHANDLE = "handle";
    /* 我关注的 */
    public static final String TRACEFOCUS = "focus";
    /* 已完成 */
    public static final String TRACEFINISH = "finish";
    /* 同部门已完成 */
    public static final String TRACESAMEDEPTFINISH = "samedeptfinish";
    /* 已阅 */
    public static final String TRACEREAD = "read";

    /* 我的申请 */
    public static final String APPLYTRACE = "create";

    /* 草稿 */
    public static final String DRAFTTRACE = "draft";


}
