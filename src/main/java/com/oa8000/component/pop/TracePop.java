/*
 * Shows a full-screen popup with a title, an icon, a caller-supplied content view, a back button
 * and a confirm button. The constructor inflates the popup layout and wraps it in a PopupWindow.
 * It then calls initView, which puts the content into the layout and wires every click and touch
 * handler. Callers can change the title, icon or left button afterwards, then call showPop to
 * display the popup centred over the page view passed in. Only confirm reports back by default,
 * through TraceConfirmInteface, and it closes the popup after the callback returns.
 */
package com.oa8000.component.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oa8000.android_8.R;

/**
 * 全局弹出框
 * 
 * 
 */
public class TracePop {

	// 显示标题
	private TextView titleTextView;

	// 显示图标
	private ImageView titleImageView;

	// 显示内容布局
	private LinearLayout showContentLayout;

	// 菜单弹出框
	private View tracePopView;

	// 菜单弹出框
	private PopupWindow popup;

	// 页面载入View
	private View currentView;

	// 返回/取消按钮
	private Button backButton;

	// 确认按钮
	private Button confirmButton;

	// 确认按钮接口
	private TraceConfirmInteface confirmInteface;

	// 左边按钮点击接口
	private TraceLeftButtonClickInteface leftButtonClickInteface;

	/**
	 * 全局弹出框
	 * 
	 * @param currentContext 当前页面Context
	 * @param currentView 当前页面View
	 * @param showContent 显示内容View
	 * @param titleContent 标题
	 * @param iconNum 图标
	 * @param confirmInface0 接口
	 */
	public TracePop(Context currentContext, View currentView, View showContent, String titleContent, int iconNum,
			TraceConfirmInteface confirmInface0) {
		// Kept only as the anchor for showAtLocation in showPop.
		this.currentView = currentView;
		// 赋值按钮点击事件接口
		confirmInteface = confirmInface0;

		// 菜单弹出框
		tracePopView = LayoutInflater.from(currentContext).inflate(R.layout.trace_popup, null);
		
		// 初始化弹出菜单
		popup = new PopupWindow(tracePopView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// Must run after tracePopView is inflated, because every view lookup in initView goes
		// through it.
		initView(showContent, titleContent, iconNum);
	}

	/**
	 * 初始化数据
	 * 
	 * @param titleStr 标题内容
	 * @param showContent 显示内容View
	 * @param iconNum 标题图标
	 */
	private void initView(View showContent, String titleStr, int iconNum) {

		showContentLayout = (LinearLayout) tracePopView.findViewById(R.id.trace_pop_layout);

		// showContent must not already have a parent, or addView throws IllegalStateException.
		showContentLayout.addView(showContent);

		// 显示标题
		titleTextView = (TextView) tracePopView.findViewById(R.id.trace_title);

		titleTextView.setText(titleStr);

		// 显示图标
		titleImageView = (ImageView) tracePopView.findViewById(R.id.trace_icon);

		// iconNum is used as a drawable resource id.
		titleImageView.setImageResource(iconNum);

		// 返回按钮
		backButton = (Button) tracePopView.findViewById(R.id.trace_popup_back);

		// By default the back button only closes the popup. setLeftButton can replace this
		// listener.
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				popup.dismiss();
			}
		});

		// 确定按钮
		confirmButton = (Button) tracePopView.findViewById(R.id.trace_popup_complete);

		confirmButton.setOnClickListener(new View.OnClickListener() {

			// The callback runs before dismiss, so it still sees the popup showing. With no
			// callback, confirm acts like back.
			public void onClick(View v) {
				// 当接口不为空
				if (confirmInteface != null) {
					// 调用确认按钮接口
					confirmInteface.confirmClick();
				}
				// 关闭菜单
				popup.dismiss();
			}
		});

		// 屏蔽操作
		tracePopView.findViewById(R.id.trace_pop_show_layout).setOnTouchListener(new View.OnTouchListener() {

			// Returning true consumes every touch on this layout, so it never reaches a parent or
			// underlying view.
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// 关闭菜单
		tracePopView.findViewById(R.id.trace_popup_bg).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Closing through the background skips the confirm callback.
				popup.dismiss();
			}
		});
	}

	/**
	 * 设置标题显示内容
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	/**
	 * 设置标题图标
	 * 
	 * @param img
	 */
	public void setTitleImg(int img) {

		titleImageView.setImageResource(img);
	}

	/**
	 * 设置左边按钮文字及点击事件
	 * 
	 * @param leftButton
	 */
	public void setLeftButton(String leftButton, TraceLeftButtonClickInteface traceLeftButtonClickInteface) {
		// A null callback keeps the current listener, so back still dismisses. A non-null callback
		// replaces it, and the new listener does not dismiss by itself.
		if (traceLeftButtonClickInteface != null) {
			backButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					traceLeftButtonClickInteface.leftButtonClick();
				}
			});
		}

		backButton.setText(leftButton);
	}

	/**
	 * 显示弹出框
	 */
	public void showPop() {

		// Centred on the window that holds currentView, with no offset.
		popup.showAtLocation(currentView, Gravity.CENTER, 0,
				0);
	}

	/**
	 * 
	 * 左边按钮点击接口
	 */
	public static interface TraceLeftButtonClickInteface {
		public void leftButtonClick();
	}

	/**
	 * 
	 * 确认按钮接口
	 */
	public static interface TraceConfirmInteface {
		public void confirmClick();
	}

}
