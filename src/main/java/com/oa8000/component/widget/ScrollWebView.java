/*
 * WebView that reports every scroll change to an optional listener and, when asked, keeps an
 * enclosing scrolling parent from taking over its drags. The flag is checked on each touch event,
 * so it can be switched at any time.
 */
package com.oa8000.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView；放在ScrollView中时可设置由自己处理滑动
 */
public class ScrollWebView extends WebView {

    /**
     * May be null; then scroll changes are reported to no one.
     */
    private ScrollInterface scrollInterface;
    /** 在ScrollView中时是否由WebView自己滑动 */
    private boolean webViewCanScrollInScrollViewFlg;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    public void setWebViewCanScrollInScrollViewFlg(boolean webViewCanScrollInScrollViewFlg) {
        this.webViewCanScrollInScrollViewFlg = webViewCanScrollInScrollViewFlg;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super so the view's own scroll state is already updated when the listener
        // runs.
        if (scrollInterface != null) {
            scrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The request travels up the whole parent chain. It is released on lift or cancel so the
        // outer view can intercept the next gesture normally.
        if (webViewCanScrollInScrollViewFlg && getParent() != null) {
            // 按下及移动时不让外层ScrollView拦截
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滚动回调
     */
    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }
}
