package com.oa8000.component.selectuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.Screens;
import com.oa8000.component.selectuser.activity.SearchUserActivity;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.manager.SelectManager;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.testutil.OaServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user/dept picker as the task and trace screens open it, with the OA server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectUserActivityTest {

    @Rule
    public OaServer server = new OaServer();

    private static final String USERS = "[{\"userId\":\"u2\",\"userName\":\"李四\",\"pinyin\":\"lisi\"},"
            + "{\"userId\":\"u3\",\"userName\":\"王五\",\"pinyin\":\"wangwu\"}]";

    @Before
    public void signIn() throws Exception {
        OaServer.signIn("u1", "张三");
    }

    /** The task screen changes its reference users: the current one stays picked, a second is added. */
    @Test
    public void pickedUsersGoBackToTheCaller() throws Exception {
        server.answer("commService.fetchAllUserList", USERS);
        Bundle bundle = new Bundle();
        bundle.putInt("companyFlg", 0);
        bundle.putString("selectUserIdList", "u2;u3");
        bundle.putInt("selectFlg", 2);
        bundle.putString("selectedId", "u2;");
        bundle.putString("selectedName", "李四;");
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundle)).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("u2;u3", server.params("commService.fetchAllUserList").get(0).getString(0));
        assertTrue(((SelectModel) list.getAdapter().getItem(0)).isChecked());

        shadowOf(list).performItemClick(1);
        TextView done = picker.findViewById(R.id.accomplish);
        assertEquals("完成(2)", done.getText().toString());
        Screens.click(done);

        assertEquals(2, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("u2;u3;", result.getStringExtra("selectShowId"));
        assertEquals("李四;王五;", result.getStringExtra("selectShow"));
        assertTrue(picker.isFinishing());
    }

    /** A trace form picks departments: the answer goes back inside the form's webview model. */
    @Test
    public void pickedDeptsGoBackInTheWebviewModel() throws Exception {
        server.answer("commService.getDeptAndUserList",
                "{\"deptArray\":[{\"deptId\":\"d1\",\"name\":\"办公室\"},{\"deptId\":\"d2\",\"name\":\"财务部\"}]}");
        WebviewDataModel form = new WebviewDataModel();
        form.setData("{\"selectedId\":\"d2;\",\"selectedName\":\"财务部;\"}");
        Bundle bundle = new Bundle();
        bundle.putInt("companyFlg", 1);
        bundle.putInt("selectFlg", 2);
        bundle.putParcelable("webviewDataModel", form);
        bundle.putBoolean("showAllGroupFlag", true);
        bundle.putString("selectDeptIdList", ";;");
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundle)).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // the root level first, then everything under it; ";;" means no limit
        assertEquals("0", server.params("commService.getDeptAndUserList").get(0).getString(0));
        assertEquals("", server.params("commService.getDeptAndUserList").get(1).getString(0));
        assertEquals("", server.params("commService.getDeptAndUserList").get(1).getString(4));

        Screens.laidOut(list).getChildAt(0).findViewById(R.id.selectView).performClick();
        Screens.click(picker.findViewById(R.id.accomplish));

        WebviewDataModel back = shadowOf(picker).getResultIntent().getParcelableExtra("webviewDataModel");
        JSONObject picked = new JSONObject(back.getSelectData());
        assertEquals("d2;d1;", picked.getString("idList"));
        assertEquals("财务部;办公室;", picked.getString("nameList"));
    }

    /** The picker's search screen finds users by pinyin or name and hands its selection back. */
    @Test
    public void searchHandsItsSelectionBack() throws Exception {
        server.answer("commService.getUserListBySearchModel", "[{\"userId\":\"u3\",\"userName\":\"王五\"}]");
        SearchUserActivity search = openSearch(0);
        ((EditText) search.findViewById(R.id.filter_edit)).setText("wang");
        ListView list = search.findViewById(R.id.searchPersonList);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        JSONObject condition = new JSONObject(server.params("commService.getUserListBySearchModel").get(0).getString(0)
                .replaceAll("^\\[|\\]$", ""));
        assertEquals("wang", condition.getString("modelValue"));
        assertEquals("pinYinOrUserName", condition.getString("dbName"));

        shadowOf(list).performItemClick(0);
        Screens.click(search.findViewById(R.id.accomplish));
        List<?> chosen = (List<?>) shadowOf(search).getResultIntent().getSerializableExtra("accomplishList");
        assertEquals("u3", ((SelectModel) chosen.get(0)).getUserId());
    }

    /** companyFlg 3 asks for everyone: the picker answers ";;" at once without showing a list. */
    @Test
    public void everyoneIsAnsweredAtOnce() {
        Bundle bundle = new Bundle();
        bundle.putInt("companyFlg", 3);
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundle)).create().get();
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals(";;", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
        assertEquals("全部", shadowOf(picker).getResultIntent().getStringExtra("selectShow"));
    }

    /** Single choice keeps only the last person tapped, and the result has no separator. */
    @Test
    public void singleChoiceKeepsTheLastTap() throws Exception {
        server.answer("commService.fetchAllUserList", USERS);
        Bundle bundle = new Bundle();
        bundle.putInt("companyFlg", 0);
        bundle.putInt("selectFlg", 1);
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundle)).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        Screens.click(picker.findViewById(R.id.accomplish));
        assertEquals("u3", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
    }

    /** A person can be picked inside the dept tree: an opened dept lists its sub-depts and users one level deeper. */
    @Test
    public void personIsPickedInTheDeptTree() throws Exception {
        server.answer("commService.fetchAllUserList", USERS);
        server.answer("commService.getDeptAndUserList", "{\"deptArray\":[{\"deptId\":\"d1\",\"name\":\"办公室\"}],\"userArray\":[]}");
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundleOf(0))).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Screens.click(picker.findViewById(R.id.dept));
        OaServer.await(() -> list.getAdapter().getCount() == 2 && list.getAdapter().getItem(1) instanceof SelectModel
                && "d1".equals(((SelectModel) list.getAdapter().getItem(1)).getDeptId()));

        server.answer("commService.getDeptAndUserList", "{\"deptArray\":[{\"deptId\":\"d11\",\"name\":\"秘书科\"}],"
                + "\"userArray\":[{\"userId\":\"u5\",\"name\":\"赵六\"}]}");
        shadowOf(list).performItemClick(1);
        OaServer.await(() -> list.getAdapter().getCount() == 4);
        assertEquals("d1", server.params("commService.getDeptAndUserList").get(2).getString(0));
        SelectModel user = (SelectModel) list.getAdapter().getItem(3);
        assertEquals(2, user.getLevel());
        assertTrue(user.isPerson());

        Screens.laidOut(list).getChildAt(3).findViewById(R.id.selectView).performClick();
        Screens.click(picker.findViewById(R.id.accomplish));
        assertEquals("u5;", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
        assertEquals("赵六;", shadowOf(picker).getResultIntent().getStringExtra("selectShow"));
    }

    /** Post mode lists posts for picking; a post's level comes from its postLevel at the root. */
    @Test
    public void postsArePickedByPostId() throws Exception {
        server.answer("commService.getPostList", "{\"postArray\":[{\"hrPostId\":\"p1\",\"postName\":\"经理\"},"
                + "{\"hrPostId\":\"p2\",\"postName\":\"会计\"}]}");
        Bundle bundle = bundleOf(2);
        bundle.putInt("selectFlg", 1);
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundle)).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // the root first, then under the first root post
        assertEquals("0", server.params("commService.getPostList").get(0).getString(0));
        assertEquals("p1", server.params("commService.getPostList").get(1).getString(0));

        Screens.laidOut(list).getChildAt(1).findViewById(R.id.selectView).performClick();
        Screens.click(picker.findViewById(R.id.accomplish));
        assertEquals("p2", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
        assertEquals("会计", shadowOf(picker).getResultIntent().getStringExtra("selectShow"));
    }

    /** Users are grouped by the first letter of their pinyin; no pinyin counts as A, a digit drops out. */
    @Test
    public void usersAreSortedByPinyinLetter() throws Exception {
        server.answer("commService.fetchAllUserList", "[{\"userId\":\"u1\",\"userName\":\"周\",\"pinyin\":\"zhou\"},"
                + "{\"userId\":\"u2\",\"userName\":\"无拼音\"},{\"userId\":\"u3\",\"userName\":\"数字\",\"pinyin\":\"9a\"},"
                + "{\"userId\":\"u4\",\"userName\":\"白\",\"pinyin\":\"bai\"}]");
        SelectUserActivity host = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundleOf(3))).create().get();
        final List<SelectModel> users = new ArrayList<>();
        new SelectManager(host).fetchAllUserList("", "", true, "", new ManagerCallback<List<SelectModel>>() {
            @Override
            public void setResult(List<SelectModel> result) {
                users.addAll(result);
            }
        });
        OaServer.await(() -> users.size() == 3);
        assertEquals("u2", users.get(0).getUserId());
        assertEquals("A", users.get(0).getFirstLetter());
        assertEquals("u4", users.get(1).getUserId());
        assertEquals("u1", users.get(2).getUserId());
        assertEquals("周", users.get(2).getName());
    }

    /** A refusal from the server is shown to the user and the list stays empty. */
    @Test
    public void serverRefusalIsShown() throws Exception {
        server.refuse("commService.fetchAllUserList", "无权限查看人员");
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundleOf(0))).setup().get();
        OaServer.await(() -> "无权限查看人员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) picker.findViewById(R.id.people_list)).getAdapter().getCount());
    }

    /** No user in the allowed range: the empty answer leaves the list empty and is not asked for again. */
    @Test
    public void emptyUserListIsAskedForOnce() throws Exception {
        server.answer("commService.fetchAllUserList", "[]");
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundleOf(0))).setup().get();
        OaServer.await(() -> server.params("commService.fetchAllUserList").size() >= 1);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        int asked = server.params("commService.fetchAllUserList").size();
        // a list with users ends any further asking before the check
        server.answer("commService.fetchAllUserList", USERS);
        assertEquals(1, asked);
        assertEquals(0, ((ListView) picker.findViewById(R.id.people_list)).getAdapter().getCount());
    }

    /** Two letters typed before the first answer comes: only the answer to the whole text is shown. */
    @Test
    public void searchShowsOnlyTheLastQuery() throws Exception {
        server.answer("commService.getUserListBySearchModel", "[{\"userId\":\"u3\",\"userName\":\"王五\"}]");
        SearchUserActivity search = openSearch(0);
        EditText filter = search.findViewById(R.id.filter_edit);
        filter.setText("w");
        filter.setText("wa");
        OaServer.await(() -> server.params("commService.getUserListBySearchModel").size() == 2);
        OaServer.settle();
        assertEquals(1, ((ListView) search.findViewById(R.id.searchPersonList)).getAdapter().getCount());
    }

    /** Two departments opened before either answers: each gets its own sub-department once. */
    @Test
    public void deptsOpenedTogetherGetTheirRowsOnce() throws Exception {
        server.answer("commService.fetchAllUserList", USERS);
        server.answer("commService.getDeptAndUserList", "{\"deptArray\":[{\"deptId\":\"d1\",\"name\":\"办公室\"},"
                + "{\"deptId\":\"d2\",\"name\":\"财务部\"}],\"userArray\":[]}");
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundleOf(0))).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Screens.click(picker.findViewById(R.id.dept));
        OaServer.await(() -> list.getAdapter().getCount() == 4 && list.getAdapter().getItem(3) instanceof SelectModel
                && "d2".equals(((SelectModel) list.getAdapter().getItem(3)).getDeptId()));

        server.answer("commService.getDeptAndUserList", "{\"deptArray\":[{\"deptId\":\"d11\",\"name\":\"秘书科\"}],\"userArray\":[]}");
        shadowOf(list).performItemClick(2);
        shadowOf(list).performItemClick(3);
        OaServer.await(() -> server.params("commService.getDeptAndUserList").size() == 4);
        OaServer.settle();
        assertEquals(6, list.getAdapter().getCount());
    }

    /** Dept mode: after "select all" lists a dept twice (root and full list), unticking it drops both entries. */
    @Test
    public void untickedDeptLeavesNoCopyPicked() throws Exception {
        server.answer("commService.getDeptAndUserList", "{\"deptArray\":[{\"deptId\":\"d1\",\"name\":\"办公室\"}]}");
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundleOf(1))).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        picker.findViewById(R.id.chooseAllLayout).findViewById(R.id.selectView).performClick();
        Screens.laidOut(list).getChildAt(0).findViewById(R.id.selectView).performClick();
        assertNothingPicked(picker);
    }

    /** Group mode (companyFlg 4): a group ticked and then unticked is no longer picked. */
    @Test
    public void untickedGroupIsNotPicked() throws Exception {
        SelectUserActivity picker = openGroups();
        View tick = Screens.laidOut((ListView) picker.findViewById(R.id.people_list)).getChildAt(0).findViewById(R.id.selectView);
        tick.performClick();
        tick.performClick();
        OaServer.await(() -> server.params("commService.getUserGroupUserList").size() == 1);
        OaServer.settle();
        assertNothingPicked(picker);
    }

    /** Group mode: with the group itself picked, a member unticked or "select all" cancelled takes out only members. */
    @Test
    public void cancelledSelectAllKeepsThePickedGroup() throws Exception {
        SelectUserActivity picker = openGroups();
        ListView list = picker.findViewById(R.id.people_list);
        Screens.laidOut(list).getChildAt(0).findViewById(R.id.selectView).performClick();
        shadowOf(list).performItemClick(0);
        OaServer.await(() -> list.getAdapter().getCount() == 2);
        View member = Screens.laidOut(list).getChildAt(1).findViewById(R.id.selectView);
        member.performClick();
        member.performClick();
        View selectAll = list.getChildAt(0).findViewById(R.id.selectAllGroupPerson);
        selectAll.performClick();
        OaServer.await(() -> server.params("commService.getUserGroupUserList").size() == 2);
        OaServer.settle();
        selectAll.performClick();
        OaServer.await(() -> server.params("commService.getUserGroupUserList").size() == 3);
        OaServer.settle();
        TextView done = picker.findViewById(R.id.accomplish);
        assertEquals("完成(1)", done.getText().toString());
        Screens.click(done);
        assertEquals("g1;", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
    }

    /** Person mode, group tab: a member the caller's selection holds twice, unticked in its group, is no longer picked. */
    @Test
    public void untickedMemberHeldTwiceIsNotPicked() throws Exception {
        server.answer("commService.fetchAllUserList", USERS);
        server.answer("commService.getUserGroupListByName", "[{\"userGroupId\":\"g1\",\"groupName\":\"项目组\"}]");
        server.answer("commService.getUserGroupUserList", "[{\"userId\":\"u2\",\"userName\":\"李四\"}]");
        SelectModel u2 = new SelectModel();
        u2.setUserId("u2");
        SelectUserActivity picker = openHolding(0, 2, u2, u2);
        ListView list = picker.findViewById(R.id.people_list);
        Screens.click(picker.findViewById(R.id.group));
        OaServer.await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        OaServer.await(() -> list.getAdapter().getCount() == 2);
        Screens.laidOut(list).getChildAt(1).findViewById(R.id.selectView).performClick();
        assertNothingPicked(picker);
    }

    /** Person mode: users the caller's selection holds twice, unticked by the row or by the tick, are no longer picked. */
    @Test
    public void untickedUsersHeldTwiceAreNotPicked() throws Exception {
        server.answer("commService.fetchAllUserList", USERS);
        SelectModel u2 = new SelectModel();
        u2.setUserId("u2");
        SelectModel u3 = new SelectModel();
        u3.setUserId("u3");
        SelectUserActivity picker = openHolding(0, 2, u2, u2, u3, u3);
        ListView list = picker.findViewById(R.id.people_list);
        shadowOf(list).performItemClick(0);
        Screens.laidOut(list).getChildAt(1).findViewById(R.id.selectView).performClick();
        assertNothingPicked(picker);
    }

    /** Person mode, dept and post tabs: a user the caller's selection holds twice, unticked in the tab, is no longer picked. */
    @Test
    public void untickedUserHeldTwiceInTheDeptAndPostTabsIsNotPicked() throws Exception {
        server.answer("commService.fetchAllUserList", USERS);
        server.answer("commService.getDeptAndUserList", "{\"deptArray\":[{\"deptId\":\"d1\",\"name\":\"办公室\"}],"
                + "\"userArray\":[{\"userId\":\"u2\",\"name\":\"李四\"}]}");
        server.answer("commService.getPostList", "{\"postArray\":[{\"hrPostId\":\"p1\",\"postName\":\"经理\"}],"
                + "\"userArray\":[{\"userId\":\"u2\",\"userName\":\"李四\"}]}");
        SelectModel u2 = new SelectModel();
        u2.setUserId("u2");
        for (int tab : new int[]{R.id.dept, R.id.quarter}) {
            SelectUserActivity picker = openHolding(0, 2, u2, u2);
            ListView list = picker.findViewById(R.id.people_list);
            Screens.click(picker.findViewById(tab));
            OaServer.await(() -> list.getAdapter().getCount() == 3);
            Screens.laidOut(list).getChildAt(2).findViewById(R.id.selectView).performClick();
            assertNothingPicked(picker);
        }
    }

    /** Post mode: a post the picker holds twice (the search never shows a held post ticked, so it can be added again), unticked, is no longer picked. */
    @Test
    public void untickedPostHeldTwiceIsNotPicked() throws Exception {
        server.answer("commService.getPostList", "{\"postArray\":[{\"hrPostId\":\"p1\",\"postName\":\"经理\"}]}");
        SelectModel p1 = new SelectModel();
        p1.setHrPostId("p1");
        SelectUserActivity picker = openHolding(2, 2, p1, p1);
        Screens.laidOut((ListView) picker.findViewById(R.id.people_list)).getChildAt(0).findViewById(R.id.selectView).performClick();
        assertNothingPicked(picker);
    }

    /** Dept search: depts the picker holds, each twice as "select all" lists it, are found ticked; unticked by the row or by the tick, no copy stays picked. */
    @Test
    public void untickedDeptsInTheSearchAreNotPicked() throws Exception {
        server.answer("commService.getDeptListByName", "[{\"hrDeptId\":\"d1\",\"deptName\":\"办公室\"},"
                + "{\"hrDeptId\":\"d2\",\"deptName\":\"办事处\"}]");
        SelectModel d1 = new SelectModel();
        d1.setDeptId("d1");
        SelectModel d2 = new SelectModel();
        d2.setDeptId("d2");
        SearchUserActivity search = openSearch(1, d1, d1, d2, d2);
        ((EditText) search.findViewById(R.id.filter_edit)).setText("办");
        ListView list = search.findViewById(R.id.searchPersonList);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(((SelectModel) list.getAdapter().getItem(0)).isChecked());
        shadowOf(list).performItemClick(0);
        Screens.laidOut(list).getChildAt(1).findViewById(R.id.selectView).performClick();
        Screens.click(search.findViewById(R.id.accomplish));
        assertEquals(0, ((List<?>) shadowOf(search).getResultIntent().getSerializableExtra("accomplishList")).size());
    }

    /** The group picker with one group of one member, the group list shown. */
    private SelectUserActivity openGroups() throws Exception {
        server.answer("commService.getUserGroupListByName", "[{\"userGroupId\":\"g1\",\"groupName\":\"项目组\"}]");
        server.answer("commService.getUserGroupUserList", "[{\"userId\":\"u2\",\"userName\":\"李四\"}]");
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundleOf(4))).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return picker;
    }

    /** The picker (0 persons, 2 posts) as a caller opens it with what it holds, once its first list shows the given rows. */
    private static SelectUserActivity openHolding(int companyFlg, int rows, SelectModel... held) throws Exception {
        Bundle bundle = bundleOf(companyFlg);
        bundle.putSerializable("accomplishList", new ArrayList<>(Arrays.asList(held)));
        SelectUserActivity picker = Robolectric.buildActivity(SelectUserActivity.class,
                Screens.intent(SelectUserActivity.class, bundle)).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return picker;
    }

    private static void assertNothingPicked(SelectUserActivity picker) {
        TextView done = picker.findViewById(R.id.accomplish);
        assertEquals("完成(0)", done.getText().toString());
        Screens.click(done);
        assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
    }

    /** The picker's search screen for users (0) or depts (1), with what the picker holds chosen. */
    private static SearchUserActivity openSearch(int companyFlg, SelectModel... picked) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accomplishList", new ArrayList<>(Arrays.asList(picked)));
        bundle.putInt("companyFlg", companyFlg);
        bundle.putInt("selectFlg", 2);
        bundle.putString("selectUserIdList", "");
        return Robolectric.buildActivity(SearchUserActivity.class,
                Screens.intent(SearchUserActivity.class, bundle)).setup().get();
    }

    private static Bundle bundleOf(int companyFlg) {
        Bundle bundle = new Bundle();
        bundle.putInt("companyFlg", companyFlg);
        bundle.putInt("selectFlg", 2);
        return bundle;
    }
}
