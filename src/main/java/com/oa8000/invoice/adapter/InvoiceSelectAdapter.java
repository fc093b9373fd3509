/*
 * Lists invoice categories with a fixed layout. Each row shows the category name and a check mark
 * that follows the model's isSelected flag. Rows use the view-holder pattern.
 */
package com.oa8000.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.invoice.model.InvoiceCategoryModel;

import java.util.List;

/**
 * 发票类别选择适配器，选中的类别显示勾选
 */
public class InvoiceSelectAdapter extends OaBaseSimpleListAdapter<InvoiceCategoryModel> {

    public InvoiceSelectAdapter(Context context, List<InvoiceCategoryModel> objects) {
        super(context, R.layout.invoice_select_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceCategoryModel model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.invoice_select_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.invoice_select_name);
            holder.check = (ImageView) convertView.findViewById(R.id.invoice_select_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(model.invoice_type_name);
        // The image is set on every bind, so a recycled row never keeps the mark of the category
        // it showed before; a changed isSelected appears when the row is next bound.
        holder.check.setImageResource(model.isSelected ? R.drawable.select_choosed : R.drawable.select_un);
        return convertView;
    }

    class ViewHolder {
        // 类别名称
        TextView name;
        // 勾选状态
        ImageView check;
    }
}
