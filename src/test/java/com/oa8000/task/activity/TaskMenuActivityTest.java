/*
 * Drives the task entry from the portal to a task list. A portal request for the task module
 * yields an Intent for TaskMenuActivity. The menu built from that Intent shows one grid cell per
 * column allowed by the signed-in rights, and tapping a cell starts TaskListActivity with that
 * column's mark.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.widget.GridView;

import com.oa8000.android_8.R;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.task.TaskTestSupport;
import com.oa8000.task.model.TaskMenuButtonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务首页：门户的任务入口打开它，按用户的权限列出任务栏目，点栏目打开该栏目的任务列表。
 */
@RunWith(RobolectricTestRunner.class)
public class TaskMenuActivityTest {

    @Test
    public void portalOpensTheMenuWithTheColumnsOfTheUsersRights() throws Exception {
        // Three function ids are granted, and the grid is expected to hold exactly three columns
        // in the order asserted below, so changing the ids changes the expected count and names.
        TaskTestSupport.signIn("FUNCTask0100101", "FUNCTask0100103", "FUNCTask01002");
        final List<Object> opened = new ArrayList<>();
        new PortalManager(RuntimeEnvironment.getApplication()).getActivityByTag(new ManagerCallback() {
            @Override
            public void setResult(Object intent) {
                opened.add(intent);
            }
        }, "{\"module\":\"task\"}");
        // get(0) only works if getActivityByTag calls setResult before it returns; a callback
        // delivered later would leave the list empty and this line would throw.
        Intent intent = (Intent) opened.get(0);
        assertEquals(TaskMenuActivity.class.getName(), intent.getComponent().getClassName());

        TaskMenuActivity menu = Robolectric.buildActivity(TaskMenuActivity.class, intent).setup().visible().get();
        GridView columns = menu.findViewById(R.id.taskButtonList);
        assertEquals(3, columns.getAdapter().getCount());
        assertEquals("我负责的", ((TaskMenuButtonModel) columns.getAdapter().getItem(0)).getName());
        assertEquals("我监督的", ((TaskMenuButtonModel) columns.getAdapter().getItem(1)).getName());
        assertEquals("全部任务", ((TaskMenuButtonModel) columns.getAdapter().getItem(2)).getName());

        shadowOf(columns).performItemClick(1);
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), list.getComponent().getClassName());
        // The second column is expected to start the list with mark 3; getIntExtra returns -1 only
        // when the extra is absent, so a missing mark also fails here.
        assertEquals(3, list.getIntExtra("mark", -1));
    }
}
