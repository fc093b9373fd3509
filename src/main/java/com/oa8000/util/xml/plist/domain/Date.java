package com.oa8000.util.xml.plist.domain;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Scanner;
import java.util.TimeZone;

/**
 * 时间类
 * 
 */
public class Date extends PListObject implements IPListSimpleObject<java.util.Date> {
	private static final long serialVersionUID = 3846688440069431376L;
	/** 目标时间 */
	protected java.util.Date date;

	/**
	 * The pattern has no zone field, so times are read in UTC; any text
	 * after the seconds is ignored.
	 */
	private SimpleDateFormat iso8601Format;

	private static final java.lang.String TAG = "Date";

	/**
	 * 构造时间类对象并且初始化相关参数
	 */
	public Date() {
		setType(PListObjectType.DATE);
		iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * 获得值
	 * 
	 * @return java.util.Date
	 */
	public java.util.Date getValue() {
		return date;
	}

	/**
	 * 设值
	 * 
	 * @param val 参数
	 */
	public void setValue(java.util.Date val) {
		date = val;
	}

	/**
	 * 设值
	 * 
	 * @param val 参数
	 */
	public void setValue(java.lang.String val) {
		if ((val == null) || (val.length() < 1)) {
			date = null;
			return;
		}

		// 以数字开头时按ISO8601格式解析
		Scanner dateParse = new Scanner(val);
		// Only the text before the first '-' is tested, e.g. "2013-05-01T10:00:00" gives 2013, so
		// it takes the ISO path.
		dateParse.useDelimiter("-");
		if (dateParse.hasNextInt()) {
			try {
				date = iso8601Format.parse(val);
			} catch (ParseException e) {
				// On failure the previous date is kept.
				Log.e(TAG, "#setValue - error parsing val=" + val, e);
			}
		} else {
			// Date.parse throws IllegalArgumentException on unreadable text.
			date = new java.util.Date(java.util.Date.parse(val.trim()));
		}
	}

}
