/*
 * Binds MeetingModel items into rows of the meeting list, storing a ViewHolder as each inflated
 * row's tag so that recycled rows skip the findViewById lookups. Each row shows the topic, the
 * contract name, the start time, the meeting class name in brackets, an attachment icon when the
 * model has attachments, and a status text whose wording and colour are chosen from orderFlg.
 */
package com.oa8000.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.meeting.model.MeetingModel;

import java.util.List;

/**
 * 会议模块 会议管理 列表adapter
 *
 */
public class MeetingListAdapter extends OaBaseSimpleListAdapter<MeetingModel> {
    private Context context;
    private int resourceId;

    /**
     * The resource id is kept because getView inflates the row layout itself.
     */
    public MeetingListAdapter(Context context, int resource, List<MeetingModel> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MeetingModel model = getItem(position);
        if (convertView == null) {
            // Inflating against parent with attach set to false gives the row the parent's layout
            // params without adding it to the parent, which the list does itself.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.meeting_list_title);
            holder.contractName = (TextView) convertView.findViewById(R.id.meeting_list_contract_name);
            holder.createTime = (TextView) convertView.findViewById(R.id.meeting_list_create_time);
            holder.type = (TextView) convertView.findViewById(R.id.meeting_list_type);
            holder.state = (TextView) convertView.findViewById(R.id.meeting_list_state);
            holder.attachmentImg = (ImageView) convertView.findViewById(R.id.meeting_list_attachment_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon shows only for a non-null, non-empty attachment list; otherwise GONE makes it
        // take no space.
        if (null != model.getAttachmentList() && !model.getAttachmentList().isEmpty()) {
            holder.attachmentImg.setVisibility(View.VISIBLE);
        } else {
            holder.attachmentImg.setVisibility(View.GONE);
        }
        holder.title.setText(model.getMeetingTopic());
        holder.contractName.setText(model.getContractName());
        // The createTime view shows the meeting start time.
        holder.createTime.setText(model.getStartTime());

        // A class name of "Weekly" would show as "[Weekly]"; a null or empty name clears the
        // field.
        if (null != model.getMeetingClassName() && !model.getMeetingClassName().isEmpty()) {
            //会议类型
            holder.type.setText("[" + model.getMeetingClassName() + "]");
        } else {
            // 复用的行不保留上一条的类型
            holder.type.setText("");
        }

        // orderFlg maps 0 to waiting, 1 to finished, 2 to cancelled, -1 to tracking, 4 to not
        // sent, -911 to withdrawn and -999 to rejected. The colour msg_meeting_trace is used for 0
        // and -1, importantLevel for 2, 4 and -911, meeting_type_finish for 1, and
        // msg_meeting_fail for -999.
        if (model.getOrderFlg() == 0) {
            //待召开
            holder.state.setText(context.getResources().getString(R.string.meetingWaitConvene));
            holder.state.setTextColor(context.getResources().getColor(R.color.msg_meeting_trace));
        } else if (model.getOrderFlg() == 2) {
            //已撤销
            holder.state.setText(context.getResources().getString(R.string.meetingAlreadyCencal));
            holder.state.setTextColor(context.getResources().getColor(R.color.importantLevel));
        } else if (model.getOrderFlg() == 1) {
            //已结束
            holder.state.setTextColor(context.getResources().getColor(R.color.meeting_type_finish));
            holder.state.setText(context.getResources().getString(R.string.meetingAlreadyFinish));
        } else if (model.getOrderFlg() == -1) {
            //跟踪中
            holder.state.setTextColor(context.getResources().getColor(R.color.msg_meeting_trace));
            holder.state.setText(context.getResources().getString(R.string.meetingTraceing));
        } else if (model.getOrderFlg() == 4) {
            //未发出
            holder.state.setTextColor(context.getResources().getColor(R.color.importantLevel));
            holder.state.setText(context.getResources().getString(R.string.meetingNotSend));
        } else if (model.getOrderFlg() == -911) {
            //已撤回
            holder.state.setTextColor(context.getResources().getColor(R.color.importantLevel));
            holder.state.setText(context.getResources().getString(R.string.meetingAlreadyRetreat));
        } else if (model.getOrderFlg() == -999) {
            //已否决
            holder.state.setTextColor(context.getResources().getColor(R.color.msg_meeting_fail));
            holder.state.setText(context.getResources().getString(R.string.meetingAlreadyNO));
        }

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so later binds only set text and
     * visibility.
     */
    class ViewHolder {
        //会议主题
        TextView title;
        //召集人
        TextView contractName;
        //时间
        TextView createTime;
        //会议类型
        TextView type;
        //状态
        TextView state;
        //附件图标
        ImageView attachmentImg;
    }

}
