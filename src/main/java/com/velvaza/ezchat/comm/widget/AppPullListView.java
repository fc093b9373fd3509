/*
 * A ListView that allows a limited vertical bounce past its ends and hides the platform's edge
 * glow. Every constructor stores the context and then calls initPullListview. That method turns a
 * fixed dp distance into pixels and uses reflection to replace the private edge-glow drawables
 * with transparent ones. overScrollBy then applies the pixel limit as the vertical overscroll
 * maximum on every scroll step.
 */
package com.velvaza.ezchat.comm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;

/**
 * 加上回弹效果的 listview
 */

public class AppPullListView extends ListView {

    private Context mContext;

    /**
     * Pixel form of MAX_Y_OVERSCROLL_DISTANCE for this screen, set once in initPullListview and
     * read by overScrollBy.
     */
    private int mMaxYOverscrollDistance;
    private static final int MAX_Y_OVERSCROLL_DISTANCE = 100;


    public AppPullListView(Context context) {
        super(context);
        mContext = context;
        initPullListview();
    }

    public AppPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPullListview();
    }

    public AppPullListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        initPullListview();
    }

    private void initPullListview()
    {
        final float density = mContext.getResources().getDisplayMetrics().density;
        // The dp constant is scaled by screen density and truncated by the cast. For example,
        // density 2.0 gives 200 px and density 1.5 gives 150 px.
        mMaxYOverscrollDistance = (int) (MAX_Y_OVERSCROLL_DISTANCE * density);

        /**
         * 使用反射机制修改listview 到达顶端的 阴影 背景
         */
        try
        {
            // The looked-up names are private fields of AbsListView. If any lookup or access
            // fails, the exception is caught and printed below, and the list keeps its default
            // glow. The overscroll limit computed above still applies in that case.
            Class< ? >  absListViewClass = Class.forName(AbsListView.class.getName());
            final Field mEdgeGlowTop = absListViewClass.getDeclaredField("mEdgeGlowTop");
            final Field mEdgeGlowBottom = absListViewClass.getDeclaredField("mEdgeGlowBottom");

            mEdgeGlowTop.setAccessible(true);
            mEdgeGlowBottom.setAccessible(true);

            Object edgeGlowTop = mEdgeGlowTop.get(AppPullListView.this);
            Object edgeGlowBottom = mEdgeGlowBottom.get(AppPullListView.this);
            // The glow object's own runtime class is used to reach its private mGlow and mEdge
            // fields. The bottom glow object is assumed to share that class, because the same
            // Field objects are applied to it.
            Class< ? > edgeGlowClass = Class.forName(edgeGlowTop.getClass().getName());
            Field mGlow = edgeGlowClass.getDeclaredField("mGlow");
            mGlow.setAccessible(true);
            mGlow.set(edgeGlowTop, new ColorDrawable(Color.TRANSPARENT));
            mGlow.set(edgeGlowBottom, new ColorDrawable(Color.TRANSPARENT));

            Field mEdge = edgeGlowClass.getDeclaredField("mEdge");
            mEdge.setAccessible(true);
            mEdge.set(edgeGlowTop, new ColorDrawable(Color.TRANSPARENT));
            mEdge.set(edgeGlowBottom, new ColorDrawable(Color.TRANSPARENT));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }


    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {

        // The caller's maxOverScrollY is ignored and replaced with mMaxYOverscrollDistance, so the
        // list can move up to that many pixels past either end. All horizontal arguments pass
        // through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
    }




}
