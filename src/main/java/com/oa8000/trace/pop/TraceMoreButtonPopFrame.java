/*
 * Frames a trace-step popup: it inflates a shell layout, puts the caller's content view into its
 * detail area and shows a title, an icon and submit and back buttons twice, once in the panel and
 * once in a title bar. popFrameDown slides the panel away by its detail height plus a margin and
 * shows the title bar in its place; popFrameUp, also triggered by tapping the top strip, slides
 * the panel back and hides the title bar. Both buttons of each pair run the callbacks of the
 * TraceDetailPopButtonModel they were given. A background view, if set, is shown while the panel
 * is up and hidden while it is down.
 */
package com.oa8000.trace.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;
import com.oa8000.util.Util;

public class TraceMoreButtonPopFrame implements View.OnClickListener {
    private Context mContex;

    private LinearLayout detailLayout;
    private ImageView titleImg;
    private TextView popTitle;
    private LinearLayout submitButtonLayout;
    private ImageView submitButtonImg;
    private TextView submitButton;
    private LinearLayout backButtonLayout;
    private TextView backButton;
    private LinearLayout topLayout;
    private LinearLayout tracePopFrameLayout;

    private RelativeLayout titleButtonLayout;
    private LinearLayout titleSubmitButtonLayout;
    private ImageView titleSubmitButtonImg;
    private TextView titleSubmitButton;
    private LinearLayout titleBackButtonLayout;
    private ImageView titleBackButtonImg;
    private TextView titleBackButton;

    private TraceDetailPopButtonModel submitButtonModel;
    private TraceDetailPopButtonModel backButtonModel;

    private ImageView backButtonImg;

    /**
     * True while the panel is up; it starts true and only popFrameUp and popFrameDown change it.
     */
    private boolean detailPopFlg = true;

    /**
     * Optional background shown while the panel is up; null skips the visibility changes.
     */
    private View bgView;

    private View tracePopView;


    /**
     * Either button model may be null: without a submit model both submit buttons are hidden, and
     * without a back model the back buttons keep their layout defaults and do nothing when tapped.
     */
    public TraceMoreButtonPopFrame(Context context, View popView, String title, int imgId,
                                    TraceDetailPopButtonModel submitButtonModel, TraceDetailPopButtonModel backButtonModel){
        this.mContex = context;
        this.submitButtonModel = submitButtonModel;
        this.backButtonModel = backButtonModel;
        // Inflated with no parent; the owner adds it to its own layout through getTracePopView.
        tracePopView = LayoutInflater.from(mContex).inflate(R.layout.trace_more_button_frame,null);
        initView();
        initData(popView, imgId, title);
    }

    private void initView(){
        detailLayout = (LinearLayout) tracePopView.findViewById(R.id.trace_pop_detail_layout);
        titleImg = (ImageView) tracePopView.findViewById(R.id.trace_pop_title_img);
        popTitle = (TextView) tracePopView.findViewById(R.id.trece_pop_title);
        submitButtonLayout = (LinearLayout) tracePopView.findViewById(R.id.trace_pop_submit_button_layout);
        submitButtonImg = (ImageView) tracePopView.findViewById(R.id.trace_pop_submit_button_img);
        submitButton = (TextView) tracePopView.findViewById(R.id.trace_pop_submit_button);
        backButtonLayout = (LinearLayout) tracePopView.findViewById(R.id.trace_pop_back_button_layout);
        backButtonImg = (ImageView) tracePopView.findViewById(R.id.trace_pop_back_button_img);
        backButton = (TextView) tracePopView.findViewById(R.id.trace_pop_back_button);

        titleButtonLayout = (RelativeLayout) tracePopView.findViewById(R.id.pop_title_button_layout);
        titleSubmitButtonLayout = (LinearLayout) tracePopView.findViewById(R.id.trace_pop_title_submit_button_layout);
        titleSubmitButtonImg = (ImageView) tracePopView.findViewById(R.id.trace_pop_title_submit_button_img);
        titleSubmitButton = (TextView) tracePopView.findViewById(R.id.trace_pop_title_submit_button);
        titleBackButtonLayout = (LinearLayout) tracePopView.findViewById(R.id.trace_pop_title_back_button_layout);
        titleBackButtonImg = (ImageView) tracePopView.findViewById(R.id.trace_pop_title_back_button_img);
        titleBackButton = (TextView) tracePopView.findViewById(R.id.trace_pop_title_back_button);

        topLayout = (LinearLayout) tracePopView.findViewById(R.id.concurrent_follow_top);

        tracePopFrameLayout = (LinearLayout) tracePopView.findViewById(R.id.trace_pop_frame_layout);
        // The panel gets a listener that does nothing, so taps on the panel are consumed there and
        // do not fall through to the views behind it.
        tracePopFrameLayout.setOnClickListener(this);
    }

    private void initData(View popView, int titleImgId, String titleContext){
        // The detail area is emptied first so it only ever holds the one content view.
        detailLayout.removeAllViews();
        detailLayout.addView(popView);
        titleImg.setImageResource(titleImgId);
        popTitle.setText(titleContext);

        // The submit listeners are attached only when a model exists, which keeps onClick from
        // reaching the submit cases when the model is null.
        if(submitButtonModel != null){
            submitButtonImg.setImageResource(submitButtonModel.getButtonImg());
            submitButton.setText(submitButtonModel.getButtonName());

            submitButtonLayout.setOnClickListener(this);

            titleSubmitButtonImg.setImageResource(submitButtonModel.getButtonImg());
            titleSubmitButton.setText(submitButtonModel.getButtonName());
            titleSubmitButtonLayout.setOnClickListener(this);
        }
        else{
            submitButtonLayout.setVisibility(View.GONE);
            titleSubmitButtonLayout.setVisibility(View.GONE);
        }

        if(backButtonModel != null){
            backButtonImg.setImageResource(backButtonModel.getButtonImg());
            backButton.setText(backButtonModel.getButtonName());

            titleBackButtonImg.setImageResource(backButtonModel.getButtonImg());
            titleBackButton.setText(backButtonModel.getButtonName());
        }
        // Back listeners are always attached; backAction does the null check on the model instead.
        backButtonLayout.setOnClickListener(this);

        titleBackButtonLayout.setOnClickListener(this);

        // Tapping the top strip brings the panel back up.
        topLayout.setOnClickListener(this);
    }



    /**
     * Implemented by both step views so their owner can get at the frame and call popFrameUp or
     * popFrameDown on it.
     */
    public interface PopFrameTranslationInterface{
        public TraceMoreButtonPopFrame getPopFrame();
    }

    /**
     * Animates one float property of the view from start to end over 300 ms and starts it at once.
     */
    private void startAnmator(View animatorView, String animatorName, float numberBegin, float numberEnd){
        ObjectAnimator anim=ObjectAnimator.ofFloat(animatorView,animatorName
                ,numberBegin,numberEnd);
        anim.setDuration(300);
        anim.start();
    }

    @Override
    public void onClick(View v) {
        // All clicks go through one fast-double-click check, so a quick second tap on any button
        // is ignored.
        if(SingleClickSync.isFastDoubleClick()){
            return;
        }
        switch (v.getId()){
            case R.id.concurrent_follow_top://最顶部的空白区域
                popFrameUp();
                break;
            // Consumes taps on the panel body without any action.
            case R.id.trace_pop_frame_layout:
                break;
            case R.id.trace_pop_back_button_layout:
                backAction();
                break;
            case R.id.trace_pop_title_back_button_layout:
                backAction();
                break;
            case R.id.trace_pop_submit_button_layout:
                // The panel and title-bar submit buttons share one callback, so both trigger the
                // same validation and submission.
                submitButtonModel.getButtonClickCallback().buttonClickCallback();
                break;
            case R.id.trace_pop_title_submit_button_layout:
                submitButtonModel.getButtonClickCallback().buttonClickCallback();
                break;
        }
    }

    /**
     * The offset is read from the current detail height each time, so it follows content that has
     * changed size.
     */
    public void popFrameUp(){
        titleButtonLayout.setVisibility(View.GONE);
        // Example: with a detail height of 600 px and Util.dip2px returning 100 for 50, the panel
        // slides from 700 to 0.
        startAnmator(tracePopFrameLayout,"translationY",detailLayout.getHeight()+Util.dip2px(mContex,50),0);
        detailPopFlg = true;
        if(bgView != null){
            bgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the panel down by the same offset that popFrameUp removes and shows the title bar, so
     * submit and back stay reachable while the panel is out of view.
     */
    public void popFrameDown(){
        titleButtonLayout.setVisibility(View.VISIBLE);
        startAnmator(tracePopFrameLayout,"translationY",0,detailLayout.getHeight()+Util.dip2px(mContex, 50));
        detailPopFlg = false;
        if(bgView != null){
            bgView.setVisibility(View.GONE);
        }
    }

    public boolean isDetailPopFlg(){
        return detailPopFlg;
    }



    public void setBgView(View bgView) {
        this.bgView = bgView;
    }

    public View getTracePopView() {
        return tracePopView;
    }

    /**
     * Shared by both back buttons; with no back model nothing happens.
     */
    public void backAction(){
        if(backButtonModel != null) {
            backButtonModel.getButtonClickCallback().buttonClickCallback();
        }
    }
}
