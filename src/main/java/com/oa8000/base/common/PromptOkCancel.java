/*
 * Shows a modal confirm dialog from inflated layouts and reports the choice to subclass hooks.
 * Subclasses must implement onOk and may override onCancel and onDismiss. The show overloads
 * resolve resource ids into strings and labels, then build a dialog that the back key cannot
 * cancel. The instance itself listens to the buttons: onClick cancels the stored dialog and calls
 * the matching hook. Cancelling also fires CancelDialogOnclickListener, which calls onDismiss.
 */
package com.oa8000.base.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.oa8000.android_8.R;

/**
 * 确认和取消弹出框 
 * Class Name: PromptOkCancel
 * 
 */

public abstract class PromptOkCancel implements View.OnClickListener {
	private Context mContext;
	
	/**
	 * The dialog most recently built by show or showOkButton. Each call replaces it, and onClick
	 * cancels the one held here.
	 */
	private AlertDialog dialog;
	
	public PromptOkCancel(Context context) {
		this.mContext = context;
	}

	/**
	 * sure and cancel are string resource ids for the button labels. Exceptions thrown by
	 * dialog.show() are printed and swallowed.
	 */
	public void show(String title, String Message, int sure, int cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		View view = View.inflate(mContext, R.layout.prompt_ok_cancel, null);
		TextView txt_dialog_ok = (TextView) view.findViewById(R.id.btn_dialog_ok);
		TextView txt_dialog_cancel = (TextView) view.findViewById(R.id.btn_dialog_cancel);
		TextView txt_dialog_message = (TextView) view.findViewById(R.id.txt_dialog_message);
		//将弹出框加载
		builder.setView(view);
		//设置为false,则此对话框不能用“返回键”取消
		builder.setCancelable(false);

		txt_dialog_message.setText(Message);
		txt_dialog_ok.setText(sure);
		txt_dialog_cancel.setText(cancel);
		
		dialog = builder.create();
		dialog.setOnCancelListener(new CancelDialogOnclickListener());
		txt_dialog_ok.setOnClickListener(this);
		txt_dialog_cancel.setOnClickListener(this);
		if(!dialog.isShowing()){
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	public void show(int title, int Message, int sure, int cancel) {
		String str_title = mContext.getString(title);
		String str_Message = mContext.getString(Message);
		show(str_title, str_Message, sure, cancel);
	}

	/**
	 * The shorter overloads resolve title and message ids through getString and default the
	 * buttons to commonSure and commonCancel.
	 */
	public void show(int title, int Message) {
		String str_title = mContext.getString(title);
		String str_Message = mContext.getString(Message);
		show(str_title, str_Message, R.string.commonSure, R.string.commonCancel);
	}

	public void show(String title, int Message) {
		String str_Message = mContext.getString(Message);
		show(title, str_Message, R.string.commonSure, R.string.commonCancel);
	}

	public void show(String title, String Message) {
		show(title, Message, R.string.commonSure, R.string.commonCancel);
	}

	public void show(int title, String Message) {
		String str_title = mContext.getString(title);
		show(str_title, Message, R.string.commonSure, R.string.commonCancel);
	}

	/**
	 * Single-button variant with its own layout. Its dialog_ok id is handled in onClick like
	 * btn_dialog_ok. Unlike show, it does not catch errors from dialog.show().
	 */
	public void showOkButton(String title, String Message){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		View view = View.inflate(mContext, R.layout.prompt_ok, null);
		TextView txt_dialog_ok = (TextView) view.findViewById(R.id.dialog_ok);
		TextView txt_dialog_msg = (TextView) view.findViewById(R.id.txt_dialog_msg);
		//将弹出框加载
		builder.setView(view);
		//设置为false,则此对话框不能用“返回键”取消
		builder.setCancelable(false);

		txt_dialog_msg.setText(Message);

		dialog = builder.create();
		dialog.setOnCancelListener(new CancelDialogOnclickListener());
		txt_dialog_ok.setOnClickListener(this);
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	

	@Override
	public void onClick(View v) {
		// Uses cancel() rather than dismiss(), so each button press also reaches onDismiss through
		// the cancel listener, besides onOk or onCancel.
		switch (v.getId()) {
		case R.id.btn_dialog_ok:
			dialog.cancel();
			onOk();
			break;

		case R.id.dialog_ok:
			dialog.cancel();
			onOk();
			break;
		case R.id.btn_dialog_cancel:
			dialog.cancel();
			onCancel();
			break;
		}
	}

	/**
	* 确认事件调用
	 */
	protected abstract void onOk();

	/**
	 * 取消事件调用
	 */
	protected void onCancel() {

	};
	
	/**
	 * 还原界面
	 */
	protected void onDismiss(){
		
	};
	
    /**
     * Forwards the dialog's cancel event to onDismiss.
     */
    class CancelDialogOnclickListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            onDismiss();
        }

    }

}
