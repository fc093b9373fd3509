/*
 * Adapter that lists NavigationTitleModel items, one row per item, showing its title and a check
 * image that is visible only when the item is selected. Rows are reused through a ViewHolder
 * stored in each view's tag.
 */
package com.oa8000.component.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;

import java.util.List;

/**
 * 导航列表适配器
 */
public class NavigationListAdapter extends BaseAdapter {

    private List<NavigationTitleModel> navigationList;
    private Context mContext;

    public NavigationListAdapter(Context context, List<NavigationTitleModel> navigationList) {
        mContext = context;
        // The list is kept by reference, so changes to it appear after notifyDataSetChanged.
        this.navigationList = navigationList;
    }

    @Override
    public int getCount() {
        return navigationList.size();
    }

    @Override
    public Object getItem(int position) {
        return navigationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NavigationTitleModel navigationTitleModel = navigationList.get(position);
        // A new row is inflated only when there is none to reuse; reused rows get their child
        // views back from the tag instead of looking them up again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.navigation_list_item, null);
            holder = new ViewHolder();
            holder.navigationNameTextView = (TextView) convertView.findViewById(R.id.navigation_list_content);
            holder.selectedImageView = (ImageView) convertView.findViewById(R.id.navigation_choose);
            holder.fillUpTextView = (TextView) convertView.findViewById(R.id.fill_up);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.navigationNameTextView.setText(navigationTitleModel.getTitleName());
        // Visibility is set in both branches because a reused row may still show the check mark
        // from the item it showed before.
        if (navigationTitleModel.isSelectedFlg()) {
            holder.selectedImageView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView navigationNameTextView;
        public ImageView selectedImageView;
        public TextView fillUpTextView;
    }
}
