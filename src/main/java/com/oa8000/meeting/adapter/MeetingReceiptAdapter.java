/*
 * Binds meeting receipt entries into list rows through a tag-stored ViewHolder. Each row shows the
 * replying user, their memo, the reply time formatted as "yyyy-MM-dd HH:mm", and a join or
 * not-join label taken from the receipt flag.
 */
package com.oa8000.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.meeting.model.MeetingReceiptDetailListModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 会议回执 adapter
 *
 */
public class MeetingReceiptAdapter extends OaBaseSimpleListAdapter<MeetingReceiptDetailListModel> {

    private Context context;
    private int resourceId;

    public MeetingReceiptAdapter(Context context, int resource, List<MeetingReceiptDetailListModel> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // getItem returns the entry from the list given to the superclass constructor.
        MeetingReceiptDetailListModel model = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.receiptName = (TextView) convertView.findViewById(R.id.meeting_receipt_item_name);
            holder.receiptMemo = (TextView) convertView.findViewById(R.id.meeting_receipt_item_memo);
            holder.receiptIsJoin = (TextView) convertView.findViewById(R.id.meeting_receipt_item_isjoin);
            holder.receiptTime = (TextView) convertView.findViewById(R.id.meeting_receipt_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.receiptName.setText(model.getUserName());
        holder.receiptMemo.setText(model.getMemo());
        // A new formatter is built for every row with the default locale and time zone; with HH,
        // an afternoon reply at five past two prints as 14:05.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.receiptTime.setText(fmt.format(model.getTime()));
        // A receipt of 1 means attending and 0 means not attending; both labels are resolved
        // through SystemTitleUtil.message.
        if (1 == model.getReceipt()) {
            //参会
            holder.receiptIsJoin.setText(SystemTitleUtil.message(context, R.string.meetingJoin));
        } else if (model.getReceipt() == 0) {
            //不参会
            holder.receiptIsJoin.setText(SystemTitleUtil.message(context, R.string.meetingNoJoin));
        }
        return convertView;
    }

    class ViewHolder {
        //回执人
        TextView receiptName;
        //回执内容
        TextView receiptMemo;
        //是否参会
        TextView receiptIsJoin;
        //回执提交时间
        TextView receiptTime;

    }
}
