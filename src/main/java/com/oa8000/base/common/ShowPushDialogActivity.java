/*
 * Shows a message passed in by an Intent as a dialog with one confirm button, and closes the
 * activity when the user confirms. onCreate reads the extra before initView, so the dialog is
 * built with the message already set.
 */
package com.oa8000.base.common;

import android.content.Intent;
import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.dialog.DeleteDialog;

public class ShowPushDialogActivity extends OaBaseActivity {
	private String showMsgContent = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, which replaces the empty-string
		// default.
		showMsgContent = intent.getStringExtra("showMsgContent");
		initView();
	}

	@Override
	protected void initView() {
		deleteDialog();
	}

	private void deleteDialog() {
		final DeleteDialog dialog = new DeleteDialog(this);
		dialog.setMessage(showMsgContent);
		dialog.setCancelable(true);
		dialog.setNoCancelBtn(false);
		dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
			public void onYesClick() {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

}
