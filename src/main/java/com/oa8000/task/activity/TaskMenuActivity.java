/*
 * Shows a grid of task-category buttons, filtered by permission checks, and below it a list of
 * saved task searches kept in shared storage as two JSON arrays: one for titled ("remarked")
 * entries and one for untitled ones. getSearchHistory loads both arrays into listRemark and
 * listUnRemark, and initData rebuilds the displayed list with the titled entries first.
 * setSearchHistory writes both arrays back and then reloads. A long press opens a dialog that sets
 * an entry's title, a swipe offers delete, and a tap on a row or a grid button starts
 * TaskListActivity with a mark value. initView must run before initData, because initData notifies
 * the adapter that initView creates.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSimpleListActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dialog.dialog.InputDialog;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.task.adapter.TaskMenuButtonListItemAdapter;
import com.oa8000.task.adapter.TaskMenuListAdapter;
import com.oa8000.task.model.TaskMenuButtonModel;
import com.oa8000.task.model.TaskMenuSearchHistoryModel;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TaskMenuActivity extends OaBaseSimpleListActivity {
    /**
     * Rows shown by the history adapter: the listRemark entries followed by the listUnRemark
     * entries. These are the same object references held in those two lists, so a setter called on
     * a row also changes the list that gets persisted.
     */
    private List<TaskMenuSearchHistoryModel> list = new ArrayList<TaskMenuSearchHistoryModel>();
    private List<TaskMenuSearchHistoryModel> listUnRemark = new ArrayList<TaskMenuSearchHistoryModel>();
    private List<TaskMenuSearchHistoryModel> listRemark = new ArrayList<TaskMenuSearchHistoryModel>();
    private List<TaskMenuButtonModel> buttonList = new ArrayList<TaskMenuButtonModel>();
    private TextView historyListTitle;
    private TaskMenuHistoryListView historyListView; //历史列表
    private TaskMenuListAdapter historyListAdapter; //历史列表适配器
    private LinearLayout performerTask; //负责人任务
    private LinearLayout monitorTask; //监测人任务
    private LinearLayout assignTask; //外发任务
    private LinearLayout allTask; //全部任务
    private LinearLayout referenceTask; //参与人任务
    private NavigationDetail navigationDetail; //顶部导航部件
    /**
     * Index into list of the row that was last long-pressed; the confirm handler in showDialog
     * reads it.
     */
    private int position = 0;
    private GridView taskButtonList;
    private TaskMenuButtonListItemAdapter taskMenuButtonListItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_menu);
        initView();
        initData();
    }

    /**
     * Each stored string is parsed only when it is non-null and non-empty; otherwise the field is
     * reset to a new empty list. The result puts titled entries first: 2 titled and 3 untitled
     * entries give rows 0–1 titled and rows 2–4 untitled.
     */
    private List<TaskMenuSearchHistoryModel> getSearchHistory() {
        String unRemarkStr = SharedUtil.getString(TaskMenuActivity.this, "taskSearchHistoryUnremark");
        String remarkStr = SharedUtil.getString(TaskMenuActivity.this, "taskSearchHistoryRemark");
        List<TaskMenuSearchHistoryModel> listAll = new ArrayList<TaskMenuSearchHistoryModel>();
        if (!"".equals(unRemarkStr) && unRemarkStr != null) {
            listUnRemark = OaBaseTools.jsonToArrayList(unRemarkStr.toString(), TaskMenuSearchHistoryModel.class);
        } else {
            listUnRemark = new ArrayList<TaskMenuSearchHistoryModel>();
        }
        if (!"".equals(remarkStr) && remarkStr != null) {
            listRemark = OaBaseTools.jsonToArrayList(remarkStr.toString(), TaskMenuSearchHistoryModel.class);
        } else {
            listRemark = new ArrayList<TaskMenuSearchHistoryModel>();
        }
        listAll.addAll(listRemark);
        listAll.addAll(listUnRemark);
        return listAll;
    }

    /**
     * Persists both arrays under the same keys that getSearchHistory reads, then calls initData so
     * list and the adapter are rebuilt from what was just stored.
     */
    private void setSearchHistory() {
        Gson gson = new Gson();
        Gson gson1 = new Gson();
        String unRemarkStr = gson.toJson(listUnRemark);
        String remarkStr = gson1.toJson(listRemark);
        SharedUtil.putString(TaskMenuActivity.this, "taskSearchHistoryUnremark", unRemarkStr);
        SharedUtil.putString(TaskMenuActivity.this, "taskSearchHistoryRemark", remarkStr);
        initData();
    }

    @Override
    protected void initData() {
        list.clear();
        list.addAll(getSearchHistory());
        historyListAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the title-input dialog for the row at position; the confirm handler updates that
     * entry's title and saves.
     */
    public void showDialog() {
        final InputDialog inputDialog = new InputDialog(TaskMenuActivity.this);
        inputDialog.setCancelable(true);
        inputDialog.setNoOnclickListener(getMessage(R.string.commonCancel),
                new InputDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        inputDialog.dismiss();
                    }
                });
        inputDialog.setYesOnclickListener(getMessage(R.string.commonSure),
                new InputDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String inputInfo) {
                        // A row past the titled section belongs to listUnRemark, so its index
                        // there is position minus the titled count. The entry is then moved to the
                        // front of listRemark with its new title. Example: with 2 titled and 3
                        // untitled entries, a long press on row 3 picks index 1 in listUnRemark.
                        if (position > listRemark.size() - 1) {
                            TaskMenuSearchHistoryModel model = listUnRemark.get(position - listRemark.size());
                            listUnRemark.remove(model);
                            model.setTasksearchTitle(inputInfo);
                            listRemark.add(0, model);
                        }
                        // For a row already in the titled section, the title is set through list,
                        // whose entries are the listRemark objects. setSearchHistory then saves
                        // both arrays and, through initData, clears and rebuilds list.
                        list.addAll(listRemark);
                        list.addAll(listUnRemark);
                        list.get(position).setTasksearchTitle(inputInfo);
                        setSearchHistory();
                        inputDialog.dismiss();
                    }
                });
        inputDialog.show();
    }


    @Override
    protected void initView() {
        historyListTitle = (TextView) findViewById(R.id.historyListTitle);
        historyListTitle.setText(getMessage(R.string.historyListTitle));
        navigationDetail = (NavigationDetail) findViewById(R.id.task_menu_top);
        navigationDetail.setNavigationTitle(getMessage(R.string.msgTask));
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                //防止快速点击
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        // Both no-refresh flags are set; the rows come from local storage, not from a refresh.
        historyListView = (TaskMenuHistoryListView) findViewById(R.id.history_list);
        historyListView.setNoDownRefreshFlg(true);
        historyListView.setNoUpRefreshFlg(true);

        // Each permission check that passes appends one button, so the grid order is performer,
        // participant, monitor, outgoing, all, with marks 1, 4, 3, 2, 0. A grid position indexes
        // buttonList directly, and that button's mark is what TaskListActivity receives.
        if (checkRank("FUNCTask0100101")) {//负责人
            TaskMenuButtonModel taskMenuButtonModel = new TaskMenuButtonModel();
            taskMenuButtonModel.setMark(1);
            taskMenuButtonModel.setName(getMessage(R.string.performerTask));
            taskMenuButtonModel.setImgPath(R.drawable.task_responsible_b);
            buttonList.add(taskMenuButtonModel);
        }

        if (checkRank("FUNCTask0100102")) {//参与人
            TaskMenuButtonModel taskMenuButtonModel = new TaskMenuButtonModel();
            taskMenuButtonModel.setMark(4);
            taskMenuButtonModel.setName(getMessage(R.string.referenceTask));
            taskMenuButtonModel.setImgPath(R.drawable.task_actor_b);
            buttonList.add(taskMenuButtonModel);
        }

        if (checkRank("FUNCTask0100103")) {//监测人
            TaskMenuButtonModel taskMenuButtonModel = new TaskMenuButtonModel();
            taskMenuButtonModel.setMark(3);
            taskMenuButtonModel.setName(getMessage(R.string.monitorTask));
            taskMenuButtonModel.setImgPath(R.drawable.task_monitor_b);
            buttonList.add(taskMenuButtonModel);
        }

        if (checkRank("FUNCTask0100104")) {//外发
            TaskMenuButtonModel taskMenuButtonModel = new TaskMenuButtonModel();
            taskMenuButtonModel.setMark(2);
            taskMenuButtonModel.setName(getMessage(R.string.assignTask));
            taskMenuButtonModel.setImgPath(R.drawable.task_assigning_b);
            buttonList.add(taskMenuButtonModel);
        }

        if (checkRank("FUNCTask01002")) {//全部
            TaskMenuButtonModel taskMenuButtonModel = new TaskMenuButtonModel();
            taskMenuButtonModel.setMark(0);
            taskMenuButtonModel.setName(getMessage(R.string.allOfTask));
            taskMenuButtonModel.setImgPath(R.drawable.task_all_b);
            buttonList.add(taskMenuButtonModel);
        }
        taskButtonList = (GridView) findViewById(R.id.taskButtonList);
        taskMenuButtonListItemAdapter = new TaskMenuButtonListItemAdapter(buttonList, this);
        taskButtonList.setAdapter(taskMenuButtonListItemAdapter);
        //点击列表GridView启动任务列表activity 并传递相关信息
        taskButtonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TaskMenuActivity.this, TaskListActivity.class);
                intent.putExtra("mark", buttonList.get(position).getMark());
                startActivity(intent);
            }
        });

        // The adapter is given list itself, so initData's in-place clear and addAll plus
        // notifyDataSetChanged refresh the rows without replacing the adapter.
        historyListAdapter = new TaskMenuListAdapter(this, R.layout.task_menu_history_list, list);
        historyListView.setMenuCreator(new CustomSwipeMenuCreator());
        historyListView.setOnMenuItemClickListener(new CustomSwipeMenuItemClickListener());
        historyListView.setAdapter(historyListAdapter);
        historyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-press and tap positions from this list view are one higher than the
                // matching index in list, so 1 is subtracted before list is read.
                TaskMenuActivity.this.position = position - 1;
                showDialog();
                return true;
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TaskMenuActivity.this, TaskListActivity.class);
                // The saved search model supplies both the mark extra and the parcelable that is
                // passed on to TaskListActivity.
                intent.putExtra("mark", list.get(position - 1).getTaskSearchModel().getTaskMark());
                Bundle bundle = new Bundle();
                bundle.putParcelable("taskSearchModel", list.get(position - 1).getTaskSearchModel());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation before deleting; only the yes button calls deleCall, after dismissing
     * the dialog.
     */
    private void deleteDialog(final TaskMenuSearchHistoryModel model) {
        final DeleteDialog dialog = new DeleteDialog(TaskMenuActivity.this);
        dialog.setMessage(getMessage(R.string.commonSureToDelete));
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.commonCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                deleCall(model);
            }
        });
        dialog.show();
    }


    /**
     * An entry matches when its JSON equals the model's JSON; remove(model) then drops the first
     * element equal to model. The model comes from list, so it is one of the objects held in
     * listRemark or listUnRemark.
     */
    private void deleCall(TaskMenuSearchHistoryModel model) {
        for (int i = 0; i < listRemark.size(); i++) {
            if (OaBaseTools.toJson(model).equals(OaBaseTools.toJson(listRemark.get(i)))) {
                listRemark.remove(model);
            }
        }
        for (int i = 0; i < listUnRemark.size(); i++) {
            if (OaBaseTools.toJson(model).equals(OaBaseTools.toJson(listUnRemark.get(i)))) {
                listUnRemark.remove(model);
            }
        }
        // Saving already reloads list through initData before the adapter is notified here.
        setSearchHistory();
        historyListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the same single swipe action for every row: a delete item with id 1, a white title of
     * size 15 on the yellow background, 70 dp wide converted to pixels.
     */
    private class CustomSwipeMenuCreator implements SwipeMenuCreator {
        @Override
        public void create(SwipeMenu menu, int position) {
            menu.clear();
            SwipeMenuItem customItem = new SwipeMenuItem(TaskMenuActivity.this);
            customItem.setId(1);
            customItem.setTitle(getMessage(R.string.fileDelete));
            customItem.setBgColor(getResources().getColor(R.color.sideslip_bg_yellow));
            customItem.setTitleColor(Color.WHITE);
            customItem.setTitleSize(15);
            customItem.setWidth(Util.dip2px(TaskMenuActivity.this, 70));
            menu.addMenuItem(customItem);
        }
    }

    private class CustomSwipeMenuItemClickListener implements SwipeMenuRefreshListView.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Here position indexes list directly, with no offset of 1 as in the click handlers.
            // The open swipe menu is closed before the dialog appears.
            TaskMenuSearchHistoryModel model = list.get(position);
            historyListView.getTouchView().closeMenu();
            // Only id 1, the delete item, is handled; any other id returns false.
            switch (menu.getMenuItem(index).getId()) {
                case 1:  //点击了删除按钮
                    deleteDialog(model);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
