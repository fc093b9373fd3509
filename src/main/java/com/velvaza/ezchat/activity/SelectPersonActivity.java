/*
 * Lets the user pick people, and on the recent tab also conversations, then acts on that choice
 * according to selectType. The choices come from five tabbed fragments and a server search list.
 * The shared selection lives in selectedPersonList: each listener callback from a fragment or the
 * search adapter clears and refills it, refreshes the horizontal avatar strip and updates the
 * count on the done button. The activity then pushes the selection back into whichever tab
 * isShowFragmentState last recorded. The recent tab works on conversation rows, so each push
 * translates people into rows by matching uuid. On completion the activity opens a one-to-one
 * chat, creates a group, adds members to groupId, or returns names and ids as the activity result.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.HeadImgItemAdapter;
import com.velvaza.ezchat.adapter.SearchAllPersonAdapter;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.GroupAddBean;
import com.velvaza.ezchat.bean.GroupCreateBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.cache.SimpleContact;
import com.velvaza.ezchat.fragment.ShowAllPersonViewPagerFragment;
import com.velvaza.ezchat.fragment.ShowBranchPersonViewPagerFragment;
import com.velvaza.ezchat.fragment.ShowDeptPersonViewPagerFragment;
import com.velvaza.ezchat.fragment.ShowRecentPersonViewPagerFragment;
import com.velvaza.ezchat.fragment.ShowSameDeptPersonViewPagerFragment;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;
import com.velvaza.ezchat.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于选择添加单聊或则群聊用户
 */
public class SelectPersonActivity extends BaseActivity implements ShowAllPersonViewPagerFragment
        .OnSelectedChangedListener, ShowBranchPersonViewPagerFragment.OnSelectedChangedListener, ShowSameDeptPersonViewPagerFragment.OnSelectedChangedListener, ShowDeptPersonViewPagerFragment.OnSelectedChangedListener, ShowRecentPersonViewPagerFragment.OnRecentSelectedChangedListener, SearchAllPersonAdapter.OnSearchChangedListener {

    /**
     * ButterKnife.bind in onCreate fills these bound views, so they are null until that call.
     */
    @BindView(R.id.people_list)
    ListView peopleList;
    @BindView(R.id.complish_btn)
    TextView complishBtn;
    @BindView(R.id.person_name_queue)
    RecyclerView headViewList;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    @BindView(R.id.pageVp)
    ViewPager mPageVp;
    @BindView(R.id.layout_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Decides which branch complishClick takes, and is replaced by the "selectType" intent extra
     * when one is present.
     */
    public String selectType = selectPersonForGroup; // 默认为从发起群聊发起而来
    /**
     * Read from the "groupId" intent extra, which may leave it null when the extra is absent; only
     * addMember sends it.
     */
    public String groupId = "";
    /**
     * Semicolon-terminated uuids of conversations with a non-zero contact type picked on the
     * recent tab, rebuilt by OnRecentSelectedChanged. When non-empty, it lets completion proceed
     * with no person selected, and the chat-for-result mode appends it to selectId.
     */
    public String selectGroupId = "";
    /**
     * Mode values compared with equals against selectType; callers pass one of them as the
     * "selectType" extra.
     */
    public static String selectPersonForChatForResult = "selectPersonForChatForResult";
    public static String selectPersonForGroup = "selectPersonForGroup";
    public static String selectPersonForChat = "selectPersonForChat";
    public static String deletePersonForGroup = "deletePersonForGroup";
    public static String addPersonForGroup = "addPersonForGroup";

    /**
     * Holds selectedPersonList by reference, so the callbacks change that list in place and then
     * notify, rather than assigning a new list.
     */
    private HeadImgItemAdapter adapter;
    /**
     * The current selection, shared as one list object with the avatar strip adapter and the
     * search adapter.
     */
    private List<PersonBean> selectedPersonList = new ArrayList<>();
    /**
     * Screen width in pixels, used to cap the avatar strip at three quarters of the screen once it
     * shows five or more avatars.
     */
    private int width;
    /**
     * Index of the tab last reported by onPageScrolled; it picks which fragment receives the
     * selection after an avatar removal or a search pick.
     */
    private int isShowFragmentState = 0;
    private SearchAllPersonAdapter searchAllPersonAdapter;
    /**
     * Rows shown by the search adapter, cleared and refilled on each query response so the adapter
     * keeps the same list object.
     */
    private List<PersonBean> searchPersonList = new ArrayList<>();
    /**
     * People already chosen before this screen opened, parsed from the "selectedPersonId" extra.
     * They go to every fragment and to the search adapter, their names lead the result name, and
     * their uuids are merged into a new group's members.
     */
    private List<PersonBean> selectedIdList = new ArrayList<>();
    /**
     * The tab indices follow the order of tabTitles in MyPagerAdapter; TAB_COUNT is used as the
     * pager's offscreen limit.
     */
    private static final int TAB_COUNT = 5;
    private static final int TAB_RECENT = 0;
    private static final int TAB_ALL = 1;
    private static final int TAB_SAMEDEPT = 2;
    private static final int TAB_BRANCH = 3;
    private static final int TAB_ALLDEPT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_person_activity);
        // Must run before any bound view is touched; the next line already uses title_layout.
        ButterKnife.bind(this);
        title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        width = getResources().getDisplayMetrics().widthPixels;
        // The extra holds a JSON array of PersonBean, and the TypeToken gives Gson the generic
        // List type that erasure would otherwise hide.
        String selectedPersonId = getIntent().getStringExtra("selectedPersonId");
        String tmp = getIntent().getStringExtra("selectType");
        if (tmp != null) {
            selectType = tmp;
        }
        groupId = getIntent().getStringExtra("groupId");
        Gson gson = new Gson();
        selectedIdList = gson.fromJson(selectedPersonId, new TypeToken<List<PersonBean>>() {
        }.getType());
        // Runs after selectedIdList is assigned, because the search adapter and the fragments
        // created by the pager receive that list.
        initUI();
    }

    private void initUI() {
        mPageVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        //设置切换时view状态不销毁
        mPageVp.setOffscreenPageLimit(TAB_COUNT);
        mLayoutTab.setupWithViewPager(mPageVp);
        //viewPager滑动监听
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == TAB_RECENT) {
                    isShowFragmentState = TAB_RECENT;
                    // The recent fragment works on conversation rows, so each selected person maps
                    // to every row with an equal uuid, in selection order. Example: selection [A,
                    // B] and rows [B, C, A] give [A, B]; a person without a conversation row is
                    // dropped.
                    List<TblMessageListDb> messageListDbs = new ArrayList<>();
                    List<TblMessageListDb> selectedList = new ArrayList<>();
                    TblMessageManager tblMessageManager = new TblMessageManager(SelectPersonActivity.this);
                    messageListDbs = tblMessageManager.fetchTblMessageList();
                    for (int i = 0; i < selectedPersonList.size(); i++) {
                        for (int j = 0; j < messageListDbs.size(); j++) {
                            if (selectedPersonList.get(i).uuid.equals(messageListDbs.get(j).getUuid())) {
                                selectedList.add(messageListDbs.get(j));
                            }
                        }
                    }
                    // The preselected people are translated into conversation rows the same way.
                    List<TblMessageListDb> selectedIdLists = new ArrayList<>();
                    for (int i = 0; i < selectedIdList.size(); i++) {
                        for (int j = 0; j < messageListDbs.size(); j++) {
                            if (selectedIdList.get(i).uuid.equals(messageListDbs.get(j).getUuid())) {
                                selectedIdLists.add(messageListDbs.get(j));
                            }
                        }
                    }
                    Log.e(",selectType33:",selectType);
                    showRecentPersonViewPagerFragment.setSelectedListFromActivity(selectedList, selectedIdLists);
                } else if (position == TAB_ALL) {
                    isShowFragmentState = TAB_ALL;
                    // The person tabs take the PersonBean lists directly, with no translation.
                    showAllPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);

                } else if (position == TAB_SAMEDEPT) {
                    isShowFragmentState = TAB_SAMEDEPT;
                    showSameDeptPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
                } else if (position == TAB_BRANCH) {
                    isShowFragmentState = TAB_BRANCH;
                    showBranchPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
                } else if (position == TAB_ALLDEPT) {
                    isShowFragmentState = TAB_ALLDEPT;
                    showDeptPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // A horizontal list of avatars for the current selection.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headViewList.setLayoutManager(linearLayoutManager);
        adapter = new HeadImgItemAdapter(this, selectedPersonList, width);
        // Tapping an avatar removes that index from the shared list and updates the count. It then
        // pushes the reduced selection into the current tab so that tab drops the check.
        adapter.setOnItemClickListener(new HeadImgItemAdapter.OnClickLisenerI() {
            @Override
            public void setOnClickListener(View view, int position) {
                selectedPersonList.remove(position);
                adapter.notifyDataSetChanged();
                complishBtn.setText("完成(" + selectedPersonList.size() + ")");
                if (isShowFragmentState == TAB_ALL) {
                    showAllPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
                } else if (isShowFragmentState == TAB_SAMEDEPT) {
                    showSameDeptPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
                } else if (isShowFragmentState == TAB_BRANCH) {
                    showBranchPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
                } else if (isShowFragmentState == TAB_ALLDEPT) {
                    showDeptPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
                } else if (isShowFragmentState == TAB_RECENT) {
                    // The recent tab needs the selection as conversation rows, matched by uuid as
                    // in onPageScrolled.
                    List<TblMessageListDb> messageListDbs = new ArrayList<>();
                    List<TblMessageListDb> selectedList = new ArrayList<>();
                    TblMessageManager tblMessageManager = new TblMessageManager(SelectPersonActivity.this);
                    messageListDbs = tblMessageManager.fetchTblMessageList();
                    for (int i = 0; i < selectedPersonList.size(); i++) {
                        for (int j = 0; j < messageListDbs.size(); j++) {
                            if (selectedPersonList.get(i).uuid.equals(messageListDbs.get(j).getUuid())) {
                                selectedList.add(messageListDbs.get(j));
                            }
                        }
                    }
                    List<TblMessageListDb> selectedIdLists = new ArrayList<>();
                    for (int i = 0; i < selectedIdList.size(); i++) {
                        for (int j = 0; j < messageListDbs.size(); j++) {
                            if (selectedIdList.get(i).uuid.equals(messageListDbs.get(j).getUuid())) {
                                selectedIdLists.add(messageListDbs.get(j));
                            }
                        }
                    }
                    Log.e(",selectType22:",selectType);
                    showRecentPersonViewPagerFragment.setSelectedListFromActivity(selectedList, selectedIdLists);
                }
            }
        });
        headViewList.setAdapter(adapter);
        // Any edit switches from the tabs to the search list; OnSearchChangedListener switches
        // back after a pick.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                mLayoutTab.setVisibility(View.GONE);
                mPageVp.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A query is sent only for non-empty text, so clearing the field leaves the
                // previous results in place.
                if (s.length() > 0) {
                    // Queries the server with the current text; a successful response is parsed as
                    // a JSON array of PersonBean.
                    HttpSendService.getInstance().reqQuery(new OnRegisterListener() {
                        @Override
                        public void onSuccess(String data) {
                            Gson gson = new Gson();
                            PersonBean[] personBeans = gson.fromJson(data, PersonBean[].class);
                            // Copied into searchPersonList rather than handed to the adapter,
                            // because the adapter holds searchPersonList itself.
                            List<PersonBean> personBeanList = Arrays.asList(personBeans);
                            searchPersonList.clear();
                            searchPersonList.addAll(personBeanList);
                            // Marks a result as selected when any selected person has a non-null
                            // userId equal to it. Example: a selected person with userId "u1"
                            // marks the result "u1", while one with a null userId marks nothing.
                            for (int i = 0; i < searchPersonList.size(); i++) {
                                for (int j = 0; j < selectedPersonList.size(); j++) {
                                    if (selectedPersonList.get(j).userId != null && selectedPersonList.get(j).userId.equals(searchPersonList.get(i).userId)) {
                                        searchPersonList.get(i).isSelected = true;
                                    }
                                }
                            }
                            // The adapter refresh is posted to the main looper, because Android
                            // updates views only on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            searchAllPersonAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }).start();
                        }

                        // Failures are ignored, so the list keeps its previous results.
                        @Override
                        public void onFailed(String code) {
                        }
                    }, String.valueOf(searchEdit.getText()));
                }
            }
        });
        // The keyboard search action only hides the soft keyboard; the query has already been sent
        // by the text watcher.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SelectPersonActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        // The search adapter gets the preselected list and the shared selection list, and reports
        // picks through OnSearchChangedListener on this activity.
        searchAllPersonAdapter = new SearchAllPersonAdapter(searchPersonList, selectedIdList, this, true, selectedPersonList);
        peopleList.setAdapter(searchAllPersonAdapter);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * page. Both getItem and instantiateItem store the fragment in this activity's fields, so
     * later pushes reach the live instance.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles in the order of the TAB_ constants; getCount returns their number.
         */
        private String[] tabTitles = new String[]{"最近联系人", "所有人", "同部门", "我的下属", "各部门"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            boolean isSuccess = false;
            Bundle bundle = new Bundle();
            switch (position) {
                case TAB_RECENT:

                    bundle.putString("", "");
                    isSuccess = true;
                    break;
                case TAB_ALL:
                    bundle.putString("", "");
                    isSuccess = true;
                    break;
                case TAB_SAMEDEPT:
                    bundle.putString("", "");
                    isSuccess = true;
                    break;
                case TAB_BRANCH:
                    bundle.putString("", "");
                    isSuccess = true;
                    break;
                case TAB_ALLDEPT:
                    bundle.putString("", "");
                    isSuccess = true;
                    break;
            }
            if (isSuccess) {
                if (position == TAB_ALL) {
                    // Each person tab is stored in its field for later pushes and is given the
                    // preselected people.
                    showAllPersonViewPagerFragment = ShowAllPersonViewPagerFragment.newInstance(bundle);
                    showAllPersonViewPagerFragment.setSelectedIdList(selectedIdList);
                    return showAllPersonViewPagerFragment;
                } else if (position == TAB_SAMEDEPT) {
                    showSameDeptPersonViewPagerFragment = ShowSameDeptPersonViewPagerFragment.newInstance(bundle);
                    showSameDeptPersonViewPagerFragment.setSelectedIdList(selectedIdList);
                    return showSameDeptPersonViewPagerFragment;
                } else if (position == TAB_BRANCH) {
                    showBranchPersonViewPagerFragment = ShowBranchPersonViewPagerFragment.newInstance(bundle);
                    showBranchPersonViewPagerFragment.setSelectedIdList(selectedIdList);
                    return showBranchPersonViewPagerFragment;
                } else if (position == TAB_ALLDEPT) {
                    showDeptPersonViewPagerFragment = ShowDeptPersonViewPagerFragment.newInstance(bundle);
                    showDeptPersonViewPagerFragment.setSelectedIdList(selectedIdList);
                    return showDeptPersonViewPagerFragment;
                } else {
                    if (position == TAB_RECENT) {
                        // The recent tab gets the preselected people translated into conversation
                        // rows by uuid, plus selectType.
                        List<TblMessageListDb> ids = new ArrayList<>();
                        List<TblMessageListDb> messageListDbs = new ArrayList<>();
                        TblMessageManager tblMessageManager = new TblMessageManager(SelectPersonActivity.this);
                        messageListDbs = tblMessageManager.fetchTblMessageList();
                        for (int i = 0; i < selectedIdList.size(); i++) {
                            for (int j = 0; j < messageListDbs.size(); j++) {
                                if (selectedIdList.get(i).uuid.equals(messageListDbs.get(j).getUuid())) {
                                    ids.add(messageListDbs.get(j));
                                }
                            }
                        }
                        showRecentPersonViewPagerFragment = ShowRecentPersonViewPagerFragment.newInstance(bundle);
                        showRecentPersonViewPagerFragment.setSelectedIdList(ids);
                        showRecentPersonViewPagerFragment.setSelectType(selectType);
                        return showRecentPersonViewPagerFragment;
                    }
                }
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof ShowAllPersonViewPagerFragment) {
                showAllPersonViewPagerFragment = (ShowAllPersonViewPagerFragment) item;
            } else if (item instanceof ShowSameDeptPersonViewPagerFragment) {
                showSameDeptPersonViewPagerFragment = (ShowSameDeptPersonViewPagerFragment) item;
            } else if (item instanceof ShowBranchPersonViewPagerFragment) {
                showBranchPersonViewPagerFragment = (ShowBranchPersonViewPagerFragment) item;
            } else if (item instanceof ShowDeptPersonViewPagerFragment) {
                showDeptPersonViewPagerFragment = (ShowDeptPersonViewPagerFragment) item;
            } else if (item instanceof ShowRecentPersonViewPagerFragment) {
                showRecentPersonViewPagerFragment = (ShowRecentPersonViewPagerFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }

    /**
     * These stay null until the pager instantiates each page.
     */
    private ShowAllPersonViewPagerFragment showAllPersonViewPagerFragment = null;
    private ShowSameDeptPersonViewPagerFragment showSameDeptPersonViewPagerFragment = null;
    private ShowBranchPersonViewPagerFragment showBranchPersonViewPagerFragment = null;
    private ShowDeptPersonViewPagerFragment showDeptPersonViewPagerFragment = null;
    private ShowRecentPersonViewPagerFragment showRecentPersonViewPagerFragment = null;

    /**
     * Called by the four person tabs with their full selection. The shared list is cleared and
     * refilled rather than replaced, because both adapters hold this list object.
     */
    @Override
    public void OnSelectedChanged(List<PersonBean> selectedList) {
        complishBtn.setText("完成(" + selectedList.size() + ")");
        selectedPersonList.clear();
        selectedPersonList.addAll(selectedList);
        // At five or more avatars the strip is fixed at three quarters of the screen (a 1080 px
        // screen gives 810 px); with fewer it wraps its content. It then scrolls to the last
        // avatar, and with no selection the search icon shows instead.
        if (selectedPersonList.size() > 0) {
            searchImg.setVisibility(View.GONE);
            headViewList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            int itenCount = adapter.getItemCount();
            ViewGroup.LayoutParams params = headViewList.getLayoutParams();
            if (itenCount >= 5) {
                params.width = width * 3 / 4;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            headViewList.setLayoutParams(params);
            headViewList.scrollToPosition(itenCount - 1);
        } else {
            searchImg.setVisibility(View.VISIBLE);
            headViewList.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.complish_btn)
    public void complishClick() {
        // Blocks completion only when no person is selected and no recent-tab conversation is
        // chosen.
        if (selectedPersonList.size() < 1 && "".equals(selectGroupId)) {
            Toast.makeText(this, "请选择人员", Toast.LENGTH_LONG).show();
            return;
        }
        String personName = "";
        String personId = "";
        // Names of preselected people come first, each followed by a comma.
        for (int j = 0; j < selectedIdList.size(); j++) {
            personName += selectedIdList.get(j).name + ",";
        }
        // Adds each uuid plus ";" unless the string already contains it. In group and chat modes,
        // names are added only for indices 0 to 3. Example: people A to E with uuids a to e give
        // the ids "a;b;c;d;e;" and the names "A,B,C,D,".
        for (int i = 0; i < selectedPersonList.size(); i++) {
            if (!personId.contains(selectedPersonList.get(i).uuid)) {
                personId += selectedPersonList.get(i).uuid + ";";
                if (selectType.equals(selectPersonForGroup) || selectPersonForChat.equals(selectType)) {
                    if (i < 4) {
                        personName += selectedPersonList.get(i).name + ",";
                    }
                }
            }
        }
        // Chat mode: one person opens a one-to-one chat with that uuid, several people create a
        // group, and none just closes. None is reachable when only recent-tab conversations were
        // chosen.
        if (selectPersonForChat.equals(selectType)) {
            if (selectedPersonList.size() == 0) {
                finish();
                return;
            } else if (selectedPersonList.size() == 1) {
                Intent intent = new Intent(SelectPersonActivity.this, P2PChatMsgActivity.class);
                intent.putExtra("personId", selectedPersonList.get(0).uuid);
                startActivity(intent);
                finish();
            } else {
                selectForNewGroup(personName, personId);
            }
            return;
        }
        if (selectType.equals(selectPersonForGroup)) {
            selectForNewGroup(personName, personId);
        } else if (selectType.equals(addPersonForGroup)) {
            addMember(personId);
        } else if (selectType.equals(selectPersonForChatForResult)) {
            // Appends the chosen conversation uuids after the person uuids, for example "a;b;"
            // plus "g1;" gives "a;b;g1;". It returns result code 2 on the starting intent.
            Bundle bundle = new Bundle();
            personId = personId + selectGroupId;
            bundle.putString("selectName", personName);
            bundle.putString("selectId", personId);
            Intent intent = getIntent();
            intent.putExtras(bundle);
            setResult(2, intent);
            finish();
        } else {
            // Any other selectType, such as deletePersonForGroup, returns names and ids with code
            // 2 but without the conversation uuids.
            Bundle bundle = new Bundle();
            bundle.putString("selectName", personName);
            bundle.putString("selectId", personId);
            Intent intent = getIntent();
            intent.putExtras(bundle);
            setResult(2, intent);
            finish();
        }
    }

    /**
     * Creates a group from the given name and uuid string. It merges in the preselected uuids and,
     * on success, opens the group chat with the returned groupId and closes.
     */
    public void selectForNewGroup(String groupName, String groupMembers) {
        // The substring check on the joined string keeps a preselected uuid from being added
        // twice.
        for (int i = 0; i < selectedIdList.size(); i++) {
            if (!groupMembers.contains(selectedIdList.get(i).uuid)) {
                groupMembers += selectedIdList.get(i).uuid + ";";
            }
        }
        GroupCreateBean bean = new GroupCreateBean();
        // A name longer than 40 characters is cut to its first 39.
        if (groupName.length() > 40) {
            groupName = groupName.substring(0, 39);
        }
        bean.name = groupName;
        // String.split drops trailing empty strings, so "a;b;" becomes ["a", "b"].
        bean.userIds = groupMembers.split(";");
        // A separate local is captured by the callback because groupName is reassigned above.
        String finalSelectName = groupName;
        HttpSendService.getInstance().createGroup(bean, new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent(SelectPersonActivity.this, P2GroupChatMsgActivity.class);
                String id = "";
                // If the response has no "groupId" or is not valid JSON, the stack trace is
                // printed and the chat opens with an id of "".
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    id = jsonObject.getString("groupId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("groupName", finalSelectName);
                intent.putExtra("groupId", id);
                startActivity(intent);
                finish();
            }

            // On failure the activity stays open and shows nothing.
            @Override
            public void onFailed(String code) {

            }
        });
    }

    /**
     * Sends the uuids to the server as new members of groupId, and closes only on success.
     */
    public void addMember(String memberIds) {

        GroupAddBean bean = new GroupAddBean();
        // Splitting on ";" drops the trailing empty entry, as in selectForNewGroup.
        bean.userIds = memberIds.split(";");
        bean.groupId = groupId;
        HttpSendService.getInstance().addMember(bean, new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                finish();
            }

            @Override
            public void onFailed(String code) {

            }
        });
    }

    @OnClick(R.id.back_btn)
    public void backBtnClick() {
        finish();
    }

    /**
     * Called when a person is picked in the search list.
     */
    @Override
    public void OnSearchChangedListener(List<PersonBean> selectedList) {
        complishBtn.setText("完成(" + selectedList.size() + ")");
        // Clearing the text first matters: the watcher's beforeTextChanged shows the search list
        // again, and the lines after it hide that list. Empty text also sends no query.
        searchEdit.setText("");
        swipeRefreshLayout.setVisibility(View.GONE);
        mLayoutTab.setVisibility(View.VISIBLE);
        mPageVp.setVisibility(View.VISIBLE);
        selectedPersonList.clear();
        selectedPersonList.addAll(selectedList);
        if (selectedPersonList.size() > 0) {
            searchImg.setVisibility(View.GONE);
            headViewList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            int itenCount = adapter.getItemCount();
            ViewGroup.LayoutParams params = headViewList.getLayoutParams();
            if (itenCount >= 5) {
                params.width = width * 3 / 4;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            headViewList.setLayoutParams(params);
            headViewList.scrollToPosition(itenCount - 1);
        } else {
            searchImg.setVisibility(View.VISIBLE);
            headViewList.setVisibility(View.GONE);
        }
        // Pushes the new selection into the tab in view, the same way as an avatar removal.
        if (isShowFragmentState == TAB_ALL) {

            showAllPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
        } else if (isShowFragmentState == TAB_SAMEDEPT) {
            showSameDeptPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
        } else if (isShowFragmentState == TAB_BRANCH) {
            showBranchPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
        } else if (isShowFragmentState == TAB_ALLDEPT) {
            showDeptPersonViewPagerFragment.setSelectedListFromActivity(selectedPersonList, selectedIdList);
        } else if (isShowFragmentState == TAB_RECENT) {
            // The recent tab receives conversation rows matched by uuid, as in onPageScrolled.
            List<TblMessageListDb> messageListDbs = new ArrayList<>();
            List<TblMessageListDb> selectedList1 = new ArrayList<>();
            TblMessageManager tblMessageManager = new TblMessageManager(SelectPersonActivity.this);
            messageListDbs = tblMessageManager.fetchTblMessageList();
            for (int i = 0; i < selectedPersonList.size(); i++) {
                for (int j = 0; j < messageListDbs.size(); j++) {
                    if (selectedPersonList.get(i).uuid.equals(messageListDbs.get(j).getUuid())) {
                        selectedList1.add(messageListDbs.get(j));
                    }
                }
            }
            List<TblMessageListDb> selectedIdLists = new ArrayList<>();
            for (int i = 0; i < selectedIdList.size(); i++) {
                for (int j = 0; j < messageListDbs.size(); j++) {
                    if (selectedIdList.get(i).uuid.equals(messageListDbs.get(j).getUuid())) {
                        selectedIdLists.add(messageListDbs.get(j));
                    }
                }
            }
            Log.e(",selectType11:",selectType);
            showRecentPersonViewPagerFragment.setSelectedListFromActivity(selectedList1, selectedIdLists);
        }
    }

    /**
     * Called by the recent tab with all chosen conversation rows.
     */
    @Override
    public void OnRecentSelectedChanged(List<TblMessageListDb> selectedList) {
        List<PersonBean> personBeanList = new ArrayList<>();
        // rebuilt from the full current selection on every change
        selectGroupId = "";
        for (int i = 0; i < selectedList.size(); i++) {
            // Rows with contact type 0 become people built from OtherSideCache. Other rows add
            // their uuid to selectGroupId. Example: rows [person p1, conversation g1] give a
            // selection of [p1], a selectGroupId of "g1;" and the label "完成(2)".
            if (selectedList.get(i).getContactType() == 0) {
                PersonBean contactListBean = new PersonBean();
                SimpleContact simpleContact = OtherSideCache.getContact(selectedList.get(i).getUuid());
                contactListBean.uuid = simpleContact.getUuid();
                contactListBean.name = simpleContact.getName();
                contactListBean.avatar = simpleContact.getAvator();
                contactListBean.orgId = simpleContact.getOrgId();
                personBeanList.add(contactListBean);
            } else {
                selectGroupId = selectGroupId + selectedList.get(i).getUuid() + ";";
            }
        }
        // The count includes every chosen row, conversations as well as people.
        complishBtn.setText("完成(" + selectedList.size() + ")");
        selectedPersonList.clear();
        selectedPersonList.addAll(personBeanList);
        // Same avatar strip sizing as OnSelectedChanged, applied to the people taken from the
        // rows.
        if (selectedPersonList.size() > 0) {
            searchImg.setVisibility(View.GONE);
            headViewList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            int itenCount = adapter.getItemCount();
            ViewGroup.LayoutParams params = headViewList.getLayoutParams();
            if (itenCount >= 5) {
                params.width = width * 3 / 4;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            headViewList.setLayoutParams(params);
            headViewList.scrollToPosition(itenCount - 1);
        } else {
            searchImg.setVisibility(View.VISIBLE);
            headViewList.setVisibility(View.GONE);
        }
    }
}
