/*
 * A modal dialog that shows a transfer as a percentage bar, with an optional line of text giving
 * the total size and the amount moved so far. It also has a cancel button that calls cancel on the
 * upload or download manager and then closes the dialog. Callers set the upload flag and the total
 * size, then pass progress values to setProcess. setProcess turns each value into a percent for
 * the bar and, when number display is on, refreshes the text on the handler's thread. The fields
 * totalSize and process are shared between the setters and the text builder.
 */
package com.oa8000.component.dialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.manager.FileDownloadManager;
import com.oa8000.base.manager.FileUploadManager;
import com.oa8000.component.widget.PercentProgressView;

public class PercentProgessDialog extends Dialog {

	private Context context;
	private PercentProgressView percentProgressView;
	private TextView downloadDetailtv;
	private RelativeLayout showDetailLayout;
	private TextView cancelBtntv;
	/** 是否显示多个之中的进度显示或者一个进度显示 */
	private boolean showNumFlag;
	/** 上传下载标识 */
	private boolean uploadFlag;
	/** 下载文件大小 */
	private long totalSize = 0;
	/** 进度值 */
	private long process = 0;
	/** 总条数 */
	private int totalUploadNum = 0;
	/** 当前文件数 */
	private int uploadNum = 0;

	/**
	 * Created when the dialog is built, so it is bound to the constructing thread's Looper.
	 * Android needs that thread to have a Looper, which normally means building the dialog on the
	 * main thread.
	 */
	private Handler handler = new Handler();

	public PercentProgessDialog(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public PercentProgessDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initLayout();
	}

	protected PercentProgessDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		initLayout();
	}

	/**
	 * 初始化样式.
	 */
	private void initLayout() {
		setContentView(R.layout.component_dialog_percent_progess);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		percentProgressView = (PercentProgressView) findViewById(R.id.percent_view);
		downloadDetailtv = (TextView) findViewById(R.id.down_load_detail);
		cancelBtntv = (TextView) findViewById(R.id.cancel_btn);
		cancelBtntv.setText(SystemTitleUtil.message(context, R.string.commonCancel));
		showDetailLayout = (RelativeLayout) findViewById(R.id.detail_show_layout);
		// The back key and outside touches cannot close the dialog, so the user closes it through
		// the cancel button, which also cancels the transfer.
		this.setCanceledOnTouchOutside(false); 
		this.setCancelable(false); 
		cancelBtntv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancelAct();
			}
		});

	}
	
	/**
	 * 取消操作
	 */
	private void cancelAct() {
		// The default false sends the cancel to the download manager.
		if (uploadFlag) {
			FileUploadManager.cancel();
		} else {
			FileDownloadManager.cancel();
		}
		this.dismiss();
	}

	/**
	 * 是否在下载多个文件中显示.
	 */
	public void showNumber(boolean showNumFlag) {
		this.showNumFlag = showNumFlag;
		// Passing false leaves an already visible layout shown, but the text is still refreshed.
		if(showNumFlag){
			showDetailLayout.setVisibility(View.VISIBLE);
		}
		downloadDetailtv.setText(getTotalText());

	}

	/**
	 * 上传下载标识.
	 */
	public void setUploadFlag(boolean uploadFlag) {
		this.uploadFlag = uploadFlag;
	}

	/**
	 * 上传总条数.
	 */
	public void setTotalUploadNum(int totalUploadNum) {
		this.totalUploadNum = totalUploadNum;
	}

	/**
	 * 当前条数.
	 */
	public void setUploadNum(int uploadNum) {
		this.uploadNum = uploadNum;
		// The text updates only after showNumber(true); before that the count is stored silently.
		if (showNumFlag) {
			showDetailLayout.setVisibility(View.VISIBLE);
			downloadDetailtv.setText(getTotalText());
		}

	}

	/**
	 * 进度
	 */
	public void setProcess(long process) {
		// Integer division happens before the float conversion, so percent is a whole number, e.g.
		// 100 * 512 / 2048 = 25. setTotalSize must be called first: with a totalSize of 0 the
		// percent stays 0.
		float percent = this.totalSize > 0 ? 100L * process / this.totalSize : 0;
		this.process = process;
		// For example, process 512 with totalSize 2048 sets the bar to 25.
		percentProgressView.setProgress(percent);
		if (showNumFlag) {
			showDetailLayout.setVisibility(View.VISIBLE);
			// The thread only posts runnableUi, so the TextView is changed on the handler's thread
			// and never on this worker thread.
			new Thread() {
				@Override
				public void run() {
					handler.post(runnableUi);
				}
			}.start();
		}

	}

	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			// 更新界面
			downloadDetailtv.setText(getTotalText());
		}
	};

	/**
	 * 进度总大小.
	 */
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * 返回显示文字
	 */
	private String getTotalText() {
		String textContent = "";

		// For example, with uploadFlag set, the text reads: total label, formatted totalSize,
		// uploaded label, formatted process.
		if (uploadFlag) {
			textContent = SystemTitleUtil.message(context, R.string.commonTotal) + FileUtil.fileSizeToString(totalSize)
					+ SystemTitleUtil.message(context, R.string.commonIsUpload) + FileUtil.fileSizeToString(process);
		} else {
			textContent = SystemTitleUtil.message(context, R.string.commonTotal) + FileUtil.fileSizeToString(totalSize)
					+ SystemTitleUtil.message(context, R.string.commonIsDownload) + FileUtil.fileSizeToString(process);
		}

		return textContent;
	}

}
