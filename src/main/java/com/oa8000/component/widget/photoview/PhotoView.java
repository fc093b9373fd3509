/*
 * Zoomable image view whose single tap asks the preview activity, through its handler, to show or
 * hide a title bar. Both setters must be called first; until then, or if the handler is null, a
 * tap does nothing.
 */
package com.oa8000.component.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.oa8000.chat.activity.ChatImageActivity;
import com.oa8000.component.widget.BaseDragZoomImageView;

/**
 * 聊天图片预览：可缩放拖动，单击显示或隐藏预览页的标题栏
 */
public class PhotoView extends BaseDragZoomImageView {

    private ChatImageActivity mActivity;
    /** 单击时显示或隐藏的标题栏 */
    private RelativeLayout relativeLayout;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmActivity(ChatImageActivity activity) {
        this.mActivity = activity;
    }

    public void setRelativeLayout(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    @Override
    protected void onSingleTap() {
        // The message is chosen from the bar's current visibility, so each tap reverses it.
        if (mActivity != null && mActivity.handler != null && relativeLayout != null) {
            // 0显示标题栏，1隐藏
            mActivity.handler.sendEmptyMessage(relativeLayout.getVisibility() == View.VISIBLE ? 1 : 0);
        }
    }
}
