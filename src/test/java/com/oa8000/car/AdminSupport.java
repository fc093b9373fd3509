package com.oa8000.car;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.base.common.OaBaseServerInfo;
import com.oa8000.testutil.Taps;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.car.activity.CarRejectActivity;
import com.oa8000.main.manager.PortalManager;
import com.oa8000.testutil.OaServer;

import org.robolectric.Robolectric;


/**
 * What the admin part's tests share: a signed-in user with the server info that login keeps, a
 * screen to open others from, the portal's intents and clicks that the double-click guard lets
 * through.
 */
public final class AdminSupport {

    private AdminSupport() {
    }

    /** Signs in as login does, server info (page size, version) included. */
    public static void signIn() throws Exception {
        OaServer.signIn("u1", "张三");
        // Set after OaServer.signIn, in the shape login keeps it: a page size of 20 records and
        // server version 8.05.
        App.serverInfo = OaBaseServerInfo.getInstance("{\"pageShowRecord\":20}");
        App.serverInfo.setServerVersion("8.05");
    }

    /** An open activity of the app, the context that managers and jumps start from. */
    public static Activity host() {
        // Any open activity serves as host; this one is opened with its carId extra, given here as
        // empty.
        return Robolectric.buildActivity(CarRejectActivity.class, new Intent().putExtra("carId", "")).setup().get();
    }

    /** The intent that the portal gives for a module's jump JSON. */
    public static Intent portal(Activity host, String jumpJson) {
        // The one-element array lets the anonymous callback hand back its intent. If
        // getActivityByTag answers later rather than within the call, this returns null.
        final Intent[] result = new Intent[1];
        new PortalManager(host).getActivityByTag(new ManagerCallback<Intent>() {
            @Override
            public void setResult(Intent intent) {
                result[0] = intent;
            }
        }, jumpJson);
        return result[0];
    }

    /** Forgets the last click, so the next one is not taken for a double click. */
    public static void freshClick() throws Exception {
        Taps.pause();
    }

    /** Clicks a view as a first click. */
    public static void click(View view) throws Exception {
        freshClick();
        view.performClick();
    }

    /** Clicks a list row as the user would (header rows counted). */
    public static void clickRow(ListView list, int position) throws Exception {
        freshClick();
        // The row is built straight from the list's own adapter, so the position counts header
        // rows as the click handler sees them.
        View row = list.getAdapter().getView(position, null, list);
        ((AdapterView<?>) list).performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Clicks the row of a drop-down or list that shows this text. */
    public static void clickItem(View root, String text) throws Exception {
        View view = find(root, text);
        // Walks up to the direct child of the AdapterView, since getPositionForView needs a row of
        // that list. The text must lie inside an AdapterView under root, or the walk fails.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        freshClick();
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** Clicks the text, or the nearest parent of it that takes clicks, as a first click. */
    public static void clickText(View root, String text) throws Exception {
        View view = find(root, text);
        // The text must have an ancestor with a click listener, or the walk runs off the view
        // tree.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The text view under root that shows this text, or null. */
    public static TextView find(View root, String text) {
        // contentEquals compares characters, so styled CharSequence text also matches. The search
        // is depth-first and the first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out and gives its row view at an adapter position. */
    public static View row(ListView list, int position) {
        // Rows exist as children only after measure and layout; 720×1280 gives the list a fixed
        // screen to fill.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Children are counted from the first visible row, so a position off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
