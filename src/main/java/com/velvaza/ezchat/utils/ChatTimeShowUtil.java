/*
 * Turns message timestamps into short display labels for chat. getTimeStringAutoShort compares a
 * message time with the current moment and picks a relative phrase, a weekday or a date. It
 * delegates each formatted piece to getTimeString, which formats in the device's default time
 * zone. differentialMin checks whether at least five whole minutes have passed since a millisecond
 * timestamp.
 */
package com.velvaza.ezchat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 *  聊天中消息展示的时间工具类
 */
public class ChatTimeShowUtil {

    /**
     * SimpleDateFormat转时间
     * format常用值：yyyy-MM-dd HH:mm:ss
     * yyyy/MM/dd HH:mm:ss:SSS
     * yyyy-MM-dd'T'HH:mm:ssZ
     * @param{ time:原时间 , format:目标格式 }
     */
    public static String getTimeString(Date time,String format) {
        try {
            // An invalid pattern, a null date or any other failure yields an empty string instead
            // of an exception.
            SimpleDateFormat mformat = new SimpleDateFormat(format);
            mformat.setTimeZone(TimeZone.getDefault());
            return mformat.format(time);
        } catch(Exception e) {
            return "";
        }
    }

    /**
     *  时间自动格式化为短时间字符串
     *  当天时间：只显示 <刚刚 / 几分钟前 / 几小时前/12:00>
     *  两天以内：只显示 <昨天 / 前天 >
     *  一周以内：只显示 <星期几>
     *  普通：     <xxxx/xx/xx>
     *  可加时间： <xxx 12:00>
     * */
    public static String getTimeStringAutoShort(Date mTime , boolean containTime){
        String newTime = "";
        try{
            GregorianCalendar gc = new GregorianCalendar();
            Date now = new Date();
            gc.setTime(now); //当前时间
            // y, m and d hold today's date, while nowY, nowM and nowD below hold the message's
            // date; months are shifted from 0–11 to 1–12.
            int y = gc.get(Calendar.YEAR);
            int m = gc.get(Calendar.MONTH)+1;
            int d = gc.get(Calendar.DAY_OF_MONTH);
            GregorianCalendar gcNow = new GregorianCalendar();
            gcNow.setTime(mTime);
            int nowY=gcNow.get(Calendar.YEAR);
            int nowM=gcNow.get(Calendar.MONTH)+1;
            int nowD=gcNow.get(Calendar.DAY_OF_MONTH);
            String timeStr="";
            if(containTime){
                timeStr=" "+getTimeString(mTime, "HH:mm");
            }
            if (y == nowY) {
                // Positive when the message lies in the past; a future time on the same day gives
                // a negative difference, which falls into the first branch and shows 刚刚.
                long diffTime = gc.getTimeInMillis() - gcNow.getTimeInMillis();
                if(m==nowM&&d==nowD){
                    if(diffTime<30000) {
                        newTime ="刚刚";
                    }else if(diffTime<60000){
                        newTime="1 分钟内";
                    }else if(diffTime<3600000){
                        // Integer division already truncates, e.g. 150,000 ms gives 2 minutes and
                        // 7,200,000 ms gives 2 hours; from six hours on, the same day shows the
                        // clock time.
                        newTime= (int) Math.floor(diffTime / 60000)+"分钟前";
                    }else if(diffTime<3600000*6){
                        newTime=(int) Math.floor(diffTime / 3600000)+"小时前";
                    }
                    else{
                        String clock=getTimeString(mTime, "HH:mm");
                        newTime = clock;
                    }
                }else {
                    String DAY_STRING[] = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
                    GregorianCalendar gcl = new GregorianCalendar();//昨日
                    gcl.add(Calendar.DAY_OF_MONTH, -1);
                    GregorianCalendar gcl2 = new GregorianCalendar();//前天
                    gcl2.add(Calendar.DAY_OF_MONTH, -2);
                    int lastM = gcl.get(Calendar.MONTH) + 1;
                    int lastD = gcl.get(Calendar.DAY_OF_MONTH);
                    int dayM=gcl2.get(Calendar.MONTH) + 1;
                    int dayD = gcl2.get(Calendar.DAY_OF_MONTH);
                   // Yesterday and the day before are found by stepping the calendar back from
                   // today, so month ends are handled; the year was already matched above.
                   if(nowM==lastM&&nowD==lastD){
                        newTime = "昨天" +timeStr;
                    }else if(nowM==dayM&&nowD==dayD) {
                        newTime = "前天"+timeStr;
                    }else if(diffTime/(60*60*1000) < (24 * 7)){
                        int n = gcNow.get(Calendar.DAY_OF_WEEK)-1;
                        newTime = DAY_STRING[n]+timeStr;
                    }else{
                        newTime = getTimeString(mTime, "yyyy/M/d")+timeStr;
                    }
                }
            }else{
                // A different calendar year always shows the full date, even for a message only
                // minutes older across the year boundary.
                newTime = getTimeString(mTime, "yyyy/M/d")+timeStr;
            }
        }catch(Exception e){
            // On failure the error is printed and whatever newTime already holds, normally the
            // empty string, is returned.
            System.err.println("【DEBUG-getTimeStringAutoShort】计算出错："+e.getMessage()+" 【NO】");
        }
        return newTime;
    }

    /**
     *  当前时间到 时间点 之间 差值是否已达 5分钟
     */
    public static boolean differentialMin(long time) {
        long dif = System.currentTimeMillis() - time;
        // Whole minutes only: 299,999 ms gives 4 and returns false, while 300,000 ms gives 5 and
        // returns true; a future timestamp gives a negative count and false.
        long min = dif / (60 * 1000);
        return Long.valueOf(min) > 4;
    }
}
