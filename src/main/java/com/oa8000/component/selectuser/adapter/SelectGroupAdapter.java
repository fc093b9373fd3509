/*
 * Runs a selectable tree of user groups and their members in a list view. Each row is indented by
 * its level, and its checkbox writes to accomplishList. That selection list is shared with the
 * caller and read back in getView to redraw every check mark. Ticking a person adds it. Ticking a
 * group row (mode 0, multiple choice) or pressing its select-all button asks
 * SelectManager.getUserGroupUserList for the members in a callback, then adds the ones not yet
 * picked or removes them by userId. After each change the selection size goes to
 * SelectUserActivity.setAccomplish and the list is redrawn, so the list must be updated before
 * notifyDataSetChanged runs.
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
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.manager.SelectManager;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击自定义组的adapter
 */
public class SelectGroupAdapter extends BaseAdapter {
	/**
	 * Row-mode value from the caller; the click handling treats 0 and 4 differently for group
	 * rows, and 4 also shows a checkbox on every row.
	 */
	private int companyFlg;
	private List<SelectModel> showList;
	private Context context;
	/**
	 * Left padding per tree level, set to 80 only by the full constructor; the no-argument
	 * constructor also leaves showList null, so getCount and getView need the full constructor.
	 */
	private int indentionbase;
	/**
	 * Replaced by the caller's list in the full constructor, so adds and removes here change the
	 * caller's selection through the same reference.
	 */
	private List<SelectModel> accomplishList = new ArrayList<SelectModel>();
	/**
	 * Scratch list rebuilt inside each member-fetch callback.
	 */
	private List<SelectModel> accomplishLists;
	/**
	 * Passed as-is, with selectDeptIdList, to every getUserGroupUserList call.
	 */
	private String selectUserIdList = "";// 人员选择列表中选中的userId
	private String selectDeptIdList = "";// 部门选择列表中选中的deptId
	private String userGroupId;// 人员组ID

	private Boolean showAllGroupFlag = true;// 是否显示全选各个组的人员
	private int selectFlg;// 是否是单选
	private String otherData = ""; // 从其它界面跳过来的时候带来的数据。{移交人}

	/**
	 * While true, getView marks every row it draws as collapsed.
	 */
	private boolean closeFlg = true;// 收起
	/**
	 * Receives the selection size through setAccomplish after every change.
	 */
	private SelectUserActivity selectActivity;// 选人界面传过来的值
	private int numCount;// 选中的数量
	private boolean showHr = true;// 是否显示hr(true，显示，false,不显示)

	public List<SelectModel> getAccomplishList() {
		return accomplishList;
	}

	public void setAccomplishList(List<SelectModel> accomplishList) {
		this.accomplishList = accomplishList;
	}

	public boolean isCloseFlg() {
		return closeFlg;
	}

	public void setCloseFlg(boolean closeFlg) {
		this.closeFlg = closeFlg;
	}

	public SelectGroupAdapter() {

	}

	/**
	 * Argument order differs from SelectPostAdapter: companyFlg comes first and selectFlg last.
	 */
	public SelectGroupAdapter(int companyFlg, List<SelectModel> showList,
			Context context, List<SelectModel> accomplishList,
			SelectUserActivity selectActivity, int numCount, int selectFlg) {
		this.companyFlg = companyFlg;
		this.showList = showList;
		this.context = context;
		indentionbase = 80;
		this.accomplishList = accomplishList;
		this.selectActivity = selectActivity;
		this.numCount = numCount;
		this.selectFlg = selectFlg;
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	public List<SelectModel> getShowVariousList() {
		return showList;
	}

	public void setShowVariousList(List<SelectModel> showList) {
		this.showList = showList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SelectModel model = showList.get(position);
		View view = null;
		final viewHolder finalHolder;
		// Recycled rows keep their viewHolder in the view tag, so views are looked up only when a
		// row is inflated.
		if (convertView == null) {
			finalHolder = new viewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.select_group_list, null);
			finalHolder.treeText = (TextView) view.findViewById(R.id.treeText);
			finalHolder.selectAllGroupPerson = (TextView) view
					.findViewById(R.id.selectAllGroupPerson);
			finalHolder.homeImg = (ImageView) view.findViewById(R.id.homeImg);// 打开收缩组的图片
			finalHolder.variousGroupLine = (TextView) view
					.findViewById(R.id.variousGroupLine);
			finalHolder.groupList = (LinearLayout) view
					.findViewById(R.id.groupList);
			finalHolder.popChooseView = (PopChooseView) view
					.findViewById(R.id.selectView);
			view.setTag(finalHolder);
		} else {
			view = convertView;
			finalHolder = (viewHolder) view.getTag();
		}
		// Reset on every bind because a recycled row may carry a hidden checkbox from its earlier
		// position.
		finalHolder.popChooseView.setVisibility(View.VISIBLE);

		// The homeImg hidden here is set again further down by the isPerson branch, which shows it
		// on group rows.
		if(companyFlg == 4){
			// 选择人员的情况下，不显示部门图向之前的处理方法不同
			finalHolder.popChooseView.setVisibility(View.VISIBLE);
			finalHolder.homeImg.setVisibility(View.GONE);
		}else{
			// 是否显示checkbox
			if (model.isPerson()) {
				finalHolder.popChooseView.setVisibility(View.VISIBLE);
			} else {
				finalHolder.popChooseView.setVisibility(View.GONE);
			}
		}

		// 选中该组所有人员
		finalHolder.selectAllGroupPerson
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Deselect path: fetch the group's members and drop every selected entry
						// whose userId equals a member's. Example: selection [A,B,C], members
						// [B,C] leaves [A] and reports 1.
						if (model.isAllDeptSelect()) {
							// 如果已选中全部
							model.setAllDeptSelect(false);
							// Swaps the button label between two fixed texts to match the new
							// flag.
							finalHolder.selectAllGroupPerson.setText("\u5168\u9009");
							userGroupId = model.getUserGroupId();
							// 人员组数据
							SelectManager selectManager = new SelectManager(
									context);
							selectManager.getUserGroupUserList(userGroupId,
									selectUserIdList, selectDeptIdList,
									new ManagerCallback<List<SelectModel>>() {

										@Override
										public void setResult(
												List<SelectModel> result) {
											accomplishLists = new ArrayList<SelectModel>();
											accomplishLists.addAll(result);
											String s = "";
											String s3 = "";
											for (int i = 0; i < accomplishList
													.size(); i++) {
												s = accomplishList.get(i)
														.getUserId();
												for (int j = 0; j < accomplishLists
														.size(); j++) {
													s3 = accomplishLists.get(j)
															.getUserId();
													if (s != null && s.equals(s3)) {
														accomplishList.remove(i);
														numCount = accomplishList
																.size();
														// Redrawn after each single removal, and the count
														// is pushed each time as well.
														notifyDataSetChanged();
														selectActivity
																.setAccomplish(numCount);
														// Steps back so the entry that shifted into slot i
														// is checked next.
														i--;
														break;
													}
												}
											}
										}
									});

						} else {
							// 如果未选中全部
							model.setAllDeptSelect(true);
							finalHolder.selectAllGroupPerson.setText("\u53d6\u6d88");
							userGroupId = model.getUserGroupId();
							SelectManager selectManager = new SelectManager(
									context);
							selectManager.getUserGroupUserList(userGroupId,
									selectUserIdList, selectDeptIdList,
									new ManagerCallback<List<SelectModel>>() {

										@Override
										public void setResult(
												List<SelectModel> result) {
											accomplishLists = new ArrayList<SelectModel>();
											String s = "";
											String s3 = "";
											// 去掉已选中的人员
											for (int i = 0; i < result.size(); i++) {
												s = result.get(i).getUserId();
												for (int j = 0; j < accomplishList
														.size(); j++) {
													s3 = accomplishList.get(j)
															.getUserId();
													if (s != null && s.equals(s3)) {
														result.remove(i);
														i--;
														break;
													}
												}
											}
											accomplishLists.addAll(result);
											for (int i = 0; i < accomplishLists
													.size(); i++) {
												accomplishLists.get(i)
														.setChecked(true);
											}
											accomplishList
													.addAll(accomplishLists);
											// With isImage true, getNumCount only reports the list
											// size and refreshes.
											getNumCount(accomplishList, true,
													model);
										}
									});
						}

					}
				});

		// pop.getState() already holds the new state when clickCall runs.
		finalHolder.popChooseView
				.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
					public void clickCall(PopChooseView pop) {
						if (pop.getState()) {
							if (model.isPerson()) {
								// Single choice: untick every shown row and empty the selection
								// before adding this one.
								if (selectFlg == 1) {
									for (int i = 0; i < showList.size(); i++) {
										showList.get(i).setChecked(false);
									}
									accomplishList.clear();
								}
								accomplishList.add(model);
								getNumCount(accomplishList, true, model);
							} else {
								// companyFlg 0 with multiple choice expands a ticked group into
								// its members not yet picked; in single choice, ticking a group adds nothing.
								if (companyFlg == 0) {
									if (selectFlg != 1) {
										userGroupId = model.getUserGroupId();
										SelectManager selectManager = new SelectManager(
												context);
										selectManager
												.getUserGroupUserList(
														userGroupId,
														selectUserIdList,
														selectDeptIdList,
														new ManagerCallback<List<SelectModel>>() {

															@Override
															public void setResult(
																	List<SelectModel> result) {
																accomplishLists = new ArrayList<SelectModel>();
																// 去掉已选中的人员
																for (int i = 0; i < result.size(); i++) {
																	String s = result.get(i).getUserId();
																	for (int j = 0; j < accomplishList.size(); j++) {
																		if (s != null && s.equals(accomplishList.get(j).getUserId())) {
																			result.remove(i);
																			i--;
																			break;
																		}
																	}
																}
																accomplishLists
																		.addAll(result);
																for (int i = 0; i < accomplishLists
																		.size(); i++) {
																	accomplishLists
																			.get(i)
																			.setChecked(
																					true);
																}
																accomplishList
																		.addAll(accomplishLists);
																getNumCount(
																		accomplishList,
																		true,
																		model);
															}
														});
									}
								} else if (companyFlg == 4) {
									// In mode 4 the group row itself is stored as a selected
									// entry, not its members.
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

								// Removes every entry whose userId equals this person's.
								getNumCount(accomplishList, false, model);

							} else {
								// Unticking a group takes the group itself out (company mode 4 adds
								// it on a tick), then fetches its members and removes them by userId.
								accomplishList.remove(model);
								getNumCount(accomplishList, true, model);
								userGroupId = model.getUserGroupId();
								SelectManager selectManager = new SelectManager(
										context);
								selectManager
										.getUserGroupUserList(userGroupId,
												selectUserIdList,
												selectDeptIdList,
												new ManagerCallback<List<SelectModel>>() {

													@Override
													public void setResult(
															List<SelectModel> result) {
														accomplishLists = new ArrayList<SelectModel>();
														accomplishLists
																.addAll(result);
														String s = "";
														String s3 = "";
														for (int i = 0; i < accomplishList
																.size(); i++) {
															s = accomplishList
																	.get(i)
																	.getUserId();
															for (int j = 0; j < accomplishLists
																	.size(); j++) {
																s3 = accomplishLists
																		.get(j)
																		.getUserId();
																if (s != null && s
																		.equals(s3)) {
																	accomplishList
																			.remove(i);
																	numCount = accomplishList
																			.size();
																	notifyDataSetChanged();
																	selectActivity
																			.setAccomplish(numCount);
																	i--;
																	break;
																}
															}
														}
													}
												});

							}
						}

						// Stored after the handling, but getView recomputes person rows from
						// accomplishList on the next redraw.
						model.setChecked(pop.getState());
					}
				});
		if (closeFlg) {
			model.setDeptOpen(false);
		}
		if (model.isPerson()) {
			finalHolder.homeImg.setVisibility(View.GONE);// 打开收缩组的图片
			finalHolder.selectAllGroupPerson.setVisibility(View.GONE);
		} else {
			finalHolder.homeImg.setVisibility(View.VISIBLE);// 打开收缩组的图片
			// An open group shows the open image and its select-all button; a closed one hides the
			// button.
			if (model.isDeptOpen()) {
				finalHolder.homeImg.setImageResource(R.drawable.open);
				// 显示全选
				finalHolder.selectAllGroupPerson.setVisibility(View.VISIBLE);
			} else if (!model.isDeptOpen()) {
				finalHolder.homeImg.setImageResource(R.drawable.close);
				// 不显示全选
				finalHolder.selectAllGroupPerson.setVisibility(View.GONE);
			}
		}

		// 人员显示缩进
		int name = model.getLevel();

		// Example: level 2 gives 80 × 2 = 160 pixels of left padding.
		finalHolder.groupList.setPadding(0 + indentionbase * name, 0, 0, 0);

		// 回显已选人员
		if (accomplishList.size() != 0) {
			String s = "";
			if (model.isPerson()) {
				model.setChecked(false);
			}
			for (int i = 0; i < accomplishList.size(); i++) {
				s = accomplishList.get(i).getUserId();
				if (model.getUserId() != null) {
					if (model.getUserId().equals(s)) {
						model.setChecked(true);
					}
				}
			}
		} else {
			// An empty selection clears every row that has a userId; group rows keep their flag.
			if (model.getUserId() != null) {
				model.setChecked(false);
			}
		}

		finalHolder.popChooseView.setState(model.isChecked());

		finalHolder.treeText.setText(model.getName());

		return view;

	}

	/**
	 * 选中的数据added存储
	 */
	public int getNumCount(List<SelectModel> showList, boolean isImage,
			SelectModel model) {
		// Local value that hides the field. The remove branch returns 0 when nothing matched.
		int numCount = 0;
		//勾选数据
		if (isImage) {
			numCount = showList.size();
			selectActivity.setAccomplish(numCount);
		} else {
			//去除数据
			for (int i = 0; i < showList.size(); i++) {
				// Calls equals on the unticked person's userId, as a picked group has none.
				// i-- after remove keeps the index on the entry that shifted down.
				if (model.getUserId().equals(showList.get(i).getUserId())) {
					showList.remove(i);
					numCount = showList.size();
					selectActivity.setAccomplish(numCount);
					i--;
				}
			}
		}
		// Refreshes even when nothing was removed, so rows re-derive their check marks.
		notifyDataSetChanged();
		return numCount;
	}

	/**
	 * Caches the looked-up child views of one inflated row.
	 */
	private static class viewHolder {
		TextView variousGroupLine;// 自定义组
		TextView treeText; // 自定义组中的人员组
		PopChooseView popChooseView;
		TextView selectAllGroupPerson;
		ImageView homeImg;
		LinearLayout groupList;
	}
}
