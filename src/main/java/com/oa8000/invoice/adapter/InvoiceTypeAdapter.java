/*
 * Lists invoice categories by name only, in a caller-given layout whose text1 view holds the name.
 */
package com.oa8000.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.invoice.model.InvoiceCategoryModel;

import java.util.List;

/**
 * 手动录入发票时的发票类型列表适配器，每行显示类型名称
 */
public class InvoiceTypeAdapter extends OaBaseSimpleListAdapter<InvoiceCategoryModel> {
    /**
     * item资源文件，其中的 android.R.id.text1 显示类型名称
     */
    private int resourceId;

    public InvoiceTypeAdapter(Context context, int textViewResourceId, List<InvoiceCategoryModel> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        // With no view holder, this lookup runs on every bind; the layout must contain
        // android.R.id.text1, or text is null.
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(getItem(position).invoice_type_name);
        return convertView;
    }
}
