/*
 * Shows a DropDownList on a host activity with three options, starting at index 1, and drives its
 * LoopView with synthetic touch events. A drag of a little over one row is expected to move the
 * choice to index 2. "完成" passes that option's real value to the listener and closes the list,
 * while reopening it and pressing "取消" closes it without a second callback.
 */
package com.oa8000.component.dropdown;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.oa8000.android_8.R;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.widget.loopview.LoopView;
import com.oa8000.testutil.OaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wheel list that forms use for a single choice ("select-one"): it opens on the selected
 * option, the wheel changes it, "完成" hands it on and "取消" does not.
 */
@RunWith(RobolectricTestRunner.class)
public class DropDownListTest {

    /**
     * The real value is the key handed to the listener; the show value is the label on the wheel.
     */
    private static DropDownModel option(String key, String text) {
        DropDownModel model = new DropDownModel();
        model.setRealValue(key);
        model.setShowValue(text);
        return model;
    }

    @Test
    public void wheelChoiceIsHandedOn() throws Exception {
        DateAndTimeActivity form = Robolectric.buildActivity(DateAndTimeActivity.class,
                new Intent().putExtra("date", "2024-03-07")).setup().get();
        List<DropDownModel> options = new ArrayList<>();
        options.add(option("k1", "事假"));
        options.add(option("k2", "病假"));
        options.add(option("k3", "年假"));
        final List<String> chosen = new ArrayList<>();
        DropDownList list = new DropDownList(form);
        // The second argument is the selected index, so the wheel opens on 病假.
        list.setListData(options, 1);
        list.show();
        // The listener is set after show(), and the test expects it to be called when "完成" is
        // pressed.
        list.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel model) {
                chosen.add(model.getRealValue());
            }
        });
        assertTrue(list.isShowing());
        LoopView wheel = list.getContentView().findViewById(R.id.drop_down_list);
        assertEquals(1, wheel.getSelectedItem());

        // drag the wheel up by a bit more than one row
        wheel.measure(0, 0);
        // The test treats the measured height as seven rows; for example, a height of 350 gives 50
        // per row and a drag of 60.
        float row = wheel.getMeasuredHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // The finger moves up by 1.2 rows, which the test expects to settle one item later, on
        // index 2.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, 300 - row * 1.2f, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 300 - row * 1.2f, 0));
        // The wheel settles through an animation, so the test waits for the index instead of
        // reading it at once.
        OaServer.await(() -> wheel.getSelectedItem() == 2);

        list.getContentView().findViewById(R.id.drop_down_complete).performClick();
        // Index 2 is 年假, whose real value is k3.
        assertEquals("k3", chosen.get(0));
        assertFalse(list.isShowing());

        list.show();
        list.getContentView().findViewById(R.id.drop_down_cancel).performClick();
        // Cancel fires no callback, so chosen still holds only the first entry.
        assertEquals(1, chosen.size());
        assertFalse(list.isShowing());
    }
}
