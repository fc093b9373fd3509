/*
 * Opens the workflow list of waiting items as the portal does: PortalManager turns a tag JSON into
 * an intent handed to a callback, and the test builds TraceListActivity from it. It compares
 * window positions to check that the rows start below the header's search row and, after edit is
 * pressed, below the batch title bar. It also checks that the batch title copies the header title
 * and that the bottom button bar is visible.
 */
package com.oa8000.component.navigation;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.Screens;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.activity.TraceListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The list header as the workflow list lays it out: the list starts below the search row, and
 * the edit button brings up the batch title bar and the bottom button bar.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationHeaderTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void listStartsBelowHeaderAndBatchBarsShow() throws Exception {
        // Signs in holding the listed function codes before the list is opened.
        TraceTestSupport.signIn("FUNCTrace0103", "FUNCTrace0104", "FUNCTrace0105", "FUNC200010300302");
        TraceTestSupport.freshStack();
        // One page object with a single row, so the list settles at one row.
        server.answer("traceViewService.getTraceInstanceIndexByWaitList", "[{\"pageCount\":1,\"pageNum\":1,\"queryTotalCount\":1,\"PageList\":"
                + "[{\"trace_instance_index_id\":\"t1\",\"trace_title\":\"请假申请\",\"create_user_name\":\"李四\",\"create_user_id\":\"u2\",\"trace_mark\":0,\"current_trace_state\":1}]}]");
        List<Object> opened = new ArrayList<>();
        // The callback collects whatever getActivityByTag hands over; its first item is used as
        // the intent that opens the list.
        new PortalManager(RuntimeEnvironment.getApplication()).getActivityByTag(opened::add, "{\"module\":\"trace\",\"type\":\"wait\",\"traceMark\":0}");
        TraceListActivity list = Robolectric.buildActivity(TraceListActivity.class, (Intent) opened.get(0)).setup().visible().get();
        ListView rows = list.findViewById(R.id.comm_list_view);
        OaServer.await(() -> rows.getCount() == 1);
        // Idles the main looper for a second so that pending layout work runs before positions are
        // measured.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NavigationListLayout header = list.findViewById(R.id.navigation_fragement);
        // The list's top must not lie above the bottom edge of the search row.
        assertTrue(top(rows) >= top(header.getNavigationSearchLayoutView()) + header.getNavigationSearchLayoutView().getHeight());

        Screens.click(list.findViewById(R.id.navigation_right_part_edit_layout));
        // Gives the batch bars time to appear after the edit click before they are measured.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View batch = list.findViewById(R.id.navigation_batch_operation);
        View bar = batch.findViewById(R.id.batch_operation_navigation_layout);
        TextView title = batch.findViewById(R.id.navigation_module_name);
        // isShown checks the visibility of the view and its parents, and getGlobalVisibleRect
        // returns true only if part of the bar is on screen.
        assertTrue(title.isShown() && bar.getGlobalVisibleRect(new Rect()));
        assertEquals(header.getNavigationTitle().getText().toString(), title.getText().toString());
        // In batch mode the rows must start below the batch title bar as well.
        assertTrue(top(rows) >= top(bar) + bar.getHeight());
        View buttons = batch.findViewById(R.id.batch_operation_bottom_button_layout);
        assertTrue(Screens.withText(buttons, "批量审批").isShown() && buttons.getGlobalVisibleRect(new Rect()));
    }

    /**
     * Returns the view's y position in its window, so views under different parents can be
     * compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
