/*
 * Non-cancelable fingerprint prompt. onCreate inflates the layout, wires the cancel button and
 * shake animation, then creates a Finger helper with callbacks for each authentication outcome. A
 * success shows a toast, dismisses the dialog and reports true through onFingerResultCallback. A
 * failed match changes the text and shakes the icon while the prompt stays open. Every dismissal
 * cancels the helper's cancellation signal first, so listening ends when the dialog closes.
 */
package com.oa8000.my.recognition.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.util.recognition.fingerprint.Finger;

/**
 * finger
 * 指纹识别Dialog
 */
public class FingerDialog extends Dialog {

    private ImageView shakeImage;//动画输出图片
    private TextView cancelBtn;//取消按钮
    private TextView tryText;//内容
    private Context contextFin;
    private Finger finger;
    private TranslateAnimation mAnimation;//动画
    /**
     * Starts at 5 and is not changed anywhere in this class.
     */
    private int mCount = 5;//指纹识别失败次数
    /**
     * Must be set through setResultCallback before a result arrives; both the success path and the
     * handler call it without a null check.
     */
    private onFingerResultCallback resultCallback;//回调接口

    /**
     * 回调接口
     */
    public interface onFingerResultCallback {
        void onFingerResult(boolean result);
    }

    public FingerDialog(Context context) {
        super(context, R.style.DeleteDialog);
        contextFin = context;
    }

    public FingerDialog(Context context, int themeResId) {
        super(context, themeResId);
        contextFin = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finger_dialog);
        // Outside touches and the back key cannot close the dialog, so it closes only through
        // cancel, success or the handler.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initFinger();
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * 获取Android空间按id
     */
    protected void initView() {
        //取消按钮操作
        cancelBtn = findViewById(R.id.finger_dialog_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through the overridden dismiss, so listening stops; no result is reported
                // to resultCallback on cancel.
                dismiss();
            }
        });
        //文字框设置
        tryText = findViewById(R.id.finger_dialog_text);
        tryText.setText(getMessage(R.string.fingerInput));
        //imageview动画设置
        shakeImage = findViewById(R.id.finger_dialog_img);
        // Moves the icon from 0 to 5 pixels on X only.
        mAnimation = new TranslateAnimation(0, 5, 0, 0);//位移动画，参数：起始点坐标X，结束点坐标X，起始点坐标Y，结束点坐标Y
        mAnimation.setDuration(800);//设置动画时间
        // CycleInterpolator(8) repeats the sine wave 8 times over the 800 ms, so each
        // back-and-forth takes 100 ms, giving a quick shake.
        mAnimation.setInterpolator(new CycleInterpolator(8));//设置插值器，CycleInterpolator()表示正弦流

    }

    /**
     * 指纹识别
     */
    private void initFinger() {
        finger = new Finger(contextFin, new androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                // Help messages are only passed to the superclass; the dialog text is not changed
                // for them.
                super.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Toast.makeText(contextFin, "识别成功", Toast.LENGTH_SHORT).show();
                // Dismissing before the callback means listening has stopped by the time the
                // caller reacts to the result.
                dismiss();
                resultCallback.onFingerResult(true);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                tryText.setText(getMessage(R.string.fingerFail));
                // The same animation object is restarted on each failed match, so repeated
                // failures each replay the full 800 ms shake.
                shakeImage.startAnimation(mAnimation);
            }
        });
    }

    /**
     * 回调接口
     */
    public void setResultCallback(onFingerResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * 获取Android国际化文件
     */
    protected String getMessage(final int messageKey) {
        return SystemTitleUtil.message(contextFin, messageKey);
    }

    /**
     * 关闭指纹监听
     */
    public void stopListening() {
        // Cancelling and then clearing the signal means a second dismiss, or a later stopListening
        // call, finds null and does nothing.
        if (null != finger.getCancellationSignal()) {
            finger.getCancellationSignal().cancel();
            finger.setCancellationSignal(null);
        }
    }

    /**
     * 关闭Dialog
     */
    @Override
    public void dismiss() {
        // Listening is stopped before the window is removed; cancel, success and the handler all
        // close the dialog through this path.
        stopListening();
        super.dismiss();
    }

    /**
     * 处理结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
            resultCallback.onFingerResult(false);
        }
    };
}
