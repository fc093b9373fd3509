/*
 * Fills one row per goods or service line of an invoice, showing name, specification, unit,
 * quantity, unit price, amount, tax rate and tax in eight text views. It uses the view-holder
 * pattern. A row view is inflated and its children are looked up once. The holder is then stored
 * as the view's tag and reused whenever the list recycles that row.
 */
package com.oa8000.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.invoice.model.InvoiceDetailItemsModel;

import java.util.List;

/**
 * 发票明细（货物或服务条目）适配器
 */
public class InvoiceDetailDetailedAdapter extends OaBaseSimpleListAdapter<InvoiceDetailItemsModel> {

    public InvoiceDetailDetailedAdapter(Context context, List<InvoiceDetailItemsModel> objects) {
        // The layout is fixed here rather than supplied by the caller, and getView inflates this
        // same resource.
        super(context, R.layout.invoice_detail_detailed_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceDetailItemsModel model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false lets the row take the parent's
            // layout params without being added to the list by the inflater.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.invoice_detail_detailed_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.invoice_detailed_name);
            holder.specification = (TextView) convertView.findViewById(R.id.invoice_detailed_specification);
            holder.unit = (TextView) convertView.findViewById(R.id.invoice_detailed_unit);
            holder.quantity = (TextView) convertView.findViewById(R.id.invoice_detailed_quantity);
            holder.price = (TextView) convertView.findViewById(R.id.invoice_detailed_price);
            holder.total = (TextView) convertView.findViewById(R.id.invoice_detailed_total);
            holder.taxRate = (TextView) convertView.findViewById(R.id.invoice_detailed_tax_rate);
            holder.tax = (TextView) convertView.findViewById(R.id.invoice_detailed_tax);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder set above, because every row of this adapter is
            // created in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        // All eight fields are set on every call, recycled rows included, so no text from a
        // previous item stays visible; model values go to setText unchanged.
        holder.name.setText(model.name);
        holder.specification.setText(model.specification);
        holder.unit.setText(model.unit);
        holder.quantity.setText(model.quantity);
        holder.price.setText(model.price);
        holder.total.setText(model.total);
        holder.taxRate.setText(model.tax_rate);
        holder.tax.setText(model.tax);
        return convertView;
    }

    class ViewHolder {
        // 名称
        TextView name;
        // 规格型号
        TextView specification;
        // 单位
        TextView unit;
        // 数量
        TextView quantity;
        // 单价
        TextView price;
        // 金额
        TextView total;
        // 税率
        TextView taxRate;
        // 税额
        TextView tax;
    }
}
