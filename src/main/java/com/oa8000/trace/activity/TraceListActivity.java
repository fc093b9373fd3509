/*
 * Lists trace records for one page mark taken from the launching intent, and lets the user search,
 * sort, open, swipe-delete and run batch actions on the rows. onCreate reads the intent extras,
 * and initView then wires the navigation bar, the list, the float ball and the click handlers.
 * initData picks one TraceManager query by tracePageMark and sends the rows to one shared
 * callback, which filters them, passes them to reloadData and installs the swipe menu. The
 * navigation callbacks edit shared search state (traceListSearch, orderName/orderType and the
 * attention flag) and then call onSearch, onSort or onRefresh, so the next query reads those
 * values. Batch mode is the batchOperation flag: while it is 0, a row tap toggles that row's
 * choose flag, and the batch buttons and the forward result read those flags.
 */
package com.oa8000.trace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.widget.ActivityManagerApplication;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.navigation.NavigationBatchOperationLayout;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.FloatBallForActivity;
import com.oa8000.component.widget.refreshlist.SwipeMenuSmartRefreshListView;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.trace.adapter.TraceListAdapter;
import com.oa8000.trace.component.TraceLongPressPop;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceListCountModel;
import com.oa8000.trace.model.TraceListModel;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;
import com.oa8000.trace.proxy.search.TraceListSearch;
import com.oa8000.util.Util;
import com.oa8000.util.VersionControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 痕迹管理列表
 */
public class TraceListActivity extends TraceBaseListActivity<TraceListModel> {

    /**
     * Built in initView over the inherited pageList, so notifyDataSetChanged shows choose-flag
     * changes made on those same model objects; setPopChooseFlg switches the adapter's row display
     * in and out of batch selection.
     */
    protected TraceListAdapter adapter = null;
    protected FloatBallForActivity floatBall;
    /**
     * Set only from the intent. When true, the title comes from the intent, the float ball is
     * visible, the quick search filters by title, and the attention and category switches are not
     * installed.
     */
    protected boolean isFloatBallShow;
    /**
     * Read by the float ball click: true opens TraceClassifiedSetting for this template, false
     * just finishes this screen.
     */
    protected boolean isFromList;
    private NavigationList navigationList;
    private String title;
    private TraceManager traceManager;
    private TraceTemplateModel traceTemplateModel;
    private RelativeLayout view;

    private List<TraceListModel> traceList = new ArrayList<TraceListModel>();
    /**
     * The active navigation tab. It starts as mark 2 and is replaced by the matching tab in
     * initView or by the tapped tab in navigationClick; its modelMark is passed to onRefresh, to
     * the detail intent builder and to the search model setup.
     */
    private NavigationTitleModel model = new NavigationTitleModel("待我审批", 2, true);

    /**
     * Both stay empty, which sends no sort order, until onSortClick copies the chosen SortModel's
     * column and direction into them.
     */
    private String orderName = "";
    private String orderType = "";
    private Dialog dialog;
    /**
     * Set by the agent-template callback in initView and read by onCreateClick: canOnlyAgencyBtn
     * skips the popup, and canShowAgency is passed to the popup.
     */
    private boolean canShowAgency = false;
    private boolean canOnlyAgencyBtn = false;
    /**
     * Holds every search condition sent by initData; onFilterClick and navigationClick replace the
     * whole object, while the quick search and setAttention change single fields.
     */
    private TraceListSearch traceListSearch = new TraceListSearch();
    /**
     * One list reused across calls; initSearchModeList hands it to TraceManager.setSearchModel to
     * fill and returns the same instance.
     */
    List<SearchModel> searchList = new ArrayList<>();
    /**
     * Chooses the query branch in initData, the batch buttons and the swipe-menu rules. It
     * defaults to 2, which matches the initial model, and marks above 9 take their title from the
     * intent.
     */
    private int tracePageMark = 2;
    private List<NavigationBottomButtonModel> bottomList = new ArrayList<NavigationBottomButtonModel>();
    /**
     * Two states: 1 means normal taps open the detail screen, 0 means selection mode where taps
     * toggle choose flags and long press does nothing.
     */
    private int batchOperation = 1;
    /**
     * Filled by initData: categories for most pages, or wait-template models on page 2 when
     * get811VersionRank holds; initSearchModeList passes one of the two to the search setup.
     */
    private List<TraceTemplateCategoryModel> categoryList = new ArrayList<>();
    private List<TraceTemplateModel> templateModelList = new ArrayList<>();
    /**
     * Either empty (all rows) or equal to waitAttentionFlgStr (my attention view); setAttention
     * and the long-press popup compare it to waitAttentionFlgStr.
     */
    private String waitAttentionFlg = "";
    public final String waitAttentionFlgStr = "waitAttention";
    /**
     * SharedUtil key for the stored attention template ids; the user id suffix gives each
     * signed-in user a separate list. It is built when the activity object is constructed, so
     * App.userInfo must already hold an app user then.
     */
    private final String traceWaitAttention = "traceWaitAttention" + App.userInfo.getAppUser().getUserId();
    /**
     * True from the start of initData until the list callback runs; onResume skips its refresh
     * while it is true, so resuming mid-load does not start a second query.
     */
    private boolean isGoManager = false;

    /**
     * Reads the page setup from the intent before any view work. pageMark and pageName go to
     * inherited fields, and the layout is set before initView looks up views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra falls back to 2, the same mark as the initial model.
        tracePageMark = intent.getIntExtra("tracePageMark", 2);
        if (intent.getStringExtra("tempDictId") != null) {
            traceListSearch.setTemplateDictId(intent.getStringExtra("tempDictId"));
        }
        isFloatBallShow = intent.getBooleanExtra("isFloatBallShow", false);
        isFromList = intent.getBooleanExtra("isFromList", false);

        // Float-ball pages and marks 10 and up have no tab list of their own, so their heading
        // comes from the intent's title extra.
        if (isFloatBallShow || tracePageMark > 9) {
            title = intent.getStringExtra("title");
        }

        // Kept only to be forwarded to TraceClassifiedSetting from the float ball.
        traceTemplateModel = (TraceTemplateModel) getIntent().getExtras().getSerializable("TraceTemplateModel");
        pageMark = tracePageMark;
        model.setModelMark(tracePageMark);
        pageName = "TraceListActivity" + traceMark;
        setContentView(R.layout.comm_list_layout);
        traceManager = new TraceManager(this);
        initView();

    }

    /**
     * Installs the back action and the batch-operation bar for the current bottomList. Each
     * initData branch calls it after setting bottomList, so the bar always reflects the page that
     * was just queried.
     */
    public void navigationListButtom() {
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                // Closes the activity registered under that name as well as this one, so going
                // back does not return to the classified view.
                ActivityManagerApplication.destoryActivity("TraceClassifiedView");
                onBackPressed();
            }
        });
        navigationList.setBatchOperationButtonList(bottomList, smartRefreshLayout, new NavigationBatchOperationLayout.OnBatchOperationInterface() {
            @Override
            public void batchOperationClick() {
                // Entering selection mode clears every row's choose flag, so each batch starts
                // with nothing selected.
                batchOperation = 0;
                adapter.setPopChooseFlg(true);
                for (int i = 0; i < pageList.size(); i++) {
                    pageList.get(i).setChooseFlag(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void batchOperationCancel() {
                // Leaving selection mode keeps the rows' choose flags; only the adapter's display
                // flag and the tap mode change.
                batchOperation = 1;
                adapter.setPopChooseFlg(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void batchOperationCallback(NavigationBottomButtonModel navigationBottomButtonModel) {
                // Checks whether any row is chosen. ALLREAD is the only action allowed with none
                // chosen, because it acts on every record rather than on a selection.
                boolean isChoose = false;
                if (pageList != null && pageList.size() > 0) {
                    for (int i = 0; i < pageList.size(); i++) {
                        if (pageList.get(i).isChooseFlag()) {
                            isChoose = true;
                            break;
                        }
                    }
                }
                if (!isChoose && !navigationBottomButtonModel.getModelMark().equals("ALLREAD")) {
                    alert(R.string.traceSelectLeast);
                    return;
                }
                int nowViewId = -1;

                // Maps the button's mark string to a branch number. A mark not listed keeps -1 and
                // matches no case below, so it does nothing.
                switch (navigationBottomButtonModel.getModelMark()) {
                    case "FORWARD":
                        nowViewId = 0;
                        break;
                    case "BATCHTRACE":
                        nowViewId = 1;
                        break;
                    case "REMINDER":
                        nowViewId = 3;
                        break;
                    case "ALLREAD":
                        nowViewId = 2;
                        break;
                    case "MASSATTENTION":
                        nowViewId = 4;
                        break;
                }

                switch (nowViewId) {
                    case 0:
                        // Forward opens the user picker with request code 11003; the chosen users
                        // come back in onActivityResult, which builds the id strings for
                        // doTranspond.
                        Intent intent = new Intent(TraceListActivity.this, SelectUserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("companyFlg", 0);
                        bundle.putInt("selectFlg", 2);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 11003);
                        break;
                    case 1:
                        // Each chosen id is joined with a trailing semicolon; for example, chosen
                        // rows with ids A and C give "A;C;".
                        String traceInstanceIndexIds = "";
                        for (int i = 0; i < pageList.size(); i++) {
                            if (pageList.get(i).isChooseFlag()) {
                                traceInstanceIndexIds = traceInstanceIndexIds + pageList.get(i).getTrace_instance_index_id() + ";";
                            }
                        }
                        traceManager.doBatchTrace(alertMsgCallback, traceInstanceIndexIds, "");
                        break;
                    case 2:
                        // After the server marks everything read, the list reloads and the
                        // returned text is shown as a toast.
                        traceManager.doAllReadAlready(new ManagerCallback<String>() {
                            @Override
                            public void setResult(String object) {
                                reloadData();
                                CommToast.show(TraceListActivity.this, object, Toast.LENGTH_SHORT);
                            }
                        });
                        break;
                    case 3:
                        // Reminders go to one record at a time: more than one chosen row only
                        // shows a dialog, and no reminder call is made in that case.
                        List<TraceListModel> reminderList = new ArrayList<>();
                        for (int i = 0; i < pageList.size(); i++) {
                            if (pageList.get(i).isChooseFlag()) {
                                reminderList.add(pageList.get(i));
                            }
                        }
                        if (reminderList.size() > 1) {
                            final DeleteDialog dialog = new DeleteDialog(TraceListActivity.this);
                            dialog.setMessage("每次只能催办一个单据"); // 提示消息
                            dialog.setNoCancelBtn(false);
                            dialog.setYesOnclickListener(SystemTitleUtil.message(TraceListActivity.this, R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else if (reminderList.size() > 0) {
                            String trace_instance_index_id_reminder = "";
                            for (int i = 0; i < reminderList.size(); i++) {
                                // Only a row whose current_trace_state is 1 supplies its id to the
                                // reminder call; any other state shows the explanatory dialog
                                // instead.
                                if (reminderList.get(i).getCurrent_trace_state() == 1) {
                                    trace_instance_index_id_reminder = reminderList.get(i).getTrace_instance_index_id();
                                    LoggerUtil.e("trace_instance_index_id_reminder====" + trace_instance_index_id_reminder);
                                } else {
                                    final DeleteDialog dialog = new DeleteDialog(TraceListActivity.this);
                                    dialog.setMessage("只能催办审批中的单据"); // 提示消息
                                    dialog.setNoCancelBtn(false);
                                    dialog.setYesOnclickListener(SystemTitleUtil.message(TraceListActivity.this, R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }

                            }
                            traceManager.doSendReminder(alertMsgCallback, trace_instance_index_id_reminder, "");
                        }
                        break;
                    case 4:
                        // Builds the same semicolon-terminated id list as batch trace and sends it
                        // with the current tab's function id.
                        String trace_instance_index_id = "";
                        for (int i = 0; i < pageList.size(); i++) {
                            if (pageList.get(i).isChooseFlag()) {
                                trace_instance_index_id = trace_instance_index_id + pageList.get(i).getTrace_instance_index_id() + ";";
                            }
                        }
                        traceManager.doMassAttention(trace_instance_index_id, model.getFunctionId(), alertMsgCallback);
                        break;
                }
            }

            @Override
            public void batchOperationSelected(boolean isSelect) {
                // Select-all or deselect-all applies to every loaded row, including rows not on
                // screen.
                for (int i = 0; i < pageList.size(); i++) {
                    TraceListModel listModel = pageList.get(i);
                    listModel.setChooseFlag(isSelect);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // `|` binds tighter than `&&`, and no mark equals both 1 and 3, so this refreshes the
        // current tab on every resume while isGoManager is false.
        if (!isGoManager && tracePageMark != 1 | tracePageMark != 3) {
            onRefresh(model.getModelMark());
        }


    }


    /**
     * Shows a non-cancelable loading dialog that the list callback in initData dismisses. It is
     * skipped while the activity is finishing, so the window is never attached to a closing
     * activity.
     */
    private void showDialog() {
        if (!isFinishing()) {
            dialog = new Dialog(this, R.style.LoadingDialogStyle);

            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.comm_loading_layout, null, false);// 得到加载view
            TextView textView = (TextView) v.findViewById(R.id.text_loading);
            dialog.setCancelable(false);// 不可以用“返回键”取消
            dialog.setContentView(v);// 设置布局
            dialog.show();
            textView.setText("加载中");
            // Window attributes are set after show(), shrinking the dialog to wrap its content.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }

    }

    /**
     * Only request 11003 (forward) is handled. If data is null, as when the picker returns
     * nothing, the switch exits without a call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11003:
                StringBuilder userIds = new StringBuilder();
                if (data != null) {
                    // User ids are joined as "u1;u2;". An empty or absent selection raises an
                    // alert instead of forwarding.
                    List<SelectModel> modelList = (List<SelectModel>) data.getSerializableExtra("selectPerson");
                    if (modelList != null && modelList.size() > 0) {
                        for (int i = 0; i < modelList.size(); i++) {
                            userIds.append(modelList.get(i).getUserId()).append(";");
                        }
                        // Reads the choose flags at the moment the picker returns, so changing the
                        // selection before then changes what is forwarded.
                        String traceInstanceIndexIds = "";
                        for (int i = 0; i < pageList.size(); i++) {
                            if (pageList.get(i).isChooseFlag()) {
                                traceInstanceIndexIds = traceInstanceIndexIds + pageList.get(i).getTrace_instance_index_id() + ";";
                            }
                        }
                        traceManager.doTranspond(alertMsgCallback, traceInstanceIndexIds, userIds.toString(), "");

                    } else {
                        alert(getMessage(R.string.traceChooseForward));
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void initView() {
        // NavigationListImp receives every navigation event, and view is the list container that
        // setFloatBallRange measures and the create popup anchors to.
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.comm_simple_list), (LinearLayout) findViewById(R.id.head_navigation_layout), new NavigationListImp());
        view = (RelativeLayout) findViewById(R.id.comm_simple_list);
        // Float-ball mode shows the intent title with a multi-select right button and no detail
        // search.
        if (isFloatBallShow) {
            navigationList.setNavigationTitle(title);
            navigationList.setNavigationRightPartEditText(getMessage(R.string.traceMultipleSelection));
            navigationList.hiddenDetailSearchLayout();
        } else {
            // Marks below 10 get TraceManager's tab list, and the tab whose mark equals
            // tracePageMark becomes model and supplies the title. If no tab matches, model stays
            // the initial one.
            if (tracePageMark < 10) {
                List<NavigationTitleModel> list = traceManager.navigationTitleModel(traceMark, tracePageMark);
                navigationList.setNavigationList(list);
                navigationList.addSearchList("traceWait");
                for (int i = 0; i < list.size(); i++) {
                    NavigationTitleModel titleModel = list.get(i);
                    if (titleModel.getModelMark() == tracePageMark) {
                        model = titleModel;
                        navigationList.setNavigationTitle(titleModel.getTitleName());
                        break;
                    }
                }
            } else {
                navigationList.setNavigationTitle(title);
                navigationList.addSearchList("traceWait");
                navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
                    @Override
                    public void onBackClick() {
                        ActivityManagerApplication.destoryActivity("TraceClassifiedView");
                        onBackPressed();
                    }
                });
            }
            // 根据代理模板和权限决定新建按钮的显示方式
            if (traceMark == 0 && tracePageMark < 10) {
                // Asks for templates the user can request on behalf of others; the result decides
                // whether the create button opens the template list directly or a popup.
                TraceManager traceManager = new TraceManager(this);
                traceManager.getTraceAskAgentTemplateList(new ManagerCallback<List<TraceTemplateModel>>() {
                    @Override
                    public void setResult(List<TraceTemplateModel> object) {

                        // This build flag sets both flags, but the checks below run after it and
                        // overwrite them.
                        if (App.ISDALIANJIANTOU) {
                            canOnlyAgencyBtn = true;
                            canShowAgency = true;
                            navigationList.showNavigationRightPart();
                        }
                        // With no agent templates, create goes straight to the template list; the
                        // right part is shown only when either function right is held.
                        if (object == null || object.isEmpty()) {
                            if (checkRank("FUNCTrace0101") || checkRank("FUNC2000103001")) {
                                canOnlyAgencyBtn = true;
                                canShowAgency = true;
                                navigationList.showNavigationRightPart();
                            } else {
                                canOnlyAgencyBtn = true;
                                canShowAgency = false;
                                navigationList.hiddenNavigationRightPart();
                            }
                        } else {
                            // With agent templates the popup is used, and canShowAgency follows
                            // the two rights.
                            canOnlyAgencyBtn = false;
                            if (checkRank("FUNCTrace0101") || checkRank("FUNC2000103001")) {
                                canShowAgency = true;
                            } else {
                                canShowAgency = false;
                            }
                            navigationList.showNavigationRightPart();
                        }
                    }
                });
            }
        }

        // The inherited listView and smartRefreshLayout are assigned before initListView so the
        // base list setup can bind the adapter to them.
        listView = (SwipeMenuSmartRefreshListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        adapter = new TraceListAdapter(this, R.layout.trace_comm_list, pageList);
        initListView(adapter);

        floatBall = (FloatBallForActivity) findViewById(R.id.id_changetype);
        // The last argument is passed to the ball along with its image and label; the layout below
        // separately offsets the top by 25.
        floatBall.setBitmap(R.drawable.change_classified_view, getMessage(R.string.traceDetail), 50);
        if (isFloatBallShow) {
            floatBall.setVisibility(View.VISIBLE);
        } else {
            floatBall.setVisibility(View.GONE);
        }


        // Docks the ball on the right edge at mid-height: left = active width minus ball width,
        // top = half the active height minus 25.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = OaBaseTools.getActiveWidth(this, true) - floatBall.width;
        params.topMargin = OaBaseTools.getActiveHeight(this, true) / 2 - 25;
        floatBall.setLayoutParams(params);//定位

        floatBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the list screen the ball opens the classified setting and registers this
                // activity for later closing; otherwise it finishes, returning to the screen that
                // opened it.
                if (isFromList) {
                    Intent intent = new Intent(TraceListActivity.this, TraceClassifiedSetting.class);
                    ActivityManagerApplication.addDestoryActivity(TraceListActivity.this, "TraceListActivity");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TraceTemplateModel", traceTemplateModel);
                    bundle.putInt("modelMark", tracePageMark);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        setFloatBallRange();

        // SingleClickSync drops a second tap that comes too fast, so one tap cannot open two
        // detail screens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                TraceListModel instance = pageList.get(position);
                // batchOperation picks the tap behaviour: 0 toggles the row's choose flag, and 1
                // opens the row.
                switch (batchOperation) {
                    case 0:
                        if (instance.isChooseFlag()) {
                            instance.setChooseFlag(false);
                        } else {
                            instance.setChooseFlag(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        if (tracePageMark == 8) {
                            // On page 8 a row with a real forward id (not null, empty or the text
                            // "null") is reported as received when opened; the result is only
                            // logged.
                            if (instance.getForwardId() != null && !"".equals(instance.getForwardId()) && !"null".equals(instance.getForwardId())) { //如果转发id不为空不为null的时候   查看的时候 默认勾选已读
                                TraceManager traceManager = new TraceManager(TraceListActivity.this);
                                traceManager.traceForwardReceived(new ManagerCallback() {
                                    @Override
                                    public void setResult(Object object) {
                                        LoggerUtil.e("traceForwardReceived==" + object);
                                    }
                                }, instance.getForwardId(), "");
                            }

                        }
                        LoggerUtil.e("current state" + instance.getCurrent_trace_state());
                        // The detail intent is built asynchronously from the row and the tab mark;
                        // the creator id and name are added before launch.
                        TraceFlowManager traceFlowManager = new TraceFlowManager(TraceListActivity.this);
                        traceFlowManager.getIntentForTrace(new ManagerCallback<Intent>() {
                            @Override
                            public void setResult(Intent object) {
                                object.putExtra("createId", instance.getCreate_user_id());
                                object.putExtra("createName", instance.getCreate_user_name());
                                startActivityRightToLeftAnim(object, true);
                            }
                        }, instance.getSimpleModel(), model.getModelMark());
                        break;
                }
            }
        });

        // Long-press attention and the three-way title switch exist only on page 2 of the main
        // trace list (traceMark 0) in versions where get811VersionRank holds.
        if (VersionControl.get811VersionRank() && pageMark == 2 && !isFloatBallShow && traceMark == 0) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (batchOperation == 1) {
                        TraceLongPressPop pop = new TraceLongPressPop(TraceListActivity.this);
                        pop.setButtonClickListener(new TraceLongPressPop.buttonClickListener() {
                            @Override
                            public void clickAction(int doWhat) {
                                // This local model is the pressed row and shadows the tab field of
                                // the same name.
                                TraceListModel  model = pageList.get(position);
                                // In the attention view the action removes the row's template id
                                // from the stored list and reruns the search; elsewhere it adds
                                // the id.
                                if (waitAttentionFlgStr.equals(waitAttentionFlg)) {
                                    String attentionHistory = SharedUtil.getString(TraceListActivity.this, traceWaitAttention);
                                    String modelId = model.getTrace_template_dict_id();
                                    if (attentionHistory != null) {
                                        attentionHistory = attentionHistory.replaceAll(modelId, "");
                                        SharedUtil.putString(TraceListActivity.this, traceWaitAttention, attentionHistory);
                                    }
                                    setAttention();
                                    onSearch();
                                } else {
                                    String attentionHistory = SharedUtil.getString(TraceListActivity.this, traceWaitAttention);
                                    if(attentionHistory==null){
                                        attentionHistory = "";
                                    }
                                    // Adding skips ids already present and joins new ones with
                                    // ";"; for example, stored "t1" plus t2 becomes "t1;t2". No
                                    // search reruns here.
                                    if(!attentionHistory.contains(model.getTrace_template_dict_id())){
                                        if(!"".equals(attentionHistory)){
                                            attentionHistory = attentionHistory +";" +model.getTrace_template_dict_id();
                                        }else{
                                            attentionHistory = model.getTrace_template_dict_id();
                                        }
                                    }
                                    SharedUtil.putString(TraceListActivity.this, traceWaitAttention, attentionHistory);
                                }
                            }
                        });
                        // The popup title names the action that clickAction will take in the
                        // current view.
                        if (waitAttentionFlgStr.equals(waitAttentionFlg)) {
                            pop.setTitle(getMessage(R.string.traceCancelAttention));
                        } else {
                            pop.setTitle(getMessage(R.string.traceAddToAttention));
                        }
                        pop.setRelativeHeight(5f);
                        pop.showUp(view);
                    }
                    return true;
                }
            });

            String[] listTitle = new String[3];
            listTitle[0] = getMessage(R.string.traceAll);
            listTitle[1] = getMessage(R.string.traceMyAttention);
            listTitle[2] = getMessage(R.string.traceCate);
            Map<String, View.OnClickListener> onClickListenerList = new HashMap<>();
            onClickListenerList.put(listTitle[0], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All clears the attention flag, the extra condition and the navigation
                    // search, then empties the rows before searching again.
                    waitAttentionFlg = "";
                    traceListSearch.setOtherData("");
                    navigationList.resetSearchData();
                    pageList.clear();
                    setAttention();
                    onSearch();
                }
            });
            onClickListenerList.put(listTitle[1], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // My attention sets the flag that setAttention turns into the attention
                    // condition and the stored template-id filter.
                    waitAttentionFlg = "waitAttention";
                    navigationList.resetSearchData();
                    pageList.clear();
                    setAttention();
                    onSearch();
                }
            });
            onClickListenerList.put(listTitle[2], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category entry leaves this list and opens the classified approval screen
                    // for the current tab's mark.
                    Intent intent = new Intent(TraceListActivity.this, TraceClassifiedApproval.class);
                    intent.putExtra("modelMark", model.getModelMark());
                    startActivity(intent);
                }
            });
            navigationList.setNavigationTitleThreeSwitch(listTitle, onClickListenerList);
        }
        // Page 3 gets a two-way switch, All or category detail, with the same actions as the
        // matching page-2 entries.
        if (VersionControl.get811VersionRank() && pageMark == 3 && !isFloatBallShow && traceMark == 0) {

            String[] listTitle = new String[2];
            listTitle[0] = getMessage(R.string.traceAll);
            listTitle[1] = getMessage(R.string.traceCateDetail);
            Map<String, View.OnClickListener> onClickListenerList = new HashMap<>();
            onClickListenerList.put(listTitle[0], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    waitAttentionFlg = "";
                    traceListSearch.setOtherData("");
                    navigationList.resetSearchData();
                    pageList.clear();
                    setAttention();
                    onSearch();
                }
            });
            onClickListenerList.put(listTitle[1], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TraceListActivity.this, TraceClassifiedApproval.class);
                    intent.putExtra("modelMark", model.getModelMark());
                    startActivity(intent);
                }
            });
            navigationList.setNavigationTitleTwoSwitch(listTitle, onClickListenerList);
        }

    }

    /**
     * Limits the float ball's vertical drag to the list container's on-screen span, from its top
     * to its top plus its current height.
     */
    public void setFloatBallRange() {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        int top = loc[1];
        int bottom = top + view.getHeight();
        LoggerUtil.e("top===>" + top);
        LoggerUtil.e("bottom===>" + bottom);
        floatBall.setMoveRange(0, top, 0, bottom);
    }

    /**
     * 设置查询条件的选内容
     */
    private List<SearchModel> initSearchModeList() {
        // Page 2 in newer versions builds its template choices from wait templates; other pages
        // use categories. Both lists are filled by initData's callbacks.
        if (VersionControl.get811VersionRank() && pageMark == 2) {
            traceManager.setSearchModel(searchList, model.getModelMark(), traceMark, templateModelList);
        } else {
            traceManager.setSearchModel(searchList, model.getModelMark(), traceMark, categoryList);
        }

        return searchList;
    }

    /**
     * 初始化滑动菜单
     */
    private void initSwipMenu() {
        // Swipe items are rebuilt for each row because the delete item depends on both the page
        // and the row's state.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu, int position) {
                menu.getMenuItems().clear();
                TraceListModel model = pageList.get(position);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        TraceListActivity.this);
                deleteItem.setId(0);
                deleteItem.setTitle(getMessage(R.string.commonDelete));
                // set item background
                deleteItem.setBgColor(getResources().getColor(R.color.color_main));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(15);
                // set item width
                deleteItem.setWidth(Util.dip2px(TraceListActivity.this, 71));
                // Delete appears on page 1 only for rows with state -1, -2 or -3, and on page 9
                // for every row.
                if (tracePageMark == 1 && (model.getCurrent_trace_state() == -1 || model.getCurrent_trace_state() == -2 || model.getCurrent_trace_state() == -3)) {
                    menu.addMenuItem(deleteItem);
                } else if (tracePageMark == 9) {
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        // set creator
        ((SwipeMenuSmartRefreshListView) listView).setMenuCreator(creator);

        ((SwipeMenuSmartRefreshListView) listView).setOnMenuItemClickListener(new SwipeMenuRefreshListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {

                TraceListModel model = pageList.get(position);
                // The item id 0 set in the creator means delete. Returning true reports the click
                // as handled.
                switch (menu.getMenuItem(index).getId()) {
                    case 0:
                        // On page 1, delete removes the user's own trace, shows the server's
                        // message and reloads; a blank index id does nothing.
                        if (tracePageMark == 1) {
                            if (OaBaseTools.isNotEmpty(model.getTrace_instance_index_id())) {
                                TraceFlowManager tfm = new TraceFlowManager(TraceListActivity.this);
                                tfm.doMeDeleteMyTrace(new ManagerCallback<String>() {
                                    @Override
                                    public void setResult(String object) {
                                        alert(object);
                                        reloadData();
                                    }
                                }, model.getTrace_instance_index_id(), null);
                            }

                        } else if (tracePageMark == 9) {
                            // On page 9, delete calls doCancelMark and shows a fixed success text
                            // before reloading.
                            if (OaBaseTools.isNotEmpty(model.getTrace_instance_index_id())) {
                                TraceManager tfm = new TraceManager(TraceListActivity.this);
                                tfm.doCancelMark(new ManagerCallback<String>() {
                                    @Override
                                    public void setResult(String object) {
                                        alert(getMessage(R.string.commonDeleteSuccess));
                                        reloadData();
                                    }
                                }, model.getTrace_instance_index_id(), null);
                            }

                        }

                        return true;
                }
                return false;
            }


        });
    }

    /** 根据关注标志设置查询的附加条件 */
    private void setAttention() {
        // Only page 2 in my-attention mode sends an attention condition, and its template filter
        // becomes the stored ";"-joined id list.
        if (VersionControl.get811VersionRank() && pageMark == 2 && waitAttentionFlgStr.equals(waitAttentionFlg)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mark", "attention");
                traceListSearch.setOtherData(jsonObject.toString());
                String waitAttention = SharedUtil.getString(TraceListActivity.this, traceWaitAttention);
                traceListSearch.setTemplateDictId(waitAttention);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Other cases clear the extra condition but leave any template filter already set.
            traceListSearch.setOtherData("");
        }
    }

    //初始化数据
    @Override
    protected void initData() {
        // The loading dialog shows before any request, and isGoManager blocks onResume refreshes
        // until the list callback clears it.
        showDialog();
        isGoManager = true;
        // Search-choice data is fetched alongside the list; its callbacks only refill the lists
        // and do not touch the screen.
        if (VersionControl.get811VersionRank() && pageMark == 2) {
            traceManager.getWaitTraceTemplateList(new ManagerCallback<List<TraceTemplateModel>>() {
                @Override
                public void setResult(List<TraceTemplateModel> object) {
                    if (object != null) {
                        templateModelList.clear();
                        templateModelList.addAll(object);
                    }
                }
            }, "", traceMark, "");
        } else {
            traceManager.getTemplateCategoryList(new ManagerCallback<List<TraceTemplateCategoryModel>>() {
                @Override
                public void setResult(List<TraceTemplateCategoryModel> object) {
                    if (object != null) {
                        categoryList.clear();
                        categoryList.addAll(object);
                    }
                }
            }, "", traceMark, "");
        }
        // One callback serves every page branch; it receives the server page and passes the rows
        // on to the base list.
        final ManagerCallback<TraceListCountModel> managerCallback = new ManagerCallback<TraceListCountModel>() {
            @Override
            public void setResult(TraceListCountModel object) {
                isGoManager = false;
                List<TraceListModel> pageList = object.getPageList();
                List<TraceListModel> modelList = new ArrayList<TraceListModel>();
                // Each row is tagged with the page mark. Under the DALIANJIANTOU flag only rows
                // with trace_mark below 100 or above 200 are kept, so 99 and 201 stay and 150 is
                // dropped.
                for (int i = 0; i < pageList.size(); i++) {
                    TraceListModel listModel = pageList.get(i);
                    listModel.setModelFlg(tracePageMark);
                    if (App.ISDALIANJIANTOU && (listModel.getTrace_mark() < 100 || listModel.getTrace_mark() > 200)) {
                        modelList.add(listModel);
                    }
                }
                if (App.ISDALIANJIANTOU) {// 去掉 trace_mark 在 100~200 之间的单据
                    object.setPageList(modelList);
                }
                // The dialog created in showDialog is dismissed here, so each load closes the
                // dialog it opened.
                TraceListActivity.this.reloadData(object);
                dialog.dismiss();
                // Intent-titled pages (marks 10 and up) get no swipe menu.
                if (tracePageMark < 10) {
                    initSwipMenu();
                }
                navigationList.setNavigationSwitchActiveFlg(false);
            }
        };

        // Every branch normalises the literal "null" template and category ids to real null before
        // querying.
        switch (tracePageMark) {
            case 2:
                // bottomList must be set before navigationListButtom, which hands that list to the
                // batch bar.
                bottomList = traceManager.addBatchList(2);
                navigationListButtom();
                // A traceMark of 0 is sent as -2 for this query, and the build flags override it
                // in order, so the ZLS flag's -1 wins over the -2 from DALIANJIANTOU. The mapping
                // goes into a local here, but pages 9, 8 and 4 write into the traceMark field
                // itself, which changes it for later loads and for the checks that read traceMark.
                int traceMarkWait = traceMark;
                if (traceMark == 0) {
                    traceMarkWait = -2;
                }
                if (App.ISDALIANJIANTOU) {
                    traceMarkWait = -2;
                }
                if (App.ISZLSFLAG) {
                    traceMarkWait = -1;
                }
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                // Sends the wait-list query with the mapped mark, the search fields, the sort
                // columns and the inherited page number.
                traceManager.getTraceInstanceIndexByWaitList(managerCallback, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(), traceListSearch.getTemplateCategoryId(), traceMarkWait, traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(), traceListSearch.getCreateUserId(), traceListSearch.getCreateUserName(), traceListSearch.getFocusFlg(), traceListSearch.getOtherData(), orderName, orderType, pageNum);
                break;
            case 9:
                // Pages 9, 8, 5 and 4 clear bottomList, so their batch bar has no buttons.
                bottomList.clear();
                navigationListButtom();
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                if (App.ISZLSFLAG) {
                    traceMark = -1;
                }
                traceManager.getTraceInstanceIndexByMarkList(managerCallback, traceListSearch.getGeneralSearchCondition(), "", traceListSearch.getTemplateDictId(), traceListSearch.getTemplateCategoryId(), traceMark, traceListSearch.getCurrentStatus(), traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(), traceListSearch.getOtherData(), traceListSearch.getFocusFlg(), orderName, orderType, pageNum);
                break;
            case 1:
                bottomList = traceManager.addBatchList(1);
                navigationListButtom();
                // The "mine" page maps the mark as page 2 does, and under DALIANJIANTOU it also
                // clears the extra condition.
                int traceMarkMe = traceMark;
                if (traceMark == 0) {
                    traceMarkMe = -2;
                }
                if(App.ISDALIANJIANTOU){
                    traceMarkMe = -2;
                    traceListSearch.setOtherData("");
                }
                if (App.ISZLSFLAG) {
                    traceMarkMe = -1;
                }
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                traceManager.getTraceInstanceIndexByMeList(managerCallback, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(), traceListSearch.getTemplateCategoryId(), traceMarkMe, traceListSearch.getCurrentStatus(), traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(), traceListSearch.getFocusFlg(), traceListSearch.getOtherData(), orderName, orderType, pageNum);
                break;
            case 3:
                // The finished page uses the same mark mapping as page 2 and adds the creator
                // filters.
                bottomList = traceManager.addBatchList(3);
                navigationListButtom();
                int traceMarkFinish = traceMark;
                if (traceMark == 0) {
                    traceMarkFinish = -2;
                }
                if (App.ISDALIANJIANTOU) {
                    traceMarkFinish = -2;
                }
                if (App.ISZLSFLAG) {
                    traceMarkFinish = -1;
                }
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }

                traceManager.getTraceInstanceIndexByFinishList(managerCallback, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(), traceListSearch.getTemplateCategoryId(), traceMarkFinish, traceListSearch.getCurrentStatus(), traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(), traceListSearch.getCreateUserId(), traceListSearch.getCreateUserName(), traceListSearch.getFocusFlg(), traceListSearch.getOtherData(), orderName, orderType, pageNum);

                break;
            case 8:
                bottomList.clear();
                navigationListButtom();
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                if (App.ISZLSFLAG) {
                    traceMark = -1;
                }
                traceManager.getTraceInstanceIndexByViewList(managerCallback, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(), traceListSearch.getTemplateCategoryId(), traceMark, traceListSearch.getCurrentStatus(), traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getTraceTitle(), traceListSearch.getOtherData(), orderName, orderType, pageNum);
                break;
            // The read page maps 0 to -2 and the ZLS flag to -1, but has no DALIANJIANTOU case,
            // and it also sends the handling-time range and read flag.
            case 6:
                bottomList = traceManager.addBatchList(6);
                navigationListButtom();
                int traceMarkRead = traceMark;
                if (traceMark == 0) {
                    traceMarkRead = -2;
                }
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                if (App.ISZLSFLAG) {
                    traceMarkRead = -1;
                }
                traceManager.getTraceInstanceIndexByReadList(managerCallback, traceListSearch.getTemplateDictId(), traceListSearch.getGeneralSearchCondition(), traceMarkRead, traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getHandleStartTime(), traceListSearch.getHandleEndTime(), traceListSearch.getReadFlg(), traceListSearch.getTraceTitle(), traceListSearch.getCreateUserId(), traceListSearch.getDocNum(), traceListSearch.getFocusFlg(), traceListSearch.getOtherData(), orderName, orderType, pageNum);
                break;
            case 5:
                bottomList.clear();
                navigationListButtom();
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                // The quick-search text becomes a traceTitle condition, escaped by
                // JSONObject.quote; for example, abc gives {'traceTitle':"abc"}, and a null
                // condition gives the quoted text "null".
                String otherData = "{'traceTitle':" + JSONObject.quote(String.valueOf(traceListSearch.getGeneralSearchCondition())) + "}";
                traceManager.fetchTraceInstanceIndexInFormBtn(managerCallback, traceListSearch.getTemplateDictId(), traceListSearch.getStartTime(), traceListSearch.getEndTime(), otherData, orderName, orderType, pageNum);
                break;
            // The handle page writes the ZLS mark into traceMark itself, like pages 9 and 8.
            case 4:
                bottomList.clear();
                navigationListButtom();
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                if (App.ISZLSFLAG) {
                    traceMark = -1;
                }
                traceManager.getTraceInstanceIndexByHandleList(managerCallback, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(), traceListSearch.getTemplateCategoryId(), traceMark, traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(), traceListSearch.getCreateUserId(), traceListSearch.getCreateUserName(), traceListSearch.getFocusFlg(), traceListSearch.getOtherData(), orderName, orderType, pageNum);
                break;
            case 10:
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                // Pages 10 and 11 first fetch a post profile (type "1" here, "2" for page 11) and
                // then query with its roleId and traceTempId.
                traceManager.tracePostInfoDetail("1", "", new ManagerCallback() {
                    @Override
                    public void setResult(Object object) {
                        String roleId = "";
                        String traceTempId = "";
                        try {
                            // If parsing fails, roleId and traceTempId stay empty and the list
                            // query still runs.
                            JSONObject jason = new JSONObject(String.valueOf(object));
                            roleId = OaBaseTools.getJasonValue(jason, "roleId");
                            traceTempId = OaBaseTools.getJasonValue(jason, "traceTempId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        traceManager.getTraceInstanceIndexByTracePostList(orderName, orderType, pageNum, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(), traceListSearch.getTemplateCategoryId(), traceMark, -999, traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(), traceListSearch.getFocusFlg(), roleId, traceTempId, traceListSearch.getOtherData(), managerCallback);

                    }
                });
                break;
            case 11:
                //防止数据库查询条件没有变成null
                if ("null".equals(traceListSearch.getTemplateDictId())) {
                    traceListSearch.setTemplateDictId(null);
                }
                if ("null".equals(traceListSearch.getTemplateCategoryId())) {
                    traceListSearch.setTemplateCategoryId(null);
                }
                // Same flow as page 10 with profile type "2" and the finished-post query, which
                // also sends the creator filters.
                traceManager.tracePostInfoDetail("2", "", new ManagerCallback() {
                    @Override
                    public void setResult(Object object) {
                        String roleId = "";
                        String traceTempId = "";
                        try {
                            JSONObject jason = new JSONObject(String.valueOf(object));
                            roleId = OaBaseTools.getJasonValue(jason, "roleId");
                            traceTempId = OaBaseTools.getJasonValue(jason, "traceTempId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        traceManager.getTraceInstanceIndexByTracePostFinishList(orderName, orderType, pageNum, traceListSearch.getGeneralSearchCondition(), traceListSearch.getTemplateDictId(), traceListSearch.getTemplateCategoryId(), traceMark, -999, traceListSearch.getStartTime(), traceListSearch.getEndTime(), traceListSearch.getDocNum(), traceListSearch.getTraceTitle(), traceListSearch.getCreateUserId(), traceListSearch.getCreateUserName(), traceListSearch.getFocusFlg(), roleId, traceTempId, traceListSearch.getOtherData(), managerCallback);
                    }
                });

                break;
        }
    }

    /**
     * 设置事件的监听
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {


        /**
         * 设置二级title监听
         */
        @Override
        public void navigationClick(int position, NavigationTitleModel navigationTitleModel) {
            // Switching tabs resets the whole search and the filter text, so conditions from one
            // tab never carry into another.
            model = navigationTitleModel;
            tracePageMark = model.getModelMark();
            traceListSearch = new TraceListSearch();
            navigationList.setFilterText("");
            onRefresh(model.getModelMark());
        }

        /**
         * 排序
         */
        @Override
        public List<SortModel> setSortModelList() {
            // Four orders: start time and title, each ascending or descending; only the first
            // entry has true as its last argument.
            List<SortModel> listSort = new ArrayList<SortModel>();
            listSort.add(new SortModel("trace_start_time", "asc", getMessage(R.string.traceTimeAsc), true));
            listSort.add(new SortModel("trace_start_time", "desc", getMessage(R.string.traceTimeDesc), false));
            listSort.add(new SortModel("trace_title", "asc", getMessage(R.string.traceTitleAsc), false));
            listSort.add(new SortModel("trace_title", "desc", getMessage(R.string.traceTitleDese), false));
            return listSort;
        }


        /**
         * 查询条件
         */
        @Override
        public List<SearchModel> setSearchModelList() {
            return initSearchModeList();
        }

        /**
         * 新建页面
         */
        @Override
        public void onCreateClick() {
            // canOnlyAgencyBtn opens template selection directly; otherwise a popup anchored to
            // the list container offers the choices, with the agent entry controlled by
            // canShowAgency.
            if (canOnlyAgencyBtn) {
                Intent tratpl = new Intent(TraceListActivity.this, TraceTemplateSelectActivity.class);
                tratpl.putExtra("traceMark", traceMark);

                startActivityRightToLeftAnim(tratpl, true);
            } else {
                TraceSelectPop popup = new TraceSelectPop(canShowAgency, TraceListActivity.this, view);
                popup.showPop();
            }
        }

        /**
         * 排序监听
         */
        @Override
        public void onSortClick(int position, SortModel sortModel) {
            // Sorting is sent only when the list shows more than one row.
            if (pageList.size() > 1) {
                orderName = sortModel.getOrderName();
                orderType = sortModel.getOrderType();
                onSort();
            }
        }

        /**
         * 查询
         */
        @Override
        public void onShowDetailSearch() {
            // Hides the soft keyboard when the detail search opens, if the window already has a
            // decor view.
            View v = getWindow().peekDecorView();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        }

        /**
         * 精确查询监听
         */
        @Override
        public void onFilterClick(JSONObject jasonObject) {
            // The filter JSON replaces the whole search object; templateSearch, date1 and date2
            // are read separately and set on it.
            traceListSearch = OaBaseTools.toBean(jasonObject.toString(), TraceListSearch.class);
            String templateSearch = OaBaseTools.getJasonValue(jasonObject, "templateSearch");
            traceListSearch.setTemplateSearch(templateSearch);
            String date1 = OaBaseTools.getJasonValue(jasonObject, "date1");
            traceListSearch.setDate1(date1);
            String date2 = OaBaseTools.getJasonValue(jasonObject, "date2");
            traceListSearch.setDate2(date2);
            // Start and end are compared as strings, so the check orders correctly only when both
            // use the same zero-padded format; an inverted range alerts instead of searching.
            if (!OaBaseTools.isEmpty(traceListSearch.getStartTime()) && !OaBaseTools.isEmpty(traceListSearch.getEndTime())
                    && traceListSearch.getStartTime().compareTo(traceListSearch.getEndTime()) > 0) {
                alert(getMessage(R.string.tracePleaseWriteRightTime));
            } else if (!OaBaseTools.isEmpty(traceListSearch.getHandleStartTime()) && !OaBaseTools.isEmpty(traceListSearch.getHandleEndTime())
                    && traceListSearch.getHandleStartTime().compareTo(traceListSearch.getHandleEndTime()) > 0) {
                alert(getMessage(R.string.tracePleaseWriteRightTime));
            } else {
                // setAttention runs before onSearch so the attention condition survives a new
                // filter.
                setAttention();
                onSearch();
            }
        }

        /**
         * 隐藏
         */
        @Override
        public void onHideDetailSearch() {

        }

        @Override
        public void onSortPartHidden() {

        }

        @Override
        public void secondButtonClick() {

        }

        /**
         * 快速查询
         */
        @Override
        public void fastSearchCall(String name) {
            // Float-ball pages search by title only; other pages use the general condition field.
            if (isFloatBallShow) {
                traceListSearch.setTraceTitle(name);
            } else {
                traceListSearch.setGeneralSearchCondition(name);
            }
            onSearch();
        }
    }
}
