/*
 * A list adapter whose rows each show a model's text next to a PopChooseView that reflects the
 * model's selected flag. Tapping the chooser flips that flag on the model in the list and calls
 * notifyDataSetChanged, so the list redraws and the chooser shows the new state.
 */
package com.oa8000.component.moreselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.moreselect.model.MoreSelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

public class MoreSelectAdapter extends ArrayAdapter<MoreSelectModel> {

    private int resourceId;
    private Context context;
    private List<MoreSelectModel> list = new ArrayList<>();
    /**
     * textView and popChoose are overwritten on every getView call, so they only ever point at the
     * most recently built row.
     */
    private TextView textView;
    private PopChooseView popChoose;

    public MoreSelectAdapter(Context context, int textViewResourceId, List<MoreSelectModel> objects) {
        super(context, textViewResourceId, objects);
        this.resourceId = textViewResourceId;
        this.context = context;
        // This keeps the same list reference the caller passed in, so the flags toggled below
        // change the caller's own model objects.
        this.list = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MoreSelectModel moreSelectModel = getItem(position);
        // A new row is inflated on every call and convertView is ignored, so no state from a
        // recycled row carries over.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        textView = (TextView) view.findViewById(R.id.more_trace_path_title);
        textView.setText(moreSelectModel.getText());
        popChoose = (PopChooseView) view.findViewById(R.id.more_trace_path_choose);
        popChoose.setState(moreSelectModel.isSelected());
        popChoose.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // The captured final position picks the model; if the flag is true it becomes
                // false, otherwise it becomes true.
                if (list.get(position).isSelected()) {
                    list.get(position).setSelected(false);
                } else {
                    list.get(position).setSelected(true);
                }

                // The refresh makes getView run again, and setState then shows the flag that was
                // just changed.
                notifyDataSetChanged();
            }
        });

        return view;
    }
}
