/*
 * Provides a filter row with a title and two text fields for a price range, and joins what was
 * typed into one range string when getResult is called.
 */
package com.oa8000.component.navigation.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;

/**
 * 价格输入框
 *
 */
public class SearchPrice implements SearchBaseCom {

    private Context mContext;

    private TextView textView;

    private LinearLayout textLayout;

    private EditText priceStart;

    private EditText priceEnd;




    @Override
    public void setInitValue() {
    }


    @Override
    public String getResult() {
        String start = "";
        String end = "";
        // A null Editable counts as an empty bound.
        if(priceStart.getText() == null){
            start = "";
        }else{
            start = priceStart.getText().toString().trim();
        }
        if(priceEnd.getText() == null){
            end = "";
        }else{
            end = priceEnd.getText().toString().trim();
        }
        String result = "";
        // Trimmed bounds are joined with "&&": start 10 and end 20 give "10&&20", only an end of
        // 20 gives "&&20", only a start of 10 gives "10", and two empty fields give "".
        if(!start.isEmpty()){
            result += start;
        }
        if(!end.isEmpty()){
            result += "&&" + end;
        }

        return result;
    }

    public SearchPrice(Context context, String title) {
        mContext = context;
        initView();
        initData(title);
    }


    private void initView() {
        textLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.component_filter_price, null);
        priceStart = (EditText)textLayout.findViewById(R.id.price_start);
        priceEnd = (EditText)textLayout.findViewById(R.id.price_end);
        textView = (TextView)textLayout.findViewById(R.id.textView_id);


    }

    private void initData(String title) {
        textView.setText(title);
    }

    public LinearLayout getSearchView() {
        return textLayout;
    }




}
