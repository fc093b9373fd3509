/*
 * Sets the business-card screen's layout, then initView looks up views in it. initView titles the
 * navigation bar with localized text, shows the bar's left part and gives the list an empty view.
 */
package com.oa8000.businessCard.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * 名片管理: 门户"bussiness_card"模块的入口画面
 */
public class BussinessListActivity extends OaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bussiness_list);
        initView();
    }

    @Override
    protected void initView() {
        NavigationDetail navigationDetail = (NavigationDetail) findViewById(R.id.bussiness_list_top);
        navigationDetail.setNavigationTitle(getMessage(R.string.bussinessCardTitle));
        navigationDetail.showNavigationLeftPart();
        //名片列表, 没有数据时显示空白提示
        ListView listView = (ListView) findViewById(R.id.bussiness_list);
        // ListView swaps visibility with this view whenever its adapter has no items.
        listView.setEmptyView(findViewById(R.id.bussiness_list_empty));
    }
}
