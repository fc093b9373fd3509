/*
 * Builds the bottom action bar of a trace detail screen. The bar has an opinion field and two
 * buttons, each of which opens a panel of action buttons. setMoreList fills the add panel, whose
 * clicks run local actions such as voice, album, camera or attachment upload, handwriting, or the
 * relevance list. setDetailList fills the more panel, whose clicks send the inherited traceData,
 * tagged with the action's link type, through the inherited popDataCallback. Panel sliding depends
 * on the inherited isUpFlg state and startAnmator, and bgAction also closes the opinion editor
 * when it is open.
 */
package com.oa8000.trace.tracedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.trace.activity.TraceRelevanceListActivity;
import com.oa8000.trace.model.TraceDetailMoreModel;
import com.oa8000.trace.pop.TraceOpinionFragment;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.util.Util;

import java.util.List;

public class TraceDetailBottomMenu extends TraceDetailBottomMenuBase implements View.OnClickListener{
    /**
     * Holds the list given to setDetailList, which is shown in the more panel.
     */
    private List<TraceDetailMoreModel> addBtnList;
    /**
     * 增加按键
     */
    private LinearLayout addButton;
    /**更多按键
     *
     */
    private LinearLayout moreButton;
    /**
     * 意见回复
     */
    private TextView opinion;
    /**
     * True while the opinion editor opened by jumpToOpinion is showing, so bgAction knows to slide
     * it away.
     */
    private boolean isTraceMind = false;
    private Context mContext;
    /**
     * 动作存储
     */
    private List<TraceDetailMoreModel> moreBtnList;

    /**
     * Defaults to 2 until setTracePageMark replaces it.
     */
    private int tracePageMark = 2;
    /**
     * 自定义按钮layout
     */
    private LinearLayout bottomAddLayout;
    /**
     * 自定义按钮layout
     */
    private LinearLayout bottomMoreLayout;

    public TraceDetailBottomMenu(Context context) {
        super(context);
        init(context);
    }

    public TraceDetailBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceDetailBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Besides storing the mark, refreshes the opinion field's text from traceData, falling back to
     * a prompt string when the text to show is empty or traceData is null.
     */
    public void setTracePageMark(int tracePageMark) {
        this.tracePageMark = tracePageMark;
        LoggerUtil.e("TraceDetailBottomMenu", "traceData==>"+traceData);
        LoggerUtil.e("TraceDetailBottomMenu", "opinion==>"+opinion);
        if (opinion != null) {
            if (traceData!=null) {
                LoggerUtil.e("TraceDetailBottomMenu", "isWritedMindFlag==>"+traceData.isWriteMindFlag());
                LoggerUtil.e("TraceDetailBottomMenu", "getDetailRemarkForSave==>"+traceData.getDetailRemarkForSave());
                LoggerUtil.e("TraceDetailBottomMenu", "getRemark==>"+traceData.getRemark());
                // With the write-mind flag set, the saved detail remark is shown, or the
                // tracePleaseWritOpinion prompt if it is empty. With the flag clear, the remark is
                // shown, or the tracePleaseWritMind prompt if it is empty.
                if (traceData.isWriteMindFlag()) {
                    if (OaBaseTools.isNotEmpty(traceData.getDetailRemarkForSave())) {
                        opinion.setText(traceData.getDetailRemarkForSave());
                    } else {
                        opinion.setText(getMessage(R.string.tracePleaseWritOpinion));
                    }

                } else {
                    if (OaBaseTools.isNotEmpty(traceData.getRemark())) {
                        opinion.setText(traceData.getRemark());
                    } else {
                        opinion.setText(getMessage(R.string.tracePleaseWritMind));
                    }
                }
            } else {
                opinion.setText(getMessage(R.string.tracePleaseWritMind));
            }

        }

    }
    /**
     * Shared by all three constructors. It inflates the bar layout, attaches it with the inherited
     * addLayout, finds the views and then registers listeners.
     */
    private void init(Context context){
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.trace_detail_bottom_menu,null);
        addLayout(view);
        initView(view);
        // Must run after initView, because it registers listeners on the views that initView
        // assigns.
        initDate();
    }

    private void initView(View view) {
        bottomAddLayout = (LinearLayout) view.findViewById(R.id.trace_detail_bottom_add);
        bottomMoreLayout = (LinearLayout) view.findViewById(R.id.trace_detail_bottom_more);
        addButton = (LinearLayout)view.findViewById(R.id.trace_detail_bottom_add_button);
        moreButton = (LinearLayout)view.findViewById(R.id.trace_detail_bottom_more_button);
        opinion = (TextView) view.findViewById(R.id.edit_message);
    }

    private void initDate() {
        addButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        opinion.setOnClickListener(this);
    }

    /**
     * If isUpFlg is already true, the panel area is open, so switching panels only swaps
     * visibility and slides the chosen panel up from 228dp below. If it is closed, visibility is
     * swapped, then the whole detailMoreButtonLayout slides up by 228dp and the background overlay
     * is shown. The "mind" action opens the opinion editor in both states.
     */
    private void buttonButtonAction(String action) {
        if (isUpFlg) {
            switch (action) {
                case "add":
                    bottomMoreLayout.setVisibility(View.GONE);
                    bottomAddLayout.setVisibility(View.VISIBLE);
                    startAnmator(bottomAddLayout,"translationY",Util.dip2px(mContext,228),0);
                    break;
                case "more":
                    bottomMoreLayout.setVisibility(View.VISIBLE);
                    bottomAddLayout.setVisibility(View.GONE);
                    startAnmator(bottomMoreLayout,"translationY",Util.dip2px(mContext,228),0);
                    break;
                case "mind":
                    jumpToOpinion();
                    break;
            }
        } else {
            switch (action) {
                case "add":
                    bottomMoreLayout.setVisibility(View.GONE);
                    bottomAddLayout.setVisibility(View.VISIBLE);
                    break;
                case "more":
                    bottomMoreLayout.setVisibility(View.VISIBLE);
                    bottomAddLayout.setVisibility(View.GONE);
                    break;
                case "mind":
                    jumpToOpinion();
                    // Returns early so that isUpFlg stays false and neither the layout animation
                    // nor the overlay runs.
                    return;
            }
            // Reached in the closed state for "add", "more" or any unmatched action.
            startAnmator(detailMoreButtonLayout, "translationY", 0, Util.dip2px(mContext, -228));
            tracePopBg.setVisibility(View.VISIBLE);
        }
        // Marks the panel area as open, so the next tap takes the first branch.
        isUpFlg = true;

    }

    /**
     * Dispatches on the model's action mark. A null model or an unlisted mark does nothing.
     */
    private void addButtonAction(TraceDetailMoreModel model) {
        if (model != null) {
            switch (model.getActionMark()) {
                case "VOICE":
                    UploadUtil.uploadVoiceFuction(mContext,true);
                    break;
                case "ALBUM":
                    UploadUtil.uploadImageFuction(mContext);
                    break;
                case "PHOTOGRAPH":
                    // On API 24 and later, installs a VmPolicy built from a fresh builder before
                    // launching the camera.
                    if (Build.VERSION.SDK_INT>= 24) {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        builder.detectFileUriExposure();
                    }
                    UploadUtil.uploadCameraFuction(mContext);
                    break;
                case "ATTACHMENT":
                    UploadUtil.uploadLocalFuction(mContext);
                    break;
                case "HANDWRITESIGN":
                    jumpToHandWrite();
                    break;
                case "RELEVANCE":
                    // Opens the relevance list with tracePageMark 1 and request code 10004, so the
                    // result goes to the host activity's onActivityResult. mContext must be an
                    // OaBaseActivity for both casts to succeed.
                    Intent intent = new Intent(mContext, TraceRelevanceListActivity.class);
                    intent.putExtra("tracePageMark", 1);
                    ((Activity) mContext).startActivityForResult(intent, 10004);
                    ((OaBaseActivity)mContext).startRightToLeftAnim();
                    break;
            }
        }

    }

    /**
     * Stores the list and hides the add button when the list is null or empty. Otherwise it hands
     * the list and the add panel to a new TraceDetailMoreButton, with a click handler that runs
     * addButtonAction.
     */
    public void setMoreList(List<TraceDetailMoreModel> moreBtnList) {

        this.moreBtnList = moreBtnList;
        if (this.moreBtnList == null|| this.moreBtnList.isEmpty()) {
            addButton.setVisibility(View.GONE);
        } else {
            TraceDetailMoreButton buttonImage = new TraceDetailMoreButton(mContext, bottomAddLayout,
                    this.moreBtnList, new TraceDetailMoreButton.ButtonClickCall() {
                @Override
                public void clickCall(TraceDetailMoreModel model) {

                    addButtonAction(model);
                }
            });
        }

    }

    /**
     * Hands the list and the more panel to a new TraceDetailMoreButton. A click runs bgAction
     * first. Then, if popDataCallback is set, it creates traceData when null, sets the model's
     * action mark as the link type and passes traceData to the callback.
     */
    public void setDetailList(List<TraceDetailMoreModel> addBtnList) {
        this.addBtnList = addBtnList;
        TraceDetailMoreButton buttonImage = new TraceDetailMoreButton(mContext, bottomMoreLayout,
                this.addBtnList, new TraceDetailMoreButton.ButtonClickCall() {
            @Override
            public void clickCall(TraceDetailMoreModel model) {
                bgAction();
                if (popDataCallback != null) {
                    if (traceData == null) {
                        traceData = new TraceData();

                    }
                    traceData.setLinkType(model.getActionMark());
                    popDataCallback.popDataCallback(traceData);
                }
            }
        });
    }
    /**
     * Ignores taps that SingleClickSync treats as fast repeats, passes the view to the base
     * onClick, then maps this bar's three views to their actions.
     */
    @Override
    public void onClick(View v) {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.trace_detail_bottom_add_button:
                buttonButtonAction("add");
                break;
            case R.id.trace_detail_bottom_more_button:
                buttonButtonAction("more");
                break;
            case R.id.edit_message:
                buttonButtonAction("mind");
                break;
        }

    }
    /**
     * Created on the first opinion tap and reused afterwards, and each tap reattaches the same
     * instance.
     */
    TraceOpinionFragment traceOpinionFragment;
    @Override
    protected void bgAction() {
        super.bgAction();
        if (isTraceMind) {
            isTraceMind = false;
            startAnmator(popFragement, "translationY", 0, popFragement.getHeight());
        }
    }
    /**
     * Sends link type MIND through the callback before showing the editor, so traceData and
     * popDataCallback must already be set.
     */
    protected void jumpToOpinion() {
        isTraceMind = true;
        traceData.setLinkType("MIND");
        popDataCallback.popDataCallback(traceData);
        if (traceOpinionFragment == null) {
            traceOpinionFragment = new TraceOpinionFragment(mContext);
            // setTraceData and setPopDataCallback are called only when the fragment is created.
            traceOpinionFragment.setTraceData(traceData);
            traceOpinionFragment.setPopDataCallback(popDataCallback);
        }
        // Clears the pop container first, so the opinion view is its only child.
        popFragement.removeAllViews();
        popFragement.addView(traceOpinionFragment);
        popFragement.setVisibility(View.VISIBLE);
        traceOpinionFragment.setRequestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard after focus is requested on the editor, so the keyboard opens
        // if it was hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Slides the pop container up from 278dp below its resting position to 0.
        startAnmator(popFragement,"translationY", Util.dip2px(mContext,278),0);

    }
}
