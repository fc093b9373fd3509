/*
 * Extends the letter index bar from com.velvaza.ezchat.widget and listens to its own letter
 * changes. A touched letter is shown in the floating text view, and the list jumps to that
 * letter's section through its SectionIndexer adapter. dispatchTouchEvent hides the text again
 * when the finger lifts or the gesture is cancelled. setListView and setTextView must be called
 * before the first touch.
 */
package com.oa8000.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 聊天联系人列表右侧的字母索引条：按下或滑过字母时列表滚到该字母，并在浮动文字中显示该字母
 */
public class SideBar extends com.velvaza.ezchat.widget.SideBar implements com.velvaza.ezchat.widget.SideBar.OnTouchingLetterChangedListener {

    /** 按字母滚动的列表，其适配器实现SectionIndexer（section为字母的字符值） */
    private ListView listView;
    /** 显示当前字母的浮动文字 */
    private TextView textView;

    /**
     * Registers itself, so the base bar's letter changes reach onTouchingLetterChanged.
     */
    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchingLetterChangedListener(this);
    }

    /**
     * 设置字母条的高度
     */
    public void setItemHeight(int height) {
        // This needs existing layout params, so the view must already belong to a layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * 按屏幕高度设置字母条的宽度
     */
    public void setScale(int screenHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The width is one fortieth of the screen height; for example, 1920 px gives 48 px.
        params.width = screenHeight / 40;
        setLayoutParams(params);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        textView.setText(s);
        textView.setVisibility(View.VISIBLE);
        Adapter adapter = listView.getAdapter();
        if (adapter instanceof SectionIndexer) {
            // The section is the letter's char code, so "A" gives 65; only the first character is
            // used.
            int position = ((SectionIndexer) adapter).getPositionForSection(s.charAt(0));
            // -1 means there is no item for that letter, so the list stays where it is.
            if (position != -1) {
                listView.setSelection(position);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        // After the base bar has handled the event, lifting or cancelling hides the letter; the
        // list keeps its position.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            textView.setVisibility(View.INVISIBLE);
        }
        return result;
    }
}
