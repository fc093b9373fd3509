/*
 * Binds OfficeDetailItemModel rows with the same row layout as the apply list, but reports
 * quantity edits to OfficeDetailFragment through setDetailList instead of writing the model. The
 * row position is carried on the EditText's tag, and the watcher reads it back whenever the text
 * changes. Rows are recycled through a ViewHolder that keeps the current watcher so it can be
 * swapped on each bind.
 */
package com.oa8000.office.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.office.fragment.OfficeDetailFragment;
import com.oa8000.office.model.OfficeDetailItemModel;

import java.util.List;

public class OfficeDetailAdapter extends OaBaseListAdapter {

    private List<OfficeDetailItemModel> pageList;
    private Context context;

    private OfficeDetailFragment officeDetailFragment;

    public OfficeDetailAdapter(OfficeDetailFragment officeDetailFragment, Context context, List<OfficeDetailItemModel> pageList) {
        super();
        this.officeDetailFragment = officeDetailFragment;
        this.context = context;
        this.pageList = pageList;
    }

    @Override
    public int getCount() {
        if (pageList.size() > 0) {
            return pageList.size();
        } else {
            return 0;
        }

    }

    @Override
    public OfficeDetailItemModel getItem(int position) {
        return pageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final OfficeDetailItemModel pfdm = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.office_detail_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.office_number_show = (TextView) convertView.findViewById(R.id.office_number_show);
            viewHolder.office_name_show = (TextView) convertView.findViewById(R.id.office_name_show);
            viewHolder.office_other_num_show = (TextView) convertView.findViewById(R.id.office_other_num_show);
            viewHolder.apply_num = (EditText) convertView.findViewById(R.id.apply_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.office_number_show.setText(pfdm.officeNum);
        viewHolder.office_name_show.setText(pfdm.officeName);
        viewHolder.office_other_num_show.setText(pfdm.className);

        // The tag holds the position this bind shows, and the watcher reads it at call time, so a
        // recycled view reports under its current row.
        viewHolder.apply_num.setTag(position);

        // Drops the watcher from the previous bind so that each EditText has only one watcher
        // reporting.
        if (viewHolder.watcher != null) {
            viewHolder.apply_num.removeTextChangedListener(viewHolder.watcher);
        }
        viewHolder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both onTextChanged and afterTextChanged call setDetailList, so each change
                // reaches the fragment twice with the same text and position.
                int tag = (int) viewHolder.apply_num.getTag();
                LoggerUtil.e("getArrangeView onTextChanged===" + tag);
                LoggerUtil.e("getArrangeView afterTextChanged===" + s.toString());

                officeDetailFragment.setDetailList(String.valueOf(s), tag);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int tag = (int) viewHolder.apply_num.getTag();
                LoggerUtil.e("getArrangeView afterTextChanged===" + tag);
                LoggerUtil.e("getArrangeView afterTextChanged===" + s.toString());

                officeDetailFragment.setDetailList(String.valueOf(s), tag);
            }
        };
        // The watcher is attached before setText, so binding itself reports: row 3 holding number
        // 5 calls setDetailList("5", 3) twice, once from each callback.
        viewHolder.apply_num.addTextChangedListener(viewHolder.watcher);

        viewHolder.apply_num.setText(pfdm.number);

        return convertView;
    }

    class ViewHolder {
        TextView office_number_show, office_name_show, office_other_num_show;
        EditText apply_num;
        TextWatcher watcher;
    }


}
