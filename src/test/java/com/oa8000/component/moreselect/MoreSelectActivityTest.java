/*
 * Opens the multiple-choice screen with two kinds of input: a serializable list of MoreSelectModel
 * plus already chosen ids, or a form field whose JSON gives ';'-separated ids and names and a
 * current value. Each test ticks a row, presses the confirm text in the top bar and reads the
 * result intent that the screen set.
 */
package com.oa8000.component.moreselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.Screens;
import com.oa8000.component.moreselect.activity.MoreSelectActivity;
import com.oa8000.component.moreselect.model.MoreSelectModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The multiple choice list, as a new task picks keywords and a trace form picks options.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSelectActivityTest {

    /**
     * laidOut makes the ListView create its child views so getChildAt works; with lists this short
     * the child index matches the adapter position.
     */
    private static void tick(MoreSelectActivity screen, int row) {
        Screens.laidOut((ListView) screen.findViewById(R.id.more_select_list)).getChildAt(row)
                .findViewById(R.id.more_trace_path_choose).performClick();
    }

    /**
     * The confirm text can sit inside a clickable container, so this climbs parents until it
     * reaches the view that has the click listener, then clicks it.
     */
    private static void confirm(MoreSelectActivity screen) {
        View sure = Screens.withText(screen.findViewById(R.id.more_select_top), "确定");
        while (!sure.hasOnClickListeners()) {
            sure = (View) sure.getParent();
        }
        Screens.click(sure);
    }

    /** A new task passes the keywords and the ids it already has; the ticks come back. */
    @Test
    public void taskKeywordsComeBackTicked() {
        ArrayList<MoreSelectModel> keywords = new ArrayList<>();
        keywords.add(new MoreSelectModel("m1", "年度", false));
        keywords.add(new MoreSelectModel("m2", "重点", false));
        Bundle bundle = new Bundle();
        bundle.putSerializable("resource", keywords);
        // idStr names the ids already chosen; "m1" makes the first keyword arrive ticked.
        bundle.putString("idStr", "m1");
        bundle.putString("selectTitle", "选择关键字");
        MoreSelectActivity screen = Robolectric.buildActivity(MoreSelectActivity.class,
                Screens.intent(MoreSelectActivity.class, bundle)).setup().get();
        assertTrue(Screens.withText(screen.findViewById(R.id.more_select_top), "选择关键字") instanceof TextView);

        // Ticking the second keyword leaves both m1 and m2 selected in the returned list.
        tick(screen, 1);
        confirm(screen);

        List<MoreSelectModel> back = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("resourceList");
        assertTrue(back.get(0).isSelected());
        assertTrue(back.get(1).isSelected());
        // The returned list holds the screen's own model objects, so unticking row 0 after confirm
        // also clears back.get(0).
        tick(screen, 0);
        assertFalse(back.get(0).isSelected());
    }

    /** A trace form gives its options in idList/nameList and the current value; the ticks go back as JSON. */
    @Test
    public void formOptionsGoBackAsJson() throws Exception {
        WebviewDataModel form = new WebviewDataModel();
        // The value "b" ticks the second option on arrival.
        form.setData("{\"idList\":\"a;b;c\",\"nameList\":\"甲;乙;丙\",\"value\":\"b\"}");
        MoreSelectActivity screen = Robolectric.buildActivity(MoreSelectActivity.class,
                new Intent().putExtra("webviewDataModel", form)).setup().get();
        // Ticking c adds it, and the result lists ids and names in list order, each followed by
        // ';', giving "b;c;".
        tick(screen, 2);
        confirm(screen);

        WebviewDataModel back = shadowOf(screen).getResultIntent().getParcelableExtra("webviewDataModel");
        JSONObject picked = new JSONObject(back.getSelectData());
        assertEquals("b;c;", picked.getString("idList"));
        assertEquals("乙;丙;", picked.getString("nameList"));
    }
}
