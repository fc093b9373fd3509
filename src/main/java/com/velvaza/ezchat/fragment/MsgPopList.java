/*
 * The message-screen action popup. Its window set-up, touch-to-dismiss handling and show/showUp
 * placement are the same as MsgFilterList, but it acts on the tapped item itself. The code "1"
 * opens SelectPersonActivity to start a chat, "2" asks the registered app callback to start a
 * group chat, and "3" sends a local all-read broadcast. Any other code just closes the popup, and
 * every branch ends by dismissing it.
 */
package com.velvaza.ezchat.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.SelectPersonActivity;
import com.velvaza.ezchat.base.BaseFragment;
import com.velvaza.ezchat.bean.DropDownModel;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.service.AppCallListener;
import com.velvaza.ezchat.utils.Constant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MsgPopList extends PopupWindow {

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

	public MsgPopList(Activity context, List<DropDownModel> list) {
		super(context);
		activity = context;
		this.list = list;
		fragment = fragment;
		init(context);
		setPopupWindow();
	}

	public MsgPopList(Activity context, List<DropDownModel> list, BaseFragment fragment) {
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
		mPopView = LayoutInflater.from(c).inflate(R.layout.chat_msg_pop_menu, null);
		listView = (ListView) mPopView.findViewById(R.id.pop_menu_listview);
	}

	private void setPopupWindow() {
		this.setContentView(mPopView);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT - 10);
		
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = mPopView.findViewById(R.id.pop_menu_listview).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > top) {
						MsgPopList.this.dismiss();
					}
				}
				return true;
			}
		});


		// MsgPopAdapter renders each entry in list, and the click handler reads the entry at the
		// same position.
		adapter = new MsgPopAdapter(activity, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int type;
                // The string code is first mapped to a type of 0 to 2, with -1 for anything else,
                // and the second switch acts on that type. For example, "2" becomes type 1, the
                // group-chat branch. A null code makes the switch throw NullPointerException.
                String noType=list.get(position).getRealValue();
				switch (noType) {
					case "1":
						type = 0;
						break;
					case "2":
						type = 1;
						break;
					case "3":
						type = 2;
						break;
					default:
						type = -1;
						break;
				}
                switch (type) {
				case 0: // 发起聊天
				{
					String selectType = "selectPersonForChat";
					Intent intent = new Intent(activity, SelectPersonActivity.class);
					// Constant.userInfo is placed in a one-element list, serialized with Gson and
					// passed as the selectedPersonId extra, together with the selectType string.
					List<Object> selectedPerson = new ArrayList<>();
					selectedPerson.add(Constant.userInfo);
					Gson gson = new Gson();
					String json = gson.toJson(selectedPerson);
					intent.putExtra("selectedPersonId", json);
					intent.putExtra("selectType", selectType);
					activity.startActivity(intent);
					MsgPopList.this.dismiss();
					break;
				}

				case 1: // 创建群聊
				{
					// sendMsgListCallListeners is a static field. While it is null, this item only
					// dismisses the popup.
					if(AppCallListener.sendMsgListCallListeners!=null)
					{
						AppCallListener.sendMsgListCallListeners.startActivityForMail(activity);
					}
					MsgPopList.this.dismiss();
					break;
				}
				case 2: // 消息已读
				{
					// 发送全部已读广播
					Intent broadCastIntent=new Intent("com.example.broadcasttest.ALLREADBROADCAST");
					broadCastIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);//本条广播可以接收到app不在活动状态的时候
					// Only receivers registered through LocalBroadcastManager for this exact
					// action string receive this broadcast.
					LocalBroadcastManager.getInstance(activity).sendBroadcast(broadCastIntent);
					MsgPopList.this.dismiss();
					break;
				}
				default:
					MsgPopList.this.dismiss();
					break;

				}
			}
		});

	}

	public void show(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on, the popup drops from v's end edge. Earlier versions size it below v
			// and place it at v's screen x, as in MsgFilterList.show.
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
		this.setWidth(CommUtil.dip2px(activity, width));
		this.setHeight(CommUtil.dip2px(activity, height));
		mPopView.setBackgroundColor(activity.getResources().getColor(R.color.white_color));
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// y is the anchor's screen top minus the popup height in pixels, so the popup sits
		// directly above the anchor.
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
				// On focus gain, the dialog window keeps the soft keyboard shown.
				alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
	}
}
