/*
 * Builds the place picker and the place display screens from an intent holding a form field whose
 * data is JSON, then checks toolbar buttons, toasts, started activities and shown text. In these
 * tests fieldRank and byHandFlag set to 1 give an editable picker and set to 0 a read-only one,
 * while the display screen reads the nested value JSON.
 */
package com.oa8000.component.location;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.Screens;
import com.velvaza.ezchat.activity.InputTipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A trace form's location field: an editable one opens the map picker, a read-only one shows the
 * stored place.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Wraps a JSON data string in a WebviewDataModel under the "webviewDataModel" extra that both
     * activities read.
     */
    private static Intent form(Class<?> screen, String data) {
        WebviewDataModel field = new WebviewDataModel();
        field.setData(data);
        return new Intent().putExtra("webviewDataModel", field);
    }

    /** Without a located place the confirm button refuses; the search button opens the place search. */
    @Test
    public void pickerNeedsAPlace() {
        // An editable field with an empty value, so the picker starts with no place chosen.
        SelectLocActivity picker = Robolectric.buildActivity(SelectLocActivity.class,
                form(SelectLocActivity.class, "{\"fieldRank\":1,\"byHandFlag\":\"1\",\"value\":\"\"}")).setup().get();
        View top = picker.findViewById(R.id.meeting_navigation);
        // Confirming without a located place shows the failure toast and leaves the picker open
        // instead of finishing.
        Screens.click(top.findViewById(R.id.navigation_right_part_layout));
        assertEquals("位置获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // The second right-hand button starts the place search; Robolectric records the started
        // intent instead of opening it.
        Screens.click(top.findViewById(R.id.navigation_right_part_layout_two));
        Intent search = shadowOf(picker).getNextStartedActivity();
        assertEquals(InputTipsActivity.class.getName(), search.getComponent().getClassName());
    }

    /** A read-only field shows no confirm button and no place list. */
    @Test
    public void readOnlyPickerOnlyShowsTheMap() {
        // fieldRank 0 with byHandFlag 0 makes the field read-only.
        SelectLocActivity picker = Robolectric.buildActivity(SelectLocActivity.class,
                form(SelectLocActivity.class, "{\"fieldRank\":0,\"byHandFlag\":\"0\",\"value\":\"\"}")).setup().get();
        View top = picker.findViewById(R.id.meeting_navigation);
        assertEquals(View.GONE, top.findViewById(R.id.navigation_right_part_layout).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.location_list).getVisibility());
    }

    @Test
    public void storedPlaceIsShown() {
        // The value is itself a JSON string inside the outer JSON, so its quotes are escaped once
        // for that JSON and once more for Java.
        ShowLocActivity place = Robolectric.buildActivity(ShowLocActivity.class,
                form(ShowLocActivity.class, "{\"value\":\"{\\\"lat\\\":39.9,\\\"lng\\\":116.4,\\\"address\\\":\\\"北京市东城区\\\"}\"}"))
                .setup().get();
        assertEquals("北京市东城区", ((TextView) place.findViewById(R.id.tv_tip)).getText().toString());
        // The screen puts the parsed latitude onto its own intent as a double extra, compared here
        // within 1e-6.
        assertEquals(39.9, place.getIntent().getDoubleExtra("latitude", 0), 1e-6);
    }
}
