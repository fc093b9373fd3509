/*
 * Shows search results as rows with a toggle and keeps the shared chosen list in step with those
 * toggles. Ticking adds the row's model; when selectFlg is 1, every tick and the chosen list are
 * cleared first. Unticking drops the matching entries. Either way the model's checked flag then
 * follows the toggle, and getView draws each toggle from that flag. Both lists are held by
 * reference, so the changes reach the lists the caller passed in.
 */
package com.oa8000.component.selectuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends OaBaseListAdapter {
    private List<SelectModel> lists;

    /**
     * The empty list is replaced by the constructor argument, so ticks land in the caller's chosen
     * list.
     */
    private List<SelectModel> accomplishList = new ArrayList<SelectModel>();
    private Context context;
    /**
     * selectFlg 1 means single choice; companyFlg 1 makes unticking match on department id instead
     * of user id.
     */
    private int selectFlg;
    private int companyFlg;
    /**
     * Only read and written through its accessors; getView does not consult it.
     */
    private boolean isNeedCheck;

    public SearchUserAdapter(List<SelectModel> lists, Context context, List<SelectModel> accomplishList, int selectFlg, int companyFlg) {
        super();
        this.lists = lists;
        this.context = context;
        this.accomplishList = accomplishList;
        this.selectFlg = selectFlg;
        this.companyFlg = companyFlg;
    }

    public boolean isNeedCheck() {
        return isNeedCheck;
    }

    public void setNeedCheck(boolean isNeedCheck) {
        this.isNeedCheck = isNeedCheck;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        PopChooseView popChooseView;
        TextView searchName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SelectModel selectModel = lists.get(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_searchlist, null);
            holder = new ViewHolder();
            holder.searchName = (TextView) convertView.findViewById(R.id.searchName);
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 单选时先清空其他选中项
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // The branch follows getState(); the same value goes into the model at the end of
                // the handler.
                if (popChooseView.getState()) {
                    if (selectFlg == 1) {
                        for (int i = 0; i < lists.size(); i++) {
                            lists.get(i).setChecked(false);
                        }
                        accomplishList.clear();
                    }
                    // No duplicate check is made, so an entry already in the list is added once
                    // more.
                    accomplishList.add(selectModel);
                    notifyDataSetChanged();
                } else {
                    // Unticking matches users by user id and departments by dept id and removes
                    // each match; j-- keeps the index on the entry that moved into the removed
                    // slot. Posts have neither id and are removed as the row itself.
                    for (int j = 0; j < accomplishList.size(); j++) {
                        // An entry whose id is null never matches, and nothing matches when the
                        // row's own id is null.
                        String s = companyFlg == 1 ? accomplishList.get(j).getDeptId() : accomplishList.get(j).getUserId();
                        String s3 = companyFlg == 1 ? selectModel.getDeptId() : selectModel.getUserId();
                        if (s != null && s.equals(s3)) {
                            accomplishList.remove(j);
                            notifyDataSetChanged();
                            j--;
                        }
                    }
                    // remove(Object) drops at most one entry equal to this row, and does nothing
                    // if the loop already took it out.
                    accomplishList.remove(selectModel);
                }
                selectModel.setChecked(popChooseView.getState());
            }
        });

        // The toggle is drawn from the model flag, so a reused row shows the state of the model it
        // now holds.
        holder.popChooseView.setState(selectModel.isChecked());
        holder.searchName.setText(selectModel.getName());
        return convertView;
    }
}
