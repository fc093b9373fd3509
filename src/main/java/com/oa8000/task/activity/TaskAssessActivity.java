/*
 * Screen for assessing one task. It shows the task's progress, loads assessment categories the
 * user can toggle, and saves a score, a comment and the chosen categories. The TaskDetailModel
 * extra supplies the task id and progress percent. TaskManager.fetchClassAssess fills cateList and
 * binds it to the list. Tapping the right navigation text sends everything through
 * TaskManager.saveTaskAssessment. On the reply, the screen shows the returned alert, sets result
 * code 2 with needReflash and closes itself.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.task.adapter.TaskAssessAdapter;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskAlertModel;
import com.oa8000.task.model.TaskAssessModel;
import com.oa8000.task.model.TaskCategoryModel;
import com.oa8000.task.model.TaskDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskAssessActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface, TextWatcher {
    private ProgressBar progressBar;
    private TextView progressTextView, progressTitle, scoreTitle, ideaTitle;
    private EditText scoreEditText, ideaEditText;
    private NavigationDetail navigationDetail;
    private Intent intent;
    /**
     * Progress percent taken from the task, used both as the bar value and as the "N%" label.
     */
    private int percent;
    /**
     * One instance per screen, refilled with the task id, score and comment on every save before
     * its getters feed the save call.
     */
    private TaskAssessModel assessModel = new TaskAssessModel();
    /*任务主键*/
    private String taskId;
    /*其他参数*/
    private String otherData = "";
    /*word评价列表*/
    private ListView assess_word_list;
    /**
     * Starts empty and is replaced by the fetched list. A save made before the fetch returns
     * therefore sends an empty opinion string.
     */
    private List<TaskCategoryModel> cateList = new ArrayList<TaskCategoryModel>();
    private TaskAssessAdapter taskAssessAdapter;
    private RelativeLayout assess_word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_assess);
        intent = getIntent();
        // The caller must supply this extra; if it is absent, the getTaskListId call on the next
        // line fails.
        TaskDetailModel taskDetailModel = intent.getParcelableExtra("taskDetailModel");
        // 获取taskId主键
        taskId = taskDetailModel.getTaskListId();
        // 获取进度百分比
        percent = taskDetailModel.getTaskProgressPercent();
        // initView must run first, because initData and editViewToleft use views it looks up.
        // initAssess fetches in the background and binds its list view only when the reply
        // arrives.
        initView();
        initData();
        initAssess();
        editViewToleft();
    }

    private void initData() {
        // For example, a task at 40 percent gives a bar value of 40 and the label "40%".
        progressBar.setProgress(percent);
        progressTextView.setText(percent + "%");
    }

    private void initAssess() {
        TaskManager taskManager = new TaskManager(this);
        ManagerCallback callback = new ManagerCallback<List<TaskCategoryModel>>() {
            @Override
            public void setResult(List<TaskCategoryModel> msg) {
                // The adapter receives this same list object, so the toggles below are visible to
                // both the adapter and saveTaskAssessment.
                cateList = msg;
                assess_word_list = (ListView) findViewById(R.id.assess_word_list);
                taskAssessAdapter = new TaskAssessAdapter(cateList, TaskAssessActivity.this);
                assess_word_list.setAdapter(taskAssessAdapter);
                assess_word_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each tap flips that category's selected flag. notifyDataSetChanged then
                        // redraws the rows to match.
                        cateList.get(position).setSelect(!cateList.get(position).isSelect());
                        taskAssessAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        taskManager.fetchClassAssess(callback);
    }

    @Override
    protected void initView() {
        assess_word = (RelativeLayout)findViewById(R.id.assess_word);
        // The category section is shown only when this App flag is set; otherwise it is removed
        // from the layout with GONE.
        if(App.ISSHANGHAISHIJIAN){
            assess_word.setVisibility(View.VISIBLE);
        }else{
            assess_word.setVisibility(View.GONE);
        }
        navigationDetail = (NavigationDetail) findViewById(R.id.task_assess_top);
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.traceSave));
        navigationDetail.showNavigationRightText();
        // Right-part clicks arrive at onRightClick, which saves the assessment.
        navigationDetail.setOnRightClickInterface(this);
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                // Ignores a second tap that SingleClickSync reports as too fast, so the screen is
                // not finished twice.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.task_assess_progressbar);
        progressTextView = (TextView) findViewById(R.id.task_assess_progress);
        scoreEditText = (EditText) findViewById(R.id.task_assess_score);
        ideaEditText = (EditText) findViewById(R.id.task_assess_idea);
        progressTitle = (TextView) findViewById(R.id.task_assess_progress_t);
        scoreTitle = (TextView) findViewById(R.id.task_assess_score_t);
        ideaTitle = (TextView) findViewById(R.id.task_assess_idea_t);

        navigationDetail.setNavigationTitle(getMessage(R.string.taskAssessNavigation));
        progressTitle.setText(getMessage(R.string.taskAssessProgress));
        scoreTitle.setText(getMessage(R.string.taskAssessScore));
        scoreEditText.setHint(getMessage(R.string.taskAssessScoreHint));
        ideaTitle.setText(getMessage(R.string.taskAssessIdea));
        ideaEditText.setHint(getMessage(R.string.taskAssessIdeaHint));
    }

    protected void editViewToleft() {
        // Registers this activity as the comment box's TextWatcher; only onTextChanged does any
        // work.
        ideaEditText.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A single-line comment is right-aligned. As soon as it wraps to a second line, it
        // switches to left alignment so the wrapped text reads normally.
        if (ideaEditText.getLineCount() > 1) {
            ideaEditText.setGravity(Gravity.LEFT);
        } else {
            ideaEditText.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRightClick() {
        saveTaskAssessment();
    }

    /**
     * Collects the current form values on each save. The score and comment are sent as the raw
     * text the user entered.
     */
    private void saveTaskAssessment() {
        assessModel.setTaskListId(taskId);
        assessModel.setAssessmentResult(scoreEditText.getText().toString());
        assessModel.setAssessmentComment(ideaEditText.getText().toString());
        JSONObject josnTest = new JSONObject();
        try {
            String str = "";
            // Joins the ids of the selected categories, each followed by ";". With categories a1
            // (selected), b2 (not selected) and c3 (selected), str becomes "a1;c3;", and the JSON
            // sent is {"opinion":"a1;c3;"}.
            for (int j = 0; j < cateList.size(); j++) {
                if (cateList.get(j).isSelect()) {
                    str += cateList.get(j).getClassTypeId() + ";";
                }
            }
            josnTest.put("opinion", str + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TaskManager taskManager = new TaskManager(this);
        ManagerCallback callback = new ManagerCallback<TaskAlertModel>() {
            @Override
            public void setResult(TaskAlertModel msg) {
                // Shows the server message, then sets the refresh result before finish, so the
                // calling screen receives it when this one closes.
                alert(msg.getAlertMsg());
                backRrefreash();
                finish();
            }
        };
        taskManager.saveTaskAssessment(callback, assessModel.getTaskListId(), assessModel.getAssessmentResult(), assessModel.getAssessmentComment(), josnTest.toString());
    }

    /**
     * Returns result code 2 with needReflash=true, which tells the calling screen to refresh.
     */
    public void backRrefreash() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needReflash", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(2, intent);
    }
}
