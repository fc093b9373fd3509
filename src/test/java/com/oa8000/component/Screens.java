package com.oa8000.component;

import com.oa8000.testutil.Taps;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.base.common.SingleClickSync;

import org.robolectric.RuntimeEnvironment;


/**
 * Small helpers for the component tests: intents as the callers build them, clicks that pass the
 * project's double-click guard, and lookups in drawn views.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * An explicit intent for the screen's class, with the given extras copied in.
     */
    public static Intent intent(Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtras(extras);
        return intent;
    }

    /** Clicks as a user would, after the last click is long past (SingleClickSync drops fast repeats). */
    public static void click(View view) {
        // The pause comes first, so the click is not dropped as a fast repeat.
        pause();
        view.performClick();
    }

    /** Lets the next click pass SingleClickSync, as if the user had paused. */
    public static void pause() {
        Taps.pause();
    }

    /** The first view under root that shows this text, or null. */
    public static View withText(View root, String text) {
        // contentEquals lets spanned text match a plain string. The root is tested before its
        // children, depth first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type under root (root included), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out so that its rows exist as child views. */
    public static ListView laidOut(ListView list) {
        // Without a layout pass the list has no child rows. 480 by 2000 exactly is tall enough for
        // the rows the tests look for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }
}
