/*
 * Shows each tracked record as one horizontal row of TextViews, one per configured phone field,
 * with an optional selection indicator. When a row is first inflated, the field styles in the
 * overall model set each TextView's size, padding, colour and text size. Recycled rows keep those
 * TextViews and only get new text. Fields and record values are matched by index, and addView
 * writes defaults for empty padding and font size back into the shared style objects.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceCustomViewOverallModel;
import com.oa8000.trace.model.TraceCustomViewStripModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：跟踪视图自定义数据适配器(移动端跟踪视图自定义)
 */
public class TraceViewSelectionRollAdapter extends
		OaBaseSimpleListAdapter<TraceCustomViewStripModel> {

	private Context mContext;
	private boolean isSelect = true; // 是否显示选择框

	private List<TextView> list = new ArrayList<TextView>();

	class ViewHolder {
		LinearLayout a_line_roll; // 横向滚动
		PopChooseView popChooseView;//pop选择框
	}

	// 跟踪自定义视图字段设置
	private TraceCustomViewOverallModel traceCustomViewOverallModel;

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
	public TraceViewSelectionRollAdapter(Context context,
			int textViewResourceId, boolean isChoice,
			List<TraceCustomViewStripModel> traceCustomViewStripModel,
			TraceCustomViewOverallModel traceCustomViewOverallModel) {

		// The layout id goes only to the parent class; getView always inflates
		// trace_view_selection_roll_item.
		super(context, textViewResourceId, traceCustomViewStripModel);

		this.mContext = context;
		this.isSelect = isChoice;
		this.traceCustomViewOverallModel = traceCustomViewOverallModel;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TraceCustomViewStripModel traceCustomViewStripModel = getItem(position);
		ViewHolder holder;

		// 通过resource标签，把数据填充到View上
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.trace_view_selection_roll_item, parent, false);

			holder = new ViewHolder();

			holder.a_line_roll = (LinearLayout) convertView
					.findViewById(R.id.a_line_roll);
			holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.trace_roll_popchoose);

			// TextViews are built only when a new row is inflated, one per phone field present at
			// that moment.
			for (int i = 0; i < traceCustomViewOverallModel.getPhoneFieldList()
					.size(); i++) {
				holder.a_line_roll.addView(addView(i));
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Children keep the order they were added in, so child i shows showList entry i; a show
		// list shorter than the child count makes get throw IndexOutOfBoundsException.
		for (int i = 0; i < holder.a_line_roll.getChildCount(); i++) {
			((TextView) holder.a_line_roll.getChildAt(i))
					.setText(traceCustomViewStripModel.getShowList().get(i)
							.getValue());
		}

		if (!isSelect) {
			holder.popChooseView.setVisibility(View.GONE);
		} else {
			holder.popChooseView.setVisibility(View.VISIBLE);
		}
		// The selected flag is reapplied on every bind so a recycled row does not keep a previous
		// record's state.
		holder.popChooseView.setState(traceCustomViewStripModel.isSelectedFlg());
		holder.popChooseView.setClickable(false);
		
		return convertView;
	}

	/**
	 * Rounds dp to pixels as dp times display density plus 0.5, truncated; e.g. 33dp at density
	 * 1.5 gives 49.5 + 0.5 = 50px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds the TextView for the phone field at this index; height and width must be plain
	 * integer strings in dp, or parseInt throws NumberFormatException.
	 */
	public TextView addView(int position) {
		TextView textView = new TextView(mContext);
		// 获取样式
		textView.setHeight(dip2px(mContext, Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getHeight())));
		textView.setWidth(dip2px(mContext, Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getWidth())));
		
		// An empty padding is replaced with "0" in the style object itself, so the parse below
		// succeeds and later calls read the stored "0"; paddings are applied as raw pixels,
		// without dip2px.
		if ("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getPaddingLeft())) {
			traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().setPaddingLeft("0");
		}
		
		if ("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getPaddingRight())) {
			traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().setPaddingRight("0");
		}
		
		textView.setPadding(Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getPaddingLeft()), 0,
				Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getPaddingRight()), 0);
		// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
		// colour it cannot read.
		textView.setTextColor(Color.parseColor(traceCustomViewOverallModel
				.getPhoneFieldList().get(position).getStyle().getColor()));
		
		// An empty font size becomes "16pt" in the style; below, the last two characters are
		// dropped and the number scaled by 4/3, so "12pt" gives 12 / 3 * 4 = 16 for setTextSize,
		// which reads it as scaled pixels.
		if ("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getFontSize())) {
			traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().setFontSize("16pt");
		}
		
		// 去掉单位"pt"后按 pt 换算成 px
		textView.setTextSize(Float.parseFloat(traceCustomViewOverallModel
				.getPhoneFieldList().get(position).getStyle().getFontSize()
				.substring(0, traceCustomViewOverallModel.getPhoneFieldList()
						.get(position).getStyle().getFontSize().length() - 2)) / 3 * 4);
		// The id equals the field index, which is also this view's child index in the row.
		textView.setId(position);
		return textView;
	}
}
