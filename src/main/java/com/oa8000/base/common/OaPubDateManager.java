/*
 * Wraps one Date with a validity flag and provides parsing, calendar arithmetic and formatting
 * around it, plus helpers that work on the current clock or on strings instead. Each constructor
 * sets date and correctFlg. Many instance methods check correctFlg first and return null or -1
 * when parsing failed, while field getters such as getYear read date through convertToCalendar
 * without that check. The free-form string constructor uses partitionString and split to cut
 * "yyyy-MM-dd HH:mm[:ss]" text into fields before handing a rebuilt string to SimpleDateFormat.
 * All calendar work uses the default time zone and locale.
 */
package com.oa8000.base.common;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Class Name : OaPubDateManager
 * Class DESC : Date format manager
 * 
 */
public class OaPubDateManager {

	/**
	 * True once a constructor has produced a usable date. False when the input was null or failed
	 * to parse; date may then still be null, and the checking methods return null or -1.
	 */
	private boolean correctFlg;

	/**
	 * Date's object
	 * 'hh:mm'
	 */
	public final static String HH_MM = "HH:mm";
	/**
	 * Date's object
	 * 'hh:mm:ss'
	 */
	public final static String HH_MM_SS = "HH:mm:ss";

	/**
	 * The instant every instance method works on. Only constructors set it, so the add and sub
	 * methods return new Dates and leave it unchanged.
	 */
	private Date date;

	/**
	 * Captures the current moment.
	 */
	public OaPubDateManager() {
		date = new Date();
		this.correctFlg = true;
	}

	public OaPubDateManager(Date date) {
		this.date = date;
		this.correctFlg = true;
	}

	/**
	 * Reads epoch milliseconds from the "time" key. Any exception while reading leaves date null
	 * and correctFlg false.
	 */
	public OaPubDateManager(JSONObject dataObj) {
		try{
			long time=OaBaseTools.getJasonLongValue(dataObj,"time");
			date = new Date(time);
			this.correctFlg = true;
		}catch (Exception e) {
			this.correctFlg = false;
		}
	}

	public OaPubDateManager(long longTime) {
	try {
			date = new Date(longTime);
			this.correctFlg = true;
		} catch (Exception e) {
			this.correctFlg = false;
		}
	}

	/**
	 * Parses a time-of-day text by prefixing both text and pattern with today's date. So "09:30"
	 * with "HH:mm" yields today at 09:30 instead of a moment on 1 January 1970. A null text only
	 * clears the flag, and a ParseException leaves date null.
	 */
	public OaPubDateManager(String dateStr, String format) {

		if(dateStr==null){
			this.correctFlg = false;
			return;
		}

		String datePre = new SimpleDateFormat("yyyyMMdd").format(new Date());

		dateStr=datePre+" "+dateStr;
		format="yyyyMMdd "+format;


		SimpleDateFormat formt = new SimpleDateFormat(format);

		try {
			date = formt.parse(dateStr);
			this.correctFlg = true;
		} catch (ParseException e) {
			this.correctFlg = false;
		}

	}



	/**
	 * Accepts "yyyy-M-d", "yyyy-M-d H:m" or "yyyy-M-d H:m:s" split by spaces. A token with a colon
	 * after its first character becomes the time part, and any other non-empty token becomes the
	 * date part; the last token of each kind wins. The date part must split into exactly three
	 * pieces on '-'. A year, month and day are required, so a time without a date leaves
	 * correctFlg false.
	 */
	public OaPubDateManager(String dateStr) {
		if(dateStr==null){
			this.correctFlg = false;
			return;
		}

		LinkedList tmp=partitionString(dateStr, ' ');

		String year = null;
		String month = null;
		String day = null;
		String hour = null;
		String minute = null;
		String second = null;

		String yearMonthDay = "";
		String hourMinuteSecond = "";


		
		for(int i=0;i<tmp.size();i++){

			String tmpStr = (String)tmp.get(i);
			tmpStr=tmpStr.trim();


			//判斷是否是時分


			if(tmpStr.indexOf(":")>0){
				hourMinuteSecond=tmpStr;
			}
			//判斷是否是日期
			else{
				if(!"".equals(tmpStr)){
					yearMonthDay=tmpStr;
				}

			}

		}

		if(!"".equals(yearMonthDay)){
			// For example "2015-3-7" gives {"2015","3","7"}, while "2015-3" gives two pieces and
			// fails.
			String[] ymd = split(yearMonthDay,"-");

			//check Y M D
			//...........................
			if(ymd.length!=3){
				this.correctFlg = false;
				return;
			}//if


			year=ymd[0];
			month=ymd[1];
			day=ymd[2];

		}//if

		boolean ok=false;

		if(!"".equals(hourMinuteSecond)){
			// partitionString keeps empty pieces between colons and maps "null" to "". So "9::05"
			// gives {"9","","05"}, and the empty minute leaves minute null, which drops the time
			// part below.
			LinkedList hms = partitionString(hourMinuteSecond,':');

			//check  H M
			//...............
			if(hms.size()<2){
				this.correctFlg = false;
				return;
			}//if


			for(int j=0;j<hms.size();j++){
				String tmp2=(String)hms.get(j);

				if(!"".equals(tmp2)){

					if(j==0){
						hour=tmp2;
					}else if(j==1){
						minute=tmp2;
					}else if(j==2){
						second=tmp2;
						// ok records that a non-empty seconds piece was found, and it selects the
						// patterns with seconds below.
						ok=true;
						
					}
				}

			}//for
		}//if


		//check  Y M D
		//................
		if(year==null||month==null||day==null){
			this.correctFlg = false;
			return;
		}//if

		// Example: "2015-3-7 9:05" rebuilds to "2015-3-7" and "9:05" and is parsed with
		// "yyyy-MM-dd HH:mm". A date-only input parses "2015-3-7 ", and SimpleDateFormat ignores
		// the trailing space.
		String prt_dateStr=year+"-"+month+"-"+day;
		String prt_timeStr="";

		if(hour!=null&&minute!=null ){
			if(ok){
				prt_timeStr=hour+":"+minute+":"+second;
			}else{
				prt_timeStr=hour+":"+minute;
			}

		}

		SimpleDateFormat formt  = null;

		//Y M D
		if(!"".equals(prt_dateStr)&&"".equals(prt_timeStr)){
			formt = new SimpleDateFormat("yyyy-MM-dd");
		}
		//Y M D H M 
		else if(!"".equals(prt_dateStr)&&!"".equals(prt_timeStr)){
			if(ok){
				formt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}else{
				formt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			}	
		}
		//H M 
		else if("".equals(prt_dateStr)&&!"".equals(prt_timeStr)){
			if(ok){
				formt = new SimpleDateFormat("HH:mm:ss");
			}else{
				formt = new SimpleDateFormat("HH:mm");
			}
		}
		//error
		else{
			this.correctFlg = false;
			return;
		}

		try {
			date = formt.parse(prt_dateStr+" "+prt_timeStr);
			this.correctFlg = true;
		} catch (ParseException e) {
			this.correctFlg = false;
		}
	}//init





	/**
	 * Returns null when the flag is false, so callers can test the result instead of calling
	 * isCorrectDate.
	 */
	public Date currentDate()
	{
		if(!correctFlg)
			return null;
		return date;
	}


	/**
	 * Follows the same null rule as currentDate and carries the same millisecond value into a
	 * java.sql.Timestamp.
	 */
	public Timestamp currentTimestamp(){

		if (!correctFlg)
			return null;


		long tmpLong=date.getTime();
		return new Timestamp(tmpLong);
	}

	public boolean isCorrectDate(){
		return correctFlg;
	}

	/**
	 * Precondition for getYear through getMinute: date must be non-null, because they read it
	 * without checking correctFlg.
	 */
	public int getYear()
	{
		return convertToCalendar().get(Calendar.YEAR);
	}

	public int getMonth()
	{
		// Calendar.MONTH counts from 0, so 1 is added; March returns 3.
		return convertToCalendar().get(Calendar.MONTH)+1;
	}

	public int getDay()
	{
		return convertToCalendar().get(Calendar.DATE);
	}

	public int getHour(){
		return convertToCalendar().get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute(){
		return convertToCalendar().get(Calendar.MINUTE);
	}

	public static Date getDefaultTime(){
		return getDefaultTime(null);
	}

	/**
	 * Rounds the given moment, or now when null, forward to the next half-hour slot and drops the
	 * seconds. For example 14:10 becomes 14:30, while 14:30 and 14:45 both become 15:00. At 23:45
	 * the hour becomes 24, and the default lenient parser rolls "24:00" into 00:00 of the next
	 * day.
	 */
	public static Date getDefaultTime(Date date){

		OaPubDateManager dateManager;
		if (date == null) {
			dateManager = new OaPubDateManager();
		} else {
			dateManager = new OaPubDateManager(date);
		}

		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(dateManager.currentDate())+" ";

		int hour=dateManager.getHour();

		if(dateManager.getMinute()<30){
			String tmp_hour=hour >= 10 ? hour+"":"0"+hour;
			dateStr+=tmp_hour+":30";

		}else{
			hour++;
			String tmp_hour=hour >= 10 ? hour+"":"0"+hour;
			dateStr+=tmp_hour+":00";
		}

		SimpleDateFormat formt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return formt.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each add and sub method copies date into a fresh Calendar and shifts one field with
	 * Calendar.add, carrying into larger fields; addMonth(1) from 31 January clamps to the last
	 * day of February. It then returns the new Date.
	 */
	public Date addHour(int hour)
	{

		if(!correctFlg) return null;

		Calendar calendar = convertToCalendar();

		calendar.add(Calendar.HOUR_OF_DAY, hour);
		return calendar.getTime();
	}


	public Date addMinute(int minute)
	{

		if(!correctFlg) return null;

		Calendar calendar = convertToCalendar();


		calendar.add(Calendar.MINUTE, minute);
		return calendar.getTime();
	}

	public Date addDay(int day)
	{
		if(!correctFlg) return null;
		Calendar calendar = convertToCalendar();
		calendar.add(Calendar.DATE, day);
		return calendar.getTime();
	}

	public Date addMonth(int month)
	{
		if(!correctFlg) return null;
		Calendar calendar = convertToCalendar();
		calendar.add(Calendar.MONTH, month);
		return calendar.getTime();
	}

	public Date addYear(int year)
	{
		if(!correctFlg) return null;
		Calendar calendar = convertToCalendar();
		calendar.add(Calendar.YEAR, year);
		return calendar.getTime();
	}

	/**
	 * The sub methods negate the amount, so subHour(-2) moves forward two hours.
	 */
	public Date subHour(int hour)
	{
		if(!correctFlg) return null;
		Calendar calendar = convertToCalendar();
		calendar.add(Calendar.HOUR_OF_DAY, hour * -1);
		return calendar.getTime();
	}

	public Date subMinute(int minute)
	{
		if(!correctFlg) return null;
		Calendar calendar = convertToCalendar();
		calendar.add(Calendar.MINUTE, minute * -1);
		return calendar.getTime();
	}
	public Date subMinuteToDate(int minute)
	{
		Calendar calendar = convertToCalendar();
		calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) -1) ;
		return calendar.getTime();
	}

	public Date subDay(int day)
	{
		if(!correctFlg) return null;
		Calendar calendar = convertToCalendar();
		calendar.add(Calendar.DATE, day * -1);
		return calendar.getTime();
	}

	public Date subMonth(int month)
	{
		if(!correctFlg) return null;
		Calendar calendar = convertToCalendar();
		calendar.add(Calendar.MONTH, month * -1);
		return calendar.getTime();
	}

	public Date subYear(int year)
	{
		if(!correctFlg) return null;
		Calendar calendar = convertToCalendar();
		calendar.add(Calendar.YEAR, year * -1);
		return calendar.getTime();
	}


	/**
	 * Returns Calendar.DAY_OF_WEEK of date, from 1 for Sunday to 7 for Saturday, or -1 when the
	 * flag is false.
	 */
	public int getWeekName(){


		if(!correctFlg) return -1;
		return getWeekName(date);
	}

	/**
	 * Short weekday name in the default locale, or null when the flag is false.
	 */
	public String getWeek(){

		if(!correctFlg) return null;
		return formatDate("EE");
	}

	/**
	 * Same numbering for any given Date; null gives -1.
	 */
	public int getWeekName(Date date){

		if(date==null) return -1;

		Calendar c=new GregorianCalendar();
		c.setTime(date);
		return c.get(Calendar.DAY_OF_WEEK);

	}

	/**
	 * Week numbering follows the default locale's first day of the week.
	 */
	public int  getWeekOfMonth(){
		GregorianCalendar   gc   =   new GregorianCalendar();
		gc.setTime(date);

		return gc.get(Calendar.WEEK_OF_MONTH);
	}

	/**
	 * Gregorian leap-year test on the year of date; 2000 gives true and 1900 gives false.
	 */
	public boolean checkLeapYear(){
		GregorianCalendar c=new GregorianCalendar();

		return c.isLeapYear( getYear() );
	}

	/**
	 * Rebuilds midnight of the calendar day of date; the field constructor leaves milliseconds at
	 * 0.
	 */
	public Date getDayStart(){
		Calendar c=new GregorianCalendar(getYear(),getMonth()-1,getDay(),0,0,0);
		c.setTimeZone(TimeZone.getDefault());
		return c.getTime();
	}

	/**
	 * Same day at 23:59:59.000.
	 */
	public Date getDayEnd(){
		Calendar c=new GregorianCalendar(getYear(),getMonth()-1,getDay(),23,59,59);
		c.setTimeZone(TimeZone.getDefault());
		return c.getTime();
	}

	/**
	 * Treats weeks as Monday to Sunday and keeps the time of day. Sunday (1) steps back 6 days and
	 * Monday returns date itself. Any other day steps back name-2 days, so Wednesday (4) goes back
	 * 2.
	 */
	public Date getMondayOfCurrentWeek(){
		int name=getWeekName();//Calendar.SUNDAY

		if(name==-1) return null;

		if(name==1){
			return subDay(6);
		}
		//Calendar.MONDAY
		else if(name==2){
			return currentDate();
		} else{
			return subDay(name-2);
		}
	}

	/**
	 * Sunday returns date itself; other days add 8-name days, so Wednesday (4) moves forward 4 to
	 * the coming Sunday. Returns null through getWeekName when the flag is false.
	 */
	public Date getSundayOfCurrentWeek(){
		int name=getWeekName();//Calendar.SUNDAY
		if(name==-1) return null;

		if(name==1){
			return  currentDate();
		}
		else {
			return addDay(8-name);
		}
	}

	/**
	 * 获取指定日期当前月第一天
	 */

	public Date getCurrentMonthStartDay() {

		if (!this.isCorrectDate()) return null;

		// Midnight on the 1st of the month of date.
		Calendar c = new GregorianCalendar(this.getYear(), this.getMonth() - 1, 1, 0, 0, 0);
		c.setTimeZone(TimeZone.getDefault());    

		return c.getTime();

	}

	/**
	 * 获取指定日期当前月最后一天
	 *
	 */
	public Date getCurrentMonthLastDay() {
		if (!this.isCorrectDate()) return null;

		// getMonth() is 1-based, so used as a 0-based month it gives the 1st of the next month,
		// and one day back is the last day. February 2016 builds 1 March 2016 and steps back to 29
		// February. December passes 12, which the lenient calendar turns into January of the next
		// year.
		Calendar c = new GregorianCalendar(this.getYear(), this.getMonth(), 1, 0, 0, 0);
		c.setTimeZone(TimeZone.getDefault());
		c.add(Calendar.DATE, -1);

		return c.getTime();
	}


	/**
	 * 获取当月最后一天所在的周次，即当月的周数
	 * @return
	 */
	public  int getWeekNumOfMonth(){
		// Takes the week of the month's last day as the month's week count. Precondition: the flag
		// must be true, otherwise getCurrentMonthLastDay returns null.
		GregorianCalendar   gc   =   new GregorianCalendar();
		gc.setTime(getCurrentMonthLastDay());

		return gc.get(Calendar.WEEK_OF_MONTH);
	}

	/**
	 * Whole days from date2 to date1, found by dividing the millisecond difference by 86,400,000
	 * and truncating toward zero. 36 hours gives 1, -36 hours gives -1, and a 23-hour span gives
	 * 0.
	 */
	public static int getDays(Date date1,Date date2) {
		long time1 = date1.getTime();
		long time2 = date2.getTime();
		long diff = time1 - time2;
		return (int)(diff / (1000 * 60 * 60 * 24));
	}
	
	/**
	 * 是否为正确的时间格式
	 * 长度为4或6或5或8
	 * 例如： 0000-0845-0833-091035-185525
	 * @param str
	 * @return
	 */
	public static boolean isCorrectTime(String str){
		// Picks the layout by length: 4 is "HHmm", 5 "HH:mm", 6 "HHmmss" and 8 "HH:mm:ss". In the
		// colon forms the characters at positions 2 and 5 are skipped unchecked, and "0845" gives
		// h=8, m=45. A non-numeric piece throws NumberFormatException, which is caught and yields
		// false.
		boolean flag = false;
		if(str==null){
			return flag;
		}
		if(str.length()>8){
			return flag;
		}
		if(str.length()<4){
			return flag;
		}
		try{
			int h = 0;
			int m = 0;
			int s = 0;
			if(str.length()==4){
				h = Integer.parseInt(str.substring(0, 2));
				m = Integer.parseInt(str.substring(2, 4));
			}else if(str.length()==6){
				h = Integer.parseInt(str.substring(0, 2));
				m = Integer.parseInt(str.substring(2, 4));
				s = Integer.parseInt(str.substring(4, 6));
			}else if(str.length()==5){
				h = Integer.parseInt(str.substring(0, 2));
				m = Integer.parseInt(str.substring(3, 5));
			}else if(str.length()==8){
				h = Integer.parseInt(str.substring(0, 2));
				m = Integer.parseInt(str.substring(3, 5));
				s = Integer.parseInt(str.substring(6, 8));
			}
			if(h<0||h>24){
				return flag;
			}
			if(m<0||m>60){
				return flag;
			}
			if(s<0||s>60){
				return flag;
			}
			flag = true;
		}catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 计算两个日期的天数差
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int bigDays(Date date1,Date date2) {
		// Same result as getDays: date1 minus date2 in whole days.
		return getDays(date1, date2);
	}

	/**
	 * Formats date in the default zone; getWeek uses it.
	 */
	private String formatDate(String format)
	{
		SimpleDateFormat df = new SimpleDateFormat(format);
		df.setTimeZone(TimeZone.getDefault());
		return df.format(date);
	}

	/**
	 * Builds a new Calendar on each call, so callers may change the result without affecting date.
	 */
	private Calendar convertToCalendar()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public int getWeekOfYear(){
		GregorianCalendar   gc   =   new GregorianCalendar();
		gc.setTime(date);

		return gc.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * Cuts str at every sample character and keeps empty pieces between adjacent separators. A
	 * piece equal to "null" in any case becomes "". A trailing separator adds no final piece, so
	 * "9:05:" gives {"9","05"}, while "9::05" gives {"9","","05"}. Null or empty input gives an
	 * empty list.
	 */
	public static LinkedList partitionString(String str, char sample){
		
	
		if(  str==null  || "".equals(str) ){
			return new LinkedList();
		}
		LinkedList tmp = new LinkedList();
		char[] ch=str.toCharArray();
		String y="";
		
		boolean ok=false;
		
		for(int i=0;i<ch.length;i++){
			if(ch[i]!=sample){
				y+=ch[i];
				
				// ok marks that the last character was not a separator, so the piece still held in
				// y is added after the loop.
				if(i+1==ch.length){
					ok=true;
				}
			}
			else{
				if ("null".toUpperCase().equals(y.toUpperCase())) {
					tmp.add("");
				}else{
					tmp.add(y);
				}
				
				y="";
			}
		}

		if(ok){
			if ("null".toUpperCase().equals(y.toUpperCase())) {
				tmp.add("");
			}else{
				tmp.add(y);
			}
		}
		
		return tmp;
	}

	/**
	 * Trims the input, then cuts at any character contained in splits. Empty pieces between
	 * adjacent separators are kept and an empty final piece is dropped: "2015--3-" gives
	 * {"2015","","3"}. Null input or separators give an empty array. The buffer holds 300 pieces;
	 * a 301st throws ArrayIndexOutOfBoundsException.
	 */
	public static String[] split(String str_input,String splits) {

		if(str_input==null||splits==null){
			return new String[]{};
		}

		str_input=str_input.trim();

		String[] str_array = new String[300];//limit

		int pre=0;

		int cur=0;

		int end=0;

		boolean last=false;
		for(int i=0;i<str_input.length();i++){

			for(int j=0;j<splits.length();j++){
				if(str_input.charAt(i)==splits.charAt(j)){
					last=true;
				}
			}//for

			if(last==true){

				str_array[end]=str_input.substring(cur, i);

				cur=i+1;
				end++;
				last=false;
			}
		}//for

		if(last==false){
			String tmp = str_input.substring(cur,str_input.length());			
			if(!"".equals(tmp)){
				str_array[end]=tmp;
				end++;
			}}//if

		String[] returnStrings = new String[end] ;
		System.arraycopy(str_array, 0, returnStrings, 0, end);
		return returnStrings;
	}//public
	
	/**
	 * Current date as yyyyMMdd, independent of this instance's date.
	 */
	public String getToday(){
		Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");   
		return sdf.format(d);
	}
	/**
	 * 获取今天的日期 以-拼接
	 * @return
	 */
	public String getTodayFormat(){
		Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");   
		return sdf.format(d);
	}
	
	/**
	 * Steps back a fixed 24 hours in milliseconds from now, not one calendar day.
	 */
	public String getDateOfYesterday(){
		Calendar cal = Calendar.getInstance();
		long time=cal.getTimeInMillis();
		time -=  24*60*60 * 1000;	   
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		return simpleDateFormat.format(date);		
	}
	
	/**
	 * 获取昨天的日期 以-拼接
	 * @return
	 */
	public String getDateOfYesterdayFormat(){
		Calendar cal = Calendar.getInstance();
		long time=cal.getTimeInMillis();
		time -=  24*60*60 * 1000;	   
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);		
	}
	
	public String getDateOfTomorrow(){
		Calendar cal = Calendar.getInstance();
		long time=cal.getTimeInMillis();
		time +=  24*60*60 * 1000;	  
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		return simpleDateFormat.format(date);		
	}

	
	/**
	 * 获取明天的日期 以-拼接
	 * @return
	 */
	public String getDateOfTomorrowFormat(){
		Calendar cal = Calendar.getInstance();
		long time=cal.getTimeInMillis();
		time +=  24*60*60 * 1000;	  
		Date date = new Date(time);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);		
	}
	
	/**
	 * True when midnight of the parsed yyyy-MM-dd date falls after now minus 7 days and at or
	 * before now minus 2 days. At Wednesday 10:00, Monday's midnight (58 hours back) counts, but
	 * Tuesday's (34 hours back) does not. An unparseable string is printed and leaves calendar at
	 * now, giving false.
	 */
	public boolean compareData(String str) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		boolean bsInteger = false;
		Calendar calendar = Calendar.getInstance();
		long dateInLong = calendar.getTimeInMillis();
		try {
			calendar.setTime(simpleDateFormat.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long calendarInLong = calendar.getTimeInMillis();
		if ((calendarInLong > dateInLong - 7 * 24 * 3600 * 1000) && (calendarInLong <= dateInLong - 2 * 24 * 3600 * 1000)) {
			bsInteger = true;// 7天内
		} else {
			bsInteger = false;
		}
		return bsInteger;
	}
	
	
	/**
	 * Keeps the lower bound of now minus 7 days but has no upper bound, so yesterday, today and
	 * future dates all count. An unparseable string counts as now and gives true.
	 */
	public boolean compareDataIncludeYesterday(String str) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		boolean bsInteger = false;
		Calendar calendar = Calendar.getInstance();
		long dateInLong = calendar.getTimeInMillis();
		try {
			calendar.setTime(simpleDateFormat.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long calendarInLong = calendar.getTimeInMillis();
		if ((calendarInLong > dateInLong - 7 * 24 * 3600 * 1000)) {
			bsInteger = true;// 7天内
		} else {
			bsInteger = false;
		}
		return bsInteger;
	}
	
	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the default zone.
	 */
	public String formatMillis(long date) {
		Date aa = new Date(date);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		return simpleDateFormat.format(aa);
	}
	
	/**
	 * The 24L literal keeps the product in long arithmetic, so large day counts cannot overflow
	 * int. returnDate(1) is yesterday's date.
	 */
	public String returnDate(int date) {
		Calendar calendar = Calendar.getInstance();
		long tempDate = calendar.getTimeInMillis();
		tempDate = tempDate - (24L * 60 * 60 * 1000 * date);
		return formatMillis(tempDate);
	}
	
	/**
	 * Setting DATE to 30 less lets the lenient calendar borrow from earlier months. 10 March
	 * becomes 8 February, or 9 February in a leap year.
	 */
	public String returnMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 30);
		return formatMillis(calendar.getTimeInMillis());
	}
	
	/**
	 * Appends the Chinese day character for DAY_OF_WEEK 1 (Sunday) through 7 (Saturday). An
	 * unparseable string is printed, and today's weekday is used instead.
	 */
	public String getWeekofDate(String str) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(formatter.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String week = "星期";
		if(calendar.get(Calendar.DAY_OF_WEEK) ==1 ) {
			week += "日";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK) ==2 ) {
			week += "一";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK) ==3 ) {
			week += "二";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK) ==4 ) {
			week += "三";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK) ==5 ) {
			week += "四";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK) ==6 ) {
			week += "五";
		}
		if(calendar.get(Calendar.DAY_OF_WEEK) ==7 ) {
			week += "六";
		}
		return week;
	}
	
	/**
	 * Moves DATE back by number and lets the calendar roll across month and year ends, returning
	 * yyyy-MM-dd. 2 March minus 3 gives 27 or 28 February.
	 */
	public String getDateBefore(Date date, int number) {
		   Calendar calendar = Calendar.getInstance();
		   calendar.setTime(date);
		   calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - number);
		   Date d = calendar.getTime();
		return formatMillis(d.getTime());
	}
	
	/**
	 * Forward counterpart of getDateBefore; 30 December plus 3 gives 2 January of the next year.
	 */
	public String getDateAfter(Date date, int number) {
		   Calendar calendar = Calendar.getInstance();
		   calendar.setTime(date);
		   calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + number);
		   Date d = calendar.getTime();
		return formatMillis(d.getTime());
	}
	
	
	/**
	 * Splits Date.toString(), whose pieces are weekday, month, day, time, zone and year, into day,
	 * upper-case month and two-digit year. So "2015-03-07" gives "07MAR15". Unparseable text makes
	 * parse return null, and toString then throws NullPointerException.
	 */
	public String getEDate(String str) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(str, pos);

		String j = strtodate.toString();

		String[] k = j.split(" ");

		return k[2] + k[1].toUpperCase() + k[5].substring(2, 4);	}
	
	/**
	 * "2015-03-07" gives "2015年03月07日". Fewer than three pieces throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getCnDate(String str) {
		String[] k = str.split("-");
		return k[0] + "年" + k[1] + "月" + k[2] + "日";
	}
	
	/**
	 * True only when now lies strictly between today's begin and end "H:mm" times. Both built
	 * Dates keep the current seconds and milliseconds. Anything other than exactly two colon
	 * pieces gives false, and non-numeric parts throw NumberFormatException. begin must come
	 * before end on the same day to ever match.
	 */
	public boolean judgeTimeIn(String begin, String end) {
		boolean flag = false;
		if(begin ==null || end==null) {
			return flag;
		}
		String[] b = begin.split(":");
		String[] e = end.split(":");
		if(b.length!=2 || e.length!=2 ) {
			return flag;
		}
		Date d = new Date();
		Date bDate = new Date();
		bDate.setHours(Integer.parseInt(b[0]));
		bDate.setMinutes(Integer.parseInt(b[1]));
		Date eDate = new Date();
		eDate.setHours(Integer.parseInt(e[0]));
		eDate.setMinutes(Integer.parseInt(e[1]));
		if(d.getTime()-bDate.getTime()>0  && d.getTime()-eDate.getTime()<0) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 将时间字符串转化成Date
	 * 
	 * @param str
	 * @return
	 */
	public static Date stringToDate(String str, String formatStr) {
		// A null text yields the current time. Text the pattern cannot parse makes the
		// ParsePosition form of parse return null instead of throwing.
		if (str == null) {
			return new Date();
		}

		SimpleDateFormat sf = new SimpleDateFormat(formatStr);
		ParsePosition pp = new ParsePosition(0);
		return sf.parse(str, pp);
	}
	
}
