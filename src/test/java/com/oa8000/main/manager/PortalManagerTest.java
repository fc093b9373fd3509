/*
 * Checks how PortalManager turns the JSON a portal icon sends into an Intent for a native screen,
 * or into no screen. open and select capture whatever Intent reaches the callback, then return it
 * at once. Most cases therefore pass only because the callback runs before the call returns. The
 * traceDefine new case waits on two server calls instead. setUp signs in with one function right
 * and builds the manager on a plain Activity, and the meeting test signs in again to show that an
 * icon depends on the right.
 */
package com.oa8000.main.manager;

import android.app.Activity;
import android.content.Intent;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.calendar.activity.CalendarCreateActivity;
import com.oa8000.component.processjob.activity.ProcessJobsActivity;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.file.activity.FileCenterActivity;
import com.oa8000.hrwork.activity.HrWorkLocationSign;
import com.oa8000.hrwork.activity.HrWorkSignRecord;
import com.oa8000.main.MainScreen;
import com.oa8000.meeting.activity.MeetingListActivity;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.activity.TraceListActivity;
import com.oa8000.trace.activity.TraceSDDetailActivity;
import com.oa8000.trace.activity.TraceTemplateSelectActivity;
import com.oa8000.testutil.OaServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The portal's icons: the module and type that the page sends decide the screen and its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalManagerTest {

    @Rule
    public OaServer server = new OaServer();
    private PortalManager manager;

    @Before
    public void setUp() throws Exception {
        // Rights are semicolon-wrapped function ids. The meeting list opens with FUNC2000104001,
        // as granted here, but not with FUNC2000104003 alone.
        MainScreen.signIn(";FUNC2000104001;");
        manager = new PortalManager(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * A null result covers both a callback given null and no callback at all; the tests do not
     * tell these apart.
     */
    private Intent open(String call) {
        final Intent[] opened = new Intent[1];
        manager.getActivityByTag(result -> opened[0] = (Intent) result, call);
        return opened[0];
    }

    /**
     * Places the selector options under module trace as the otherParamJson string and hands them
     * over as WebviewDataModel data.
     */
    private Intent select(JSONObject options) throws Exception {
        WebviewDataModel data = new WebviewDataModel();
        data.setData(new JSONObject().put("module", "trace").put("otherParamJson", options.toString()).toString());
        final Intent[] opened = new Intent[1];
        manager.getComponentByTag(result -> opened[0] = (Intent) result, data);
        return opened[0];
    }

    @Test
    public void traceIconsOpenTheirLists() {
        // Each pair maps a type to the tracePageMark it must produce; 5 and 7 are not among them.
        // traceMark 2 must pass through unchanged for every type.
        String[][] pages = {{"mine", "1"}, {"wait", "2"}, {"finish", "3"}, {"handle", "4"}, {"read", "6"},
                {"transfer", "8"}, {"focus", "9"}, {"sameDeptMine", "10"}, {"samedeptfinish", "11"}};
        for (String[] page : pages) {
            Intent intent = open("{\"module\":\"trace\",\"type\":\"" + page[0] + "\",\"traceMark\":2}");
            assertEquals(page[0], TraceListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page[0], Integer.parseInt(page[1]), intent.getIntExtra("tracePageMark", -1));
            assertEquals(2, intent.getIntExtra("traceMark", -1));
        }
        // sameDeptMine also gets the title 同岗申请, create goes to template selection, and an unknown
        // type gives null.
        assertEquals("同岗申请", open("{\"module\":\"trace\",\"type\":\"sameDeptMine\"}").getStringExtra("title"));
        assertEquals(TraceTemplateSelectActivity.class.getName(),
                open("{\"module\":\"trace\",\"type\":\"create\"}").getComponent().getClassName());
        assertNull(open("{\"module\":\"trace\",\"type\":\"other\"}"));
    }

    @Test
    public void otherIconsCarryTheirType() throws Exception {
        // For file, type is a number and reaches the screen as moduleId.
        Intent file = open("{\"module\":\"file\",\"type\":3}");
        assertEquals(FileCenterActivity.class.getName(), file.getComponent().getClassName());
        assertEquals(3, file.getIntExtra("moduleId", -1));

        // hrwork with functionId FUNC200010400701 opens the sign record. Without it, the location
        // sign opens with locateFlg 0, while module hrwork_location gives locateFlg 1.
        assertEquals(HrWorkSignRecord.class.getName(),
                open("{\"module\":\"hrwork\",\"functionId\":\"FUNC200010400701\"}").getComponent().getClassName());
        Intent sign = open("{\"module\":\"hrwork\"}");
        assertEquals(HrWorkLocationSign.class.getName(), sign.getComponent().getClassName());
        assertEquals(0, sign.getIntExtra("locateFlg", -1));
        assertEquals(1, open("{\"module\":\"hrwork_location\"}").getIntExtra("locateFlg", -1));

        // Only calendar new maps to a screen; list gives null.
        assertEquals(CalendarCreateActivity.class.getName(),
                open("{\"module\":\"calendar\",\"type\":\"new\"}").getComponent().getClassName());
        assertNull(open("{\"module\":\"calendar\",\"type\":\"list\"}"));

        // 业务表单：参数编码后放在 otherParamJson 里
        String param = OaBaseTools.replaceSpecialDexAndEncode(new JSONObject().put("operMark", "view")
                .put("noPathFlag", true).put("traceInstanceIndexId", "t9").put("title", "请假单").toString());
        // operMark view with a traceInstanceIndexId opens the detail directly, with tracePageMark
        // fixed at 99 and traceMark at 3.
        Intent form = open(new JSONObject().put("module", "traceDefine").put("otherParamJson", param).toString());
        assertEquals(TraceSDDetailActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("t9", form.getStringExtra("traceInstanceIndexId"));
        assertEquals(99, form.getIntExtra("tracePageMark", -1));
        assertEquals(3, form.getIntExtra("traceMark", -1));
    }

    @Test
    public void newFormWithoutDataCreatesTheInstance() throws Exception {
        // operMark new with empty data needs the server. The path list is fetched for template d1,
        // and the instance is created with both calls answered. The new id new1 ends up in the
        // intent.
        server.answer("traceHandleService.getTraceTemplateDictPathList", "{\"pathCount\":1,\"pathJsonAry\":[{\"tracePathIndexId\":\"p1\"}]}")
                .answer("traceHandleService.getCreatTraceInstanceIndexData", "{\"traceInstanceIndexId\":\"new1\"}");
        String param = OaBaseTools.replaceSpecialDexAndEncode(new JSONObject().put("operMark", "new")
                .put("traceTemplateDictId", "d1").put("data", "").toString());
        final Intent[] opened = new Intent[1];
        manager.getActivityByTag(result -> opened[0] = (Intent) result,
                new JSONObject().put("module", "traceDefine").put("otherParamJson", param).toString());
        // Unlike the other cases, the callback here comes after server replies, so the test waits
        // for it.
        OaServer.await(() -> opened[0] != null);
        assertEquals(TraceDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("new1", opened[0].getStringExtra("traceInstanceIndexId"));
        assertEquals("d1", server.params("traceHandleService.getTraceTemplateDictPathList").get(0).getString(0));
    }

    @Test
    public void meetingIconsNeedTheUsersRight() throws Exception {
        // With the setUp right the meeting list opens; signing in with only FUNC2000104003 makes
        // the same icon give null.
        assertEquals(MeetingListActivity.class.getName(),
                open("{\"module\":\"meeting\",\"type\":\"mine\"}").getComponent().getClassName());
        MainScreen.signIn(";FUNC2000104003;");
        assertNull(open("{\"module\":\"meeting\",\"type\":\"mine\"}"));
    }

    @Test
    public void selectorsOpenWithThePagesChoice() throws Exception {
        // dept with isMoreSelect gives companyFlg 1 and selectFlg 2. The ids go through as
        // selectDeptIdList, a key that differs from the option's name.
        Intent depts = select(new JSONObject().put("chooseContent", "dept").put("isMoreSelect", true)
                .put("selectedDeptIdList", "d1;d2"));
        assertEquals(SelectUserActivity.class.getName(), depts.getComponent().getClassName());
        assertEquals(1, depts.getIntExtra("companyFlg", -1));
        assertEquals(2, depts.getIntExtra("selectFlg", -1));
        assertEquals("d1;d2", depts.getStringExtra("selectDeptIdList"));

        // person without isMoreSelect gives companyFlg 0 and selectFlg 1, and keeps selectedId
        // under the same key.
        Intent person = select(new JSONObject().put("chooseContent", "person").put("selectedId", "u2"));
        assertEquals(0, person.getIntExtra("companyFlg", -1));
        assertEquals(1, person.getIntExtra("selectFlg", -1));
        assertEquals("u2", person.getStringExtra("selectedId"));

        // processJobs opens the job picker instead of the user selector.
        assertEquals(ProcessJobsActivity.class.getName(),
                select(new JSONObject().put("chooseContent", "processJobs")).getComponent().getClassName());
    }
}
