/*
 * Drives TraceDiscussionFragment inside a real TraceFlowChartActivity. The fragment is given a
 * TraceData with the instance id and a result callback, then attached. A picked user is fed in
 * through onActivityResult, and its "提交" control is clicked. The test expects exactly one
 * callback, whose data keeps the instance id and is a TraceUserSelectData listing the user ids.
 */
package com.oa8000.trace.pop;

import android.content.Intent;

import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.TraceTestSupport;
import com.oa8000.trace.activity.TraceFlowChartActivity;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceUserSelectData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * 征询弹出层：选好人员后提交，把人员交给办理。
 */
@RunWith(RobolectricTestRunner.class)
public class TraceDiscussionFragmentTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void submitHandsOnTheChosenUsers() throws Exception {
        TraceTestSupport.signIn();
        TraceFlowChartActivity host = Robolectric.buildActivity(TraceFlowChartActivity.class).setup().get();
        TraceDiscussionFragment discussion = new TraceDiscussionFragment();
        TraceData data = new TraceData();
        data.setTraceInstanceIndexId("t1");
        discussion.setTraceUserSelectData(data);
        List<TraceData> submitted = new ArrayList<>();
        discussion.setPopSetResultInterface((button, result) -> submitted.add(result));
        // commitNow attaches the fragment synchronously, so getView() is already non-null when the
        // click is simulated below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discussion).commitNow();

        // 选人页按 2 带回所选人员
        SelectModel user = new SelectModel();
        // Only the id and name are set on the picked user; that is all the submit path here is
        // checked on.
        user.setUserId("u7");
        user.setUserName("王五");
        // Request code 1, result code 2, and the users come as an ArrayList under the
        // "selectPerson" extra.
        discussion.onActivityResult(1, 2, new Intent().putExtra("selectPerson", new ArrayList<>(Collections.singletonList(user))));
        TraceTestSupport.clickText(discussion.getView(), "提交");
        assertEquals(1, submitted.size());
        assertEquals("t1", submitted.get(0).getTraceInstanceIndexId());
        // Even a single id is followed by ';', so ids are joined with a trailing separator.
        assertEquals("u7;", ((TraceUserSelectData) submitted.get(0)).getUserIdList());
    }
}
