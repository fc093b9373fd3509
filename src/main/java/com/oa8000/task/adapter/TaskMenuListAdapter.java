/*
 * Shows saved task searches, each row an icon and label for the task scope plus a text summary.
 * When an entry has no saved title, getView joins its non-empty search conditions with "/" through
 * textMsg, which works on the lastStr and nowStr fields. Those fields are shared by all rows, so
 * they are reset at the start of each summary and hold meaning only within one getView call. Rows
 * alternate grey and white backgrounds and are recycled through a ViewHolder in the view tag.
 */
package com.oa8000.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.task.model.TaskMenuSearchHistoryModel;

import java.util.List;

/**
 * title:任务历史查询列表
 */

public class TaskMenuListAdapter extends OaBaseSimpleListAdapter<TaskMenuSearchHistoryModel> {

    private int                resourceId;
    private Context context;
    /**
     * The last condition appended. textMsg reads it to decide whether a "/" separator is needed.
     */
    private String lastStr="";
    /**
     * The summary being built for the current row.
     */
    private String nowStr="";
    public TaskMenuListAdapter(Context context,int resourceId,List<TaskMenuSearchHistoryModel> objects){
        super(context, resourceId, objects);
        this.resourceId=resourceId;
        this.context              = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final TaskMenuSearchHistoryModel model = getItem(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.task_type_text               = (TextView) view.findViewById(R.id.task_type_text);
            holder.history_symbol               = (TextView) view.findViewById(R.id.history_symbol);
            holder.task_type_img                = (ImageView) view.findViewById(R.id.task_type_img);
            holder.task_search_history          = (TextView) view.findViewById(R.id.task_search_history);
            holder.history_list_item            = (LinearLayout) view.findViewById(R.id.history_list_item);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Odd positions get the grey background and even ones white. The color is set on every
        // bind because rows are recycled.
        if(position%2!=0){
            holder.history_list_item.setBackgroundColor(this.getContext().getResources().getColor(R.color.color_grey_selectuser));
        }else{
            holder.history_list_item.setBackgroundColor(this.getContext().getResources().getColor(R.color.white_color));

        }


        // Task marks 0, 1, 4, 3 and 2 each choose a label and an icon. Any other value leaves the
        // text and image the recycled row already had.
        if(model.getTaskSearchModel().getTaskMark()==0){
            holder.task_type_text.setText("全部任务");
            holder.task_type_img.setImageResource(R.drawable.task_all_s);
        }else if(model.getTaskSearchModel().getTaskMark()==1) {
            holder.task_type_text.setText("我负责的");
            holder.task_type_img.setImageResource(R.drawable.task_responsible_s);

        }else if(model.getTaskSearchModel().getTaskMark()==4) {
            holder.task_type_text.setText("我参与的");
            holder.task_type_img.setImageResource(R.drawable.task_actor_s);
        }else if(model.getTaskSearchModel().getTaskMark()==3){
            holder.task_type_text.setText("我监控的");
            holder.task_type_img.setImageResource(R.drawable.task_monitor_s);
        }else if(model.getTaskSearchModel().getTaskMark()==2){
            holder.task_type_text.setText("我分配的");
            holder.task_type_img.setImageResource(R.drawable.task_assigning_s);
        }

        // An empty saved title means the row shows the scope label and a summary built from the
        // conditions. Otherwise the saved title replaces both.
        if("".equals(model.getTasksearchTitle())) {
            holder.history_symbol.setVisibility(View.VISIBLE);
            holder.task_type_text.setVisibility(View.VISIBLE);
            // Reset here because the fields still hold the previous row's summary.
            lastStr="";
            nowStr="";
               // Conditions are appended in a fixed order: category, state, performer, assigner,
               // title, time range, keyword. For example, category "A" and state "B" alone give
               // "A/B".
               if(!"".equals(model.getTaskSearchModel().getCategoryName())){
                   textMsg(model.getTaskSearchModel().getCategoryName());
                   lastStr=model.getTaskSearchModel().getCategoryName();
               }
            if(!"".equals(model.getTaskSearchModel().getStateName())){
                textMsg(model.getTaskSearchModel().getStateName());
                lastStr=model.getTaskSearchModel().getStateName();
            }
            if(!"".equals(model.getTaskSearchModel().getPerformerName())){
                textMsg(model.getTaskSearchModel().getPerformerName());
                lastStr=model.getTaskSearchModel().getPerformerName();
            }
            if(!"".equals(model.getTaskSearchModel().getAssignerName())){
                textMsg(model.getTaskSearchModel().getAssignerName());
                lastStr=model.getTaskSearchModel().getAssignerName();
            }
            if(!"".equals(model.getTaskSearchModel().getTitle())){
                textMsg(model.getTaskSearchModel().getTitle());
                lastStr=model.getTaskSearchModel().getTitle();
            }
            if(!"".equals(model.getTaskSearchModel().getStartTime())){
                // Both times lose their first five characters and are joined with "--". The end
                // time is read only when the start time is non-empty, and it must then have at
                // least five characters.
                String st=model.getTaskSearchModel().getStartTime().substring(5);
                String et=model.getTaskSearchModel().getEndTime().substring(5);
                textMsg(st+"--"+et);
                lastStr=st+"--"+et;
            }
            if(!"".equals(model.getTaskSearchModel().getKeywordName())){
                textMsg(model.getTaskSearchModel().getKeywordName());
                lastStr=model.getTaskSearchModel().getKeywordName();
            }

        // The built summary is set inside the empty-title branch.
        holder.task_search_history.setText(nowStr);}else{
            holder.task_search_history.setText(model.getTasksearchTitle());
            holder.history_symbol.setVisibility(View.GONE);
            holder.task_type_text.setVisibility(View.GONE);
        }

        return view;
    }
    /**
     * Appends str to nowStr, with a "/" before it when lastStr is non-empty. Callers set lastStr
     * after each call, so only the first condition goes in without a separator. With nowStr "A"
     * and lastStr "A", textMsg("B") gives "A/B".
     */
    public void textMsg(String str){
        if(!"".equals(lastStr)){
            nowStr=nowStr+"/"+str;
        }else{
            nowStr=nowStr+str;
        }

    }
    class ViewHolder{
        TextView             task_type_text;
        TextView             history_symbol;
        ImageView            task_type_img;
        TextView             task_search_history;
        LinearLayout      history_list_item;

    }
}
