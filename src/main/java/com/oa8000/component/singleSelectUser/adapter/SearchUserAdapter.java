/*
 * Binds search-result rows, each showing a name and a toggle, and keeps a selection list supplied
 * by the caller in step with the toggles. Toggling on adds the row's model to that list, and
 * toggling off removes entries with the same user id. When selectFlg is 1 the list acts as a
 * single choice: a toggle-on first unchecks every row and empties the selection list. Both lists
 * are the caller's own references, so the caller sees every change.
 */
package com.oa8000.component.singleSelectUser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseListAdapter;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SearchUserAdapter
 * @Description: 搜索人员列表信息
 */
public class SearchUserAdapter extends OaBaseListAdapter
{

    /** 数据集合 */
    private List<SingleSelectModel> lists;
    /** 上下文 */
    private Context context;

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
     * @param accomplishList
     * @param selectFlg
     */
    public SearchUserAdapter(List<SingleSelectModel> list, Context context, List<SingleSelectModel> accomplishList, int selectFlg)
    {
        // References are stored, not copied, and the empty default list given to accomplishList is
        // discarded here.
        this.lists = list;
        this.context = context;
        this.accomplishList = accomplishList;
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
        // Row ids are simply positions, so they change whenever the list is reordered or filtered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 获得单个实例
        final SingleSelectModel userModel = lists.get(position);
        ViewHolder viewHolder = null;

        // 创建对象
        if (convertView == null)
        {
            // 绑定layout
            convertView = LayoutInflater.from(context).inflate(R.layout.select_searchlist, null);
            viewHolder = new ViewHolder();
            // 设置Tag
            viewHolder.searchName = (TextView) convertView.findViewById(R.id.searchName);
            viewHolder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置点击事件
        viewHolder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface()
        {

            // A new listener is set on each bind because a recycled view would otherwise keep a
            // listener that captured an earlier row's model.
            @Override
            public void clickCall(PopChooseView popChooseView)
            {
                boolean isClick = popChooseView.getState();
                if (isClick)
                {
                    // 判断是否为单选
                    if (selectFlg == 1)
                    {
                        // 清空数据，便于保存单个数据
                        for (int i = 0; i < lists.size(); i++)
                        {
                            // Clearing every row's flag and the selection list before adding
                            // leaves at most this one model selected; the refresh below redraws
                            // the other rows as unchecked.
                            lists.get(i).setChecked(false);
                        }
                        accomplishList.clear();
                    }

                    accomplishList.add(userModel);
                    notifyDataSetChanged();

                }
                else
                {
                    for (int i = 0; i < accomplishList.size(); i++)
                    {
                        // Entries are matched by user id, not by object identity, so an equal copy
                        // of the model is removed too.
                        if (accomplishList.get(i).getUserId().equals(userModel.getUserId()))
                        {
                            accomplishList.remove(i);
                            notifyDataSetChanged();
                        }
                    }
                }
                // The model keeps the toggle's final state, which setState below reapplies when
                // the row is bound again.
                userModel.setChecked(popChooseView.getState());
            }
        });

        // Restoring the state on every bind keeps a recycled toggle from showing a previous row's
        // state.
        viewHolder.popChooseView.setState(userModel.isChecked());
        // 设置文本框内容
        viewHolder.searchName.setText(userModel.getName());
        return convertView;
    }

    private static class ViewHolder
    {
        TextView searchName;
        PopChooseView popChooseView;
    }

}
