package com.oa8000.component.dialog;

import android.content.Context;

import com.velvaza.ezchat.widget.ConfirmDialog;

/**
 * 确认提示框（确定、取消两个按钮）
 * 与聊天库的ConfirmDialog相同，消息、按钮文字、监听及setNoCancelBtn都沿用其实现。
 */
public class DeleteDialog extends ConfirmDialog {

    public DeleteDialog(Context context) {
        super(context);
    }
}
