/*
 * Lists a user's roles as rows holding a PopChooseView and the role name, always inflated from
 * trace_morejob_item. The mark shown comes only from each model's checked flag. A change to
 * checked therefore appears only once getView runs again for that row.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceUserRoleModel;

import java.util.List;

/**
 * 岗位选择列表 adapter，选中状态取自岗位的 checked
 */
public class TraceUserRoleSelectAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is stored by reference, so count and positions follow whatever the caller later
     * does to it.
     */
    private List<TraceUserRoleModel> list;

    public TraceUserRoleSelectAdapter(Context context, List<TraceUserRoleModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TraceUserRoleModel getItem(int position) {
        // A position outside the list throws from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular role.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceUserRoleModel model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trace_morejob_item, parent, false);
            holder = new ViewHolder();
            holder.choose = (PopChooseView) convertView.findViewById(R.id.trace_morejob_choose);
            holder.name = (TextView) convertView.findViewById(R.id.trace_morejob_name);
            // 点击交给列表条目处理
            holder.choose.setClickable(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(model.getRoleName());
        // Set on every bind so a recycled row never keeps the previous role's mark.
        holder.choose.setState(model.isChecked());
        return convertView;
    }

    class ViewHolder {
        private PopChooseView choose;//选择框
        private TextView name;//岗位名称
    }
}
