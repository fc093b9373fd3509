/*
 * Binds CarChooseModel rows to car_item views and keeps a single-choice selection. Each row shows
 * plate, driver and driver phone, plus a PopChooseView whose state mirrors the model's check flag.
 * Tapping it clears every flag in showList, then either ticks the tapped model and makes it the
 * only entry of the shared accomplishList, or removes it. notifyDataSetChanged then redraws each
 * row from the flags, so at most one row looks ticked.
 */
package com.oa8000.car.component.carNumSelect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.car.component.carNumSelect.activity.CarNumSelectActivity;
import com.oa8000.car.component.carNumSelect.model.CarChooseModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.List;

public class CarChooseAdapter extends BaseAdapter {
    private List<CarChooseModel> showList;
    private Context context;
    private int indentionbase;
    /**
     * The activity keeps its own reference to this list, so a list set through setAccomplishList
     * is not the one the activity returns.
     */
    private List<CarChooseModel> accomplishList; // 表示完成选择后要返回的数据

    public CarChooseAdapter(List<CarChooseModel> showList, Context context, List<CarChooseModel> accomplishList, CarNumSelectActivity carNumSelectActivity) {
        this.showList = showList;
        this.context = context;
        indentionbase = 80;
        this.accomplishList = accomplishList;
        this.carNumSelectActivity = carNumSelectActivity;
    }

    public List<CarChooseModel> getAccomplishList() {
        return accomplishList;
    }

    public void setAccomplishList(List<CarChooseModel> accomplishList) {
        this.accomplishList = accomplishList;
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return showList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if showList is reordered.
        return position;
    }

    private CarNumSelectActivity carNumSelectActivity;

    public List<CarChooseModel> getShowList() {
        return showList;
    }

    public void setShowList(List<CarChooseModel> showList) {
        this.showList = showList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        final viewHolder vHolder;
        final CarChooseModel model = showList.get(position);


        // A view is inflated only when none is recycled; its child views are cached in the tag and
        // reused when ListView passes the view back as convertView.
        if (convertView == null) {
            vHolder = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.car_item,
                    null);
            vHolder.office_num = (TextView) view.findViewById(R.id.office_num);
            vHolder.office_name = (TextView) view.findViewById(R.id.office_name);
            vHolder.office_cate = (TextView) view.findViewById(R.id.office_cate);
            vHolder.popChooseView = (PopChooseView) view.findViewById(R.id.selectView);
            view.setTag(vHolder);
        } else {
            vHolder = (viewHolder) convertView.getTag();
            view = convertView;
        }

        //数据填充
        //设置弹出框勾选回调
        vHolder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // Clearing all flags first is what makes the choice single: after the redraw only
                // the tapped row can show a tick.
                for (int i = 0; i < showList.size(); i++) {
                    showList.get(i).check = false;

                }

                if (popChooseView.getState()) {
                    model.check = popChooseView.getState();
                    // Clearing before adding keeps exactly one car in the shared list.
                    accomplishList.clear();
                    accomplishList.add(model);
                } else {
                    model.check = popChooseView.getState();
                    // Unticking removes the model; if it was the chosen car the list becomes empty
                    // and 完成 shows its prompt.
                    accomplishList.remove(model);
                }

                notifyDataSetChanged();
            }
        });

        vHolder.office_num.setText(model.carNum);
        vHolder.office_name.setText(model.driver);
        vHolder.office_cate.setText(model.driverPhone);
        // The state is reset from the model on every bind, so a recycled view never keeps the
        // previous row's tick.
        vHolder.popChooseView.setState(model.check);
        return view;
    }

    private static class viewHolder {
        TextView office_num;
        TextView office_name;
        TextView office_cate;
        PopChooseView popChooseView;
    }
}
