/*
 * Binds feedback entries to rows that show the feedback user's name and head image, creation time,
 * content, work hours and attachments. Items come from the OaBaseSimpleListAdapter base through
 * getItem, and the layout id is given to the constructor. The row views are cached in a ViewHolder
 * kept as the view tag.
 */
package com.oa8000.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.component.showAttachment.ShowAttachmentView;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.task.model.TaskFeedbackListModel;

import java.util.List;

/**
 * title:任务反馈内容adapter
 */

public class TaskFeedbackListAdapter extends OaBaseSimpleListAdapter<TaskFeedbackListModel> {

    /**
     * Used to read the hour unit string when formatting work hours.
     */
    private Context            context;
    private int                resourceId;

    public TaskFeedbackListAdapter(Context context,int resourceId,List<TaskFeedbackListModel> objects){
        super(context, resourceId, objects);

        this.resourceId            = resourceId;
        this.context               = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final TaskFeedbackListModel model = getItem(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

            holder                              = new ViewHolder();
            holder.taskFeedbackPerson           = (TextView) view.findViewById(R.id.task_feedback_person);
            holder.taskFeedbackDuring           = (TextView) view.findViewById(R.id.task_feedback_during);
            holder.taskFeedbackContent          = (TextView) view.findViewById(R.id.task_feedback_content);
            holder.attachmentShow               = (ShowAttachmentView) view.findViewById(R.id.attachmentShow);
            holder.headimageId                  = (HeadImageView) view.findViewById(R.id.headimageId);
            holder.taskFeedbackWorkhour         = (TextView) view.findViewById(R.id.task_feedback_workhour);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.taskFeedbackPerson.setText(model.getFeedbackUserName());
        holder.headimageId.showHeadImage(model.getFeedbackUser(),model.getFeedbackUserName());
        holder.taskFeedbackDuring.setText(model.getCreateTime());
        holder.taskFeedbackContent.setText(model.getFeedbackContent());
        //设置工时
        if(model.getWorkHour()==0){
            // Zero hours writes an empty label instead of hiding the view, which still clears any
            // text left by a recycled row.
            holder.taskFeedbackWorkhour.setText("");
        }else{
            // The work hours are followed directly by the hour unit string with no space, so 3 is
            // shown as "3" followed by the unit.
            holder.taskFeedbackWorkhour.setText(model.getWorkHour()+context.getResources().getString(R.string.hour));
        }

        // A null or empty attachment list hides the attachment view. Otherwise the view is shown
        // and given the list. Both branches set visibility because rows are recycled.
        if (model.getFeedbackAttachment()==null||model.getFeedbackAttachment().size()==0){
            holder.attachmentShow.setVisibility(View.GONE);
        }else {
            holder.attachmentShow.setVisibility(View.VISIBLE);
            holder.attachmentShow.setFileModelList(model.getFeedbackAttachment());

        }

        return view;
    }

    class ViewHolder{

        TextView taskFeedbackPerson;
        TextView taskFeedbackDuring;
        TextView taskFeedbackContent;
        TextView taskFeedbackWorkhour;
        ShowAttachmentView attachmentShow;
        HeadImageView headimageId;
    }
}
