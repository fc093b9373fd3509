/*
 * Lists the invoices already brought in, showing each one's selection mark, category, number, date
 * and total amount. Each shown field is an InvoiceTempModel whose v member holds the text, and
 * getValue turns a missing field into an empty string. Rows use the view-holder pattern with a
 * layout supplied by the caller.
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
import com.oa8000.invoice.activity.DetailInvoiceListActivity;
import com.oa8000.invoice.model.InvoiceTempListModel;
import com.oa8000.invoice.model.InvoiceTempModel;

import java.util.List;

/**
 * 已带入发票列表适配器，用于选择要删除的发票
 */
public class InvoiceDetailListAdapter extends OaBaseSimpleListAdapter<InvoiceTempListModel> {
    /**
     * item资源文件
     */
    private int resourceId;

    public InvoiceDetailListAdapter(DetailInvoiceListActivity activity, Context context, int textViewResourceId, List<InvoiceTempListModel> objects) {
        super(context, textViewResourceId, objects);
        // Kept because getView inflates the caller's layout, and that layout must contain every
        // invoice_detail_item id looked up below.
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceTempListModel model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.select = (ImageView) convertView.findViewById(R.id.invoice_detail_item_select);
            holder.category = (TextView) convertView.findViewById(R.id.invoice_detail_item_category);
            holder.number = (TextView) convertView.findViewById(R.id.invoice_detail_item_number);
            holder.date = (TextView) convertView.findViewById(R.id.invoice_detail_item_date);
            holder.amount = (TextView) convertView.findViewById(R.id.invoice_detail_item_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // isSelecter is read on each bind, so after the model's flag changes the mark updates the
        // next time the row is bound.
        holder.select.setImageResource(model.isSelecter ? R.drawable.select_choosed : R.drawable.select_un);
        holder.category.setText(getValue(model.invoiceCategory));
        holder.number.setText(getValue(model.invoiceNumber));
        holder.date.setText(getValue(model.invoiceDate));
        holder.amount.setText(getValue(model.invoiceTotalAmount));
        return convertView;
    }

    /**
     * 取字段的值，字段不存在时为空
     */
    private String getValue(InvoiceTempModel model) {
        // A null field yields "", so setText never gets a missing field; a present field whose v
        // is null is passed through as it is.
        return model == null ? "" : model.v;
    }

    class ViewHolder {
        // 勾选状态
        ImageView select;
        // 发票类别
        TextView category;
        // 发票号码
        TextView number;
        // 开票日期
        TextView date;
        // 价税合计
        TextView amount;
    }
}
