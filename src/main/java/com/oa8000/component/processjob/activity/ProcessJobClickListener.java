/*
 * Handles clicks on the post tree list by expanding or collapsing non-person rows in place. It
 * edits the list returned by the adapter's getShowPostList. Collapsing removes the rows that
 * follow the clicked one while they are deeper in level. Expanding asks ProcessJobsManager for the
 * children of the clicked row's roleId, inserts them directly below it, then notifies the adapter.
 * A click on a person row only clears the adapter's close flag.
 */
package com.oa8000.component.processjob.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.processjob.adapter.ProcessJobsAdapter;
import com.oa8000.component.processjob.manager.ProcessJobsManager;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;
import com.oa8000.component.selectuser.activity.SelectUserActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProcessJobClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 上下文
	 */
	private Context context;

	private ProcessJobsAdapter postAdapter;

	private List<ProcessJobsSelectModel> accomplishList = new ArrayList<ProcessJobsSelectModel>();

	private List<ProcessJobsSelectModel> showPostList;

	/**
	 * Replaced with the clicked row's roleId on each expand and passed to the manager as the
	 * parent id.
	 */
	private String postId;

	private int position;

	private int numCount;

	private SelectUserActivity selectActivity;

	private Boolean showAllGroupFlag;

	private String otherData;

	private int selectFlg = 2;

	/**
	 * 公司标识
	 */
	private int companyFlg = 0;

	/**
	 * 构造.
	 *
	 * @param postAdapter
	 *            适配器
	 * @param context
	 *            上下文
	 * @param postId
	 *            岗位ID
	 * @param showAllGroupFlag
	 *            是否显示所有组 true：是 false：否
	 * @param otherData
	 *            其它需要传递参数
	 * @param companyFlg
	 *            公司标识
	 */
	public ProcessJobClickListener(final ProcessJobsAdapter postAdapter,
                                   final Context context, final String postId,
                                   final Boolean showAllGroupFlag, final String otherData, final int companyFlg, final List<ProcessJobsSelectModel> accomplishList, final int selectFlg) {
		this.accomplishList = accomplishList;
		this.selectFlg = selectFlg;
		this.postAdapter = postAdapter;
		this.context = context;
		this.postId = postId;
		this.showAllGroupFlag = showAllGroupFlag;
		this.otherData = otherData;
		this.companyFlg = companyFlg;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		postAdapter.setCloseFlg(false);
		this.position = position;
		final ProcessJobsSelectModel data = (ProcessJobsSelectModel) postAdapter
				.getItem(position);
		showPostList = postAdapter.getShowPostList();

		// 非人员.
		if (!data.isPerson()) {
			// 已打开.
			if (data.isDeptOpen()) {
				// The open flag flips before the rows change, so the next click on this row takes
				// the other branch.
				data.setDeptOpen(false);
				final List<ProcessJobsSelectModel> removeList = new ArrayList<ProcessJobsSelectModel>();
				// Scans forward until the first row at the same or a shallower level. Example: a
				// clicked row at index 2 with level 1, followed by rows 3, 4 and 5 at levels 2, 3
				// and 1, removes rows 3 and 4 and stops at row 5.
				for (int i = position + 1; i < showPostList.size(); i++) {
					final ProcessJobsSelectModel delData = showPostList.get(i);
					if (data.getLevel() >= delData.getLevel()) {
						break;
					} else {
						removeList.add(delData);
					}
				}
				// Rows are collected first and removed afterwards, so the loop indexes stay valid
				// during the scan.
				showPostList.removeAll(removeList);
				postAdapter.notifyDataSetChanged();

			}
			// 未打开.
			else if (!data.isDeptOpen()) {
				// Marked open at once, before the asynchronous result arrives.
				data.setDeptOpen(true);
				postId = data.getRoleId();

				final List<ProcessJobsSelectModel> showList = new LinkedList<ProcessJobsSelectModel>();
				final int level = data.getLevel();
				final ProcessJobsManager processJobsManager = new ProcessJobsManager(
						this.context);
				ManagerCallback<List<ProcessJobsSelectModel>> callback = new ManagerCallback<List<ProcessJobsSelectModel>>() {
					@Override
					public void setResult(final List<ProcessJobsSelectModel> result) {
						// The position used below is the captured click parameter, not the field,
						// so a later click does not move the insertion point.
						showList.addAll(result);
						int num = 0;
						// num counts up with i, so the result items land in order at position + 1,
						// position + 2 and so on; three children for a click at index 2 fill
						// indexes 3, 4 and 5.
						for (int i = 0; i < showList.size(); i++) {
							showPostList.add(position + 1 + (num++),
									showList.get(i));
						}
						postAdapter.notifyDataSetChanged();
					}
				};
				processJobsManager.getPostList(postId, level, showAllGroupFlag, otherData, companyFlg, callback);
			}
		}
	}
}
