/*
 * Builds a list-screen header on top of NavigationLayout. It has a title that can drop down a list
 * of other titles, and a search row with a quick-search box, an advanced-search button and a sort
 * button. It can also show a search-history dropdown and a two- or three-tab switch in place of
 * the title. The constructors inflate the extra views and wire the buttons to onClick, which
 * routes each tap by view id to a private action and then to whichever listener interface the host
 * screen registered. The dropdown's open state lives in isNavFlg; toggling it slides the list
 * panel between -250dp and 0 and shows or hides the dim background to match. Quick searches go to
 * OnFastSearchInterface and, once addSearchList has run, are also kept in SharedUtil as a
 * most-recent-first history of at most 20 entries under a per-user key.
 */
package com.oa8000.component.navigation;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.navigation.search.NavigationFilter;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sortfilter.NavigationSortFilterFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 导航和标题组件
 *
 */
public class NavigationListLayout extends NavigationLayout implements
        View.OnClickListener {
    /**
     * Context passed to the constructor. It is used for inflation, dp conversion and preferences,
     * and in doBack as the activity whose back animation runs when it is an OaBaseActivity.
     */
    private Context mContext;

    /**
     * Receives the position and model of the title picked from the dropdown; it may stay null,
     * since its call site checks for it.
     */
    private OnNavigationClickInterface onNavigationClickInterface;

    /**
     * Receives the quick-search text. When null, fastSearchAction skips the callback and the
     * keyboard close, but still clears focus and saves history.
     */
    private OnFastSearchInterface onFastSearchInterface;

    /**
     * Handed to the NavigationFilter before each show, and also told when the advanced search
     * opens.
     */
    private NavigationSortFilterFragment.OnFilterClickInterface onFilterClickInterface;

    private OnCreateClickInterface onCreateClickInterface;

    /**
     * Called by the edit button after an open title dropdown has been folded away.
     */
    private OnBatchButtonInterface batchButtonInterface;

    private NavigationDetail.OnBackClickInterface onBackClickInterface;

    /**
     * Called for taps on the second right-hand button; it is set through secondButtonClick rather
     * than a set-prefixed setter.
     */
    private SecondButtonClick secondButtonClick;

    /**
     * True while the title dropdown is slid open. navigationListClick toggles it, and closing the
     * list or picking an item forces it false; subclasses can read it.
     */
    protected boolean isNavFlg;

    /**
     * Search row inflated into the area below the header. Its visibility decides whether
     * getNavigationHeight adds the row's height.
     */
    private View navigationSearchLayoutView;

    // 高级搜素布局
    private LinearLayout navigationDetailSearchLayout;

    // 高级搜索线布局
    private LinearLayout detailSeatchLine;

    /**
     * Panel holding the title ListView. It starts 250dp above its place and is animated down to 0
     * to open.
     */
    private View navigationListLayout = null;

    /**
     * Backing list owned by this view and shared with navigationListAdapter. setNavigationList
     * copies into it instead of replacing it, so the adapter keeps seeing the same list.
     */
    private List<NavigationTitleModel> navigationList = new ArrayList<NavigationTitleModel>();

    private ListView navigationListView = null;

    protected NavigationListAdapter navigationListAdapter = null;

    protected NavigationSearchListAdapter navigationSearchListAdapter = null;

    protected LinearLayout navigationSearchListLayout = null;

    protected ListView navigationSearchListView = null;

    /**
     * History entries shown in the search dropdown, also shared with its adapter.
     * setNavigationSearchList reloads it from preferences, and typing narrows it in place.
     */
    private List<NavigationTitleModel> navigationSearchList = new ArrayList<NavigationTitleModel>();

    /**
     * Models for the advanced filter; they are only pushed to it while navigationFilterFlg is set.
     */
    private List<SearchModel> searchModelList = new ArrayList<SearchModel>();

    /**
     * Created on the first advanced-search tap and reused afterwards, so resetSearchData does
     * nothing before then.
     */
    private NavigationFilter navigationFilter;

    private LinearLayout searchButton;

    // 排序按钮
    private LinearLayout sortModelBtn;

    private OnSortBtnClick onSortBtnClick;

    private EditText filterEdit;

    /**
     * Set by setSearchModelList and cleared once detailSearchAction has passed the list on, so
     * each new list reaches the filter exactly at the next show.
     */
    private boolean navigationFilterFlg = false;

    /**
     * Turns on the search-history behaviour. Only addSearchList sets it, so without that call,
     * typing, focus and searches never touch the history.
     */
    private boolean navigationSearchFlg = false;

    /**
     * Guards the first switch tab: while true, taps on it are ignored. That tab sets it; the other
     * tabs or setNavigationSwitchActiveFlg clear it.
     */
    private boolean navigationSwitchActiveFlg = false;

    /**
     * Guards the middle tab of the three-tab switch the same way; the two-tab switch only ever
     * clears it.
     */
    private boolean navigationSwitchActiveFlg2 = false;

    /**
     * Checked by the third tab of the three-tab switch but only ever assigned false, so that tab
     * reacts to every tap that passes the double-click guard.
     */
    private boolean navigationSwitchActiveFlg3 = false;

    /**
     * Preference key for the history. addSearchList builds it from the logged-in user's id
     * followed by the caller's id; it stays empty until then.
     */
    private String navigationSearchRecordKey = "";

    public NavigationListLayout(Context context) {
        super(context);
        // Must be assigned before init, because initView and initData inflate and convert sizes
        // through mContext.
        this.mContext = context;
        init();
    }

    public NavigationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public NavigationListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Views must exist before initData attaches listeners and the adapter to them.
     */
    private void init() {
        initView();
        initData();
    }

    public void setOnCreateClickInterface(
            OnCreateClickInterface onCreateClickInterface) {
        this.onCreateClickInterface = onCreateClickInterface;
    }

    /**
     * Registers the handler for the second right-hand button.
     */
    public void secondButtonClick(SecondButtonClick secondButtonClick) {
        this.secondButtonClick = secondButtonClick;
    }

    public void setOnNavigationClickInterface(
            OnNavigationClickInterface onNavigationClickInterface) {
        this.onNavigationClickInterface = onNavigationClickInterface;
    }

    public void setOnFastSearchInterface(
            OnFastSearchInterface onFastSearchInterface) {
        this.onFastSearchInterface = onFastSearchInterface;
    }

    public void setOnFilterClickInterface(
            NavigationSortFilterFragment.OnFilterClickInterface onFilterClickInterface) {
        this.onFilterClickInterface = onFilterClickInterface;
    }

    /**
     * The registered handler runs after the edit button has closed an open title dropdown.
     */
    public void setBatchButtonClickInterface(OnBatchButtonInterface batchButtonInterface) {
        this.batchButtonInterface = batchButtonInterface;
    }

    public void setOnSortBtnClickInterface(OnSortBtnClick onSortBtnClick) {
        this.onSortBtnClick = onSortBtnClick;
    }

    /**
     * The registered handler runs before the activity's back animation in doBack.
     */
    public void setOnBackClickInterface(NavigationDetail.OnBackClickInterface onBackClickInterface) {
        this.onBackClickInterface = onBackClickInterface;
    }

    @Override
    public void setNavigationTitle(String moduleName) {
        // Writes straight to the base class title view; picking a dropdown item later overwrites
        // this text.
        this.getNavigationTitle().setText(moduleName);
    }

    /**
     * Returns the header height in pixels: 44dp for the bar, plus 48.5dp when the search row is
     * visible, plus the status bar height on Lollipop and newer. With the row shown that is 92.5dp
     * plus the status bar; with it hidden, 44dp plus the status bar.
     */
    public int getNavigationHeight() {
        // 状态栏高度
        int statusBarheight = 0;
        // Below API 21 the status bar adds nothing to the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarheight = OaBaseTools.getStatusBarHeight(mContext);
        }
        return OaBaseTools.dip2px(mContext, 44)
                + (navigationSearchLayoutView.getVisibility() == View.VISIBLE ? OaBaseTools
                .dip2px(mContext, 48.5f) : 0) + statusBarheight;
    }

    /**
     * Stores the reference and marks it pending; the filter only receives it at the next
     * detailSearchAction.
     */
    public void setSearchModelList(List<SearchModel> searchModelList) {
        this.searchModelList = searchModelList;
        this.navigationFilterFlg = true;
    }

    /**
     * Has no effect until the advanced filter has been opened once.
     */
    public void resetSearchData() {
        if (null != navigationFilter) {
            navigationFilter.initSearchData();
        }
    }

    /**
     * Builds the search row and the title dropdown and adds both below the header, the search row
     * first.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        navigationSearchLayoutView = inflater.inflate(
                R.layout.navigation_search_title, null);
        this.getNavigationOutLayoutdetailBelowLayout().addView(
                navigationSearchLayoutView);

        // Search, sort and advanced-search views all come from the same inflated search row.
        searchButton = (LinearLayout) navigationSearchLayoutView.findViewById(R.id.navigation_search_img);
        searchButton.setOnClickListener(this);

        sortModelBtn = (LinearLayout) navigationSearchLayoutView.findViewById(R.id.sortModelBtn);
        sortModelBtn.setOnClickListener(this);

        filterEdit = (EditText) navigationSearchLayoutView.findViewById(R.id.filter_edit);
        // Any editor action, such as the keyboard's search or enter key, runs the quick search;
        // returning true consumes the event.
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId,
                                          KeyEvent event) {
                fastSearchAction();
                return true;
            }
        });
        // 添加TextChangedListener事件
        filterEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Narrows the history list only when history is on; otherwise typing has no side
                // effect here.
                if (navigationSearchFlg) {
                    searchListChange(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // 获取焦点事件
        filterEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reloads and shows the history. Losing focus hides it and the dim
                // background, and fastSearchAction triggers the same path when it clears focus.
                if (hasFocus) {
                    if (navigationSearchFlg) {
                        setNavigationSearchList();
                    }
                } else {
                    hiddenSearchList();
                    hiddenNavigationBg();
                }
            }
        });

        detailSeatchLine = (LinearLayout) navigationSearchLayoutView
                .findViewById(R.id.detail_seatch_line);
        navigationDetailSearchLayout = (LinearLayout) navigationSearchLayoutView
                .findViewById(R.id.navigation_detail_search_layout);
        // The advanced-search row is routed through onClick like the header buttons.
        navigationDetailSearchLayout.setOnClickListener(this);
        ((TextView) navigationSearchLayoutView
                .findViewById(R.id.comm_navigation_detail_search_title))
                .setText(getMessage(R.string.commNavigationDetailSearchTitle));

        // The whole inflated layout is added below the header, but only the inner panel is moved
        // when the dropdown opens or closes.
        View outerLayout = LayoutInflater.from(mContext).inflate(
                R.layout.navigation_listview, null);
        navigationListLayout = outerLayout
                .findViewById(R.id.navigation_list_view_layout);
        // Parks the dropdown 250dp above its place, out of sight until navigationListClick slides
        // it to 0.
        navigationListLayout.setY(OaBaseTools.dip2px(mContext, -250));
        this.getNavigationOutLayoutdetailBelowLayout().addView(outerLayout);
        navigationListView = (ListView) navigationListLayout
                .findViewById(R.id.navigation_list_view);
    }

    /**
     * Sends header and background taps to onClick, and binds the title dropdown to its adapter and
     * item handler.
     */
    private void initData() {
        this.getNavigationCenterLayout().setOnClickListener(this);
        this.getRightButtonLayout().setOnClickListener(this);
        this.getRightSecondButtonLayout().setOnClickListener(this);
        this.getLeftButtonLayout().setOnClickListener(this);
        this.getNavigationEditLayout().setOnClickListener(this);
        // The dim background is clickable, so a tap outside the dropdowns closes all of them
        // through bgClick.
        this.getNavigationBg().setOnClickListener(this);
        navigationListView
                .setOnItemClickListener(new NavListOnItemClickListner());

        // The adapter holds the navigationList reference itself, so later in-place changes only
        // need notifyDataSetChanged.
        navigationListAdapter = new NavigationListAdapter(mContext,
                navigationList);
        navigationListView.setAdapter(navigationListAdapter);
        navigationListAdapter.notifyDataSetChanged();
    }

    /**
     * Turns on search history for a screen: it builds the preference key, adds the history
     * dropdown below the header and wires its items. Because userId is appended to the current
     * user's id, each user and caller key gets its own history.
     */
    public void addSearchList(String userId) {
        // 搜索历史点击事件
        this.navigationSearchFlg = true;
        // Reads App.userInfo and its app user, so both must already be set.
        navigationSearchRecordKey = App.userInfo.getAppUser().getUserId() + userId;

        View navigationSearchListLayoutView = LayoutInflater.from(mContext).inflate(R.layout.navigation_search_list_layout,
                null);
        navigationSearchListLayout = (LinearLayout) navigationSearchListLayoutView.findViewById(R.id.navigation_search_list_view_layout);
        this.getNavigationOutLayoutdetailBelowLayout().addView(navigationSearchListLayoutView);
        navigationSearchListView = (ListView) navigationSearchListLayoutView.findViewById(R.id.navigation_search_list_view);
        // This listener is replaced a few lines below by the history-specific one.
        navigationSearchListView.setOnItemClickListener(new NavListOnItemClickListner());

        navigationSearchListAdapter = new NavigationSearchListAdapter(mContext, navigationSearchList);
        navigationSearchListView.setAdapter(navigationSearchListAdapter);

        navigationSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking an entry puts its text in the box, hides the list and searches at once.
                // The search then moves that entry to the front of the history.
                NavigationTitleModel model = navigationSearchList.get(position);
                filterEdit.setText(model.getTitleName());

                hiddenSearchList();
                fastSearchAction();
            }
        });
    }

    /**
     * Keeps only entries whose text contains the typed text and writes them back into the same
     * list, so each keystroke filters what the previous one left. Dropped entries come back only
     * when setNavigationSearchList reloads on the next focus. An empty string keeps every entry,
     * since indexOf returns 0 for it.
     */
    private void searchListChange(String title) {
        List<NavigationTitleModel> searchList = new ArrayList<NavigationTitleModel>();
        for (NavigationTitleModel titleModel : navigationSearchList) {
            String sName = titleModel.getTitleName();
            int index = sName.indexOf(title);
            if (-1 != index) {
                searchList.add(titleModel);
            }
        }
        navigationSearchList.clear();
        navigationSearchList.addAll(searchList);
        navigationSearchListAdapter.notifyDataSetChanged();
    }

    /**
     * Puts searchStr at the front of the stored history and keeps at most 20 records. Null or
     * empty text leaves the history unchanged but still hides the list.
     */
    private void saveSearchRecord(String searchStr) {
        hiddenSearchList();
        if (null == searchStr) {
            return;
        }
        if ("".equals(searchStr)) {
            return;
        }
        String titleStr = SharedUtil.getString(mContext, navigationSearchRecordKey);
        if (null == titleStr) {
            titleStr = "";
        }
        // 记录之间用 "@&*&@;" 分隔，最多保留20条
        titleStr = searchStr + "@&*&@;" + titleStr.replaceAll(Pattern.quote(searchStr) + "@&\\*&@;", "");
        // Example: stored "a@&*&@;b@&*&@;" and a search for b. The replaceAll above removes
        // "b@&*&@;" (Pattern.quote makes the search text literal), giving "b@&*&@;a@&*&@;", which
        // splits into [b, a]. split drops the trailing empty piece; the * is escaped because the
        // pattern is a regex.
        String[] array = titleStr.split("@&\\*&@;");
        String recordName = "";
        // Rebuilds the string from at most the first 20 pieces, each followed by the separator, so
        // the stored text always ends with one.
        for (int i = 0; i < array.length; i++) {
            if (i >= 20) {
                break;
            }
            recordName = recordName + array[i] + "@&*&@;";
        }
        // hiddenNavigationBg runs only when something was saved.
        SharedUtil.putString(mContext, navigationSearchRecordKey, recordName);
        hiddenNavigationBg();
    }

    /**
     * 加载搜索历史记录数据
     */
    public void setNavigationSearchList() {
        // Call only after addSearchList, which creates the dropdown and adapter used below. The
        // list is cleared and refilled from preferences on every call, which undoes any narrowing
        // done while typing.
        this.navigationSearchList.clear();
        String titleStr = SharedUtil.getString(mContext, navigationSearchRecordKey);
        if (null != titleStr && !"".equals(titleStr)) {
            String[] array = titleStr.split("@&\\*&@;");
            for (String str : array) {
                NavigationTitleModel navigationTitleModel = new NavigationTitleModel();
                navigationTitleModel.setTitleName(str);
                this.navigationSearchList.add(navigationTitleModel);
            }
        }

        // Shows the dropdown and background only when at least one entry was loaded; otherwise
        // hides both.
        if (null != this.navigationSearchList
                && this.navigationSearchList.size() >= 1) {
            navigationSearchListLayout.setVisibility(View.VISIBLE);
            showNavigationBg();
        } else {
            hiddenSearchList();
            hiddenNavigationBg();
        }
        navigationSearchListAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏搜索历史记录数据
     */
    private void hiddenSearchList() {
        // The null check lets the focus and search paths call this on screens that never called
        // addSearchList.
        if (null != navigationSearchListLayout) {
            navigationSearchListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the given titles into the list the adapter holds. The pull-down arrow appears only
     * with two or more titles, the same rule the center tap uses before opening the list.
     */
    public void setNavigationList(List<NavigationTitleModel> navigationList) {
        this.navigationList.clear();
        this.navigationList.addAll(navigationList);
        if (null != navigationList && navigationList.size() > 1) {
            showNavigationTitlePullDown();
        } else {
            hiddenNavigationTitlePullDown();
        }
        navigationListAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the arrow and removes item handling from the title list.
     */
    public void setNavigationUnclick() {
        getNavigationPullDown().setVisibility(View.GONE);
        navigationListView.setOnItemClickListener(null);
    }

    public void setFilterInitText(int id) {
        filterEdit.setHint(id);
    }

    public void setFilterInitText(String text) {
        filterEdit.setHint(text);
    }

    public void setFilterText(String text) {
        filterEdit.setText(text);
    }

    @Override
    public void onClick(View v) {
        // One guard covers every button here, so a second tap within SingleClickSync's window is
        // dropped whichever view it hits.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.navigation_center_layout:
                // Opens or closes the dropdown only when there is more than one title. Focus is
                // cleared either way, which also hides the history list.
                if (null != navigationList && navigationList.size() > 1) {
                    navigationListClick();
                }
                clearFilterEditFocus();
                break;
            case R.id.navigation_right_part_layout:
                if (null != onCreateClickInterface) {
                    onCreateClickInterface.onCreateClick();
                }
                break;
            case R.id.navigation_right_part_edit_layout:
                batchOperationAction();
                break;

            case R.id.navigation_right_part_layout_two:
                // 搜索二级页
                if (null != secondButtonClick) {
                    secondButtonClick.secondButtonClick();
                }
                break;

            case R.id.navigation_left_part_layout:
                doBack();
                break;
            case R.id.navigation_search_img:
                // 搜索按钮
                fastSearchAction();
                break;
            case R.id.navigation_detail_search_layout:
                // 高级搜索按钮
                detailSearchAction();
                // Shows the advanced filter, then closes the history dropdown and its background.
                hiddenSearchList();
                hiddenNavigationBg();
                break;
            case R.id.sortModelBtn:
                // 高级搜索第二个页面排序按钮
                onSortBottonClick();
                break;
            case R.id.navigation_bg:
                bgClick();
                break;
        }
    }

    /**
     * 背景
     */
    private void bgClick() {
        // Closes the background, the title dropdown and the history dropdown, and takes focus off
        // the search box.
        hiddenNavigationBg();
        hiddenNavigationList();
        hiddenSearchList();
        clearFilterEditFocus();
    }

    /**
     * 后退执行事件
     */
    private void doBack() {
        // The host listener runs before the back animation, which runs only when the context is an
        // OaBaseActivity.
        if (null != onBackClickInterface) {
            onBackClickInterface.onBackClick();
        }
        if (mContext instanceof OaBaseActivity) {
            ((OaBaseActivity) mContext).doBackAnim();
        }
    }

    /**
     * 批量操作执行事件
     */
    private void batchOperationAction() {
        // With the dropdown open and more than one title, navigationListClick takes its closing
        // branch because isNavFlg is true. The list is therefore folded before the batch callback
        // runs.
        if (isNavFlg) {
            if (null != navigationList && navigationList.size() > 1) {
                navigationListClick();
            }
        }
        if (null != batchButtonInterface) {
            batchButtonInterface.editButtonClick();
        }
    }

    /**
     * 高级搜索第二个页面按钮
     */
    public void onSortBottonClick() {
        if (null != onSortBtnClick) {
            onSortBtnClick.onSortBtnClick();
        }
    }

    /**
     * 高级搜索执行事件
     */
    private void detailSearchAction() {
        // Created once on first use, anchored on the header layout, then reused.
        if (null == navigationFilter) {
            navigationFilter = new NavigationFilter(mContext,
                    getNavigationLayout());
        }
        // Re-applied on every show, so a listener set after the first show still reaches the
        // filter.
        navigationFilter.setOnFilterClickInterface(onFilterClickInterface);
        if (null != onFilterClickInterface) {
            onFilterClickInterface.onShowDetailSearch();
        }
        // Hands over the pending list once, then clears the flag.
        if (navigationFilterFlg == true) {
            navigationFilter.setSearchModelList(searchModelList);
            navigationFilterFlg = false;
        }
        navigationFilter.show();
    }

    /**
     * 快速搜索执行事件
     */
    private void fastSearchAction() {
        // 搜索按钮
        if (null != onFastSearchInterface) {
            // Reads the box text at the moment of the call; the same text is saved to history
            // below.
            String searchStr = filterEdit.getText().toString();
            if (null == searchStr) {
                searchStr = "";
            }
            onFastSearchInterface.fastSearch(searchStr);
            // The keyboard is closed only when a search listener is set.
            OaBaseTools.closeKeybord(mContext);
        }
        // Clearing focus fires the focus listener, which hides the history list and the
        // background.
        clearFilterEditFocus();

        // History is saved after the callback, using the box text as it is now.
        if (this.navigationSearchFlg) {
            // 记忆功能
            saveSearchRecord(filterEdit.getText().toString());
        }
    }

    /**
     * 清除焦点
     */
    private void clearFilterEditFocus() {
        if (null != filterEdit) {
            filterEdit.clearFocus();
        }
    }

    /**
     * 导航标题执行事件
     */
    private void navigationListClick() {
        // When open, slides the panel up to -250dp, turns the arrow back to 0 degrees and hides
        // the background. When closed, slides it to 0, rotates the arrow 180 degrees and shows the
        // background.
        if (isNavFlg) {
            navigationListLayout.animate().y(OaBaseTools.dip2px(mContext, -250));
            getNavigationPullDown().animate().rotation(0);
            isNavFlg = false;
            hiddenNavigationBg();
        } else {
            navigationListLayout.animate().y(OaBaseTools.dip2px(mContext, 0));
            getNavigationPullDown().animate().rotation(180);
            isNavFlg = true;
            showNavigationBg();
        }
    }

    /**
     * 隐藏导航列表数据
     */
    private void hiddenNavigationList() {
        // Forces the closed state whatever isNavFlg was.
        navigationListLayout.animate().y(OaBaseTools.dip2px(mContext, -250));
        getNavigationPullDown().animate().rotation(0);
        isNavFlg = false;
        hiddenNavigationBg();
    }

    /**
     * Replaces the title with a two-tab switch built from the shared switch layout. The middle tab
     * is hidden, and titleArr[0] and titleArr[1] go to the first and third tabs. Each title used
     * must be a key in onClickMap, because its listener is looked up and called without a null
     * check. The first tab starts selected in the main skin colour.
     */
    public void setNavigationTitleTwoSwitch(String[] titleArr, Map<String, View.OnClickListener> onClickMap) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final LinearLayout navigationSwitchLayout = (LinearLayout) inflater.inflate(R.layout.component_navigation_switch_layout,
                null);
        final LinearLayout navigationCenterLayoutOne = (LinearLayout) navigationSwitchLayout.findViewById(R.id.navigation_center_layout_one);
        final TextView navigationModuleNameOne = (TextView) navigationSwitchLayout.findViewById(R.id.navigation_module_name_one);
        navigationModuleNameOne.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
        final LinearLayout navigationCenterLayoutTwo = (LinearLayout) navigationSwitchLayout.findViewById(R.id.navigation_center_layout_two);
        final TextView navigationModuleNameTwo = (TextView) navigationSwitchLayout.findViewById(R.id.navigation_module_name_two);
        navigationModuleNameTwo.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
        final TextView navigationModuleNameThree = (TextView) navigationSwitchLayout.findViewById(R.id.navigation_module_name_there);
        navigationModuleNameThree.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
        final LinearLayout navigationCenterLayoutThree = (LinearLayout) navigationSwitchLayout.findViewById(R.id.navigation_center_layout_there);
        navigationCenterLayoutTwo.setVisibility(View.GONE);//三个标题只有2个跟一个的时候 中间的隐藏
        // With an empty array neither tab gets text or a listener.
        if (titleArr.length >= 1) {
            navigationModuleNameOne.setText(titleArr[0]);
            navigationCenterLayoutOne.setSelected(true);
            navigationCenterLayoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // navigationSwitchActiveFlg set true means the first tab is already active,
                    // so repeated taps on it are ignored until another tab clears the flag.
                    if (!SingleClickSync.isFastDoubleClick() && !navigationSwitchActiveFlg) {
                        navigationSwitchActiveFlg = true;
                        navigationSwitchActiveFlg2 = false;
                        navigationCenterLayoutOne.setSelected(true);
                        navigationModuleNameOne.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameOne.setBackgroundColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationCenterLayoutTwo.setSelected(false);
                        navigationCenterLayoutThree.setSelected(false);
                        navigationModuleNameTwo.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameTwo.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameThree.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameThree.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        // Selection state and colours are swapped before the host listener for
                        // this title runs.
                        onClickMap.get(titleArr[0]).onClick(view);
                    }
                }
            });

        }
        if (titleArr.length >= 2) {
            navigationModuleNameThree.setText(titleArr[1]);
            // The listener goes on the text view, not its layout as for the first tab.
            navigationModuleNameThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always passes the flag test here, because this method only ever sets
                    // navigationSwitchActiveFlg2 to false. Each tap re-runs the host listener and
                    // clears navigationSwitchActiveFlg, so the first tab responds again.
                    if (!SingleClickSync.isFastDoubleClick() && !navigationSwitchActiveFlg2) {
                        navigationSwitchActiveFlg2 = false;
                        navigationSwitchActiveFlg = false;
                        navigationCenterLayoutOne.setSelected(false);
                        navigationModuleNameOne.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameOne.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationCenterLayoutTwo.setSelected(false);
                        navigationCenterLayoutThree.setSelected(true);
                        navigationModuleNameTwo.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameTwo.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameThree.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameThree.setBackgroundColor(OaBaseTools.getSkinColor(R.color.white_color));
                        onClickMap.get(titleArr[1]).onClick(v);
                    }
                }
            });

        }
        // Installs the switch in place of the center title through the base class.
        setNavigationCenterLayoutDefined(navigationSwitchLayout);
    }

    /**
     * Three-tab version: titleArr[0], [1] and [2] fill the first, middle and third tabs, and each
     * tab's layout gets the listener. Each title used must be a key in onClickMap. Tabs beyond the
     * array length get no text and no listener.
     */
    public void setNavigationTitleThreeSwitch(String[] titleArr, Map<String, View.OnClickListener> onClickMap) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final LinearLayout navigationSwitchLayout = (LinearLayout) inflater.inflate(R.layout.component_navigation_switch_layout,
                null);
        final LinearLayout navigationCenterLayoutOne = (LinearLayout) navigationSwitchLayout.findViewById(R.id.navigation_center_layout_one);
        final TextView navigationModuleNameOne = (TextView) navigationSwitchLayout.findViewById(R.id.navigation_module_name_one);
        navigationModuleNameOne.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
        final LinearLayout navigationCenterLayoutTwo = (LinearLayout) navigationSwitchLayout.findViewById(R.id.navigation_center_layout_two);
        final TextView navigationModuleNameTwo = (TextView) navigationSwitchLayout.findViewById(R.id.navigation_module_name_two);
        navigationModuleNameTwo.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
        final TextView navigationModuleNameThree = (TextView) navigationSwitchLayout.findViewById(R.id.navigation_module_name_there);
        navigationModuleNameThree.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
        final LinearLayout navigationCenterLayoutThree = (LinearLayout) navigationSwitchLayout.findViewById(R.id.navigation_center_layout_there);

        if (titleArr.length >= 1) {
            navigationModuleNameOne.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
            navigationModuleNameOne.setBackgroundColor(OaBaseTools.getSkinColor(R.color.white_color));
            navigationModuleNameOne.setText(titleArr[0]);
            navigationCenterLayoutOne.setSelected(true);
            navigationCenterLayoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tab handler marks itself active and clears the other flags, then
                    // selects only its own layout. It recolours the tabs so the active one is main
                    // colour on white, and finally calls the host listener for its title.
                    if (!SingleClickSync.isFastDoubleClick() && !navigationSwitchActiveFlg) {
                        navigationSwitchActiveFlg = true;
                        navigationSwitchActiveFlg2 = false;
                        navigationSwitchActiveFlg3 = false;
                        navigationCenterLayoutOne.setSelected(true);
                        navigationModuleNameOne.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameOne.setBackgroundColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationCenterLayoutTwo.setSelected(false);
                        navigationCenterLayoutThree.setSelected(false);
                        navigationModuleNameTwo.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameTwo.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameThree.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameThree.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        onClickMap.get(titleArr[0]).onClick(view);
                    }
                }
            });

        }
        if (titleArr.length >= 2) {
            navigationModuleNameTwo.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
            navigationModuleNameTwo.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
            navigationModuleNameTwo.setText(titleArr[1]);
            navigationCenterLayoutTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeat taps on the middle tab are ignored until tab one or tab three clears
                    // navigationSwitchActiveFlg2.
                    if (!SingleClickSync.isFastDoubleClick() && !navigationSwitchActiveFlg2) {
                        navigationSwitchActiveFlg2 = true;
                        navigationSwitchActiveFlg3 = false;
                        navigationSwitchActiveFlg = false;
                        navigationCenterLayoutOne.setSelected(false);
                        navigationCenterLayoutThree.setSelected(false);
                        navigationModuleNameTwo.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameTwo.setBackgroundColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationCenterLayoutTwo.setSelected(true);
                        navigationModuleNameOne.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameOne.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameThree.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameThree.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        onClickMap.get(titleArr[1]).onClick(v);
                    }
                }
            });

        }
        if (titleArr.length >= 3) {
            navigationModuleNameThree.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
            navigationModuleNameThree.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
            navigationModuleNameThree.setText(titleArr[2]);
            navigationCenterLayoutThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // navigationSwitchActiveFlg3 is set to false here rather than true, so this
                    // tab never blocks a repeat tap.
                    if (!SingleClickSync.isFastDoubleClick() && !navigationSwitchActiveFlg3) {
                        navigationSwitchActiveFlg3 = false;
                        navigationSwitchActiveFlg2 = false;
                        navigationSwitchActiveFlg = false;
                        navigationCenterLayoutOne.setSelected(false);
                        navigationModuleNameOne.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameOne.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationCenterLayoutTwo.setSelected(false);
                        navigationCenterLayoutThree.setSelected(true);
                        navigationModuleNameTwo.setTextColor(OaBaseTools.getSkinColor(R.color.white_color));
                        navigationModuleNameTwo.setBackgroundColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameThree.setTextColor(OaBaseTools.getSkinColor(R.color.color_main));
                        navigationModuleNameThree.setBackgroundColor(OaBaseTools.getSkinColor(R.color.white_color));
                        onClickMap.get(titleArr[2]).onClick(v);
                    }
                }
            });

        }

        setNavigationCenterLayoutDefined(navigationSwitchLayout);
    }

    /**
     * 标题点击事件
     */
    public interface OnNavigationClickInterface {
        /**
         * postion is the index into the list last passed to setNavigationList.
         */
        void navigationClick(int postion, NavigationTitleModel navigationTitleModel);

    }

    /**
     * 快速查询事件
     */
    public interface OnFastSearchInterface {
        /**
         * Receives the current box text, which is an empty string when the box is empty.
         */
        void fastSearch(String searchStr);

    }

    public interface OnCreateClickInterface {
        void onCreateClick();

    }

    public interface SecondButtonClick {
        /**
         * 搜索按钮二级页面
         */
        void secondButtonClick();
    }

    /**
     * 批量操作事件
     */
    public interface OnBatchButtonInterface {
        void editButtonClick();

    }

    /**
     * 排序事件
     */
    public interface OnSortBtnClick {
        void onSortBtnClick();

    }

    /**
     * Lets the host mark the first switch tab as already active, so its next tap is ignored. The
     * flag starts false, so without this call the first tab's initial tap does run its listener
     * even though it is drawn as selected.
     */
    public void setNavigationSwitchActiveFlg(boolean navigationSwitchActiveFlg) {
        this.navigationSwitchActiveFlg = navigationSwitchActiveFlg;
    }

    /**
     * 导航标题选择
     *
     */
    public class NavListOnItemClickListner implements AdapterView.OnItemClickListener {
        /**
         * Handles a pick from the title dropdown. It clears every selected flag, slides the panel
         * up, resets the arrow and isNavFlg, shows and marks the picked title, refreshes the
         * adapter, notifies the host and hides the background.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            for (int i = 0; i < navigationList.size(); i++) {
                NavigationTitleModel navigationTitleModel = navigationList
                        .get(i);
                navigationTitleModel.setSelectedFlg(false);
            }
            // Slides to -251dp, one more than the -250dp used by the other closing paths.
            navigationListLayout.animate().y(OaBaseTools.dip2px(mContext, -251));
            getNavigationPullDown().animate().rotation(0);
            isNavFlg = false;
            // position indexes navigationList, the list this adapter shows.
            NavigationTitleModel model = navigationList.get(position);
            getNavigationTitle().setText(model.getTitleName());
            model.setSelectedFlg(true);
            navigationListAdapter.notifyDataSetChanged();
            if (null != onNavigationClickInterface) {
                onNavigationClickInterface.navigationClick(position, model);
            }
            hiddenNavigationBg();
        }
    }

    /**
     * This visibility feeds getNavigationHeight.
     */
    public void showSearchLayoutView() {
        navigationSearchLayoutView.setVisibility(View.VISIBLE);
    }

    public LinearLayout getNavigationDetailSearchLayout() {
        return navigationDetailSearchLayout;
    }

    /**
     * Only swaps the reference; the new layout is not added to the view tree and gets no click
     * listener here.
     */
    public void setNavigationDetailSearchLayout(LinearLayout navigationDetailSearchLayout) {
        this.navigationDetailSearchLayout = navigationDetailSearchLayout;
    }

    public void hiddenSearchLayoutView() {
        navigationSearchLayoutView.setVisibility(View.GONE);
    }

    /**
     * Hides the whole header layout of the base class.
     */
    public void hiddenTopLayout() {
        getNavigationLayout().setVisibility(View.GONE);
    }

    public void showTopLayout() {
        getNavigationLayout().setVisibility(View.VISIBLE);
    }

    public void showSortBtn() {//显示高级筛选中的排序按钮
        sortModelBtn.setVisibility(View.VISIBLE);
    }

    public void hiddenSortBen() {//隐藏高级筛选中的排序按钮
        sortModelBtn.setVisibility(View.GONE);

    }

    /**
     * 获取搜索框布局
     */
    public View getNavigationSearchLayoutView() {
        return navigationSearchLayoutView;
    }

    public LinearLayout getDetailSeatchLine() {
        return detailSeatchLine;
    }

    /**
     * Only replaces the reference; the view already in the search row is left as it is.
     */
    public void setDetailSeatchLine(LinearLayout detailSeatchLine) {
        this.detailSeatchLine = detailSeatchLine;
    }

}
