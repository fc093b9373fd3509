/*
 * Lists tasks associated with the current task, filtered by one project keyword at a time. The
 * keywords from the TaskDetailModel extra become tappable TextViews in a wrapping header that the
 * arrow expands or collapses. The first keyword starts as the selection. Tapping a keyword makes
 * it the selection and refetches. Each fetch clears the inherited pageList and passes the reply to
 * the inherited reloadData. Tapping a row opens TaskDetailActivity for that task.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSimpleListActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.RefreshListView;
import com.oa8000.component.wordWrap.WrapLayout;
import com.oa8000.task.adapter.TaskAssociatedListAdapter;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskAssociatedListModel;
import com.oa8000.task.model.TaskAssociatedModel;
import com.oa8000.task.model.TaskDetailModel;
import com.oa8000.task.model.TaskKeywordModel;
import com.oa8000.task.model.TaskListModel;
import com.oa8000.task.model.TaskSonModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import skin.support.content.res.SkinCompatResources;

// 任务关联界面
public class TaskAssociatedActivity extends OaBaseSimpleListActivity<TaskAssociatedModel> implements
        AdapterView.OnItemClickListener {

    private Intent intent;
    /* 抬头 */
    private NavigationDetail navigationDetail;
    /* 关键字集合 */
    private WrapLayout keywordLayout;
    /* 关键字集合外部布局 */
    private RelativeLayout keywordOutLayout;
    /* 下拉按钮 */
    private ImageView keywordRight;

    /*任务主键*/
    private String taskId;
    /*其他参数*/
    private String otherData = "";
    /**
     * True while the keyword header is marked expanded; the arrow click toggles it.
     */
    private boolean keywordFlg;
    /**
     * Project id of the selected keyword. It stays null when the task has no keywords, and is then
     * passed to the fetch as is.
     */
    private String projectId;
    /**
     * The keyword TextView currently shown as selected, colored with the skin's main color.
     */
    private TextView oldView;
    /* 关联列表 */
    private TaskAssociatedListModel associatedListModel;
    private List<TaskKeywordModel> keyWord;
    /* 栈 */
    private Stack<TaskSonModel> stack = new Stack<TaskSonModel>();
    /* 装载分页list集合 */
    private List<List<TaskListModel>> pageInList = new ArrayList<List<TaskListModel>>();
    private boolean selectFlg = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_associated);

        intent = getIntent();
        TaskDetailModel taskDetailModel = intent.getParcelableExtra("taskDetailModel");
        taskId = taskDetailModel.getTaskListId();
        // keyWord must be read before initView, which builds the header from it and picks the
        // first projectId.
        keyWord = taskDetailModel.getKeyWord();
        initView();
        initData();
    }

    @Override
    protected void initData() {
        // 没有关键字时不存在选中项
        if (oldView != null) {
            // Marks the selected keyword with the skin's main color before fetching, whether it is
            // the first keyword at startup or one just tapped.
            oldView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.color_main));
        }
        getKeyWordTaskList(projectId);
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.task_associated_top);
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
        keywordLayout = (WrapLayout) findViewById(R.id.task_associated_head);
        keywordOutLayout = (RelativeLayout) findViewById(R.id.task_associated_out_head);
        keywordRight = (ImageView) findViewById(R.id.task_associated_img);
        // Arrow clicks and keyword clicks both go to onClick below, which tells them apart by view
        // id and by tag.
        keywordRight.setOnClickListener(this);
        if (keyWord != null && keyWord.size() > 0) {
            // The first keyword's project is the initial filter, matching oldView set in
            // putKeywordInTitle.
            projectId = keyWord.get(0).getProjectId();
            putKeywordInTitle();
        }
        listView = (RefreshListView) findViewById(R.id.task_associated_list_view);
        listView.setOnItemClickListener(this);
        adapter = new TaskAssociatedListAdapter(this, R.layout.task_associated_item, pageList);
        initListView(adapter);

        navigationDetail.setNavigationTitle(getMessage(R.string.taskAssociatedNavigation));
    }

    private void putKeywordInTitle() {

        for (int i = 0; i < keyWord.size(); i++) {
            TextView keywordText = new TextView(this);
            keywordText.setText(keyWord.get(i).getProjectName());
            // The tag carries the project id. onClick treats a non-null tag as a keyword tap, so a
            // keyword with a null project id does not respond to taps.
            keywordText.setTag(keyWord.get(i).getProjectId());
            keywordText.setTextColor(getResources().getColor(R.color.text_black));
            // setTextAppearance(int) exists only from API 23 (M). Older devices get the 15sp size
            // directly instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keywordText.setTextAppearance(R.style.comm_font_15);
            } else {
                keywordText.setTextSize(15f);
            }
            keywordText.setOnClickListener(this);
            if (i == 0) {
                oldView = keywordText;
            }
            keywordLayout.addView(keywordText);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        // Position 0 is not a data row here, so it is skipped and later positions shift down by
        // one. For example, position 3 opens pageList.get(2).
        if (position == 0) {
            return;
        }
        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("taskListId", pageList.get(position - 1).getTaskListId());
        startActivityRightToLeftAnim(intent, true);
    }

    @Override
    public void onClick(View v) {
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.task_associated_img) {
            ViewGroup.LayoutParams layoutParams = keywordOutLayout.getLayoutParams();
            if (!keywordFlg) {
                keywordFlg = true;
                keywordRight.animate().rotation(90);
                // With a single row of keywords, the height is left unchanged, but keywordFlg is
                // still set. The next click then takes the collapse branch and sets the fixed 35dp
                // height.
                if (keywordLayout.getNumRows() == 1) {
                    return;
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                keywordOutLayout.setLayoutParams(layoutParams);
            } else {
                keywordFlg = false;
                // The collapsed height is 35dp converted to pixels through OaBaseTools.dip2px.
                layoutParams.height = OaBaseTools.dip2px(this, 35);
                keywordOutLayout.setLayoutParams(layoutParams);
                keywordRight.animate().rotation(0);
            }
            // Returning here keeps the arrow click out of the keyword handling below.
            return;
        }
        if (v.getTag() != null) {
            // Restores the previous keyword to black. It then stores the tapped view's project id
            // and view, and initData colors the new one and refetches.
            oldView.setTextColor(getResources().getColor(R.color.text_black));
            projectId = (String) v.getTag();
            oldView = (TextView) v;
            initData();
        }
    }

    /**
     * 拉取关联任务
     */
    private void getKeyWordTaskList(String projectId) {
        ManagerCallback callback = new ManagerCallback<TaskAssociatedListModel>() {
            @Override
            public void setResult(TaskAssociatedListModel msg) {
                // Clears the old rows before reloadData, so results from the previous project do
                // not remain. The inherited pageNum is sent along with the task id and project id.
                pageList.clear();
                reloadData(msg);
            }
        };
        TaskManager taskManager = new TaskManager(this);
        taskManager.getKeyWordTaskList(callback, pageNum, taskId, projectId, otherData);
    }
}
