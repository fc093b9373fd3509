/*
 * Provides a filter row with a title and one free-text field whose content, as typed, is the
 * filter value.
 */
package com.oa8000.component.navigation.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;

/**
 * 文本输入框
 *
 */
public class SearchText implements SearchBaseCom {

    private Context mContext;

    private TextView textView;

    private EditText editText;

    private LinearLayout textLayout;




    @Override
    public void setInitValue() {
    }


    @Override
    public String getResult() {
        // Returns the text untrimmed, so typed spaces reach the caller; returns "" only when the
        // field was not found in the layout.
        return editText != null ? editText.getText().toString() : "";
    }

    public SearchText(Context context, String title) {
        mContext = context;
        initView();
        initData(title);
    }


    private void initView() {
        textLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.component_filter_text, null);
        editText = (EditText)textLayout.findViewById(R.id.textEdit_id);
        textView = (TextView)textLayout.findViewById(R.id.textView_id);


    }

    private void initData(String title) {
        textView.setText(title);
    }

    public LinearLayout getSearchView() {
        return textLayout;
    }




}
