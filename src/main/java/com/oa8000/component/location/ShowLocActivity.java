/*
 * Turns a location sent from a web form into the extras that the chat library's location display
 * page reads, then hands over to that page. onCreate parses the "value" field of the
 * webviewDataModel data as a SendLocationModel and copies its lat, lng and address into this
 * activity's own intent before calling super.onCreate.
 */
package com.oa8000.component.location;

import android.os.Bundle;

import com.google.gson.Gson;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.WebviewDataModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单中的位置查看：把网页传来的位置（data中value的SendLocationModel）交给聊天库的位置显示页面
 */
public class ShowLocActivity extends com.velvaza.ezchat.activity.ShowLocActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebviewDataModel webviewDataModel = getIntent().getParcelableExtra("webviewDataModel");
        if (webviewDataModel.getData() != null) {
            try {
                JSONObject selectData = new JSONObject(webviewDataModel.getData());
                String value = OaBaseTools.getJasonValue(selectData, "value");
                if (!OaBaseTools.isEmpty(value)) {
                    SendLocationModel model = new Gson().fromJson(value, SendLocationModel.class);
                    getIntent().putExtra("latitude", model.lat);
                    getIntent().putExtra("longitude", model.lng);
                    getIntent().putExtra("locationName", model.address);
                    // The model has a single address, so it fills both locationName and
                    // locationStreet.
                    getIntent().putExtra("locationStreet", model.address);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This call comes after the extras are written so the parent's onCreate sees them. If data
        // is null, "value" is empty or the text is not JSON, the parent gets the intent unchanged.
        super.onCreate(savedInstanceState);
    }
}
