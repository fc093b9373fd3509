// A small replacement for the outside library SmartRefreshLayout 1.x (listener.OnRefreshListener), written from its callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新监听。
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
