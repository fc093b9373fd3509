/*
 * Shows a checkable list of options and returns the chosen ones. A non-null webviewDataModel marks
 * a call from a form, and both onCreate and back branch on it. In that mode the options come from
 * its data, and back writes ";"-joined ids and names into selectData. Otherwise the options come
 * from the "resource" list with preselected keys in "idStr", and back returns the whole list as
 * "resourceList". initView binds the list and makes the confirm button call back.
 */
package com.oa8000.component.moreselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.moreselect.adapter.MoreSelectAdapter;
import com.oa8000.component.moreselect.model.MoreSelectModel;
import com.oa8000.component.navigation.NavigationDetail;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多项选择。
 * 界面之间调用时传入选项列表"resource"（及已选的"idStr"、标题"selectTitle"），确定后以"resourceList"返回；
 * 表单调用时传入"webviewDataModel"，data中的选项为idList、nameList（以";"分隔）及已选的value，
 * 确定后把选中项的idList、nameList写入selectData返回。
 */
public class MoreSelectActivity extends OaBaseActivity {

    /**
     * This same list object is given to the adapter and read by back, so back reports whatever
     * selected state the models hold at that moment.
     */
    private ArrayList<MoreSelectModel> selectList = new ArrayList<>();
    private WebviewDataModel webviewDataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_more_select);
        Bundle bundle = getIntent().getExtras();
        webviewDataModel = bundle.getParcelable("webviewDataModel");
        if (webviewDataModel != null) {
            initWebviewData();
        } else {
            initResource(bundle);
        }
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initResource(Bundle bundle) {
        for (Object item : (List<Object>) bundle.get("resource")) {
            selectList.add((MoreSelectModel) item);
        }
        String idStr = bundle.getString("idStr");
        // When idStr is absent or empty, every model keeps the selected flag it arrived with.
        if (!OaBaseTools.isEmpty(idStr)) {
            // Ids may be separated by ";" or ",", so "a;b,c" yields a, b and c. Each model is then
            // marked selected if its key is among them and cleared if not.
            List<String> ids = Arrays.asList(idStr.split("[;,]"));
            for (MoreSelectModel model : selectList) {
                model.setSelected(ids.contains(model.getKey()));
            }
        }
    }

    private void initWebviewData() {
        try {
            JSONObject json = new JSONObject(webviewDataModel.getData());
            // A missing field defaults to "". Splitting "" gives one empty string, which the
            // isEmpty check below skips.
            String[] ids = OaBaseTools.getJasonValue(json, "idList", "").split(";");
            String[] names = OaBaseTools.getJasonValue(json, "nameList", "").split(";");
            List<String> values = Arrays.asList(OaBaseTools.getJasonValue(json, "value", "").split("[;,]"));
            // Ids and names are paired by index, and the loop stops at the shorter array. For
            // example, idList "1;2;3" with nameList "A;B" adds only 1→A and 2→B. split drops
            // trailing empty strings, so a trailing ";" adds no entry.
            for (int i = 0; i < ids.length && i < names.length; i++) {
                if (!ids[i].isEmpty()) {
                    selectList.add(new MoreSelectModel(ids[i], names[i], values.contains(ids[i])));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        NavigationDetail navigation = (NavigationDetail) findViewById(R.id.more_select_top);
        String title = getIntent().getStringExtra("selectTitle");
        navigation.setNavigationTitle(title == null ? "" : title);
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightPart();
        navigation.setNavigationRrghtPartTitle(getMessage(R.string.commonSure));
        navigation.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
            @Override
            public void onRightClick() {
                back();
            }
        });
        ListView listView = (ListView) findViewById(R.id.more_select_list);
        listView.setAdapter(new MoreSelectAdapter(this, R.layout.component_more_select_item, selectList));
    }

    /**
     * 返回选择结果
     */
    private void back() {
        Intent intent = getIntent();
        if (webviewDataModel != null) {
            StringBuilder idList = new StringBuilder();
            StringBuilder nameList = new StringBuilder();
            for (MoreSelectModel model : selectList) {
                if (model.isSelected()) {
                    // Every selected entry gets a trailing ";". Picking ids 1 and 3 gives idList
                    // "1;3;", and picking nothing gives "".
                    idList.append(model.getKey()).append(";");
                    nameList.append(model.getText()).append(";");
                }
            }
            JSONObject json = new JSONObject();
            try {
                json.put("idList", idList.toString());
                json.put("nameList", nameList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webviewDataModel.setSelectData(json.toString());
            intent.putExtra("webviewDataModel", webviewDataModel);
        } else {
            intent.putParcelableArrayListExtra("resourceList", selectList);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
