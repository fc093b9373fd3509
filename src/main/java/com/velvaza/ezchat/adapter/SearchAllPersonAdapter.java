/*
 * Shows people for selection in a list with optional letter headers, marks people already in
 * selectedList as fixed, and reports selection changes to SelectPersonActivity. A tap on a row or
 * its choose control toggles that person when selection is enabled and the person is not fixed.
 * Toggling copies selectList, adds or removes the person, flips isSelected and passes the copy to
 * the listener; selectList itself is left unchanged.
 */
package com.velvaza.ezchat.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.FriendInfoActivity;
import com.velvaza.ezchat.activity.SelectPersonActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.PopChooseYellowView;

import java.util.ArrayList;
import java.util.List;

public class SearchAllPersonAdapter extends BaseAdapter implements SectionIndexer {
    private List<PersonBean> lists;
    /**
     * People who are already chosen; their rows get the noClickCanvas overlay and their isDefault
     * flag is set.
     */
    private List<PersonBean> selectedList;
    private boolean isSelectFlag;
    /**
     * The current selection as given by the caller; each toggle starts from a fresh copy of it.
     */
    private List<PersonBean> selectList;
    private SelectPersonActivity selectPersonActivity;
    private OnSearchChangedListener onSearchChangedListener;
    /**
     * A scratch value rewritten at the start of every getView before it is shown in the header.
     */
    private String letter = "";

    public interface OnSearchChangedListener {
        void OnSearchChangedListener(List<PersonBean> lists);
    }

    public SearchAllPersonAdapter(List<PersonBean> lists, List<PersonBean> selectedList, SelectPersonActivity selectPersonActivity, boolean isSelectFlag, List<PersonBean> selectList) {
        this.lists = lists;
        this.isSelectFlag = isSelectFlag;
        this.selectedList = selectedList;
        this.selectList = selectList;
        this.selectPersonActivity = selectPersonActivity;
        // The activity is also the listener, so it must implement this adapter's
        // OnSearchChangedListener.
        this.onSearchChangedListener = selectPersonActivity;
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
     * Returns the first row whose letter, upper-cased, begins with the char whose code equals
     * sectionIndex; for example, 66 matches a letter starting with "b" or "B". Returns -1 if none
     * matches. Each scanned letter must be non-empty.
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
        final PersonBean selectPersonlist = lists.get(position);
        // lists.get has already succeeded, so position is valid here and letter becomes the first
        // character of userId; for example, "li01" gives "l". userId must be non-empty.
        if (position >= 0) {
            letter = selectPersonlist.userId.substring(0, 1);
        } else {
            letter = "";
        }
        final ViewHolder viewHolder;
        // New rows are inflated and their views are cached in a ViewHolder tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(selectPersonActivity).inflate(R.layout.select_person_all_item, null);
            viewHolder = new ViewHolder();
            viewHolder.headImageView = (HeadImageView) convertView.findViewById(R.id.headimage);
            viewHolder.noClickCanvas = (TextView) convertView.findViewById(R.id.noClickCanvas);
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
        if (isSelectFlag) {
            viewHolder.popChoose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.popChoose.setVisibility(View.GONE);
        }
        // People already in selectedList are marked by uuid as default and overlaid so they cannot
        // be toggled. The overlay is hidden first so a recycled row does not keep it for the next
        // person; the flag is not cleared here.
        viewHolder.noClickCanvas.setVisibility(View.GONE);
        for (int j = 0; j < selectedList.size(); j++) {
            if (selectedList.get(j).uuid.equals(selectPersonlist.uuid)) {
                viewHolder.noClickCanvas.setVisibility(View.VISIBLE);
                selectPersonlist.isDefault = true;
            }
        }
        viewHolder.popChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With selection off, a tap opens the friend's profile with FLAG_SHOW_FRIEND instead of
                // toggling.
                if (isSelectFlag) {
                    // Fixed people ignore taps entirely: nothing is toggled and the listener is
                    // not called.
                    if (!selectPersonlist.isDefault) {
                        List<PersonBean> mList = new ArrayList<>();
                        mList.addAll(selectList);
                        // Example: with selectList [A, B], a tap on B gives the listener [A], and
                        // a tap on an unselected C gives [A, B, C].
                        if (selectPersonlist.isSelected) {
                            selectPersonlist.isSelected = false;
                            // Removal matches by uuid, so every entry for this person is removed,
                            // including adjacent duplicates.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).uuid.equals(selectPersonlist.uuid)) {
                                    mList.remove (i--);
                                }
                            }
                        } else {
                            selectPersonlist.isSelected = true;
                            mList.add(selectPersonlist);
                        }
                        // Redraws the rows so each choose state follows the new isSelected flag.
                        notifyDataSetChanged();
                        onSearchChangedListener.OnSearchChangedListener(mList);
                    }
                } else {
                    Intent intent = new Intent(selectPersonActivity, FriendInfoActivity.class);
                    intent.putExtra("personId", selectPersonlist.uuid);
                    intent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
                    selectPersonActivity.startActivity(intent);
                }
            }
        });
        // Taps on the details area follow the same rules as taps on the choose control.
        viewHolder.personMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSelectFlag) {
                    if (!selectPersonlist.isDefault) {
                        List<PersonBean> mList = new ArrayList<>();
                        mList.addAll(selectList);
                        if (selectPersonlist.isSelected) {
                            selectPersonlist.isSelected = false;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get (i).uuid.equals(selectPersonlist.uuid)) {
                                    mList.remove (i--);
                                }
                            }
                        } else {
                            selectPersonlist.isSelected = true;
                            mList.add(selectPersonlist);
                        }
                        notifyDataSetChanged();
                        onSearchChangedListener.OnSearchChangedListener(mList);
                    }
                } else {
                    Intent intent = new Intent(selectPersonActivity, FriendInfoActivity.class);
                    intent.putExtra("personId", selectPersonlist.uuid);
                    intent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
                    selectPersonActivity.startActivity(intent);
                }
            }
        });
        // The letter header is shown only for beans flagged isfirstLetter, though its text is set
        // on every row.
        if (selectPersonlist.isfirstLetter) {
            viewHolder.firstLetterLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.firstLetterLayout.setVisibility(View.GONE);
        }
        viewHolder.firstLetter.setText(letter);
        String names = selectPersonlist.name;
        viewHolder.personName.setText(selectPersonlist.name);
        // The state is set on every bind, so a recycled row shows the current person's state.
        if (selectPersonlist.isSelected) {
            viewHolder.popChoose.setState(true);
        } else {
            viewHolder.popChoose.setState(false);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView noClickCanvas;
        HeadImageView headImageView;
        RelativeLayout personMessage;
        TextView firstLetter;
        LinearLayout firstLetterLayout;
        TextView personName;
        PopChooseYellowView popChoose;
    }
}
