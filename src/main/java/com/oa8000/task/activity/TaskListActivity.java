/*
 * Shows the task list screen. It builds tabs based on the user's permissions, loads either one
 * tab's page of tasks or a parent task's sub-tasks from TaskManager, and passes each result to the
 * inherited pageList through reloadData. The filter options (keywords, categories, states,
 * importance) load as a chain of callbacks, where each request starts from the previous one's
 * setResult; initSearchModeList then hands these options to the navigation filter. Drilling into a
 * sub-task pushes the current result, title and row position onto stack, and pushes a copy of the
 * visible rows onto pageInList; onBackPressed pops both together to restore the level above.
 * Submitted filters are parsed into taskSearchModel, saved to a five-entry history in shared
 * storage when they differ from empty criteria, and then run through onSearch.
 */
package com.oa8000.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchInitModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.refreshlist.MyListView;
import com.oa8000.task.adapter.TaskListAdapter;
import com.oa8000.task.manager.TaskManager;
import com.oa8000.task.model.TaskCategoryModel;
import com.oa8000.task.model.TaskDetailModel;
import com.oa8000.task.model.TaskListCountModel;
import com.oa8000.task.model.TaskListModel;
import com.oa8000.task.model.TaskMenuSearchHistoryModel;
import com.oa8000.task.model.TaskSearchModel;
import com.oa8000.task.model.TaskSonModel;
import com.oa8000.task.model.TaskStateModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 〈任务主界面(列表界面)〉
 */
public class TaskListActivity extends OaBaseSmartSimpleListActivity<TaskListModel> implements AdapterView.OnItemClickListener, TaskListAdapter.InnerItemOnClickListener{

    private final static String TAG = "TaskListActivity";

    /**
     * Holds the last list result. sonTaskClick saves it into each TaskSonModel, and onBackPressed
     * restores it when the level is popped.
     */
    private TaskListCountModel countModel;

    //搜索栏目
    private List<SearchModel> searchList = new ArrayList<SearchModel>();
    /**
     * Header navigation with tabs, filter and a right-hand part. It is created in initView, so
     * initData and its callbacks can only run after initView.
     */
    private NavigationList navigationList;
    //tab标题，在tab初始化时使用
    private List<NavigationTitleModel> titleList = new ArrayList<NavigationTitleModel>();
    /**
     * The row last acted on by sonTaskClick or receiveTask.
     */
    private TaskListModel taskListModel = new TaskListModel();
    //跳转到子任务所选中的任务
    private String taskSelectId = "";

    /**
     * Holds one entry per drill-down level. sonTaskClick pushes here and to pageInList together,
     * and onBackPressed removes one from each, so both always have the same size.
     */
    private Stack<TaskSonModel> stack = new Stack<TaskSonModel>();

    /**
     * Copies of the rows shown before each drill-down; the last element belongs to the entry on
     * top of stack.
     */
    private  List<List<TaskListModel>> pageInList = new ArrayList<>();

    //是否下钻 标示
    private boolean selectFlg = false;
    //默认任务首页

    private int mark = -1;

    //实例过渡 里面栏目需要的属性
    private  TaskSearchModel taskSearchModel = new TaskSearchModel();
    //下钻导航标题
    private String navigationTitle="";
    /**
     * 分类列表
     */
    private List<TaskCategoryModel> taskCategoryModelList = new ArrayList<>();
    /**
     * 重要度列表
     */
    private List<TaskCategoryModel> taskImpModelList = new ArrayList<>();

    /**
     * Category filter options, cleared and refilled in place, so initSearchModeList hands over the
     * same list object every time.
     */
    private List<SearchInitModel> categoryModelList = new ArrayList<SearchInitModel>();
    /**
     * Importance filter options filled by fetchClassImportant. They are offered only when
     * App.ISSHANGHAISHIJIAN is set.
     */
    private List<SearchInitModel> importantModelList = new ArrayList<SearchInitModel>();

    /**
     * Status filter options from getStateList, including their preselection flags.
     */
    private List<SearchInitModel> stateModelList = new ArrayList<SearchInitModel>();
    /**
     * 关键字
     */
    private List<SearchInitModel> selectList = new ArrayList<SearchInitModel>();


    /**
     * Reads the launch extras, picks the starting tab and builds titleList. It then calls initView
     * before initData, because initData and its callbacks use navigationList, which initView
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list_menu);
        Intent intent = getIntent();
        //承接 下钻 查询 标示
        selectFlg = intent.getBooleanExtra("selectFlg", false);
        //承接 mark
        if (intent.getIntExtra("mark", -1) != -1) {
            // An explicit mark extra takes priority over the stored start tab.
            mark = intent.getIntExtra("mark", -1);
        }else {
            //默认首页
            mark = getTaskMark();
            // Nothing stored makes getTaskMark return -1, so tab 1 becomes the default. Example:
            // no extra and no stored value gives "-1", then -1, then 1.
            if(mark ==-1 ){
                mark=1;
            }
        }
        //获取查询条件实例
        taskSearchModel = (TaskSearchModel)intent.getParcelableExtra("taskSearchModel");
        // A missing extra gives an empty criteria object, so the later setters and getters have an
        // object to work on.
        if (taskSearchModel==null)
            taskSearchModel = new TaskSearchModel();
        //判断是否下钻
        if (selectFlg){
            // For a drill-down launch, the parent task id and title come from the extras, and
            // titleList gets a single selected entry carrying that title.
            taskSelectId = intent.getStringExtra("taskId");
            navigationTitle = intent.getStringExtra("taskTitle");
            //用于栏目下钻导航标题需要
            titleList.add(new NavigationTitleModel(navigationTitle,2,true));
        }else {
            //判断下，默认进入那个栏目
            if (checkRank("FUNCTask0100101")) {
               // Each tab is added only if checkRank passes its permission code, and it is marked
               // selected when its mark equals the chosen mark. The order is 1, 2, 3, 4, then 0.
               // If the chosen tab is filtered out, no entry is selected and initView falls back
               // to the first one.
               titleList.add(new NavigationTitleModel(getMessage(R.string.performerTask), 1, (mark == 1)));
            }
            if (checkRank("FUNCTask0100104")) {
                titleList.add(new NavigationTitleModel(getMessage(R.string.assignTask), 2, (mark == 2)));
            }
            if (checkRank("FUNCTask0100103")) {
                titleList.add(new NavigationTitleModel(getMessage(R.string.monitorTask), 3, (mark == 3)));
            }
            if (checkRank("FUNCTask0100102")) {
                titleList.add(new NavigationTitleModel(getMessage(R.string.referenceTask), 4, (mark == 4)));
            }
            if (checkRank("FUNCTask01002")) {
                titleList.add(new NavigationTitleModel(getMessage(R.string.allOfTask), 0, (mark == 0)));
            }
        }



        //初始化控件
        initView();
        // The state is set after the criteria extra is read and before initData, so the first list
        // request always carries state "9".
        taskSearchModel.setState("9");
        //初始化数据
        initData();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Loads either the sub-tasks of taskSelectId (drill-down) or one page of the current tab,
        // then restarts the filter-option chain. sonTaskClick calls it again for each new
        // drill-down level.
        Log.e(TAG, "initData: 数据初始化");
        //获取 列表通用对象
        if(selectFlg){
            // The right-hand part stays hidden inside a parent task. onBackPressed shows it again,
            // if permitted, once the top level is reached.
            navigationList.hiddenNavigationRightPart();
            new TaskManager(this).getSunTask(taskSelectId, new com.oa8000.base.manager.ManagerCallback<TaskListCountModel>() {
                @Override
                public void setResult(TaskListCountModel result) {
                    countModel = result;
                    // Rows are cleared before reloadData so the sub-tasks replace the parent list
                    // instead of being appended to it. The header then switches to the parent
                    // task's title.
                    pageList.clear();
                    navigationList.setNavigationTitle(navigationTitle);
                    reloadData(countModel);
                }
            });
        }else {
            //重要度筛选
            JSONObject jsonObject = new JSONObject();
            // The extra JSON carries "importance" only under App.ISSHANGHAISHIJIAN; otherwise an
            // empty object is sent.
            if(App.ISSHANGHAISHIJIAN){
                try {
                    jsonObject.put("importance",taskSearchModel.getImportantId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The request passes the inherited pageNum, the current tab mark, the numeric state
            // from StateToInteger and the other criteria fields, in this positional order.
            new TaskManager(this).fetchTabTaskList(pageNum,mark, taskSearchModel.StateToInteger(),taskSearchModel.getAssigner(),taskSearchModel.getTitle(),taskSearchModel.getCategory(),taskSearchModel.getStartTime(),taskSearchModel.getEndTime(),taskSearchModel.getKeyword(),taskSearchModel.getPerformer(),jsonObject.toString(),new com.oa8000.base.manager.ManagerCallback<TaskListCountModel>() {
                @Override
                public void setResult(TaskListCountModel result) {
                    // A null page list is replaced by an empty LinkedList before reloadData, so
                    // the list still refreshes. In that case countModel keeps its previous value.
                    if (result.getPageList()!=null){
                        countModel = result;
                        reloadData(result);
                        Log.e(TAG, "pageList:" + pageList.toString());
                    }else{
                        Log.e(TAG, "setResult:getPageList()为空 ");
                        result.setPageList(new LinkedList<TaskListModel>());
                        reloadData(result);
                    }
                }
            });
        }
        // Starts the option chain: keywords, then categories, then states, then importance. Each
        // later request is issued only from the previous one's callback.
        fetchVariableClassDataByKey();

    }

    /**
     * Creates the navigation, applies the selected tab's title, and binds TaskListAdapter to the
     * inherited pageList. This activity is registered for row taps and for the adapter's inner
     * clicks.
     */
    @Override
    protected void initView() {
        /**
         * 用来负责显示的控制，有过滤和排序两部分
         */
        navigationList = new NavigationList(
                this, (RelativeLayout) findViewById(R.id.task_list_menu),
                (LinearLayout) findViewById(R.id.head_navigation_layout)
                , new NavigationListImp());
        //设置过滤文字默认值
        navigationList.setFilterInitText(R.string.taskSearchHint);
        //设置tab不可点击
        navigationList.setNavigationUnclick();
        // The right-hand part, which leads to onCreateClick, is shown only with permission
        // FUNCTask0100106.
        if (checkRank("FUNCTask0100106")) {
            navigationList.showNavigationRightPart();
        }
        //显示返回键
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
            }
        });
        /**
         * 导航上视图显示
         */
        for (int i = 0; i < titleList.size(); i++) {
            // Uses the first selected title. If the loop reaches the last entry without finding
            // one, the first entry is selected and mark is overwritten with its mark. Example:
            // titles for marks 2 and 3 with mark 1 give the title of mark 2 and set mark to 2. An
            // empty titleList skips the loop entirely.
            if (titleList.get(i).isSelectedFlg()){
                navigationList.setNavigationTitle(titleList.get(i).getTitleName());
                break;
            }
            //判断前提是在循环的最后一次
            else if(i==titleList.size()-1){
                navigationList.setNavigationTitle(titleList.get(0).getTitleName());
                mark = titleList.get(0).getModelMark();
                titleList.get(0).setSelectedFlg(true);
                break;
            }
        }
        listView = (MyListView) findViewById(R.id.task_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        listView.setOnItemClickListener(this);
        Log.e(TAG, "重新加载适配器" + pageList.toString());

        // The adapter receives pageList, the list that reloadData and the drill-down code clear
        // and refill.
        adapter = new TaskListAdapter(this, R.layout.task_list_item, pageList);

        ((TaskListAdapter)adapter).setSonOnClickListener(this);

        initListView(adapter);
    }

    /**
     * 通过类目获得重要程度
     */
    private void fetchClassImportant() {
        // The last link of the option chain. Each importance entry maps its class type id to the
        // real value and its class type to the shown text.
        new TaskManager(this).fetchClassImportant(new ManagerCallback<List<TaskCategoryModel>>() {
            @Override
            public void setResult(List<TaskCategoryModel> result) {
                taskImpModelList = result;
                importantModelList.clear();
                SearchInitModel searchInitModel = new SearchInitModel();
                for (int i = 0; i < taskImpModelList.size(); i++) {
                    searchInitModel = new SearchInitModel();
                    searchInitModel.setRealValue(taskImpModelList.get(i).getClassTypeId());
                    searchInitModel.setShowValue(taskImpModelList.get(i).getClassType());
                    importantModelList.add(searchInitModel);
                }
            }
        });

    }

    /**
     * 获取状态列表
     */
    private void getStateList() {
        // Maps states to filter options. Entry 0 is always preselected, and any entry whose id is
        // "1" is preselected too, so two options can start chosen. Example: ids "0", "1", "2"
        // leave the first two chosen.
        new TaskManager(this).getStateList(new ManagerCallback<List<TaskStateModel>>() {
            @Override
            public void setResult(List<TaskStateModel> result) {
                stateModelList.clear();
                SearchInitModel searchInitModel = new SearchInitModel();
                for (int i = 0; i < result.size(); i++) {
                    searchInitModel = new SearchInitModel();
                    searchInitModel.setChoosedFlg((i==0)?true:false);
                    searchInitModel.setShowValue(result.get(i).getStateName());
                    searchInitModel.setRealValue(result.get(i).getStateId());
                    if (result.get(i).getStateId().equals("1")){
                        searchInitModel.setChoosedFlg(true);
                    }
                    stateModelList.add(searchInitModel);

                }
                // Importance is requested only after the states have arrived.
                fetchClassImportant();
            }
        });

    }
    /**
     * 获取关键字列表
     */
    private void fetchVariableClassDataByKey(){
        // The first link of the chain. Keyword options use the name as both the shown and the real
        // value. A null or empty response leaves selectList empty, but the chain still goes on to
        // the categories.
        new TaskManager(this).fetchVariableClassDataByKey(new com.oa8000.base.manager.ManagerCallback<List<TaskCategoryModel>>() {
            @Override
            public void setResult(List<TaskCategoryModel> result) {
                selectList.clear();
                if (result != null && !result.isEmpty()) {
                    for (int i = 0; i < result.size(); i++) {
                        TaskCategoryModel taskCategoryModel = result.get(i);
                        SearchInitModel searchInitModel = new SearchInitModel();
                        searchInitModel.setRealValue(taskCategoryModel.getName());
                        searchInitModel.setShowValue(taskCategoryModel.getName());
                        selectList.add(searchInitModel);
                    }
                }
                fetchClassDictDetailToTree();

            }
        });
    }
    /**
     * 获取分组列表
     */
    private void fetchClassDictDetailToTree() {
        // Category options map the class type id to the real value and the class type to the
        // label. The state request follows from this callback.
        new TaskManager(this).fetchClassDictDetailToTree(new com.oa8000.base.manager.ManagerCallback<List<TaskCategoryModel>>() {
            @Override
            public void setResult(List<TaskCategoryModel> result) {
                taskCategoryModelList = result;
                categoryModelList.clear();
                SearchInitModel searchInitModel = new SearchInitModel();
                for (int i = 0; i < taskCategoryModelList.size(); i++) {
                    searchInitModel = new SearchInitModel();
                    searchInitModel.setRealValue(taskCategoryModelList.get(i).getClassTypeId());
                    searchInitModel.setShowValue(taskCategoryModelList.get(i).getClassType());
                    categoryModelList.add(searchInitModel);
                }
                getStateList();
            }
        });
    }


    /**
     * 任务列表跳转详情
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // SingleClickSync drops fast repeated taps; any other tap opens TaskDetailActivity with
        // the tapped row's taskListId.
        if(SingleClickSync.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent(this,TaskDetailActivity.class);
        //状态，任务列表标示
        intent.putExtra("taskListId",pageList.get(position).getTaskListId());
        startActivityRightToLeftAnim(intent,true);
    }

    /**
     * 点击箭头跳转子任务
     * @param view
     */
    @Override
    public void sonTaskClick(View view) {
        // Reads the row position and title from two keyed view tags. The title becomes the header
        // text for the sub-task level.
        int position = (int)view.getTag(R.id.tag_first);
        String itemTitle = (String)view.getTag(R.id.tag_second);
        navigationTitle = itemTitle;
        //存入实体类
        TaskSonModel taskSonModel = new TaskSonModel();
        // The saved entry describes the level being left: its result, its header title and the
        // tapped row, so onBackPressed can restore that level and scroll back.
        taskSonModel.setCountModel(countModel);
        taskSonModel.setNavigationTitle(navigationList.getNavigationTitle());
        taskSonModel.setPosition(position);
        stack.push(taskSonModel);
        //存入集合
        List<TaskListModel> ls = new ArrayList<>();
        // The visible rows are copied because pageList is cleared when the sub-tasks load.
        // Wrapping the copy in a one-element list means addAll appends exactly one snapshot.
        ls.addAll(pageList);
        List<List<TaskListModel>> list = new ArrayList<>();
        list.add(ls);
        pageInList.addAll(list);
        // Tabs are removed while drilled in. titleList is kept so onBackPressed can put them back.
        navigationList.setNavigationList(new ArrayList<NavigationTitleModel>());
        taskListModel = pageList.get(position);
        taskSelectId = taskListModel.getTaskListId();
        // Switches initData to the sub-task branch for the tapped row's task id.
        selectFlg = true;
        initData();
    }

    /**
     * 领取任务点击事件
     * @param view
     */
    @Override
    public void receiveTask(View view) {
        // The position comes from the view's untagged tag. The local taskSelectId is captured for
        // the dialog callback and leaves the field of the same name unchanged.
        int position = (int) view.getTag();
        taskListModel = pageList.get(position);
        final String taskSelectId =  taskListModel.getTaskListId();
        final DeleteDialog dialog =new DeleteDialog(this);
        dialog.setMessage(getMessage(R.string.taskConfirmAndReceive));
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // On confirm, acceptTask is sent and the dialog closes straight away; reloadData()
                // runs when the accept callback delivers.
                new TaskManager(TaskListActivity.this).acceptTask(taskSelectId, new ManagerCallback() {
                    @Override
                    public void setResult(Object result) {
                        reloadData();
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 缓存搜索记录
     */
    private void searchHistoryToNative() {
        // History is stored as a JSON array under "taskSearchHistoryUnremark". A null or empty
        // stored string starts a new list.
        String oldStr = SharedUtil.getString(this, "taskSearchHistoryUnremark");
        List<TaskMenuSearchHistoryModel> currentList = null;
        if (oldStr == null | "".equals(oldStr)) {
            currentList = new ArrayList<TaskMenuSearchHistoryModel>();
        } else {
            currentList = (List<TaskMenuSearchHistoryModel>) OaBaseTools
                    .jsonToArrayList(oldStr.toString(),
                            TaskMenuSearchHistoryModel.class);
        }
        JSONObject jsonObject = new JSONObject();
        Gson gson = new Gson();
        String infoJSON = "";
        TaskMenuSearchHistoryModel taskMenuSearchHistoryModel = new TaskMenuSearchHistoryModel();
        // A null parse result or an empty stored list is replaced by a new list holding only the
        // current criteria.
        if (currentList == null || currentList.size() == 0) {
            currentList = new ArrayList<TaskMenuSearchHistoryModel>();
            taskMenuSearchHistoryModel.setTaskSearchModel(taskSearchModel);
            taskMenuSearchHistoryModel.setTasksearchTitle("");
            currentList.add(taskMenuSearchHistoryModel);
            infoJSON = gson.toJson(currentList);
        } else {
            taskMenuSearchHistoryModel.setTaskSearchModel(taskSearchModel);
            taskMenuSearchHistoryModel.setTasksearchTitle("");
            // The newest criteria go to index 0. Example: five stored entries plus the new one
            // make six, and removing index 5 drops the oldest, keeping five.
            currentList.add(0, taskMenuSearchHistoryModel);
            //最多保留5条记录
            if (currentList.size() > 5) {
                currentList.remove(5);
            }
            infoJSON = gson.toJson(currentList);
        }
        SharedUtil.putString(this, "taskSearchHistoryUnremark", infoJSON);
    }

    /**
     * 初始化 搜索控件
     * 按mark 的不同，初始化对应的搜索栏
     * @return
     */
    private List<SearchModel> initSearchModeList() {
        // Builds the filter fields for the current tab mark. Tab 1 gets assigner but not
        // performer, tab 3 gets performer but not assigner, and tabs 2, 4 and 0 get both;
        // importance appears only under App.ISSHANGHAISHIJIAN. Any other mark returns searchList
        // unchanged from the previous call.
        if (mark==1 ) {
            searchList.clear();
            searchList.add(new SearchModel("categoryDouble", getMessage(R.string.category), "categoryMultipleNameAndId", categoryModelList));
            if(App.ISSHANGHAISHIJIAN){
                searchList.add(new SearchModel("important", "重要度", "categoryMultipleNameAndId", importantModelList));
            }
            searchList.add(new SearchModel("stateDouble", getMessage(R.string.taskDetailBaseStatus), "categoryMultipleNameAndId", stateModelList));
            // Person, text and date fields get new empty option lists. The choice fields receive
            // the shared lists filled by the option chain.
            searchList.add(new SearchModel("assigner", getMessage(R.string.taskDetailBaseAssigner), "personName", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("title", getMessage(R.string.taskNameTitle), "text", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("receiveTime", getMessage(R.string.taskDetailBaseDate), "date", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("keywordDouble", getMessage(R.string.taskKeywordTitle), "categoryMultipleNameAndId", selectList));
        } else if ( mark==4 ) {
            searchList.clear();
            searchList.add(new SearchModel("categoryDouble", getMessage(R.string.category), "categoryMultipleNameAndId", categoryModelList));
            if(App.ISSHANGHAISHIJIAN){
                searchList.add(new SearchModel("important", "重要度", "categoryMultipleNameAndId", importantModelList));
            }
            searchList.add(new SearchModel("stateDouble", getMessage(R.string.taskDetailBaseStatus), "categoryMultipleNameAndId", stateModelList));
            searchList.add(new SearchModel("performer", getMessage(R.string.taskDetailBaseLiable), "personName", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("assigner", getMessage(R.string.taskDetailBaseAssigner), "personName", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("title", getMessage(R.string.taskNameTitle), "text", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("receiveTime", getMessage(R.string.taskDetailBaseDate), "date", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("keywordDouble", getMessage(R.string.taskKeywordTitle), "categoryMultipleNameAndId", selectList));
        } else if (mark==3 ) {
            searchList.clear();
            searchList.add(new SearchModel("categoryDouble", getMessage(R.string.category), "categoryMultipleNameAndId", categoryModelList));
            if(App.ISSHANGHAISHIJIAN){
                searchList.add(new SearchModel("important", "重要度", "categoryMultipleNameAndId", importantModelList));
            }
            searchList.add(new SearchModel("stateDouble", getMessage(R.string.taskDetailBaseStatus), "categoryMultipleNameAndId", stateModelList));
            searchList.add(new SearchModel("performer", getMessage(R.string.taskDetailBaseLiable), "personName", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("title", getMessage(R.string.taskNameTitle), "text", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("receiveTime", getMessage(R.string.taskDetailBaseDate), "date", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("keywordDouble", getMessage(R.string.taskKeywordTitle), "categoryMultipleNameAndId", selectList));
        } else if ( mark==2 ) {
            searchList.clear();
            searchList.add(new SearchModel("categoryDouble", getMessage(R.string.category), "categoryMultipleNameAndId", categoryModelList));
            if(App.ISSHANGHAISHIJIAN){
                searchList.add(new SearchModel("important", "重要度", "categoryMultipleNameAndId", importantModelList));
            }
            searchList.add(new SearchModel("stateDouble", getMessage(R.string.taskDetailBaseStatus), "categoryMultipleNameAndId", stateModelList));
            searchList.add(new SearchModel("performer", getMessage(R.string.taskDetailBaseLiable), "personName", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("assigner", getMessage(R.string.taskDetailBaseAssigner), "personName", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("title", getMessage(R.string.taskNameTitle), "text", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("receiveTime", getMessage(R.string.taskDetailBaseDate), "date", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("keywordDouble", getMessage(R.string.taskKeywordTitle), "categoryMultipleNameAndId", selectList));
        } else if ( mark==0 ) {
            searchList.clear();
            searchList.add(new SearchModel("categoryDouble", getMessage(R.string.category), "categoryMultipleNameAndId", categoryModelList));
            if(App.ISSHANGHAISHIJIAN){
                searchList.add(new SearchModel("important", "重要度", "categoryMultipleNameAndId", importantModelList));
            }
            searchList.add(new SearchModel("stateDouble", getMessage(R.string.taskDetailBaseStatus), "categoryMultipleNameAndId", stateModelList));
            searchList.add(new SearchModel("performer", getMessage(R.string.taskDetailBaseLiable), "personName", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("assigner", getMessage(R.string.taskDetailBaseAssigner), "personName", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("title", getMessage(R.string.taskNameTitle), "text", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("receiveTime", getMessage(R.string.taskDetailBaseDate), "date", new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("keywordDouble", getMessage(R.string.taskKeywordTitle), "categoryMultipleNameAndId", selectList));
        }
        return searchList;
    }

    /**
     * 任务 自己的栏目切换，导航需要动态展示栏目
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {
        /**
         * Receives callbacks from NavigationList. The filter field list is rebuilt on each
         * request, so it follows the current mark and the latest option lists.
         */
        @Override
        public List<SearchModel> setSearchModelList() {
            return initSearchModeList();
        }

        /**
         * An empty list means no sort options are offered.
         */
        @Override
        public List<SortModel> setSortModelList() {
            //设置排序字段
            return new ArrayList<SortModel>();
        }

        @Override
        public void navigationClick(int tabNow, NavigationTitleModel stateNavigationTitleModel) {
        }

        @Override
        public void onFilterClick(JSONObject filterResult) {
            // Fast repeated submissions are ignored.
            if(SingleClickSync.isFastDoubleClick()){
                return;
            }
            Log.e(TAG, "filterResult: "+filterResult.toString() );
            // The filter JSON is mapped onto a new TaskSearchModel that replaces the previous
            // criteria object. receiveTime is copied separately from the raw JSON.
            taskSearchModel = OaBaseTools.toBean(filterResult.toString(),TaskSearchModel.class);
            String startAndEndTime = OaBaseTools.getJasonValue(filterResult,"receiveTime");
            taskSearchModel.setReceiveTime(startAndEndTime);
            Log.e(TAG, "onFilterClick: "+taskSearchModel.toString() );
            // Dates are parsed as yyyy-MM-dd. A start later than the end shows an alert and stops
            // the search. A ParseException, for example from a blank date, is only printed, and
            // the search continues.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateStart=sdf.parse(taskSearchModel.getStartTime());
                Date dateEnd=sdf.parse(taskSearchModel.getEndTime());

                if((dateStart.getTime())>(dateEnd.getTime())){
                    alert(getMessage(R.string.informationTimeAlert));
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            taskSearchModel.getCategoryDouble();
            // Choice values arrive as "name;id". Example: "Work;c7" gives category "c7" and name
            // "Work". An empty string splits to one empty part, so both become empty; ";" splits
            // to no parts, which clears only the category.
            String[] categoryArrays = taskSearchModel.getCategoryDouble().split(";");
            if (categoryArrays.length > 1) {
                taskSearchModel.setCategory(categoryArrays[1]);
                taskSearchModel.setCategoryName(categoryArrays[0]);
            } else if (categoryArrays.length > 0) {
                taskSearchModel.setCategory("");
                taskSearchModel.setCategoryName(categoryArrays[0]);
            } else {
                taskSearchModel.setCategory("");
            }

            // State is set only when both parts are present; otherwise it becomes an empty string.
            String[] taskState = taskSearchModel.getStateDouble().split(";");
            if (taskState.length > 1) {
                taskSearchModel.setState(taskState[1]);
                taskSearchModel.setStateName(taskState[0]);
            } else
                taskSearchModel.setState("");

            // Keywords follow the same "name;id" rules as categories.
            String[] taskKeyword = taskSearchModel.getKeywordDouble().split(";");
            if (taskKeyword.length > 1) {
                taskSearchModel.setKeyword(taskKeyword[1]);
                taskSearchModel.setKeywordName(taskKeyword[0]);
            } else if (taskKeyword.length > 0) {
                taskSearchModel.setKeyword("");
                taskSearchModel.setKeywordName(taskKeyword[0]);
            } else
                taskSearchModel.setKeyword("");

            // importantId is replaced only when two parts are present; otherwise the value mapped
            // from the JSON remains.
            String[] taskImportant = taskSearchModel.getImportant().split(";");
            if (taskImportant.length > 1) {
                taskSearchModel.setImportantId(taskImportant[1]);
            }
            // Person values are read the other way round: the first part becomes the assigner and
            // the second its name, so "u1;Name" gives assigner "u1". Input with one part or none
            // clears the assigner.
            String[] taskAssigner = taskSearchModel.getAssigner().split(";");
            if (taskAssigner.length > 1) {
                taskSearchModel.setAssignerName(taskAssigner[1]);
                taskSearchModel.setAssigner(taskAssigner[0]);
            } else {
                taskSearchModel.setAssigner("");
            }

            // The performer follows the same part order and clearing rule as the assigner.
            String[] taskPerformer = taskSearchModel.getPerformer().split(";");
            if (taskPerformer.length > 1) {
                taskSearchModel.setPerformerName(taskPerformer[1]);
                taskSearchModel.setPerformer(taskPerformer[0]);
            } else {
                taskSearchModel.setPerformer("");
            }

            // The tab mark is stored on the criteria before they are compared and saved.
            taskSearchModel.setTaskMark(mark);
            String str = taskSearchModel.toString();
            // Criteria whose toString equals that of a new TaskSearchModel are not saved to
            // history; onSearch runs in both cases.
            if (!new TaskSearchModel().toString().equals(str))
                searchHistoryToNative();
            //筛选完成
            onSearch();
        }

        @Override
        public void onSortClick(int sortType, SortModel sortTitleModel) {

        }

        @Override
        public void onSortPartHidden() {

        }

        @Override
        public void onShowDetailSearch() {

        }

        @Override
        public void onHideDetailSearch() {

        }

        /**
         * Inside a parent task, the builder gets that task's id and title with addChangeFlg 1. At
         * the top level it opens with addChangeFlg 0 and no task.
         */
        @Override
        public void onCreateClick() {
            //实现创建
            if (selectFlg){
                Intent intent = new Intent(TaskListActivity.this,TaskBuiltActivity.class);
                TaskDetailModel taskDetailModel = new TaskDetailModel();
                taskDetailModel.setTaskListId(taskSelectId);
                taskDetailModel.setTaskTitle(navigationTitle);
                intent.putExtra("taskDetailModel",taskDetailModel);
                intent.putExtra("addChangeFlg",1);
                startActivityRightToLeftAnim(intent,true);
            }else {
                Intent intent = new Intent(TaskListActivity.this,TaskBuiltActivity.class);
                intent.putExtra("addChangeFlg",0);
                startActivityRightToLeftAnim(intent,true);
            }

        }

        @Override
        public void fastSearchCall(String text) {
            // Fast search replaces only the title and keeps all other criteria.
            taskSearchModel.setTitle(text);
            onSearch();
        }

        @Override
        public void secondButtonClick() {

        }
    }

    /**
     * With no drill-down levels, back leaves the screen as usual. Otherwise it restores the level
     * above: its result, its title and its row snapshot. When the stack becomes empty, selectFlg
     * clears and the tabs and, if permitted, the right-hand part come back.
     */
    @Override
    public void onBackPressed() {
        if (stack.empty()){
            super.onBackPressed();
        }else {
            TaskSonModel taskSonModel = stack.pop();
            countModel = taskSonModel.getCountModel();
            navigationList.setNavigationTitle(taskSonModel.getNavigationTitle());
            if (stack.empty()){
                selectFlg = false;
                //筛选里面
                navigationList.setNavigationList(titleList);
                if (checkRank("FUNCTask0100106")) {
                    navigationList.showNavigationRightPart();
                }
            }
            pageList.clear();
            // The snapshot taken from the end of pageInList pairs with the popped stack entry,
            // which keeps both the same size. It becomes the restored page list.
            countModel.setPageList(pageInList.remove(pageInList.size()-1));
            Log.e(TAG, "出栈时countModel.getPageList():"+countModel.getPageList() );
            reloadData(countModel);
            // Scrolls to the saved row position plus one.
            listView.setSelection(taskSonModel.getPosition()+1);
        }

    }
    /**
     * 获取当前首页标示
     */
    private int getTaskMark() {
        // A missing stored value reads as "-1"; the string is parsed as an int.
        String taskListMarkStr = SharedUtil.getString(this, "taskListMark");
        if (taskListMarkStr == null)
            taskListMarkStr = "-1";
        return Integer.parseInt(taskListMarkStr);
    }
    /**
     * 保存当前首页标示
     */
    private void setTaskMark(String markValue) {
        // Writes the same "taskListMark" key that getTaskMark reads.
        SharedUtil.putString(this, "taskListMark",markValue);
    }
}
