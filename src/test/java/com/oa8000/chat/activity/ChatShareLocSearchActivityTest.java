/*
 * Opens the search screen for 北京市 and calls its onPoiSearched callback directly with hand-built
 * PoiResults. With two places, it checks the rows, the default selection and the result sent back
 * on a tap. With no places, it checks that the no-result cover shows.
 */
package com.oa8000.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.oa8000.android_8.R;
import com.oa8000.chat.ChatTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The place search of the location share: AMap's search can't be had here, so the test hands the
 * screen a search result as AMap would and checks what follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatShareLocSearchActivityTest {

    private static PoiItem place(String title, double lat, double lng, String snippet) {
        // The title doubles as the POI id, and both province and city are set, so the shown
        // address reads province + city + snippet.
        PoiItem item = new PoiItem(title, new LatLonPoint(lat, lng), title, snippet);
        item.setProvinceName("北京市");
        item.setCityName("北京市");
        return item;
    }

    @Test
    public void aPlaceFromTheResultGoesBackToTheShareScreen() throws Exception {
        ChatTests.signIn(0);
        ChatShareLocSearchActivity search = Robolectric.buildActivity(ChatShareLocSearchActivity.class,
                new Intent().putExtra("city", "北京市")).setup().visible().get();
        TextView searchButton = search.findViewById(R.id.chat_search_text);
        // The search button stays hidden until the input has text.
        assertEquals(View.GONE, searchButton.getVisibility());
        ((EditText) search.findViewById(R.id.searchInput)).setText("天安门");
        assertEquals(View.VISIBLE, searchButton.getVisibility());

        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(place("天安门", 39.908, 116.397, "东城区长安街"));
        pois.add(place("故宫", 39.916, 116.390, "东城区景山前街4号"));
        PoiSearch.Query query = new PoiSearch.Query("天安门", "", "北京市");
        // A page count of 1 with two items; 1000 is the code passed along with the result, as the
        // search callback would receive it.
        search.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 30, 1, pois), 1000);
        ListView list = search.findViewById(R.id.chat_search_list);
        // Lets the list lay out its rows before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        // Row 1's address: "北京市" + "北京市" + "东城区景山前街4号".
        assertEquals("北京市北京市东城区景山前街4号", ((TextView) list.getChildAt(1).findViewById(R.id.loc_add)).getText().toString());
        // The first row is marked selected before any tap.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.selected_info).getVisibility());

        // Tapping row 1 (故宫) ends the screen with that place.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // RESULT_OK tells the share screen that a place was chosen.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent chosen = shadowOf(search).getResultIntent();
        assertEquals("special", chosen.getStringExtra("isLocFlag"));
        // The coordinates must come back unchanged, within 1e-9.
        assertEquals(39.916, chosen.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.390, chosen.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("北京市北京市东城区景山前街4号", chosen.getStringExtra("add"));
        assertEquals("北京市", chosen.getStringExtra("cityName"));
    }

    @Test
    public void anEmptyResultShowsNoResult() throws Exception {
        ChatTests.signIn(0);
        ChatShareLocSearchActivity search = Robolectric.buildActivity(ChatShareLocSearchActivity.class,
                new Intent().putExtra("city", "北京市")).setup().visible().get();
        // A result with no items and a page count of 0.
        search.onPoiSearched(PoiResult.createPagedResult(new PoiSearch.Query("无", "", "北京市"), null, null, null, 30, 0,
                new ArrayList<PoiItem>()), 1000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.chat_share_loc_cover).getVisibility());
    }
}
