/*
 * Shows the members of the user's department as a selectable list grouped by letter. onCreateView
 * wires the adapter and pull-to-refresh, then starts initPersonData. initPersonData fetches the
 * department through HttpSendService, orders people by the first character of userId with
 * sortPerson, and marks those whose uuid is in selectedList. It then posts an adapter refresh to
 * the main thread. The host context reports selection changes through OnSelectedChangedListener,
 * and its setters push a selection back in.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.SelectSameDeptPersonAdapter;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.UIUtils;
import com.velvaza.ezchat.widget.SideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowSameDeptPersonViewPagerFragment extends Fragment {
    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SideBar sideBar;
    private SelectSameDeptPersonAdapter selectSameDeptPersonAdapter;
    private LinearLayout groupDetailList;
    private List<PersonBean> personLists = new ArrayList<>();
    /**
     * Rows the adapter shows, in sorted order; initPersonData appends to it, so a reload must
     * clear it first, as the refresh listener does.
     */
    private List<PersonBean> showPersonList = new ArrayList<>();

    /**
     * People the host has chosen; rows are matched against it by uuid to set isSelected, both when
     * data arrives and when the host pushes a new selection.
     */
    private List<PersonBean> selectedList = new ArrayList<>();

    /**
     * Replaced by a new list in onCreateView before the adapter is built; afterwards the setters
     * copy into it, so the object passed to the adapter is the one that changes.
     */
    private List<PersonBean> selectedIdList = new ArrayList<>();

    /**
     * Set only for a user-started pull-to-refresh; the result handlers stop the spinner only when
     * it is set, so the first load leaves the spinner alone.
     */
    private boolean isRefreshingFlag = false;

    private OnSelectedChangedListener onSelectedChangedlistener;

    /**
     * Returns the live list, not a copy, so caller changes affect later uuid matching.
     */
    public List<PersonBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Swaps the reference instead of copying, then reports it to the host; the listener field is
     * only set when the host context implements OnSelectedChangedListener. Rows already shown keep
     * their isSelected until the next load.
     */
    public void setSelectedList(List<PersonBean> selectedList) {
        this.selectedList = selectedList;
        onSelectedChangedlistener.OnSelectedChanged(this.selectedList);
    }

    /**
     * Passes an empty second list, so selectedIdList ends up empty.
     */
    public void setSelectedListFromActivity(List<PersonBean> selectedListFromActivity) {
        setSelectedListFromActivity(selectedListFromActivity, new ArrayList<>());
    }

    /**
     * Resets every row's isSelected, then sets it for rows whose uuid matches an entry: rows a, b,
     * c with selection b give false, true, false. It calls the adapter, so it must run after
     * onCreateView.
     */
    public void setSelectedListFromActivity(List<PersonBean> selectedListFromActivity, List<PersonBean> otherlist) {
        selectedList.clear();
        selectedIdList.clear();
        selectedList.addAll(selectedListFromActivity);
        selectedIdList.addAll(otherlist);
        for (int i = 0; i < showPersonList.size(); i++) {
            showPersonList.get(i).isSelected = false;
            for (int j = 0; j < selectedListFromActivity.size(); j++) {
                if (selectedListFromActivity.get(j).uuid.equals(showPersonList.get(i).uuid)) {
                    showPersonList.get(i).isSelected = true;
                }
            }
        }
        selectSameDeptPersonAdapter.notifyDataSetChanged();
    }


    public boolean isIsSelectFlag() {
        return isSelectFlag;
    }

    /**
     * Only read in onCreateView when the adapter is built, so it must be set before the view is
     * created to take effect.
     */
    public void setIsSelectFlag(boolean isSelectFlag) {
        this.isSelectFlag = isSelectFlag;
    }

    public List<PersonBean> getSelectedIdList() {
        return selectedIdList;
    }

    /**
     * Copies into the existing list rather than replacing it, so the list given to the adapter is
     * updated.
     */
    public void setSelectedIdList(List<PersonBean> selectedIdList) {
        this.selectedIdList.clear();
        this.selectedIdList.addAll(selectedIdList);
    }


    /**
     * 分页参数
     * size 单页大小
     * page 当前请求的页码
     */
    public int size = 1000;
    public int page = 1;

    public boolean isSelectFlag = true;

    /**
     * Uses the no-argument constructor and attaches bundle as arguments, so the framework can
     * recreate the fragment.
     */
    public static ShowSameDeptPersonViewPagerFragment newInstance(Bundle bundle) {
        ShowSameDeptPersonViewPagerFragment fragment = new ShowSameDeptPersonViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // If the host does not implement OnSelectedChangedListener, the cast throws, the
            // exception is swallowed and the listener stays null.
            onSelectedChangedlistener = (OnSelectedChangedListener) getContext();
        } catch (Exception e) {

        }
        View view = inflater.inflate(R.layout.select_person_fragment, container, false);
        groupDetailList = view.findViewById(R.id.groupDetailList);
        groupDetailList.setVisibility(View.GONE);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows first because initPersonData appends rather than replaces; the
                // flag lets the result handler stop the spinner.
                isRefreshingFlag = true;
                showPersonList.clear();
                selectSameDeptPersonAdapter.notifyDataSetChanged();
                initPersonData();
            }
        });
        listView = view.findViewById(R.id.people_list);

        // Anything put into selectedIdList before this point is discarded, since each new view
        // gets fresh lists shared with its own adapter.
        selectedIdList = new ArrayList<>();
        showPersonList = new ArrayList<>();
        selectSameDeptPersonAdapter = new SelectSameDeptPersonAdapter(showPersonList, selectedIdList,
                getContext(), isSelectFlag, this);
        listView.setAdapter(selectSameDeptPersonAdapter);

        sideBar = view.findViewById(R.id.sideBar);
        sideBar.setVisibility(View.GONE);

        initPerson();
        // The request is asynchronous; rows appear only when the callback posts the adapter
        // refresh.
        initPersonData();
        return view;
    }

    /**
     * Asks for one page (page, size = 1, 1000) and appends the sorted result to showPersonList.
     * On failure the refresh spinner stops and the failure is shown.
     */
    public void initPersonData() {
        HttpSendService.getInstance().reqSameDept(Constant.myDeptId, new OnRegisterListener() {
            @Override
            public void onSuccess(String obj) {
                Gson gson = new Gson();
                // Expects the payload to be a JSON array of people; the fixed-size list from
                // Arrays.asList is fine because sortPerson only reads it and sets fields.
                PersonBean[] g = gson.fromJson(obj, PersonBean[].class);
                List<PersonBean> tempList = Arrays.asList(g);
                showPersonList.addAll(sortPerson(tempList));
                // Only ever sets isSelected to true; rows that match nothing keep their parsed
                // value.
                for (int i = 0; i < showPersonList.size(); i++) {
                    for (int j = 0; j < selectedList.size(); j++) {
                        if (selectedList.get(j).uuid.equals(showPersonList.get(i).uuid)) {
                            showPersonList.get(i).isSelected = true;
                        }
                    }
                }
                // Adapter and spinner updates are posted to the main looper; the rows were already
                // appended before the post.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefreshingFlag) {
                                    isRefreshingFlag = false;
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                selectSameDeptPersonAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void onFailed(String msg) {
                // Also posts to the main thread; the null check skips the toast once the fragment
                // has no context.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefreshingFlag) {
                            isRefreshingFlag = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (getContext() != null) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }, page, size);
    }

    /**
     * 将人员列表按 A-Z ,#  顺序排列
     *
     * @param personList 人员列表
     * @return 排序好的列表
     */
    public List<PersonBean> sortPerson(List<PersonBean> personList) {
        // Defines the group order, with # last; a userId that begins with a literal # is grouped
        // here as well.
        String letters[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        List<PersonBean> sortpeople = new ArrayList<>();
        // Letters are the outer loop, so output is grouped by letter and keeps input order within
        // a letter.
        for (int i = 0; i < letters.length; i++) {
            for (int j = 0; j < personList.size(); j++) {
                // Each userId needs at least one character, since substring(0, 1) and charAt(0)
                // read it.
                String firstLatter = personList.get(j).userId.substring(0, 1).toUpperCase();
                if (firstLatter.equals(letters[i])) {
                    personList.get(j).letter = firstLatter;
                    // Flags a group start when the letter differs from the last added row: amy,
                    // Bob, ann, 7x give amy (A, true), ann (A, false), Bob (B, true), with 7x sent
                    // to the tail.
                    if (sortpeople.size() == 0) {
                        personList.get(j).isfirstLetter = true;
                    } else {
                        if (sortpeople.get(sortpeople.size() - 1).letter.equals(firstLatter)) {
                            personList.get(j).isfirstLetter = false;
                        } else {
                            personList.get(j).isfirstLetter = true;
                        }
                    }
                    personList.get(j).noHeadBackColor = UIUtils.setHeadBgColor(personList.get(j).userId.charAt(0));
                    sortpeople.add(personList.get(j));
                    // Marks the person as placed, so the pass below collects only the rest.
                    personList.get(j).isCheck = true;
                }
            }
        }
        List<PersonBean> otherList = new ArrayList<>();
        // People whose first character is outside A to Z and # form a tail labelled #; only the
        // first of them is flagged as a group start here.
        for (int k = 0; k < personList.size(); k++) {
            if (!personList.get(k).isCheck) {
                if (otherList.size() == 0) {
                    personList.get(k).isfirstLetter = true;
                }
                personList.get(k).letter = "#";
                otherList.add(personList.get(k));
            }
        }
        sortpeople.addAll(otherList);
        return sortpeople;
    }

    public void initPerson() {


    }

    /**
     * Implemented by the host context, picked up in onCreateView by casting getContext(), and
     * called from setSelectedList.
     */
    public interface OnSelectedChangedListener {
        void OnSelectedChanged(List<PersonBean> selectedList);
    }
}
