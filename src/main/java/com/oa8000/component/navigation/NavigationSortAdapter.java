/*
 * Renders each SortModel as a row with a title and down and up arrows. The arrow images follow the
 * order type: "asc" highlights up, "desc" highlights down, and any other value highlights neither.
 * Tapping an arrow switches that direction on or off, closes the sort panel through
 * NavigationList, keeps only one active sort through setSortModelList, and reports the change to
 * the callback. The SortModel objects are the same ones held in NavigationList's sortModelList.
 */
package com.oa8000.component.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;

import com.oa8000.component.navigation.sort.SortModel;

import java.util.List;

/**
 * 排序列表sortAdapter
 */
public class NavigationSortAdapter extends ArrayAdapter<SortModel> {
    //上下文
    private Context context;
    /**
     * Layout inflated for each row.
     */
    private int resourceId;
    //排序监听
    private NavigationList.NavigationListInterface navigationListCall;
    /**
     * The owning NavigationList, used to close the panel and to clear the other rows' order types.
     */
    private NavigationList navigationList;

    public NavigationSortAdapter(Context context, NavigationList navigationList, int texResourceId, List<SortModel> objects,
                                 NavigationList.NavigationListInterface navigationListCall) {
        super(context, texResourceId, objects);
        this.context = context;

        this.navigationListCall = navigationListCall;
        this.navigationList = navigationList;
        this.resourceId = texResourceId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        final SortModel sortModel = getItem(position);
        //避免重复创建view
        if (convertView == null) {
            // Inflates against the parent without attaching it, so the row takes the parent's
            // layout params.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.text);
            viewHolder.sortChooseDown = (LinearLayout) convertView.findViewById(com.oa8000.android_8.R.id.sort_choose_down);
            viewHolder.sortChooseUp = (LinearLayout) convertView.findViewById(com.oa8000.android_8.R.id.sort_choose_up);
            viewHolder.chooseDownImg = (ImageView) convertView.findViewById(com.oa8000.android_8.R.id.choose_down_img);
            viewHolder.chooseUpImg = (ImageView) convertView.findViewById(com.oa8000.android_8.R.id.choose_up_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getOrderType must not be null here; an empty string means the column is not sorted and
        // shows both arrows unchosen.
        if (sortModel.getOrderType().equals("asc")) {
            viewHolder.chooseDownImg.setImageResource(com.oa8000.android_8.R.drawable.unchoose_down);
            viewHolder.chooseUpImg.setImageResource(com.oa8000.android_8.R.drawable.choose_up);
        } else if (sortModel.getOrderType().equals("desc")) {
            viewHolder.chooseDownImg.setImageResource(com.oa8000.android_8.R.drawable.choose_down);
            viewHolder.chooseUpImg.setImageResource(com.oa8000.android_8.R.drawable.unchoose_up);
        } else {
            viewHolder.chooseDownImg.setImageResource(com.oa8000.android_8.R.drawable.unchoose_down);
            viewHolder.chooseUpImg.setImageResource(com.oa8000.android_8.R.drawable.unchoose_up);
        }

        // Listeners are set again on every bind because reused rows change position and model.
        // Example of the toggle: "desc" becomes "", while "asc" or "" becomes "desc".
        viewHolder.sortChooseDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationList.clickSortHidden();
                if (sortModel.getOrderType().equals("desc")) {
                    sortModel.setOrderType("");
                } else {
                    sortModel.setOrderType("desc");
                }
                // Passes the new value so every other row is cleared; the callback then receives
                // the same SortModel object.
                navigationList.setSortModelList(position, sortModel.getOrderType());
                navigationListCall.onSortClick(position, sortModel);
            }
        });
        // Mirror of the down handler: "asc" becomes "", and any other value becomes "asc".
        viewHolder.sortChooseUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationList.clickSortHidden();
                if (sortModel.getOrderType().equals("asc")) {
                    sortModel.setOrderType("");
                } else {
                    sortModel.setOrderType("asc");
                }
                navigationList.setSortModelList(position, sortModel.getOrderType());
                navigationListCall.onSortClick(position, sortModel);
            }
        });

        viewHolder.title.setText(sortModel.getTitle());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        LinearLayout sortChooseDown;
        LinearLayout sortChooseUp;
        ImageView chooseDownImg;
        ImageView chooseUpImg;
    }
}
