/*
 * Static-only helper that installs a MyExceptionHandler, built from the given context, as the
 * default uncaught-exception handler.
 */
package com.oa8000.base;

import android.content.Context;

public class CrashHandler {
    private CrashHandler() {
    }

    public static void init(Context context) {
        MyExceptionHandler myHandler = new MyExceptionHandler(context);
        myHandler.init();
    }
}
