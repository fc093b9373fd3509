/*
 * Lists invoices with type, number, bill date, total price and seller, copied as they are from
 * InvoiceListModel fields. The isShowPopChoose flag, fixed at construction, decides for every row
 * whether to show a selection mark that follows the model's isSelecter or to hide the mark. Rows
 * use the view-holder pattern with the caller's layout.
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
import com.oa8000.invoice.model.InvoiceListModel;

import java.util.List;

/**
 * 发票列表适配器
 */
public class InvoiceListAdapter extends OaBaseSimpleListAdapter<InvoiceListModel> {
    /**
     * item资源文件
     */
    private int resourceId;
    /**
     * 是否为选择模式，选择模式显示勾选状态
     */
    private boolean isShowPopChoose;

    public InvoiceListAdapter(Context context, int textViewResourceId, boolean isShowPopChoose, List<InvoiceListModel> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        // There is no setter, so moving between plain mode and selection mode takes a new adapter.
        this.isShowPopChoose = isShowPopChoose;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceListModel model = getItem(position);
        ViewHolder holder;
        // The layout must contain the invoice_item_select image even when selection mode is off,
        // since the lookup below runs in both modes.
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
        // Visibility is set in both branches because a recycled row keeps its earlier state;
        // setting it in one branch only could leave a stale mark.
        if (isShowPopChoose) {
            holder.select.setVisibility(View.VISIBLE);
            // Example: in selection mode with isSelecter true the row shows select_choosed; with
            // isSelecter false it shows select_un.
            holder.select.setImageResource(model.isSelecter ? R.drawable.select_choosed : R.drawable.select_un);
        } else {
            holder.select.setVisibility(View.GONE);
        }
        holder.type.setText(model.invoice_type);
        holder.number.setText(model.invoice_number);
        holder.date.setText(model.invoice_bill_date);
        holder.amount.setText(model.invoice_total_price);
        holder.seller.setText(model.invoice_sellers);
        return convertView;
    }

    class ViewHolder {
        // 勾选状态
        ImageView select;
        // 发票类别
        TextView type;
        // 发票号码
        TextView number;
        // 开票日期
        TextView date;
        // 价税合计
        TextView amount;
        // 销售方
        TextView seller;
    }
}
