/*
 * Shows a collapsible section listing related forms, with the whole outer layout hidden while the
 * list is empty. The view and its adapter share one list, so a delete in the adapter's callback
 * removes the item from dataList and then passes the shortened list to DeleteClickListener.
 * Tapping a row asks TraceFlowManager for an intent to view that trace instance and starts it.
 * setRelatedFormList swaps in a new list and pushes it to the adapter so that both keep pointing
 * at the same list.
 */
package com.oa8000.trace.tracedetail.viewRelatedForm;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.widget.refreshlist.MyListView;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.model.TraceOtherViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 已关联表单视图
 */
public class RelatedFormView extends OaBaseLinearLayout implements AdapterView.OnItemClickListener {
	/** 上下文对象 */
	private Context context;
	/** 布局实例 */
	private LayoutInflater inflater;
	/** listViwe */
	private MyListView listView;
	/** dataList */
	private List<TraceOtherViewModel> dataList = new ArrayList<TraceOtherViewModel>();
	/** form_outer */
	private LinearLayout outerLay;
	/** adapter */
	private RelatedFormAdapter adapter;
	/** attachmentTitleImg */
	private ImageView attachmentTitleImg;
	/** attachmentLayout */
	private LinearLayout attachmentLayout;
	/** 是否显示所有 */
	private boolean showAllMark = false;
	/** 图片标题 */
	private RelativeLayout attachmentTitleImgLayout;
	/** 是否可删除 */
	private boolean deleteFlg;

	/**
	 * The adapter is created in the constructors, so this can be called any time after
	 * construction.
	 */
	public void setDeleteFlg(boolean deleteFlg) {
		this.deleteFlg = deleteFlg;
		adapter.setDeleteFlg(deleteFlg);
		adapter.notifyDataSetChanged();
	}

	/** 删除接口 */
	private DeleteClickListener deleteClickListener;

	/**
	 * 
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public RelatedFormView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * <pre>
	 * 构造方法
	 * </pre>
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            AttributeSet
	 */
	public RelatedFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	/**
	 * <pre>
	 * 初始化数据
	 *
	 */
	public void setRelatedFormList(List<TraceOtherViewModel> list) {
		// A null list keeps the current one, but the visibility is still refreshed.
		if (list != null)
			dataList = list;
		initData();
	}

	/**
	 * 初始化界面
	 * 
	 */
	private void initView() {
		inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.trace_related_form, this);
		outerLay = (LinearLayout) view.findViewById(R.id.form_outer);
		listView = (MyListView) view.findViewById(R.id.attachment_showall);
		// The adapter starts on the same list object as dataList. The delete callback removes by
		// index: deleting index 1 of three forms leaves two, and deleting the last form hides the
		// section. deleteClickListener must be set before the first delete tap.
		adapter = new RelatedFormAdapter(context, R.layout.trace_related_form_item, dataList,new FormClickListener(){
			@Override
			public void clickAction(int index) {
				dataList.remove(index);
				adapter.notifyDataSetChanged();
				if (dataList.isEmpty()) {
					outerLay.setVisibility(GONE);
				} else {
					outerLay.setVisibility(VISIBLE);
				}
				deleteClickListener.delete(dataList);
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		attachmentTitleImg = (ImageView) view.findViewById(R.id.attachment_title_img);
		// The arrow drawables come from the picture library's resources.
		attachmentTitleImg.setBackgroundDrawable(getResources().getDrawable(com.luck.picture.lib.R.drawable.arrow_down));

		attachmentTitleImgLayout = (RelativeLayout) view.findViewById(R.id.attachment_title_img_layout);
		attachmentTitleImgLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the section between shown and hidden. attachmentLayout is
				// assigned further down, which is early enough because it is only used when the
				// section is tapped.
				showAllMark = !showAllMark;
				if (showAllMark) {
					attachmentLayout.setVisibility(View.VISIBLE);
					attachmentTitleImg.setBackgroundDrawable(getResources().getDrawable(com.luck.picture.lib.R.drawable.arrow_up));
				} else {
					attachmentLayout.setVisibility(View.GONE);
					attachmentTitleImg.setBackgroundDrawable(getResources().getDrawable(com.luck.picture.lib.R.drawable.arrow_down));
				}
			}
		});

		attachmentLayout = (LinearLayout) view.findViewById(R.id.attachment_layout);
	}

	/**
	 * 
	 * <pre>
	 * 初始化数据
	 * </pre>
	 */
	private void initData() {
		// The adapter is only given the list when it has items; an empty or null list just hides
		// the section.
		if (dataList != null && !dataList.isEmpty()) {
			outerLay.setVisibility(VISIBLE);
			adapter.setSourseDataList(dataList);
		} else {
			outerLay.setVisibility(GONE);
		}
	}

	/**
	 * 
	 * <pre>
	 * 设置listview高度
	 * </pre>
	 * 
	 * @param listView
	 *            ListView
	 */
	public void getListViewCustomHeight(ListView listView) {
		// 获取listview
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// The height covers at most the first three rows. With five forms, three row heights are
		// added to four divider heights; with two forms, two rows and one divider.
		int count = 3;
		if (listAdapter.getCount() < 3) {
			count = listAdapter.getCount();
		}
		for (int i = 0; i < count; i++) {
			// Each row is built fresh and measured with unspecified size to get its natural
			// height.
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// 防止重复点击
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		}
		final TraceOtherViewModel traceOtherViewModel = dataList.get(position);
		TraceFlowManager traceFlowManager = new TraceFlowManager(context);
		// The intent arrives through the callback and is started from this view's context, using
		// the "traceView" module and the form's instance index id.
		traceFlowManager.getIntentForOtherModule(new ManagerCallback<Intent>() {
			@Override
			public void setResult(Intent result) {
				// 启动手机表单
				context.startActivity(result);
			}
		}, "traceView", traceOtherViewModel.getTraceInstanceIndexId());
	}

	/**
	 * 删除接口
	 * 
	 */
	public interface DeleteClickListener {
		/**
		 * 删除
		 * 
		 * @param dataList
		 */
		void delete(List dataList);
	}
	/**
	 * 删除接口
	 *
	 */
	public interface FormClickListener {
		/**
		 * 删除
		 *
		 * @param position
		 */
		void clickAction(int position);
	}
}
