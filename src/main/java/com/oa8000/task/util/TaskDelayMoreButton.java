/*
 * Lays out a list of TaskDelayMoreModel buttons as swipeable pages of up to eight grid items each,
 * placed inside a given parent layout. The constructor inflates the container, and initView then
 * finds the ViewPager and the dot strip. initData builds one GridView per page, attaches them
 * through a pager adapter, and adds page dots when there is more than one page. A tap on a grid
 * item goes to the ButtonClickCall, and page changes recolor the dots.
 */
package com.oa8000.task.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.widget.SolidCircleView;
import com.oa8000.task.adapter.TaskDelayMoreButtonAdpter;
import com.oa8000.task.model.TaskDelayMoreModel;
import com.oa8000.trace.tracedetail.TraceDetailMoreButtonViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 延时菜单中的更多按钮
 */
public class TaskDelayMoreButton {
    /**
     * viewPager容器中的数据
     */
    private List<View> viewPagerList;
    /**
     * 每一个dowViewPager容器中包含按钮的总数
     */
    private int mPageSize = 8;
    /**
     * 动态加载方式容器
     */
    private ViewPager viewPager;
    /**
     * 表示总的ViewPapger的个数
     */
    private int totalPage;
    /**
     * 动态加载的按钮数量
     */
    private List<TaskDelayMoreModel> moreButtonList;
    /**
     * viewPager显示数据TAB信息列表
     */
    private LinearLayout morePageLayout;
    /**
     * 上下文类
     */
    private Context mContex;
    /**
     * 标识
     */
    private int lastValue = -1;
    /**
     * 标识
     */
    private boolean isLeft = true;
    /**
     * 点击回调
     */
    private ButtonClickCall buttonClickCall;
    /**
     * 父层View
     */
    private View moreView;

    /**
     * 更多按钮UI
     *
     * @param param 按钮列表
     */
    public TaskDelayMoreButton(Context mContex, ViewGroup parentLayout, List<TaskDelayMoreModel> param, ButtonClickCall buttonClickCall) {
        this.moreButtonList = param;
        this.mContex = mContex;
        this.buttonClickCall = buttonClickCall;
        moreView = LayoutInflater.from(this.mContex).inflate(R.layout.trace_detail_more_button_layout, null);
        // Any existing children of the parent are removed first, so building a new instance
        // replaces the previous button panel.
        parentLayout.removeAllViews();
        parentLayout.addView(moreView);
        // Order matters here: initData uses viewPager and morePageLayout, which initView assigns.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //ViewPager容器
        viewPager = (ViewPager) moreView.findViewById(R.id.trace_detail_viewpager);
        //ViewPager显示数据TAB信息列表
        morePageLayout = (LinearLayout) moreView.findViewById(R.id.more_page_layout);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        //monitor viewpager scroll
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // 偏移量不为0时判断滑动方向
                if (v != 0) {
                    // Compares the current pixel offset with the previous one. For example, going
                    // from 100 to 150 sets isLeft to true, while going from 150 to 100 sets it to
                    // false. Callbacks with a zero fraction only update lastValue.
                    if (lastValue >= i1) {
                        isLeft = false;
                    } else if (lastValue < i1) {
                        isLeft = true;
                    }
                }
                lastValue = i1;
            }

            @Override
            public void onPageSelected(int pos) {
                // Dot index matches page index, so the selected page's dot gets the main color and
                // every other dot gets the hint color. With no dots, as on a single page, the loop
                // does nothing.
                for (int i = 0; i < morePageLayout.getChildCount(); i++) {
                    // 选中
                    if (pos == i) {
                        ((SolidCircleView) morePageLayout.getChildAt(i)).setCircleColor(R.color.color_main);
                    } else {
                        // 未选中
                        ((SolidCircleView) morePageLayout.getChildAt(i)).setCircleColor(com.velvaza.ezchat.R.color.color_hint);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //循环建立数据
        viewPagerList = new ArrayList<>();
        // 计算页垛个数
        totalPage = (int) Math.ceil(moreButtonList.size() * 1.0 / mPageSize);
        // 创建页面
        for (int i = 0; i < totalPage; i++) {
            // The page count is ceil(size / 8). For example, 17 buttons give ceil(2.125) = 3 pages
            // and 8 buttons give 1, while an empty list gives 0, so no grid is built.
            GridView gridView = (GridView) View.inflate(mContex, R.layout.trace_detail_gridview, null);
            // Each grid's adapter gets the whole button list, together with this page's index i
            // and the page size of 8.
            gridView.setAdapter(new TaskDelayMoreButtonAdpter(mContex, moreButtonList, i, mPageSize));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if (SingleClickSync.isFastDoubleClick()) {
                        return;
                    }
                    // The item is read back from the grid's own adapter. The type check and the
                    // null check on the callback make a tap on an item that is not a
                    // TaskDelayMoreModel, or a tap with no callback set, do nothing.
                    Object gridObj = gridView.getItemAtPosition(position);
                    if (gridObj != null && gridObj instanceof TaskDelayMoreModel) {
                        if (buttonClickCall != null) {
                            buttonClickCall.clickCall((TaskDelayMoreModel) gridObj);
                        }
                    }
                }
            });
            // Grids are added in page order, so the list index equals the page index used by
            // onPageSelected.
            viewPagerList.add(gridView);
        }
        //将数据添加到viewPager中
        viewPager.setAdapter(new TraceDetailMoreButtonViewPagerAdapter(viewPagerList));
        // 初始化底部按钮数量
        if (totalPage > 1) {
            // Dots are added only when there are two or more pages, so a single page shows no
            // indicator.
            addPagerPoint(totalPage);
        }
    }

    /**
     * 添加分页指示点
     *
     * @param totalPage 页数
     */
    private void addPagerPoint(int totalPage) {
        for (int i = 0; i < totalPage; i++) {
            SolidCircleView dotView = new SolidCircleView(mContex);
            // Each dot is a fixed 6 x 6 dp, converted to pixels for the current screen density.
            LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(OaBaseTools.dip2px(mContex, 6),
                    OaBaseTools.dip2px(mContex, 6));
            // The first dot starts in the main color to match the pager's initial page 0.
            if (i == 0) {
                dotView.setCircleColor(R.color.color_main);
            } else {
                dotView.setCircleColor(com.velvaza.ezchat.R.color.color_hint);
                // Only the dots after the first get a 10 dp left margin, so the gaps fall between
                // dots and not before the first one.
                dotLayoutParams.setMargins(OaBaseTools.dip2px(mContex, 10), 0, 0, 0);
            }
            dotLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            dotView.setLayoutParams(dotLayoutParams);
            morePageLayout.addView(dotView);
        }
    }

    /**
     * 延时动态更多按钮的按钮点击
     */
    public interface ButtonClickCall {
        /**
         * 延时动态更多按钮的按钮点击 call back call View
         *
         * @param gridObj TaskDelayMoreModel
         */
        void clickCall(TaskDelayMoreModel gridObj);
    }
}
