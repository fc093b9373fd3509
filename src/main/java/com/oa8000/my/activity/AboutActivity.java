/*
 * Static About screen. It fills the title bar and text views from string resources. Taps on the
 * website line go to an external viewer, and taps on the update-log line open UpdateDiaryActivity.
 */
package com.oa8000.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * 关于界面
 * 
 */
public class AboutActivity extends OaBaseActivity {

	private NavigationDetail navigationDetailFragment;
	private TextView appNameTextView;
	private TextView copyrightTextView;
	private TextView webTextView;
	private TextView updateDiary;

	/**
	 * initView must run after setContentView, since every findViewById in it looks inside the
	 * my_about layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_about);
		initView();
	};

	/**
	 * 初始化界面
	 */
	@Override
	protected void initView() {
		// 获取标题栏控件
		navigationDetailFragment = (NavigationDetail) findViewById(R.id.my_about_top);

		navigationDetailFragment.setNavigationTitle(getMessage(R.string.myAbove));
		navigationDetailFragment.showNavigationLeftPart();

		appNameTextView = (TextView) (findViewById(R.id.app_name));
		appNameTextView.setText(R.string.commonAppName);

		copyrightTextView = (TextView) (findViewById(R.id.my_about_copyright));
		copyrightTextView.setText(R.string.myCopyright);

		webTextView = (TextView) findViewById(R.id.ht_website);
		webTextView.setText(R.string.myHtWebsite);
		// The activity itself is the listener, so taps land in onClick below, where they are told
		// apart by view id.
		webTextView.setOnClickListener(this);

		updateDiary = (TextView) findViewById(R.id.diary_update);
		updateDiary.setText(R.string.myDiaryUpdate);
		updateDiary.setOnClickListener(this);
	}

	/**
	 * 按钮单击事件
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		super.onClick(v);
		// Returns early on a rapid second tap so the website or the update log is not opened
		// twice.
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.ht_website:
			Intent intent = new Intent();
			// ACTION_VIEW with an http Uri lets the system choose an app, usually a browser, to
			// show the site.
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://www.company.example/");
			intent.setData(content_url);
			startActivity(intent);
			break;
		case R.id.diary_update:
			updateDiary();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击更新日志
	 */
	public void updateDiary() {
		startActivity(new Intent(this, UpdateDiaryActivity.class));
	}
}
