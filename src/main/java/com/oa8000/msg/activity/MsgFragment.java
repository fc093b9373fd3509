package com.oa8000.msg.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.fragment.OaBaseListFragment;
import com.oa8000.base.manager.ActivityManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.fragment.BottomMenuFragment;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.ListRefreshListener;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.information.activity.InformationMsgActivity;
import com.oa8000.msg.adapter.MsgMainListAdapter;
import com.oa8000.msg.manager.MsgSystemMsgManager;
import com.oa8000.msg.model.MsgMainModel;
import com.oa8000.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息主界面
 */
public class MsgFragment extends OaBaseListFragment implements View.OnClickListener, ListRefreshListener , NavigationDetail.OnRightPartClickInterface {
	private List<MsgMainModel> msgModelList = new ArrayList<MsgMainModel>();
	private NavigationDetail navigationDetailFragment;
	private MsgMainListAdapter adapter;
	private SwipeMenuSmartRefreshListView listView;
	public MessageDB mDB = null;
	//视图列表更新消息处理者
	public HandleUpdateViewList hander;
	//下拉列表数据
	private List<DropDownModel> showPoplist = new ArrayList<DropDownModel>();

	private String selectionIdStr = null;       //人员ID
	private String selectionNameStr;  //人员Name
    private ChatNewItemModel chatNewItem = new ChatNewItemModel();

	private MsgSystemMsgManager msgSystemMsgManager;

    protected SmartRefreshLayout smartRefreshLayout;
	private PopMsgList popMsgList;//下拉式弹窗

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.msg_list, container, false);
		initView(view);
		hander = new HandleUpdateViewList(this);		
		mDB = ((App) activity.getApplication()).getMessageDB();
		
		return view;
	}
    /**
	 * 视图列表更新消息处理者
	 */
	public class HandleUpdateViewList extends Handler {
		WeakReference<Fragment> weakReference;

		public HandleUpdateViewList(Fragment fragment) {
			weakReference = new WeakReference<Fragment>(fragment);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					initData();
					break;
				case 1:
					if (smartRefreshLayout != null) {
						smartRefreshLayout.finishRefresh();
					}
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	protected void initData() {
		getShowPopList();
		msgSystemMsgManager = new MsgSystemMsgManager(activity);
		msgSystemMsgManager.fetchUnreadListByType(new ManagerCallback<String>() {
			@Override
			public void setResult(String result) {
				refreshList();
				smartRefreshLayout.finishRefresh();
			}
		}, "");
	}

	/**
	 * 重新刷新list列表
	 */
	public void refreshList() {
		msgModelList.clear();
		msgModelList.addAll(msgSystemMsgManager.fetchMsgMainList());
		msgModelList.addAll(msgSystemMsgManager.fetchNewChatList());
		Collections.sort(msgModelList);
		adapter.notifyDataSetChanged();
		getUnreadTotalNum(msgModelList);
	}

	/**
	 * 统计未读总数并通知目标Fragment
	 */
	private void getUnreadTotalNum(List<MsgMainModel> list) {
		int num = 0;
		if(list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				num += list.get(i).getUnReadNum();
			}
		}
		LoggerUtil.e("getUnreadTotalNum", num+"");
		Intent intent = new Intent();
		intent.putExtra("msgNum", num);
		// 参数：请求码、返回码、数据
		getTargetFragment().onActivityResult(BottomMenuFragment.FRAGMENT_REQUESTCODE,Activity.RESULT_OK, intent);
	}

	protected void initView(View view) {
		navigationDetailFragment = (NavigationDetail) view.findViewById(R.id.msg_main_top);
		navigationDetailFragment.setNavigationTitle(getMessage(R.string.msgMsg));
		navigationDetailFragment.hiddenNavigationLeftPart();
		if (!App.ISZLSFLAG) {
			navigationDetailFragment.showNavigationRightImg();
		}

		navigationDetailFragment.setOnRightClickInterface(this);

		smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
		listView = (SwipeMenuSmartRefreshListView) view.findViewById(R.id.msg_list);

		listView.setMenuCreator(new CustomSwipeMenuCreator());
		listView.setOnMenuItemClickListener(new CustomSwipeMenuItemClickListener());

		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				onDownPullRefresh();
			}
		});

		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				onLoadingMore();
			}
		});

		adapter = new MsgMainListAdapter(getActivity(), msgModelList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (SingleClickSync.isFastDoubleClick()) {
					return;
				}
				/*判定下*/
				if (null != msgModelList && position > msgModelList.size()) {
					return;
				}

				MsgMainModel msgMainModel = msgModelList.get(position);
                /*分发过程，包含了系统消息，系统表格，个人信息*/
				String classType = msgMainModel.getClassType();
				if ("message".equals(classType) || "news".equals(classType) || "notice".equals(classType) || "picNews".equals(classType)) {
					Intent intent = new Intent(getActivity(), InformationMsgActivity.class);
					intent.putExtra("classType", classType);
					startActivityForResult(intent, 2);
				} else if ("chat".equals(classType) || "userMap".equals(classType) || "chatGroup".equals(classType)) {
					LoggerUtil.e("MsgFragment",  "classType:" + classType);
					msgMainModel.setUnReadNum(0);
					mDB.updateChatNew(" uncheck_num ='0'", msgMainModel.getChatId());
					adapter.notifyDataSetChanged();

					switch (classType) {
						case "chat":
							goChat(msgMainModel.getSenderId(), msgMainModel.getSenderName(), "0");
							break;
						case "chatGroup":
							goChat(msgMainModel.getSenderId(), msgMainModel.getSenderName(), "1");
							break;
						case "userMap":
							goChat(msgMainModel.getSenderId(), msgMainModel.getSenderName(), "2");
							break;
						default:
							break;
					}
				} else {
					//通过传递值区分点击了哪个分类
					Intent intent = new Intent(getActivity(), MsgDetailSystemActivity.class);
					intent.putExtra("classType", classType);
					startActivityForResult(intent,3);
				}
			}
		});

	}

	/**
	 * 显示下拉列表
	 */
	private void showPop() {
		popMsgList = new PopMsgList(activity, showPoplist, this);
		// 以导航栏作为弹窗位置的参照控件
		popMsgList.show(navigationDetailFragment);
	}

    private void goChat(String senderId, String senderName, String groupType){
        ChatNewItemModel model = new ChatNewItemModel();
		model.setId(App.userInfo.getAppUser().getUserId() + senderId);
        model.setSenderId(senderId);
        model.setSenderName(senderName);
		model.setGroupType(groupType);
		if (!"2".equals(groupType)) {
			model.setGroupId(senderId);
			model.setGroupName(senderName);
		}
        Intent intent = new Intent();
        //进入聊天界面
        intent.setClass(activity, ChatTalkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", model);
		bundle.putString("activityType", "ContactDetailActivity");
        bundle.putBoolean("isContactSkipFlg", true);
        intent.putExtra("bundle",bundle);
		if (ChatTalkActivity.class.equals(ActivityManager.getInstance().getCurrentActivity().getClass())) {
			return;
		}

        startActivityForResult(intent,1);
    }


	/**
	 *接收选择人员返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (101 == requestCode) {
			if (data != null) {
				selectionNameStr="";
				selectionIdStr="";
				ArrayList<SelectModel> list = (ArrayList<SelectModel>) data.getSerializableExtra("selectPerson");
				if(list!=null){
					for(int i=0;i<list.size();i++){
						selectionNameStr=selectionNameStr+list.get(i).getUserName()+";";
						selectionIdStr=selectionIdStr+list.get(i).getUserId() + ";";
					}
				}
				popMsgList.setSelectionIdStr(selectionIdStr);
				popMsgList.setSelectionNameStr(selectionNameStr);
				popMsgList.addDiscussionGroup();
			} else{
				activity.alert(R.string.msgNeedPerson);
				return;
			}
		}
		initData();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**
	 * 消息处理
	 * @param msg
	 */
	public void handlerRecieveMsg(Message msg) {
		
		if (msg != null) {
			hander.sendMessage(msg);
		}
	}

	@Override
	public void onDownPullRefresh() {
		initData();
	}

	@Override
	public void onLoadingMore() {
		smartRefreshLayout.setNoMoreData(true);
		smartRefreshLayout.finishLoadMore();
	}

	@Override
	public void onRightClick() {
		showPop();
	}

	private void getShowPopList(){
		showPoplist = new ArrayList<DropDownModel>();
		showPoplist.add(new DropDownModel(getMessage(R.string.msgCreateChat), "1", com.velvaza.ezchat.R.drawable.msg_chatgroup));
		showPoplist.add(new DropDownModel(getMessage(R.string.msgTalk), "2", R.drawable.msg_contact_talk));

		//发送内部邮件
		if (activity.checkRank("FUNCMail01")) {
			if (activity.checkRank("FUNCMail0101")) {
				showPoplist.add(new DropDownModel(getMessage(R.string.msgSendMail), "3", R.drawable.msg_send_internalmail));
			}
		}
	}


	private class CustomSwipeMenuItemClickListener implements SwipeMenuRefreshListView.OnMenuItemClickListener {

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			MsgMainModel it = msgModelList.get(position);
			listView.getTouchView().closeMenu();
			switch (menu.getMenuItem(index).getId()) {
				case 1:
					deleteDialog(it);
					break;
				default:
					return false;
			}
			return true;
		}
	}

	/*侧滑删除菜单*/
	private class CustomSwipeMenuCreator implements SwipeMenuCreator {

		@Override
		public void create(SwipeMenu menu, int position) {
			menu.clear();
			//删除
			SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
			deleteItem.setId(1);
			deleteItem.setTitle(getMessage(R.string.fileDelete));
			deleteItem.setBgColor(activity.getResources().getColor(R.color.sideslip_bg_yellow));
			deleteItem.setTitleColor(Color.WHITE);
			deleteItem.setTitleSize(15);
			deleteItem.setWidth(Util.dip2px(activity, 70));
			menu.addMenuItem(deleteItem);
		}
	}

	private void deleteDialog(final MsgMainModel model){
		// 自定义Dialog
		final DeleteDialog dialog = new DeleteDialog(activity);
		dialog.setMessage(getMessage(R.string.commonSureToDelete));
		dialog.setCancelable(true);
		dialog.setNoOnclickListener(getMessage(R.string.commonCancel),
				new com.oa8000.component.dialog.DeleteDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						dialog.dismiss();
					}
				}
		);
		dialog.setYesOnclickListener(getMessage(R.string.commonSure),
				new com.oa8000.component.dialog.DeleteDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						//删除该类通知
						new MsgSystemMsgManager(getActivity()).deleteSystemMsgByClassType(model);
						initData();
						dialog.dismiss();
					}
		});

		dialog.show();

	}
	
}
