/*
 * Searches users, departments or posts by typed text and lets the user check results to build a
 * selection that goes back to the calling screen. The launching intent supplies the current
 * selection, the search kind (companyFlg 0 users, 1 departments, 2 posts), the selection mode and
 * the selected user ids. Each text change or IME search action sets searchString and calls
 * doContact. The doContact callback replaces personLists and calls searchList, which pre-checks
 * rows already selected, installs the tap handler and binds a new adapter. Accomplish returns
 * accomplishList with result code 2; back finishes with no result.
 */
package com.oa8000.component.selectuser.activity;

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
import com.oa8000.component.selectuser.adapter.SearchUserAdapter;
import com.oa8000.component.selectuser.manager.SelectManager;
import com.oa8000.component.selectuser.model.SelectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserActivity extends OaBaseActivity {
    private String searchString;
    /**
     * Current result rows. Each edit clears them, and a doContact callback refills them.
     */
    private List<SelectModel> personLists ;
    /**
     * Selection being built. It starts as a copy of the passed-in list, so the caller only
     * receives the changes when accomplish sends this list back.
     */
    private List<SelectModel> accomplishList = new ArrayList<>();
    private EditText filterEdit;
    private ListView listView;
    private LinearLayout delete;
    private ImageView back;
    private TextView accomplish;
    private String selectUserIdList = "";
    /**
     * Never read from the intent, so the department filter that doContact sends stays empty.
     */
    private String selectDeptIdList = "" ;
    private SearchUserAdapter searchUserAdapter;
    private int searchType = 1;
    private LinearLayout searchListLayout;
    /**
     * Chooses the search kind: 0 users, 1 departments, 2 posts. onCreate replaces this default,
     * and Bundle.getInt yields 0 when the extra is absent.
     */
    private int companyFlg = 1;
    /**
     * 1 means single selection; 2 or any other value allows multiple choices.
     */
    private int selectFlg=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_search);
        // On Lollipop and later, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Expects the extras accomplishList, companyFlg, selectFlg and selectUserIdList. A missing
        // list is treated as an empty selection.
        Bundle bundle = this.getIntent().getExtras();
        List<SelectModel> list=(List<SelectModel>) bundle.getSerializable("accomplishList");
        if(list!=null){
            accomplishList.addAll(list);
        }
        companyFlg = bundle.getInt("companyFlg");
        selectFlg=bundle.getInt("selectFlg");
        selectUserIdList = bundle.getString("selectUserIdList");
        searchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);
        initView();
    }

    @Override
    protected void initView() {
        filterEdit = (EditText) findViewById(R.id.filter_edit);
        listView = (ListView) findViewById(R.id.searchPersonList);
        delete = (LinearLayout) findViewById(R.id.delete);
        searchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);
        // The listeners are attached here, and nothing is searched until the text first changes.
        search();
        accomplish = (TextView) findViewById(R.id.accomplish);
        accomplish.setOnClickListener(this);
        back = (ImageView) findViewById(com.velvaza.ezchat.R.id.back);
        back.setOnClickListener(this);
    }

    public void search() {
        personLists = new ArrayList<>();
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the before-change and on-change hooks clear the rows, so stale results are
                // gone before afterTextChanged sends the new query.
                personLists.clear();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text. Its listener is set again on
                // each non-empty edit; it empties the field, which runs this watcher again with an
                // empty string.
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
                // Rows are cleared and the adapter refreshed at once, so old results disappear
                // while the new request is pending.
                personLists.clear();
                if (searchUserAdapter != null) {
                    searchUserAdapter.notifyDataSetChanged();
                }
                // An empty field is still read and sent as a search for an empty value.
                String modelValue = filterEdit.getText().toString();
                // For users, the text is wrapped in a one-element JSON array that holds a like
                // search on pinYinOrUserName. For example, typing li sends an object with
                // modelValue li, encodeFlg 0 and modelType String. Departments and posts use the
                // raw text. Case 2 falls through to default, which does nothing more.
                switch (companyFlg) {
                    case 0:
                        JSONObject json = new JSONObject();
                        try {
                            json.put("modelValue", modelValue);
                            json.put("encodeFlg", 0);
                            json.put("dbName", "pinYinOrUserName");
                            json.put("modelType", "String");
                            json.put("searchMode", "like");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONArray array = new JSONArray();
                        array.put(json);
                        searchString = array.toString();
                        break;
                    case 1:
                        searchString = modelValue;
                        break;
                    case 2:
                        searchString = modelValue;

                    default:
                        break;
                }

                // A request is sent on every keystroke. Responses for a query other than the
                // current searchString are ignored.
                doContact();

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                personLists.clear();
            }
        });
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning true consumes it;
                // returning false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) filterEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    personLists.clear();
                    String modelValue = filterEdit.getText().toString();
                    // The IME search action builds the user-search JSON, which is sent only when
                    // companyFlg is 0. Department and post search send the raw text.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("modelValue", modelValue);
                        json.put("encodeFlg", 0);
                        json.put("dbName", "pinYinOrUserName");
                        json.put("modelType", "String");
                        json.put("searchMode", "like");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONArray array = new JSONArray();
                    array.put(json);
                    searchString = companyFlg == 0 ? array.toString() : modelValue;
                    doContact();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs after every result set. It installs the tap handler, marks rows that are already in
     * accomplishList and binds a new adapter over personLists, so the list always shows the latest
     * rows with the current flags.
     */
    public void searchList() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                LoggerUtil.e("username" + personLists.get(position).getUserName());
                // A checked row is unchecked and dropped from the selection; an unchecked row is
                // checked and added.
                if (personLists.get(position).isChecked()) {
                    personLists.get(position).setChecked(false);
                    // Users match by userId and departments by deptId, as they are pre-checked
                    // below; posts have neither and go by the remove() after the loop.
                    for (int i = 0; i < accomplishList.size(); i++) {
                        String s = companyFlg == 1 ? accomplishList.get(i).getDeptId() : accomplishList.get(i).getUserId();
                        String s3 = companyFlg == 1 ? personLists.get(position).getDeptId() : personLists.get(position).getUserId();
                        if (s != null && s.equals(s3)) {
                            // i-- keeps the index on the entry that moved into the removed slot.
                            accomplishList.remove(i);
                            i--;
                        }
                    }
                    // This also removes by object identity or equals, covering entries whose
                    // id did not match.
                    accomplishList.remove(personLists.get(position));
                } else {
                    // With selectFlg 1 only one choice is kept: all visible rows are unchecked and
                    // the selection is replaced by the tapped row. Any other value adds the row
                    // and keeps earlier choices.
                    switch (selectFlg) {
                        case 1:
                            for (int i = 0; i < personLists.size(); i++) {
                                personLists.get(i).setChecked(false);
                            }
                            personLists.get(position).setChecked(true);
                            accomplishList.clear();
                            accomplishList.add(personLists.get(position));
                            break;
                        case 2:
                            personLists.get(position).setChecked(true);
                            accomplishList.add(personLists.get(position));
                            break;
                        default:
                            personLists.get(position).setChecked(true);
                            accomplishList.add(personLists.get(position));
                            break;
                    }
                }
                // The adapter was given this same personLists and accomplishList, so one refresh
                // shows both the check and the selection change.
                searchUserAdapter.notifyDataSetChanged();
            }
        });

        // With no selection or no rows, every row is shown unchecked. Otherwise each row that
        // matches a selected entry by userId (users) or deptId (departments) is checked. Rows that
        // match nothing keep the checked state they arrived with, and post searches mark nothing
        // here. The nested scan makes one comparison per selection and row pair.
        if (accomplishList == null || accomplishList.size() == 0 || personLists.size() == 0) {
            for (int y = 0; y < personLists.size(); y++) {
                personLists.get(y).setChecked(false);
            }
        } else {
            for (int i = 0; i < accomplishList.size(); i++) {
                for (int j = 0; j < personLists.size(); j++) {
                    if (companyFlg == 0) {
                        String userId = accomplishList.get(i).getUserId();
                        if (personLists.get(j).getUserId().equals(userId)) {
                            personLists.get(j).setChecked(true);
                        }
                    } else if (companyFlg == 1) {
                        String deptId = accomplishList.get(i).getDeptId();
                        if (personLists.get(j).getDeptId().equals(deptId)) {
                            personLists.get(j).setChecked(true);
                        }
                    }
                }
            }
        }
        this.searchUserAdapter = new SearchUserAdapter(personLists, this, accomplishList,selectFlg,companyFlg);
        listView.setAdapter(searchUserAdapter);
    }


    /**
     * Sends the query for the current companyFlg through a new SelectManager. Users are filtered
     * with the selected user and department ids, departments with the department ids, and posts by
     * name only. Values other than 0, 1 and 2 send nothing.
     */
    public void doContact() {
        // Snapshot of the query this request is for. Example: typing l then li sends two requests;
        // if the reply for l arrives after searchString has become li, its callback returns
        // without touching the list.
        final String query = searchString;
        switch (companyFlg) {
            case 0:
                SelectManager selectManager = new SelectManager(this);
                selectManager.getUserListBySearchModel(searchString, selectUserIdList, selectDeptIdList, "", new ManagerCallback<List<SelectModel>>() {
                    @Override
                    public void setResult(List<SelectModel> list) {
                        // Responses for an earlier query are dropped, and the current results
                        // replace the list.
                        if (!TextUtils.equals(query, searchString)) {
                            return;
                        }
                        personLists.clear();
                        personLists.addAll(list);
                        searchList();
                    }
                });
                break;
            case 1:
                SelectManager selectManager1 = new SelectManager(this);
                selectManager1.getDeptListByName(searchString,selectDeptIdList, "", new ManagerCallback<List<SelectModel>>() {
                    @Override
                    public void setResult(List<SelectModel> list) {
                        if (!TextUtils.equals(query, searchString)) {
                            return;
                        }
                        personLists.clear();
                        personLists.addAll(list);
                        searchList();
                    }
                });
                break;
            case 2:
                SelectManager selectManager2 = new SelectManager(this);
                selectManager2.getPostListByName(searchString, "", new ManagerCallback<List<SelectModel>>() {
                    @Override
                    public void setResult(List<SelectModel> list) {
                        if (!TextUtils.equals(query, searchString)) {
                            return;
                        }
                        personLists.clear();
                        personLists.addAll(list);
                        searchList();
                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that SingleClickSync reports as a fast double click are dropped.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.accomplish:
                accomplish();
                break;
            case com.velvaza.ezchat.R.id.back:
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED and no selection data.
     */
    public void cancel() {
        finish();
    }

    /**
     * Returns the selection in the launching intent under accomplishList with result code 2, which
     * the caller checks for. The Serializable cast works because the field holds an ArrayList.
     */
    public void accomplish() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accomplishList", (Serializable) accomplishList);
        Intent intent=getIntent();
        intent.putExtras(bundle);
        setResult(2,intent);
        finish();
    }

}
