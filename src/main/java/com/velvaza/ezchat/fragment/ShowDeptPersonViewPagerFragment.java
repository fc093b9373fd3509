/*
 * Shows an organisation tree as one flat, indented list in which people can be picked. The first
 * load with orgId "ROOT" fetches the root organisation and builds rows for it, its people and its
 * sub-departments. Expanding a department calls initAllData with that row's index and org id: its
 * sub-departments are inserted after the row, then initSonData fetches its people and inserts them
 * after the row as well. Picked people are kept in selectedList and shown by each row's isSelected
 * flag. The adapter holds the same showPersonList and selectedIdList objects as the fragment, so
 * later changes are made to those lists in place.
 */
package com.velvaza.ezchat.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.SelectDeptPersonAdapter;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.widget.SideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowDeptPersonViewPagerFragment extends Fragment {
    private static final String TAG = "showdept";
    private ListView listView;
    private SideBar sideBar;
    private LinearLayout groupDetailList;
    private SwipeRefreshLayout swipeRefreshLayout;

    private List<PersonBean> personLists = new ArrayList<>();
    /**
     * Rows in display order, each with a level used for indenting. The adapter holds this exact
     * list object after onCreateView, so loaders change it with clear, addAll and insert rather
     * than by replacing it.
     */
    private List<PersonBean> showPersonList = new ArrayList<>();
    /**
     * People already chosen. Rows are marked isSelected when their uuid matches an entry here, or
     * their userId for people loaded per department.
     */
    private List<PersonBean> selectedList = new ArrayList<>();
    /**
     * Handed to the adapter in onCreateView; it is refilled in place by the setters so the adapter
     * keeps seeing its contents.
     */
    private List<PersonBean> selectedIdList = new ArrayList<>();

    private SelectDeptPersonAdapter selectDeptPersonAdapter;
    private OnSelectedChangedListener onSelectedChangedlistener;

    /**
     * page and size go to reqSameDept as its paging arguments, so each department's people are
     * asked for as page 1 with size 1000.
     */
    public int size = 1000;
    public int page = 1;
    /**
     * Read only in onCreateView, where it is passed to the adapter, so setIsSelectFlag must be
     * called before the view is created to have any effect.
     */
    public boolean isSelectFlag = true;
    /**
     * Org requested on the first load and on every refresh; "ROOT" selects the branch of
     * initAllData that rebuilds the whole list.
     */
    public String orgId = "ROOT";

    public List<PersonBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Replaces the list reference rather than copying into it, then reports it to the host
     * listener; row isSelected flags are not recomputed here.
     */
    public void setSelectedList(List<PersonBean> pSelectedList) {
        selectedList = pSelectedList;
        onSelectedChangedlistener.OnSelectedChanged(selectedList);
    }

    /**
     * Same as the two-list overload with an empty id list, so selectedIdList ends up empty.
     */
    public void setSelectedListFromActivity(List<PersonBean> pSelectedList){
        List<PersonBean> newSelectIdList = new ArrayList<>();
        setSelectedListFromActivity(pSelectedList, newSelectIdList);
    }

    /**
     * Copies into the existing lists so the adapter's reference to selectedIdList stays current.
     * It then recomputes isSelected on every person row by uuid, while department rows keep their
     * flag. It needs onCreateView to have run, because it notifies the adapter.
     */
    public void setSelectedListFromActivity(List<PersonBean> pSelectedList, List<PersonBean> pSelectedIdList) {
        selectedList.clear();
        selectedIdList.clear();
        selectedList.addAll(pSelectedList);
        selectedIdList.addAll(pSelectedIdList);
        for (int i = 0; i< showPersonList.size(); i++) {
            if (!showPersonList.get(i).isDept){
                showPersonList.get(i).isSelected = false;
                for (int j = 0; j< pSelectedList.size(); j++) {
                    if (pSelectedList.get(j).uuid.equals(showPersonList.get(i).uuid)) {
                        showPersonList.get(i).isSelected = true;
                    }
                }
            }
        }
        selectDeptPersonAdapter.notifyDataSetChanged();
    }

    public boolean isIsSelectFlag() {
        return isSelectFlag;
    }

    public void setIsSelectFlag(boolean isSelectFlag) {
        this.isSelectFlag = isSelectFlag;
    }

    public List<PersonBean> getSelectedIdList(){
        return selectedIdList;
    }
    public void setSelectedIdList(List<PersonBean> pSelectedIdList){
        selectedIdList.clear();
        selectedIdList.addAll(pSelectedIdList);
    }

    /**
     * The bundle is attached with setArguments; nothing in this class reads it back.
     */
    public static ShowDeptPersonViewPagerFragment newInstance(Bundle args) {

        ShowDeptPersonViewPagerFragment fragment = new ShowDeptPersonViewPagerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public ShowDeptPersonViewPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            // The hosting context is expected to implement OnSelectedChangedListener; if the cast
            // throws, the error is logged and the listener stays null.
            onSelectedChangedlistener = (ShowDeptPersonViewPagerFragment.OnSelectedChangedListener)getContext();
        }catch (Exception ex){
            Log.e(TAG + "excr===", ex.getMessage());
        }

        View viewRoot = inflater.inflate(R.layout.select_person_fragment, container, false);
        groupDetailList = (LinearLayout) viewRoot.findViewById(R.id.groupDetailList);
        groupDetailList.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) viewRoot.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag lets the next load completion stop the spinner. Clearing and notifying
                // first empties the list while the reload from orgId runs with row index 0.
                isRefreshingFlag = true;
                showPersonList.clear();
                selectDeptPersonAdapter.notifyDataSetChanged();
                initAllData(0, orgId);
            }
        });

        //拿到组件
        // 1 listView
        listView = (ListView) viewRoot.findViewById(R.id.people_list);
        //初始化数据


        selectedIdList = new ArrayList<>();
        // New lists are created just before the adapter is built, so from here on the adapter and
        // the fragment share these objects.
        showPersonList = new ArrayList<>();
        selectDeptPersonAdapter = new SelectDeptPersonAdapter(showPersonList, selectedIdList, getContext(), ShowDeptPersonViewPagerFragment.this);
        selectDeptPersonAdapter.setIsSelectFlag(isSelectFlag);
        listView.setAdapter(selectDeptPersonAdapter);

        sideBar = (SideBar) viewRoot.findViewById(R.id.sideBar);
        sideBar.setVisibility(View.GONE);

        initAllData(0, orgId);

        return viewRoot;
    }

    /**
     * True from a pull-to-refresh until the next root load completes or any load fails; both of
     * those paths clear it and stop the spinner.
     */
    private boolean isRefreshingFlag = false;
    /**
     * For "ROOT" the list is rebuilt. For any other org, pageNum is used as the index in
     * showPersonList of the department row being expanded, and the new rows are inserted after it.
     */
    public void initAllData(int pageNum, String pOrgId){

        // 初始化树形组织结构图
        HttpSendService.getInstance().reqOrg(pOrgId, new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                Log.e("data各部门===", data);
                List<PersonBean> personBeanList = new ArrayList<>();
                Gson gson = new Gson();
                // The reply is parsed as one PersonBean for the requested org, carrying its
                // emploees and subOrgs lists.
                PersonBean deptPerson = gson.fromJson(data, PersonBean.class);
                // 先加根组织
                if ("ROOT".equals(pOrgId)) {
                    personBeanList.add(deptPerson);
                    deptPerson.level = 0;
                    deptPerson.isExpanded = true;
                    for (int i = 0; i < deptPerson.emploees.size(); i++) {
                        for (int j = 0; j < selectedList.size(); j++) {
                            if (selectedList.get(j).uuid.equals(deptPerson.emploees.get(i).uuid)) {
                                deptPerson.emploees.get(i).isSelected = true;
                            }
                        }
                        deptPerson.emploees.get(i).level = 1;
                        deptPerson.emploees.get(i).isDept = false;
                        deptPerson.emploees.get(i).isExpanded = false;
                    }
                    personBeanList.addAll(deptPerson.emploees);
                    // personBeanList.get(0) is deptPerson itself, so this loop walks
                    // deptPerson.subOrgs.
                    for (int i = 0; i < personBeanList.get(0).subOrgs.size(); i++) {
                        deptPerson.subOrgs.get(i).level = 1;
                        deptPerson.subOrgs.get(i).isDept = true;
                        deptPerson.subOrgs.get(i).isExpanded = false;
                    }
                    personBeanList.addAll(deptPerson.subOrgs);

                    showPersonList.clear();
                    showPersonList.addAll(personBeanList);
                } else {
                    //非根部门
                    for (int i = 0; i < deptPerson.subOrgs.size(); i++) {
                        // 所有子部门继承本部门的level+ 1
                        deptPerson.subOrgs.get(i).level = showPersonList.get(pageNum).level + 1;
                        deptPerson.subOrgs.get(i).isDept = true;
                        deptPerson.subOrgs.get(i).isExpanded = false;
                    }

                    // The children are also recorded on the parent bean, and its list is created
                    // when it is absent.
                    if (null == showPersonList.get(pageNum).subOrgs ) {
                        showPersonList.get(pageNum).subOrgs = new ArrayList<>();
                    }
                    showPersonList.get(pageNum).subOrgs.addAll(deptPerson.subOrgs);
                    // The rows are inserted right after the parent. initSonData later inserts
                    // people at the same position, so under the parent the people end up above the
                    // sub-departments.
                    showPersonList.addAll(pageNum + 1, deptPerson.subOrgs);
                }


                if (!"ROOT".equals(pOrgId)) {
                    // For a non-root expand, the adapter is notified only after the people arrive
                    // in initSonData.
                    initSonData(pageNum, pOrgId);
                }else {
                    // A new thread posts the work to the main looper, because the spinner and the
                    // adapter must be updated on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Handler main = new Handler(Looper.getMainLooper());
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRefreshingFlag) {
                                        isRefreshingFlag = false;
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    selectDeptPersonAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                }


            }

            @Override
            public void onFailed(String err) {
                // The spinner stops and the error text is toasted. getContext returns null once
                // the fragment is detached, and then the toast is skipped.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefreshingFlag) {
                            isRefreshingFlag = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (getContext() != null) {
                            Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the people of pOrgId and inserts them after row pageNum at the parent's level plus
     * one. Unlike the root load, preselection here matches by userId rather than uuid.
     */
    public void initSonData(int pageNum, String pOrgId) {
        HttpSendService.getInstance().reqSameDept(pOrgId, new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                Log.e("data各部门人===", data);
                Gson gson = new Gson();
                PersonBean[] personBean = gson.fromJson(data, PersonBean[].class);
                // Arrays.asList gives a fixed-size list backed by the array; only fields of its
                // elements are changed before it is copied in with addAll.
                List<PersonBean> personBeanList = Arrays.asList(personBean);
                for (int i = 0; i < personBeanList.size(); i++) {
                    for (int j = 0; j < selectedList.size(); j++) {
                        if (selectedList.get(j).userId.equals(personBeanList.get(i).userId)) {
                            personBeanList.get(i).isSelected = true;
                        }
                    }
                    personBeanList.get(i).level = showPersonList.get(pageNum).level + 1;
                    personBeanList.get(i).isDept = false;
                    personBeanList.get(i).isExpanded = false;
                }
                if (null == showPersonList.get(pageNum).emploees ) {
                    showPersonList.get(pageNum).emploees = new ArrayList<>();
                }
                showPersonList.get(pageNum).emploees.addAll(personBeanList);
                showPersonList.addAll(pageNum + 1, personBeanList);
                // Only the adapter is refreshed here; the refresh spinner is handled by the root
                // branch of initAllData.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Handler main = new Handler(Looper.getMainLooper());
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                selectDeptPersonAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailed(String err) {

            }
        }, page, size);
    }

    /**
     * Implemented by the hosting context; it receives the list passed to setSelectedList.
     */
    public interface OnSelectedChangedListener {
        void OnSelectedChanged(List<PersonBean> pSelectedList);
    }
}
