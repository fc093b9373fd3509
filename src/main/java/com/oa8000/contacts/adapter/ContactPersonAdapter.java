/*
 * Supplies rows for the contact person list, each showing name, department, optional company and a
 * head image, plus headers worked out from neighbouring rows. A top person row carries the
 * top-contacts heading only at position 0, while any other row shows its first-letter header only
 * when its letter differs from the previous row's. A thin divider under a row appears only when
 * the next row shares its letter. searchType picks one of three row layouts when a view is first
 * inflated, and taps on a row's person area are passed to the ContactFragment as
 * itemClick(position). getPositionForSection lets a side index jump to the first row whose letter
 * matches.
 */
package com.oa8000.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.contacts.activity.ContactFragment;
import com.oa8000.contacts.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表滚动的人员列表
 *
 */
public class ContactPersonAdapter extends OaBaseListAdapter implements SectionIndexer {
    private boolean isNeedCheck;
    public boolean isNeedCheck() {
        return isNeedCheck;
    }

    public void setNeedCheck(boolean isNeedCheck) {
        this.isNeedCheck = isNeedCheck;
    }

    private List<ContactModel> lists = null;
    private Context context;

    /**
     * Chooses the row layout at inflation: 1 for contact_call, 2 for contact_samedept, 3 for
     * contact_branch.
     */
    private int searchType;
    /**
     * Scratch value holding the previous row's first letter during getView; it is rewritten at the
     * start of every call, so it carries nothing between calls.
     */
    private String letter = "";
    private List<ContactModel> topLists = new ArrayList<>();


    private ContactFragment contactFragment;

    public ContactPersonAdapter(List<ContactModel> listDatas, Context context, int searchType,
                                List<ContactModel> topLists, ContactFragment contactFragment) {
        lists = listDatas;
        this.context = context;

        this.searchType = searchType;
        this.topLists = topLists;
        this.contactFragment = contactFragment;

    }

    public ContactPersonAdapter() {
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row whose first letter matches the section character, or -1 if none
        // does. Top persons compare their letter as stored while others are upper-cased first,
        // e.g. a section of 'B' matches a row whose letter is "b" only when that row is not a top
        // person.
        for (int i = 0; i < this.getCount(); i++) {
            if (!lists.get(i).isTopPerson()) {
                String sortStr = lists.get(i).getFirstLetter();
                // charAt(0) requires every row to have a non-empty first letter.
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            } else {
                String sortStr = lists.get(i).getFirstLetter();
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return lists.size();
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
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
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        ContactModel contactModel = lists.get(position);
        // The previous row's letter decides whether this row starts a new group; the first row is
        // compared against an empty string, so it shows its header whenever its own letter is
        // non-empty.
        if (position > 0) {
            letter = lists.get(position - 1).getFirstLetter();
        } else {
            letter = "";
        }
        LoggerUtil.e("l<----lists--------------->" + lists.get(position).getName());
        if (view == null) {
            // Holders are created only on first inflation; a recycled view reuses the holder saved
            // in its tag and keeps the layout it was inflated with.
            switch (searchType) {
                case 1:
                    view = LayoutInflater.from(context).inflate(
                            R.layout.contact_call, null);
                    viewHolder = new ViewHolder();
                    viewHolder.personMessage = (LinearLayout) view.findViewById(R.id.person_message);
                    viewHolder.personDividerLine = (TextView) view.findViewById(R.id.personDividerLine);
                    viewHolder.tvName = (TextView) view.findViewById(R.id.tv_Name);
                    viewHolder.tvDepart = (TextView) view
                            .findViewById(R.id.tv_Depart);
                    viewHolder.tvCompany = (TextView) view
                            .findViewById(R.id.tv_company);
                    viewHolder.firstLetter = (TextView) view.findViewById(R.id.firstletter);
                    viewHolder.headImageView = (HeadImageView) view.findViewById(R.id.headimageId);
                    viewHolder.topPersonDividerLineLong = (LinearLayout) view.findViewById(R.id.topPersonDividerLineLong);
                    // The long top-contacts divider is made inert so it takes no clicks or press
                    // feedback.
                    viewHolder.topPersonDividerLineLong.setClickable(false);
                    viewHolder.topPersonDividerLineLong.setPressed(false);
                    viewHolder.topPersonDividerLineLong.setEnabled(false);
                    viewHolder.topContacts = (TextView) view.findViewById(R.id.topContacts);
                    viewHolder.firstLetterLayout = (LinearLayout) view.findViewById(R.id.firstletterlayout);
                    view.setTag(viewHolder);
                    break;

                case 2:
                    view = LayoutInflater.from(context).inflate(
                            R.layout.contact_samedept, null);
                    viewHolder = new ViewHolder();
                    viewHolder.personMessage = (LinearLayout) view.findViewById(R.id.person_message);
                    viewHolder.personDividerLine = (TextView) view.findViewById(R.id.personDividerLine);
                    viewHolder.tvName = (TextView) view.findViewById(R.id.tv_Name);
                    viewHolder.tvDepart = (TextView) view
                            .findViewById(R.id.tv_Depart);
                    viewHolder.tvCompany = (TextView) view
                            .findViewById(R.id.tv_company);
                    viewHolder.firstLetter = (TextView) view.findViewById(R.id.firstletter);
                    viewHolder.headImageView = (HeadImageView) view.findViewById(R.id.headimageId);
                    viewHolder.topPersonDividerLineLong = (LinearLayout) view.findViewById(R.id.topPersonDividerLineLong);
                    viewHolder.topPersonDividerLineLong.setClickable(false);
                    viewHolder.topPersonDividerLineLong.setPressed(false);
                    viewHolder.topPersonDividerLineLong.setEnabled(false);
                    viewHolder.topContacts = (TextView) view.findViewById(R.id.topContacts);
                    viewHolder.firstLetterLayout = (LinearLayout) view.findViewById(R.id.firstletterlayout);
                    // Layouts 2 and 3 also make the letter header block inert; layout 1 leaves it
                    // in its default state.
                    viewHolder.firstLetterLayout.setClickable(false);
                    viewHolder.firstLetterLayout.setPressed(false);
                    viewHolder.firstLetterLayout.setEnabled(false);
                    view.setTag(viewHolder);
                    break;

                case 3:
                    view = LayoutInflater.from(context).inflate(
                            R.layout.contact_branch, null);
                    viewHolder = new ViewHolder();
                    viewHolder.personMessage = (LinearLayout) view.findViewById(R.id.person_message);
                    viewHolder.personDividerLine = (TextView) view.findViewById(R.id.personDividerLine);
                    viewHolder.tvName = (TextView) view.findViewById(R.id.tv_Name);
                    viewHolder.tvDepart = (TextView) view
                            .findViewById(R.id.tv_Depart);
                    viewHolder.tvCompany = (TextView) view
                            .findViewById(R.id.tv_company);
                    viewHolder.firstLetter = (TextView) view.findViewById(R.id.firstletter);
                    viewHolder.headImageView = (HeadImageView) view.findViewById(R.id.headimageId);
                    viewHolder.topPersonDividerLineLong = (LinearLayout) view.findViewById(R.id.topPersonDividerLineLong);
                    viewHolder.topPersonDividerLineLong.setClickable(false);
                    viewHolder.topPersonDividerLineLong.setPressed(false);
                    viewHolder.topPersonDividerLineLong.setEnabled(false);
                    viewHolder.topContacts = (TextView) view.findViewById(R.id.topContacts);
                    viewHolder.firstLetterLayout = (LinearLayout) view.findViewById(R.id.firstletterlayout);
                    viewHolder.firstLetterLayout.setClickable(false);
                    viewHolder.firstLetterLayout.setPressed(false);
                    viewHolder.firstLetterLayout.setEnabled(false);
                    view.setTag(viewHolder);
                    break;

                default:
                    break;
            }

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final int positionview = position;

        // The listener is set again on every bind so a recycled row reports its current position,
        // not the one it was first created for.
        viewHolder.personMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SingleClickSync.isFastDoubleClick()) {
                } else {
                    contactFragment.itemClick(position);
                }
            }
        });


        // Example: with top persons at positions 0 to 2, only row 0 shows the heading and the long
        // divider; rows 1 and 2 show neither heading nor letter.
        if (contactModel.isTopPerson()) {
            if (positionview == 0) {
                viewHolder.firstLetter.setVisibility(View.GONE);
                viewHolder.firstLetterLayout.setVisibility(View.GONE);
                viewHolder.topContacts.setVisibility(View.VISIBLE);
                viewHolder.topPersonDividerLineLong.setVisibility(View.VISIBLE);
            } else {
                viewHolder.firstLetter.setVisibility(View.GONE);
                viewHolder.firstLetterLayout.setVisibility(View.GONE);
                viewHolder.topContacts.setVisibility(View.GONE);
                viewHolder.topPersonDividerLineLong.setVisibility(View.GONE);
            }
        } else {
            viewHolder.topContacts.setVisibility(View.GONE);
            viewHolder.topPersonDividerLineLong.setVisibility(View.GONE);

            // Example: letters A, A, B give headers on rows 0 and 2 only, because row 1 matches
            // the letter saved from row 0.
            if (letter.equals(contactModel.getFirstLetter())) {
                viewHolder.firstLetterLayout.setVisibility(View.GONE);
                viewHolder.firstLetter.setVisibility(View.GONE);
            } else {
                viewHolder.firstLetterLayout.setVisibility(View.VISIBLE);
                viewHolder.firstLetter.setVisibility(View.VISIBLE);
                viewHolder.firstLetter.setText(contactModel.getFirstLetter());
            }
        }

        viewHolder.topContacts.setText(R.string.commonUser);

        // The letter header is display only and is kept from reacting to presses on every bind.
        viewHolder.firstLetter.setClickable(false);
        viewHolder.firstLetter.setPressed(false);
        viewHolder.firstLetter.setEnabled(false);


        viewHolder.tvName.setText(contactModel.getName());
        // The null check covers a layout without a company view. The company name appears only
        // when the server is not in group mode and the person has a non-empty company; otherwise
        // the view is hidden so a recycled row does not keep an old name.
        if (viewHolder.tvCompany != null) {
            if (!App.serverInfo.isGroup() && lists.get(position).getPersonalCompany() != null
                    && !"".equals(lists.get(position).getPersonalCompany())) {
                viewHolder.tvCompany.setVisibility(View.VISIBLE);
                viewHolder.tvCompany
                        .setText(lists.get(position).getPersonalCompany());
            } else {
                viewHolder.tvCompany.setVisibility(View.GONE);
            }
        }
        // The department is wrapped in parentheses unless it already contains "(", e.g. "Sales"
        // becomes "(Sales)" while "(Sales)" stays as is; getDep must not return null here.
        if (lists.get(position).getDep().contains("(")) {
            viewHolder.tvDepart.setText(lists.get(position).getDep());
        } else {
            viewHolder.tvDepart.setText("(" + lists.get(position).getDep()
                    + ")");
        }

        viewHolder.tvDepart.setVisibility(View.VISIBLE);

        //头像
        viewHolder.headImageView.showHeadImage(contactModel.getId(), contactModel.getName());


        ContactModel afterModel;
        // The divider appears only when the next row has the same first letter, so the last row of
        // each letter group and the final row of the list show none; with letters A, A, B, row 0
        // gets a divider while rows 1 and 2 do not.
        if (position + 1 < getCount()) {
            afterModel = lists.get(position + 1);
            if (afterModel != null) {
                if (contactModel.getFirstLetter().equals(afterModel.getFirstLetter())) {
                    viewHolder.personDividerLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.personDividerLine.setVisibility(View.GONE);
                }
            }
        } else {//最后一条数据。
            viewHolder.personDividerLine.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the child views found at inflation and is stored in the row's tag, so binding a
     * recycled row needs no further findViewById lookups.
     */
    private static class ViewHolder {
        LinearLayout personMessage;
        TextView personDividerLine;
        TextView tvName;
        TextView tvDepart;
        TextView tvCompany;
        TextView firstLetter;

        HeadImageView headImageView;
        LinearLayout topPersonDividerLineLong;
        TextView topContacts;
        LinearLayout firstLetterLayout;

    }

}
