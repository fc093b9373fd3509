/*
 * Lets the user reassign one role on a task and submit the change with a reason. The launching
 * Intent supplies a TaskDetailModel and a changeType (1, 2 or 3, default 1) that picks the role
 * being edited: performer, reference users or monitor users, as the getters name them. onCreate
 * reads the current holders and the selection range, and initView labels the screen by type.
 * Tapping the new-person row opens SelectUserActivity, and its result is written into
 * changePersonModel. The right navigation button sends changePersonModel through TaskManager; on
 * the callback the activity sets a refresh result and finishes.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskAlertModel;
import com.oa8000.task.model.TaskChangePersonModel;
import com.oa8000.task.model.TaskDetailModel;

/**
 * 任务变更Activity
 */
public class TaskChangePersonActivity extends OaBaseActivity implements View.OnClickListener, NavigationDetail.OnRightPartClickInterface, TextWatcher {
    private Intent intent;
    /*原办理人、新办理人*/
    private TextView oldTitle, newTitle;

    /*变更原因*/
    private TextView causeTitle;

    /*进度*/
    private TextView progressTitle;

    /*顶部导航栏、新办理人区域*/
    private NavigationDetail navigationDetail;
    private RelativeLayout changePersonLayout;

    /*进度条*/
    private ProgressBar progressBar;

    private TextView oldTextView, newTextView, progressTextView;
    private EditText causeEditText;

    //转办类型
    int changeType;
    /*任务ID*/
    private String taskId;
    /*办理人*/
    private String personId, personName;
    /**
     * 选人树中id列表，用于分组情况的选人
     */
    private String selectUserIdList;
    /*任务进程百分比*/
    private int percent;

    /**
     * Collects the edited state across the screen: the role ids and names chosen here, plus the
     * task id, type and memo, which are filled in at save time.
     */
    private TaskChangePersonModel changePersonModel = new TaskChangePersonModel();

    private static final int CHOICE_CHANGE_PERSON = 1001;

    private static final String TAG = "TaskChangePersonActivit";

    /**
     * Sent as the last argument in saveChangePerson and never assigned again in this class, so it
     * is always the empty string.
     */
    private String otherData = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_changeperson);

        intent = getIntent();
        // A missing "taskDetailModel" extra gives null here and the next line throws, so callers
        // must always supply it.
        TaskDetailModel taskDetailModel = intent.getParcelableExtra("taskDetailModel");

        taskId = taskDetailModel.getTaskListId();
        percent = taskDetailModel.getTaskProgressPercent();
        // Defaults to 1, the performer branch, when the caller omits the extra.
        changeType = intent.getIntExtra("changeType", 1);
        switch (changeType) {
            // For the performer only the display name is read. The model's performer id and name
            // are not set by this code until a selection comes back from the picker.
            case 1:
                personName = taskDetailModel.getName(taskDetailModel.getTaskPerformerUser());
                selectUserIdList = taskDetailModel.getSelectNewPerformerRange();
                break;
            case 2:
                // For reference and monitor users the current ids and names are copied into the
                // model first. The picker then opens with them preselected, and a save without
                // picking resends the current list.
                personId = taskDetailModel.getUserId(taskDetailModel.getTaskReferenceUserList());
                changePersonModel.setTaskReferenceUserList(personId);
                personName = taskDetailModel.getName(taskDetailModel.getTaskReferenceUserList());
                changePersonModel.setTaskReferenceUserNameList(personName);
                selectUserIdList = taskDetailModel.getSelectReferenceRange();
                break;
            case 3:
                personId = taskDetailModel.getUserId(taskDetailModel.getTaskMonitorUserList());
                changePersonModel.setTaskMonitorUserList(personId);
                personName = taskDetailModel.getName(taskDetailModel.getTaskMonitorUserList());
                changePersonModel.setTaskMonitorUserNameList(personName);
                selectUserIdList = taskDetailModel.getSelectMonitorRange();
                break;
        }

        // A range of exactly ";;" is turned into null before it reaches the picker.
        if (";;".equals(selectUserIdList)) {
            selectUserIdList = null;
        }

        // initView must run before initData and editViewToleft, because both use views that it
        // looks up.
        initView();
        editViewToleft();
        initData();
    }

    /*
    * 初始化数据
    * */
    private void initData() {
        changePersonModel.setPerson(personName);
        progressBar.setProgress(percent);
        progressTextView.setText(percent + "%");
        oldTextView.setText(changePersonModel.getPerson());
        // Posted so the line count is read after layout, since getLineCount returns 0 before the
        // first layout. A name list that wraps to two or more lines is left aligned; a single line
        // is right aligned.
        oldTextView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "initData: 行数" + oldTextView.getLineCount());
                if (oldTextView.getLineCount() > 1) {
                    oldTextView.setGravity(Gravity.LEFT);
                } else {
                    oldTextView.setGravity(Gravity.RIGHT);
                }
            }
        });
        // For types 2 and 3 the new-person field starts as the current holders, matching the ids
        // already placed in the model. For type 1 it stays empty.
        if (changeType != 1) {
            newTextView.setText(changePersonModel.getPerson());
        }
    }

    @Override
    protected void initView() {

        /*顶部导航栏*/
        navigationDetail = (NavigationDetail) findViewById(R.id.task_changeperson_top);
        navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.traceSave));
        navigationDetail.showNavigationRightText();
        navigationDetail.setOnRightClickInterface(this);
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

        /*进度条*/
        progressBar = (ProgressBar) findViewById(R.id.task_changeperson_progressbar);
        progressTextView = (TextView) findViewById(R.id.task_changeperson_progress);

        /*原办理人*/
        oldTextView = (TextView) findViewById(R.id.task_changeperson_old);
        // Lets a long list of names scroll inside the fixed-size view.
        oldTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        /*新办理人*/
        newTextView = (TextView) findViewById(R.id.task_changeperson_new);
        /*变更原因*/
        causeEditText = (EditText) findViewById(R.id.task_changeperson_cause);

        /*变更人员*/
        changePersonLayout = (RelativeLayout) findViewById(R.id.task_changeperson_new_part);

        progressTitle = (TextView) findViewById(R.id.task_changeperson_progress_t);
        oldTitle = (TextView) findViewById(R.id.task_changeperson_old_t);
        newTitle = (TextView) findViewById(R.id.task_changeperson_new_t);
        causeTitle = (TextView) findViewById(R.id.task_changeperson_cause_t);

        progressTitle.setText(getMessage(R.string.taskDelayApplyProgress));
        newTitle.setText(getMessage(R.string.taskChangePersonTo));
        causeTitle.setText(getMessage(R.string.taskChangePersonCause));
        causeEditText.setHint(getMessage(R.string.taskChangePersonCauseHint));

        // The whole new-person row, not just its text, opens the picker through onClick.
        changePersonLayout.setOnClickListener(this);

        switch (changeType) {
            case 1:
                navigationDetail.setNavigationTitle(getMessage(R.string.taskChangePersonPerformerNavigation));
                oldTitle.setText(getMessage(R.string.taskChangePersonPerformer));
                break;
            case 2:
                navigationDetail.setNavigationTitle(getMessage(R.string.taskChangePersonReferenceUserNavigation));
                oldTitle.setText(getMessage(R.string.taskChangePersonReferenceUser));
                break;
            case 3:
                navigationDetail.setNavigationTitle(getMessage(R.string.taskChangePersonMonitorUserNavigation));
                oldTitle.setText(getMessage(R.string.taskChangePersonMonitorUser));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that SingleClickSync reports as a fast repeat, so a double tap starts only
        // one picker.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.task_changeperson_new_part:
                getChangePerson();
                break;
        }
    }

    /*
    * 获取变更的对象
    * */
    private void getChangePerson() {
        // The picker receives the allowed range plus the currently stored ids and names as its
        // preselection. Type 1 sends selectFlg 1, while types 2 and 3 both send 2.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, SelectUserActivity.class);
        bundle.putInt("companyFlg", 0);
        bundle.putString("selectUserIdList", selectUserIdList);
        switch (changeType) {
            case 1:
                bundle.putInt("selectFlg", 1);
                bundle.putString("selectedId", changePersonModel.getTaskPerformer());
                bundle.putString("selectedName", changePersonModel.getTaskPerformerName());
                break;
            case 2:
                bundle.putInt("selectFlg", 2);
                bundle.putString("selectedId", changePersonModel.getTaskReferenceUserList());
                bundle.putString("selectedName", changePersonModel.getTaskReferenceUserNameList());
                break;
            case 3:
                bundle.putInt("selectFlg", 2);
                bundle.putString("selectedId", changePersonModel.getTaskMonitorUserList());
                bundle.putString("selectedName", changePersonModel.getTaskMonitorUserNameList());
                break;
        }
        intent.putExtras(bundle);
        // CHOICE_CHANGE_PERSON ties the reply to the matching branch in onActivityResult.
        startActivityForResult(intent, CHOICE_CHANGE_PERSON);
        startRightToLeftAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker that returns no data or no extras leaves the model and the new-person text
        // unchanged. Only the presence of data decides this; resultCode is not examined.
        if (data != null && data.getExtras() != null) {
            switch (requestCode) {
                case CHOICE_CHANGE_PERSON:
                    // Either extra may be missing from the result; in case 1 a null value is
                    // passed on without stripping.
                    String changePerson = data.getStringExtra("selectShowId");
                    // This local personName shadows the field, so the field and the old-holder
                    // text keep their original value.
                    String personName = data.getStringExtra("selectShow");

                    switch (changeType) {
                        case 1:
                            // Semicolons are stripped only for the single performer; for example
                            // "u12;" becomes "u12". The list types store the returned strings with
                            // their separators.
                            if (changePerson != null) {
                                changePerson = changePerson.replace(";", "");
                            }
                            if (personName != null) {
                                personName = personName.replace(";", "");
                            }
                            changePersonModel.setTaskPerformer(changePerson);
                            changePersonModel.setTaskPerformerName(personName);
                            break;
                        case 2:
                            changePersonModel.setTaskReferenceUserList(changePerson);
                            changePersonModel.setTaskReferenceUserNameList(personName);
                            break;
                        case 3:
                            changePersonModel.setTaskMonitorUserList(changePerson);
                            changePersonModel.setTaskMonitorUserNameList(personName);
                            break;
                    }
                    // Shows the returned names in the new-person field for every type.
                    newTextView.setText(personName);
                    break;
            }
        }
    }

    protected void editViewToleft() {
        // The listener realigns the reason box as it gains or loses lines.
        causeEditText.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same rule as the old-holder field: more than one line aligns left, otherwise right, so a
        // short reason sits at the right edge.
        if (causeEditText.getLineCount() > 1) {
            causeEditText.setGravity(Gravity.LEFT);
        } else {
            causeEditText.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRightClick() {
        saveChangePerson();

    }

    /**
     * Copies the task id, type and reason into the model just before sending. All three role id
     * fields go to TaskManager whatever the type, and the type is sent as text, so 3 becomes "3".
     */
    private void saveChangePerson() {
        changePersonModel.setTaskListId(taskId);
        changePersonModel.setChangeType(changeType);
        changePersonModel.setChangeMemo(causeEditText.getText().toString());

        TaskManager taskManager = new TaskManager(TaskChangePersonActivity.this);
        taskManager.saveChangePerson(new ManagerCallback<TaskAlertModel>() {
            @Override
            public void setResult(TaskAlertModel result) {
                alert(result.getAlertMsg());
                backRrefreash();
                finish();
            }
        }, changePersonModel.getTaskListId(), changePersonModel.getChangeType() + "",
                changePersonModel.getTaskPerformer(), changePersonModel.getTaskReferenceUserList(),
                changePersonModel.getTaskMonitorUserList(), changePersonModel.getChangeMemo(), otherData);
    }

    //返回刷新
    public void backRrefreash() {
        // Returns result code 2 with needReflash true to the launching activity. It is called
        // before finish() so that the result is delivered.
        Bundle bundle = new Bundle();
        bundle.putBoolean("needReflash", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(2, intent);
    }
}
