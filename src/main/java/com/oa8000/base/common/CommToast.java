/*
 * Shows a toast centred vertically on the screen. Every overload ends in the string-and-duration
 * version, using 2000 as the default duration and first resolving a resource id to its text.
 */
package com.oa8000.base.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 公共弹出窗口
 */
public class CommToast {
    public static void show(Context context,String mesg) {
        show(context, mesg, 2000);
    }
    public static void show(Context context,int mesgResId) {
        show(context, mesgResId, 2000);
    }
    public static void show(Context context,int mesgResId, int duration) {
        show(context,context.getString(mesgResId), duration);
    }
    public static void show(Context context,String mesg, int duration) {
        Toast toast;
        // A duration of 4000 or more is mapped to Toast.LENGTH_LONG. Any smaller value, including
        // the 2000 default, is passed to makeText as given.
        if (duration >= 4000){
            toast = Toast.makeText(context, mesg, Toast.LENGTH_LONG);
        }else{
            toast = Toast.makeText(context, mesg, duration);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}
