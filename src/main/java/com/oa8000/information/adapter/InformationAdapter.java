/*
 * Binds each InformationReceiveModel in the caller's list to a row inflated from
 * information_receive, reusing rows through a ViewHolder kept as the view tag. Each bind builds
 * the title with a coloured "important" prefix when the model is flagged. It then fills in the
 * sender name, head image, category, attachment icon, unread dot and a formatted timestamp from
 * the model's fields. popChooseFlg, set from outside, decides whether the selection control is
 * shown, and its click handler writes the choice back to the model. setVisiable marks every model
 * as read and redraws the list.
 */
package com.oa8000.information.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.information.model.InformationReceiveModel;

import java.util.ArrayList;

/**
 * 资讯管理listview适配器
 *
 */
public class InformationAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list itself, so items the caller adds or removes appear
     * after the next notifyDataSetChanged.
     */
    private ArrayList<InformationReceiveModel> mData = null;
    /**
     * The setter does not redraw, so rows only show or hide the selection control after the next
     * notifyDataSetChanged.
     */
    private boolean popChooseFlg;
    private Context mContext;

    public InformationAdapter(Context mContext, ArrayList<InformationReceiveModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public boolean isPopChooseFlg() {
        return popChooseFlg;
    }

    public void setPopChooseFlg(boolean popChooseFlg) {
        this.popChooseFlg = popChooseFlg;
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);

        final InformationReceiveModel informationModel = mData.get(position);
        // Writes the sender name and type mark to the log at error level on every bind.
        LoggerUtil.e("informationModel" + mData.get(position).getSenderName() + mData.get(position).getMsgTypeMark());
        ViewHolder holder;

        // A view is inflated only when the list view has no recycled row to hand back. Otherwise
        // the holder saved in the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.information_receive, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.time = convertView.findViewById(R.id.time);
            holder.selectView = convertView.findViewById(R.id.selectView);
            holder.accessory = convertView.findViewById(R.id.accessory);
            holder.categoryName = convertView.findViewById(R.id.categoryName);
            holder.importantLevel = convertView.findViewById(R.id.importantLevel);
            holder.newsPicture = convertView.findViewById(R.id.newsPicture);
            holder.titleName = convertView.findViewById(R.id.titleName);
            holder.content = convertView.findViewById(R.id.content);
            holder.headImageView = convertView.findViewById(R.id.head);
            holder.informationUnread = convertView.findViewById(R.id.informationUnread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The prefix stays empty unless the model is flagged important, and its length is where
        // the first colour span ends. With an empty prefix that span covers nothing.
        String importantFlg = "";
        if (informationModel.isImportantFlg()) {
            importantFlg = convertView.getResources().getString(R.string.importantFlg);
        }
        String titleName = importantFlg + informationModel.getMsgTitle();
        SpannableStringBuilder styleTitle = new SpannableStringBuilder(titleName);
        //设置文字的前景色
        styleTitle.setSpan(new ForegroundColorSpan(convertView.getResources().getColor(R.color.importantLevel)), 0,
                importantFlg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // This span starts one character past the prefix, so the title's first character keeps the
        // view's default colour. For an unimportant item the prefix is empty, so the span starts
        // at index 1. The start is capped at the text length, so an empty title gives an empty
        // span.
        styleTitle.setSpan(new ForegroundColorSpan(convertView.getResources().getColor(R.color.black_color)), Math.min(importantFlg.length() + 1, titleName.length()),
                titleName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both branches make the view visible because a recycled row may carry any earlier state.
        // A null category name is not equal to "", so it takes the first branch.
        if (!("".equals(informationModel.getCategoryName()))) {
            holder.categoryName.setVisibility(View.VISIBLE);
            holder.categoryName.setText(informationModel.getCategoryName());
        } else {
            holder.categoryName.setVisibility(View.VISIBLE);
            holder.categoryName.setText(R.string.noneCategory);
        }
        // A new listener is set on every bind so that it captures the model now at this position,
        // not the one an earlier use of the recycled row held.
        holder.selectView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView view) {
                // A click that follows too closely on the previous one is ignored, and the model
                // keeps its old choice.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // The control's new state is copied into the model. Only a selection triggers a
                // redraw; clearing the choice updates the model without one.
                boolean t = view.getState();
                if (t) {
                    informationModel.setChooseFlg(true);
                    notifyDataSetChanged();
                } else {
                    informationModel.setChooseFlg(false);
                }
                informationModel.setChooseFlg(t);
            }
        });
        // Visibility is set in both branches because a recycled row keeps whatever the previous
        // item left behind.
        if (informationModel.isAttachmentFlg()) {
            holder.accessory.setVisibility(View.VISIBLE);
        } else {
            holder.accessory.setVisibility(View.GONE);
        }

        if (informationModel.isReadFlg()) {
            holder.informationUnread.setVisibility(View.GONE);
        } else {
            holder.informationUnread.setVisibility(View.VISIBLE);
        }
        // The control's state is restored from the model on each bind, so a selection survives
        // scrolling and row reuse.
        if (isPopChooseFlg()) {
            holder.selectView.setVisibility(View.VISIBLE);
            if (informationModel.isChooseFlg()) {
                holder.selectView.setState(true);
            } else {
                holder.selectView.setState(false);
            }
        } else {
            holder.selectView.setVisibility(View.GONE);
        }
        holder.name.setText(informationModel.getSenderName());
        holder.titleName.setText(styleTitle);
        holder.headImageView.showHeadImage(informationModel.getSender(), informationModel.getSenderName());
        // Hours and minutes are padded to two digits: 9 becomes "09", 14 stays "14". Values of
        // three or more digits are left as they are.
        String hours = Integer.valueOf(informationModel.getHours()).toString();
        String minutes = Integer.valueOf(informationModel.getMinutes()).toString();
        if (hours.length() < 2) {
            hours = "0" + hours;
        }
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        // Year, month and day are not padded. For example, month 3, day 7, hour 9 and minute 5 end
        // in "3月7日  09:05".
        holder.time.setText(informationModel.getYear() + "年" + informationModel.getMonth() + "月" + informationModel.getDate() + "日" + "  " + hours + ":" + minutes);

        return convertView;
    }

    /**
     * Marks every item as read and redraws, which hides the unread dot on every row.
     */
    public void setVisiable() {
        for (InformationReceiveModel model : mData) {
            model.setReadFlg(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the views found for one inflated row. It is kept in the row's tag and reused when the
     * row is recycled.
     */
    class ViewHolder {
        TextView name;
        TextView importantLevel;
        TextView time;
        ImageView accessory;
        ImageView newsPicture;
        TextView categoryName;
        TextView titleName;
        PopChooseView selectView;
        RelativeLayout content;
        HeadImageView headImageView;
        ImageView informationUnread;
    }
}
