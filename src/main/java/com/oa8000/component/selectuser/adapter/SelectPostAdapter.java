/*
 * Runs a selectable tree of posts and the people under them in a list view, indented per level. It
 * keeps the chosen entries in a selection list shared with the caller. When companyFlg is 2, post
 * rows get checkboxes and are matched by HrPostId; otherwise only person rows get them and
 * matching is by userId. Each tick or untick changes accomplishList at once, with no server call,
 * reports the size to SelectUserActivity.setAccomplish and redraws. getView then re-derives each
 * row's check mark from that list.
 */
package com.oa8000.component.selectuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

public class SelectPostAdapter extends BaseAdapter {

	private List<SelectModel> showList;
	private Context context;
	/**
	 * Left padding per tree level, set to 80 by the full constructor.
	 */
	private int indentionbase;
	/**
	 * Replaced by the caller's list in the full constructor, so changes are seen through the same
	 * reference.
	 */
	private List<SelectModel> accomplishList = new ArrayList<SelectModel>();
	private List<SelectModel> accomplishLists;

	private String selectUserIdList = "";
	private String selectDeptIdList = "";
	private Boolean showAllGroupFlag = true;// 是否显示全选各个组的人员
	private String otherData = "";
	private String postId;// 岗位ID
	private int numCount;// 选中的数量
	private boolean showSubFlg = true;//是否显示全部的下属部门人员
	private boolean showHr = true;// 是否显示hr(true，显示，false,不显示)

	public boolean isCloseFlg() {
		return closeFlg;
	}

	public void setCloseFlg(boolean closeFlg) {
		this.closeFlg = closeFlg;
	}

	/**
	 * While true, getView marks every drawn row collapsed.
	 */
	private boolean closeFlg = true;// 收起
	private SelectUserActivity selectActivity;// 选人界面传过来的值
	private int selectFlg;// 是否是单选
	/**
	 * Overwritten by the full constructor; 2 turns on post selection.
	 */
	private int companyFlg = 0;

	public List<SelectModel> getAccomplishList() {
		return accomplishList;
	}

	public void setAccomplishList(List<SelectModel> accomplishList) {
		this.accomplishList = accomplishList;
	}

	public SelectPostAdapter() {

	}

	/**
	 * Argument order differs from SelectGroupAdapter: selectFlg first, companyFlg last.
	 */
	public SelectPostAdapter(int selectFlg, List<SelectModel> showList,
			Context context, List<SelectModel> accomplishList,
			SelectUserActivity selectActivity, int companyFlg) {
		this.selectFlg = selectFlg;
		this.showList = showList;
		this.context = context;
		indentionbase = 80;
		this.accomplishList = accomplishList;
		this.selectActivity = selectActivity;
		this.companyFlg = companyFlg;
	}

	@Override
	public int getCount() {
		return showList.size();

	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	public List<SelectModel> getShowPostList() {
		return showList;
	}

	public void setShowPostList(List<SelectModel> showList) {
		this.showList = showList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SelectModel model = showList.get(position);
		View view = null;
		final viewHolder finalHolder;
		if (convertView == null) {
			finalHolder = new viewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.select_post_list, null);
			finalHolder.treeText = (TextView) view.findViewById(R.id.treeText);
			finalHolder.homeImg = (ImageView) view.findViewById(R.id.homeImg);// 打开收缩岗位组的图片
			finalHolder.variousDeptLine = (TextView) view
					.findViewById(R.id.variousDeptLine);
			finalHolder.variousList = (LinearLayout) view
					.findViewById(R.id.variousList);
			finalHolder.popChooseView = (PopChooseView) view
					.findViewById(R.id.selectView);
			view.setTag(finalHolder);
		} else {
			view = convertView;
			finalHolder = (viewHolder) view.getTag();
		}
		// companyFlg为2时岗位也可勾选
		if (companyFlg == 2) {
			finalHolder.popChooseView.setVisibility(View.VISIBLE);
		} else {
			if (!model.isPerson()) {
				finalHolder.popChooseView.setVisibility(View.GONE);
			} else {
				finalHolder.popChooseView.setVisibility(View.VISIBLE);
			}
		}

		finalHolder.popChooseView
				.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
					public void clickCall(PopChooseView pop) {
						if (pop.getState()) {
							// Person ticks are appended with no single-choice clearing; only post
							// ticks below clear first.
							if (model.isPerson()) {
								accomplishList.add(model);
								getNumCount(accomplishList, true, model);
							} else {
								if (companyFlg == 2) {
									// Single choice: untick every shown row and empty the
									// selection so only this post stays.
									if (selectFlg == 1) {
										for (int i = 0; i < showList.size(); i++) {
											showList.get(i).setChecked(false);
										}
										accomplishList.clear();
									}
									accomplishList.add(model);
									getNumCount(accomplishList, true, model);
								}
							}

						} else {
							if (model.isPerson()) {
								getNumCount(accomplishList, false, model);
							} else {
								if (companyFlg == 2) {
									// Holds the size after the latest removal; it is only used for
									// the count report.
									int selectNum = 0;
									// Removes entries with the same HrPostId. getHrPostId must be
									// non-null on every selected entry or equals throws; i-- keeps
									// the index on the entry that moved into the removed slot.
									for (int i = 0; i < accomplishList.size(); i++) {
									if (accomplishList
											.get(i)
											.getHrPostId()
											.equals(
													model
															.getHrPostId())) {
												accomplishList.remove(i);
												selectNum = accomplishList
														.size();
												selectActivity
														.setAccomplish(selectNum);									
												i--;
									}
								}
									// One redraw after all matching posts are gone.
									notifyDataSetChanged();
								}
							}
						}
						model.setChecked(pop.getState());
					}
				});
		if (closeFlg) {
			model.setDeptOpen(false);
		}
		// Rows without a userId are drawn as expandable posts with an open or closed image.
		if (model.getUserId() == null) {
			finalHolder.homeImg.setVisibility(View.VISIBLE);// 打开收缩部门的图片
			if (model.isDeptOpen()) {
				finalHolder.homeImg.setImageResource(R.drawable.open);
			} else if (!model.isDeptOpen()) {
				finalHolder.homeImg.setImageResource(R.drawable.close);
			}
		} else {
			finalHolder.homeImg.setVisibility(View.GONE);// 打开收缩部门的图片
		}

		// 部门显示缩进
		int level = model.getLevel();
		// Example: level 3 gives 240 pixels of left padding.
		finalHolder.variousList.setPadding(0 + indentionbase * level, 0, 0, 0);

		// 回显已选岗位
		if (companyFlg == 2) {
			if (accomplishList.size() != 0) {
				model.setChecked(false);
				String s = "";
				for (int i = 0; i < accomplishList.size(); i++) {
					s = accomplishList.get(i).getHrPostId();
					if (model.getHrPostId() != null) {
						if (model.getHrPostId().equals(s)) {
							model.setChecked(true);
						}
					}
				}
			} else {
				// An empty selection clears only rows that have an HrPostId.
				if (model.getHrPostId() != null) {
					model.setChecked(false);
				}
			}
		} else {
			// Other modes echo by userId, so post rows are reset whenever the selection is
			// non-empty.
			if (accomplishList.size() != 0) {
				model.setChecked(false);
				String s = "";
				for (int i = 0; i < accomplishList.size(); i++) {
					s = accomplishList.get(i).getUserId();
					if (model.getUserId() != null) {
						if (model.getUserId().equals(s)) {
							model.setChecked(true);
						}
					}
				}
			} else {
				if (model.getUserId() != null) {
					model.setChecked(false);
				}
			}

		}
		finalHolder.popChooseView.setState(model.isChecked());

		finalHolder.treeText.setText(model.getName());

		return view;

	}

	/**
	 * Same counting and removal as the group adapter: isImage true reports the list size, false
	 * removes matches by userId, stepping the index back after each removal.
	 */
	public int getNumCount(List<SelectModel> showList, boolean isImage,
			SelectModel model) {
		// Local value that hides no field here. It stays 0 when the remove branch finds no match.
		int numCount = 0;
		if (isImage) {
			numCount = showList.size();
			selectActivity.setAccomplish(numCount);
		} else {
			for (int i = 0; i < showList.size(); i++) {
				if (model.getUserId().equals(showList.get(i).getUserId())) {
					showList.remove(i);
					numCount = showList.size();
					selectActivity.setAccomplish(numCount);
					i--;
				}
			}
		}
		notifyDataSetChanged();
		return numCount;
	}

	/**
	 * Caches one inflated row's child views in its tag.
	 */
	private static class viewHolder {
		TextView variousDeptLine;
		TextView treeText; // 岗位信息
		PopChooseView popChooseView;
		
		ImageView homeImg;
		LinearLayout variousList;
	}
}
