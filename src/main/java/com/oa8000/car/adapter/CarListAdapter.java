/*
 * Binds car-use records to list rows that show the user list, the state, the usage period and the
 * driver name. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.oa8000.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.car.model.CarListModel;

import java.util.List;

/**
 * 用车列表页 适配器
 */
public class CarListAdapter extends OaBaseSimpleListAdapter<CarListModel> {
    /**
     * 指定item资源文件
     */
    private int resourceId;
    /**
     * 上下文
     */
    private Context context;
    public CarListAdapter(Context context, int textViewResourceId, List<CarListModel> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        resourceId = textViewResourceId;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarListModel model = getItem(position);
        ViewHolder holder;
        if(convertView == null){
            // Child views are looked up once, when the row is inflated; a recycled row gets its
            // holder back from the tag instead.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent,false);
            holder = new ViewHolder();
            holder.car_list_user = (TextView)convertView.findViewById(R.id.car_list_user);
            holder.car_list_state = (TextView)convertView.findViewById(R.id.car_list_state);
            holder.car_list_use_time = (TextView)convertView.findViewById(R.id.car_list_use_time);
            holder.car_list_num = (TextView)convertView.findViewById(R.id.car_list_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is bound again on each call, because a recycled row still shows the previous
        // record's values.
        holder.car_list_user.setText(model.userList + "(用车人)");
        // Only a currentState of 1 reads as waiting; any other value, such as 0 or 2, reads as
        // dispatched.
        if(model.currentState == 1){
            holder.car_list_state.setText("等待派车");
        }else{
            holder.car_list_state.setText("已派车");
        }
        holder.car_list_use_time.setText(model.duringTime);
        holder.car_list_num.setText(model.driverName);
        return convertView;
    }
    /**
     * Holds a row's child views so that findViewById runs only once per inflated row.
     */
    class ViewHolder{
        /**
         * 用车人
         */
        TextView car_list_user;
        /**
         * 用车状态
         */
        TextView car_list_state;
        /**
         * 用车时间
         */
        TextView car_list_use_time;
        /**
         * 司机姓名
         */
        TextView car_list_num;
    }
}
