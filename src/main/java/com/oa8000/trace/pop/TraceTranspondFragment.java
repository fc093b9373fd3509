/*
 * Builds the forward pop-up, where the user picks the people a trace is forwarded to and adds a
 * remark, then returns the filled TraceUserSelectData through PopSetResultInterface. Each
 * constructor runs init at once, which inflates the layout, creates the TraceMoreButtonPopFrame
 * with submit and back buttons, and wires the person row. The trace object arrives later through
 * setTraceUserSelectData and must be set before submit is tapped. Tapping the person row registers
 * the static SelectUserActivity callback and starts the picker. The callback stores the chosen
 * users, their names for display, and the semicolon-joined id string that submit checks.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
 * 流程转发页面
 */
public class TraceTranspondFragment extends OaBaseLinearLayout implements View.OnClickListener, TraceMoreButtonPopFrame.PopFrameTranslationInterface {
    private static final int requestCodeIn = 1;
    /**
     * listView
     */
    private ListView listView;
    /**
     * 蒙板
     */
    private View bgView;
    /**
     * 结果回调
     */
    private PopSetResultInterface popSetResultInterface;
    /**
     * popFrame
     */
    private TraceMoreButtonPopFrame popFrame;
    /**
     * 选人对象集合
     */
    private List<SelectModel> selectUserList = new ArrayList<SelectModel>();
    /**
     * 传过来的对象
     */
    private TraceUserSelectData traceData;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 转发人idStr
     */
    private String idStr = "";
    /**
     * 人员标题
     */
    private TextView tracePersonTitle;
    /**
     * 转发人
     */
    private TextView transpondTextView;
    /**
     * 转发人
     */
    private RelativeLayout transpondSelectPerson;
    /**
     * 备注信息框
     */
    private EditText remarkText;

    public TraceTranspondFragment(Context context) {
        super(context);
        init(context);
    }

    public TraceTranspondFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceTranspondFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context is cast to OaBaseActivity to read strings and show alerts, so this view can only
     * be built inside an OaBaseActivity.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.trace_transpond, null);
        popFrame = new TraceMoreButtonPopFrame(mContext, view, ((OaBaseActivity) mContext).getString(R.string.traceTranspond), R.drawable.trace_forward,
                new TraceDetailPopButtonModel(((OaBaseActivity) mContext).getString(R.string.traceSubmit), R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
                    @Override
                    public void buttonClickCallback() {
                        if (popSetResultInterface != null) {
                            // An empty id string or a lone ";" counts as no selection and shows
                            // the select-user alert instead of submitting; with users u1 and u2
                            // chosen the string is "u1;u2;" and passes.
                            if (!OaBaseTools.isEmpty(idStr) && !";".equals(idStr)) {
                                traceData.setUserIdList(idStr);
                                // The data is marked ready for the service call before it is
                                // handed to the listener.
                                traceData.setReadyForServiceFlag(true);
                                String remarkStr = remarkText.getText().toString();
                                if (remarkStr != null) {
                                    traceData.setRemark(remarkStr);
                                }
                                popSetResultInterface.buttonClick("submit", traceData);
                                // The mask view is hidden only after a successful submit; the back
                                // button leaves it to the listener.
                                if (bgView != null) {
                                    bgView.setVisibility(GONE);
                                }
                            } else {
                                // 转发提交选择人提醒
                                ((OaBaseActivity) mContext).alert(R.string.pleaseSelectUser);
                            }
                        }
                    }
                }), new TraceDetailPopButtonModel(((OaBaseActivity) mContext).getString(R.string.traceBack), R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback() {
                if (popSetResultInterface != null) {
                    // Back hands over null rather than the trace data.
                    popSetResultInterface.buttonClick("back", null);
                }
            }
        }));
        initView(view);
        addView(popFrame.getTracePopView());
    }

    /**
     * 取得前线传过来的对象
     * @param data data
     */
    public void setTraceUserSelectData(TraceData data){
        // An existing TraceUserSelectData is reused as is; any other TraceData is wrapped in a new
        // one.
        if(data instanceof TraceUserSelectData){
            traceData = (TraceUserSelectData)(data);
        } else {
            traceData = new TraceUserSelectData(data);
        }
    }

    /**
     * 初始化
     *
     * @param view view
     */
    public void initView(View view) {
        tracePersonTitle = (TextView) view.findViewById(R.id.tracePersonTitle);
        tracePersonTitle.setText(R.string.traceTranspondPerson);
        transpondSelectPerson = (RelativeLayout) view.findViewById(R.id.transpondSelectPerson);
        transpondTextView = (TextView) view.findViewById(R.id.transpondTextView);
        remarkText = (EditText) view.findViewById(R.id.transition_remark);
        initSelectPerson(view);
    }

    /**
     * 初始化选人
     *
     * @param view
     */
    public void initSelectPerson(View view) {
        transpondSelectPerson.setOnClickListener(this);
    }

    /**
     * 点击后跳转方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A second tap in quick succession is ignored so the picker is not opened twice.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(mContext, SelectUserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("companyFlg", 0);
        // The current selection goes to the picker under "accomplishList". The callback is
        // registered before startActivity so the result returns here; because it sits in a static
        // field of SelectUserActivity, the last registration wins.
        bundle.putSerializable("accomplishList", (Serializable) selectUserList);
        intent.putExtras(bundle);
        initSelectUserCall();
        mContext.startActivity(intent);
    }

    /**
     * 选人完成回调
     */
    private void initSelectUserCall() {
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface() {
            public void selectUserCall(List<SelectModel> list) {
                selectUserList = list;
                List<String> getList = new ArrayList<String>();
                String selectStr = "";
                String idStr = "";
                // Each pick replaces the previous one entirely, and names and ids each get a
                // trailing ";". For example, Wang(u1) and Li(u2) give "Wang;Li;" for display and
                // "u1;u2;" for submit, while an empty pick gives "" for both, which submit
                // rejects.
                for (int i = 0; i < selectUserList.size(); i++) {
                    selectStr += selectUserList.get(i).getUserName() + ";";
                    idStr += selectUserList.get(i).getUserId() + ";";
                }
                // The local idStr shadows the field, so the result is copied to the field
                // explicitly here.
                TraceTranspondFragment.this.idStr = idStr;
                transpondTextView.setText(selectStr + "");
            }
        };
    }

    public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface) {
        this.popSetResultInterface = popSetResultInterface;
    }

    /**
     * Shares the mask view with the pop frame; a successful submit also hides it.
     */
    public void setBgView(View view) {
        this.bgView = view;
        popFrame.setBgView(bgView);
    }

    @Override
    public TraceMoreButtonPopFrame getPopFrame() {
        return popFrame;
    }
}
