/*
 * Binds task summaries to rows with title, time span, performer, work hours, importance, status or
 * a receive button, project keyword and progress. Rows are recycled through a ViewHolder in the
 * view tag, so every bind sets both the shown and hidden case of each optional part. The adapter
 * is also the click listener for the subtask area and the receive button. It tags those views with
 * the row position and hands each click to the InnerItemOnClickListener, which must be set through
 * setSonOnClickListener before any such click.
 */
package com.oa8000.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.progressbar.ProgressBar;
import com.oa8000.task.model.TaskListModel;

import java.util.List;

/**
 * title:任务列表
 */

public class TaskListAdapter extends OaBaseSimpleListAdapter<TaskListModel> implements
        View.OnClickListener {

    private Context                 context;
    /**
     * Receives subtask and receive clicks. It stays null until setSonOnClickListener is called.
     */
    private InnerItemOnClickListener onClickListener;
    private int                     resourceId;

    public TaskListAdapter(Context context, int resourceId, List<TaskListModel> objects) {
        super(context, resourceId, objects);

        this.resourceId = resourceId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final TaskListModel model = getItem(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

            holder = new ViewHolder();

            holder.task_title = (TextView) view.findViewById(R.id.task_title);
            holder.subtask_word = (TextView) view.findViewById(R.id.subtask_word);
            holder.subtask_click = (RelativeLayout) view.findViewById(R.id.subtask_click);
            holder.task_performer = (TextView) view.findViewById(R.id.task_performer);
            holder.need_receive = (TextView) view.findViewById(R.id.need_receive);
            holder.task_tatus = (TextView) view.findViewById(R.id.task_tatus);
            holder.keyword = (TextView) view.findViewById(R.id.keyword);
            holder.progress_num = (TextView) view.findViewById(R.id.progress_num);
            holder.subtask_pic = (ImageView) view.findViewById(R.id.subtask_pic);
            holder.task_time_during = (TextView) view.findViewById(R.id.task_time_during);
            holder.list_progress_bar = (ProgressBar) view.findViewById(R.id.list_progress_bar);
            holder.task_workhour = (TextView) view.findViewById(R.id.task_workhour);
            holder.important = (ImageView) view.findViewById(R.id.important);
            holder.importantWord = (TextView) view.findViewById(R.id.importantWord);
            holder.weekWork = (TextView) view.findViewById(R.id.weekWork);//工作项
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A space goes in at index 10 and another at index 12, so the character at index 10 ends
        // up with a space on each side. The string must be non-null and have at least 11
        // characters.
        String duringTime = model.getDuring();
        StringBuffer tempDateStr = new StringBuffer(duringTime);
        tempDateStr.insert(10, " ");
        tempDateStr.insert(12, " ");

        holder.task_title.setText(model.getTaskTitle());
        holder.task_time_during.setText(tempDateStr.toString());
        //显示子任务数
        if (model.getSubTaskCount() > 0) {
            // The position and title are stored under tag_first and tag_second, so the listener
            // can tell from the clicked view alone which task's subtasks were asked for.
            holder.subtask_click.setVisibility(View.VISIBLE);
            holder.subtask_click.setOnClickListener(this);
            holder.subtask_click.setTag(R.id.tag_first, position);
            holder.subtask_click.setTag(R.id.tag_second, model.getTaskTitle());
            holder.subtask_word.setText(R.string.taskSon);
        } else {
            holder.subtask_click.setVisibility(View.GONE);
        }
        //执行人
        holder.task_performer.setText(model.getTaskPerformerUserName());

        //工时
        if (model.getTotalWorkHour() != 0) {
            holder.task_workhour.setVisibility(View.VISIBLE);
            // The total is shown in parentheses between the total label and the hour unit, so a
            // total of 6 gives "(" + label + "6" + unit + ")".
            holder.task_workhour.setText("(" + context.getResources().getString(R.string
                    .taskWorkHourTotal) + model.getTotalWorkHour() + context.getResources()
                    .getString(R.string.hour) + ")");
        } else {
            holder.task_workhour.setVisibility(View.GONE);
        }

        //重要标识
        if (model.getImportState() == 1) {
            // Only an import state of exactly 1 shows the icon; any other value hides it.
            holder.important.setVisibility(View.VISIBLE);
        } else {
            holder.important.setVisibility(View.GONE);
        }
        //接收任务按钮
        if (model.isShowReceiveBtnFlg()) {
            // The receive button and the status text are shown one at a time. The button's plain
            // tag holds the row position for the listener.
            holder.need_receive.setVisibility(View.VISIBLE);
            holder.task_tatus.setVisibility(View.GONE);
            holder.need_receive.setOnClickListener(this);
            holder.need_receive.setTag(position);
        }
        //任务状态
        else {
            holder.need_receive.setVisibility(View.GONE);
            holder.task_tatus.setVisibility(View.VISIBLE);
            holder.task_tatus.setText(model.getTaskStatus());
            // A non-zero overtime flag colours the status with the main color and zero uses the
            // hint color. Both are set because a recycled row keeps its old color.
            if (model.getOvertimeFlag() != 0) {
                holder.task_tatus.setTextColor(context.getResources().getColor(R.color.color_main));
            } else {
                holder.task_tatus.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color
                        .color_hint));
            }
        }

        //关键字id
        if (model.getProjectId() != null && !"".equals(model.getProjectId())) {
            // A null or empty project id hides the keyword label.
            holder.keyword.setVisibility(View.VISIBLE);
            holder.keyword.setText(model.getProjectId());
        } else {
            holder.keyword.setVisibility(View.GONE);
        }

        holder.list_progress_bar.init(model.getTaskProgressPercent());

        holder.progress_num.setText(model.getTaskProgressPercent() + "%");

        // This block runs after the importance icon was set above and hides the icon again,
        // showing the importance name instead. It also fills the work-item label. When the flag is
        // off, these two labels are not set here.
        if (App.ISSHANGHAISHIJIAN) {
            holder.importantWord.setText(model.getTaskImportanceName());
            holder.important.setVisibility(View.GONE);
            holder.weekWork.setText(model.getTaskTypeName());
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // A click that SingleClickSync reports as a fast repeat is dropped before dispatch.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        // Dispatches by view id. The receive button and the subtask area are the only views given
        // this listener in getView.
        switch (v.getId()) {
            case R.id.need_receive:
                onClickListener.receiveTask(v);
                break;
            case R.id.subtask_click:
                onClickListener.sonTaskClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before any receive or subtask click, since onClick calls the listener
     * directly.
     */
    public void setSonOnClickListener(InnerItemOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Each callback gets the clicked view. need_receive carries the row position in its plain tag,
     * and subtask_click carries the position under tag_first and the title under tag_second.
     */
    public interface InnerItemOnClickListener {
        void receiveTask(View view);

        void sonTaskClick(View view);
    }

    class ViewHolder {
        TextView task_title;
        TextView subtask_word;
        TextView task_performer;
        TextView progress_num;
        TextView task_time_during;

        RelativeLayout subtask_click;

        TextView need_receive;
        TextView task_tatus;
        TextView keyword;
        ImageView subtask_pic;

        ProgressBar list_progress_bar;
        TextView            task_workhour;    //工时
        ImageView            important; //重要标识
        TextView importantWord;//重要位置显示
        TextView weekWork;//工作项name
    }
}
