/*
 * Shows a list of assessment categories, each row with its class type text and a PopChooseView set
 * to the model's selected state. The adapter works on its own list, filled from the one given at
 * construction, and recycles rows through a ViewHolder kept in the view tag.
 */
package com.oa8000.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.task.model.TaskCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description:任务评估列表Adapter
 */

public class TaskAssessAdapter extends BaseAdapter {

    /**
     * Holds the rows the adapter shows. It is filled once in the constructor, so later changes to
     * the caller's list are not shown.
     */
    private List<TaskCategoryModel> list  = new ArrayList<TaskCategoryModel>();
    private Context context;

    public TaskAssessAdapter(List<TaskCategoryModel> list,Context context) {

        this.context    = context;
        // Copying with addAll means the caller's list object is not held, but the models inside it
        // are the same objects.
        this.list.clear();
        this.list.addAll(list);

    }
    @Override
    public int getCount() {
        if(list != null){
            return list.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        View      view;
        if (convertView == null) {
            holder      = new ViewHolder();
            // The row is inflated without a parent, so the layout parameters on the root of the
            // XML are not applied.
            view        = LayoutInflater.from(context).inflate(R.layout.task_assess_list_item, null);
            holder.assessWord   = (TextView) view.findViewById(R.id.assessWord);
            holder.selectPop    = (PopChooseView) view.findViewById(R.id.selectPop);
            view.setTag(holder);
        } else {
            holder  = (ViewHolder) convertView.getTag();
            view    = convertView;
        }

        TaskCategoryModel model = list.get(position);
        holder.assessWord.setText(model.getClassType());
        // The state is set on every bind because a recycled row still shows the state of the model
        // it last displayed.
        holder.selectPop.setState(model.isSelect());
        holder.selectPop.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {

            }
        });
        return view;
    }

    class ViewHolder{
        public TextView assessWord;
        public PopChooseView selectPop;
    }
}
