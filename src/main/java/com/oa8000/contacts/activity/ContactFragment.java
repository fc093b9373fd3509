/*
 * Shows the address book as a fragment with four tabs: everyone, same department, subordinate
 * departments and every department. Tab taps and horizontal flings on the list change searchType,
 * which picks one of two paths. Tabs 1–3 go through initPersonAll and the person lists, and tab 4
 * goes through initDatas and the department tree lists. Data arrives in ContactManager callbacks:
 * topContact loads leaders and then chains to doContact, whose callback rebuilds the list through
 * initPersonAll; treeList loads root departments and getDeptContact expands the first one.
 * Pull-to-refresh empties the current tab's lists and sets refreash, and item taps open either a
 * chat or a contact detail screen.
 */
package com.oa8000.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.UserInfo;
import com.oa8000.base.fragment.OaBaseListFragment;
import com.oa8000.base.manager.ContactDbManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.chat.activity.ChatGroupUserActivity;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.contacts.adapter.ContactPersonAdapter;
import com.oa8000.contacts.adapter.VariousDeptAdapter;
import com.oa8000.contacts.manager.ContactManager;
import com.oa8000.contacts.model.ContactModel;
import com.oa8000.contacts.model.DeptContactShowModel;
import com.oa8000.msg.activity.MsgContactActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

/**
 * 通讯录
 * 
 * @ClassName: ContactFragment
 */
public class ContactFragment extends OaBaseListFragment
{
    /**
     * 常量：左右滑动的最短距离
     */
    private final static int MIN_MOVE = 300;
    /**
     * 有关用户信息
     */
    protected UserInfo userInfo = App.userInfo;
    /**
     * 下拉刷新控件
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    // 是否从消息进入通讯录中
    private Boolean configNavigation;
    /**
     * 是否查到数据
     */
    private boolean noBody = false;
    
    /**
     * Stores the flag and hides the navigation bar when it is false. addressList is only assigned
     * in initTab, so this must be called after onCreateView has built the view.
     */
    public void setContactMsg(boolean configNavigation) {
        this.configNavigation=configNavigation;
        if (!configNavigation){
            //不是从消息进入通讯录时隐藏导航
            addressList.setVisibility(View.GONE);
        }
    }
   
    /**
     * 最高领导
     */
    
    
    private List<ContactModel> topLists = new ArrayList<ContactModel>();

    private List<ContactModel> topPersonLists;
  
    /**
     * 人员
     * 
     */
    private List<ContactModel> personLists = new ArrayList<ContactModel>();
    /**
     * 实际显示的人员
     * 
     */
    private List<ContactModel> showPersonList;

    private Map<Integer, List<ContactModel>> listViewMap;

    /**
     * 字母排序
     */
    private SideBar sideBar;

    // 同部门
    private List<ContactModel> sameDeptLists = new ArrayList<ContactModel>();

    // 下属部门
    private List<ContactModel> branchLists = new ArrayList<ContactModel>();

    /**
     * 第一次进入标识
     */
    private boolean isFirstFlg = false;

    // 组织机构以下
    private List<DeptContactShowModel> showList = new LinkedList<DeptContactShowModel>();

    /**
     * Set to true by every department-list callback. When showList is empty, initDatas checks it
     * to decide whether to call treeList. onResume resets it to false whenever the "every
     * department" tab is showing.
     */
    private boolean haveGetDeptManager = false;

    // 各部门
    private List<DeptContactShowModel> showVariousList = new LinkedList<DeptContactShowModel>();

    private ListView variousListView;

    private RelativeLayout contactSearch;

    // 标签文字
    private TextView navigationPersonAll;
    private TextView navigationVarious;
    private TextView navigationSameDept;
    private TextView navigationBranch;

    // 标签选中指示图标
    private ImageView navigationPersonViewAll;
    private ImageView navigationViewVarious;
    private ImageView navigationViewBranch;
    private ImageView navigationViewSameDept;

    /**
     * The single ListView shared by the person adapter and the department adapter. chatLayout is
     * attached to it as a header.
     */
    private ListView listView;

    // 通讯录导航栏
    private NavigationDetail addressList;

    /**
     * 1:全员，2:同部门，3.下属部门，4:各部门
     */
    private int searchType = 1;

    /**
     * 刷新判断标志位
     * true：清空缓存从后台重新取值
     * false:从缓存中取值
     */
    private boolean refreash = false;

    /**
     * Passed to ContactManager.contact as the search condition on every load; no code shown here
     * reassigns it.
     */
    private String querryContent = ""; // 搜索条件

    /**
     * One listener instance is shared by all four tab labels; it tells them apart by view id.
     */
    private myTabClickListener myTab = new myTabClickListener();

    private searchOnClickListener searchClick = new searchOnClickListener();

    /**
     * Recreated on each initDatas call. The treeList and getDeptContact callbacks notify it after
     * inserting into showVariousList.
     */
    private VariousDeptAdapter variousDeptAdapter;

    /**
     * Recreated on each initPersonAll call. The doContact callback notifies it before calling
     * initPersonAll, so initPersonAll must have created it before that callback can run.
     */
    private ContactPersonAdapter contactPersonAdapter;

    private ContactDbManager contactDbManager = new ContactDbManager(getActivity());

    /**
     * Header view holding the group-chat and discussion-group entries. initChat inflates it once,
     * and showChatLayout detaches it or re-attaches it.
     */
    private View chatLayout;


    /**
     * Held weakly so onCreateView can hand back the same inflated tree while it is still
     * referenced, instead of inflating it again and losing the loaded lists' views.
     */
    protected WeakReference<View> mRootView; // 弱引用view

    /**
     * Fed from the list's touch listener through onTouchEvent. Its fling callback lives in
     * MyGestureListener.
     */
    private GestureDetector mDetector;

    /**
     * itemClick reads it: 1 opens a chat with the tapped person, and any other value opens the
     * contact detail screen.
     */
    private int pageFlg = 0; // 基本通讯录：0；群聊列表：1；

    private TextView groupChat;
    private TextView discussGroupChat;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The first creation inflates the layout and sets isFirstFlg, so onResume loads the
        // leaders. A later creation reuses the cached view.
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        if (mRootView == null || mRootView.get()==null){
            isFirstFlg=true;
            view = inflater.inflate(R.layout.contact_main, container, false);

            // The listener must exist before the detector is built, because GestureDetector takes
            // it in its constructor.
            mgListener = new MyGestureListener();
            mDetector = new GestureDetector(getContext(), mgListener);

            //初始化页面
            initView(view);
            // Stored only after initView has wired every child view, so a reused view is always
            // fully set up.
            mRootView = new WeakReference<View>(view);
        }else {
            // An Android View can have only one parent. The cached view is detached from its old
            // container before being returned, or adding it to the new container would throw.
            ViewGroup p = (ViewGroup) mRootView.get().getParent();
            if (p != null) {
                p.removeView(mRootView.get());
            }
            view = mRootView.get();
        }

        return view;
    }

    /**
     * 初始化界面
     *
     * @param view
     */
    protected void initView(View view) {
        // initTab must come first, because initChat adds its header to listView, which initTab
        // assigns.
        initTab(view);
        initChat();
    }

    /**
     * Both header entries open ChatGroupUserActivity with request code 101 and differ only in the
     * "type" extra: "group" or "team". onActivityResult here acts only on request code 133.
     */
    private void initChat() {
        //添加聊天header VIew
        chatLayout = LayoutInflater.from(activity).inflate(R.layout.contact_chat_grout, null);
        // The header is attached here, before any adapter is set on the list.
        listView.addHeaderView(chatLayout);
        groupChat=(TextView) chatLayout.findViewById(R.id.group_chat);
        discussGroupChat=(TextView) chatLayout.findViewById(R.id.discuss_group_chat);

        groupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重复点击
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                Intent groupChat = new Intent(activity, ChatGroupUserActivity.class);
                groupChat.putExtra("type", "group");
                ContactFragment.this.startActivityForResult(groupChat, 101);
                activity.startRightToLeftAnim();
            }
        });

        discussGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重复点击
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                Intent groupChat = new Intent(activity, ChatGroupUserActivity.class);
                groupChat.putExtra("type", "team");
                ContactFragment.this.startActivityForResult(groupChat, 101);
                activity.startRightToLeftAnim();
            }
        });
    }


    private MyGestureListener mgListener;

    /**
     * Moves one tab left or right on a horizontal fling. Example: searchType 2 and a fling 400 px
     * to the left with 30 px of vertical drift make searchType 3, highlight underPart and call
     * initPersonAll. One more left fling makes it 4 and calls initDatas. A fling left from 4 or
     * right from 1 leaves the tab unchanged.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Index searchType−1 maps each tab number to its label id: 0 everyone, 1 same
            // department, 2 subordinate, 3 every department.
            List<Integer> onItemClick = new ArrayList<Integer>();
            onItemClick.add(R.id.allOfPeople);
            onItemClick.add(R.id.theSamePart);
            onItemClick.add(R.id.underPart);
            onItemClick.add(R.id.everyPart);
            // Either event can be null, for example when the detector never saw the matching down
            // event. Returning false leaves the gesture unhandled.
            if (e1 == null || e2 == null)
            {
                return false;
            }
            // A fling counts as horizontal only when the vertical travel stays strictly between
            // −100 and 100 px. A steeper fling returns false and the list keeps scrolling.
            if ((e1.getY() - e2.getY()) < 100 && (e1.getY() - e2.getY()) > -100)
            {

                if ((e1.getX() - e2.getX()) > MIN_MOVE)
                {// 向左快速滑动

                    // Only tabs 1–3 can move right. The else branch pins the value at 4.
                    if (searchType < 4 && searchType > 0)
                    {
                        searchType = searchType + 1;
                        onFocused(onItemClick.get(searchType - 1));
                        if (searchType < 4)
                        {
                            initPersonAll();

                        } else
                        {
                            initDatas();
                        }

                    } else
                    {
                        searchType = 4;
                    }

                } else if ((e1.getX() - e2.getX()) < -MIN_MOVE)
                { // 向右快速滑动

                    // Only tabs 2–4 can move left. The else branch pins the value at 1.
                    if (searchType < 5 && searchType > 1)
                    {
                        searchType = searchType - 1;
                        onFocused(onItemClick.get(searchType - 1));
                        if (searchType < 4)
                        {
                            initPersonAll();

                        } else
                        {
                            initDatas();
                        }
                    } else
                    {
                        searchType = 1;
                    }

                }

                // Returns true for any fling inside the vertical band, even when the distance was
                // too short to change the tab.
                return true;
            } else
            {
                return false;
            }

        }

    }

    public void setPageFlg(int pageFlg) {
        this.pageFlg = pageFlg;
    }

    /**
     * Adds or removes the group-chat header, which keeps it from being attached twice. It is
     * always taken off the list first and added back only when it should be shown.
     */
    private void showChatLayout(boolean isShow) {
        // This can run before initTab or initChat has created the views, so it does nothing until
        // both exist.
        if (listView==null || chatLayout==null){
            return;
        }
        listView.removeHeaderView(chatLayout);
        if (isShow) {
            listView.addHeaderView(chatLayout);
        }

    }

    /**
     * The touch listener on the list calls this for every touch event. The detector's return value
     * is ignored there.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        return mDetector.onTouchEvent(event);
    }

    // 初始化Tab
    private void initTab(View view)
    {
        // Finds the navigation bar, the tabs, the list and the side bar, and wires their
        // listeners. initChat depends on listView being set here.
        addressList = (NavigationDetail) view.findViewById(R.id.addressList);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                // noBody is cleared so that a tab whose last load came back empty is allowed to
                // fetch again.
                noBody = false;
                // Makes the next ContactManager.contact call reload from the server instead of the
                // cache.
                refreash = true;

                // 刷新头像
                OaBaseManager baseManager = new OaBaseManager(getContext());
                // Reloads the cached user avatars so refreshed rows show current images.
                baseManager.reloadUserImgCache();

                if (searchType == 1)
                {   //1:全员，2:同部门，3.下属部门，4:各部门
                    topLists =  new ArrayList<ContactModel>();
                    showPersonList=  new ArrayList<ContactModel>();
                    personLists=  new ArrayList<ContactModel>();
                    // Tab 1 needs both lists. topContact fills the leaders, then its callback
                    // calls doContact for everyone else, and that callback stops the spinner.
                    topContact();

                } else if (searchType == 2)
                {
                    sameDeptLists = new ArrayList<ContactModel>();
                    showPersonList=  new ArrayList<ContactModel>();
                    // Only the current tab's cache is emptied. The other person tabs keep their
                    // data until they are refreshed themselves.
                    doContact();

                } else if (searchType == 3)
                {
                    branchLists =  new ArrayList<ContactModel>();
                    showPersonList=  new ArrayList<ContactModel>();
                    doContact();

                } else if (searchType == 4)
                {

                    // The department lists are emptied before treeList refetches the roots, so the
                    // old tree is not duplicated.
                    if (showVariousList == null)
                    {
                        showVariousList = new ArrayList<DeptContactShowModel>();

                    } else
                    {
                        showVariousList.clear();

                    }
                    //各部门--- 后台重新获取部门信息
                    if (showList == null)
                    {
                        showList = new ArrayList<DeptContactShowModel>();

                    } else
                    {
                        showList.clear();

                    }
                    treeList();
                } else {
                    // Any other searchType value has nothing to load, so the spinner is stopped at
                    // once.
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        // 显示右侧搜索
        addressList.showNavigationRightPart();
        addressList.showNavigationRightImg();
        addressList.setNavigationRightImg(R.drawable.white_search);

        // 导航距离顶部的边距
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(addressList.getLayoutParams());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutParams.setMargins(0, 54, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // The search icon opens ContactSearchActivity with the current leaders. It uses request
        // code 133, and onActivityResult uses that code to replace topLists.
        addressList.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface()
        {
            @Override
            public void onRightClick()
            {
                // 重复点击
                if (SingleClickSync.isFastDoubleClick())
                {
                    return;
                }
                Intent contract = new Intent(getActivity(), ContactSearchActivity.class);
                Bundle bundle  = new Bundle();
                // Every assignment to topLists in this class leaves an ArrayList, which implements
                // Serializable, so this cast holds.
                bundle.putSerializable( "topLists",(Serializable)topLists );
                contract.putExtras(bundle);
                startActivityForResult( contract , 133);
            }
        });
        addressList.setNavigationTitle( getMessage( R.string.addressList) );

        addressList.hiddenNavigationLeftPart();

        // 标签文字

        navigationPersonAll = (TextView) view.findViewById(R.id.allOfPeople);
        navigationPersonAll.setText( R.string.allOfPeople );

        navigationSameDept = (TextView) view.findViewById(R.id.theSamePart);
        navigationSameDept.setText( R.string.theSamePart );

        navigationBranch = (TextView) view.findViewById(R.id.underPart);
        navigationBranch.setText( R.string.underPart );

        navigationVarious = (TextView) view.findViewById(R.id.everyPart);
        navigationVarious.setText( R.string.everyPart );

        // 标签选中指示图标

        navigationPersonViewAll = (ImageView) view.findViewById(R.id.viewAllOfPeople);
        navigationViewSameDept = (ImageView) view.findViewById(R.id.viewTheSamePart);
        navigationViewBranch = (ImageView) view.findViewById(R.id.viewUnderPart);
        navigationViewVarious = (ImageView) view.findViewById(R.id.viewEveryPart);

        // 不同选择状态
        navigationPersonAll.setOnClickListener(myTab);
        navigationSameDept.setOnClickListener(myTab);
        navigationBranch.setOnClickListener(myTab);
        navigationVarious.setOnClickListener(myTab);

        // 显示列表
        listView = (ListView) view.findViewById(R.id.people_list);

        // 将列表的触摸事件交给手势识别处理左右滑动
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchEvent(event);
                return false;
            }

        });

        sideBar = (SideBar) view.findViewById(R.id.sideBar);

    }

    /**
     * 设置选中标签的状态
     *
     * @param i 选中标签的id
     */
    private void onFocused(int i)
    {

        // All four tabs are reset to unselected first, then only the matching one is highlighted.
        // An unknown id leaves every tab unselected.
        initTabState();
        switch (i)
        {

            case R.id.allOfPeople:
                navigationPersonViewAll.setVisibility( View.VISIBLE );
                // The highlight uses the skin-aware color so it follows the current theme.
                // initTabState resets with the plain resource color.
                navigationPersonAll.setTextColor(SkinCompatResources.getInstance().getColor(R.color.color_main));

                break;
            case R.id.everyPart:
                navigationViewVarious.setVisibility( View.VISIBLE );
                navigationVarious.setTextColor(SkinCompatResources.getInstance().getColor(R.color.color_main));

                break;
            case R.id.theSamePart:
                navigationViewSameDept.setVisibility( View.VISIBLE );
                navigationSameDept.setTextColor(SkinCompatResources.getInstance().getColor(R.color.color_main));
                break;
            case R.id.underPart:
                navigationViewBranch.setVisibility( View.VISIBLE );
                navigationBranch.setTextColor(SkinCompatResources.getInstance().getColor(R.color.color_main));
                break;
            default:
                break;
        }
    }

    // 初始化标记
    private void initTabState()
    {
        navigationPersonViewAll.setVisibility( View.INVISIBLE );
        navigationViewSameDept.setVisibility( View.INVISIBLE );
        navigationViewBranch.setVisibility( View.INVISIBLE );
        navigationViewVarious.setVisibility( View.INVISIBLE );
        navigationPersonAll.setTextColor( getResources().getColor( R.color.text_black) );
        navigationSameDept.setTextColor( getResources().getColor( R.color.text_black) );
        navigationBranch.setTextColor( getResources().getColor( R.color.text_black) );
        navigationVarious.setTextColor( getResources().getColor( R.color.text_black) );
    }

    /**
     * 初始化人员
     */
    public void initPersonAll()
    {
        // Clearing the flag stops later onResume calls from reloading the leaders. onResume starts
        // topContact before calling this method, so the first visit still loads them.
        isFirstFlg = false;
        // The letter side bar and the chat header are shown only on tab 1; the other tabs hide
        // both.
        if (searchType == 1) {
            sideBar.setVisibility(View.VISIBLE);
            showChatLayout(true);
        }else {
            sideBar.setVisibility(View.GONE);
            showChatLayout(false);
        }

        // A fresh list is built on every call and handed to the new adapter. The doContact
        // callbacks append to this same field before calling back into this method.
        showPersonList =  new ArrayList<ContactModel>();//不在数据库查数据

        switch (searchType)
        {
            case 1: // 1:全员，2:同部门，3.下属部门，4:各部门
                // Leaders are placed first and everyone else after them, so topLists always heads
                // the tab-1 list.
                showPersonList.addAll(0,topLists );
                showPersonList.addAll(personLists);
                break;
            case 2:
                // If the cache is empty and no empty result has been recorded, a server load
                // starts and the list stays empty for now. The callback fills sameDeptLists and
                // calls this method again, which then copies the list. If the server returns
                // nothing, noBody becomes true, so the next call takes the else branch and shows
                // an empty list instead of fetching again.
                if (sameDeptLists.size() == 0 && !noBody)
                {
                    // 从后台重新取值
                    refreash = true;
                    doContact();
                }else {
                    showPersonList.addAll(sameDeptLists);
                }
                break;

            case 3:
                if (branchLists.size() == 0 && !noBody)
                {
                    // 从后台重新取值
                    refreash = true;
                    doContact();
                }else {
                    showPersonList.addAll(branchLists);
                }
                break;
        }
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {

            @Override
            public void onTouchingLetterChanged(String s)
            {
                // 该字母首次出现的位置
                int position = contactPersonAdapter.getPositionForSection(s.charAt(0));
                if (position != -1)
                {
                    listView.setSelection(position); // 滚动
                }
            }
        });

        // The adapter receives the tab number and the leader list along with the rows to display.
        contactPersonAdapter = new ContactPersonAdapter(showPersonList, getContext(), searchType,topLists , ContactFragment.this);
        listView.setAdapter(contactPersonAdapter);

    }

    /**
     * The chat id is the current user's id joined to the contact's id, e.g. "u1" + "u7" gives
     * "u1u7". The host activity must be MsgContactActivity, because the cast below requires it.
     */
    private void goChat(int position) {
        //点击item 跳转到聊天
        ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
        chatNewItemModel.setId(userInfo.getAppUser().getUserId() + showPersonList.get(position).getId());
        chatNewItemModel.setSenderId(showPersonList.get(position).getId());
        chatNewItemModel.setSenderName(showPersonList.get(position).getName());

        Intent intent = new Intent();
        intent.setClass(getActivity(), ChatTalkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", chatNewItemModel);
        bundle.putString("activityType","MsgContactActivity");
        bundle.putInt("groupType", 2);
        bundle.putBoolean("isContactSkipFlg", true);
        intent.putExtra("bundle", bundle);

        MsgContactActivity moActivity = ((MsgContactActivity) getActivity());
        moActivity.startActivityRightToLeftAnim(intent);

    }


    //点击列表事件
    public void itemClick(int position)
    {
        // 重复点击
        if (SingleClickSync.isFastDoubleClick())
        {
            return;
        }

        // position indexes showPersonList directly, so it must be a valid row of the current
        // person list.
        if (pageFlg == 1) {
            goChat(position);
        }else {

            // The detail screen opens only when the user holds this function right. Otherwise the
            // user sees a no-permission alert.
            if(activity.checkRank("FUNC2000107")){
                Intent contractDetail = new Intent(getActivity(), ContactDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("topLists",(Serializable) topLists );
                bundle.putInt("deptFlg",1);
                if (searchType == 2)
                {
                    bundle.putString("mId",showPersonList.get(position).getId());
                    bundle.putSerializable("contactModel",showPersonList.get(position));

                } else
                {
                    bundle.putString("mId",showPersonList.get(position).getId());
                    bundle.putSerializable("contactModel",showPersonList.get(position));
                }
                contractDetail.putExtras(bundle);
                // Request code 133 makes onActivityResult take back the leader list that the
                // detail screen returns.
                startActivityForResult(contractDetail,133);

            }
            else {
                activity.alert(getMessage(R.string.contractsNORank));
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult( requestCode, resultCode, data );
        // With no result data, for example when the user backs out, nothing changes.
        if (data ==null) {
            return;
        }
        // The returned leaders replace topLists, keeping at most the first five in reverse order.
        // Example: [A,B,C,D,E,F,G] becomes [E,D,C,B,A], and [A,B] becomes [B,A]. The new list is
        // displayed the next time initPersonAll runs.
        if (requestCode == 133)
        {
            topLists = (List<ContactModel>) data.getSerializableExtra( "topLists" );
            if(topLists.size()>5){
                List<ContactModel>  list = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    list.add(0,topLists.get(i));
                }
                topLists = list;

            }else{
                List<ContactModel>  list = new ArrayList<>();
                for (int i = 0; i < topLists.size(); i++) {
                    list.add(0,topLists.get(i));
                }
                topLists = list;

            }
        }
    }

    /**
     * 获取通讯录数据【调接口】
     * 个人通讯录
     *
     */
    //最高领导
    public void topContact()
    {
        // Leaders are loaded before everyone else. The callback prepends them to showPersonList
        // and only then calls doContact, so the ordinary people always come after them.
        new ContactManager(getActivity()).topContacts(new ManagerCallback<List<ContactModel>>()
        {
            @Override
            public void setResult(List<ContactModel> topContactModel)
            {
                // Appends to the existing list. onRefresh replaces topLists with an empty one
                // first, so a refresh does not repeat the leaders.
                topLists.addAll( topContactModel );
                showPersonList.addAll(0, topLists );
                doContact();
            }
        });
    }

    /**
     * 非特殊头目人员
     *
     */
    public void doContact()
    {
        ContactManager contactManager = new ContactManager(getActivity());
        // searchType is read when the result arrives, not when the request was made, so the result
        // is filed under whichever tab is current at that moment.
        contactManager.contact(refreash,searchType,querryContent,new ManagerCallback<List<ContactModel>>() {

            @Override
            public void setResult(List<ContactModel> mContactModel) {
                    switch (searchType)
                    {
                        case 1:
                            // Tab 1 fills personLists only while it is empty, so a second result
                            // cannot duplicate the list.
                            if (personLists.size() == 0)
                            {
                                personLists.addAll(mContactModel);
                                showPersonList.addAll( personLists );
                            }
                            break;

                        case 2:
                            // A null or empty result sets noBody. That stops initPersonAll from
                            // fetching again on every call.
                            if (mContactModel != null && mContactModel.size() != 0) {
                                if (sameDeptLists.size() == 0) {
                                    sameDeptLists.addAll(mContactModel);
                                    showPersonList.addAll(sameDeptLists);
                                    noBody = false;
                                }
                            } else {
                                noBody = true;
                            }

                            break;
                        case 3:
                            if (mContactModel != null && mContactModel.size() != 0)
                            {
                                    if (branchLists.size() == 0)
                                    {
                                        branchLists.addAll(mContactModel);
                                        showPersonList.addAll(branchLists);
                                        noBody = false;
                                    }
                            } else
                            {
                                noBody = true;
                            }

                            break;
                    }
                //更新item数据
                contactPersonAdapter.notifyDataSetChanged();
                initPersonAll();
                swipeRefreshLayout.setRefreshing( false );
            }
        });
    }

    /**
     * 加载各部门列表数据
     */
    public void initDatas()
    {
        // The department view has no letter index and no chat header.
        sideBar.setVisibility( View.GONE );
        showChatLayout(false);

        // 各部门显示的list
        if (showVariousList == null)
        {
            showVariousList = new ArrayList<DeptContactShowModel>();
        }
        // 第一次加载各部门数据
        if(showList.size() == 0 && !haveGetDeptManager) {
            treeList();
        }

        // A new adapter is built over showVariousList on each call. Taps on department rows go to
        // TreeViewItemClickListener, which is given the adapter, this fragment and the leaders.
        variousDeptAdapter =new VariousDeptAdapter(showVariousList,getActivity());

        TreeViewItemClickListener itemClickListener = new TreeViewItemClickListener(variousDeptAdapter,
                this,getActivity(),topLists,activity);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter( variousDeptAdapter );
    }

    /**
     * 调用ws 获取各部门列表
     *
     */
    private void treeList()
    {
        LoggerUtil.e( "jhoosmrweopdsf" );
        // Level 0 and id "0" request the top of the tree. The roots are appended to both lists and
        // the first root is expanded through getDeptContact. An empty result just refreshes the
        // view and stops the spinner.
        new ContactManager(getActivity()).getDeptAndUserList(0, "0", new ManagerCallback<List<DeptContactShowModel>>() {
            @Override
            public void setResult(List<DeptContactShowModel> deptContactShowModelList) {
                // 加载部门
                showList.addAll(deptContactShowModelList);
                haveGetDeptManager = true;
                showVariousList.addAll(showList);
                if (showVariousList.size() > 0) {
                    getDeptContact(showVariousList.get(0).getLevel(), showVariousList.get(0).getId(), 0);
                } else {
                    variousDeptAdapter.notifyDataSetChanged();
                    initDatas();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Expands the department at index with two chained calls. getDeptAndUserList(level+1, id)
     * results are inserted right after index, then treeList(id) results are inserted at the same
     * spot, ahead of the first batch. Example: [R] with index 0 and results [P1,P2] then [D1]
     * gives [R,D1,P1,P2]. The same insertions are applied to showList and showVariousList to keep
     * them aligned.
     */
    public void getDeptContact(int level, final String id, final int index)
    {
        final int myIndex = index;
        final String myId = id;

        ContactManager contactManager = new ContactManager(getActivity());
        contactManager.getDeptAndUserList(level+1, myId ,new ManagerCallback<List<DeptContactShowModel>>() {
            @Override
            public void setResult(List<DeptContactShowModel> deptContactShowModelList) {
                //将人员增加在index
                showList.addAll(myIndex+1, deptContactShowModelList);
                haveGetDeptManager=true;
                showVariousList.addAll(myIndex+1,deptContactShowModelList);

                new ContactManager(getActivity()).treeList(myId, new ManagerCallback<List<DeptContactShowModel>>() {
                    @Override
                    public void setResult(List<DeptContactShowModel> treeShowList) {
                        //在level index 之上添加数据
                        showList.addAll(myIndex+1,treeShowList);
                        haveGetDeptManager=true;
                        //在myIndex 之上添加数据
                        showVariousList.addAll(myIndex+1,treeShowList);
                        // The view is refreshed and the spinner stopped only after both batches
                        // are in place.
                        variousDeptAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);


                    }
                });



            }
        });

    }


    @Override
    public void onResume() {

        super.onResume();
        LoggerUtil.e("isfirstFlg" + isFirstFlg);
        //第一次进入界面时先查询最高领导，再加载个人通讯录
        if (isFirstFlg) {
            topContact();
        }

        // Person tabs are rebuilt from their caches. On tab 4 the flag is reset before initDatas,
        // which still refetches only if showList is empty.
        if (searchType != 4) {
            initPersonAll();
        } else {
            haveGetDeptManager=false;
            initDatas();
        }
    }

/*
 * 网络判断
 */

    // 是否联网
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    // 判断是否是wifi连接
    private boolean isWifi(Context context) {
        // True only when an active network exists and it is Wi-Fi. The context must be non-null.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ;

    }

    // 判断MOBILE网络是否可用
    public boolean isMobileConnected(Context context) {
        // Checks the mobile network on its own, whether or not it is the active one, and returns
        // false for a null context or a missing mobile network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    // 获取连接类型
    public static int getConnectedType(Context context) {
        // Returns a ConnectivityManager type constant for the active, available network, or −1
        // when there is none or the context is null.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }
    /**
     * 操作TAB点击事件
     */
    public class myTabClickListener implements View.OnClickListener
    {

        /**
         * Highlights the tapped tab first, then reloads only if the tab actually changes. Tapping
         * the current tab leaves its list as it is. noBody is cleared on every switch, so an empty
         * result on an earlier tab does not block fetching on the new one.
         */
        @Override
        public void onClick(View v)
        {

            // 重复点击
            if (SingleClickSync.isFastDoubleClick())
            {
                return;
            }

            onFocused(v.getId());

            switch (v.getId())
            {

                case R.id.allOfPeople:
                    if (searchType != 1)
                    {
                        noBody = false;
                        searchType = 1;
                        initPersonAll();
                    }
                    break;
                case R.id.everyPart:
                    if (searchType != 4)
                    {
                        noBody = false;
                        searchType = 4;
                        initDatas();
                    }
                    break;
                case R.id.theSamePart:
                    if (searchType != 2)
                    {
                        noBody = false;
                        searchType = 2;
                        initPersonAll();
                    }
                    break;
                case R.id.underPart:
                    if (searchType != 3)
                    {
                        noBody = false;
                        searchType = 3;
                        initPersonAll();
                    }

                    break;
                default:
                    break;

            }

        }
    }


    /**
     * 查询事件
     */
    public class searchOnClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {

        }
    }

}
