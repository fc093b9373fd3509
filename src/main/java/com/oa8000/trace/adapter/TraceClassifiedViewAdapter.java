/*
 * Builds list rows that show each item's show list as label and value pairs, with an optional
 * check control in each row. getView reuses the inflated row and its ViewHolder, then adds or
 * removes row LinearLayouts until their count matches the item's show list. It fills each label
 * with the entry's show text plus a colon and each value with its value, and sets fixed pixel
 * sizes on both cells. popChooseFlg decides whether the check control is shown, and the item's
 * choose flag, written by the control's click callback, restores the control's state on each bind.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceClassifiedViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性视图 适配器
 */
public class TraceClassifiedViewAdapter extends OaBaseSimpleListAdapter<TraceClassifiedViewModel> {

    /**
     * Context used to create the label and value TextViews and the row LinearLayouts built in
     * getView.
     */
    private Context context;
    /**
     * Layout resource inflated once for each new row.
     */
    private int resourceId;
    private List<TextView> list = new ArrayList<TextView>();
    /**
     * Read on every getView, so a change shows only as rows are next bound.
     */
    private boolean popChooseFlg;

    public boolean isPopChooseFlg() {
        return popChooseFlg;
    }
    public void setPopChooseFlg(boolean popChooseFlg) {
        this.popChooseFlg = popChooseFlg;
    }

    public TraceClassifiedViewAdapter(Context context, int resource, List<TraceClassifiedViewModel> objs) {
        super(context, resource, objs);
        this.context = context;
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取item 数据
        final TraceClassifiedViewModel model = getItem(position);
        //定义ViewHolder变量
        ViewHolder holder;
        //判断convertView是否为空，如果为空实例化ViewHolder并绑定数据。 否则convertView设置为ViewHolder
        if (convertView == null) {
            // The row count is matched to the bound item's show list on every bind below.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.traceViewSqureMessage = (LinearLayout) convertView.findViewById(R.id.trace_view_squre_message);
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.trace_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs only while the reused container has fewer rows than entries; e.g. a recycled row
        // with 3 children bound to an item of 5 entries gets 2 new rows, each holding a label cell
        // and then a value cell.
        for (int i = holder.traceViewSqureMessage.getChildCount(); i < model.getShowList().size(); i++) {
            // A new LinearLayout is horizontal by default, so the label and value sit side by
            // side; the fill loop below reads them back as child 0 and child 1.
            LinearLayout linearLayout = new LinearLayout(context);
            TextView textView = addView(model, true);
            TextView textView1 = addView(model, false);
            linearLayout.addView(textView);
            linearLayout.addView(textView1);
            holder.traceViewSqureMessage.addView(linearLayout);
        }
        // Trims from the end in the opposite case, e.g. 3 rows for 1 entry removes 2, so the fill
        // loop never indexes past the show list.
        while (holder.traceViewSqureMessage.getChildCount() > model.getShowList().size()) {
            holder.traceViewSqureMessage.removeViewAt(holder.traceViewSqureMessage.getChildCount() - 1);
        }
        // Set on each bind so the callback writes to the model now shown in this row, not to one
        // bound earlier to the same recycled view; a checked state also calls
        // notifyDataSetChanged.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView chooseView) {
                if (chooseView.getState()) {
                    model.setChooseFlag(true);
                    notifyDataSetChanged();
                } else {
                    model.setChooseFlag(false);
                }
                model.setChooseFlag(chooseView.getState());
            }
        });
        // The check state is copied from the model on every bind, since a recycled control would
        // otherwise keep the state of the item it last showed.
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
        // Loops over the rows in the view, which match the show list entries one for one.
        for (int i = 0; i < holder.traceViewSqureMessage.getChildCount(); i++) {
            ((TextView) ((LinearLayout) holder.traceViewSqureMessage.getChildAt(i)).getChildAt(0)).setText(model.getShowList().get(i).getShowText() + ":");
            ((TextView) ((LinearLayout) holder.traceViewSqureMessage.getChildAt(i)).getChildAt(1)).setText(model.getShowList().get(i).getValue());
            // The cells were added without explicit params, so the parent LinearLayout supplied
            // default ones and this is not null; the label cell is then fixed at 25 * 16 = 400
            // pixels wide and 70 pixels high.
            ViewGroup.LayoutParams layoutParams = ((TextView) ((LinearLayout) holder.traceViewSqureMessage.getChildAt(i)).getChildAt(0)).getLayoutParams();
            layoutParams.width = 25 * 16;
            layoutParams.height = 70;
            ((TextView) ((LinearLayout) holder.traceViewSqureMessage.getChildAt(i)).getChildAt(0)).setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = ((TextView) ((LinearLayout) holder.traceViewSqureMessage.getChildAt(i)).getChildAt(1)).getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Length / 11 is integer division, so a 25-character value gives 2 and the value cell
            // height becomes (2 + 1) * 65 = 195 pixels; a value under 11 characters gets 65.
            int line = (int) Math.ceil(model.getShowList().get(i).getValue().length() / 11);
            layoutParams1.height = (line + 1) * 65;
            ((TextView) ((LinearLayout) holder.traceViewSqureMessage.getChildAt(i)).getChildAt(1)).setLayoutParams(layoutParams1);
        }
        return convertView;
    }

    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 7 dp at density 1.5 is
        // 10.5, plus 0.5 is 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds one cell: flg true gives a label cell centered vertically, false a value cell aligned
     * left; both get a 40 dp height and a text size of 12 / 3 * 4 = 16 sp, though getView later
     * replaces their layout heights.
     */
    public TextView addView(TraceClassifiedViewModel model, boolean flg) {
        //添加属性标题 或者属性内容
        TextView textView = new TextView(context);
        textView.setHeight(dip2px(context, Integer.parseInt("40")));
        if (flg) {
            textView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.LEFT);
        }
        textView.setTextSize(Float.parseFloat("12") / 3 * 4);
        return textView;
    }

    //通过内部类ViewHolder 来避免每次convertView 都findViewById 影响效率
    class ViewHolder {
        //小卡片显示布局
        LinearLayout traceViewSqureMessage;
        //列表头部可勾选的
        PopChooseView popChooseView;
    }

}
