/*
 * Hosts the calendar list fragment and checks its month grid, its day list and the create and
 * detail launches, against canned month and day answers. Picking a date sets the title, sends a
 * month query with the month's first and last days plus a day query, and rebuilds the current grid
 * in the ViewFlipper. Grid cells are looked up by position and by the tag their text carries
 * (normal_pre, normal, current_day, normal_next). Moving to another day, by tapping a cell, paging
 * the day list or flinging the grid, can change the month and sends new queries.
 */
package com.oa8000.calendar.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.oa8000.android_8.R;
import com.oa8000.calendar.CalendarTestSupport;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.oa8000.calendar.CalendarTestSupport.date;
import static com.oa8000.calendar.CalendarTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 日程列表（月历与当天日程）：选择日期后显示该月的月历、有日程的日子的标记和当天的日程，
 * 点月历上下个月的日子翻到下个月，新建与日程详细带着选中的日子和日程ID打开。
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarShowListActivityTest {

    /**
     * Keys under which the fake server records and answers the month and day queries.
     */
    private static final String MONTH = "calendarService.fetchCalendarListForMonth";
    private static final String DAY = "calendarService.fetchCalendarListForDay";

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void chosenDateShowsItsMonthGridAndDayList() throws Exception {
        // Signing in with the calendar right leaves the create button shown, unlike the test
        // without it further down.
        CalendarTestSupport.signIn("FUNCCalendar0105");
        server.answer(MONTH, "[{\"startTime\":" + date("2024-02-14 09:00") + ",\"overTime\":" + date("2024-02-14 10:00") + "}]");
        server.answer(DAY, "[{\"calendarDetailId\":\"c1\",\"memo\":\"周会\",\"startTime\":" + date("2024-02-10 09:00")
                + ",\"overTime\":" + date("2024-02-10 10:00") + ",\"isFullDayCalendar\":0,\"important\":1},"
                + "{\"calendarDetailId\":\"c2\",\"memo\":\"出差\",\"startTime\":" + date("2024-02-10 00:00")
                + ",\"isFullDayCalendar\":1,\"important\":0}]");
        final CalendarTestSupport.Host host = Robolectric.buildActivity(CalendarTestSupport.Host.class).setup().visible().get();
        // The fragment asks for today's list as soon as it opens; waiting for that keeps the
        // startup query separate from the one caused by the pick below.
        OaServer.await(() -> server.params(DAY).size() >= 1);

        tap(host.findViewById(R.id.calendar_date_choose_layout));
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(DateAndTimeActivity.class.getName(), pick.getComponent().getClassName());
        // The picker gives back the date unpadded, and that form is passed on to create unchanged.
        shadowOf(host).receiveResult(pick, 1, new Intent().putExtra("date", "2024-2-10"));
        final TextView title = host.findViewById(R.id.calendar_date_choose);
        // The mark is at cell 17 because February 2024 starts with 4 cells of January, so the 14th
        // sits at 4 + 13.
        OaServer.await(() -> "2024年2月10日".equals(title.getText().toString())
                && server.params(MONTH).toString().contains("\"2024-02-01\",\"2024-02-29\"")
                && server.params(DAY).toString().contains("2024-02-10")
                && findText(host.findViewById(R.id.current_day_viewpager), "09:00-10:00") != null
                && currentGrid(host).getAdapter().getView(17, null, currentGrid(host)).findViewById(R.id.calendar_mark).getVisibility() == View.VISIBLE);

        // 2024年2月1日是星期四：前4格是1月28日到31日，29天，共5行；14日有日程
        GridView grid = currentGrid(host);
        // 35 cells are 5 rows of 7: 4 from January, 29 from February and 2 from March.
        assertEquals(35, grid.getAdapter().getCount());
        assertCell(grid, 0, "28", "normal_pre");
        assertCell(grid, 4, "1", "normal");
        // The chosen 10th is at 4 + 9 = 13.
        assertCell(grid, 13, "10", "current_day");
        // March 1 takes cell 33 and March 2 the last cell, 34.
        assertCell(grid, 34, "2", "normal_next");
        // Cell 18, the 15th, is not marked, since the event covers only the 14th.
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(18, null, grid).findViewById(R.id.calendar_mark).getVisibility());
        // 全天日程在上，其余在当天的页面中
        TextView allDay = findText(host.findViewById(R.id.all_day_layout), "出差");
        assertNotNull(allDay);
        assertNotNull(findText(host.findViewById(R.id.current_day_viewpager), "周会"));

        // All-day entries open the detail with their own id, here c2.
        tap(allDay);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CalendarCreateActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c2", detail.getStringExtra("calendarId"));

        tap(host.findViewById(R.id.navigation_create_layout));
        Intent create = shadowOf(host).getNextStartedActivity();
        assertEquals(CalendarCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("2024-2-10", create.getStringExtra("currDay"));

        // 点下个月的日子（3月2日）翻到3月
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The grid must be laid out before its child views exist; cell 34 is March 2, which
        // belongs to the next month.
        grid.performItemClick(grid.getChildAt(34), 34, 34);
        OaServer.await(() -> "2024年3月2日".equals(title.getText().toString())
                && server.params(MONTH).toString().contains("\"2024-03-01\",\"2024-03-31\""));
    }

    @Test
    public void swipingTheDayListCrossesIntoTheNextAndBackIntoThePreviousMonth() throws Exception {
        final CalendarTestSupport.Host host = openOn("2024-2-29");
        final TextView title = host.findViewById(R.id.calendar_date_choose);
        OaServer.await(() -> "2024年2月29日".equals(title.getText().toString()));
        ViewPager pager = host.findViewById(R.id.current_day_viewpager);

        // Page 500 holds the chosen day here, so page 501 is the day after, which crosses from Feb
        // 29 into March 1.
        pager.setCurrentItem(501);
        OaServer.await(() -> "2024年3月1日".equals(title.getText().toString())
                && server.params(MONTH).toString().contains("\"2024-03-01\",\"2024-03-31\"")
                && server.params(DAY).toString().contains("2024-03-01"));
        pager.setCurrentItem(500);
        // Four month queries in all: the opening load, the pick of Feb 29, the move into March and
        // the move back to February.
        OaServer.await(() -> "2024年2月29日".equals(title.getText().toString())
                && server.params(MONTH).size() == 4 && currentGrid(host).getAdapter().getCount() == 35);
    }

    @Test
    public void flingingFromThe31stToAShorterMonthSelectsItsLastDay() throws Exception {
        // The 31st checks that a move into a month with fewer days is clamped to that month's last
        // day.
        final CalendarTestSupport.Host host = openOn("2024-1-31");
        final TextView title = host.findViewById(R.id.calendar_date_choose);
        // 2024年1月1日是星期一：31日在第31格
        OaServer.await(() -> "current_day".equals(currentGrid(host).getAdapter().getView(31, null, currentGrid(host))
                .findViewById(R.id.tvtext).getTag()));

        // 在月历上向左滑，翻到2月
        GridView grid = currentGrid(host);
        long t = SystemClock.uptimeMillis();
        // A left swipe: x goes from 400 to 100 over 40 ms while y stays at 100.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
        // The title changes at once, before any reply, and lands on the 29th because February has
        // no 31st.
        assertEquals("2024年2月29日", title.getText().toString());
        // February 2024 begins with 4 cells of January, so the 29th is at 4 + 28 = 32.
        OaServer.await(() -> server.params(DAY).toString().contains("2024-02-29")
                && "current_day".equals(currentGrid(host).getAdapter().getView(32, null, currentGrid(host))
                .findViewById(R.id.tvtext).getTag()));
    }

    @Test
    public void createIsOfferedOnlyWithTheRight() throws Exception {
        // Signing in with no function ids leaves the calendar create right out.
        CalendarTestSupport.signIn();
        server.answer(MONTH, "[]");
        server.answer(DAY, "[]");
        CalendarTestSupport.Host host = Robolectric.buildActivity(CalendarTestSupport.Host.class).setup().visible().get();
        OaServer.await(() -> server.params(DAY).size() >= 1);

        assertEquals(View.GONE, host.findViewById(R.id.navigation_create_layout).getVisibility());
    }

    /** Opens the calendar on no events and picks this date through the date chooser. */
    private CalendarTestSupport.Host openOn(String date) throws Exception {
        CalendarTestSupport.signIn();
        server.answer(MONTH, "[]");
        server.answer(DAY, "[]");
        CalendarTestSupport.Host host = Robolectric.buildActivity(CalendarTestSupport.Host.class).setup().visible().get();
        OaServer.await(() -> server.params(DAY).size() >= 1);
        tap(host.findViewById(R.id.calendar_date_choose_layout));
        // Feeds the chosen date back as the picker's result under request code 1, as the first
        // test does.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), 1, new Intent().putExtra("date", date));
        return host;
    }

    /**
     * The flipper keeps a grid for each month view; the one on screen is the month being shown.
     */
    private static GridView currentGrid(CalendarTestSupport.Host host) {
        ViewFlipper flipper = host.findViewById(R.id.flipper);
        return (GridView) flipper.getCurrentView();
    }

    private static void assertCell(GridView grid, int position, String day, String tag) {
        // A null convertView makes the adapter build a fresh cell, so what is read matches the
        // current data.
        TextView text = grid.getAdapter().getView(position, null, grid).findViewById(R.id.tvtext);
        assertEquals(day, text.getText().toString());
        assertEquals(tag, text.getTag());
    }

    /**
     * Searches the tree depth first and returns the first TextView whose whole text matches, or
     * null if there is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
