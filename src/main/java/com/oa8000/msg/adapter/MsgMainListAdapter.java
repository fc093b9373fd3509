/*
 * Backs the main message list. Each row shows an avatar for "chat" and "userMap" items and a
 * category icon for every other class type, followed by title, content, time and an unread badge.
 * Row views are recycled through a ViewHolder stored in each view's tag, so every field that
 * varies is set again on every call.
 */
package com.oa8000.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.msg.model.MsgMainModel;

import java.util.List;

public class MsgMainListAdapter extends OaBaseAdapter {
	private Context context;
	private List<MsgMainModel> list;

	public MsgMainListAdapter(Context context, List<MsgMainModel> list) {
		super();
		this.list = list;
		this.context = context;
	}

	/**
	 * 
	 * @see android.widget.Adapter#getCount()
	 * @return
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 * @param position
	 * @return
	 */
	@Override
	public MsgMainModel getItem(int position) {
		return list.get(position);
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 * @param position
	 * @return
	 */
	@Override
	public long getItemId(int position) {
		// The list position doubles as the item id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 * @param position
	 * @param view
	 * @param viewGroup
	 * @return
	 */
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		MsgMainModel msgMainModel = this.getItem(position);

		ViewHolder viewHolder;
		// A new row is inflated and its child views are looked up only when there is no view to
		// recycle; otherwise the cached holder is reused.
		if (view == null) {
			view = View.inflate(context, R.layout.msg_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.headImageView = (HeadImageView) view.findViewById(R.id.msg_head);
			viewHolder.senderName = (TextView) view.findViewById(R.id.msg_name);
			viewHolder.lastContent = (TextView) view.findViewById(R.id.msg_content);
			viewHolder.lastTime = (TextView) view.findViewById(R.id.msg_time);
			viewHolder.msgNum = (TextView) view.findViewById(R.id.msg_num);
			viewHolder.divideLine = (RelativeLayout) view.findViewById(R.id.msg_divide_line);
			view.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) view.getTag();
		}

		// 判断头像的显示
		if ("chat".equals(msgMainModel.getClassType())) {

			viewHolder.headImageView.showHeadImage(msgMainModel.getSenderId(), msgMainModel.getSenderName());

		} else if ("userMap".equals(msgMainModel.getClassType())) {

			viewHolder.headImageView.showHeadImage(msgMainModel.getSenderId(), msgMainModel.getSenderName());

		} else {

			// 通过类型获得相应的图片
			int res = this.getPicByType(msgMainModel.getClassType());

			// getPicByType returns 0 only for an empty class type, and in that case the image is
			// left untouched.
			if (res != 0) {

				viewHolder.headImageView.setImageResource(res);
			}

		}

		// 消息名称
		viewHolder.senderName.setText(msgMainModel.getTitle());
        //消息内容
		viewHolder.lastContent.setText(msgMainModel.getContent());
		//时间
		viewHolder.lastTime.setText(msgMainModel.getCreateTime());
		//消息数
		int unNum = msgMainModel.getUnReadNum();
		viewHolder.msgNum.setText(String.valueOf(unNum));
		//根据未读数设置角标背景和显示
		if (unNum <= 0) {
			viewHolder.msgNum.setBackgroundResource(0);
			viewHolder.msgNum.setVisibility(View.GONE);
		} else if (unNum < 10) {
			viewHolder.msgNum.setBackgroundResource(R.drawable.msg_num_single);
			viewHolder.msgNum.setVisibility(View.VISIBLE);
		} else if (unNum < 100) {
			viewHolder.msgNum.setBackgroundResource(R.drawable.msg_num_double);
			viewHolder.msgNum.setVisibility(View.VISIBLE);
		} else {
			viewHolder.msgNum.setBackgroundResource(R.drawable.msg_num_99);
			viewHolder.msgNum.setText("");
			viewHolder.msgNum.setVisibility(View.VISIBLE);

		}
		viewHolder.divideLine.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * 通过类型获取图片 type 图片类型
	 * 
	 * @return
	 */
	private int getPicByType(String classType) {

		// Resolves the icon in two steps: the class type becomes an index, then the index becomes
		// a drawable. Any unlisted type gets -1, which falls to the custom icon, and "headNews"
		// (2) and "picNews" (12) share one icon.
		if (OaBaseTools.isEmpty(classType)) {

			return 0;
		}

		int i = -1;

		switch (classType) {
		case "headNews":// 头条新闻

			i = 2;

			break;
		case "notice":// 公告

			i = 10;
			break;
		case "communication":// 协作

			i = 7;
			break;
		case "picNews":// 图片新闻

			i = 12;
			break;
		case "file":// 档案

			i = 9;

			break;
		case "mail":// 邮件

			i = 3;
			break;
		case "news":// 新闻

			i = 6;
			break;
		case "work":// 工作

			i = 0;

			break;
		case "other":// 其他

			i = 4;
			break;
		case "trace":// 跟踪提醒

			i = 8;
			break;
		case "message":// 消息

			i = 1;

			break;
		case "hrstaff":// 人力资源

			i = 5;
			break;
		case "administration":// 行政中心

			i = 11;

			break;

		default:// 其它
			i = -1;
			break;
		}

		// Index 2, from "headNews", has no case of its own and falls through to case 12.
		switch (i) {
			// 工作
			case 0:
				return R.drawable.msg_catalog_work;

            // 消息
            case 1:
                return R.drawable.msg_catalog_infrom;

            // 邮件
            case 3:
                return R.drawable.msg_catalog_mail;

		    // 其他
			case 4:
				return R.drawable.msg_catalog_other;

			// 人力资源
			case 5:
				return R.drawable.msg_catalog_hr;

			// 新闻
			case 6:
				 return R.drawable.msg_catalog_news;

			// 协作
			case 7:
				return R.drawable.msg_catalog_communicate;

			// 跟踪提醒
			case 8:
				return R.drawable.msg_catalog_trace;

			// 档案
			case 9:
				return R.drawable.msg_catalog_papers;

			// 公告
			case 10:
				return R.drawable.msg_catalog_notice;
 
			// 行政中心
			case 11:
				 return R.drawable.msg_catalog_administration;
			// 头条新闻、图片新闻
			case 2:
			case 12:
				return R.drawable.msg_catalog_topline;

			// 其它类型
			default:
				return R.drawable.msg_catalog_custom;
		}

	}

	/**
	 * 消息main 的拆装
	 */
	static class ViewHolder {
		/** 头像 */
		HeadImageView headImageView;
		/** 消息名 */
		TextView senderName;
		/** 通知消息内容 */
		TextView lastContent;
		/** 时间 */
		TextView lastTime;
		/** 消息个数 */
		TextView msgNum;
		/** 分割线 */
		RelativeLayout divideLine;
	}
}
