/*
 * Builds a list screen's header by inflating a layout into the given parent. It connects three
 * parts to the caller's NavigationListInterface: a NavigationListLayout header, a sort panel whose
 * rows come from NavigationSortAdapter, and a NavigationBatchOperationLayout bottom bar. Most
 * public methods pass straight through to the header view. The sort state lives in sortModelList,
 * which shares its SortModel objects with the adapter. Any call that can change the header's
 * height (search shown or hidden, batch mode, cancel) runs setNavigationHeight again, so the
 * host's navigationLayout placeholder keeps the same height as the header.
 */
package com.oa8000.component.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.navigation.sortfilter.NavigationSortFilterFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NavigationList {

    /**
     * Header view taken from the inflated layout; it receives nearly every forwarded call and
     * reports clicks back through the listeners set in initData.
     */
    private NavigationListLayout navigationFragement;
    private Context mContext;
    private RelativeLayout listNavigation;
    private RelativeLayout ipPart;//筛选 排序主视图
    private ListView listView;
    /**
     * Placeholder in the host screen that is sized to match the header; it may be null, and then
     * height syncing does nothing.
     */
    private ViewGroup navigationLayout;
    private RelativeLayout parentView;
    private NavigationSortAdapter navigationSortAdapter;
    private boolean isTrace = false;
    private NavigationSortFilterFragment navigationSortFragement;
    /**
     * Set by hiddenSearch and cleared by showSearch, so that cancelling batch mode does not bring
     * back a search row the caller chose to hide.
     */
    private boolean hiddenSearchLayoutViewFlg = false;
    private NavigationBatchOperationLayout navigationBatchOperationLayout;
    /*
     * 当前的排序项列表。orderType为空表明没有排序。
     */
    private List<SortModel> sortModelList = new ArrayList<SortModel>();

    /**
     * initView must run before initData, because initData attaches listeners to views that
     * initView looks up.
     */
    public NavigationList(Context context, RelativeLayout parentView, ViewGroup navigationLayout, final NavigationListInterface navigationListCall) {
        mContext = context;
        this.navigationLayout = navigationLayout;
        this.parentView = parentView;
        initView(parentView);
        initData(navigationListCall);
    }

    /**
     * Builds the same view and wiring as the four-argument constructor.
     */
    public NavigationList(Context context, RelativeLayout parentView, boolean isTrace, ViewGroup navigationLayout, final NavigationListInterface navigationListCall) {
        mContext = context;
        this.navigationLayout = navigationLayout;
        this.parentView = parentView;
        initView(parentView);
        initData(navigationListCall);
    }


    /**
     * Inflates with a null root, so the layout's own root params are dropped and addView gives
     * listNavigation the parent's default params.
     */
    private void initView(RelativeLayout parentView) {
        listNavigation = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.component_list_navigation, null);
        ipPart = (RelativeLayout) listNavigation.findViewById(R.id.sort_part);
        listView = (ListView) listNavigation.findViewById(R.id.sortListView);
        navigationFragement = (NavigationListLayout) listNavigation
                .findViewById(R.id.navigation_fragement);
        navigationBatchOperationLayout = (NavigationBatchOperationLayout) listNavigation.findViewById(R.id.navigation_batch_operation);
        parentView.addView(listNavigation);
    }

    /**
     * With a null callback no listeners are attached and no sort list is loaded; only the height
     * sync at the end runs.
     */
    public void initData(final NavigationListInterface navigationListCall) {
        if (navigationListCall != null) {
            ipPart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the sort panel's backdrop closes it and tells the caller, so the
                    // caller can update any related state.
                    ipPart.setVisibility(View.GONE);
                    navigationListCall.onSortPartHidden();
                }
            });

            navigationFragement.setOnCreateClickInterface(new NavigationListLayout.OnCreateClickInterface() {
                @Override
                public void onCreateClick() {
                    navigationListCall.onCreateClick();
                }
            });

            navigationFragement.secondButtonClick(new NavigationListLayout.SecondButtonClick() {
                @Override
                public void secondButtonClick() {
                    navigationListCall.secondButtonClick();
                }
            });

            navigationFragement.setOnNavigationClickInterface(new NavigationListLayout.OnNavigationClickInterface() {
                @Override
                public void navigationClick(int index, NavigationTitleModel navigationTitleModel) {
                    // The caller handles the selection first, and then the search options are
                    // fetched again so the header's search list matches the newly chosen item.
                    navigationListCall.navigationClick(index, navigationTitleModel);
                    navigationFragement.setSearchModelList(navigationListCall.setSearchModelList());
                }
            });

            // The first search options are fetched once here; after that they are only fetched
            // again on a navigation click.
            navigationFragement.setSearchModelList(navigationListCall.setSearchModelList());

            navigationFragement.setOnFastSearchInterface(new NavigationListLayout.OnFastSearchInterface() {
                @Override
                public void fastSearch(String nameKey) {
                    navigationListCall.fastSearchCall(nameKey);
                }
            });

            navigationFragement.setOnSortBtnClickInterface(new NavigationListLayout.OnSortBtnClick() {
                @Override
                public void onSortBtnClick() {
                    // Opening the panel only changes visibility; the caller is told when the panel
                    // is closed or a sort is picked, not when it opens.
                    ipPart.setVisibility(View.VISIBLE);
                }
            });

            //获取排序项
            if (navigationListCall.setSortModelList() != null) {
                // Copies the provider's SortModel references into sortModelList, so the adapter
                // and setSortModelList both work on the same objects.
                sortModelList.addAll(navigationListCall.setSortModelList());
                // The adapter is given this instance so that its arrow clicks can close the panel
                // and keep a single active sort through setSortModelList.
                navigationSortAdapter = new NavigationSortAdapter(mContext, this, R.layout.trace_sort_list_item, sortModelList, navigationListCall);
                if (listView != null) {
                    listView.setAdapter(navigationSortAdapter);
                }
            }
            navigationFragement
                    .setOnFilterClickInterface(new NavigationSortFilterFragment.OnFilterClickInterface() {
                        @Override
                        public void onFilterClick(JSONObject params) {
                            navigationListCall.onFilterClick(params);
                        }

                        @Override
                        public void onHideDetailSearch() {
                            navigationListCall.onHideDetailSearch();
                        }

                        @Override
                        public void onShowDetailSearch() {
                            navigationListCall.onShowDetailSearch();
                        }
                    });
        }
        // Runs even when the callback is null, so the placeholder always starts at the header's
        // height.
        setNavigationHeight();
    }

    /**
     * 设置sortModelList
     */
    public void setSortModelList(int position, String orderType) {
        // Clears every order type before setting one, so at most one column is sorted. Example:
        // three items, position 1, "desc" gives ["", "desc", ""]. position must be a valid index
        // in sortModelList.
        for (int i = 0; i < sortModelList.size(); i++) {
            sortModelList.get(i).setOrderType("");
        }
        sortModelList.get(position).setOrderType(orderType);
    }

    /**
     * 设置主界面navigationLayout的高度与头部一致
     */
    public void setNavigationHeight() {
        // Copies the header's current height into the placeholder's params, so the content laid
        // out beneath the header starts right below it.
        if (navigationLayout != null) {
            ViewGroup.LayoutParams params = navigationLayout.getLayoutParams();
            params.height = navigationFragement.getNavigationHeight();
            navigationLayout.setLayoutParams(params);
        }
    }

    /**
     * 设置不响应点击事件
     */
    public void setNavigationUnclick() {
        navigationFragement.setNavigationUnclick();
    }


    /**
     * 设置头的标题
     *
     * @param navigationTitle
     */
    public void setNavigationTitle(String navigationTitle) {
        navigationFragement.setNavigationTitle(navigationTitle);
    }

    /**
     * 设置头的列表
     *
     * @param navigationTitleList
     */
    public void setNavigationList(List<NavigationTitleModel> navigationTitleList) {
        navigationFragement.setNavigationList(navigationTitleList);
    }


    /**
     * 设置筛选初始
     *
     * @param filterInitText
     */
    public void setFilterInitText(int filterInitText) {
        navigationFragement.setFilterInitText(filterInitText);
    }

    /**
     * 设置筛选显示text
     *
     * @param filterText
     */
    public void setFilterInitText(String filterText) {
        navigationFragement.setFilterInitText(filterText);
    }

    /**
     * 设置筛选显示text
     *
     * @param filterText
     */
    public void setFilterText(String filterText) {
        navigationFragement.setFilterText(filterText);
    }

    /**
     * 隐藏导航右侧按钮
     */
    public void hiddenNavigationRightPart() {
        // Hides the right-hand area and also its image, so the image is gone even if the area is
        // shown again later.
        navigationFragement.hiddenNavigationRightPart();
        navigationFragement.hiddenNavigationRightImg();
    }

    /**
     * 隐藏导航右侧图片
     */
    public void hiddenNavigationRightImg() {
        navigationFragement.hiddenNavigationRightImg();
    }

    /**
     * 显示导航右侧按钮Text
     */
    public void showNavigationRightText() {
        navigationFragement.showNavigationRightText();
    }

    /**
     * 显示排序按钮
     */
    public void showSortBtn() {
        navigationFragement.showSortBtn();
    }

    /**
     * 显示导航右侧按钮及Text
     */
    public void showNavigationRightPartText() {
        // Shows the right-hand area together with its text; showNavigationRightPart below shows it
        // with the image instead.
        navigationFragement.showNavigationRightPart();
        navigationFragement.showNavigationRightText();
    }

    /**
     * 显示导航右侧按钮及图片
     */
    public void showNavigationRightPart() {
        navigationFragement.showNavigationRightPart();
        navigationFragement.showNavigationRightImg();
    }

    /**
     * 设置导航右侧按钮标题
     */
    public void setNavigationRrghtPartTitle(String titletxt) {
        // Writes straight to the header's right-hand text view; this does not make it visible.
        navigationFragement.getNavigationRightPartText().setText(titletxt);
    }


    /**
     * 设置导航右侧之后A显示的Text
     */
    public void setNavigationRightPartSecendTextTitle(String titleTxt){
        navigationFragement.setNavigationRightPartSecendTextTitle(titleTxt);
    }

    /**
     * 显示导航右侧之后A按钮
     */
    public void showNavigationRightSecondPart(){
        navigationFragement.showNavigationRightSecondPart();
    }

    /**
     * 显示导航右侧之后A显示的Text
     */
    public void showNavigationRightSecendText(){
        navigationFragement.showNavigationRightSecendText();
    }

    /**
     * 设置导航右侧按钮标题EditText
     */
    public void setNavigationRightPartEditText(String titlestr) {
        navigationFragement.getNavigationRightPartEditText().setText(titlestr);
    }

    /**
     * 显示导航右侧按钮EditText
     */
    public void showNavigationRightPartEditText() {
        navigationFragement.getNavigationRightPartEditText().setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏导航右侧按钮EditText
     */
    public void hiddenNavigationRightPartEditText() {
        navigationFragement.getNavigationRightPartEditText().setVisibility(View.GONE);
    }


    /**
     * 设置导航栏右按钮resId
     *
     * @param rightImgResId
     */
    public void setNavigationRightImg(int rightImgResId) {
        navigationFragement.setNavigationRightImg(rightImgResId);
    }

    /**
     * 隐藏搜索
     */
    public void hiddenSearch() {
        // The flag is set before hiding; the height is synced again because removing the search
        // row makes the header shorter.
        hiddenSearchLayoutViewFlg = true;
        navigationFragement.hiddenSearchLayoutView();
        setNavigationHeight();
    }


    public String getNavigationTitle() {
        return navigationFragement.getNavigationTitle().getText().toString();
    }


    /**
     * 显示搜索
     */
    public void showSearch() {
        // Clears the flag so that a later batch cancel shows search again, then syncs the height
        // to the taller header.
        hiddenSearchLayoutViewFlg = false;
        navigationFragement.showSearchLayoutView();
        setNavigationHeight();
    }

    public void showNavigationEditLayout() {
        navigationFragement.showNavigationEditLayout();
    }

    public void hiddenNavigationEditLayout() {
        navigationFragement.hiddenNavigationEditLayout();
    }



    /**
     * 设置底部按钮
     *
     * @param buttonModelList
     */
    public void setBatchOperationButtonList(List<NavigationBottomButtonModel> buttonModelList, final View listView, final NavigationBatchOperationLayout.OnBatchOperationInterface navigationBatchOperationInterface) {
        // The edit button is shown only when there is at least one bottom button. Both handlers
        // keep a reference to listView so they can reset its margins later.
        if (buttonModelList != null && buttonModelList.size() > 0) {
            navigationFragement.showNavigationEditLayout();
        } else {
            navigationFragement.hiddenNavigationEditLayout();
        }
        navigationBatchOperationLayout.setBatchOperationButtonList(buttonModelList);
        navigationBatchOperationLayout.setBatchOperationInterface(navigationBatchOperationInterface);
        navigationBatchOperationLayout.setCancelInterface(new NavigationBatchOperationLayout.CancelInterface() {
            @Override
            public void cancelAction() {
                // Steps for the caller's cancel run only when an interface was given; restoring
                // the top, syncing the height and resetting the margins always run.
                if (navigationBatchOperationInterface != null) {
                    if (!hiddenSearchLayoutViewFlg) {
                        navigationFragement.showSearchLayoutView();
                    }
                    navigationBatchOperationInterface.batchOperationCancel();
                }
                // The top layout is shown again and the height synced before the margin reset, so
                // the list's top margin uses the restored header height and its bottom margin goes
                // back to 0.
                navigationFragement.showTopLayout();
                setNavigationHeight();
                setListViewMarBom(listView, 0);
            }
        });
        navigationFragement.setBatchButtonClickInterface(new NavigationListLayout.OnBatchButtonInterface() {
            @Override
            public void editButtonClick() {
                // The header's edit button enters batch mode through batchOperationAction.
                batchOperationAction(listView, navigationBatchOperationInterface);
            }
        });
    }

    /**
     * Same wiring as the three-argument version, except that a false isShowEditBottom keeps the
     * edit button hidden even when bottom buttons exist.
     */
    public void setBatchOperationButtonList(List<NavigationBottomButtonModel> buttonModelList, final View listView, final NavigationBatchOperationLayout.OnBatchOperationInterface navigationBatchOperationInterface, boolean isShowEditBottom) {
        if (buttonModelList != null && buttonModelList.size() > 0 && isShowEditBottom) {
            navigationFragement.showNavigationEditLayout();
        } else {
            navigationFragement.hiddenNavigationEditLayout();
        }
        navigationBatchOperationLayout.setBatchOperationButtonList(buttonModelList);
        navigationBatchOperationLayout.setBatchOperationInterface(navigationBatchOperationInterface);
        navigationBatchOperationLayout.setCancelInterface(new NavigationBatchOperationLayout.CancelInterface() {
            @Override
            public void cancelAction() {
                if (navigationBatchOperationInterface != null) {
                    if (!hiddenSearchLayoutViewFlg) {
                        navigationFragement.showSearchLayoutView();
                    }
                    navigationBatchOperationInterface.batchOperationCancel();
                }
                navigationFragement.showTopLayout();
                setNavigationHeight();
                setListViewMarBom(listView, 0);
            }
        });
        navigationFragement.setBatchButtonClickInterface(new NavigationListLayout.OnBatchButtonInterface() {
            @Override
            public void editButtonClick() {
                batchOperationAction(listView, navigationBatchOperationInterface);
            }
        });
    }

    /**
     * 查询界面排序点击显示
     */
    public void clickSortShow() {
        // Refreshes the rows so the arrows show the current order types before the panel opens.
        // The adapter exists only if the callback supplied a sort list in initData.
        navigationSortAdapter.notifyDataSetChanged();
        ipPart.setVisibility(View.VISIBLE);
    }

    /**
     * 查询界面排序点击隐藏
     */
    public void clickSortHidden() {
        ipPart.setVisibility(View.GONE);
    }

    /**
     * 设置ListView高度适应bottom操作栏
     *
     * @param listView
     * @param heightDp
     */
    private void setListViewMarBom(View listView, int heightDp) {
        // The new params copy only width and height from the old ones, so any earlier margins or
        // RelativeLayout rules on the view are replaced. The top margin is the header height in
        // pixels, and the bottom margin is heightDp converted to pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(listView.getLayoutParams());
        params.setMargins(0, navigationFragement.getNavigationHeight(), 0, OaBaseTools.dip2px(mContext, heightDp));
        listView.setLayoutParams(params);
    }

    /**
     * 设置ListView高度适应bottom操作栏
     *
     * @param listView
     * @param heightDp
     */
    private void setListViewMarBomEDa(View listView, int heightDp) {
        // Same margin calculation as setListViewMarBom; batchOperationNoTopAction uses this one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(listView.getLayoutParams());
        params.setMargins(0, navigationFragement.getNavigationHeight(), 0, OaBaseTools.dip2px(mContext, heightDp));
        listView.setLayoutParams(params);
    }


    /**
     * Shows the left back area and sends its clicks to the given interface.
     */
    public void showBack(final NavigationDetail.OnBackClickInterface onBackClickInterface) {
        navigationFragement.showNavigationLeftPart();
        navigationFragement.setOnBackClickInterface(onBackClickInterface);
    }

    public void setNavigationTitleTwoSwitch(String[] switchNameAry, Map<String, View.OnClickListener> listenerMap) {
        navigationFragement.setNavigationTitleTwoSwitch(switchNameAry, listenerMap);
    }

    public void setNavigationTitleThreeSwitch(String[] switchNameAry, Map<String, View.OnClickListener> listenerMap) {
        navigationFragement.setNavigationTitleThreeSwitch(switchNameAry, listenerMap);
    }

    public void setNavigationSwitchActiveFlg(boolean activeFlg) {
        navigationFragement.setNavigationSwitchActiveFlg(activeFlg);
    }

    public void hiddenBatchOperationLayout() {
        navigationBatchOperationLayout.hiddenBatchOperationLayout();
    }

    public void hiddenDetailSearchLayout() {
        // Hides the detail search area together with its separator line.
        navigationFragement.getNavigationDetailSearchLayout().setVisibility(View.GONE);
        navigationFragement.getDetailSeatchLine().setVisibility(View.GONE);
    }

    public void hiddenBack() {
        navigationFragement.hiddenNavigationLeftPart();
    }

    public void resetSearchData() {
        navigationFragement.resetSearchData();
    }

    public void addSearchList(String searchContent) {
        navigationFragement.addSearchList(searchContent);
    }

    /**
     * Shows the bottom bar while keeping the header's top part. The cancel control is hidden, so
     * this bar cannot be left from the bar itself. The list then gets a 50 dp bottom margin to
     * make room for the bar.
     */
    public void showBottom(View listview) {
        navigationBatchOperationLayout.setNavigationTitle(navigationFragement.getNavigationTitle().getText().toString());
        navigationBatchOperationLayout.showBatchOperationLayout();
        navigationFragement.hiddenNavigationEditLayout();
        navigationBatchOperationLayout.hiddenCancel();
        navigationBatchOperationLayout.setRestartSelectedAll();
        navigationBatchOperationLayout.setNeedReView(false);
        setNavigationHeight();
        setListViewMarBom(listview, 50);
    }

    public void setNavigationSearchList() {
        navigationFragement.setNavigationSearchList();
    }

    /**
     * Tells the caller first, then copies the current title into the bar, shows the bar and resets
     * select-all. It hides the search row and the header top, syncs the height before setting the
     * margins so the top margin uses the shorter header, and reserves 50 dp at the bottom.
     */
    public void batchOperationAction(View listView, NavigationBatchOperationLayout.OnBatchOperationInterface navigationBatchOperationInterface) {
        if (navigationBatchOperationInterface != null)
            navigationBatchOperationInterface.batchOperationClick();
        navigationBatchOperationLayout.setNavigationTitle(navigationFragement.getNavigationTitle().getText().toString());
        navigationBatchOperationLayout.showBatchOperationLayout();
        navigationBatchOperationLayout.setRestartSelectedAll();
        navigationFragement.hiddenSearchLayoutView();
        navigationFragement.hiddenTopLayout();
        setNavigationHeight();
        setListViewMarBom(listView, 50);
    }

    /**
     * Enters batch mode without hiding the header, changing the bar's title or showing the bar; it
     * only resets selection and reserves 50 dp at the bottom of the list.
     */
    public void batchOperationNoTopAction(View listView, NavigationBatchOperationLayout.OnBatchOperationInterface navigationBatchOperationInterface) {
        if (navigationBatchOperationInterface != null)
            navigationBatchOperationInterface.batchOperationClick();
        navigationBatchOperationLayout.setRestartSelectedAll();
        setNavigationHeight();
        navigationBatchOperationLayout.setNeedReView(false);
        setListViewMarBomEDa(listView, 50);
    }


    /**
     * Callbacks the host screen provides. setSearchModelList and setSortModelList are providers
     * that NavigationList queries, not setters.
     */
    public interface NavigationListInterface {

        /**
         * 点击创建新建按钮
         */
        public void onCreateClick();


        /**
         * 点击第二个按钮
         */
        public void secondButtonClick();

        /**
         * 点击导航
         */
        public void navigationClick(final int index, final NavigationTitleModel navigationTitleModel);

        /**
         * 设置搜索项
         */
        public List<SearchModel> setSearchModelList();

        /**
         * 快速搜索调用外部
         *
         * @param nameKey
         */
        public void fastSearchCall(String nameKey);

        /*
         * 设置排序集合
         */
        public List<SortModel> setSortModelList();

        /**
         * 点击排序
         *
         * @param position  点击排序项的位置
         * @param sortModel 点击排序项的排序方式
         */
        public void onSortClick(int position, SortModel sortModel);

        /**
         * 排序区域隐藏
         */
        public void onSortPartHidden();

        /**
         * 点击筛选项
         *
         * @param params 查询项的json
         */
        public void onFilterClick(JSONObject params);

        /**
         * Passed on from the header's filter listener when the detail search area closes;
         * onShowDetailSearch below is its counterpart for opening.
         */
        public void onHideDetailSearch();

        public void onShowDetailSearch();


    }
}
