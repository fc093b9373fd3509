/*
 * Binds car-use records to rows of the dispatch list. Besides the user, the period and the driver,
 * each row shows either a state label or a pair of dispatch and reject buttons. The choice comes
 * from CarManageListActivity.getState, so the adapter needs that activity type rather than a plain
 * Context. The buttons open SendCarActivity or CarRejectActivity with the row's carUseId, and the
 * list activity fetches again when it resumes after them.
 */
package com.oa8000.car.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.car.activity.CarManageListActivity;
import com.oa8000.car.activity.CarRejectActivity;
import com.oa8000.car.activity.SendCarActivity;
import com.oa8000.car.model.CarListModel;

import java.util.List;

/**
 * 调度管理页列表适配器
 */
public class CarManagerListAdapter extends OaBaseSimpleListAdapter<CarListModel> {
    /**
     * item资源文件
     */
    private int resourceId;
    /**
     * 上下文
     */
    private CarManageListActivity context;
    /**
     * The activity is kept both for getState and for starting the dispatch and reject screens.
     */
    public CarManagerListAdapter(CarManageListActivity context, int textViewResourceId, List<CarListModel> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarListModel model = getItem(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent,false);
            holder = new ViewHolder();
            holder.car_list_user = (TextView)convertView.findViewById(R.id.car_list_user);
            holder.car_list_state = (TextView)convertView.findViewById(R.id.car_list_state);
            holder.car_list_state2 = (TextView)convertView.findViewById(R.id.car_list_state2);
            holder.car_list_state1 = (TextView)convertView.findViewById(R.id.car_list_state1);
            holder.car_list_use_time = (TextView)convertView.findViewById(R.id.car_list_use_time);
            holder.car_list_num = (TextView)convertView.findViewById(R.id.car_list_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.car_list_user.setText(model.userList + "(用车人)");
        // The label text is set even in the waiting tab, where the label is hidden. A currentState
        // of 1 gives the waiting text; any other value gives the dispatched text.
        if(model.currentState == 1){
            holder.car_list_state.setText("等待派车");
        }else{
            holder.car_list_state.setText("已派车");
        }
        // 待派车时显示派车与拒绝按钮，否则显示状态
        if(context.getState() == 1) {
            holder.car_list_state.setVisibility(View.GONE);
            holder.car_list_state1.setVisibility(View.VISIBLE);
            holder.car_list_state2.setVisibility(View.VISIBLE);
        }else{
            holder.car_list_state.setVisibility(View.VISIBLE);
            holder.car_list_state1.setVisibility(View.GONE);
            holder.car_list_state2.setVisibility(View.GONE);
        }
        // The listeners are set again on every call, so a recycled row's buttons carry the current
        // model's carUseId rather than the one the row was first built for.
        holder.car_list_state2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SendCarActivity.class);
                //Intent携带的数据，用来传递给其他Activity
                Bundle bundle = new Bundle();
                // SendCarActivity reads this key from its extras; without it, that screen loads
                // with a null id.
                bundle.putString("carId", model.carUseId);
                intent.putExtras(bundle);
                //启动跳转
                context.startActivity(intent);
            }
        });
        holder.car_list_state1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CarRejectActivity.class);
                //Intent携带的数据，用来传递给其他Activity
                Bundle bundle = new Bundle();
                // CarRejectActivity needs this key, because it reads carId from the extras without
                // a null check.
                bundle.putString("carId", model.carUseId);
                intent.putExtras(bundle);
                //启动跳转
                context.startActivity(intent);
            }
        });
        holder.car_list_use_time.setText(model.duringTime);
        holder.car_list_num.setText(model.driverName);
        return convertView;
    }
    /**
     * Cached child views of one row, found once at inflation and read back from the tag when the
     * row is reused.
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
         * 用车状态 派车
         */
        TextView car_list_state2;
        /**
         * 用车状态 拒绝
         */
        TextView car_list_state1;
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
