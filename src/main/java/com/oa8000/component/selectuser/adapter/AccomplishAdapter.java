/*
 * Lists the entries already chosen in the picker, each drawn with its toggle ticked. Tapping a
 * row's toggle unticks that model, removes it from the list, passes the new size to
 * SelectUserActivity through setAccomplish and redraws. Rows are recycled through a ViewHolder,
 * and the label comes from the field picked by companyFlg. The SectionIndexer methods map letters
 * to positions using each entry's first letter.
 */
package com.oa8000.component.selectuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.List;

public class AccomplishAdapter extends OaBaseListAdapter implements SectionIndexer {
    private List<SelectModel> accomplishLists;
    private Context context;
    /**
     * numCount starts from the constructor value and is replaced by the list size after each
     * removal; searchType is only stored.
     */
    private int numCount,searchType,companyFlg;
    private SelectUserActivity selectUserActivity;

    /**
     * The list is kept by reference, so removals made here also change the caller's list.
     */
    public AccomplishAdapter(List<SelectModel> accomplishLists, Context context, SelectUserActivity selectUserActivity, int searchType, int companyFlg, int numCount) {
        super();
        this.accomplishLists = accomplishLists;
        this.context = context;
        this.searchType = searchType;
        this.companyFlg = companyFlg;
        this.selectUserActivity = selectUserActivity;
        this.numCount = numCount;
    }

    public List<SelectModel> getLists() {
        return accomplishLists;
    }

    public void setLists(List<SelectModel> accomplishLists) {
        this.accomplishLists = accomplishLists;
    }

    @Override
    public int getCount() {
        return accomplishLists.size();
    }

    @Override
    public Object getItem(int position) {
        return accomplishLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder{
        LinearLayout selectCheckedView;
        PopChooseView popChooseView;
        TextView personDividerLine, name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SelectModel selectModel = accomplishLists.get(position);
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse; the ViewHolder kept on its
        // tag spares the findViewById lookups when the row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_accomplish,
                    null);
            holder = new ViewHolder();
            holder.selectCheckedView = (LinearLayout) convertView
                    .findViewById(R.id.selectCheckedView);
            holder.popChooseView = (PopChooseView) convertView
                    .findViewById(R.id.selectView);
            holder.personDividerLine = (TextView) convertView
                    .findViewById(R.id.personDividerLine);
            holder.name = (TextView) convertView.findViewById(R.id.searchName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every call because a recycled row may now show another
        // model; the closure holds this row's selectModel.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                selectModel.setChecked(false);
                accomplishLists.remove(selectModel);
                numCount = accomplishLists.size();
                selectUserActivity.setAccomplish(numCount);
                notifyDataSetChanged();
            }
        });
        // Every row here is a chosen entry, so the toggle is always drawn ticked.
        holder.popChooseView.setState(true);

        // 按类型显示对应的名称
        if (companyFlg == 0) {
            // companyFlg picks the label: 0 user name, 1 name, 2 post name, 4 group name; any
            // other value sets no text.
            holder.name.setText(selectModel.getUserName());
        } else if (companyFlg == 1) {
            holder.name.setText(selectModel.getName());
        } else if (companyFlg == 2) {
            holder.name.setText(selectModel.getPostName());
        } else if (companyFlg == 4) {
            holder.name.setText(selectModel.getGroupName());
        }
        return convertView;
    }

    /**
     * Returns the first position whose upper-cased first letter has the char code section, or -1
     * when none does. For example, section 66 ('B') finds the first entry starting with b or B.
     * getFirstLetter must give a non-empty string because charAt(0) is read.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i=0; i < getCount(); i++) {
            String sortStr = accomplishLists.get(i).getFirstLetter().toUpperCase();
            char firstChar = sortStr.charAt(0);

            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the char code of the first letter as stored, without upper-casing, so 'a' gives 97.
     */
    @Override
    public int getSectionForPosition(int position) {
        return this.accomplishLists.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }
}
