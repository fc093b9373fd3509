/*
 * Searches contacts as the user types and keeps a search history in shared preferences. Each text
 * change stores the box text in searchString and calls doContact. Its callback fills personLists
 * only if its query still equals the latest text. The adapter shows either history entries or
 * results, depending on showHistory. Tapping a result, when the user has the needed right, opens
 * ContactDetailActivity with request 133. The frequent-contact list that comes back is passed on
 * as this activity's result. History is read once at creation and saved whenever a search is
 * submitted or a result is opened.
 */
package com.oa8000.contacts.activity;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.contacts.adapter.ContactSearchAdapter;
import com.oa8000.contacts.manager.ContactManager;
import com.oa8000.contacts.model.ContactModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 联系人搜索
 */
public class ContactSearchActivity extends OaBaseActivity {
    /**
     * 搜索编辑框的控件
     */
    private EditText filterEdit;

    /**
     * 搜索的内容
     */
    private String searchString;

    /**
     * 历史记录的保存键
     */

    private static final String HISTORY_SHARE = "historySearchPerson";
    /**
     * 搜索结果人员集合
     */
    private List<ContactModel> personLists;
    /**
     * 常用联系人对象
     */
    private List<ContactModel> topLists = new ArrayList<>();
    /**
     * 查询记录集合
     */
    private List<String> historyLists = new ArrayList<>();
    /**
     * 搜索结果适配器
     */
    private ContactSearchAdapter contactSearchAdapter;
    /**
     * 搜索类型
     */
    private int searchType = 1;
    /**
     * 查询列表
     */
    private ListView listView;
    /**
     * 搜索结果布局
     */
    private LinearLayout searchListLayout;
    /**
     * 是否显示历史
     */
    private boolean showHistory = true;
    /**
     * 取消按钮
     */
    private TextView cancel;
    /**
     * 历史记录标题
     */
    private TextView historyTitle;
    /**
     * 删除按钮
     */
    private LinearLayout delete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_search);
        // From API 21 on, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The caller's frequent-contact list is only passed on to the detail screen and replaced
        // by what that screen returns.
        topLists = (ArrayList<ContactModel>) getIntent().getSerializableExtra("topLists");

        searchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);
        //拿到历史查询记录
        getHistoryLists(false, historyLists);
        // History must be loaded before initView, because search() hands the historyLists field to
        // the adapter, and loading may replace that field with a new list.
        initView();
    }

    @Override
    protected void initView() {
        filterEdit = (EditText) findViewById(R.id.filter_edit);
        filterEdit.setHint(R.string.filterEdit);

        listView = (ListView) findViewById(R.id.searchPersonList);
        historyTitle = (TextView) findViewById(R.id.historyTitle);
        historyTitle.setVisibility(View.VISIBLE);
        delete = (LinearLayout) findViewById(R.id.delete);
        searchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);

        // search() needs listView, historyTitle and delete already bound, since its listeners and
        // setAdapter use them.
        search();
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(this);
    }

    /**
     * 初始化搜索事件
     */
    public void search() {
        // The adapter keeps this exact list instance, so it is always cleared and refilled in
        // place, never reassigned.
        personLists = new ArrayList<ContactModel>();
        //搜索框输入监听事件
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //获取输入框内容
                searchString = filterEdit.getText().toString();
                personLists.clear();
                showHistory = false;//标识在输入Key值
                contactSearchAdapter.setShowHistory(false);
                historyTitle.setVisibility(View.GONE);
            }

            // Before a change and during it, only switch to result mode; afterTextChanged makes
            // the final choice.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //获取输入框内容
                searchString = filterEdit.getText().toString();
                personLists.clear();
                personLists.clear();
                showHistory = false;//标识在输入Key值
                contactSearchAdapter.setShowHistory(false);
                historyTitle.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

                showHistory = false;//标识在输入Key值
                contactSearchAdapter.setShowHistory(false);
                historyTitle.setVisibility(View.GONE);

                // Empty text returns to history mode and hides the clear button; a search request
                // is still sent below with the empty query.
                if (s.length() == 0) {
                    //没有输入内容删除按钮不显示
                    delete.setVisibility(View.GONE);
                    showHistory = true;//标识没有输入Key值，显示历史记录
                    contactSearchAdapter.setShowHistory(true);
                    historyTitle.setVisibility(View.VISIBLE);
                } else {
                    //输入内容了删除按钮显示
                    delete.setVisibility(View.VISIBLE);
                    personLists.clear();
                    showHistory = false;//标识在输入Key值
                    contactSearchAdapter.setShowHistory(false);
                    historyTitle.setVisibility(View.GONE);
                    // 添加删除按钮监听事件
                    delete.setOnClickListener(new View.OnClickListener() {
                        // This listener is set again on every non-empty edit; clearing the box
                        // fires afterTextChanged again, which switches back to history.
                        @Override
                        public void onClick(View v) {
                            if (SingleClickSync.isFastDoubleClick()) {
                                return;
                            }
                            //点击删除，清空输入框
                            filterEdit.setText("");
                        }
                    });
                }
                // Every edit triggers a request. Only the answer for the current search string
                // is shown; answers for older queries are dropped.
                personLists.clear();
                searchString = filterEdit.getText().toString();//将输入的内容赋值给对应的变量
                doContact();//调用参照接口
            }
        });
        //监听键盘的“搜索”
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It appends the query to history,
                // allowing duplicates, saves the history, then searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) filterEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    personLists.clear();
                    searchString = filterEdit.getText().toString();//将输入的内容赋值给对应的变量
                    historyLists.add(searchString);
                    getHistoryLists(true, historyLists);
                    doContact();     //调用参照接口
                    return true;
                }
                return false;
            }
        });

        contactSearchAdapter = new ContactSearchAdapter(personLists, this, this, historyLists);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // showHistory decides whether position indexes personLists or historyLists.
                if (!showHistory) {
                    //判断权限
                    boolean isRank = checkRank("FUNC2000107");
                    // Without the right, an alert is shown and nothing is saved to history.
                    if (isRank) {
                        historyLists.add(personLists.get(position).getName());
                        getHistoryLists(true, historyLists);
                        Intent intent = new Intent(ContactSearchActivity.this, ContactDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("mId", personLists.get(position).getId());
                        bundle.putInt("deptFlg", 1);
                        LoggerUtil.e("changyonglianxiren" + personLists.get(position).getDep());
                        bundle.putSerializable("contactModel", (Serializable) personLists.get(position));
                        bundle.putSerializable("topLists", (Serializable) topLists);
                        intent.putExtras(bundle);
                        // Request code 133 is the one onActivityResult checks.
                        startActivityForResult(intent, 133);
                    } else {
                        alert(getMessage(R.string.contractsNORank));
                    }
                } else {
                    String history = historyLists.get(position);
                    // Putting a history entry in the box fires the text watcher, which switches to
                    // results and starts a search.
                    filterEdit.setText(history);
                }
            }
        });

        // 设置适配器
        listView.setAdapter(contactSearchAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sets the returned list as this screen's result with code 1, so it reaches whichever
        // screen opened the search once this one closes.
        if (requestCode == 133) {
            topLists = (List<ContactModel>) data.getSerializableExtra("topLists");
            Bundle bundle = new Bundle();
            bundle.putSerializable("topLists", (Serializable) topLists);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(1, intent);
        }
    }

    public void doContact() {
        ContactManager contactManager = new ContactManager(this);
        // The query is captured when the request starts and compared with searchString when the
        // reply arrives. If "a" is answered after the text became "ab", the reply is dropped.
        // TextUtils.equals counts two nulls as equal.
        final String query = searchString;
        contactManager.contact(true, searchType, query, new ManagerCallback<List<ContactModel>>() {
            @Override
            public void setResult(List<ContactModel> result) {
                if (!TextUtils.equals(query, searchString)) {
                    return;
                }
                personLists.clear();
                personLists.addAll(result);
                contactSearchAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 历史查询记录
     */
    public void getHistoryLists(boolean isSave, List<String> historyLists) {
        // Saving stores List.toString(), e.g. ["Li", "Wang"] becomes "[Li, Wang]". Loading strips
        // the brackets and every space, then splits on commas, giving "Li" and "Wang". Spaces
        // inside an entry are lost, and an entry containing a comma comes back as two.
        if (isSave) {
            //保存历史记录
            String historyText = historyLists.toString();
            LoggerUtil.e("historySraejkfjiassd++++" + historyText);
            SharedUtil.putString(this, HISTORY_SHARE, historyText);

        } else {
            String history = SharedUtil.getString(this, HISTORY_SHARE);
            // A null or "[]" value means no history.
            if (history != null && !"[]".equals(history)) {
                String substring = history.replace("[", "").replace("]", "").replace(" ", "");
                LoggerUtil.e("historySraejkfjiassd+++" + substring);
                String[] split = substring.split(",");
                for (int i = 0; i < split.length; i++) {
                    // Entries go into the field, not into the parameter of the same name.
                    this.historyLists.add(split[i]);
                }
            } else {
                // Replaces the field with a new empty list.
                this.historyLists = new ArrayList<String>();
            }
        }
    }


    //取消
    @Override
    public void onClick(View v) {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel:
                cancel();
        }
    }

    public void cancel() {
        // Closing does not set a result here; one set earlier by onActivityResult still applies.
        finish();
    }
}
