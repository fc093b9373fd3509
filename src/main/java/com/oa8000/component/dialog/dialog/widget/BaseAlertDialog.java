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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.component.dialog.dialog.listener.OnBtnClickL;

/**
 * 提示框基类：标题、内容及一排按钮，按钮与setOnBtnClickL传入的监听按顺序对应
 */
abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {

    protected String title;
    protected String content;
    protected float titleTextSize = 18;
    protected String[] btnTexts;
    protected OnBtnClickL[] btnClickLs;
    protected TextView titleTv;
    protected TextView contentTv;

    BaseAlertDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        this.title = title;
        return self();
    }

    public T content(String content) {
        this.content = content;
        return self();
    }

    public T titleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return self();
    }

    public T btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return self();
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        this.btnClickLs = onBtnClickLs;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 内容下方可加入的控件（如输入框）
     */
    protected void addExtraView(LinearLayout root) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleTv.setPadding(dp(20), dp(16), dp(20), dp(8));
        titleTv.setText(title);
        root.addView(titleTv);

        contentTv = new TextView(context);
        contentTv.setTextColor(Color.DKGRAY);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentTv.setPadding(dp(20), dp(8), dp(20), dp(12));
        contentTv.setText(content);
        root.addView(contentTv);

        addExtraView(root);

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnTexts.length; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.LTGRAY);
                btnLayout.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView btn = new TextView(context);
            btn.setText(btnTexts[i]);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btn.setTextColor(Color.rgb(0x33, 0x7a, 0xb7));
            btn.setPadding(0, dp(12), 0, dp(12));
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnClickLs[index].onBtnClick();
                }
            });
            btnLayout.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(btnLayout);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
