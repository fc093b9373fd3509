/*
 * Base activity with helpers for the status bar colour and a shared title bar. Title bar views are
 * looked up each time a setter runs, and every view is null-checked, so layouts without some of
 * them still work. The setters post their work with runOnUiThread, so they can be called from any
 * thread. setTitleBarRightName posts after setTitleBar, so its change to the menu button comes
 * after the one setTitleBar makes.
 */
package com.velvaza.ezchat.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.utils.UIUtils;

/**
 * Activity 基类：标题栏与状态栏
 * <p>标题栏布局含 title_layout、tv_title、iv_back_btn、iv_menu_btn，单聊界面另有 iv_filter_btn；
 * 按钮的点击由各界面自己绑定</p>
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected TextView tvTitle;
    protected ImageView mIvMenu;
    protected ImageView mIvBack;
    protected LinearLayout title_layout;

    /**
     * 设置状态栏颜色
     *
     * @param colorResId 颜色资源id
     */
    protected void setStatusBarColor(int colorResId) {
        // Resolves the colour resource and applies it to the window's status bar.
        getWindow().setStatusBarColor(getResources().getColor(colorResId));
    }

    /**
     * 设置标题栏，可在任意线程调用
     *
     * @param title         标题
     * @param isShowBackBtn 是否显示返回按钮
     * @param isShowMenuBtn 是否显示菜单按钮
     */
    protected void setTitleBar(String title, boolean isShowBackBtn, boolean isShowMenuBtn) {
        setTitleBar(title, isShowBackBtn, isShowMenuBtn, false);
    }

    /**
     * 设置标题栏，可在任意线程调用
     *
     * @param isShowFilterBtn 是否显示筛选按钮
     */
    protected void setTitleBar(final String title, final boolean isShowBackBtn, final boolean isShowMenuBtn,
                               final boolean isShowFilterBtn) {
        // On the UI thread this runs at once; from another thread it is queued to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTitle = findViewById(R.id.tv_title);
                title_layout = findViewById(R.id.title_layout);
                mIvBack = findViewById(R.id.iv_back_btn);
                mIvMenu = findViewById(R.id.iv_menu_btn);
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
                if (title_layout != null) {
                    // UIUtils.getSystemColor() is used as a colour resource id, so all title bars
                    // take the app's system colour.
                    title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
                }
                if (mIvBack != null) {
                    // INVISIBLE keeps the button's space, so the title stays where it is.
                    mIvBack.setVisibility(isShowBackBtn ? View.VISIBLE : View.INVISIBLE);
                }
                if (mIvMenu != null) {
                    mIvMenu.setVisibility(isShowMenuBtn ? View.VISIBLE : View.INVISIBLE);
                }
                View filterBtn = findViewById(R.id.iv_filter_btn);
                if (filterBtn != null) {
                    // GONE frees the space, since only some layouts have a filter button.
                    filterBtn.setVisibility(isShowFilterBtn ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * 设置右侧为文字按钮（iv_menu_btn_title）的标题栏，可在任意线程调用
     *
     * @param isShowRightName 是否显示右侧文字按钮（显示时代替菜单按钮）
     * @param rightName       右侧文字按钮的文字，如“完成”
     */
    protected void setTitleBarRightName(String title, boolean isShowBackBtn, boolean isShowMenuBtn,
                                        final boolean isShowRightName, final String rightName) {
        // Both runnables go to the same UI queue, so this one runs after setTitleBar's, when
        // mIvMenu has been looked up and its visibility set.
        setTitleBar(title, isShowBackBtn, isShowMenuBtn);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView rightTitle = findViewById(R.id.iv_menu_btn_title);
                if (rightTitle != null) {
                    rightTitle.setText(rightName);
                    rightTitle.setVisibility(isShowRightName ? View.VISIBLE : View.GONE);
                }
                // 文字按钮显示在菜单按钮的位置
                if (isShowRightName && mIvMenu != null) {
                    mIvMenu.setVisibility(View.GONE);
                }
            }
        });
    }
}
