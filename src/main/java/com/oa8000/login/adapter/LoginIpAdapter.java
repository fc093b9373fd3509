/*
 * Binds saved account records to rows of the login screen's address list. Each row shows the
 * account's server address and user id joined by two spaces, and a recycled row is reused when one
 * is offered.
 */
package com.oa8000.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.base.db.model.AccountDb;

import java.util.List;

/**
 * 登录界面已保存的服务器地址列表，每行显示地址和账号
 */
public class LoginIpAdapter extends ArrayAdapter<AccountDb> {

    /**
     * Layout resource inflated for new rows; it must contain a TextView with the id
     * android.R.id.text1.
     */
    private int resourceId;

    public LoginIpAdapter(Context context, int resource, List<AccountDb> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountDb account = getItem(position);
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        TextView text = view.findViewById(android.R.id.text1);
        text.setText(account.getUserIp() + "  " + account.getUserId());
        return view;
    }
}
