/*
 * Lets the user pick people, departments, posts or user groups and hands the picks back to the
 * launching screen. onCreate reads the mode (companyFlg), single or multi choice (selectFlg) and
 * any preselected ids and names, which may arrive inside a WebviewDataModel JSON payload. It
 * parses them into accomplishList through getResult, then either returns an immediate "select all"
 * result for mode 3 or builds the tabs through initView. onResume loads the list for the mode
 * through SelectManager callbacks, and each callback fills a cache list and re-enters its init
 * method to rebuild the adapter. Tab clicks, row clicks and the select-all toggle all change the
 * shared accomplishList and numCount and call initTab to refresh the counter. The accomplish
 * button packs accomplishList into semicolon-joined names and ids, sets result code 2 and
 * finishes.
 */
package com.oa8000.component.selectuser.activity;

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
import com.oa8000.component.selectuser.adapter.AccomplishAdapter;
import com.oa8000.component.selectuser.adapter.SelectDeptAdapter;
import com.oa8000.component.selectuser.adapter.SelectGroupAdapter;
import com.oa8000.component.selectuser.adapter.SelectPostAdapter;
import com.oa8000.component.selectuser.adapter.SelectUserAdapter;
import com.oa8000.component.selectuser.manager.SelectManager;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.contacts.activity.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择人员界面
 *
 */
public class SelectUserActivity extends OaBaseActivity {
    /**
     * Static hook that selectUserComCall invokes with accomplishList when the accomplish button
     * returns a result. onDestroy sets it back to null, so it has to be assigned again for every
     * launch that wants the callback.
     */
    public static SelectUserCallInterface selectUserCallInterface;
    /**
     * 已选总数
     */
    private int numCount = 0;
    /**
     * 已选视图
     */
    private TextView accomplish;
    /**
     * 顶部标题
     */
    private TextView selectOver;
    /**
     * 数据列表
     */
    private ListView listView;
    /**
     * 列表数据适配器（人员列表）
     */
    private SelectUserAdapter contactPersonAdapter;
    /**
     * 列表数据适配器（部门列表）
     */
    private SelectDeptAdapter selectDeptAdapter;
    /**
     * Built in initGroup and refreshed by the select-all toggle when companyFlg is 4; it stays
     * null until the group list has been shown once.
     */
    private SelectGroupAdapter selectGroupAdapter;
    /**
     * Starts as an empty no-argument adapter so the field is never null; initQuarter replaces it
     * with one bound to showPostList.
     */
    private SelectPostAdapter postAdapter = new SelectPostAdapter();
    /**
     * 所有人员数据列表
     */
    private List<SelectModel> personLists = new ArrayList<SelectModel>();
    /**
     * 已完成数据列表
     */
    private List<SelectModel> accomplishList = new ArrayList<SelectModel>();
    /**
     * 已完成数据适配器
     */
    private AccomplishAdapter accomplishAdapter;

    /**
     * 视图字符标题
     */
    private TextView addressList;
    /**
     * 点击响应事件
     */
    private myTabClickListener myTab = new myTabClickListener();
    /**
     * 点击搜索按钮调用方法
     */
    private searchOnClickListener searchClick = new searchOnClickListener();
    /**
     * 点击选项卡分类
     */
    private TextView personAge;
    /**
     * Tab labels; initTab looks them up again on each call, and onFocused recolors them.
     */
    private TextView dept;
    private TextView quarter;
    private TextView group;
    private ImageView viewAllSelected;
    private ImageView viewPersonage;
    private ImageView viewDept;
    private ImageView viewQuarter;
    private ImageView viewGroup;
    /**
     * Tab containers that initView hides by mode: companyFlg 1 keeps only addressView4, 2 keeps
     * only addressView5, 4 keeps only addressView6, and 0 hides none.
     */
    private LinearLayout addressView3;
    private LinearLayout addressView4;
    private LinearLayout addressView5;
    private LinearLayout addressView6;
    /**
     * 为1时完成按钮不回传结果
     */
    private int unActivity = 1;
    /**
     * 传入单双选标志
     */
    private int selectFlg = 2;
    /**
     * 人员展示列表
     */
    private List<SelectModel> showPersonList;
    /**
     * 显示部门的列表
     */
    private List<SelectModel> showList = new LinkedList<SelectModel>();
    /**
     * 组列表
     */
    private List<SelectModel> groupList = new LinkedList<SelectModel>();
    /**
     * 显示各种类型列表
     */
    private List<SelectModel> showVariousList = new LinkedList<SelectModel>();
    /**
     * Fresh copy of groupList built on each initGroup call; it is what the group adapter shows and
     * what the select-all toggle walks in mode 4.
     */
    private List<SelectModel> showGroupList = new LinkedList<SelectModel>();
    /**
     * 搜索按钮
     */
    private RelativeLayout contactSearch;
    /**
     * 级别
     */
    private int level;
    /**
     * 编辑(bool)
     */
    private boolean closeFlg = true;
    /**
     * 岗位ID列表
     */
    private List<SelectModel> postList = new LinkedList<SelectModel>();
    /**
     * Fresh copy of postList built on each initQuarter call; it is the list the post adapter shows
     * and the one the select-all toggle walks in mode 2.
     */
    private List<SelectModel> showPostList = new LinkedList<SelectModel>();
    /**
     * 查询类型(0已选1个人2部门3岗位4组)
     */
    private int searchType = 1;
    /**
     * 公司标识(0显示个人 1显示部门 2显示岗位),4显示组
     */
    private int companyFlg = 1;
    /**
     * 可选人员ID
     */
    private String selectUserIdList = "";
    /**
     * 可选部门ID
     */
    private String selectDeptIdList = "";
    /**
     * Read from the extras and passed unchanged to every SelectManager request and click listener.
     */
    private Boolean showAllGroupFlag = true;
    /**
     * Never reassigned here, so every manager request and click listener receives an empty string.
     */
    private String otherData = "";
    /**
     * 部门ID
     */
    private String deptId = "0";
    /**
     * 岗位ID
     */
    private String postId = "0";
    /**
     * Passed to getUserGroupListByName; it is never reassigned here, so each group request uses an
     * empty string.
     */
    private String groupName = "";
    /**
     * 已选中的用户ID字符串
     */
    private String idListStr;
    /**
     * 用户ID数组
     */
    private String[] stringIdList;
    /**
     * 已选中的用户名字符串
     */
    private String nameListStr;
    /**
     * 用户名数组
     */
    private String[] stringNameList;
    /**
     * 侧边栏（首字母）
     */
    private SideBar sideBar;

    /**
     * Holds the select-all control; myTabClickListener shows it only on the person tab.
     */
    private LinearLayout chooseAllLayout;
    /**
     * 全选操作
     */
    private PopChooseView selectView;
    /**
     * Replaced in onCreate by the parcelable from the extras, which may be null. The accomplish
     * button writes into it only when it is non-null.
     */
    private WebviewDataModel webviewDataModel = new WebviewDataModel();
    /**
     * Back area; initTab binds it to onBackPressed, which leaves without setting a result.
     */
    private RelativeLayout backFinish;
    /**
     * Set true by the first dept or group response, even an empty one, so initDatas and initGroup
     * stop fetching again when the lists stay empty.
     */
    private boolean deptIsSearch = false;
    private boolean groupIsSearch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_person);

        // Reset on each creation so a new instance fetches departments and groups again.
        deptIsSearch = false;
        groupIsSearch = false;

        // Every read below dereferences this bundle, so the launching intent must carry extras.
        Bundle bundle = getIntent().getExtras();
        // 获取公司标识
        companyFlg = bundle.getInt("companyFlg");
        /**
         1 单选
         2 多选
         */
        selectFlg = bundle.getInt("selectFlg");
        // With unActivity 1 the accomplish button does nothing. Bundle.getInt returns 0 for a
        // missing key, so leaving the key out lets the button return a result.
        unActivity = bundle.getInt("unActivity");
        // Bundle.getBoolean returns false for a missing key.
        showAllGroupFlag = bundle.getBoolean("showAllGroupFlag");
        // 接收并处理传入已选择的人的id及名称
        idListStr = bundle.getString("selectedId");
        nameListStr = bundle.getString("selectedName");

        // Runs after companyFlg has been read because getResult decides from companyFlg which id
        // and name fields of each model to fill.
        getResult();

        // A web-page caller can send its own preselection as JSON. When those ids are non-empty,
        // getResult appends their models after the ones parsed from the extras. When they are
        // empty, getResult swaps in a new empty list.
        webviewDataModel = (WebviewDataModel) bundle.getParcelable("webviewDataModel");
        if (webviewDataModel != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(webviewDataModel.getData());
                idListStr = OaBaseTools.getJasonValue(jsonObject, "selectedId", "");
                nameListStr = OaBaseTools.getJasonValue(jsonObject, "selectedName", "");
                getResult();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These restriction strings go to every SelectManager request; a bare ";;" is reduced to
        // an empty string before use.
        selectUserIdList = bundle.getString("selectUserIdList");
        selectDeptIdList = bundle.getString("selectDeptIdList");

        if (";;".equals(selectUserIdList)) {
            selectUserIdList = "";
        }
        if (";;".equals(selectDeptIdList)) {
            selectDeptIdList = "";
        }
        LoggerUtil.e("selectUserIdList/===>" + selectUserIdList);

        // A list passed directly under "accomplishList" is appended after the entries parsed from
        // the id and name strings.
        List<SelectModel> list = (List<SelectModel>) bundle.getSerializable("accomplishList");
        if (list != null) {
            accomplishList.addAll(list);
        }

        // numCount mirrors accomplishList.size() and feeds the "accomplish" counter text and the
        // adapters' constructors.
        numCount = accomplishList.size();

        // On API 21 and later the content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Mode 3 shows no UI. It appends one entry with userId ";;" and the localized select-all
        // name, returns it under result code 2 with companyFlg, and finishes without calling
        // initView.
        if (companyFlg == 3) {
            Bundle bundle1 = new Bundle();
            SelectModel model = new SelectModel();
            model.setUserId(";;");
            model.setUserName(getMessage(R.string.selectAll));
            accomplishList.add(model);
            bundle1.putSerializable("selectPerson", (Serializable) accomplishList);

            String wholMessage = getMessage(R.string.selectAll);
            bundle1.putString("selectShow", wholMessage);
            bundle1.putString("selectShowId", ";;");
            bundle1.putInt("companyFlg", companyFlg);
            Intent intent = getIntent();
            intent.putExtras(bundle1);
            // Result code 2 is the same code the accomplish button uses, so the caller handles
            // both paths alike.
            setResult(2, intent);

            finish();
        } else {
            initView();
        }
    }

    /**
     * Builds accomplishList from idListStr and nameListStr. Null, empty or ";;" gives a new empty
     * list; otherwise one edge ";" is stripped from each end of the ids and ids and names are
     * paired by index. For example, companyFlg 0 with ids ";u1;u2;" and names "Ann;Bob;" trims to
     * "u1;u2" and appends two models (u1, Ann) and (u2, Bob). The names must split into at least
     * as many parts as the ids. For a companyFlg other than 0, 1, 2 or 4, models with no fields
     * set are appended.
     */
    public void getResult() {
        // 加载页面时即串联选择的人的id及名称
        if (idListStr == null || "".equals(idListStr) || ";;".equals(idListStr)) {
            accomplishList = new ArrayList<SelectModel>();
        } else {
            // 默认传值最后有一个“;”所以在这里去掉
            if (idListStr.substring(idListStr.length() - 1, idListStr.length())
                    .equals(";")) {
                idListStr = idListStr.substring(0, idListStr.length() - 1);
            }
            // 默认传值第一个是一个";"所以去掉
            if (idListStr.substring(0, 1).equals(";")) {
                idListStr = idListStr.substring(1, idListStr.length());
            }

            // Names are split untrimmed; String.split drops their trailing empty parts, so a
            // trailing ";" on the names is harmless.
            stringIdList = idListStr.split(";");
            stringNameList = nameListStr.split(";");

            for (int i = 0; i < stringIdList.length; i++) {
                SelectModel selectModel = new SelectModel();
                if (companyFlg == 0) {
                    selectModel.setUserId(stringIdList[i]);
                    selectModel.setUserName(stringNameList[i]);
                } else if (companyFlg == 1) {
                    selectModel.setDeptId(stringIdList[i]);
                    selectModel.setName(stringNameList[i]);
                } else if (companyFlg == 2) {
                    selectModel.setHrPostId(stringIdList[i]);
                    selectModel.setPostName(stringNameList[i]);
                } else if (companyFlg == 4) {
                    selectModel.setUserGroupId(stringIdList[i]);
                    selectModel.setGroupName(stringNameList[i]);
                }
                accomplishList.add(selectModel);
            }

            // Updated only on this branch; the empty branch leaves numCount as it was.
            numCount = accomplishList.size();

        }
    }

    /**
     * initTab has to run first because it looks up addressView3 through addressView6, the tab
     * labels and the indicator images that the mode checks below use; before that those fields are
     * null.
     */
    @Override
    protected void initView() {
        StateBarLayout stateBarLayout = (StateBarLayout) findViewById(R.id.select_person_bar);
        stateBarLayout.showWhiteBar();

        initTab();

        // Highlights the tab for the mode. For companyFlg 0 nothing is hidden or highlighted here.
        if (companyFlg == 1) {
            addressView3.setVisibility(View.GONE);
            addressView5.setVisibility(View.GONE);
            addressView6.setVisibility(View.GONE);
            viewDept.setVisibility(View.VISIBLE);
            dept.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
        } else if (companyFlg == 2) {
            addressView3.setVisibility(View.GONE);
            addressView4.setVisibility(View.GONE);
            addressView6.setVisibility(View.GONE);
            viewQuarter.setVisibility(View.VISIBLE);
            quarter.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
        } else if (companyFlg == 4) {
            addressView3.setVisibility(View.GONE);
            addressView4.setVisibility(View.GONE);
            addressView5.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
            group.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
        }

        // Select-all toggle. Which list it walks depends on companyFlg, not on the tab currently
        // shown.
        chooseAllLayout = (LinearLayout) findViewById(R.id.chooseAllLayout);
        selectView = (PopChooseView) findViewById(R.id.selectView);
        selectView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // A true state checks every row of the mode's list and replaces accomplishList
                // with those same model objects, so the checked flags are shared. For example, 5
                // departments in mode 1 give 5 entries and a counter ending in 5. A false state
                // unchecks every row and empties accomplishList.
                boolean state = selectView.getState();
                if (state) {
                    if (companyFlg == 1) {
                        accomplishList.clear();
                        for (int i = 0; i < showVariousList.size(); i++) {
                            (showVariousList).get(i).setChecked(true);
                            accomplishList.add(showVariousList.get(i));
                        }

                        numCount = accomplishList.size();

                        // Refreshes the counter text from the new accomplishList size.
                        initTab();

                        selectDeptAdapter.notifyDataSetChanged();
                    } else if (companyFlg == 2) {
                        accomplishList.clear();
                        for (int i = 0; i < showPostList.size(); i++) {
                            (showPostList).get(i).setChecked(true);
                            accomplishList.add(showPostList.get(i));
                        }

                        numCount = accomplishList.size();

                        initTab();

                        postAdapter.notifyDataSetChanged();
                    } else if (companyFlg == 4) {
                        accomplishList.clear();
                        for (int i = 0; i < showGroupList.size(); i++) {
                            (showGroupList).get(i).setChecked(true);
                            accomplishList.add(showGroupList.get(i));
                        }

                        numCount = accomplishList.size();

                        initTab();

                        selectGroupAdapter.notifyDataSetChanged();
                    } else {
                        accomplishList.clear();
                        for (int i = 0; i < showPersonList.size(); i++) {
                            (showPersonList).get(i).setChecked(true);
                            accomplishList.add(showPersonList.get(i));
                        }

                        numCount = accomplishList.size();

                        initTab();

                        contactPersonAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Deselect path: accomplishList is emptied, so entries that are not in the
                    // current list are dropped too.
                    if (companyFlg == 1) {
                        accomplishList.clear();
                        for (int i = 0; i < showVariousList.size(); i++) {
                            (showVariousList).get(i).setChecked(false);
                        }

                        numCount = accomplishList.size();

                        initTab();

                        selectDeptAdapter.notifyDataSetChanged();
                    } else if (companyFlg == 2) {
                        accomplishList.clear();
                        for (int i = 0; i < showPostList.size(); i++) {
                            (showPostList).get(i).setChecked(false);
                        }

                        numCount = accomplishList.size();

                        initTab();

                        postAdapter.notifyDataSetChanged();
                    } else if (companyFlg == 4) {
                        accomplishList.clear();
                        for (int i = 0; i < showGroupList.size(); i++) {
                            (showGroupList).get(i).setChecked(false);
                        }

                        numCount = accomplishList.size();

                        initTab();

                        selectGroupAdapter.notifyDataSetChanged();
                    } else {
                        accomplishList.clear();
                        for (int i = 0; i < showPersonList.size(); i++) {
                            (showPersonList).get(i).setChecked(false);
                        }

                        numCount = accomplishList.size();

                        initTab();

                        contactPersonAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Both branches show the bar, so after initView the select-all control is visible whatever
        // the tab.
        if (searchType == 1) {
            chooseAllLayout.setVisibility(View.VISIBLE);
        } else {
            chooseAllLayout.setVisibility(View.VISIBLE);
        }

        // Registers the search click; it opens SearchUserActivity, and its result comes back
        // through onActivityResult.
        initSearch();
    }

    /**
     * Request 10010 is the search screen. Its returned list replaces accomplishList with a new
     * ArrayList, so adapters built earlier still hold the old list until onResume, which follows
     * this callback, rebuilds them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010) {
            // Without data the list stays as it was, but the count and views are still refreshed.
            if (data != null) {
                Bundle bundle = data.getExtras();
                accomplishList = new ArrayList<SelectModel>();
                accomplishList.addAll((List<SelectModel>) bundle.getSerializable("accomplishList"));
            }

            numCount = accomplishList.size();

            // initView runs again, rebinding the tabs, the select-all listener and the search
            // click against the new list.
            initView();
        }
    }

    /**
     * 初始搜索按钮
     */
    private void initSearch() {
        // Looked up on each initView call; searchClick is the same listener instance every time.
        contactSearch = (RelativeLayout) findViewById(R.id.select_search);
        contactSearch.setOnClickListener(searchClick);
    }

    /**
     * 初始化TAB
     */
    public void initTab() {
        // Called after every change to the selection, not only at startup. Each call looks the
        // views up again, re-attaches the back and accomplish listeners, and sets the counter from
        // accomplishList.size().
        backFinish = (RelativeLayout) findViewById(R.id.backFinish);
        backFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        accomplish = (TextView) findViewById(R.id.accomplish);
        accomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns a result only when the launcher sent an unActivity other than 1.
                if (unActivity != 1) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectPerson", (Serializable) accomplishList);
                    String selectShow = "";
                    String selectShowId = "";
                    // Builds the display names and ids. In multi choice each entry is appended
                    // with a trailing ";", so users u1 and u2 give "u1;u2;"; both branches of the
                    // empty test append the same way. In single choice, mode 0 reads element 0 on
                    // every pass, while the other modes overwrite with element i, so the last
                    // entry wins.
                    for (int i = 0; i < accomplishList.size(); i++) {
                        if (companyFlg == 0) {
                            if (selectFlg == 1) {
                                selectShow = accomplishList.get(0).getUserName();
                                selectShowId = accomplishList.get(0).getUserId();
                            } else {
                                if (selectShowId == "") {
                                    selectShow += accomplishList.get(i).getUserName() + ";";
                                    selectShowId += accomplishList.get(i).getUserId() + ";";
                                } else {
                                    selectShow += accomplishList.get(i).getUserName() + ";";
                                    selectShowId += accomplishList.get(i).getUserId() + ";";
                                }
                            }
                        } else if (companyFlg == 1) {
                            if (selectFlg == 1) {
                                selectShow = accomplishList.get(i).getName();
                                selectShowId = accomplishList.get(i).getDeptId();
                            } else {
                                if (selectShowId == "") {
                                    selectShow += accomplishList.get(i).getName() + ";";
                                    selectShowId += accomplishList.get(i).getDeptId() + ";";
                                } else {
                                    selectShow += accomplishList.get(i).getName() + ";";
                                    selectShowId += accomplishList.get(i).getDeptId() + ";";
                                }
                            }
                        } else if (companyFlg == 2) {
                            if (selectFlg == 1) {
                                selectShow = accomplishList.get(i).getPostName();
                                selectShowId = accomplishList.get(i).getHrPostId();
                            } else {
                                if (selectShowId == "") {
                                    selectShow += accomplishList.get(i).getPostName()
                                            + ";";
                                    selectShowId += accomplishList.get(i).getHrPostId()
                                            + ";";
                                } else {
                                    selectShow += accomplishList.get(i).getPostName()
                                            + ";";
                                    selectShowId += accomplishList.get(i).getHrPostId()
                                            + ";";
                                }
                            }
                        } else if (companyFlg == 4) {
                            if (selectFlg == 1) {
                                selectShow = accomplishList.get(i).getGroupName();
                                selectShowId = accomplishList.get(i).getUserGroupId();
                            } else {
                                if (selectShowId == "") {
                                    selectShow += accomplishList.get(i).getGroupName()
                                            + ";";
                                    selectShowId += accomplishList.get(i).getUserGroupId()
                                            + ";";
                                } else {
                                    selectShow += accomplishList.get(i).getGroupName()
                                            + ";";
                                    selectShowId += accomplishList.get(i).getUserGroupId()
                                            + ";";
                                }
                            }
                        }
                    }
                    bundle.putString("selectShow", selectShow);
                    LoggerUtil.e("------------selectShow------------" + selectShow);
                    bundle.putString("selectShowId", selectShowId);
                    LoggerUtil.e("------------selectShowId------------" + selectShowId);
                    bundle.putInt("companyFlg", companyFlg);
                    // The same ids and names go into JSON under idList and nameList for a web-page
                    // caller.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("idList", selectShowId);
                        jsonObject.put("nameList", selectShow);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String data = jsonObject.toString();

                    // The select data is written only when a WebviewDataModel came in; a null
                    // model is still put under the key.
                    if (webviewDataModel != null) {
                        webviewDataModel.setSelectData(data);
                    }

                    bundle.putParcelable("webviewDataModel", webviewDataModel);

                    // Reuses the launching intent, so the original extras return together with the
                    // new keys, and keys of the same name are overwritten.
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    setResult(2, intent);
                    // The static callback runs before finish, with the live accomplishList.
                    selectUserComCall();
                    finish();

                }
            }
        });
        // Recomputed here so every caller of initTab sees a current count. The label is the
        // accomplish string, then the count, then ")", for example the string followed by "3)".
        numCount = accomplishList.size();
        String tit = getMessage(R.string.accomplish) + numCount + ")";
        accomplish.setText(tit);
        selectOver = (TextView) findViewById(R.id.select_over);
        selectOver.setText(R.string.alreadySelect);

        // The heading follows the mode; for companyFlg 3 or any other value it keeps the layout's
        // text.
        addressList = (TextView) findViewById(R.id.addressList);

        if (companyFlg == 0) {
            addressList.setText(R.string.selectPerson);
        } else if (companyFlg == 1) {
            addressList.setText(R.string.selectDepr);
        } else if (companyFlg == 2) {
            addressList.setText(R.string.selectPost);
        } else if (companyFlg == 4) {
            addressList.setText(R.string.selectGroup);
        }

        addressView3 = (LinearLayout) findViewById(R.id.addressView3);
        addressView4 = (LinearLayout) findViewById(R.id.addressView4);
        addressView5 = (LinearLayout) findViewById(R.id.addressView5);
        addressView6 = (LinearLayout) findViewById(R.id.addressView6);
        personAge = (TextView) findViewById(R.id.personage);
        personAge.setText(R.string.selecterUserTitle);
        dept = (TextView) findViewById(R.id.dept);
        // The dept and post tabs use alternative text when they are the mode's own tab.
        if (companyFlg == 1) {
            dept.setText(R.string.selecterDeptTit);
        } else {
            dept.setText(R.string.selecterDeptTitle);
        }

        quarter = (TextView) findViewById(R.id.quarter);
        if (companyFlg == 2) {
            quarter.setText(R.string.selecterPostTit);
        } else {
            quarter.setText(R.string.selecterPostTitle);
        }

        group = (TextView) findViewById(R.id.group);
        group.setText(R.string.selecterGroupTitle);

        viewAllSelected = (ImageView) findViewById(R.id.viewAllSelected);
        viewPersonage = (ImageView) findViewById(R.id.viewPersonage);
        viewDept = (ImageView) findViewById(R.id.viewDept);
        viewQuarter = (ImageView) findViewById(R.id.viewQuarter);
        viewGroup = (ImageView) findViewById(R.id.viewGroup);

        // All tabs share myTab, which tells them apart by view id.
        selectOver.setOnClickListener(myTab);
        personAge.setOnClickListener(myTab);
        dept.setOnClickListener(myTab);
        quarter.setOnClickListener(myTab);
        group.setOnClickListener(myTab);

        listView = (ListView) findViewById(R.id.people_list);
        // Forwards list touches to the activity's onTouchEvent and returns false, so the list
        // still scrolls and receives item clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchEvent(event);
                return false;
            }
        });

        // Only the person list uses the letter bar; the other init methods and tabs hide it.
        sideBar = (SideBar) findViewById(R.id.sideBar);

    }

    /**
     * 设置焦点所在（更改顶部标签）
     *
     * @param rscId
     */
    private void onFocused(int rscId) {
        // Clears every indicator and label color first, so exactly one tab is highlighted; an
        // unknown id leaves all tabs plain.
        initTabState();
        switch (rscId) {
            case R.id.select_over:
                viewAllSelected.setVisibility(View.VISIBLE);
                selectOver.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
            case R.id.personage:
                viewPersonage.setVisibility(View.VISIBLE);
                personAge.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
            case R.id.dept:
                viewDept.setVisibility(View.VISIBLE);
                dept.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
            case R.id.quarter:
                viewQuarter.setVisibility(View.VISIBLE);
                quarter.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
            case R.id.group:
                viewGroup.setVisibility(View.VISIBLE);
                group.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
        }
    }

    /**
     * 初始化TAB状态
     */
    private void initTabState() {
        // INVISIBLE rather than GONE keeps the tab layout from shifting when the indicator moves.
        viewAllSelected.setVisibility(View.INVISIBLE);
        viewPersonage.setVisibility(View.INVISIBLE);
        viewDept.setVisibility(View.INVISIBLE);
        viewQuarter.setVisibility(View.INVISIBLE);
        viewGroup.setVisibility(View.INVISIBLE);
        selectOver.setTextColor(getResources().getColor(R.color.text_black));
        personAge.setTextColor(getResources().getColor(R.color.text_black));
        dept.setTextColor(getResources().getColor(R.color.text_black));
        quarter.setTextColor(getResources().getColor(R.color.text_black));
        group.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * 点击已完成后跳转页面
     */
    public void accomplishPerson() {


        // Shows the selected entries themselves. Tapping a row removes it, and numCount is given
        // to the adapter at construction only.
        accomplishAdapter = new AccomplishAdapter(accomplishList, SelectUserActivity.this, SelectUserActivity.this, searchType, companyFlg, numCount);
        // 给数据列表添加点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The row is unchecked before removal because the same model object may also sit
                // in a person, dept, post or group list, which then shows it unchecked when
                // rebuilt.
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
     * 设置已完成数字
     */
    public void setAccomplish(int num) {
        // Called from outside this class with the count to show; it does not change numCount or
        // accomplishList.
        String tit = getMessage(R.string.accomplish) + num + ")";
        accomplish.setText(tit);
    }

    /**
     * 初始化人员页面
     */
    public void initPersonAll() {
        // Each call rebuilds showPersonList from the personLists cache. With an empty cache it
        // starts a fetch, and the fetch's callback calls this method again once rows exist.
        sideBar.setVisibility(View.VISIBLE);
        showPersonList = new ArrayList<SelectModel>();
        // Right after the fetch call the cache may still be empty, so the list and adapter below
        // can be built empty and then rebuilt by the callback.
        if (personLists.size() == 0) {
            fetchAllUserList();
        }
        // 把所有数据先放到列表里
        showPersonList.addAll(personLists);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A tap toggles the row: a checked row is deselected, and an unchecked one is
                // selected according to selectFlg.
                LoggerUtil.e("username" + showPersonList.get(arg2).getUserName());
                if (showPersonList.get(arg2).isChecked()) {
                    showPersonList.get(arg2).setChecked(false);
                    // Removes every selected entry with the same userId, since parsed
                    // preselections are separate objects from the list rows. The index steps back
                    // after a removal so the next entry is not skipped. For example, [a, b, a]
                    // removing a at 0 moves i to -1, then to 0 for b, and the second a is removed
                    // at index 1.
                    for (int i = 0; i < accomplishList.size(); i++) {
                        //判断id是否相等
                        boolean idEquals = accomplishList.get(i).getUserId().equals(showPersonList.get(arg2).getUserId());
                        if (idEquals) {
                            //如果id相等，则删除当前用户
                            accomplishList.remove(i);
                            i--;
                        }
                    }
                    // Also removes the row object itself by equality, in case it is still present
                    // after the id pass.
                    accomplishList.remove(showPersonList.get(arg2));
                    numCount = accomplishList.size();

                    initTab();
                } else {
                    switch (selectFlg) {
                        // Single choice unchecks every row and leaves the tapped row as the only
                        // entry in accomplishList.
                        case 1://单选

                            for (int i = 0; i < showPersonList.size(); i++) {
                                showPersonList.get(i).setChecked(false);
                            }

                            showPersonList.get(arg2).setChecked(true);
                            accomplishList.clear();
                            accomplishList.add(showPersonList.get(arg2));
                            numCount = accomplishList.size();
                            initTab();
                            break;
                        case 2://多选
                            showPersonList.get(arg2).setChecked(true);
                            accomplishList.add(showPersonList.get(arg2));
                            numCount = accomplishList.size();
                            initTab();
                            break;
                        // Any other selectFlg behaves like multi choice.
                        default:
                            showPersonList.get(arg2).setChecked(true);
                            accomplishList.add(showPersonList.get(arg2));
                            numCount = accomplishList.size();
                            initTab();
                            break;
                    }
                }

                // The adapter holds showPersonList, so toggled flags appear after this refresh.
                contactPersonAdapter.notifyDataSetChanged();
            }
        });

        // Maps the touched letter to the first matching row through the adapter; -1 means no row
        // starts with it, and the list does not move.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int pos = contactPersonAdapter.getPositionForSection(s.charAt(0));
                if (pos != -1) {
                    listView.setSelection(pos);
                }
            }
        });

        // Check marks are matched by userId, not by object, so ids parsed from the extras mark the
        // right rows. For example, a preselected "u2" checks the row whose userId is u2, and all
        // other rows are cleared.
        if (accomplishList != null && accomplishList.size() != 0 && showPersonList.size() != 0) {
            for (int i = 0; i < showPersonList.size(); i++) {
                showPersonList.get(i).setChecked(false);
                for (int k = 0; k < accomplishList.size(); k++) {
                    String userId = accomplishList.get(k).getUserId();
                    if (showPersonList.get(i).getUserId().equals(userId)) {
                        showPersonList.get(i).setChecked(true);
                    }
                }
            }
        } else {
            for (int i = 0; i < showPersonList.size(); i++) {
                showPersonList.get(i).setChecked(false);
            }
        }

        // The adapter receives the live accomplishList and the current numCount and selectFlg.
        contactPersonAdapter = new SelectUserAdapter(showPersonList, SelectUserActivity.this, searchType, accomplishList, this, numCount, selectFlg);
        listView.setAdapter(contactPersonAdapter);
    }

    public void fetchAllUserList() {
        // The restriction strings and group flag read in onCreate go with the request.
        SelectManager selectManager = new SelectManager(this);
        // The callback fills the cache only when it is still empty, so repeated responses do not
        // duplicate rows. It then rebuilds the person list when the cache holds rows.
        selectManager.fetchAllUserList(selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, new ManagerCallback<List<SelectModel>>() {
            @Override
            public void setResult(List<SelectModel> object) {
                if (personLists.size() == 0) {
                    personLists.addAll(object);
                    // initPersonAll below rebuilds showPersonList from personLists anyway, so this
                    // addAll only matters until that call.
                    showPersonList.addAll(personLists);
                }
                if (personLists.size() != 0) {
                    initPersonAll();
                }
            }
        });
    }

    /**
     * Fetches groups only while the cache is empty and no group response has arrived yet;
     * afterwards an empty result leaves the list empty without refetching.
     */
    public void initGroup() {
        sideBar.setVisibility(View.GONE);
        showGroupList = new ArrayList<SelectModel>();
        if (groupList.size() == 0 && !groupIsSearch) {
            getUserGroupListByName();
        }
        showGroupList.addAll(groupList);
        // Unlike initDatas and initQuarter, this does not sync checked flags with accomplishList,
        // and the adapter gets close flag true where those get false.
        selectGroupAdapter = new SelectGroupAdapter(companyFlg, showGroupList, SelectUserActivity.this, accomplishList, SelectUserActivity.this, numCount, selectFlg);
        selectGroupAdapter.setCloseFlg(true);
        // Row clicks go to GroupClickListener, which receives the shared accomplishList, the
        // adapter and the restriction values as they are now.
        GroupClickListener groupClickListener = new GroupClickListener(accomplishList, selectFlg, selectGroupAdapter, SelectUserActivity.this, deptId, selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, companyFlg);
        // 给数据列表添加点击事件
        listView.setOnItemClickListener(groupClickListener);
        listView.setAdapter(selectGroupAdapter);
    }

    public void getUserGroupListByName() {
        SelectManager selectManager = new SelectManager(this);
        selectManager.getUserGroupListByName(groupName, new ManagerCallback<List<SelectModel>>() {
            @Override
            public void setResult(List<SelectModel> object) {
                // Marked before the checks, so a null or empty response still stops initGroup from
                // fetching again; only a non-empty response re-enters initGroup.
                groupIsSearch = true;
                if (object != null) {
                    if (object.size() != 0) {
                        groupList.addAll(object);
                        showGroupList.addAll(groupList);
                        // 初始化组数据
                        initGroup();
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initDatas() {
        // Same cache-then-rebuild pattern as the person list, using showList as the cache and
        // deptIsSearch to stop repeated fetches.
        sideBar.setVisibility(View.GONE);
        showVariousList = new ArrayList<SelectModel>();
        if (showList.size() == 0 && !deptIsSearch) {
            treeList();
        }
        // 把所有数据先放到列表里
        showVariousList.addAll(showList);
        // Checked flags are synced by deptId only in department mode; in other modes department
        // rows keep whatever flags they already have.
        if (companyFlg == 1) {
            if (accomplishList != null && accomplishList.size() != 0 && showVariousList.size() != 0) {
                for (int i = 0; i < showVariousList.size(); i++) {
                    showVariousList.get(i).setChecked(false);
                    for (int k = 0; k < accomplishList.size(); k++) {
                        String deptId = accomplishList.get(k).getDeptId();
                        if (showVariousList.get(i).getDeptId().equals(deptId)) {
                            showVariousList.get(i).setChecked(true);
                        }
                    }
                }
            } else {
                for (int i = 0; i < showVariousList.size(); i++) {
                    showVariousList.get(i).setChecked(false);
                }
            }
        }

        // The adapter receives the live accomplishList, so selections made through it land in the
        // shared list.
        selectDeptAdapter = new SelectDeptAdapter(showVariousList, SelectUserActivity.this, accomplishList, companyFlg, SelectUserActivity.this, numCount, selectFlg);
        selectDeptAdapter.setCloseFlg(false);
        // closeFlg is passed as true and is never changed here. deptId has its value at this
        // moment, which is "" once treeList has run twice.
        DeptClickListener deptClickListener = new DeptClickListener(closeFlg, accomplishList, selectFlg, selectDeptAdapter, SelectUserActivity.this, deptId, selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, companyFlg);
        // 给数据列表添加点击事件
        listView.setOnItemClickListener(deptClickListener);
        listView.setAdapter(selectDeptAdapter);
    }

    /**
     * 获取部门列表
     */
    public void treeList() {
        // Loads departments in two requests. With deptId "0", the first response is appended to
        // showList, deptId becomes "" and treeList runs again. The second response is also
        // appended, and because deptId is no longer "0", initDatas rebuilds from both. The level
        // field is never assigned here, so it stays 0 in every request.
        SelectManager selectManager = new SelectManager(this);
        selectManager.getDeptAndUserList(deptId, level,
                selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, companyFlg, new ManagerCallback<List<SelectModel>>() {

                    @Override
                    public void setResult(List<SelectModel> object) {
                        // Set on the first response, so an initDatas triggered in between does not
                        // start another fetch.
                        deptIsSearch = true;
                        showList.addAll(object);
                        if (!"0".equals(deptId)) {
                            showVariousList.addAll(showList);
                            // 处理拿到的部门数据后再初始化适配器
                            initDatas();

                        }
                        if ("0".equals(deptId)) {
                            deptId = "";
                            treeList();
                        }
                    }
                });

    }

    /**
     * 初始化岗位数据
     */
    public void initQuarter() {
        // There is no done-flag here, so each call refetches while postList is still empty.
        sideBar.setVisibility(View.GONE);
        showPostList = new ArrayList<SelectModel>();
        if (postList.size() == 0) {
            //加载所有岗位数据
            treeQuarter();
        }
        // 把所有数据先放到列表里
        showPostList.addAll(postList);
        // Check marks are matched by hrPostId and only in post mode; in other modes post rows keep
        // their earlier flags.
        if (companyFlg == 2) {
            if (accomplishList != null && accomplishList.size() != 0 && showPostList.size() != 0) {
                for (int i = 0; i < showPostList.size(); i++) {
                    showPostList.get(i).setChecked(false);
                    for (int k = 0; k < accomplishList.size(); k++) {
                        String hrPostId = accomplishList.get(k).getHrPostId();
                        if (showPostList.get(i).getHrPostId().equals(hrPostId)) {
                            showPostList.get(i).setChecked(true);
                        }
                    }
                }
            } else {
                for (int i = 0; i < showPostList.size(); i++) {
                    showPostList.get(i).setChecked(false);
                }
            }
        }

        // Rebuilt on each call with the live accomplishList; close flag false, as for departments.
        postAdapter = new SelectPostAdapter(selectFlg, showPostList, SelectUserActivity.this, accomplishList, SelectUserActivity.this, companyFlg);
        postAdapter.setCloseFlg(false);
        // PostClickListener gets postId as it is now, which is the first post's id after the
        // two-step load.
        PostClickListener postClickListener = new PostClickListener(postAdapter, SelectUserActivity.this, postId, selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, companyFlg, accomplishList, selectFlg);
        // 给数据列表添加点击事件
        listView.setOnItemClickListener(postClickListener);
        listView.setAdapter(postAdapter);
    }

    /**
     * 获取岗位数据列表
     */
    public void treeQuarter() {
        // With postId "0", the first response is appended and, if non-empty, postId becomes the
        // first row's hrPostId and the fetch runs again. For example, [P1, P2] then [X] gives
        // postList [P1, P2, X] before initQuarter runs. An empty first response leaves postId "0",
        // and nothing more happens until the next initQuarter.
        SelectManager selectManager = new SelectManager(this);
        selectManager.getPostList(postId, level, selectUserIdList, selectDeptIdList, showAllGroupFlag, otherData, companyFlg, new ManagerCallback<List<SelectModel>>() {
            @Override
            public void setResult(List<SelectModel> object) {
                postList.addAll(object);
                if (!"0".equals(postId)) {
                    showPostList.addAll(postList);
                    // 处理拿到的岗位数据后再初始化适配器
                    initQuarter();
                }
                if ("0".equals(postId) && postList.size() > 0) {
                    postId = postList.get(0).getHrPostId();
                    treeQuarter();
                }
            }
        });


    }

    /**
     * 继承父类构造的事件，当页面重新获取焦点的时候触发
     */
    @Override
    public void onResume() {
        // Runs on first show and after returning from the search screen. It picks the list by
        // companyFlg, not by the tab last chosen, and does not reset searchType.
        super.onResume();

        if (companyFlg == 0) {
            //初始化人员页面显示
            initPersonAll();
        } else if (companyFlg == 1) {
            //如果默认选中部门页面
            // 初始化数据显示
            initDatas();
        } else if (companyFlg == 2) {
            //初始化岗位
            initQuarter();
        } else if (companyFlg == 4) {
            //初始化组
            initGroup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hook so it does not keep a reference after this screen is gone.
        selectUserCallInterface = null;
    }

    /**
     * Implemented by the launching side and assigned to selectUserCallInterface to receive the
     * final selection.
     */
    public interface SelectUserCallInterface {
        void selectUserCall(List<SelectModel> selectList);

    }

    /**
     * 此类作为父类中的点击选项卡时跳转的事件
     *
     */
    public class myTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each case acts only when the tab changes. It sets searchType first, so the test that
            // follows shows the select-all bar only on the person tab.
            onFocused(v.getId());
            switch (v.getId()) {
                case R.id.select_over:
                    if (searchType != 0) {
                        searchType = 0;
                        if (searchType == 1) {
                            chooseAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            chooseAllLayout.setVisibility(View.GONE);
                        }
                        // The selected tab lists accomplishList directly, so removals there change
                        // the shared selection.
                        accomplishPerson();
                        sideBar.setVisibility(View.GONE);
                    }
                    break;
                case R.id.personage://人员
                    if (searchType != 1) {
                        searchType = 1;
                        if (searchType == 1) {
                            chooseAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            chooseAllLayout.setVisibility(View.GONE);
                        }
                        // initPersonAll shows the letter bar itself, so this case does not hide
                        // it.
                        initPersonAll();
                    }
                    break;
                case R.id.dept:
                    if (searchType != 2) {
                        searchType = 2;
                        if (searchType == 1) {
                            chooseAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            chooseAllLayout.setVisibility(View.GONE);
                        }
                        initDatas();
                        sideBar.setVisibility(View.GONE);
                    }
                    break;
                case R.id.quarter:
                    if (searchType != 3) {
                        searchType = 3;
                        if (searchType == 1) {
                            chooseAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            chooseAllLayout.setVisibility(View.GONE);
                        }
                        initQuarter();
                        sideBar.setVisibility(View.GONE);
                    }
                    break;
                case R.id.group:
                    if (searchType != 4) {
                        searchType = 4;
                        if (searchType == 1) {
                            chooseAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            chooseAllLayout.setVisibility(View.GONE);
                        }
                        initGroup();
                        sideBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 此类作为点击搜索按钮后的事件
     *
     */
    public class searchOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A fast repeated tap is ignored so that two search screens are not stacked.
            if (SingleClickSync.isFastDoubleClick()) return;
            Bundle bundle = new Bundle();
            // The current selection goes along with the request, and the search screen's result
            // under request 10010 replaces it in onActivityResult.
            bundle.putSerializable("accomplishList", (Serializable) accomplishList);
            bundle.putInt("companyFlg", companyFlg);
            bundle.putInt("selectFlg", selectFlg);
            // Only the user restriction is passed on; the department restriction is not.
            bundle.putString("selectUserIdList", selectUserIdList);
            // 跳转
            Intent intent = new Intent(SelectUserActivity.this,
                    SearchUserActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10010);
        }
    }

    /**
     * 向调用页面回传已选列表
     */
    private void selectUserComCall() {
        // The hook may be null if no caller assigned it or if onDestroy has already cleared it.
        if (selectUserCallInterface != null) {
            selectUserCallInterface.selectUserCall(accomplishList);
        }
    }
}
