/*
 * Binds the chat session list, where each row shows an avatar, a group or sender name, the last
 * message, the send time and an unread badge. getView reuses rows through a ViewHolder kept in the
 * view tag. For one-to-one sessions, setImage reads the sender's avatar from a head-image folder
 * on external storage, or starts DownLoadImgeTask to fetch it through the chat main activity's
 * manager. changeImageFactory crops each avatar to a square, scales it to 55 dp and rounds it.
 * AdapterOnClick sends a tap to the registered interface and turns a long press into a delete
 * menu; DialogOnClick confirms, and deleteSession removes the session from the database and the
 * activity's map, then reloads the list.
 */
package com.oa8000.chat.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.BitmapUtil;
import com.oa8000.base.common.PromptOkCancel;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.chat.activity.ChatMainActivity;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.util.Util;

import java.io.File;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 会话界面具体适配器.
 * 
 */
public class ChatChatAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 数据集合
	 */
	private List<ChatNewItemModel> list;

	/**
	 * 界面接口
	 */
	private ChatchatAdapterInterface chatchatAdapterInterface;
	
	/**
	 * 对话界面对象
	 */
	private ChatMainActivity chatMain;

	/** 日期格式 */
	private final String dateForm = "yy-MM-dd";
	/** 时间格式 */
	private final String timeForm = "HH:mm";
	
	/**
	 * 图片地址
	 */
	private String imagePath = Environment.getExternalStoragePublicDirectory("")
			+ "/"
			+ App.APP_DIR_NAME
			+ "/"
			+ App.BASE_KEY
			+ "/headImage";

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param chatMain
	 * 			          聊天主界面            
	 * @param list
	 *            会话数据集合
	 */
	public ChatChatAdapter(Context context,ChatMainActivity chatMain, List<ChatNewItemModel> list) {
		// The list is kept by reference, so getCount and getView always read the caller's current
		// list contents.
		mContext = context;
		this.chatMain = chatMain;
		this.list = list;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// One row per session model, so an empty list shows no rows.
		return list.size();
	}

	/**
	 * 设置聊天列表adapter接口
	 * 
	 * @param chatchatAdapterInterface
	 *            聊天列表adapter接口
	 */
	public void setChatchatAdapterInterface(ChatchatAdapterInterface chatchatAdapterInterface) {
		this.chatchatAdapterInterface = chatchatAdapterInterface;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The row position is used as the id, so ids are not stable across changes to the list.
		return position;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		//显示元素
		View view = null;
		
		//显示元素持有者
		ViewHolder viewHolder = null;
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets the
		// same holder back from its tag.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_chat_chat_list_item, null);
			
			//获取头像控件
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.chat_item_image);
			
			//获取与谁聊天的人名
			viewHolder.name = (TextView) convertView.findViewById(R.id.chat_item_name);
			
			viewHolder.content = (TextView) convertView.findViewById(R.id.chat_item_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.chat_item_time);
			viewHolder.num = (TextView) convertView.findViewById(R.id.chat_item_msg);
			viewHolder.chatItemLayout = (LinearLayout) convertView.findViewById(R.id.chat_item_layout);
			convertView.setTag(viewHolder);
			view = convertView;

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		ChatNewItemModel chatItem = list.get(position);
		
		// The default avatar is set and the tag is cleared on every bind, so a recycled row never
		// shows the previous session's picture or accepts a download meant for it; the group icon
		// or the sender's avatar then replaces it.
		Bitmap bitmapDraw = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.default_user_image);
		viewHolder.imageView.setImageBitmap(changeImageFactory(bitmapDraw));
		viewHolder.imageView.setTag(null);
		// A group id that is neither null nor empty marks a group session, which gets the fixed
		// group icon and the group name; any other session gets the sender's avatar and name.
		if (chatItem.getGroupId() != null && !"".equals(chatItem.getGroupId())) {
			Bitmap bitmapDrawGroup = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.chat_group_headimg);
			viewHolder.imageView.setImageBitmap(changeImageFactory(bitmapDrawGroup));
			viewHolder.name.setText(chatItem.getGroupName());
		} else {
			setImage(viewHolder, chatItem.getSenderId());
			viewHolder.name.setText(chatItem.getSenderName());
		}
		
		//显示图片消息个数
		viewHolder.num.setVisibility(View.GONE);
		// The badge starts hidden and is shown only for a positive count; a null or non-numeric
		// count throws, is caught, and leaves the count at 0 and the badge hidden.
		Integer tempunCheckNum = 0;
		try {
			//未查看消息个数
			tempunCheckNum = Integer.parseInt(chatItem.getUncheckNum());
			if(tempunCheckNum > 0){
				//显示图标
				viewHolder.num.setVisibility(View.VISIBLE);
				viewHolder.num.bringToFront();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.content.setText(chatItem.getContent());
		viewHolder.content.setVisibility(View.VISIBLE);
		
		//当天时间设置
		Calendar mCalendar = Calendar.getInstance();
		try {
			// The send time must match "yyyy-MM-dd HH:mm:ss"; a message from today shows only
			// HH:mm, an older one shows yy-MM-dd, and an unparsable time is shown as the raw
			// string.
			Date oldDateTime = Util.convertStrToDate(chatItem.getSendTime(), "yyyy-MM-dd HH:mm:ss");	
			if(Util.checkSameDayTime(oldDateTime, mCalendar.getTime())){
				viewHolder.time.setText(Util.convertDateToStr(oldDateTime, timeForm));
			} else {
				viewHolder.time.setText(Util.convertDateToStr(oldDateTime, dateForm));
			}
		} catch (ParseException e) {
			viewHolder.time.setText(chatItem.getSendTime());
			e.printStackTrace();
		}
		// A count from 0 to 9 shows the model's own string; a larger count is capped, so 12 shows
		// "9+".
		if(tempunCheckNum <= 9){
			viewHolder.num.setText(""+chatItem.getUncheckNum());
		}else{
			viewHolder.num.setText("9+");
		}
		return view;
	}
	
	/**
	 * 设置图片
	 * @param viewHolder viewHolder对象
	 * @param senderId 发送人ID
	 */
	private void setImage(ViewHolder viewHolder,String senderId){
		//查看头像是否存在,如果为空则加载图片
		File filePath = new File(imagePath);
		// The folder is created first so that the download has somewhere to write the avatar file.
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		// Each sender's avatar is stored under the sender id with a .jpg suffix, so one file
		// serves every row for that sender.
		File fileV = new File(imagePath+"/"+senderId+".jpg");
		//查看头像是否存在，不存在则下载
		if (!fileV.exists()) {
			// A new task is started on every bind while the file is missing; the image view tag
			// names the sender the row now shows, so a recycled row keeps its own image.
			viewHolder.imageView.setTag(senderId);
			DownLoadImgeTask downLoadImgeTask = new DownLoadImgeTask();
			downLoadImgeTask.viewHolder = viewHolder;
			downLoadImgeTask.execute(senderId);
		} else {
			//如果存在直接调用本地图片
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath+"/"+senderId+".jpg");
			// If the file cannot be decoded, the default avatar set in getView stays in place.
			if (bitmap != null) {
				viewHolder.imageView.setImageBitmap(changeImageFactory(bitmap));
			}
		}
	}

	/**
	 * The crop keeps the top-left square of the shorter side, so a 120x80 bitmap becomes 80x80
	 * starting at (0,0); each loop runs at most once, because after it runs the two sides are
	 * equal. The result is then scaled to a 55 dp square and given rounded corners with a radius
	 * of 1 by BitmapUtil.
	 */
	public Bitmap changeImageFactory(Bitmap bitmap){
		int  sourceW = bitmap.getWidth();
		int  sourceH = bitmap.getHeight();
		int dip2px = Util.dip2px(mContext, 55);
		int dip2pxSource = Util.dip2px(mContext, 55);
		// 裁剪为正方形
		while(sourceW>sourceH){
			sourceW = sourceH;
			bitmap =  Bitmap.createBitmap(bitmap,0,0,sourceW,sourceH);
		}
		while(sourceH>sourceW){
			sourceH = sourceW;
			bitmap =  Bitmap.createBitmap(bitmap,0,0,sourceW,sourceH);
		}

		bitmap = BitmapUtil.getBitmap(bitmap, dip2pxSource, dip2pxSource);
		bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap,1);
		return bitmap;
	}

	/**
	 * 异步加载图片
	 */
	public class DownLoadImgeTask extends AsyncTask<String, String, byte[]> {

		/** viewHolder */
		ViewHolder viewHolder;
		
		/** 联系人id */
		String id;

		@Override
		protected byte[] doInBackground(String... params) {
			// The id is kept on the task so that onPostExecute can build the file path and compare
			// it with the row's tag.
			id = params[0];
			//调用获取图片接口，返回该图片地址
			return chatMain.getChatManager().getImgStream(id, imagePath + "/");
		}

		@Override
		protected void onPostExecute(byte[] base64Bytes) {
			super.onPostExecute(base64Bytes);
			// A null result counts as a failed fetch. A tag that no longer equals this id means
			// the row was rebound to another sender or to a group, so the late image is dropped.
			if (base64Bytes != null && id.equals(viewHolder.imageView.getTag())) {
				//获取图片
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath+"/"+id+".jpg");
				viewHolder.imageView.setImageBitmap(changeImageFactory(bitmap));
			}
		}
	}

	/**
	 * 管理UI控件用 .
	 * 
	 */
	class ViewHolder {
		public ImageView imageView;
		public TextView name;
		public TextView content;
		public LinearLayout chatItemLayout;
		public TextView time;
		public TextView num;
	}
	
	/**
	 * 具体点击事件.
	 * 
	 */
	class AdapterOnClick implements View.OnClickListener,DialogInterface.OnClickListener, View.OnLongClickListener {
		/** position */
		public int position;

		/**
		 * 构造函数
		 * 
		 * @param position
		 *            position
		 */
		public AdapterOnClick(int position) {
			// The position is captured when the listener is created and is used to index the list
			// at the time of the click.
			this.position = position;
		}

		/**
		 * 点击事件
		 */
		public void onClick(View view) {
			// Rapid repeated taps are ignored, and a tap is forwarded only when an interface has
			// been set.
			if (SingleClickSync.isFastDoubleClick()) {
				return;
			}
			if(chatchatAdapterInterface !=null){
				chatchatAdapterInterface.clickItemFromChatChat(list.get(position));
			}
		}

		/**
		 * The menu holds only the delete item, so any choice opens the confirmation prompt, and
		 * its OK button leads to deleteSession.
		 */
		public void onClick(DialogInterface dialog, int which) {
			new DialogOnClick(list.get(position)).show(
	    			R.string.commonAlert,
	    			mContext.getResources().getString(R.string.chatDeleteThisSession));
		}
		
		/**
		 * The menu's item listener is a new AdapterOnClick for the same position. Returning true
		 * consumes the long press, so no click follows it.
		 */
		@Override
		public boolean onLongClick(View v) {
			//显示删除框
			chatMain.deleteSessionDialog.setTitle(
					mContext.getResources().getString(R.string.commonAlert)).setItems(
							new String[] {mContext.getResources().getString(R.string.commonDelete)}, new AdapterOnClick(position)).show();
			return true;
		}
	}
	
	/**
	 * 具体弹出框.
	 */
	class DialogOnClick extends PromptOkCancel {
		
		/**
		 * The model is captured when the prompt is built, so OK deletes this session even if the
		 * list changes while the prompt is open.
		 */
		public ChatNewItemModel chatNewItem;
		
		public DialogOnClick(ChatNewItemModel chatNewItemModel) {
			super(mContext);
			this.chatNewItem = chatNewItemModel;
		}
		
		@Override
		protected void onOk() {
			deleteSession(chatNewItem);
		}
	}
	
	/**
	 * 接口.
	 * 
	 */
	public interface ChatchatAdapterInterface {
		
		/**
		 * 点击ListView
		 * @param chatItemModel 会话对象
		 */
		void clickItemFromChatChat(ChatNewItemModel chatItemModel);
	}
	
	/**
	 * 删除会话.
	 */
	private synchronized boolean deleteSession(ChatNewItemModel chatSession){
		//更新内存
		chatMain.mDB.deleteChatNew(chatSession.getId());
		
		// The map key is rebuilt from the model's fields joined with colons: user, group, type
		// flag and group name for a group session, and user, sender and type flag otherwise. Only
		// an entry stored under that exact join is removed.
		if (chatSession.getGroupId() != null
				&& !"".equals(chatSession.getGroupId())) {
			
			chatMain.chatNewMap.remove(
					chatSession.getUserId() +
					":" + 
					chatSession.getGroupId() +
					":" +
					chatSession.getTypeFlg() +
					":" +
					chatSession.getGroupName()
					);
		} else {
			chatMain.chatNewMap.remove(
					chatSession.getUserId() +
					":" + 
					chatSession.getSenderId() +
					":" +
					chatSession.getTypeFlg()
					);
		}
		
		// The list is refreshed after both the database row and the map entry are gone, so the
		// deleted session disappears from view.
		chatMain.resetListView();
		return false;
	}

}
