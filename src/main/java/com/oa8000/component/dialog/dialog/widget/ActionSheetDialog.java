package com.oa8000.component.dialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;

import java.util.List;

/**
 * 底部弹出的菜单：标题、菜单列表及取消按钮。
 * 菜单可由DialogMenuItem列表生成，也可直接使用调用方的Adapter。
 */
public class ActionSheetDialog extends Dialog {

    private List<DialogMenuItem> menuItems;
    private BaseAdapter adapter;
    private boolean titleShow = true;
    private OnOperItemClickL onOperItemClickL;

    public ActionSheetDialog(Context context, List<DialogMenuItem> menuItems, View animateView) {
        super(context);
        this.menuItems = menuItems;
    }

    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        super(context);
        this.adapter = adapter;
    }

    /**
     * 是否显示标题
     */
    public ActionSheetDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    /**
     * 直接关闭对话框
     */
    public void superDismiss() {
        super.dismiss();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private GradientDrawable whiteCorner() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), dp(10), dp(10), dp(10));

        LinearLayout menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackground(whiteCorner());

        if (titleShow) {
            TextView titleTv = new TextView(context);
            titleTv.setText(context.getString(R.string.commonAlert));
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setTextColor(Color.GRAY);
            titleTv.setPadding(0, dp(10), 0, dp(10));
            menuLayout.addView(titleTv);
        }

        ListView listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight(1);
        if (adapter == null) {
            adapter = new MenuAdapter();
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        menuLayout.addView(listView);
        root.addView(menuLayout);

        TextView cancelTv = new TextView(context);
        cancelTv.setText(context.getString(R.string.commonCancel));
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancelTv.setTextColor(Color.rgb(0x33, 0x7a, 0xb7));
        cancelTv.setPadding(0, dp(12), 0, dp(12));
        cancelTv.setBackground(whiteCorner());
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(8);
        root.addView(cancelTv, cancelParams);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    /**
     * DialogMenuItem列表的菜单项
     */
    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setTextColor(Color.BLACK);
                textView.setPadding(0, dp(12), 0, dp(12));
            }
            textView.setText(menuItems.get(position).mOperName);
            return textView;
        }
    }
}
