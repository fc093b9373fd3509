/*
 * A bottom bar for the trace detail screen that opens into a remark panel. Tapping the collapsed
 * bar hides it, shows a backdrop and slides the button panel up by 230dp over 300 ms. Tapping the
 * backdrop or the return button slides the panel back down and shows the bar again. The save
 * button does the same, then sends the typed remark, tagged with link type SAVEFORWAITREAD, to the
 * PopDataCallback set through setPopDataCallback. setRemark fills in both the editor and the
 * display text.
 */
package com.oa8000.trace.tracedetail.viewbottom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.tracedetail.PopDataCallback;
import com.oa8000.util.Util;

/**
 * 阅看文件详情的底部按钮
 */
public class TraceDetailMindBottomMenu extends OaBaseLinearLayout implements View.OnClickListener {

    /**
     * Kept so the 230dp slide distance can be converted to pixels for each animation.
     */
    private Context mContext;

    /**
     * The collapsed bar: it is visible while the panel is down and hidden while the panel is
     * raised.
     */
    private LinearLayout traceBottomMind;

    /**
     * Backdrop that is shown only while the panel is raised; the closing paths check whether it is
     * shown to decide whether to animate back down.
     */
    LinearLayout bgLayout;
    LinearLayout returnPartLayout;
    LinearLayout savePartLayout;
    EditText traceRemarkEditText;
    TextView traceRemarkTextView;

    /**
     * The panel moved through translationY: 0 is its resting place and -230dp is fully raised.
     */
    LinearLayout traceBottomLayout;

    /**
     * Stored by setTraceData; saveClick builds its own new TraceData and does not read this field.
     */
    protected TraceData traceData;

    /**
     * Last remark passed to setRemark.
     */
    private String traceRemarkStr;


    private PopDataCallback popDataCallback;

    public TraceDetailMindBottomMenu(Context context) {
        super(context);
        init(context);
    }

    public TraceDetailMindBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceDetailMindBottomMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with a null root drops the layout params of the XML root, so addView attaches
        // the view with default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.trace_detail_mind_bottom_menu, null);
        addView(view);

        initView(view);
        initDate();
    }

    private void initView(View view) {
        traceBottomMind = (LinearLayout) view.findViewById(R.id.trace_bottom_mind);
        traceBottomMind.setOnClickListener(this);

        traceBottomLayout = (LinearLayout) view.findViewById(R.id.trace_detail_more_button_layout);

        bgLayout = (LinearLayout) view.findViewById(R.id.trace_pop_bg);
        bgLayout.setOnClickListener(this);

        returnPartLayout = (LinearLayout) view.findViewById(R.id.return_part);
        returnPartLayout.setOnClickListener(this);
        savePartLayout = (LinearLayout) view.findViewById(R.id.save_part_layout);
        savePartLayout.setOnClickListener(this);

        traceRemarkEditText = (EditText) view.findViewById(R.id.trace_remark_editText);
        traceRemarkTextView = (TextView) view.findViewById(R.id.edit_message);
        if (OaBaseTools.isNotEmpty(traceRemarkStr)) {
            traceRemarkEditText.setText(traceRemarkStr);
            traceRemarkTextView.setText(traceRemarkStr);
        }

        TextView backTextView = (TextView) view.findViewById(R.id.backTextView);
        backTextView.setText(getMessage(R.string.traceBack));

        TextView saveTextView = (TextView) view.findViewById(R.id.saveTextView);
        saveTextView.setText(getMessage(R.string.traceSave));
    }

    private void initDate() {

    }

    public void setTraceData(TraceData traceData) {
        this.traceData = traceData;
    }

    /**
     * Runs a 300 ms float animation on the named property. For example, "translationY" from 0 to
     * dip2px(-230) raises the panel, and callers swap the start and end values to lower it.
     */
    private void startAnmator(View traceBottomLayout, String translationY, float startY, float endY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(traceBottomLayout, translationY, startY, endY);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        // Taps that SingleClickSync reports as a too-quick repeat are dropped before any handler
        // runs.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.trace_pop_bg:
                bgClick();
                break;
            case R.id.trace_bottom_mind:
                titleClick();
                break;
            case R.id.return_part:
                goBack();
                break;
            case R.id.save_part_layout:
                saveClick();
                break;

        }
    }

    /**
     * Lowers the panel if it is raised, then reports the remark.
     */
    private void saveClick() {
        if (bgLayout.isShown()) {
            bgLayout.setVisibility(View.GONE);
            startAnmator(traceBottomLayout, "translationY", Util.dip2px(mContext, -230), 0);
        }
        traceBottomMind.setVisibility(View.VISIBLE);

        // Reads the editor's current text; an empty editor gives an empty remark string.
        String remark = traceRemarkEditText.getText().toString();
        TraceData traceData = new TraceData();
        traceData.setRemark(remark);
        traceData.setLinkType("SAVEFORWAITREAD");
        // No null check is made here, so setPopDataCallback must be called before the save button
        // is used.
        popDataCallback.popDataCallback(traceData);

    }

    /**
     * Lowers the panel without sending anything; the bar is shown again even if the panel was
     * already down.
     */
    private void goBack() {
        if (bgLayout.isShown()) {
            bgLayout.setVisibility(View.GONE);
            startAnmator(traceBottomLayout, "translationY", Util.dip2px(mContext, -230), 0);
        }
        traceBottomMind.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike goBack, this does nothing at all when the backdrop is not showing.
     */
    private void bgClick() {
        if (bgLayout.isShown()) {
            bgLayout.setVisibility(View.GONE);
            startAnmator(traceBottomLayout, "translationY", Util.dip2px(mContext, -230), 0);
            traceBottomMind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the panel with no shown-check, so the animation always starts from 0.
     */
    private void titleClick() {
        traceBottomMind.setVisibility(View.GONE);
        bgLayout.setVisibility(View.VISIBLE);
        startAnmator(traceBottomLayout, "translationY", 0, Util.dip2px(mContext, -230));
    }

    public void setPopDataCallback(PopDataCallback popDataCallback) {
        this.popDataCallback = popDataCallback;
    }

    /**
     * A null or empty remark still replaces the stored field but leaves the text in both views
     * unchanged. The views are created in every constructor, so this can be called at any time
     * after construction.
     */
    public void setRemark(String traceRemarkStr) {
        this.traceRemarkStr = traceRemarkStr;
        if (OaBaseTools.isNotEmpty(this.traceRemarkStr)) {
            traceRemarkEditText.setText(this.traceRemarkStr);
            traceRemarkTextView.setText(this.traceRemarkStr);
        }
        LoggerUtil.e("remark====>" + this.traceRemarkStr);
    }
}
