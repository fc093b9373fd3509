/*
 * Adapter that lists earlier search conditions, stored as NavigationTitleModel items, one text row
 * per item. Rows are reused through a ViewHolder stored in each view's tag, and the list is kept
 * by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.oa8000.component.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;

import java.util.List;

/**
 * Description：搜索时，出现已搜索过的搜索条件所应用的Adapter
 */

public class NavigationSearchListAdapter extends BaseAdapter {

    private List<NavigationTitleModel> navigationSearchList;
    private Context mContext;

    public NavigationSearchListAdapter(Context context, List<NavigationTitleModel> navigationSearchList) {
        mContext = context;
        this.navigationSearchList = navigationSearchList;
    }

    @Override
    public int getCount() {
        return navigationSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return navigationSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NavigationTitleModel navigationSearchTitleModel = navigationSearchList.get(position);
        // A new row is inflated only when there is none to reuse; otherwise the child views are
        // taken from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.navigation_search_list_item, null);
            holder = new ViewHolder();
            holder.navigationSearchListContentLayout = (LinearLayout) convertView.findViewById(R.id.navigation_search_list_content_layout);
            holder.navigationSearchListContent = (TextView) convertView.findViewById(R.id.navigation_search_list_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the title text is bound; the layout field of the holder is looked up but not
        // changed here.
        holder.navigationSearchListContent.setText(navigationSearchTitleModel.getTitleName());

        return convertView;
    }

    public class ViewHolder {
        public LinearLayout navigationSearchListContentLayout;
        public TextView navigationSearchListContent;
    }
}
