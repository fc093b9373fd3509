/*
 * Renders the flat list behind the expandable department tree, one row per company, department or
 * person, indented by the item's level. The list is shared by reference through getParentList, so
 * the click listener can remove rows from it directly and then call notifyDataSetChanged. Row
 * icons depend on the item's flags: companies get their own icon, departments get an open or
 * closed marker, and any other item shows a head image.
 */
package com.oa8000.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.contacts.model.DeptContactShowModel;

import java.util.List;

/**
 * 部门树展开枝叶的适配器
 */
public class VariousDeptAdapter extends BaseAdapter {

    /**
     * Rows in display order; setParentList replaces it by reference rather than copying.
     */
    private List<DeptContactShowModel> showList = null;

    private Context context;
    /**
     * Left padding added per tree level, passed straight to setPadding.
     */
    private int indentionbase; // 缩进基值

    public VariousDeptAdapter(List<DeptContactShowModel> listDatas, Context context) {
        showList = listDatas;
        this.context = context;
        indentionbase = 80;
    }

    @Override
    public int getCount() {
        return showList.size();
    }

    @Override
    public Object getItem(int position) {
        return showList.get(position);
    }

    /**
     * Returns the live list, not a copy, so edits by callers change what the adapter shows after
     * the next notifyDataSetChanged.
     */
    public List<DeptContactShowModel> getParentList() {
        return showList;
    }

    public void setParentList(List<DeptContactShowModel> parentList) {
        showList = parentList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        viewHolder holder;
        if (view == null) {
            holder = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
            holder.homeImg = (ImageView) view.findViewById(R.id.homeImg);
            holder.homeImgOne = (ImageView) view.findViewById(R.id.homeImgOne);
            holder.treeText = (TextView) view.findViewById(R.id.treeText);
            holder.variousDeptLine = (TextView) view.findViewById(R.id.variousDeptLine);
            holder.topContactsLine = (TextView) view.findViewById(R.id.topContactsLine);
            holder.variousList = (LinearLayout) view.findViewById(R.id.variousList);
            holder.headImageView = (HeadImageView) view.findViewById(R.id.headimageId);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        DeptContactShowModel dcs = showList.get(position);
        int level = dcs.getLevel(); // 级别
        // Indent grows by 80 per level plus a fixed 20, e.g. level 0 gets 20 and level 2 gets 180.
        holder.variousList.setPadding(indentionbase * level + 20, 0, 0, 0);
        holder.treeText.setText(dcs.getName());

        // The head image is requested for every row even though it is hidden for companies and
        // departments below.
        holder.headImageView.showHeadImage(dcs.getId(), dcs.getName());

        boolean companyFlag = dcs.isCompanyFlag();
        boolean deptFlag = dcs.isDeptFlag();

        // The top separator line is shown only above the first row.
        if (position < 1) {
            holder.topContactsLine.setVisibility(View.VISIBLE);
        } else {
            holder.topContactsLine.setVisibility(View.GONE);
        }

        // The company flag is checked first, so an item flagged as both company and department is
        // drawn as a company.
        if (companyFlag) { // 公司
            holder.homeImgOne.setVisibility(View.VISIBLE);
            holder.headImageView.setVisibility(View.GONE);
            holder.homeImg.setVisibility(View.GONE);
        } else if (deptFlag) { // 部门
            holder.headImageView.setVisibility(View.GONE);
            holder.homeImgOne.setVisibility(View.GONE);
            // Department marker: the closed icon when it has children and is collapsed, the open
            // icon when it has children and is expanded.
            if (dcs.getHasChildren() && !dcs.isExpanded()) {
                holder.homeImg.setImageResource(R.drawable.close);
                holder.variousDeptLine.setVisibility(View.VISIBLE);
                holder.homeImg.setVisibility(View.VISIBLE);
            } else if (dcs.getHasChildren() && dcs.isExpanded()) {
                holder.variousDeptLine.setVisibility(View.VISIBLE);
                holder.homeImg.setImageResource(R.drawable.open);
                holder.homeImg.setVisibility(View.VISIBLE);
            } else if (!dcs.getHasChildren()) {// 如果没有二级分支
                holder.variousDeptLine.setVisibility(View.VISIBLE);
                holder.homeImg.setImageResource(R.drawable.close);
                // INVISIBLE rather than GONE keeps the marker's space, so departments without
                // children stay aligned with their siblings.
                holder.homeImg.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.homeImgOne.setVisibility(View.GONE);
            holder.homeImg.setVisibility(View.GONE);
            holder.headImageView.setVisibility(View.VISIBLE);

        }
        return view;
    }

    /**
     * Holds the views of one inflated row and is stored in that row's tag for reuse.
     */
    static class viewHolder {
        ImageView homeImg;
        ImageView homeImgOne;
        TextView treeText;
        TextView variousDeptLine;
        TextView topContactsLine;
        LinearLayout variousList;
        HeadImageView headImageView;
    }

}
