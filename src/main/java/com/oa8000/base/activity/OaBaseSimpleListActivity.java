/*
 * Pages a list shown in a RefreshListView. Pull-down, sort, search and tab changes reset pageNum
 * to 1 and set isRefreshingFlg, load-more advances pageNum, and each path calls the subclass's
 * initData. The subclass passes the fetched page to reloadData(OaBasePageModel), which replaces or
 * extends pageList, refreshes the adapter and ends the loading state. listView must be assigned
 * and initListView called before any refresh.
 */
package com.oa8000.base.activity;

import android.os.Bundle;

import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.model.OaBasePageModel;
import com.oa8000.component.widget.ListRefreshListener;
import com.oa8000.component.widget.RefreshListView;

import java.util.LinkedList;
import java.util.List;

/**
 * 公共基础类，使用KK下拉刷新控件的列表页面继承此类。
 * @param <T> 泛型类型
 */
public abstract class OaBaseSimpleListActivity<T> extends OaBaseListActivity implements ListRefreshListener {

    protected RefreshListView listView = null;

    protected OaBaseSimpleListAdapter adapter;

    protected List<T> pageList = new LinkedList<>();

    protected int pageNum;

    protected boolean isRefreshingFlg;

    protected OaBasePageModel pageListModel;

    protected int pageMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNum=1;
    }

    protected void initListView(OaBaseSimpleListAdapter adapter) {
        this.adapter=adapter;
        listView.setAdapter(adapter);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void reloadData() {
        LoggerUtil.e("BASE SIMPLElISTACTIVITY", "reloadData==>pageMark==>" + pageMark);
        onRefresh(pageMark);
    }

    /**
     * With isRefreshingFlg set, the list is cleared so page 1 replaces the old rows; otherwise
     * rows are appended. When getPageList() is null, nothing is added and the last-page flag is
     * left unchanged, but loadFinish still runs. Example: pageNum 3 with pageCount 3 marks the
     * last page.
     */
    protected void reloadData(OaBasePageModel pageListModel) {
        this.pageListModel=pageListModel;
        if(isRefreshingFlg){
            pageList.clear();
        }
        if(pageListModel.getPageList()!=null) {
            pageList.addAll(pageListModel.getPageList());
            adapter.notifyDataSetChanged();
            listView.setLastPage(pageNum >= this.pageListModel.getPageCount());
        }
        listView.loadFinish();
    }

    public void onSort() {
        onRefresh(pageMark);
    }

    public void onSearch() {
        onRefresh(pageMark);
    }
    public void onRefresh(int pageMark) {
        this.pageMark=pageMark;
        isRefreshingFlg=true;
        pageNum=1;
        // The loading indicator is keyed by getPageMark(), the page name followed by the current
        // tab mark.
        listView.showLoading(getPageMark());
        initData();
    }

    @Override
    public void onDownPullRefresh() {
        isRefreshingFlg=true;
        pageNum=1;
        listView.showLoading(getPageMark());
        initData();
    }

    @Override
    public void onLoadingMore() {
        isRefreshingFlg=false;
        // pageNum rises before initData so the subclass asks for the next page, and its rows are
        // appended because isRefreshingFlg is false.
        pageNum+=1;
        initData();
    }
    /**
     * 初始化数据公共接口方法,为了本页面引用方便。
     */
    protected abstract void initData();

    private String getPageMark(){
        return pageName+pageMark;
    }

    @Override
    public void onError() {
        // A failure only ends the loading state; pageNum is not stepped back.
        listView.loadFinish();
    }
}
