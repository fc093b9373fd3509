/*
 * Supplies the sort ListView with one row per SortModel, showing its title and a check image that
 * is visible only when chooseFlg is set. The list is held by reference, so the owning fragment
 * changes it in place and calls notifyDataSetChanged to refresh the rows.
 */
package com.oa8000.component.navigation.sortfilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.navigation.sort.SortModel;

import java.util.List;

/**
 * 排序数据的适配器
 */

public class NavigationSortListAdapter extends BaseAdapter {

    private List<SortModel> navigationSortList;
    private Context mContext;

    public NavigationSortListAdapter(Context context, List<SortModel> navigationSortList) {
        this.mContext = context;
        this.navigationSortList = navigationSortList;
    }

    @Override
    public int getCount() {
        return navigationSortList.size();
    }

    @Override
    public Object getItem(int position) {
        return navigationSortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with its model if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SortModel outPut = navigationSortList.get(position);
        ViewHolder viewHolder = null;
        // Inflates a row only when no recycled view is passed in, and caches its two child views
        // in a ViewHolder tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.navigation_sort_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.navigationNameTextView = (TextView) convertView.findViewById(R.id.navigation_sort_list_content);
            viewHolder.selectedImageView = (ImageView) convertView.findViewById(R.id.navigation_sort_choose);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.navigationNameTextView.setText(outPut.getTitle());
        // Both branches set visibility because a recycled row keeps the state of the item it
        // showed before.
        if (outPut.isChooseFlg()) {
            viewHolder.selectedImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView navigationNameTextView;
        public ImageView selectedImageView;
    }


}
