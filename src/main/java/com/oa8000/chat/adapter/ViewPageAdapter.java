/*
 * Backs an image-preview ViewPager with one zoomable PhotoView per file path. change must supply
 * the path list before the pager asks for a count. Each page is built when first needed from a
 * size-fitted bitmap and recorded in viewMap under its position. destroyItem removes the page from
 * the pager and from the map, so the map only holds pages that currently exist.
 */
package com.oa8000.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.chat.activity.ChatImageActivity;
import com.oa8000.component.widget.photoview.PhotoView;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 聊天图片预览的适配器
 */
public class ViewPageAdapter extends PagerAdapter {
    private List<String> mPaths;
    private Context mContext;
    private RelativeLayout relativeLayout;
    private ViewTreeObserver viewTreeObserver;
    /**
     * Pages currently attached to the pager, keyed by position; getViewMap hands out this live map
     * itself.
     */
    private HashMap<Integer, PhotoView> viewMap = new HashMap<Integer, PhotoView>();

    public ViewPageAdapter(ChatImageActivity chatImageActivity, Context context) {
        mContext = context.getApplicationContext();
        this.chatImageActivity = chatImageActivity;
    }

    /**
     * Replaces the backing list by reference, so later changes to that list show up in getCount
     * and instantiateItem.
     */
    public void change(List<String> paths) {
        mPaths = paths;
    }

    @Override
    public int getCount() {
        // Throws if change has not yet been called, because mPaths starts out null.
        return mPaths.size();
    }

    /**
     * Must be called before pages are built, because each new PhotoView copies whatever layout is
     * set at that moment.
     */
    public void setRelativeLayout(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view == ((View) object);

    }

    public HashMap<Integer, PhotoView> getViewMap() {
        return viewMap;
    }

    private ChatImageActivity chatImageActivity;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        try {
            // 过大的图片 内存溢出问题
            photoView.setImageBitmap(OaBaseTools.fitSizeImg(mPaths.get(position)));
            photoView.setmActivity(chatImageActivity);
            photoView.setRelativeLayout(relativeLayout);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        viewMap.put(position, photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removing an absent key does nothing, so this check only skips a map call.
        if (viewMap.get(position) != null) {
            viewMap.remove(position);
        }
    }
}
