/*
 * Robolectric tests for the salary screen opened from a portal link with module salary. Setup
 * signs in and answers the slip-detail request with two lines; each test answers the month lookup
 * itself. The screen asks for the month's bills with a yyyy-MM month. For the bill id found there,
 * it fetches that slip's detail and adds one row per line to the showSalaryContent layout. An
 * empty bill list leaves the layout empty, a refusal also shows the server's message, and neither
 * sends a detail request.
 */
package com.oa8000.salary;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.car.AdminSupport;
import com.oa8000.salary.activity.SalaryListActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Salary: this month's pay slip from the portal, another month, and the server's answers that
 * give no slip.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        AdminSupport.signIn();
        // Detail answer shared by both tests: two lines, so a shown slip has exactly two rows.
        server.answer("salaryService.checkSalaryInfoList", "{\"PageList\":[{\"userDataArray\":["
                + "{\"detailInfoSmallName\":\"基本工资\",\"detailInfoValue\":\"5000\"},"
                + "{\"detailInfoSmallName\":\"绩效\",\"detailInfoValue\":\"800\"}]}]}");
    }

    private SalaryListActivity open() {
        Intent intent = AdminSupport.portal(AdminSupport.host(), "{\"module\":\"salary\"}");
        return Robolectric.buildActivity(SalaryListActivity.class, intent).setup().get();
    }

    /**
     * Text of the view with the given id inside the row at index. It fails with a cast or null
     * error if that row holds no such TextView.
     */
    private static String cell(LinearLayout rows, int index, int id) {
        return ((TextView) rows.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void slipOfTheMonthThenOfAChosenMonth() throws Exception {
        server.answer("salaryService.persionSalaryInfoList", "{\"PageList\":[{\"salaryBillId\":\"b1\"}]}");
        SalaryListActivity salary = open();
        LinearLayout rows = salary.findViewById(R.id.showSalaryContent);
        OaServer.await(() -> rows.getChildCount() == 2);
        // The expected month is today's in yyyy-MM, the same format the screen shows and sends, so
        // the test holds in any month.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, ((TextView) salary.findViewById(R.id.selectTime)).getText().toString());
        assertEquals(month, server.params("salaryService.persionSalaryInfoList").get(0).getString(0));
        // The bill id from the month answer, b1, is the first parameter of the detail request.
        assertEquals("b1", server.params("salaryService.checkSalaryInfoList").get(0).getString(0));
        assertEquals("基本工资", cell(rows, 0, R.id.title));
        assertEquals("800", cell(rows, 1, R.id.value));

        // Simulates a chosen month by calling the result handler directly with request code 15001
        // and date 2023-10; the result code passed is 0.
        salary.onActivityResult(15001, 0, new Intent().putExtra("date", "2023-10"));
        // Waits for the second detail call and the refilled rows, two again because the same
        // detail answer is served.
        OaServer.await(() -> server.params("salaryService.checkSalaryInfoList").size() == 2 && rows.getChildCount() == 2);
        assertEquals("2023-10", server.params("salaryService.persionSalaryInfoList").get(1).getString(0));
    }

    @Test
    public void noSlipAndRefusalLeaveThePanelEmpty() throws Exception {
        server.answer("salaryService.persionSalaryInfoList", "{\"PageList\":[]}");
        SalaryListActivity empty = open();
        OaServer.await(() -> !server.params("salaryService.persionSalaryInfoList").isEmpty());
        assertEquals(0, ((LinearLayout) empty.findViewById(R.id.showSalaryContent)).getChildCount());

        // The refusal makes the call fail with this message, which the screen shows as a toast.
        server.refuse("salaryService.persionSalaryInfoList", "工资未发布");
        SalaryListActivity refused = open();
        OaServer.await(() -> "工资未发布".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((LinearLayout) refused.findViewById(R.id.showSalaryContent)).getChildCount());
        // Checked after both screens: neither one made a detail request.
        assertTrue(server.params("salaryService.checkSalaryInfoList").isEmpty());
    }
}
