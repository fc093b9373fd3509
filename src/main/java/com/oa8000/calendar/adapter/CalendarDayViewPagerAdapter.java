/*
 * Builds the pages of a day view for a ViewPager, one page per day, centred in a large range of
 * positions. Each page starts as an empty vertical LinearLayout that is created on demand and
 * tracked by position. Only the page whose position matches the last showCalendarView call is
 * filled with rows. If that page already exists it is redrawn at once; otherwise instantiateItem
 * draws it when the ViewPager later creates it. Each row shows an optional importance marker, a
 * time range and a one-line memo, and opens the event detail when tapped.
 */
package com.oa8000.calendar.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.calendar.activity.CalendarCreateActivity;
import com.oa8000.calendar.model.CalendarVOModel;

import java.util.List;

/**
 * 日历天视图ViewPager Adapter：每一页为一天的非全天日程，左右滑动切换前后一天
 */
public class CalendarDayViewPagerAdapter extends PagerAdapter {

    /**
     * 页数，起始页在中间，可向前后滑动
     */
    private static final int PAGE_COUNT = 1000;

    private Context context;
    private Fragment fragment;

    /**
     * 已创建的页面
     */
    private SparseArray<LinearLayout> pageViews = new SparseArray<LinearLayout>();

    /**
     * 最近一次查询的日程及其所在页
     */
    private List<CalendarVOModel> dayList;
    /**
     * -1 matches no ViewPager position, so instantiateItem never calls drawDayList while dayList
     * is still null; showCalendarView must set both fields first.
     */
    private int dayPosition = -1;

    public CalendarDayViewPagerAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout pageLayout = new LinearLayout(context);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        // The page is registered so showCalendarView can find and redraw it later; destroyItem
        // removes the entry so a detached layout is never drawn into.
        pageViews.put(position, pageLayout);
        // This covers a page created after its data arrived, for example when it scrolls back into
        // the ViewPager's kept range.
        if (position == dayPosition) {
            drawDayList(pageLayout);
        }
        container.addView(pageLayout);
        return pageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pageViews.remove(position);
        container.removeView((View) object);
    }

    /**
     * 显示某一页的日程
     *
     * @param list     非全天日程
     * @param position 页面位置
     */
    public void showCalendarView(List<CalendarVOModel> list, int position) {
        dayList = list;
        dayPosition = position;
        // A null here means the page is not instantiated yet, so drawing waits until
        // instantiateItem creates it with this position.
        LinearLayout pageLayout = pageViews.get(position);
        if (pageLayout != null) {
            drawDayList(pageLayout);
        }
    }

    /**
     * 绘制一天的日程：开始-结束时间和内容
     */
    private void drawDayList(LinearLayout pageLayout) {
        // Old rows are cleared first so repeated calls for the same page do not duplicate rows; an
        // empty list leaves a blank page.
        pageLayout.removeAllViews();
        for (int i = 0; i < dayList.size(); i++) {
            final CalendarVOModel model = dayList.get(i);
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setPadding(OaBaseTools.dip2px(context, 14), 0, OaBaseTools.dip2px(context, 10), 0);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OaBaseTools.dip2px(context, 44)));

            //重要日程标识
            if (model.getImportant() != null && model.getImportant() == 1) {
                // The marker is 3dp wide and fills the 44dp row height; it is added first, so it
                // sits at the row's left edge before the time text.
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.important);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(OaBaseTools.dip2px(context, 3), LinearLayout.LayoutParams.MATCH_PARENT));
                itemLayout.addView(imageView);
            }

            TextView timeText = new TextView(context);
            // The time text is empty when there is no start time, only the start when overTime is
            // null, and "start-end" when both are set.
            String time = "";
            if (model.getStartTime() != null) {
                time = model.getTime(model.getStartTime());
                if (model.getOverTime() != null) {
                    time = time + "-" + model.getTime(model.getOverTime());
                }
            }
            timeText.setText(time);
            timeText.setTextSize(13);
            timeText.setTextColor(context.getResources().getColor(R.color.color_main));
            timeText.setPadding(OaBaseTools.dip2px(context, 6), 0, OaBaseTools.dip2px(context, 10), 0);
            itemLayout.addView(timeText);

            TextView memoText = new TextView(context);
            memoText.setText(model.getMemo());
            memoText.setTextSize(13);
            memoText.setLines(1);
            memoText.setTextColor(context.getResources().getColor(R.color.text_black));
            itemLayout.addView(memoText);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止双击事件
                    if (SingleClickSync.isFastDoubleClick()) {
                        return;
                    }
                    // The model captured for this row supplies the detail id, so each row opens
                    // its own event.
                    CalendarCreateActivity.jumpToCalendarDetail(context, fragment, model.getCalendarDetailId(), 2);
                }
            });

            // 条目之间的分割线
            if (i > 0) {
                // A divider goes before every row except the first, so n rows get n-1 dividers and
                // none above the top or below the bottom.
                View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OaBaseTools.dip2px(context, 0.5f)));
                divider.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                pageLayout.addView(divider);
            }
            pageLayout.addView(itemLayout);
        }
    }
}
