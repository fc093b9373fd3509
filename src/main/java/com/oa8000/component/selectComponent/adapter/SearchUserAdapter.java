/*
 * Shows search results as rows with a toggle and keeps a shared list of chosen models in step with
 * them. Checking a row appends its model to that list; with selectFlg 1 it first unchecks every
 * result and clears the list, so only one stays chosen. Unchecking removes the entry with the same
 * dept id. The model's checked flag is then set to the toggle state and restores the toggle on the
 * next bind. isNeedCheck is only stored and returned here.
 */
package com.oa8000.component.selectComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.selectComponent.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends OaBaseListAdapter {

    private List<SelectModel> lists; // 选择用户

    /**
     * The empty list is replaced by the constructor argument, which is held by reference, so
     * additions and removals show up in the caller's list.
     */
    private List<SelectModel> accomplishList = new ArrayList<SelectModel>(); // 已选择用户

    private Context context; // 上下文

    private boolean isNeedCheck;

    /**
     * 1 means single choice: checking a row first clears every other selection.
     */
    private int selectFlg;

    public SearchUserAdapter(List<SelectModel> searchList, Context context, List<SelectModel> accomplishList, int selectFlg) {
        lists = searchList;
        this.context = context;
        this.accomplishList = accomplishList;
        this.selectFlg = selectFlg;
    }

    /**
     *
     * <p>获取isNeedCheck。</p>
     *@return 状态
     */
    public boolean isNeedCheck() {
        return isNeedCheck;
    }

    /**
     *
     * <p>设置isNeedCheck。</p>
     *@param isNeedCheck 状态
     */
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SelectModel selectModel = lists.get(position);

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_searchlist, null);
            holder = new ViewHolder();
            holder.searchName = (TextView) convertView.findViewById(R.id.searchName);
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound on each bind so a recycled row acts on the model at its current position.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // The state is read after the tap has flipped it, so true means the row has just
                // been checked.
                if (popChooseView.getState()) {
                    // Single choice, e.g. A chosen and B tapped: all results unchecked, list
                    // cleared, then B added, leaving only B.
                    if (selectFlg == 1) {
                        for (int i = 0; i < lists.size(); i++) {
                            lists.get(i).setChecked(false);
                        }
                        accomplishList.clear();
                    }
                    // Appended with no duplicate check.
                    accomplishList.add(selectModel);
                    notifyDataSetChanged();
                } else {
                    // Matches by dept id, as the search screen does, not by object identity, so
                    // an equal company added from another screen is also removed.
                    for (int j = 0; j < accomplishList.size(); j++) {
                        if (selectModel.getDeptId().equals(accomplishList.get(j).getDeptId())) {
                            // After a removal the loop keeps going, so the next element, now at
                            // index j, is skipped; only one match per dept id is expected.
                            accomplishList.remove(j);
                            notifyDataSetChanged();
                        }
                    }
                }
                // Set after the list change, so in single-choice mode the tapped model is checked
                // again after the loop above cleared it.
                selectModel.setChecked(popChooseView.getState());
            }
        });
        // Restored from the model because a recycled view may still show another row's state.
        holder.popChooseView.setState(selectModel.isChecked());
        holder.searchName.setText(selectModel.getName());

        return convertView;
    }

    private static class ViewHolder {

        TextView searchName;

        PopChooseView popChooseView;
    }

}
