/*
 * Shows a full-screen menu of actions for one message: recall, forward, delete, reply and reply
 * all. The constructor inflates the menu and shows it at once. getInformationMsg then stores the
 * message id, send model, page mark and permission model and calls initView, which sets each
 * item's visibility and wires the clicks. onClick runs the chosen action: recall and delete call
 * the manager and, on success, alert and finish the host activity. The three compose actions open
 * the compose screen with a mode number and the send model.
 */
package com.oa8000.information.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationConfigModel;
import com.oa8000.information.model.InformationSendModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息菜单
 */
public class InformationPop implements View.OnClickListener {
	/**
	 * activity的context
	 */
	private Context context;
	/**
	 * 消息的msgId
	 */
	private String msgId;

	/**
	 * 矩形弹出层
	 */
	private LinearLayout showContentLayout;
	/**
	 * 人名集合
	 */
	private List<SelectModel> selectUserList = new ArrayList<SelectModel>();
	/**
	 * 人名id
	 */
	private String idStr = "";
	/**
	 * 信息类型
	 */
	private int msgType = 2;
	/**
	 * Replaced by getInformationMsg, which also writes the message id into it; this model is
	 * passed to the compose screen for forward and replies.
	 */
	private InformationSendModel informationSendModel = new InformationSendModel();
	/**
	 * 页面标识，为2时显示撤回并隐藏回复
	 */
	private int informationPageMark = 0;
	/**
	 * 判断用户权限
	 */
	private InformationConfigModel informationConfigModel = new InformationConfigModel();
	private InformationManager informationManager;
	/**
	 * 删除
	 */
	private RelativeLayout delete;
	/**
	 * 回复
	 */
	private RelativeLayout reply;

	/**
	 * 回复所有
	 */
	private RelativeLayout replyAll;

	/**
	 * 转发
	 */
	private RelativeLayout transmit;
	/**
	 * 撤回
	 */
	private RelativeLayout recall;

	private String mailId;

	/**
	 * 弹出框
	 */
	private PopupWindow popup;
	/**
	 * 当前视图（上个页面）
	 */
	private View currentView;

	/**
	 * 弹出框视图
	 */
	private View informationPop;

	/**
	 * The menu appears before any item is wired; until getInformationMsg runs, its buttons have no
	 * listeners.
	 */
	public InformationPop(Context context, View currentView) {
		informationManager = new InformationManager(InformationPop.this.context);
		this.context = context;
		this.currentView = currentView;
		
		informationPop = LayoutInflater.from(context).inflate(R.layout.information_more, null);
		// 创建PopupWindow对象
		popup = new PopupWindow(informationPop, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		showPop();
		
	}
	
  private void initView(){
	  recall=(RelativeLayout) informationPop.findViewById(R.id.recall);
	  recall.setOnClickListener(this);
	  transmit=(RelativeLayout) informationPop.findViewById(R.id.transmit);
	  transmit.setOnClickListener(this);
	  delete=(RelativeLayout) informationPop.findViewById(R.id.delete);
	  delete.setOnClickListener(this);
	  reply=(RelativeLayout) informationPop.findViewById(R.id.reply);
	  reply.setOnClickListener(this);
	  replyAll=(RelativeLayout) informationPop.findViewById(R.id.replyAll);
	  replyAll.setOnClickListener(this);
	  //回复显示判断
	  if(informationConfigModel.getReplyMark()==1){
		  reply.setVisibility(View.VISIBLE);
	  }else{
		  reply.setVisibility(View.GONE);
	  }
	  // Recall needs both the permission flag and page mark 2; with page mark 0 it stays hidden
	  // even if cancelMark is 1.
	  if(informationConfigModel.getCancelMark()==1&&informationPageMark==2){
		  recall.setVisibility(View.VISIBLE);
	  }else{
		  recall.setVisibility(View.GONE);
	  }
	  if(informationConfigModel.getReplyAllMark()==1){
		  replyAll.setVisibility(View.VISIBLE);
	  }else{
		  replyAll.setVisibility(View.GONE);
	  }
	  if(informationConfigModel.getForwardMark()==1){
		  transmit.setVisibility(View.VISIBLE);
	  }else{
		  transmit.setVisibility(View.GONE);
	  }
	  // Page mark 2 overrides the flags above: with replyMark 1 and page mark 2, reply still ends
	  // up hidden. Delete is never hidden here.
	  if(informationPageMark==2){
		  reply.setVisibility(View.GONE);
		  replyAll.setVisibility(View.GONE);
	  }
	  showContentLayout = (LinearLayout) informationPop.findViewById(R.id.showListView);
	  // Returning true marks every touch on the content box as handled.
	  informationPop.findViewById(R.id.showListView).setOnTouchListener( new View.OnTouchListener() {  
          public boolean onTouch(View view, MotionEvent event) {  
              return true;  
          }  
      });  
	  // Tapping the background closes the menu without running an action.
	  informationPop.findViewById(R.id.agencyBg).setOnClickListener( new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (SingleClickSync.isFastDoubleClick()) {
				return;
			}
			popup.dismiss();
		}
	});  
  }
  
  public void showPop() {
      popup.showAtLocation(currentView, Gravity.CENTER, 0, 0);
  }

	@Override
	public void onClick(View v) {
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
        case R.id.recall:
        	//撤销
    		new InformationManager(context).revokeMsg(msgId, new ManagerCallback() {
    			// The casts require context to be an OaBaseActivity; on success the host shows the
    			// result and finishes, refreshing its list.
    			public void setResult(Object result) {
    				((OaBaseActivity) context).alert(R.string.recallSucceed);
    				((OaBaseActivity) context).finishAndRefreshList();
    			}
    		});
			break;
			case R.id.transmit:
				//转发
				Intent intent = new Intent(context, InformationBuiltActivity.class);
				Bundle bundle = new Bundle();
				// applyFly tells the compose screen which mode to open: 2 here for forward, 1 for
				// reply and 3 for reply all below.
				bundle.putInt("applyFly", 2);
				bundle.putInt("msgType", msgType);
				intent.putExtras(bundle);
				intent.putExtra("informationSendModel", informationSendModel);
				context.startActivity(intent);
				// The menu is closed after starting the compose screen so it does not stay over
				// the host.
				popup.dismiss();
				break;
			case R.id.delete:
				//删除
				new InformationManager(context).deleteMsgByMonitor(msgId, new ManagerCallback() {
					public void setResult(Object result) {
						((OaBaseActivity) context).alert(R.string.deleteSucceed);
						((OaBaseActivity) context).finishAndRefreshList();
					}



				});
				break;
			case R.id.reply:
				//回复
				Intent intentRe = new Intent(context, InformationBuiltActivity.class);
				Bundle bundleRe = new Bundle();
				bundleRe.putInt("applyFly", 1);
				bundleRe.putInt("msgType", msgType);
				intentRe.putExtras(bundleRe);
				intentRe.putExtra("informationSendModel", informationSendModel);
				context.startActivity(intentRe);
				popup.dismiss();
	            break;
			case R.id.replyAll:
				//回复所有
				Intent intentAll = new Intent(context, InformationBuiltActivity.class);
				Bundle bundleAll = new Bundle();
				bundleAll.putInt("applyFly", 3);
				bundleAll.putInt("msgType", msgType);
				intentAll.putExtras(bundleAll);
				intentAll.putExtra("informationSendModel", informationSendModel);
				context.startActivity(intentAll);
				popup.dismiss();
	            break;

			}
	}




	/**
	 * 获取当前点击的信息ID
	 * 
	 * @param msgIdApply
	 *            信息ID
	 * @param informationSendModelPop
	 *            数据配置model
	 * @param informationPageMarkPop
	 *            页面标识
	 * @param informationConfigModelPop
	 *            信息配置
	 */
	public void getInformationMsg(String msgIdApply, InformationSendModel informationSendModelPop, int informationPageMarkPop, InformationConfigModel informationConfigModelPop) {
		this.msgId = msgIdApply;
		this.informationSendModel = informationSendModelPop;
		this.informationPageMark = informationPageMarkPop;
		this.informationConfigModel = informationConfigModelPop;
		// Writes the id into the caller's model object itself, so the caller sees the change too.
		informationSendModel.setMsgId(msgId);
		// initView must run after these fields are set, since the visibility rules read the page
		// mark and permission model.
		initView();
	}

}
