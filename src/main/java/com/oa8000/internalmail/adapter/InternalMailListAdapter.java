/*
 * Binds internal mail models to list rows. New rows are inflated once and keep their views in a
 * holder stored as the row's tag, so recycled rows skip the lookups. Each call sets the importance
 * and attachment icons, and the title color: by read state only when the send flag is false, black
 * otherwise. It also fills the sender avatar, the sender name with department, the decoded title
 * and the time.
 */
package com.oa8000.internalmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.cache.UserCache;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.internalmail.model.InternalMailModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 内部邮件列表适配器
 */
public class InternalMailListAdapter extends OaBaseSimpleListAdapter<InternalMailModel> {

	/**
	 * Layout id inflated for every new row; it is the same id passed to the superclass.
	 */
	private int resourceId;

	private Context context;

	public InternalMailListAdapter(Context context, int textViewResourceId,
			List<InternalMailModel> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		resourceId = textViewResourceId;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InternalMailModel internalMailModel = getItem(position);

		ViewHolder viewHolder = null;
		if (convertView == null) {
			// attachToRoot is false because the ListView attaches the returned row itself.
			convertView = LayoutInflater.from(getContext()).inflate(
					resourceId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.internalMailTitle = (TextView) convertView.findViewById(R.id.internalMailTitle);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.internalMailName = (TextView) convertView.findViewById(R.id.internalMailName);
			viewHolder.sendNameHead = (HeadImageView) convertView.findViewById(R.id.sendNameHead);
			viewHolder.importantImageView = (ImageView) convertView.findViewById(R.id.internal_list_item_important);
			viewHolder.attachmentImageView = (ImageView) convertView.findViewById(R.id.internal_list_attachment_img);
			// The tag keeps the holder so a recycled row reuses these lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//是否重要
		if(internalMailModel.isImportantFlg()){
			// Both branches set visibility because a recycled row may still show the previous
			// item's icon.
			viewHolder.importantImageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.importantImageView.setVisibility(View.GONE);
		}
		//已读未读
		if(!internalMailModel.isSendFlg()){
			// Reached only when the send flag is false; read and unread titles get different
			// colors.
			if(internalMailModel.isReadFlg()){
				viewHolder.internalMailTitle.setTextColor(context.getResources().getColor(R.color.trace_read));
			}else{
				viewHolder.internalMailTitle.setTextColor(context.getResources().getColor(R.color.trace_unread));
			}
		}else{
			// With the send flag set, the title is black whatever the read flag says.
			viewHolder.internalMailTitle.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		//是否有附件
		if(internalMailModel.isAttachmentFlg()){
			viewHolder.attachmentImageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.attachmentImageView.setVisibility(View.GONE);
		}
		viewHolder.sendNameHead.showHeadImage(internalMailModel.getSender(),internalMailModel.getSenderName());
		// Shows the sender as "Name[Dept]", with the department looked up by sender id.
		viewHolder.internalMailName.setText(internalMailModel.getSenderName()+"["+ UserCache.getDeptName(internalMailModel.getSender())+"]");
		viewHolder.internalMailTitle.setText(OaBaseTools.replaceSpecialDexAndDecode(internalMailModel.getMsgTitle()));
		// A new formatter each call, precise to the minute in the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		viewHolder.time.setText(format.format(internalMailModel.getTime()));

		return convertView;
	}

	class ViewHolder {
		TextView internalMailTitle;
		TextView time;
		TextView internalMailName;
		HeadImageView sendNameHead;
		ImageView importantImageView;
		ImageView attachmentImageView;
	}
}
