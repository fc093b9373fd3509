/*
 * Shows raw attendance data grouped by date. Each outer item is itself a list of records, and it
 * is shown through a nested list inside the row. Each getView call inflates a new row and builds a
 * new HrWorkRawDataAdapter over that row's sublist.
 */
package com.oa8000.hrwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.oa8000.android_8.R;
import com.oa8000.hrwork.view.MyListView;

import java.util.List;

/**
 * 描述　: 按日期分组的考勤原始数据，每项内嵌一个记录列表
 * 包名　: com.oa8000.hrwork.adapter
 */

public class HrWorkRawDataDateAdapter extends ArrayAdapter {

    /**
     * 资源id
     */
    private int resourceId;

    /**
     * 上下文
     */
    private Context context;

    /**
     * adapter
     */
    private HrWorkRawDataAdapter adapter;

    /**
     * listview
     */
    private MyListView listView;

    /**
     * 构造器
     *
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public HrWorkRawDataDateAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The raw cast requires each outer item to be a List of HrWorkRawDataModel, because the
        // nested adapter renders its elements as those records.
        List model = (List) getItem(position);
        adapter = new HrWorkRawDataAdapter(context, R.layout.hrwork_historical_pop_item_two, model);


        // A fresh row and a fresh nested adapter are made for every call; convertView is not
        // reused.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        listView = (MyListView) view.findViewById(R.id.hrwork_historical_pop_item_listview);
        listView.setAdapter(adapter);
        return view;
    }

}
