/*
 * Shows the people returned by the subordinates request in a pull-to-refresh list for selection,
 * without a letter side bar, the shortcut rows or local storage. onCreateView builds new
 * showPersonList and selectedIdList objects shared with the SelectBranchPersonAdapter and starts a
 * load. initPersonData sends the request, groups the result into letter sections with sortPerson
 * and flags each person whose uuid is in selectedList. Selection comes in through
 * setSelectedListFromActivity, which re-marks the shown entries, and goes out through
 * setSelectedList, which calls the host's OnSelectedChangedListener. Both rely on objects made in
 * onCreateView, so they need the view to exist first.
 */
package com.velvaza.ezchat.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.SelectBranchPersonAdapter;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.utils.UIUtils;
import com.velvaza.ezchat.widget.SideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowBranchPersonViewPagerFragment extends Fragment {

    private List<PersonBean> personLists = new ArrayList<PersonBean>();
    /**
     * The adapter's backing list. It is replaced in onCreateView, so later updates must change it
     * in place.
     */
    private List<PersonBean> showPersonList = new ArrayList<PersonBean>();
    private SelectBranchPersonAdapter selectBranchPersonAdapter;
    private SideBar sideBar;
    private ListView listView;
    private List<PersonBean> selectedList = new ArrayList<PersonBean>();
    private List<PersonBean> selectedIdList = new ArrayList<PersonBean>();
    private LinearLayout groupDetailList;
    /**
     * Set by the first pull-to-refresh and never cleared, so every later result also stops the
     * spinner.
     */
    private boolean isRefreshingFlag = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnSelectedChangedListener onSelectedChangedlistener;
    public int size = 1000;
    public int page = 1;


    public interface OnSelectedChangedListener {
        void OnSelectedChanged(List<PersonBean> selectedList);
    }

    public List<PersonBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Stores the given list itself, not a copy, and notifies the listener captured in
     * onCreateView. That listener is null when the host context does not implement
     * OnSelectedChangedListener.
     */
    public void setSelectedList(List<PersonBean> selectedList) {
        this.selectedList = selectedList;
        onSelectedChangedlistener.OnSelectedChanged(this.selectedList);
    }

    public void setSelectedListFromActivity(List<PersonBean> selectedList) {
        setSelectedListFromActivity(selectedList, new ArrayList<PersonBean>());
    }

    /**
     * Clears old isSelected flags before marking again by uuid, so a person dropped from the new
     * selection shows as unselected. Requires the adapter created in onCreateView.
     */
    public void setSelectedListFromActivity(List<PersonBean> newSelectedList, List<PersonBean> newSelectedIdList) {
        selectedList.clear();
        selectedList.addAll(newSelectedList);
        selectedIdList.clear();
        selectedIdList.addAll(newSelectedIdList);
        for (int i = 0; i < showPersonList.size(); i++) {
            showPersonList.get(i).isSelected = false;
            for (int j = 0; j < newSelectedList.size(); j++) {
                if (newSelectedList.get(j).uuid.equals(showPersonList.get(i).uuid)) {
                    showPersonList.get(i).isSelected = true;
                }
            }
        }
        selectBranchPersonAdapter.notifyDataSetChanged();
    }

    public boolean isIsSelectFlag() {
        return isSelectFlag;
    }

    public void setIsSelectFlag(boolean isSelectFlag) {
        this.isSelectFlag = isSelectFlag;
    }

    /**
     * Passed to the adapter when it is built in onCreateView, so it needs setting before the view
     * is created.
     */
    public boolean isSelectFlag = true;

    public List<PersonBean> getSelectedIdList() {
        return selectedIdList;
    }

    /**
     * Copies into the existing list so the adapter, which holds that list, sees the change.
     */
    public void setSelectedIdList(List<PersonBean> selectedIdList) {
        this.selectedIdList.clear();
        this.selectedIdList.addAll(selectedIdList);
    }


    public static ShowBranchPersonViewPagerFragment newInstance(Bundle extras) {
        ShowBranchPersonViewPagerFragment shp = new ShowBranchPersonViewPagerFragment();
        shp.setArguments(extras);
        return shp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A failed cast is swallowed, which leaves the listener null.
            onSelectedChangedlistener = (OnSelectedChangedListener) getContext();
        } catch (Exception ce) {
        }
        View v = inflater.inflate(R.layout.select_person_fragment, container, false);

        groupDetailList = (LinearLayout) v.findViewById(R.id.groupDetailList);
        // The group shortcut is always hidden on this screen.
        groupDetailList.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list lets the guard in initPersonData pass, so the request is sent
                // again.
                isRefreshingFlag = true;
                showPersonList.clear();
                selectBranchPersonAdapter.notifyDataSetChanged();
                initPersonData();
            }
        });
        listView = (ListView) v.findViewById(R.id.people_list);
        // New lists are made here and shared with the adapter, which drops any selection ids set
        // before the view existed.
        selectedIdList = new ArrayList<PersonBean>();
        showPersonList = new ArrayList<PersonBean>();
        selectBranchPersonAdapter = new SelectBranchPersonAdapter(showPersonList, selectedIdList, getContext(), isSelectFlag, this);

        listView.setAdapter(selectBranchPersonAdapter);

        sideBar = (SideBar) v.findViewById(R.id.sideBar);
        // The side bar stays hidden, and initPerson sets no letter listener.
        sideBar.setVisibility(View.GONE);

        initPerson();
        initPersonData();
        return v;
    }

    /**
     * Does nothing while the list has entries. A refresh clears the list first to force a new
     * fetch. When the request fails the spinner is stopped and the failure is shown.
     */
    public void initPersonData() {
        if (showPersonList.size() == 0) {
            HttpSendService.getInstance().reqSubordinates(new OnRegisterListener() {
                @Override
                public void onSuccess(String result) {
                    // Results are only shown, not written to the local database.
                    Gson gson = new Gson();
                    List<PersonBean> personLists;
                    personLists = Arrays.asList(gson.fromJson(result, PersonBean[].class));
                    showPersonList.addAll((sortPerson(personLists)));
                    for (int i = 0; i < showPersonList.size(); i++) {
                        for (int j = 0; j < selectedList.size(); j++) {
                            if (selectedList.get(j).uuid.equals(showPersonList.get(i).uuid)) {
                                showPersonList.get(i).isSelected = true;
                            }
                        }
                    }
                    // A short-lived thread posts the view work to the main looper.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRefreshingFlag) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    selectBranchPersonAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onFailed(String result) {
                    // The list stays empty on failure, so a later refresh retries.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefreshingFlag) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (getContext() != null) {
                                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }, page, size);
        }
    }

    /**
     * Groups people A to Z by the upper-cased first character of userId and appends everyone else
     * under "#", with their userId kept as it is. The beans are changed in
     * place, and a null or empty userId throws.
     */
    public List<PersonBean> sortPerson(List<PersonBean> dataList) {
        String[] headLetters = new String[]{
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"
                , "L", "M", "N", "O", "P", "Q", "R"
                , "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        List<PersonBean> sortPersonLists = new ArrayList<PersonBean>();
        for (int i = 0; i < headLetters.length; i++) {
            for (int j = 0; j < dataList.size(); j++) {
                // Costs 27 passes over the list, one per heading, and keeps input order within
                // each letter.
                String firstLetter = dataList.get(j).userId.substring(0, 1).toUpperCase();
                if (firstLetter.equals(headLetters[i])) {
                    dataList.get(j).letter = firstLetter;
                    // The heading flag depends on the person added just before, which works
                    // because each letter's people are added together.
                    if (sortPersonLists.size() == 0 || !(sortPersonLists.get(sortPersonLists.size() - 1).letter.equals(firstLetter))) {
                        dataList.get(j).isfirstLetter = true;
                    } else {
                        dataList.get(j).isfirstLetter = false;
                    }
                    dataList.get(j).noHeadBackColor = UIUtils.setHeadBgColor(dataList.get(j).userId.charAt(0));
                    sortPersonLists.add(dataList.get(j));
                    // Marks the bean as placed so the leftover loop skips it.
                    dataList.get(j).isCheck = true;
                }
            }
        }
        List<PersonBean> tempList = new ArrayList<PersonBean>();
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).isCheck) {
                // Only the first leftover gets the heading flag.
                if (tempList.size() == 0) {
                    dataList.get(i).isfirstLetter = true;
                }
                dataList.get(i).letter = "#";
                tempList.add(dataList.get(i));
            }
        }
        sortPersonLists.addAll(tempList);
        return sortPersonLists;
    }

    /**
     * Left empty: no letter listener is wired for the hidden side bar.
     */
    public void initPerson() {
    }
}
