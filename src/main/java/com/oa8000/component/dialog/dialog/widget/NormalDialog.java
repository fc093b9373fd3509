package com.oa8000.component.dialog.dialog.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

/**
 * 普通提示框：标题、内容及按钮
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    /** 样式：0标题居左，1标题、内容居中 */
    private int style;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (style == 1) {
            titleTv.setGravity(Gravity.CENTER);
            contentTv.setGravity(Gravity.CENTER);
        }
    }
}
