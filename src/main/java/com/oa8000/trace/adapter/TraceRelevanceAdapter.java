/*
 * Binds TraceListModel rows with a choose widget, title, start time, user name and department,
 * reusing each row's ViewHolder. Every bind installs a fresh callback that writes the check state
 * into this row's model, then redraws the tick from the model's flag. The user line depends on
 * modelFlg: 1 shows the user held by the holder, and any other value shows the creator looked up
 * through UserCache.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.cache.UserCache;
import com.oa8000.base.model.UserUser;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceListModel;

import java.util.List;

/**
 * 关联接口adapter
 */
public class TraceRelevanceAdapter extends OaBaseSimpleListAdapter<TraceListModel> {

    private int resourceId;
    private Context context;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param textViewResourceId
     *            adapter资源id
     * @param objects
     *            数据源
     */
    public TraceRelevanceAdapter(Context context, int textViewResourceId,
                                 List<TraceListModel> objects) {
        super(context, textViewResourceId, objects);
        this.resourceId = textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TraceListModel model = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.popChooseView = (PopChooseView) convertView
                    .findViewById(R.id.selectView);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.trace_list_title);
            viewHolder.startTime = (TextView) convertView
                    .findViewById(R.id.trace_list_start_time);
            viewHolder.userName = (TextView) convertView
                    .findViewById(R.id.trace_list_user_name);
            viewHolder.userDeptno = (TextView) convertView
                    .findViewById(R.id.trace_list_user_deptno);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The callback is replaced on each bind because the row may now show another position.
        // Checking refreshes the list through notifyDataSetChanged, while unchecking only stores
        // the flag.
        viewHolder.popChooseView
                .setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
                    @Override
                    public void clickCall(PopChooseView popChooseView) {
                        if (popChooseView.getState()) {
                            model.setChooseFlag(true);
                            TraceRelevanceAdapter.this.notifyDataSetChanged();
                        } else {
                            model.setChooseFlag(false);
                        }
                        model.setChooseFlag(popChooseView.getState());
                    }
                });
        viewHolder.title.setText(model.getTrace_title());
        viewHolder.startTime.setText(model.getTrace_start_time());
        // With modelFlg 1 the name and department come from the holder's user, with the department
        // wrapped in brackets; a department named Sales renders as [Sales]. Other values use the
        // creator name and the department UserCache returns for the creator id.
        if (model.getModelFlg() == 1) {
            viewHolder.userName.setText(viewHolder.user.getUserName());
            viewHolder.userDeptno.setText("[" + viewHolder.user.getDeptName()
                    + "]");
        } else {
            viewHolder.userName.setText(model.getCreate_user_name());
            viewHolder.userDeptno.setText("["
                    + UserCache.getDeptName(model.getCreate_user_id()) + "]");
        }
        // 判断是否打钩
        if (model.isChooseFlag()) {
            // The tick is set from the model on every bind in both directions, so a recycled row
            // does not keep the previous row's state.
            viewHolder.popChooseView.setState(true);
        } else {
            viewHolder.popChooseView.setState(false);
        }
        return convertView;
    }

    class ViewHolder {
        PopChooseView popChooseView;

        TextView title;

        TextView startTime;

        TextView userName;

        TextView userDeptno;

        /**
         * Read from App.userInfo once, when the holder is created, so a recycled row keeps the
         * user it was created with.
         */
        UserUser user = App.userInfo.getAppUser();
    }
}
