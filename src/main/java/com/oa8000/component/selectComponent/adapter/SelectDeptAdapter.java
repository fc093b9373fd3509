/*
 * Draws a department tree mixed with people as a flat list, indenting each row by its level and
 * marking departments with an open or closed icon. Tapping a row's toggle adds the model to, or
 * removes it from, a shared list of chosen models and reports that list's size to
 * SelectComponentActivity.setAccomplish, mostly through getNumCount. On each bind the row's
 * checked flag is worked out again from the chosen list: people match by user id, departments by
 * dept id, so a selection made on another screen also shows here. While closeFlg is set, every
 * department that is drawn is marked closed.
 */
package com.oa8000.component.selectComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.selectComponent.activity.SelectComponentActivity;
import com.oa8000.component.selectComponent.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

public class SelectDeptAdapter extends BaseAdapter {

    /** 展示 */
    private List<SelectModel> showList;

    /** 已选择用户 */
    private List<SelectModel> accomplishList = new ArrayList<SelectModel>();

    /**
     * Left padding per tree level, in pixels as setPadding takes them; 80 from the full
     * constructor, 0 with the no-argument one.
     */
    private int indentionbase; // 目录的缩进基数

    private Context context; // 上下文

    private boolean closeFlg = false; // 关闭状态

    private SelectComponentActivity selectActivity;

    /**
     * Stored from selectType; the getNumCount method and the removal loop use locals of the same
     * name that shadow it.
     */
    private int numCount;

    private Boolean showAllGroupFlag = true;

    private String deptId;

    private String selectUserIdList = "";
    private String selectDeptIdList = "";
    private String otherData = "";

    private boolean showSubFlg = true;
    private boolean showHr = true;
    /**
     * 1 means single choice: checking a row clears all other selections first.
     */
    private int selectFlg;

    /**
     * Sets no fields, so indentionbase stays 0 and showList and context stay null.
     */
    public SelectDeptAdapter() {
    }

    /**
     *
     * SelectDeptAdapter
     *@param showList 展示内容
     *@param context 上下文
     *@param accomplishList 已选择用户
     *@param activity
     *@param selectType 选择条数
     */
    public SelectDeptAdapter(List<SelectModel> showList, Context context, List<SelectModel> accomplishList, SelectComponentActivity activity, int selectType, int selectFlg) {
        super();
        this.showList = showList;
        this.context = context;
        indentionbase = 80;
        this.accomplishList = accomplishList;
        this.selectActivity = activity;
        this.numCount = selectType;
        this.selectFlg = selectFlg;
    }

    /**
     *
     * 获取已选用户
     *@return List<SelectModel>
     *
     */
    public List<SelectModel> getAccomplishList() {
        return accomplishList;
    }

    /**
     *
     * 重置已选用户集合
     *@param newList 需要重置为的集合
     *@return void
     *
     */
    public void setAccomplishList(List<SelectModel> newList) {
        // Taken by reference; the next bind works out every row's checked flag from this list.
        accomplishList = newList;
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int location) {
        return showList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 
     *
     * 获取展示数据
     *@return List<SelectModel>
     *
     */
    public List<SelectModel> getShowVariousList() {
        return showList;
    }

    /**
     *
     * 设置展示数据
     *@param showVariousList 展示数据
     *@return void
     *
     */
    public void setShowVariousList(List<SelectModel> showVariousList) {
        this.showList = showVariousList;
    }

    /**
     *
     * 是否关闭
     *@return boolean
     *
     */
    public boolean isCloseFlg() {
        return closeFlg;
    }

    /**
     *
     * 设置是否关闭
     *@param closeFlg
     *@return void
     *
     */
    public void setCloseFlg(boolean closeFlg) {
        this.closeFlg = closeFlg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SelectModel model = showList.get(position);

        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.select_dept_list, null);

            holder.treeText = (TextView) convertView.findViewById(R.id.treeText);
            holder.homeImg = (ImageView) convertView.findViewById(R.id.homeImg);
            holder.variousDeptLine = (TextView) convertView.findViewById(R.id.variousDeptLine);
            holder.variousList = (LinearLayout) convertView.findViewById(R.id.variousList);
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectView);

            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.popChooseView.setVisibility(View.VISIBLE);
        // Rebound on every bind so a recycled row acts on the model at its current position.
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                if (popChooseView.getState()) {
                    // Both branches do the same on check: in single-choice mode they uncheck all
                    // shown rows and clear the list, then add the model and report the new size.
                    if (model.isPerson()) {
                        if (selectFlg == 1) {
                            for (int i = 0; i < showList.size(); i++) {
                                showList.get(i).setChecked(false);
                            }
                            accomplishList.clear();
                        }
                        accomplishList.add(model);
                        getNumCount(accomplishList, true, model);
                    } else {
                        if (selectFlg == 1) {
                            for (int i = 0; i < showList.size(); i++) {
                                showList.get(i).setChecked(false);
                            }
                            accomplishList.clear();
                        }
                        accomplishList.add(model);
                        getNumCount(accomplishList, true, model);
                    }
                } else {
                    if (model.isPerson()) {
                        // People are removed by user id inside getNumCount, which also redraws.
                        getNumCount(accomplishList, false, model);
                    } else {
                        // Departments are removed by dept id; each match sends the new size to the
                        // activity at once, and the list redraws once after the loop.
                        for (int j = 0; j < accomplishList.size(); j++) {
                            if (accomplishList.get(j).getDeptId().equals(model.getDeptId())) {
                                accomplishList.remove(j);
                                // Local value that shadows the field; the field itself is not
                                // changed.
                                int numCount = accomplishList.size();
                                selectActivity.setAccomplish(numCount);
                            }
                        }
                        notifyDataSetChanged();
                    }

                }
                // getView works this flag out again from the chosen list whenever that list is
                // non-empty, so the list decides what is drawn.
                model.setChecked(popChooseView.getState());
            }
        });
        // Only models that are actually drawn are closed, so rows that are not on screen keep
        // their open state.
        if (closeFlg) {
            model.setDeptOpen(false);
        }

        // Only departments can be expanded, so people get no icon and no space is kept for it.
        if (!model.isPerson()) {
            //非人员是显示前面的打开或者关闭图标
            holder.homeImg.setVisibility(View.VISIBLE);
            //根据模型确定选中的图标
            if (model.isDeptOpen()) {
                holder.homeImg.setImageResource(R.drawable.open);
            } else if (!model.isDeptOpen()) {
                holder.homeImg.setImageResource(R.drawable.close);
            }
        } else {
            holder.homeImg.setVisibility(View.GONE);
        }
        int level = model.getLevel();
        // Depth shown by left padding, e.g. level 2 gives 2 * 80 = 160 pixels.
        holder.variousList.setPadding(level * indentionbase + 0, 0, 0, 0);
        //从已选集合里按部门ID（人员按用户ID）查找当前节点是否是被选中状态，如果在集合里查到说明是被选中的，则设置模型为true。
        if (accomplishList.size() != 0) {
            // Cleared first so a model no longer in the chosen list is drawn unchecked.
            model.setChecked(false);
            for (int i = 0; i < accomplishList.size(); i++) {
                SelectModel selected = accomplishList.get(i);
                // A person with no user id, or a department with no dept id, is left unchecked here.
                if (model.isPerson()) {
                    // A person is compared only with chosen people, so a department whose id
                    // string happens to be equal does not check it.
                    if (selected.isPerson() && model.getUserId() != null && model.getUserId().equals(selected.getUserId())) {
                        model.setChecked(true);
                    }
                } else if (!selected.isPerson() && model.getDeptId() != null) {
                    if (model.getDeptId().equals(selected.getDeptId())) {
                        model.setChecked(true);
                    }
                }
            }
        } else if (model.getDeptId() != null) {
            //已选集合为空时设置成未选取状态
            model.setChecked(false);
        }
        // Drawn from the flag just worked out, not from the view's old state.
        holder.popChooseView.setState(model.isChecked());
        holder.treeText.setText(model.getName());

        return convertView;
    }

    /**
     *
     * 点击获取选中的数量
     *@Title: getNumCount 
     *@param list
     *
     */
    public int getNumCount(List<SelectModel> list, boolean flg, SelectModel model) {
        // With flg true, returns and reports the list's current size. With flg false, removes
        // entries whose user id equals the model's and reports each new size: 3 chosen and one
        // match gives 2, while no match returns 0 and the activity is not told.
        int numCount = 0;
        if (flg) {
            numCount = list.size();
            selectActivity.setAccomplish(numCount);
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserId().equals(model.getUserId())) {
                    list.remove(i);
                    numCount = list.size();
                    selectActivity.setAccomplish(numCount);
                }
            }
        }
        // Redraws in every case, even when nothing was removed.
        notifyDataSetChanged();
        return numCount;
    }

    /**
     * Child views cached as the row's tag, so findViewById runs once per inflated row.
     */
    private static class viewHolder {

        TextView treeText; // 姓名

        TextView variousDeptLine; // 下划线
        LinearLayout variousList;
        PopChooseView popChooseView; // 复选框

        ImageView homeImg; // 公司 部门 图标
    }
}
