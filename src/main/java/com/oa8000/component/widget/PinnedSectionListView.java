/*
 * Draws the header row of the section holding the top visible row as a fixed strip over the list,
 * and passes a tap on that strip to the adapter. The adapter marks header rows by view type.
 * dispatchDraw finds the current section on every frame, rebuilds the strip only when the section
 * changes, and pushes it up as the next header arrives. pinnedView and pinnedPosition carry this
 * state between drawing and touch handling.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停的列表：列表滚动时，当前分组的标题固定显示在顶部
 */
public class PinnedSectionListView extends ListView {

    /** 悬停显示的标题 */
    private View pinnedView;
    /**
     * Adapter position of the pinned header; -1 until a draw first finds one.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unwraps the HeaderViewListAdapter the list adds when it has headers or footers; null
     * (pinning off) when the adapter lacks the interface.
     */
    private PinnedSectionListAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /**
     * 第一行所在分组的标题位置
     */
    private int findSectionPosition(PinnedSectionListAdapter adapter, int fromPosition) {
        // Walks back from fromPosition, clamped to the last row, to the nearest header-type row;
        // -1 when the rows above have no header.
        for (int position = Math.min(fromPosition, adapter.getCount() - 1); position >= 0; position--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PinnedSectionListAdapter adapter = getPinnedAdapter();
        // Only the lift of a touch within the strip's height is taken, and only once the real
        // header row has scrolled off the top; down and move events still reach the list.
        if (adapter != null && pinnedView != null && pinnedPosition >= 0 && ev.getAction() == MotionEvent.ACTION_UP
                && ev.getY() < getPaddingTop() + pinnedView.getHeight() && getFirstVisiblePosition() > pinnedPosition) {
            // 点击悬停的标题
            adapter.clickPinnedSection(pinnedPosition);
            // Consuming the lift stops the row under the strip from also getting it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows draw first so the strip lands over them.
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = getPinnedAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        // Adapter-space index; it is negative while a list header view is still at the top, and
        // then no strip is drawn.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = first < 0 ? -1 : findSectionPosition(adapter, first);
        if (section < 0) {
            return;
        }
        // The old view is passed back as convertView for reuse; measuring and layout happen only
        // here, not on every frame.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getSectionView(section, pinnedPosition < 0 ? null : pinnedView, this);
            pinnedPosition = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // 下一个分组标题到达顶部时把当前标题推上去
        int offset = 0;
        // Only the first header row below the top row counts. Example: strip height 40 and next
        // header top 25 give offset -15, so the strip is drawn 15 px higher.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                int top = getChildAt(i).getTop();
                if (top < pinnedView.getHeight()) {
                    offset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        canvas.save();
        // Layout put the view at 0,0, so padding is applied by translating.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }

    /**
     * 标明哪些行是分组标题
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Gets a view type, as from getItemViewType, not a position.
         */
        boolean isItemViewTypePinned(int viewType);

        /** 悬停显示的标题控件 */
        View getSectionView(int position, View convertView, ViewGroup parent);

        /** 点击悬停的标题 */
        void clickPinnedSection(int position);
    }
}
