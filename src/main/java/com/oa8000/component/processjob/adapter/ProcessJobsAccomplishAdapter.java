/*
 * Backs the list of already-selected posts, showing each entry's role name next to a PopChooseView
 * that is always drawn as chosen. Tapping that control unchecks the model, removes it from the
 * list passed in, reports the new size to ProcessJobsActivity.setAccomplish and redraws. The list
 * is held by reference, so removals are seen by whoever supplied it. The SectionIndexer methods
 * give no sections and position 0.
 */
package com.oa8000.component.processjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.processjob.activity.ProcessJobsActivity;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.List;

/**
 * 已选页面适配器
 */
public class ProcessJobsAccomplishAdapter extends OaBaseListAdapter implements SectionIndexer {
    private List<ProcessJobsSelectModel> accomplishLists;
    private Context context;
    private int searchType;
    private ProcessJobsActivity processJobsActivity;
    /**
     * Starts at the value passed in, then becomes the list size after each removal.
     */
    private int numCount;
    private int companyFlg;

    /**
     * Keeps the caller's list itself rather than a copy; activity and adapter therefore edit one
     * selection.
     */
    public ProcessJobsAccomplishAdapter(List<ProcessJobsSelectModel> accomplishLists, Context context, ProcessJobsActivity processJobsActivity,int searchType, int companyFlg, int numCount) {
        this.accomplishLists = accomplishLists;
        this.context = context;
        this.searchType = searchType;
        this.companyFlg = companyFlg;
        this.processJobsActivity = processJobsActivity;
        this.numCount = numCount;
    }

    public List<ProcessJobsSelectModel> getLists() {
        return accomplishLists;
    }

    public void setLists(List<ProcessJobsSelectModel> accomplishLists) {
        this.accomplishLists = accomplishLists;
    }

    @Override
    public int getCount() {
        return accomplishLists.size();
    }

    @Override
    public Object getItem(int position) {
        return accomplishLists.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final ProcessJobsSelectModel selectModel = accomplishLists.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_accomplish, null);
            holder = new ViewHolder();
            holder.selectCheckedView = (LinearLayout) convertView.findViewById(R.id.selectCheckedView);
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);
            holder.personDividerLine = (TextView) convertView.findViewById(R.id.personDividerLine);
            holder.name = (TextView) convertView.findViewById(R.id.searchName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every getView, so a recycled row acts on the model now at
        // its position rather than the one it showed before.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                selectModel.setChecked(false);
                accomplishLists.remove(selectModel);
                // The count is taken after the removal, so removing one of three entries reports
                // 2.
                numCount = accomplishLists.size();
                processJobsActivity.setAccomplish(numCount);
                ProcessJobsAccomplishAdapter.this.notifyDataSetChanged();
            }
        });
        // Every row here is already selected, so the control is always shown in the chosen state.
        holder.popChooseView.setState(true);
        holder.name.setText(selectModel.getRoleName());
        return convertView;
    }

    private static class ViewHolder {
        TextView name; // 姓名
        TextView personDividerLine; // 分割线
        PopChooseView popChooseView;
        LinearLayout selectCheckedView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
