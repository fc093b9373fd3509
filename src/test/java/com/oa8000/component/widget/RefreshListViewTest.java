package com.oa8000.component.widget;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.file.activity.FileLogActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The pull-to-refresh list as a paged screen (a file's log) uses it: pulling down reloads the
 * first page, pulling up at the end appends the next one. The pull distances it needs follow
 * the screen height, hence a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RefreshListViewTest {

    @Rule
    public OaServer server = new OaServer();

    /**
     * Down, ten evenly spaced moves, then up, so the list sees a gradual drag. From 10 to 1200
     * each step is 119 px.
     */
    private static void drag(RefreshListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullsReloadAndAppendPages() throws Exception {
        OaServer.signIn("u1", "张三");
        // Two rows per page. The first answer fills one page, and pageCount 2 allows exactly one
        // more.
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":2}");
        // Every request gets this same answer, so each page has the same two rows.
        server.answer("fileService.fetchFileLogList", "{\"pageCount\":2,\"PageList\":["
                + "{\"operateUserName\":\"张三\",\"operateTypeName\":\"查看\"},"
                + "{\"operateUserName\":\"李四\",\"operateTypeName\":\"下载\"}]}");
        FileLogActivity log = Robolectric.buildActivity(FileLogActivity.class,
                new Intent().putExtra("fileId", "f1")).setup().visible().get();
        RefreshListView list = log.findViewById(R.id.file_log_list);
        // the list has a header (pull down) and a footer (pull up) around the rows
        OaServer.await(() -> list.getCount() == 4);

        TextView header = list.findViewById(R.id.head_title);
        // 1190 px down on a 1920 px tall screen (640dp at xxhdpi), well past the pull needed to
        // refresh.
        drag(list, 10, 1200);
        assertEquals("正在刷新…", header.getText().toString());
        // The second request is the reload.
        OaServer.await(() -> server.params("fileService.fetchFileLogList").size() == 2);
        OaServer.await(() -> "下拉刷新".equals(header.getText().toString()));
        // A reload replaces the first page, so the count stays 4 instead of growing.
        assertEquals(4, list.getCount());

        list.setSelection(list.getCount() - 1);
        // Reports the scroll position by hand, so the list knows its last row is visible before
        // the upward drag.
        list.onScroll(list, 0, list.getChildCount(), list.getCount());
        drag(list, 1200, 10);
        OaServer.await(() -> server.params("fileService.fetchFileLogList").size() == 3);
        // The appended page adds two rows: 4 + 2 = 6. The third request is the next page.
        OaServer.await(() -> list.getCount() == 6);
    }
}
