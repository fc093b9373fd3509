package com.oa8000.calendar.service;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * Wraps the remote "calendarService" operations; each method packs its arguments positionally and
 * hands them to getString with the method name as the operation tag.
 */
public class CalendarService extends OaMainService {

	private static final String viewService = "calendarService";

	public CalendarService(Context context) {
		super(context);
		// serviceName is set after super(context) returns, so the parent constructor itself does
		// not see this value.
		super.serviceName = viewService;
	}

	/**
	 * 按照月来获取日历列表
	 * 
	 * @param scb
	 * @param startTime
	 * @param endTime
	 * @param calendarUserid
	 * @param searchParam
	 */
	public void fetchCalendarListForMonth(ServiceCallback scb, String startTime, String endTime, Integer calendarUserid,
					String searchParam) {
		String tagMethod = "fetchCalendarListForMonth";

		// Parameters are positional: the order of the addParam calls must match the order the
		// remote operation expects, so reordering or removing one shifts every later argument.
		AbSoapParams param = new AbSoapParams();
		param.addParam(startTime);
		param.addParam(endTime);
		param.addParam(calendarUserid);
		param.addParam(searchParam);

		getString(viewService, tagMethod, scb, param);

	}

	/**
	 * 按照日来获取日历列表
	 * 
	 * @param scb
	 * @param currentDate
	 * @param calendarUserid
	 * @param searchParam
	 */
	public void fetchCalendarListForDay(ServiceCallback scb, String currentDate, Integer calendarUserid,
					String searchParam) {
		String tagMethod = "fetchCalendarListForDay";

		AbSoapParams param = new AbSoapParams();
		param.addParam(currentDate);
		param.addParam(calendarUserid);
		param.addParam(searchParam);

		getString(viewService, tagMethod, scb, param);

	}

	/**
	 * 获取日历详细信息
	 * 
	 * @param scb
	 * @param oid
	 * @param recordId
	 */
	public void getCalendarDetailInfo(ServiceCallback scb, String oid, String recordId) {
		String tagMethod = "getCalendarDetailInfo";
		AbSoapParams param = new AbSoapParams();
		param.addParam(oid);
		param.addParam(recordId);
		// Only the detail and write operations turn on the loading indicator; the list and
		// subordinate queries run without it.
		param.setShowLoadingFlag(true);
		getString(viewService, tagMethod, scb, param);
	}

	/**
	 * 获取人员下属信息
	 * 
	 * @param scb
	 * @param oid
	 */
	public void getSubordinate(ServiceCallback scb, String oid) {
		String tagMethod = "getSubordinate";
		AbSoapParams param = new AbSoapParams();
		param.addParam(oid);
		getString(viewService, tagMethod, scb, param);
	}

	/**
	 * 保存日历
	 * 
	 * @param scb
	 * @param isAutoFlag
	 * @param oid 日历ID
	 * @param recordId 记录ID
	 * @param calendarTypeId 类型ID
	 * @param calendarCandoStatus 办理状态
	 * @param calendarTitle 标题
	 * @param calendarLevel 等级
	 * @param isLeaderFlag
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param calendarRunway 周期方式
	 * @param calendarRungap 周期数值（周期方式）
	 * @param remindTimeId 提醒ID
	 * @param calendarTimeoutset 超时
	 * @param isSync
	 * @param isAlert
	 * @param isConfirmFlag
	 * @param isConfirmText
	 * @param isFullDay
	 * @param isWorkFlag
	 * @param isRemindFlag
	 * @param loginName
	 * @param remark 备注
	 */
	public void saveCalendar(ServiceCallback scb, Boolean isAutoFlag, String oid, String recordId, Integer calendarTypeId,
					Integer calendarCandoStatus, String calendarTitle, Integer calendarLevel, Integer isLeaderFlag,
					String startTime, String endTime, Integer calendarRunway, String calendarRungap, Integer remindTimeId,
					Integer calendarTimeoutset, Boolean isSync, Boolean isAlert, Boolean isConfirmFlag, Boolean isConfirmText,
					Boolean isFullDay, Boolean isWorkFlag, Boolean isRemindFlag, String loginName, String remark) {
		String tagMethod = "saveCalendar";
		AbSoapParams param = new AbSoapParams();
		// isAutoFlag goes first and remark goes last; the remote side reads them by position, not
		// by name.
		param.addParam(isAutoFlag);
		param.addParam(oid);
		param.addParam(recordId);
		param.addParam(calendarTypeId);
		param.addParam(calendarCandoStatus);
		param.addParam(calendarTitle);
		param.addParam(calendarLevel);
		param.addParam(isLeaderFlag);
		param.addParam(startTime);
		param.addParam(endTime);
		param.addParam(calendarRunway);
		param.addParam(calendarRungap);
		param.addParam(remindTimeId);
		param.addParam(calendarTimeoutset);
		param.addParam(isSync);
		param.addParam(isAlert);
		param.addParam(isConfirmFlag);
		param.addParam(isConfirmText);
		param.addParam(isFullDay);
		param.addParam(isWorkFlag);
		param.addParam(isRemindFlag);
		param.addParam(loginName);
		param.addParam(remark);
		param.setShowLoadingFlag(true);
		LoggerUtil.e("======" + param.toString());
		LoggerUtil.e("======" + endTime);
		getString(viewService, tagMethod, scb, param);
	}

	/**
	 * 完成周期日历
	 * 
	 * @param scb
	 * @param oid
	 * @param recordId
	 */
	public void finishCycleCalendar(ServiceCallback scb, String oid, String recordId) {
		String tagMethod = "finishCycleCalendar";
		AbSoapParams param = new AbSoapParams();
		param.addParam(oid);
		param.addParam(recordId);
		param.setShowLoadingFlag(true);
		getString(viewService, tagMethod, scb, param);
	}

	/**
	 * 删除日历
	 * 
	 * @param scb
	 * @param oid
	 * @param recordId
	 */
	public void deleteCalendar(ServiceCallback scb, String oid, String recordId) {
		String tagMethod = "deleteCalendar";
		AbSoapParams param = new AbSoapParams();
		param.addParam(oid);
		param.addParam(recordId);
		param.setShowLoadingFlag(true);
		getString(viewService, tagMethod, scb, param);
	}

	/**
	 * 办结日历
	 * 
	 * @param scb
	 * @param oid
	 * @param loginName
	 */
	public void accomplishCalendar(ServiceCallback scb, String oid, String loginName) {
		String tagMethod = "accomplishCalendar";
		AbSoapParams param = new AbSoapParams();
		param.addParam(oid);
		param.addParam(loginName);
		param.setShowLoadingFlag(true);
		getString(viewService, tagMethod, scb, param);
	}
}
