/*
 * Shows invoices from InvoiceFromWXEasyListModel, one row each with type, payee, billing code,
 * billing date and fee, and keeps the selection mark hidden. Number, date and amount come from the
 * nested user_info and are set only when it is present. The billing time goes through
 * InvoiceFromWxListActivity.TimestampToDate and is formatted as yyyy-MM-dd. The fee is divided by
 * 100 and printed with two decimals. Rows use the view-holder pattern with the caller's layout.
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
import com.oa8000.invoice.activity.InvoiceFromWxListActivity;
import com.oa8000.invoice.model.InvoiceFromWXEasyListModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 微信卡包发票列表适配器
 */
public class InvoiceFromWxListAdapter extends OaBaseSimpleListAdapter<InvoiceFromWXEasyListModel> {
    /**
     * item资源文件
     */
    private int resourceId;

    public InvoiceFromWxListAdapter(Context context, int textViewResourceId, List<InvoiceFromWXEasyListModel> objects) {
        super(context, textViewResourceId, objects);
        // Kept because getView inflates this caller-supplied layout, which must hold all the
        // invoice_item ids below.
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceFromWXEasyListModel model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.select = (ImageView) convertView.findViewById(R.id.invoice_item_select);
            holder.type = (TextView) convertView.findViewById(R.id.invoice_item_type);
            holder.number = (TextView) convertView.findViewById(R.id.invoice_item_number);
            holder.date = (TextView) convertView.findViewById(R.id.invoice_item_date);
            holder.amount = (TextView) convertView.findViewById(R.id.invoice_item_amount);
            holder.seller = (TextView) convertView.findViewById(R.id.invoice_item_seller);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 微信发票只做展示，不勾选
        holder.select.setVisibility(View.GONE);
        holder.type.setText(model.type);
        holder.seller.setText(model.payee);
        // Number, date and amount depend on user_info; type and payee are set whether or not it
        // exists.
        if (model.user_info != null) {
            holder.number.setText(model.user_info.billing_code);
            // 开票时间为秒，金额以分为单位
            holder.date.setText(new SimpleDateFormat("yyyy-MM-dd").format(InvoiceFromWxListActivity.TimestampToDate(model.user_info.billing_time)));
            // Example: a fee of 12345 becomes 123.45. String.format uses the default locale, so
            // the decimal separator follows the device.
            holder.amount.setText(String.format("%.2f", model.user_info.fee / 100.0));
        }
        return convertView;
    }

    class ViewHolder {
        // 勾选状态
        ImageView select;
        // 发票类型
        TextView type;
        // 发票号码
        TextView number;
        // 开票日期
        TextView date;
        // 发票总计
        TextView amount;
        // 开票方
        TextView seller;
    }
}
