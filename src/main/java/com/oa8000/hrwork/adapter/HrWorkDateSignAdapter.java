/*
 * Renders one attendance record per row: the work date, the sign-in and sign-out times, and two
 * status lines. Row views are reused through a ViewHolder kept in the view's tag. A missing start
 * or end time shows an absent message instead of a time. Each status line is colored black when
 * its status code is exactly "0" and red otherwise.
 */
package com.oa8000.hrwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.hrwork.model.HrWorkDateSignModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 描述　:  -- 签到 -- 签到记录 --（按日期排序）
 * 包名　: com.oa8000.hrwork.adapter
 */

public class HrWorkDateSignAdapter extends ArrayAdapter<HrWorkDateSignModel> {

    /**
     * 资源id
     */
    private int resourceId;

    /**
     * 年月日格式定义
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 时分格式定义
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造器
     *
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public HrWorkDateSignAdapter(Context context, int textViewResourceId,
                                 List<HrWorkDateSignModel> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        resourceId = textViewResourceId;
    }

    /**
     * Binds the record at this position, inflating and caching child views only when no recycled
     * view is passed in.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HrWorkDateSignModel sign = getItem(position);
        View view;
        final ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.workDate = (TextView) view.findViewById(R.id.sign_record_item_workdate);
            viewHolder.stratDate = (TextView) view.findViewById(R.id.sign_record_item_starttime);
            viewHolder.endDate = (TextView) view.findViewById(R.id.sign_record_item_endtime);
            viewHolder.startType = (TextView) view.findViewById(R.id.sign_record_item_starttime_type);
            viewHolder.endType = (TextView) view.findViewById(R.id.sign_record_item_endtime_type);
            // The holder is stored in the tag so the else branch can skip findViewById on reuse;
            // the cast there relies on every recycled view coming from this method.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every branch below sets text or color, so a reused view never keeps values from the row
        // it showed before.
        viewHolder.workDate.setText(dateFormat.format(sign.getWorkDateTime()));
        if (sign.getStartTime() == null) {
            // A null start time shows the absent string; otherwise the time is formatted as HH:mm
            // and followed by the sign-in label in brackets.
            viewHolder.stratDate.setText(R.string.hrworkAbsent);
        } else {
            viewHolder.stratDate.setText(timeFormat.format(sign.getStratDateTime()) + "(" + view.getResources().getString(R.string.hrworkSignIn) + ")");
        }
        if (sign.getEndTime() == null) {
            viewHolder.endDate.setText(R.string.hrworkAbsent);
        } else {
            viewHolder.endDate.setText(timeFormat.format(sign.getEndDateTime()) + "(" + view.getResources().getString(R.string.hrworkSignOut) + ")");
        }

        // Comparing the literal "0" with equals means a null status code gets the red color rather
        // than throwing.
        if ("0".equals(sign.getCheckinStatusInt())) {
            viewHolder.startType.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            viewHolder.startType.setTextColor(context.getResources().getColor(R.color.text_red));
        }

        if ("0".equals(sign.getCheckoutStatusInt())) {
            viewHolder.endType.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            viewHolder.endType.setTextColor(context.getResources().getColor(R.color.text_red));
        }
        // The status line reuses the sign-in and sign-out labels, followed by a colon and the
        // status text from the model.
        viewHolder.startType.setText(view.getResources().getString(R.string.hrworkSignIn) + ":" + sign.getCheckinStatus());
        viewHolder.endType.setText(view.getResources().getString(R.string.hrworkSignOut) + ":" + sign.getCheckoutStatus());

        return view;
    }

    /**
     * Holds the five text views of one row so they are looked up once per inflated view.
     */
    class ViewHolder {
        TextView workDate;
        TextView stratDate;
        TextView endDate;
        TextView startType;
        TextView endType;
    }
}
