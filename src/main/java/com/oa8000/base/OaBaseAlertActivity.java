/*
 * Base activity that supplies toast messages, a single reusable loading dialog, and empty onError
 * and onClick hooks for subclasses. All UI work is posted through runOnUiThread, so background
 * threads can call alert, showLoadingDialog and dismissLoadingDialog directly. The dialog is
 * created once per activity, reused on every later call, and dismissed in onDestroy.
 */
package com.oa8000.base;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.oa8000.android_8.R;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.exception.OaSocketTimeoutException;
import com.oa8000.base.proxy.BaseActivityInterface;

/**
 * 界面的提示基类：提示信息、等待框、请求出错的处理
 */
public abstract class OaBaseAlertActivity extends AppCompatActivity implements BaseActivityInterface, View.OnClickListener {

    /**
     * 等待框
     */
    private Dialog loadingDialog;

    /**
     * 提示信息，可在任意线程调用
     */
    @Override
    public void alert(final String message) {
        // A null or empty message shows nothing.
        if (OaBaseTools.isEmpty(message)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommToast.show(OaBaseAlertActivity.this, message);
            }
        });
    }

    @Override
    public void alert(int resId) {
        // Resolves the string resource and sends it through the String overload, so the
        // empty-message check applies here too.
        alert(getMessage(resId));
    }

    /**
     * 提示异常：请求超时显示超时信息，其它显示异常的内容
     */
    @Override
    public void alert(OaException e) {
        // A timeout exception always shows the fixed connect-timeout text. Any other exception
        // shows its message(), and if that is empty nothing appears.
        if (e instanceof OaSocketTimeoutException) {
            alert(R.string.commonConnectTimeout);
        } else {
            alert(e.message());
        }
    }

    /**
     * 显示等待框，已显示时只更新文字
     */
    @Override
    public void showLoadingDialog(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog on an activity that is finishing can fail because its window is
                // going away, so the request is dropped.
                if (isFinishing()) {
                    return;
                }
                // Built on first use and made non-cancelable, so the back key cannot dismiss it.
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(OaBaseAlertActivity.this, R.style.LoadingDialogStyle);
                    View v = LayoutInflater.from(OaBaseAlertActivity.this).inflate(R.layout.comm_loading_layout, null, false);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setContentView(v);
                }
                TextView textView = (TextView) loadingDialog.findViewById(R.id.text_loading);
                // Null or empty text falls back to the default loading string.
                textView.setText(OaBaseTools.isEmpty(text) ? getMessage(R.string.commLoading) : text);
                // If the dialog is already showing, only its text changes. A second call does not
                // show it again.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    // The window is set to wrap_content once the dialog is showing, so it sizes to
                    // the loading layout.
                    WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    loadingDialog.getWindow().setAttributes(params);
                }
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 请求出错，需要处理的界面重写
     */
    @Override
    public void onError() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * All resource-text lookups in this class go through here: the int alert overload and the
     * default loading text.
     */
    protected String getMessage(int resId) {
        return getString(resId);
    }
}
