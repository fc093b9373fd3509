/*
 * Binds a list of people, putting a letter header above each row whose first letter differs from
 * the previous row's, and choosing divider lines by comparing each row with the next. The
 * highlight colour comes only from each model's checked flag; this adapter never changes the
 * selection list. As a SectionIndexer it maps sections to rows through the char code of the first
 * letter. getPositionForSection finds the first row whose upper-cased letter equals that code, and
 * getSectionForPosition returns a row's code.
 */
package com.oa8000.component.singleSelectUser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.singleSelectUser.activity.SingleSelectUserActivity;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SingleSelectUserAdapter
 * @Description: 用户名称展示界面信息
 */
public class SingleSelectUserAdapter extends OaBaseListAdapter implements SectionIndexer
{

    /** 上下文 */
    private Context context;
    /** 数据集合 */
    private List<SingleSelectModel> lists;
    /** 类型 */
    private int searchType;

    private SingleSelectUserActivity selectActivity;

    /**
     * 已经选择项目
     */
    private List<SingleSelectModel> accomplishList = new ArrayList<SingleSelectModel>();

    /** 是否为复选框 */
    private boolean isNeedCheck;

    /** 选择类型 */
    private int selectFlg;

    /**
     * @构造方法
     * @param list
     * @param context
     * @param searchType
     * @param accomplishList
     * @param selectActivity
     * @param selectFlg
     */
    public SingleSelectUserAdapter(List<SingleSelectModel> list, Context context, int searchType, List<SingleSelectModel> accomplishList,
            SingleSelectUserActivity selectActivity, int selectFlg)
    {
        // References are stored, not copied, and the empty default selection list is replaced by
        // the caller's.
        this.lists = list;
        this.context = context;
        this.searchType = searchType;
        this.accomplishList = accomplishList;
        this.selectActivity = selectActivity;
        this.selectFlg = selectFlg;
    }

    /**
     * 
     * @方法的介绍: 是否为复选框
     * @return
     */
    public boolean isNeedCheck()
    {
        return isNeedCheck;
    }

    /**
     * 
     * @方法的介绍: 是否为复选框
     */
    public void setNeedCheck(boolean isNeedCheck)
    {
        this.isNeedCheck = isNeedCheck;
    }

    /**
     * 
     * @方法的介绍: 获取数据
     * @return
     */
    public List<SingleSelectModel> getLists()
    {
        return lists;
    }

    /**
     * 
     * @方法的介绍: 设置数据
     */
    public void setLists(List<SingleSelectModel> lists)
    {
        // Replaces the backing list; header and divider choices follow the new order on the next
        // redraw.
        this.lists = lists;
    }

    public int getCount()
    {
        return lists.size();
    }

    public Object getItem(int position)
    {
        return lists.get(position);
    }

    public long getItemId(int position)
    {
        // Row ids are positions, so they shift when setLists swaps the data.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {

        final SingleSelectModel selectModel = lists.get(position);
        ViewHolder viewHolder = null;

        // 创建对象
        if (convertView == null)
        {
            // 绑定layout
            convertView = LayoutInflater.from(context).inflate(R.layout.single_select_person_list, null);
            viewHolder = new ViewHolder();
            // 设置Tag
            viewHolder.personDividerLine = (TextView) convertView.findViewById(R.id.personDividerLine);
            viewHolder.personDividerLineLong = (TextView) convertView.findViewById(R.id.personDividerLineLong);
            viewHolder.searchName = (TextView) convertView.findViewById(R.id.searchName);
            viewHolder.firstLetter = (TextView) convertView.findViewById(R.id.firstletter);
            viewHolder.firstLetterLayout = (LinearLayout) convertView.findViewById(R.id.firstletterlayout);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The header text is set on every row; the visibility checks below decide whether it
        // shows.
        viewHolder.firstLetter.setText(selectModel.getFirstLetter());

        if (position > 0)
        {
            String lastFirstLetter = lists.get(position - 1).getFirstLetter();

            // A header appears only where the letter changes: letters A, A, B show headers on rows
            // 0 and 2. The current row's letter must not be null here, since equals is called on
            // it.
            if (selectModel.getFirstLetter().equals(lastFirstLetter))
            {
                viewHolder.firstLetterLayout.setVisibility(View.GONE);
                viewHolder.firstLetter.setVisibility(View.GONE);

            }
            else
            {
                viewHolder.firstLetterLayout.setVisibility(View.VISIBLE);
                viewHolder.firstLetter.setVisibility(View.VISIBLE);

            }
        }
        else
        {
            // The first row shows a header only when its letter is present and non-empty.
            if (null != selectModel.getFirstLetter() && !selectModel.getFirstLetter().equals(""))
            {
                viewHolder.firstLetterLayout.setVisibility(View.VISIBLE);
                viewHolder.firstLetter.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.firstLetterLayout.setVisibility(View.GONE);
                viewHolder.firstLetter.setVisibility(View.GONE);
            }

        }

        viewHolder.searchName.setText(selectModel.getUserName());

        // The colour reflects the model's checked flag, which this adapter reads but never sets.
        if (selectModel.isChecked())
        {
            viewHolder.searchName.setTextColor(context.getResources().getColor(R.color.color_main));
        }
        else
        {
            viewHolder.searchName.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        // A row that is not last gets the short divider only when the next row shares its letter,
        // so rows within one letter are separated by lines and the line before a new header is
        // hidden.
        if (position + 1 < getCount())
        {
            SingleSelectModel nextModel = lists.get(position + 1);
            if (nextModel != null)
            {

                if (null != selectModel.getFirstLetter() && selectModel.getFirstLetter().equals(nextModel.getFirstLetter()))
                {
                    viewHolder.personDividerLine.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.personDividerLine.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            // The last row instead shows the long divider and hides the short one.
            viewHolder.personDividerLineLong.setVisibility(View.VISIBLE);
            viewHolder.personDividerLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder
    {
        TextView firstLetter;
        TextView searchName;
        TextView personDividerLine;
        TextView personDividerLineLong;
        LinearLayout firstLetterLayout;
    }

    @Override
    public Object[] getSections()
    {
        // No section objects are supplied; sections are used only as char codes by the two methods
        // below.
        return new Object[0];
    }

    /**
     * 
     * @方法的介绍: 返回首字母（大写）与section字符相同的第一项位置，没有则返回-1
     */
    @Override
    public int getPositionForSection(int section)
    {
        // The section is compared as a char code with the upper-cased first letter, so 'A' (65)
        // finds the first row starting with a or A. Rows with an empty first letter are skipped.
        for (int i = 0; i < getCount(); i++)
        {
            // A null first letter would throw when its length is read.
            String firstLetter = lists.get(i).getFirstLetter();
            if (firstLetter.length() > 0 && firstLetter.toUpperCase().charAt(0) == section)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * 
     * @方法的介绍: 以该项首字母的字符值作为section
     */
    @Override
    public int getSectionForPosition(int position)
    {
        // Unlike getPositionForSection this does not upper-case, so a letter 'a' gives 97 while
        // 'A' gives 65; an empty first letter throws StringIndexOutOfBoundsException.
        return lists.get(position).getFirstLetter().charAt(0);
    }
}
