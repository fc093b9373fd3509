/*
 * Shows a paged list of system messages for the class named by the intent's "classType" extra,
 * with a read-state filter, a sub-module filter sheet, opening of a message, single delete by long
 * press and batch delete. initData is the one loader: each filter change clears systemMsgList,
 * resets pageNum to 1 and calls it, and its callback prepends the page, merges the module-type
 * map, stores the page count and rebuilds the filter menu. Pull-down refresh fetches later pages
 * until pageCount is reached. The batchOperation flag, shared with OnBatchOperationImp, turns item
 * taps into selection toggles and blocks the long-press menu. Opening a message stores currentMsg
 * so onActivityResult can re-check it on return.
 */
package com.oa8000.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.longPressPop.LongPressPop;
import com.oa8000.component.navigation.NavigationBatchOperationLayout;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.unread.UnReadView;
import com.oa8000.component.widget.ListRefreshListener;
import com.oa8000.component.widget.RefreshListView;
import com.oa8000.msg.adapter.MsgSystemAdapter;
import com.oa8000.msg.constant.MsgConstant;
import com.oa8000.msg.manager.MsgSystemMsgManager;
import com.oa8000.msg.model.MsgDetailSystemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息盒子系统消息详细
 */
public class MsgDetailSystemActivity extends OaBaseActivity implements ListRefreshListener {
    // 消息列表
    private List<MsgDetailSystemModel> systemMsgList = new ArrayList<MsgDetailSystemModel>();
    // 当前消息
    private MsgDetailSystemModel currentMsg;
    /**
     * Its row positions are offset by one header row, so list position p maps to systemMsgList
     * index p - 1 in the click handlers.
     */
    private RefreshListView listView;
    private UnReadView unReadView;
    /**
     * Built on systemMsgList and notified after each change to that list, so the list must only be
     * changed on the UI path that is followed by notifyDataSetChanged.
     */
    private MsgSystemAdapter adapter;
    // 类型
    private String classType;
    // 小类型
    private String detailType;
    // 已读/未读筛选
    private int readFlg;
    // 顶部标题
    private String detailTitle;
    /**
     * Module codes from the server for this class; a filter menu entry is offered only if its code
     * is a key here. putAll merges each page's map and nothing clears it, so codes seen on earlier
     * loads stay available.
     */
    private Map<String, String> moduleTypeMap = new HashMap<String, String>();
    /**
     * Entries for the filter sheet, rebuilt by getSelectList after every load; the "all" entry
     * with ID 8001 is always last.
     */
    private ArrayList<DialogMenuItem> selectList = new ArrayList<DialogMenuItem>();
    // 当前页数
    private int pageNum;
    // 总页数
    private int pageCount;
    // 长按弹出窗
    private LongPressPop longPressWindow;
    private NavigationList navigationList;
    private RelativeLayout listOuter;
    /**
     * One instance is shared by the bottom buttons and the long-press "batch" action, so both
     * enter the same batch state.
     */
    private OnBatchOperationImp onBatchOperationImp;
    // 底部导航栏
    private List<NavigationBottomButtonModel> bottomList;
    // 是否批量操作
    private boolean batchOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_detail_main);
        // Empty detailType means no sub-module filter, the same key returnCategoryKey gives for
        // the "all" entry 8001.
        detailType = "";
        // -1 is the starting read filter; it is handed to UnReadView.init and to every fetch until
        // the user picks another.
        readFlg = -1;
        pageNum = 1;
        // pageCount starts at 1 so a pull-down before the first response only ends the refresh
        // indicator.
        pageCount = 1;
        bottomList = new ArrayList<NavigationBottomButtonModel>();
        batchOperation = false;
        classType = getIntent().getStringExtra("classType");
        String detailTitleType = classType;
        // Title for the header is looked up from the class key before initView sets it on the
        // navigation bar.
        detailTitle = new MsgSystemMsgManager(MsgDetailSystemActivity.this).getTitleByKey(detailTitleType);
        // Must be created before initView, because initNavigationListButton passes it to the
        // navigation bar.
        onBatchOperationImp = new OnBatchOperationImp();
        initView();
    }

    protected void initData() {
        // With no class key nothing is fetched and the list stays empty.
        if (OaBaseTools.isNotEmpty(classType)) {
            new MsgSystemMsgManager(this).fetchMsgSystemMsgListByClassId(new ManagerCallback<List<Object>>() {
                @Override
                public void setResult(List<Object> result) {
                    // 添加到队列最上面
                    systemMsgList.addAll(0, (List<MsgDetailSystemModel>) result.get(0));
                    // Prepending keeps older pages above the rows already shown; the result list
                    // holds the page at index 0, the module map at index 1 and the page count at
                    // index 2.
                    int addNum = ((List<MsgDetailSystemModel>) result.get(0)).size();
                    adapter.notifyDataSetChanged();
                    // Selecting the count of added rows scrolls past the new block, so the user
                    // stays near the rows they were viewing instead of jumping to the top; for 20
                    // new rows the selection is position 20.
                    listView.setSelection(addNum);
                    moduleTypeMap.putAll((Map<String, String>) result.get(1));
                    pageCount = (Integer) result.get(2);
                    // Rebuilt after the map merge because menu entries depend on moduleTypeMap.
                    getSelectList();
                    // Ends the refresh indicator started by a pull-down in onDownPullRefresh.
                    listView.loadFinish();
                }
            }, classType, detailType, pageNum, readFlg, "");
        }
    }

    @Override
    protected void initView() {
        // 设置头部标题
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.msg_detail_outer),
                (LinearLayout) findViewById(R.id.msg_head_navigation_layout), new NavigationListImp());
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                // Result code 2 is reported to the calling activity when the back button is
                // pressed.
                MsgDetailSystemActivity.this.setResult(2);
            }
        });
        navigationList.hiddenSearch();
        navigationList.setNavigationTitle(detailTitle);
        // The right-hand part with the search image is shown here and hidden again by
        // getSelectList for classes without sub-filters.
        navigationList.showNavigationRightPart();//显示title右侧内容
        navigationList.setNavigationRightImg(com.velvaza.ezchat.R.drawable.msg_detail_search);
        // 主列表外层
        listOuter = (RelativeLayout) findViewById(R.id.msg_content_layout);
        // Needs listOuter assigned above, since the batch button list is attached to it.
        initNavigationListButton();
        // 消息提醒初始化
        unReadView = (UnReadView) this.findViewById(R.id.msg_detail_unread);
        unReadView.init(this, readFlg);
        unReadView.setUnReadCallInterface(new UnReadView.UnReadCallInterface() {

            // 未读，已读点击之后调用的方法
            @Override
            public void unReadClickCall(int checkflg) {
                // The chosen read state replaces readFlg while detailType is kept, then the list
                // is reloaded from page 1.
                readFlg = checkflg;
                // 清空原数据
                systemMsgList.clear();
                // 当前页数恢复为1
                pageNum = 1;
                // 刷新数据
                initData();
            }
        });
        longPressWindow = new LongPressPop(this);
        listView = (RefreshListView) this.findViewById(R.id.msg_detail_list);
        // 下拉加载
        listView.setNoUpRefreshFlg(true);
        // 设置回调
        listView.setOnRefreshListener(this);
        adapter = new MsgSystemAdapter(MsgDetailSystemActivity.this, systemMsgList);
        listView.setAdapter(adapter);
        // 长按删除
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // Returning true consumes the long press so no item click follows; the menu is
                // skipped during a refresh or while batch selecting.
                if (listView.isRefreshingFLag() || batchOperation){
                    return true;
                }
                longPressWindow.setButtonClickListener(new LongPressPop.buttonClickListener() {
                    @Override
                    public void clickAction(int clickPosition) {
                        // Index is position minus the header row, read only when a menu button is
                        // pressed.
                        MsgDetailSystemModel tempMsg = systemMsgList.get(position - 1);
                        // Menu button 0 deletes this message after confirmation; button 1 enters
                        // batch mode through the same callback as the bottom bar.
                        if (clickPosition == 0) {
                            deleteMsg(tempMsg);
                        } else if (clickPosition == 1) {
                            navigationList.batchOperationAction(listOuter, onBatchOperationImp);
                        }
                    }
                });
                // Offset used to place the popup relative to the row's content view passed to
                // showUp.
                longPressWindow.setRelativeHeight(5.0f);
                longPressWindow.showUp(view.findViewById(R.id.msg_content_outer));
                return true;
            }
        });
        // 根据ID查询具体的消息内容
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap within the double-click window is ignored, so one message is not
                // opened twice.
                if (SingleClickSync.isFastDoubleClick()){
                    return;
                }
                // 列表头、尾不对应消息
                if (position < 1 || position > systemMsgList.size()) {
                    return;
                }
                MsgDetailSystemModel msg = systemMsgList.get(position - 1);
                // In batch mode a tap only flips the selection flag and redraws; nothing is opened
                // or marked read.
                if (batchOperation) {
                    // 批量选择
                    msg.setChooseFlag(!msg.isChooseFlag());
                    adapter.notifyDataSetChanged();
                } else {
                    if (SingleClickSync.isFastDoubleClick()){
                        return;
                    }
                    if ((position > systemMsgList.size())) {
                        return;
                    }
                    // Remembered so onBack can refresh or remove this row after the opened screen
                    // returns.
                    currentMsg = msg;
                    String moduleType = msg.getModuleType();
                    // 消息改为已读
                    setMsgToRead(msg.getMsgId(), msg);
                    // 跳转
                    if ("mail01".equals(moduleType)) {
                        // 邮件跳转
                        if (OaBaseTools.isNotEmpty(msg.getDetailId())) {
                            // Mail messages open by detail ID and are skipped when that ID is
                            // empty.
                            ModuleJumpUtil.jumpToModule(MsgDetailSystemActivity.this, moduleType, msg.getDetailId(), 2, null);
                        }
                    } else if ("meeting".equals(moduleType)) {
                        // 会议跳转
                        if (msg.getMeetingState() == MsgConstant.ALREADY_DELETE) {
                            // Meetings in the deleted state show a notice instead of opening.
                            alert(getMessage(R.string.msgAlreadyDelete));
                        } else {
                            ModuleJumpUtil.jumpToModule(MsgDetailSystemActivity.this, moduleType, msg.getLinkId(), 2, null);
                        }
                    } else {
                        // A delete flag of "1" marks a message whose target no longer exists, so a
                        // notice is shown instead of opening.
                        if (OaBaseTools.isNotEmpty(msg.getDeleteFlag()) && "1".equals(msg.getDeleteFlag())) {
                            alert(getMessage(R.string.msgNotExist));
                        } else {
                            // 其他模块跳转
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Title, send time, content and ID are passed only when the title
                                // is non-empty; otherwise the target receives the empty object
                                // "{}".
                                if (OaBaseTools.isNotEmpty(msg.getMsgTitle())) {
                                    jsonObject.put("msgTitle", msg.getMsgTitle());
                                    jsonObject.put("sendTime", msg.getSendTime());
                                    jsonObject.put("msgContent", msg.getMsgContent());
                                    jsonObject.put("msgId", msg.getMsgId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ModuleJumpUtil.jumpToModule(MsgDetailSystemActivity.this, moduleType, msg.getLinkId(), 2, jsonObject.toString());
                        }
                    }
                }
            }
        });
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result, whatever its request or result code, triggers the re-check of
        // the opened message.
        onBack();
    }

    /**
     * 点击详细内容后返回操作
     */
    private void onBack() {
        // Nothing to do if no message was opened, or if the re-check already ran and cleared
        // currentMsg.
        if (currentMsg != null) {
            // 判断当前消息是否已删除
            new MsgSystemMsgManager(MsgDetailSystemActivity.this).getMsgSystemMsgById(new ManagerCallback<MsgDetailSystemModel>() {
                @Override
                public void setResult(MsgDetailSystemModel result) {
                    if (result == null) {
                        // A null lookup means the message was deleted while open, so its row is
                        // removed.
                        systemMsgList.remove(currentMsg);
                    } else {
                        result.setIsRead(1);
                        // The fresh data is copied into the existing row object, marked read, so
                        // the row keeps its place in the list.
                        currentMsg.reset(result);
                    }
                    adapter.notifyDataSetChanged();
                    // Cleared so a later activity result does not re-check the same message.
                    currentMsg = null;
                }
            }, currentMsg.getMsgId(), "");
        }
    }

    /**
     * 弹出选择框
     */
    private void toSelectModule() {
        // Entries come from selectList as last built by getSelectList, so the sheet reflects the
        // latest load.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, selectList, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                int resICon = selectList.get(position).mResId;
                // mResId is read as the menu ID and mapped to a module code; for example 1001
                // gives "mail01", and 8001 gives "" which removes the filter.
                detailType = returnCategoryKey(resICon);
                systemMsgList.clear();
                pageNum = 1;
                // Reloads from page 1 with the new sub-filter and the current read filter.
                initData();
                dialog.dismiss();
            }
        });
    }

    /**
     * 消息改为已读
     */
    private void setMsgToRead(String msgListId, final MsgDetailSystemModel newsSysDetail) {
        // Requests without an ID are skipped, and the row is marked read only in the success
        // callback.
        if (OaBaseTools.isNotEmpty(msgListId)) {
            //消息改为已读状态
            new MsgSystemMsgManager(MsgDetailSystemActivity.this).deleteMsgList(new ManagerCallback<String>() {
                @Override
                public void setResult(String result) {
                    newsSysDetail.setIsRead(1);
                    adapter.notifyDataSetChanged();
                }
            }, msgListId, "");
        }
    }

    /**
     * 删除信息
     */
    private void deleteMsg(final MsgDetailSystemModel msg) {
        // A message without an ID cannot be deleted, so no dialog is shown.
        if (OaBaseTools.isEmpty(msg.getMsgId())) {
            return;
        }
        final DeleteDialog dialog = new DeleteDialog(this);
        dialog.setMessage(getMessage(R.string.msgDeleteConfirm));
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // A tap inside the double-click window is ignored and the dialog stays open.
                if (SingleClickSync.isFastDoubleClick())
                    return;
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (SingleClickSync.isFastDoubleClick())
                    return;
                // The single ID is sent for deletion; the row leaves the list only in the success
                // callback, while the dialog closes at once.
                new MsgSystemMsgManager(MsgDetailSystemActivity.this).deleteMsgPhy(new ManagerCallback<String>() {
                    @Override
                    public void setResult(String result) {
                        systemMsgList.remove(msg);
                        adapter.notifyDataSetChanged();
                        alert(getMessage(R.string.msgDeleteSuccess));
                    }
                }, msg.getMsgId(), "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 生成模块筛选列表
     */
    private void getSelectList() {
        // 清空原数据
        selectList.clear();
        // 初始化数据
        if ("mail".equals(classType)) {
            // Each candidate entry is kept only if its module code, from returnCategoryKey, is a
            // key of moduleTypeMap; for the "mail" class, 1002 maps to "leaderBox" and appears
            // only when the server returned that key.
            DialogMenuItem emailMenuItem = new DialogMenuItem(getMessage(R.string.msgInternalMail),
                    1001);
            DialogMenuItem leaderBoxMenuItem = new DialogMenuItem(getMessage(R.string.msgLeaderBox),
                    1002);
            isAddToSelectList(emailMenuItem);// 邮件
            isAddToSelectList(leaderBoxMenuItem);// 领导信箱
        } else if ("trace".equals(classType)) {
            DialogMenuItem traceMeMenuItem = new DialogMenuItem(getMessage(R.string.msgTraceApply),
                    2001);
            DialogMenuItem traceViewMenuItem = new DialogMenuItem(getMessage(R.string.msgTraceView),
                    2002);
            DialogMenuItem traceWaitMenuItem = new DialogMenuItem(getMessage(R.string.msgTraceWait),
                    2003);
            DialogMenuItem traceToReadMenuItem = new DialogMenuItem(
                    getMessage(R.string.msgTraceToRead), 2004);
            DialogMenuItem traceHandleMenuItem = new DialogMenuItem(
                    getMessage(R.string.msgTraceHandle), 2006);
            isAddToSelectList(traceMeMenuItem);
            isAddToSelectList(traceViewMenuItem);
            isAddToSelectList(traceWaitMenuItem);
            isAddToSelectList(traceToReadMenuItem);
            isAddToSelectList(traceHandleMenuItem);
        } else if ("message".equals(classType) || "news".equals(classType)
                || "notice".equals(classType) || "picNews".equals(classType)
                || "file".equals(classType) || "headNews".equals(classType)) {
            // These classes have no sub-filters, so the right-hand filter button is hidden and
            // selectList ends up holding only the "all" entry.
            navigationList.hiddenNavigationRightPart();
        } else if ("administration".equals(classType)) {
            DialogMenuItem carMenuItem = new DialogMenuItem(getMessage(R.string.msgCar),
                    3001);
            DialogMenuItem meetingMenuItem = new DialogMenuItem(getMessage(R.string.msgMeeting),
                    3002);
            DialogMenuItem officeMenuItem = new DialogMenuItem(getMessage(R.string.msgOffice),
                    3003);
            DialogMenuItem archiveMenuItem = new DialogMenuItem(getMessage(R.string.msgArchive),
                    3004);
            DialogMenuItem bookMenuItem = new DialogMenuItem(getMessage(R.string.msgBook),
                    3005);
            DialogMenuItem meetingSummaryMenuItem = new DialogMenuItem(
                    getMessage(R.string.msgMeetingSummary), 3006);
            DialogMenuItem certificateMenuItem = new DialogMenuItem(
                    getMessage(R.string.msgCertificate), 3007);
            DialogMenuItem assetsMenuItem = new DialogMenuItem(getMessage(R.string.msgAssets),
                    3008);
            DialogMenuItem warehouseMenuItem = new DialogMenuItem(
                    getMessage(R.string.msgWarehouse), 3009);
            DialogMenuItem sealMenuItem = new DialogMenuItem(getMessage(R.string.msgSeal),
                    3010);
            isAddToSelectList(carMenuItem);
            isAddToSelectList(meetingMenuItem);
            isAddToSelectList(officeMenuItem);
            isAddToSelectList(archiveMenuItem);
            isAddToSelectList(bookMenuItem);
            isAddToSelectList(meetingSummaryMenuItem);
            isAddToSelectList(certificateMenuItem);
            isAddToSelectList(assetsMenuItem);
            isAddToSelectList(warehouseMenuItem);
            isAddToSelectList(sealMenuItem);
        } else if ("hrstaff".equals(classType)) {
            DialogMenuItem depMenuItem = new DialogMenuItem(getMessage(R.string.msgCatalogHr),
                    4001);
            DialogMenuItem hrMenuItem = new DialogMenuItem(getMessage(R.string.msgHrWork),
                    4002);
            DialogMenuItem onlineTestMenuItem = new DialogMenuItem(getMessage(R.string.msgOnlineTest),
                    4003);
            DialogMenuItem salaryMenuItem = new DialogMenuItem(getMessage(R.string.msgSalary),
                    4004);
            DialogMenuItem trainesMenuItem = new DialogMenuItem(getMessage(R.string.msgTrain),
                    4005);
            DialogMenuItem kpiMenuItem = new DialogMenuItem(getMessage(R.string.msgKpi),
                    4006);
            isAddToSelectList(depMenuItem);
            isAddToSelectList(hrMenuItem);
            isAddToSelectList(onlineTestMenuItem);
            isAddToSelectList(salaryMenuItem);
            isAddToSelectList(trainesMenuItem);
            isAddToSelectList(kpiMenuItem);
        } else if ("work".equals(classType)) {
            DialogMenuItem calendarMenuItem = new DialogMenuItem(getMessage(R.string.msgCalendar),
                    5001);
            DialogMenuItem leaderSchedule = new DialogMenuItem(getMessage(R.string.msgLeaderSchedule),
                    5002);
            DialogMenuItem planMenuItem = new DialogMenuItem(getMessage(R.string.msgPlan),
                    5003);
            DialogMenuItem taskMenuItem = new DialogMenuItem(getMessage(R.string.msgTask),
                    5004);
            DialogMenuItem projectMenuItem = new DialogMenuItem(getMessage(R.string.msgProject),
                    5005);
            DialogMenuItem fileMenuItem = new DialogMenuItem(getMessage(R.string.msgFile),
                    5006);
            DialogMenuItem receptionMenuItem = new DialogMenuItem(getMessage(R.string.msgReception),
                    5007);
            DialogMenuItem superviseMenuItem = new DialogMenuItem(getMessage(R.string.msgSupervise),
                    5008);
            DialogMenuItem surveyjoinMenuItem = new DialogMenuItem(
                    getMessage(R.string.msgSurveyJoin), 5009);
            isAddToSelectList(calendarMenuItem);
            isAddToSelectList(leaderSchedule);
            isAddToSelectList(planMenuItem);
            isAddToSelectList(taskMenuItem);
            isAddToSelectList(projectMenuItem);
            isAddToSelectList(fileMenuItem);
            isAddToSelectList(receptionMenuItem);
            isAddToSelectList(superviseMenuItem);
            isAddToSelectList(surveyjoinMenuItem);
        } else if ("communication".equals(classType)) {
            DialogMenuItem forumMenuItem = new DialogMenuItem(getMessage(R.string.msgForum),
                    6001);
            DialogMenuItem photoMenuItem = new DialogMenuItem(getMessage(R.string.msgPhoto),
                    6002);
            isAddToSelectList(forumMenuItem);
            isAddToSelectList(photoMenuItem);
        } else if ("other".equals(classType)) {
            DialogMenuItem salesAgreementMenuItem = new DialogMenuItem(getMessage(R.string.msgSalesContract),
                    7001);
            DialogMenuItem purchaseAgreementMenuItem = new DialogMenuItem(
                    getMessage(R.string.msgPurchaseContract), 7002);
            DialogMenuItem crmMenuItem = new DialogMenuItem(getMessage(R.string.msgCRM),
                    7003);
            isAddToSelectList(salesAgreementMenuItem);
            isAddToSelectList(purchaseAgreementMenuItem);
            isAddToSelectList(crmMenuItem);
        } else {
            // Unknown class keys are treated like the unfiltered classes above.
            navigationList.hiddenNavigationRightPart();
        }
        // Appended in every case; its ID maps to "" so choosing it clears detailType.
        DialogMenuItem allMenuItem = new DialogMenuItem(getMessage(R.string.msgAll), 8001);
        selectList.add(allMenuItem);
    }

    /**
     * 是否加入筛选列表
     */
    private void isAddToSelectList(DialogMenuItem itemModel) {
        int resourceId = itemModel.mResId;
        // Codes are matched exactly, including case, against the server's keys.
        String menuType = returnCategoryKey(resourceId);
        if (moduleTypeMap.containsKey(menuType)) {
            selectList.add(itemModel);
        }
    }

    @Override
    public void onLoadingMore() {

    }

    @Override
    public void onDownPullRefresh() {
        // Fetches the next page while one remains; with pageCount 3, pulls move pageNum 1 to 2 to
        // 3, and later pulls only end the indicator.
        if (pageNum < pageCount) {
            // 当前页加1
            pageNum++;
            // 获取数据
            initData();
        } else {
            //加载完成
            listView.loadFinish();
        }
    }

    /**
     * 底部批量操作按钮
     */
    public void initNavigationListButton() {
        // 清空列表
        bottomList.clear();
        // 删除
        NavigationBottomButtonModel navigationBottomButtonDelete = new NavigationBottomButtonModel(getMessage(R.string.fileDelete), "msg_delete", R.drawable.file_delete);
        // The "msg_delete" mark is the value batchOperationCallback switches on to start a batch
        // delete.
        bottomList.add(navigationBottomButtonDelete);
        navigationList.setBatchOperationButtonList(bottomList, listOuter, onBatchOperationImp);
        // 隐藏确定按钮
        navigationList.hiddenNavigationEditLayout();
    }

    /**
     * 根据菜单ID返回模块代码
     */
    private String returnCategoryKey(int resICon) {
        // Maps filter menu IDs to module codes used both as detailType for fetches and as keys in
        // moduleTypeMap; 8001 and any ID without a case give "", meaning no filter.
        String categoryKey = "";
        switch (resICon) {
            case 1001:
                categoryKey = "mail01";
                break;
            case 1002:
                categoryKey = "leaderBox";
                break;
            case 8001:
                categoryKey = "";
                break;
            case 2001:
                categoryKey = "traceMe";
                break;
            case 2002:
                categoryKey = "traceView";
                break;
            case 2003:
                categoryKey = "traceWait";
                break;
            case 2004:
                categoryKey = "traceHandout";
                break;
            case 2005:
                categoryKey = "traceIssue";
                break;
            case 2006:
                categoryKey = "traceHandle";
                break;
            case 2007:
                categoryKey = "traceReply";
                break;
            case 6001:
                categoryKey = "FORUM";
                break;
            case 6002:
                categoryKey = "photo";
                break;
            case 3002:
                // 会议
                categoryKey = "meeting";
                break;
            case 3003:
                // 办公用品
                categoryKey = "office";
                break;
            case 3004:
                // 档案
                categoryKey = "archive";
                break;
            case 3005:
                // 图书管理
                categoryKey = "book";
                break;
            case 3006:
                // 会议纪要
                categoryKey = "meetingSummary";
                break;
            case 3007:
                // 证照
                categoryKey = "certificate";
                break;
            case 3008:
                // 固定资产
                categoryKey = "assets";
                break;
            case 3009:
                // 仓库
                categoryKey = "warehouse";
                break;
            case 3010:
                // 印章
                categoryKey = "seal";
                break;
            case 3001:
                // 车辆预订
                categoryKey = "car";
                break;
            case 4001:
                // 人事
                categoryKey = "HR";
                break;
            case 4002:
                categoryKey = "hrwork";
                break;
            case 4003:
                // 在线测试
                categoryKey = "EXAMJOIN";
                break;
            case 4004:
                categoryKey = "salary";
                break;
            case 4005:
                // 培训
                categoryKey = "train";
                break;
            case 4006:
                // KPI绩效考核
                categoryKey = "KPI";
                break;
            case 5001:
                // 日程
                categoryKey = "calendar";
                break;
            case 5002:
                // 领导日程
                categoryKey = "leaderSchedule";
                break;
            case 5003:
                // 计划
                categoryKey = "plan";
                break;
            case 5004:
                // 任务
                categoryKey = "task";
                break;
            case 5005:
                // 项目
                categoryKey = "project";
                break;
            case 5006:
                // 文件办理
                categoryKey = "file";
                break;
            case 5007:
                // 接待
                categoryKey = "reception";
                break;
            case 5008:
                // 督办管理
                categoryKey = "supervise";
                break;
            case 5009:
                // 调查问卷
                categoryKey = "SURVEYJOIN";
                break;
            case 7001:
                // 销售合同
                categoryKey = "contract1";
                break;
            case 7002:
                // 采购合同
                categoryKey = "contract2";
                break;
            case 7003:
                // CRM
                categoryKey = "CRM";
                break;
            default:
                categoryKey = "";
                break;
        }
        return categoryKey;
    }

    /**
     * 导航栏回调
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

        @Override
        public void onCreateClick() {
            // The navigation bar's create action opens the sub-module filter sheet.
            toSelectModule();
        }

        @Override
        public void onShowDetailSearch() {

        }

        @Override
        public List<SearchModel> setSearchModelList() {
            return null;
        }

        @Override
        public List<SortModel> setSortModelList() {
            return null;
        }

        @Override
        public void fastSearchCall(String content) {

        }

        @Override
        public void onHideDetailSearch() {

        }

        @Override
        public void onFilterClick(JSONObject filterJson) {

        }

        @Override
        public void onSortClick(int sortId, SortModel sortModel) {

        }

        @Override
        public void onSortPartHidden() {

        }

        @Override
        public void navigationClick(int clickId, NavigationTitleModel navigationTitleModel) {

        }

        @Override
        public void secondButtonClick() {

        }
    }

    /**
     * 批量操作回调
     */
    private class OnBatchOperationImp implements NavigationBatchOperationLayout.OnBatchOperationInterface {
        @Override
        public void batchOperationClick() {
            // 启用批量操作
            batchOperation = true;
            for (int i = 0; i < systemMsgList.size(); i++) {
                MsgDetailSystemModel tempMsg = systemMsgList.get(i);
                tempMsg.setChooseFlag(false);
            }
            adapter.setBatchOperationFlg(true);
            adapter.notifyDataSetChanged();
            // The read filter is hidden during selection; it is shown again on cancel.
            unReadView.setVisibility(View.GONE);
        }

        @Override
        public void batchOperationCancel() {
            // Selection flags stay on the rows after cancel and are cleared on the next
            // batchOperationClick.
            batchOperation = false;
            adapter.setBatchOperationFlg(false);
            adapter.notifyDataSetChanged();
            // 结束批量操作
            unReadView.setVisibility(View.VISIBLE);
        }

        @Override
        public void batchOperationCallback(NavigationBottomButtonModel navigationBottomButtonModel) {
            // Stops at the first selected row; with none selected the user is told to pick at
            // least one.
            boolean selectFlg = false;
            for (int i = 0; i < systemMsgList.size(); i++) {
                MsgDetailSystemModel tempMsg = systemMsgList.get(i);
                if (tempMsg.isChooseFlag()) {
                    selectFlg = true;
                    break;
                }
            }
            // 判断是否选中
            if (!selectFlg) {
                // 没有选中项
                alert(getMessage(R.string.msgLeastOne));
                return;
            }
            String resultFlag = navigationBottomButtonModel.getModelMark();
            // Only the "msg_delete" mark is handled; other marks do nothing.
            switch (resultFlag) {
                case "msg_delete":
                    deleteDialog(getMessage(R.string.msgDeleteConfirm), "msg_delete");
                    break;
            }
        }

        @Override
        public void batchOperationSelected(boolean checkFlg) {
            // Select-all and clear-all set the same flag on every row, loaded pages included.
            for (int i = 0; i < systemMsgList.size(); i++) {
                MsgDetailSystemModel tempMsg = systemMsgList.get(i);
                tempMsg.setChooseFlag(checkFlg);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除
     */
    private void deleteDialog(String message, final String deleteFlg) {
        final DeleteDialog dialog = new DeleteDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (SingleClickSync.isFastDoubleClick())
                    return;
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (SingleClickSync.isFastDoubleClick())
                    return;
                // Selected rows are collected at confirm time, so later changes to the selection
                // do not affect this delete.
                final List<MsgDetailSystemModel> deleteList = new ArrayList<MsgDetailSystemModel>();
                //批量删除信息
                String msgListId = "";
                for (int i = 0; i < systemMsgList.size(); i++) {
                    MsgDetailSystemModel tempMsg = systemMsgList.get(i);
                    if (tempMsg.isChooseFlag()) {
                        // IDs are joined with a trailing semicolon each; rows with IDs a and b
                        // give "a;b;".
                        msgListId = msgListId + tempMsg.getMsgId() + ";";
                        deleteList.add(tempMsg);
                    }
                }
                if (OaBaseTools.isNotEmpty(msgListId)) {
                    new MsgSystemMsgManager(MsgDetailSystemActivity.this).deleteMsgPhy(new ManagerCallback<String>() {
                        @Override
                        public void setResult(String result) {
                            alert(getMessage(R.string.msgDeleteSuccess));
                            // Rows are removed only after the server confirms, using the list
                            // gathered before the request.
                            systemMsgList.removeAll(deleteList);
                            adapter.notifyDataSetChanged();
                        }
                    }, msgListId, "");
                } else {
                    // 没有选中项
                    alert(getMessage(R.string.msgLeastOne));
                }
                // The dialog closes right after the request is sent, without waiting for its
                // callback.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
