/*
 * Screen for setting a gesture password by drawing the same pattern twice on a LockPatternView. A
 * first drawing of four or more points is copied into mChosenPattern and shown on the indicator. A
 * shorter one only shows an error, and mChosenPattern stays null. A later drawing is compared with
 * the stored one element by element. On a match, the pattern's number string is sent through
 * MyPageManager, the result is set to code 2 with isGesture true, and the activity finishes. On a
 * mismatch, the error is shown and the drawing clears after 600 ms while the first pattern is
 * kept. The reset button clears the stored pattern, and back returns code 2 with isGesture false.
 */
package com.oa8000.my.recognition.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.my.manager.MyPageManager;
import com.oa8000.util.recognition.gesture.ACache;
import com.oa8000.util.recognition.gesture.LockPatternIndicator;
import com.oa8000.util.recognition.gesture.LockPatternUtil;
import com.oa8000.util.recognition.gesture.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改手势密码Activity
 */
public class CreateGestureActivity extends OaBaseActivity implements View.OnClickListener {
    private static final String TAG = "CreateGestureActivity";
    private NavigationDetail navigationDetail;
    LockPatternIndicator lockPatternIndicator;
    LockPatternView lockPatternView;
    LinearLayout resetBtn;
    TextView messageTvShow;
    TextView messageTv;
    /**
     * Null means no valid first drawing has been recorded yet; the listener uses this to tell the
     * first drawing from the confirmation.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    private ACache aCache;
    /**
     * Time in milliseconds that a mismatched drawing stays in error mode before it is cleared.
     */
    private static final long DELAYTIME = 600L;

    /**
     * 画线九宫格保存
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any clear still pending from a mismatch, so a new drawing begun within the
            // 600 ms is not wiped part-way.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        /**
         * 画线完成
         * 三种状态：未接触，接触，识别
         * @param pattern 每个点被接触的
         */
        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            //第一次设置时（必须保证绘制的点大于等于四个）
            if (mChosenPattern == null && pattern.size() >= 4) {
                // Kept as a separate copy so the stored pattern is independent of the list the
                // view passes in.
                mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                updateStatus(Status.CORRECT, pattern);
                //第一次设置时绘制的点小于4的时候
            } else if (mChosenPattern == null && pattern.size() < 4) {
                // mChosenPattern stays null, so the next drawing is again treated as the first
                // one; e.g. a 3-point stroke never counts as a first attempt.
                updateStatus(Status.LESSERROR, pattern);
                //非第一次设置
            } else if (mChosenPattern != null) {
                //担当第二次设置时，判断两次绘制的点是否相同，这里是equals（）方法，比较内容而不是地址
                if (mChosenPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    // mChosenPattern is not cleared, so every later drawing is still checked
                    // against the first one until reset is pressed.
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };

    /**
     * oncreate函数，固定功能
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_gesture);
        getIntent();
        lockPatternIndicator = (LockPatternIndicator) findViewById(R.id.lockPatterIndicator);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        messageTvShow = (TextView) findViewById(R.id.messageTvShow);
        messageTvShow.setText(R.string.commonCreateGestureDefault);
        resetBtn = (LinearLayout) findViewById(R.id.toFingerPrintClick);
        resetBtn.setOnClickListener(this);
        messageTv = findViewById(R.id.messageTv);
        navigationDetail = findViewById(R.id.lockPatterTitle);
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setNavigationTitle(getResources().getString(R.string.commonCreateGestureTitle));
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                // Taps that arrive too quickly after the previous click are ignored, so the result
                // cannot be set and finish called twice.
                if(SingleClickSync.isFastDoubleClick()){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isGesture",false);
                Intent intent  = new Intent();
                intent.putExtras(bundle);
                // Code 2 with isGesture false tells the caller that no gesture was saved.
                setResult(2,intent);
                finish();
            }
        });
        // The listener is attached only after all views have been found, since its callbacks use
        // lockPatternView, messageTv and the indicator.
        init();

    }

    /**
     * 初始化缓存加密设备
     */
    private void init() {
        aCache = ACache.get(this);
        lockPatternView.setOnPatternListener(patternListener);
    }

    /**
     * 状态显示
     * @param status
     * @param pattern
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        // Each status brings its own message and colour from the enum: grey for normal steps, red
        // for errors.
        messageTv.setTextColor(getResources().getColor(status.colorId));
        messageTv.setText(status.strId);
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                // The indicator is updated only after mChosenPattern has been assigned in the
                // listener, so it shows the newly recorded first pattern.
                updateLockPatternIndicator();
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                //保持600毫秒后清除当前点数
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // The pattern is sent before the success result is set; its callback does nothing,
                // so the activity finishes without waiting for or checking the server's reply.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                setLockPatternSuccess();
                break;
        }
    }

    /**
     * 更新圆圈显示变化
     */
    private void updateLockPatternIndicator() {
        if (mChosenPattern == null) {
            return;
        }
        lockPatternIndicator.setIndicator(mChosenPattern);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toFingerPrintClick) {
            resetPassword();
        }
    }

    public void resetPassword() {
        mChosenPattern = null;
        lockPatternIndicator.setDefaultIndicator();
        // Passing null is fine because the DEFAULT branch never reads the pattern.
        updateStatus(Status.DEFAULT, null);
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    /**
     * 设置手势密码成功，并保存。修改手势密码作为跳转。
     */
    private void setLockPatternSuccess() {
        // Uses the same result code 2 as the back button; only the isGesture flag tells the caller
        // whether a gesture was saved.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGesture", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(2, intent);
        alert(getMessage(R.string.commonCreateGestureConfirmCorrect));
        finish();
    }

    /**
     * 绘制的手势提交保存
     * @param pattern
     */
    private void saveChosenPattern(List<LockPatternView.Cell> pattern) {
        // judgePhone is "1" and the pattern, turned into a number string by LockPatternUtil, goes
        // in the setLock slot; the other settings are sent empty.
        new MyPageManager(this).saveUserSettingForPhone("", "1", "", LockPatternUtil.getNumStrByPattern(pattern), "", "", new ManagerCallback() {
            @Override
            public void setResult(Object obj) {
            }
        });
    }

    /**
     * 更新状态枚举值
     * strId：值内容对应国际化文件中Id
     * colorId：颜色值
     */
    private enum Status {
        //默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.commonCreateGestureDefault, R.color.grey_a2a2a2),
        //第一次记录成功
        CORRECT(R.string.commonCreateGestureCorrect, R.color.grey_a2a2a2),
        //连接的数小于4的时候
        LESSERROR(R.string.commonCreateGestureLessError, R.color.red_f4333c),

        //与上一次绘制不一致，状态错误
        CONFIRMERROR(R.string.commonCreateGestureConfirmError, R.color.red_f4333c),
        //两次连接一致的时候
        CONFIRMCORRECT(R.string.commonCreateGestureConfirmCorrect, R.color.grey_a2a2a2);

        /**
         * strId is the string resource shown in messageTv and colorId the colour resource for that
         * text.
         */
        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

}
