/*
 * Shows the users set for a free process as rows of head image, name and arrow, plus rows whose
 * isFlg() is true, which show an add icon instead. Tapping the head image of an add row asks the
 * TraceSettingProcessFragment to pick users; tapping it on a user row asks the fragment to delete
 * the user at that position. The fragment must be set through setTraceFreeOrderSelectUserActivity
 * before any tap. The adapter keeps the caller's list instance, so changes made there appear once
 * the list is refreshed.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.trace.model.TraceSettingProcessModel;
import com.oa8000.trace.pop.TraceSettingProcessFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中自由流针对用户不同情况的adapter
 */
public class TraceSettingProcessAdapter extends OaBaseListAdapter {
    /**
     * These three views are fields rather than locals, so each getView call overwrites them and
     * they refer only to the most recently bound row.
     */
    HeadImageView headImageView;

    TextView userName;

    ImageView arrowImageView;
    
    private Context context;
    private List<TraceSettingProcessModel> list = new ArrayList<TraceSettingProcessModel>();
    /**
     * 选择相关人员fragment
     */
    private TraceSettingProcessFragment fragment;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     * @param list
     *            数据源
     */
    public TraceSettingProcessAdapter(Context context,
                                      List<TraceSettingProcessModel> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            final TraceSettingProcessModel traceSettingProcessModel = list.get(position);

            // A row is inflated fresh, with no parent, on every call and convertView is ignored,
            // so each row's image and visibilities are set from scratch.
            View view = LayoutInflater.from(context).inflate(R.layout.trace_setting_process_item, null);

            headImageView=(HeadImageView)view.findViewById(R.id.trace_free_select_headImg);
            userName = (TextView) view.findViewById(R.id.trace_free_select_name);
            arrowImageView = (ImageView) view.findViewById(R.id.trace_free_select_arrow);

            // 判断当前是否为加选项
            if (!traceSettingProcessModel.isFlg()) {
                // 显示头像和名称
                headImageView.showHeadImage(traceSettingProcessModel.getUserId(),traceSettingProcessModel.getUserName());
                userName.setVisibility(View.VISIBLE);
                userName.setText(traceSettingProcessModel.getUserName());
                arrowImageView.setVisibility(View.VISIBLE);
            } else {
                // 显示加号
                headImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.add_blue));
                arrowImageView.setVisibility(View.GONE);
                userName.setVisibility(View.GONE);
            }
            // 点击头像事件：加号选择人员，否则删除
            headImageView.setOnClickListener(new View.OnClickListener() {
				    
                @Override
                public void onClick(View v) {
                    // A tap that SingleClickSync reports as a fast double click is dropped, so a
                    // quick second tap does nothing.
                    if (SingleClickSync.isFastDoubleClick()) {
                        return;
                    }
                    // The add-or-delete decision reads isFlg() at tap time. position is the index
                    // captured when this row was built and is passed to deleteUser as it is.
                    if (traceSettingProcessModel.isFlg()) {
                        fragment.getSelectUser();
                    } else {
                        // 不是添加选项所有可进行删除操作
                        fragment.deleteUser(position);
                    }
                }
            });
        
        return view;
    }

    /**
     * 设置TraceSettingProcessFragment
     * 
     * @param traceFreeOrderSelectUserActivity
     *            TraceSettingProcessFragment
     */
    public void setTraceFreeOrderSelectUserActivity(
            final TraceSettingProcessFragment traceFreeOrderSelectUserActivity) {
        this.fragment = traceFreeOrderSelectUserActivity;
    }
}
