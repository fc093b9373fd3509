/*
 * Binds associated tasks to rows that show the performer head image, title, time span, performer
 * name, optional feedback, and a progress bar with its percentage. The OaBaseSimpleListAdapter
 * base supplies items through getItem. This class inflates the layout id passed to the constructor
 * and caches the row's views in a ViewHolder stored as the view tag.
 */
package com.oa8000.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.component.progressbar.ProgressBar;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.task.model.TaskAssociatedModel;

import java.util.List;

/**
 * title:任务关联父任务
 */

public class TaskAssociatedListAdapter extends OaBaseSimpleListAdapter<TaskAssociatedModel> {

    private Context            context;
    private int                resourceId;

    public TaskAssociatedListAdapter(Context context,int resourceId,List<TaskAssociatedModel> objects){
        super(context, resourceId, objects);

        this.resourceId            = resourceId;
        this.context               = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final TaskAssociatedModel model = getItem(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false keeps the row's XML layout
            // parameters without adding the row to the list here.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

            holder                              = new ViewHolder();

            holder.task_head_image              = (HeadImageView) view.findViewById(R.id.task_associated_head_image);
            holder.task_title                   = (TextView) view.findViewById(R.id.task_title);
            holder.task_performer               = (TextView) view.findViewById(R.id.task_associated_performer);
            holder.task_feedback                = (TextView) view.findViewById(R.id.task_associated_feedback);
            holder.progress_num                 = (TextView) view.findViewById(R.id.progress_num);
            holder.task_associated_during       = (TextView) view.findViewById(R.id.task_associated_during);
            holder.list_progress_bar            = (ProgressBar) view.findViewById(R.id.list_progress_bar);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The displayed span is built by inserting a space at index 10 and another at index 12. A
        // string with a separator at index 10 therefore comes out with one space on each side of
        // that separator. The string must be non-null and at least 11 characters long, or the
        // StringBuffer constructor or insert throws.
        String duringTime=model.getDuringTime();
        StringBuffer tempDateStr = new StringBuffer(duringTime);
        tempDateStr.insert(10," ");
        tempDateStr.insert(12," ");

        holder.task_head_image.showHeadImage("",model.getTaskPerformerUser());
        holder.task_title.setText(model.getTaskTitle());
        holder.task_associated_during.setText(tempDateStr);
        holder.task_performer.setText(model.getTaskPerformerUser());
       //反馈内容为空时显示的样式
        if (model.getFeedBack()==null||"".equals(model.getFeedBack())){

            // Both branches set visibility because a recycled row keeps the visibility its
            // previous item left.
            holder.task_feedback.setVisibility(View.GONE);
        }else {
            holder.task_feedback.setVisibility(View.VISIBLE);
            holder.task_feedback.setText(model.getFeedBack());
        }

        // The same percentage is passed to the bar's init and shown as text, so 40 appears as
        // "40%" in progress_num.
        holder.list_progress_bar.init(model.getTaskProgressPercent());

        holder.progress_num.setText(model.getTaskProgressPercent() + "%");

        return view;
    }

    class ViewHolder{
        HeadImageView task_head_image;
        TextView task_title;
        TextView task_associated_during;
        TextView task_performer;
        TextView task_feedback;
        TextView progress_num;
        ProgressBar   list_progress_bar;
    }
}
