/*
 * Fills each row of the switch-account list from an AccountDb. A row shows the name with the user
 * id in parentheses, the server address and the remark, plus a check mark on the chosen account
 * only.
 */
package com.oa8000.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.db.model.AccountDb;

import java.util.List;

/**
 * 切换账号列表，每行显示账号、服务器地址、备注和选中标记
 */
public class AccoutAdapter extends ArrayAdapter<AccountDb> {

    private int resourceId;

    public AccoutAdapter(Context context, int resource, List<AccountDb> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountDb account = getItem(position);
        // A new row is inflated on every call and convertView is not used, so every field,
        // including the mark's visibility, is set from scratch each time.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        TextView name = view.findViewById(R.id.my_account_name);
        TextView ip = view.findViewById(R.id.my_account_ip);
        TextView remark = view.findViewById(R.id.my_account_remark);
        ImageView select = view.findViewById(R.id.my_account_choice);
        // For example, name A with id b displays as "A(b)".
        name.setText(account.getUserName() + "(" + account.getUserId() + ")");
        ip.setText(account.getUserIp());
        remark.setText(account.getRemark());
        // 只显示选中账号的标记
        if (account.isChoiceFlg()) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
        return view;
    }
}
