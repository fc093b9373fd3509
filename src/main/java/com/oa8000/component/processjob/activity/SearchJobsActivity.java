/*
 * Lets the user search posts by name and pick some, then hands the picks back to the screen that
 * opened it. The previous picks and the selection mode arrive in the intent extras. Each text
 * change, or the keyboard's search action, sets searchString and calls doContact, whose callback
 * refills personLists and calls searchList to mark picked rows and attach a new SearchJobsAdapter.
 * personLists and accomplishList are shared by reference with that adapter, so taps handled in
 * either place edit the same selection. Done returns accomplishList under result code 2.
 */
package com.oa8000.component.processjob.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.processjob.adapter.SearchJobsAdapter;
import com.oa8000.component.processjob.manager.ProcessJobsManager;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchJobsActivity extends OaBaseActivity {
    private EditText filterEdit; // 过滤查询编辑框
    private ListView listView;
    /**
     * Current search results; the same list instance is handed to each new SearchJobsAdapter, so
     * it is cleared and refilled in place rather than replaced.
     */
    private List<ProcessJobsSelectModel> personLists; // 联系人数据
    private TextView accomplish; // 完成
    private ImageView back; // 返回

    private String searchString; // 查询条件
    private LinearLayout delete; // 删除
    private LinearLayout searchListLayout; // 搜索的list
    /**
     * The working selection: filled from the caller's extras, edited by row taps here and in the
     * adapter, and returned whole by accomplish().
     */
    private List<ProcessJobsSelectModel> accomplishList = new ArrayList<ProcessJobsSelectModel>();

    private String selectUserIdList = "";
    private String selectDeptIdList = "";

    private int searchType = 1;
    /**
     * Read from extras in onCreate; Bundle.getInt gives 0 when the key is absent, and 0 falls into
     * the default append branch of the row-click switch.
     */
    private int selectFlg = 1; // 1单选，2多选
    private SearchJobsAdapter searchJobsAdapter;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_search);
        // 设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // These flags let the layout draw under the status bar, which is then made
            // transparent; setStatusBarColor only exists from API 21, hence the version check.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        Intent intent = getIntent();
        Bundle b = intent.getExtras(); // 获得intent中包含的Extras对象
        // The caller's items are copied into this activity's own list, so the list returned on
        // Done is the one this screen edited, while the model objects themselves are shared.
        List<ProcessJobsSelectModel> list = (List<ProcessJobsSelectModel>) b.getSerializable("accomplishList");
        if (list != null) {
            accomplishList.addAll(list);
        }
        selectFlg = b.getInt("selectFlg"); // 1单选，2多选,3模板
        searchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);
        initView();
    }

    @Override
    protected void initView() {
        filterEdit = (EditText) findViewById(R.id.filter_edit);
        listView = (ListView) findViewById(R.id.searchPersonList);
        delete = (LinearLayout) findViewById(R.id.delete);
        searchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);
        // search() registers listeners on filterEdit at once, so filterEdit must be looked up
        // before this call.
        search();
        accomplish = (TextView) findViewById(R.id.accomplish);
        accomplish.setOnClickListener(this);
        back = (ImageView) findViewById(com.velvaza.ezchat.R.id.back);
        back.setOnClickListener(this);
    }

    /**
     * Starts with a fresh results list and wires the two ways a query can start: plain typing and
     * the keyboard search key.
     */
    public void search()
    {

        // 返回过来时把以前的数据清空，不然会出现上个页面的数据在
        personLists = new ArrayList<ProcessJobsSelectModel>();
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The list is cleared before, during and after each edit, so each keystroke starts
                // from empty before doContact fills in the new results.
                personLists.clear();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                personLists.clear();

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button shows only while there is text; its setText("") fires this
                // watcher again with empty text, which hides the button and reruns the query with
                // "".
                if (s.length() == 0) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (SingleClickSync.isFastDoubleClick()) {
                                return;
                            }

                            filterEdit.setText("");

                        }

                    });
                }


                // Empties the visible list before the request so stale rows are not shown while
                // the new results are loading.
                personLists.clear();
                if (searchJobsAdapter != null) {
                    searchJobsAdapter.notifyDataSetChanged();
                }


                // Typing sends the raw text as the query, whereas the search key wraps it in a
                // JSON filter.
                String searchStringName = filterEdit.getText().toString();

                searchString=searchStringName;
                doContact();


            }
        });

        // 软件盘查询
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean flag = false;
                // Only the search action is consumed (returns true); any other action returns
                // false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) filterEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    personLists.clear();
                    if (searchJobsAdapter != null) {
                        searchJobsAdapter.notifyDataSetChanged();
                    }
                    String contactString = filterEdit.getText().toString();

                    // Builds a one-element JSON array describing a "like" match of the typed text
                    // on pinYinOrUserName; typing "zh" gives an array holding one object with
                    // modelValue "zh" plus the four fixed fields.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("modelValue", contactString);
                        jsonObject.put("encodeFlg", 0);
                        jsonObject.put("dbName", "pinYinOrUserName");
                        jsonObject.put("modelType", "String");
                        jsonObject.put("searchMode", "like");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);

                    searchString = jsonArray.toString();

                    doContact();

                    flag = true;
                }
                return flag;
            }
        });

    }

    // 搜索的调用
    @SuppressWarnings("deprecation")
    public void searchList() {

         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LoggerUtil.e("username" + personLists.get(position).getRoleName());
                // 如果是选中项则变为不选中状态
                if (personLists.get(position).isChecked()) {
                    personLists.get(position).setChecked(false);
                    // 循环获取已选ID依次和列表中ID比对，如果有相同则删除
                    for (int i = 0; i < accomplishList.size(); i++) {
                        if (TextUtils.equals(accomplishList.get(i).getRoleId(), personLists.get(position).getRoleId())) {
                            accomplishList.remove(i);
                        }
                    }
                    accomplishList.remove(personLists.get(position));

                } else {
                    // Mode 1 clears all checks and replaces the selection, so with [A] selected,
                    // tapping B gives [B]; mode 2 and every other value append, giving [A, B].
                    switch (selectFlg)
                    {
                        case 1: {
                            for (int i = 0; i < personLists.size(); i++) {
                                personLists.get(i).setChecked(false);
                            }
                            personLists.get(position).setChecked(true);
                            accomplishList.clear();
                            accomplishList.add(personLists.get(position));
                        }
                            break;
                        case 2: {
                            personLists.get(position).setChecked(true);
                            accomplishList.add(personLists.get(position));
                        }
                            break;
                        default:
                        {
                            personLists.get(position).setChecked(true);
                            accomplishList.add(personLists.get(position));
                        }
                    }
                }
                searchJobsAdapter.notifyDataSetChanged();
            }
        });

        // Each result whose roleId matches any selected entry is checked; results with no match
        // keep their flag. With no selection or no results, every result is unchecked instead.
        if(accomplishList != null && accomplishList.size() != 0 && personLists.size() != 0) {
            for (int i = 0; i < accomplishList.size(); i++) {
                for (int j = 0; j < personLists.size(); j++) {
                    String roleId = accomplishList.get(i).getRoleId();
                    if (personLists.get(j).getRoleId().equals(roleId)) {
                        personLists.get(j).setChecked(true);
                    }
                }
            }
        } else {
            for (int j = 0; j < personLists.size(); j++) {
                personLists.get(j).setChecked(false);
            }
        }
        // The adapter receives the same list instances, so its own toggles change accomplishList
        // directly.
        searchJobsAdapter = new SearchJobsAdapter(personLists, this, accomplishList,selectFlg);
        listView.setAdapter(searchJobsAdapter);

    }

    /**
     * 获得通讯录数据
     */
    public void doContact() {

        ProcessJobsManager processJobsManager = new ProcessJobsManager(this);
        // The query is captured so the callback can compare it with searchString, which may have
        // changed by the time the reply arrives.
        final String query = searchString;
        processJobsManager.getPostListByName(searchString, "", new ManagerCallback<List<ProcessJobsSelectModel>>() {

            @Override
            public void setResult(List<ProcessJobsSelectModel> result) {
                // Results replace the list, and replies for a query other than the current one
                // are ignored.
                if (!query.equals(searchString)) {
                    return;
                }
                personLists.clear();
                personLists.addAll(result);
                searchList();
            }

        });
    }

    @Override
    public void onClick(View v) {

      // Taps that come too quickly after the previous one are dropped before dispatching by view
      // id.
      if (SingleClickSync.isFastDoubleClick()) {
		return;
	}
        int id = v.getId();
        if (id == R.id.accomplish) { // 完成
            accomplish();
        } else if (id == com.velvaza.ezchat.R.id.back) { // 返回
            cancel();
        }
    }
    /*
     * 点击取消
     */
    public void cancel() {
        finish();
    }

    /**
     * 点击完成
     */
    public void accomplish() {
        Bundle b = new Bundle();
        // ArrayList is Serializable, which the cast relies on; the caller reads the list back
        // under the same "accomplishList" key.
        b.putSerializable("accomplishList", (Serializable) accomplishList);
        Intent intent = getIntent();
        intent.putExtras(b);
        setResult(2, intent);
        finish();
    }

}
