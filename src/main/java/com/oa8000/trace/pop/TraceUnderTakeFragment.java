/*
 * Builds the undertake pop-up, where the user picks undertakers and readers for a trace and
 * returns the filled TraceHandleData through PopSetResultInterface. Setup is driven by
 * setTraceHandleData, not the constructors: it stores the trace data and then runs init. init
 * inflates the layout, creates the TraceMoreButtonPopFrame with submit and back buttons, and sets
 * up both person rows, hiding the reader row when the detail mark is "2". Both rows open the same
 * picker, and selectFlg records which row was tapped so the single static callback knows which
 * selection to fill. Submit sends the semicolon-joined id strings with a link type chosen from the
 * detail mark.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceHandleData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：TraceUnderTakeFragment
 * 描    述：承办（接收），阅件界面
 */
public class TraceUnderTakeFragment extends OaBaseLinearLayout implements View.OnClickListener, TraceMoreButtonPopFrame.PopFrameTranslationInterface {
    private static final int requestCodeIn = 1;
    private static final int _requestCodeIn = 2;
    /**
     * The last picker result for each row, handed back to the picker under "accomplishList" when
     * that row is tapped again.
     */
    private List<SelectModel> selectUndertakeList = new ArrayList<SelectModel>();
    private List<SelectModel> selectReadList = new ArrayList<SelectModel>();
    /**
     * ListView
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
     * 阅件标题
     */
    private TextView traceReading;
    /**
     * 承办人标题
     */
    private TextView traceUndertake;
    /**
     * 承办人
     */
    private RelativeLayout underTakeSelectPerson;
    /**
     * 承办Text
     */
    private TextView underTakeTextView;
    /**
     * 阅件人
     */
    private RelativeLayout readingSelectPerson;
    /**
     * 阅件Text
     */
    private TextView readingTextView;
    /**
     * 承办人idStr
     */
    private String idUnderTakeStr = "";
    /**
     * 阅件人idStr
     */
    private String idReadingTakeStr = "";
    /**
     * 传过来的对象
     */
    private TraceHandleData traceData;
    /**
     * 标记位
     */
    private int selectFlg = 0;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * popFrame
     */
    private TraceMoreButtonPopFrame popFrame;

    /**
     * Only stores the context; nothing is built until setTraceHandleData runs init.
     */
    public TraceUnderTakeFragment(Context context) {
        super(context);
        mContext = context;
    }

    public TraceUnderTakeFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TraceUnderTakeFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 初始化方法
     */
    private void init() {
        // init reads traceData through initView, so it must run after traceData is assigned, which
        // setTraceHandleData ensures.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.trace_undertake, null);

        // The context is cast to OaBaseActivity to read strings and show alerts, so this view only
        // works inside an OaBaseActivity.
        popFrame = new TraceMoreButtonPopFrame(mContext, view, ((OaBaseActivity) mContext).getString(R.string.traceSelectUser), R.drawable.trace_sendtodo_small,
                new TraceDetailPopButtonModel(((OaBaseActivity) mContext).getString(R.string.traceUnderTakeToWork), R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
                    @Override
                    public void buttonClickCallback() {
                        if (popSetResultInterface != null) {
                            // Submits when at least one of the two rows has a selection; with
                            // neither chosen, the select-user alert is shown instead.
                            if (!OaBaseTools.isEmpty(idUnderTakeStr) || !OaBaseTools.isEmpty(idReadingTakeStr)) {
                                // The undertaker string is always set, even when it is empty
                                // because only readers were chosen. The reader string is set only
                                // when non-empty, so otherwise any reader list already on the data
                                // is left alone.
                                traceData.setDetailUserList(idUnderTakeStr);
                                if(!("").equals(idReadingTakeStr)) {
                                    traceData.setViewUserList(idReadingTakeStr);
                                }
                                // Detail mark "2" selects the not-trace undertake link type, and
                                // any other mark, including null, gives plain "UNDERTAKE". For
                                // example, undertaker u1 only with mark "1" gives detail list
                                // "u1;", an untouched viewer list, and link type "UNDERTAKE".
                                if("2".equals(traceData.getDetailMark())) {
                                    traceData.setLinkType("UNDERTAKEFORNOTTRACE");
                                } else {
                                    traceData.setLinkType("UNDERTAKE");
                                }
                                traceData.setReadyForServiceFlag(true);
                                popSetResultInterface.buttonClick("submit", traceData);
                            } else {
                                // 未选择人员时提醒
                                ((OaBaseActivity) mContext).alert(R.string.pleaseSelectUser);
                            }
                        }
                    }
                }), new TraceDetailPopButtonModel(((OaBaseActivity) mContext).getString(R.string.traceBack), R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback() {
                if (popSetResultInterface != null) {
                    // Back hands over null rather than the trace data, and leaves the mask to the
                    // listener.
                    popSetResultInterface.buttonClick("back", null);
                }
            }
        }));
        initView(view);
        addView(popFrame.getTracePopView());
    }

    /**
     * An existing TraceHandleData is reused and any other TraceData is wrapped. Calling this
     * builds the view, so it must come before setBgView and getPopFrame.
     */
    public void setTraceHandleData(TraceData data) {
        if (data instanceof TraceHandleData) {
            traceData = (TraceHandleData) (data);
        } else {
            traceData = new TraceHandleData(data);
        }
        init();
    }

    /**
     * 初始化
     *
     * @param view view
     */
    public void initView(View view) {
        traceReading = (TextView) view.findViewById(R.id.traceReading);
        traceReading.setText(R.string.traceReadingPerson);
        traceUndertake = (TextView) view.findViewById(R.id.traceUndertake);
        traceUndertake.setText(R.string.traceUndertakePerson);
        underTakeSelectPerson = (RelativeLayout) view.findViewById(R.id.underTakeSelectPerson);
        underTakeTextView = (TextView) view.findViewById(R.id.underTakeTextView);
        readingSelectPerson = (RelativeLayout) view.findViewById(R.id.readingSelectPerson);
        readingTextView = (TextView) view.findViewById(R.id.readingTextView);
        View view_2 = view.findViewById(R.id.second_title_2);
        // With detail mark "2" the reader row, its text and the second title are hidden, so only
        // undertakers can be picked and submit then depends on the undertaker selection.
        if("2".equals(traceData.getDetailMark())) {
            readingSelectPerson.setVisibility(GONE);
            readingTextView.setVisibility(GONE);
            view_2.setVisibility(GONE);
        } else {
            readingSelectPerson.setVisibility(VISIBLE);
            readingTextView.setVisibility(VISIBLE);
            view_2.setVisibility(VISIBLE);
        }
        initSelectPerson(view);
    }

    /**
     * 初始化选人
     *
     * @param view view
     */
    public void initSelectPerson(View view) {
        underTakeSelectPerson.setOnClickListener(this);
        readingSelectPerson.setOnClickListener(this);
    }

    /**
     * 点击后跳转方法
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // selectFlg is set before the callback is registered and the picker started; the callback
        // reads it on return to decide which selection the result replaces.
        switch (v.getId()) {
            case R.id.underTakeSelectPerson:
                selectFlg = 0;
                Intent intent = new Intent(mContext, SelectUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("companyFlg", 0);
                bundle.putSerializable("accomplishList", (Serializable) selectUndertakeList);
                intent.putExtras(bundle);
                // Registering right before startActivity makes this instance the receiver, since
                // the callback is a static field of SelectUserActivity shared by every pop-up that
                // sets it.
                initSelectUserCall();
                mContext.startActivity(intent);
                break;
            case R.id.readingSelectPerson:
                selectFlg = 1;
                intent = new Intent(mContext, SelectUserActivity.class);
                bundle = new Bundle();
                bundle.putInt("companyFlg", 0);
                bundle.putSerializable("accomplishList", (Serializable) selectReadList);
                intent.putExtras(bundle);
                initSelectUserCall();
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 选人完成回调
     */
    private void initSelectUserCall() {
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface() {
            public void selectUserCall(List<SelectModel> list) {
                // Only the selection for the row last tapped is replaced. For example, picking
                // Wang(u1) and Li(u2) from the undertaker row gives "Wang;Li;" on screen and
                // "u1;u2;" in idUnderTakeStr, and the reader data stays unchanged.
                if (selectFlg == 0) {
                    selectUndertakeList = list;
                    List<String> getList = new ArrayList<String>();
                    String selectStr = "";
                    String idStr = "";
                    for (int i = 0; i < selectUndertakeList.size(); i++) {
                        selectStr += selectUndertakeList.get(i).getUserName() + ";";
                        idStr += selectUndertakeList.get(i).getUserId() + ";";
                    }
                    LoggerUtil.e("selectShow+++==" + selectStr);
                    TraceUnderTakeFragment.this.idUnderTakeStr = idStr;
                    underTakeTextView.setText(selectStr + "");
                }
                // Readers are joined the same way; an empty pick clears idReadingTakeStr to "",
                // which keeps it from being set on the submitted data.
                if (selectFlg == 1) {
                    selectReadList = list;
                    List<String> getList = new ArrayList<String>();
                    String selectStr = "";
                    String idStr = "";
                    for (int i = 0; i < selectReadList.size(); i++) {
                        selectStr += selectReadList.get(i).getUserName() + ";";
                        idStr += selectReadList.get(i).getUserId() + ";";
                    }
                    TraceUnderTakeFragment.this.idReadingTakeStr = idStr;
                    LoggerUtil.e("selectShow+++==" + selectStr);
                    readingTextView.setText(selectStr + "");
                }
            }
        };
    }

    public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface) {
        this.popSetResultInterface = popSetResultInterface;
    }

    /**
     * Requires setTraceHandleData to have run first, since popFrame is created in init.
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
