/*
 * Lets the user pick posts (roles) and returns them to the caller. onCreate gathers any earlier
 * selection into accomplishList from semicolon-separated id and name strings, from JSON inside a
 * WebviewDataModel, and from a serialized list. Two tabs share one ListView: the selected tab
 * lists accomplishList and removes an entry on click, and the post tab shows a tree loaded through
 * ProcessJobsManager starting from "ROOT". The accomplish button packs the selection into the
 * result intent, the WebviewDataModel and the static SelectUserCallInterface. The search button
 * round-trips the selection through SearchJobsActivity under request code 10010.
 */
package com.oa8000.component.processjob.activity;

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
import com.oa8000.component.processjob.adapter.ProcessJobsAccomplishAdapter;
import com.oa8000.component.processjob.adapter.ProcessJobsAdapter;
import com.oa8000.component.processjob.manager.ProcessJobsManager;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessJobsActivity extends OaBaseActivity{

    /**
     * Count shown on the accomplish button; recomputed from accomplishList wherever the list
     * changes.
     */
    private int numCount = 0;

    // 岗位适配器
    private ProcessJobsAdapter postAdapter = new ProcessJobsAdapter();
    // 完成适配器
    private ProcessJobsAccomplishAdapter accomplishAdapter;

    private List<ProcessJobsSelectModel> accomplishList = new ArrayList<ProcessJobsSelectModel>();
    private LinearLayout processJobs;
    private TextView accomplish;
    private int level;
    /**
     * Rows loaded by treeQuarter; kept across tab switches, so the tree is fetched only while this
     * list is empty.
     */
    private List<ProcessJobsSelectModel> postList = new LinkedList<ProcessJobsSelectModel>();
    /**
     * Rows bound to the post adapter; each initQuarter call rebuilds it as a fresh copy of
     * postList.
     */
    private List<ProcessJobsSelectModel> showPostList = new LinkedList<ProcessJobsSelectModel>();
    private TextView selectOver;
    private TextView addressList;
    private TextView quarter;
    private ListView listView;
    private RelativeLayout backFinish;
    private RelativeLayout contactSearch;
    private ImageView viewAllSelected;
    private ImageView viewQuarter;
    private String[] idList;
    private String[] nameList;
    private String idListS;
    private String nameListS;
    /**
     * 0 means the selected tab and 3 the post tab; the starting 1 makes onResume open the post
     * tree and lets the first post-tab click rebuild it.
     */
    private int searchType = 1;
    /**
     * Not reassigned in this class; only the value 2 changes the tab title and enables check marks
     * for posts already selected.
     */
    private int companyFlg = 1;
    /**
     * With 1 the accomplish button returns just one id and name without separators; any other
     * value returns semicolon-terminated lists.
     */
    private int selectFlg = 2;
    /**
     * The accomplish button returns a result only when this is not 1; Bundle.getInt gives 0 when
     * the extra is missing.
     */
    private int unActivity = 1;
    /**
     * Static, so it outlives the activity instance; onDestroy clears it.
     */
    public static SelectUserCallInterface selectUserCallInterface;

    private myTabClickListener myTab = new myTabClickListener();

    private searchOnClickListener searchClick = new searchOnClickListener();

    private Boolean showAllGroupFlag = true;

    private String otherData = "";
    private String deptId = "0";

    /**
     * Starts at "ROOT"; treeQuarter replaces it with the first top post's id for the second-level
     * load.
     */
    private String postId = "ROOT";

    // 浏览器回调实体类
    private WebviewDataModel webviewDataModel = new WebviewDataModel();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process_jobs);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        selectFlg = bundle.getInt("selectFlg", 2);
        unActivity = bundle.getInt("unActivity");
        idListS = bundle.getString("selectedId");
        nameListS = bundle.getString("selectedName");
        // Parses the selectedId and selectedName extras into accomplishList.
        getResult();

        webviewDataModel = (WebviewDataModel) bundle
                .getParcelable("webviewDataModel");
        // 如果回调Model不为空,可以自动解析回调数据为idListS  	nameListS
        if (webviewDataModel != null) {
            JSONObject jsonObject;
            try {
                // The model's data is JSON whose selectedId and selectedName keys replace the
                // extras strings; getResult then appends rather than replaces, so both sources can
                // add entries.
                jsonObject = new JSONObject(webviewDataModel.getData());
                idListS = OaBaseTools.getJasonValue(jsonObject, "selectedId",
                        "");
                nameListS = OaBaseTools.getJasonValue(jsonObject,
                        "selectedName", "");
                getResult();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // On Lollipop and later the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // A serialized list is appended after the entries built from strings.
        List<ProcessJobsSelectModel> processJobsSelectModels = (List<ProcessJobsSelectModel>) bundle
                .getSerializable("accomplishList");
        if (processJobsSelectModels != null) {
            accomplishList.addAll(processJobsSelectModels);
        }
        numCount = accomplishList.size();

        initView();
    }

    /**
     * Trims one leading and one trailing ";" from the id string, splits both strings on ";" and
     * pairs the parts by index into new models appended to accomplishList. Example: ids ";r1;r2;"
     * with names "A;B" give models (r1, A) and (r2, B). The name string must split into at least
     * as many parts as the id string.
     */
    public void getResult() {
        if (idListS != null && !"".equals(idListS)) {
            if (idListS.substring(idListS.length() - 1, idListS.length())
                    .equals(";")) {
                idListS = idListS.substring(0, idListS.length() - 1);
            }
            if (idListS.substring(0, 1).equals(";")) {
                idListS = idListS.substring(1, idListS.length());
            }
            idList = idListS.split(";");
            nameList = nameListS.split(";");

            for (int i = 0; i < idList.length; i++) {
                ProcessJobsSelectModel model = new ProcessJobsSelectModel();
                model.setRoleId(idList[i]);
                model.setRoleName(nameList[i]);
                accomplishList.add(model);
            }
            numCount = accomplishList.size();
        } else {
            // A null or empty id string swaps in a new empty list, dropping anything added before,
            // such as the extras entries when the JSON carries no ids.
            accomplishList = new ArrayList<ProcessJobsSelectModel>();
        }
    }

    /**
     * Rebinds the tab header and the search button; it also runs after a selection change so the
     * count label is refreshed.
     */
    @Override
    protected void initView() {
        // 通过自定义控件，获取白色空间对象
        StateBarLayout stateBar = (StateBarLayout) findViewById(R.id.select_person_bar);
        stateBar.showWhiteBar();

        initTab();
        quarter.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
        initSearch();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Search results replace the whole selection; with no data intent the current list
            // stays. onResume runs after this and rebuilds the list for the active tab.
            case 10010:
                if (null != data) {
                    Bundle appLinkData = data.getExtras();
                    accomplishList = new ArrayList<ProcessJobsSelectModel>();
                    accomplishList.addAll((List<ProcessJobsSelectModel>) appLinkData.getSerializable("accomplishList"));
                }
                numCount = accomplishList.size();
                initView();
                break;
            default:
                break;
        }
    }

    // 搜索
    private void initSearch() {
        contactSearch = (RelativeLayout) findViewById(R.id.select_search);
        contactSearch.setOnClickListener(searchClick);
    }

    public void initTab() {
        backFinish = (RelativeLayout) findViewById(R.id.backFinish);
        backFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                onBackPressed();
            }
        });

        accomplish = (TextView) findViewById(R.id.accomplish);
        accomplish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (unActivity != 1) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectPerson", (Serializable) accomplishList);
                    String selectPerson = "";
                    String selectPersonId = "";
                    for (int i = 0; i < accomplishList.size(); i++) {
                        // With selectFlg 1 each pass overwrites, so only the last entry is
                        // returned. Otherwise entries are joined with a trailing ";", so ids r1
                        // and r2 give "r1;r2;".
                        if (selectFlg == 1) {
                            selectPerson = accomplishList.get(i).getRoleName();
                            selectPersonId = accomplishList.get(i).getRoleId();
                        } else {
                            if (selectPersonId == "") {
                                selectPerson = accomplishList.get(i).getRoleName() + ";";
                                selectPersonId = accomplishList.get(i).getRoleId() + ";";
                            } else {
                                selectPerson = selectPerson + accomplishList.get(i).getRoleName() + ";";
                                selectPersonId = selectPersonId + accomplishList.get(i).getRoleId() + ";";
                            }
                        }
                    }
                    bundle.putString("selectShow", selectPerson);
                    LoggerUtil.e("------------selectShow------------" + selectPerson);
                    bundle.putString("selectShowId", selectPersonId);
                    LoggerUtil.e("------------selectShowId------------" + selectPersonId);

                    // The returned JSON uses the idList and nameList keys, unlike the selectedId
                    // and selectedName keys read on entry.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("idList", selectPersonId);
                        jsonObject.put("nameList", selectPerson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String returnUrlStr = jsonObject.toString();
                    // 判断非空
                    if (webviewDataModel != null) {
                        webviewDataModel.setSelectData(returnUrlStr);
                    }
                    // Put even when null, so the caller may receive a null model under this key.
                    bundle.putParcelable("webviewDataModel", webviewDataModel);

                    // Reuses the launching intent, with the new extras added, as the result under
                    // code 2.
                    Intent in = getIntent();
                    in.putExtras(bundle);
                    setResult(2, in);
                    // Informs any registered static callback before the activity finishes.
                    selectUserComCall();
                    finish();
                }
            }
        });

        numCount = accomplishList.size();
        // The label is the accomplish string followed by the count and a closing parenthesis.
        accomplish.setText(getMessage(R.string.accomplish) + numCount + ")");
        selectOver = (TextView) findViewById(R.id.select_over);
        selectOver.setText(R.string.alreadySelect);
        addressList = (TextView) findViewById(R.id.addressList);
        addressList.setText(R.string.selectPost);
        quarter = (TextView) findViewById(R.id.quarter);

        if (companyFlg == 2) {
            quarter.setText(R.string.selecterPostTit);
        } else {
            quarter.setText(R.string.selecterPostTitle);
        }

        viewAllSelected = (ImageView) findViewById(R.id.viewAllSelected);
        viewQuarter = (ImageView) findViewById(R.id.viewQuarter);
        selectOver.setOnClickListener(myTab);
        quarter.setOnClickListener(myTab);

        // Both tabs reuse this list view; each tab swaps in its own adapter and click listener.
        listView = (ListView) findViewById(R.id.processJobsList);

        // 通知activity处理传入的event事件
        listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Resets both tab headers, then gives the indicator and main color to the one whose view id
     * was passed; any other id leaves both plain.
     */
    private void onFocused(final int flg) {
        initTabState();
        switch (flg) {
            case R.id.select_over:
                viewAllSelected.setVisibility(View.VISIBLE);
                // 设置前景色
                selectOver.setTextColor(OaBaseTools
                        .getSkinColor(R.color.color_main));
                break;
            case R.id.quarter:
                viewQuarter.setVisibility(View.VISIBLE);
                quarter.setTextColor(OaBaseTools
                        .getSkinColor(R.color.color_main));
                break;
            default:
                break;
        }
    }

    private void initTabState() {
        viewAllSelected.setVisibility(View.INVISIBLE);
        viewQuarter.setVisibility(View.INVISIBLE);
        selectOver.setTextColor(getResources().getColor(R.color.text_black));
        quarter.setTextColor(getResources().getColor(R.color.text_black));
    }

    public void accomplishPerson() {

        // Builds a new adapter over accomplishList each time the selected tab is shown.
        accomplishAdapter = new ProcessJobsAccomplishAdapter(accomplishList,
                this, this, searchType, companyFlg, numCount);

        // 列表单击事件
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> paramAnonymousAdapterView,
                                    final View paramAnonymousView, final int position, final long id) {
                accomplishList.get(position).setChecked(false);
                accomplishList.remove(position);
                // Removing an entry shifts the later ones up, so the count and adapter are
                // refreshed and initTab redraws the button label.
                numCount = accomplishList.size();
                accomplishAdapter.notifyDataSetChanged();
                initTab();
            }
        };
        listView.setOnItemClickListener(clickListener);
        listView.setAdapter(accomplishAdapter);

    }

    // 完成人员
    public void setAccomplish(int num) {
        // Sets the button label from the given count, using fixed label text instead of the string
        // resource that initTab uses.
        accomplish.setText("完成(" + num + ")");
    }

    public void initQuarter() {
        // 显示岗位列表
        showPostList = new ArrayList<ProcessJobsSelectModel>();
        if (postList.size() == 0) {
            treeQuarter();
        }
        showPostList.addAll(postList);
        if (companyFlg == 2) {
            if (accomplishList == null || accomplishList.size() == 0
                    || showPostList.size() == 0) {
                for (int j = 0; j < showPostList.size(); j++) {
                    showPostList.get(j).setChecked(false);
                }
            } else {
                for (int j = 0; j < showPostList.size(); j++) {
                    showPostList.get(j).setChecked(false);
                    for (int i = 0; i < accomplishList.size(); i++) {
                        String deptId = accomplishList.get(i).getRoleId();
                        if (showPostList.get(j).getRoleId().equals(deptId)) {
                            showPostList.get(j).setChecked(true);
                        }
                    }
                }
            }

        }
        // A fresh adapter and click listener are created on each call, both given showPostList and
        // accomplishList.
        postAdapter = new ProcessJobsAdapter(selectFlg, showPostList, this,
                accomplishList, this, companyFlg);
        // 关闭状态清空
        postAdapter.setCloseFlg(false);

        // 列表单击事件
        ProcessJobClickListener clickListener = new ProcessJobClickListener(
                postAdapter, this, postId, showAllGroupFlag, otherData,
                companyFlg, accomplishList, selectFlg);
        listView.setOnItemClickListener(clickListener);
        listView.setAdapter(postAdapter);
    }

    /**
     * 递归调用树形岗位.
     */
    public void treeQuarter() {
        // Loads the tree in two steps. The "ROOT" request returns the top posts; if there are any,
        // postId becomes the first one's roleId and a second request fetches its children, which
        // are appended after all the top posts. Example: ROOT gives [A, B] and A gives [a1, a2],
        // so postList becomes [A, B, a1, a2]. On this first load only the second result triggers
        // initQuarter.
        final ProcessJobsManager processJobsManager = new ProcessJobsManager(this);
        ManagerCallback<List<ProcessJobsSelectModel>> callback = new ManagerCallback<List<ProcessJobsSelectModel>>() {
            @Override
            public void setResult(final List<ProcessJobsSelectModel> result) {
                postList.addAll(result);
                if (!"ROOT".equals(postId)) {
                    // This addition is superseded, because initQuarter replaces showPostList with
                    // a new copy of postList.
                    showPostList.addAll(postList);
                    initQuarter();
                }

                if ("ROOT".equals(postId) && !postList.isEmpty()) {
                    // An empty root result stops the load here.
                    postId = postList.get(0).getRoleId();
                    treeQuarter();
                }
            }
        };
        processJobsManager.getPostList(postId, level, showAllGroupFlag, otherData, companyFlg, callback);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the active tab on every resume.
        if (searchType == 0) {
            accomplishPerson();
        } else {
            // Both the starting value 1 and the post tab value 3 land here.
            initQuarter();
        }

    }

    /**
     * 选择用户回调Call
     */
    public interface SelectUserCallInterface {
        /**
         * @param selectUserModels 选人结果返回
         */
        void selectUserCall(List<ProcessJobsSelectModel> selectUserModels);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops a callback registered for this screen from being called
        // by a later instance.
        selectUserCallInterface = null;
    }

    private void selectUserComCall() {
        if (selectUserCallInterface != null) {
            selectUserCallInterface.selectUserCall(accomplishList);
        }
    }

    /**
     * tab事件.
     */
    public class myTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // The header is restyled first, but the list is rebuilt only when the tab actually
            // changes.
            onFocused(v.getId());
            switch (v.getId()) {
                case R.id.select_over:
                    if (searchType != 0) {
                        searchType = 0;
                        accomplishPerson();
                    }
                    break;

                case R.id.quarter:
                    if (searchType != 3) {
                        searchType = 3;
                        initQuarter();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    public class searchOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {

            // Ignores a rapid second tap, so only one search screen opens.
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("accomplishList", (Serializable) accomplishList);
            bundle.putInt("selectFlg", selectFlg);
            Intent intent = new Intent(ProcessJobsActivity.this, SearchJobsActivity.class);
            intent.putExtras(bundle);
            // Request code 10010 is the one that onActivityResult handles.
            startActivityForResult(intent, 10010);

        }

    }

}
