/*
 * Lists internal mails for one mailbox category, with paging and pull-to-refresh from
 * OaBaseSmartSimpleListActivity. The category is chosen first by the "type" Intent extra and later
 * by taps on the navigation bar. initView builds the navigation bar, the read-state options and
 * the list. initData asks InternalMailManager.queryMailList for the current page using the fields
 * of internalMailListSearch and passes the result to reloadData. NavigationListImp feeds that
 * shared search object: switching categories replaces it, the detailed filter rebuilds it from
 * JSON, and the quick search sets only its title-or-content text. Tapping a row opens
 * InternalMailDetailActivity.
 */
package com.oa8000.internalmail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchInitModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.refreshlist.MyListView;
import com.oa8000.internalmail.adapter.InternalMailListAdapter;
import com.oa8000.internalmail.manager.InternalMailManager;
import com.oa8000.internalmail.model.InternalMailListCountModel;
import com.oa8000.internalmail.model.InternalMailListSearch;
import com.oa8000.internalmail.model.InternalMailModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *内部邮件列表
 */
public class InternalMailListActivity extends OaBaseSmartSimpleListActivity<InternalMailModel> {


    private List<SearchModel> searchList = new ArrayList<>();
    /**
     * 内部邮件页面标记
     */
    private int internalMailPageMark;
    /**
     * 当前选中的导航项
     */
    private NavigationTitleModel model;

    /**
     * 检索条件
     */
    private InternalMailListSearch internalMailListSearch = new InternalMailListSearch();
    /**
     * 内部邮件业务层
     */
    private InternalMailManager internalMailManager;
    /**
     * 导航条
     */
    private NavigationList navigationList;
    /**
     * 内部邮件是否已读多选框显示值
     */
    private List<SearchInitModel> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 内部邮件页面标记
        internalMailPageMark = getIntent().getIntExtra("type", 0);
        pageMark = internalMailPageMark;
        setContentView(R.layout.comm_list_layout);
        internalMailManager = new InternalMailManager(this);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        // These are the read-state choices offered by the mailStatusStr filter entry: real value
        // -1 shows all, 0 unread and 1 read.
        SearchInitModel searchInitModel;
        searchInitModel = new SearchInitModel();
        searchInitModel.setRealValue("-1");
        searchInitModel.setShowValue("全部");
        selectList.add(searchInitModel);

        searchInitModel = new SearchInitModel();
        searchInitModel.setRealValue("0");
        searchInitModel.setShowValue("未读");
        selectList.add(searchInitModel);

        searchInitModel = new SearchInitModel();
        searchInitModel.setRealValue("1");
        searchInitModel.setShowValue("已读");
        selectList.add(searchInitModel);
        // 导航条
        navigationList = new NavigationList(this,
                (RelativeLayout) findViewById(R.id.comm_simple_list),
                (LinearLayout) findViewById(R.id.head_navigation_layout),
                new NavigationListImp());
        // 左上角返回按钮点击事件
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {

            @Override
            public void onBackClick() {
                // 结束当前页面
                InternalMailListActivity.this.finish();
            }
        });
        // 初始化导航条
        List<NavigationTitleModel> navigationTitleModels = internalMailManager
                .navigationTitleModel();
        // 设置导航条
        navigationList.setNavigationList(navigationTitleModels);
        // 取消第一项的选中状态
        navigationTitleModels.get(0).setSelectedFlg(false);

        for (int i = 0; i < navigationTitleModels.size(); i++) {

            NavigationTitleModel navigationTitleModel = navigationTitleModels
                    .get(i);

            int modelMark = navigationTitleModel.getModelMark();

            // 导航标记相比较
            if (modelMark == internalMailPageMark) {

                // Kept as the current navigation item; navigationClick replaces it when the user
                // switches category.
                model = navigationTitleModel;
                navigationList.setNavigationTitle(navigationTitleModel
                        .getTitleName());
                navigationTitleModel.setSelectedFlg(true);
                break;
            }
        }
        // 导航右侧可以搜索
        navigationList.showNavigationRightPart();
        // 下拉刷新控件
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // 列表
        listView = (MyListView) findViewById(R.id.comm_list_view);
        // 适配器
        adapter = new InternalMailListAdapter(this,
                R.layout.internalmail_list_item, pageList);
        // 初始化listvie
        initListView(adapter);
        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // 防止重复点击
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // 内部邮件详情ID
                String mailDetailId = pageList.get(position).getMailDetailId();
                Intent intent = new Intent(InternalMailListActivity.this,
                        InternalMailDetailActivity.class);
                intent.putExtra("mailDetailId", mailDetailId);
                // 内部邮件页面标记
                intent.putExtra("mailType", internalMailPageMark);
                // 跳转到内部邮件详情
                startActivityRightToLeftAnim(intent, true);
            }
        });
    }

    @Override
    protected void initData() {
        ManagerCallback callback = new ManagerCallback<InternalMailListCountModel>() {
            @Override
            public void setResult(InternalMailListCountModel internalMailListCountModel) {
                reloadData(internalMailListCountModel);
            }
        };
        // pageNum is inherited from the base list class. Every filter value is read from
        // internalMailListSearch at call time, so a replaced or changed search object takes effect
        // on the next query.
        internalMailManager.queryMailList(pageNum, internalMailListSearch.getTitle(), internalMailListSearch.getSenderId(),
                "", internalMailListSearch.getReceiveId(), "", internalMailListSearch.getContent(),
                internalMailListSearch.getTitleOrContent(), internalMailListSearch.getAttachmentName(), internalMailListSearch.getStartTime(), internalMailListSearch.getEndTime(),
                internalMailListSearch.getMailStatus(), internalMailPageMark, "", -1, callback);
    }

    /**
     * 导航类的实现
     */
    private class NavigationListImp implements NavigationList.NavigationListInterface {

        @Override
        public void navigationClick(int position,
                                    NavigationTitleModel navigationTitleModel) {

            model = navigationTitleModel;
            // initData reads internalMailPageMark, so the mark is updated here. A fresh, empty
            // search object and a cleared filter text are also set before onRefresh runs.
            internalMailPageMark = model.getModelMark();

            // 内部邮件检索实体类
            internalMailListSearch = new InternalMailListSearch();
            // 清空筛选文字
            navigationList.setFilterText("");
            // 更新数据
            onRefresh(model.getModelMark());
        }

        @Override
        public void onCreateClick() {


            // Hides the soft keyboard before opening the compose screen.
            OaBaseTools.closeKeybord(InternalMailListActivity.this);

            Intent intent = new Intent(InternalMailListActivity.this, InternalMailBuiltActivity.class);

            intent.putExtra("applyFlg", 0);
            startActivityRightToLeftAnim(intent, true);
        }

        @Override
        public void secondButtonClick() {
        }

        @Override
        public void onFilterClick(JSONObject jsonObject) {

            // Replaces the whole search object, so a quick-search text entered earlier is dropped
            // unless the JSON carries it too.
            internalMailListSearch = OaBaseTools.toBean(jsonObject.toString(), InternalMailListSearch.class);
            // The read-state text is split on semicolons. With two or more parts the second is
            // used, so "0;1" gives 1, and a single non-empty part such as "0" gives 0. An empty
            // text splits to one empty part and leaves the status as toBean set it. Only a text
            // made of separators, such as ";", splits to no parts and sets -1.
            String[] mailstatus = internalMailListSearch.getMailStatusStr().split(";");
            if (mailstatus.length > 1) {

                internalMailListSearch.setMailStatus(Integer.parseInt(mailstatus[1]));
            } else if (mailstatus.length > 0) {

                if (!"".equals(mailstatus[0])) {

                    internalMailListSearch.setMailStatus(Integer.parseInt(mailstatus[0]));
                }
            } else {

                internalMailListSearch.setMailStatus(-1);
            }

            internalMailListSearch.setDate1(OaBaseTools.getJasonValue(jsonObject,"date1"));

            // Start and end times are compared as strings, so the order is right only when both
            // share one fixed-width format. An end time that sorts earlier shows a warning, and no
            // search runs.
            if(!OaBaseTools.isEmpty(internalMailListSearch.getStartTime())&&!OaBaseTools.isEmpty(internalMailListSearch.getEndTime())&&internalMailListSearch.getStartTime().compareTo(internalMailListSearch.getEndTime())>0){
                alert(getMessage(R.string.tracePleaseWriteRightTime));
                return;
            }
            onSearch();
        }

        @Override
        public void fastSearchCall(String s) {
            // Only the title-or-content text changes; filters from the last detailed search stay
            // in effect.
            internalMailListSearch.setTitleOrContent(s);
            onSearch();
        }

        @Override
        public void onShowDetailSearch() {
        }

        @Override
        public void onHideDetailSearch() {
        }

        @Override
        public void onSortClick(int position, SortModel sortModel) {
        }

        @Override
        public void onSortPartHidden() {
        }

        @Override
        public List<SortModel> setSortModelList() {
            return null;
        }

        @Override
        public List<SearchModel> setSearchModelList() {
            // Cleared first because the list is a reused field, so each call rebuilds the same
            // seven entries rather than appending to the old ones.
            searchList.clear();


            searchList.add(new SearchModel("title", getMessage(R.string.subject), "text"
                    , new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("content", getMessage(R.string.text), "text"
                    , new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("attachmentName", getMessage(R.string.mailAttachmentName), "text"
                    , new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("senderId", getMessage(R.string.mailSendUser), "person"
                    , new ArrayList<SearchInitModel>()));
            searchList.add(new SearchModel("receiveId", getMessage(R.string.informationReceivePerson), "person",
                    new ArrayList<SearchInitModel>()));
            // This is the only entry with preset choices, the read states from selectList; the
            // text, person and date entries start empty.
            searchList.add(new SearchModel("mailStatusStr", getMessage(R.string.informationBeenRead), "categoryMultipleNameAndId"
                    , selectList));
            searchList.add(new SearchModel("date1", getMessage(R.string.receiveTime), "date",
                    new ArrayList<SearchInitModel>()));
            return searchList;
        }
    }

}
