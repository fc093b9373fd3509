/*
 * Tests the main screen under Robolectric by signing in, building MainActivity and clicking
 * bottom-menu views, then waiting until the fragment visible in the main frame has the expected
 * type. The first test feeds the message tab's unread badge from two sources, the message page's
 * result to its target fragment and a local broadcast, and checks that the badge adds them and
 * caps what it displays. The second test sends a push broadcast from a contact whose name the
 * server answers, and checks both the badge increment and the conversation row.
 */
package com.oa8000.component.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.contacts.activity.ContactFragment;
import com.oa8000.main.MainScreen;
import com.oa8000.main.activity.PortalFragment;
import com.oa8000.msg.activity.MsgFragment;
import com.oa8000.testutil.OaServer;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.fragment.RecentMsgFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's four tabs and the unread count on the message tab; with the chat on, the
 * message tab is the chat's conversation list.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomMenuFragmentTest {

    /**
     * Answers the app's requests for each test; pages and badges update asynchronously, so
     * assertions wait with OaServer.await instead of checking at once.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * More than one fragment can carry the main frame's container id, so only the visible one
     * counts as the page shown; returns null when none is visible yet.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_framelayout && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchPagesAndCountUnread() throws Exception {
        OaServer.signIn("u1", "张三");
        // The activity is set up and made visible so that fragment visibility and selected states
        // reflect a shown screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        OaServer.await(() -> shown(main) instanceof PortalFragment);
        // The portal tab is the page selected at start.
        assertTrue(main.findViewById(R.id.bottom_menu_portal).isSelected());

        main.findViewById(R.id.bottom_menu_contact).performClick();
        OaServer.await(() -> shown(main) instanceof ContactFragment);
        assertTrue(main.findViewById(R.id.bottom_menu_contact).isSelected());
        assertFalse(main.findViewById(R.id.bottom_menu_portal).isSelected());
        // isPotal is a static flag read straight off the class; it turns false when another tab is
        // chosen and true again once the portal is reopened.
        assertFalse(BottomMenuFragment.isPotal);

        // Lets the contact page's pending work finish before the next tab switch.
        OaServer.settle();
        main.findViewById(R.id.bottom_menu_msg).performClick();
        OaServer.await(() -> shown(main) instanceof MsgFragment);
        BottomMenuFragment menu = (BottomMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
        Fragment messages = shown(main);
        // The message page's target fragment must be the bottom menu, because that link carries
        // its system-message count to the badge.
        assertSame(menu, messages.getTargetFragment());

        TextView unread = main.findViewById(R.id.bottom_menu_msg_num);
        // the message page reports system messages to its target, the chat reports by broadcast
        messages.getTargetFragment().onActivityResult(BottomMenuFragment.FRAGMENT_REQUESTCODE, Activity.RESULT_OK,
                new Intent().putExtra("msgNum", 3));
        // The badge adds both sources: 3 from the result plus 4 from the broadcast gives "7".
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent(BottomMenuFragment.UPDATEMSGUNREADNUM).putExtra("unReadNum", 4));
        OaServer.await(() -> "7".equals(unread.getText().toString()));
        assertEquals(View.VISIBLE, unread.getVisibility());
        // 3 plus 120 is 123, which the badge shows as "99+" rather than the number.
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent(BottomMenuFragment.UPDATEMSGUNREADNUM).putExtra("unReadNum", 120));
        OaServer.await(() -> "99+".equals(unread.getText().toString()));

        main.findViewById(R.id.bottom_menu_portal).performClick();
        OaServer.await(() -> shown(main) instanceof PortalFragment);
        // Returning to the portal sets the static flag back to true.
        assertTrue(BottomMenuFragment.isPotal);
    }

    @Test
    public void withTheChatOnTheMessageTabListsTheConversationsAndCountsArrivals() throws Exception {
        MainScreen.signIn("");
        // Serves the contact lookup that the chat makes to resolve the sender u7's name.
        server.chat("/v1/contact/u7", new JSONObject().put("uuid", "u7").put("name", "赵六"));
        MainActivity main = MainScreen.openWithChat(server);
        main.findViewById(R.id.bottom_menu_msg).performClick();
        // With the chat on, the message tab shows the chat's conversation list instead of
        // MsgFragment.
        OaServer.await(() -> shown(main) instanceof RecentMsgFragment);
        TextView unread = main.findViewById(R.id.bottom_menu_msg_num);
        // The badge may already hold a count or be hidden; a hidden badge counts as zero, so the
        // later check is relative to this value.
        int before = unread.isShown() ? Integer.parseInt(unread.getText().toString()) : 0;

        // 推送服务送来赵六的消息（没有打开与他的会话）：会话列表有这条消息，消息按钮的未读数加一
        main.sendBroadcast(new Intent("net.privano.push.broadcast.REMOTE_NOTIFICATION").setPackage(main.getPackageName())
                .putExtra("payload", "{\"type\":1,\"fromId\":\"u7\",\"toId\":\"\",\"msgId\":" + System.currentTimeMillis() + ",\"payload\":\"明天出差\",\"extra\":{}}"));
        OaServer.await(() -> String.valueOf(before + 1).equals(unread.getText().toString()));
        // 赵六的名字由另一个请求（/v1/contact/u7）取回，与消息的保存同时进行：等它回来
        OaServer.await(() -> OtherSideCache.getContact("u7") != null);
        // The conversation list and its row views come from the chat module's own resources.
        ListView sessions = main.findViewById(com.velvaza.ezchat.R.id.recent_msg_list);
        String rows = "";
        // Asks the adapter for each row view directly, so rows need not be laid out; the result is
        // "name:content;" per row.
        for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
            View row = sessions.getAdapter().getView(i, null, sessions);
            rows += ((TextView) row.findViewById(com.velvaza.ezchat.R.id.tv_msg_name)).getText() + ":"
                    + ((TextView) row.findViewById(com.velvaza.ezchat.R.id.tv_msg_content)).getText() + ";";
        }
        // The collected rows are the failure message, so a failing run shows what the list held.
        assertTrue(rows, rows.contains("赵六:明天出差;"));
    }
}
