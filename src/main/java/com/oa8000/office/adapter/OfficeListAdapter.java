/*
 * Renders OfficeListModel records in one of two row layouts, chosen by the static flag
 * OfficeListActivity.OfficeListActivityShowDetail, which is read on every getView. With the flag
 * set, a compact row shows name, approval state, use memo and date. Otherwise six labelled rows
 * show number, name, category, purchaser id, quantity and date. The row layout comes from the
 * resource id given to the constructor and must contain every view id looked up here.
 */
package com.oa8000.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.office.activity.OfficeListActivity;
import com.oa8000.office.model.OfficeListModel;

import java.util.List;

public class OfficeListAdapter extends OaBaseSimpleListAdapter<OfficeListModel> {

    private Context context;
    private int resourceId;

    //构造函数
    public OfficeListAdapter(Context context, int textViewResourceId, List<OfficeListModel> objects) {
        // resourceId is kept for inflating rows in getView; context is stored as well, but
        // inflation uses getContext().
        super(context, textViewResourceId, objects);
        this.context = context;
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfficeListModel OfficeListModel = getItem(position);
        ViewHolder viewHolder;
        // View lookups happen once per inflated row, and the results are cached in the ViewHolder
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.car_list_user = (TextView) convertView.findViewById(R.id.car_list_user);
            viewHolder.car_list_state = (TextView) convertView.findViewById(R.id.car_list_state);
            viewHolder.car_list_use_time = (TextView) convertView.findViewById(R.id.car_list_use_time);
            viewHolder.car_list_num = (TextView) convertView.findViewById(R.id.car_list_num);

            viewHolder.my_apply_f = (LinearLayout) convertView.findViewById(R.id.my_apply_f);
            viewHolder.my_apply_s = (LinearLayout) convertView.findViewById(R.id.my_apply_s);

            viewHolder.office_num_L = (RelativeLayout) convertView.findViewById(R.id.office_num_L);
            viewHolder.office_num = (TextView) convertView.findViewById(R.id.office_num);

            viewHolder.office_name_L = (RelativeLayout) convertView.findViewById(R.id.office_name_L);
            viewHolder.office_name = (TextView) convertView.findViewById(R.id.office_name);

            viewHolder.office_cate_L = (RelativeLayout) convertView.findViewById(R.id.office_cate_L);
            viewHolder.office_cate = (TextView) convertView.findViewById(R.id.office_cate);

            viewHolder.office_user_L = (RelativeLayout) convertView.findViewById(R.id.office_user_L);
            viewHolder.office_user = (TextView) convertView.findViewById(R.id.office_user);

            viewHolder.office_use_num_L = (RelativeLayout) convertView.findViewById(R.id.office_use_num_L);
            viewHolder.office_use_num = (TextView) convertView.findViewById(R.id.office_use_num);

            viewHolder.office_use_time_L = (RelativeLayout) convertView.findViewById(R.id.office_use_time_L);
            viewHolder.office_use_time = (TextView) convertView.findViewById(R.id.office_use_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The static flag is read per row, so a change affects only rows bound afterwards; each
        // branch sets every visibility, so a recycled row never keeps the other mode's layout.
        if (OfficeListActivity.OfficeListActivityShowDetail) {
            viewHolder.my_apply_f.setVisibility(View.VISIBLE);
            viewHolder.my_apply_s.setVisibility(View.VISIBLE);
            viewHolder.office_num_L.setVisibility(View.GONE);
            viewHolder.office_name_L.setVisibility(View.GONE);
            viewHolder.office_cate_L.setVisibility(View.GONE);
            viewHolder.office_user_L.setVisibility(View.GONE);
            viewHolder.office_use_num_L.setVisibility(View.GONE);
            viewHolder.office_use_time_L.setVisibility(View.GONE);

            viewHolder.car_list_user.setText(OfficeListModel.office_name);
            // traceState 1 shows approved (已通过), 0 shows in approval (审批中) and 2 shows not
            // approved (未通过); any other value sets no state text here.
            if (1 == OfficeListModel.traceState) {
                viewHolder.car_list_state.setText("已通过");
            } else if (0 == OfficeListModel.traceState) {
                viewHolder.car_list_state.setText("审批中");
            } else if (2 == OfficeListModel.traceState) {
                viewHolder.car_list_state.setText("未通过");
            }
            viewHolder.car_list_use_time.setText(OfficeListModel.use_memo);
            // purchase_date must be non-null in both modes, because getTimeS is called on it
            // directly.
            viewHolder.car_list_num.setText(OfficeListModel.purchase_date.getTimeS());
        } else {
            viewHolder.my_apply_f.setVisibility(View.GONE);
            viewHolder.my_apply_s.setVisibility(View.GONE);
            viewHolder.office_num_L.setVisibility(View.VISIBLE);
            viewHolder.office_name_L.setVisibility(View.VISIBLE);
            viewHolder.office_cate_L.setVisibility(View.VISIBLE);
            viewHolder.office_user_L.setVisibility(View.VISIBLE);
            viewHolder.office_use_num_L.setVisibility(View.VISIBLE);
            viewHolder.office_use_time_L.setVisibility(View.VISIBLE);

            viewHolder.office_num.setText(OfficeListModel.office_number);
            viewHolder.office_name.setText(OfficeListModel.office_name);
            viewHolder.office_cate.setText(OfficeListModel.class_name);
            // The user field shows purchase_user_id exactly as stored.
            viewHolder.office_user.setText(OfficeListModel.purchase_user_id);
            // purchase_num goes through String.valueOf because setText with an int argument would
            // be taken as a string resource id.
            viewHolder.office_use_num.setText(String.valueOf(OfficeListModel.purchase_num));
            viewHolder.office_use_time.setText(OfficeListModel.purchase_date.getTimeS());
        }

        return convertView;
    }


    //定义内部类
    class ViewHolder {
        /**
         * Holds the views of both layouts: the car_list_* texts and my_apply_* containers for the
         * compact mode, and the office_*_L containers with their texts for the detailed mode.
         */
        TextView car_list_user, car_list_state, car_list_use_time, car_list_num;

        LinearLayout my_apply_f, my_apply_s;

        RelativeLayout office_num_L, office_name_L, office_cate_L, office_user_L, office_use_num_L, office_use_time_L;
        TextView office_num, office_name, office_cate, office_user, office_use_num, office_use_time;
    }
}
