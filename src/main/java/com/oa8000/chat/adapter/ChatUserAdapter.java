/*
 * Binds an array of contacts to chat user list rows, each with a round avatar, a name and, where
 * the grouping key changes, a catalog header. The header key is either the department or the
 * getmPy value. getView builds one of three row kinds: the fixed group-chat row, the fixed
 * discussion-group row, or a normal contact row. A contact's avatar comes from a cached JPEG under
 * imagePath, or DownLoadImgeTask fetches it. Row clicks go through ChatUserOnclick to the
 * ChatUserAdapterInterface set by the caller; until it is set, those clicks do nothing.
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
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.BitmapUtil;
import com.oa8000.chat.activity.ChatMainActivity;
import com.oa8000.chat.interfacee.ChatUserAdapterInterface;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.contacts.model.ContactModel;
import com.oa8000.util.Util;

import java.io.File;

/**
 * 人物适配
 */
public class ChatUserAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	public int currentPosition = -1;
	//是否查询
	private boolean isSearch;

	private ContactModel[] mNicks;
	
	private ChatMainActivity chatMain;
	
	/**
	 * Shared avatar cache folder on public external storage. Each contact's avatar is kept there
	 * as <id>.jpg, and both the cache check and the download use this path.
	 */
	private String imagePath = Environment.getExternalStoragePublicDirectory("")
			+ "/" + App.APP_DIR_NAME + "/" +App.BASE_KEY+ "/" + "headImage";

	private boolean isShowFlg = true;
	
	public void setChatUserAdapterInterface(ChatUserAdapterInterface chatUserAdapterInterface) {
		this.chatUserAdapterInterface = chatUserAdapterInterface;
	}

	private ChatUserAdapterInterface chatUserAdapterInterface;
	
	/**
	 * Chooses the header key: true groups rows by getDep, false by getmPy.
	 */
	private boolean isDeptFlg = false;

	/**
	 * The avatar folder is created up front so cache lookups and downloads have a directory;
	 * mkdirs also creates missing parents.
	 */
	public ChatUserAdapter(Context mContext, ChatMainActivity chatMain,ContactModel[] mNicks,
			int currentPosition,boolean isDeptFlg) {
		this.mContext = mContext;
		this.mNicks = mNicks;
		this.chatMain = chatMain;
		this.currentPosition = currentPosition;
		this.isDeptFlg = isDeptFlg;
		File dir = new File(imagePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public int getCount() {
		return mNicks.length;
	}

	public Object getItem(int position) {
		return mNicks[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public void setIsSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}
	
	/**
	 * Only swaps the backing array; the caller must still call notifyDataSetChanged for the list
	 * to redraw.
	 */
	public void setDataList(ContactModel[] mNicks){
		this.mNicks = mNicks;
	}
	
	public void setShowClass(boolean isShowFlg){
		this.isShowFlg = isShowFlg;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ContactModel mContent = mNicks[position];
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_chat_user_list_item, null);
			holder.tvCatalog = (TextView) convertView
					.findViewById(R.id.contactitem_category);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.contactitem_avatar_iv);
			holder.name = (TextView) convertView.findViewById(R.id.contactitem_nick);
			holder.chatTitleLayout = (LinearLayout) convertView.findViewById(R.id.chat_title_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The contact id is tagged on the avatar view so a download that finishes after this row
		// has been reused for another contact can detect it and skip the update.
		holder.imageView.setTag(mContent.getId());
		String currentStr = "";
		if(isDeptFlg){
			currentStr = mContent.getDep();
		}else{
			currentStr = mContent.getmPy();
		}
		
			// The two fixed entries are matched by id and get their own icon with no header. They
			// return early, so no avatar download or contact click is attached.
			if( mContent.getId().equals("group_chat")){
				holder.chatTitleLayout.setVisibility(View.GONE);
				holder.tvCatalog.setVisibility(View.GONE);
				
				Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.group_chat);
				holder.imageView.setImageBitmap(changeImageFactory(bitmap));
				
				holder.name.setText(mContent.getName());
				
				convertView.setOnClickListener(new ChatUserOnclick(holder.name, "group", null));
				return convertView;
			}else if( mContent.getId().equals("discuss_group_chat")){
				holder.chatTitleLayout.setVisibility(View.GONE);
				holder.tvCatalog.setVisibility(View.GONE);
				
				Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.discuss_group_chat);
				holder.imageView.setImageBitmap(changeImageFactory(bitmap));
				
				holder.name.setText(mContent.getName());
				
				convertView.setOnClickListener(new ChatUserOnclick(holder.name, "team", null));
				
				return convertView;
			} else if (isShowFlg) {
				// A header shows only when this row's key differs from the row above. Row 0
				// compares with null, so it always gets one. Example with keys A, A, B: rows 0 and
				// 2 show A and B, and row 1 hides it. Both views are set every time because
				// recycled rows keep their old visibility.
				if(currentStr.equals(position > 0 ? isDeptFlg?mNicks[position-1].getDep():
					mNicks[position-1].getmPy():null)){
					holder.chatTitleLayout.setVisibility(View.GONE);
					holder.tvCatalog.setVisibility(View.GONE);
				}else{
					holder.chatTitleLayout.setVisibility(View.VISIBLE);
					holder.tvCatalog.setVisibility(View.VISIBLE);
					holder.tvCatalog.setText(currentStr);
				}
			}else{
				holder.chatTitleLayout.setVisibility(View.GONE);
				holder.tvCatalog.setVisibility(View.GONE);
			}
	// The default avatar is set first so a recycled row does not keep showing the previous contact
	// while setImage looks up or downloads the real one.
	Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_user_image);
	holder.imageView.setImageBitmap(changeImageFactory(bitmap));

	setImage(holder, mContent.getId());
	holder.name.setText(mContent.getName());
	
	convertView.setOnClickListener(new ChatUserOnclick(holder.name, "", mContent));
		return convertView;
	}

	/**
	 * Uses the cached file when it exists and falls back to the default image if it cannot be
	 * decoded. Otherwise it starts a background download that fills the avatar later.
	 */
	private void setImage(final ViewHolder viewHolder,final String keyStr) {
		File file = new File(imagePath + "/" + keyStr + ".jpg");
		if (!file.exists()) {
			DownLoadImgeTask downLoadImgDataTask = new DownLoadImgeTask();
			downLoadImgDataTask.viewHolder = viewHolder;
			downLoadImgDataTask.execute(keyStr);
		}else{
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath + "/" + keyStr
					+ ".jpg");
			if(bitmap == null){
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_user_image);
			}
			viewHolder.imageView.setImageBitmap(changeImageFactory(bitmap));
		}
	}
	
	//头像处理
	public Bitmap changeImageFactory(Bitmap bitmap){
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		int size = Util.dip2px(mContext, 55);
		//头像大小
		int size2=Util.dip2px(mContext, 55);
		while (width > height) {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, height, height);
			width = height;
		}
		while (height > width) {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, width);
			height = width;
		}
		bitmap = BitmapUtil.getBitmap(bitmap, size2, size2);
		bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, 1f);
		
		return bitmap;
	}
	
	/**
	 * Type "group" or "team" forwards to the interface with no model; any other type treats contac
	 * as the person to chat with.
	 */
	class ChatUserOnclick implements View.OnClickListener,DialogInterface.OnClickListener{
		String type;
		ContactModel contac;
		View view;
		
		public ChatUserOnclick(String type, ContactModel contac){
			this.type = type;
			this.contac = contac;
		}
		
		public ChatUserOnclick(View view, String type, ContactModel contac){
			this.view = view;
			this.type = type;
			this.contac = contac;
		}
		
		@Override
		public void onClick(View v) {
			if("group".equals(type)){
				if(chatUserAdapterInterface != null){
					chatUserAdapterInterface.clickItemFromChatUser(view, "group", null);
				}
			}else if("team".equals(type)){
				if(chatUserAdapterInterface != null){
					chatUserAdapterInterface.clickItemFromChatUser(view, "team", null);
				}
			}else{
				// Choosing oneself only shows a toast. Otherwise the chat id joins the current
				// user's id and the contact's id, so user u1 opening u2 gets u1u2.
				if(!contac.getId().equals(App.userInfo.getAppUser().getUserId())){
					ChatNewItemModel chatNewItemModel = new ChatNewItemModel();
					chatNewItemModel.setId(App.userInfo.getAppUser().getUserId()+contac.getId());
					chatNewItemModel.setSenderId(contac.getId());
					chatNewItemModel.setSenderName(contac.getName());
					if(chatUserAdapterInterface != null){
						chatUserAdapterInterface.clickItemFromChatUser(view, "", chatNewItemModel);
					}
				}else{
					Toast.makeText(mContext, mContext.getResources().getString(R.string.chatDoNotChooseSelf), Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}

	/**
	 * Calls getImgStream off the main thread with the contact id and the cache folder. On the main
	 * thread it then decodes <id>.jpg from disk rather than the returned bytes, so it relies on
	 * the download having written that file. A null result leaves the default avatar in place.
	 */
	public class DownLoadImgeTask extends AsyncTask<String, String, byte[]> {
		ViewHolder viewHolder;
		String id;
		@Override
		protected byte[] doInBackground(String... params) {
			id = params[0];
			return chatMain.getChatManager().getImgStream(params[0], imagePath + "/");
		}

		@Override
		protected void onPostExecute(byte[] result) {
			super.onPostExecute(result);
			// The holder was captured when the task started. If the row has been recycled by the
			// time this runs, the image view's tag names another contact and the image is dropped.
			if(result!=null && id.equals(viewHolder.imageView.getTag())){
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath + "/" + id
						+ ".jpg");
				if(bitmap == null){
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_user_image);
				}
				viewHolder.imageView.setImageBitmap(changeImageFactory(bitmap));
			}
		}

	}
	
	class ViewHolder {
		TextView tvCatalog;
		ImageView imageView;
		TextView name;
		LinearLayout chatTitleLayout;
	}

	/**
	 * Returns the first index from 2 onward whose getmPy, upper-cased, starts with the section
	 * character, skipping null or empty keys; it returns -1 if none matches. Example: section 'B'
	 * with index 2 "a" and index 3 "bei" gives 3. Indexes 0 and 1 are never checked.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 2; i < mNicks.length; i++) {
			String l = mNicks[i].getmPy();
			if(l==null)
				continue;
			if("".equals(l))
				continue;
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Every position maps to section 0, and getSections returns null.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
