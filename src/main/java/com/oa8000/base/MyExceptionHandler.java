/*
 * Catches uncaught exceptions from any thread and writes a JSON crash record to a fixed file in
 * the external public storage root. It then passes the exception to the handler that was the
 * default when it was built, so normal crash handling still follows. Because FileUtil deletes the
 * old file before writing, only the latest crash is kept.
 */
package com.oa8000.base;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = MyExceptionHandler.class.getSimpleName();

    private static final String BASE_DIR = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    MyExceptionHandler(Context context) {
        this.mContext = context;
        // Captured before init replaces it, so uncaughtException can pass the exception on to the
        // previous handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Unregisters itself before saving, so this handler runs at most once per install.
        Thread.setDefaultUncaughtExceptionHandler(null);
        saveCrashToFile(e);
        mDefaultHandler.uncaughtException(t, e);
    }

    private void saveCrashToFile(Throwable e) {
        // 有原因时取原因的堆栈，否则取异常本身的堆栈
        Throwable source = e.getCause() != null ? e.getCause() : e;
        StackTraceElement[] stackArray = source.getStackTrace();
        List<StackTraceElement> list = new ArrayList<StackTraceElement>(Arrays.asList(stackArray));
        // The message comes from the outer exception even when the stack comes from its cause.
        String detailMessage = e.getLocalizedMessage();
        String versionName = DeviceUtil.getVersionName(mContext);
        String manufacturer = DeviceUtil.getManufacturer();
        String time = formatter.format(new Date());
        LogBean logBean = new LogBean();
        logBean.time = time;
        logBean.versionName = versionName;
        logBean.manufacturer = manufacturer;
        logBean.detailMessage = detailMessage;
        logBean.stackTraceElements = list;
        String json = GsonUtil.toStr(logBean);
        // getBytes uses the platform default charset for the JSON text.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes());
        FileUtil.saveInputStreamToFile(inputStream, BASE_DIR, "xiaotianWorkLog.txt");
        try {
            inputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

}
