/*
 * Tests the car screens end to end against scripted server replies. Each test registers replies
 * per service method with answer or refuse and builds the screen with Robolectric. It then waits
 * with OaServer.await for the asynchronous load to reach the views, and checks both what is shown
 * and the parameters the server recorded. setUp registers the list and driver replies that every
 * test shares, and answerCarUse adds the one car-use record that the detail, dispatch and form
 * tests read. Navigation is checked through the next started intent, which each test then feeds
 * into the following activity by hand.
 */
package com.oa8000.car;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.car.activity.CarApplyListActivity;
import com.oa8000.car.activity.CarManageListActivity;
import com.oa8000.car.activity.CarRejectActivity;
import com.oa8000.car.activity.DetailCarActivity;
import com.oa8000.car.activity.SendCarActivity;
import com.oa8000.car.component.carNumSelect.activity.CarNumSelectActivity;
import com.oa8000.car.component.carNumSelect.model.CarChooseModel;
import com.oa8000.car.fragment.ApplyCarFragment;
import com.oa8000.car.fragment.DetailCarFragment;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.activity.TraceExternalModulesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.oa8000.car.AdminSupport.click;
import static com.oa8000.car.AdminSupport.clickRow;
import static com.oa8000.car.AdminSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cars: the apply list from the portal, dispatch and refusal from the manage list, the detail,
 * the car picker and the application form, with OaServer as the OA server.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

    @Rule
    public OaServer server = new OaServer();

    /**
     * Fixed millisecond timestamp used for createTime and the booked start. The booked end is T +
     * 3600000, one hour later.
     */
    private static final long T = 1700000000000L;

    @Before
    public void setUp() throws Exception {
        // The apply-list test later expects the list request's first parameter to be u1.
        AdminSupport.signIn();
        // A one-page list holding the single application c1 in state 1. Every list-based test
        // below waits for exactly this one row.
        server.answer("carUseService.fetchCarUseDetailList", "[{\"pageCount\":1,\"PageList\":[{\"carUseId\":\"c1\","
                + "\"userList\":\"张三\",\"currentState\":1,\"duringTime\":\"2小时\",\"driverName\":\"李四\"}]}]");
        // Driver d1 with phone 138, which the dispatch test expects to be sent as the driver id.
        server.answer("carSettingService.getCarDriverList", "[{\"carDriverId\":\"d1\",\"carDriverName\":\"李四\",\"phoneNum\":\"138\"}]");
    }

    /**
     * Registers the detail of application c1 with the given booked car id. The plate 京A1 is always
     * present, so passing an empty id still lets the screen load while leaving no car to dispatch.
     */
    private void answerCarUse(String carCarId) {
        server.answer("carUseService.fetchCarUse", "{\"carUser\":\"张三\",\"createTime\":{\"time\":" + T + "},"
                + "\"useProperty\":1,\"sendDriverName\":\"李四\",\"useReason\":\"出差\",\"bespeakCarNum\":\"京A1\","
                + "\"bespeakDrivingMileage\":\"10\",\"bespeakStartTime\":{\"time\":" + T + "},"
                + "\"bespeakEndTime\":{\"time\":" + (T + 3600000) + "},\"bespeakCarCarId\":\"" + carCarId + "\","
                + "\"bespeakDriverId\":\"d1\",\"bespeakDriverPhone\":\"138\"}");
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no such view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void applyListFromPortalOpensDetail() throws Exception {
        answerCarUse("car1");
        Activity host = AdminSupport.host();
        // The portal intent names the car module; the list activity is built straight from it.
        Intent intent = AdminSupport.portal(host, "{\"module\":\"car\"}");
        CarApplyListActivity list = Robolectric.buildActivity(CarApplyListActivity.class, intent).setup().get();
        ListView listView = list.findViewById(R.id.comm_list_view);
        // The list loads asynchronously. Polling the adapter's row count ties the test to the
        // moment the reply is applied, not to a fixed delay.
        OaServer.await(() -> listView.getAdapter().getCount() == 1);
        assertEquals("u1", server.params("carUseService.fetchCarUseDetailList").get(0).getString(0));
        // The user name is shown with a role suffix, and state 1 from setUp is shown as 等待派车.
        assertEquals("张三(用车人)", ((TextView) row(listView, 0).findViewById(R.id.car_list_user)).getText().toString());
        assertEquals("等待派车", ((TextView) row(listView, 0).findViewById(R.id.car_list_state)).getText().toString());

        // Clicking the row only starts an intent under Robolectric, so the test takes that intent
        // and checks it carries the application id c1 as "carId".
        clickRow(listView, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailCarActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("carId"));

        DetailCarActivity detailCar = Robolectric.buildActivity(DetailCarActivity.class, detail).setup().get();
        // Waiting on the plate marks the detail reply as applied. The other fields come from the
        // same reply; useProperty 1 is shown as 公用.
        OaServer.await(() -> "京A1".equals(text(detailCar, R.id.userCarText)));
        assertEquals("张三", text(detailCar, R.id.car_send_theme));
        assertEquals("公用", text(detailCar, R.id.car_send_useProperty));
        assertEquals("出差", text(detailCar, R.id.userReasonEdit));
    }

    @Test
    public void applicationInTraceIsSubmittedWithItsIdAndUseProperty() throws Exception {
        answerCarUse("car1");
        // Trace mark 202 together with an externalModulesId yields a DetailCarFragment in the
        // container, as the cast below requires. Without the id the same mark yields the
        // ApplyCarFragment used in the last test.
        Intent intent = new Intent().putExtra("traceMark", 202).putExtra("externalModulesId", "c1");
        TraceExternalModulesActivity trace = Robolectric.buildActivity(TraceExternalModulesActivity.class, intent).setup().get();
        DetailCarFragment detail = (DetailCarFragment) trace.getSupportFragmentManager()
                .findFragmentById(R.id.external_module_fragment_container);
        // Waits until the fragment has applied the fetched detail, since getEntityData reads its
        // fields from that.
        OaServer.await(() -> "公用".equals(((TextView) detail.getView().findViewById(R.id.car_send_useProperty)).getText().toString()));

        // The entity JSON carries the application id from the intent, useProperty back as the
        // number 1, and the booked car id from the reply.
        JSONObject entity = new JSONObject(detail.getEntityData(null));
        assertEquals("c1", entity.getString("carUseId"));
        assertEquals(1, entity.getInt("useProperty"));
        assertEquals("car1", entity.getString("carCarId"));
    }

    @Test
    public void dispatchSendsTheApplicationsCarUse() throws Exception {
        answerCarUse("car1");
        server.answer("carSettingService.saveCarUse", "{\"alertMsg\":\"派车成功\"}");
        CarManageListActivity manage = Robolectric.buildActivity(CarManageListActivity.class).setup().get();
        ListView listView = manage.findViewById(R.id.comm_list_view);
        OaServer.await(() -> listView.getAdapter().getCount() == 1);
        // In a manage-list row, car_list_state2 opens dispatch (SendCarActivity) and
        // car_list_state1 opens refusal (CarRejectActivity), as the two tests show.
        click(row(listView, 0).findViewById(R.id.car_list_state2));
        Intent send = shadowOf(manage).getNextStartedActivity();
        assertEquals(SendCarActivity.class.getName(), send.getComponent().getClassName());

        SendCarActivity sendCar = Robolectric.buildActivity(SendCarActivity.class, send).setup().get();
        OaServer.await(() -> "京A1".equals(text(sendCar, R.id.car_send_user)));
        // The right part of the navigation bar submits the dispatch. The screen finishes only
        // after the save reply arrives, so isFinishing is polled.
        click(sendCar.findViewById(R.id.navigation_right_part_layout));
        OaServer.await(() -> sendCar.isFinishing());
        // In the saveCarUse parameters, index 0 is the application id, index 4 the booked car id
        // from the detail, and index 5 the driver id from setUp.
        JSONArray params = server.params("carSettingService.saveCarUse").get(0);
        assertEquals("c1", params.getString(0));
        assertEquals("car1", params.getString(4));
        assertEquals("d1", params.getString(5));
        assertEquals("派车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dispatchWithoutCarIsRefusedOnScreen() throws Exception {
        // An empty booked car id: the detail still loads, but there is no car to dispatch.
        answerCarUse("");
        SendCarActivity sendCar = Robolectric.buildActivity(SendCarActivity.class,
                new Intent().putExtra("carId", "c1")).setup().get();
        OaServer.await(() -> "京A1".equals(text(sendCar, R.id.car_send_user)));
        click(sendCar.findViewById(R.id.navigation_right_part_layout));
        // The refusal is local: no saveCarUse call is recorded and the screen stays open.
        OaServer.await(() -> "请选择车辆".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.params("carSettingService.saveCarUse").isEmpty());
        assertFalse(sendCar.isFinishing());
    }

    @Test
    public void refusalSendsReasonAndShowsBusinessError() throws Exception {
        CarManageListActivity manage = Robolectric.buildActivity(CarManageListActivity.class).setup().get();
        ListView listView = manage.findViewById(R.id.comm_list_view);
        OaServer.await(() -> listView.getAdapter().getCount() == 1);
        click(row(listView, 0).findViewById(R.id.car_list_state1));
        Intent reject = shadowOf(manage).getNextStartedActivity();
        assertEquals(CarRejectActivity.class.getName(), reject.getComponent().getClassName());

        // The refusal reply is registered before the screen is built. The later answer on the same
        // method replaces it, so the two submits get different replies.
        server.refuse("carUseService.refuseCarUse", "无权限拒绝");
        CarRejectActivity refuse = Robolectric.buildActivity(CarRejectActivity.class, reject).setup().get();
        ((EditText) refuse.findViewById(R.id.rejectReason)).setText("车辆不足");
        AdminSupport.freshClick();
        refuse.onRightClick();
        OaServer.await(() -> "无权限拒绝".equals(ShadowToast.getTextOfLatestToast()));
        // After a business error the screen stays open, so the user can submit again.
        assertFalse(refuse.isFinishing());

        server.answer("carUseService.refuseCarUse", "ok");
        AdminSupport.freshClick();
        refuse.onRightClick();
        OaServer.await(() -> refuse.isFinishing());
        // get(1) is the second submit. Its parameters are the application id, the typed reason and
        // an empty third value.
        assertEquals("[\"c1\",\"车辆不足\",\"\"]", server.params("carUseService.refuseCarUse").get(1).toString());
        assertEquals("已拒绝派车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageOpensDispatchOnlyForApplications() throws Exception {
        answerCarUse("car1");
        Activity host = AdminSupport.host();
        // The message object's carState decides the target: apply leads to dispatch, and send
        // leads to the detail.
        server.answer("msgSystemMsgService.getMsgObj", "{\"carState\":\"apply\"}");
        ModuleJumpUtil.jumpToModule(host, ModuleJumpUtil.CAR, "c1", 0, "{\"msgId\":\"m1\"}");
        // peekNextStartedActivity does not consume the intent, so the await can poll it;
        // getNextStartedActivity then consumes it, leaving the queue empty for the second jump.
        OaServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent jump = shadowOf(host).getNextStartedActivity();
        assertEquals(SendCarActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("c1", jump.getStringExtra("carId"));
        // The msgId from the extra JSON is sent as the first parameter of getMsgObj.
        assertEquals("m1", server.params("msgSystemMsgService.getMsgObj").get(0).getString(0));

        server.answer("msgSystemMsgService.getMsgObj", "{\"carState\":\"send\"}");
        ModuleJumpUtil.jumpToModule(host, ModuleJumpUtil.CAR, "c1", 0, "{\"msgId\":\"m2\"}");
        OaServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(DetailCarActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carPickerReturnsTheTickedCar() throws Exception {
        // Two cars: car1 has no driver fields, and car2 brings its driver and phone.
        server.answer("carUseService.fetchCarUseList", "[{\"carCarId\":\"car1\",\"carNum\":\"京A1\"},"
                + "{\"carCarId\":\"car2\",\"carNum\":\"京B2\",\"driver\":\"王五\",\"driverId\":\"d2\",\"driverPhone\":\"139\"}]");
        CarNumSelectActivity picker = Robolectric.buildActivity(CarNumSelectActivity.class).setup().get();
        ListView listView = picker.findViewById(R.id.subjectList);
        OaServer.await(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 2);
        // Finishing with nothing ticked shows 请选择数据 and keeps the picker open.
        click(picker.findViewById(R.id.accomplish));
        assertEquals("请选择数据", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Ticking row 1 after row 0 clears row 0, so only one car is ever ticked; the result
        // carries car2 under "selectModel".
        click(row(listView, 0).findViewById(R.id.selectView));
        click(row(listView, 1).findViewById(R.id.selectView));
        assertFalse(((PopChooseView) row(listView, 0).findViewById(R.id.selectView)).getState());
        click(picker.findViewById(R.id.accomplish));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CarChooseModel car = (CarChooseModel) shadowOf(picker).getResultIntent().getSerializableExtra("selectModel");
        assertEquals("car2", car.carCarId);
    }

    @Test
    public void carPickerShowsAFailedLoadWhenTheReplyIsNoList() throws Exception {
        // A plain-text reply where a list is expected ends as the failed-load toast rather than an
        // empty list.
        server.answer("carUseService.fetchCarUseList", "没有可用车辆");
        Robolectric.buildActivity(CarNumSelectActivity.class).setup();
        OaServer.await(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applicationFormCarriesPickedCarAndDriver() throws Exception {
        Intent intent = new Intent().putExtra("traceMark", 202);
        TraceExternalModulesActivity trace = Robolectric.buildActivity(TraceExternalModulesActivity.class, intent).setup().get();
        ApplyCarFragment form = (ApplyCarFragment) trace.getSupportFragmentManager()
                .findFragmentById(R.id.external_module_fragment_container);
        // The form opens with the signed-in user's name already filled in.
        assertEquals("张三", ((TextView) form.getView().findViewById(R.id.car_send_theme)).getText().toString());

        CarChooseModel car = new CarChooseModel();
        car.carCarId = "car2";
        car.carNum = "京B2";
        car.driver = "王五";
        car.driverId = "d2";
        car.driverPhone = "139";
        // Calls onActivityResult directly with request code 10010 and the model the picker would
        // return, skipping the picker screen.
        form.onActivityResult(10010, Activity.RESULT_OK, new Intent().putExtra("selectModel", car));
        ((EditText) form.getView().findViewById(R.id.userReasonEdit)).setText("开会");
        ((EditText) form.getView().findViewById(R.id.beginLocationEdit)).setText("公司");
        ((EditText) form.getView().findViewById(R.id.endLocationEdit)).setText("机场");

        JSONObject entity = new JSONObject(form.getEntityData(null));
        assertEquals("car2", entity.getString("carCarId"));
        assertEquals("京B2", entity.getString("bespeakCarNum"));
        assertEquals("d2", entity.getString("selectDriver"));
        assertEquals("139", entity.getString("sendDriverPhone"));
        // The typed reason is not sent as the plain text 开会. The route fields below keep their
        // typed text, joined by "--".
        assertEquals("5byA5Lya", entity.getString("reason"));
        assertEquals("公司--机场", entity.getString("drivingCircuit"));
        // No mileage was typed, and the entity carries "0".
        assertEquals("0", entity.getString("drivingMileage"));
        assertEquals("u1", entity.getString("useUserIdList"));
    }
}
