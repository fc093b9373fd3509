/*
 * Binds InformationReceiveModel items held by the base list adapter to rows inflated from the
 * layout resource passed to the constructor, reusing rows through a ViewHolder in the view tag.
 * Each bind sets the sender name and head image, and colours the title black when the item is read
 * and red when it is not. It also formats the time with zero-padded hours and minutes. When
 * popChooseFlg is on, a selection control is shown whose clicks write the choice back to the
 * model.
 */
package com.oa8000.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.model.UserUser;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.information.model.InformationReceiveModel;

import java.util.List;

public class InformationListAdapter extends OaBaseSimpleListAdapter<InformationReceiveModel> {
    /**
     * The layout id passed to the constructor; every row is inflated from it.
     */
    private int resourceId;
    /**
     * The setter does not redraw, so rows only reflect a change after the next
     * notifyDataSetChanged.
     */
    private boolean popChooseFlg;

    public boolean isPopChooseFlg() {
        return popChooseFlg;
    }

    public void setPopChooseFlg(boolean popChooseFlg) {
        this.popChooseFlg = popChooseFlg;
    }

    public InformationListAdapter(Context context, int resource, List<InformationReceiveModel> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InformationReceiveModel model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching to it gives the row the parent's
            // layout parameters. The list view attaches the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.popChooseView = convertView.findViewById(R.id.selectView);
            holder.title = convertView.findViewById(R.id.informationTitle);
            holder.startTime = convertView.findViewById(R.id.time);
            holder.userName = convertView.findViewById(R.id.receiveName);
            holder.headImage = convertView.findViewById(R.id.sendNameHead);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind so that it captures the model at the current
        // position. A fast double click is ignored, and only a selection triggers a redraw.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView view) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                boolean t = view.getState();
                if (t) {
                    model.setChooseFlg(true);
                    notifyDataSetChanged();
                } else {
                    model.setChooseFlg(false);
                }
                model.setChooseFlg(t);
            }
        });
        holder.userName.setText(model.getSenderName());
        holder.headImage.showHeadImage(model.getSender(), model.getSenderName());
        // Both colours are set explicitly because recycled rows keep the last colour they were
        // given.
        if (model.isReadFlg()) {
            holder.title.setTextColor(getContext().getResources().getColor(R.color.black_color));
        } else {
            holder.title.setTextColor(getContext().getResources().getColor(R.color.red_f4333c));
        }
        holder.title.setText(model.getMsgTitle());
        // Pads single digits, so 7 becomes "07".
        String hours = Integer.valueOf(model.getHours()).toString();
        String minutes = Integer.valueOf(model.getMinutes()).toString();
        if (hours.length() < 2) {
            hours = "0" + hours;
        }
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }
        // The control's state is restored from the model on each bind, so choices survive
        // scrolling.
        if (isPopChooseFlg()) {
            holder.popChooseView.setVisibility(View.VISIBLE);
            if (model.isChooseFlg()) {
                holder.popChooseView.setState(true);
            } else {
                holder.popChooseView.setState(false);
            }
        } else {
            holder.popChooseView.setVisibility(View.GONE);
        }

        // The same date and time format as the other message rows: month and day unpadded, then
        // two spaces and the padded time.
        holder.startTime.setText(model.getYear() + "年" + model.getMonth() + "月" + model.getDate() + "日" + "  " + hours + ":" + minutes);

        return convertView;
    }

    class ViewHolder {
        PopChooseView popChooseView;
        TextView userName;
        TextView title;
        TextView startTime;
        /**
         * This field is evaluated each time a new holder is created, which happens once per
         * inflated row.
         */
        UserUser user = App.userInfo.getAppUser();
        HeadImageView headImage;
        TextView userDeptno;
    }
}
