/*
 * Abstract base activity for approval detail screens, holding the data and the bottom-menu wiring
 * that subclasses share. onCreate reads the instance id, the initial data string, the handout view
 * list id and two page marks from the launching Intent, and builds the callback handler, the flow
 * manager and an empty TraceData. initView then shows one of three bottom menus chosen by
 * tracePageMark, and it dereferences traceInitData, so that field must already be set. Menu clicks
 * come back through gotoPop, which hides the navigation's right part and forwards to the chosen
 * menu. Popups report back through popDataCallback or popBackAction, and popDataCallback either
 * opens a record, chart or signature screen or hands the data to the subclass's doTrace.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.manager.TraceHandleManagerCallbackImp;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceDetailMoreModel;
import com.oa8000.trace.pop.TraceSignature.TraceSignatureActivity;
import com.oa8000.trace.pop.TraceSignature.TraceSignatureHorizontalActivity;
import com.oa8000.trace.proxy.TraceActivityInterface;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.init.TraceInitData;
import com.oa8000.trace.proxy.init.TraceReadInitData;
import com.oa8000.trace.proxy.init.TraceWaitInitData;
import com.oa8000.trace.tracedetail.PopDataCallback;
import com.oa8000.trace.tracedetail.TraceDetailBottomMenu;
import com.oa8000.trace.tracedetail.TraceDetailBottomMenuBase;
import com.oa8000.trace.tracedetail.viewbottom.TraceDetailMindBottomMenu;
import com.oa8000.trace.tracedetail.viewbottom.TraceDetailViewBottomMenu;
import com.oa8000.util.VersionControl;

import java.util.LinkedList;

/**
 * 审批详情基类（基础功能）
 */
public abstract class TraceDetailBase extends TraceBaseActivity implements TraceActivityInterface, PopDataCallback, TraceDetailBottomMenuBase.TracePopBgClickInterface {


    /**
     * 回调数据处理类
     */
    protected TraceHandleManagerCallbackImp managerCallback;
    /**
     * 导航条fragment
     */
    protected NavigationDetail navigationDetailFragment;
    /**
     * 底部菜单栏布局（详情形式）
     */
    protected TraceDetailBottomMenu bottomMenu;
    /**
     * 传阅查看 底部传阅（详情形式）
     */
    private TraceDetailMindBottomMenu readBottomMenu;
    /**
     * 底部菜单栏布局(列表形式)
     */
    protected TraceDetailViewBottomMenu viewBottomMenu;

    /**
     * 是否显示弹出更多菜单
     */
    protected boolean showRightFlag;
    /**
     * 进入页面标识(列表页面)
     */
    protected int traceListPageMark;
    /**
     * 进入页签标识
     */
    protected int tracePageMark;
    /**
     * 返回时是否刷新
     */
    protected boolean backRefreshFlag;
    /**
     * 审批数据
     */
    protected TraceData traceData;
    /**
     * 前一个页面传递过来的审批标识
     */
    protected String traceInstanceIndexId;
    /**
     * 传阅查看人列表Id
     */
    protected String traceHandoutViewListId;
    /**
     * 跳转页面传递过来的初始化JSON数据
     */
    protected String initDataStr;
    /**
     * 审批流程功能类
     */
    protected TraceFlowManager traceFlowManager;
    /**
     * 右侧菜单按钮
     */
    protected TraceDetailMoreModel yesButton;
    /**
     * 初始化数据类
     */
    protected TraceInitData traceInitData;
    /**
     * Bound to the looper of the thread that constructs the activity; gotoPop, backForFinish and
     * bgClick post their UI work through it so that work runs on that thread whoever calls them.
     */
    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created before the Intent is read, because initView and the popup
        // callbacks use traceFlowManager.
        managerCallback = new TraceHandleManagerCallbackImp(this);
        traceFlowManager = new TraceFlowManager(this);

        Intent intent = this.getIntent();
        // Each string extra is null when the caller did not supply it; in initView a null or empty
        // traceHandoutViewListId triggers the batch read for page mark 6.
        traceInstanceIndexId = intent.getStringExtra("traceInstanceIndexId");
        initDataStr = intent.getStringExtra("initDataStr");
        traceHandoutViewListId = intent.getStringExtra("traceHandoutViewListId");

        LoggerUtil.e("TraceDetailBase" , "traceInstanceIndexId:" +traceInstanceIndexId);
        LoggerUtil.e("TraceDetailBase" , "traceHandoutViewListId:" +traceHandoutViewListId);
        LoggerUtil.e("TraceDetailBase" , "intent:" +intent.toString());
        // Both marks default to 0 when absent; with tracePageMark 0, initView falls to the
        // detail-form menu branch and setTraceDataByInit takes the remark-only branch.
        tracePageMark = intent.getIntExtra("tracePageMark", 0);
        traceListPageMark = intent.getIntExtra("traceListPageMark", 0);
        // Starts empty; the menus are given this same object through setTraceData, and
        // popBackAction merges popup results into it rather than reassigning it.
        traceData = new TraceData();

    }

    @Override
    protected void initView() {
        //右侧菜单按钮
        if (yesButton != null) {
            // The right-hand more button counts as shown only when a yes-button model exists.
            showRightFlag = true;
        }
        //特殊情况需要处理
        if (tracePageMark == 6) {
            // For mark 6, pressing back finishes and refreshes the list; the batch read call runs
            // only when no handout view list id was passed in.
            backRefreshFlag = true;
            if (OaBaseTools.isEmpty(traceHandoutViewListId)) {
                traceFlowManager.doBatchRead(traceInstanceIndexId, "");
            }

        }

        // The title comes from traceListPageMark (the list the user came from), not from
        // tracePageMark.
        navigationDetailFragment = (NavigationDetail) findViewById(R.id.trace_detail_topPart);
        navigationDetailFragment.setNavigationTitle(getNavigationTitle());

        // All three menu views are looked up here, but each branch below makes only one of them
        // visible.
        viewBottomMenu = (TraceDetailViewBottomMenu) findViewById(R.id.trace_detail_bottomPart_view_bottom_menu);
        readBottomMenu = (TraceDetailMindBottomMenu) findViewById(R.id.trace_detail_bottomPart_mind_bottom_menu);
        bottomMenu = (TraceDetailBottomMenu) findViewById(R.id.trace_detail_bottomPart_detail_bottom_menu);

        //如果是查看流程或者归档查看流程则显示按钮
        if (tracePageMark == 3 || tracePageMark == 8 || tracePageMark == 1) {
            LoggerUtil.e("234");
            // When this check passes, the choice of menu waits for the asynchronous fetchTraceInfo
            // result; otherwise the list-form menu is shown at once.
            if (VersionControl.get901VersionRank()) {
                TraceManager traceManager = new TraceManager(this);
                traceManager.fetchTraceInfo(new ManagerCallback<String>() {
                    @Override
                    public void setResult(String result) {
                        // The result string matters only when the current trace state is 3 or -3:
                        // "0" gives the list-form menu and hides the navigation's right part,
                        // while "1" or any other value gives the detail-form menu. Every other
                        // state gives the list-form menu.
                        if (traceInitData.getCurrentTraceState() == 3 || traceInitData.getCurrentTraceState() == -3) {


                            if ("1".equals(result)) {
                                bottomMenu.setTraceData(traceData);
                                traceFlowManager.getTraceButtomMenu(bottomMenu, traceInitData);
                                bottomMenu.setTracePageMark(tracePageMark);
                                bottomMenu.setPopDataCallback(TraceDetailBase.this);
                                bottomMenu.setVisibility(View.VISIBLE);
                                bottomMenu.setTracePopBgClickInterface(TraceDetailBase.this);
                            } else if ("0".equals(result)) {

                                traceFlowManager.getTraceViewButtomMenu(viewBottomMenu, traceInitData);
                                viewBottomMenu.setPopDataCallback(TraceDetailBase.this);
                                viewBottomMenu.setVisibility(View.VISIBLE);
                                viewBottomMenu.setTraceData(traceData);
                                navigationDetailFragment.hiddenNavigationRightPart();
                            } else {
                                bottomMenu.setTraceData(traceData);
                                traceFlowManager.getTraceButtomMenu(bottomMenu, traceInitData);
                                bottomMenu.setTracePageMark(tracePageMark);
                                bottomMenu.setPopDataCallback(TraceDetailBase.this);
                                bottomMenu.setVisibility(View.VISIBLE);
                                bottomMenu.setTracePopBgClickInterface(TraceDetailBase.this);
                            }

                        } else {
                            traceFlowManager.getTraceViewButtomMenu(viewBottomMenu, traceInitData);
                            viewBottomMenu.setPopDataCallback(TraceDetailBase.this);
                            viewBottomMenu.setVisibility(View.VISIBLE);
                            viewBottomMenu.setTraceData(traceData);
                        }
                    }
                });

            } else {
                traceFlowManager.getTraceViewButtomMenu(viewBottomMenu, traceInitData);
                viewBottomMenu.setPopDataCallback(this);
                viewBottomMenu.setVisibility(View.VISIBLE);
                viewBottomMenu.setTraceData(traceData);
            }


        } else if (tracePageMark == 6) {
            // Mark 6 requires traceInitData to be a TraceReadInitData, or this cast throws
            // ClassCastException; the read menu only receives the remark and the popup callback.
            TraceReadInitData traceReadInitData = (TraceReadInitData) traceInitData;
            readBottomMenu.setRemark(traceReadInitData.getRemark());
            readBottomMenu.setPopDataCallback(this);
            readBottomMenu.setVisibility(View.VISIBLE);
        } else {
            LoggerUtil.e("123");
            // Every mark not handled above, including the default 0, gets the detail-form menu,
            // wired to this activity for popup results and background clicks.
            bottomMenu.setTraceData(traceData);
            traceFlowManager.getTraceButtomMenu(bottomMenu, traceInitData);
            bottomMenu.setTracePageMark(tracePageMark);
            bottomMenu.setPopDataCallback(this);
            bottomMenu.setVisibility(View.VISIBLE);
            bottomMenu.setTracePopBgClickInterface(this);
        }
    }

    /**
     * 页面标题显示
     *
     * @return 获得显示标题
     */
    private String getNavigationTitle() {
        String retValue = "";
        //根据传过来的标识判断顶部显示标题
        retValue = traceFlowManager.getNavigationTitleByPageMark(traceListPageMark);
        return retValue;
    }

    /**
     * 点击按钮处理页面跳转
     *
     * @param linkType 要跳转的页面标识
     */
    public void gotoPop(final String linkType, final TraceData traceData) {
        // A "CHECKLOGIN" link type skips the popup path entirely and runs the login check, which
        // calls doTrace on success.
        if ("CHECKLOGIN".equals(linkType)) {
            checkLogin(traceData);
            return;
        }
        LoggerUtil.e("gotoPop1:" + traceData.getLinkType());
        // The link type is wrapped in a more-menu model so the bottom menu's gotoPop can open the
        // matching popup.
        final TraceDetailMoreModel mMoreModel = new TraceDetailMoreModel(0, linkType, linkType);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // While a popup is open, the right-hand more button is hidden, unless
                // App.ISDALIANJIANTOU is set; popBackAction and bgClick show it again.
                showRightFlag = false;
                if (!App.ISDALIANJIANTOU) {
                    navigationDetailFragment.hiddenNavigationRightPart();
                }
                // Page marks 2, 0, 4 and 9 route to the detail-form menu and 1, 3 and 8 to the
                // list-form menu; any other mark, such as 6, opens nothing.
                if (tracePageMark == 2 || tracePageMark == 0
                        || tracePageMark == 4 || tracePageMark == 9) {

                    // Only the detail-form path copies the add-before-show-mind flag from the init
                    // data into the outgoing data.
                    traceData.setAddBeforeShowMindFlg(traceInitData.isAddBeforeShowMindFlg());
                    bottomMenu.gotoPop(mMoreModel, traceData);
                } else if (tracePageMark == 1 || tracePageMark == 3 ||
                        tracePageMark == 8) {
                    viewBottomMenu.gotoPop(mMoreModel, traceData);
                }
            }
        });
    }

    /**
     * 点击按钮处理页面跳转
     *
     * @param traceData 审批数据
     */
    public void gotoPop(final TraceData traceData) {
        LoggerUtil.e("gotoPop:" + traceData.getLinkType());
        // Delegates with the data's own link type, so "CHECKLOGIN" handling applies here too.
        gotoPop(traceData.getLinkType(), traceData);
    }


    /**
     * 关闭页面并刷新列表
     */
    public void backForFinish() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the handler so the finish and list refresh run on the handler's
                // thread.
                finishAndRefreshList();
            }
        });
    }

    /**
     * 取消事件处理
     */
    public void popBackAction(TraceData popData) {
        //判断如果数据不为空则替换
        if (popData != null) {
            // A null popData leaves the current data untouched; otherwise its values are merged
            // into the existing traceData object that the menus hold.
            traceData.setTraceData(popData);
        }
        //判断是否显示导航条上更多按钮
        if (yesButton != null) {
            // Restores the more button that gotoPop hid, but only if a yes-button model exists.
            showRightFlag = true;
            navigationDetailFragment.showNavigationRightPart();
        }
    }

    /**
     * 弹出有返回值关闭处理
     */
    public void popDataCallback(final TraceData popData) {
        LoggerUtil.e("----------popDataCallback start-------------");
        LoggerUtil.e("callBackLinkType:" + popData.getLinkType());
        LoggerUtil.e("instanceIndexId:" + popData.getTraceInstanceIndexId());
        LoggerUtil.e("----------popDataCallback end-------------");
        // A null instance id means the popup data was never filled; setTraceDataByInit adds the
        // id, page mark, roles and flags from the init data before dispatch, so doTrace receives
        // them.
        if (popData.getTraceInstanceIndexId() == null) {
            setTraceDataByInit(popData);
        }
        //流程图表跳转
        if ("APPLYPROCESS".equals(popData.getLinkType())) {
            // The chart, forward and read-record screens get this activity's own instance id,
            // while MARKRECORD and UNDERTAKECORD use the id carried in popData.
            Intent traceFlowChartIntent = new Intent(this,
                    TraceFlowChartActivity.class);
            traceFlowChartIntent.putExtra("traceInstanceIndexId", traceInstanceIndexId);
            startActivity(traceFlowChartIntent);
            //转发跳转
        } else if ("FORWARDRECORD".equals(popData.getLinkType())) {
            Intent forwardingIntent = new Intent(this,
                    TraceForwardingActivity.class);
            forwardingIntent.putExtra("traceInstanceIndexId", traceInstanceIndexId);
            startActivity(forwardingIntent);

            //已读人员跳转
        } else if ("READRECORD".equals(popData.getLinkType())) {
            Intent handOffReadintent = new Intent(this,
                    TraceHandoutReadHistoryActivity.class);
            handOffReadintent.putExtra("traceInstanceIndexId", traceInstanceIndexId);
            startActivity(handOffReadintent);
        } else if ("MARKRECORD".equals(popData.getLinkType())) {
            Intent circulationReadintent = new Intent(this,
                    TraceCirculationRecordActivity.class);
            circulationReadintent.putExtra("traceInstanceIndexId", popData.getTraceInstanceIndexId());
            circulationReadintent.putExtra("tracePageMark", popData.getTracePageMark());
            startActivity(circulationReadintent);
        } else if ("UNDERTAKECORD".equals(popData.getLinkType())) {
            Intent undertreadIntent = new Intent(this,
                    TraceUndertakeAlreadyReadViewHistoryActivity.class);
            undertreadIntent.putExtra("traceInstanceIndexId", popData.getTraceInstanceIndexId());
            startActivity(undertreadIntent);
        } else if ("SIGN".equals(popData.getLinkType())) {
            Intent signatureIntent;

            // A stored preference (default false) picks the horizontal signature screen, which
            // also gets the detail title from the launching Intent. Either screen is started for a
            // result under request code 11004.
            boolean signatureHorizontal = SharedUtil.getBoolean(this, "signatureHorizontalScreenFlg", false);
            if (signatureHorizontal) {
                signatureIntent = new Intent(this, TraceSignatureHorizontalActivity.class);
                signatureIntent.putExtra("traceFormTitle", getIntent().getStringExtra("traceDetailTitle"));
            } else {
                signatureIntent = new Intent(this, TraceSignatureActivity.class);

            }
            startActivityForResult(signatureIntent, 11004);
        } else {
            // Every link type not matched above goes to the subclass's doTrace.
            doTrace(popData);
        }

    }

    /**
     * 从初始化数据中获取审批数据
     *
     * @param popData 传递审批数据
     */
    protected void setTraceDataByInit(TraceData popData) {
        //文件列表的判空
        if (traceInitData.getFileListJson() == null) {
            // Null file lists in the init data are replaced with empty LinkedLists, so the init
            // data holds non-null lists after this call.
            traceInitData.setFileListJson(new LinkedList<>());
        }
        if (traceInitData.getFeedbackFileListJson() == null) {
            traceInitData.setFeedbackFileListJson(new LinkedList<>());
        }
        popData.setTraceInstanceIndexId(traceInstanceIndexId);
        popData.setTracePageMark(tracePageMark);
        popData.setSelectRoleId(traceInitData.getSelectUserRoleId());
        popData.setDefaultRoleId(traceInitData.getDefaultUserRoleId());
        popData.setTraceUserRoleList(traceInitData.getTraceUserRoleList());
        popData.setDetailMark(traceInitData.getDetailMark());
        popData.setTraceHandOutViewListId(traceHandoutViewListId);
        popData.setDefaultMind(traceInitData.getDefaultMind());
        popData.setWriteMindFlag(traceInitData.isWriteMindFlag());
        popData.setMustWriteMindFlag(traceInitData.isMustWriteMindFlag());
        popData.setCurrentStepId(traceInitData.getCurrentStepId());
        popData.setFreeOrderPathFlg(traceInitData.isFreeOrderPathFlg());
        popData.setNextTraceUserInfo(traceInitData.getNextTraceUserInfo());
        //在线编辑
        popData.setOpenFileName(traceInitData.getOpenFileName());
        popData.setReceiveFileListJson(traceInitData.getReceiveFileListJson());
        popData.setTraceTemplateDictId(traceInitData.getTraceTemplateDictId());
        // The yes button's action mark and name are copied only when that button exists; otherwise
        // popData keeps whatever it had.
        if (yesButton != null) {
            popData.setYesBtnLinkType(yesButton.getActionMark());
            popData.setYesBtnName(yesButton.getName());
        }
        // For mark 0, the remark is overwritten only when the init data has a non-null remark
        // detail.
        if (tracePageMark == 0) {
            if (traceInitData.getRemarkDetail() != null) {
                popData.setRemark(traceInitData.getRemarkDetail());
            }
        } else if (tracePageMark == 2 || tracePageMark == 4) {
            // Marks 2 and 4 require traceInitData to be a TraceWaitInitData, or this cast throws.
            // The older update time is turned into text by string concatenation before it is
            // stored.
            TraceWaitInitData waitInitData = (TraceWaitInitData) traceInitData;
            //拥护上次更新时间
            popData.setOlderUpdateTime(waitInitData.getOlderUpdateTime() + "");
            popData.setNoFlag(waitInitData.isNoFlg());
            popData.setBackflag(waitInitData.isBackFlg());
            //返回到上一步指定使用
            popData.setBackToLast(waitInitData.isBackToLast());
            // The real user role is taken from the selected role id, the same value set as
            // selectRoleId above.
            popData.setRealUserRole(traceInitData.getSelectUserRoleId());
            popData.setAddPathFlag(waitInitData.isAddPathFlg());
            popData.setAddTraceShowFlag(waitInitData.isAddTraceShowFlg());
            popData.setDetailRemarkForSave(waitInitData.getRemarkDetail());
            // For these marks, the remark detail goes to detailRemarkForSave and the remark shown
            // is the trace mind, unlike mark 0, which uses the remark detail as the remark.
            popData.setRemark(waitInitData.getTraceMind());
            popData.setFreePathFlg(waitInitData.isFreePathFlg());

            popData.setHanderSelectFlg(waitInitData.isHanderSelectFlg());

            popData.setSecretaryFlg(waitInitData.isSecretaryFlg());
            popData.setSecretaryGoonFlg(waitInitData.isSecretaryGoonFlg());
            popData.setSecretaryGoonReaderFlg(waitInitData.isSecretaryGoonReaderFlg());
        }
    }

    /**
     * 根据不同子类判断，子类必须重写此方法
     *
     * @param traceData 审批数据
     */
    public abstract void doTrace(TraceData traceData);

    /**
     * 点击或者跳转前先获取数据
     */
    public abstract void getEntityData(TraceData traceData);

    @Override
    public void onBackPressed() {
        // Only mark 6 sets this flag in initView, so only there does back press refresh the list
        // instead of the default back behaviour.
        if (backRefreshFlag) {
            finishAndRefreshList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void bgClick() {
        LoggerUtil.e("TraceDetailBase", "bgClick");
        // Posted through the handler. When a yes button exists, it re-shows the more button and
        // clears the written-mind flag on the shared traceData; otherwise it changes nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoggerUtil.e("TraceDetailBase", "yesButton:" + yesButton);
                LoggerUtil.e("TraceDetailBase", "showRightFlag:" + showRightFlag);
                //判断是否显示导航条上更多按钮
                if (yesButton != null) {
                    showRightFlag = true;
                    navigationDetailFragment.showNavigationRightPart();
                    traceData.setWritedMindFlag(false);
                }
            }
        });

    }


    /**
     * 登录校验操作
     */
    public void checkLogin(final TraceData traceData) {

        traceFlowManager.checkLogin(new ManagerCallback<String>() {
            @Override
            public void setResult(String msg) {
                // An empty message means the login check passed: the data is marked as checked and
                // sent to doTrace. A non-empty message is shown to the user as an alert.
                if (OaBaseTools.isEmpty(msg)) {
                    traceData.setCheckedLoginFlag(true);
                    doTrace(traceData);
                } else {
                    alert(msg);
                }
            }
        }, traceInstanceIndexId);
    }
}
