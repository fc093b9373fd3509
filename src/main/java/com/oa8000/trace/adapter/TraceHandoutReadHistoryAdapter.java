/*
 * Adapts a list of read-history records into rows that show a user name, a department in
 * parentheses, a read time, an opinion and a read status label. getView inflates a row once and
 * keeps its five TextViews in a ViewHolder stored as the view's tag. It then fills them from the
 * item at the position and colours the status by the item's flag.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.oa8000.android_8.R;
import com.oa8000.trace.model.TraceHandoutReadHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 传阅单阅读记录 adapter
 */
public class TraceHandoutReadHistoryAdapter extends ArrayAdapter<TraceHandoutReadHistoryModel> {

    private int resourceId;
    //上下文
    private Context context;
    /**
     * Replaced by the constructor with the same list handed to ArrayAdapter; getView reads items
     * through getItem, not through this field.
     */
    private List<TraceHandoutReadHistoryModel> list = new ArrayList<TraceHandoutReadHistoryModel>();

    public TraceHandoutReadHistoryAdapter(Context context, int resource, List<TraceHandoutReadHistoryModel> objs) {
        super(context, resource, objs);
        list = objs;
        this.resourceId = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取item 数据
        final TraceHandoutReadHistoryModel model = getItem(position);
        //定义ViewHolder变量
        ViewHolder holder;
        //判断convertView是否为空，如果为空实例化ViewHolder并绑定数据。 否则convertView设置为ViewHolder
        if (convertView == null) {
            // Inflated with attachToRoot false so the ListView adds the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.userNameTextView = (TextView) convertView.findViewById(R.id.read_history_list_name);
            holder.deptnoTextView = (TextView) convertView.findViewById(R.id.read_history_list_deptno);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.read_history_list_time);
            holder.opinionTextView = (TextView) convertView.findViewById(R.id.read_history_list_opinion);
            holder.isReadTextView = (TextView) convertView.findViewById(R.id.read_history_list_isRead);
            convertView.setTag(holder);
        } else {
            //取得holder
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item skips every setter, so the row keeps the texts of its previous bind.
        if (model != null) {
            holder.userNameTextView.setText(model.getUser_name());
            holder.deptnoTextView.setText("(" + model.getUser_dept() + ")");
            holder.timeTextView.setText(model.getRead_time());
            holder.opinionTextView.setText(model.getRead_mind());
            // Only a flag of 1 counts as read and shows the red label; any other value, such as 0,
            // shows the unread label in the trace_noread colour.
            if (model.getFlag() == 1) {
                holder.isReadTextView.setText("已阅读");
                holder.isReadTextView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.text_red, null));
            } else {
                holder.isReadTextView.setText("未阅读");
                holder.isReadTextView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.trace_noread, null));
            }
        }
        //返回填充view
        return convertView;
    }

    //通过内部类ViewHolder 来避免每次convertView 都findViewById 影响效率
    class ViewHolder {
        private TextView userNameTextView;//名字
        private TextView deptnoTextView;//部门
        private TextView timeTextView;//时间
        private TextView opinionTextView;//意见
        private TextView isReadTextView;// 是否阅读
    }
}
