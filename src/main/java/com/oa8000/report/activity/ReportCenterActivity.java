/*
 * Browses report folders one level at a time and opens a chosen report in a web view. The only
 * navigation state is mCurrentDir: null means the root, otherwise it is the folder being listed.
 * Each load fetches that folder's page and links every returned item back to mCurrentDir as its
 * parent. The folder objects therefore form a chain that the path label and the back button walk
 * upward. Tapping a folder moves down and reloads; tapping a report asks ReportManager for its URL
 * and starts CommonVebViewActivity with it.
 */
package com.oa8000.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.baobiao.activity.CommonVebViewActivity;
import com.oa8000.base.activity.OaBaseSimpleListActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.RefreshListView;
import com.oa8000.report.adapter.ReportListAdapter;
import com.oa8000.report.manager.ReportManager;
import com.oa8000.report.model.ReportCountListModel;
import com.oa8000.report.model.ReportListModel;

/**
 * 报表中心: 按文件夹浏览报表, 点击报表取得外网地址后在网页中查看
 */
public class ReportCenterActivity extends OaBaseSimpleListActivity<ReportListModel> {

    //顶部标题
    private NavigationDetail navigationDetail;
    //当前路径
    private TextView mCurrentDirEdt;
    //返回上一级
    private LinearLayout backLayout;
    //当前文件夹(根目录时为null)
    private ReportListModel mCurrentDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_center);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.report_center_top);
        navigationDetail.setNavigationTitle(getMessage(R.string.reportCenter));
        navigationDetail.showNavigationLeftPart();

        mCurrentDirEdt = (TextView) findViewById(R.id.current_path_edt);
        backLayout = (LinearLayout) findViewById(R.id.current_path_back);
        backLayout.setOnClickListener(this);

        listView = (RefreshListView) findViewById(R.id.report_list);
        adapter = new ReportListAdapter(pageList, this);
        initListView(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // 列表有下拉刷新的头部, 数据从position 1开始
                ReportListModel model = pageList.get(position - 1);
                // An is_dir value of 1 marks a folder; any other value is treated as a report.
                if (model.getIs_dir() == 1) {
                    //进入文件夹
                    mCurrentDir = model;
                    onRefresh(pageMark);
                } else {
                    openReport(model);
                }
            }
        });
        // Runs once before any data arrives. mCurrentDir is null, so the label shows only the root
        // name and the back row is hidden.
        setDirPath();
    }

    @Override
    protected void initData() {
        String parentDirId = mCurrentDir == null ? "" : mCurrentDir.getId();
        ManagerCallback<ReportCountListModel> callback = new ManagerCallback<ReportCountListModel>() {
            @Override
            public void setResult(ReportCountListModel model) {
                // Items must carry their parent here, because once one of them becomes
                // mCurrentDir, getParentDirModel is the only way back up. Root-level items get
                // null, which ends the walk in setDirPath.
                for (int i = 0; i < model.getPageList().size(); i++) {
                    model.getPageList().get(i).setParentDirModel(mCurrentDir);
                }
                setDirPath();
                reloadData(model);
            }
        };
        // Only the page number and the parent id vary; the other filter arguments are always null
        // or empty.
        new ReportManager(this).fetchDirAndFileListForPage(callback, pageNum, parentDirId, null,
                "", "", "", "", "", "", "", "", "");
    }

    /**
     * 取得报表地址并在网页中打开
     *
     * @param model 报表
     */
    private void openReport(ReportListModel model) {
        new ReportManager(this).getReportUrl(new ManagerCallback<String>() {
            @Override
            public void setResult(String url) {
                Intent intent = new Intent(ReportCenterActivity.this, CommonVebViewActivity.class);
                intent.putExtra("url", url);
                startActivityAnim(intent);
            }
        }, model.getPath(), "");
    }

    /**
     * 显示当前路径, 例: 报表中心>A>B>
     */
    private void setDirPath() {
        StringBuilder builder = new StringBuilder();
        ReportListModel dir = mCurrentDir;
        while (dir != null) {
            // Each level is prepended, name before its >, so walking from the deepest folder
            // toward the root builds the path in reading order.
            builder.insert(0, ">").insert(0, dir.getName());
            dir = dir.getParentDirModel();
        }
        builder.insert(0, ">").insert(0, getMessage(R.string.reportCenter));
        mCurrentDirEdt.setText(builder.toString());
        // Back is hidden at the root, so onClick is only reachable while a folder is open.
        backLayout.setVisibility(mCurrentDir == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.current_path_back) {
            //返回上一级文件夹
            mCurrentDir = mCurrentDir.getParentDirModel();
            onRefresh(pageMark);
        }
    }
}
