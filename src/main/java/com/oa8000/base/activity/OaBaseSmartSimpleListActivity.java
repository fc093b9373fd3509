/*
 * Pages a list inside a SmartRefreshLayout. Pull-down, sort, search and tab changes reset pageNum
 * to 1 and set isRefreshingFlg, load-more advances pageNum, and each path calls the subclass's
 * initData. The subclass hands the fetched page to reloadData(OaBasePageModel), which replaces or
 * extends pageList, updates the adapter and the no-more-data state, and ends whichever animation
 * is running. listView and smartRefreshLayout must be assigned before initListView, and
 * initListView must run before any refresh.
 */
package com.oa8000.base.activity;

import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.model.OaBasePageModel;
import com.oa8000.component.widget.ListRefreshListener;
import com.oa8000.component.widget.refreshlist.MyListView;
import com.oa8000.component.widget.refreshlist.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 公共基础类，使用SmartRefreshLayout下拉刷新控件的列表页面继承此类。
 * @param <T>   泛型类
 *
 */
public abstract class OaBaseSmartSimpleListActivity<T> extends OaBaseListActivity implements ListRefreshListener {
    /**
     * 下拉刷新控件
     */
    protected MyListView listView = null;
    /**
     * Adapter
     */
    protected OaBaseSimpleListAdapter adapter;
    /**
     * 列表属性
     */
    protected List<T> pageList = new LinkedList<>();
    /**
     * 页数
     */
    protected int pageNum;
    /**
     * 是否刷新标识
     */
    protected boolean isRefreshingFlg;
    /**
     * @see com.oa8000.base.model.OaBasePageModel
     * 分页实体类
     */
    protected OaBasePageModel pageListModel;

    /**
     * This is the tab mark stored by onRefresh, and reloadData, onSort and onSearch reuse it.
     */
    protected int pageMark;

    /**
     * myScrollView is looked up by id inside smartRefreshLayout in initListView and may be null;
     * reloadData then skips scrolling to the top.
     */
    protected MyScrollView myScrollView;
    protected SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNum=1;
    }

    /**
     * 初始化列表
     * @param adapter 适配器
     */
    protected void initListView(OaBaseSimpleListAdapter adapter) {
        this.adapter=adapter;
        listView.setAdapter(adapter);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // Pull-down sets pageNum to 1, then onDownPullRefresh sets it again and calls initData.
        // Load-more goes through onLoadingMore.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                onDownPullRefresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadingMore();
            }
        });
        myScrollView = (MyScrollView) smartRefreshLayout.findViewById(R.id.scroll_view_layout);
    }

    /**
     * 重新加载
     */
    @Override
    public void reloadData() {
        LoggerUtil.e("BASE SIMPLElISTACTIVITY", "reloadData==>pageMark==>" + pageMark);
        onRefresh(pageMark);
    }

    /**
     * 重新加载
     * @param pageListModel 分页实体类
     */
    protected void reloadData(OaBasePageModel pageListModel) {
        // With isRefreshingFlg set, the list is cleared first; otherwise rows are appended. The
        // adapter is notified and the no-more-data state is set even when getPageList() is null.
        this.pageListModel=pageListModel;
        if(isRefreshingFlg){
            pageList.clear();
        }
        if (pageListModel.getPageList() != null) {
            pageList.addAll(pageListModel.getPageList());
        }
        adapter.notifyDataSetChanged();
        // Example: pageNum 2 with pageCount 2 gives true, so the footer reports no more data;
        // pageNum 1 of 2 keeps load-more enabled.
        smartRefreshLayout.setNoMoreData(pageNum >= this.pageListModel.getPageCount());
        // The finish call must match the gesture that started the load: finishRefresh for a
        // refresh, which also scrolls back to the top, and finishLoadMore for load-more. Otherwise
        // the running animation is not ended.
        if (isRefreshingFlg) {
            smartRefreshLayout.finishRefresh();
            if (myScrollView != null) {
                myScrollView.scrollTo(0,0);
            }
        } else {
            smartRefreshLayout.finishLoadMore();
        }

    }

    /**
     * 排序
     */
    public void onSort() {
        onRefresh(pageMark);
    }

    /**
     * 搜索
     */
    public void onSearch() {
        onRefresh(pageMark);
    }

    /**
     * 刷新
     * @param pageMark Tab标识
     */
    public void onRefresh(int pageMark) {
        this.pageMark=pageMark;
        isRefreshingFlg=true;
        pageNum=1;
        // Unlike pull-down, this path does not set a loading indicator. It only resets the paging
        // state before initData.
        initData();
    }

    @Override
    public void onDownPullRefresh() {
        isRefreshingFlg=true;
        pageNum=1;
        initData();
    }

    @Override
    public void onLoadingMore() {
        isRefreshingFlg=false;
        // pageNum rises before initData so the subclass requests the next page.
        pageNum+=1;
        initData();
    }

    @Override
    public void onError() {
    }

    /**
     * 初始化数据公共接口方法,为了本页面引用方便。
     */
    protected abstract void initData();

    private String getPageMark(){
        return pageName+pageMark;
    }
}
