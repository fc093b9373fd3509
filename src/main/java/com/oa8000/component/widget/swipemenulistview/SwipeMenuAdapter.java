/*
 * Adapter that wraps another and puts each of its row views inside a SwipeMenuLayout with a menu
 * built for that position. Recycled SwipeMenuLayouts are reused, with their inner content view
 * handed back to the wrapped adapter for its own recycling. Every method but getView delegates to
 * the wrapped adapter, so counts, ids, view types and data observers are the wrapped adapter's.
 */
package com.oa8000.component.widget.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包装列表的Adapter：每一行外加侧滑菜单
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private ListAdapter mAdapter;
    private SwipeMenuTouchHelper helper;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuTouchHelper helper) {
        mAdapter = adapter;
        this.helper = helper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not a SwipeMenuLayout is ignored, and the wrapped adapter then
        // gets null.
        SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        View content = mAdapter.getView(position, layout == null ? null : layout.getContentView(), parent);
        // A new layout is needed when none was recycled or the adapter returned a different view
        // from the one inside it.
        if (layout == null || layout.getContentView() != content) {
            // A view can have only one parent, so content still inside an old layout is detached
            // first or adding it would throw.
            if (content.getParent() instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) content.getParent()).removeView(content);
            }
            layout = new SwipeMenuLayout(parent.getContext());
            layout.setContentView(content);
        }
        // The menu is rebuilt on every call; without a creator it stays empty.
        SwipeMenu menu = new SwipeMenu(parent.getContext());
        if (helper.getMenuCreator() != null) {
            helper.getMenuCreator().create(menu, position);
        }
        layout.setMenu(menu, position, helper);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        // Lets callers reach the wrapped adapter, e.g. to check which interfaces it implements.
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // The list recycles by this type, so a convertView given back holds content of the same
        // type.
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
