/*
 * Lets the user pick invoices from a paged list and hands the picked ones back to the web page
 * that opened this screen. onCreate unpacks the WebviewDataModel extra to get the invoices the
 * caller already holds, the department flag and extra query conditions. initView builds the
 * navigation bar and the list, and initData asks InvoiceManager for a page. Each reply drops the
 * invoices the caller already holds, rebuilds the bottom bar and is passed to reloadData. Taps
 * toggle isSelecter on pageList rows, and the confirm button writes the ticked rows as JSON into
 * the model's selectData and finishes with it on the result intent.
 */
package com.oa8000.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseSimpleListActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.navigation.NavigationBatchOperationLayout;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.navigation.NavigationList;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.component.navigation.search.SearchModel;
import com.oa8000.component.navigation.sort.SortModel;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuRefreshListView;
import com.oa8000.invoice.adapter.InvoiceListAdapter;
import com.oa8000.invoice.manager.InvoiceManager;
import com.oa8000.invoice.model.InvoiceDetailShowModel;
import com.oa8000.invoice.model.InvoiceListCountModel;
import com.oa8000.invoice.model.InvoiceListModel;
import com.oa8000.invoice.model.InvoiceListSearch;
import com.oa8000.invoice.model.InvoiceTempListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择发票列表Activity
 */

public class ChooseInvoiceListActivity extends OaBaseSimpleListActivity<InvoiceListModel> {

    //发票管理器
    private InvoiceManager invoiceManager;
    //页面初始化导航头view
    private NavigationList navigationList;
    //适配器
    protected InvoiceListAdapter adapter;
    //发票列表数据
    private List<InvoiceListModel> invoiceList = new ArrayList<InvoiceListModel>();
    //搜索条件
    private InvoiceListSearch invoiceListSearch = new InvoiceListSearch();
    //搜索列表
    List searchList = new ArrayList();
    //增加发票控件
    protected ImageView addNewInvoice;
    //是否为选择模式
    protected boolean isShowPopChoose = true;
    //是否按部门获取发票
    private boolean publicFlg = false;


    /**
     * JSON text of query conditions from the caller; when it is non-empty, initData parses it as
     * the base request object and adds the seller, purchaser and remark filters to it.
     */
    private String otherData = ""; //从OA拿到的条件给发票OB查询
    /**
     * Collects the ticked rows when the user confirms; its JSON becomes the returned selectData.
     */
    private List<InvoiceListModel> listDel = new ArrayList<InvoiceListModel>();
    /**
     * Replaced in onCreate by the caller's extra, then reused to carry the selection back, so the
     * fields the caller set return as they came apart from selectData.
     */
    private WebviewDataModel webviewDataModel = new WebviewDataModel();
    /**
     * Invoices the caller already holds; each fetched page is matched against them by invoice
     * number so they are not offered again.
     */
    private List<InvoiceTempListModel> invoiceTempListModelList = new ArrayList<InvoiceTempListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_list);

        //获取从OA传入的webviewDataModel类型的数据
        webviewDataModel = (WebviewDataModel) getIntent().getExtras().getParcelable("webviewDataModel");
        try {
            JSONObject jsonObject = new JSONObject(webviewDataModel.getData());
            // Both keys are found by a substring test on the JSON text. If datas or idStr is
            // missing, the list stays empty, the department flag stays false and otherData stays
            // empty; a malformed data string is only logged.
            if (jsonObject.toString().contains("datas")) {
                JSONObject jb = jsonObject.getJSONObject("datas");
                if (jb.toString().contains("idStr")) {
                    // 转换
                    invoiceTempListModelList = OaBaseTools.jsonToArrayList(OaBaseTools.getJasonValue(jb, "idStr", ""), InvoiceTempListModel.class);
                    publicFlg = OaBaseTools.getJasonBooleanValue(jb,"publicFlag");
                    otherData = OaBaseTools.getJasonValue(jb,"otherData");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // initView has to run before initData, because the reply callback uses navigationList and
        // listView, which initView creates.
        initView();
        initData();
    }



    @Override
    protected void initView() {
        // 初始化导航栏
        navigationList = new NavigationList(this,
                (RelativeLayout) findViewById(R.id.comm_simple_list),
                (LinearLayout) findViewById(R.id.head_navigation_layout),
                new NavigationListImp());

        // 页面标题
        if (isShowPopChoose) {
            navigationList.setNavigationTitle(getMessage(R.string.invoiceSelect));
        } else {
            navigationList.setNavigationTitle("个人发票");
        }


        //增加发票按钮
        addNewInvoice = (ImageView) findViewById(R.id.addNewInvoice);

        // Under this build flag the add button is hidden, though its click handler is still
        // attached below.
        if (App.ISXIEHEYIYUAN) {
            addNewInvoice.setVisibility(View.GONE);
        }

        addNewInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the department flag and the selection mode on to the picture screen.
                Intent intent = new Intent(ChooseInvoiceListActivity.this, InvoicePicActivity.class);
                intent.putExtra("publicFlg", publicFlg);
                intent.putExtra("isShowPopChoose", isShowPopChoose);

                startActivity(intent);
            }
        });


        // 隐藏右侧按钮
        navigationList.hiddenNavigationRightPart();

        // 发票列表
        listView = (SwipeMenuRefreshListView) findViewById(R.id.comm_list_view);

        // 初始化data数据
        adapter = new InvoiceListAdapter(this, R.layout.invoice_item_list, isShowPopChoose, pageList);

        // 初始化适配器
        initListView(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                if (isShowPopChoose) {
                    // Rows are read at position - 1 because the code takes list positions to run
                    // one ahead of pageList, so the first data row arrives as position 1.
                    if (pageList.get(position - 1).isSelecter) {
                        pageList.get(position - 1).isSelecter = false;
                    } else {
                        pageList.get(position - 1).isSelecter = true;
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    //查看详情
                    invoiceManager = new InvoiceManager(ChooseInvoiceListActivity.this);

                    // Outside selection mode, a tap fetches the invoice's detail by invoice_id and
                    // opens the result screen with the returned model parceled under "result".
                    invoiceManager.viewInvoiceData(pageList.get(position - 1).invoice_id, "", new ManagerCallback<InvoiceDetailShowModel>() {

                        @Override
                        public void setResult(InvoiceDetailShowModel model) {

                            Intent intent = new Intent(ChooseInvoiceListActivity.this, InvoiceResultDetailActivity.class);

                            Bundle bundle = new Bundle();

                            bundle.putParcelable("result", model);

                            intent.putExtras(bundle);

                            startActivity(intent);
                        }
                    });


                }


            }
        });


    }

    /**
     * 初始化搜索条件
     *
     * @return
     */
    private List<SearchModel> initSearchModeList() {
        // Each call appends these five fields to the shared searchList and returns it. The date
        // field's key, receiveTime, is the one onFilterClick reads back.
        searchList.add(new SearchModel("receiveTime", "发票日期", "date", new ArrayList()));
        searchList.add(new SearchModel("invoiceNumber", "发票号码", "text", new ArrayList()));
        searchList.add(new SearchModel("invoiceSellers", "销售方", "text", new ArrayList()));
        searchList.add(new SearchModel("invoicePurchaser", "购买方", "text", new ArrayList()));
        searchList.add(new SearchModel("remark", "备注", "text", new ArrayList()));

        return searchList;
    }




    @Override
    protected void initData() {
        ManagerCallback callback =new ManagerCallback<InvoiceListCountModel>() {
            @Override
            public void setResult(InvoiceListCountModel model) {
                // The back handler and bottom bar are set up again on every reply, not just once
                // at start.
                navigationListButtom();

                //过滤掉已经带入的发票
                if(model.getPageList().size()>0&&invoiceTempListModelList.size()>0){
                    for(int allListData = 0;allListData<model.getPageList().size();allListData++){
                        for(int tempListData=0;tempListData<invoiceTempListModelList.size();tempListData++){
                            if(invoiceTempListModelList.get(tempListData).invoiceNumber.v.equals(model.getPageList().get(allListData).invoice_number)){
                                model.getPageList().remove(allListData);
                                allListData--;
                                break;
                            }
                        }
                    }
                }


                // Marks the reply as a refresh before handing it to the base class's reloadData.
                isRefreshingFlg = true;
                reloadData(model);
            }
        };

        // 获取发票列表
        try {
            JSONObject json = new JSONObject();
            // With caller conditions, the current seller, purchaser and remark filters are merged
            // into them; without them, the three keys are sent empty.
            if(!"".equals(otherData)){
                json = new JSONObject(otherData);
                json.put("invoiceSellers",invoiceListSearch.getInvoiceSellers());//销售方
                json.put("invoicePurchaser",invoiceListSearch.getInvoicePurchaser());//购买方
                json.put("remark",invoiceListSearch.getRemark());//备注
            }else{
                json.put("invoiceSellers","");//销售方
                json.put("invoicePurchaser","");//购买方
                json.put("remark","");//备注

            }

            // Only the department query adds otherFlg 4. Both branches send the same page number,
            // type, number and date filters and the JSON built above, and share one callback.
            if (publicFlg) {
                json.put("otherFlg",4);
                invoiceManager = new InvoiceManager(ChooseInvoiceListActivity.this);
                invoiceManager.fetchInvoiceListByDeptId(pageNum, invoiceListSearch.getInvoiceTypeId(), "", invoiceListSearch.getInvoiceNumber(), "", invoiceListSearch.getBillDateFrom(), invoiceListSearch.getBillDateTo(), 1, 0, "", "", "", "", json.toString(), callback);
            } else {
                invoiceManager = new InvoiceManager(ChooseInvoiceListActivity.this);
                invoiceManager.fetchInvoiceListByUserId(pageNum, invoiceListSearch.getInvoiceTypeId(), "", invoiceListSearch.getInvoiceNumber(), "", invoiceListSearch.getBillDateFrom(), invoiceListSearch.getBillDateTo(), 1, 0, "", "", "", "", json.toString(), callback);
            }
        } catch (JSONException e) {
            // If otherData is malformed, JSONObject throws; the error is only logged, no request
            // goes out and the list is not reloaded.
            e.printStackTrace();
        }

    }

    /**
     * 初始化导航头
     */
    public void navigationListButtom() {
        navigationList.showBack(new NavigationDetail.OnBackClickInterface() {

            @Override
            public void onBackClick() {
                // 点击返回按钮
                ChooseInvoiceListActivity.this.finish();

            }
        });

        // The confirm bar appears only in selection mode; otherwise only the back button is wired.
        if (isShowPopChoose) {
            navigationList.showBottom(listView);
            List<NavigationBottomButtonModel> bottomList = new ArrayList<NavigationBottomButtonModel>();
            bottomList.add(new NavigationBottomButtonModel(getMessage(R.string.commonSure), "sure", R.drawable.trace_forward, ""));
            navigationList.setBatchOperationButtonList(bottomList, listView, new NavigationBatchOperationLayout.OnBatchOperationInterface() {
                @Override
                public void batchOperationClick() {

                }

                @Override
                public void batchOperationSelected(boolean isFullSelect) {
                    // Select-all sets or clears the flag on every loaded row, then redraws.
                    for (int i = 0; i < pageList.size(); i++) {
                        pageList.get(i).isSelecter = isFullSelect;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void batchOperationCallback(NavigationBottomButtonModel navigationBottomButtonModel) {

                    //判断是否有数据
                    boolean isSelectAble = false;

                    // A confirm with no ticked row stops here with an alert and leaves the screen
                    // open.
                    if (pageList != null && pageList.size() > 0) {
                        for (int i = 0; i < pageList.size(); i++) {
                            if (pageList.get(i).isSelecter) {
                                isSelectAble = true;
                                break;
                            }
                        }

                    }

                    if (!isSelectAble) {
                        //请选择至少一条数据
                        alert("请选择至少一条数据");
                        return;
                    }
                    // Only the "sure" mark is handled; any other mark matches no case and does
                    // nothing.
                    String marStr = navigationBottomButtonModel.getModelMark();
                    switch (marStr) {
                        case "sure":
                            //确认按钮
                            for (int i = 0; i < pageList.size(); i++) {
                                if (pageList.get(i).isSelecter) {
                                    listDel.add(pageList.get(i));
                                }
                            }
                            //把勾选的发票转成json返回

                            webviewDataModel.setSelectData(OaBaseTools.toJson(listDel));
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("webviewDataModel", webviewDataModel);
                            // The launching intent is reused, so its original extras go back
                            // together with the updated model under the same key; the result code
                            // passed is RESULT_CANCELED.
                            Intent resultIntent =getIntent();
                            resultIntent.putExtras(bundle);

                            setResult(RESULT_CANCELED, resultIntent);
                            finish();
                            break;
                    }
                }

                @Override
                public void batchOperationCancel() {

                }
            }, false);
        }
    }


    private class NavigationListImp implements NavigationList.NavigationListInterface {

        @Override
        public void onCreateClick() {
            // The navigation bar's create action opens InvoiceSelectActivity with no extras and no
            // result handling.
            Intent intent = new Intent(ChooseInvoiceListActivity.this, InvoiceSelectActivity.class);

            startActivity(intent);
        }

        @Override
        public void onShowDetailSearch() {
            //隐藏键盘
            View view = getWindow().peekDecorView();
            // peekDecorView returns null before the window's decor exists, and in that case there
            // is no keyboard to hide.
            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        @Override
        public void onHideDetailSearch() {

        }

        @Override
        public List<SearchModel> setSearchModelList() {
            return initSearchModeList();
        }

        @Override
        public void fastSearchCall(String text) {
            // The quick search sets only the invoice number and keeps the other filters; onSearch
            // then re-runs the query.
            invoiceListSearch.setInvoiceNumber(text);

            onSearch();
        }

        @Override
        public void onFilterClick(JSONObject jsonObject) {

            // The search object is replaced by one built from the filter JSON, so criteria from
            // earlier searches carry over only if the JSON has them.
            invoiceListSearch = OaBaseTools.toBean(jsonObject.toString(), InvoiceListSearch.class);

            String templateSearch = OaBaseTools.getJasonValue(jsonObject, "templateSearch");
            invoiceListSearch.setTemplateSearch(templateSearch);

            String receiveTime = OaBaseTools.getJasonValue(jsonObject, "receiveTime");
            // An empty receiveTime clears both date bounds; otherwise the bounds read below are
            // whatever setReceiverTime leaves in place.
            if ("".equals(receiveTime)) {
                invoiceListSearch.setBillDateFrom("");
                invoiceListSearch.setBillDateTo("");
            } else {
                invoiceListSearch.setReceiverTime(receiveTime);

                //判断开始结束时间
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d1 = fmt.parse(invoiceListSearch.getBillDateFrom());
                    Date d2 = fmt.parse(invoiceListSearch.getBillDateTo());
                    // A start after the end stops the search with an alert; unparseable or missing
                    // dates are only logged and the search still runs.
                    boolean isError = d1.getTime() > d2.getTime();

                    if (isError) {
                        alert(getMessage(R.string.informationTimeAlert));
                        return;
                    }
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Reached with a valid range or one that could not be checked; the base class's
            // onSearch re-runs the query.
            onSearch();
        }

        @Override
        public void onSortClick(int sortId, SortModel sortModel) {

        }

        @Override
        public void navigationClick(int type, NavigationTitleModel model) {

        }

        @Override
        public void onSortPartHidden() {

        }

        @Override
        public void secondButtonClick() {

        }

        @Override
        public List<SortModel> setSortModelList() {
            // No sort options are supplied.
            return null;
        }
    }
}
