package com.oa8000.msg.constant;

public class MsgConstant {

	/** 需要删除的 已经在服务端 删除的消息 */
	public static int ALREADY_DELETE = -100;

	/** 所有消息 */
	public static final String ALL = "";
	/** 消息删除 */
	public static final String MSG_DELETE = "msg_delete";
	/** 会议 */
	public static final String MEETING = "meeting";
	/** 会议纪要 */
	public static final String MEETINGSUMMARY = "meetingSummary";
	/** 内部消息 */
	public static final String CATALOG_INFORM = "message";
	/** 新闻 */
	public static final String CATALOG_NEWS = "news";
	/** 通知 */
	public static final String CATALOG_NOTICE = "notice";
	/** 图报 */
	public static final String CATALOG_TABLOID = "picNews";
	/** 文件 */
	public static final String CATALOG_PAPERS = "file";
	/** 头条 */
	public static final String CATALOG_TOPLINE = "headNews";
	/** 行政 */
	public static final String CATALOG_ADMINISTRATION = "administration";
	/** 人事 */
	public static final String CATALOG_HR = "hrstaff";
	/** 其他 */
	public static final String CATALOG_OTHER = "other";
	/** 沟通中心 */
	public static final String CATALOG_COMMUNICATE = "communication";
	/** 聊天 */
	public static final String CATALOG_CHAT = "chat";
	/** 查看人员地图 */
	public static final String CATALOG_USERMAP = "userMap";
	/** 聊天群组 */
	public static final String CATALOG_CHATGROUP = "chatGroup";
	/** 自定义消息类型 */
	public static final String CATALOG_CUSTOM = "customMsg";
	/** 工作安排 */
	public static final String CATALOG_WORK = "work";
	/** 邮件 */
	public static final String CATALOG_MAIL = "mail";
	/** 追踪箱 */
	public static final String CATALOG_TRACE = "trace";
	/** 个人日程安排 */
	public static final String CALENDAR = "calendar";
	/** 领导日程安排 */
	public static final String LEADERSCHEDULE = "leaderSchedule";
	/** 营销计划 */
	public static final String PLAN = "plan";
	/** 任务分派 */
	public static final String TASK = "task";
	/** 项目管理 */
	public static final String PROJECT = "project";
	/** 网络硬盘 */
	public static final String FILE = "file";
	/** 招待管理 */
	public static final String RECEPTION = "reception";
	/** 督查督办 */
	public static final String SUPERVISE = "supervise";
	/** 档案管理 */
	public static final String ARCHIVE = "archive";
	/** 车辆管理 */
	public static final String CAR = "car";
	/** 图书管理 */
	public static final String BOOK = "book";
	/** 印章管理 */
	public static final String SEAL = "seal";
	/** 电子印章 */
	public static final String CERTIFICATE = "certificate";
	/** 固定资产 */
	public static final String ASSETS = "assets";
	/** 办公用品 */
	public static final String OFFICE = "office";
	/** 仓库管理 */
	public static final String WAREHOUSE = "warehouse";
	/** 领导信箱 */
	public static final String LEADERBOX = "leaderBox";
	/** 人事信息 */
	public static final String HR = "HR";
	/** 人力资源 */
	public static final String HRWORK = "hrwork";
	/** 绩效考核 */
	public static final String KPI = "KPI";
	/** 发薪管理 */
	public static final String SALARY = "salary";
	/** 在线考试 */
	public static final String ONLINETEST = "EXAMJOIN";
	/** 培训管理 */
	public static final String TRAIN = "train";
	/** 在线调查 */
	public static final String SURVEYJOIN = "SURVEYJOIN";
	/** 内部论坛 */
	public static final String FORUM = "FORUM";
	/** 照片管理 */
	public static final String PHOTO = "photo";
	/** 销售合同 */
	public static final String SALESCONTRACT = "contract1";
	/** 采购合同 */
	public static final String PURCHASECONTRACT = "contract2";
	/** 客户管理 */
	public static final String CRM = "CRM";
	/** 内部邮件 */
	public static final String INTERNALMAIL = "mail01";
	/** 消息 */
	public static final String INFORM = "HTMSG2";
	/** 新闻 */
	public static final String NEWS = "HTMSG3";
	/** 通知 */
	public static final String NOTICE = "HTMSG4";
	/** 文件 */
	public static final String PAPERS = "HTMSG6";
	/** 头条 */
	public static final String TOPLINE = "headNews";
	/** 图报 */
	public static final String TABLOID = "picMsg";

	/** 待我处理 */
	public static final String TRACEWAIT = "traceWait";
	/** 已经抄送 */
	public static final String TRACETOREAD = "traceHandout";
	/** 已经处理 */
	public static final String TRACEHANDLE = "traceHandle";
	/** 追踪回复 */
	public static final String TRACEREPLY = "traceReply";
	/** 下发跟踪 */
	public static final String TRACEISSUE = "traceIssue";
	/** 申请跟踪 */
	public static final String TRACEAPPLY = "traceMe";
	/** 查看跟踪 */
	public static final String TRACEVIEW = "traceView";

}
