/*
 * Exercises the chat screens end to end under Robolectric. Before each test the user is signed in,
 * two contacts (u1 张三 and u9 李四) are registered on the stub chat server, and the main screen is
 * opened with chat. Tests register more chat endpoints or refusals, then drive screens by clicks,
 * text input and synthetic touches. They assert on views, toasts, the local message and user
 * tables, and the log of chat requests that sent() searches. tapToOpen follows a click to the
 * screen it starts, so chains like chat, then info, then picker are built one step at a time.
 * Asynchronous work is waited for with OaServer.await, and OaServer.settle is used where a wait
 * condition may already be true from earlier state.
 */
package com.velvaza.ezchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.MainActivity;
import com.oa8000.component.Screens;
import com.oa8000.main.MainScreen;
import com.oa8000.testutil.OaServer;
import com.oa8000.testutil.Taps;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.util.FileUtil;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.fragment.ShowAllPersonViewPagerFragment;
import com.velvaza.ezchat.fragment.ShowBranchPersonViewPagerFragment;
import com.velvaza.ezchat.fragment.ShowRecentPersonViewPagerFragment;
import com.velvaza.ezchat.fragment.ShowSameDeptPersonViewPagerFragment;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.thread.MessageReceiveThread;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.search.activity.SearchActivity;
import com.velvaza.ezchat.table.MySqliteHelper;
import com.velvaza.ezchat.utils.Constant;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 聊天的各项工作：从登录后开启聊天的主界面出发，聊天服务器由 OaServer 扮演
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * chat() answers a path with a JSON value or a string, chatRefuse() makes a path fail with a
     * message, and chatRequests() lists each request as method, path and body.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * The main screen opened before each test; it also serves as the context for intents and for
     * TblMessageManager.
     */
    private MainActivity main;

    @Before
    public void openTheMainScreenWithTheChat() throws Exception {
        MainScreen.signIn("");
        // u9 carries orgName "销售部", which the friend info screen is later expected to show as the
        // department.
        server.chat("/v1/contact/u1", new JSONObject().put("uuid", "u1").put("name", "张三"))
                .chat("/v1/contact/u9", new JSONObject().put("uuid", "u9").put("name", "李四").put("orgName", "销售部"));
        main = MainScreen.openWithChat(server);
    }

    /** 会话列表或选人界面打开与李四的单聊 */
    private P2PChatMsgActivity chatWithLisi() throws Exception {
        // The screen is made visible so its views lay out. The wait below only ends once the title
        // shows 李四, which needs u9's contact details.
        P2PChatMsgActivity chat = Robolectric.buildActivity(P2PChatMsgActivity.class,
                new Intent(main, P2PChatMsgActivity.class).putExtra("personId", "u9")).setup().visible().get();
        OaServer.await(() -> Screens.withText(chat.findViewById(R.id.title_layout), "李四") != null);
        return chat;
    }

    /** 点击控件（先停顿，过聊天组件的防连点），打开它启动的界面 */
    private static <T extends Activity> T tapToOpen(Activity from, int viewId, Class<T> screen) throws Exception {
        Taps.pause();
        from.findViewById(viewId).performClick();
        // 聊天界面打开时请求录音权限的 intent（没有 component）也记在里面，取最后一个：等新界面的
        OaServer.await(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        // The await above requires a component, so the recording-permission intent, which has
        // none, never ends the wait. getNextStartedActivity then takes the intent off the queue,
        // so a later tapToOpen from the same screen does not see it again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen is built from the very intent that was started, so its extras, such as
        // personId or groupId, reach it.
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    private boolean sent(String request) {
        return server.chatRequests().stream().anyMatch(r -> r.startsWith(request));
    }

    @Test
    public void textIsSentAndTheChatReopensWithIt() throws Exception {
        // The send endpoint answers with a fresh msgId taken from the clock.
        server.chat("/v1/message/text", new JSONObject().put("msgId", System.currentTimeMillis()));
        P2PChatMsgActivity chat = chatWithLisi();
        ((EditText) chat.findViewById(R.id.et_input_msg)).setText("下午三点开会");
        chat.findViewById(R.id.btn_input_send).performClick();
        // The request body must carry toId u9, type 1 and the typed text as the payload.
        OaServer.await(() -> sent("POST /v1/message/text {\"toId\":\"u9\",\"type\":1,\"payload\":\"下午三点开会\""));
        OaServer.await(() -> Screens.withText(chat.findViewById(R.id.rcv_msg_list), "下午三点开会") != null);
        // The first chat is closed before reopening, so the text seen afterwards comes from the
        // new screen, not the old one.
        chat.finish();

        Activity again = chatWithLisi();
        assertNotNull(Screens.withText(again.findViewById(R.id.rcv_msg_list), "下午三点开会"));
    }

    @Test
    public void aReceivedPictureWhoseSizeIsUnreadableIsStillShown() throws Exception {
        // A real 40×30 PNG is written to the cache, so the thumbnail path points to a readable
        // image.
        File picture = new File(main.getCacheDir(), "图片.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TblMessage message = received("u9", 2, "[图片]");
        message.setThumbnail(picture.getPath());
        // extraData is not JSON, so no size can be read from it. The test only requires the image
        // view to appear anyway.
        message.setExtraData("无尺寸");
        new TblMessageManager(main).saveMessage(message);
        RecyclerView list = chatWithLisi().findViewById(R.id.rcv_msg_list);
        OaServer.await(() -> list.findViewById(R.id.iv_msg_img) != null);
    }

    @Test
    public void aGroupPictureForwardedToTwoColleaguesIsKeptInEachChat() throws Exception {
        // The group's offline-message endpoint returns nothing. Each forward is answered with
        // msgId 1700000900000, which both forwarded copies must end up carrying.
        server.chat("/v1/group/g41/offline/message/", new JSONArray()).chat("/v1/message", new JSONObject().put("msgId", 1700000900000L));
        File picture = new File(main.getCacheDir(), "图片.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TblMessage message = received("g41", 2, "[图片]");
        // Marked as a group message not sent by this user, so it arrives in group g41's chat.
        message.setContactType(OtherSideType.GROUP.getValue());
        message.setIsSenderFlag(0);
        message.setThumbnail(picture.getPath());
        // Width and height are given here, unlike the unreadable-size test above.
        message.setExtraData(new JSONObject().put("height", "30").put("width", "40").toString());
        new TblMessageManager(main).saveMessage(message);
        P2GroupChatMsgActivity group = Robolectric.buildActivity(P2GroupChatMsgActivity.class,
                new Intent(main, P2GroupChatMsgActivity.class).putExtra("groupId", "g41")).setup().visible().get();
        RecyclerView list = group.findViewById(R.id.rcv_msg_list);
        OaServer.await(() -> list.findViewById(R.id.iv_msg_img) != null);
        // 长按图片选“转发”，在选人界面选中李四和王五
        list.findViewById(R.id.iv_msg_img).performLongClick();
        // The long-press menu is the application's latest popup window; its "转发" entry is clicked.
        Screens.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转发").performClick();
        Intent pick = shadowOf(group).getNextStartedActivity();
        assertEquals(SelectPersonActivity.class.getName(), pick.getComponent().getClassName());
        // Result code 2 with the picked ids in "selectId", each followed by ';': u9 and u8.
        shadowOf(group).receiveResult(pick, 2, new Intent().putExtra("selectId", "u9;u8;"));
        // The wait ends at the first forward; settle lets the second one finish before the tables
        // are read.
        OaServer.await(() -> sent("POST /v1/message "));
        OaServer.settle();

        for (String colleague : new String[]{"u9", "u8"}) {
            List<TblMessage> chat = new TblMessageManager(main).fetchTblMessage(colleague, 1);
            // Exactly one message per colleague, carrying the msgId the server returned rather
            // than the one received in the group.
            assertEquals(1, chat.size());
            assertEquals(Long.valueOf(1700000900000L), chat.get(0).getMsgId());
        }
    }

    @Test
    public void aReceivedFileIsDownloadedUnderItsOwnName() throws Exception {
        // The file endpoint serves the string "季度报告" as the file body.
        server.chat("/v1/file/f1", "季度报告");
        TblMessage message = received("u9", 4, "[文件]");
        message.setFileKey("f1");
        // The file's name comes from extraData, not from its key f1.
        message.setExtraData(new JSONObject().put("name", "报告.pdf").put("length", 40).toString());
        message.setIsSenderFlag(0);
        message.setDeliveryState(2);
        new TblMessageManager(main).saveMessage(message);
        RecyclerView list = chatWithLisi().findViewById(R.id.rcv_msg_list);
        // The row offers "点击下载" before anything is downloaded.
        OaServer.await(() -> Screens.withText(list, "点击下载") != null);
        list.findViewById(R.id.detail_file).performClick();
        // The stored message's file path stays "" until the download finishes, so the wait polls
        // for a non-empty path.
        OaServer.await(() -> !"".equals(new TblMessageManager(main).fetchTblMessage("u9", 1).get(0).getFilePath()));
        // The file is expected under FileUtil's directory with the name from extraData.
        assertEquals(new File(FileUtil.getFilePath(), "报告.pdf").getPath(),
                new TblMessageManager(main).fetchTblMessage("u9", 1).get(0).getFilePath());
    }

    @Test
    public void groupMadeFromAChatIsNamedAfterItsMembersAndRenamed() throws Exception {
        // Stubs for the whole flow: the contact search returns 王五 (u8), creating a group returns
        // g1, renaming returns an empty body, and g1's details list three members with the group
        // name.
        server.chat("/v1/contact/query", new JSONArray().put(new JSONObject().put("uuid", "u8").put("userId", "u8").put("name", "王五")))
                .chat("/v1/group", new JSONObject().put("groupId", "g1"))
                .chat("/v1/group/name", "")
                .chat("/v1/group/g1", new JSONObject().put("groupId", "g1").put("name", "张三,李四,王五,").put("avatar", "")
                        .put("type", 0).put("notice", "").put("inviteMode", 0).put("description", "").put("createDate", 1.7e12)
                        .put("noDisturb", 0).put("onTop", 0).put("msgShowMember", "1").put("notifyType", "0")
                        .put("members", new JSONArray().put(new JSONObject().put("uuid", "u1").put("name", "张三").put("groupPosition", 100))
                                .put(new JSONObject().put("uuid", "u9").put("name", "李四"))
                                .put(new JSONObject().put("uuid", "u8").put("name", "王五"))));
        // 单聊的聊天信息里加人建群：本人和李四已选，再搜出王五
        FriendAddActivity info = tapToOpen(chatWithLisi(), R.id.iv_menu_btn, FriendAddActivity.class);
        SelectPersonActivity select = tapToOpen(info, R.id.addGroupPer, SelectPersonActivity.class);
        ((EditText) select.findViewById(R.id.search_edit)).setText("王五");
        // 搜索结果在各页签之后（页签里的列表用着同样的 id）
        ListView found = ((ViewGroup) select.findViewById(R.id.select_person_list).getParent().getParent())
                .getChildAt(1).findViewById(R.id.people_list);
        // Exactly one row: the single contact the search stub returns.
        OaServer.await(() -> found.getAdapter().getCount() == 1);
        // The row view is built with getView and no reused view, and its person_message area is
        // clicked to pick 王五.
        found.getAdapter().getView(0, null, found).findViewById(R.id.person_message).performClick();
        P2GroupChatMsgActivity group = tapToOpen(select, R.id.complish_btn, P2GroupChatMsgActivity.class);
        // The ids are expected as the searched u8 first, then u1 and u9, which were already
        // picked. The name is the members' names, each followed by a comma.
        assertTrue(sent("POST /v1/group {\"userIds\":[\"u8\",\"u1\",\"u9\"],\"name\":\"张三,李四,王五,\"}"));

        // 群主在群设置里改群名
        GroupAddActivity settings = tapToOpen(group, R.id.iv_menu_btn, GroupAddActivity.class);
        // The settings show the name from g1's details before the rename starts.
        OaServer.await(() -> Screens.withText(settings.findViewById(R.id.group_name), "张三,李四,王五,") != null);
        ChangeGroupNameAvtivity rename = tapToOpen(settings, R.id.groupNameClick, ChangeGroupNameAvtivity.class);
        ((EditText) rename.findViewById(R.id.search_edit)).setText("项目组");
        rename.findViewById(R.id.iv_menu_btn_title).performClick();
        // A successful rename both posts the new name and closes the rename screen.
        OaServer.await(() -> sent("POST /v1/group/name {\"groupId\":\"g1\",\"name\":\"项目组\"}") && rename.isFinishing());
    }

    @Test
    public void doNotDisturbOnAGroupWhoseInfoFailedToLoadCrashesNothing() throws Exception {
        // 群没有头像：群信息解析失败
        server.chat("/v1/group/g1", new JSONObject().put("groupId", "g1").put("name", "项目组"))
                .chat("/v1/group/g1/noDisturb/1", "");
        // The default handler may be called from background threads, so a thread-safe list
        // collects the throwables.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are captured instead of ending the run. The old
        // handler is put back in finally, even if a step fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            P2GroupChatMsgActivity group = Robolectric.buildActivity(P2GroupChatMsgActivity.class,
                    new Intent(main, P2GroupChatMsgActivity.class).putExtra("groupId", "g1")).setup().visible().get();
            GroupAddActivity settings = tapToOpen(group, R.id.iv_menu_btn, GroupAddActivity.class);
            // Lets the failing load of the group info run its course before the do-not-disturb
            // switch is touched.
            OaServer.settle();
            Taps.pause();
            settings.findViewById(R.id.msgNotNotice).performClick();
            // The toggle must still reach the server even though the group info was never parsed.
            OaServer.await(() -> sent("PUT /v1/group/g1/noDisturb/1"));
            OaServer.settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes any captured throwable show up in the failure
        // message.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void droppingOneOfTwoNamesakesKeepsTheOtherInTheNewGroup() throws Exception {
        // Two contacts share the name 王五 but have different ids, u7 and u8.
        server.chat("/v1/contact/query", new JSONArray().put(new JSONObject().put("uuid", "u7").put("userId", "u7").put("name", "王五"))
                        .put(new JSONObject().put("uuid", "u8").put("userId", "u8").put("name", "王五")))
                .chat("/v1/group", new JSONObject().put("groupId", "g1"));
        FriendAddActivity info = tapToOpen(chatWithLisi(), R.id.iv_menu_btn, FriendAddActivity.class);
        SelectPersonActivity select = tapToOpen(info, R.id.addGroupPer, SelectPersonActivity.class);
        ListView found = ((ViewGroup) select.findViewById(R.id.select_person_list).getParent().getParent())
                .getChildAt(1).findViewById(R.id.people_list);
        // 每次搜出两个王五：先选第二个、再选第一个，然后去掉第一个
        int searches = 0;
        // Each pass searches again and clicks a row: row 1 (u8), then row 0 (u7), then row 0
        // again, which unpicks u7.
        for (int row : new int[]{1, 0, 0}) {
            ((EditText) select.findViewById(R.id.search_edit)).setText("王五");
            // The wait needs this pass's search to be logged, counted by contact queries, and two
            // rows in the adapter.
            int asked = ++searches;
            OaServer.await(() -> server.chatRequests().stream().filter(r -> r.contains("/v1/contact/query")).count() == asked
                    && found.getAdapter().getCount() == 2);
            // 行数已是上次搜出的两行：等这次的结果换上
            OaServer.settle();
            found.getAdapter().getView(row, null, found).findViewById(R.id.person_message).performClick();
        }
        Taps.pause();
        select.findViewById(R.id.complish_btn).performClick();
        OaServer.await(() -> sent("POST /v1/group "));
        // Only u8 survives from the two 王五s, ahead of u1 and u9; u7 must not be in the list.
        assertTrue(sent("POST /v1/group {\"userIds\":[\"u8\",\"u1\",\"u9\"]"));
    }

    @Test
    public void aPickerTabWhoseRefreshFailsStopsItsSpinnerAndDropsItsOldRows() throws Exception {
        // Each employee list returns 王五. The ROOT org returns 总公司 with 王五 and no sub-orgs, so
        // every tab fills.
        JSONArray wangwu = new JSONArray().put(new JSONObject().put("uuid", "u8").put("userId", "wangwu").put("name", "王五"));
        String[] lists = {"/v1/org/ALL/emploees", "/v1/org/" + Constant.myDeptId + "/emploees", "/v1/org/underling", "/v1/org/ROOT"};
        server.chat(lists[0], wangwu).chat(lists[1], wangwu).chat(lists[2], wangwu)
                .chat(lists[3], new JSONObject().put("uuid", "ROOT").put("name", "总公司").put("emploees", wangwu).put("subOrgs", new JSONArray()));
        SelectPersonActivity select = tapToOpen(tapToOpen(chatWithLisi(), R.id.iv_menu_btn, FriendAddActivity.class),
                R.id.addGroupPer, SelectPersonActivity.class);
        // 所有人、同部门、我的下属、各部门四个页签
        List<View> tabs = select.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && !(f instanceof ShowRecentPersonViewPagerFragment))
                .map(Fragment::getView).collect(Collectors.toList());
        assertEquals(4, tabs.size());
        // Each tab must show rows before the refresh fails, so the emptying below can be seen.
        OaServer.await(() -> tabs.stream().allMatch(tab -> ((ListView) tab.findViewById(R.id.people_list)).getChildCount() > 0));
        for (String list : lists) {
            // From now on every list path is refused with "服务器繁忙".
            server.chatRefuse(list, "服务器繁忙");
        }
        for (View tab : tabs) {
            SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeRefreshLayout);
            // Toasts are reset for each tab, so the latest toast belongs to this tab's refresh.
            ShadowToast.reset();
            pullToRefresh(swipe);
            OaServer.await(() -> !swipe.isRefreshing());
            // A failed refresh must both stop the spinner and empty the list, and the server's
            // reason must show as a toast.
            assertEquals(0, ((ListView) tab.findViewById(R.id.people_list)).getChildCount());
            assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aColleagueWhoseUserIdStartsWithADigitIsListedUnderHashAndSavedAsHeIs() throws Exception {
        // The userId starts with a digit, unlike the ids in the other tests.
        server.chat("/v1/org/ALL/emploees", new JSONArray().put(new JSONObject().put("uuid", "u8").put("userId", "8wangwu").put("name", "王五")));
        SelectPersonActivity select = tapToOpen(tapToOpen(chatWithLisi(), R.id.iv_menu_btn, FriendAddActivity.class),
                R.id.addGroupPer, SelectPersonActivity.class);
        ListView all = select.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShowAllPersonViewPagerFragment).findFirst().get().getView().findViewById(R.id.people_list);
        OaServer.await(() -> all.getChildCount() > 0);
        // The first row's index letter is "#".
        assertEquals("#", ((TextView) all.getChildAt(0).findViewById(R.id.firstletter)).getText().toString());
        // Reads the picker's user table directly: the saved userid must keep its leading digit.
        try (Cursor saved = new MySqliteHelper(select).getReadableDatabase()
                .rawQuery("select userid from tbl_user_model where uuid = ?", new String[]{"u8"})) {
            assertTrue(saved.moveToFirst());
            assertEquals("8wangwu", saved.getString(0));
        }
    }

    @Test
    public void colleaguesWithDigitUserIdsPickedInTheDeptAndUnderlingTabsShowPickedWhenSearched() throws Exception {
        // Both colleagues have digit-first userIds. The contact search returns both, so the search
        // below lists them together.
        JSONArray wangwu = new JSONArray().put(new JSONObject().put("uuid", "u8").put("userId", "8wangwu").put("name", "王五"));
        JSONArray zhaoliu = new JSONArray().put(new JSONObject().put("uuid", "u7").put("userId", "7zhaoliu").put("name", "赵六"));
        server.chat("/v1/org/" + Constant.myDeptId + "/emploees", wangwu).chat("/v1/org/underling", zhaoliu)
                .chat("/v1/contact/query", new JSONArray().put(wangwu.get(0)).put(zhaoliu.get(0)));
        SelectPersonActivity select = tapToOpen(tapToOpen(chatWithLisi(), R.id.iv_menu_btn, FriendAddActivity.class),
                R.id.addGroupPer, SelectPersonActivity.class);
        // 在同部门页签选王五、在我的下属页签选赵六，各先滑到该页签
        ViewPager pages = select.findViewById(R.id.select_person_list);
        for (Fragment tab : select.getSupportFragmentManager().getFragments()) {
            // The same-dept tab is page 2 and the underling tab page 3. Other fragments get -1,
            // which the check below skips.
            int page = tab instanceof ShowSameDeptPersonViewPagerFragment ? 2 : tab instanceof ShowBranchPersonViewPagerFragment ? 3 : -1;
            if (page > 0) {
                // Switching pages without animation makes the tab current before its list is
                // awaited.
                pages.setCurrentItem(page, false);
                ListView list = tab.getView().findViewById(R.id.people_list);
                OaServer.await(() -> list.getChildCount() > 0);
                list.getChildAt(0).findViewById(R.id.person_message).performClick();
            }
        }
        ((EditText) select.findViewById(R.id.search_edit)).setText("王");
        ListView found = ((ViewGroup) select.findViewById(R.id.select_person_list).getParent().getParent())
                .getChildAt(1).findViewById(R.id.people_list);
        // Settle after the count reaches 2, so the check reads the finished search and not rows
        // left over from earlier.
        OaServer.await(() -> found.getAdapter().getCount() == 2);
        OaServer.settle();
        // Both search rows must come back marked as picked, though each was picked on a different
        // tab.
        assertTrue(((PersonBean) found.getAdapter().getItem(0)).isSelected);
        assertTrue(((PersonBean) found.getAdapter().getItem(1)).isSelected);
    }

    /** 下拉到位：转圈并通知刷新，如 SwipeRefreshLayout 在转圈移到位那一帧所做（Robolectric 不画帧） */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // The listener is private, so it is read by reflection and called directly after the
        // spinner is turned on.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void searchFromTheMessageTabFindsAColleagueAndTheirInfo() throws Exception {
        // The contact search returns 李四 with the uuid registered at setup, so the info screen can
        // load the department.
        server.chat("/v1/contact/query", new JSONArray().put(new JSONObject().put("uuid", "u9").put("userId", "u9").put("name", "李四")));
        SearchActivity search = searchFor("李");
        OaServer.await(() -> search.findViewById(R.id.first_contact_layout).isShown());
        assertEquals("李四", ((TextView) search.findViewById(R.id.first_contact_personName)).getText().toString());

        // Clicking the first contact opens the friend info screen, which must show the department
        // from the contact endpoint and the name.
        FriendInfoActivity friend = tapToOpen(search, R.id.first_contact_layout, FriendInfoActivity.class);
        OaServer.await(() -> "销售部".equals(((TextView) friend.findViewById(R.id.tv_dept)).getText().toString()));
        assertEquals("李四", ((TextView) friend.findViewById(R.id.tv_remark)).getText().toString());
        // Starting a chat from the info screen passes the contact's uuid as personId.
        assertEquals("u9", tapToOpen(friend, R.id.tv_start_chat, P2PChatMsgActivity.class).getIntent().getStringExtra("personId"));
    }

    /** 从消息页签打开搜索，输入这段文字 */
    private SearchActivity searchFor(String text) throws Exception {
        // The message tab's id comes from the main app's R class, not the chat module's.
        MainScreen.tab(main, com.oa8000.android_8.R.id.bottom_menu_msg);
        SearchActivity search = tapToOpen(main, R.id.iv_search_btn, SearchActivity.class);
        ((EditText) search.findViewById(R.id.trace_select_layout_edit)).setText(text);
        return search;
    }

    @Test
    public void aFoundChatRecordWithSomeoneNotInTheContactsOpensTheChat() throws Exception {
        // 本机存着与 u31 的一条消息，u31 不在联系人缓存里
        new TblMessageManager(main).saveMessage(received("u31", 1, "合同已寄出"));
        // No wait is needed: the record layout is expected to show as soon as the text is entered.
        SearchActivity search = searchFor("合同");
        assertTrue(search.findViewById(R.id.first_chat_record_layout).isShown());

        P2PChatMsgActivity chat = tapToOpen(search, R.id.first_chat_record_layout, P2PChatMsgActivity.class);
        // The chat opens with the stored message passed as "messageModel", whose uuid is the
        // unknown sender.
        assertEquals("u31", ((TblMessage) chat.getIntent().getSerializableExtra("messageModel")).getUuid());
    }

    @Test
    public void aFoundGroupChatRecordShowsWhenAMemberIsNotInTheContacts() throws Exception {
        // 群里的 u32 不是好友，聊天服务器查不到他
        server.chat("/v1/group/g31", new JSONObject().put("groupId", "g31").put("name", "采购群")
                .put("members", new JSONArray().put(new JSONObject().put("uuid", "u1")).put(new JSONObject().put("uuid", "u32"))));
        // A group message from u1 in g31 is fed straight into the receive path, as if pushed by
        // the server.
        MessageReceiveThread.receiveMessage("{\"type\":1,\"fromId\":\"u1\",\"groupKey\":\"g31\",\"msgId\":1700000000000,"
                + "\"pushTime\":1700000000000,\"payload\":\"采购清单\",\"extra\":{}}");
        // The receive path is expected to ask the server for u32, who has no stub reply, and still
        // store the record.
        OaServer.await(() -> sent("GET /v1/contact/u32") && new TblMessageManager(main).searchRecord("采购", 1).size() == 1);

        SearchActivity search = searchFor("采购");
        assertTrue(search.findViewById(R.id.first_chat_record_layout).isShown());
        // The found record is labelled with the group's name rather than a member's.
        assertEquals("采购群", ((TextView) search.findViewById(R.id.first_chat_record_personName)).getText().toString());
    }

    /** 此人发来的一条单聊消息（未存） */
    private static TblMessage received(String uuid, int type, String content) {
        // The conversation uuid and the sender are the same person. Every message built here
        // shares msgId and send time 1700000000000.
        TblMessage message = new TblMessage();
        message.setUuid(uuid);
        message.setFromId(uuid);
        message.setMsgId(1700000000000L);
        message.setType(type);
        message.setContent(content);
        message.setContactType(OtherSideType.CONTACT.getValue());
        message.setSendTime(new Date(1700000000000L));
        return message;
    }

    /** 聊天服务器给的单聊历史，新的在前 */
    private static JSONArray history(long... msgIds) throws Exception {
        // Items are kept in the order the ids are passed. Each is type 1 from u9, with payload
        // "历史" followed by its id.
        JSONArray messages = new JSONArray();
        for (long msgId : msgIds) {
            messages.put(new JSONObject().put("msgId", msgId).put("type", 1).put("fromId", "u9").put("payload", "历史" + msgId));
        }
        return messages;
    }

    @Test
    public void pullingDownAsksTheChatServerFromTheOldestMessageShown() throws Exception {
        // 本机存着与李四的三条消息
        TblMessageManager stored = new TblMessageManager(main);
        for (long msgId : new long[]{1700000000000L, 1700000600000L, 1700001200000L}) {
            TblMessage message = new TblMessage();
            message.setUuid("u9");
            message.setFromId("u9");
            message.setMsgId(msgId);
            message.setType(1);
            message.setContent("本地" + msgId);
            message.setContactType(OtherSideType.CONTACT.getValue());
            message.setSendTime(new Date(msgId));
            stored.saveMessage(message);
        }
        // The first history page holds two messages older than anything stored.
        server.chat("/v1/message/u9/history", history(1699999000000L, 1699998000000L));
        P2PChatMsgActivity chat = chatWithLisi();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // 本地消息取完：拉到顶，点“查看更多消息”
        pullDown(list);
        ((View) Screens.withText(list, "查看更多消息").getParent()).performClick();
        // 头部、原有六行，加上两条消息及其时间行
        OaServer.await(() -> list.getAdapter().getItemCount() == 1 + 10);
        // The second page adds one message and its time row, 12 rows in all.
        server.chat("/v1/message/u9/history", history(1699997000000L));
        pullDown(list);
        OaServer.await(() -> list.getAdapter().getItemCount() == 1 + 12);

        // The first request starts at the oldest local message. The second starts at
        // 1699998000000, the oldest shown after the first page. Each line ends with a space
        // because the request has no body.
        assertEquals(Arrays.asList("GET /v1/message/u9/history?msgId=1700000000000&count=10 ",
                "GET /v1/message/u9/history?msgId=1699998000000&count=10 "),
                server.chatRequests().stream().filter(r -> r.contains("/history")).collect(Collectors.toList()));
        // Oldest first: the three history messages, then the three local ones.
        assertEquals("历史1699997000000;历史1699998000000;历史1699999000000;本地1700000000000;本地1700000600000;本地1700001200000;",
                shown(list));
    }

    /** 手指按住列表先往上推一点，再往下拉到顶，停住再松开 */
    private static void pullDown(View list) throws Exception {
        // Every event shares one down time, with move times 10 ms apart.
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The finger first pushes up 200 pixels, then drags down to 3000.
        int[] ys = {300, 250, 200, 150, 100, 300, 600, 900, 1200, 1500, 1800, 2100, 2400, 2700, 3000};
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        // The finger lifts 2000 ms after going down, standing still at the bottom.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, 3000, 0));
        // Runs the work the gesture posted to the main looper, so the pull is handled before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 列表各行显示的消息（时间行除外），每条后跟 ';' */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String shown(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        // Starts at 1 to skip the header. Each position gets a new holder bound to it, so rows
        // off-screen are read too.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            View text = row.itemView.findViewById(R.id.tv_chat_msg);
            // Time rows have no tv_chat_msg, so they add nothing.
            if (text != null) {
                texts.append(((TextView) text).getText()).append(';');
            }
        }
        return texts.toString();
    }
}
