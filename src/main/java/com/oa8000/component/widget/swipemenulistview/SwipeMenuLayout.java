package com.oa8000.component.widget.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行的外层：内容在上层，菜单按钮在右侧下层，内容左移时露出菜单
 */
public class SwipeMenuLayout extends FrameLayout {

    private View contentView;
    private LinearLayout menuView;
    private SwipeMenu menu;
    private int position;
    private boolean open;

    SwipeMenuLayout(Context context) {
        super(context);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 按菜单生成按钮
     */
    void setMenu(SwipeMenu menu, int position, final SwipeMenuTouchHelper helper) {
        this.menu = menu;
        this.position = position;
        menuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            } else {
                button.setBackgroundColor(item.getBgColor());
            }
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            menuView.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        closeMenu();
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    int getMenuWidth() {
        return menuView.getWidth();
    }

    boolean isOpen() {
        return open;
    }

    /**
     * 内容左移dx（0到菜单宽度）
     */
    void swipeTo(float dx) {
        float x = Math.max(0, Math.min(getMenuWidth(), dx));
        if (contentView != null) {
            contentView.setTranslationX(-x);
        }
        menuView.setTranslationX(getMenuWidth() - x);
    }

    float getSwipe() {
        return contentView == null ? 0 : -contentView.getTranslationX();
    }

    void openMenu() {
        open = true;
        if (contentView != null) {
            contentView.animate().translationX(-getMenuWidth()).setDuration(150).start();
        }
        menuView.animate().translationX(0).setDuration(150).start();
    }

    public void closeMenu() {
        open = false;
        if (contentView != null) {
            contentView.animate().translationX(0).setDuration(150).start();
        }
        menuView.animate().translationX(getMenuWidth()).setDuration(150).start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!open) {
            // 关闭时菜单在右侧边界之外（未布局时的关闭动画按宽度0计算，取消之）
            menuView.animate().cancel();
            menuView.setTranslationX(getMenuWidth());
        }
    }
}
