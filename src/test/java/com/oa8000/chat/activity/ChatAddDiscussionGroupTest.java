/*
 * Drives the add-people path end to end. The chat's right button opens the partner card for a
 * result, and the card loads the partner's details. A picked person makes the card create a
 * discussion group, add everyone to it, open it and finish with a result that closes the chat.
 */
package com.oa8000.chat.activity;

import android.content.Intent;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.chat.ChatTests;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "加人" in a one-to-one chat: the chat partner's card, then a discussion group with the people
 * picked, which opens in place of the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAddDiscussionGroupTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void pickedPeopleMakeADiscussionGroupThatOpens() throws Exception {
        ChatTests.signIn(0);
        server.answer("addressService.getAddressInfo", "{\"personnelName\":\"李四\",\"personnelMobile\":\"13912345678\"}");
        // The id the server gives the new group; it comes back in the add-member call and in the
        // opened item's id.
        server.answer("chatService.addDiscussionGroup", "t9");
        server.answer("chatService.addMoreUserInUserGroup", "ok");
        ChatTalkActivity talk = Robolectric.buildActivity(ChatTalkActivity.class, ChatTests.chatWith("u9", "李四")).setup().visible().get();
        talk.findViewById(R.id.navigation_right_part_layout).performClick();
        ShadowActivity.IntentForResult card = shadowOf(talk).getNextStartedActivityForResult();
        // 1006 is the request code under which the chat receives the card's result.
        assertEquals(1006, card.requestCode);

        ChatAddDiscussionGroup add = Robolectric.buildActivity(ChatAddDiscussionGroup.class, card.intent).setup().visible().get();
        // The partner's details arrive asynchronously, so the test waits for the name before
        // checking fields.
        OaServer.await(() -> "李四".equals(((TextView) add.findViewById(R.id.other_user_name)).getText().toString()));
        assertEquals("[[\"u9\",\"\"]]", server.params("addressService.getAddressInfo").toString());
        assertEquals("13912345678", ((TextView) add.findViewById(R.id.contracts_text_phone)).getText().toString());

        add.findViewById(R.id.add_person_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The picker's answer: code 2 with names and ids, each ending in ';'.
        shadowOf(add).receiveResult(pick.intent, 2, new Intent().putExtra("selectShow", "王五;").putExtra("selectShowId", "u7;"));
        OaServer.await(add::isFinishing);
        // The group name joins partner, signed-in user and picked name with "、".
        assertEquals("[[\"李四、张三、王五\",\"\"]]", server.params("chatService.addDiscussionGroup").toString());
        // Member ids: partner u9, signed-in u1, then the picked u7, each followed by ';', sent
        // with t9.
        assertEquals("[[\"u9;u1;u7;\",\"t9\",\"\"]]", server.params("chatService.addMoreUserInUserGroup").toString());

        Intent group = shadowOf(add).getNextStartedActivity();
        ChatNewItemModel item = (ChatNewItemModel) group.getBundleExtra("bundle").getSerializable("chatNewItem");
        // The item id is the signed-in user's id followed by the group id: u1 + t9.
        assertEquals("u1t9", item.getId());
        assertEquals("李四、张三、王五", item.getGroupName());
        assertEquals(1, group.getBundleExtra("bundle").getInt("groupType"));

        assertEquals(103, shadowOf(add).getResultCode());
        // Handing the card's result code 103 back to the chat is what makes the chat finish.
        shadowOf(talk).receiveResult(card.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(talk.isFinishing());
    }
}
