/*
 * Opens the single user picker with a bundle listing the people offered and the current pick,
 * serves the user and group calls, taps rows, and checks the picker's result. A tap on a person
 * ends the picker with result code 2 and the person's id and name as extras. On the group tab,
 * tapping a group loads its members, and tapping a member gives the answer.
 */
package com.oa8000.component.singleSelectUser;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.component.Screens;
import com.oa8000.component.singleSelectUser.activity.SingleSelectUserActivity;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;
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
 * The single user picker as a new task opens it for its performer.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectUserActivityTest {

    /**
     * Serves the user and group calls and records their parameters.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * Every test needs a signed-in user before the picker opens.
     */
    @Before
    public void signIn() throws Exception {
        OaServer.signIn("u1", "张三");
    }

    /**
     * selectUserIdList is sent as the first parameter of fetchAllUserList, and selectedId marks u3
     * as the current pick.
     */
    private SingleSelectUserActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("selectUserIdList", "u2;u3");
        bundle.putString("selectedId", "u3");
        bundle.putString("selectedName", "王五");
        return Robolectric.buildActivity(SingleSelectUserActivity.class,
                Screens.intent(SingleSelectUserActivity.class, bundle)).setup().get();
    }

    /** The current performer shows checked; tapping another person returns that one at once. */
    @Test
    public void tappedPersonReturnsAtOnce() throws Exception {
        // Registered before open(), since the picker fetches people as it is created.
        server.answer("commService.fetchAllUserList", "[{\"userId\":\"u2\",\"userName\":\"李四\",\"pinyin\":\"lisi\"},"
                + "{\"userId\":\"u3\",\"userName\":\"王五\",\"pinyin\":\"wangwu\"}]");
        SingleSelectUserActivity picker = open();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Only the row whose id equals selectedId starts checked.
        assertFalse(((SingleSelectModel) list.getAdapter().getItem(0)).isChecked());
        assertTrue(((SingleSelectModel) list.getAdapter().getItem(1)).isChecked());
        assertEquals("u2;u3", server.params("commService.fetchAllUserList").get(0).getString(0));

        // A single tap ends the picker without any confirm step.
        shadowOf(list).performItemClick(0);

        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("u2", result.getStringExtra("selectShowId"));
        assertEquals("李四", result.getStringExtra("selectShow"));
    }

    /** On the group tab a group opens to its members, and a member is the answer. */
    @Test
    public void groupMemberIsTheAnswer() throws Exception {
        // Answers for the people list, the group list and one group's members.
        server.answer("commService.fetchAllUserList", "[{\"userId\":\"u2\",\"userName\":\"李四\",\"pinyin\":\"lisi\"}]");
        server.answer("commService.getUserGroupListByName", "[{\"userGroupId\":\"g1\",\"groupName\":\"项目组\"}]");
        server.answer("commService.getUserGroupUserList", "[{\"userId\":\"u8\",\"userName\":\"周八\"}]");
        SingleSelectUserActivity picker = open();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The group tab replaces the people with groups; the wait ends once the one row is group
        // g1.
        Screens.click(picker.findViewById(R.id.group));
        OaServer.await(() -> list.getAdapter().getCount() == 1
                && "g1".equals(((SingleSelectModel) list.getAdapter().getItem(0)).getUserGroupId()));
        // Tapping a group puts its member in the list below it, so the member is at position 1 and
        // the picker stays open.
        shadowOf(list).performItemClick(0);
        OaServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("g1", server.params("commService.getUserGroupUserList").get(0).getString(0));

        shadowOf(list).performItemClick(1);
        // Tapping the member returns the member's id as the answer.
        assertEquals("u8", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
    }
}
