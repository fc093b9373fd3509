/*
 * Builds the cells of a Sunday-first month grid and styles each one for display. getCalendar asks
 * SpecialCalendar for the month's length, the weekday of its first day and the previous month's
 * length, then sizes the grid to whole weeks. getShowMonthDays fills dayNumber with trailing
 * previous-month days, the month's own days and leading next-month days, and records which cells
 * hold today and the selected date. getView colours each cell by which of those three ranges it
 * falls in, shows event markers and highlights the selected and current day. setViewStyle moves
 * the highlight between two cells already on screen and shifts showDayIndex to match.
 */
package com.oa8000.calendar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.calendar.model.CalendarVOModel;
import com.oa8000.calendar.util.SpecialCalendar;
import com.oa8000.component.widget.SolidCircleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 月日历Adapter
 */
public class CalendarMonthAdapter extends BaseAdapter {
    private List<CalendarVOModel> list;
    private Context context;
    /**
     * 指定是否为闰年
     */
    private boolean isLeapyear = false;
    /**
     * 指定某月中的天数
     */
    private int daysOfMonth = 0;
    /**
     * 指定某月中的第一天是星期几
     */
    private int dayOfWeek = 0;
    private Resources res = null;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
    /**
     * Shared holder that each getView call reassigns, so after any bind it refers to the last cell
     * drawn.
     */
    private ViewHolder viewHolder = new ViewHolder();
    /**
     * 日历7天竖行一周 共6周 7*6 = 42天
     */
    private int dayCount = 42;
    /**
     * Day-of-month number shown in each grid cell, indexed by cell position and rebuilt by
     * getShowMonthDays.
     */
    private List<Integer> dayNumber = new ArrayList<Integer>();
    /**
     * 上一个月总天数
     */
    private int lastDaysOfMonth = 0;
    /**
     * 系统时间
     */
    private String sysDate = "";
    private String sys_year = "";
    private String sys_month = "";
    private String sys_day = "";
    /**
     * 日历中哪个时间为当前系统时间 在下标几 0开始
     */
    private int currentDayIndex = -1;

    /**
     * 日历中哪个时间为选中时间 在下标几 0开始
     */
    private int showDayIndex = -1;

    /**
     * 日期对应的年
     */
    private int showYear;
    /**
     * 日期对应的月份
     */
    private int showMonth;
    /**
     * 日期对应的日
     */
    private int showDay;

    private SpecialCalendar sc;

    /**
     * 日历事件数据
     */
    private boolean[] calendarFlgByMonth;

    /**
     * Today's date is read once here, so currentDayIndex will not follow a date change while the
     * adapter lives; the grid is built at the end, after the selected date is stored.
     */
    public CalendarMonthAdapter(Context context, boolean[] calendarFlg, int year, int month, int day) {
        this.context = context;
        this.calendarFlgByMonth = calendarFlg;
        showYear = year;
        showMonth = month;
        showDay = day;
        sc = new SpecialCalendar(context);
        // The "yyyy-M-d" pattern has no zero padding, so the three parts compare equal to
        // String.valueOf of plain ints in getShowMonthDays, e.g. "2024-3-5" gives "3" and "5".
        sysDate = sdf.format(new Date()); // 当期日期
        sys_year = sysDate.split("-")[0];
        sys_month = sysDate.split("-")[1];
        sys_day = sysDate.split("-")[2];

        getCalendar(showYear, showMonth);
    }

    /**
     * 刷新月视图
     *
     * @param year
     * @param month
     * @param day
     */
    public void refreshMonthAdapter(int year, int month, int day) {
        // The selected year, month and day follow the refreshed month.
        showYear = year;
        showMonth = month;
        showDay = day;
        getCalendar(year, month);
    }

    @Override
    public int getCount() {
        // Varies with the month (35 or 42 for most layouts) after getCalendar runs, not a fixed
        // 42.
        return dayCount;
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position; the day number comes from getDateByClickItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_adap, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tvtext);
            viewHolder.tvl = (RelativeLayout) convertView.findViewById(R.id.tvL);
            viewHolder.tvtext_layout = (LinearLayout) convertView.findViewById(R.id.tvtext_layout);
            viewHolder.circleView = (SolidCircleView) convertView.findViewById(R.id.calendar_mark);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every cell gets a number, including the greyed days of the neighbouring months.
        String d = dayNumber.get(position) + "";
        String day = String.valueOf(d);
        viewHolder.textView.setText(day);
        viewHolder.circleView.setVisibility(View.INVISIBLE);
        // 本月日期 周末颜色区分
        if (position < daysOfMonth + dayOfWeek && position >= dayOfWeek) {
            // Columns 0 and 6 are Sunday and Saturday because the grid starts on Sunday.
            switch (position % 7) {
                case 0:
                case 6:
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.calendar_week_title_spical));
                    viewHolder.textView.setTag("normal_week");// 周末
                    break;
                default:
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.text_black));
                    viewHolder.textView.setTag("normal");// 当月时间
                    break;
            }
            // Event flags are indexed by grid position rather than day of month; a null or shorter
            // array simply leaves the marker hidden.
            if (calendarFlgByMonth != null && position < calendarFlgByMonth.length && calendarFlgByMonth[position]) {
                // The marker is hidden for every cell above and only made visible here.
                viewHolder.circleView.setVisibility(View.VISIBLE);
            }

        } else if (position < dayOfWeek) {
            // 前一个月
            viewHolder.textView.setTag("normal_pre");// 上个月显示闷灰色
            viewHolder.textView.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.color_hint));
        } else {
            // 后一个月
            viewHolder.textView.setTag("normal_next");// 下个月显示闷灰色
            viewHolder.textView.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.color_hint));
        }
        // 当前所选中的时间位置
        viewHolder.tvtext_layout.setBackgroundResource(0);
        if (showDayIndex == position) {
            viewHolder.textView.setTag("current_day");// 设置当前选中天数背景
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.white_color));// 当天字体色
            // 当前选中天数设置圈圈
            viewHolder.tvtext_layout.setBackground(context.getResources().getDrawable(R.drawable.calendar_current_day));
            System.out.println("position------------"+position);
        } else if ( (showDayIndex != currentDayIndex) && currentDayIndex == position) {
            viewHolder.textView.setTag("today");// 设置当天日期背景
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_main));// text蓝色
        }
        viewHolder.view = convertView;

        return convertView;
    }

    /**
     * 设置选中的背景
     *
     * @param selected_cell
     */

    public void setViewStyle(View selected_cell, View hasLineView, int bottom_marige) {
        ViewHolder selectedHolder = new ViewHolder();
        ViewHolder hasLineHolder = new ViewHolder();
        selectedHolder.textView = (TextView) selected_cell.findViewById(R.id.tvtext);
        selectedHolder.tvtext_layout = (LinearLayout) selected_cell.findViewById(R.id.tvtext_layout);
        hasLineHolder.textView = (TextView) hasLineView.findViewById(R.id.tvtext);
        hasLineHolder.tvtext_layout = (LinearLayout) hasLineView.findViewById(R.id.tvtext_layout);

        if (showDayIndex == currentDayIndex){
            selectedHolder.textView.setTextColor(context.getResources().getColor(R.color.color_main));//text蓝色
        }else{

            switch (showDayIndex % 7) {
                case 0:
                case 6:
                    selectedHolder.textView.setTextColor(context.getResources().getColor(R.color.calendar_week_title_spical));
                    break;
                default:
                    selectedHolder.textView.setTextColor(context.getResources().getColor(R.color.text_black));
                    break;
            }

        }

        selectedHolder.tvtext_layout.setBackgroundResource(0);

        hasLineHolder.textView.setTextColor(context.getResources().getColor(R.color.white_color));
        // 当前选中天数设置圈圈
        hasLineHolder.tvtext_layout.setBackground(context.getResources().getDrawable(R.drawable.calendar_current_day));

        showDayIndex += bottom_marige;
    }

    /**
     * 得到某个月的天数
     */
    private void getShowMonthDays(int year, int month) {
        // Both indexes reset to -1 so a month without today or the selected date highlights
        // nothing.
        dayNumber.clear();
        currentDayIndex = -1;
        showDayIndex = -1;
        int nextMonthDay = 1;
        for (int i = 0; i < dayCount; i++) {
            // 前一个月
            if (i < dayOfWeek) {
                // First number shown for the previous month; with lastDaysOfMonth 31 and dayOfWeek
                // 3, cells 0 to 2 read 29, 30, 31.
                int temp = lastDaysOfMonth - dayOfWeek + 1;
                dayNumber.add(i, temp + i);
            } else if (i < daysOfMonth + dayOfWeek) {// 本月
                String day = String.valueOf(i - dayOfWeek + 1);
                dayNumber.add(i, i - dayOfWeek + 1);
                // 当天
                if (sys_year.equals(String.valueOf(year))
                        && sys_month.equals(String.valueOf(month))
                        && sys_day.equals(String.valueOf(day))) {
                    // currentDayIndex and showDayIndex are cleared above and only set on a match.
                    currentDayIndex = i;
                }

                // 选择的时间
                if (showYear == year && showMonth == month
                        && showDay == Integer.parseInt(day)) {
                    showDayIndex = i;
                }
            } else {
                // 下一个月
                dayNumber.add(i, nextMonthDay);
                // Cells after the month restart at 1 and count up to fill the last week.
                nextMonthDay++;
            }
        }
    }

    /**
     * 月视图 设置日期 周日作为日历项开头显示
     *
     * @param year
     * @param month
     */
    public void getCalendar(int year, int month) {
        isLeapyear = sc.isLeapYear(year);
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);
        dayOfWeek = sc.getWeekdayOfMonth(year, month);
        lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1);
        // 最后一行已占用的天数
        int rows = ((dayOfWeek + daysOfMonth) % 7 == 0) ? 7 : (dayOfWeek + daysOfMonth) % 7;
        // Pads to whole weeks: dayOfWeek 3 and 30 days give 33, 33 % 7 = 5, so 7 - 5 + 33 = 35
        // cells; 35 cells exactly gives rows 7 and still 35.
        dayCount = 7 - rows + (dayOfWeek + daysOfMonth);
        getShowMonthDays(year, month);
    }

    /**
     * Caches a cell's child views in its tag so a recycled cell skips findViewById.
     */
    class ViewHolder {
        public TextView textView;
        public RelativeLayout tvl;
        public View view;
        public LinearLayout tvtext_layout;
        public SolidCircleView circleView;
    }

    /**
     * 根据点击的item位置获取对应的日期天
     * @param position item位置
     * @return 日期天
     */
    public int getDateByClickItem(int position) {
        // Also returns previous- or next-month numbers for cells outside the month; position must
        // be below getCount().
        return dayNumber.get(position);
    }

    public int getStartPositon(){
        // Index of the first cell of the shown month.
        return dayOfWeek;
    }

    public int getEndPosition(){
        // Index of the month's last cell, inclusive; with start 3 and 30 days it is 32.
        return dayOfWeek+daysOfMonth-1;
    }

    public void setShowDayIndex(int showDayIndex) {
        // Only stores the index; nothing is redrawn until getView runs again.
        this.showDayIndex = showDayIndex;
    }

    public int getShowDayIndex(){
        return this.showDayIndex;
    }
}
