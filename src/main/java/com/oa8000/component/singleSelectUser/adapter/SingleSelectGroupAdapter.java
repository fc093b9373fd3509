/*
 * Binds a tree of departments and people as a flat list, indenting each row by its level and
 * showing an open or closed icon on non-person rows. On every bind a row is highlighted when its
 * user id matches an entry in the shared selection list, and person rows are reset first so that
 * removals show up. While closeFlg is true, binding also marks each department model as closed.
 * getNumCount removes a model from a selection list by user id, refreshes the rows and reports the
 * new size.
 */
package com.oa8000.component.singleSelectUser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.singleSelectUser.activity.SingleSelectUserActivity;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SingleSelectGroupAdapter
 * @Description: 选择部门相关列表的显示
 */
public class SingleSelectGroupAdapter extends BaseAdapter
{

    /**
     * 选择委托显示层级
     */
    private int companyFlg;
    /**
     * 可变显示集合
     */
    private List<SingleSelectModel> showList;
    /**
     * 已经选择好的集合
     */
    private List<SingleSelectModel> accomplishLists;
    /**
     * 该数据所在上下文
     */
    private Context context;

    /**
     * Left padding in pixels per tree level, fixed at 80 by the full constructor.
     */
    private int indentionbase;

    private SingleSelectUserActivity selectActivity;

    /**
     * 已经选择项目
     */
    private List<SingleSelectModel> accomplishList = new ArrayList<SingleSelectModel>();
    /**
     * 是否已关闭
     */
    private boolean closeFlg = true;
    /**
     * 选择类型
     */
    private int selectFlg;
    private String selectUserIdList = "";
    private String selectDeptIdList = "";
    private Boolean showAllGroupFlag = true;
    /**
     * 标识
     */
    private String userGroupId;

    /**
     * 其他数据模块选择的数据
     */
    private String otherData = "";

    /**
     * 是否显示Hr
     */
    private boolean showHr = true;

    /**
     * @构造方法
     * @param companyFlg
     *            判断是否加载顶级委托单位
     * @param showList
     *            树级扩展显示数据
     * @param context
     * @param accomplishList
     *            放置已选择的数据结合
     * @param selectActivity
     * @param selectFlg
     *            选择类型
     */
    public SingleSelectGroupAdapter(int companyFlg, List<SingleSelectModel> showList, Context context, List<SingleSelectModel> accomplishList,
            SingleSelectUserActivity selectActivity, int selectFlg)
    {
        super();
        this.companyFlg = companyFlg;
        this.showList = showList;
        this.context = context;
        this.indentionbase = 80;
        this.accomplishList = accomplishList;
        this.selectActivity = selectActivity;
        this.selectFlg = selectFlg;
    }

    /**
     * @构造方法
     */
    public SingleSelectGroupAdapter()
    {
        // Leaves showList and context null, so getCount throws until setShowVariousList is called;
        // accomplishList keeps its empty default.
        super();

    }

    /**
     * 
     * @方法的介绍: 已完成的数据集合
     * @return
     */
    public List<SingleSelectModel> getAccomplishList()
    {
        return accomplishList;
    }

    /**
     * 
     * @方法的介绍: 已完成的数据集合
     */
    public void setAccomplishList(List<SingleSelectModel> accomplishList)
    {
        // Replaces the list that getView matches against; rows pick up the new selection on the
        // next redraw.
        this.accomplishList = accomplishList;
    }

    /**
     * 
     * @方法的介绍: 是否关闭树形集合
     * @return
     */
    public boolean isCloseFlg()
    {
        return closeFlg;
    }

    /**
     * 
     * @方法的介绍: 是否关闭树形
     */
    public void setCloseFlg(boolean closeFlg)
    {
        // While true, each bind writes deptOpen false into the model itself, so a department stays
        // closed until the flag is cleared and the row is bound again.
        this.closeFlg = closeFlg;
    }

    public int getCount()
    {
        return showList.size();
    }

    public Object getItem(int position)
    {
        return showList.get(position);
    }

    /**
     * 
     * @方法的介绍: 获得可变数据集合
     * @return
     */
    public List<SingleSelectModel> getShowVariousList()
    {
        return showList;
    }

    /**
     * 
     * @方法的介绍: 设置可变数据集合
     */
    public void setShowVariousList(List<SingleSelectModel> showList)
    {
        // Swaps the rows shown; the new list takes effect on the next redraw, and positions refer
        // to it from then on.
        this.showList = showList;
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * 数据绑定方法
     */
    public View getView(final int position, View view, ViewGroup parent)
    {
        // 取出列表中相应位置实体数据
        final SingleSelectModel singleSelectGroupModel = showList.get(position);
        // The holder caches the row's views in the view tag so recycled rows skip findViewById.
        viewHolder holder;
        if (view == null)
        {
            holder = new viewHolder();
            // 获取数据实体
            view = LayoutInflater.from(context).inflate(R.layout.single_select_group_list, null);
            // 对应树形结构主界面中的简单基本控件
            holder.treeText = (TextView) view.findViewById(R.id.treeText);
            holder.homeImg = (ImageView) view.findViewById(R.id.homeImg);
            holder.variousGroupLine = (TextView) view.findViewById(R.id.variousGroupLine);
            holder.groupList = (LinearLayout) view.findViewById(R.id.groupList);
            view.setTag(holder);
        }
        else
        {
            holder = (viewHolder) view.getTag();
        }

        /*
         * 判断是否已经关闭树形结构，如果已经关闭，循环修改装态
         */
        if (closeFlg)
        {
            // Closing changes model state, not just the icon, so later readers of isDeptOpen also
            // see the department as closed.
            singleSelectGroupModel.setDeptOpen(false);
        }
        if (!singleSelectGroupModel.isPerson())
        {
            holder.homeImg.setVisibility(View.VISIBLE);
            if (singleSelectGroupModel.isDeptOpen())
            {
                holder.homeImg.setImageResource(R.drawable.open);
            }
            else if (!singleSelectGroupModel.isDeptOpen())
            {
                holder.homeImg.setImageResource(R.drawable.close);
            }
        }
        else
        {
            // 当该条件为人员信息时View隐藏
            holder.homeImg.setVisibility(View.GONE);
        }

        // 层级控制
        int groupLevel = singleSelectGroupModel.getLevel();
        // For example, level 2 with a base of 80 gives 160 pixels of left padding, and level 0 is
        // flush left.
        groupLevel = indentionbase * groupLevel + 0;
        holder.groupList.setPadding(groupLevel, 0, 0, 0);

        /*
         * 判断当前点击区域是否已经被选中， 当前数据集合是否有值存在；
         * 如果有，就显示相关的选中标识，
         * 比配规则：
         * 用当前选择区域的userId，与选中集合中的userid进行匹配，如果相同，就说明已经选中，显示选中标识
         */
        if (accomplishList.size() != 0)
        {
            // 判断是否为人员，如果为true，修改选中状态
            if (singleSelectGroupModel.isPerson())
            {
                // Person rows are cleared before matching so that someone removed from the
                // selection loses the highlight; department rows keep their flag unless a match
                // sets it.
                singleSelectGroupModel.setChecked(false);
            }
            for (int i = 0; i < accomplishList.size(); i++)
            {
                String listItemId = accomplishList.get(i).getUserId();
                // 如果区域匹配相同，显示选择标识
                if (singleSelectGroupModel.getUserId() != null && singleSelectGroupModel.getUserId().equals(listItemId))
                {
                    singleSelectGroupModel.setChecked(true);
                }
            }
        }
        else if (singleSelectGroupModel.getUserId() != null)
        {
            // With no selection, only rows that carry a user id are cleared; rows with a null id
            // keep whatever flag they had.
            singleSelectGroupModel.setChecked(false);
        }

        /**
         * 文本赋值
         */
        holder.treeText.setText(singleSelectGroupModel.getName());

        /*
         * 修改选中颜色
         */
        if (singleSelectGroupModel.isChecked())
        {
            holder.treeText.setTextColor(context.getResources().getColor(R.color.color_main));
        }
        else
        {
            holder.treeText.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        return view;
    }

    /**
     * 
     * 方法的介绍：获得当选中的数据集合条数
     * 
     * @return
     */
    public int getNumCount(List<SingleSelectModel> accomplishList, boolean isDel, SingleSelectModel model)
    {
        // With isDel true the list is left alone and its current size is returned. Otherwise every
        // entry whose user id equals the model's is removed from the given list, and count is its
        // size after the last removal. With no match, count stays 0: a three-item list lacking the
        // id returns 0, while one holding it once returns 2.
        int count = 0;
        if (isDel)
        {
            count = accomplishList.size();
        }
        else
        {
            for (int i = 0; i < accomplishList.size(); i++)
            {
                if (accomplishList.get(i).getUserId().equals(model.getUserId()))
                {
                    accomplishList.remove(i);
                    count = accomplishList.size();
                }
            }
        }
        // Refreshes the rows so the highlights follow the changed selection list.
        notifyDataSetChanged();
        return count;
    }

    /**
     * 对应树形界面的简单基本的控件
     */
    private static class viewHolder
    {
        /**
         * 树形结构的单独文本
         */
        TextView treeText;

        /**
         * 图片
         */
        ImageView homeImg;
        /**
         * 树形结构的部门中间线
         */
        TextView variousGroupLine;
        /**
         * 树形结构部门集合
         */
        LinearLayout groupList;

    }
}
