/*
 * Shows a full-screen, focusable popup whose pull-down panel holds one filter control per
 * SearchModel. Each control is built from the model's type string and registered in searchComMap
 * under the model's key. Callers pass models through setSearchModelList, then call show, which
 * sizes the top strip, attaches the popup to the activity window and slides the panel in from the
 * right. Reset rebuilds every control, while confirm gathers each registered control's result into
 * one JSONObject and hands it to the listener. Every close path goes through hidePop, so the
 * listener's onHideDetailSearch runs before the popup is dismissed.
 */
package com.oa8000.component.navigation.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.navigation.sortfilter.NavigationSortFilterFragment;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationFilter extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private LinearLayout navigationPopLayout;
    private NavigationSortFilterFragment.OnFilterClickInterface onFilterClickInterface;
    private LinearLayout navigationFilterLayout;
    /**
     * Filled by setSearchModelList with the caller's elements, so later changes to the caller's
     * list do not reach it; its order sets the order in which controls appear.
     */
    private List<SearchModel> searchModelList = new ArrayList<SearchModel>();
    /**
     * Key to control, filled only by getSearchCom. A repeated key keeps the last control, so
     * confirm reports one value for that key even though both views are shown.
     */
    private Map<String, SearchBaseCom> searchComMap = new HashMap<String, SearchBaseCom>();
    private View navigationLayout;
    private RelativeLayout navigationSearchPullDownLayout;
    /**
     * True while navigationSearchClick has moved the pull-down panel into view; each call flips
     * it.
     */
    protected boolean isNavSearchFlg;
    private RelativeLayout navigationSearchConfirmLayout;
    private RelativeLayout navigationSearchResetLayout;
    private View filterLayout;

    /**
     * navigationLayout is read only by show, below API 21, to find how far the navigation bar sits
     * from the top of the window.
     */
    public NavigationFilter(Context contxt, View navigationLayout) {
        super(contxt);
        this.mContext = contxt;
        this.navigationLayout = navigationLayout;
        iniit(contxt);
    }

    /**
     * initView must run before initData, which dereferences the layouts that initView looks up.
     */
    private void iniit(Context context) {
        filterLayout = LayoutInflater.from(context).inflate(R.layout.navigation_filter_layout, null);
        initView(filterLayout);
        setPopupWindow();
        initData();
    }

    private void setPopupWindow() {
        this.setContentView(filterLayout);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // A transparent color drawable is set as the background, so the popup draws nothing behind
        // the inflated layout.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Tapping the area left of the pull-down panel closes the popup
        this.filterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's left edge is read again on every touch, so it follows the current
                // layout rather than a cached value.
                int left = filterLayout.findViewById(R.id.navigation_search_pull_down_layout).getLeft();
                int x = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < left) {
                        hidePop();
                    }
                }

                // Returning true consumes every touch on the root, including touches that do not
                // close the popup.
                return true;
            }
        });
    }

    private void initView(View view) {
        navigationSearchResetLayout = (RelativeLayout) view.findViewById(R.id.navigation_search_reset_layout);
        navigationSearchConfirmLayout = (RelativeLayout) view.findViewById(R.id.navigation_search_confirm_layout);
        navigationFilterLayout = (LinearLayout) view.findViewById(R.id.navigation_filter_layout);
        navigationSearchPullDownLayout = (RelativeLayout) view.findViewById(R.id.navigation_search_pull_down_layout);
        navigationPopLayout = (LinearLayout) view.findViewById(R.id.navigation_filter_pop_content_layout);
    }

    private void initData() {
        navigationSearchResetLayout.setOnClickListener(this);
        navigationSearchConfirmLayout.setOnClickListener(this);
        navigationPopLayout.setOnClickListener(this);

    }

    /**
     * Reached from touches left of the panel, taps on the top strip and confirm.
     */
    public void hidePop() {
        if (onFilterClickInterface != null) {
            onFilterClickInterface.onHideDetailSearch();
        }
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_search_reset_layout:
                initSearchData();
                break;

            case R.id.navigation_search_confirm_layout:
                searchConfirmClick();
                break;

            case R.id.navigation_filter_pop_content_layout:
                hidePop();
                break;
        }
    }

    public void setOnFilterClickInterface(NavigationSortFilterFragment.OnFilterClickInterface onFilterClickInterface) {
        this.onFilterClickInterface = onFilterClickInterface;
    }

    /**
     * Replaces the models and rebuilds the controls at once. An empty list leaves the panel with
     * no controls, and confirm then sends an empty JSONObject.
     */
    public void setSearchModelList(List<SearchModel> searchModelList) {
        this.searchModelList.clear();
        this.searchModelList.addAll(searchModelList);
        initSearchData();
    }

    /**
     * Also serves as reset: every control is rebuilt from scratch, dropping what the user entered.
     * searchComMap is cleared too, so it holds only the controls built from the current models.
     */
    public void initSearchData() {
        // Guards against a layout without that id, in which case nothing is built and searchComMap
        // is left as it was.
        if (navigationFilterLayout != null) {
            navigationFilterLayout.removeAllViews();
            searchComMap.clear();
            for (int i = 0; i < searchModelList.size(); i++) {
                View view = getSearchCom(searchModelList.get(i));
                if (view != null) {
                    navigationFilterLayout.addView(view);
                }
            }
        }
    }

    /**
     * For a type string not listed below, this returns null and registers nothing, so
     * initSearchData skips that model. A null type throws, because a switch on a String calls its
     * hashCode.
     */
    private View getSearchCom(SearchModel searchModel) {
        View searchView = null;
        switch (searchModel.getSearchType()) {
            case "text":
                SearchText searchText = new SearchText(mContext, searchModel.getTitle());
                searchView = searchText.getSearchView();
                searchComMap.put(searchModel.getKey(), searchText);
                break;

            case "date":
                SearchDate searchDate = new SearchDate(mContext, searchModel.getTitle());
                searchView = searchDate.getSearchView();
                searchComMap.put(searchModel.getKey(), searchDate);
                break;

            case "category":
                SearchCategory searchCategory = new SearchCategory(mContext, searchModel.getTitle(), searchModel.getCategoryModelList());
                searchCategory.setSecondName(searchModel.getSecondName());
                searchView = searchCategory.getSearchView();
                searchComMap.put(searchModel.getKey(), searchCategory);
                break;

            case "categoryTraceMultipleName":
                SearchCategory searchCategory2 = new SearchCategory(mContext, searchModel.getTitle(), searchModel.getTraceSinlgleList(), true, 1);
                searchView = searchCategory2.getSearchView();
                searchComMap.put(searchModel.getKey(), searchCategory2);
                break;

            // 'categoryMultiple', 'categoryMultipleName' and 'categoryMultipleNameAndId' use the
            // same list and constructor and differ only in the int passed: 1, 2 and 3.
            case "categoryMultiple":
                SearchCategory searchCategory3 = new SearchCategory(mContext, searchModel.getTitle(), searchModel.getInitModelList(), 1);
                searchView = searchCategory3.getSearchView();
                searchComMap.put(searchModel.getKey(), searchCategory3);
                break;

            case "categoryMultipleName":
                SearchCategory searchCategory4 = new SearchCategory(mContext, searchModel.getTitle(), searchModel.getInitModelList(), 2);
                searchView = searchCategory4.getSearchView();
                searchComMap.put(searchModel.getKey(), searchCategory4);
                break;

            case "categoryMultipleNameAndId":
                SearchCategory searchCategory5 = new SearchCategory(mContext, searchModel.getTitle(), searchModel.getInitModelList(), 3);
                searchView = searchCategory5.getSearchView();
                searchComMap.put(searchModel.getKey(), searchCategory5);
                break;

            // 'person' and 'personName' differ only in the second argument, 0 and 1. 'dept' and
            // 'post' use the other constructor, with the int last.
            case "person":
                SearchPerson searchPerson = new SearchPerson(mContext, 0, searchModel.getTitle());
                searchView = searchPerson.getSearchView();
                searchComMap.put(searchModel.getKey(), searchPerson);
                break;

            case "personName":
                SearchPerson searchPerson2 = new SearchPerson(mContext, 1, searchModel.getTitle());
                searchView = searchPerson2.getSearchView();
                searchComMap.put(searchModel.getKey(), searchPerson2);
                break;

            case "name":
                SearchUserName searchUserName = new SearchUserName(mContext, searchModel.getTitle());
                searchView = searchUserName.getSearchView();
                searchComMap.put(searchModel.getKey(), searchUserName);
                break;

            case "choice":
                SearchFollow searchFollow = new SearchFollow(mContext, searchModel.getTitle());
                searchView = searchFollow.getSearchView();
                searchComMap.put(searchModel.getKey(), searchFollow);
                break;

            case "price":
                SearchPrice searchPrice = new SearchPrice(mContext, searchModel.getTitle());
                searchView = searchPrice.getSearchView();
                searchComMap.put(searchModel.getKey(), searchPrice);
                break;

            case "time":
                SearchTime searchTime = new SearchTime(mContext, searchModel.getTitle(), 2);
                searchView = searchTime.getSearchView();
                searchComMap.put(searchModel.getKey(), searchTime);
                break;

            case "dept":
                SearchPerson searchDept = new SearchPerson(mContext, searchModel.getTitle(), 1);
                searchView = searchDept.getSearchView();
                searchComMap.put(searchModel.getKey(), searchDept);
                break;

            case "post":
                SearchPerson searchPost = new SearchPerson(mContext, searchModel.getTitle(), 2);
                searchView = searchPost.getSearchView();
                searchComMap.put(searchModel.getKey(), searchPost);
                break;

            // 'postname' and 'deptname' pass 2 and 1 to SearchUserName, while plain 'name' uses
            // its two-argument constructor.
            case "postname":
                SearchUserName searchPost2 = new SearchUserName(mContext, searchModel.getTitle(), 2);
                searchView = searchPost2.getSearchView();
                searchComMap.put(searchModel.getKey(), searchPost2);
                break;

            case "deptname":
                SearchUserName searchDept2 = new SearchUserName(mContext, searchModel.getTitle(), 1);
                searchView = searchDept2.getSearchView();
                searchComMap.put(searchModel.getKey(), searchDept2);
                break;

            case "processjobs":
                SearchProcessJobs searchProcessJobs = new SearchProcessJobs(mContext, searchModel.getTitle());
                searchView = searchProcessJobs.getSearchView();
                searchComMap.put(searchModel.getKey(), searchProcessJobs);
                break;
        }
        return searchView;
    }

    /**
     * Every registered control adds one entry. A JSON error skips only that key.
     */
    private void searchConfirmClick() {
        JSONObject result = new JSONObject();
        // HashMap iteration order is unspecified, so entries are not visited in the order of
        // searchModelList.
        Iterator it = searchComMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            SearchBaseCom com = (SearchBaseCom) entry.getValue();
            try {
                result.put(key, com.getResult());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The popup closes even when no listener is set, and in that case the gathered result is
        // discarded.
        if (onFilterClickInterface != null) {
            onFilterClickInterface.onFilterClick(result);
        }
        hidePop();
    }

    /**
     * Alternates between two moves: when shown, the panel's y goes to Util.dip2px of the negated
     * display height; when hidden, the panel is made visible and its y goes to Util.dip2px of 49.
     */
    private void navigationSearchClick() {
        if (isNavSearchFlg) {
            navigationSearchPullDownLayout.animate().y(Util.dip2px(mContext, -((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight()));
            isNavSearchFlg = false;
        } else {
            navigationSearchPullDownLayout.setVisibility(View.VISIBLE);
            navigationSearchPullDownLayout.animate().y(Util.dip2px(mContext, 49));
            isNavSearchFlg = true;
        }
    }

    public void show() {
        int statusBarHeight = 0;
        // Below API 21, the navigation layout's top in decor-view coordinates is taken as the
        // status bar height so the top strip can cover it. From 21 on it stays 0. For example, a
        // top of 50 makes the strip's height dip2px(44) plus 50.
        if (Build.VERSION.SDK_INT < 21) {
            ViewGroup decorViewGroup = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
            Rect rect = new Rect();
            navigationLayout.getFocusedRect(rect);
            decorViewGroup.offsetDescendantRectToMyCoords(navigationLayout, rect);
            statusBarHeight = rect.top;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) navigationPopLayout.getLayoutParams();
        // The params are changed in place before showAtLocation, so the popup's first layout
        // already uses the new height.
        lp.height = OaBaseTools.dip2px(mContext, 44) + statusBarHeight;

        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP, 0, 0);


        // The panel is measured with unspecified specs because it may not have been laid out yet;
        // its natural width becomes the slide's start offset.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        navigationSearchPullDownLayout.measure(width, height);

        // For example, a measured width of 600 starts the panel 600 px right of its place and
        // slides it to 0 over 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(navigationSearchPullDownLayout, "translationX", navigationSearchPullDownLayout.getMeasuredWidth(), 0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Receives the JSON that maps each control key to that control's result string.
     */
    public interface OnFilterClickInterface {
        void onFilterClick(JSONObject searchJson);
    }
}
