/*
 * Binds list rows for trace items whose modelFlg selects how they are shown. getView reuses a
 * ViewHolder per row, points the check control's callback at the current model, then fills title,
 * start time, creator, department, avatar and priority in one of two layouts chosen by
 * App.ISDALIANJIANTOU. One layout hides creator and start time and shows a third line with
 * priority text and a date; the other shows an importance icon instead. After that popChooseFlg
 * sets the check control's visibility and state, and showFormState colours the title and sets the
 * status text from modelFlg, current_trace_state and flag.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.cache.UserCache;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.model.UserUser;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceListModel;

import java.util.List;

/**
 * 传阅列表的adapter
 */
public class TraceListAdapter extends OaBaseSimpleListAdapter<TraceListModel> {

    private int resourceId;
    //上下文
    private Context context;
    /**
     * Read on every getView; while false the check control is hidden and the choose flags are not
     * shown.
     */
    private boolean popChooseFlg;

    public boolean isPopChooseFlg() {
        return popChooseFlg;
    }
    public void setPopChooseFlg(boolean popChooseFlg) {
        this.popChooseFlg = popChooseFlg;
    }

    public TraceListAdapter(Context context, int resource, List<TraceListModel> objs) {
        super(context, resource, objs);
        this.resourceId = resource;
        this.context = context;
    }

    /**
     * Rows are recycled between items, so each branch below sets the visibility of the views the
     * other branch changes before filling them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取item 数据
        final TraceListModel model = getItem(position);
        //定义ViewHolder变量
        ViewHolder holder;
        //判断convertView是否为空，如果为空实例化ViewHolder并绑定数据。 否则convertView设置为ViewHolder
        if (convertView == null) {
            // Views are looked up only here, when a row is first inflated; recycled rows reuse the
            // references kept in the holder tag.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);
            holder.title = (TextView) convertView.findViewById(R.id.trace_list_title);
            holder.showState = (TextView) convertView.findViewById(R.id.trace_list_state);
            //重要图片
            holder.importantState = (ImageView) convertView.findViewById(R.id.importantState);

            holder.startTime = (TextView) convertView.findViewById(R.id.trace_list_start_time);
            holder.userName = (TextView) convertView.findViewById(R.id.trace_list_user_name);
            holder.userDeptno = (TextView) convertView.findViewById(R.id.trace_list_user_deptno);
            //头像
            holder.headImage = (HeadImageView) convertView.findViewById(R.id.trace_user_headImg);


            //特定客户 第三行显示紧急程度
            holder.tracePriorityStateTitle = (TextView) convertView.findViewById(R.id.trace_priority_state_title);
            holder.tracePriorityState = (TextView) convertView.findViewById(R.id.trace_priority_state);

            holder.thirdLineLayout = (LinearLayout) convertView.findViewById(R.id.thirdLineLayout);


            holder.trace_do_time_title = (TextView) convertView.findViewById(R.id.trace_do_time_title);
            holder.trace_do_time = (TextView) convertView.findViewById(R.id.trace_do_time);
            convertView.setTag(holder);
        } else {
            //取得holder
            holder = (ViewHolder) convertView.getTag();
        }
        // Replaced on each bind so clicks update the model now shown in this row; checking calls
        // notifyDataSetChanged, which rebinds the visible rows, while unchecking only stores the
        // flag.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView chooseView) {
                //如果选中
                if (chooseView.getState()) {
                    model.setChooseFlag(true);
                    notifyDataSetChanged();
                } else {
                    model.setChooseFlag(false);
                }
                model.setChooseFlag(chooseView.getState());
            }
        });

        //根据参数 设置数据
        holder.title.setText(model.getTrace_title());
        //传阅开始时间
        holder.startTime.setText(model.getTrace_start_time());
        //特定客户 特殊处理
        if (App.ISDALIANJIANTOU) {
            // Creator, department and start time are hidden here even though their texts are set
            // below; the third line carries the priority and a date instead.
            holder.userName.setVisibility(View.GONE);
            holder.userDeptno.setVisibility(View.GONE);
            holder.startTime.setVisibility(View.GONE);

            //第三行显示
            holder.thirdLineLayout.setVisibility(View.VISIBLE);
            holder.tracePriorityStateTitle.setVisibility(View.VISIBLE);
            holder.tracePriorityState.setVisibility(View.VISIBLE);
            holder.tracePriorityStateTitle.setText("紧急程度：");
            //紧急程度判断
            if (model.getTrace_priority() == 0) {
                //一般
                holder.tracePriorityState.setText("一般");
                // Priority 0 uses the hint colour, while 1 and 2 use the same red, so only the
                // text tells those two apart.
                holder.tracePriorityState.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.color_hint));
            } else if (model.getTrace_priority() == 1) {
                //重要
                holder.tracePriorityState.setText("重要");
                holder.tracePriorityState.setTextColor(context.getResources().getColor(R.color.red_f3323b));
            } else if (model.getTrace_priority() == 2) {
                //紧急
                holder.tracePriorityState.setText("紧急");
                holder.tracePriorityState.setTextColor(context.getResources().getColor(R.color.red_f3323b));
            }

            //按类型显示头像
            if (model.getTrace_mark() == 0) {
                // Each trace_mark maps to a fixed id and label for the avatar: 0, 1 and 2 pass the
                // same digit, and 203 passes "3"; any other mark calls nothing here.
                holder.headImage.showHeadImage("0", "审批");
            } else if (model.getTrace_mark() == 1) {
                holder.headImage.showHeadImage("1", "发文");
            } else if (model.getTrace_mark() == 2) {
                holder.headImage.showHeadImage("2", "收文");
            } else if (model.getTrace_mark() == 203) {
                holder.headImage.showHeadImage("3", "会议");
            }
            // For modelFlg 1 the name and department come from the current app user held in the
            // holder; other items use the creator name and look up the department in UserCache by
            // creator id.
            if (model.getModelFlg() == 1) {
                holder.userName.setText(holder.user.getUserName());
                holder.userDeptno.setText("[" + holder.user.getDeptName() + "]");
            } else {
                holder.userName.setText(model.getCreate_user_name());
                //后台没有传 部门信息，去缓存里找。
                holder.userDeptno.setText("[" + UserCache.getDeptName(model.getCreate_user_id()) + "]");
            }
            // In this layout the priority appears as text on the third line, so the importance
            // icon stays hidden.
            holder.importantState.setVisibility(View.GONE);
            // modelFlg 3 shows the end time under the handling-date label; every other value shows
            // the start time under the application-date label.
            if (model.getModelFlg() == 3) {
                holder.trace_do_time_title.setText("办理日期：");
                holder.trace_do_time.setText(model.getEnd_time());
            } else {
                holder.trace_do_time_title.setText("申请日期：");
                holder.trace_do_time.setText(model.getTrace_start_time());
            }
        } else {
            // Undoes the other layout's visibility changes so the recycled row is in a defined
            // state whatever it showed before.
            holder.userName.setVisibility(View.VISIBLE);
            holder.userDeptno.setVisibility(View.VISIBLE);
            holder.startTime.setVisibility(View.VISIBLE);
            holder.tracePriorityStateTitle.setVisibility(View.GONE);
            holder.thirdLineLayout.setVisibility(View.GONE);
            holder.tracePriorityState.setVisibility(View.GONE);

            //紧急程度判断
            if (model.getTrace_priority() == 0) {
                //一般
                holder.importantState.setVisibility(View.GONE);
            } else if (model.getTrace_priority() == 1) {
                //重要
                holder.importantState.setVisibility(View.VISIBLE);
            } else if (model.getTrace_priority() == 2) {
                //紧急
                holder.importantState.setVisibility(View.VISIBLE);
            }

            // modelFlg 1 takes name, department and avatar from the current app user held in the
            // holder, not from the item.
            if (model.getModelFlg() == 1) {
                holder.userName.setText(holder.user.getUserName());
                holder.userDeptno.setText("[" + holder.user.getDeptName() + "]");
                //设置头像
                holder.headImage.showHeadImage(holder.user.getUserId(), holder.user.getUserName());

            } else {
                holder.userName.setText(model.getCreate_user_name());
                //后台没有传 部门信息，去缓存里找。
                String deptName = UserCache.getDeptName(model.getCreate_user_id());
                // A null or empty department clears the text instead of showing empty brackets.
                if (deptName != null && !"".equals(deptName)) {
                    holder.userDeptno.setText("[" + deptName + "]");
                } else {
                    holder.userDeptno.setText("");
                }
                //设置头像
                if (model.getUserHeadData() != null) {
                    String userName = model.getUserHeadData().getUser_name();
                    if (userName == null || "".equals(userName)) {
                        userName = model.getUser_name();
                    }
                    holder.headImage.showHeadImage(model.getUserHeadData().getUserId(), userName);
                } else {
                    // Without head data the avatar uses the creator id, with the creator name or,
                    // if that is null or empty, user_name.
                    String userName = model.getCreate_user_name();
                    if (userName == null || "".equals(userName)) {
                        userName = model.getUser_name();
                    }
                    holder.headImage.showHeadImage(model.getCreate_user_id(), userName);
                }

            }

        }

        // The state is copied from the model on each bind so a recycled control does not keep
        // another item's check.
        if (isPopChooseFlg()) {
            holder.popChooseView.setVisibility(View.VISIBLE);
            if (model.isChooseFlag()) {
                holder.popChooseView.setState(true);
            } else {
                holder.popChooseView.setState(false);
            }
        } else {
            holder.popChooseView.setVisibility(View.GONE);
        }

        //流程状态 和 是否阅读
        showFormState(model, holder);
        //返回填充view
        return convertView;
    }

    /**
     * 设置流程状态
     *
     * @param model
     */
    private void showFormState(TraceListModel model, ViewHolder holder) {
        //流程标识
        int modelFlg = model.getModelFlg();
        //默认颜色黑色
        holder.title.setTextColor(context.getResources().getColor(R.color.text_black));
        //如果是待办，或已办
        if (modelFlg == 1 || modelFlg == 3) {
            // The title was reset to black first, so a recycled row that last showed a modelFlg 6
            // item drops its read colour; only modelFlg 1 and 3 show a workflow status.
            int currentTraceState = model.getCurrent_trace_state();
            // Defaults used when current_trace_state matches no case: empty text in the
            // msg_meeting_fail colour, still made visible below.
            int stateColor = context.getResources().getColor(R.color.msg_meeting_fail);
            String stateText = "";
            switch (currentTraceState) {
                case 1: {
                    //传阅中
                    stateText = SystemTitleUtil.message(context, R.string.traceDoing);
                    stateColor = context.getResources().getColor(R.color.msg_meeting_trace);
                    break;
                }
                case 2: {//传阅完成
                    stateText = SystemTitleUtil.message(context, R.string.traceDonePass);
                    stateColor = context.getResources().getColor(R.color.msg_meeting_over);
                    break;
                }
                case 3: { //传阅完成不同意
                    stateText = SystemTitleUtil.message(context, R.string.traceDoneNoPass);
                    stateColor = context.getResources().getColor(R.color.msg_meeting_fail);
                    break;
                }
                // States -1, -2 and -3 share the msg_meeting_no colour and differ only in their
                // text.
                case -2: {
                    stateText = SystemTitleUtil.message(context, R.string.traceAlreadyCancel);//传阅单已作废
                    stateColor = context.getResources().getColor(R.color.msg_meeting_no);
                    break;
                }
                case -1: { //未发送
                    stateText = SystemTitleUtil.message(context, R.string.traceNosend);
                    stateColor = context.getResources().getColor(R.color.msg_meeting_no);
                    break;
                }
                case -3: {
                    stateText = SystemTitleUtil.message(context, R.string.traceBacktostart);
                    stateColor = context.getResources().getColor(R.color.msg_meeting_no);
                    break;
                }
            }
            //设置流程信息
            holder.showState.setText(stateText);
            holder.showState.setTextColor(stateColor);
            holder.showState.setVisibility(View.VISIBLE);
        } else if (modelFlg == 6) { //阅读
            // For modelFlg 6 the title colour shows the read state: flag 1 uses trace_read, any
            // other value trace_unread, and the status label is hidden.
            if (model.getFlag() == 1) {
                holder.title.setTextColor(context.getResources().getColor(R.color.trace_read));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.trace_unread));
            }
            //取消已完成右上角的已办两个字
            holder.showState.setVisibility(View.GONE);
        } else {
            // Any other modelFlg shows no status and keeps the black title.
            holder.showState.setVisibility(View.GONE);
        }
    }

    //通过内部类ViewHolder 来避免每次convertView 都findViewById 影响效率
    class ViewHolder {
        /**
         * Fetched once when the holder is created, so a recycled row keeps the user that was
         * current at that time; it is read only for modelFlg 1 items.
         */
        UserUser user = App.userInfo.getAppUser();
        //流程标题
        TextView title;
        //被选中的传阅单
        PopChooseView popChooseView;
        //流程状态（审核中）和 是否阅读（未阅读）
        TextView showState;
        //重点标记
        ImageView importantState;
        //发起人
        TextView userName;
        /**
         * Holds the third line with priority and date, shown only in the App.ISDALIANJIANTOU
         * layout.
         */
        LinearLayout thirdLineLayout;
        //发起人部门
        TextView userDeptno;
        //传阅开始时间
        TextView startTime;
        //头像
        HeadImageView headImage;


        //第三行的时间文本
        TextView trace_do_time_title, trace_do_time;

        //紧急程度标题和内容
        TextView tracePriorityStateTitle, tracePriorityState;
    }
}
