/*
 * Displays the forwarding records of a trace in TraceForwardingActivity and lets the user withdraw
 * a forward. Rows are recycled through ViewHolder, and each bind fills four text fields from the
 * record. The withdraw button is shown only when canWithdrawFlg is "1". A withdraw tap calls
 * doTraceTranspondWithdraw with the row's detail id, and the callback then asks the activity to
 * reload through getTraceTranspondViewHistoryList.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.activity.TraceForwardingActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.model.TraceForwardingModel;

import java.util.List;

/**
 * 转发记录列表 adapter
 */
public class TraceForwardAdapter extends BaseAdapter {

    private TraceForwardingActivity activity;
    private List<TraceForwardingModel> list;

    public TraceForwardAdapter(TraceForwardingActivity activity, List<TraceForwardingModel> list) {
        this.activity = activity;
        // The list is kept by reference, not copied, so getCount and getItem always read its
        // current contents.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TraceForwardingModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TraceForwardingModel model = getItem(position);
        ViewHolder holder;
        // A view is inflated only when none is recycled. attachToRoot is false so the list
        // attaches the row itself, while parent still supplies layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.trace_forwarding_item, parent, false);
            holder = new ViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.trace_forward_user);
            holder.time = (TextView) convertView.findViewById(R.id.trace_forward_time);
            holder.receiver = (TextView) convertView.findViewById(R.id.trace_forward_receiver);
            holder.msg = (TextView) convertView.findViewById(R.id.trace_forward_msg);
            holder.withdraw = (TextView) convertView.findViewById(R.id.trace_forward_withdraw);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.userName.setText(model.getUser_name());
        holder.time.setText(model.getCreate_time());
        holder.receiver.setText(model.getReceive_user_list());
        holder.msg.setText(model.getRelay_msg());
        // 撤回按钮显示标识，"1"显示，"0"不显示
        if ("1".equals(model.getCanWithdrawFlg())) {
            holder.withdraw.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so the captured model belongs to this row, not
            // to one left over on a recycled view.
            holder.withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SingleClickSync.isFastDoubleClick()) {
                        return;
                    }
                    // 撤回后重新加载转发记录
                    new TraceFlowManager(activity).doTraceTranspondWithdraw(model.getTrace_forward_detail_id(), new ManagerCallback() {
                        @Override
                        public void setResult(Object result) {
                            activity.getTraceTranspondViewHistoryList();
                        }
                    });
                }
            });
        } else {
            // Must be hidden explicitly, since a recycled view may come from a row that showed it.
            holder.withdraw.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the five child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        private TextView userName;//操作人
        private TextView time;//转发时间
        private TextView receiver;//下步处理人
        private TextView msg;//意见
        private TextView withdraw;//撤回
    }
}
