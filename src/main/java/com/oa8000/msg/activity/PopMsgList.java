/*
 * Shows a popup menu of DropDownModel entries, and each entry's real value picks an action: "1"
 * opens a dialog to name a new discussion group, "2" opens MsgContactActivity, "3" opens
 * InternalMailBuiltActivity, and any other value just closes the popup. Creating a group spans
 * several calls. Confirming the dialog stores the typed name and starts SelectUserActivity from
 * the fragment with request code 101. Then the selection id and name are set, and
 * addDiscussionGroup creates the group and adds those users. Its callback chain then refreshes the
 * fragment list and opens ChatTalkActivity for the new group.
 */
package com.oa8000.msg.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.manager.ChatManager;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.internalmail.activity.InternalMailBuiltActivity;
import com.oa8000.msg.adapter.PopMsgAdapter;

import java.util.List;

/**
 * 选择界面
 * 
 */
public class PopMsgList extends PopupWindow {
	private OaBaseActivity activity;
	private View mPopView;
	private ListView listView;
	private DropDownSelectedInterface selectedCall;
	private List<DropDownModel> list;
	private PopMsgAdapter adapter = null;
	/**
	 * User ids passed as one string to addMoreUserInUserGroup; while this is null,
	 * addDiscussionGroup still creates the group but adds no one and opens no chat.
	 */
	private String selectionIdStr = null;
	private String selectionNameStr;
	private EditText createNameEditText;
	/**
	 * Set when the create dialog is confirmed, and read later by addDiscussionGroup both as the
	 * request argument and as the group name of chatNewItem.
	 */
	private String discussGroupName;
	/**
	 * A single instance is reused for every group created through this popup; its fields are
	 * overwritten in the create callback before it is passed to the chat screen.
	 */
	private ChatNewItemModel chatNewItem = new ChatNewItemModel();
	private MsgFragment fragment;
	/**
	 * One confirm handler is shared by every create dialog; it reads whichever EditText
	 * createNameEditText points to at that moment.
	 */
	private DialogInterface.OnClickListener listener;

	public PopMsgList(OaBaseActivity activity, List<DropDownModel> list, MsgFragment msgFragment) {
		super(activity);
		this.activity = activity;
		this.list = list;
		this.fragment = msgFragment;
		this.listener = new ChatCreateDisGroupSureOnClickListener() ;
		// init must run first, because setPopupWindow uses mPopView and listView, which are
		// assigned there.
		this.init(activity);
		this.setPopupWindow();
	}

	/**
	 * get the selected item id
	 * 
	 * @return
	 */
	public String getSelectionIdStr() {
		return selectionIdStr;
	}

	/**
	 * set the selected item id
	 * 
	 * @param selectionIdStr
	 */
	public void setSelectionIdStr(String selectionIdStr) {
		this.selectionIdStr = selectionIdStr;
	}

	/**
	 * get the selected item name
	 * 
	 * @return
	 */
	public String getSelectionNameStr() {
		return selectionNameStr;
	}

	/**
	 * set the selected item name
	 * 
	 * @param selectionNameStr
	 */
	public void setSelectionNameStr(String selectionNameStr) {
		this.selectionNameStr = selectionNameStr;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mPopView = inflater.inflate(R.layout.chat_msg_pop_menu, null);
		listView = (ListView) mPopView.findViewById(R.id.pop_menu_listview);
	}

	/**
	 * set the popUpWindow
	 */
	private void setPopupWindow() {
		this.setContentView(mPopView);

		// Lets the popup take focus, so key events such as Back go to it rather than to the
		// activity.
		this.setFocusable(true);

		// 设置背景透明
		this.setBackgroundDrawable(new ColorDrawable(0));

		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// Fills the available height; the pre-KitKat path in show() overwrites it with a computed
		// pixel height.
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// Only touches that no child view handles reach this listener. An ACTION_UP below the
		// list's top edge closes the popup; for example, with the list top at 40px, a release at y
		// 300 dismisses it and a release at y 20 does not. Returning true consumes every event
		// here.
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int listViewTop = mPopView.findViewById(R.id.pop_menu_listview).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > listViewTop) {
						dismiss();
					}
				}
				return true;
			}
		});

		this.adapter = new PopMsgAdapter(this.activity, R.layout.chat_msg_pop_menu_item, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapterView, View view, int pos, long id) {
				// Drops the second tap of a quick double tap, so a dialog or screen is not opened
				// twice.
				if(SingleClickSync.isFastDoubleClick()){
					return;
				}
				String type = list.get(pos).getRealValue();

				switch (type) {
				case "1": // 创建讨论组

					// 设置创建讨论组
					RelativeLayout renameDialogLayout = (RelativeLayout) View.inflate(activity, R.layout.rename_dialog, null);

					createNameEditText = (EditText) renameDialogLayout.findViewById(R.id.rename_dialog_text);
					createNameEditText.setText("");

					TextView editTextDeleteText = (TextView) renameDialogLayout.findViewById(R.id.deleteText);
					View.OnClickListener deleteOnClickListener = new PopMsgList.DeleteRenameTitle();
					editTextDeleteText.setOnClickListener(deleteOnClickListener);
					AlertDialog alertDialog = new AlertDialog.Builder(activity)
							.setTitle(activity.getResources().getString(R.string.chatCreateDiscussGroup)).setView(renameDialogLayout)
							.setPositiveButton(activity.getResources().getString(R.string.commonSure), listener)
							.setNegativeButton(activity.getResources().getString(R.string.commonCancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).show();

					// The buttons are only available from the dialog after show(), which is why
					// styling follows the show() call.
					Button cancelBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
					Button sureBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					// 设置字体风格
					sureBtn.setTextAppearance(sureBtn.getContext(), R.style.MyCustomTabTextAppearance);
					cancelBtn.setTextAppearance(cancelBtn.getContext(), R.style.MyCustomTabTextAppearance);

					// Forces the soft keyboard open once the name field gains focus.
					InputOnFocusChangeListener onFocusChangeListener = new PopMsgList.InputOnFocusChangeListener(alertDialog);
					createNameEditText.setOnFocusChangeListener(onFocusChangeListener);
					// Closes only the popup menu; the create dialog stays on screen.
					dismiss();
					break;
				case "2":
					Intent intent = new Intent(activity, MsgContactActivity.class);
					activity.startActivityRightToLeftAnim(intent, true);
					dismiss();
					break;
				case "3":
					// 写邮件
					Intent internalMailIntent = new Intent(activity,InternalMailBuiltActivity.class);
					// The mail editor receives applyFlg 0 as an extra.
					internalMailIntent.putExtra("applyFlg", 0);
					activity.startActivityRightToLeftAnim(internalMailIntent, true);
					dismiss();
					break;
				default:
					dismiss();
					break;
				}
			}
		});
	}

	/**
	 * 清空标题栏按钮点击事件
	 * 
	 */
	private class DeleteRenameTitle implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			createNameEditText.setText("");

		}

	}

	/** 输入框获得焦点时，显示键盘 */
	private class InputOnFocusChangeListener implements View.OnFocusChangeListener {

		private AlertDialog alertDialog;

		public InputOnFocusChangeListener(AlertDialog alertDialog) {

			super();
			this.alertDialog = alertDialog;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (hasFocus) {

				alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}

	}

	private class ChatCreateDisGroupSureOnClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The name is taken as typed, with no check, so an empty name is passed on as well.
			discussGroupName = createNameEditText.getText().toString();

			Intent intent = new Intent();
			intent.setClass(fragment.getContext(), SelectUserActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("companyFlg", 0);
			intent.putExtras(bundle);

			// Started from the fragment so that the result for request 101 is delivered to the
			// fragment rather than to the activity.
			fragment.startActivityForResult(intent, 101);

			dialog.dismiss();
		}
	}

	/**
	 * The callback receives the new group's id; a null result stops the flow with nothing further
	 * done. The selection id and name must already be set, because they are copied into
	 * chatNewItem here.
	 */
	public void addDiscussionGroup() {
		new ChatManager(activity).addDiscussionGroup(new ManagerCallback<String>() {
			@Override
			public void setResult(String result) {
				if (result == null) {
					return;
				}
				if (selectionIdStr != null) {
					chatNewItem.setGroupId(result);
					chatNewItem.setGroupName(discussGroupName);
					chatNewItem.setSenderId(selectionIdStr);
					chatNewItem.setSenderName(selectionNameStr);
					AddMoreUserInUserGroup(result, selectionIdStr);
				}
			}
		}, discussGroupName);

	}

	/**
	 * The server reply is not inspected. Once the request calls back, the success alert, list
	 * refresh and opening of the group chat (group type 1) always follow.
	 */
	private void AddMoreUserInUserGroup(String groupId, String userIds) {

		new ChatManager(activity).addMoreUserInUserGroup(new ManagerCallback<String>() {
			@Override
			public void setResult(String result) {
				activity.alert(R.string.chatCreateDiscussSuccess);
				// 刷新主列表
				fragment.refreshList();
				// 打开聊天窗口
				openChatTalkFragment(chatNewItem, 1);
			}
		}, userIds, groupId);
	}

	/**
	 * 跳转聊天窗口
	 *
	 * @param chatNewItem
	 *            点击的消息Item
	 * @param groupTypeInt
	 *            聊天窗口类别
	 */
	private void openChatTalkFragment(ChatNewItemModel chatNewItem, int groupTypeInt) {

		// 设置未读消息数
		chatNewItem.setUncheckNum("0");
		// Resets the stored unread count for this chat item's id in the application's message
		// database.
		App app = (App) activity.getApplicationContext();
		app.getMessageDB().updateChatNew(" uncheck_num ='0'", chatNewItem.getId());

		// Clears a static flag on App before the chat screen starts.
		App.isMultilevelChat = false;
		Intent intent = new Intent();
		intent.setClass(activity, ChatTalkActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("chatNewItem", chatNewItem);
		bundle.putInt("groupType", groupTypeInt);
		bundle.putBoolean("isDeptStateFlg", false);

		intent.putExtra("bundle", bundle);
		// Started from the activity with request code 102, and the right-to-left transition runs
		// after the start call.
		activity.startActivityForResult(intent, 102);
		activity.startRightToLeftAnim();

	}

	/**
	 * 设置背景透明度
	 * 
	 * @param alpha
	 */
	public void setBackgroundAlpha(float alpha) {
		// Changes the opacity of the whole activity window; for example, 0.5f makes it half
		// transparent. The value stays until it is set again.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * @param view
	 */
	public void show(View view) {
		// On API 19 and later the popup is anchored under the view with end gravity. Below that,
		// it is placed at the anchor's x with y equal to the anchor's height. Its height is the
		// active screen height minus the anchor height, for example 1800 − 120 = 1680px.
		int currentSdk = Build.VERSION.SDK_INT;
		if (currentSdk >= Build.VERSION_CODES.KITKAT) {// 4.4以上显示在控件的下方
			showAsDropDown(view, 0, 0, Gravity.END);
		} else {
			this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			this.setHeight(OaBaseTools.getActiveHeight(activity, true) - view.getHeight());
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			this.showAtLocation(view, 0, location[0], view.getHeight());
		}
	}

	/**
	 * 显示在控件的上方
	 * 
	 * @param parentView
	 */
	public void showUp(View parentView, int width, int height) {
		// Sizes are given in dp and converted to px. The y position is the anchor's top minus the
		// popup height, so the popup's bottom edge meets the anchor. For example, at 2x density,
		// 150dp becomes 300px, and an anchor at y 900 gives y 600.
		this.setWidth(OaBaseTools.dip2px(activity, width));
		this.setHeight(OaBaseTools.dip2px(activity, height));
		mPopView.setBackgroundColor(OaBaseTools.getSkinColor(R.color.white_color));

		int[] location = new int[2];

		parentView.getLocationOnScreen(location);

		this.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0], location[1] - OaBaseTools.dip2px(activity, height));
	}
}
