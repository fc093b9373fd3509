/*
 * Shows a paged list of messages of one type, split into a received box and a sent box that the
 * navigation titles switch between, with search, filtering, creation and batch delete. onCreate
 * reads msgType, derives funNum from it, requests the message config, then builds the view and
 * loads the first page. The current box in informationPageMark, the filters in
 * informationSearchModel and the batch flag batchOperation are shared by the list click handler,
 * initData and the two inner callback classes. A batch delete goes in order: enter batch mode,
 * tick rows, press delete to build the id text, confirm in the dialog, then the server update and
 * a reload.
 */
package com.oa8000.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.navigation.NavigationBatchOperationLayout;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.refreshlist.MyListView;
import com.oa8000.information.adapter.InformationListAdapter;
import com.oa8000.information.manager.InformationManager;
import com.oa8000.information.model.InformationConfigModel;
import com.oa8000.information.model.InformationListCountModel;
import com.oa8000.information.model.InformationReceiveModel;
import com.oa8000.information.model.InformationSearchModel;
import com.oa8000.trace.activity.TraceExternalModulesActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Rows are InformationReceiveModel items kept in the inherited pageList, which the adapter, the
 * click handler and the batch callbacks all read and change.
 */
public class InformationActivity extends OaBaseSmartSimpleListActivity<InformationReceiveModel> {
    /**
     * 信息标题
     */
    private String title = "";
    /**
     * 信息内容
     */
    private String content = "";
    /**
     * 信息附件
     */
    private String attachment = "";

    /**
     * 发送人名称
     */
    private String senderName = "";
    /**
     * 接收人名称
     */
    private String receiveName = "";
    /**
     * 附件名称
     */
    private String attachmentName = "";
    /**
     * 状态
     */
    private Integer state = -1;
    /**
     * 状态名称
     */
    private String stateName = "";
    /**
     * 分类id
     **/
    private String category = "";
    /**
     * 开始时间
     */
    private String startTime = "";
    /**
     * 结束时间
     */
    private String endTime = "";
    //load adapter
    private InformationListAdapter adapter;
    // 底部隐藏父布局
    private RelativeLayout view;
    //标题实体类
    private NavigationTitleModel navigationTitleModel = new NavigationTitleModel("\u5df2\u6536", 1, true);
    //当前页面编号，用于确认是收信还是发信搜索
    private int informationPageMark = 1;
    /**
     * Starts as an empty default and is replaced when the config request answers; initView's title
     * callback and onCreateClick read whichever instance is current at that moment.
     */
    private InformationConfigModel informationConfigModel = new InformationConfigModel();
    // 批量操作隐藏标识
    private int batchOperation = 1;
    //批量操作相关
    private List<NavigationBottomButtonModel> bottomList = new ArrayList<>();
    //导航栏对象
    private NavigationList navigationList;
    // 用户功能标识
    private int funNum;
    //导航栏相关logic
    private OnBatchOperationImp onBatchOperationImp;
    //信息管理对象
    private InformationManager informationManager;
    //信息类型
    private int msgType = 2;
    /**
     * Rebuilt by setSearchModelList, which clears it first so repeated calls do not add the same
     * fields twice.
     */
    List<SearchModel> searchList = new ArrayList<>();
    /**
     * Holds the active filters sent with every list request; switching boxes replaces it with a
     * new empty instance, and a filter submit replaces it with one built from the filter JSON.
     */
    private InformationSearchModel informationSearchModel = new InformationSearchModel();
    /**
     * Semicolon-joined ids of the rows chosen for deletion, built in batchOperationCallback and
     * passed on by the delete dialog.
     */
    private String msgId = "";

    /**
     * on create .
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 2, so funNum is 1 and the create right checked in initView is
        // "FUNCMsg0101".
        msgType = getIntent().getIntExtra("msgType", 2);
        // funNum is spliced into every right code checked here, so it must be set before initView
        // and initData run.
        this.funNum = msgType - 1;
        setContentView(R.layout.comm_list_layout);

        informationManager = new InformationManager(this);
        onBatchOperationImp = new OnBatchOperationImp();
        // The config is requested before the view is built, but the answer arrives through a
        // callback, so the view may be built while the default config is still in place.
        getMsgConfigList();
        // 初始化view
        initView();
        //初始化数据
        initData();
    }

    @Override
    protected void initView() {
        //实例化NavigationList
        navigationList = new NavigationList(this, (RelativeLayout) findViewById(R.id.comm_simple_list),
                (LinearLayout) findViewById(R.id.head_navigation_layout), new NavigationListImp());

        //获取有几个标题
        informationManager.fetchMsgModuleListForMy(new ManagerCallback<Map<Integer, String>>() {
            /**
             * 重写基类 设置返回值.
             * @param map 返回值
             */
            @Override
            public void setResult(Map<Integer, String> map) {

                List<NavigationTitleModel> list = new ArrayList<>();
                // Chooses which config name (Chinese or English) is passed to the manager when it
                // builds the title models.
                if (App.LANGUAGETYPE.equals("CN")) {
                    list = informationManager.navigationTitleModel(msgType,informationConfigModel.getMsgModularName());
                } else {
                    list = informationManager.navigationTitleModel(msgType,informationConfigModel.getMsgModularNameEn());
                }
                navigationList.setNavigationList(list);

                // Only a non-empty list gets a selection: the first title is deselected and the
                // first title whose mark is 1 becomes selected and is shown. If no title has mark
                // 1, none is selected and the earlier title stays.
                if (list != null && list.size() != 0) {
                    //取消第一个标题的选中状态，选中标识为1的标题
                    list.get(0).setSelectedFlg(false);
                    for (int i = 0; i < list.size(); i++) {
                        NavigationTitleModel navigation = list.get(i);
                        if (navigation.getModelMark() == 1) {
                            navigationTitleModel = navigation;
                            navigationList.setNavigationTitle(navigation.getTitleName());
                            navigation.setSelectedFlg(true);
                            break;
                        }
                    }
                }
            }
        });
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            /**
             * 返回按钮被点击.
             */
            @Override
            public void onBackClick() {
                finish();
            }
        });
        navigationList.setFilterInitText(R.string.informationHint);

        view = (RelativeLayout) findViewById(R.id.comm_simple_list);
        // Shows the title of the initial model; the module-list callback may replace it once
        // titles arrive.
        navigationList.setNavigationTitle(navigationTitleModel.getTitleName());
        //判断创建按钮权限
        if (checkRank("FUNCMsg0" + funNum +"01") ){
            navigationList.showNavigationRightPart(); //显示创建按钮
        }

        listView = (MyListView) findViewById(R.id.comm_list_view);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        //实例化适配器 只需传递实体类

        adapter = new InformationListAdapter(InformationActivity.this, R.layout.information_list_item, pageList);
        // 初始化list
        initListView(adapter);
        // 设置listView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings({"rawtypes", "unchecked"})
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 快速点击
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // A batchOperation of 0 means batch mode, where a tap flips the row's choose flag;
                // 1 means normal mode, where a tap opens the detail screen. Any other value does
                // nothing.
                switch (batchOperation) {
                    case 0:
                        if (pageList.get(position).isChooseFlg()) {
                            pageList.get(position).setChooseFlg(false);
                        } else {
                            pageList.get(position).setChooseFlg(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        Intent intent = new Intent(InformationActivity.this, InformationDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The id is read through the list's own adapter, while the box mark and
                        // msgType tell the detail screen which box and type the message belongs
                        // to.
                        bundle.putString("msgId", ((InformationReceiveModel) parent.getAdapter().getItem(position)).getMsgId());
                        bundle.putInt("informationPageMark",informationPageMark);
                        bundle.putInt("msgType",msgType);
                        intent.putExtras(bundle);
                        startActivityRightToLeftAnim(intent, true);
                        break;
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The callback reverses the returned page before handing it to reloadData.
        ManagerCallback managerCallback = new ManagerCallback<InformationListCountModel>() {
            /**
             * 显示数据.
             * @param informationListCountModel 返回值
             */
            @Override
            public void setResult(InformationListCountModel informationListCountModel) {
                List<InformationReceiveModel> aList = new ArrayList<>();
                //将返回的list倒序放入aList
                for (int i = 0; i < informationListCountModel.getPageList().size(); i++) {
                    if (aList.size() == 0) {
                        aList.add(informationListCountModel.getPageList().get(i));
                    } else {
                        aList.add(0, informationListCountModel.getPageList().get(i));
                    }
                }
                //返回的list新list
                informationListCountModel.setPageList(aList);
                //根据返回值更新列表数据
                reloadData(informationListCountModel);
            }
        };
        //通过判断informationPageMark判断权限，如果是1就是接收箱，如果是2就是发信箱
        switch (informationPageMark) {
            // Received box: batch buttons are added only with the received batch right, which is
            // "FUNCMsg0" + funNum + "0201". The list is then fetched with box 1, the current
            // pageNum and all filters in any case.
            case 1:
                // 已收
                if (checkRank("FUNCMsg0" + funNum +"0201") ){
                    //获取批量操作List,并设置导航栏底部批量操作信息
                    //1为是接收箱，2为是发信箱
                    bottomList = informationManager.addBatchList(1);
                    //导航栏
                    navigationListButtom();
                }
                //列表查询接口
                informationManager.fetchMsgList(managerCallback, pageNum, 1, msgType,informationSearchModel.getTitle(),
                        informationSearchModel.getContent(), informationSearchModel.getAttachmentName(),
                        informationSearchModel.getStartTime(), informationSearchModel.getEndTime(), category, state, informationSearchModel.getSenderName(),informationSearchModel.getReceiveName());
                break;
            // Sent box: the same flow with the right ending "0301" and box 2 for both the batch
            // buttons and the list request.
            case 2:
                // 已发
                if (checkRank("FUNCMsg0" + funNum +"0301") ){
                    bottomList = informationManager.addBatchList(2);
                    //导航栏
                    navigationListButtom();
                }
                informationManager.fetchMsgList(managerCallback, pageNum, 2, msgType,informationSearchModel.getTitle(),
                        informationSearchModel.getContent(), informationSearchModel.getAttachmentName(),
                        informationSearchModel.getStartTime(), informationSearchModel.getEndTime(), category, state, informationSearchModel.getSenderName(),informationSearchModel.getReceiveName());
                break;
            // Any other mark loads nothing and adds no batch buttons.
            default:
                break;
        }

    }

    /**
     * 导航栏函数
     */
    public void navigationListButtom() {
        //设置返回按钮
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {
            /**
             * 返回按钮被点击.
             */
            @Override
            public void onBackClick() {
                // 快速点击
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // This back handler is guarded against double taps and goes through onBackPressed
                // instead of calling finish directly.
                onBackPressed();
            }
        });
        //设置批量操作的信息内容
        navigationList.setBatchOperationButtonList(bottomList, smartRefreshLayout, onBatchOperationImp);
    }

    public void getMsgConfigList() {
        // A separate local manager is created here, so the request does not depend on the field,
        // which onCreate assigns in the same pass.
        InformationManager informationManager = new InformationManager(this);
        informationManager.getMsgConfigList(msgType, new ManagerCallback<InformationConfigModel>() {
            @Override
            public void setResult(InformationConfigModel informationConfigModel) {
                InformationActivity.this.informationConfigModel = informationConfigModel;
            }
        });
    }

    /**
     * 批量删除接口函数
     *
     * @param msgIds msgId字符串
     */
    public void deleteInformation(String msgIds) {
        InformationManager informationReceivedManager = new InformationManager(this);
        // Sends the semicolon-joined ids along with the current box mark, so the update applies to
        // whichever box is showing.
        informationReceivedManager.updateMsgList(msgIds, informationPageMark, 5,"",new ManagerCallback() {
            @Override
            public void setResult(Object o) {
                //弹出toask
                alert(R.string.deleteSucceed);
                // After a successful update the list reloads and the removed rows disappear.
                reloadData();
            }
        });
    }

    /**
     * Builds a confirm dialog each time it is called; only the confirm button sends the delete.
     */
    private void deleteDialog(int flag) {
        final DeleteDialog dialog = new DeleteDialog(InformationActivity.this);
        dialog.setMessage(getMessage(R.string.deleteSure));
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.myCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        // Cancel leaves msgId holding the ids already appended; it is cleared when batch mode is
        // entered again or the next delete is pressed.
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            /**
             *  是
             */
            @Override
            public void onYesClick() {

                // Sends the id text built by the latest delete press.
                deleteInformation(msgId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 搜索导航栏回调实现.
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {
        /**
         * 搜索栏标题切换.
         *
         * @param flag            flag
         * @param navigationModel navigationModel
         */
        @Override
        public void navigationClick(int flag, NavigationTitleModel navigationModel) {
            //防止快速点击
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            // Switching boxes stores the new mark that initData and the item click read, drops all
            // filters, and refreshes the list for that mark.
            navigationTitleModel = navigationModel;
            informationPageMark = navigationTitleModel.getModelMark();
            LoggerUtil.e("informationPageMark++++++++++++" + informationPageMark);
            //清空搜索的内容
            informationSearchModel = new InformationSearchModel();
            onRefresh(navigationTitleModel.getModelMark());
        }

        /**
         * 二级按钮.
         */
        @Override
        public void secondButtonClick() {
            //do nothing
        }

        /**
         * 点击创建按钮.
         */
        @Override
        public void onCreateClick() {
            // 快速点击
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            // A trace mark of 1 opens the trace screen with a fixed traceMark of 100 and the
            // current msgType; 0 opens the compose screen with the config attached. Any other
            // value opens nothing.
            if (1 == informationConfigModel.getTraceMark()) {
                Intent intent = new Intent(InformationActivity.this, TraceExternalModulesActivity.class);
                intent.putExtra("traceMark", 100);
                intent.putExtra("msgType", msgType);
                intent.putExtra("fromTrace", true);
                startActivityRightToLeftAnim(intent, true);
            } else if (informationConfigModel.getTraceMark() == 0) {
                Intent intent = new Intent(InformationActivity.this, InformationBuiltActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("msgType", msgType);
                // An applyFlg of 0 is always sent from here.
                bundle.putInt("applyFlg",0);
                intent.putExtra("informationConfigModel", informationConfigModel);
                intent.putExtras(bundle);

                startActivityRightToLeftAnim(intent, true);
            }

        }

        /**
         * 筛选栏按钮点击事件.
         */
        @Override
        public void onFilterClick(JSONObject jsonObject) {
            // 快速点击
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            // 设置搜索信息
            informationSearchModel = OaBaseTools.toBean(jsonObject.toString(), InformationSearchModel.class);

            // 设置接收时间
            String receiveTime = OaBaseTools.getJasonValue(jsonObject, "receiveTime");
            // The receive time is read from the JSON on its own and set under a separate name.
            informationSearchModel.setReceiverTime(receiveTime);

            //开始时间比结束时间晚的话，弹出提示，不调用查询接口
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // When start is later than end (for example start a day after end), a warning
                // shows and no search runs. If either text cannot be parsed, the exception is
                // caught, the check is skipped and the search still runs.
                Date start = sdf.parse(informationSearchModel.getStartTime());
                Date end = sdf.parse(informationSearchModel.getEndTime());
                if (start.getTime() > end.getTime()) {
                    //弹出提示，并return，不让调用接口
                    alert(getMessage(R.string.informationTimeAlert));
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            onSearch();
        }

        /**
         * 显示详细查询.
         */
        @Override
        public void onShowDetailSearch() {
            //do nothing
        }

        /**
         * 隐藏详细查询.
         */
        @Override
        public void onHideDetailSearch() {
            // do nothing
        }

        /**
         * 详细界面状态切换选择按钮点击事件.
         *
         * @param flag      flag
         * @param navigationModel navigationModel
         */
        @Override
        public void onSortClick(int flag, SortModel navigationModel) {
            // do nothing
        }

        /**
         * 筛选条件隐藏监听.
         */
        @Override
        public void onSortPartHidden() {
            // do nothing
        }

        /**
         * 设置排序条件.
         */
        @Override
        public List<SortModel> setSortModelList() {
            // No sort options are supplied to the navigation bar.
            return null;
        }

        /**
         * 设置搜索条件.
         */
        @Override
        public List<SearchModel> setSearchModelList() {
            searchList.clear();
            // Each key matches a filter field name that the filter JSON maps back onto
            // InformationSearchModel; the type text chooses the input kind (text, person or date).
            searchList.add(new SearchModel("title", getMessage(R.string.subject), "text", new ArrayList()));
            searchList.add(new SearchModel("content", getMessage(R.string.text), "text", new ArrayList()));
            searchList.add(new SearchModel("attachmentName", getMessage(R.string.attachment), "text", new ArrayList()));
            searchList.add(new SearchModel("senderName", getMessage(R.string.senderName), "person", new ArrayList()));
            searchList.add(new SearchModel("receiveName", getMessage(R.string.receiveName), "person", new ArrayList()));
            searchList.add(new SearchModel("receiveTime", getMessage(R.string.receiveTime), "date", new ArrayList()));
            return searchList;
        }

        /**
         * 快速搜索.
         *
         * @param searchJson 搜索标题
         */
        @Override
        public void fastSearchCall(String searchJson) {
            // Fast search changes only the title and keeps any other filters already set.
            informationSearchModel.setTitle(searchJson);
            onSearch();
        }
    }


    /**
     * 批量操作Impl函数.
     */
    private class OnBatchOperationImp implements NavigationBatchOperationLayout.OnBatchOperationInterface {
        /**
         * 批量操作按钮点击.
         */
        @Override
        public void batchOperationClick() {
            //更改状态为批量操作Flg
            batchOperation = 0;
            // Entering batch mode clears the id text left over from an earlier batch.
            msgId = "";
            //更新列表数据
            adapter.setPopChooseFlg(true);
            adapter.notifyDataSetChanged();
        }

        /**
         * 批量操作取消.
         */
        @Override
        public void batchOperationCancel() {
            //更改状态为1
            batchOperation = 1;
            //更新列表数据
            adapter.setPopChooseFlg(false);
            adapter.notifyDataSetChanged();
        }

        /**
         * 批量操作的回调.
         *
         * @param navigationBottomButtonModel navigationBottomButtonModel
         */
        @Override
        public void batchOperationCallback(NavigationBottomButtonModel navigationBottomButtonModel) {
            //先判断是否有选择，没有则toask弹出提示，并不执行剩下的方法
            boolean chooseHasFlg = false;
            // Stops at the first chosen row; an empty or null list counts as no selection and
            // shows the warning.
            if (null != pageList && pageList.size() > 0) {
                for (int i = 0; i < pageList.size(); i++) {
                    if (pageList.get(i).isChooseFlg()) {
                        chooseHasFlg = true;
                        break;
                    }
                }
            }
            if (!chooseHasFlg) {
                // 请选中至少一个.
            alert(R.string.traceSelectLeast);
                return;
            }
            // Only the "delete" button mark is handled; any other mark does nothing once a
            // selection exists.
            switch (navigationBottomButtonModel.getModelMark()) {
                case "delete"://删除
                    msgId = "";
                    for (int i = 0; i < pageList.size(); i++) {
                        if (pageList.get(i).isChooseFlg()) {
                            // Each selected id is followed by ";", e.g. ids 7 and 9 give "7;9;".
                            // The text is rebuilt from the current selection on each press.
                            msgId += pageList.get(i).getMsgId() + ";";
                        }
                    }

                    // The id text must be complete before the dialog opens, because confirming
                    // sends the value of msgId at that moment.
                    deleteDialog(1);
                    break;
                default:
                    break;
            }
        }

        /**
         * 全选批量操作按钮点击.
         *
         * @param isChecked true:全选
         *                  false:不选中
         */
        @Override
        public void batchOperationSelected(boolean isChecked) {
            //遍历pageList把全部设置为isChecked
            for (int i = 0; i < pageList.size(); i++) {
                // Sets every row to the same state, so all rows become chosen or all become
                // unchosen.
                pageList.get(i).setChooseFlg(isChecked);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
