/*
 * Hosts the picture news send form. The layout holds the form fragment, and the Send text in the
 * navigation bar asks that fragment to save the picture message. The activity itself listens for
 * the bar's right-part click.
 */
package com.oa8000.information.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.information.fragment.InformationPictureSendFragment;
import com.oa8000.information.model.InformationPictureNewsModel;

/**
 * 图片新闻发布
 */
public class InformationPictureSendActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

	/**
	 * 导航栏
	 */
	private NavigationDetail navigationDetail;

	/**
	 * 发布通知标题
	 */
	private TextView title;

	/**
	 * 发布
	 */
	private TextView send;

	/**
	 * 返回标识
	 */
	private ImageView backFinish;
	private InformationPictureSendFragment informationPictureSendFragment;

	public InformationPictureNewsModel getInformationPictureNewsModel() {
		return informationPictureNewsModel;
	}

	public void setInformationPictureNewsModel(InformationPictureNewsModel informationPictureNewsModel) {
		this.informationPictureNewsModel = informationPictureNewsModel;
	}

	/**
	 * Starts as an empty model and can be read or replaced through the accessors above.
	 */
	private InformationPictureNewsModel informationPictureNewsModel=new InformationPictureNewsModel();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_picture_send);
		initView();
	}

	@Override
	protected void initView() {
		navigationDetail = (NavigationDetail) findViewById(R.id.informationPictureSend);
		navigationDetail.setNavigationTitle(getMessage(R.string.printNews));
		navigationDetail.showNavigationRightText();
		navigationDetail.showNavigationRightPart();
		navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.chatSend));
		navigationDetail.setOnRightClickInterface(InformationPictureSendActivity.this);
		// The fragment is looked up by its id in the layout, so this must run after
		// setContentView.
		informationPictureSendFragment = (InformationPictureSendFragment) getSupportFragmentManager().findFragmentById(R.id.pictureFragment);

	}

	@Override
	public void onRightClick() {
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}
		// Saving is left wholly to the fragment; a fast second tap is dropped so the message is
		// not saved twice.
		informationPictureSendFragment.saveMsgPicture();
	}

}
