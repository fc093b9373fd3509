/*
 * Shows a drop-down of the reject actions a trace step allows and reports the one chosen.
 * setTraceData stores the data and callback and fills the option list from the back, back-to-last
 * and no flags, so showPop must come after it. Picking a row writes its link type onto the
 * TraceData and passes that object to the callback.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.pop.TracePop;
import com.oa8000.component.popmenu.PopMenuList;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.tracedetail.PopDataCallback;

import java.util.ArrayList;
import java.util.List;

public class TraceRejectPop {
    private TracePop popup;
    /**
     * Options are appended on each setTraceData call and never cleared, so a second call lists
     * each option again.
     */
    private List<DropDownModel> list = new ArrayList<DropDownModel>();

    private ListView listView;
    private Context mContext;
    private int position;
    private TraceData traceData;
    private PopDataCallback popDataCallback;

    private LinearLayout belowView;

    public TraceRejectPop(Context context, LinearLayout view) {
        mContext = context;
        this.belowView = view;
    }

    /**
     * @param:popDataCallback
     * @return：void
     * @Description：设置数据至Model
     */
    public void setTraceData(TraceData data, PopDataCallback popDataCallback) {
        // A null argument keeps the earlier TraceData, and initData reads it, so one must have
        // been set before.
        if (data != null) {
            this.traceData = data;
        }

        this.popDataCallback = popDataCallback;

        init();
    }

    /**
     * @return：void
     * @Description：初始化Pop
     */
    private void init() {

        initData();
    }

    /**
     * @return：void
     * @Description：设置初始化List数据
     */
    protected void initData() {

        if (traceData.isBackflag()) {
            // 退回上一步
            list.add(new DropDownModel(mContext.getResources().getString(
                    R.string.traceRetreat), "BACKBEFORE"));
        }
        if (traceData.isBackToLast()) {
            // 回退至上环节
            list.add(new DropDownModel(mContext.getResources().getString(
                    R.string.traceBackToLast), "BackToLast"));
        }
        if (traceData.isNoFlag()) {
            // 不同意
            list.add(new DropDownModel(mContext.getResources().getString(
                    R.string.traceNoAgree), "NO"));
        }
    }

    /**
     * 设置pop内容
     */
    public void showPop() {
        final PopMenuList popList = new PopMenuList(mContext, list);
        int listTilteH = 0;
        if (list != null) {
            // The popup height grows by 50 per option; e.g. three options give 150.
            listTilteH = 50 * list.size();
        }
        popList.showUp(belowView, 130, listTilteH);
        popList.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel tem) {
                // The row's real value, one of BACKBEFORE, BackToLast or NO, becomes the link
                // type.
                traceData.setLinkType(tem.getRealValue());

                popDataCallback.popDataCallback(traceData);

            }
        });
    }

    protected void initView(View view) {

    }
}
