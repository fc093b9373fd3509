/*
 * Binds a List of contacts to chat user rows, each with a round avatar and a name, in one of two
 * layouts chosen by isDeptFlg. Pinyin mode shows a letter header wherever the getmPy key changes
 * from the row above. Department mode shows only the title bar, and only on the row at deptNum.
 * Rows with id deptOption hide their avatar and send clicks to the DeptOnClickInterface. The fixed
 * group rows report type group or team to the ChatUserAdapterInterface, and other contacts open a
 * chat. Avatars come from cached JPEG files or from DownLoadImgeTask, which checks the holder's
 * key before drawing.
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
import java.util.List;

/**
 * 人物适配
 */
public class ChatUserByNewDeptAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;

	private List<ContactModel> mNicks;
	
	private ChatMainActivity chatMain;
	
	/**
	 * Index of the row that shows the title bar in department mode; with 0 no row shows it.
	 */
	private int deptNum;
	
	/**
	 * Avatar cache folder on public external storage; each contact's image is stored there as
	 * <id>.jpg.
	 */
	private String imagePath = Environment.getExternalStoragePublicDirectory("")
			+ "/" + App.APP_DIR_NAME + "/" + App.BASE_KEY + "/" + "headImage";

	//是否查询
	private boolean isSearch;
	private boolean isShowFlg = true;
	
	public void setChatUserAdapterInterface(ChatUserAdapterInterface chatUserAdapterInterface) {
		this.chatUserAdapterInterface = chatUserAdapterInterface;
	}

	private ChatUserAdapterInterface chatUserAdapterInterface;
	/**
	 * True selects department layout, false selects pinyin letter headers; setDataList can change
	 * it.
	 */
	private boolean isDeptFlg = false;


	/**
	 * Creates the avatar folder at once so cache lookups and downloads have somewhere to read and
	 * write.
	 */
	public ChatUserByNewDeptAdapter(Context mContext, ChatMainActivity chatMain,List<ContactModel> mNicks,
			boolean isDeptFlg) {
		this.mContext = mContext;
		this.mNicks = mNicks;
		this.chatMain = chatMain;
		this.isDeptFlg = isDeptFlg;
		File dir = new File(imagePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
	
	public void setDeptNum(int deptNum){
		this.deptNum = deptNum;
	}

	public int getCount() {
		return mNicks.size();
	}

	public Object getItem(int position) {
		return mNicks.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setIsSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}
	
	/**
	 * Swaps the list and the grouping mode together because the header logic in getView depends on
	 * both; callers still need notifyDataSetChanged.
	 */
	public void setDataList(List<ContactModel> mNicks, boolean isDeptFlg){
		this.mNicks = mNicks;
		this.isDeptFlg = isDeptFlg;
	}
	
	public void setShowClass(boolean isShowFlg){
		this.isShowFlg = isShowFlg;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ContactModel mContent = mNicks.get(position);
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
		// The contact id is stored on the holder so a download that finishes later can tell
		// whether this row now shows a different contact.
		holder.key = mContent.getId();
		String currentStr = "";
		
		// The fixed entries are matched by id. The avatar is made visible again because a recycled
		// deptOption row may have hidden it, and the early return skips headers, downloads and the
		// contact click.
		if(mContent.getId().equals("group_chat")){
			holder.chatTitleLayout.setVisibility(View.GONE);
			holder.tvCatalog.setVisibility(View.GONE);
			
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.group_chat);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setImageBitmap(changeImageFactory(bitmap));
			
			holder.name.setText(mContent.getName());
			
			convertView.setOnClickListener(new ChatUserOnclick(holder.name, "group", null));
			
			return convertView;
		}else if(mContent.getId().equals("discuss_group_chat")){
			holder.chatTitleLayout.setVisibility(View.GONE);
			holder.tvCatalog.setVisibility(View.GONE);
			
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.discuss_group_chat);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setImageBitmap(changeImageFactory(bitmap));
			
			holder.name.setText(mContent.getName());
			
			convertView.setOnClickListener(new ChatUserOnclick(holder.name, "team", null));
			
			return convertView;
		}else if (isShowFlg) {
				// In department mode only deptOption rows hide the avatar. The title bar appears
				// only at deptNum, with its catalog text hidden. Example: deptNum 3 shows the bar
				// on row 3 alone, and deptNum 0 shows it nowhere.
				if(isDeptFlg){
					if("deptOption".equals(mContent.getId())){
						holder.imageView.setVisibility(View.GONE);
					}else{
						holder.imageView.setVisibility(View.VISIBLE);
					}
					if(deptNum == position && deptNum != 0){
						holder.chatTitleLayout.setVisibility(View.VISIBLE);
						holder.tvCatalog.setVisibility(View.GONE);
					}else{
						holder.chatTitleLayout.setVisibility(View.GONE);
						holder.tvCatalog.setVisibility(View.GONE);
					}
				}else{
					holder.imageView.setVisibility(View.VISIBLE);
					// A header appears when the key differs from the previous row's. Row 0
					// compares with null and always gets one, so keys A, A, B give headers on rows
					// 0 and 2.
					currentStr = mContent.getmPy();
					if(currentStr.equals(position > 0 ? mNicks.get(position-1).getmPy() :null)){
						holder.chatTitleLayout.setVisibility(View.GONE);
						holder.tvCatalog.setVisibility(View.GONE);
					}else{
						holder.chatTitleLayout.setVisibility(View.VISIBLE);
						holder.tvCatalog.setVisibility(View.VISIBLE);
						holder.tvCatalog.setText(currentStr);
					}
				}
			}else{
				holder.chatTitleLayout.setVisibility(View.GONE);
				holder.tvCatalog.setVisibility(View.GONE);
		}
	// The default avatar goes in first so a reused row does not show the previous contact while
	// the real image loads.
	Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_user_image);
	holder.imageView.setImageBitmap(changeImageFactory(bitmap));

	setImage(holder, mContent.getId());
	holder.name.setText(mContent.getName());
	
	convertView.setOnClickListener(new ChatUserOnclick(holder.name, "", mContent));
		return convertView;
	}

	/**
	 * Decodes the cached file if it exists, falling back to the default image on a failed decode.
	 * Otherwise it starts a download that sets the avatar when it finishes.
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
	/**
	 * 头像处理
	 */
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
	 * Receives deptOption row clicks; onClick calls it directly, so it must be set before such a
	 * row is tapped.
	 */
	public void setDeptOnClickInterface(DeptOnClickInterface deptOnClickInterface){
		this.deptOnClickInterface = deptOnClickInterface;
	}
	
	public interface DeptOnClickInterface{
		public void deptOnClick(ContactModel model);
	}
	
	private DeptOnClickInterface deptOnClickInterface;
	
	/**
	 * Type is tested first, so only rows built with an empty type reach the deptOption and contact
	 * checks.
	 */
	class ChatUserOnclick implements View.OnClickListener,DialogInterface.OnClickListener{
		View view;
		String type;
		ContactModel contac;
		
		public ChatUserOnclick(String type,ContactModel contac ){
			this.type = type;
			this.contac = contac;
		}
		
		public ChatUserOnclick(View view,String type,ContactModel contac ){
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
			}else if ("deptOption".equals(contac.getId())){
				deptOnClickInterface.deptOnClick(contac);
			}else{
				// Tapping one's own entry shows a toast. Any other contact gets a chat id made of
				// the current user's id followed by the contact's id, for example u1 and u2 give
				// u1u2.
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
	 * Fetches the avatar off the main thread into the cache folder. It then decodes <id>.jpg from
	 * disk on the main thread rather than using the returned bytes, so a null result leaves the
	 * default avatar.
	 */
	public class DownLoadImgeTask extends AsyncTask<String, String, byte[]> {
		ViewHolder viewHolder;
		String id;
		@Override
		protected byte[] doInBackground(String... params) {
			// The id is kept so onPostExecute can compare it with the holder's key.
			id = params[0];
			return chatMain.getChatManager().getImgStream(params[0], imagePath + "/");
		}

		@Override
		protected void onPostExecute(byte[] result) {
			super.onPostExecute(result);
			// The holder was captured when the task started, so the avatar is applied only if the
			// row still shows the same contact.
			if(result!=null && id.equals(viewHolder.key)){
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
		String key;
	}

	/**
	 * Scans from index 2 for the first getmPy whose upper-cased first character equals section,
	 * skipping null or empty keys, and returns -1 if none matches. Example: section 'C' with index
	 * 2 "chen" returns 2. Rows 0 and 1 are never matched.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 2; i < mNicks.size(); i++) {
			String l = mNicks.get(i).getmPy();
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

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
