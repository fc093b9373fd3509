package com.oa8000.information;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationListLayout;
import com.oa8000.component.navigation.sortfilter.NavigationSortFilterFragment;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.testutil.OaServer;
import com.oa8000.testutil.Taps;

import org.json.JSONObject;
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

    /** Signs u1 张三 in, with the server settings and these function ranks. */
    public static void signIn(String... ranks) throws Exception {
        OaServer.signIn("u1", "张三");
        // Page size 15 is the only server setting the screens here need.
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":\"15\"}");
        // The ranks are kept in a private static field as ";a;b;", so every rank sits between
        // semicolons. With no ranks, the field is ";;".
        Field list = OaBaseManager.class.getDeclaredField("userFunctionIdList");
        list.setAccessible(true);
        list.set(null, ";" + String.join(";", ranks) + ";");
    }

    /** The intent the portal's PortalManager gives for this jump JSON. */
    public static Intent portal(String jumpJson) {
        // The intent is only caught if getActivityByTag answers before returning. Otherwise this
        // returns null.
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
        // Unchecked: the caller's T must be the class the intent names, and an intent without a
        // component throws here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // visible() makes views report isShown, which texts depends on.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * The user waits before the next tap: the double-tap guard (SingleClickSync, on the real
     * clock) lets the next tap through.
     */
    public static void pause() throws Exception {
        Taps.pause();
    }

    /**
     * Taps the create button of a list's navigation bar. Its click passes the double-tap guard
     * twice (bar, then screen) within a millisecond or two, so the tap is given to the bar's
     * listener, which the screen's own guard then checks.
     */
    public static void tapCreate(Activity activity) throws Exception {
        // The listener is private to the bar, so it is read by reflection.
        Field field = NavigationListLayout.class.getDeclaredField("onCreateClickInterface");
        field.setAccessible(true);
        pause();
        ((NavigationListLayout.OnCreateClickInterface) field.get(activity.findViewById(R.id.navigation_fragement))).onCreateClick();
    }

    /** Taps the right part of a detail screen's navigation bar, as tapCreate does. */
    public static void tapRight(NavigationDetail navigation) throws Exception {
        Field field = NavigationDetail.class.getDeclaredField("onRightClickInterface");
        field.setAccessible(true);
        pause();
        ((NavigationDetail.OnRightPartClickInterface) field.get(navigation)).onRightClick();
    }

    /** Applies a list's detailed search, as its confirm button does. */
    public static void filter(Activity list, JSONObject search) throws Exception {
        Field field = NavigationListLayout.class.getDeclaredField("onFilterClickInterface");
        field.setAccessible(true);
        pause();
        ((NavigationSortFilterFragment.OnFilterClickInterface) field.get(list.findViewById(R.id.navigation_fragement))).onFilterClick(search);
    }

    /** Every text shown under the view, each in brackets. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** Waits until a shown text of the activity contains this. */
    public static void awaitText(final Activity activity, final String text) throws InterruptedException {
        // Only the activity's own window is searched. Dialogs have windows of their own.
        OaServer.await(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Waits until a toast has said this. */
    public static void awaitToast(final String text) throws InterruptedException {
        OaServer.await(() -> ShadowToast.showedToast(text));
    }

    private static void collect(View view, StringBuilder sb) {
        // Only shown, non-empty text views count. Empty fields add nothing, so labels around an
        // empty field appear next to each other. Children are walked depth-first, in order.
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
