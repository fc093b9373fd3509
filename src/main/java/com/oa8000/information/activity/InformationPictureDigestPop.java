/*
 * Shows a full-screen popup for editing the digest of one chosen picture and reports the edited
 * text back to the sending fragment. The constructor inflates the layout and displays the popup at
 * once, but the views are only looked up and wired when getInformationMsg supplies the digest,
 * list position and image path and then calls initView. The digest field is updated on every text
 * change. Each close action therefore hands the fragment the latest text together with the same
 * position the popup was opened with.
 */
package com.oa8000.information.activity;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.information.fragment.InformationPictureSendFragment;
import com.oa8000.information.manager.InformationManager;

import java.io.File;

/**
 * 图片新闻摘要修改
 */
public class InformationPictureDigestPop {
	private Context context;
	private String msgId;
	private int msgType = 2;
	/**
	 * 页面标识
	 */
	private int informationPageMark = 0;

	private InformationManager informationManager;
	private LinearLayout pop_layout;
	/**
	 * 弹出框视图
	 */
	private View informationPop;
	/**
	 * 弹出框
	 */
	private PopupWindow popup;
	/**
	 * 当前视图（上个页面）
	 */
	private View currentView;
	/**
	 * 摘要修改内容
	 */
	private EditText digestEdit;
	/**
	 * 摘要content
	 */
	private String digest;
	/**
	 * 图片路径
	 */
	private String url;
	private LinearLayout chooseView;
	private ImageView  choosePicture;
	private int position;
	private InformationPictureSendFragment informationPictureSendFragment;

	private LinearLayout showContentLayout;

	private String mailId;


	public InformationPictureDigestPop(InformationPictureSendFragment informationPictureSendFragment,Context context,
						 View currentView) {
		informationManager = new InformationManager(InformationPictureDigestPop.this.context);
		this.context = context;
		this.currentView = currentView;
		this.informationPictureSendFragment=informationPictureSendFragment;

		informationPop = LayoutInflater.from(context).inflate(R.layout.information_picture_digest, null);
		// 创建PopupWindow对象
		popup = new PopupWindow(informationPop, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Focus is needed so the EditText inside the popup can receive keyboard input; only the
		// last setSoftInputMode call is kept, so the window resizes around the keyboard.
		popup.setFocusable(true);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so it comes up together with the popup.
		imm.toggleSoftInput(500,InputMethodManager.HIDE_NOT_ALWAYS);
		showPop();
	}

	/**
	 * Requires url to be set first: a null path makes new File throw, which is why this only runs
	 * from getInformationMsg.
	 */
	private void initView() {
		//图片新闻摘要修改弹出窗口
		pop_layout=(LinearLayout) informationPop.findViewById(R.id.pop_layout);
		pop_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				// Closing hands the position back unchanged so the fragment can match the digest
				// to the picture it belongs to.
				informationPictureSendFragment.getPopPictureDigest(position,digest);
			}
		});
		//图片
		choosePicture = (ImageView) informationPop.findViewById(R.id.choosePicture);
		Uri uri = Uri.fromFile(new File(url));
		choosePicture.setImageURI(uri);
		//图片选择框
		chooseView=(LinearLayout) informationPop.findViewById(R.id.chooseView);
		chooseView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ignores a second tap that arrives too quickly, so the fragment is not called
				// twice for one close.
				if(SingleClickSync.isFastDoubleClick()){
					return;
				}
				popup.dismiss();
				informationPictureSendFragment.getPopPictureDigest(position,digest);
			}
		});
		//摘要修改
		digestEdit = (EditText) informationPop.findViewById(R.id.digestEdit);
		digestEdit.setText(digest);

		digestEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// 获取输入的内容
				digest=digestEdit.getText().toString();
			}
		});
		showContentLayout = (LinearLayout) informationPop.findViewById(R.id.pop_layout);
		showContentLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true marks each touch on this layout as handled.
				return true;
			}
		});
		informationPop.findViewById(R.id.picBg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SingleClickSync.isFastDoubleClick()){
					return;
				}
				popup.dismiss();
				informationPictureSendFragment.getPopPictureDigest(position,digest);
			}
		});
	}

	public void showPop() {
		popup.showAtLocation(currentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * 设置当前点击图片的摘要信息并初始化视图
	 *
	 * @param digest            摘要内容
	 * @param position           当前点击元素的坐标位置
	 * @param url           图片路径
	 */
	public void getInformationMsg(String digest, int position,String url) {
		this.digest = digest;
		this.position = position;
		this.url = url;
		// Views are looked up here rather than in the constructor because the image and the text
		// depend on these values.
		initView();
	}


}
