/*
 * Shows the path rows of a concurrent-approval setting, each with a title, a name, a choose toggle
 * and an optional pick area. Tapping a toggle changes the choice flag in the shared model list and
 * then refreshes the list, so every toggle is redrawn from its model. In multi-choice mode several
 * rows can be chosen; otherwise choosing one row clears the rest. setConcurrentTracePathFragment
 * must be called before a pick area is tapped, because that tap hands the row position to the
 * fragment's getSelectUser.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.model.ConcurrentTracePathModel;
import com.oa8000.trace.pop.ConcurrentTracePathFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 会签设置-路径列表适配器
 */
public class ConcurrentTracePathAdapter extends ArrayAdapter<ConcurrentTracePathModel> {

    /**
     * The same list object is passed to the ArrayAdapter superclass, so flag changes made through
     * this field are what getItem returns on the next redraw.
     */
    private List<ConcurrentTracePathModel> list = new ArrayList<ConcurrentTracePathModel>();
    private int resourceId;
    /**
     * These view fields are reassigned on every getView call, so they only point at the most
     * recently bound row; the click handlers work from the captured position instead.
     */
    private TextView textView;
    private TextView name;
    private RelativeLayout pickPart;
    private PopChooseView popChoose;

    private ConcurrentTracePathFragment concurrentTracePathFragment;

    /**
     * Stays false until setConcurrentTracePathFragment is called, so the toggles behave as
     * single-choice by default.
     */
    private boolean isConFlag;
    private Context context;

    public ConcurrentTracePathAdapter(Context context, int textViewResourceId,
                                      List<ConcurrentTracePathModel> objects) {
        super(context, textViewResourceId, objects);
        this.resourceId = textViewResourceId;
        this.context = context;
        this.list = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This local variable shadows the list field, which is why the click handler reaches the
        // field as ConcurrentTracePathAdapter.this.list.
        ConcurrentTracePathModel list = getItem(position);
        convertView = LayoutInflater.from(getContext()).inflate(resourceId,
                parent, false);
        textView = convertView.findViewById(R.id.concurrent_follow_list_name);
        textView.setText(list.getPathTitle());

        name = convertView.findViewById(R.id.concurrent_path_name);
        name.setText(list.getNameStr());
        name.setTextColor(context.getResources().getColor(R.color.text_black));

        pickPart = convertView
                .findViewById(R.id.concurrent_follow_list_pick);

        popChoose = convertView.findViewById(R.id.concurrent_follow_choose);
        popChoose.setState(list.getChoiceFlg());
        popChoose.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView obj) {
                // Multi-choice mode flips only the tapped row. Single-choice mode clears every row
                // and then sets the tapped one; for example, with row 0 chosen, tapping row 2
                // leaves only row 2 chosen.
                if (isConFlag) {
                    if (ConcurrentTracePathAdapter.this.list.get(position).getChoiceFlg()) {
                        ConcurrentTracePathAdapter.this.list.get(position).setChoiceFlg(false);
                    } else {
                        ConcurrentTracePathAdapter.this.list.get(position).setChoiceFlg(true);
                    }
                } else {
                    for (int i = 0; i < ConcurrentTracePathAdapter.this.list.size(); i++) {
                        ConcurrentTracePathAdapter.this.list.get(i).setChoiceFlg(false);
                    }
                    ConcurrentTracePathAdapter.this.list.get(position).setChoiceFlg(true);
                }
                // Redraws all rows so that each toggle's state is set again from the updated
                // flags.
                ConcurrentTracePathAdapter.this.notifyDataSetChanged();
            }
        });
        // The pick area is shown and wired only when the model asks for user selection; otherwise
        // it keeps the visibility it was inflated with.
        if (list.getShowSelectUserFlg()) {
            pickPart.setVisibility(View.VISIBLE);
            pickPart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SingleClickSync.isFastDoubleClick()) {
                        return;
                    }
                    concurrentTracePathFragment.getSelectUser(position);
                }
            });
        }

        return convertView;

    }

    /**
     * Gives the adapter the fragment that handles user picking, and sets whether several paths may
     * be chosen at once.
     */
    public void setConcurrentTracePathFragment(
            ConcurrentTracePathFragment concurrentTracePathFragment,
            boolean isConFlag) {
        this.concurrentTracePathFragment = concurrentTracePathFragment;
        this.isConFlag = isConFlag;
    }

}
