/*
 * Shows a picker for departments and users. It seeds the picks from launch extras and an optional
 * JSON payload, lists department rows with matching entries checked, and lets the user open a
 * search screen or review and remove picks on a second tab. accomplishList holds the picks and is
 * handed to both tab adapters, the search screen and the finish handler, while numCount mirrors
 * its size for the finish label. Department rows come from two chained SelectManager loads, are
 * cached in showList and copied into showVariousList for display. Finish packs the picks into the
 * result intent and a JSON string, passes them to the static callback, and closes.
 */
package com.oa8000.component.selectComponent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.widget.StateBarLayout;
import com.oa8000.component.selectComponent.adapter.AccomplishAdapter;
import com.oa8000.component.selectComponent.adapter.SelectDeptAdapter;
import com.oa8000.component.selectComponent.manager.SelectManager;
import com.oa8000.component.selectComponent.model.SelectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选人-主界面
 */
public class SelectComponentActivity extends OaBaseActivity {

    //选人完成后回调此接口
    public interface SelectUserCallInterface {
        /**
         * Receives the current accomplishList when the finish button is pressed while unActivity
         * is not 1.
         */
        void selectUserCall(List<SelectModel> selectModelList);
    }

    private RelativeLayout backFinish;
    private ListView listView;
    private RelativeLayout contactSearch;

    private TextView accomplish;
    private TextView dept;
    private TextView addressList;
    private TextView selectOver;


    private ImageView viewAllSelected;
    private ImageView viewDept;
    private LinearLayout addressView4;

    /**
     * Semicolon-separated department ids passed through to every load and click listener; the bare
     * value ";;" is normalised to an empty string in onCreate.
     */
    private String selectDeptIdList = "";
    private int level;

    /**
     * Kept equal to accomplishList.size() after each change, and used for the finish label text
     * and handed to both adapters.
     */
    private int numCount = 0;
    /**
     * The picked entries; for each one, getDeptId holds the id and getName the display name,
     * whether it came from the id/name strings or from another screen.
     */
    private List<SelectModel> accomplishList = new ArrayList<SelectModel>();
    /**
     * Cache of every row returned by treeList; it only grows, so initDatas reuses it instead of
     * reloading once it is non-empty.
     */
    private List<SelectModel> showList = new LinkedList<SelectModel>();
    /**
     * Display copy of showList whose checked flags are reset from accomplishList each time
     * initDatas runs.
     */
    private List<SelectModel> showVariousList = new LinkedList<SelectModel>();

    private myTabClickListener myTab = new myTabClickListener();
    private searchOnClickListener searchClick = new searchOnClickListener();
    private AccomplishAdapter accomplishAdapter;
    private SelectDeptAdapter selectDeptAdapter;


    private boolean closeFlg = true;
    /**
     * Current tab: 0 is the selected tab, 2 the department tab; the start value 1 matches neither,
     * so the first tab click always loads.
     */
    private int searchType = 1;
    private Boolean showAllGroupFlag = true;
    private String otherData = "";

    /**
     * When 1, the finish button returns a single name and id rather than semicolon-joined lists.
     */
    private int selectFlg = 2;
    //最后的接口调用
    public static SelectUserCallInterface selectUserCallInterface;

    /**
     * Finish only builds a result when this differs from 1.
     */
    private int unActivity = 1;
    /**
     * Starts at "0" for the first load; treeList sets it to "" after that load returns.
     */
    private String deptId = "0";

    private WebviewDataModel webviewDataModel = new WebviewDataModel();
    private String idListStr;
    private String nameListStr;
    private String[] stringIdList;
    private String[] stringNameList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_component);
        Bundle bundle = this.getIntent().getExtras();
        // getExtras is dereferenced directly, so the launching intent must carry extras.
        selectFlg = bundle.getInt("selectFlg");
        // 未激活
        unActivity = bundle.getInt("unActivity");
        idListStr = bundle.getString("selectedId");
        nameListStr = bundle.getString("selectedName");

        // Parses the plain selectedId/selectedName extras into accomplishList before the JSON
        // payload is checked.
        getResult();

        // If a webview payload is present, its JSON data supplies a second selectedId/selectedName
        // pair, parsed by the same getResult call, which appends to accomplishList; a JSON parse
        // error only prints the stack trace and keeps the earlier picks.
        webviewDataModel = bundle
                .getParcelable("webviewDataModel");
        if (webviewDataModel != null) {
            try {
                JSONObject strJson = new JSONObject(webviewDataModel.getData());
                idListStr = OaBaseTools.getJasonValue(strJson, "selectedId", "");
                nameListStr = OaBaseTools.getJasonValue(strJson, "selectedName", "");

                getResult();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        selectDeptIdList = bundle.getString("selectDeptIdList");
        if (";;".equals(selectDeptIdList)) {
            selectDeptIdList = "";
        }

        // A list passed in under accomplishList is appended after any entries parsed from the id
        // strings.
        List<SelectModel> tempList = (List<SelectModel>) bundle
                .getSerializable("accomplishList");
        if (tempList != null) {
            accomplishList.addAll(tempList);
        }

        numCount = accomplishList.size();
        // From Lollipop on, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initView();
    }

    /**
     * Turns idListStr and nameListStr into SelectModel entries: one leading and one trailing ";"
     * are trimmed, then both strings are split on ";" and paired by index. Example: ids ";a;b;"
     * and names "A;B" become "a;b", then entries (a, A) and (b, B). The name string needs at least
     * as many parts as the id string.
     */
    public void getResult() {
        if (idListStr != null && !"".equals(idListStr) && !";;".equals(idListStr)) {
            if (idListStr.substring(idListStr.length() - 1, idListStr.length()).equals(";")) {
                idListStr = idListStr.substring(0, idListStr.length() - 1);
            }
            if (idListStr.substring(0, 1).equals(";")) {
                idListStr = idListStr.substring(1, idListStr.length());
            }
            stringIdList = idListStr.split(";");
            stringNameList = nameListStr.split(";");

            for (int i = 0; i < stringIdList.length; i++) {
                SelectModel selectModel = new SelectModel();
                selectModel.setDeptId(stringIdList[i]);
                selectModel.setName(stringNameList[i]);
                accomplishList.add(selectModel);
            }
            numCount = accomplishList.size();

        } else {
            accomplishList = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        StateBarLayout stateBarLayout = (StateBarLayout) findViewById(R.id.select_person_bar);
        stateBarLayout.showWhiteBar();
        initTab();
        // The department tab is drawn as active on every initView, including after returning from
        // search.
        viewDept.setVisibility(View.VISIBLE);
        dept.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
        initSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code used by the search listener; a returned list replaces the
        // picks, while a null intent keeps the current ones before the count and views are
        // refreshed.
        if (requestCode == 10010) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                accomplishList = new ArrayList<SelectModel>();
                accomplishList.addAll((List<SelectModel>) bundle.getSerializable("accomplishList"));
            }
            numCount = accomplishList.size();
            initView();
        }
    }

    private void initSearch() {
        contactSearch = (RelativeLayout) findViewById(R.id.select_search);
        contactSearch.setOnClickListener(searchClick);
    }

    /**
     * 搜索事件监听器
     */
    public class searchOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ignores rapid repeat taps so the search screen is not started twice.
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The search screen gets the current picks and sends its edited list back through
            // onActivityResult.
            bundle.putSerializable("accomplishList", (Serializable) accomplishList);
            bundle.putInt("selectFlg", selectFlg);
            bundle.putString("selectUserIdList", "");
            Intent intent = new Intent(SelectComponentActivity.this,
                    SearchComponentActivity.class);
            intent.putExtras(bundle);

            startActivityForResult(intent, 10010);
        }
    }

    /**
     * Binds views and listeners and rewrites the finish label from the current list size, so it is
     * also called again to refresh the count after an entry is removed.
     */
    public void initTab() {
        backFinish = (RelativeLayout) findViewById(R.id.backFinish);
        backFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // 完成
        accomplish = (TextView) findViewById(R.id.accomplish);
        accomplish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (unActivity != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectPerson", (Serializable) accomplishList);
                    String name = "";
                    String userId = "";
                    for (int i = 0; i < accomplishList.size(); i++) {
                        // With selectFlg 1, each pass overwrites name and userId, so only the last
                        // entry is kept, with no separator. Otherwise every entry is appended with
                        // a trailing ";": (a, A) and (b, B) give "A;B;" and "a;b;".
                        if (selectFlg == 1) {
                            name = accomplishList.get(i).getName();
                            userId = accomplishList.get(i).getDeptId();
                        } else {
                            if (userId == "") {
                                name = accomplishList.get(i).getName() + ";";
                                userId = accomplishList.get(i).getDeptId() + ";";
                            } else {
                                name += accomplishList.get(i).getName() + ";";
                                userId += accomplishList.get(i).getDeptId() + ";";
                            }
                        }
                    }

                    bundle.putString("selectShow", name);
                    LoggerUtil.e("------------selectShow------------" + name);
                    bundle.putString("selectShowId", userId);
                    LoggerUtil.e("------------selectShowId------------" + userId);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("idList", userId);
                        jsonObject.put("nameList", name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The same id and name strings are stored as JSON {"idList", "nameList"} on
                    // the webview model for the web page to read.
                    String data = jsonObject.toString();
                    if (webviewDataModel != null) {
                        webviewDataModel.setSelectData(data);
                    }
                    bundle.putParcelable("webviewDataModel", webviewDataModel);

                    // The launching intent is reused as the result, with the new extras added on
                    // top of the original ones, and returned with result code 2.
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    setResult(2, intent);
                    // The static callback runs before finish, while the activity is still alive;
                    // onDestroy clears it afterwards.
                    selectUserComCall();
                    finish();
                }
            }
        });
        numCount = accomplishList.size();
        accomplish.setText(getMessage(R.string.accomplish)
                + numCount + ")");
        selectOver = (TextView) findViewById(R.id.select_over);
        selectOver.setText(R.string.alreadySelect);

        addressList = (TextView) findViewById(R.id.addressList);
        addressList.setText(R.string.selectDepr);
        addressView4 = (LinearLayout) findViewById(R.id.addressView4);


        // 按部门查找
        dept = (TextView) findViewById(R.id.dept);
        dept.setText(R.string.selecterDeptTit);

        viewAllSelected = (ImageView) findViewById(R.id.viewAllSelected);
        viewDept = (ImageView) findViewById(R.id.viewDept);

        selectOver.setOnClickListener(myTab);
        dept.setOnClickListener(myTab);

        listView = (ListView) findViewById(R.id.people_list);
        // Touches on the list are forwarded to the activity's onTouchEvent; returning false leaves
        // scrolling and item clicks to the list.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Resets both tabs to the idle look, then colours and marks only the tab whose view id is
     * given; other ids leave both tabs idle.
     */
    private void onFocused(int index) {
        initTabState();
        switch (index) {
            case R.id.select_over:// 已选
                viewAllSelected.setVisibility(View.VISIBLE);
                selectOver.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
            case R.id.dept:// 按部门
                viewDept.setVisibility(View.VISIBLE);
                dept.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
            default:
                break;
        }
    }

    private void initTabState() {
        viewAllSelected.setVisibility(View.INVISIBLE);
        viewDept.setVisibility(View.INVISIBLE);
        selectOver.setTextColor(getResources().getColor(R.color.text_black));
        dept.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * 标签切换监听器
     */
    public class myTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onFocused(v.getId());
            // A tab reloads only when it is not already the current searchType, so repeated taps
            // on the active tab do nothing.
            switch (v.getId()) {
                case R.id.select_over:
                    if (searchType != 0) {
                        searchType = 0;
                        accomplishPerson();
                    }
                    break;
                case R.id.dept:
                    if (searchType != 2) {
                        searchType = 2;
                        initDatas();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 已选人员界面
     */
    public void accomplishPerson() {
        // Tapping a row on the selected tab unchecks that entry, removes it from accomplishList
        // and refreshes the list, the count and the finish label through initTab.
        accomplishAdapter = new AccomplishAdapter(accomplishList, this,
                this, searchType, numCount);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                accomplishList.get(position).setChecked(false);
                accomplishList.remove(position);
                numCount = accomplishList.size();
                accomplishAdapter.notifyDataSetChanged();
                initTab();
            }
        });
        listView.setAdapter(accomplishAdapter);
    }

    /**
     * 已选
     */
    public void setAccomplish(int numCount) {
        // Rewrites the finish label with the given count, without changing numCount.
        accomplish.setText(getMessage(R.string.accomplish)
                + numCount + ")");
    }


    /**
     * 部门初始化加载
     */
    public void initDatas() {
        // A fresh list is built on each call so the adapter never shares the cached showList
        // instance.
        showVariousList = new ArrayList<SelectModel>();
        // With an empty cache this starts treeList and shows the still-empty copy; the load's
        // callback calls initDatas again once rows have arrived.
        if (showList.size() == 0) {
            treeList();
        }
        showVariousList.addAll(showList);
        // Marks a row checked when any picked entry has the same department id. Example: rows d1
        // and d2 with d2 picked leave d1 unchecked and d2 checked.
        if (accomplishList != null && accomplishList.size() != 0 && showVariousList.size() != 0) {
            for (int i = 0; i < showVariousList.size(); i++) {
                showVariousList.get(i).setChecked(false);
                for (int j = 0; j < accomplishList.size(); j++) {
                    String deptId = accomplishList.get(j).getDeptId();
                    if (showVariousList.get(i).getDeptId().equals(deptId)) {
                        showVariousList.get(i).setChecked(true);
                    }
                }
            }
        }
        // The adapter gets closeFlg false while the click listener gets the field closeFlg, which
        // is true; both receive the live accomplishList, not a copy.
        selectDeptAdapter = new SelectDeptAdapter(showVariousList, this, accomplishList, this, numCount, selectFlg);
        selectDeptAdapter.setCloseFlg(false);
        ComponentClickListener clickListener = new ComponentClickListener(closeFlg, accomplishList, selectFlg, selectDeptAdapter, this, deptId, "", selectDeptIdList, showAllGroupFlag, otherData);
        listView.setOnItemClickListener(clickListener);
        listView.setAdapter(selectDeptAdapter);
    }

    /**
     * The first load runs with deptId "0". Its callback clears deptId and loads again, and only
     * that second result triggers initDatas, when showList holds rows. Results from both loads are
     * appended to showList.
     */
    public void treeList() {
        SelectManager manager = new SelectManager(this);
        // Each load passes deptId, level, selectDeptIdList, showAllGroupFlag and otherData; the
        // callback's use of deptId decides whether a second load follows.
        manager.getDeptAndUserList(deptId, level, "", selectDeptIdList, showAllGroupFlag, otherData, new ManagerCallback<List<SelectModel>>() {
            @Override
            public void setResult(List<SelectModel> selectModels) {
                showList.addAll(selectModels);
                if (!"0".equals(deptId) && showList.size() != 0) {
                    showVariousList.addAll(showList);
                    initDatas();
                }
                if ("0".equals(deptId)) {
                    deptId = "";
                    treeList();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current tab on every resume, which also covers the first display after
        // onCreate. Checked flags are therefore re-synced after returning from the search screen.
        if (searchType == 0) {
            // The selected tab needs onFocused here because initView, which runs after a search
            // result, marks the department tab as active.
            onFocused(R.id.select_over);
            accomplishPerson();
        } else {
            initDatas();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback so it is not held or called after this screen is gone.
        selectUserCallInterface=null;
    }
    /**
     * Does nothing when no callback has been set from outside.
     */
    private void selectUserComCall(){
        if(selectUserCallInterface!=null){
            selectUserCallInterface.selectUserCall(accomplishList);
        }
    }
}
