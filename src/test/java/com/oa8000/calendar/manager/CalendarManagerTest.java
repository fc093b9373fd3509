/*
 * Calls CalendarManager directly, with a Blank activity as context, and checks both how it changes
 * server answers and the params it sends. The month query becomes one flag per grid cell, and the
 * day query becomes two lists (timed entries sorted by start, then all-day ones). Saving sends a
 * fixed 23-element positional array whose date format depends on the all-day flag and the cycle
 * type. Finishing picks one of two services according to the cycle type. Callbacks arrive off the
 * test thread, so each test collects them in a list and polls.
 */
package com.oa8000.calendar.manager;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.calendar.CalendarTestSupport;
import com.oa8000.calendar.model.CalendarVOModel;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.oa8000.calendar.CalendarTestSupport.date;
import static org.junit.Assert.assertEquals;

/**
 * 日程管理类：月查询换算成月历格子上的标记，日查询分出全天日程并按开始时间排序，
 * 保存时按服务的参数顺序发送表单，完成时区分周期日程与单次日程。
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarManagerTest {

    @Rule
    public OaServer server = new OaServer();

    private CalendarManager manager;

    @Before
    public void setUp() throws Exception {
        CalendarTestSupport.signIn();
        manager = new CalendarManager(Robolectric.buildActivity(CalendarTestSupport.Blank.class).setup().get());
    }

    @Test
    public void monthFlagsMarkEveryDayOfAnEventOnTheGrid() throws Exception {
        // 2024年3月1日是星期五，在月历第6格（下标5）；跨月日程从2月28日到3月2日
        server.answer("calendarService.fetchCalendarListForMonth", "[{\"startTime\":" + date("2024-02-28 09:00")
                + ",\"overTime\":" + date("2024-03-02 10:00") + "},{\"startTime\":" + date("2024-03-15 14:00")
                + ",\"overTime\":" + date("2024-03-15 15:00") + "},{\"startTime\":" + date("2024-03-31 00:00") + "}]");
        // The callback adds into a list so the test can poll until it is no longer empty.
        final List<boolean[]> result = new ArrayList<>();
        manager.fetchCalendarListForMonth(new ManagerCallback<boolean[]>() {
            @Override
            public void setResult(boolean[] flags) {
                result.add(flags);
            }
        }, "2024-03-01", "2024-03-31", -1, "");
        OaServer.await(() -> !result.isEmpty());

        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < result.get(0).length; i++) {
            if (result.get(0)[i]) {
                marked.add(i);
            }
        }
        // March 2024 has 5 leading February cells, February 25 to 29. The event from Feb 28 to Mar
        // 2 marks only cells 5 and 6, so its February days at cells 3 and 4 stay unmarked. The
        // 15th is at 5 + 14 = 19. The 31st, with no end time, marks just its start day at 5 + 30 =
        // 35.
        assertEquals("[5, 6, 19, 35]", marked.toString());
        // The range, the -1 and the empty string are passed through unchanged, in the same order.
        assertEquals("[\"2024-03-01\",\"2024-03-31\",-1,\"\"]", server.params("calendarService.fetchCalendarListForMonth").get(0).toString());
    }

    @Test
    public void dayListSeparatesAllDayEventsAndSortsByStart() throws Exception {
        server.answer("calendarService.fetchCalendarListForDay", "[{\"calendarDetailId\":\"late\",\"startTime\":" + date("2024-03-07 15:00")
                + ",\"isFullDayCalendar\":0},{\"calendarDetailId\":\"allDay\",\"startTime\":" + date("2024-03-07 00:00")
                + ",\"isFullDayCalendar\":1},{\"calendarDetailId\":\"early\",\"startTime\":" + date("2024-03-07 08:30") + "}]");
        final List<List> result = new ArrayList<>();
        manager.fetchCalendarListForDay(new ManagerCallback<List>() {
            @Override
            public void setResult(List lists) {
                result.add(lists);
            }
        }, "2024-03-07", -1, "");
        OaServer.await(() -> !result.isEmpty());

        // The first list holds the timed entries sorted by start: early (08:30) comes before late
        // (15:00). An entry with no isFullDayCalendar counts as timed.
        assertEquals("[early, late]", ids((List<CalendarVOModel>) result.get(0).get(0)));
        assertEquals("[allDay]", ids((List<CalendarVOModel>) result.get(0).get(1)));
    }

    @Test
    public void saveSendsTheFormInTheOrderOfTheService() throws Exception {
        server.answer("calendarService.saveCalendar", "\"ok\"");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        CalendarVOModel model = new CalendarVOModel();
        model.setCalendarDetailId("c1");
        model.setCalendarIndexId("i1");
        model.setMemo("周会");
        model.setImportant(1);
        model.setMyOwnFlag(1);
        model.setCalendarCircleType(0);
        model.setCalendarCircleDetail(1);
        model.setIsFullDayCalendar(0);
        model.setStartTimeMil(time.parse("2024-03-07 09:00").getTime());
        model.setEndTimeMil(time.parse("2024-03-07 10:30").getTime());
        model.setAwokeStartBefore(15);
        model.setAwokeTimeslice(30);
        model.setOtherUserList("u2;");
        model.setAwokeConfig("{\"awokeType\":\"B\"}");
        // The first save uses the model as it stands; the later ones change only the all-day flag
        // and the cycle type to show how the date fields respond.
        manager.saveCalendar(result -> { }, model, true);
        // 全天单次日程只传日期
        model.setIsFullDayCalendar(1);
        manager.saveCalendar(result -> { }, model, false);
        // 每周一的周期日程：全天只属于单次日程，周期日程按时间保存
        model.setCalendarCircleType(2);
        manager.saveCalendar(result -> { }, model, false);
        OaServer.await(() -> server.params("calendarService.saveCalendar").size() == 3);

        List<JSONArray> sent = server.params("calendarService.saveCalendar");
        // The array order is fixed: index 5 is the memo, 6 important, 7 own flag, 8 and 9 start
        // and end, 10 cycle type, 11 the cycle detail sent as a string, 12 and 13 the two reminder
        // numbers, 18 all-day, 21 other users and 22 the reminder JSON.
        assertEquals("[false,\"c1\",\"i1\",\"\",\"\",\"周会\",1,1,\"2024-03-07 09:00\",\"2024-03-07 10:30\",0,\"1\",15,30,"
                + "false,true,false,false,false,false,true,\"u2;\",\"{\\\"awokeType\\\":\\\"B\\\"}\"]", sent.get(0).toString());
        // A single all-day calendar sends the date alone, without a time, and sets index 18.
        assertEquals("2024-03-07", sent.get(1).getString(8));
        assertEquals(true, sent.get(1).getBoolean(18));
        // With cycle type 2 the time comes back and index 18 is false, even though the model still
        // says all-day.
        assertEquals("2024-03-07 09:00", sent.get(2).getString(8));
        assertEquals(2, sent.get(2).getInt(10));
        assertEquals(false, sent.get(2).getBoolean(18));
    }

    @Test
    public void finishEndsTheOccurrenceOfACycleOrAccomplishesASingleCalendar() throws Exception {
        server.answer("calendarService.finishCycleCalendar", "\"ok\"");
        server.answer("calendarService.accomplishCalendar", "\"ok\"");
        CalendarVOModel model = new CalendarVOModel();
        model.setCalendarDetailId("c1");
        model.setCalendarIndexId("i1");
        model.setCalendarCircleType(1);
        // Cycle type 1 goes to finishCycleCalendar with both the detail id and the index id.
        manager.finishCalendar(result -> { }, model);
        model.setCalendarCircleType(0);
        // Type 0 goes to accomplishCalendar, which receives the detail id and an empty string in
        // place of the index id.
        manager.finishCalendar(result -> { }, model);
        OaServer.await(() -> server.params("calendarService.finishCycleCalendar").size() == 1
                && server.params("calendarService.accomplishCalendar").size() == 1);

        assertEquals("[\"c1\",\"i1\"]", server.params("calendarService.finishCycleCalendar").get(0).toString());
        assertEquals("[\"c1\",\"\"]", server.params("calendarService.accomplishCalendar").get(0).toString());
    }

    /**
     * Reduces a list to its detail ids in list order, so the sort order can be compared as a
     * string.
     */
    private static String ids(List<CalendarVOModel> list) {
        List<String> ids = new ArrayList<>();
        for (CalendarVOModel model : list) {
            ids.add(model.getCalendarDetailId());
        }
        return ids.toString();
    }
}
