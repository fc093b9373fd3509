/*
 * Builds the paged grid of "more" buttons inside a given container. The button list is cut into
 * pages of mPageSize, each page is a GridView whose adapter shows its slice, and the pages go into
 * a ViewPager. When there is more than one page, a row of dot views follows the selected page.
 * Taps on a grid cell are debounced, and the cell's TraceDetailMoreModel is passed to the
 * ButtonClickCall given to the constructor.
 */
package com.oa8000.trace.tracedetail;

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
import com.oa8000.trace.model.TraceDetailMoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程详情 更多按钮区域
 */
public class TraceDetailMoreButton {
    private View moreView;
    private Context mContex;
    private LinearLayout morePageLayout;
    private int totalPage;
    /**
     * Buttons per page; each page adapter receives the same value, so the slices and the page
     * count agree.
     */
    private int mPageSize = 8;//一页显示多少数量
    /**
     * 更多按钮数据源
     */
    private List<TraceDetailMoreModel> moreButtonList;
    /**
     * Pixel offset from the previous onPageScrolled call, starting at -1; used to set isLeft.
     */
    private int lastValue = -1;

    private boolean isLeft = true;//是否是向左滑动

    private ViewPager viewPager;
    /**
     * 按钮翻页
     */
    private List<View> viewPagerList;

    private ButtonClickCall buttonClickCall;

    /**
     * Replaces every child of layout with the inflated button view, so a second call on the same
     * container rebuilds the area from moreButtonList.
     */
    public TraceDetailMoreButton(Context mContex, ViewGroup layout, List<TraceDetailMoreModel> moreButtonList, ButtonClickCall buttonClickCall) {
        this.moreButtonList = moreButtonList;
        this.mContex = mContex;
        this.buttonClickCall = buttonClickCall;
        moreView = LayoutInflater.from(this.mContex).inflate(R.layout.trace_detail_more_button_layout, null);
        layout.removeAllViews();
        layout.addView(moreView);
        initView();
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) moreView.findViewById(R.id.trace_detail_viewpager);
        morePageLayout = (LinearLayout) moreView.findViewById(R.id.more_page_layout);
    }

    private void initData() {
        /**
         * 页面更改监听
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // An offset of 0 means the page is at rest, so the direction is kept; a growing
                // pixel offset sets isLeft to true, and a shrinking or equal one sets it to false.
                if (positionOffset != 0) {
                    if (lastValue >= positionOffsetPixels) {
                        isLeft = false;
                    } else if (lastValue < positionOffsetPixels) {
                        isLeft = true;
                    }
                }

                lastValue = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // Recolors the dots: the dot at the selected position gets the main color and the
                // rest get the hint color. With one page there are no dots, so the loop does
                // nothing.
                for (int i = 0; i < morePageLayout.getChildCount(); i++) {
                    if (position == i) {
                        ((SolidCircleView) morePageLayout.getChildAt(i)).setCircleColor(R.color.color_main);
                    } else {
                        ((SolidCircleView) morePageLayout.getChildAt(i)).setCircleColor(com.velvaza.ezchat.R.color.color_hint);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        viewPagerList = new ArrayList<View>();
        // 获取总页数
        totalPage = (int) Math.ceil(moreButtonList.size() * 1.0 / mPageSize);
        for (int i = 0; i < totalPage; i++) {
            final GridView gridView = (GridView) View.inflate(mContex, R.layout.trace_detail_gridview, null);
            // Each grid gets the full list plus its page index; the adapter picks the slice.
            gridView.setAdapter(new TraceDetailMoreButtonAdpter(mContex, moreButtonList, i, mPageSize));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rapid repeat taps are dropped before any lookup.
                    if (SingleClickSync.isFastDoubleClick()) {
                        return;
                    }
                    // getItemAtPosition returns the adapter's getItem, which already adds the page
                    // offset, so the model belongs to this page.
                    Object obj = gridView.getItemAtPosition(position);

                        if (obj != null && obj instanceof TraceDetailMoreModel) {
                            if (buttonClickCall != null)
                                buttonClickCall.clickCall((TraceDetailMoreModel) obj);
                        }

                }
            });
            viewPagerList.add(gridView);
        }


        // 设置适配器
        viewPager.setAdapter(new TraceDetailMoreButtonViewPagerAdapter(viewPagerList));
        // A single page shows no dots.
        if (totalPage > 1) {
            addPagerPoint(totalPage);
        }
    }

    private void addPagerPoint(int totalPage) {

        for (int i = 0; i < totalPage; i++) {
            SolidCircleView iv_dots_icon = new SolidCircleView(mContex);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(OaBaseTools.dip2px(mContex, 6), OaBaseTools.dip2px(mContex, 6));
            // The first dot starts selected to match page 0, and the others get a 10 dp left gap;
            // every dot is 6 dp square.
            if (i == 0) {//第一个
                iv_dots_icon.setCircleColor(R.color.color_main);
            } else {
                iv_dots_icon.setCircleColor(com.velvaza.ezchat.R.color.color_hint);
                linearParams.setMargins(OaBaseTools.dip2px(mContex, 10), 0, 0, 0);
            }
            linearParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv_dots_icon.setLayoutParams(linearParams);
            morePageLayout.addView(iv_dots_icon);
        }
    }
    public interface ButtonClickCall {
        void clickCall(TraceDetailMoreModel tmd);
    }
}
