/*
 * Builds the panel for choosing the step a trace goes back to, wrapped in a
 * TraceMoreButtonPopFrame with submit and back buttons. setTraceData must come first: it casts the
 * data to TraceBackData and runs init, which builds the frame, takes the retreat list from the
 * data, preselects its first row and binds the list view. Row taps keep one row chosen. Submit
 * turns the chosen row into the step id plus the back-to-create and back-to-last flags and posts
 * "submit" with the data, while back posts "back" with null.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.trace.adapter.TraceRetreatAdapter;
import com.oa8000.trace.model.TraceRetreatModel;
import com.oa8000.trace.proxy.TraceBackData;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.util.ArrayList;
import java.util.List;

public class TraceRetreatFragment extends OaBaseLinearLayout implements TraceMoreButtonPopFrame.PopFrameTranslationInterface {
    private Context mContext;
    private View bgView;

    private ListView listView;

    private List<TraceRetreatModel> list = new ArrayList<TraceRetreatModel>();
    private TraceBackData traceData;

    private PopSetResultInterface popSetResultInterface;

    public TraceRetreatFragment(Context context) {
        super(context);
        mContext = context;
    }

    public TraceRetreatFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TraceRetreatFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Built only in init, so setBgView needs setTraceData to have run, and getPopFrame returns
     * null until then.
     */
    private TraceMoreButtonPopFrame popFrame;

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trace_retreat_fragment, null);

        String title = getMessage(R.string.traceRetreat);
        String fabiao = getMessage(R.string.traceSubmit);
        String backTo = getMessage(R.string.traceBack);

        popFrame = new TraceMoreButtonPopFrame(mContext, view, title, R.drawable.trace_retreat_small, new TraceDetailPopButtonModel(fabiao, R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback() {
                if (popSetResultInterface != null) {


                    // Reads the list field at click time, which by then is the data's retreat
                    // list. With no chosen row the index stays 0; with an empty list no step or
                    // flags are set and submit still posts.
                    if (list.size() != 0) {// 选中步骤赋值
                        int index = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getChoiceFlg()) {
                                index = i;
                                break;
                            }
                        }
                        int step = list.get(index).getStepId();
                        // 第一项为创建者，最后一项为上一环节

                        traceData.setBackToStepId("" + step);
                        // With three rows, choosing index 2 sets only back-to-last, index 0 only
                        // back-to-create and index 1 neither; a single row sets both.
                        if (list.size() == 1) {
                            traceData.setBackToCreateFlag(true);
                            traceData.setBackToLastFlag(true);
                        } else if (index == 0) {
                            traceData.setBackToCreateFlag(true);
                            traceData.setBackToLastFlag(false);
                        } else if (index == list.size() - 1) {
                            traceData.setBackToCreateFlag(false);
                            traceData.setBackToLastFlag(true);
                        } else {
                            traceData.setBackToCreateFlag(false);
                            traceData.setBackToLastFlag(false);
                        }

                    }

                    popSetResultInterface.buttonClick("submit", traceData);
                }
            }
        }), new TraceDetailPopButtonModel(backTo, R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback() {
                if (popSetResultInterface != null) {
                    popSetResultInterface.buttonClick("back", null);
                }
            }
        }));

        // The list is replaced by the data's own retreat list, so choice flags are set on the
        // data's models and the adapter built in initView shows that same list.
        list = traceData.getRetreatList();

        if (!list.isEmpty() && list.size() != 0) {
            // Preselecting the first row gives submit a choice even if the user taps none.
            list.get(0).setChoiceFlg(true);
        }

        initView(view);

        addView(popFrame.getTracePopView());
    }

    /**
     * 设置TraceData 并初始化界面
     *
     * @param data
     */
    public void setTraceData(TraceData data) {
        if (data != null) {
            // The cast requires a TraceBackData; a null argument keeps the earlier data, which
            // init still reads.
            traceData = (TraceBackData) data;
            LoggerUtil.e("fragment setTraceData pathList" + traceData.getRetreatList());
        }
        init();
    }


    /**
     * 设置popSetResultInterface
     *
     * @param popSetResultInterface
     */
    public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface) {
        this.popSetResultInterface = popSetResultInterface;
    }

    /**
     * 将背景图传入赋值 方便透明度调整
     *
     * @param bgView
     */
    public void setBgView(View bgView) {
        this.bgView = bgView;
        popFrame.setBgView(bgView);
    }


    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.retreat_listview);

        final TraceRetreatAdapter adapter = new TraceRetreatAdapter(mContext, R.layout.trace_more_trace_path_item, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clearing every flag before setting the tapped one leaves only that row chosen,
                // and notifyDataSetChanged redraws the marks.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoiceFlg(false);
                }
                list.get(position).setChoiceFlg(true);

                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public TraceMoreButtonPopFrame getPopFrame() {
        return popFrame;
    }
}
