package com.oa8000;

import com.oa8000.base.HostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * App's settings that the screens read: the font size chosen on the "my" page (App.FONT_SIZE)
 * scales the text of each screen opened after it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void tearDown() {
        App.FONT_SIZE = 1;
    }

    @Test
    public void chosenFontSizeScalesNewScreens() {
        App.FONT_SIZE = 3;
        HostActivity large = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertEquals(1.3f, large.getResources().getConfiguration().fontScale, 0.001f);

        App.FONT_SIZE = 1;
        HostActivity normal = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertEquals(1.0f, normal.getResources().getConfiguration().fontScale, 0.001f);
    }
}
