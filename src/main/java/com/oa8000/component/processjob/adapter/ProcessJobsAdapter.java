/*
 * Draws a tree of posts, each row indented by its level, with an open or closed arrow and a
 * PopChooseView for picking it. The selection lives in accomplishList, shared by reference with
 * ProcessJobsActivity. Turning a row on adds its model (single mode clears everything first), and
 * turning it off removes entries by roleId; each change pushes the count to setAccomplish. On
 * every getView the row's checked flag is recomputed from accomplishList, so that list, not the
 * model flag, decides what is shown checked.
 */
package com.oa8000.component.processjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.processjob.activity.ProcessJobsActivity;
import com.oa8000.component.processjob.model.ProcessJobsSelectModel;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位页面adapter
 */
public class ProcessJobsAdapter extends BaseAdapter {

    private Context context; // 上下文
    /**
     * Rows currently shown; replaced as a whole by setShowPostList.
     */
    private List<ProcessJobsSelectModel> showList;
    private List<SelectModel> accomplishLists;
    private String postId;
    private int numCount;
    private String selectUserIdList = "";
    private String selectDeptIdList = "";
    private Boolean showAllGroupFlag = true;
    private int selectFlg; // 选择模式1单选2复选
    private String otherData = "";
    private int companyFlg = 0;
    private boolean showSubFlg = true;
    private boolean showHr = true;
    private List<ProcessJobsSelectModel> accomplishList = new ArrayList<ProcessJobsSelectModel>();
    private ProcessJobsActivity selectActivity;
    /**
     * While true, each row drawn is forced to the closed state, so every arrow shows closed.
     */
    private boolean closeFlg = true;//用于选项卡切换时的状态判断
    /**
     * 构造方法
     * @param selectFlg     选择模式1单选2复选
     * @param showList       显示数据
     * @param context       Activity
     * @param accomplishList    已选数据
     * @param selectActivity    Activity
     * @param companyFlg        公司标识
     */
    public ProcessJobsAdapter(int selectFlg, List<ProcessJobsSelectModel> showList, Context context,
                              List<ProcessJobsSelectModel> accomplishList, ProcessJobsActivity selectActivity,
                              int companyFlg) {
        super();
        this.selectFlg = selectFlg;
        this.showList = showList;
        this.context = context;
        // Pixels of left padding per tree level: a level-2 row gets 160 px.
        indentionbase = 80;
        this.accomplishList = accomplishList;
        this.selectActivity = selectActivity;
        this.companyFlg = companyFlg;
    }

    /**
     * Leaves context, showList, selectActivity and accomplishList's initial list unset beyond
     * defaults, with indentionbase at 0.
     */
    public ProcessJobsAdapter() {
    }

    public boolean isCloseFlg() {
        return closeFlg;
    }

    public void setCloseFlg(boolean closeFlg) {
        this.closeFlg = closeFlg;
    }

    public List<ProcessJobsSelectModel> getAccomplishList() {
        return accomplishList;
    }


    public void setAccomplishList(List<ProcessJobsSelectModel> accomplishList) {
        this.accomplishList = accomplishList;
    }

    private int indentionbase; // 缩进单位


    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return showList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ProcessJobsSelectModel> getShowPostList() {
        return showList;
    }

    /**
     * 设置新的数据
     *
     * @param showList 显示TreeList
     */
    public void setShowPostList(List<ProcessJobsSelectModel> showList) {
        this.showList = showList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final viewHolder holder;
        final ProcessJobsSelectModel model = showList.get(position);
        if (convertView == null) {
            holder = new viewHolder();
            // 得到要显示的View
            convertView = LayoutInflater.from(context).inflate(R.layout.process_jobs_list, null);
            holder.treeText = (TextView) convertView.findViewById(R.id.treeText);
            holder.homeImg = (ImageView) convertView.findViewById(R.id.homeImg);
            holder.variousDeptLine = (TextView) convertView.findViewById(R.id.variousDeptLine); // 各部门分割线
            holder.variousList = (LinearLayout) convertView.findViewById(R.id.variousList);
            holder.popChooseView = (PopChooseView) convertView.findViewById(R.id.selectViewProcess);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.popChooseView.setVisibility(View.VISIBLE);
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // getState() is the state after the tap; it is also copied to the model at the end
                // of this callback.
                if (popChooseView.getState()) {
                    // 单选
                    if (selectFlg == 1) {
                        // 默认为单选如果某一父类为多选则是多选
                        for (int i = 0; i < showList.size(); i++) {
                            // 模板单选
                            showList.get(i).setChecked(false);
                        }
                        // In single mode, turning on B while A is selected unchecks all rows and
                        // empties the list, so the list ends as [B] and the count reported is 1.
                        accomplishList.clear();
                    }
                    // 多选
                    accomplishList.add(model);
                    // With allFlg true this only reports the new size to the activity and requests
                    // a redraw.
                    getNumCount(accomplishList, true, model);
                } else {
                    // Removal matches by roleId and reports the shrinking size to the activity
                    // after each removal.
                    for (int j = 0; j < accomplishList.size(); j++) {
                        if (TextUtils.equals(accomplishList.get(j).getRoleId(), model.getRoleId())) {
                            accomplishList.remove(j);
                            int size = accomplishList.size();
                            selectActivity.setAccomplish(size);
                        }
                    }
                    notifyDataSetChanged();
                }
                model.setChecked(popChooseView.getState());
            }
        });

        // Runs before the arrow is chosen, so a true closeFlg always yields the closed image.
        if (closeFlg) {
            // 修改前判断是否已经选中过判断是否打开箭头
            model.setDeptOpen(false);
        }

        if (model.isDeptOpen()) {
            holder.homeImg.setImageResource(R.drawable.open);
        } else if (!model.isDeptOpen()) {
            holder.homeImg.setImageResource(R.drawable.close);
        }

        // 设置项的缩进
        int level = model.getLevel();
        // setPadding takes pixels, so depth is shown purely by the left padding on the row's
        // container.
        holder.variousList.setPadding(indentionbase * level + 0, 0, 0, 0);

        // Both branches apply the same rule. A row is checked exactly when some selected entry has
        // its non-null roleId. With an empty selection, rows that have a roleId are unchecked and
        // rows without one keep their flag.
        if (companyFlg == 2) {
            if (accomplishList.size() != 0) {
                model.setChecked(false);
                for (int k = 0; k < accomplishList.size(); k++) {
                    String roleId = accomplishList.get(k).getRoleId();
                    if (model.getRoleId() != null && model.getRoleId().equals(roleId)) {
                        model.setChecked(true);
                    }
                }
            } else {
                if (model.getRoleId() != null) {
                    model.setChecked(false);
                }
            }
        } else {
            if (accomplishList.size() != 0) {
                model.setChecked(false);
                for (int i = 0; i < accomplishList.size(); i++) {
                    String roleId = accomplishList.get(i).getRoleId();
                    if (model.getRoleId() != null && model.getRoleId().equals(roleId)) {
                        model.setChecked(true);
                    }
                }
            } else {
                if (model.getRoleId() != null) {
                    model.setChecked(false);
                }
            }
        }

        holder.popChooseView.setState(model.isChecked());
        holder.treeText.setText(model.getName());
        return convertView;
    }


    /**
     * Returns the selection size after the change. allFlg true reports the current size; false
     * removes entries whose roleId equals the model's. Removing B from [A, B] returns 1, and a
     * model that is not selected returns 0. It always requests a redraw.
     */
    public int getNumCount(List<ProcessJobsSelectModel> accomplishList, boolean allFlg, // 如果为true则是全部加back=false
                           ProcessJobsSelectModel model) {
        // 查看已选人数
        int num = 0;
        if (allFlg) {
            num = accomplishList.size();
            selectActivity.setAccomplish(num);
        } else {
            // 移除已选中数据，结果等于以选择数据-1
            for (int i = 0; i < accomplishList.size(); i++) {
                if (accomplishList.get(i).getRoleId().equals(model.getRoleId())) {
                    accomplishList.remove(i);
                    num = accomplishList.size();
                    selectActivity.setAccomplish(num);
                }
            }
        }
        notifyDataSetChanged();
        return num;
    }

    private static class viewHolder {
        TextView treeText; // 树形树
        ImageView homeImg;
        TextView variousDeptLine; // 各部门分割线
        LinearLayout variousList;
        PopChooseView popChooseView; // PopChooseView
    }
}
