// A small replacement for the outside library forward androids (utils.ViewUtil), written from its callers.
package cn.forward.androids.utils;

import android.view.View;

/**
 * 视图工具。
 */
public class ViewUtil {

    /**
     * 视图在父布局中的 x 坐标（含平移）。
     */
    public static float getX(View view) {
        return view.getX();
    }

    /**
     * 视图在父布局中的 y 坐标（含平移）。
     */
    public static float getY(View view) {
        return view.getY();
    }
}
