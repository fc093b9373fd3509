package com.oa8000.component.dialog.dialog.widget;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 带密码输入框的提示框
 */
public class NormalInputDialog extends BaseAlertDialog<NormalInputDialog> {

    private EditText inputEt;

    public NormalInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void addExtraView(LinearLayout root) {
        inputEt = new EditText(getContext());
        inputEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputEt.setSingleLine(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(20), 0, dp(20), dp(12));
        root.addView(inputEt, params);
    }

    /**
     * 输入的内容
     */
    public String getInputValue() {
        return inputEt.getText().toString();
    }
}
