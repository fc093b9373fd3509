/*
 * A popup that lists DropDownModel entries through MsgPopAdapter and passes the tapped entry's
 * real value to a filterCallback. Both constructors inflate chat_msg_filter_menu and configure the
 * window before returning. The item click reads mLayoutListener only at tap time, so
 * setLayoutListener may be called at any point before the user taps. show drops the popup below an
 * anchor, and showUp places it above an anchor at a given size in dp.
 */
package com.velvaza.ezchat.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseFragment;
import com.velvaza.ezchat.bean.DropDownModel;
import com.velvaza.ezchat.comm.util.CommUtil;

import java.util.List;

public class MsgFilterList extends PopupWindow {

	private EditText createNameEditText;
	private ListView listView;
	private View mPopView;
	private MsgPopAdapter adapter = null;
	private Activity  activity;
	private List<DropDownModel> list;
	private BaseFragment fragment;
	private String discussGroupName;
	private String selectionIdStr = null;
	private String selectionNameStr;


	public MsgFilterList(Activity context, List<DropDownModel> list) {
		super(context);
		activity = context;
		this.list = list;
		fragment = fragment;
		init(context);
		setPopupWindow();
	}
	public MsgFilterList(Activity context, List<DropDownModel> list,BaseFragment fragment) {
		super(context);
        activity = context;
		this.list = list;
		this.fragment = fragment;
		init(context);
		setPopupWindow();
	}
	
	public String getSelectionIdStr() {
		return selectionIdStr;
	}
	public void setLayoutListener(filterCallback mLayoutListener) {
		this.mLayoutListener = mLayoutListener;
	}
	/**
	 * When this is null, tapping an item only dismisses the popup.
	 */
	private filterCallback mLayoutListener;
	public void setSelectionIdStr(String selectionIdStr) {
		this.selectionIdStr = selectionIdStr;
	}
	public String getSelectionNameStr() {
		return selectionNameStr;
	}
	public void setSelectionNameStr(String selectionNameStr) {
		this.selectionNameStr = selectionNameStr;
	}
	private void init(Context c) {
		mPopView = LayoutInflater.from(c).inflate(R.layout.chat_msg_filter_menu, null);
		listView = (ListView) mPopView.findViewById(R.id.pop_menu_listview);
	}

	private void setPopupWindow() {
		this.setContentView(mPopView);
		this.setFocusable(true);
		// ColorDrawable(0) is fully transparent, so only the inflated content is visible.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT - 10);
		
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger-up, the popup closes when the touch's y, relative to the content view,
				// is greater than the list's top edge. For example, with the list top at 120,
				// releasing at y=300 dismisses and releasing at y=50 does not. Returning true
				// consumes every touch that reaches the content view.
				int top = mPopView.findViewById(R.id.pop_menu_listview).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > top) {
						MsgFilterList.this.dismiss();
					}
				}
				return true;
			}
		});
		adapter = new MsgPopAdapter(activity, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mLayoutListener != null){
                	// The position indexes list directly, which is correct because the adapter was
                	// built from the same list.
                	mLayoutListener.filterSelect(list.get(position).getRealValue());
				}
				dismiss();
			}
		});

	}

	public void show(View v) {
		// From KitKat on, the popup drops down from v aligned to its end edge. Earlier versions
		// use no gravity; instead the popup is sized to the active height minus v's height and
		// placed at v's screen x, with y equal to v's height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			showAsDropDown(v,0,0,Gravity.END);
		} else {
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(CommUtil.getActiveHeight(activity, true) - v.getHeight());
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			this.showAtLocation(v, 0, location[0], v.getHeight());
		}
	}
	
	public void showUp(View v,int width,int height) {
		// Width and height arrive in dp and are converted to pixels.
		this.setWidth(CommUtil.dip2px(activity, width));
		this.setHeight(CommUtil.dip2px(activity, height));
		mPopView.setBackgroundColor(activity.getResources().getColor(R.color.white_color));
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// The popup's bottom is placed at the anchor's top. For example, an anchor top at y=800
		// with 100 dp at density 2 (200 px) shows the popup at y=600.
		this.showAtLocation(v, 0, location[0], location[1] - CommUtil.dip2px(activity, height));
	}

	/**
	 * EditText 监听，设置点击键盘后 dialog 一直存在
	 */
	private class InputOnFocusChangeListener implements View.OnFocusChangeListener{
		private AlertDialog alertDialog;
		public InputOnFocusChangeListener(AlertDialog alertDialog){
			this.alertDialog = alertDialog;
		}
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if(hasFocus){
				// Once the field gains focus, the dialog window is told to keep the soft keyboard
				// visible.
				alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
	}
	public interface filterCallback{
		public void filterSelect(String titleName);
	}
}
