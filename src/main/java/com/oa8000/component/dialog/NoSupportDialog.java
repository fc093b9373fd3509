package com.oa8000.component.dialog;

import android.content.Context;

import com.velvaza.ezchat.widget.ConfirmDialog;

/**
 * 不支持提示框：显示提示内容及时间，只有确定按钮
 */
public class NoSupportDialog extends ConfirmDialog {

    public NoSupportDialog(Context context) {
        super(context);
        // 只保留确定按钮，点击后关闭
        setNoCancelBtn(false);
    }
}
