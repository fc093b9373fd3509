/*
 * Binds TraceListModel rows to a recycled row layout through a ViewHolder kept in each row's tag.
 * On every bind, getView installs a choose callback that writes into the row's model. It then
 * picks one of two layouts from App.ISDALIANJIANTOU and shows or hides the choose widget according
 * to popChooseFlg. Last, it calls showFormState, which colors the title and fills the state label
 * from the model's modelFlg. Callers switch selection mode with setPopChooseFlg, and the switch
 * takes effect as rows are bound again.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.model.UserUser;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceListModel;

import java.util.List;

public class TraceListDownloadAdapter extends OaBaseSimpleListAdapter<TraceListModel> {

    /**
     * When true, getView shows each row's choose widget and sets its tick from the model's choose
     * flag; when false the widget is hidden. The setter does not refresh the list, so rows already
     * on screen change only when they are bound again.
     */
    private boolean popChooseFlg;
    /**
     * Layout inflated for each new row; every view looked up in getView must exist in it.
     */
    private int resourceId;
    private Context context;

    public TraceListDownloadAdapter(Context context, int textViewResourceId,
                                    List<TraceListModel> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.context = context;
    }

    public boolean isPopChooseFlg() {
        return popChooseFlg;
    }

    public void setPopChooseFlg(boolean popChooseFlg) {
        this.popChooseFlg = popChooseFlg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TraceListModel model = getItem(position);
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);
            viewHolder.title = (TextView) convertView.findViewById(R.id.trace_list_title);
            viewHolder.showState = (TextView) convertView.findViewById(R.id.trace_list_state);
            viewHolder.startTime = (TextView) convertView.findViewById(R.id.trace_list_start_time);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.trace_list_user_name);
            viewHolder.userDeptno = (TextView) convertView.findViewById(R.id.trace_list_user_deptno);

            viewHolder.headImage=(HeadImageView)convertView.findViewById(R.id.trace_user_headImg);
            viewHolder.tracePriorityStateTitle = (TextView)convertView.findViewById(R.id.trace_priority_state_title);
            viewHolder.tracePriorityState = (TextView)convertView.findViewById(R.id.trace_priority_state);
            viewHolder.thirdLineLayout = (LinearLayout)convertView.findViewById(R.id.thirdLineLayout);

            viewHolder.trace_do_time_title = (TextView)convertView.findViewById(R.id.trace_do_time_title);
            viewHolder.trace_do_time = (TextView)convertView.findViewById(R.id.trace_do_time);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The callback is replaced on every bind because a recycled row may now show another
        // position, and it must write into the model captured for this position. Checking sets the
        // flag and refreshes the list; unchecking sets it without a refresh. The final line then
        // stores the widget state in either case.
        viewHolder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                if(popChooseView.getState()){
                    model.setChooseFlag(true);
                    TraceListDownloadAdapter.this.notifyDataSetChanged();
                }else {
                    model.setChooseFlag(false);
                }
                model.setChooseFlag(popChooseView.getState());
            }
        });
        viewHolder.title.setText(model.getTrace_title());
        viewHolder.startTime.setText(model.getTrace_start_time());
        // With App.ISDALIANJIANTOU set, the user name, department and start time are hidden, and
        // the third line shows priority, a type image and a date. Otherwise those visibilities are
        // reversed. Both branches set every visibility they change, so a recycled row does not
        // keep the other layout.
        if(App.ISDALIANJIANTOU) {
            viewHolder.userName.setVisibility(View.GONE);
            viewHolder.userDeptno.setVisibility(View.GONE);
            viewHolder.startTime.setVisibility(View.GONE);

            viewHolder.thirdLineLayout.setVisibility(View.VISIBLE);
            viewHolder.tracePriorityStateTitle.setVisibility(View.VISIBLE);
            viewHolder.tracePriorityState.setVisibility(View.VISIBLE);
            viewHolder.tracePriorityStateTitle.setText("紧急程度：");
            // Priority 0 gets its label in the hint color, while 1 and 2 each get their own label
            // in red.
            if (model.getTrace_priority() == 0) {
                viewHolder.tracePriorityState.setText("一般");
                viewHolder.tracePriorityState.setTextColor(context.getResources().getColor(com.velvaza.ezchat.R.color.color_hint));
            } else if (model.getTrace_priority() == 1) {
                viewHolder.tracePriorityState.setText("重要");
                viewHolder.tracePriorityState.setTextColor(context.getResources().getColor(R.color.red_f3323b));
            } else if (model.getTrace_priority() == 2) {
                viewHolder.tracePriorityState.setText("紧急");
                viewHolder.tracePriorityState.setTextColor(context.getResources().getColor(R.color.red_f3323b));
            }
            // The trace mark picks the head image id and caption. Marks 0, 1 and 2 map to ids of
            // the same digit, and mark 203 maps to id "3".
            if(model.getTrace_mark()==0){
                viewHolder.headImage.showHeadImage("0","审批");
            }else if(model.getTrace_mark()==1){
                viewHolder.headImage.showHeadImage("1","发文");
            }else if(model.getTrace_mark()==2){
                viewHolder.headImage.showHeadImage("2","收文");
            }else if(model.getTrace_mark()==203){
                viewHolder.headImage.showHeadImage("3","会议");
            }
            // Rows with modelFlg 3 show the end time under a handled-date label; any other
            // modelFlg shows the start time under an application-date label.
            if(model.getModelFlg()==3){
                viewHolder.trace_do_time_title.setText("办理日期：");
                viewHolder.trace_do_time.setText(model.getEnd_time());
            }else {
                viewHolder.trace_do_time_title.setText("申请日期：");
                viewHolder.trace_do_time.setText(model.getTrace_start_time());
            }
        }else {
            viewHolder.userName.setVisibility(View.VISIBLE);
            viewHolder.userDeptno.setVisibility(View.VISIBLE);
            viewHolder.startTime.setVisibility(View.VISIBLE);
            viewHolder.tracePriorityStateTitle.setVisibility(View.GONE);
            viewHolder.thirdLineLayout.setVisibility(View.GONE);
            viewHolder.tracePriorityState.setVisibility(View.GONE);
        }
        // The tick is reset from the model on every bind while selection mode is on, so a recycled
        // widget does not carry over the previous row's state.
        if(isPopChooseFlg()){
            viewHolder.popChooseView.setVisibility(View.VISIBLE);
            // 判断是否打钩
            if(model.isChooseFlag()){
                viewHolder.popChooseView.setState(true);
            }else {
                viewHolder.popChooseView.setState(false);
            }
        }else {
            viewHolder.popChooseView.setVisibility(View.GONE);
        }
        // Title color and the state label are applied last, by showFormState, after all text is
        // set.
        showFormState(model, viewHolder);
        return convertView;
    }

    /**
     * 常用表单 状态显示
     *
     * @param model      信息
     * @param viewHolder holder
     */
    private void showFormState(TraceListModel model,
                               ViewHolder viewHolder) {
        // 已阅未阅颜色显示
        int modelFlg = model.getModelFlg();
        // The title is first reset to black because only modelFlg 6 recolors it. Without this
        // reset, a recycled row could keep a read or unread color from another position.
        viewHolder.title.setTextColor(context.getResources().getColor(R.color.text_black));
        // For modelFlg 1 and 3, current_trace_state chooses the label text and color. States 3, 2
        // and 1 each have their own color, while -1, -2 and -3 share msg_meeting_no with different
        // texts. Any other state gives an empty label colored msg_meeting_fail. For example, state
        // -2 shows R.string.traceAlreadyCancel in msg_meeting_no.
        if (modelFlg == 1 || modelFlg == 3) {
            int stateInt = model.getCurrent_trace_state();
            int color;
            String state;
            switch (stateInt) {
                case 3:
                    state = SystemTitleUtil.message(context ,R.string.traceDoneNoPass);
                    color = context.getResources().getColor(
                            R.color.msg_meeting_fail);
                    break;
                case 2:
                    state = SystemTitleUtil.message(context ,R.string.traceDonePass);
                    color = context.getResources().getColor(
                            R.color.msg_meeting_over);
                    break;
                case 1:
                    state = SystemTitleUtil.message(context ,R.string.traceDoing);
                    color = context.getResources().getColor(
                            R.color.msg_meeting_trace);// 进行中颜色
                    break;
                case -1:
                    state = SystemTitleUtil.message(context ,R.string.traceNosend);
                    color = context.getResources().getColor(
                            R.color.msg_meeting_no);
                    break;
                case -2:
                    state = SystemTitleUtil.message(context ,R.string.traceAlreadyCancel);
                    color = context.getResources().getColor(
                            R.color.msg_meeting_no);
                    break;
                case -3:
                    state = SystemTitleUtil.message(context ,R.string.traceBacktostart);
                    color = context.getResources().getColor(
                            R.color.msg_meeting_no);
                    break;
                default:
                    state = "";
                    color = context.getResources().getColor(
                            R.color.msg_meeting_fail);
                    break;
            }
            viewHolder.showState.setText(state);
            viewHolder.showState.setTextColor(color);
            viewHolder.showState.setVisibility(View.VISIBLE);
        }  else if(modelFlg==6){

            // For modelFlg 6 the title turns to the read color when getFlag() is 1 and to the
            // unread color for any other value, and no state label is shown.
            if(model.getFlag()==1){
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.trace_read));
            }else {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.trace_unread));
            }
            viewHolder.showState.setVisibility(View.GONE);
        } else {
            viewHolder.showState.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views found once per inflated row. Its user field is read from App.userInfo when
     * the holder is created, not on each bind.
     */
    class ViewHolder {

        PopChooseView popChooseView;

        TextView title;

        TextView showState;

        TextView startTime;

        TextView userName;

        TextView userDeptno;

        UserUser user = App.userInfo.getAppUser();

        HeadImageView headImage;

        TextView tracePriorityStateTitle;

        TextView tracePriorityState;

        LinearLayout thirdLineLayout;

        TextView trace_do_time_title;

        TextView trace_do_time;
    }
}
