/*
 * Adapts a popup menu list whose rows come either from plain title strings or from PopuItem
 * objects. When titleList is non-null it drives the row count and getItem; otherwise PopuItems
 * does. getView reuses row views through a ViewHolder tag and writes the title. It tints the row
 * at selectPosition when showSelect is on. In multi-select mode it also shows an icon and a
 * checked or unchecked sign taken from the PopuItem at the same position.
 */
package com.oa8000.component.popmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;

import java.util.ArrayList;
import java.util.List;

public class PopuJarCommonAdapter extends BaseAdapter {
    private List<String> titleList = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so with showSelect on and no setSelectPosition call the first row is tinted.
     */
    private int selectPosition;
    private boolean isSingleSelect = true;
    /**
     * Stays false unless the five-argument constructor or setShowSelectFlg sets it; while false,
     * no row gets the selection background.
     */
    private boolean showSelect;
    private List<PopuItem> PopuItems = new ArrayList<>();

    /**
     * Leaves showSelect false; with isSingleSelect false, PopuItems needs an entry for every row
     * index that getView is asked for.
     */
    public PopuJarCommonAdapter(final Context context, final List<String> titleList, final boolean isSingleSelect, final List<PopuItem> PopuItems) {
        this.context = context;
        this.titleList = titleList;
        this.isSingleSelect = isSingleSelect;
        this.PopuItems = PopuItems;
    }

    public PopuJarCommonAdapter(final Context context, final List<String> titleList, final boolean isSingleSelect, final List<PopuItem> PopuItems, final boolean showSelect) {
        this.context = context;
        this.titleList = titleList;
        this.isSingleSelect = isSingleSelect;
        this.showSelect = showSelect;
        this.PopuItems = PopuItems;
    }

    /**
     * Chains to single-select mode with PopuItems null, so titleList must be non-null here,
     * because getCount and getItem fall back to PopuItems only when titleList is null.
     */
    public PopuJarCommonAdapter(final Context context, final List<String> titleList) {
        this(context, titleList, true);
    }

    public PopuJarCommonAdapter(final Context context, final List<String> titleList, final boolean isSingleSelect) {
        this(context, titleList, isSingleSelect, null);
    }

    public void setShowSelectFlg(final boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setSelectPosition(final int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        if (titleList == null) {
            return PopuItems.size();
        }
        return titleList.size();
    }

    @Override
    public Object getItem(final int position) {
        if (titleList == null) {
            return PopuItems.get(position);
        }
        return titleList.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(final int id) {
        return 0;
    }

    /**
     * Only swaps the reference; the list redraws after the caller invokes notifyDataSetChanged.
     */
    public void setData(final List<PopuItem> PopuItems) {
        this.PopuItems = PopuItems;
    }

    public void setData(final List<PopuItem> PopuItems, final List<String> titleList) {
        this.PopuItems = PopuItems;
        this.titleList = titleList;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated without a parent, so layout params on the item layout's root are not
            // applied from the list.
            convertView = View.inflate(context, R.layout.popu_jar_common_item, null);
            viewHolder.selectedSignLayout = (LinearLayout) convertView.findViewById(R.id.selected_sign_layout);
            viewHolder.selectedSignImageView = (ImageView) convertView.findViewById(R.id.selected_sign);
            viewHolder.selectedTitleTextView = (TextView) convertView.findViewById(R.id.selected_name);
            viewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.icon_img);
            viewHolder.iconLayout = (LinearLayout) convertView.findViewById(R.id.icon_layout);
            // Stores the holder so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With titleList null, the text comes only from a non-null PopuItem title below.
        if (titleList != null) {
            viewHolder.selectedTitleTextView.setText(titleList.get(position));
        }

        if (position == selectPosition && showSelect) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.pop_item_bg));
        } else {
            // Color 0 is fully transparent; the reset matters because a recycled view may still
            // carry the tint from another position.
            convertView.setBackgroundColor(0);
        }

        if (!this.isSingleSelect) {
            viewHolder.selectedSignLayout.setVisibility(View.VISIBLE);
            // PopuItems is indexed by the same position as titleList, so both lists must line up
            // row for row.
            final PopuItem item = PopuItems.get(position);
            if (item.getIcon() != null) {
                viewHolder.iconLayout.setVisibility(View.VISIBLE);
                viewHolder.iconImageView.setImageDrawable(item.getIcon());
            } else {
                viewHolder.iconLayout.setVisibility(View.GONE);
            }

            if (item.isSelected()) {
                viewHolder.selectedSignImageView.setImageResource(R.drawable.yes);
            } else {
                viewHolder.selectedSignImageView.setImageResource(R.drawable.radio_no_select);
            }

            // A non-null item title overwrites the text already set from titleList.
            if (item.getTitle() != null) {
                viewHolder.selectedTitleTextView.setText(item.getTitle());
            }
        } else {
            // Single-select rows hide the sign column, and icons are not updated in this mode.
            viewHolder.selectedSignLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        private LinearLayout selectedSignLayout;
        private ImageView selectedSignImageView;
        private ImageView iconImageView;
        private LinearLayout iconLayout;
        private TextView selectedTitleTextView;
    }

}
