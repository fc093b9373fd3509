/*
 * Hosts the navigation header with two child fragments, one for sort and one for search, plus the
 * drop-downs they open. A sort tap toggles the sort list. Choosing an item makes it the only
 * chosen SortModel, retitles the sort button and reports the choice through OnSortClickInterface.
 * A search tap toggles a pull-down panel whose filter rows are built from SearchModel entries, one
 * SearchBaseCom per key. Confirming gathers each row's getResult into a JSONObject for
 * OnFilterClickInterface and closes the panel. isNavSortFlg and isNavSearchFlg track which
 * drop-down is open; both share the background sortFilterBg, and a tap on it closes both.
 */
package com.oa8000.component.navigation.sortfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oa8000.android_8.R;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.component.navigation.search.NavigationSearchFragment;
import com.oa8000.component.navigation.search.SearchBaseCom;
import com.oa8000.component.navigation.search.SearchCategory;
import com.oa8000.component.navigation.search.SearchDate;
import com.oa8000.component.navigation.search.SearchFollow;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.search.SearchPerson;
import com.oa8000.component.navigation.search.SearchPrice;
import com.oa8000.component.navigation.search.SearchProcessJobs;
import com.oa8000.component.navigation.search.SearchText;
import com.oa8000.component.navigation.search.SearchUserName;
import com.oa8000.component.navigation.sort.NavigationSortFragment;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航头部试图
 */
public class NavigationSortFilterFragment extends OaBaseComponentFragment implements View.OnClickListener {
    /**
     * Shared by reference with navigationSortAdapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<SortModel> sortModelList = new ArrayList<>();
    private List<SearchModel> searchModelList = new ArrayList<>();
    private ListView navigationSortListView = null;
    private NavigationSortListAdapter navigationSortAdapter;
    private NavigationSortFragment sortFragment;
    private NavigationSearchFragment searchFragment;
    private LinearLayout navigationSortListViewLayout;
    private LinearLayout sortFilterBg;
    private RelativeLayout navigationSearchResetLayout;
    private RelativeLayout navigationSearchConfirmLayout;
    private LinearLayout navigationFilterLayout;
    private OnSortClickInterface onSortClickInterface;
    private OnFilterClickInterface onFilterClickInterface;
    private LinearLayout navigationSearchPullDownLayout;

    /**
     * True while the sort list is dropped to 49 dp; false while it sits at -200 dp.
     */
    protected boolean isNavSortFlg;
    /**
     * True while the search panel is shown at 49 dp.
     */
    protected boolean isNavSearchFlg;

    /**
     * Filter components keyed by SearchModel key. searchConfirmClick reads results only from here,
     * so a component missing from this map never reaches the JSON.
     */
    private Map<String, SearchBaseCom> searchComMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.component_navigation_sort_filter_fragment, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    /**
     * 初始化试图
     *
     * @param rootView rootview
     */
    private void initView(View rootView) {
        // Child fragments are reused when already present, otherwise created and added through an
        // asynchronous commit; their views exist only after the transaction runs.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // findFragmentById returns a child the manager already holds, so only missing children are
        // created and added.
        sortFragment = (NavigationSortFragment) fragmentManager.findFragmentById(R.id.navigation_sort_fragment);
        searchFragment = (NavigationSearchFragment) fragmentManager.findFragmentById(R.id.navigation_searcg_fragment);

        if (sortFragment == null) {
            sortFragment = new NavigationSortFragment();
            fragmentTransaction.add(R.id.navigation_sort_fragment, sortFragment);
        }
        if (searchFragment == null) {
            searchFragment = new NavigationSearchFragment();
            fragmentTransaction.add(R.id.navigation_searcg_fragment, searchFragment);
        }

        fragmentTransaction.commit();

        navigationSortListView = (ListView) rootView.findViewById(R.id.navigation_sort_list_view);
        navigationSortListViewLayout = (LinearLayout) rootView.findViewById(R.id.navigation_sort_list_view_layout);
        sortFilterBg = (LinearLayout) rootView.findViewById(R.id.sort_filter_bg);
        navigationSearchResetLayout= (RelativeLayout) rootView.findViewById(R.id.navigation_search_reset_layout);
        navigationSearchConfirmLayout = (RelativeLayout) rootView.findViewById(R.id.navigation_search_confirm_layout);
        navigationFilterLayout= (LinearLayout) rootView.findViewById(R.id.navigation_filter_layout);
        navigationSearchPullDownLayout= (LinearLayout) rootView.findViewById(R.id.navigation_search_pull_down_layout);
    }

    /**
     * 初始化事件
     */
    private void initData() {
        sortFilterBg.setOnClickListener(this);
        navigationSearchResetLayout.setOnClickListener(this);
        navigationSearchConfirmLayout.setOnClickListener(this);
        navigationSortListView.setOnItemClickListener(new NavSortListOnItemClickListner());
        // The adapter is given the sortModelList object itself, so later notifyDataSetChanged
        // calls show whatever setSortModelList put into it.
        navigationSortAdapter = new NavigationSortListAdapter(getActivity(), sortModelList);
        navigationSortListView.setAdapter(navigationSortAdapter);
        navigationSortAdapter.notifyDataSetChanged();
        // Moves the search panel to a y value computed from the negative display height through
        // Util.dip2px; every close returns it to this same position.
        navigationSearchPullDownLayout.animate().y(Util.dip2px(getActivity(),-getActivity().getWindowManager().getDefaultDisplay().getHeight()));

        // setSortInterface only stores the listener, so it can be called before the child
        // fragment's view exists.
        sortFragment.setSortInterface(new NavigationSortFragment.SortInterface() {
            @Override
            public void sortClick() {
                //排序弹出框按钮
                navigationSortListClick();
            }
        });

        searchFragment.setSearchInterface(new NavigationSearchFragment.SearchInterface() {
            @Override
            public void searchClick() {
                navigationSearchClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_filter_bg:
                bgClick();
                break;
            case R.id.navigation_search_reset_layout:
                break;
            case R.id.navigation_search_confirm_layout:
                searchConfirmClick();
                break;
        }
    }

    public void setOnSortClickInterface(OnSortClickInterface onSortClickInterface) {
        this.onSortClickInterface = onSortClickInterface;
    }

    /**
     * Copies the items into the shared list. The adapter is created in initData, so this must be
     * called after onCreateView or it throws NullPointerException. Any item with chooseFlg true
     * shows its check image.
     */
    public void setSortModelList(List<SortModel> sortModelList) {
        this.sortModelList.clear();
        this.sortModelList.addAll(sortModelList);
        navigationSortAdapter.notifyDataSetChanged();
    }

    /**
     * 每个item监听
     */
    public class NavSortListOnItemClickListner implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clears every flag first, so after setChooseFlg(true) below only the tapped item is
            // chosen.
            for (int i =0; i<sortModelList.size(); i++) {
                sortModelList.get(i).setChooseFlg(false);
            }
            // Closes the list the same way as the closing branch of navigationSortListClick.
            sortFilterBg.setVisibility(View.GONE);
            navigationSortListViewLayout.animate().y(Util.dip2px(getActivity(),-200));
            isNavSortFlg = false;

            SortModel sortModel = sortModelList.get(position);
            sortModel.setChooseFlg(true);
            sortFragment.setSortTitle(sortModel.getTitle());
            navigationSortAdapter.notifyDataSetChanged();
            if (onSortClickInterface != null) {
                // position is used directly as an index into sortModelList, matching the adapter's
                // getItem.
                onSortClickInterface.onSortClick(position,sortModel);
            }
        }
    }
    /**
     * Toggles the sort list. Opening shows the background and drops the list to 49 dp; closing
     * hides the background and returns the list to -200 dp. Opening does not close a search panel
     * that is already open.
     */
    private void navigationSortListClick(){

        if (isNavSortFlg) {
            sortFilterBg.setVisibility(View.GONE);
            navigationSortListViewLayout.animate().y(Util.dip2px(getActivity(),-200));
            isNavSortFlg = false;
        } else {
            sortFilterBg.setVisibility(View.VISIBLE);
            navigationSortListViewLayout.animate().y(Util.dip2px(getActivity(),49));
            isNavSortFlg = true;
        }
    }
    public void setOnFilterClickInterface(OnFilterClickInterface onFilterClickInterface) {
        this.onFilterClickInterface = onFilterClickInterface;
    }

    /**
     * Replaces the filter models and rebuilds the rows. Before onCreateView,
     * navigationFilterLayout is null, so the models are stored but no rows are built, and
     * onCreateView does not build them later.
     */
    public void setSearchModelList(List<SearchModel> searchModelList) {
        this.searchModelList.clear();
        this.searchModelList.addAll(searchModelList);
        initSearchData();
    }

    private void initSearchData() {
        if (null != navigationFilterLayout) {
            // searchComMap is cleared with the views, so it holds only the current list's components.
            navigationFilterLayout.removeAllViews();
            // The map is cleared together with the views, so it never keeps components from an
            // earlier list.
            searchComMap.clear();
            // Rows are added in list order. Models whose type getSearchCom does not recognise
            // return null and are skipped, so they add no row and no JSON key.
            for (int i = 0; i < searchModelList.size(); i++) {
                View viewTemp = getSearchCom(searchModelList.get(i));
                if (null != viewTemp) {
                    navigationFilterLayout.addView(viewTemp);
                }
            }
        }
    }

    /**
     * Creates the component for one model, registers it in searchComMap under the model's key and
     * returns its view. Some types share a class with a mode argument: "dept" and "post" build
     * SearchPerson with 1 and 2; "categoryMultiple" and "categoryMultipleName" build
     * SearchCategory from getInitModelList with 1 and 2; "category" uses getCategoryModelList.
     * When two models share a key, both rows appear, but the later put replaces the earlier
     * component, so only its result is sent.
     */
    private View getSearchCom(SearchModel search) {
        View viewTemp;
        // A switch on a String throws NullPointerException if getSearchType returns null.
        switch (search.getSearchType()) {
            case "text":
                SearchText mSearchText = new SearchText(getActivity(), search.getTitle());
                viewTemp = mSearchText.getSearchView();
                searchComMap.put(search.getKey(), mSearchText);
                break;
            case "date":
                SearchDate mSearchDate = new SearchDate(getActivity(), search.getTitle());
                viewTemp = mSearchDate.getSearchView();
                searchComMap.put(search.getKey(), mSearchDate);
                break;
            case "category":
                SearchCategory mSearchCategory = new SearchCategory(getActivity(), search.getTitle(), search.getCategoryModelList());
                viewTemp = mSearchCategory.getSearchView();
                searchComMap.put(search.getKey(), mSearchCategory);
                break;
            case "categoryMultiple":
                SearchCategory mSearchCategoryMultiple = new SearchCategory(getActivity(), search.getTitle(), search.getInitModelList(), 1);
                viewTemp = mSearchCategoryMultiple.getSearchView();
                searchComMap.put(search.getKey(), mSearchCategoryMultiple);
                break;
            case "categoryMultipleName":
                SearchCategory mSearchCategoryMultipleName = new SearchCategory(getActivity(), search.getTitle(), search.getInitModelList(), 2);
                viewTemp = mSearchCategoryMultipleName.getSearchView();
                searchComMap.put(search.getKey(), mSearchCategoryMultipleName);
                break;
            case "person":
                SearchPerson mSearchPerson = new SearchPerson(getActivity(), search.getTitle());
                viewTemp = mSearchPerson.getSearchView();
                searchComMap.put(search.getKey(), mSearchPerson);
                break;
            case "name":
                SearchUserName mSearchUserName = new SearchUserName(getActivity(), search.getTitle());
                viewTemp = mSearchUserName.getSearchView();
                searchComMap.put(search.getKey(), mSearchUserName);
                break;
            case "choice":
                SearchFollow mSearchFollow = new SearchFollow(getActivity(), search.getTitle());
                viewTemp = mSearchFollow.getSearchView();
                searchComMap.put(search.getKey(), mSearchFollow);
                break;
            case "price":
                SearchPrice mSearchPrice = new SearchPrice(getActivity(), search.getTitle());
                viewTemp = mSearchPrice.getSearchView();
                searchComMap.put(search.getKey(), mSearchPrice);
                break;
            case "dept":
                SearchPerson mSearchDept = new SearchPerson(getActivity(), search.getTitle(),1);
                viewTemp = mSearchDept.getSearchView();
                searchComMap.put(search.getKey(), mSearchDept);
                break;
            case "post":
                SearchPerson mSearchPost = new SearchPerson(getActivity(), search.getTitle(),2);
                viewTemp = mSearchPost.getSearchView();
                searchComMap.put(search.getKey(), mSearchPost);
                break;
            case "processjobs":
                SearchProcessJobs mSearchProcessJobs = new SearchProcessJobs(getActivity(), search.getTitle());
                viewTemp = mSearchProcessJobs.getSearchView();
                searchComMap.put(search.getKey(), mSearchProcessJobs);
                break;
            default:
                viewTemp = null;
                break;
        }
        return viewTemp;
    }

    /**
     * Builds the filter payload, mapping each key in searchComMap to its component's getResult.
     * For example, a "name" row under key "owner" with users Li and Wang gives
     * {"owner":"Li;Wang"}. Entries are added in HashMap iteration order, not in row order.
     */
    private void searchConfirmClick() {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, SearchBaseCom> entry : searchComMap.entrySet() ) {
            String key = entry.getKey();
            SearchBaseCom mSearchBaseCom = entry.getValue();
            try {
                jsonObject.put(key,mSearchBaseCom.getResult());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (onFilterClickInterface != null) {
            onFilterClickInterface.onFilterClick(jsonObject);
        }
        // With the panel open (isNavSearchFlg true), this toggle closes it and hides the
        // background.
        navigationSearchClick();
    }

    /**
     * Closes both drop-downs and resets both flags, whichever one was open.
     */
    private void bgClick(){
        sortFilterBg.setVisibility(View.GONE);
        navigationSortListViewLayout.animate().y(Util.dip2px(getActivity(),-200));
        isNavSortFlg = false;

        navigationSearchPullDownLayout.animate().y(Util.dip2px(getActivity(),-getActivity().getWindowManager().getDefaultDisplay().getHeight()));
        isNavSearchFlg = false;
    }
    /**
     * Toggles the search panel between 49 dp and the position set in initData. Opening also makes
     * the panel VISIBLE and shows the background; closing moves the panel back and hides the
     * background.
     */
    private void navigationSearchClick(){

        if (isNavSearchFlg) {
            sortFilterBg.setVisibility(View.GONE);
            navigationSearchPullDownLayout.animate().y(Util.dip2px(getActivity(),-getActivity().getWindowManager().getDefaultDisplay().getHeight()));
            isNavSearchFlg = false;
        } else {
            navigationSearchPullDownLayout.setVisibility(View.VISIBLE);
            navigationSearchPullDownLayout.animate().y(Util.dip2px(getActivity(),49));
            sortFilterBg.setVisibility(View.VISIBLE);
            isNavSearchFlg = true;
        }
    }
    /**
     * Receives the tapped row's index and its SortModel, already marked as chosen.
     */
    public interface OnSortClickInterface {
        void onSortClick(int position,SortModel sortModel);
    }
    /**
     * onFilterClick receives the JSON built by searchConfirmClick, with one key per registered
     * filter row.
     */
    public interface OnFilterClickInterface {
        void onFilterClick(JSONObject jsonObject);
        void onShowDetailSearch();
        void onHideDetailSearch();
    }
}
