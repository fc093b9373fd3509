/*
 * Zoomable, draggable image for the multi-picture viewer, using BaseDragZoomImageView's behavior
 * unchanged.
 */
package com.oa8000.component.viewPictrue;

import android.content.Context;

import com.oa8000.component.widget.BaseDragZoomImageView;

/**
 * 多图浏览中可缩放的一张图片
 */
public class TounChImageView extends BaseDragZoomImageView {

    public TounChImageView(Context context) {
        super(context);
    }
}
