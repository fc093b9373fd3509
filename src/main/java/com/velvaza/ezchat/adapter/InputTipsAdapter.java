/*
 * Lists address search suggestions, given as Tip objects from the AMap search library, showing
 * each tip's name and, when present, its address. A null list is treated as empty: the count is
 * zero and getItem returns null.
 */
package com.velvaza.ezchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.velvaza.ezchat.R;

import java.util.List;

/**
 * 功能类描述 : 地址搜索adapter
 */

public class InputTipsAdapter extends BaseAdapter {
    private List<Tip> mListTips;

    private Context mContext;

    public InputTipsAdapter(Context context, List<Tip> list) {
        this.mContext = context;
        this.mListTips = list;
    }


    @Override
    public int getCount() {
        return mListTips != null ? mListTips.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListTips != null ? mListTips.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hold;
        // New rows are inflated and their two text views are cached in a Holder tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            hold = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.location_search_item, null);
            hold.mName = (TextView) convertView.findViewById(R.id.name);
            hold.mAddress = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(hold);
        } else {
            hold = (Holder) convertView.getTag();
        }
        if (mListTips == null) {
            return convertView;
        }
        String text;
        hold.mName.setText(mListTips.get(position).getName());

        text = mListTips.get(position).getAddress();

        // The address line is hidden for a null or empty address and shown again otherwise, so a
        // recycled row never keeps a stale address.
        if (text != null && !text.equals("")) {
            hold.mAddress.setVisibility(View.VISIBLE);
            hold.mAddress.setText(text);
        } else {
            hold.mAddress.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Holder {
        TextView mName, mAddress;
    }
}
