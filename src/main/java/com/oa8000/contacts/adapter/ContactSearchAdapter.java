/*
 * Supplies rows for the contact search screen, which shows either saved search history or matched
 * contacts using a single row layout. The showHistory flag decides which list getCount, getItem
 * and getView read, so flipping it changes the whole row set and the list needs a refresh
 * afterwards. In history mode each row has a delete control that removes that entry, hands the
 * shortened list back to the ContactSearchActivity and redraws.
 */
package com.oa8000.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.contacts.activity.ContactSearchActivity;
import com.oa8000.contacts.model.ContactModel;

import java.util.List;

/**
 * 联系人搜索结果列表
 */

public class ContactSearchAdapter extends OaBaseListAdapter {


    /**
     * Held only for callers through the accessors below.
     */
    private boolean isNeedCheck;

    public boolean isNeedCheck() {
        return isNeedCheck;
    }

    public void setNeedCheck(boolean isNeedCheck) {
        this.isNeedCheck = isNeedCheck;
    }

    /**
     * 显示历史记录
     */
    private boolean showHistory = true;

    /**
     * Search results, read only while showHistory is false.
     */
    private List<ContactModel> lists = null;
    /**
     * 历史记录
     */
    private List<String> historyLists = null;

    private Context context;
    private ContactSearchActivity contactSearchActivity;

    public ContactSearchAdapter(List<ContactModel> listDatas, ContactSearchActivity contactSearchActivity, Context context, List<String> historyLists) {
        this.contactSearchActivity = contactSearchActivity;
        this.historyLists = historyLists;
        lists = listDatas;
        this.context = context;
    }

    public boolean isShowHistory() {
        return showHistory;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }


    @Override
    public int getCount() {
        // The count follows whichever list is active, so it must agree with the list getView reads
        // for the same flag.
        if (showHistory) {
            return historyLists.size();
        } else {
            return lists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (showHistory) {
            return historyLists.get(position);
        } else {
            return lists.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        ContactModel contactModel = null;
        String historyName = "";
        // History text is read only when the history list is non-empty; in result mode the contact
        // model is used instead.
        if (showHistory) {
            if (historyLists != null && historyLists.size() != 0) {
                historyName = historyLists.get(position);
            }
        } else {
            contactModel = lists.get(position);
        }

        if (view == null) {

            view = LayoutInflater.from(context).inflate(
                    R.layout.contact_searchlist, null);
            viewHolder = new ViewHolder();
            viewHolder.searchName = (TextView) view.findViewById(R.id.searchName);
            viewHolder.deleteHistory = (LinearLayout) view.findViewById(R.id.deleteHistory);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        //显示历史数据，还是显示搜索结果数据
        if (showHistory) {
            viewHolder.searchName.setText(historyName);
            viewHolder.deleteHistory.setVisibility(View.VISIBLE);
        } else {
            // Result mode needs a non-null contact at this position; the delete control is hidden
            // because results cannot be removed here.
            viewHolder.searchName.setText(contactModel.getName());
            viewHolder.deleteHistory.setVisibility(View.GONE);
        }

        //删除历史记录
        viewHolder.deleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyLists.remove(position);
                contactSearchActivity.getHistoryLists(true, historyLists);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private static class ViewHolder {
        TextView searchName;

        LinearLayout deleteHistory;

    }

}
