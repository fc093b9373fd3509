/*
 * Tests the post picker with its two kinds of caller: a bundle built like the portal's, and the
 * SearchProcessJobs filter hosted on another activity. The same getTracePostList answer serves
 * every call, so the root load and the child load of the first root post together give four rows.
 * The checks cover request parameters, result code and extras, and the value the filter keeps.
 */
package com.oa8000.component.processjob;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.component.Screens;
import com.oa8000.component.navigation.search.SearchProcessJobs;
import com.oa8000.component.processjob.activity.ProcessJobsActivity;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The process job picker, opened by the portal's web page and by a trace view's job filter.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessJobsActivityTest {

    /**
     * Serves getTracePostList and records each call's parameters.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * One answer with two posts serves every getTracePostList call, for the root and for children
     * alike, unless a test replaces it.
     */
    @Before
    public void answer() throws Exception {
        OaServer.signIn("u1", "张三");
        server.answer("commService.getTracePostList",
                "{\"roleArray\":[{\"roleId\":\"r1\",\"roleName\":\"审批岗\"},{\"roleId\":\"r2\",\"roleName\":\"财务岗\"}]}");
    }

    /**
     * Four rows are the two root posts plus the same two served again as children of r1.
     */
    private static ListView loaded(ProcessJobsActivity picker) throws InterruptedException {
        ListView list = picker.findViewById(R.id.processJobsList);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return list;
    }

    /** The portal opens it as PortalManager builds the intent, and reads selectShow/selectShowId. */
    @Test
    public void portalGetsThePickedJobs() throws Exception {
        Bundle bundle = new Bundle();
        // The test expects this selectFlg value back as the result code when the picker finishes.
        bundle.putInt("selectFlg", 2);
        // Preselected ids and names end with ';', and the result returns them in that same form.
        bundle.putString("selectedId", "r1;");
        bundle.putString("selectedName", "审批岗;");
        bundle.putString("selectUserIdList", null);
        bundle.putString("selectDeptIdList", null);
        ProcessJobsActivity picker = Robolectric.buildActivity(ProcessJobsActivity.class,
                Screens.intent(ProcessJobsActivity.class, bundle)).setup().get();
        loaded(picker);
        // the root first, then the first root post's children
        assertEquals("ROOT", server.params("commService.getTracePostList").get(0).getString(0));
        assertEquals("r1", server.params("commService.getTracePostList").get(1).getString(0));

        // Pressing accomplish without any change returns the preselection unchanged.
        Screens.click(picker.findViewById(R.id.accomplish));

        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("r1;", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
        assertEquals("审批岗;", shadowOf(picker).getResultIntent().getStringExtra("selectShow"));
    }

    /** With no posts configured the root answer is empty: the picker stays open with an empty list. */
    @Test
    public void noPostsLeaveAnEmptyList() throws Exception {
        // Replaces the answer for this test; with no root posts no child request follows, so only
        // one call is recorded.
        server.answer("commService.getTracePostList", "{\"roleArray\":[]}");
        Bundle bundle = new Bundle();
        bundle.putInt("selectFlg", 2);
        ProcessJobsActivity picker = Robolectric.buildActivity(ProcessJobsActivity.class,
                Screens.intent(ProcessJobsActivity.class, bundle)).setup().get();
        // There is no row count to wait for, so settle lets the empty answer finish arriving.
        OaServer.settle();

        assertEquals(1, server.params("commService.getTracePostList").size());
        assertEquals(0, ((ListView) picker.findViewById(R.id.processJobsList)).getAdapter().getCount());
        assertFalse(picker.isFinishing());
    }

    /** A trace view's job filter opens the picker and then filters by the chosen role ids. */
    @Test
    public void jobFilterTakesThePickedRoles() throws Exception {
        // An activity is needed only to host the filter; this one is built with a date extra.
        DateAndTimeActivity host = Robolectric.buildActivity(DateAndTimeActivity.class,
                new Intent().putExtra("date", "2024-03-07")).setup().get();
        SearchProcessJobs filter = new SearchProcessJobs(host, "岗位");
        // Tapping the filter's field starts the picker through the host activity.
        Screens.click(filter.getSearchView().findViewById(R.id.textEdit));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ProcessJobsActivity.class.getName(), opened.getComponent().getClassName());

        ProcessJobsActivity picker = Robolectric.buildActivity(ProcessJobsActivity.class, opened).setup().get();
        ListView list = loaded(picker);
        // Row 1 is r2 among the root posts; its select control is ticked before the picker is
        // closed.
        Screens.laidOut(list).getChildAt(1).findViewById(R.id.selectViewProcess).performClick();
        assertEquals("r2", ((ProcessJobsSelectModel) list.getAdapter().getItem(1)).getRoleId());
        Screens.click(picker.findViewById(R.id.accomplish));

        // The test hands nothing back, yet the filter ends up holding r2 and showing its name.
        assertEquals("r2", filter.getResult());
        assertEquals("财务岗", ((android.widget.TextView) filter.getSearchView().findViewById(R.id.textEdit)).getText().toString());
    }
}
