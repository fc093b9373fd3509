/*
 * Builds a follow filter with two options, all and already followed, and reports the choice as a
 * flag string. Both options are focusable in touch mode, so focus drives the selection: the focus
 * listeners swap the highlight styles and set the flag, while onClick() only applies the
 * fast-double-click guard. getResult() returns an empty string for all and "1" for already
 * followed.
 */
package com.oa8000.component.navigation.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;

/**
 * 关注
 */
public class SearchFollow implements SearchBaseCom, View.OnClickListener {
    private LinearLayout textLayout;
    private Context mContext;
    private TextView textView;
    private TextView allTextView;
    private TextView alreadyFollowTextView;
    /**
     * Empty until the already-followed option gains focus; getResult() returns it as it stands.
     */
    private String focusFlg="";


    public SearchFollow(Context mContext, String name) {
        this.mContext = mContext;
        initView();
        initData(name);
    }

    private void initView() {
        textLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.component_filter_follow, null);
        textView = (TextView) textLayout.findViewById(R.id.filter_follow_title);
        allTextView = (TextView) textLayout.findViewById(R.id.filter_follow_all);
        allTextView.setFocusableInTouchMode(true);
        allTextView.setOnClickListener(this);
        alreadyFollowTextView = (TextView) textLayout.findViewById(R.id.filter_alread_follow);
        alreadyFollowTextView.setFocusableInTouchMode(true);
        alreadyFollowTextView.setOnClickListener(this);
        setOnFocusChange();
    }

    /**
     * 失去或获得焦点
     */
    private void setOnFocusChange() {
        // Only gaining focus acts; losing focus is ignored because the other option's listener
        // restyles both views.
        allTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    focusFlg = "";
                    allTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.white_color));
                    alreadyFollowTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.trace_search_btn));
                    allTextView.setBackgroundResource(R.drawable.corners_red_2);
                    alreadyFollowTextView.setBackgroundResource(com.velvaza.ezchat.R.drawable.corners_2);
                }
            }
        });
        alreadyFollowTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // "1" marks the already-followed choice.
                    focusFlg = "1";
                    allTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.trace_search_btn));
                    alreadyFollowTextView.setTextColor(((OaBaseActivity) mContext).getResources().getColor(R.color.white_color));
                    allTextView.setBackgroundResource(com.velvaza.ezchat.R.drawable.corners_2);
                    alreadyFollowTextView.setBackgroundResource(R.drawable.corners_red_2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 防止快速重复点击
        if (SingleClickSync.isFastDoubleClick())
            return;
        // Both cases are empty, so clicks do nothing beyond the debounce; the selection changes
        // only through focus.
        switch (v.getId()) {
            case R.id.filter_follow_all:
                break;
            case R.id.filter_alread_follow:
                break;
        }
    }

    private void initData(String name) {
        textView.setText(name);
    }

    public LinearLayout getSearchView() {
        return textLayout;
    }

    @Override
    public String getResult() {
        return focusFlg;
    }

    @Override
    public void setInitValue() {

    }
}
