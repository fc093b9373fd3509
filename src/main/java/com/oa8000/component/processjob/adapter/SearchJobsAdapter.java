/*
 * Backs the search-results list: each row shows the model's name beside a PopChooseView that
 * reflects its checked flag. Tapping the control edits the accomplishList passed in, clearing it
 * first in single mode, and sets the flag. Both lists are the instances SearchJobsActivity owns,
 * so edits here reach the selection that activity returns and rows it clears disappear here.
 */
package com.oa8000.component.processjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页适配器
 */
public class SearchJobsAdapter extends OaBaseListAdapter {
    /**
     * Same instance as the activity's personLists; clearing it there empties this adapter until it
     * is refilled.
     */
    private List<ProcessJobsSelectModel> lists; // 查询结果
    private Context context;
    private int selectFlg; // 选择模式1单选2复选
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<ProcessJobsSelectModel> accomplishList = new ArrayList<ProcessJobsSelectModel>();
    private boolean isNeedCheck;

    public SearchJobsAdapter(List<ProcessJobsSelectModel> lists, Context context,
                             List<ProcessJobsSelectModel> accomplishList, int selectFlg) {
        super();
        this.lists = lists;
        this.context = context;
        this.accomplishList = accomplishList;
        this.selectFlg = selectFlg;
    }

    public boolean isNeedCheck() {
        return isNeedCheck;
    }

    public void setNeedCheck(boolean isNeedCheck) {
        this.isNeedCheck = isNeedCheck;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProcessJobsSelectModel selectModel = lists.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_searchlist, null);
            holder = new ViewHolder();
            holder.searchName = (TextView) convertView.findViewById(R.id.searchName);
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound on every getView so a recycled row always acts on the model now at its position.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // With selection [A] in mode 1, turning on B unchecks all rows and leaves [B]; in
                // mode 2 the result is [A, B].
                if (popChooseView.getState()) {
                    // 单选
                    if (selectFlg == 1) {
                        // 默认为单选如果某一父类为多选则是多选
                        for (int i = 0; i < lists.size(); i++) {
                            // 模板单选
                            lists.get(i).setChecked(false);
                        }
                        accomplishList.clear();
                    }
                    // 多选
                    accomplishList.add(selectModel);
                    notifyDataSetChanged();
                } else {
                    // Removal matches by roleId and moves forward while removing, so adjacent
                    // duplicates can survive.
                    for (int j = 0; j < accomplishList.size(); j++) {
                        if (TextUtils.equals(accomplishList.get(j).getRoleId(), selectModel.getRoleId())) {
                            accomplishList.remove(j);
                            notifyDataSetChanged();
                        }
                    }
                }
                // The redraw requested above runs later, so it sees this flag once it is set.
                selectModel.setChecked(popChooseView.getState());
            }
        });

        // The row's state comes only from the model's flag, which the activity set from the
        // selection before building this adapter.
        holder.popChooseView.setState(selectModel.isChecked());
        holder.searchName.setText(selectModel.getName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        TextView searchName; // 查询名字
        PopChooseView popChooseView;
    }
}
