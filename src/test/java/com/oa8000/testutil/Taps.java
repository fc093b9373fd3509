package com.oa8000.testutil;

import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.dropdown.DropDownModel;
import com.velvaza.ezchat.comm.util.CommUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user pauses before the next tap: SingleClickSync drops a tap that comes within 800 ms of
 * the last one. It reads Robolectric's clock (robolectric.properties), which stands still while a
 * test taps, so only the first tap after the start needs its last tap time set long ago. The chat
 * library's guard (CommUtil.isFastDoubleClick, 500 ms) reads the real clock: each of its taps
 * needs a pause.
 */
public final class Taps {

    private Taps() {
    }

    public static void pause() {
        try {
            Field last = SingleClickSync.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // A quarter of Long.MIN_VALUE keeps now minus last positive. With Long.MIN_VALUE
            // itself that subtraction would overflow to a negative gap and still drop the tap.
            last.setLong(null, Long.MIN_VALUE / 4);
            last = CommUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Zero is far enough in the past because this guard reads the real clock, so any
            // current time is more than 500 ms after it.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list of the popup menu (PopMenu) shown last. */
    public static ListView popupMenu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_menu_listview);
    }

    /** The texts of a popup menu's items, each followed by ';'. */
    public static String items(ListView menu) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every item must be a DropDownModel. Any other adapter item fails with
            // ClassCastException.
            items.append(((DropDownModel) menu.getAdapter().getItem(i)).getShowValue()).append(';');
        }
        return items.toString();
    }
}
