/*
 * Callbacks a list fires for pull-down refresh and loading more.
 */
package com.oa8000.component.widget;

/**
 * description: 列表刷新监听
 */
public interface ListRefreshListener {
    /** 下拉刷新回调 */
    void onDownPullRefresh();

    void onLoadingMore();

}
