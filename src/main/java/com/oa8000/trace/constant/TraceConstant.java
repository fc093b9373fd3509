/*
 * Gathers the int and String codes the trace module compares against: action-setting states,
 * list-page marks, countersign (会签) progress states, detail-page modes, trace category codes and
 * business-manual operations. Several groups reuse the same numbers, so a value only has meaning
 * together with the field or parameter it is read from.
 */
package com.oa8000.trace.constant;

/**
 * 流程常量
 */
public class TraceConstant {

	/** 动作设置：yes */
	public static final int TRACE_ACTION_STATE_YES = 0;
	/** 动作设置：no */
	public static final int TRACE_ACTION_STATE_NO = 1;
	/** 动作设置：已阅后 */
	public static final int TRACE_ACTION_STATE_READ = 2;
	/** 动作设置：办结前 */
	public static final int TRACE_ACTION_STATE_CHECKOVER = 3;
	/** 动作设置：完成后新增分支 */
	public static final int TRACE_ACTION_STATE_ADDPATHIDEAAFTER = 8;

	/** 动作设置：新增分支 */
	public static final int TRACE_ACTION_STATE_ADDPATHIDEA = 7;

	/**
	 * Shares 0 with TRACE_ACTION_STATE_YES, so the default action state reads as yes.
	 */
	public static final int TRACE_ACTION_STATE_DEFAULT = 0;

	/** 待发件 */
	public static final int PAGE_MARK_DRAFT = 0;
	/** 我的流程 */
	public static final int PAGE_MARK_MINE = 1;
	/** 待签收 */
	public static final int PAGE_MARK_WAITE = 2;
	/** 已签收 */
	public static final int PAGE_MARK_DONE = 3;
	/** I已办理 */
	public static final int PAGE_MARK_HANDLE = 4;
	/** 管理 */
	public static final int PAGE_MARK_MANAGER = 5;
	/** I已阅知 */
	public static final int PAGE_MARK_READ = 6;
	/** 在网文件 */
	public static final int PAGE_MARK_ONNET = 7;
	/** 查阅文件 */
	public static final int PAGE_MARK_VIEW = 8;
	/** 代理设置 */
	public static final int PAGE_MARK_MARK = 9;
	/** 我的会签 */
	public static final int PAGE_MARK_SAME_MINE = 10;
	/** 会签办结 */
	public static final int PAGE_MARK_SAME_FINISH = 11;
	// 商务手册，编辑
	public static final int PAGE_MARK_SD_EDIT = 88;
	// 商务手册，查阅
	public static final int PAGE_MARK_SD_VIEW = 99;
	/** 流程退回明细 */
	public static final int TRACE_DONE_NO_PASS = 3;
	/** 会签流程退回明细 */
	public static final int TRACE_DETAIL_PASS = 0;
	/** 会签流程处理完毕 */
	public static final int TRACE_DONE_PASS = 2;
	/** 会签流程正在处理 */
	public static final int TRACE_DOING = 1;
	/** 会签流程不需要发送 */
	public static final int TRACE_NOMIND = -3;
	/** 会签流程不需要 */
	public static final int TRACE_NOSEND = -1;
	/** 会签流程退回 */
	public static final int TRACE_BACKTOSTART = -3;
	/** 会签流程取消 */
	public static final int TRACE_CANCEL = -2;
	/** 会签流程未发送 */
	public static final int TRACE_SEND_INIT = 0;

	/** 流程状态：初始化 */
	public static final int TRACE_INIT = -999;
	/**详情页打开是改变状态：0代表打开时需要改变状态：1 为不需要，2前面已经改变状态的需要改后面的状态，依赖于0*/

	public final static String DETAIL_MARK_NORMAL = "0";// 普通正常
	/**
	 * Like DETAIL_MARK_NORMAL, these are Strings, so callers must compare them with equals against
	 * "1" or "2", not as int values.
	 */
	public final static String DETAIL_MARK_HANDLE = "1";// 普通办理
	public final static String DETAIL_MARK_UNDERTAKE= "2"; //承接办理

	/**
	 * TRACE through TRACEOTHER carry the same values 0 to 4 as the like-named fields of TraceMark;
	 * TRACE (0) is the tracePageMark that TraceHandleManagerCallbackImp puts on the intent when it
	 * opens a linked trace.
	 */
	public static final int TRACE = 0;// 待办流程
	public static final int SENDDOC = 1;// 新流程
	public static final int RECEIVEDOC = 2;// 已办流程
	public static final int DEFINESYSTEM = 3;// 新流程
	public static final int TRACEOTHER = 4;

	/**会签流程退回 */
	public static final int TRACE_RECORD = 5;
	/**代办流程*/
	public static final int TRACE_AGENT = 5;
	
	/**
	 * Lower-case operation words new, update and view, distinct in case from the upper-case link
	 * types in TraceLinkType.
	 */
	public static final String SD_OPERATION_NEW = "new";
	public static final String SD_OPERATION_UPDATE = "update";
	public static final String SD_OPERATION_VIEW = "view";
}
