/*
 * Bottom menu layout for a trace detail screen. It inflates a layout that holds a button area, a
 * dimming background and a frame that shows one pop view at a time. gotoPop maps a button's action
 * mark to a pop view, gives that view the current TraceData, the shared PopSetResult and the
 * background, and then slides it up into the frame. A pop reports back through PopSetResult:
 * "back" slides the frame down, and "submit" also passes the edited TraceData to the
 * PopDataCallback set from outside. Tapping the background notifies an optional listener and runs
 * bgAction, which asks the last registered pop frame to go back and lowers the button area if it
 * was raised.
 */
package com.oa8000.trace.tracedetail;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.DownloadByUrlManager;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.trace.activity.TraceOpenTextActivity;
import com.oa8000.trace.manager.TraceGlobalInfo;
import com.oa8000.trace.model.TraceDetailMoreModel;
import com.oa8000.trace.pop.ConcurrentTracePathFragment;
import com.oa8000.trace.pop.TraceClerkNodeFragment;
import com.oa8000.trace.pop.TraceDistributionFragment;
import com.oa8000.trace.pop.TraceFreeFlowFragment;
import com.oa8000.trace.pop.TraceMoreButtonPopFrame;
import com.oa8000.trace.pop.TraceRetreatFragment;
import com.oa8000.trace.pop.TraceSelectFunctionFragment;
import com.oa8000.trace.pop.TraceSelectUserFragment;
import com.oa8000.trace.pop.TraceSettingProcessFragment;
import com.oa8000.trace.pop.TraceTranspondFragment;
import com.oa8000.trace.pop.TraceUnderTakeFragment;
import com.oa8000.trace.pop.TraceUserRoleSelectFragment;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.util.Util;

import java.io.Serializable;

/**
 * 底部菜单栏
 */

public class TraceDetailBottomMenuBase extends OaBaseLinearLayout implements View.OnClickListener {
    private View view;
    /**
     * True while the button area is shifted up by layoutTranslationY; bgAction slides it back to 0
     * and clears the flag.
     */
    protected boolean isUpFlg = false;
    /**
     * One result handler, created in initDate, that every pop opened by this menu shares.
     */
    protected PopSetResult popSetResult;
    private Context mContext;
    private TracePopBgClickInterface tracePopBgClickInterface;
    protected TraceData traceData;
    private TraceSettingProcessFragment traceSettingProcessFragment;
    /**
     * Receives the TraceData from a submitted pop and from jumpToHandWrite; it is set through
     * setPopDataCallback.
     */
    protected PopDataCallback popDataCallback;
    /**
     * The button area; addLayout appends views to it and bgAction slides it.
     */
    protected LinearLayout detailMoreButtonLayout;
    /**
     * Every constructor runs init after super, so the child layout exists whichever constructor
     * creates the view.
     */
    public TraceDetailBottomMenuBase(Context context) {
        super(context);
        init(context);
    }

    public TraceDetailBottomMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceDetailBottomMenuBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Dimming background shown while a pop is open; onClick handles a tap on it.
     */
    protected LinearLayout tracePopBg;
    /**
     * Frame that holds only the current pop view; jumpToDetailPop replaces its contents.
     */
    protected FrameLayout popFragement;
    /**
     * Both distances pass through Util.dip2px before animating: the button area slides from -228
     * to 0, and a new pop slides from +278 to 0.
     */
    protected final float layoutTranslationY = 228;
    protected final float popTranslationY = 278;
    /**
     * Last pop view that implements PopFrameTranslationInterface, kept so bgAction can call
     * backAction on its pop frame. A later pop that does not implement it leaves this reference
     * unchanged.
     */
    private TraceMoreButtonPopFrame.PopFrameTranslationInterface popFrameTranslationInterface;
    private void init(Context context) {
        mContext = context;
        //初始化布局文件
        view = LayoutInflater.from(context).inflate(R.layout.trace_detail_bottom_menu_base, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // initView must run before initDate, because initDate registers the click listener on the
        // tracePopBg that initView finds.
        initView();
        initDate();
    }

    private void initView() {
        detailMoreButtonLayout = (LinearLayout) view.findViewById(R.id.trace_detail_more_button_layout);
        tracePopBg = (LinearLayout) view.findViewById(R.id.trace_pop_bg);
        popFragement = (FrameLayout) view.findViewById(R.id.trace_detail_pop_fragement);
    }

    private void initDate() {
        tracePopBg.setOnClickListener(this);
        popSetResult = new PopSetResult();
    }
    /**
     * 动画效果统一处理
     */
    protected void startAnmator(View view, String property, float start, float des) {
        // Animates the named float property from start to des over 300 ms; each call builds its
        // own animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, start, des);
        animator.setDuration(300);
        animator.start();
    }
    /**
     * 背景点击效果
     */
    protected void bgAction() {
        // Raised case: slide the button area from -layoutTranslationY back to 0. Both branches
        // close the pop frame only when it reports isDetailPopFlg.
        if (isUpFlg) {
            startAnmator(detailMoreButtonLayout, "translationY", Util.dip2px(mContext, -layoutTranslationY), 0);
            if (popFrameTranslationInterface != null && popFrameTranslationInterface.getPopFrame().isDetailPopFlg()) {
                popFrameTranslationInterface.getPopFrame().backAction();
            }
            isUpFlg = false;
        } else {
            if (popFrameTranslationInterface != null && popFrameTranslationInterface.getPopFrame().isDetailPopFlg()) {
                popFrameTranslationInterface.getPopFrame().backAction();
            }
        }
        // The background hides in both branches; the pop frame is not slid down here, unlike in
        // popBackAction.
        tracePopBg.setVisibility(View.GONE);
    }
    /**
     * Shows the background first, then opens the pop for tmd's action mark with dataBean. The mark
     * must not be null, because a switch on a null String throws NullPointerException. A mark with
     * no case, and EDITTEXT (which opens a file instead of a pop), leave the background visible
     * until it is tapped.
     */
    public void gotoPop(TraceDetailMoreModel tmd, TraceData dataBean) {
        tracePopBg.setVisibility(View.VISIBLE);
        switch (tmd.getActionMark()) {
            case "ADD":
                jumpToSignOrConsultation(popSetResult, tracePopBg, dataBean);
                break;
            case "UNDERTAKEREADING":
                jumpToUndertake(popSetResult, tracePopBg, dataBean);
                break;
            case "ADDTRACE"://添加流程
                jumpToSignOrConsultationForTrace(popSetResult, tracePopBg, dataBean);
                break;
            // HANDOUT and HANDOUTBYREAD open the same distribution pop; SENDTO and SENDTOBYREAD
            // below likewise share the clerk pop.
            case "HANDOUT":
                jumpToDistribution(popSetResult, tracePopBg, dataBean);
                break;
            case "HANDOUTBYREAD":
                jumpToDistribution(popSetResult, tracePopBg, dataBean);
                break;
            case "SENDTO":
                jumpToClerkNode(popSetResult, tracePopBg, dataBean);
                break;
            case "SENDTOBYREAD":
                jumpToClerkNode(popSetResult, tracePopBg, dataBean);
                break;
            case "NEXTTRACEMAN":
                jumpToSelectNextTraceMan(popSetResult, tracePopBg, dataBean);
                break;
            case "FORWARD":
                jumpToTranspond(popSetResult, tracePopBg, dataBean);
                break;
            case "YESFORFREEFLG":
                jumpToFreeFlow(popSetResult, tracePopBg, dataBean);
                break;
            case "REJECT":
                jumpToReject(popSetResult, tracePopBg, dataBean);
                break;
            case "BACK":
                jumpToRetreat(popSetResult, tracePopBg, dataBean);
                break;
            case "SELECTROLE":
                jumpToRoleSelect(popSetResult, tracePopBg, dataBean);
                break;
            // MODIFYPROCESS falls through to SETPROCESS, so both marks open the setting pop.
            case "MODIFYPROCESS":
            case "SETPROCESS":
                jumpToSettingProcess(popSetResult, tracePopBg, dataBean);
                break;
            case "EDITTEXT":
                downLoadText(dataBean);
                break;
            case "CONCURRENT"://协办传阅
                jumpToConcurrent(popSetResult, tracePopBg, dataBean);
                break;
        }
    }

    private void jumpToDetailPop(View view) {
        // Drops the previous pop so the frame holds one view at a time.
        popFragement.removeAllViews();
        popFragement.addView(view);
        popFragement.setVisibility(View.VISIBLE);
        // Slides in from popTranslationY below its resting place; popBackAction later moves it
        // down by its own height.
        startAnmator(popFragement, "translationY", Util.dip2px(mContext, popTranslationY), 0);
        if (view instanceof TraceMoreButtonPopFrame.PopFrameTranslationInterface)
            popFrameTranslationInterface = (TraceMoreButtonPopFrame.PopFrameTranslationInterface) view;
    }


    private void jumpToReject(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
    }
    /**
     * 跳转到建议添加界面
     *
     * @param popSetResult  跳转界面的结果集 为了反馈结果
     */
    private void jumpToSignOrConsultation(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        // Each jump method follows the same pattern: build the pop, give it popSetResult, the
        // background and the data, then call jumpToDetailPop last, so the pop is configured before
        // it is added.
        TraceSelectFunctionFragment traceSelectFunctionFragment = new TraceSelectFunctionFragment(mContext);
        traceSelectFunctionFragment.setAddBeforeShowMindFlg(dataBean.isAddBeforeShowMindFlg());
        traceSelectFunctionFragment.setPopSetResultInterface(popSetResult);
        traceSelectFunctionFragment.setBgView(tracePopBg);
        // With the ISDALIANJIANTOU flag set, the two-argument setTraceAddData is called with
        // false; the ADDTRACE path passes true instead.
        if (App.ISDALIANJIANTOU) {
            traceSelectFunctionFragment.setTraceAddData(dataBean, false);
        } else {
            traceSelectFunctionFragment.setTraceAddData(dataBean);
        }
        jumpToDetailPop(traceSelectFunctionFragment);
    }


    /**
     * Same setup as jumpToSignOrConsultation, but it always passes true to setTraceAddData,
     * whatever App.ISDALIANJIANTOU is.
     */
    private void jumpToSignOrConsultationForTrace(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {

        TraceSelectFunctionFragment traceSelectFunctionFragment = new TraceSelectFunctionFragment(mContext);
        traceSelectFunctionFragment.setAddBeforeShowMindFlg(dataBean.isAddBeforeShowMindFlg());
        traceSelectFunctionFragment.setPopSetResultInterface(popSetResult);
        traceSelectFunctionFragment.setBgView(tracePopBg);
        traceSelectFunctionFragment.setTraceAddData(dataBean, true);
        jumpToDetailPop(traceSelectFunctionFragment);
    }
    /**
     * 跳转至协办传阅
     */
    private void jumpToConcurrent(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        ConcurrentTracePathFragment concurrentTracePathFragment = new ConcurrentTracePathFragment(mContext);
        concurrentTracePathFragment.setPopSetResultInterface(popSetResult);
        concurrentTracePathFragment.setTraceData(dataBean);
        concurrentTracePathFragment.setBgView(tracePopBg);
        jumpToDetailPop(concurrentTracePathFragment);
    }
    /**
     * 跳转至人员分发
     */
    private void jumpToDistribution(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        TraceDistributionFragment traceDistributionFragment = new TraceDistributionFragment(mContext);
        traceDistributionFragment.setPopSetResultInterface(popSetResult);
        traceDistributionFragment.setBgView(tracePopBg);
        traceDistributionFragment.setTraceUserSelectData(dataBean);
        jumpToDetailPop(traceDistributionFragment);
    }
    /**
     * 跳转人员选择
     */
    private void jumpToSelectNextTraceMan(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        TraceSelectUserFragment traceSelectUserFragment = new TraceSelectUserFragment(mContext);
        traceSelectUserFragment.setPopSetResultInterface(popSetResult);
        traceSelectUserFragment.setBgView(tracePopBg);
        traceSelectUserFragment.setTraceUserSelectData(dataBean);
        jumpToDetailPop(traceSelectUserFragment);
    }

    /**
     * 承办阅读跳转
     */
    private void jumpToUndertake(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        TraceUnderTakeFragment traceUndertakeFragment = new TraceUnderTakeFragment(mContext);
        traceUndertakeFragment.setPopSetResultInterface(popSetResult);
        traceUndertakeFragment.setTraceHandleData(dataBean);
        traceUndertakeFragment.setBgView(tracePopBg);
        jumpToDetailPop(traceUndertakeFragment);
    }
    /**
     * 转交选择
     */
    private void jumpToTranspond(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        TraceTranspondFragment traceTranspondFragment = new TraceTranspondFragment(mContext);
        traceTranspondFragment.setPopSetResultInterface(popSetResult);
        traceTranspondFragment.setBgView(tracePopBg);
        traceTranspondFragment.setTraceUserSelectData(dataBean);
        jumpToDetailPop(traceTranspondFragment);
    }
    /**
     * 文员选择
     */
    private void jumpToClerkNode(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        TraceClerkNodeFragment traceClerkNodeFragment = new TraceClerkNodeFragment(mContext);
        traceClerkNodeFragment.setPopSetResultInterface(popSetResult);
        traceClerkNodeFragment.setBgView(tracePopBg);
        traceClerkNodeFragment.setTraceUserSelectData(dataBean);
        jumpToDetailPop(traceClerkNodeFragment);
    }
    /**
     * 会签自由跳转至人员选择页面
     */
    private void jumpToFreeFlow(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        TraceFreeFlowFragment traceFreeFlowFragment = new TraceFreeFlowFragment(mContext);
        traceFreeFlowFragment.setPopSetResultInterface(popSetResult);
        traceFreeFlowFragment.setBgView(tracePopBg);
        traceFreeFlowFragment.setTraceUserSelectData(dataBean);
        jumpToDetailPop(traceFreeFlowFragment);
    }
    /**
     * 退回跳入
     */
    private void jumpToRetreat(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        TraceRetreatFragment traceRetreatFragment = new TraceRetreatFragment(mContext);
        traceRetreatFragment.setPopSetResultInterface(popSetResult);
        traceRetreatFragment.setTraceData(dataBean);
        traceRetreatFragment.setBgView(tracePopBg);
        jumpToDetailPop(traceRetreatFragment);
    }

    /**
     * 角色选择跳入
     */
    private void jumpToRoleSelect(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        TraceUserRoleSelectFragment traceR = new TraceUserRoleSelectFragment(mContext);
        traceR.setPopSetResultInterface(popSetResult);
        traceR.setBgView(tracePopBg);
        traceR.setTraceData(dataBean);
        jumpToDetailPop(traceR);
    }

    /**
     * 修改、设置流程
     */
    private void jumpToSettingProcess(PopSetResult popSetResult, LinearLayout tracePopBg, TraceData dataBean) {
        // Built anew on every call, as the other pops are, so it shows and saves the data passed
        // in now.
        traceSettingProcessFragment = new TraceSettingProcessFragment(mContext);
        traceSettingProcessFragment.setPopSetResultInterface(popSetResult);
        traceSettingProcessFragment.setTraceData(dataBean);
        traceSettingProcessFragment.setBgView(tracePopBg);
        jumpToDetailPop(traceSettingProcessFragment);
    }

    protected void jumpToHandWrite() {
        // Opens no pop: it sends a new TraceData that carries only link type SIGN straight to
        // popDataCallback, which must already be set because it is called without a null check.
        TraceData traceAddData = new TraceData();
        traceAddData.setLinkType("SIGN");
        popDataCallback.popDataCallback(traceAddData);
    }
    public void setPopDataCallback(PopDataCallback popDataCallback) {
        this.popDataCallback = popDataCallback;
    }

    public void setTraceData(TraceData traceData) {
        this.traceData = traceData;
    }

    @Override
    public void onClick(View v) {

        // Only clicks on the background are handled; the outside listener runs before bgAction
        // changes any state.
        if (v.getId() == R.id.trace_pop_bg) {
            if (tracePopBgClickInterface != null)
                tracePopBgClickInterface.bgClick();
            bgAction();
        }

    }

    /**
     * Shared by every pop opened here; keys other than "back" and "submit" are ignored.
     */
    private class PopSetResult implements PopSetResultInterface, Serializable {

        @Override
        public void buttonClick(String msgKey, TraceData formDataModel) {

            switch (msgKey) {
                case "back":
                    popBackAction();
                    break;
                case "submit":

                    // The pop closes before the data is forwarded, and it closes even when no
                    // callback is set.
                    popBackAction();
                    if (popDataCallback != null)
                        popDataCallback.popDataCallback(formDataModel);
                    break;
            }
        }

    }


    public void popBackAction() {
        // Hides the background and slides the frame down by its current height; the pop view stays
        // in the frame until the next jumpToDetailPop removes it.
        tracePopBg.setVisibility(View.GONE);
        startAnmator(popFragement, "translationY", 0, popFragement.getHeight());
    }

    protected void addLayout(View view) {
        // Appends after the existing children of the button area, the same layout that bgAction
        // slides.
        detailMoreButtonLayout.addView(view);
    }

    public interface TracePopBgClickInterface {
        /**
         * Called on a background tap, before bgAction runs.
         */
        void bgClick();
    }

    public void setTracePopBgClickInterface(TracePopBgClickInterface tracePopBgClickInterface) {
        this.tracePopBgClickInterface = tracePopBgClickInterface;
    }

    /**
     * 下载文件
     */
    private void downLoadText(TraceData showBean) {

        // Three ways to open the text, checked in order: with the ISDALIANJIANTOU flag,
        // TraceOpenTextActivity opens with the instance id and page mark; otherwise traceMark 2
        // views the first received file; otherwise the open file name is downloaded by URL.
        if (App.ISDALIANJIANTOU) {
            Intent intent = new Intent(getContext(), TraceOpenTextActivity.class);
            intent.putExtra("traceInstanceIndexId", showBean.getTraceInstanceIndexId());
            intent.putExtra("tracePageMark", showBean.getTracePageMark());
            intent.putExtra("html5Flag", false);
            getContext().startActivity(intent);

        } else if (TraceGlobalInfo.traceMark == 2) {

            // Only the first received file is opened; a null or empty list does nothing.
            if (showBean.getReceiveFileListJson() != null && !showBean.getReceiveFileListJson().isEmpty()) {
                FileModel fileModel = showBean.getReceiveFileListJson().get(0);
                FileUtil.viewFileAction(mContext, fileModel);
            }
        } else {

            // An empty open file name leaves nothing to download, so the method returns.
            if (OaBaseTools.isEmpty(showBean.getOpenFileName())) {
                return;
            }
            DownloadByUrlManager downloadByUrlManager = new DownloadByUrlManager(mContext);
            downloadByUrlManager.downLoad(showBean.getOpenFileName());
        }


    }
}
