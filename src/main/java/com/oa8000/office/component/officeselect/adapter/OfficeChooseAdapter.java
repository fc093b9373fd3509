/*
 * Binds each office goods model to an office_item row and records tick changes in the list it
 * shares with OfficeSelectActivity. Each row's text fields come straight from the model, and its
 * PopChooseView shows model.check. A click adds the model to accomplishList or removes it, and
 * updates its check flag. Both the returned selection and the tick shown after scrolling therefore
 * follow the model, not the recycled view.
 */
package com.oa8000.office.component.officeselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.office.component.officeselect.activity.OfficeSelectActivity;
import com.oa8000.office.component.officeselect.model.OfficeChooseModel;

import java.util.List;

public class OfficeChooseAdapter extends BaseAdapter {

    private List<OfficeChooseModel> showList;

    private Context context;

    private int indentionbase;

    private List<OfficeChooseModel> accomplishList;

    private OfficeSelectActivity officeSelectActivity;

    /**
     * showList and accomplishList are kept by reference, so the adapter sees later changes made by
     * the activity or by row clicks directly.
     */
    public OfficeChooseAdapter(List<OfficeChooseModel> showList, Context context, List<OfficeChooseModel> accomplishList, OfficeSelectActivity officeSelectActivity){
        this.showList = showList;
        this.context = context;
        indentionbase = 80;
        this.accomplishList = accomplishList;
        this.officeSelectActivity = officeSelectActivity;
    }

    public List<OfficeChooseModel> getAccomplishList() {
        return accomplishList;
    }

    public void setAccomplishList(List<OfficeChooseModel> accomplishList) {
        this.accomplishList = accomplishList;
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return showList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<OfficeChooseModel> getShowList() {
        return showList;
    }

    public void setShowList(List<OfficeChooseModel> showList) {
        this.showList = showList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener below binds to this position's model.
        final OfficeChooseModel model = showList.get(position);
        viewHolder holder = null;
        // Recycled rows reuse the viewHolder stored in the view's tag, skipping inflation and view
        // lookups.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.office_item, null);
            holder.office_num = (TextView) convertView.findViewById(R.id.office_num);
            holder.office_name = (TextView) convertView.findViewById(R.id.office_name);
            holder.office_cate = (TextView) convertView.findViewById(R.id.office_cate);
            holder.office_guige = (TextView) convertView.findViewById(R.id.office_guige);
            holder.office_compony = (TextView) convertView.findViewById(R.id.office_compony);
            holder.office_allnum = (TextView) convertView.findViewById(R.id.office_allnum);
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // A new listener is set on every bind; otherwise a recycled view would add or remove the
        // model of the row it showed last.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // Ticking appends the model, and unticking removes it by equals, which is object
                // identity because OfficeChooseModel does not override it. For example, ticking A
                // then B gives [A, B], and unticking A then leaves [B].
                if(popChooseView.getState()){
                    model.check = popChooseView.getState();
                    accomplishList.add(model);
                } else {
                    accomplishList.remove(model);
                    model.check = popChooseView.getState();
                }
            }
        });

        holder.office_num.setText(model.office_number);

        holder.office_name.setText(model.office_name);

        holder.office_cate.setText(model.class_name);

        holder.office_guige.setText(model.office_spec);

        holder.office_compony.setText(model.office_unit);

        // inventory_num is an int, so it is turned into a String first; TextView.setText with a
        // bare int would treat it as a resource id.
        holder.office_allnum.setText(String.valueOf(model.inventory_num));

        // Restores the tick from the model so a recycled view does not keep the previous row's
        // state.
        holder.popChooseView.setState(model.check);

        return convertView;
    }

    private static class viewHolder{
       TextView office_num,office_name,office_cate,office_guige,office_compony,office_allnum;
       PopChooseView popChooseView;
    }
}
