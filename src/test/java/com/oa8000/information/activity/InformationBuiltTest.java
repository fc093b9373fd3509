/*
 * Covers the news form in two ways: opened from the list's create button, and opened directly as a
 * reply or forward form for one message. setUp signs in with two function ranks and answers every
 * service the list, form and detail call. The tests drive the screens through the InfoTestSupport
 * helpers, pausing before each tap so the double-tap guard lets it through. They read what was
 * sent from server.params and what is shown from the visible texts.
 */
package com.oa8000.information.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.oa8000.information.InfoTestSupport.awaitText;
import static com.oa8000.information.InfoTestSupport.awaitToast;
import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.pause;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.signIn;
import static com.oa8000.information.InfoTestSupport.tapCreate;
import static com.oa8000.information.InfoTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing news from the list's create button, and the reply and forward forms that the detail
 * menu opens, filled from the original message.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationBuiltTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        signIn("FUNCMsg0201", "FUNCMsg0202");
        // The default title template is filled from fetchDefaultTitle's date and user name, which
        // gives "2024年03月05日张三", the hint checked below.
        server.answer("msgService.getMsgConfigList", "{\"msgModularName\":\"新闻\",\"traceMark\":0,\"deflutTitle\":\"$YEAR年$MONTH月$DAY日$USERNAME\"}");
        server.answer("msgService.fetchMsgModuleListForMy", "[{\"moduleId\":3,\"moduleName\":\"新闻中心\"}]");
        server.answer("msgService.getMsgCategoryList", "[{\"classDictDetailId\":\"c1\",\"className\":\"行政\",\"defaultFlg\":true}]");
        server.answer("systemSettingService.fetchDefaultTitle", "{\"nowDate\":\"2024-03-05\",\"userName\":\"张三\",\"deptName\":\"办公室\"}");
        server.answer("msgService.fetchMsgList", "{\"pageCount\":1,\"PageList\":[]}");
        server.answer("msgService.saveMsg", "");
        // sendDate uses java.util.Date's fields (years since 1900 and a zero-based month), so this
        // is 5 March 2024; the sender u2, named 李四, is whom a reply goes to.
        server.answer("msgService.getMsgInfo", "{\"msgTitle\":\"放假通知\",\"senderName\":\"李四\",\"sender\":\"u2\",\"receiverName\":\"张三\","
                + "\"receiver\":\"u1\",\"categoryName\":\"行政\",\"msgContent\":\"\",\"sendDate\":{\"year\":124,\"month\":2,\"date\":5},\"fileList\":\"[]\"}");
    }

    @Test
    public void createButtonOpensFormAndSendSavesTheNews() throws Exception {
        InformationActivity list = open(portal("{\"module\":\"msg\",\"type\":3}"));
        // Both the config and the first page are requested before create is tapped, so the list
        // has finished its start-up calls.
        OaServer.await(() -> !server.params("msgService.getMsgConfigList").isEmpty());
        OaServer.await(() -> !server.params("msgService.fetchMsgList").isEmpty());
        tapCreate(list);
        // The create tap only records the started intent under Robolectric, so the form is then
        // opened from that intent like any other activity.
        Intent create = shadowOf(list).getNextStartedActivity();
        InformationBuiltActivity form = open(create);
        awaitText(form, "行政");
        EditText subject = form.findViewById(R.id.subjectContent);
        OaServer.await(() -> "2024年03月05日张三".equals(String.valueOf(subject.getHint())));
        // initView runs again when the config arrives and resets the form: let it run first
        OaServer.settle();

        pause();
        form.onRightClick();
        // Sending without a receiver is refused with a toast, and no save request reaches the
        // server.
        awaitToast("请选择接收人");
        assertTrue(server.params("msgService.saveMsg").isEmpty());

        // 接收人: 选人画面的结果
        server.answer("commService.getUserCount", "{\"showAll\":false}");
        pause();
        form.findViewById(R.id.receiveClick).performClick();
        // The receiver tap opens an action sheet; waiting until it is the latest dialog means the
        // list inside it exists.
        OaServer.await(() -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        pause();
        // The sheet's first item starts the user chooser for a result, whose intent is read back
        // below.
        shadowOf(listIn(sheet.getWindow().getDecorView())).performItemClick(0);
        Intent select = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectUserActivity.class.getName(), select.getComponent().getClassName());
        // The chooser's answer lists names and ids, each ending in ';'; the form shows the names
        // in the receiver field.
        shadowOf(form).receiveResult(select, Activity.RESULT_OK, new Intent()
                .putExtra("companyFlg", 0).putExtra("selectShow", "李四;").putExtra("selectShowId", "u2;"));
        awaitText(form, "李四;");

        pause();
        form.onRightClick();
        awaitToast("发送成功");
        JSONArray saved = server.params("msgService.saveMsg").get(0);
        // Parameter 0 is the module type 3 from the portal jump. Parameter 2 is the title: with
        // the subject left empty, the hinted default is what gets saved. Parameter 4 holds the
        // receivers' ids.
        assertEquals(3, saved.getInt(0));
        // 没动分类：发出默认分类
        assertEquals("c1", saved.getString(15));
        assertEquals("2024年03月05日张三", saved.getString(2));
        assertEquals("u2;", saved.getString(4));
        assertTrue(form.isFinishing());
    }

    @Test
    public void replyGoesToSenderAndForwardStartsWithoutReceiver() throws Exception {
        // The reply form takes its title from the message as "Re:" plus the original title, with
        // the sender as its only receiver.
        InformationBuiltActivity reply = open(form(1));
        awaitText(reply, "Re:放假通知");
        assertTrue(texts(reply.getWindow().getDecorView()).contains("[李四]"));
        pause();
        reply.onRightClick();
        awaitToast("发送成功");
        JSONArray saved = server.params("msgService.saveMsg").get(0);
        // A reply sends the sender's id as it came from the message, with no trailing ';', and
        // parameter 10 carries the applyFly value 1.
        assertEquals("u2", saved.getString(4));
        assertEquals(1, saved.getInt(10));

        InformationBuiltActivity forward = open(form(2));
        awaitText(forward, "Fw:放假通知");
        // Nothing shown between the 接收人 and 标题 labels means the forward form starts with no
        // receiver text.
        assertTrue(texts(forward.getWindow().getDecorView()).contains("[接收人][标题]"));
    }

    /** The form the detail menu opens for message m1 (1 reply, 2 forward). */
    static Intent form(int applyFly) {
        // Builds the same extras the detail menu would pass: applyFly picks the form, and the
        // message is m1 of type 3.
        return new Intent(RuntimeEnvironment.getApplication(), InformationBuiltActivity.class)
                .putExtra("applyFly", applyFly).putExtra("msgType", 3).putExtra("msgId", "m1")
                .putExtra("informationPageMark", 1);
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null when the tree
     * holds none.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
