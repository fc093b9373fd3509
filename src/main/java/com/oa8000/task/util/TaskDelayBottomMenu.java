/*
 * Builds a bottom menu for the task-delay screen whose only wired control is an "evaluation
 * opinion" text view. Tapping it runs through onClick and buttonButtonAction into jumpToOpinion,
 * which fills the inherited popFragement container with a TaskOpinionFragment and slides it up.
 * The inherited bgAction slides that container back down, and the isTraceMind flag links the two.
 * The callback set through setPopActionMarkCallback is handed to the fragment when it is first
 * created, so callers should set it before the first tap.
 */
package com.oa8000.task.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.task.fragment.TaskOpinionFragment;
import com.oa8000.trace.tracedetail.TraceDetailBottomMenuBase;
import com.oa8000.util.Util;

/**
 * 任务延时中的底部菜单
 */
public class TaskDelayBottomMenu extends TraceDetailBottomMenuBase implements View.OnClickListener {
    /**
     * 底部延时菜单内容区域
     */
    private LinearLayout bottomMoreLayout;
    /**
     * 上下文信息
     */
    private Context mContext;
    /**
     * 底部延时菜单标记
     */
    private boolean isTraceMind = false;
    /**
     * 编辑对象
     */
    private TextView opinion;
    /**
     * 回调方法接口
     */
    private PopActionMarkCallback popActionMarkCallback;
    /**
     * 自定义评估意见
     */
    TaskOpinionFragment taskOpinionFragment;

    /**
     * 底部延时菜单创建
     *
     * @param context 上下文
     */
    public TaskDelayBottomMenu(Context context) {
        super(context);
        // Each of the three constructors ends in init, so the layout and the click listener are
        // set up however the view is inflated.
        init(context);
    }

    /**
     * 底部延时菜单创建
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public TaskDelayBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 底部延时菜单创建
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr Style
     */
    public TaskDelayBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 评估意见
     */
    public TaskOpinionFragment getTaskOpinionFragment() {
        return taskOpinionFragment;
    }

    /**
     * 初始化菜单
     *
     * @param context 上下文
     */
    private void init(Context context) {
        //上下文
        this.mContext = context;
        // The layout is inflated without a parent and then passed to the inherited addLayout,
        // which attaches it to the menu.
        View v = LayoutInflater.from(context).inflate(R.layout.task_delay_bottom_menu, null);
        addLayout(v);
        initView(v);
        // initView must run before initDate, because initDate registers the listener on the
        // opinion view that initView looks up; in the other order, opinion would still be null.
        initDate();
    }

    /**
     * 初始化界面信息
     */
    private void initView(View v) {
        // 评估意见
        opinion = (TextView) v.findViewById(R.id.task_delay_edit_message);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        opinion.setOnClickListener(this);
    }

    /**
     * 按钮点击事件
     *
     * @param mark 标示
     */
    private void buttonButtonAction(String mark) {
        // The inherited isUpFlg decides the path. Both branches open the opinion panel, but only
        // the first tap also shows tracePopBg.
        if (isUpFlg) {
            switch (mark) {
                case "mind":
                    jumpToOpinion();
                    break;
            }
        } else {
            switch (mark) {
                case "mind":
                    jumpToOpinion();
                    break;
            }
            tracePopBg.setVisibility(View.VISIBLE);
        }
        // Setting the flag here means a later tap skips showing the background again.
        isUpFlg = true;
    }

    @Override
    public void onClick(View v) {
        // A quick second tap returns here, before the base class handling runs.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            // 评估意见
            case R.id.task_delay_edit_message:
                // 评估意见
                buttonButtonAction("mind");
                break;
        }
    }

    /**
     * 线上任务信息关闭事件
     */
    @Override
    protected void bgAction() {
        super.bgAction();
        // The panel slides down by its own measured height only if jumpToOpinion opened it. The
        // flag is then cleared, so a second background tap does not replay the animation.
        if (isTraceMind) {
            isTraceMind = false;
            startAnmator(popFragement, "translationY", 0, popFragement.getHeight());
        }
    }

    /**
     * 评估意见
     */
    protected void jumpToOpinion() {
        isTraceMind = true;
        //new创建实例
        if (taskOpinionFragment == null) {
            taskOpinionFragment = new TaskOpinionFragment(mContext);
            taskOpinionFragment.setApproveContent("");
            taskOpinionFragment.setPopActionMarkCallback(popActionMarkCallback);
        }
        // Clearing the container first keeps the same fragment from being added twice.
        popFragement.removeAllViews();
        popFragement.addView(taskOpinionFragment);
        popFragement.setVisibility(View.VISIBLE);
        // The panel starts 278 dp below its resting place and animates up to an offset of 0.
        startAnmator(popFragement, "translationY", Util.dip2px(mContext, 278), 0);
    }

    /**
     * 设置回调对象
     *
     * @param popActionMarkCallback
     */
    public void setPopActionMarkCallback(PopActionMarkCallback popActionMarkCallback) {
        this.popActionMarkCallback = popActionMarkCallback;
    }


    /**
     * 延时中的“评估意见”
     */
    public interface PopActionMarkCallback {
        /**
         * @param mark         编号
         * @param approveCotnenttent 审批内容
         */
        void popActionMarkCallback(String mark, String approveCotnenttent);
    }
}
