/*
 * Drives CalendarCreateActivity through its form and checks what it sends to a fake OaServer. New
 * calendars are opened with a currDay extra; an existing one is opened through ModuleJumpUtil with
 * its calendarId and loaded from getCalendarDetailInfo before the test goes on. The saved params
 * are a positional array, so the assertions read fixed indexes (5 content, 6 important, 8 and 9
 * start and end, 10 cycle type, 18 all-day, 22 reminder JSON). Every test signs in with the
 * calendar right and answers the subordinate lookup in setUp.
 */
package com.oa8000.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.calendar.CalendarTestSupport;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.testutil.OaServer;
import com.oa8000.testutil.Taps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.oa8000.calendar.CalendarTestSupport.date;
import static com.oa8000.calendar.CalendarTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 新建日程与日程详细：表单按服务的参数保存，错误的输入与服务器拒绝都提示用户，
 * 消息里打开的日程显示其内容，修改、删除发送该日程。
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarCreateActivityTest {

    /**
     * The service.method key that the fake server records params under and answers by.
     */
    private static final String SAVE = "calendarService.saveCalendar";

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        CalendarTestSupport.signIn("FUNCCalendar0105");
        server.answer("calendarService.getSubordinate", "\"u2;u3;\"");
    }

    @Test
    public void newCalendarIsSavedForTheChosenDay() throws Exception {
        server.answer(SAVE, "\"ok\"");
        // The day comes unpadded ("2024-3-7"); the sent times show it turned into "2024-03-07"
        // with default hours of 09:00 to 10:00.
        CalendarCreateActivity activity = open(new Intent().putExtra("currDay", "2024-3-7"));
        ((EditText) activity.findViewById(R.id.schedule_content)).setText("周会");
        // After this one tap the form saves as not all-day (index 18 false), so the default times
        // are sent.
        tap(activity.findViewById(R.id.schedule_all_day));
        tap(activity.findViewById(R.id.important_choose_flag));
        // Turning on the short-message reminder reveals the reminder settings and later puts
        // awokeType "B" into the reminder JSON, with a default lead time of 5.
        tap(activity.findViewById(R.id.remind_setting_system_short_message));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remind_setting_list_layout).getVisibility());

        // The right side of the title bar is the save button on a new calendar.
        tap(activity.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(activity::isFinishing);

        JSONArray sent = server.params(SAVE).get(0);
        assertEquals("周会", sent.getString(5));
        assertEquals(1, sent.getInt(6));
        assertEquals("2024-03-07 09:00", sent.getString(8));
        assertEquals("2024-03-07 10:00", sent.getString(9));
        assertEquals(0, sent.getInt(10));
        assertFalse(sent.getBoolean(18));
        assertTrue(sent.getBoolean(20));
        JSONObject awoke = new JSONObject(sent.getString(22));
        assertEquals("B", awoke.getString("awokeType"));
        assertEquals("5", awoke.getString("awokeStartBefore"));
        // The caller is told through the result OK code plus a fromActivity extra of
        // "createCalendar".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("createCalendar", shadowOf(activity).getResultIntent().getStringExtra("fromActivity"));
    }

    @Test
    public void wrongInputIsRefusedBeforeSending() throws Exception {
        CalendarCreateActivity activity = open(new Intent().putExtra("currDay", "2024-3-7"));
        // Empty content is caught before any request is made; the toast is checked directly
        // because nothing runs asynchronously.
        tap(activity.findViewById(R.id.navigation_right_part_layout));
        assertEquals("请输入日程内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.schedule_content)).setText("出差");
        // The end-date row opens the date picker with dateType 0 and the current end date, padded.
        tap(activity.findViewById(R.id.schedule_once_end_date_layout));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, pick.getIntExtra("dateType", -1));
        assertEquals("2024-03-07", pick.getStringExtra("date"));
        // Returning 2024-03-05 puts the end before the 2024-03-07 start, so the following save
        // must be refused.
        shadowOf(activity).receiveResult(pick, 1, new Intent().putExtra("date", "2024-03-05"));
        assertEquals("2024-03-05", ((TextView) activity.findViewById(R.id.schedule_once_end_date)).getText().toString());
        tap(activity.findViewById(R.id.navigation_right_part_layout));
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        // Running anything posted on the main looper first means an asynchronous save would
        // already have been recorded by the time the empty list is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.params(SAVE).isEmpty());
    }

    @Test
    public void refusedSaveIsShownAndCanBeSentAgain() throws Exception {
        // The first save is rejected with this message, which is shown as a toast while the screen
        // stays open for another try.
        server.refuse(SAVE, "与已有日程冲突");
        CalendarCreateActivity activity = open(new Intent().putExtra("currDay", "2024-3-7"));
        ((EditText) activity.findViewById(R.id.schedule_content)).setText("周会");
        tap(activity.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(() -> "与已有日程冲突".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Replacing the refusal with a success lets the same form be sent again; both attempts are
        // recorded, hence a count of 2.
        server.answer(SAVE, "\"ok\"");
        tap(activity.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(activity::isFinishing);
        assertEquals(2, server.params(SAVE).size());
    }

    @Test
    public void calendarOpenedFromAMessageIsShownAndModified() throws Exception {
        answerDetail();
        server.answer(SAVE, "\"ok\"");
        CalendarCreateActivity activity = openFromMessage();

        assertEquals("2024-03-07 09:00", ((TextView) activity.findViewById(R.id.schedule_once_start_time)).getText().toString());
        assertEquals("2024-03-07 10:00", ((TextView) activity.findViewById(R.id.schedule_once_end_time)).getText().toString());
        assertFalse(((SwitchView) activity.findViewById(R.id.schedule_all_day)).isOpened());
        assertTrue(((SwitchView) activity.findViewById(R.id.important_choose_flag)).isOpened());
        assertTrue(((SwitchView) activity.findViewById(R.id.remind_setting_system_short_message)).isOpened());
        // The detail's awokeStartBefore of 15 is shown in minutes.
        assertEquals("15分钟", ((TextView) activity.findViewById(R.id.remind_setting_task_start_before)).getText().toString());

        // On an existing calendar the right button opens a menu; position 0 is the modify action.
        chooseAction(activity, 0, "修改");
        OaServer.await(activity::isFinishing);
        JSONArray sent = server.params(SAVE).get(0);
        // Index 1 carries the loaded calendar's id, so the save applies to c1 and does not create
        // a new entry.
        assertEquals("c1", sent.getString(1));
        assertEquals("周会", sent.getString(5));
        assertEquals("15", new JSONObject(sent.getString(22)).getString("awokeStartBefore"));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheCalendar() throws Exception {
        answerDetail();
        server.answer("calendarService.deleteCalendar", "\"ok\"");
        CalendarCreateActivity activity = openFromMessage();

        // Position 1 is delete, which first shows a confirm dialog; only its yes button sends the
        // request.
        chooseAction(activity, 1, "删除");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_yes));
        OaServer.await(activity::isFinishing);
        // Delete sends the detail id followed by an empty string.
        assertEquals("[\"c1\",\"\"]", server.params("calendarService.deleteCalendar").get(0).toString());
    }

    private void answerDetail() throws Exception {
        // Dates go in through date() so they match the Gson form the server uses; awokeConfig is
        // itself a JSON string, which is why its quotes are escaped twice.
        server.answer("calendarService.getCalendarDetailInfo", "{\"calendarDetailId\":\"c1\",\"memo\":\"周会\",\"startTime\":"
                + date("2024-03-07 09:00") + ",\"overTime\":" + date("2024-03-07 10:00") + ",\"isFullDayCalendar\":0,"
                + "\"important\":1,\"calendarCircleType\":0,\"btnType\":0,\"awokeConfig\":\"{\\\"awokeType\\\":\\\"B\\\"}\",\"awokeStartBefore\":15}");
    }

    private CalendarCreateActivity openFromMessage() throws Exception {
        // Simulates opening a calendar from a message: the jump starts the detail screen with
        // calendarId c1, and the test then builds that intent itself.
        ModuleJumpUtil.jumpToModule(RuntimeEnvironment.getApplication(), "calendar", "c1", 2, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("c1", intent.getStringExtra("calendarId"));
        final CalendarCreateActivity activity = open(intent);
        // The detail loads asynchronously, so the test waits until the content field is filled
        // before it returns.
        OaServer.await(() -> "周会".equals(((EditText) activity.findViewById(R.id.schedule_content)).getText().toString()));
        return activity;
    }

    /**
     * Opens the popup menu, checks it has three entries and that the chosen one has the expected
     * name, then clicks it.
     */
    private static void chooseAction(CalendarCreateActivity activity, int position, String name) throws Exception {
        tap(activity.findViewById(R.id.navigation_right_part_layout));
        ListView menu = Taps.popupMenu();
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals(name, Taps.items(menu).split(";")[position]);
        shadowOf(menu).performItemClick(position);
    }

    private static CalendarCreateActivity open(Intent intent) {
        // Intents from the message jump and new ones are both pointed at this activity before it
        // is built.
        intent.setClass(RuntimeEnvironment.getApplication(), CalendarCreateActivity.class);
        return Robolectric.buildActivity(CalendarCreateActivity.class, intent).setup().visible().get();
    }
}
