/*
 * Builds the distribution step of trace processing: a custom layout whose recipient picker sits
 * inside a TraceMoreButtonPopFrame with submit and back buttons. Tapping the reader row opens
 * SelectUserActivity after a result callback is installed on its static field, and that callback
 * stores the picked users, the ';'-joined id string and the names shown on screen. Submit requires
 * a non-empty id string, writes it into the TraceUserSelectData and sends it to the
 * PopSetResultInterface under "submit". Back sends "back" with null. setTraceUserSelectData and
 * setPopSetResultInterface must be called before the buttons do anything useful.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceUserSelectData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟单-流程处理-分发
 */
public class TraceDistributionFragment extends OaBaseLinearLayout implements View.OnClickListener,
        TraceMoreButtonPopFrame.PopFrameTranslationInterface {
    private LinearLayout selectReaderLay;
    private TraceUserSelectData traceData;
    private PopSetResultInterface popSetResultInterface;
    private Context mContext;
    private View bgView;
    private TraceMoreButtonPopFrame popFrame;

    private ImageView traceReaderArrowImg;
    private TextView showReaderText;
    List<SelectModel> selectUserList = new ArrayList<SelectModel>();//已选人员集（显示到界面的人员）
    /**
     * Holds every selected id followed by ';', e.g. ids u1 and u2 give "u1;u2;"; it is rebuilt in
     * full on each picker result, and "" means nothing is selected.
     */
    private String idStr = "";//手动选中并提交给后台的id

    /**
     * Every constructor funnels into init, so the popup frame and its views exist whatever way the
     * view is created.
     */
    public TraceDistributionFragment(Context context) {
        super(context);
        init(context);
    }

    public TraceDistributionFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceDistributionFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The content is inflated with no parent because the popup frame inserts it into its own
        // detail area.
        View traceDistributionFragment = LayoutInflater.from(context).inflate(R.layout.trace_fragment_distribution, null);
        String title = getMessage(R.string.traceDistributionChoice);
        String submit = getMessage(R.string.traceSubmit);
        String back = getMessage(R.string.traceBack);
        // The submit callback reads idStr and traceData when the button is clicked, not at
        // construction time, so later selections and setters take effect.
        popFrame = new TraceMoreButtonPopFrame(mContext, traceDistributionFragment, title,
                R.drawable.trace_distribute, new TraceDetailPopButtonModel(submit,
                R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
            public void buttonClickCallback() {
                if (popSetResultInterface != null) {
                    // An empty string or a lone ";" counts as no recipient, and the user gets an
                    // alert instead of a submission.
                    if (OaBaseTools.isEmpty(idStr) || ";".equals(idStr)) {
                        ((OaBaseActivity) mContext).alert(R.string.pleaseSelectUser);
                    } else {
                        traceData.setReadyForServiceFlag(true);//设置已填写业务信息
                        // traceData must already have been set through setTraceUserSelectData,
                        // since it is only assigned there.
                        traceData.setUserIdList(idStr);
                        traceData.setReadyForServiceFlag(true);
                        popSetResultInterface.buttonClick("submit", traceData);
                    }
                }
            }
        }), new TraceDetailPopButtonModel(back, R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
            public void buttonClickCallback() {
                if (popSetResultInterface != null) {
                    // Back passes no data; the listener decides what cancelling means.
                    popSetResultInterface.buttonClick("back", null);
                }
            }
        }));
        // Views are bound from the inflated content before the frame's root view is added as this
        // layout's only child.
        initView(traceDistributionFragment);
        addView(popFrame.getTracePopView());
    }

    @Override
    public TraceMoreButtonPopFrame getPopFrame() {
        return popFrame;
    }

    /**
     * Accepts any TraceData: a TraceUserSelectData is kept as is, and any other kind is wrapped in
     * a new TraceUserSelectData built from it.
     */
    public void setTraceUserSelectData(TraceData traceData) {
        if (traceData instanceof TraceUserSelectData) {
            this.traceData = (TraceUserSelectData) traceData;
        } else {
            this.traceData = new TraceUserSelectData(traceData);
        }
    }

    /**
     * Passes the background view on to the frame, which shows or hides it as the popup slides up
     * or down.
     */
    public void setBgView(View bgView) {
        this.bgView = bgView;
        popFrame.setBgView(bgView);
    }

    protected void initView(View view) {
        selectReaderLay = (LinearLayout) view.findViewById(R.id.trace_layout_reader);
        selectReaderLay.setOnClickListener(this);
        showReaderText = (TextView) view.findViewById(R.id.trace_text_reader);
        traceReaderArrowImg = (ImageView) view.findViewById(R.id.trace_reader_arrow);

    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped, so the picker cannot be opened twice.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.trace_layout_reader: {
                traceReaderArrowImg.setImageResource(R.drawable.comm_arrow_down_gray);
                Intent intent = new Intent(mContext, SelectUserActivity.class);
                Bundle bundle = new Bundle();

                // The current selection is handed to the picker under "accomplishList", so
                // reopening it starts from the users already chosen.
                bundle.putInt("companyFlg", 0);
                bundle.putSerializable("accomplishList", (Serializable) selectUserList);
                intent.putExtras(bundle);
                // The callback is installed right before launching because it lives in a static
                // field of SelectUserActivity; whichever view opened the picker last receives the
                // result.
                initSelectUserCall();
                mContext.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 选择人员的页面，选择完毕进行的回调
     */
    private void initSelectUserCall() {
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface() {
            public void selectUserCall(List<SelectModel> arrayList) {
                selectUserList = arrayList;
                String idS = "";
                String nameS = "";
                // Example: users Ann (id 7) and Bob (id 9) produce names "Ann;Bob;" and ids
                // "7;9;"; an empty list leaves both strings empty.
                for (int i = 0; i < selectUserList.size(); i++) {
                    nameS += selectUserList.get(i).getUserName() + ";";
                    idS += selectUserList.get(i).getUserId() + ";";
                }
                idStr = idS;
                showReaderText.setText(String.valueOf(nameS));
                // The arrow turns back to pointing right once a selection has arrived.
                traceReaderArrowImg.setImageResource(com.velvaza.ezchat.R.drawable.comm_arrow_right_gray);
            }

        };
    }

    public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface) {
        this.popSetResultInterface = popSetResultInterface;
    }
}
