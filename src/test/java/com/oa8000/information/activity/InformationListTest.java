/*
 * Exercises the news list, the notice list and the news detail screen under Robolectric against a
 * scripted OaServer. setUp signs in with five message rights and scripts the message configuration
 * and module list. Each test then answers fetchMsgList or getMsgInfo with rows built by row() and
 * page(). It opens a screen through a portal intent, a push jump or a direct intent, and checks
 * rendered texts, started intents and the parameters each service call sent. server.params returns
 * one JSONArray per call in call order, so searches and reloads are counted by that list's size.
 */
package com.oa8000.information.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.information.adapter.InformationAdapter;
import com.oa8000.testutil.OaServer;
import com.oa8000.testutil.Taps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.oa8000.information.InfoTestSupport.awaitText;
import static com.oa8000.information.InfoTestSupport.filter;
import static com.oa8000.information.InfoTestSupport.awaitToast;
import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.pause;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.signIn;
import static com.oa8000.information.InfoTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News (msgType 3): the list the portal opens, its search and paging, and the detail screen that a
 * push message opens, with the menu the configuration and ranks allow.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationListTest {

    /**
     * The send date is a JSON object with one field per calendar part; the first test checks the
     * formatted text the list shows for it.
     */
    static final String DATE = "{\"year\":124,\"month\":2,\"date\":5,\"hours\":9,\"minutes\":7}";

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        signIn("FUNCMsg0202", "FUNCMsg0203", "FUNCMsg020201", "FUNCMsg020206", "FUNCMsg020208");
        // These flags, together with the granted rights, decide the detail menu checked in
        // pushOpensDetailWithConfiguredMenu.
        server.answer("msgService.getMsgConfigList", "{\"msgModularName\":\"新闻\",\"traceMark\":0,\"replyMark\":1,\"forwardMark\":1}");
        // The detail screen shows this module's name, and the push test waits on that text.
        server.answer("msgService.fetchMsgModuleListForMy", "[{\"moduleId\":3,\"moduleName\":\"新闻中心\"}]");
    }

    /**
     * Every row is already read and sent by u2; callers flip readFlg by string replacement, and
     * titles or names are inserted unescaped.
     */
    static String row(String id, String title, String sender) {
        return "{\"msgId\":\"" + id + "\",\"msgTitle\":\"" + title + "\",\"senderName\":\"" + sender
                + "\",\"sender\":\"u2\",\"readFlg\":true,\"sendDate\":" + DATE + "}";
    }

    /**
     * queryTotalCount and pageNum stay fixed whatever the rows are; tests pass 2 as pageCount
     * where a further page is loaded.
     */
    static String page(int pageCount, String... rows) {
        return "{\"queryTotalCount\":9,\"pageCount\":" + pageCount + ",\"pageNum\":1,\"PageList\":["
                + String.join(",", rows) + "]}";
    }

    @Test
    public void portalOpensNewsListAndRowOpensDetail() throws Exception {
        server.answer("msgService.fetchMsgList", page(1, row("m1", "放假通知", "李四"), row("m2", "年会安排", "王五")));
        InformationActivity list = open(portal("{\"module\":\"msg\",\"type\":3}"));

        awaitText(list, "年会安排");
        String shown = texts(list.getWindow().getDecorView());
        // Rows keep the order the server returned them in.
        assertTrue(shown, shown.indexOf("放假通知") < shown.indexOf("年会安排"));
        assertTrue(shown, shown.contains("[已收新闻]") && shown.contains("2024年3月5日  09:07"));
        JSONArray params = server.params("msgService.fetchMsgList").get(0);
        assertEquals(3, params.getInt(0));     // 新闻
        assertEquals(1, params.getInt(9));     // 收件箱

        ListView rows = list.findViewById(R.id.comm_list_view);
        pause();
        // Position 1 is the second row, m2, so this list has no row ahead of the data.
        shadowOf(rows).performItemClick(1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("msgId"));
        assertEquals(3, detail.getIntExtra("msgType", 0));
        assertEquals(1, detail.getIntExtra("informationPageMark", 0));
    }

    @Test
    public void searchSendsTitleWrongDatesAreRefusedAndMoreLoadsNextPage() throws Exception {
        server.answer("msgService.fetchMsgList", page(2, row("m1", "放假通知", "李四")));
        InformationActivity list = open(portal("{\"module\":\"msg\",\"type\":3}"));
        awaitText(list, "放假通知");

        // 下一页接在后面
        server.answer("msgService.fetchMsgList", page(2, row("m3", "旧闻", "赵六")));
        // onLoadingMore is called directly, and the new page is appended, as the first row still
        // showing proves.
        list.onLoadingMore();
        awaitText(list, "旧闻");
        assertTrue(texts(list.getWindow().getDecorView()).contains("放假通知"));

        // 快速搜索按标题查
        ((EditText) list.findViewById(R.id.filter_edit)).setText("年会");
        pause();
        list.findViewById(R.id.navigation_search_img).performClick();
        OaServer.await(() -> server.params("msgService.fetchMsgList").size() == 3);
        // The search is the third call after the first load and the next page, and it carries the
        // typed title as parameter 1.
        assertEquals("年会", server.params("msgService.fetchMsgList").get(2).getString(1));

        // 开始日期晚于结束日期时不查询
        filter(list, new JSONObject().put("title", "年会").put("receiveTime", "2024-03-09&&2024-03-01"));
        awaitToast(list.getString(R.string.informationTimeAlert));
        assertEquals(3, server.params("msgService.fetchMsgList").size());
    }

    @Test
    public void pushOpensDetailWithConfiguredMenu() throws Exception {
        server.answer("msgSystemMsgService.deleteMsgList", "");
        server.answer("msgService.getMsgInfo", "{\"msgTitle\":\"放假通知\",\"senderName\":\"李四\",\"sender\":\"u2\","
                + "\"receiverName\":\"张三\",\"categoryName\":\"行政\",\"msgContent\":\"\",\"sendDate\":" + DATE + ",\"fileList\":\"[]\"}");
        // The jump starts the detail activity from the application context, so the intent is taken
        // from the application's shadow.
        ModuleJumpUtil.jumpToModule(RuntimeEnvironment.getApplication(), "HTMSG3", "m1", 0, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InformationDetailActivity detail = open(intent);

        awaitText(detail, "新闻中心");
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[放假通知]") && shown.contains("[李四]") && shown.contains("[行政]"));
        assertEquals("m1", server.params("msgService.getMsgInfo").get(0).getString(0));

        pause();
        detail.onRightClick();
        ListView menu = Taps.popupMenu();
        // items() joins the menu labels with ';' in display order, so position 1 is the reply
        // item.
        assertEquals("转发;回复;删除;", Taps.items(menu));
        pause();
        shadowOf(menu).performItemClick(1);
        Intent reply = shadowOf(detail).getNextStartedActivity();
        assertEquals(InformationBuiltActivity.class.getName(), reply.getComponent().getClassName());
        // Replying starts the compose screen with applyFly 1 and the original msgId.
        assertEquals(1, reply.getIntExtra("applyFly", 0));
        assertEquals("m1", reply.getStringExtra("msgId"));
    }

    @Test
    public void messageCentreOpensNoticeList() throws Exception {
        server.answer("msgService.fetchMsgList", page(1, row("m1", "停电通知", "李四").replace("\"readFlg\":true", "\"readFlg\":false")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationMsgActivity.class)
                .putExtra("classType", "notice");
        InformationMsgActivity notices = open(intent);
        awaitText(notices, "停电通知");
        assertTrue(texts(notices.getWindow().getDecorView()).contains("[通知]"));
        // The notice class sends type 4, where the news list sent 3.
        assertEquals(4, server.params("msgService.fetchMsgList").get(0).getInt(0));

        // 未读标记随 setVisiable 隐去
        ListView rows = notices.findViewById(R.id.information);
        // Child 1 is the first data row, because the adapter is wrapped with a header view ahead
        // of it.
        View unread = rows.getChildAt(1).findViewById(R.id.informationUnread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        ((InformationAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter()).setVisiable();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.informationUnread).getVisibility());
    }

    @Test
    public void messageCentreLongPressEntersBatchModeAndDeletes() throws Exception {
        server.answer("msgService.fetchMsgList", page(1, row("m1", "停电通知", "李四"), row("m2", "停水通知", "王五")));
        server.answer("msgService.updateMsgList", "");
        InformationMsgActivity notices = open(new Intent(RuntimeEnvironment.getApplication(), InformationMsgActivity.class)
                .putExtra("classType", "notice"));
        awaitText(notices, "停水通知");
        ListView rows = notices.findViewById(R.id.information);
        // The long-press listener is invoked directly on the first data row; child 2 of the popup
        // it opens is the button that enters batch mode.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 0);
        ViewGroup buttons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        buttons.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        notices.findViewById(R.id.batch_operation_all_selected_layout).performClick();
        notices.findViewById(R.id.bottom_part4).performClick();
        pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_yes).performClick();
        awaitToast("删除成功");
        // Select-all then delete sends all ids ';'-terminated, in reverse of the list order.
        assertEquals("m2;m1;", server.params("msgService.updateMsgList").get(0).getString(0));
    }

    @Test
    public void businessErrorOfListIsShown() throws Exception {
        // refuse makes the call fail with a business message, which the list shows as a toast.
        server.refuse("msgService.fetchMsgList", "无权查看新闻");
        open(portal("{\"module\":\"msg\",\"type\":3}"));
        awaitToast("无权查看新闻");
    }

}
