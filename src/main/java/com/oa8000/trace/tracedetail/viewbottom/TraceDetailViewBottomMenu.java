/*
 * A bottom menu that lays out its buttons in a GridView, with one column for each
 * TraceDetailMoreModel passed to setViewBottomButtonList. The side padding of the grid's container
 * gets narrower as the button count grows. Tapping a cell sends the inherited popDataCallback a
 * TraceData whose link type is that model's action mark. The view is inflated in every
 * constructor, so the list can be set at any time after construction.
 */
package com.oa8000.trace.tracedetail.viewbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.trace.model.TraceDetailMoreModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.tracedetail.TraceDetailBottomMenuBase;

import java.util.List;

/**
 * 阅看文件详情的底部按钮
 */
public class TraceDetailViewBottomMenu extends TraceDetailBottomMenuBase implements View.OnClickListener {

    private Context mContext;
    /**
     * The list last passed to setViewBottomButtonList, which is also handed to the adapter.
     */
    private List<TraceDetailMoreModel> viewBottomButtonList;
    /**
     * Container whose left and right padding is set from the button count.
     */
    private LinearLayout bottomLayout;

    private GridView bottomGridview;

    public TraceDetailViewBottomMenu(Context context) {
        super(context);
        init(context);
    }

    public TraceDetailViewBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceDetailViewBottomMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.trace_detail_view_bottom, null);
        addLayout(view);
        initView(view);
        initDate();
    }

    /**
     * The column count equals the list size; for example, four actions give four columns and 54dp
     * of side padding. The list must not be null, since size() is called on it.
     */
    public void setViewBottomButtonList(List<TraceDetailMoreModel> viewBottomButtonList) {
        this.viewBottomButtonList = viewBottomButtonList;


        int buttonCount = viewBottomButtonList.size();
        if (!setBottomPaddingByCol(buttonCount)) return;
        bottomGridview.setNumColumns(buttonCount);
        // The adapter is given the application context rather than the view's context.
        TraceDetailViewBottomAdpter bottomAdpter = new TraceDetailViewBottomAdpter(mContext.getApplicationContext(), viewBottomButtonList);
        bottomGridview.setAdapter(bottomAdpter);


    }

    private void initView(View view) {
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_menu_layout);
        bottomGridview = (GridView) view.findViewById(R.id.gridView);
        bottomGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // The item is fetched from the grid's adapter by position. A null item, an item
                // that is not a TraceDetailMoreModel, or a click with no callback set is ignored.
                Object object = bottomGridview.getItemAtPosition(i);
                if (null == object) {
                    return;
                }
                if (object instanceof TraceDetailMoreModel) {
                    if (null != popDataCallback) {
                        TraceData traceData = new TraceData();
                        traceData.setLinkType(((TraceDetailMoreModel) object).getActionMark());
                        popDataCallback.popDataCallback(traceData);
                    }
                }
            }
        });
    }


    /**
     * Maps the button count to horizontal padding in dp: 2 or 3 give 78, 4 gives 54 and 5 gives
     * 47. A count of 1, or any other count, keeps the existing padding. Every count returns true.
     */
    private boolean setBottomPaddingByCol(int buttonCount) {
        switch (buttonCount) {
            case 1:
                return true;
            case 2:
            case 3:
                setBottomPadding(78, 0, 78, 0);
                return true;
            case 4:
                setBottomPadding(54, 0, 54, 0);
                return true;
            case 5:
                setBottomPadding(47, 0, 47, 0);
                return true;
        }
        return true;
    }

    /**
     * Each dp value is converted to pixels with the application context before it is applied.
     */
    private void setBottomPadding(int left, int top, int right, int bottom) {
        bottomLayout.setPadding(OaBaseTools.dip2px(mContext.getApplicationContext(), left), OaBaseTools.dip2px(mContext.getApplicationContext(), top), OaBaseTools.dip2px(mContext.getApplicationContext(), right), OaBaseTools.dip2px(mContext.getApplicationContext(), bottom));
    }

    private void initDate() {

    }

    /**
     * Drops too-quick repeat taps, then passes the click to the base class's handling.
     */
    @Override
    public void onClick(View view) {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        super.onClick(view);
    }
}
