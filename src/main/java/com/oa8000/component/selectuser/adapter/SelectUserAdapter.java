/*
 * Binds a list of SelectModel rows to checkable list items grouped under first-letter headers, and
 * keeps a selection list shared with SelectUserActivity in step with each row toggle. getView
 * reuses row views through ViewHolder and wires each row's PopChooseView to add its model to
 * accomplishList or remove it. After each change it reports the new count through setAccomplish.
 * Header and divider visibility depend on the neighbouring rows' first letters, so lists needs to
 * be sorted by first letter for each letter to get a single header. The SectionIndexer methods map
 * first-letter char codes to row positions.
 */
package com.oa8000.component.selectuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

public class SelectUserAdapter extends OaBaseListAdapter implements SectionIndexer {
	private List<SelectModel> lists;
	/**
	 * Holds the models currently chosen. The constructor replaces it with the caller's list, so
	 * additions and removals made here are seen by whoever passed it in.
	 */
	private List<SelectModel> accomplishList = new ArrayList<SelectModel>();// 选中人

	private Context context;
	private int searchType;
	private SelectUserActivity selectActivity;
	// 已选人数
	private int numCount;
	/**
	 * When 1, selecting a row first unchecks every row and empties accomplishList, so at most one
	 * model stays selected. Any other value lets selections add up.
	 */
	private int selectFlg;
	private boolean isNeedCheck;

	public boolean isNeedCheck() {
		return isNeedCheck;
	}

	public void setNeedCheck(boolean isNeedCheck) {
		this.isNeedCheck = isNeedCheck;
	}

	public List<SelectModel> getLists() {
		return lists;
	}

	public void setLists(List<SelectModel> lists) {
		this.lists = lists;
	}

	/**
	 * lists and accomplishList are kept by reference, so later changes by either side affect both.
	 */
	public SelectUserAdapter(List<SelectModel> lists, Context context, int searchType, List<SelectModel> accomplishList, SelectUserActivity selectActivity, int numCount, int selectFlg) {
		this.lists = lists;
		this.context = context;
		this.searchType = searchType;
		this.accomplishList = accomplishList;
		this.selectActivity = selectActivity;
		// 已选人数
		this.numCount = numCount;
		this.selectFlg = selectFlg;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// ViewHolder
	private static class ViewHolder {
		TextView firstLetter;
		LinearLayout firstLetterLayout;
		TextView searchName;
		TextView personDividerLine;
		TextView personDividerLineLong;

		PopChooseView popChooseView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final SelectModel selectModel = lists.get(position);
		// 没有转换视图
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_person_list, null);
			holder = new ViewHolder();
			holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);
			holder.personDividerLine = (TextView) convertView.findViewById(R.id.personDividerLine);
			holder.personDividerLineLong = (TextView) convertView.findViewById(R.id.personDividerLineLong);

			holder.searchName = (TextView) convertView.findViewById(R.id.searchName);
			holder.firstLetter = (TextView) convertView.findViewById(R.id.firstletter);
			holder.firstLetterLayout = (LinearLayout) convertView.findViewById(R.id.firstletterlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 根据position获得相应数据，然后通过查找布局赋值
		holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
			@Override
			public void clickCall(PopChooseView view) {

				// A true state adds the model to the selection. A false state removes every entry
				// with the same user id.
				boolean state = view.getState();
				if (state) {
					if (selectFlg == 1) {
						for (int i = 0; i < lists.size(); i++) {
							lists.get(i).setChecked(Boolean.FALSE);
						}
						accomplishList.clear();

					}
					accomplishList.add(selectModel);
					numCount = accomplishList.size();
					selectActivity.setAccomplish(numCount);
					notifyDataSetChanged();

				} else {
					// Matching is by user id rather than by reference, so an equal model from an
					// earlier load is also dropped.
					for (int i = 0; i < accomplishList.size(); i++) {
						// 移除
						if (accomplishList.get(i).getUserId().equals(selectModel.getUserId())) {
							// i-- keeps the index on the entry that moved into the removed slot.
							accomplishList.remove(i);
							numCount = accomplishList.size();
							notifyDataSetChanged();
							selectActivity.setAccomplish(numCount);
							i--;
						}
					}
				}
				// The model takes the view's state, so a later rebind restores it through setState
				// below.
				selectModel.setChecked(view.getState());
			}
		});
		// 根据isChecked对isCheckBox的初始化状态复制
		holder.popChooseView.setState(selectModel.isChecked());

		holder.firstLetter.setText(selectModel.getFirstLetter());
		// For example, a row with letter B that follows another B row hides its header, while a B
		// row that follows an A row shows it.
		if (position > 0) {
			String aplhaIndex = lists.get(position - 1).getFirstLetter();
			if (selectModel.getFirstLetter().equals(aplhaIndex)) {
				holder.firstLetterLayout.setVisibility(View.GONE);
				holder.firstLetter.setVisibility(View.GONE); // 当前首字母和上一条数据首字母一样就隐藏当前item的首字母布局
			} else {
				holder.firstLetterLayout.setVisibility(View.VISIBLE);
				holder.firstLetter.setVisibility(View.VISIBLE);
			}
		} else {
			// The first row has no predecessor, so it shows a header whenever it has a letter.
			if (selectModel.getFirstLetter().equals("")) {
				holder.firstLetterLayout.setVisibility(View.GONE);
				holder.firstLetter.setVisibility(View.GONE);
			} else {
				holder.firstLetterLayout.setVisibility(View.VISIBLE);
				holder.firstLetter.setVisibility(View.VISIBLE);
			}
		}
		holder.searchName.setText(selectModel.getUserName());

		// The short divider separates rows under the same letter. The last row gets the long
		// divider instead, with no short one.
		if (position + 1 < getCount()) {
			SelectModel nextSelectModel = lists.get(position + 1);
			if (nextSelectModel != null) {
				if (selectModel.getFirstLetter().equals(nextSelectModel.getFirstLetter())) {
					holder.personDividerLine.setVisibility(View.VISIBLE);
				} else {
					holder.personDividerLine.setVisibility(View.GONE);
				}
			}

		} else {
			holder.personDividerLineLong.setVisibility(View.VISIBLE);
			holder.personDividerLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied; only the position lookups below carry data.
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String s = lists.get(i).getFirstLetter();
			// Rows with an empty first letter are skipped. Letters are compared upper-cased against
			// the section value treated as a char code, so 'A' matches section 65.
			if (s.isEmpty()) {
				continue;
			}
			char firstChar = s.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String s = lists.get(position).getFirstLetter();
		// Returns the char code of the first letter, for example 66 for "B", or 0 when the letter
		// is empty. This is the same numbering that getPositionForSection compares against.
		return s.isEmpty() ? 0 : s.charAt(0);
	}
}
