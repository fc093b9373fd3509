/*
 * Android ProgressBar subclass whose init method swaps in the progress_bar_sort drawable and then
 * sets the progress value. The constructors only delegate to the platform class.
 */
package com.oa8000.component.progressbar;

import android.content.Context;
import android.util.AttributeSet;

import com.velvaza.ezchat.R;

/**
 * 手绘图片实现的进度条
 *
 */
public class ProgressBar extends android.widget.ProgressBar
{

    public ProgressBar(Context context)
    {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * percent goes straight to setProgress, so it is measured against the bar's max, which
     * defaults to 100.
     */
    public void init(int percent)
    {

        setProgressDrawable(getResources().getDrawable(
                R.drawable.progress_bar_sort));
        setProgress(percent);

    }
}
