/*
 * Activity offering a single-choice picker of users, with a person tab filled from a server search
 * or the full user list and a group tab filled from a group list, each loaded through a
 * SelectManager callback. The current selection lives in accomplishList, seeded from the
 * "selectedId"/"selectedName" extras, from a WebviewDataModel's JSON data, or from an
 * "accomplishList" extra. Tapping an unchecked person makes it the only selection and calls
 * accomplish, which, when unActivity is not 1, packs the choice into the result intent with code
 * 2, notifies the static callback and finishes. onResume rebuilds the list for companyFlg, and
 * each edit of the filter field reissues the server search.
 */
package com.oa8000.component.singleSelectUser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.oa8000.component.singleSelectUser.adapter.SingleSelectGroupAdapter;
import com.oa8000.component.singleSelectUser.adapter.SingleSelectUserAdapter;
import com.oa8000.component.singleSelectUser.manager.SelectManager;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;
import com.oa8000.contacts.activity.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description:单选人
 */
public class SingleSelectUserActivity extends OaBaseActivity {

    private RelativeLayout backFinish;

    //个人列表
    private List<SingleSelectModel> personLists = new ArrayList<SingleSelectModel>();
    //已选列表
    private List<SingleSelectModel> accomplishList = new ArrayList<SingleSelectModel>();

    //分组列表
    private List<SingleSelectModel> groupList = new LinkedList<SingleSelectModel>();

    /**
     * Rebuilt on each initPersonAll call; the side bar listener asks it for the row where a
     * letter's section starts.
     */
    private SingleSelectUserAdapter contactPersonAdapter;

    //搜索输入框
    private EditText filterEdit;
    //显示删除图标
    private LinearLayout delete;

    private ListView listView;

    //标题
    private TextView addressList;

    private LinearLayout addressView3, addressView6;
    //个人
    private TextView personAge;
    //分组
    private TextView group;

    private ImageView viewPersonage, viewGroup;

    /**
     * Semicolon-separated ids of preselected users; getResult trims one leading and one trailing
     * ";" before splitting it.
     */
    private String idListStr;
    private String nameListStr;
    private SideBar sideBar;
    /**
     * Parallel to stringNameList by index: the id at position i is paired with the name at
     * position i.
     */
    private String[] stringIdList;
    private String[] stringNameList;
    private int level;
    /**
     * JSON array text of the latest query condition; doContact compares each reply's captured
     * query against it to drop replies to older queries.
     */
    private String searchString;
    private SingleSelectGroupAdapter selectGroupAdapter;
    /**
     * Copy of personLists handed to the adapter; item clicks index into it by row position, so it
     * must match what the adapter shows.
     */
    private List<SingleSelectModel>  showPersonList;
    private List<SingleSelectModel> showGroupList = new LinkedList<SingleSelectModel>();

    private boolean closeFlg = true;
    //页签搜索类型
    private int searchType = 1;

    //调用界面获取到的企业标志0 个人列表，1 组织列表 4 分组列表
    private int companyFlg =0;
    private RelativeLayout contactSearch;

    //调用界面获取到的选择标志
    private int selectFlg = 1;

    //调用界面获取到的标志 不为1时选中后返回结果
    private int unActivity = 1;


    /**
     * One instance serves both tab labels and switches on the clicked view's id.
     */
    private myTabClickListener myTab = new myTabClickListener();
    private searchOnClickListener searchClick = new searchOnClickListener();

    //人员选择范围ids
    private String selectUserIdList ="";
    //所属部门选择范围ids
    private String selectDeptIdList="";

    /**
     * bundle.getBoolean yields false when the extra is absent; the value is passed to
     * fetchAllUserList and to GroupClickListener.
     */
    private Boolean showAllGroupFlag=true;
    //选择人员组件，此参数由调用地方传入，是否需要拼入查询节点
    private String otherData ="";

    /**
     * Static, so shared by every instance; invoked from selectUserComCall with the final
     * accomplishList and reset to null in onDestroy.
     */
    public static SelectUserCallInterface singleSelectUserCallInterface;

    //分组名称
    private String groupName="";
    /**
     * Replaced in onCreate by the parcelable extra, which is null when absent; accomplish writes
     * the selection JSON into it only when it is non-null.
     */
    private WebviewDataModel webviewDataModel = new WebviewDataModel();

    /**
     * Extras are read in a fixed order: the plain id/name pair through a first getResult call,
     * then, if a WebviewDataModel is present, its JSON fields through a second call. Both calls
     * append to accomplishList, but a second call with empty ids takes getResult's reset branch
     * and discards what the first call added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_select_person);
        Bundle bundle = this.getIntent().getExtras();
        //选择标志
        selectFlg = bundle.getInt("selectFlg", 1);
        //选中后是否返回结果的标志
        unActivity = bundle.getInt("unActivity");
        //是否显示全部分组
        showAllGroupFlag = bundle.getBoolean("showAllGroupFlag");
        // Either value may be null when the extra is missing; getResult checks the ids for null
        // and the names separately.
        idListStr = bundle.getString("selectedId");
        nameListStr = bundle.getString("selectedName");

        getResult();
        // getParcelable returns null when the extra is absent, which skips the JSON branch below.
        webviewDataModel = bundle.getParcelable("webviewDataModel");
        if (webviewDataModel != null) {
            try {
                JSONObject object =new JSONObject(webviewDataModel.getData());
                // The "" default sends getResult into its reset branch when the JSON has no
                // selectedId.
                idListStr = OaBaseTools.getJasonValue(object,"selectedId", "");
                nameListStr =OaBaseTools.getJasonValue(object,"selectedName","");
                getResult();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //人员选择范围
        selectUserIdList = bundle.getString("selectUserIdList");
        //所属部门选择范围
        selectDeptIdList = bundle.getString("selectDeptIdList");
        // ";;" is treated as an empty range, the same way getResult treats ";;" ids.
        if(";;".equals(selectUserIdList)){
            selectUserIdList = "";
        }
        if(";;".equals(selectDeptIdList)){
            selectDeptIdList = "";
        }
        LoggerUtil.e("selectUserIdList/===>"+selectUserIdList);
        //已选列表
        List<SingleSelectModel> list=(List<SingleSelectModel>) bundle.getSerializable("accomplishList");
        // Appended after any entries getResult built from the id and name extras.
        if (list != null) {
            accomplishList.addAll(list);
        }

        // Lets content draw under a transparent status bar; setStatusBarColor needs API 21, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Only binds views here; the list itself is loaded when onResume runs next.
        initView();
    }

    /**
     * Example: ids ";a;b;" and names ";A;B" become models (a,A) and (b,B), appended to
     * accomplishList. Only one leading and one trailing ";" are removed, so ";;a" turns into ";a"
     * and splits into "" and "a". Names get the same one-character leading strip, and split drops
     * trailing empty pieces. Null, empty or ";;" ids replace accomplishList with a new empty list
     * instead.
     */
    public void getResult() {
        if (idListStr != null && !"".equals(idListStr) &&!";;".equals(idListStr) ){
            if(idListStr.substring(idListStr.length() - 1, idListStr.length()).equals( ";")){
                idListStr=idListStr.substring(0, idListStr.length()-1);
            }
            if(idListStr.substring(0, 1).equals( ";")){
                idListStr=idListStr.substring(1, idListStr.length());
            }
            stringIdList = idListStr.split(";");
            // nameListStr gets the same single leading ";" strip as the ids; an id with no
            // matching name gets an empty name.
            stringNameList = nameListStr == null ? new String[0] : nameListStr.replaceFirst("^;", "").split(";");
            for (int i=0;i < stringIdList.length;i++){
                SingleSelectModel selectModel = new SingleSelectModel();
                selectModel.setUserId(stringIdList[i]);
                selectModel.setUserName(i < stringNameList.length ? stringNameList[i] : "");
                accomplishList.add(selectModel);
            }
        }else{
            accomplishList = new ArrayList<SingleSelectModel>();
        }
    }

    /**
     * Runs from onCreate and again after the search screen returns; it re-runs initTab, which
     * looks up the views and attaches their listeners again.
     */
    @Override
    protected void initView() {
        ((StateBarLayout)findViewById(R.id.select_person_bar)).showWhiteBar();
        initTab();
    }

    /*
    * 搜索界面返回的回调函数
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10010 is the one searchOnClickListener starts. Returned data replaces the whole
        // selection, and the views are re-initialised even when no data came back.
        switch (requestCode) {
            //返回人员选择列表
            case 10010:
                if(data!=null){
                    Bundle b = data.getExtras();
                    //已选的列表
                    accomplishList = new ArrayList<SingleSelectModel>();
                    accomplishList.addAll((List<SingleSelectModel>) b.getSerializable("accomplishList"));
                }
                initView();
                break;
        }
    }

    /**
     * Acts only when unActivity is not 1; otherwise a tap just updates the checked state and the
     * screen stays open. For a list [(u1, Ann)], each loop pass reads index 0, leaving selectShow
     * "Ann" and selectShowId "u1"; an empty list leaves both "". The same pair goes into the
     * bundle and, as JSON with idList "u1" and nameList "Ann", into webviewDataModel.
     */
    public void accomplish(){
        if(unActivity != 1){
            //封装已选人员列表
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectPerson", (Serializable) accomplishList);
            String selectShow = "";
            String selectShowId = "" ;
            for(int i=0;i < accomplishList.size();i++){
                selectShow = accomplishList.get(0).getUserName();
                selectShowId = accomplishList.get(0).getUserId();
            }
            bundle.putString("selectShow", selectShow);
            LoggerUtil.e("------------selectShow------------"+selectShow);
            bundle.putString("selectShowId", selectShowId);
            LoggerUtil.e("------------selectShowId------------"+selectShowId);
            bundle.putInt("companyFlg", companyFlg);
            JSONObject object = new JSONObject();
            try {
                object.put("idList",selectShowId);
                object.put("nameList",selectShow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String selectDate =object.toString();
            if (webviewDataModel != null) {
                webviewDataModel.setSelectData(selectDate);
            }
            bundle.putParcelable("webviewDataModel",webviewDataModel);

            Intent intent=this.getIntent();
            intent.putExtras(bundle);
            // Callers receive result code 2; the static callback runs before finish, and onDestroy
            // clears it afterwards.
            this.setResult(2, intent);
            selectUserComCall();
            finish();
        }
    }

    /**
     * Looks up views and titles the header by companyFlg (0, 1, 2 or 4; other values keep the
     * layout's text), then wires the tabs, back button and search field. listView is first bound
     * to searchPersonList and then rebound to people_list, the list that all later code uses.
     */
    public void initTab(){
        // 初始化组件
        filterEdit = (EditText) findViewById(R.id.filter_edit);
        listView = (ListView) findViewById(R.id.searchPersonList);
        delete = (LinearLayout) findViewById(R.id.delete);

        backFinish = (RelativeLayout)findViewById(R.id.backFinish);
        backFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands off to onBackPressed, so accomplish is not run and no result code 2 is set
                // on this path.
                onBackPressed();

            }
        });

        addressList = (TextView) findViewById(R.id.addressList);

        if(companyFlg==0){
            addressList.setText(R.string.selectPerson);
        }else if(companyFlg==1){
            addressList.setText(R.string.selectDepr);
        }else if(companyFlg==2){
            addressList.setText(R.string.selectPost);
        }else if(companyFlg==4){
            addressList.setText(R.string.selectGroup);
        }

        addressView3 = (LinearLayout) findViewById(R.id.addressView3);
        addressView6 = (LinearLayout) findViewById(R.id.addressView6);

        //设置tab标签切换监听
        personAge = (TextView) findViewById(R.id.personage);
        personAge.setText(R.string.selecterUserTitle);

        group = (TextView) findViewById(R.id.group);
        group.setText(R.string.selecterGroupTitle);

        viewPersonage = (ImageView) findViewById(R.id.viewPersonage);
        viewGroup = (ImageView) findViewById(R.id.viewGroup);

        personAge.setOnClickListener(myTab);
        group.setOnClickListener(myTab);

        listView = (ListView) findViewById(R.id.people_list);
        // Forwards touches to the activity's onTouchEvent and returns false, so the list still
        // scrolls and receives item clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SingleSelectUserActivity.this.onTouchEvent(event);
                return false;
            }
        });

        sideBar = (SideBar) findViewById(R.id.sideBar);

        //开启绑定搜索
        search();
    }

    //搜索
    @SuppressWarnings("deprecation")
    public void search() {
        // 编辑文本域改变监听，根据用户输入匹配字段，联动搜索相应的人
        filterEdit.addTextChangedListener(new TextWatcher() {

            // All three watcher callbacks empty personLists, so no rows from the previous query
            // carry over into the next reply.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                personLists.clear();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                personLists.clear();
            }

            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; its click listener is reattached
                // on every non-empty edit and ignores rapid double taps.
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
                personLists.clear();
                String editPersonName = filterEdit.getText().toString();
                // Builds a one-element JSON array whose object carries the typed text as
                // modelValue plus the fixed keys below; typing "li" gives modelValue "li". Empty
                // text still sends a search, with an empty modelValue.
                JSONObject pinogJosn = new JSONObject();
                // pinYinOrUserName:在选择人员查询条件中的属性名称
                try {
                    pinogJosn.put("modelValue", editPersonName);
                    pinogJosn.put("encodeFlg", 0);
                    pinogJosn.put("dbName", "pinYinOrUserName");
                    pinogJosn.put("modelType", "String");
                    pinogJosn.put("searchMode", "like");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray searchArr= new JSONArray();
                searchArr.put(pinogJosn);
                searchString =searchArr.toString();
                doContact();
            }

        });

        // 搜索回车监听
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // The keyboard's search key hides the soft keyboard and repeats the same query the
                // text watcher builds; returning true consumes only that action, and other actions
                // fall through.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    ((InputMethodManager) filterEdit.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    personLists.clear();
                    String editPersonName = filterEdit.getText().toString();
                    JSONObject pinogJosn = new JSONObject();
                    // pinYinOrUserName:在选择人员查询条件中的属性名称
                    try {
                        pinogJosn.put("modelValue", editPersonName);
                        pinogJosn.put("encodeFlg", 0);
                        pinogJosn.put("dbName", "pinYinOrUserName");
                        pinogJosn.put("modelType", "String");
                        pinogJosn.put("searchMode", "like");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONArray searchArr= new JSONArray();
                    searchArr.put(pinogJosn);
                    searchString =searchArr.toString();
                    doContact();
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**描述：查询符合条件的人员信息
     */
    public void doContact() {
            // A reply replaces personLists only if it answers the current searchString, and the
            // person list is then rebuilt.
            final String query = searchString;
            // The user and department range ids narrow the search, and the fourth argument is sent
            // empty, whereas fetchAllUserList passes otherData in that position.
            new SelectManager(this).getUserListBySearchModel(searchString,selectUserIdList,selectDeptIdList,"", new ManagerCallback<List<SingleSelectModel>>() {
            @Override
            public void setResult(List<SingleSelectModel> list) {
                if (!query.equals(searchString)) {
                    return;
                }
                personLists.clear();
                personLists.addAll(list);
                // If the reply list is empty, personLists stays empty and initPersonAll falls back
                // to fetching the full user list.
                initPersonAll();
            }

        });
    }

    /**
     * Resets both tabs to the plain style, then marks the tapped one with its underline and skin
     * color; any other id leaves both tabs reset.
     */
    private void onFocused(int id){
        initTabState();
        switch (id) {
            //设置下划线颜色
            case R.id.group:
                viewGroup.setVisibility(View.VISIBLE);
                group.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
            case R.id.personage:
                viewPersonage.setVisibility(View.VISIBLE);
                personAge.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                break;
        }

    }

    /**
     * Tapping the already active tab only restyles it; switching tabs reloads the list. The group
     * tab hides the side bar, and the person tab shows it again through initPersonAll.
     */
    public class myTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onFocused(v.getId());

            switch (v.getId()) {

                case R.id.group:
                    //分组
                    if(searchType != 4){
                        searchType = 4;
                        initGroup();
                        sideBar.setVisibility(View.GONE);
                    }
                    break;
                case R.id.personage:

                    if(searchType != 1){
                        searchType = 1;
                        initPersonAll();
                    }
                    break;

            }
        }
    }

    //设置初始tab状态
    private void initTabState(){
        // INVISIBLE rather than GONE keeps the underline's space, so the tab layout does not shift
        // when focus moves.
        viewPersonage.setVisibility(View.INVISIBLE);
        viewGroup.setVisibility(View.INVISIBLE);
        personAge.setTextColor(getResources().getColor(R.color.text_black));
        group.setTextColor(getResources().getColor(R.color.text_black));
    }


    /**
     * Rebuilds the person list from personLists. When personLists is empty it starts
     * fetchAllUserList, whose reply calls back into initPersonAll, and meanwhile shows an empty
     * list. Checked flags are recomputed against accomplishList by user id, and move ends at the
     * last matching index, so the list scrolls to the selected person; with no match it stays 0.
     */
    public void initPersonAll() {
        sideBar.setVisibility(View.VISIBLE);
        showPersonList = new ArrayList<SingleSelectModel>();
        if(personLists.size() == 0){
            fetchAllUserList();
        }
        showPersonList.addAll(personLists);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                LoggerUtil.e("username"+ showPersonList.get(position).getUserName());
                // Tapping a checked row unchecks it, removes entries with the same id from
                // accomplishList, and rebuilds the tab views through initTab.
                if (showPersonList.get(position).isChecked()) {
                    showPersonList.get(position).setChecked(false);

                            for(int index = 0;index < accomplishList.size();index++){
                                if(accomplishList.get(index).getUserId().equals(showPersonList.get(position).getUserId())){
                                    accomplishList.remove(index);
                                }
                            }
                    // Also removes by object equality, for the case where the very same model
                    // instance is held in accomplishList.
                    accomplishList.remove(showPersonList.get(position));

                    contactPersonAdapter.notifyDataSetChanged();
                    initTab();
                } else {
                    //单选清空已选人员
                    for(int k =0;k<showPersonList.size();k++){
                        showPersonList.get(k).setChecked(false);
                    }
                    showPersonList.get(position).setChecked(true);
                    accomplishList.clear();
                    accomplishList.add(showPersonList.get(position));
                    // accomplish returns the result and finishes only when unActivity is not 1;
                    // otherwise the tapped row stays the sole selection and the screen stays open.
                    accomplish();
                }
            }
        });
        // 根据字母定位列表
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no row falls
                // under that letter, and the list is left where it is.
                int position = contactPersonAdapter.getPositionForSection(s.charAt(0));

                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        // 设置选中状态
        int move=0;
        if(accomplishList != null && accomplishList.size() != 0 && showPersonList.size() != 0){
            for (int k =0;k < showPersonList.size();k++ ) {
                showPersonList.get(k).setChecked(false);
                //设置已选中
                for (int o = 0; o< accomplishList.size();o++ ) {
                    String userId = accomplishList.get(o).getUserId();
                    if (showPersonList.get(k).getUserId().equals(userId)) {
                        showPersonList.get(k).setChecked(true);
                        move = k;
                    }
                }
            }
        }else{
            for (int k =0;k < showPersonList.size();k++ ) {
                showPersonList.get(k).setChecked(false);
            }
        }

        contactPersonAdapter = new SingleSelectUserAdapter(showPersonList, SingleSelectUserActivity.this, searchType, accomplishList, SingleSelectUserActivity.this,selectFlg);
        listView.setAdapter(contactPersonAdapter);
        //定位到选中项
        listView.setSelection(move);
    }

    /**
     *@Description：查询所有的user信息
     */
    public void  fetchAllUserList(){
        // Loads every user within the user and department ranges, passing showAllGroupFlag and
        // otherData as extra parameters. An empty reply leaves personLists empty and does not
        // redraw, which ends the initPersonAll and fetchAllUserList cycle.
        new SelectManager(this).fetchAllUserList(selectUserIdList,selectDeptIdList,showAllGroupFlag,otherData,new ManagerCallback<List<SingleSelectModel>>() {
            @Override
            public void setResult(List<SingleSelectModel> list) {
                // The guard keeps a late reply from appending onto data a search has already
                // filled. showPersonList is refilled anyway by the call to initPersonAll that
                // follows when there are entries.
                if (personLists.size() == 0) {
                    personLists.addAll(list);
                    showPersonList.addAll(personLists);
                }
                if (personLists.size() != 0) {
                    initPersonAll();
                }
            }
        });
    }


    /**
     * Follows the same load-then-redraw pattern as the person tab: an empty groupList starts
     * getUserGroupListByName, whose non-empty reply appends and calls initGroup again. Row clicks
     * go to a GroupClickListener that gets the shared selection, the adapter, the range ids, the
     * flags and the literal "0".
     */
    public void initGroup(){
        sideBar.setVisibility(View.GONE);
        showGroupList = new ArrayList<SingleSelectModel>();
        if(groupList.size() == 0){
            getUserGroupListByName();
        }
        showGroupList.addAll(groupList);
        selectGroupAdapter = new SingleSelectGroupAdapter(companyFlg, showGroupList, SingleSelectUserActivity.this, accomplishList, this,selectFlg);
        selectGroupAdapter.setCloseFlg(true);
        GroupClickListener groupCliclListener = new GroupClickListener(accomplishList,selectFlg,selectGroupAdapter,SingleSelectUserActivity.this,"0",selectUserIdList, selectDeptIdList,showAllGroupFlag,otherData,companyFlg,this);
        listView.setOnItemClickListener(groupCliclListener);
        listView.setAdapter(selectGroupAdapter);
    }

    public void getUserGroupListByName(){
        // groupName stays "" in this class. A null or empty reply changes nothing, so the group
        // tab stays empty until initGroup runs again and refetches.
        new SelectManager(this).getUserGroupListByName(groupName,new ManagerCallback<List<SingleSelectModel>>() {
            @Override
            public void setResult(List<SingleSelectModel> list) {
                if(list != null && list.size() != 0){
                    groupList.addAll(list);
                    showGroupList.addAll(groupList);
                    initGroup();
                }
            }
        });
    }




    /**
     * Runs after onCreate and on every return to this screen. companyFlg is never reassigned from
     * 0 here, so the person tab is rebuilt each time, reusing personLists when it already has
     * entries.
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断如果组织则什么都不布置
        if(companyFlg == 0){
            initPersonAll();
        }else if(companyFlg == 4){
            initGroup();
        }
    }



    /**描述：页签查询组织列表里面的搜索功能
     */
    public class searchOnClickListener implements View.OnClickListener{

        /**
         * Opens SearchUserActivity with the current selection and flags under request 10010, whose
         * returned accomplishList onActivityResult applies. Only selectUserIdList is forwarded;
         * the department range is not.
         */
        @Override
        public void onClick(View v) {
            // 防止双击
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("accomplishList", (Serializable) accomplishList);
            bundle.putInt("companyFlg", companyFlg);
            bundle.putInt("selectFlg", selectFlg);

            bundle.putString("selectUserIdList", selectUserIdList);
            Intent intent = new Intent(SingleSelectUserActivity.this,SearchUserActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10010);
        }
    }


    @Override
    protected void onDestroy() {
        // The static callback is reset here, so a callback must be assigned again before the next
        // launch for its owner to be notified.
        super.onDestroy();
        singleSelectUserCallInterface = null;
    }

    /***
     * 调用callBack接口
     */
    private void selectUserComCall() {
        // The check is needed because the static callback may never be set and is cleared in
        // onDestroy.
        if (singleSelectUserCallInterface != null) {
            singleSelectUserCallInterface.singleSelectUserCall(accomplishList);
        }
    }

    /***
     * 回调接口
     **/
    public interface SelectUserCallInterface {
        /**
         * Called from accomplish right after the tapped entry has become the only member of
         * accomplishList.
         */
        public void singleSelectUserCall(List<SingleSelectModel> accomplishList);
    }
}
