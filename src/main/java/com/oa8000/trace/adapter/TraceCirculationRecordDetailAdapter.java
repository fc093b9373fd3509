/*
 * Shows the users who acted in one circulation step: name, time span, a combined opinion and
 * remark line, a status icon and attachments. The outer record adapter creates one of these for
 * each step row. Every bind here rewrites all five views from the model, so recycled rows carry
 * nothing over.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.component.attachment.AttachmentView;
import com.oa8000.trace.model.TraceViewHistoryStepUserModel;

import java.util.List;

public class TraceCirculationRecordDetailAdapter extends ArrayAdapter<TraceViewHistoryStepUserModel> {

    private int resourceId;
    private Context context;
    private List<TraceViewHistoryStepUserModel> list;

    public TraceCirculationRecordDetailAdapter(Context context, int textViewResourceId, List<TraceViewHistoryStepUserModel> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
        this.context = context;
        this.resourceId = textViewResourceId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TraceViewHistoryStepUserModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        TraceViewHistoryStepUserModel traceViewHistoryStepUserModel = this.getItem(position);
        ViewHolder viewHolder;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.userName = (TextView) contentView.findViewById(R.id.trace_content_title);
            viewHolder.time = (TextView) contentView.findViewById(R.id.trace_content_time);
            viewHolder.remark = (TextView) contentView.findViewById(R.id.trace_remark);
            viewHolder.img = (TextView) contentView.findViewById(R.id.trace_content_icon);
            viewHolder.attachmentList=(AttachmentView) contentView.findViewById(R.id.trace_attachment_list);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        viewHolder.userName.setText(traceViewHistoryStepUserModel.getUserName());
        viewHolder.time.setText(getTimeStr(traceViewHistoryStepUserModel.getStartTime(), traceViewHistoryStepUserModel.getEndTime()));

        // The opinion and the remark are joined into one line, each with its localized label in
        // front. The opinion is followed by two spaces to keep it apart from a following remark.
        // If both are empty, the line is hidden.
        String remark="";

        //意见
        if(OaBaseTools.isNotEmpty(traceViewHistoryStepUserModel.getTraceMind())){
            remark=remark+SystemTitleUtil.message(context, R.string.traceMind)+traceViewHistoryStepUserModel.getTraceMind()+"  ";
        }
        //备注
        if(OaBaseTools.isNotEmpty(traceViewHistoryStepUserModel.getDetailRemark())) {
            remark=remark+SystemTitleUtil.message(context, R.string.traceRemark)+traceViewHistoryStepUserModel.getDetailRemark();
        }

        // Both branches set the visibility, because a recycled row may have hidden or shown it for
        // a previous user.
        if("".equals(remark)){
            viewHolder.remark.setVisibility(View.GONE);
        }else{
            viewHolder.remark.setVisibility(View.VISIBLE);
            viewHolder.remark.setText(remark);
        }

        viewHolder.img.setBackgroundResource(getImgIcon(traceViewHistoryStepUserModel.getRemarkStateValue()));
        // The model's attachment list is handed to the AttachmentView on every bind.
        viewHolder.attachmentList.setFileModelList(traceViewHistoryStepUserModel.getAttachmentList());

        return contentView;
    }

    /**
     * Wraps the times in parentheses: start S and end E give "(S  --  E)", while a null or empty
     * end gives just "(S)". startTime is joined in as it is, so a null start shows as the text
     * null.
     */
    private String getTimeStr(String startTime, String endTime){
        String timeStr;
        if(endTime == null || "".equals(endTime)){
            timeStr ="("+startTime+ ")";
        }else{
            timeStr ="("+startTime + "  --  " +endTime+")";
        }
        return timeStr;
    }

    /**
     * Maps the remark state value to an icon. The values 0, 2, 3, 5, 7 and 8 give the agree icon,
     * 1 gives the disagree icon, and -6 and -2 give the retiring icon. Any other value, such as 4,
     * keeps the unapproved default.
     */
    private int getImgIcon(int status ){
        int result = R.drawable.trace_record_unapproved;
        switch (status) {
            case 0:
            case 2:
            case 3:
            case 7:
            case 8:
            case 5:
                result = R.drawable.trace_record_agree;
                break;
            case 1:
                result = R.drawable.trace_record_disagree;
                break;
            case -6:
            case -2:
                result = R.drawable.trace_record_retiring;
                break;

        }
        return result;
    }

    class ViewHolder {
        TextView userName;
        TextView time;
        TextView remark;
        TextView img;
        AttachmentView attachmentList;
    }
}
