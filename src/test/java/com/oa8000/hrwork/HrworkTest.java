/*
 * Opens the attendance screens through portal intents built by AdminSupport and feeds the sign
 * screen a hand-made AMapLocation. It also sets the GPS provider state, then taps the attendance
 * button. The server rule records the parameters of every service call, so each test checks both
 * what was sent and how often, along with the toast and whether the screen finished. setUp
 * registers the sign answer before every test; the success toast "打卡成功：09:00 总部" is built from its
 * time and location.
 */
package com.oa8000.hrwork;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.oa8000.android_8.R;
import com.oa8000.car.AdminSupport;
import com.oa8000.hrwork.activity.HrWorkLocationSign;
import com.oa8000.hrwork.activity.HrWorkSignRecord;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.oa8000.car.AdminSupport.click;
import static com.oa8000.car.AdminSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance: signing in once a location has come (the AMap location service itself can't be had
 * here, so the test hands the screen a location as the service would), the sign areas' rules, the
 * history popup and the sign records.
 */
@RunWith(RobolectricTestRunner.class)
public class HrworkTest {

    @Rule
    public OaServer server = new OaServer();

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Base epoch time in milliseconds for the records; the history and record tests place entries
     * at offsets from it of one minute (60000) and one day.
     */
    private static final long T = 1700000000000L;

    @Before
    public void setUp() throws Exception {
        AdminSupport.signIn();
        server.answer("hrWorkService.setPhoneLocationOnlineTime", "{\"time\":\"09:00\",\"location\":\"总部\"}");
    }

    /**
     * Builds the screen first, then delivers the location as the AMap service would, and only
     * afterwards sets the GPS flag. The noGps case shows that the flag is read when attendance is
     * tapped, not when the location arrives.
     */
    private HrWorkLocationSign openAt(String jumpJson, double latitude, double longitude, boolean gps) throws Exception {
        Intent intent = AdminSupport.portal(AdminSupport.host(), jumpJson);
        HrWorkLocationSign sign = Robolectric.buildActivity(HrWorkLocationSign.class, intent).setup().get();
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Error code 0 is the AMap SDK's success code, so the screen takes this as a usable fix.
        location.setErrorCode(0);
        sign.onLocationChanged(location);
        shadowOf((LocationManager) sign.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return sign;
    }

    private void answerAreas(String areas) {
        // Wraps the given area objects in the PageList array that the screen reads from the area
        // list answer.
        server.answer("hrWorkService.fetchHrWorkLocateList", "{\"PageList\":[" + areas + "]}");
    }

    /**
     * Every area is named 总部 with longitude 116.4 and a wifi address, and only its in-use flag,
     * latitude and radius vary. Flag "1" areas are checked by distance; flag "2" areas end in the
     * wireless-network refusal.
     */
    private static String area(String inUseFlag, String latitude, String radius) {
        return "{\"locateName\":\"总部\",\"inUseFlag\":\"" + inUseFlag + "\",\"macAddress\":\"aabbcc\",\"locateLatitude\":\""
                + latitude + "\",\"locateLongitude\":\"116.4\",\"locateRadius\":\"" + radius + "\",\"flag\":1}";
    }

    @Test
    public void signInWithinAnAreaSendsPositionAndAreaName() throws Exception {
        // The area is centred at 39.9, 116.4 with radius 500, and the fix 39.9001, 116.4001 lies
        // about 11 m north and 8.5 m east of it, roughly 14 m off centre, so the sign goes
        // through.
        answerAreas(area("1", "39.9", "500"));
        HrWorkLocationSign sign = openAt("{\"module\":\"hrwork\"}", 39.9001, 116.4001, true);
        ((EditText) sign.findViewById(R.id.hrwork_remark)).setText("外勤");
        click(sign.findViewById(R.id.hrwork_attendance));
        OaServer.await(() -> sign.isFinishing());
        // The area list is fetched with the parameters ["1", "", 1, ""] when attendance is tapped.
        assertEquals("[\"1\",\"\",1,\"\"]", server.params("hrWorkService.fetchHrWorkLocateList").get(0).toString());
        JSONArray params = server.params("hrWorkService.setPhoneLocationOnlineTime").get(0);
        // The sign parameters are, in order: type (-2 for an area sign, -1 for a location sign),
        // area name, longitude, then latitude (note longitude comes before latitude), the remark,
        // and an empty list "[]".
        assertEquals(-2, params.getInt(0));
        assertEquals("总部", params.getString(1));
        assertEquals("116.4001", params.getString(2));
        assertEquals("39.9001", params.getString(3));
        assertEquals("外勤", params.getString(4));
        assertEquals("[]", params.getString(5));
        assertEquals("打卡成功：09:00 总部", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void areaRulesRefuseSignIn() throws Exception {
        // This centre is 0.9 degrees south of the fix, about 100 km away, far outside a radius of
        // 500.
        answerAreas(area("1", "39.0", "500"));
        HrWorkLocationSign far = openAt("{\"module\":\"hrwork\"}", 39.9001, 116.4001, true);
        click(far.findViewById(R.id.hrwork_attendance));
        OaServer.await(() -> "当前位置不在考勤范围内".equals(ShadowToast.getTextOfLatestToast()));

        // The same in-range centre, but with flag "2": the sign is refused with the toast asking
        // for a wireless connection.
        answerAreas(area("2", "39.9", "500"));
        HrWorkLocationSign wifi = openAt("{\"module\":\"hrwork\"}", 39.9001, 116.4001, true);
        click(wifi.findViewById(R.id.hrwork_attendance));
        OaServer.await(() -> "请连接无线网络打卡".equals(ShadowToast.getTextOfLatestToast()));

        HrWorkLocationSign noGps = openAt("{\"module\":\"hrwork\"}", 39.9001, 116.4001, false);
        click(noGps.findViewById(R.id.hrwork_attendance));
        // This toast is asserted without waiting, and the fetch count below is 2, from the far and
        // wifi cases only. So with GPS off the refusal comes at once, before any area list is
        // fetched.
        assertEquals("请开启Gps权限", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.params("hrWorkService.fetchHrWorkLocateList").size());
        assertTrue(server.params("hrWorkService.setPhoneLocationOnlineTime").isEmpty());
        // No refusal finishes its screen, so the user can try again from the same place.
        assertFalse(far.isFinishing() || wifi.isFinishing() || noGps.isFinishing());
    }

    @Test
    public void withoutWifiAnAreaInRangeAfterAWifiAreaStillSigns() throws Exception {
        // A wifi area comes first and an in-range plain area second; the sign still uses the
        // second, so a refused wifi area does not end the search through the list.
        answerAreas(area("2", "39.9", "500") + "," + area("1", "39.9", "500"));
        HrWorkLocationSign sign = openAt("{\"module\":\"hrwork\"}", 39.9001, 116.4001, true);
        click(sign.findViewById(R.id.hrwork_attendance));
        OaServer.await(() -> sign.isFinishing());
        assertEquals("总部", server.params("hrWorkService.setPhoneLocationOnlineTime").get(0).getString(1));
    }

    @Test
    public void locationSignInSkipsAreas() throws Exception {
        // The hrwork_location module turns the screen into a location sign-in: the title changes,
        // the type sent is -1, and no area list is fetched.
        HrWorkLocationSign sign = openAt("{\"module\":\"hrwork_location\"}", 31.2, 121.5, true);
        assertEquals("位置签到", ((TextView) sign.findViewById(R.id.navigation_module_name)).getText().toString());
        click(sign.findViewById(R.id.hrwork_attendance));
        OaServer.await(() -> sign.isFinishing());
        assertEquals(-1, server.params("hrWorkService.setPhoneLocationOnlineTime").get(0).getInt(0));
        assertTrue(server.params("hrWorkService.fetchHrWorkLocateList").isEmpty());
    }

    @Test
    public void historyGroupsRecordsByDay() throws Exception {
        // Three records, at T, T plus one minute and T plus one day. The first and third fall on
        // one day and the second on another, giving two day groups; the middle record has no
        // address.
        server.answer("hrWorkService.fetchHrWorkRawDataList", "{\"PageList\":[{\"recordTime\":{\"time\":" + T + "},"
                + "\"recordAddress\":\"总部\"},{\"recordTime\":{\"time\":" + (T + DAY) + "}},{\"recordTime\":{\"time\":"
                + (T + 60000) + "},\"recordAddress\":\"分部\"}]}");
        HrWorkLocationSign sign = openAt("{\"module\":\"hrwork_location\"}", 31.2, 121.5, true);
        // The right part of the navigation bar opens the history popup, which the shadow
        // application reports as the latest popup window.
        click(sign.findViewById(R.id.navigation_right_part_layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView days = popup.getContentView().findViewById(R.id.hrwork_historical_pop_listview);
        // The list gets its adapter only once the history answer arrives, so the test waits for it
        // before counting rows.
        OaServer.await(() -> days.getAdapter() != null);
        assertEquals(2, days.getAdapter().getCount());
        JSONArray params = server.params("hrWorkService.fetchHrWorkRawDataList").get(0);
        // The second parameter of the history request is the signed-in user's id.
        assertEquals("u1", params.getString(1));
        assertEquals(6, params.getInt(6));
    }

    @Test
    public void signRecordsLoadAndFollowTheChosenMonth() throws Exception {
        // A single record whose check-out status is 早退; its row must show it as "签退:早退".
        server.answer("hrWorkService.fetchHrWorkAttendRecordList", "{\"PageList\":[{\"workDate\":{\"time\":" + T + "},"
                + "\"startTime\":{\"time\":" + T + "},\"endTime\":{\"time\":" + T + "},\"checkinStatus\":\"正常\","
                + "\"checkoutStatus\":\"早退\"}]}");
        server.answer("hrWorkService.getHrWorkMonthDate", "{\"monthStartDate\":\"2023-10-26\",\"monthEndDate\":\"2023-11-25\"}");
        Intent intent = AdminSupport.portal(AdminSupport.host(), "{\"module\":\"hrwork\",\"rank\":\"FUNC200010400701\"}");
        HrWorkSignRecord record = Robolectric.buildActivity(HrWorkSignRecord.class, intent).setup().get();
        ListView listView = record.findViewById(R.id.sign_record_listview);
        OaServer.await(() -> listView.getAdapter().getCount() == 1);
        // The record list request carries the user's id as its third parameter.
        assertEquals("u1", server.params("hrWorkService.fetchHrWorkAttendRecordList").get(0).getString(2));
        assertEquals("签退:早退", ((TextView) row(listView, 0).findViewById(R.id.sign_record_item_endtime_type)).getText().toString());

        // Hands the screen the month chooser's answer directly. The screen then asks
        // getHrWorkMonthDate for "2023-11" and fetches the records again, sending the returned
        // start and end dates as parameters 4 and 5.
        record.onActivityResult(HrWorkSignRecord.CHOICE_SIGN_MONDY, 0, new Intent().putExtra("date", "2023-11"));
        OaServer.await(() -> server.params("hrWorkService.fetchHrWorkAttendRecordList").size() == 2);
        assertEquals("2023-11", server.params("hrWorkService.getHrWorkMonthDate").get(0).getString(0));
        JSONArray params = server.params("hrWorkService.fetchHrWorkAttendRecordList").get(1);
        assertEquals("2023-10-26", params.getString(4));
        assertEquals("2023-11-25", params.getString(5));
    }
}
