/*
 * Robolectric tests for the task list screen. Setup signs in with every right and answers the
 * keyword list, the category tree and a two-task tab listing. The open helper starts the list for
 * a mark value and waits until both rows are in the adapter and laid out. Tests check the listing
 * request's ten parameters, open a row's detail, and drill into subtasks and back. They also send
 * a state and date filter through the navigation fragment's filter callback, reached by
 * reflection, and reopen that search from the task menu's history. The last test checks that a
 * refused listing becomes a toast.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationListLayout;
import com.oa8000.component.navigation.sortfilter.NavigationSortFilterFragment;
import com.oa8000.task.TaskTestSupport;
import com.oa8000.task.model.TaskSearchModel;
import com.oa8000.testutil.OaServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.oa8000.task.TaskTestSupport.tapText;
import static com.oa8000.task.TaskTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务列表：按栏目（负责、监督……）与状态查询，行上显示任务并打开详细，子任务下钻后返回，
 * 详细搜索的状态与日期条件、错误的日期范围，搜索记录在任务首页再次打开，服务器拒绝时提示。
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    /**
     * Every listing, initial, filtered or reloaded, goes through this method, so its params list
     * counts the requests.
     */
    private static final String LIST = "taskService.fetchTabTaskList";

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        TaskTestSupport.signIn(TaskTestSupport.ALL_RIGHTS);
        server.answer("commService.fetchVariableClassDataByKey", "[{\"detailId\":\"k1\",\"name\":\"周报\"}]");
        server.answer("commService.fetchClassDictDetailToTree", "[{\"classTypeId\":\"c1\",\"classType\":\"日常\"}]");
        // Only t1 has a subtask count, and t2 lacks performer and progress, so the rows exercise
        // both shapes.
        server.answer(LIST, "{\"queryTotalCount\":2,\"pageCount\":1,\"pageNum\":1,\"PageList\":["
                + "{\"taskListId\":\"t1\",\"taskTitle\":\"写周报\",\"taskStatus\":\"已接收\",\"taskPerformerUserName\":\"张三\","
                + "\"taskProgressPercent\":40,\"during\":\"2024-03-01~2024-03-08\",\"subTaskCount\":1},"
                + "{\"taskListId\":\"t2\",\"taskTitle\":\"整理档案\",\"taskStatus\":\"已完成\",\"during\":\"2024-03-02~2024-03-09\"}]}");
    }

    @Test
    public void tabListShowsTasksAndOpensTheDetail() throws Exception {
        TaskListActivity list = open(3);
        ListView rows = list.findViewById(R.id.task_list_view);

        // Ten parameters: two numbers, seven strings and an empty JSON object. For mark 3 with no
        // filter they are 3 and 9. In the filter test, mark 1 with state 3 sends 1 and 3, and the
        // dates fill the sixth and seventh slots.
        assertEquals("[3,9,\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"{}\"]", server.params(LIST).get(0).toString());
        assertEquals(2, rows.getAdapter().getCount());
        assertNotNull(withText(rows, "写周报"));
        // The during value 2024-03-02~2024-03-09 is shown with spaces around the tilde.
        assertNotNull(withText(rows, "2024-03-02 ~ 2024-03-09"));
        // Mark 3 shows the label 我监督的 somewhere in the window.
        assertNotNull(withText(list.getWindow().getDecorView(), "我监督的"));

        // Here row positions follow the answer's order directly: position 1 is t2.
        shadowOf(rows).performItemClick(1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t2", detail.getStringExtra("taskListId"));
    }

    @Test
    public void subTasksAreShownAndBackReturnsToTheTab() throws Exception {
        server.answer("taskService.getSunTask", "[{\"taskListId\":\"t9\",\"taskTitle\":\"子任务一\",\"during\":\"2024-03-01~2024-03-02\"}]");
        final TaskListActivity list = open(1);
        final ListView rows = list.findViewById(R.id.task_list_view);

        // Only t1 has subTaskCount, so the 子任务 text belongs to its row; tapping it requests t1's
        // subtasks.
        tapText(rows, "子任务");
        OaServer.await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("[\"t1\",\"\"]", server.params("taskService.getSunTask").get(0).toString());
        assertNotNull(withText(rows, "子任务一"));
        // The parent's title stays visible in the window while its subtasks are listed.
        assertNotNull(withText(list.getWindow().getDecorView(), "写周报"));

        // Back from the subtask level reloads the two-task tab and keeps the activity open instead
        // of finishing it.
        list.onBackPressed();
        OaServer.await(() -> rows.getAdapter().getCount() == 2);
        assertEquals(false, list.isFinishing());
    }

    @Test
    public void stateFilterIsSentAndRememberedForTheTaskMenu() throws Exception {
        final TaskListActivity list = open(1);

        // Start 2024-03-31 after end 2024-03-01 is refused with a toast and sends no request. The
        // swapped range is accepted and makes the second listing call.
        filter(list, "2024-03-31&&2024-03-01");
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        filter(list, "2024-03-01&&2024-03-31");
        OaServer.await(() -> server.params(LIST).size() == 2);
        assertEquals("[1,3,\"\",\"\",\"\",\"2024-03-01\",\"2024-03-31\",\"\",\"\",\"{}\"]", server.params(LIST).get(1).toString());

        // A freshly built task menu reads the saved searches. History position 1 holds the search
        // just made, and it reopens the list with mark 1 and a TaskSearchModel carrying state 3
        // and the start date.
        TaskMenuActivity menu = Robolectric.buildActivity(TaskMenuActivity.class).setup().get();
        ListView history = menu.findViewById(R.id.history_list);
        shadowOf(history).performItemClick(1);
        Intent again = shadowOf(menu).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("mark", -1));
        TaskSearchModel search = again.getParcelableExtra("taskSearchModel");
        assertEquals("3", search.getState());
        assertEquals("2024-03-01", search.getStartTime());
    }

    @Test
    public void refusedListIsShownToTheUser() throws Exception {
        server.refuse(LIST, "没有查看任务的权限");
        // Built without the open helper, because a refused listing never produces the two rows it
        // waits for.
        Robolectric.buildActivity(TaskListActivity.class, intent(1)).setup();
        OaServer.await(() -> "没有查看任务的权限".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for both the adapter count and the laid-out child count, so rows can be found by their
     * text right after.
     */
    private TaskListActivity open(int mark) throws Exception {
        final TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, intent(mark)).setup().visible().get();
        final ListView rows = list.findViewById(R.id.task_list_view);
        OaServer.await(() -> rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2);
        return list;
    }

    private static Intent intent(int mark) {
        return new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class).putExtra("mark", mark);
    }

    /** 详细搜索面板确定时交给列表的结果：选了“已完成”状态和这个日期范围。 */
    private static void filter(TaskListActivity list, String dates) throws Exception {
        // stateDouble joins the label and value as 已完成;3, and receiveTime joins start and end
        // dates with &&, start first.
        JSONObject result = new JSONObject().put("categoryDouble", "").put("stateDouble", "已完成;3").put("assigner", "")
                .put("title", "").put("receiveTime", dates).put("keywordDouble", "");
        // The pause keeps this confirm from counting as a quick repeat of the previous tap.
        TaskTestSupport.pause();
        // Reaches the listener through three private fields in turn: the activity's
        // navigationList, its navigationFragement, then that layout's onFilterClickInterface. A
        // renamed field fails with NoSuchFieldException.
        Object navigation = field(list, TaskListActivity.class, "navigationList");
        Object layout = field(navigation, NavigationList.class, "navigationFragement");
        ((NavigationSortFilterFragment.OnFilterClickInterface) field(layout, NavigationListLayout.class, "onFilterClickInterface"))
                .onFilterClick(result);
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField looks only at the given class, not its superclasses, so type must be
        // the declaring class. setAccessible then allows reading the private field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
