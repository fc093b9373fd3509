/*
 * Sends tagged messages to Android's Log by level and appends each one to a dated text file in a
 * log folder under public external storage. Every public w, e, d, i and v overload passes into
 * log, which filters by MYLOG_TYPE and then hands the line to writeLogtoFile when file writing is
 * on. delFile is a separate entry point that removes log files older than the cutoff from
 * getDateBefore.
 */
package com.velvaza.ezchat.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyLog {

	private static Boolean MYLOG_SWITCH = true; // 控制总开关
	private static Boolean MYLOG_WRITE_TO_FILE = MYLOG_SWITCH; // 日志文件总开关
	private static char MYLOG_TYPE = 'v';// 输入日志类型，w代表只输出告警信息等，v代表输出所有信息
	private static String MYLOG_PATH_SDCARD_DIR = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();// 日志文件在sdcard中的路径
	private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;// sd卡中日志文件的最多保存天数
	private static String MYLOGFILEName = "ChatLog.txt";// 本类输出的日志文件名称
	private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");

	public static void w(String tag, Object msg) { // 警告信息
		log(tag, msg.toString(), 'w');
	}

	public static void e(String tag, Object msg) { // 错误信息
		log(tag, msg.toString(), 'e');
	}

	public static void d(String tag, Object msg) {// 调试信息
		log(tag, msg.toString(), 'd');
	}

	public static void i(String tag, Object msg) {
		log(tag, msg.toString(), 'i');
	}

	public static void v(String tag, Object msg) {
		log(tag, msg.toString(), 'v');
	}

	public static void w(String tag, String msg) { // 警告信息
		log(tag, msg, 'w');
	}

	public static void e(String tag, String msg) { // 错误信息
		log(tag, msg, 'e');
	}

	public static void d(String tag, String msg) {// 调试信息
		log(tag, msg, 'd');
	}

	public static void i(String tag, String msg) {
		log(tag, msg, 'i');
	}

	public static void v(String tag, String msg) {
		log(tag, msg, 'v');
	}

	private static void log(String tag, String msg, char level) {
		if (MYLOG_SWITCH) {
			// A level prints only when MYLOG_TYPE matches it or is 'v'. A message that fails its
			// check still goes to Log.v, so with type 'w' an 'e' message is logged as verbose.
			if ('e' == level && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) { // 输出错误信息
				Log.e(tag, msg);
			} else if ('w' == level && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.w(tag, msg);
			} else if ('d' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.d(tag, msg);
			} else if ('i' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.i(tag, msg);
			} else {
				Log.v(tag, msg);
			}

			// The file copy ignores the level filter, so every message is written while the switch
			// is on.
			if (MYLOG_WRITE_TO_FILE)
				writeLogtoFile(String.valueOf(level), tag, msg);
		}
	}

	private static void writeLogtoFile(String myLogType, String tag, String text) {// 新建或打开日志文件
		Date nowtime = new Date();
		String date = logfile.format(nowtime);
		// Each line holds the timestamp, level letter, tag and text, separated by four spaces.
		String stringBuilder = myLogSdf.format(nowtime) + "    " + myLogType
				+ "    " + tag + "    " + text;
		// One file per day, named by the yyyy-MM-dd date followed by ChatLog.txt.
		File file = new File(MYLOG_PATH_SDCARD_DIR + "/log/", date
				+ MYLOGFILEName);
		// Creates the log folder first, because FileWriter cannot open a file in a missing
		// directory.
		file.getParentFile().mkdirs();
		try {
			FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
			BufferedWriter bufWriter = new BufferedWriter(filerWriter);
			bufWriter.write(stringBuilder);
			bufWriter.newLine();
			bufWriter.close();
			filerWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	public static void delFile() {// 删除超过保存天数的日志文件
		String needDelFile = logfile.format(getDateBefore());
		File[] files = new File(MYLOG_PATH_SDCARD_DIR + "/log/").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			// Names start with a zero-padded yyyy-MM-dd date, so string order matches date order.
			// With 0 save days the cutoff is today, so each earlier day's file is deleted and
			// today's is kept.
			if (name.endsWith(MYLOGFILEName) && name.compareTo(needDelFile + MYLOGFILEName) < 0) {
				files[i].delete();
			}
		}
	}

	private static Date getDateBefore() {
		Date nowtime = new Date();
		Calendar now = Calendar.getInstance();
		now.setTime(nowtime);
		// Subtracting from DATE relies on the lenient Calendar rolling back across month and year
		// boundaries.
		now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
		return now.getTime();
	}

}
