// A small replacement for the outside library SmartRefreshLayout 1.x (api.RefreshLayout), written from its callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载布局。
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** 刷新完成，收起头部 */
    RefreshLayout finishRefresh();

    /** 加载完成，收起底部 */
    RefreshLayout finishLoadMore();

    /** 是否已没有更多数据（为 true 时上拉不再加载） */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
