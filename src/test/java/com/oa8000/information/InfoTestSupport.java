package com.oa8000.information;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.testutil.OaServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * What the tests of the info part (news, mail, files, reports, forum, cards) share: a signed-in
 * user with the server settings and function ranks a login gives, the portal's jump, and the
 * texts a screen shows.
 */
public final class InfoTestSupport {

    private InfoTestSupport() {
    }

    /** Signs u1 张三 in, with the server settings and these function ranks (";"-joined ids). */
    public static void signIn(String... ranks) throws Exception {
        OaServer.signIn("u1", "张三");
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":\"15\"}");
        Field list = OaBaseManager.class.getDeclaredField("userFunctionIdList");
        list.setAccessible(true);
        list.set(null, ";" + String.join(";", ranks) + ";");
    }

    /** The intent the portal's PortalManager gives for this jump JSON. */
    public static Intent portal(String jumpJson) {
        final Intent[] intent = new Intent[1];
        new PortalManager(RuntimeEnvironment.getApplication()).getActivityByTag(new ManagerCallback() {
            @Override
            public void setResult(Object result) {
                intent[0] = (Intent) result;
            }
        }, jumpJson);
        return intent[0];
    }

    /** Starts the activity that the intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Lets the next tap through the double-tap guard, as if the user had paused. */
    public static void allowClick() throws Exception {
        Field last = SingleClickSync.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Every text shown under the view, each in brackets. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** Waits until a shown text of the activity contains this. */
    public static void awaitText(final Activity activity, final String text) throws InterruptedException {
        OaServer.await(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Waits until the latest toast says this. */
    public static void awaitToast(final String text) throws InterruptedException {
        OaServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
