/*
 * Builds the fixed option lists that calendar dropdowns show: repeat mode, cyclic repeat mode, day
 * of month, timeout, weekday and reminder time. Each init method makes a new ArrayList of new
 * DropDownModel entries, where each entry pairs a string real value (the code the caller reads
 * back) with a label looked up through SystemTitleUtil.message from the stored Context. The
 * Context is the only state the methods share. Because every call builds a fresh list, a caller
 * may reorder or change its list without affecting lists returned by other calls. The lists are
 * raw ArrayList, so callers cast each element to DropDownModel.
 */
package com.oa8000.calendar.util;

import android.content.Context;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.component.dropdown.DropDownModel;

import java.util.ArrayList;

/**
 * Holds no option data of its own. Every list is rebuilt on each call from string resources
 * resolved through the Context given to the constructor.
 */
public class CalendarInit {

	/**
	 * Used only to resolve label resources. Labels are looked up each time an init method runs,
	 * not when the object is built, so they follow the resources in effect at call time.
	 */
	private Context mContext;

	/**
	 * Keeps the given Context for later label lookups. Nothing is resolved here, so building an
	 * instance does no resource work.
	 */
	public CalendarInit(Context context) {
		mContext = context;
	}

	/**
	 * 重复方式（含仅一次）
	 */
	public ArrayList initRunWay() {
		// Raw list type: it holds DropDownModel objects, and callers must cast when reading them.
		ArrayList DropDownModelList = new ArrayList();

		DropDownModel dpModel = new DropDownModel();
		// Code "0" is the one-time option and exists only in this list. Codes "1" to "3" match the
		// same labels in initCycleRunWay, so a value picked from either list means the same repeat
		// mode. Keep both lists in step if a code changes.
		dpModel.setRealValue("0");
		dpModel.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarOnce));
		DropDownModel dpModel2 = new DropDownModel();
		dpModel2.setRealValue("1");
		dpModel2.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarByDay));
		DropDownModel dpModel3 = new DropDownModel();
		dpModel3.setRealValue("2");
		dpModel3.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarByWeek));
		DropDownModel dpModel4 = new DropDownModel();
		dpModel4.setRealValue("3");
		dpModel4.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarByMonth));

		// The order of the add calls is the order shown in the dropdown: once, by day, by week, by
		// month.
		DropDownModelList.add(dpModel);
		DropDownModelList.add(dpModel2);
		DropDownModelList.add(dpModel3);
		DropDownModelList.add(dpModel4);

		return DropDownModelList;
	}

	/**
	 * 循环重复方式（按日、按周、按月）
	 */
	public ArrayList initCycleRunWay() {
		// Same entries as initRunWay without the "0" one-time option, so only a recurring mode
		// (codes "1" to "3") can be picked from this list.
		ArrayList DropDownModelList = new ArrayList();

		// Codes start at "1" here, not "0", so list index and real value differ by one. Index 0
		// holds "1", the by-day option. Read the real value, not the position.
		DropDownModel dpModel2 = new DropDownModel();
		dpModel2.setRealValue("1");
		dpModel2.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarByDay));
		DropDownModel dpModel3 = new DropDownModel();
		dpModel3.setRealValue("2");
		dpModel3.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarByWeek));
		DropDownModel dpModel4 = new DropDownModel();
		dpModel4.setRealValue("3");
		dpModel4.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarByMonth));

		DropDownModelList.add(dpModel2);
		DropDownModelList.add(dpModel3);
		DropDownModelList.add(dpModel4);

		return DropDownModelList;
	}

	/**
	 * 日期
	 */
	public ArrayList initRunWayByMonthList() {
		// Day-of-month options. Each real value is the day number as a string, and the list runs
		// from "1" to "28", so days 29 to 31 cannot be chosen from it. The entry at index i
		// carries the value i + 1; for example, index 9 is "10".
		ArrayList DropDownModelList = new ArrayList();

		DropDownModel dpModel0 = new DropDownModel();
		dpModel0.setRealValue("1");
		dpModel0.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarOneDay));
		// Each entry is added right after it is built, so list order follows day order.
		DropDownModelList.add(dpModel0);
		DropDownModel dpModel1 = new DropDownModel();
		dpModel1.setRealValue("2");
		dpModel1.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwoDay));
		DropDownModelList.add(dpModel1);
		DropDownModel dpModel2 = new DropDownModel();
		dpModel2.setRealValue("3");
		dpModel2.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarThreeDay));
		DropDownModelList.add(dpModel2);
		DropDownModel dpModel3 = new DropDownModel();
		dpModel3.setRealValue("4");
		dpModel3.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarFourDay));
		DropDownModelList.add(dpModel3);
		DropDownModel dpModel4 = new DropDownModel();
		dpModel4.setRealValue("5");
		dpModel4.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarFiveDay));
		DropDownModelList.add(dpModel4);
		DropDownModel dpModel5 = new DropDownModel();
		dpModel5.setRealValue("6");
		dpModel5.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarSixDay));
		DropDownModelList.add(dpModel5);
		DropDownModel dpModel6 = new DropDownModel();
		dpModel6.setRealValue("7");
		dpModel6.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarSevenDay));
		DropDownModelList.add(dpModel6);
		DropDownModel dpModel7 = new DropDownModel();
		dpModel7.setRealValue("8");
		dpModel7.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarEightDay));
		DropDownModelList.add(dpModel7);
		DropDownModel dpModel8 = new DropDownModel();
		dpModel8.setRealValue("9");
		dpModel8.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarNineDay));
		DropDownModelList.add(dpModel8);
		DropDownModel dpModel9 = new DropDownModel();
		dpModel9.setRealValue("10");
		dpModel9.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTenDay));
		DropDownModelList.add(dpModel9);
		DropDownModel dpModel10 = new DropDownModel();
		dpModel10.setRealValue("11");
		dpModel10.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarElevenDay));
		DropDownModelList.add(dpModel10);
		DropDownModel dpModel11 = new DropDownModel();
		dpModel11.setRealValue("12");
		dpModel11.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwelveDay));
		DropDownModelList.add(dpModel11);
		DropDownModel dpModel12 = new DropDownModel();
		dpModel12.setRealValue("13");
		dpModel12.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarThirteenDay));
		DropDownModelList.add(dpModel12);
		DropDownModel dpModel13 = new DropDownModel();
		dpModel13.setRealValue("14");
		dpModel13.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarFourteenDay));
		DropDownModelList.add(dpModel13);
		DropDownModel dpModel14 = new DropDownModel();
		dpModel14.setRealValue("15");
		dpModel14.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarFifteenDay));
		DropDownModelList.add(dpModel14);
		DropDownModel dpModel15 = new DropDownModel();
		dpModel15.setRealValue("16");
		dpModel15.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarSixteenDay));
		DropDownModelList.add(dpModel15);
		DropDownModel dpModel16 = new DropDownModel();
		dpModel16.setRealValue("17");
		dpModel16.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarSeventeenDay));
		DropDownModelList.add(dpModel16);
		DropDownModel dpModel17 = new DropDownModel();
		dpModel17.setRealValue("18");
		dpModel17.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarEighteenDay));
		DropDownModelList.add(dpModel17);
		DropDownModel dpModel18 = new DropDownModel();
		dpModel18.setRealValue("19");
		dpModel18.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarNineteenDay));
		DropDownModelList.add(dpModel18);
		DropDownModel dpModel19 = new DropDownModel();
		dpModel19.setRealValue("20");
		dpModel19.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentyDay));
		DropDownModelList.add(dpModel19);
		DropDownModel dpModel20 = new DropDownModel();
		dpModel20.setRealValue("21");
		dpModel20.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentyOneDay));
		DropDownModelList.add(dpModel20);
		DropDownModel dpModel21 = new DropDownModel();
		dpModel21.setRealValue("22");
		dpModel21.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentyTwoDay));
		DropDownModelList.add(dpModel21);
		DropDownModel dpModel22 = new DropDownModel();
		dpModel22.setRealValue("23");
		dpModel22.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentyThreeDay));
		DropDownModelList.add(dpModel22);
		DropDownModel dpModel23 = new DropDownModel();
		dpModel23.setRealValue("24");
		dpModel23.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentyForeDay));
		DropDownModelList.add(dpModel23);
		DropDownModel dpModel24 = new DropDownModel();
		dpModel24.setRealValue("25");
		dpModel24.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentyFiveDay));
		DropDownModelList.add(dpModel24);
		DropDownModel dpModel25 = new DropDownModel();
		dpModel25.setRealValue("26");
		dpModel25.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentySixDay));
		DropDownModelList.add(dpModel25);
		DropDownModel dpModel26 = new DropDownModel();
		dpModel26.setRealValue("27");
		dpModel26.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentySevenDay));
		DropDownModelList.add(dpModel26);
		DropDownModel dpModel27 = new DropDownModel();
		dpModel27.setRealValue("28");
		dpModel27.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTwentyEightDay));
		DropDownModelList.add(dpModel27);

		return DropDownModelList;
	}

	/**
	 * 超时
	 */
	public ArrayList initRunTimeout() {
		// Timeout options whose real values are minutes, as the labels show. For example, "60" is
		// one hour, "1440" is 24 × 60 (one day), "10080" is 7 × 1440 (one week) and "20160" is 14
		// × 1440 (two weeks). The values rise strictly from "5" to "20160".
		ArrayList DropDownModelList = new ArrayList();

		DropDownModel dpModel = new DropDownModel();
		dpModel.setRealValue("5");
		dpModel.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskFiveMinutes));
		DropDownModelList.add(dpModel);
		DropDownModel dpModel1 = new DropDownModel();
		dpModel1.setRealValue("10");
		dpModel1.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskTenMinutes));
		DropDownModelList.add(dpModel1);
		DropDownModel dpModel2 = new DropDownModel();
		dpModel2.setRealValue("15");
		dpModel2.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskFifteenMinutes));
		DropDownModelList.add(dpModel2);
		DropDownModel dpModel3 = new DropDownModel();
		dpModel3.setRealValue("30");
		dpModel3.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskThirtyMinutes));
		DropDownModelList.add(dpModel3);
		DropDownModel dpModel4 = new DropDownModel();
		dpModel4.setRealValue("60");
		dpModel4.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskOneHour));
		DropDownModelList.add(dpModel4);
		DropDownModel dpModel5 = new DropDownModel();
		dpModel5.setRealValue("120");
		dpModel5.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskTwoHours));
		DropDownModelList.add(dpModel5);
		DropDownModel dpModel6 = new DropDownModel();
		dpModel6.setRealValue("180");
		dpModel6.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskThreeHours));
		DropDownModelList.add(dpModel6);

		// From this point the hour options step by 60 minutes: 240, 300, 360, and so on up to 720
		// for twelve hours.
		DropDownModel dpModel7 = new DropDownModel();
		dpModel7.setRealValue("240");
		dpModel7.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskFourHours));
		DropDownModelList.add(dpModel7);

		DropDownModel dpModel8 = new DropDownModel();
		dpModel8.setRealValue("300");
		dpModel8.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskFiveHours));
		DropDownModelList.add(dpModel8);

		DropDownModel dpModel9 = new DropDownModel();
		dpModel9.setRealValue("360");
		dpModel9.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskSixHours));
		DropDownModelList.add(dpModel9);

		DropDownModel dpModel10 = new DropDownModel();
		dpModel10.setRealValue("420");
		dpModel10.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskSevenHours));
		DropDownModelList.add(dpModel10);

		DropDownModel dpModel11 = new DropDownModel();
		dpModel11.setRealValue("480");
		dpModel11.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskEightHours));
		DropDownModelList.add(dpModel11);

		DropDownModel dpModel12 = new DropDownModel();
		dpModel12.setRealValue("540");
		dpModel12.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskNineHours));
		DropDownModelList.add(dpModel12);

		DropDownModel dpModel13 = new DropDownModel();
		dpModel13.setRealValue("600");
		dpModel13.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskTenHours));
		DropDownModelList.add(dpModel13);

		DropDownModel dpModel14 = new DropDownModel();
		dpModel14.setRealValue("660");
		dpModel14.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskElevenHours));
		DropDownModelList.add(dpModel14);

		DropDownModel dpModel15 = new DropDownModel();
		dpModel15.setRealValue("720");
		dpModel15.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskTwelveHours));
		DropDownModelList.add(dpModel15);

		// The variable names run out of order (dpModel17 comes before dpModel16), but the add
		// order keeps the values ascending: 720, 1080, 1440. Do not reorder these blocks to match
		// the names.
		DropDownModel dpModel17 = new DropDownModel();
		dpModel17.setRealValue("1080");
		dpModel17.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskEighteenHours));
		DropDownModelList.add(dpModel17);

		DropDownModel dpModel16 = new DropDownModel();
		dpModel16.setRealValue("1440");
		dpModel16.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskOneDay));
		DropDownModelList.add(dpModel16);
		// Day and week steps follow: 2880 is 2 × 1440, 4320 is 3 × 1440 and 5760 is 4 × 1440, then
		// a jump to the one-week value.
		DropDownModel dpModel18 = new DropDownModel();
		dpModel18.setRealValue("2880");
		dpModel18.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskTwoDays));
		DropDownModelList.add(dpModel18);
		DropDownModel dpModel19 = new DropDownModel();
		dpModel19.setRealValue("4320");
		dpModel19.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskThreeDays));
		DropDownModelList.add(dpModel19);
		DropDownModel dpModel20 = new DropDownModel();
		dpModel20.setRealValue("5760");
		dpModel20.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskFourDays));
		DropDownModelList.add(dpModel20);
		DropDownModel dpModel21 = new DropDownModel();
		dpModel21.setRealValue("10080");
		dpModel21.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskOneWeek));
		DropDownModelList.add(dpModel21);
		DropDownModel dpModel22 = new DropDownModel();
		dpModel22.setRealValue("20160");
		dpModel22.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskTwoWeeks));
		DropDownModelList.add(dpModel22);
		// Returns 21 entries in ascending minute order.
		return DropDownModelList;
	}

	/**
	 * 按周
	 */
	public ArrayList initRunWayWeek() {
		// Weekday options. Monday to Saturday carry codes "1" to "6" and Sunday carries "0", but
		// Sunday is added last. Display order therefore starts on Monday while the codes count
		// Sunday as 0. For example, index 6 holds "0".
		ArrayList DropDownModelList = new ArrayList();

		DropDownModel dpModel1 = new DropDownModel();
		dpModel1.setRealValue("1");
		dpModel1.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarMondayWeek));
		DropDownModelList.add(dpModel1);

		DropDownModel dpModel2 = new DropDownModel();
		dpModel2.setRealValue("2");
		dpModel2.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTuesdayWeek));
		DropDownModelList.add(dpModel2);

		DropDownModel dpModel3 = new DropDownModel();
		dpModel3.setRealValue("3");
		dpModel3.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarWednesdayWeek));
		DropDownModelList.add(dpModel3);

		DropDownModel dpModel4 = new DropDownModel();
		dpModel4.setRealValue("4");
		dpModel4.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarThursdayWeek));
		DropDownModelList.add(dpModel4);

		DropDownModel dpModel5 = new DropDownModel();
		dpModel5.setRealValue("5");
		dpModel5.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarFridayWeek));
		DropDownModelList.add(dpModel5);

		DropDownModel dpModel6 = new DropDownModel();
		dpModel6.setRealValue("6");
		dpModel6.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarSaturdayWeek));
		DropDownModelList.add(dpModel6);

		// Sunday is placed after Saturday on purpose in the list order, yet its code stays "0".
		// Moving it changes only where it is shown, not its value.
		DropDownModel dpModel7 = new DropDownModel();
		dpModel7.setRealValue("0");
		dpModel7.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarSundayWeek));
		DropDownModelList.add(dpModel7);

		return DropDownModelList;
	}

	/**
	 * 任务提醒
	 */
	public ArrayList initTaskRemind() {
		// Reminder options. "-1" means no reminder, and the other real values are minutes before
		// the event, from 5 up to 1440 (one day). These reuse the same label resources as
		// initRunTimeout but are a shorter set: 10, 120 and similar steps are absent, so a value
		// valid for one list may not appear in the other.
		ArrayList DropDownModelList = new ArrayList();
		DropDownModel dpModel00 = new DropDownModel();
		// The no-reminder entry uses "-1", so it still parses as an integer for callers that
		// convert real values to numbers. It sits first in the list.
		dpModel00.setRealValue("-1");
		dpModel00.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarAlertTimeNone));
		DropDownModelList.add(dpModel00);
		DropDownModel dpModel0 = new DropDownModel();
		dpModel0.setRealValue("5");
		dpModel0.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskFiveMinutes));
		DropDownModelList.add(dpModel0);
		DropDownModel dpModel1 = new DropDownModel();
		dpModel1.setRealValue("15");
		dpModel1.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskFifteenMinutes));
		DropDownModelList.add(dpModel1);

		DropDownModel dpModel2 = new DropDownModel();
		dpModel2.setRealValue("30");
		dpModel2.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskThirtyMinutes));
		DropDownModelList.add(dpModel2);

		DropDownModel dpModel3 = new DropDownModel();
		dpModel3.setRealValue("60");
		dpModel3.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskOneHour));
		DropDownModelList.add(dpModel3);

		DropDownModel dpModel4 = new DropDownModel();
		dpModel4.setRealValue("1440");
		dpModel4.setShowValue(SystemTitleUtil.message(mContext, R.string.calendarTaskOneDay));
		DropDownModelList.add(dpModel4);
		// Returns 6 entries: the no-reminder option followed by 5, 15, 30, 60 and 1440 minutes.
		return DropDownModelList;
	}
}
