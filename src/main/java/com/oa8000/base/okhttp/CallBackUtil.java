/*
 * Base class for okhttp callbacks. OkhttpUtil calls onSuccess or onError on the network thread,
 * and onSuccess runs onParseResponse there. onResponse, onFailure and onProgress are all posted to
 * the main looper through one shared Handler. A parse exception is rerouted to onFailure, so each
 * onSuccess call ends in exactly one of onResponse or onFailure.
 */
package com.oa8000.base.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * okhttp请求的回调：在后台线程解析结果，在主线程回调
 *
 * @param <T> 结果类型
 */
public abstract class CallBackUtil<T> {

    /**
     * Created once with the main Looper, so posted callbacks run on the UI thread whichever thread
     * posts them.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 请求失败
     */
    public abstract void onFailure(Call call, Exception e);

    /**
     * 请求成功
     */
    public abstract void onResponse(T response);

    /**
     * 进度
     *
     * @param progress 已完成的字节数
     * @param total    总字节数
     */
    public void onProgress(float progress, long total) {
    }

    /**
     * 在后台线程把返回内容解析为结果
     */
    abstract T onParseResponse(Call call, Response response) throws Exception;

    /**
     * The result is computed before anything is posted, so body reads and parsing stay off the
     * main thread. OkhttpUtil closes the response after this method returns.
     */
    void onSuccess(final Call call, Response response) {
        final T result;
        try {
            result = onParseResponse(call, response);
        } catch (final Exception e) {
            onError(call, e);
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    void onError(final Call call, final Exception e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    void postProgress(final float progress, final long total) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onProgress(progress, total);
            }
        });
    }

    /**
     * 结果为字符串
     */
    public static abstract class CallBackString extends CallBackUtil<String> {

        @Override
        String onParseResponse(Call call, Response response) throws Exception {
            // Reads the whole body into memory; this must happen before OkhttpUtil closes the
            // response.
            return response.body().string();
        }
    }

    /**
     * 结果为下载后的文件路径
     */
    public static abstract class CallBackFile extends CallBackUtil<String> {

        private final String destFileDir;
        private final String destFileName;

        /**
         * @param destFileDir  保存的目录
         * @param destFileName 保存的文件名
         */
        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        String onParseResponse(Call call, Response response) throws Exception {
            File dir = new File(destFileDir);
            // Creates any missing directories. If that fails, opening the output stream throws and
            // onSuccess routes the exception to onFailure.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // okhttp reports -1 when the length is unknown; that value is passed to onProgress
            // unchanged.
            long total = response.body().contentLength();
            long sum = 0;
            byte[] buf = new byte[8192];
            InputStream is = response.body().byteStream();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // One main-thread post per read. A 1 MB body gives at least 128 progress
                    // calls, because a read can return fewer than 8192 bytes.
                    postProgress(sum, total);
                }
                fos.flush();
            } finally {
                fos.close();
                is.close();
            }
            return file.getAbsolutePath();
        }
    }
}
