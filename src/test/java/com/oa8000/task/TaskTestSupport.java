/*
 * Static helpers shared by the task tests: sign-in with chosen function rights, a canned task
 * detail, and taps on views found by their text. withText searches a view tree depth-first.
 * tapText climbs from the match to the nearest clickable ancestor and taps it after a pause, so
 * the tap is not taken as a quick repeat.
 */
package com.oa8000.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.testutil.Taps;
import com.oa8000.trace.TraceTestSupport;

import static org.junit.Assert.assertNotNull;

/**
 * 任务测试的登录状态（用户、服务器版本、功能权限）、服务器返回的任务详细，以及点击画面上的文字。
 */
public final class TaskTestSupport {

    /** 全部任务权限 */
    public static final String[] ALL_RIGHTS = {"FUNCTask0100101", "FUNCTask0100102", "FUNCTask0100103",
            "FUNCTask0100104", "FUNCTask01002", "FUNCTask0100106"};

    /** 服务器返回的任务详细：各操作按钮都打开 */
    public static final String DETAIL = "{\"taskListId\":\"t1\",\"taskTitle\":\"写周报\",\"status\":\"已接收\",\"statusInt\":1,"
            + "\"taskAssignUser\":[{\"id\":\"u2\",\"name\":\"李四\"}],\"taskPerformerUser\":[{\"id\":\"u1\",\"name\":\"张三\"}],"
            + "\"taskMonitorUserList\":[{\"id\":\"u3\",\"name\":\"王五\"}],\"keyWord\":[{\"projectId\":\"k1\",\"projectName\":\"周报\"}],"
            + "\"taskProgressPercent\":40,\"taskCategory\":\"日常\",\"duringDate\":\"2024-03-01~2024-03-08\",\"endTime\":\"2024-03-08\",\"taskContent\":\"<p>内容</p>\","
            + "\"relatedTaskFlag\":true,\"showFeedbackBtnFlg\":true,\"showProgressBtnFlg\":true,\"showOverBtnFlg\":true,"
            + "\"showDelayBtnFlg\":true,\"showDelayCheckBtnFlg\":true,\"showCheckBtnFlg\":true,\"showChangeProgramerBtnFlg\":true,"
            + "\"showChangeMonitorBtnFlg\":true,\"showChangeReferenceBtnFlg\":true,\"showFinishTaskBtnFlg\":true}";

    /**
     * Private constructor: the class holds only static members.
     */
    private TaskTestSupport() {
    }

    /** 以 u1/张三 登录，服务器版本 9.10，拥有给出的功能权限。 */
    public static void signIn(String... functionIds) throws Exception {
        TraceTestSupport.signIn(functionIds);
    }

    /** 用户停了一会儿再点这个控件（画面对 800ms 内的连点不作反应）。 */
    public static void tap(View view) throws Exception {
        pause();
        view.performClick();
    }

    /** 用户停了一会儿：下一次点击不算连点。 */
    public static void pause() throws Exception {
        Taps.pause();
    }

    /** 点画面上显示这段文字的控件（文字本身或接收点击的外层）。 */
    public static void tapText(View root, String text) throws Exception {
        View view = withText(root, text);
        // The text doubles as the failure message when no view shows it.
        assertNotNull(text, view);
        // Climbs from the label to the first clickable ancestor, the view that actually takes the
        // click, such as a row or button layout around the text.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** 显示这段文字的控件，没有时为 null。 */
    public static TextView withText(View view, String text) {
        // Checks the view itself before its children, then children in index order, and the first
        // match wins. With duplicate texts, the earliest in the tree is returned. Matching is
        // exact on the whole text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
