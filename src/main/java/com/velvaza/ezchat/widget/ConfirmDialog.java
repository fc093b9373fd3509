/*
 * Shows a modal message with a confirm button, an optional cancel button and an optional time
 * line. Callers first set text, labels, listeners and layout flags through the setters. onCreate
 * then inflates the layout and copies those stored values into the views, in the order initView,
 * initData, initEvent. Each button click runs its listener, if one is set, and then dismisses the
 * dialog.
 */
package com.velvaza.ezchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaza.ezchat.R;

/**
 * 包：com.velvaza.ezchat.widget
 * 描述：自定义dialog 提示信息的dialog
 */





public class ConfirmDialog extends Dialog {

    /**
     * Called by the confirm button before dismissal; when it is null, the button only dismisses.
     */
    private onYesOnclickListener yesOnclickListener;

    private onNoOnclickListener noOnclickListener;

    private Button yes;

    private Button no;

    /**
     * While null, the layout's own label stays; only a non-null string passed to
     * setYesOnclickListener replaces it.
     */
    private String yesStr;

    private String noStr;

    /**
     * Starts empty, so the message view is cleared when setMessage is never called;
     * setMessage(null) keeps the layout's text instead.
     */
    private String messageStr = "";

    /**
     * A null or empty value hides the time view in initView.
     */
    private String messageTime = "";

    private TextView messageTv;

    private TextView messageTimeTv;

    private View empty;

    private View empty2;

    private LinearLayout bgLinearLayout;

    /**
     * Read only in initView, so setBgPaddingBottom has an effect only if it runs before the dialog
     * is first created.
     */
    private boolean isSetBgPaddingBottom = false;

    private int paddingBottom = 0;

    // 是否显示取消按钮
    private boolean isShowCancelBtn = true;

    /**
     * A null label keeps the earlier one, but the listener is always replaced, so passing a null
     * listener removes the callback.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public ConfirmDialog(Context context) {
        // The ConfirmDialog style resource supplies the window's look.
        super(context, R.style.ConfirmDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        // Touches outside the window do not close it.
        setCanceledOnTouchOutside(false);
        // initView must run first, because initData and initEvent use the view fields it assigns,
        // and those fields are null before it.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // With a listener set, the window is hidden before the callback runs and
                    // dismissed after the callback returns; without one, it is only dismissed.
                    ConfirmDialog.this.hide();
                    yesOnclickListener.onYesClick();
                }
                ConfirmDialog.this.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
                ConfirmDialog.this.dismiss();
            }
        });
    }

    private void initData() {
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initView() {
        bgLinearLayout = (LinearLayout) findViewById(R.id.deleteDialogBg);
        if (isSetBgPaddingBottom){
            bgLinearLayout.setPadding(0,0,0,paddingBottom);
        }

        yes = (Button) findViewById(R.id.delete_dialog_yes);
        no = (Button) findViewById(R.id.delete_dialog_no);
        empty = findViewById(R.id.delete_dialog_empty);
        empty2 = findViewById(R.id.delete_dialog_empty2);

        // Reached after setNoCancelBtn(false): the cancel button and its spacer are removed and
        // the second spacer is shown, leaving only the confirm button.
        if (!isShowCancelBtn) {
            no.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            empty2.setVisibility(View.VISIBLE);
        }

        messageTv = (TextView) findViewById(R.id.delete_dialog_message);
        // Lets long messages scroll inside the text view.
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageTimeTv = (TextView) findViewById(R.id.delete_dialog_time);
        if (messageTime != null && !"".equals(messageTime)) {
            messageTimeTv.setText(messageTime);
            messageTimeTv.setVisibility(View.VISIBLE);
        } else {
            messageTimeTv.setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        messageStr = message;
    }

    public void setMessageTime(String message) {
        messageTime = message;
    }

    /**
     * The argument is stored as given: true keeps the cancel button and false hides it.
     */
    public void setNoCancelBtn(boolean show) {
        isShowCancelBtn = show;
    }

    /**
     * Only the bottom edge is padded, and only when show is true; for example, (true, 20) gives
     * padding 0,0,0,20 in the pixel units setPadding takes.
     */
    public void setBgPaddingBottom(boolean show,int pad){
        isSetBgPaddingBottom = show;
        paddingBottom = pad;
    }


    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

}
