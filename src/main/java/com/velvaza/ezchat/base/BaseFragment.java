/*
 * Abstract base fragment that inflates the layout a subclass names in setLayoutID and caches that
 * root view, so later onCreateView calls reuse it and initView runs only on first inflation. On
 * API 21 and up, every view creation also makes the activity's status bar transparent. It then
 * fills the layout's title_state_bar container, if there is one, with a view tinted to the app's
 * system color. Each onStart asks the push client to check its connection.
 */
package com.velvaza.ezchat.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvaza.ezchat.ChatApplication;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.comm.widget.StateBarLayout;
import com.velvaza.ezchat.utils.UIUtils;

import net.privano.push.UPushClient;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Survives view destruction, so a returning fragment gets the same view and control state
     * instead of a fresh inflation.
     */
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and initializes; later calls skip straight to the status
        // bar and detach steps.
        if (mRootView == null) {
            mRootView = inflater.inflate(setLayoutID(), container, false);
            initView(mRootView);
        }

        // Runs on every onCreateView, not just the first, so the status bar view is rebuilt each
        // time the view is shown again.
        if (Build.VERSION.SDK_INT >= 21) {
            ChatApplication.setTransparentStateBar(getActivity(), false);
            // 设置系统状态栏
            setSystemColor();
        }

        // A reused root may still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats on every start, including returns from the background.
        UPushClient.checkConnect(getContext());
    }

    /**
     * 初始化视图控件
     *
     * @param rootView 根布局
     */
    public abstract void initView(View rootView);

    /**
     * 设置布局ID
     *
     * @return 布局ID
     */
    public abstract int setLayoutID();


    /**
     * 设置系统状态栏颜色
     */
    private void setSystemColor() {
        // Built on the application context, so it holds no reference to the activity.
        View statusBar = new StateBarLayout(getActivity().getApplicationContext());
        int height = CommUtil.getStatusBarHeight(getActivity().getApplicationContext());
        // The height is the device's status bar height, and Gravity.TOP pins it to the top,
        // assuming the container lays children out as a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.TOP;
        statusBar.setLayoutParams(layoutParams);
        statusBar.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));

        View titleStateBar = mRootView.findViewById(R.id.title_state_bar);

        // A layout without this id, or with a non-ViewGroup under it, gets no status bar view.
        // Clearing first keeps repeated calls from stacking several copies.
        if (titleStateBar != null && titleStateBar instanceof ViewGroup) {
            ((ViewGroup) titleStateBar).removeAllViewsInLayout();
            ((ViewGroup) titleStateBar).addView(statusBar);
        }

    }

}
