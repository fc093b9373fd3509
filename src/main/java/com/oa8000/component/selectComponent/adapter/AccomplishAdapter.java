/*
 * Lists the items already chosen on the selection screen and lets the user drop any of them with a
 * tap. Each row shows the model's name with its PopChooseView forced on. A tap unchecks the model,
 * removes it from the shared list, reports the new size to SelectComponentActivity.setAccomplish
 * and redraws. Sections are keyed by the character code of each item's first letter, so an entry
 * starting with 'A' belongs to section 65.
 */
package com.oa8000.component.selectComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.selectComponent.activity.SelectComponentActivity;
import com.oa8000.component.selectComponent.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.List;

/**
 *
 * @Project AndroidOA8000
 * @Title AccomplishAdapter
 * 已选组件Adapter
 */

public class AccomplishAdapter extends OaBaseListAdapter implements SectionIndexer {

    /**
     * Held by reference, not copied, so removals made in getView also change the list the caller
     * passed in.
     */
    private List<SelectModel> accomplishLists; // 已选数据

    private Context context;
    //查询类型
    private int searchType;


	private SelectComponentActivity selectUserActivity;

	/**
	 * 选择条数
	 */
	private int numCount;

	/**
	 * <p>项目：AndroidOA8000</p>
	 * <p>描述：已选组件Adapter</p>
	 */
	public AccomplishAdapter(List<SelectModel> accomplishLists, Context context,SelectComponentActivity context2,int searchType,int numCount) {
        super();
        this.accomplishLists = accomplishLists;
        this.context = context;
        this.searchType=searchType;
		this.selectUserActivity=context2;
		// Only a starting value; each removal overwrites it with the list's new size.
		this.numCount=numCount;
    }

	/**
	 *
	 * 获取数据源
	 *@return List<SelectModel>
	 *
	 */
	public List<SelectModel> getLists() {
		return accomplishLists;
	}

	/**
	 *
	 * 设置数据源
	 *@param lists 数据源
	 *@return void
	 *
	 */
	public void setLists(List<SelectModel> lists) {
		this.accomplishLists = lists;
	}

	@Override
	public int getCount() {
		return accomplishLists.size();
	}

	@Override
	public Object getItem(int position) {
		return accomplishLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SelectModel selectModel = accomplishLists.get(position);

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_accomplish, null);
			holder = new ViewHolder();
			holder.selectCheckedView=(LinearLayout)convertView.findViewById(R.id.selectCheckedView);
			holder.popChooseView= (PopChooseView) convertView.findViewById(R.id.selectView);
			holder.personDividerLine=(TextView)convertView.findViewById(R.id.personDividerLine);
			holder.name= (TextView) convertView.findViewById(R.id.searchName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every bind, because a recycled row would otherwise still remove the model of
		// the position it showed before.
		holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
			@Override
			public void clickCall(PopChooseView popChooseView) {
                selectModel.setChecked(false);
                accomplishLists.remove(selectModel);
                // Taken from the list size after the removal, e.g. 3 chosen, one removed, so 2 is
                // sent to the activity.
                numCount = accomplishLists.size();
                selectUserActivity.setAccomplish(numCount);
                notifyDataSetChanged();
			}
		});
		// Every row here is a chosen item, so the toggle is always drawn on rather than read from
		// the model.
		holder.popChooseView.setState(true);
		holder.name.setText(selectModel.getName());
		return convertView;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan that returns the first index whose upper-cased first letter has the code
		// sectionIndex, e.g. 66 finds the first entry starting with "b" or "B"; -1 when none
		// matches.
		for (int i = 0; i < getCount(); i++) {
			  //选出当前位置元素的首字母
			String sortStr = accomplishLists.get(i).getFirstLetter().toUpperCase();
			if (sortStr.charAt(0) == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return accomplishLists.get(position).getFirstLetter().charAt(0);
	}

	/**
	 * Child views cached as the row's tag, so findViewById runs once per inflated row.
	 */
	private static class ViewHolder {

		LinearLayout selectCheckedView;
		TextView personDividerLine;
		PopChooseView popChooseView;
		TextView name;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied, only an empty array.
		return new Object[0];
	}

}
