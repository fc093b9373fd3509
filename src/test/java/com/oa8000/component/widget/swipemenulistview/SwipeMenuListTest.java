/*
 * Checks the swipe menu and the long press of the task menu's search history. Before each test,
 * two history entries are stored under taskSearchHistoryUnremark, and TaskMenuActivity is then
 * built so its history list shows them. One test swipes a row left, deletes it through the menu
 * and the confirm dialog, and checks the stored JSON. The other long-presses a row, renames it
 * through the input dialog, and checks that the entry appears under taskSearchHistoryRemark.
 */
package com.oa8000.component.widget.swipemenulistview;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.component.Screens;
import com.oa8000.task.activity.TaskMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The swipe menu of the task menu's search history: swiping a row opens its menu, the menu's
 * button reaches the screen's listener with the row, and the row's long press renames it.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListTest {

    private TaskMenuActivity screen;
    private ListView list;

    @Before
    public void open() {
        // Stored before the activity is built, so the history list shows both entries from the
        // start.
        SharedUtil.putString(RuntimeEnvironment.getApplication(), "taskSearchHistoryUnremark",
                "[{\"tasksearchTitle\":\"本周任务\",\"taskSearchModel\":{}},{\"tasksearchTitle\":\"逾期任务\",\"taskSearchModel\":{}}]");
        screen = Robolectric.buildActivity(TaskMenuActivity.class).setup().visible().get();
        list = screen.findViewById(R.id.history_list);
    }

    private void swipeLeft(View row) {
        // The gesture runs along the middle of the row so every event lands on it.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x=300, then twelve moves from 280 to 60 in steps of 20, and up at 60: a
        // 240-pixel drag to the left.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 60; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 60, y, 0));
    }

    @Test
    public void swipedRowIsDeletedThroughItsMenu() {
        // row 0 is the pull-to-refresh header; the second history entry is row 2
        View row = list.getChildAt(2);
        View delete = Screens.withText(row, "删除");
        assertNotNull(delete);
        // Before the swipe, the menu holding the delete button is shifted off its resting place.
        assertFalse(((View) delete.getParent()).getTranslationX() == 0f);

        swipeLeft(row);
        // After the swipe, the menu sits at translation 0, within half a pixel.
        assertEquals(0f, ((View) delete.getParent()).getTranslationX(), 0.5f);
        delete.performClick();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming the dialog performs the delete.
        ask.findViewById(R.id.delete_dialog_yes).performClick();
        // Only the swiped entry is removed; the other entry stays under the same key.
        String left = SharedUtil.getString(screen, "taskSearchHistoryUnremark");
        assertTrue(left.contains("本周任务"));
        assertFalse(left.contains("逾期任务"));
    }

    @Test
    public void longPressRenamesThroughTheInputDialog() {
        // The listener is called directly with position 1, the first history entry, because row 0
        // is the header.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText name = Screens.first(input.getWindow().getDecorView(), EditText.class);
        name.setText("重要");
        Screens.withText(input.getWindow().getDecorView(), "确定").performClick();

        assertFalse(input.isShowing());
        // The renamed entry is stored under the remark key with the new title.
        assertTrue(SharedUtil.getString(screen, "taskSearchHistoryRemark").contains("\"tasksearchTitle\":\"重要\""));
    }
}
