/*
 * Opens the screen for a pushed or listed item. jumpToModuleDetail picks a target from the
 * moduleType string, builds an Intent with the item id, and passes it to goModule. goModule starts
 * it for a result from the fragment or activity, or as a new task when the context is not an
 * OaBaseActivity. Trace types are resolved asynchronously through TraceFlowManager, whose callback
 * either starts the returned Intent or, on null, treats the item as not permitted. Types that
 * match no branch show a NoSupportDialog built from the JSON extra, unless the caller suppresses
 * it.
 */
package com.oa8000.base.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.calendar.activity.CalendarCreateActivity;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.dialog.NoSupportDialog;
import com.oa8000.information.activity.InformationDetailActivity;
import com.oa8000.information.activity.InformationPictureDetailActivity;
import com.oa8000.internalmail.activity.InternalMailDetailActivity;
import com.oa8000.meeting.activity.MeetingDetailActivity;
import com.oa8000.meeting.activity.MeetingSummary;
import com.oa8000.task.activity.TaskDetailActivity;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.util.Util;
import com.oa8000.util.VersionControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块跳转工具类
 */
public class ModuleJumpNewUtil {
	/**
	 * Used as a prefix: the message type number follows its five characters, so "HTMSG3" yields
	 * type 3.
	 */
	public static final String HTMSG = "HTMSG";
	public static final String HTTASK = "task";
	public static final String MEETING = "meeting";
	public static final String MEETINGSUMMARY = "meetingSummary";
	public static final String TRACEAPPLY = "traceMe";
	public static final String TRACEVIEW = "traceView";
	public static final String TRACEWAIT = "traceWait";
	public static final String TRACETOREAD = "traceHandout";
	public static final String TRACEISSUE = "traceIssue";
	public static final String TRACEHANDLE = "traceHandle";
	public static final String TRACEREPLY = "traceReply";
	public static final String CALENDAR = "calendar";
	public static final String CATALOG_CHAT = "chat";
	public static final String CATALOG_CHATGROUP = "chatGroup";
	public static final String CATALOG_USERMAP = "userMap";
	public static final String INTERNALMAIL = "mail01";
	public static final String MSG = "msg";
	/**
	 * 跳转功能
	 * @param context 父级Activity
	 * @param moduleType 模块类别
	 * @param moduleId 跳转模块Id
	 * @param requestCode 返回值方式跳转模块的值
	 * @param jasonStr json字符串其他信息
	 */
	public static void jumpToModule(Context context, final String moduleType, String moduleId,
                                    final int requestCode, final String jasonStr) {
		// Passes false for the suppress flag, so unsupported types show the dialog.
		jumpToModuleDetail(context, null, moduleType, moduleId, requestCode, jasonStr, false);
	}

	public static void jumpToModule(Context context, final String moduleType, String moduleId,
									final int requestCode, final String jasonStr, boolean noSupportDialogShowFlg) {
		// Passing true for noSupportDialogShowFlg suppresses the dialog only in the final
		// unsupported-type branch.
		jumpToModuleDetail(context, null, moduleType, moduleId, requestCode, jasonStr, noSupportDialogShowFlg);
	}

	/**
	 * 跳转功能
	 * @param context 父级Activity
	 * @param fragment 父级Fragment
	 * @param moduleType 模块类别
	 * @param moduleId 跳转模块Id
	 * @param requestCode 返回值方式跳转模块的值
	 * @param jasonStr json字符串其他信息
	 */
	public static void jumpToModule(Context context, Fragment fragment, final String moduleType, String moduleId,
                                    final int requestCode, final String jasonStr) {
		jumpToModuleDetail(context, fragment, moduleType, moduleId, requestCode, jasonStr, false);
	}

	/**
	 * moduleType must not be null. The constant.equals checks accept null, but the HTMSG and task
	 * branches call moduleType.startsWith. Only CATALOG_CHAT is handled here, so "chatGroup" and
	 * "userMap" fall through to the unsupported branch.
	 */
	private static void jumpToModuleDetail(Context context, Fragment fragment, final String moduleType, String moduleId,
										   final int requestCode, final String jasonStr, boolean noSupportDialogShowFlg) {
		if (MEETING.equals(moduleType)) {
			Intent toActivity = new Intent(context, MeetingDetailActivity.class);
			toActivity.putExtra("meetingId", moduleId);
			toActivity.putExtra("msgFlg", 1);
			goModule(context,  fragment,toActivity, requestCode);
		} else if (TRACEAPPLY.equals(moduleType)
				|| TRACEVIEW.equals(moduleType) || TRACEWAIT.equals(moduleType)
				|| TRACETOREAD.equals(moduleType)
				|| TRACEISSUE.equals(moduleType)
				|| TRACEHANDLE.equals(moduleType)
				|| TRACEREPLY.equals(moduleType)) {// 流程处理待办
			TraceFlowManager traceFlowManager = new TraceFlowManager(context);

			// 启动其他模块前的回调,父级在回调方法中重写直接打开其他模块
			ManagerCallback<Intent> callback = new ManagerCallback<Intent>() {

				@Override
				public void setResult(Intent result) {
					// A null Intent from TraceFlowManager means no permission. With no JSON extra,
					// nothing is shown.
					if (result == null) {
						//无权限状态
						if (OaBaseTools.isNotEmpty(jasonStr)) {
							try {
								JSONObject jsonObjectParam = new JSONObject(jasonStr);
								String title = OaBaseTools.getJasonValue(jsonObjectParam, "msgTitle");
								String sendTime = OaBaseTools.getJasonValue(jsonObjectParam, "sendTime");
								// Always passes false, so this dialog appears whatever flag the
								// caller gave.
								noSupportDialog(context, title, sendTime, false);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}else {
						goModule(context,  fragment,result, requestCode);
					}
				}

			};
			traceFlowManager.getIntentForOtherModule(callback, moduleType, moduleId);

		} else if (CALENDAR.equals(moduleType)) {// 日程待办
			// With a fragment, the fragment overload is used so the result returns to that
			// fragment.
			if (fragment != null) {
				CalendarCreateActivity.jumpToCalendarDetail(context, fragment, moduleId, requestCode);
			}else {
				CalendarCreateActivity.jumpToCalendarDetail(context, moduleId, requestCode);
			}

		} else if (CATALOG_CHAT.equals(moduleType)) {//聊天

			//释放轮询
			Object chatThreadLock = OaBaseActivity.chatGetMessageThread;
			// The static thread is copied and used as the lock, then rechecked inside the lock
			// because another thread may already have cleared it. It is paused and cleared before
			// the activity stack and database are cleared and MainActivity is opened with linkType
			// msg.
			if (chatThreadLock != null) synchronized(chatThreadLock) {
				if (OaBaseActivity.chatGetMessageThread != null) {
					OaBaseActivity.chatGetMessageThread.pause();
					OaBaseActivity.chatGetMessageThread = null;
				}
			}
			//清除消息
			ActivityManager.getInstance().clearActivity();
			App.clearDb();
			Intent intent = new Intent(context, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("linkType", "msg");
			intent.putExtras(bundle);
			goModule(context,  fragment,intent, requestCode);


		} else if (INTERNALMAIL.equals(moduleType)) {// 内部邮件提醒

			// Defaults to empty, so a missing key or unparsable JSON opens
			// InternalMailDetailActivity.
			String otherInfo = "";
			if (jasonStr != null && !"".equals(jasonStr)) {
				try {
					JSONObject jsonObjectParam = new JSONObject(jasonStr);
					otherInfo = Util.getJasonValue(jsonObjectParam, "otherInfo", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Intent toActivity;
			// Only otherInfo "mailRe" opens ShowPushDialogActivity with the common message text.
			// Both targets still get mailDetailId and mailType 0.
			if ("mailRe".equals(otherInfo)) {
				toActivity = new Intent(context, ShowPushDialogActivity.class);
				String showMsgContent = SystemTitleUtil.message(context,R.string.commShowMsgContent);
				toActivity.putExtra("showMsgContent", showMsgContent);

			}else {
				toActivity = new Intent(context, InternalMailDetailActivity.class);

			}

			toActivity.putExtra("mailDetailId", moduleId);
			toActivity.putExtra("mailType", 0);
			goModule(context, fragment, toActivity, requestCode);

		}else if (MEETINGSUMMARY.equals(moduleType)){
			Intent intent=new Intent(context, MeetingSummary.class);
			intent.putExtra("meetingId",moduleId);
			goModule(context,  fragment,intent, requestCode);

		}else if (moduleType.startsWith(HTMSG)) {
			// The suffix must parse as an int. A bare "HTMSG" leaves an empty string, and parseInt
			// throws NumberFormatException on it.
			int msgType = Integer.parseInt(moduleType.substring(5));

			// Types 2 and up open the text detail with msgType; 1, 0 and negative values open the
			// picture detail keyed by msgPictureId.
			if (msgType > 1) {
				Intent toActivity = new Intent(context,
						InformationDetailActivity.class);
				Bundle intentParameter = new Bundle();
				intentParameter.putString("msgId", moduleId);
				intentParameter.putInt("informationPageMark", 1);
				intentParameter.putInt("msgType", msgType);
				toActivity.putExtras(intentParameter);
				goModule(context,  fragment,toActivity, requestCode);
			}else {
				// 详情为图片
				Intent toActivity = new Intent(context, InformationPictureDetailActivity.class);
				Bundle intentParameter = new Bundle();
				intentParameter.putString("msgPictureId", moduleId);
				toActivity.putExtras(intentParameter);
				goModule(context,  fragment,toActivity, requestCode);
			}

		}else if (moduleType.startsWith(HTTASK)) {
			//判断是否为0805版本
			if (VersionControl.get805VersionRank()) {
				Intent intent = new Intent(context,TaskDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("taskListId", moduleId);
				intent.putExtras(bundle);
				goModule(context, fragment, intent, requestCode);

			} else {
				if (OaBaseTools.isNotEmpty(jasonStr)) {
					try {
						JSONObject jsonObjectParam = new JSONObject(jasonStr);
						String title = OaBaseTools.getJasonValue(jsonObjectParam, "msgTitle");
						String sendTime = OaBaseTools.getJasonValue(jsonObjectParam, "sendTime");
						noSupportDialog(context, title, sendTime, false);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

		} else {
			// 版本不支持
			LoggerUtil.e("moduleType===>"+moduleType);


			if (OaBaseTools.isNotEmpty(jasonStr)) {
				try {
					JSONObject jsonObjectParam = new JSONObject(jasonStr);

					String msgContent = OaBaseTools.getJasonValue(jsonObjectParam, "msgContent");
					String msgTitle = OaBaseTools.getJasonValue(jsonObjectParam, "msgTitle");
					String sendTime = OaBaseTools.getJasonValue(jsonObjectParam, "sendTime");
					// Falls back to msgTitle when msgContent is missing or empty.
					if (msgContent == null || "".equals(msgContent)) {//聊天推送过来有时没有msgContent,只有msgTitle
						noSupportDialog(context, msgTitle, sendTime, noSupportDialogShowFlg);
					}else {
						noSupportDialog(context, msgContent, sendTime, noSupportDialogShowFlg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Without a fragment, it starts the Intent for a result on an OaBaseActivity with the
	 * right-to-left animation. Other contexts need FLAG_ACTIVITY_NEW_TASK, because Android
	 * requires it when starting an activity from outside an activity.
	 */
	private static void goModule(Context context, Intent intent, int resultCode){
		if (context instanceof OaBaseActivity) {
			OaBaseActivity oaBaseActivity = (OaBaseActivity) context;
			((OaBaseActivity) context).startActivityForResult(intent, resultCode);
			oaBaseActivity.startRightToLeftAnim();
		}else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Same as above, except a non-null fragment receives the result. The animation still runs on
	 * the host activity.
	 */
	private static void goModule(Context context, Fragment fragment, Intent intent, int resultCode){
		if (context instanceof OaBaseActivity) {
			if (fragment != null) {
				fragment.startActivityForResult(intent, resultCode);
			}else {
				((OaBaseActivity) context).startActivityForResult(intent, resultCode);
			}
			((OaBaseActivity) context).startRightToLeftAnim();
		}else{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		}
	}

	/**
	 * context must be an OaBaseActivity, or the cast below throws ClassCastException. Any open
	 * chat talk screen is closed first, then the type is mapped: "chat" to 0, "chatGroup" to 1,
	 * and "userMap" or anything else to 2.
	 */
	private static void goChat(Context context, String moduleType, String jasonStr) {
		if (App.chatTalkAct != null) {
			((ChatTalkActivity) App.chatTalkAct).chatTalkDoBack();
			((ChatTalkActivity) App.chatTalkAct).removeRegister();
			App.chatTalkAct.finish();
		}

		String groupType = "2";
		switch (moduleType) {
			case CATALOG_CHAT:
				groupType = "0";
				break;
			case CATALOG_CHATGROUP:
				groupType = "1";
				break;
			case CATALOG_USERMAP:
				groupType = "2";
				break;
		}

		JSONObject jsonObjectParam=null;
		try {
			jsonObjectParam = new JSONObject(jasonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		ChatNewItemModel chatNewItem = new ChatNewItemModel();
		// The item id is the current user's id; sender fields are left empty.
		chatNewItem.setId("" + App.userInfo.getAppUser().getUserId());
		chatNewItem.setSenderId("");
		chatNewItem.setSenderName("");
		chatNewItem.setGroupType(groupType);
		// Group id and name are blanked only for groupType 0 and 1.
		if (!"2".equals(groupType)) {
			chatNewItem.setGroupId("");
			chatNewItem.setGroupName("");
		}
		Intent intent = new Intent();

		intent.setClass(context,
				ChatTalkActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("chatNewItem", chatNewItem);
		b.putString("activityType", "ContactDetailActivity");
		b.putBoolean("isContactSkipFlg", true);
		intent.putExtra("bundle", b);
		OaBaseActivity oaBaseActivity = (OaBaseActivity) context;


		oaBaseActivity.startActivityForResult(intent, 1);


			oaBaseActivity.startActivityRightToLeftAnim(intent);


	}

	/**
	 * true means suppress: the dialog is built and shown only when the flag is false, and it can
	 * be dismissed with back.
	 */
	private static void noSupportDialog(Context context, String msgContent, String sendTime, boolean noSupportDialogShowFlg) {
		if (!noSupportDialogShowFlg) {
			NoSupportDialog noSupportDialog = new NoSupportDialog(context);
			noSupportDialog.setMessage(msgContent);
			noSupportDialog.setMessageTime(sendTime);
			noSupportDialog.setCancelable(true);
			noSupportDialog.show();
		}
	}

}
