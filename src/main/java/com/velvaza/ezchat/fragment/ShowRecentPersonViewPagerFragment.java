/*
 * Lets the user pick from recent conversations read from the local message list rather than from
 * the network. initPersonData drops rows whose fromId contains "system" and, unless selectType is
 * the chat-for-result mode, keeps only rows with contactType 0. Rows are marked isSelected when
 * their uuid is in selectedList. When isSelectFlag is false, a group entry is shown that opens
 * GroupListActivity. The adapter shares showPersonList and selectedIdList with the fragment, so
 * the setters refill those lists in place.
 */
package com.velvaza.ezchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.GroupListActivity;
import com.velvaza.ezchat.activity.SelectPersonActivity;
import com.velvaza.ezchat.adapter.SelectRecentPersonAdapter;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;
import com.velvaza.ezchat.table.MySqliteHelper;
import com.velvaza.ezchat.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class ShowRecentPersonViewPagerFragment extends Fragment {
    private ListView listView;
    private SideBar sideBar;
    private LinearLayout groupDetailList;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Held by the adapter from onCreateView on; it is only changed in place, and a refresh clears
     * it so that initPersonData will reload.
     */
    private List<TblMessageListDb> showPersonList = new ArrayList<>();
    private List<TblMessageListDb> selectedList = new ArrayList<>();
    private List<TblMessageListDb> selectedIdList = new ArrayList<>();

    private SelectRecentPersonAdapter selectRecentPersonAdapter;
    private ShowRecentPersonViewPagerFragment.OnRecentSelectedChangedListener onSelectedChangedlistener;

    /**
     * isSelectId is only stored and returned; nothing else in this class reads it.
     */
    public String getIsSelectId() {
        return isSelectId;
    }

    public void setIsSelectId(String pIsSelectId) {
        isSelectId = pIsSelectId;
    }

    public List<TblMessageListDb> getSelectedList() {
        return selectedList;
    }

    /**
     * Copies in place, then reports to the host listener; row isSelected flags are left as they
     * are.
     */
    public void setSelectedList(List<TblMessageListDb> pSelectedList) {
        selectedList.clear();
        selectedList.addAll(pSelectedList);
        onSelectedChangedlistener.OnRecentSelectedChanged(selectedList);
    }

    /**
     * Compared in initPersonData, so it must be set before the first load to change which rows
     * appear.
     */
    public String selectType = "";
    public void setSelectType(String pType) {
        selectType = pType;
    }

    public List<TblMessageListDb> getSelectedIdList() {
        return selectedIdList;
    }

    public void setSelectedIdList(List<TblMessageListDb> pSelectedIdList) {
        selectedIdList.clear();
        selectedIdList.addAll(pSelectedIdList);
    }

    /**
     * Refills both lists, then recomputes isSelected for every row by uuid; every row here is a
     * conversation, so none are skipped.
     */
    public void setSelectedListFromActivity(List<TblMessageListDb> pSelectedList, List<TblMessageListDb> pSelectedIdList) {
        selectedList.clear();
        selectedIdList.clear();
        selectedList.addAll(pSelectedList);
        selectedIdList.addAll(pSelectedIdList);
        for (int i = 0; i< showPersonList.size(); i++) {
            showPersonList.get(i).isSelected = false;
            for (int j = 0; j< pSelectedList.size(); j++) {
                if (pSelectedList.get(j).getUuid().equals(showPersonList.get(i).getUuid())) {
                    showPersonList.get(i).isSelected = true;
                }
            }
        }
        selectRecentPersonAdapter.notifyDataSetChanged();
    }

    public boolean isIsSelectFlag() {
        return isSelectFlag;
    }

    public void setIsSelectFlag(boolean isSelectFlag) {
        this.isSelectFlag = isSelectFlag;
    }

    /**
     * Read in onCreateView: the group entry shows only when this is false, and the value is also
     * handed to the adapter, so set it before the view is created.
     */
    public boolean isSelectFlag = true;
    public String isSelectId = "";
    public int size = 1000;
    public int page = 1;

    private MySqliteHelper mySqliteHelper = null;

    public static ShowRecentPersonViewPagerFragment newInstance(Bundle args) {

        ShowRecentPersonViewPagerFragment fragment = new ShowRecentPersonViewPagerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static ShowRecentPersonViewPagerFragment newInstance(Bundle args, boolean showGroup) {

        ShowRecentPersonViewPagerFragment fragment = new ShowRecentPersonViewPagerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public ShowRecentPersonViewPagerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            // Any failure of the cast is swallowed, and the listener then stays null.
            onSelectedChangedlistener = (ShowRecentPersonViewPagerFragment.OnRecentSelectedChangedListener)getContext();
        }catch (Exception ex){
        }

        View viewRoot = inflater.inflate(R.layout.select_person_fragment, container, false);
        groupDetailList = (LinearLayout) viewRoot.findViewById(R.id.groupDetailList);
        if (!isSelectFlag) {
            groupDetailList.setVisibility( View.VISIBLE);
            // 群聊入口
            groupDetailList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFastDoubleClick drops a tap that quickly follows another, so a double tap
                    // opens GroupListActivity once.
                    if (CommUtil.isFastDoubleClick()){
                        return;
                    }

                    Intent intent = new Intent(ShowRecentPersonViewPagerFragment.this.getActivity(), GroupListActivity.class);
                    startActivity(intent);
                }
            });
        }else {
            groupDetailList.setVisibility( View.GONE);
        }

        TblOtherSideManager tblOtherSideManager = new TblOtherSideManager(getContext());
        tblOtherSideManager.initOtherSideCache();

        swipeRefreshLayout = (SwipeRefreshLayout) viewRoot.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list has to be cleared first, because initPersonData loads only when
                // showPersonList is empty.
                isRefreshingFlag = true;
                showPersonList.clear();
                initPersonData(page, size);
            }
        });

        //拿到组件
        // 1 listView
        listView = (ListView) viewRoot.findViewById(R.id.people_list);

        // Built on the field lists, so in-place changes show once the adapter is notified.
        selectRecentPersonAdapter = new SelectRecentPersonAdapter(showPersonList, selectedIdList, getContext(), isSelectFlag, ShowRecentPersonViewPagerFragment.this);
        //绑定数据适配器
        listView.setAdapter(selectRecentPersonAdapter);

        sideBar = (SideBar) viewRoot.findViewById(R.id.sideBar);
        sideBar.setVisibility(View.GONE);

        initPersonData(page, size);
        return viewRoot;
    }

    private boolean isRefreshingFlag = false;
    public void initPersonData(int pageNum, int pSize) {
        // A non-empty list makes this a no-op, so calling it twice does not duplicate rows.
        if (showPersonList.size() == 0) {
            List<TblMessageListDb> tmpList = new ArrayList<>();

            TblMessageManager tblMessageManager = new TblMessageManager(getContext());
            List<TblMessageListDb>recentList = tblMessageManager.fetchTblMessageList();

            for (int i = 0; i < recentList.size(); i++) {
                TblMessageListDb listDb = recentList.get(i);

                if (listDb.getFromId().contains("system")) {
                    continue;
                }

                // Example: remaining rows with contactType 0, 1 and 0 give 2 rows normally and all
                // 3 in the chat-for-result mode.
                if (!SelectPersonActivity.selectPersonForChatForResult.equals(selectType)) {
                    if (listDb.getContactType() == 0) {
                        showPersonList.add(listDb);
                    }
                }else {
                    showPersonList.add(listDb);
                }
            }

            // Preselects rows whose uuid matches an entry in selectedList.
            for (int i = 0; i < showPersonList.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (selectedList.get(j).getUuid().equals( showPersonList.get(i).getUuid())) {
                        showPersonList.get(i).isSelected = true;
                    }
                }
            }
            // A new thread posts to the main looper, so the spinner and the adapter are updated on
            // the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Handler main = new Handler(Looper.getMainLooper());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefreshingFlag) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            selectRecentPersonAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Implemented by the hosting context; it receives selectedList after each setSelectedList
     * call.
     */
    public interface OnRecentSelectedChangedListener {
        void OnRecentSelectedChanged(List<TblMessageListDb> pSelectedList);
    }
}
