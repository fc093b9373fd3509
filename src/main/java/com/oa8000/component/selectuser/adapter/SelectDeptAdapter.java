/*
 * Draws the picker's tree of departments and persons: each row is indented by its level,
 * departments get an open or closed icon, and a toggle edits the shared chosen list. With
 * companyFlg 1, departments are the choices, every row has a toggle and matching uses department
 * id; otherwise only person rows show a toggle and matching uses user id. Ticking or unticking a
 * department in user mode asks SelectManager for that department's users and adds or removes them
 * inside the callback. After each change the chosen count goes to
 * SelectUserActivity.setAccomplish, and getView rebuilds each row's tick from the chosen list.
 */
package com.oa8000.component.selectuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.manager.SelectManager;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;

import java.util.ArrayList;
import java.util.List;

public class SelectDeptAdapter extends BaseAdapter {
    /**
     * showList holds the visible tree rows and accomplishList the chosen entries, kept by
     * reference from the caller. accomplishLists holds the last batch of department members
     * returned by SelectManager and is rebuilt on each callback.
     */
    private List<SelectModel> showList, accomplishList = new ArrayList<SelectModel>(), accomplishLists;

    private Context context;
    /**
     * indentionbase is the left padding per tree level, selectFlg 1 means single choice, and
     * numCount is overwritten with the chosen count when a department is unticked in user mode.
     */
    private int indentionbase, numCount, companyFlg, selectFlg;
    private SelectUserActivity selectActivity;
    private String deptId;

    /**
     * showSubFlg, showHr and showAllGroupFlag, together with the empty id strings below, are
     * passed unchanged to every member lookup; closeFlg makes getView mark each drawn department
     * closed.
     */
    private boolean closeFlg = false, showSubFlg = true, showHr = true;
    private String selectUserIdList = "", selectDeptIdList = "", otherData = "";
    private Boolean showAllGroupFlag = true;

    /**
     * Leaves showList, context and the activity unset and the indent at 0, so getCount throws
     * until setShowVariousList supplies a list.
     */
    public SelectDeptAdapter() {
    }

    public SelectDeptAdapter(List<SelectModel> showList, Context context,
                             List<SelectModel> accomplishList, int companyFlg, SelectUserActivity selectActivity, int numCount, int selectFlg) {
        super();
        this.showList = showList;
        this.context = context;
        indentionbase = 80;
        this.accomplishList = accomplishList;
        this.selectActivity = selectActivity;
        this.numCount = numCount;
        this.companyFlg = companyFlg;
        this.selectFlg = selectFlg;
    }

    public List<SelectModel> getAccomplishList() {
        return accomplishList;
    }

    public void setAccomplishList(List<SelectModel> accomplishList) {
        this.accomplishList = accomplishList;
    }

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

    public List<SelectModel> getShowVariousList() {
        return showList;
    }

    public void setShowVariousList(List<SelectModel> showList) {
        this.showList = showList;

    }

    public boolean isCloseFlg() {
        return closeFlg;
    }

    public void setCloseFlg(boolean closeFlg) {
        this.closeFlg = closeFlg;
    }

    private static class viewHolder {
        LinearLayout variousList;
        ImageView homeImg;
        PopChooseView popChooseView;
        TextView treeText, variousDeptLine;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SelectModel model = showList.get(position);
        viewHolder holder;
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

        // Department mode gives every row a toggle; user mode shows the toggle only on person
        // rows.
        if (companyFlg == 1) {
            holder.popChooseView.setVisibility(View.VISIBLE);
        } else {
            if (!model.isPerson()) {
                holder.popChooseView.setVisibility(View.GONE);
            } else {
                holder.popChooseView.setVisibility(View.VISIBLE);
            }
        }

        // 选中部门时通过部门的ID去查找部门下面的联系人
        holder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView popChooseView) {
                // The branch follows getState(); the same value is written into the model at the
                // end of the handler, outside the member lookup callbacks.
                if (popChooseView.getState()) {
                    if (model.isPerson()) {
                        // In single choice every visible tick is cleared and the chosen list is
                        // emptied, so this person becomes the only entry.
                        if (selectFlg == 1) {
                            for (int i = 0; i < showList.size(); i++) {
                                showList.get(i).setChecked(false);
                            }
                            accomplishList.clear();
                        }
                        accomplishList.add(model);
                        getNumCount(accomplishList, true, model);
                    } else {
                        if (companyFlg == 0) {
                            // Department members are pulled in only in multiple choice; in single
                            // choice, ticking a department in user mode leaves the chosen list as
                            // it was.
                            if (selectFlg != 1) {
                                deptId = model.getDeptId();
                                // The chosen list and count change only inside setResult, when the
                                // manager hands back the department's users.
                                new SelectManager(context).getUserArrayAndSubByDeptId(deptId, selectUserIdList, selectDeptIdList, showAllGroupFlag,showSubFlg, showHr, otherData, new ManagerCallback<List<SelectModel>>() {
                                    @Override
                                    public void setResult(final List<SelectModel> lists) {
                                        accomplishLists = new ArrayList<SelectModel>();
                                        accomplishLists.addAll(lists);
                                        for (int i = 0; i < accomplishLists.size(); i++) {
                                            accomplishLists.get(i).setChecked(true);
                                        }
                                        // Members are appended only when their user id is not
                                        // already among the chosen entries.
                                        for (SelectModel member : accomplishLists) {
                                            boolean chosen = false;
                                            for (SelectModel item : accomplishList) {
                                                // A member with a null user id throws here, while a
                                                // chosen entry with a null id simply never matches.
                                                if (member.getUserId().equals(item.getUserId())) {
                                                    chosen = true;
                                                    break;
                                                }
                                            }
                                            if (!chosen) {
                                                accomplishList.add(member);
                                            }
                                        }
                                        // For example, with chosen [A] and a department holding A
                                        // and B, only B is appended and 2 is reported.
                                        getNumCount(accomplishList, true, model);
                                    }
                                });
                            }
                        } else if (companyFlg == 1) {
                            // Department mode treats the department row itself as the choice, with
                            // the same single-choice clearing as for persons.
                            if (selectFlg == 1) {
                                for (int i = 0; i < showList.size(); i++) {
                                    showList.get(i).setChecked(false);
                                }
                                accomplishList.clear();
                            }
                            accomplishList.add(model);
                            getNumCount(accomplishList, true, model);
                        }
                    }
                } else {
                    if (model.isPerson()) {
                        // getNumCount with false removes every entry sharing this person's user id
                        // and reports the new size.
                        getNumCount(accomplishList, false, model);
                    } else {
                        if (companyFlg == 0) {
                            // In user mode, unticking a department runs in single and multiple
                            // choice alike and removes each chosen entry whose user id belongs to
                            // one of the department's users.
                            deptId = model.getDeptId();
                            new SelectManager(context).getUserArrayAndSubByDeptId(deptId, selectUserIdList, selectDeptIdList, showAllGroupFlag, showSubFlg, showHr, otherData, new ManagerCallback<List<SelectModel>>() {
                                @Override
                                public void setResult(List<SelectModel> lists) {
                                    accomplishLists = new ArrayList<SelectModel>();
                                    accomplishLists.addAll(lists);
                                    // For each chosen entry, the inner loop looks for a member
                                    // with the same user id. On a hit the entry is removed and the
                                    // count reported, i-- revisits the slot the next entry moved
                                    // into, and break stops the inner scan. For example, with
                                    // chosen [A,B,C] and members {B}, B is removed and index 1 is
                                    // checked again, now holding C. A chosen entry with a null
                                    // user id throws.
                                    for (int i = 0; i < accomplishList.size(); i++) {
                                        for (int j = 0; j < accomplishLists.size(); j++) {
                                            if (accomplishList.get(i).getUserId().equals(accomplishLists.get(j).getUserId())) {
                                                accomplishList.remove(i);
                                                numCount = accomplishList.size();
                                                notifyDataSetChanged();
                                                selectActivity.setAccomplish(numCount);
                                                i--;
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                        } else if (companyFlg == 1) {
                            // Removes chosen entries with this department id; i-- keeps the index
                            // on the element that moved into the removed slot. A null dept id in
                            // the list throws.
                            for (int i = 0; i < accomplishList.size(); i++) {
                                if (accomplishList.get(i).getDeptId().equals(
                                        model.getDeptId())) {
                                    accomplishList.remove(i);
                                    int size = accomplishList.size();
                                    selectActivity.setAccomplish(size);
                                    i--;
                                }
                            }
                            // A single redraw follows the loop; setAccomplish has already been
                            // called for each removal.
                            notifyDataSetChanged();
                        }

                    }
                }

                // The model takes the toggle's state, but getView later overrides it from the
                // chosen list.
                model.setChecked(popChooseView.getState());
            }
        });

        // While closeFlg is set, every drawn department is marked closed, so the icon below shows
        // the closed image.
        if (closeFlg) {
            model.setDeptOpen(false);
        }

        if (!model.isPerson()) {
            holder.homeImg.setVisibility(View.VISIBLE);
            if (model.isDeptOpen()) {
                holder.homeImg.setImageResource(R.drawable.open);
            } else if (!model.isDeptOpen()) {
                holder.homeImg.setImageResource(R.drawable.close);
            }
        } else {
            holder.homeImg.setVisibility(View.GONE);
        }

        int level = model.getLevel();

        // Indentation is level times indentionbase, in pixels: with the default of 80, a level-2
        // row gets 160 of left padding.
        holder.variousList.setPadding(level * indentionbase + 0, 0, 0, 0);

        if (companyFlg == 1) {
            // 根据已选列表设置选中状态
            if (accomplishList.size() != 0) {
                // The tick is rebuilt from the chosen list: cleared, then set when any chosen
                // entry has this row's department id, so a row absent from the list shows unticked
                // whatever was tapped.
                model.setChecked(false);
                for (int i = 0; i < accomplishList.size(); i++) {
                    String deptIds = accomplishList.get(i).getDeptId();
                    if (model.getDeptId() != null
                            && model.getDeptId().equals(deptIds)) {
                        model.setChecked(true);
                    }
                }
            } else {
                // With nothing chosen, only rows that have a department id are cleared; a row
                // without one keeps its flag.
                if (model.getDeptId() != null) {
                    model.setChecked(false);
                }
            }
        } else {
            // 根据已选列表设置选中状态
            if (accomplishList.size() != 0) {
                // The same rebuild keyed on user id, so a row without a user id is unticked
                // whenever anything is chosen.
                model.setChecked(false);
                for (int i = 0; i < accomplishList.size(); i++) {
                    String userId = accomplishList.get(i).getUserId();
                    if (model.getUserId() != null
                            && model.getUserId().equals(userId)) {
                        model.setChecked(true);
                    }

                }
            } else {
                // With nothing chosen, a row without a user id keeps its flag.
                if (model.getUserId() != null) {
                    model.setChecked(false);
                }
            }
        }

        // The toggle is drawn from the rebuilt flag, not from the last tap.
        holder.popChooseView.setState(model.isChecked());
        holder.treeText.setText(model.getName());

        return convertView;
    }

    /**
     * With flag true it only reports the current size. With false it removes every entry whose
     * user id equals the model's, reporting after each removal, and returns the final size, or 0
     * when nothing matches. It always redraws, and the model's user id must be non-null. For
     * example, unticking A in [A,B,A] removes index 0, rechecks index 0 (now B), then removes the
     * second A and returns 1.
     */
    public int getNumCount(List<SelectModel> accomplishList, boolean flag, SelectModel model) {
        int size;
        if (flag) {
            size = accomplishList.size();
            selectActivity.setAccomplish(size);
        } else {
            size = 0;
            for (int i = 0; i < accomplishList.size(); i++) {
                if (model.getUserId().equals(accomplishList.get(i).getUserId())) {
                    accomplishList.remove(i);
                    size = accomplishList.size();
                    selectActivity.setAccomplish(size);
                    i--;
                }
            }
        }
        notifyDataSetChanged();
        return size;
    }
}
