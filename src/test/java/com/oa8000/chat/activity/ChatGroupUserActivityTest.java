/*
 * Opens ChatGroupUserActivity as a group list and as a discussion-group list, fed by OaServer
 * answers, and walks the row actions through the dialogs and screens they open. The group test
 * seeds an unread session in the message store and checks that opening the group's chat zeroes it.
 * The discussion test creates, renames and leaves a group, counting getDiscussionGroupList calls,
 * since each change is followed by another fetch of the list.
 */
package com.oa8000.chat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.chat.ChatTests;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group and discussion-group lists, as the contacts screen opens them ("group" / "team").
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupUserActivityTest {

    @Rule
    public OaServer server = new OaServer();

    /**
     * Depth-first search for the first TextView under view whose text equals text exactly; returns
     * null when none matches. Used to reach a row's action labels.
     */
    private static TextView textOf(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void groupOpensItsChatAndClearsItsUnreadCount() throws Exception {
        MessageDB db = ChatTests.signIn(0);
        ChatNewItemModel session = new ChatNewItemModel();
        // The session id is user id plus group id, the same id the opened chat item carries, so
        // the click can find this session and reset its unread count of 3.
        session.setId("u1g1");
        session.setUserId("u1");
        session.setUncheckNum("3");
        db.saveChatNew(session);
        server.answer("chatService.getGroupList", "[{\"groupId\":\"g1\",\"groupName\":\"研发群\"}]");
        ChatGroupUserActivity groups = Robolectric.buildActivity(ChatGroupUserActivity.class,
                new Intent().putExtra("type", "group")).setup().visible().get();
        ListView list = groups.findViewById(R.id.group_user_list);
        // The list fills only after the getGroupList answer arrives from another thread.
        OaServer.await(() -> list.getChildCount() == 1);
        // The list request sends one empty parameter.
        assertEquals("[[\"\"]]", server.params("chatService.getGroupList").toString());
        assertEquals("研发群", ((TextView) list.getChildAt(0).findViewById(R.id.chat_item_name)).getText().toString());

        // Position 0 and id 0 match the single row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult chat = shadowOf(groups).getNextStartedActivityForResult();
        assertEquals(ChatTalkActivity.class.getName(), chat.intent.getComponent().getClassName());
        ChatNewItemModel item = (ChatNewItemModel) chat.intent.getBundleExtra("bundle").getSerializable("chatNewItem");
        assertEquals("u1g1", item.getId());
        assertEquals("g1", item.getGroupId());
        assertEquals(0, chat.intent.getBundleExtra("bundle").getInt("groupType"));
        // Opening the group set the stored unread count from 3 to 0.
        assertEquals("0", db.getMainUncheckChatNewById("u1g1").getUncheckNum());
    }

    @Test
    public void discussionGroupIsCreatedRenamedAndLeft() throws Exception {
        ChatTests.signIn(0);
        server.answer("chatService.getDiscussionGroupList", "[{\"groupId\":\"t1\",\"groupName\":\"讨论组一\"}]");
        server.answer("chatService.addDiscussionGroup", "t2");
        server.answer("chatService.addMoreUserInUserGroup", "ok");
        server.answer("chatService.renameUserGroup", "ok");
        server.answer("chatService.removeGroupUser", "ok");
        ChatGroupUserActivity teams = Robolectric.buildActivity(ChatGroupUserActivity.class,
                new Intent().putExtra("type", "team")).setup().visible().get();
        ListView list = teams.findViewById(R.id.group_user_list);
        OaServer.await(() -> list.getChildCount() == 1);

        // The right navigation button asks for the new group's name first.
        teams.findViewById(R.id.navigation_right_part_layout).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) name.findViewById(R.id.rename_dialog_text)).setText("新讨论组");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main thread, so the picker has started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(teams).getNextStartedActivityForResult();
        assertEquals(SelectUserActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<SelectModel> people = new ArrayList<>();
        SelectModel person = new SelectModel();
        person.setUserId("u9");
        person.setUserName("李四");
        people.add(person);
        // The picker returns code 2 with a selectPerson list.
        shadowOf(teams).receiveResult(pick.intent, 2, new Intent().putExtra("selectPerson", people));
        // Two fetches: the first load plus the one after creation.
        OaServer.await(() -> server.params("chatService.getDiscussionGroupList").size() == 2);
        assertEquals("[[\"新讨论组\",\"\"]]", server.params("chatService.addDiscussionGroup").toString());
        // Picked ids are joined with ';' and sent with t2, the id that addDiscussionGroup
        // answered.
        assertEquals("[[\"u9;\",\"t2\",\"\"]]", server.params("chatService.addMoreUserInUserGroup").toString());

        textOf(list.getChildAt(0), "重命名").performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = rename.findViewById(R.id.rename_dialog_text);
        // The rename dialog starts with the row's current name.
        assertEquals("讨论组一", field.getText().toString());
        field.setText("改名");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OaServer.await(() -> server.params("chatService.getDiscussionGroupList").size() == 3);
        assertEquals("[[\"t1\",\"改名\",\"\"]]", server.params("chatService.renameUserGroup").toString());

        textOf(list.getChildAt(0), "退出").performClick();
        // Leaving is confirmed in the app's own dialog, whose OK button is btn_dialog_ok.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_dialog_ok).performClick();
        OaServer.await(() -> server.params("chatService.getDiscussionGroupList").size() == 4);
        // Leaving removes the signed-in user u1 from t1.
        assertEquals("[[\"u1\",\"t1\",\"\"]]", server.params("chatService.removeGroupUser").toString());
    }
}
