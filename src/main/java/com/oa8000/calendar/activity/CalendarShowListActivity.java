/*
 * Shows a month calendar grid in a ViewFlipper above a day ViewPager and a list of all-day
 * entries, all driven by one selected date held in showYear, showMonth and showDay. Each way of
 * moving (swiping or tapping the grid, paging the day pager, the date picker result) first updates
 * those three fields. It then calls showMonthCalendar when the month changes and getCalendarList
 * for the day. showMonthCalendar queries the month's per-day flags, adds a new grid, shows it and
 * removes the old one, then refetches the day. Scrolling or flinging vertically collapses the
 * month to the selected week row or expands it again, with isTopFlg tracking which state is shown.
 */
package com.oa8000.calendar.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseFragment;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.calendar.adapter.CalendarDayViewPagerAdapter;
import com.oa8000.calendar.adapter.CalendarMonthAdapter;
import com.oa8000.calendar.manager.CalendarManager;
import com.oa8000.calendar.model.CalendarVOModel;
import com.oa8000.calendar.util.SpecialCalendar;
import com.oa8000.calendar.view.CalendarMonthRelativeLayout;
import com.oa8000.calendar.view.GridViewByMonth;
import com.oa8000.component.dialog.dialog.widget.LoadingDialog;
import com.oa8000.component.time.activity.DateAndTimeActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能 : 日历列表
 */
public class CalendarShowListActivity extends OaBaseFragment implements OnClickListener {

    /**
     * Request code for the date picker; onActivityResult compares requestCode with it before
     * reading the "date" extra.
     */
    public static final int CHOOSE_DATE_REQUESTCODE = 101;

    /**
     * 月历是否已收起
     */
    private boolean isTopFlg = false;
    private boolean isStopFlg = false;

    public static int itemHeight; //一行的高度

    private int screenWidth; //屏幕的宽度
    /**
     * Months and days are written without leading zeros; setDate splits on "-" into exactly three
     * integer parts.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");

    //界面元素
    private TextView calendarDateChoose;
    private RelativeLayout calenderLayout;
    /**
     * Holds the month grids; showMonthCalendar adds a new grid, shows it and then removes index 0,
     * so after each switch one grid remains.
     */
    private ViewFlipper flipper = null;
    /**
     * Always the grid added last by addGridView; nextDay and preDay restyle cells through it.
     */
    private GridViewByMonth gridView = null;
    /**
     * One detector is shared by every grid, because each new grid's touch listener forwards to
     * this field.
     */
    private GestureDetector gestureDetector = null;
    /**
     * Adapter of the newest grid; its getShowDayIndex locates the selected cell for restyling and
     * for the row used in monthUp.
     */
    private CalendarMonthAdapter calendarAdapter = null;
    private LinearLayout calendarDateChooseLayout;

    private LinearLayout navigationCreateLayout; //创建

    private ScrollView scrollView;
    private LinearLayout allDayLayout;

    private ViewPager viewPager;
    private CalendarDayViewPagerAdapter viewAdapter;//listviewpager adapter

    private SpecialCalendar calendarCrl;

    //全局数据
    private CalendarManager calendarManager;

    private CalendarMonthRelativeLayout calendarMonthLayout;
    private LinearLayout calendarWeekTitle;

    /**
     * Month is 1-based here; limitShowDayToMonth subtracts 1 before handing it to
     * java.util.Calendar.
     */
    private int showYear;
    private int showMonth;
    private int showDay;

    /**
     * Day pager page index, starting mid-range so the user can page both back and forward;
     * onPageSelected compares each new page against it to choose next or previous day.
     */
    public int currentPosition = 500;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.calendar_list, container, false);

        // initView must run before initData, which uses flipper, viewPager and calendarDateChoose
        // through showDateTitle and addMonthCalendar.
        initView(view);

        setMessage(view);

        initData();

        return view;
    }

    protected void initView(View view) {
        flipper = (ViewFlipper) view.findViewById(R.id.flipper);
        // Empties the flipper so it holds only grids added by this class, which keeps
        // removeViewAt(0) in showMonthCalendar pointing at the outgoing grid.
        flipper.removeAllViews();

        viewPager = (ViewPager) view.findViewById(R.id.current_day_viewpager);

        navigationCreateLayout = (LinearLayout) view.findViewById(R.id.navigation_create_layout);

        //有创建权限时显示创建按钮
        if (activity.checkRank("FUNCCalendar0105")) {
            navigationCreateLayout.setVisibility(View.VISIBLE);
            navigationCreateLayout.setOnClickListener(this);
        }

        calendarDateChoose = (TextView) view.findViewById(R.id.calendar_date_choose);

        calendarDateChooseLayout = (LinearLayout) view.findViewById(R.id.calendar_date_choose_layout);
        calendarDateChooseLayout.setOnClickListener(this);

        allDayLayout = (LinearLayout) view.findViewById(R.id.all_day_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view_by_month);
        // Scrolling the content below the calendar collapses or expands the month; see
        // ScrollViewOnTouchListener.
        scrollView.setOnTouchListener(new ScrollViewOnTouchListener());

        calendarMonthLayout = (CalendarMonthRelativeLayout) view.findViewById(R.id.calendar_month_layout);
        calendarWeekTitle = (LinearLayout) view.findViewById(R.id.calendar_week_title);

        calenderLayout = (RelativeLayout) view.findViewById(R.id.calendar_list_layout);
    }

    /**
     * 功能 : 切换语言
     * 参数 :
     * 返回值 : void
     */
    private void setMessage(View view) {

        TextView scheduleSunday = (TextView) view.findViewById(R.id.scheduleSunday);
        scheduleSunday.setText(getMessage(R.string.scheduleSunday));

        TextView scheduleMonday = (TextView) view.findViewById(R.id.scheduleMonday);
        scheduleMonday.setText(getMessage(R.string.scheduleMonday));

        TextView scheduleTuesday = (TextView) view.findViewById(R.id.scheduleTuesday);
        scheduleTuesday.setText(getMessage(R.string.scheduleTuesday));

        TextView scheduleWednesday = (TextView) view.findViewById(R.id.scheduleWednesday);
        scheduleWednesday.setText(getMessage(R.string.scheduleWednesday));

        TextView scheduleThursday = (TextView) view.findViewById(R.id.scheduleThursday);
        scheduleThursday.setText(getMessage(R.string.scheduleThursday));

        TextView scheduleFriday = (TextView) view.findViewById(R.id.scheduleFriday);
        scheduleFriday.setText(getMessage(R.string.scheduleFriday));

        TextView scheduleSaturday = (TextView) view.findViewById(R.id.scheduleSaturday);
        scheduleSaturday.setText(getMessage(R.string.scheduleSaturday));

        TextView calendarYouHas = (TextView) view.findViewById(R.id.calendarYouHas);
        calendarYouHas.setText(getMessage(R.string.calendarYouHas));

        TextView calendarNeedHandle = (TextView) view.findViewById(R.id.calendarNeedHandle);
        calendarNeedHandle.setText(getMessage(R.string.calendarNeedHandle));
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // calendarCrl must exist before any date arithmetic or query range is computed below.
        calendarCrl = new SpecialCalendar(activity);
        Date date = new Date();
        // Today's date goes through the same unpadded format that setDate parses.
        String currDate = sdf.format(date);

        setDate(currDate);
        showDateTitle();

        calendarManager = new CalendarManager(activity);

        gestureDetector = new GestureDetector(new OnGestureClass());

        // First grid is built with null flags so a calendar shows immediately; the month query
        // below then replaces it.
        addMonthCalendar(null);
        // Makes the just-added grid the displayed child.
        flipper.showNext();

        //日历列表
        showMonthCalendar(true, true);

        //初始化日历上的天数据不影响UI显示
        final Handler initDataHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                initCalendarDay();
                return false;
            }
        });

        // The thread only posts a message; the Handler was created on the calling thread, so
        // initCalendarDay runs there on a later loop pass, after onCreateView has returned the
        // view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDataHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * 显示天的统计
     */
    private void initCalendarDay() {
        // The adapter receives this fragment, and getCalendarList later pushes each day's timed
        // entries into it.
        viewAdapter = new CalendarDayViewPagerAdapter(activity, this);
        viewPager.setAdapter(viewAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The listener is attached after setCurrentItem, so the initial jump to page
        // currentPosition does not trigger nextDay or preDay.
        viewPager.setOnPageChangeListener(new ViewPageChangeListener());
        getCalendarList(calendarCrl.getCalendarDayStr(showYear, showMonth, showDay));
    }

    /**
     * 添加日历月历
     */
    private void addMonthCalendar(final boolean[] existList) {
        // addGridView replaces the gridView field, so the new adapter below is bound to the new
        // grid, built for the current selected date.
        addGridView();

        calendarAdapter = new CalendarMonthAdapter(activity, existList, showYear, showMonth, showDay);
        gridView.setAdapter(calendarAdapter);

        // Appended at the end of the flipper; the caller decides when it becomes visible.
        flipper.addView(gridView);
    }

    /**
     * 功能 : 设置当前查询日期
     * 返回值 : void
     */
    private void setDate(String date) {
        // Expects "year-month-day"; a non-numeric part throws NumberFormatException and fewer than
        // three parts throw ArrayIndexOutOfBoundsException.
        showYear = Integer.parseInt(date.split("-")[0]);
        showMonth = Integer.parseInt(date.split("-")[1]);
        showDay = Integer.parseInt(date.split("-")[2]);
    }

    @Override
    public void onClick(View v) {

        //防止双击事件
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();

        if (id == R.id.calendar_date_choose_layout) {
            dateChooseAction();
        } else if (id == R.id.navigation_create_layout) {
            //创建
            Intent intent = new Intent(activity, CalendarCreateActivity.class);
            Bundle bundle = new Bundle();
            // Passes the selected day in the same unpadded year-month-day form that setDate reads.
            String currDate = showYear + "-" + showMonth + "-" + showDay;
            bundle.putString("currDay", currDate);
            intent.putExtras(bundle);
            // This result is recognised in onActivityResult by the "fromActivity" extra, not by
            // request code 103.
            startActivityForResult(intent, 103);
            activity.startRightToLeftAnim();
        }
    }

    /**
     * 功能 : 选择日期显示
     * 返回值 : void
     */
    private void dateChooseAction() {

        String currDate = showYear + "-" + showMonth + "-" + showDay;

        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, DateAndTimeActivity.class);
        bundle.putString("date", currDate);
        // The picker receives the selected date; its answer comes back as the "date" extra parsed
        // in onActivityResult.
        bundle.putInt("dateType", 0);

        intent.putExtras(bundle);

        startActivityForResult(intent, CHOOSE_DATE_REQUESTCODE);
    }

    /**
     * 功能 : 获取日历列表
     * 参数 :
     * 返回值 : void
     */
    private void getCalendarList(String currDate) {
        // The result list holds timed entries at index 0 and all-day entries at index 1; the
        // all-day ones go to allDayLayout, the timed ones to the pager page at currentPosition.
        calendarManager.fetchCalendarListForDay(new ManagerCallback<List>() {
            @Override
            public void setResult(List listData) {

                List allDayList = (List) listData.get(1);
                List dayList = (List) listData.get(0);
                drawAllDayCalendar(allDayList);

                viewAdapter.showCalendarView(dayList, currentPosition);
            }
        }, currDate, -1, "");
    }

    /**
     * 显示下一天
     */
    private void nextDay() {

        // The old year and month are saved so the month change can be detected after setDate
        // overwrites them.
        int oldYear = showYear;
        int oldMonth = showMonth;
        String currDay = calendarCrl.getCalendarNextDay(showYear, showMonth, showDay);
        setDate(currDay);

        //查询天的日历列表
        getCalendarList(currDay);

        //跨月时重新显示月历
        if ((showYear > oldYear) || (showMonth > oldMonth)) {
            // A month change is a later year or a later month; from month 12 of year Y to month 1
            // of year Y+1 the year test catches it. Within the same month the else branch hands
            // setViewStyle the cell at the show-day index and its right neighbour with +1 instead
            // of rebuilding the grid.
            showMonthCalendar(true, false);

        } else {
            //同一个月份内修改选中框样式
            calendarAdapter.setViewStyle(gridView.getChildAt(calendarAdapter.getShowDayIndex()), gridView.getChildAt(calendarAdapter.getShowDayIndex() + 1), 1);
        }

        // Title updated last, after the date fields hold the new day.
        showDateTitle();
    }

    /**
     * 显示上一天
     */
    private void preDay() {

        int oldYear = showYear;
        int oldMonth = showMonth;

        String currDay = calendarCrl.getCalendarPreDay(showYear, showMonth, showDay);
        setDate(currDay);

        //查询天的日历列表
        getCalendarList(currDay);

        //跨月时重新显示月历
        if ((showYear < oldYear) || (showMonth < oldMonth)) {
            // Mirror of nextDay: an earlier year or month rebuilds the grid sliding right.
            showMonthCalendar(false, false);
        } else {
            // Within the same month, the cell at the show-day index and its left neighbour are
            // handed to setViewStyle with -1.
            calendarAdapter.setViewStyle(gridView.getChildAt(calendarAdapter.getShowDayIndex()), gridView.getChildAt(calendarAdapter.getShowDayIndex() - 1), -1);
        }

        showDateTitle();
    }

    /**
     * 功能 : 绘制全天日历
     * 参数 :
     * 返回值 : void
     */
    private void drawAllDayCalendar(List<CalendarVOModel> allDayList) {

        // Cleared on every fetch so entries never stack; a null or empty list leaves the area
        // empty.
        allDayLayout.removeAllViews();

        if (allDayList != null && allDayList.size() > 0) {

            for (int i = 0; i < allDayList.size(); i++) {

                // A 0.5dp divider goes between entries, never before the first one.
                if (i > 0) {
                    TextView textView = new TextView(activity);
                    textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, OaBaseTools.dip2px(activity, 0.5f)));
                    textView.setBackgroundColor(getResources().getColor(com.velvaza.ezchat.R.color.divider_color));
                    allDayLayout.addView(textView);
                }

                CalendarVOModel model = allDayList.get(i);
                //是否是重要日历
                if (model.getImportant() == 1) {
                    // Entries with important equal to 1 get the marker image row; all others are
                    // plain text.
                    drawImportantCalendar(model);
                } else {
                    drawText(model);
                }
            }
        }
    }

    /**
     * 功能 : 画重要日历
     * 参数 :
     * 返回值 : void
     */
    private void drawImportantCalendar(CalendarVOModel calendarVOModel) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundResource(R.color.calendar_all_day_bg);
        linearLayout.setPadding(OaBaseTools.dip2px(activity, 14), 0, OaBaseTools.dip2px(activity, 10), 0);
        LayoutParams layoutParams;
        // App.ISDALIANJIANTOU selects a wrapping height with a "全天：" prefix; otherwise the row is
        // 30dp and the text is one line.
        if (App.ISDALIANJIANTOU) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, OaBaseTools.dip2px(activity, 30));
        }

        linearLayout.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.important);
        imageView.setLayoutParams(new LayoutParams(OaBaseTools.dip2px(activity, 3), LayoutParams.WRAP_CONTENT));
        linearLayout.addView(imageView);

        TextView textView = new TextView(activity);
        textView.setTextColor(getResources().getColor(com.velvaza.ezchat.R.color.black_color));

        if (App.ISDALIANJIANTOU) {
            textView.setText("全天：" + calendarVOModel.getMemo());
        } else {
            textView.setText(calendarVOModel.getMemo());
            textView.setLines(1);
        }
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The same LayoutParams object is used for both the row and its text view.
        textView.setLayoutParams(layoutParams);
        textView.setPadding(OaBaseTools.dip2px(activity, 3), 0, 0, 0);

        // Tapping the text opens the entry's detail by its calendar detail id.
        textView.setOnClickListener(new TextClickListener(calendarVOModel.getCalendarDetailId()));

        linearLayout.addView(textView);
        allDayLayout.addView(linearLayout);
    }

    /**
     * 功能 : 绘制文字
     * 参数 :
     * 返回值 : void
     */
    private void drawText(CalendarVOModel calendarVOModel) {
        TextView textView = new TextView(activity);
        textView.setTextColor(getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        // Starts as a fixed 30dp row and is replaced by wrap-content height when
        // App.ISDALIANJIANTOU is set.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, OaBaseTools.dip2px(activity, 30));
        if (App.ISDALIANJIANTOU) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            textView.setLines(1);
        }

        // Left padding is 20dp, so plain entries line up roughly with important ones (14dp row
        // padding, 3dp marker, 3dp text padding).
        textView.setPadding(OaBaseTools.dip2px(activity, 20), 0, OaBaseTools.dip2px(activity, 10), 0);
        if (App.ISDALIANJIANTOU) {
            textView.setText("全天：" + calendarVOModel.getMemo());
        } else {
            textView.setText(calendarVOModel.getMemo());
        }
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.color.calendar_all_day_bg);
        textView.setOnClickListener(new TextClickListener(calendarVOModel.getCalendarDetailId()));
        allDayLayout.addView(textView);
    }

    /**
     * 功能 : 查询月日历&显示下个月月历
     *
     * @param nextFlg 是切换到下个月的日历
     *                返回值 : void
     */
    private void showMonthCalendar(boolean nextFlg, boolean initFlg) {
        // Parameters are copied into finals captured by the callback below. The query covers the
        // first through the last day of the month selected at call time.
        final boolean nextMonthFlg = nextFlg;
        final boolean initFirstFlg = initFlg;

        //查询月日历
        calendarManager.fetchCalendarListForMonth(new ManagerCallback<boolean[]>() {
            @Override
            public void setResult(final boolean[] listData) {

                //添加新ViewFlipper
                addMonthCalendar(listData);

                //设置动画
                if (!initFirstFlg) {
                    // Only non-initial switches set animations: next month slides left, previous
                    // month slides right. An initial refresh keeps whatever animations an earlier
                    // switch set.
                    if (nextMonthFlg) {
                        flipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_in));
                        flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_left_out));
                    } else {
                        flipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_in));
                        flipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_right_out));
                    }
                }

                // With the old grid at index 0 and the new one at index 1, showNext displays the
                // new grid, and removing index 0 leaves it as the only child.
                flipper.showNext();
                flipper.removeViewAt(0);

                // The day list is refetched after the grid swap, for the date held when the month
                // result arrived.
                getCalendarList(calendarCrl.getCalendarDayStr(showYear, showMonth, showDay));
            }
        }, calendarCrl.getCalendarFirstDay(showYear, showMonth), calendarCrl.getCalendarLastDay(showYear, showMonth), -1, "");
    }

    /**
     * 显示下一月
     */
    private void showNextMonthCalendar() {
        //计算下月时间
        int[] nextMonth = calendarCrl.getNextMonth(showYear, showMonth);
        // Year and month change, and showDay is kept unless the new month is shorter.
        showYear = nextMonth[0];
        showMonth = nextMonth[1];
        // Keeps showDay valid for the new month before the grid and title use it.
        limitShowDayToMonth();
        //显示下个月的日历
        showMonthCalendar(true, false);

        showDateTitle();
    }

    /**
     * 显示上一月
     */
    private void showPreMonthCalendar() {
        //计算前一月的时间
        int[] preMonth = calendarCrl.getPreMonth(showYear, showMonth);
        // getPreMonth returns year at index 0 and month at index 1, handling the year boundary
        // inside SpecialCalendar.
        showYear = preMonth[0];
        showMonth = preMonth[1];
        limitShowDayToMonth();
        //显示上个月的日历
        showMonthCalendar(false, false);

        showDateTitle();
    }

    /**
     * Clamps showDay to the month's length: clear() resets all fields, set uses the 0-based month,
     * and getActualMaximum gives the day count. Day 31 moving to month 4 becomes 30; moving to
     * month 2 of a leap year becomes 29.
     */
    private void limitShowDayToMonth() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(showYear, showMonth - 1, 1);
        showDay = Math.min(showDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 添加GridView
     */
    private void addGridView() {
        // 取得屏幕的宽度
        Display display = activity.getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        gridView = new GridViewByMonth(activity);
        // Seven columns, one per weekday, matching the week title row.
        gridView.setNumColumns(7);
        gridView.setColumnWidth(46);
        //边距、背景透明等
        gridView.setPadding(OaBaseTools.dip2px(activity, 20), OaBaseTools.dip2px(activity, 0),
                OaBaseTools.dip2px(activity, 20), OaBaseTools.dip2px(activity, 3));
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除默认底色
        // Touches go to the shared gestureDetector for month swipes and collapse/expand flings;
        // taps still reach the item click listener.
        gridView.setOnTouchListener(new GridViewOnTouchListener());
        gridView.setOnItemClickListener(new GridViewOnItemClick());
    }

    /**
     * 功能 :月日历变换为周日历
     * 返回值 : void
     */
    private void monthUp() {

        //每一个条目的高度
        float itemHeight = OaBaseTools.dip2px(activity, 44);

        //当前选中日是第几行
        int currRow = calendarAdapter.getShowDayIndex() / 7;

        // The selected row is the show-day index divided by 7; index 17 gives row 2. flipperTop
        // animates to -(2 × 44dp), while the layout height shrinks to one 44dp row plus the week
        // title plus 37dp, so only that week stays visible.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        //设置选中日对应的行
        calendarMonthLayout.setFlipper(flipper);
        ObjectAnimator upMarginAnimator = ObjectAnimator.ofInt(calendarMonthLayout, "flipperTop", 0, (int) -(currRow * itemHeight));
        ObjectAnimator downMarginAnimator = ObjectAnimator.ofInt(calendarMonthLayout, "paramHeight", calendarMonthLayout.getHeight(), (int) (itemHeight + calendarWeekTitle.getHeight() + OaBaseTools.dip2px(activity, 37)));
        animatorSet.playTogether(upMarginAnimator, downMarginAnimator);
        animatorSet.start();
    }

    /**
     * 功能 :周日历变换为月日历
     * 返回值 : void
     */
    private void monthDown() {

        //每一个条目的高度
        float itemHeight = OaBaseTools.dip2px(activity, 44);
        //行数
        int rowCount = calendarAdapter.getCount() / 7;


        // rowCount is the adapter's cell count over 7; 42 cells give 6 rows. The height grows back
        // to rows × 44dp plus title plus 37dp, and flipperTop animates from its current value back
        // to 0.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        calendarMonthLayout.setFlipper(flipper);
        ObjectAnimator upMarginAnimator = ObjectAnimator.ofInt(calendarMonthLayout, "flipperTop", 0);
        ObjectAnimator downMarginAnimator = ObjectAnimator.ofInt(calendarMonthLayout, "paramHeight", (int) (itemHeight * rowCount + calendarWeekTitle.getHeight() + OaBaseTools.dip2px(activity, 37)));
        animatorSet.playTogether(upMarginAnimator, downMarginAnimator);
        animatorSet.start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only returns that carry an Intent are handled.
        if (data != null) {
            // A return from the create screen refetches the day and rebuilds the month with the
            // initial flag, which skips setting slide animations.
            if ("createCalendar".equals(data.getStringExtra("fromActivity"))) {
                getCalendarList(calendarCrl.getCalendarDayStr(showYear, showMonth, showDay));
                showMonthCalendar(true, true);
            } else if (requestCode == CHOOSE_DATE_REQUESTCODE) {

                // Old values are kept so showMonthCalendarByChooseDate can tell which direction
                // the month moved.
                int oldYear = showYear;
                int oldMonth = showMonth;
                int oldDay = showDay;

                String date = data.getStringExtra("date");
                // The picker's "date" must be year-month-day; parsing follows the same rules as
                // setDate.
                String[] dateArr = date.split("-");

                showYear = Integer.parseInt(dateArr[0]);
                showMonth = Integer.parseInt(dateArr[1]);
                showDay = Integer.parseInt(dateArr[2]);
                //显示标题
                showDateTitle();

                showMonthCalendarByChooseDate(oldYear, oldMonth, oldDay);

                //查询天的日历列表
                getCalendarList(calendarCrl.getCalendarDayStr(showYear, showMonth, showDay));
            }
        }


    }

    /**
     * 功能 : 标题显示
     * 参数 :
     * 返回值 : void
     */
    private void showDateTitle() {
        // The title reads year, year label, month, month label, day, day label, all localised
        // through getMessage.
        calendarDateChoose.setText(showYear + getMessage(R.string.calendarYear) + showMonth + getMessage(R.string.calendarMonth) + showDay + getMessage(R.string.calendarDay));
    }

    /**
     * 选择时间回来的时候显示月份的日历
     */
    private void showMonthCalendarByChooseDate(int oldYear, int oldMonth, int oldDay) {

        // An earlier month slides right and a later month slides left. The same month refreshes
        // the existing adapter in place and reassigns it to the grid, with no new query.
        if (showYear < oldYear || (showYear == oldYear && showMonth < oldMonth)) {
            showMonthCalendar(false, false);
        } else if (showYear > oldYear || (showYear == oldYear && showMonth > oldMonth)) {
            showMonthCalendar(true, false);
        } else {
            calendarAdapter.refreshMonthAdapter(showYear, showMonth, showDay);
            calendarAdapter.notifyDataSetChanged();
            gridView.setAdapter(calendarAdapter);
        }

    }

    /**
     * 自定义滚动
     */
    private class ScrollViewOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:

                    // At scrollY 0 a collapsed month expands; any positive scroll collapses an
                    // expanded one. isTopFlg ensures each animation starts once per state change,
                    // not on every move event.
                    int scLength = v.getScrollY();
                    if (scLength == 0 && isTopFlg) {
                        isTopFlg = false;
                        monthDown();
                    }

                    if (scLength > 0 && !isTopFlg) {
                        isTopFlg = true;
                        monthUp();
                    }

                    break;
            }

            // Returning false lets the ScrollView keep handling the touch and scroll normally.
            return false;
        }
    }

    /**
     * 功能 : 绘制加载
     * 参数 :
     * 返回值 : void
     */
    private LoadingDialog showLoading() {
        // The dialog is shown before it is returned; the caller is responsible for dismissing it.
        LoadingDialog loading = new LoadingDialog(activity, getMessage(R.string.commLoading));
        loading.show();
        return loading;
    }

    class GridViewOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The detector's result is returned, so a handled horizontal fling consumes the event.
            return gestureDetector.onTouchEvent(event);
        }
    }

    class OnGestureClass implements OnGestureListener {


        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {

            // Horizontal travel over 120px wins first: a finger moving left (start x greater than
            // end x) shows the next month, moving right shows the previous month.
            if (start.getX() - end.getX() > 120) {
                //查询下个月的日历
                showNextMonthCalendar();

                return true;
            } else if (start.getX() - end.getX() < -120) {
                showPreMonthCalendar();

                return true;
            } else if (start.getY() - end.getY() < -100 && isTopFlg) {
                isTopFlg = false;
                monthDown();
            } else if (start.getY() - end.getY() > 100 && !isTopFlg) {
                isTopFlg = true;
                monthUp();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }


    }

    class GridViewOnItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The tapped cell's text holds the day number. Its tag marks days belonging to the
            // previous or next month, which switch the month instead of restyling.
            View itemView = parent.getChildAt(position);
            TextView textView = (TextView) itemView.findViewById(R.id.tvtext);
            // showDay is set before any month switch, so the new grid selects the tapped day,
            // clamped by limitShowDayToMonth.
            showDay = Integer.parseInt(textView.getText().toString());

            //判断是否是前一月和后一月
            if ("normal_pre".equals(textView.getTag())) {
                //显示上一月日历
                showPreMonthCalendar();
            } else if ("normal_next".equals(textView.getTag())) {
                //显示下一月日历
                showNextMonthCalendar();
            } else {
                //本月
                calendarAdapter.refreshMonthAdapter(showYear, showMonth, showDay);
                // Same-month taps rebuild selection in the current adapter and rebind it, so the
                // highlight moves without a query.
                calendarAdapter.notifyDataSetChanged();
                gridView.setAdapter(calendarAdapter);
            }

            // Fetches the tapped day's entries; after a month switch showMonthCalendar's callback
            // also fetches them when the month result arrives.
            getCalendarList(calendarCrl.getCalendarDayStr(showYear, showMonth, showDay));
        }
    }

    class TextClickListener implements OnClickListener {
        /**
         * Detail id captured per entry at draw time, so each all-day view opens its own entry.
         */
        private String calendarId = "";

        public TextClickListener(String calendarId) {
            super();
            this.calendarId = calendarId;
        }

        @Override
        public void onClick(View v) {

            //防止双击事件
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }

            // Fast repeated taps are dropped above; this opens the detail screen for the captured
            // id with mode 2.
            CalendarCreateActivity.jumpToCalendarDetail(activity, CalendarShowListActivity.this, calendarId, 2);
        }

    }

    class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {

            // If currentPosition is 0, the first non-zero page becomes the baseline without
            // changing the day.
            if (position != 0 && currentPosition == 0) {
                currentPosition = position;
            }

            // Every move to a higher page is one next day, and every move to a lower page is one
            // previous day, whatever the size of the jump; the new page then becomes the baseline.
            if (position > currentPosition) {
                nextDay();
                currentPosition = position;
            } else if (position < currentPosition) {
                preDay();
                currentPosition = position;
            }
        }

    }
}
