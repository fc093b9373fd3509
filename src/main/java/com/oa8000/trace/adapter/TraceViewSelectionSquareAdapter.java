/*
 * Shows each tracked record as a stack of title/value pairs, one horizontal pair per configured
 * phone field, plus an optional selection indicator. When a row is first inflated, addView builds
 * both TextViews of each pair from the field's style in the overall model, and recycled rows keep
 * them. Each bind sets every title from its field's show text and every value from the record's
 * show list at the same index. addView writes defaults for empty padding and font size back into
 * the shared style objects.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.TraceCustomViewOverallModel;
import com.oa8000.trace.model.TraceCustomViewStripModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：跟踪视图自定义数据适配器(移动端跟踪视图自定义)
 */
public class TraceViewSelectionSquareAdapter extends
		OaBaseSimpleListAdapter<TraceCustomViewStripModel> {

	private boolean isSelect = true; // 是否显示选择框
	// 布局资源ID
	private int resourceId;
	private Context context;
	private List<TextView> list = new ArrayList<TextView>();

	// 跟踪自定义视图字段设置
	private TraceCustomViewOverallModel traceCustomViewOverallModel;

	// 当前视图
	class ViewHolder {
		LinearLayout traceViewSqureMessage; // 视图横向
		PopChooseView popChooseView;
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
	public TraceViewSelectionSquareAdapter(Context context,
			int textViewResourceId, boolean isChoice,
			List<TraceCustomViewStripModel> traceCustomViewStripModel,
			TraceCustomViewOverallModel traceCustomViewOverallModel) {
		super(context, textViewResourceId, traceCustomViewStripModel);
		this.traceCustomViewOverallModel = traceCustomViewOverallModel;
		this.context = context;
		this.isSelect = isChoice;
		// getView inflates this layout and looks up trace_view_squre_message and trace_choose in
		// it.
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TraceCustomViewStripModel traceCustomViewStripModel = getItem(position);
		ViewHolder holder;
		// 通过resource标签，把数据填充到View上
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					resourceId, parent, false);

			holder = new ViewHolder();

			holder.traceViewSqureMessage = (LinearLayout) convertView
					.findViewById(R.id.trace_view_squre_message);
			holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.trace_choose);

			// Each field gets its own LinearLayout with the title TextView at child 0 and the
			// value TextView at child 1; the bind loop below relies on that order.
			for (int i = 0; i < traceCustomViewOverallModel.getPhoneFieldList()
					.size(); i++) {
				LinearLayout layout = new LinearLayout(context);
				layout.addView(addView(i, traceCustomViewStripModel, true));
				layout.addView(addView(i, traceCustomViewStripModel, false));
				holder.traceViewSqureMessage.addView(layout);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Pair i is filled from phone field i and showList entry i, so the show list needs an
		// entry for every pair or get throws IndexOutOfBoundsException.
		for (int i = 0; i < holder.traceViewSqureMessage.getChildCount(); i++) {
			// 标题
			((TextView) ((LinearLayout) holder.traceViewSqureMessage
					.getChildAt(i)).getChildAt(0)).setText(traceCustomViewOverallModel
					.getPhoneFieldList().get(i).getShowText());
			// 值
			((TextView) ((LinearLayout) holder.traceViewSqureMessage
					.getChildAt(i)).getChildAt(1))
					.setText(traceCustomViewStripModel.getShowList().get(i)
							.getValue());
			
			// Only the value view's layout parameters are reset to wrap content; the title keeps
			// the fixed width addView gave it.
			ViewGroup.LayoutParams layoutParams = ((TextView) ((LinearLayout) holder
					.traceViewSqureMessage.getChildAt(i)).getChildAt(1))
					.getLayoutParams();
			
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			((TextView) ((LinearLayout) holder.traceViewSqureMessage
					.getChildAt(i)).getChildAt(1)).setLayoutParams(layoutParams);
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
	 * Same rounding as dp times density plus 0.5, truncated; e.g. 20dp at density 2.75 gives 55.5,
	 * truncated to 55px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * isTitle picks the member of the pair: titles get a fixed dp width and vertical centring,
	 * values get left gravity and no width, and both take the field's height, padding, colour and
	 * text size.
	 */
	public TextView addView(int position,
			TraceCustomViewStripModel traceCustomViewStripModel, boolean isTitle) {
		TextView textView = new TextView(context);
		// 获取样式

		textView.setHeight(dip2px(context, Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getHeight())));
		if (isTitle) {
			textView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			textView.setGravity(Gravity.LEFT);
		}
		if (isTitle) {
			textView.setWidth(dip2px(context, Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getWidth())));
		}
		// Empty paddings become "0" in the shared style object, so parseInt succeeds and later
		// calls read the stored value; padding is applied as raw pixels.
		if ("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getPaddingLeft())) {
			traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().setPaddingLeft("0");
		}
		
		if ("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getPaddingRight())) {
			traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().setPaddingRight("0");
		}
		
		textView.setPadding(Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getPaddingLeft()), 0, Integer.parseInt(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getPaddingRight()), 0);
		// Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
		textView.setTextColor(Color.parseColor(traceCustomViewOverallModel
				.getPhoneFieldList().get(position).getStyle().getColor()));
		
		// An empty font size becomes "16pt" in the style; below, the last two characters are
		// dropped and the number scaled by 4/3, so "16pt" gives 16 / 3 * 4 ≈ 21.33 for
		// setTextSize.
		if ("".equals(traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().getFontSize())) {
			traceCustomViewOverallModel.getPhoneFieldList().get(position).getStyle().setFontSize("16pt");
		}
		
		// 去掉单位"pt"后按 pt 换算成 px
		textView.setTextSize(Float.parseFloat(traceCustomViewOverallModel
				.getPhoneFieldList().get(position).getStyle().getFontSize()
				.substring(0, traceCustomViewOverallModel.getPhoneFieldList()
						.get(position).getStyle().getFontSize().length() - 2)) / 3 * 4);

		// The record argument serves only this log line, which reads showList at the field index
		// and so also needs that entry when the row is first built.
		LoggerUtil.e("title1+++>"
				+ traceCustomViewStripModel.getShowList().get(position)
						.getValue());
		return textView;
	}
}
