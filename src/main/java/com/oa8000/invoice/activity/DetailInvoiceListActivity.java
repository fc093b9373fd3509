/*
 * Shows the invoices the web page passed in, lets the user tick the ones to remove and returns
 * their positions. onCreate parses the datas value of the WebviewDataModel extra into
 * invoiceTempListModelList before initView binds that list to the adapter, so that call order
 * matters. Tapping a row flips its isSelecter flag, and the right-hand 删除 action joins the ticked
 * rows' listIndex values and sends them back in selectData.
 */
package com.oa8000.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.invoice.adapter.InvoiceDetailListAdapter;
import com.oa8000.invoice.model.InvoiceListModel;
import com.oa8000.invoice.model.InvoiceTempListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于选择要删除的发票
 */
public class DetailInvoiceListActivity  extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    //页面初始化导航头view
    private NavigationDetail navigationDetail;
    private List<InvoiceListModel> invoiceList = new ArrayList<InvoiceListModel>();
    private List<InvoiceTempListModel> invoiceTempListModelList = new ArrayList<InvoiceTempListModel>();
    //列表控件
    private ListView listView;

    protected InvoiceDetailListAdapter adapter;
    private List<InvoiceTempListModel> listDel = new ArrayList<InvoiceTempListModel>();
    private WebviewDataModel webviewDataModel = new WebviewDataModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_detail_list);

        webviewDataModel = (WebviewDataModel) getIntent().getExtras().getParcelable("webviewDataModel");

        LoggerUtil.e("webviewDataModel"+webviewDataModel.getData());


        try {
            JSONObject jsonObject = new JSONObject(webviewDataModel.getData());

            // If the data string is malformed, the exception is only logged and the list stays
            // empty, so the screen shows no rows.
            invoiceTempListModelList = OaBaseTools.jsonToArrayList(OaBaseTools.getJasonValue(jsonObject, "datas",""), InvoiceTempListModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        initView();
        initData();
    }

    @Override
    protected void initView() {

        // 初始化导航栏
        navigationDetail = (NavigationDetail) findViewById(R.id.invoice_detail_top);
        navigationDetail.showNavigationRightText();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {

            @Override
            public void onBackClick() {
                // 点击返回按钮
                DetailInvoiceListActivity.this.finish();

            }
        });
        // 显示右侧按钮
        navigationDetail.showNavigationRightPart();
        navigationDetail.setNavigationRrghtPartTitle("删除");
        navigationDetail.setOnRightClickInterface(this);

        navigationDetail.setNavigationTitle("发票删除");
        //发票列表
        listView = (ListView) findViewById(R.id.comm_list_view);
        // Bound to the list parsed in onCreate; the activity is given both as context and as a
        // second argument.
        adapter = new InvoiceDetailListAdapter(this, this, R.layout.invoice_item_detail_list, invoiceTempListModelList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Here positions map straight onto the list, with no offset.
                if( invoiceTempListModelList.get(i).isSelecter){
                    invoiceTempListModelList.get(i).isSelecter = false;
                }else{
                    invoiceTempListModelList.get(i).isSelecter = true;
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    protected void initData() {

    }

    @Override
    public void onRightClick() {

        // Ticked rows with listIndex 0 and 2 give "0;2;", trailing separator included. If nothing
        // is ticked, an empty string is sent without any alert.
        String changeJson = "";
        for(int i=0;i<invoiceTempListModelList.size();i++){
            if(invoiceTempListModelList.get(i).isSelecter){
                changeJson += invoiceTempListModelList.get(i).listIndex+";";
            }

        }
        webviewDataModel.setSelectData(changeJson);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webviewDataModel", webviewDataModel);
        Intent resultIntent =getIntent();
        resultIntent.putExtras(bundle);

        // The launching intent goes back with RESULT_CANCELED and the updated model under
        // webviewDataModel.
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }
    /**
     * Appends the given row without checking for duplicates.
     */
    public void setListDel(InvoiceTempListModel ss) {
        listDel.add(ss);
    }



}
