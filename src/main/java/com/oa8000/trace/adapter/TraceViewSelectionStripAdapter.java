/*
 * Binds each custom-view record to a row of up to two text lines plus an optional choose box. The
 * overall model decides the shape for every row: the first line shows two values when the first
 * phone field list is non-empty, and the second line shows three values when the second list is
 * non-empty. Values are read in order from the record's showList, with an index that advances past
 * the first line's entries. showList must therefore hold at least 2 entries for the first line
 * plus 3 for the second, or get throws IndexOutOfBoundsException.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceCustomViewOverallModel;
import com.oa8000.trace.model.TraceCustomViewShowModel;
import com.oa8000.trace.model.TraceCustomViewStripModel;

import java.util.List;

/**
 * 
 * 功能描述：跟踪视图自定义数据适配器(移动端跟踪视图自定义，条形样式)。
 * 每行的显示项由 TraceViewSelectionManager 按固定形状生成：第一组字段非空时占 2 项，
 * 第二组字段非空时占 3 项，缺少的字段用空项补齐。
 */
public class TraceViewSelectionStripAdapter extends
		OaBaseSimpleListAdapter<TraceCustomViewStripModel> {

	/**
	 * The default of true is always replaced by the constructor argument.
	 */
	private boolean isSelect = true; // 是否显示选择框
	// 布局资源ID
	private int resourceId;

	// 跟踪自定义视图字段设置
	private TraceCustomViewOverallModel traceCustomViewOverallModel;

	// 当前视图
	class ViewHolder {
		PopChooseView popChooseView; // 选择框
		LinearLayout firstLine; // 第一行
		TextView firstOne;
		TextView firstTwo;
		LinearLayout secondLine; // 第二行
		TextView secondOne;
		TextView secondTwo;
		TextView secondThree;
	}

	/**
	 * @param context
	 *            调用页面
	 * @param textViewResourceId
	 *            当前组件
	 * @param isChoice
	 *            是否显示选择框
	 * @param traceCustomViewStripModel
	 *            跟踪自定义多条数据列表
	 * @param traceCustomViewOverallModel
	 *            跟踪自定义视图字段设置
	 */
	public TraceViewSelectionStripAdapter(Context context,
			int textViewResourceId, boolean isChoice,
			List<TraceCustomViewStripModel> traceCustomViewStripModel,
			TraceCustomViewOverallModel traceCustomViewOverallModel) {
		// The base adapter keeps the record list; getItem below reads from it.
		super(context, textViewResourceId, traceCustomViewStripModel);
		this.isSelect = isChoice;
		// Shared by all rows; only its two field lists' emptiness is read here, not their
		// contents.
		this.traceCustomViewOverallModel = traceCustomViewOverallModel;
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TraceCustomViewStripModel traceCustomViewStripModel = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
			holder = new ViewHolder();
			holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.trace_strip_popchoose);
			holder.firstLine = (LinearLayout) convertView.findViewById(R.id.trace_strip_first_line);
			holder.firstOne = (TextView) convertView.findViewById(R.id.trace_strip_first_one);
			holder.firstTwo = (TextView) convertView.findViewById(R.id.trace_strip_first_two);
			holder.secondLine = (LinearLayout) convertView.findViewById(R.id.trace_strip_second_line);
			holder.secondOne = (TextView) convertView.findViewById(R.id.trace_strip_second_one);
			holder.secondTwo = (TextView) convertView.findViewById(R.id.trace_strip_second_two);
			holder.secondThree = (TextView) convertView.findViewById(R.id.trace_strip_second_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		List<TraceCustomViewShowModel> showList = traceCustomViewStripModel.getShowList();
		// Example: with both lists non-empty, the first line shows entries 0 and 1 and the second
		// line shows 2, 3 and 4; with only the second list non-empty, the second line shows 0, 1
		// and 2.
		int index = 0;
		// 第一组字段：2项
		if (traceCustomViewOverallModel.getPhoneFieldList().size() != 0) {
			holder.firstLine.setVisibility(View.VISIBLE);
			holder.firstOne.setText(showList.get(index).getValue());
			holder.firstTwo.setText(showList.get(index + 1).getValue());
			// Advancing by 2 is what makes the second line start after the first line's entries;
			// it is skipped when the first line is hidden.
			index += 2;
		} else {
			// GONE rather than INVISIBLE, so a hidden line takes no height and the row shrinks.
			holder.firstLine.setVisibility(View.GONE);
		}
		// 第二组字段：3项
		if (traceCustomViewOverallModel.getPhoneFieldListSecond().size() != 0) {
			holder.secondLine.setVisibility(View.VISIBLE);
			holder.secondOne.setText(showList.get(index).getValue());
			holder.secondTwo.setText(showList.get(index + 1).getValue());
			holder.secondThree.setText(showList.get(index + 2).getValue());
		} else {
			// Also reset here because a recycled row may have been shown by an earlier bind.
			holder.secondLine.setVisibility(View.GONE);
		}

		// 行会被复用，显示、隐藏都要设置
		if (!isSelect) {
			holder.popChooseView.setVisibility(View.GONE);
		} else {
			holder.popChooseView.setVisibility(View.VISIBLE);
		}
		// The state is set even when the box is hidden, so the mark is right if isSelect were ever
		// true for this row.
		holder.popChooseView.setState(traceCustomViewStripModel.isSelectedFlg());
		// 不可点击，点击交给列表条目处理
		holder.popChooseView.setClickable(false);

		return convertView;
	}
}
