/*
 * Shows a list of people with a choose control on each row and tracks which ones the user picks. A
 * tap on a row or on its choose control updates the PersonBean.isSelected flags in the shared list
 * and the adapter's own nowSelectList. It then redraws the list and hands nowSelectList to the
 * activity, which the constructor stores as the listener. In single-choice mode a tap leaves
 * exactly one person selected; otherwise each tap toggles that person.
 */
package com.velvaza.ezchat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.DeletePersonActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.PopChooseYellowView;

import java.util.ArrayList;
import java.util.List;

public class DeletePersonAdapter extends BaseAdapter implements SectionIndexer {
    private List<PersonBean> lists;
    private boolean isSelectFlag;
    private List<PersonBean> selectList;
    private boolean isSingleChoose;
    private OnSearchChangedListener onSearchChangedListener;
    private DeletePersonActivity deletePersonActivity;
    private String letter = "";
    /**
     * Holds only selections made by taps in this adapter and starts empty, whatever isSelected
     * flags the beans already carry. The same instance is passed to the listener each time, so the
     * listener sees later changes to it.
     */
    private List<PersonBean> nowSelectList = new ArrayList<>();

    /**
     * Callback that receives the current selection after every tap.
     */
    public interface OnSearchChangedListener {
        void OnSearchChangedListener(List<PersonBean> lists);
    }

    public DeletePersonAdapter(List<PersonBean> lists, DeletePersonActivity deletePersonActivity, boolean isSelectFlag, List<PersonBean> selectList,boolean isSingleChoose) {
        this.lists = lists;
        this.isSelectFlag = isSelectFlag;
        this.selectList = selectList;
        this.isSingleChoose = isSingleChoose;
        this.deletePersonActivity = deletePersonActivity;
        // The activity doubles as the listener, so it must implement OnSearchChangedListener for
        // this to compile.
        this.onSearchChangedListener = deletePersonActivity;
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
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Scans from the top and returns the first row whose letter, upper-cased, starts with the char
     * whose code is sectionIndex; for example, 65 matches a letter starting with "a" or "A".
     * Returns -1 when nothing matches. Each scanned letter must be non-empty, or charAt(0) throws.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            if (lists.get(i).letter.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listeners below can capture this position's bean; the listeners are
        // replaced on every bind, so a recycled row always acts on its current bean.
        final PersonBean selectPersonlist = lists.get(position);
        final ViewHolder viewHolder;
        // Reuses a recycled row's holder when one exists, inflating and looking up the child views
        // only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(deletePersonActivity).inflate(R.layout.select_person_all_item, null);
            viewHolder = new ViewHolder();
            viewHolder.headImageView = (HeadImageView) convertView.findViewById(R.id.headimage);
            viewHolder.personMessage = (RelativeLayout) convertView.findViewById(R.id.person_message);
            viewHolder.firstLetter = (TextView) convertView.findViewById(R.id.firstletter);
            viewHolder.firstLetterLayout = (LinearLayout) convertView.findViewById(R.id.firstletterlayout);
            viewHolder.personName = (TextView) convertView.findViewById(R.id.personName);
            viewHolder.popChoose = (PopChooseYellowView) convertView.findViewById(R.id.popChoose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.headImageView.showHeadImage(selectPersonlist.uuid, selectPersonlist.name, Constant.loginIp + "/htoa/userImg/" + selectPersonlist.avatar);
        // The choose control is shown only when selection is enabled, but taps on person_message
        // still change the selection either way.
        if (isSelectFlag) {
            viewHolder.popChoose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.popChoose.setVisibility(View.GONE);
        }
        viewHolder.popChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice clears every flag and the list first. Selecting B after A gives
                // nowSelectList [B], and tapping B again keeps [B] instead of deselecting it.
                if (isSingleChoose) {
                    for (int i = 0; i < lists.size(); i++) {
                        lists.get(i).isSelected = false;
                    }
                    nowSelectList.clear();
                    selectPersonlist.isSelected = true;
                    nowSelectList.add(selectPersonlist);
                } else {
                    // Multiple choice toggles: an unselected person is flagged and appended, and a
                    // selected one is unflagged and removed.
                    if (selectPersonlist.isSelected) {
                        selectPersonlist.isSelected = false;
                        nowSelectList.remove(selectPersonlist);
                    } else {
                        selectPersonlist.isSelected = true;
                        nowSelectList.add(selectPersonlist);
                    }
                }
                // Redraws so that every row's choose state matches the updated flags before the
                // listener is told.
                notifyDataSetChanged();
                onSearchChangedListener.OnSearchChangedListener(nowSelectList);
            }
        });


        // Tapping the person's details runs the same selection logic as the choose control.
        viewHolder.personMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSingleChoose) {
                    for (int i = 0; i < lists.size(); i++) {
                        lists.get(i).isSelected = false;
                    }
                    nowSelectList.clear();
                    selectPersonlist.isSelected = true;
                    nowSelectList.add(selectPersonlist);
                } else {
                    if (selectPersonlist.isSelected) {
                        selectPersonlist.isSelected = false;
                        nowSelectList.remove(selectPersonlist);
                    } else {
                        selectPersonlist.isSelected = true;
                        nowSelectList.add(selectPersonlist);
                    }
                }
                notifyDataSetChanged();
                onSearchChangedListener.OnSearchChangedListener(nowSelectList);
            }
        });
        // The letter header is hidden on every row in this adapter.
        viewHolder.firstLetterLayout.setVisibility(View.GONE);

        viewHolder.personName.setText(selectPersonlist.name);
        // The state is set on every bind, so a recycled row never keeps the previous person's
        // check.
        if (selectPersonlist.isSelected) {
            viewHolder.popChoose.setState(true);
        } else {
            viewHolder.popChoose.setState(false);
        }

        return convertView;
    }

    private static class ViewHolder {
        HeadImageView headImageView;
        RelativeLayout personMessage;
        TextView firstLetter;
        LinearLayout firstLetterLayout;
        TextView personName;
        PopChooseYellowView popChoose;
    }
}
