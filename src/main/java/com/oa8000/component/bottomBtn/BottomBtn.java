package com.oa8000.component.bottomBtn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;

import java.util.List;

/**
 * 底部按钮栏：每个按钮一个图标和名称，点击时回传按钮的标识
 */
public class BottomBtn extends LinearLayout {

    private BottomBtnCallInterface callInterface;

    public BottomBtn(Context context) {
        super(context);
    }

    public BottomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallInterface(BottomBtnCallInterface callInterface) {
        this.callInterface = callInterface;
    }

    /**
     * 按按钮列表生成按钮
     */
    public void init(Context context, List<BottomBtnModel> list) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setVisibility(VISIBLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        for (final BottomBtnModel model : list) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(context);
            icon.setImageResource(model.getIcon());
            item.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView name = new TextView(context);
            name.setText(model.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(getResources().getColor(R.color.text_black));
            name.setGravity(Gravity.CENTER);
            item.addView(name);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callInterface.BottomBtnClickCall(model.getFlg());
                }
            });
            addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * 按钮点击回调
     */
    public interface BottomBtnCallInterface {
        void BottomBtnClickCall(String bottomFlg);
    }
}
