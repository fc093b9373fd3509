/*
 * Puts the app into a signed-in state for workflow tests and taps views as a user would. signIn
 * sets the user, the server info and the function rights, then resets the tap guards. The click
 * helpers search the view tree depth first and reset the guards right before each tap. settle only
 * idles the main looper for queued UI work.
 */
package com.oa8000.trace;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.testutil.Taps;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.testutil.OaServer;
import com.oa8000.trace.model.TraceDetailMoreModel;

import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.fail;

/**
 * 工作流测试的共用部分：如同登录后的状态（用户、服务器版本、每页条数、功能权限），
 * 以及像用户一样点按钮（不受防连点的 800 ms 限制）。
 */
public final class TraceTestSupport {

    private TraceTestSupport() {
    }

    /** 以 u1/张三 登录，服务器版本 9.10，每页 10 条，拥有给出的功能权限。 */
    public static void signIn(String... functionIds) throws Exception {
        OaServer.signIn("u1", "张三");
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":\"10\"}");
        App.serverInfo.setServerVersion("9.10");
        // Rights are joined as ';'-wrapped ids: ("A", "B") gives ";A;B;", and no ids gives just
        // ";".
        final StringBuilder ranks = new StringBuilder(";");
        for (String id : functionIds) {
            ranks.append(id).append(';');
        }
        // The anonymous subclass calls loadUserMenuRankForPhone from its instance initializer, so
        // the rights are loaded while it is being built; the instance itself is then discarded.
        new OaBaseManager(RuntimeEnvironment.getApplication()) {
            {
                loadUserMenuRankForPhone(ranks.toString());
            }
        };
        allowClick();
    }

    /** 页面栈从空开始：前面测试留下的页面既不在栈里，也不会在返回时被刷新。 */
    public static void freshStack() {
        ActivityManager.getInstance().clearActivity();
        ActivityManager.getInstance().setNeedRefreshActivity(null, true);
    }

    /** 上一次点击已过去很久（防连点只看两次点击的间隔）。 */
    public static void allowClick() throws Exception {
        Taps.pause();
    }

    /** 点显示这段文字的控件（或它最近的可点的上级）。 */
    public static void clickText(View root, String text) throws Exception {
        View view = findText(root, text);
        if (view == null) {
            fail("没有文字为“" + text + "”的控件");
        }
        // Climbs to the nearest ancestor that has a click listener. The loop stops at the root,
        // whose parent is not a View, so a tree without any listener ends up clicking the topmost
        // view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        allowClick();
        view.performClick();
    }

    /** 显示这段文字的控件，没有时为 null。 */
    public static View findText(View view, String text) {
        // Matching needs the exact text, and only this view's own visibility is checked. Children
        // are searched in order, depth first, and the first match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 点审批详情按钮区里动作为 actionMark 的按钮，没有这个按钮时返回 false。 */
    public static boolean clickAction(View view, String actionMark) throws Exception {
        if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
            AdapterView grid = (AdapterView) view;
            for (int p = 0; p < grid.getAdapter().getCount(); p++) {
                Object item = grid.getAdapter().getItem(p);
                if (item instanceof TraceDetailMoreModel && actionMark.equals(((TraceDetailMoreModel) item).getActionMark())) {
                    allowClick();
                    // performItemClick needs an item view, so a fresh one is built from the
                    // adapter; the row id passed is the position.
                    grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
                    return true;
                }
            }
        }
        // An AdapterView without a matching item is still a ViewGroup, so its children are
        // searched as well.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickAction(((ViewGroup) view).getChildAt(i), actionMark)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 让主线程把排着的事做完几轮（动画、post 的刷新）。 */
    public static void settle() throws Exception {
        // Each await with an always-true condition idles the main looper once and returns at once,
        // giving ten rounds here. Unlike OaServer.settle, it does not wait for HTTP calls under
        // way.
        for (int i = 0; i < 10; i++) {
            OaServer.await(() -> true);
        }
    }
}
