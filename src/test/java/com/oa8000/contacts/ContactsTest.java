/*
 * Checks the contacts tab and its search and detail screens against fake server answers. Before
 * each test, a user is signed in through MainScreen with a function-code string, the cached
 * contact model is cleared, and answers are registered for frequent contacts (one person) and the
 * address data (four people, one with no initial letter). The tests open each screen, wait for its
 * list or fields to fill, and compare the shown names and the recorded request parameters. Each
 * click that opens a screen is preceded by Clicks.reset().
 */
package com.oa8000.contacts;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.cache.UserCache;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.contacts.activity.ContactDetailActivity;
import com.oa8000.contacts.activity.ContactSearchActivity;
import com.oa8000.contacts.model.ContactModel;
import com.oa8000.contacts.model.DeptContactShowModel;
import com.oa8000.login.Clicks;
import com.oa8000.login.StartServer;
import com.oa8000.main.MainScreen;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts tab: everyone by initial letter, the department tree, the search and a person's
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void signIn() throws Exception {
        MainScreen.signIn(";FUNC2000107;");
        // Clearing the cached contact model makes each test start without a model left by an
        // earlier test.
        UserCache.setContactModel(null);
        server.answer("addressService.fetchFrequentContacts", new JSONObject().put("PageList",
                new JSONArray().put(person("u9", "赵六", "", "总经办"))));
        // The person with an empty initial is the one the letter list is expected to leave out.
        server.answer("addressService.fetchAddressDataForMobile", new JSONObject().put("PageList", new JSONArray()
                .put(person("u3", "王五", "W", "财务部")).put(person("u2", "李四", "L", "办公室"))
                .put(person("u4", "阿强", "A", "办公室")).put(person("u5", "无名", "", "办公室"))));
    }

    /**
     * Builds one person object with the four fields that the answers carry.
     */
    private static JSONObject person(String id, String name, String letter, String dept) throws Exception {
        return new JSONObject().put("userId", id).put("personnelName", name).put("personnelPy", letter).put("deptName", dept);
    }

    /**
     * When the list has header views, its adapter is a HeaderViewListAdapter, so the wrapped
     * adapter is returned to make indexes count data rows only.
     */
    private static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Every item must be a ContactModel or a DeptContactShowModel, because any other item fails
     * the cast.
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof ContactModel ? ((ContactModel) item).getName() : ((DeptContactShowModel) item).getName());
        }
        return names;
    }

    @Test
    public void contactTabListsFrequentThenEveryoneByLetter() throws Exception {
        MainActivity main = MainScreen.open(new Intent());
        MainScreen.tab(main, R.id.bottom_menu_contact);
        ListView list = main.findViewById(R.id.people_list);
        // 4 rows: one frequent contact plus the three people with an initial from A to Z.
        OaServer.await(() -> adapter(list).getCount() == 4);

        // 常用联系人在前，其余按首字母，首字母不是A-Z的不列出
        assertEquals("[赵六, 阿强, 李四, 王五]", names(adapter(list)).toString());
        assertEquals("[2,\"\",\"\",\"\",1,1,\"\",\"\",\"\"]", server.params("addressService.fetchAddressDataForMobile").get(0).toString());

        Clicks.reset();
        // Adapter position 2 is 李四 (赵六 0, 阿强 1, 李四 2), whose message button opens the detail
        // screen.
        adapter(list).getView(2, null, list).findViewById(R.id.person_message).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u2", opened.getStringExtra("mId"));
        assertEquals("李四", ((ContactModel) opened.getSerializableExtra("contactModel")).getName());
    }

    @Test
    public void departmentTreeExpandsAndCollapses() throws Exception {
        // Answers are keyed by parameter: "0" returns the company c1, and "c1" returns its
        // department d1.
        StartServer.on(server)
                .answer("commService.getDeptAndUserList", "0", new JSONObject().put("deptArray", new JSONArray()
                        .put(new JSONObject().put("deptId", "c1").put("name", "总公司"))))
                .answer("commService.getDeptAndUserList", "c1", new JSONObject().put("deptArray", new JSONArray()
                        .put(new JSONObject().put("deptId", "d1").put("name", "办公室"))));
        MainActivity main = MainScreen.open(new Intent());
        MainScreen.tab(main, R.id.bottom_menu_contact);
        ListView list = main.findViewById(R.id.people_list);
        OaServer.await(() -> adapter(list).getCount() == 4);
        // Switching to the department view makes the list show the tree.
        Clicks.click(main.findViewById(R.id.everyPart));
        // 6 rows: the expanded company, its four people and one sub-department.
        OaServer.await(() -> adapter(list).getCount() == 6);

        // 公司展开：本级人员在前，下级部门在后
        assertEquals("[总公司, 王五, 李四, 阿强, 无名, 办公室]", names(adapter(list)).toString());
        // The last row, 办公室, is a department one level below the company.
        DeptContactShowModel dept = (DeptContactShowModel) adapter(list).getItem(5);
        assertTrue(dept.isDeptFlag());
        assertEquals(1, dept.getLevel());
        // The second address request carries the company id at index 6 to fetch that company's own
        // people.
        assertEquals("c1", server.params("addressService.fetchAddressDataForMobile").get(1).getString(6));

        // 点人员打开详情
        Clicks.reset();
        // The header count is added because performItemClick uses list positions; item 2 after the
        // company row is 李四.
        list.performItemClick(list, list.getHeaderViewsCount() + 2, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u2", opened.getStringExtra("mId"));

        // 再点公司收起
        Clicks.reset();
        // Clicking the company row again collapses it back to a single row.
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        assertEquals("[总公司]", names(adapter(list)).toString());
    }

    @Test
    public void searchSendsTheWordAndRemembersIt() throws Exception {
        // 通讯录右上角的搜索：带着常用联系人打开
        Intent next = new Intent().putExtra("topLists", new ArrayList<ContactModel>());
        // The search screen is opened with an empty list of frequent contacts.
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class, next).setup().visible().get();

        EditText word = search.findViewById(R.id.filter_edit);
        // Focus is set on the view and on the shadow so the activity reports the field as its
        // current focus.
        word.requestFocus();
        shadowOf(search).setCurrentFocus(word);
        word.setText("李");
        // 键盘的动作键发出输入框设定的动作
        word.onEditorAction(word.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        ListView list = search.findViewById(R.id.searchPersonList);
        OaServer.settle();
        // 两次请求的回答都到了：每人只列一次，首字母不是A-Z的不列出
        assertEquals(3, list.getAdapter().getCount());

        List<org.json.JSONArray> sent = server.params("addressService.fetchAddressDataForMobile");
        // The last recorded request carries the search word at index 2.
        assertEquals("李", sent.get(sent.size() - 1).getString(2));
        // The word is remembered in the stored search history.
        assertEquals("[李]", SharedUtil.getString(search, "historySearchPerson"));
        Clicks.reset();
        // List position 1 is expected to be 李四, the person with id u2.
        list.performItemClick(list, 1, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u2", opened.getStringExtra("mId"));
    }

    @Test
    public void detailShowsThePersonAndSetsFrequentContact() throws Exception {
        // isFrequentContacts is "0", so the frequent-contact switch starts off.
        server.answer("addressService.getAddressInfo", new JSONObject().put("personnelName", "李四").put("deptName", "办公室")
                .put("personnelMobile", "13900000000").put("businessEmail", "lisi@example.com").put("isFrequentContacts", "0"));
        server.answer("addressService.addToFrequentContacts", "[{\"type\":\"1\"}]");
        Intent intent = new Intent().putExtra("mId", "u2").putExtra("topLists", new ArrayList<ContactModel>());
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().visible().get();
        TextView name = detail.findViewById(R.id.contracts_text_name);
        OaServer.await(() -> "李四".equals(name.getText().toString()));

        // The detail request sends the person's id followed by an empty string.
        assertEquals("[\"u2\",\"\"]", server.params("addressService.getAddressInfo").get(0).toString());
        assertEquals("(办公室)", ((TextView) detail.findViewById(R.id.contracts_text_depart)).getText().toString());
        assertEquals("13900000000", ((TextView) detail.findViewById(R.id.contracts_text_phone)).getText().toString());
        assertEquals("lisi@example.com", ((TextView) detail.findViewById(R.id.contracts_bussiness_mail)).getText().toString());
        SwitchView frequent = detail.findViewById(R.id.setTopContact);
        assertFalse(frequent.isOpened());

        // The switch is toggled through a touch rather than a click.
        Clicks.touch(frequent);
        assertTrue(frequent.isOpened());
        OaServer.await(() -> !server.params("addressService.addToFrequentContacts").isEmpty());
        // The add request carries the person's id and the value 1 from the toggle.
        assertEquals("[\"u2\",1,\"\"]", server.params("addressService.addToFrequentContacts").get(0).toString());
    }
}
