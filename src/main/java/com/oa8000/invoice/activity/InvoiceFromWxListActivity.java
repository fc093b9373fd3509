/*
 * Lists invoices fetched for a set of card items and uploads them in one batch. onCreate reads the
 * "CardItemList" extra, builds the navigation bar and list, and fetches the invoice category list.
 * onResume then fetches the invoices with App.wxToken and refills invoiceFromWXEasyListModels, the
 * list the adapter shows. Tapping a row opens PDFDatabaseActivity with that row's PDF url and
 * billing code. The submit button turns every listed invoice into an InvoiceDetailModel, looks up
 * type ids in the cached categories, serialises the batch to JSON and uploads it through
 * InvoiceManager, closing the screen on success.
 */
package com.oa8000.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.velvaza.ezchat.listener.OnRegisterListener;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.invoice.adapter.InvoiceFromWxListAdapter;
import com.oa8000.invoice.manager.InvoiceManager;
import com.oa8000.invoice.model.InvoiceCategoryModel;
import com.oa8000.invoice.model.InvoiceDetailModel;
import com.oa8000.invoice.model.InvoiceFromWXEasyListModel;
import com.oa8000.invoice.model.InvoiceListModel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoiceFromWxListActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    private List<InvoiceListModel> invoiceList = new ArrayList<InvoiceListModel>();
    /**
     * 导航栏
     */
    private NavigationDetail navigationDetail;
    /**
     * Shared by the adapter, initData, the item click and onRightClick. initData clears and
     * refills this same list object, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<InvoiceFromWXEasyListModel> invoiceFromWXEasyListModels=new ArrayList<>();
    protected InvoiceFromWxListAdapter adapter;
    /**
     * The raw string from the "CardItemList" extra, passed unchanged to getLargeInvoiceFromWx.
     */
    protected String cardItemList;
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_fromwx_list);
        cardItemList=getIntent().getStringExtra("CardItemList");
        // initView must run before the first initData callback, because onSuccess calls
        // adapter.notifyDataSetChanged and the adapter is created in initView.
        initView();
      // The category list is fetched once. initModel needs it to map type names to ids, so a
      // submit made before it arrives leaves typeId unset.
      getType();
    }

    protected void initData() {
        InvoiceManager invoiceManager = new InvoiceManager(this);
        invoiceManager.getLargeInvoiceFromWx(App.wxToken, cardItemList, new OnRegisterListener() {
            @Override
            public void onSuccess(String result) {
                // Clearing first makes each reload replace the rows rather than append them again.
                invoiceFromWXEasyListModels.clear();
                invoiceFromWXEasyListModels.addAll(OaBaseTools.jsonToArrayList(result, InvoiceFromWXEasyListModel.class));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh is posted to the main looper so the adapter update runs on
                        // the UI thread, whatever thread delivers onSuccess.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();// 实施更新
                            }
                        });
                    }
                }).start();
            }

            // On failure nothing changes, and the list keeps whatever the previous load put in it.
            @Override
            public void onFailed(String reason) {

            }
        });

    }
    /**
     * Null until fetchInvoiceTypeList answers; the loop guard in initModel skips the type lookup
     * while it is null.
     */
    private List<InvoiceCategoryModel> invoiceCategoryModelList;

    private void getType() {

        InvoiceManager invoiceManager = new InvoiceManager(this);
        invoiceManager.fetchInvoiceTypeList(new ManagerCallback<List<InvoiceCategoryModel>>() {
            @Override
            public void setResult(List<InvoiceCategoryModel> result) {
                invoiceCategoryModelList = result;
            }
        });
    }


    /**
     * Builds one InvoiceDetailModel per fetched invoice, in list order, and returns them all as a
     * JSON array string for the upload request.
     */
    private  String initModel(List<InvoiceFromWXEasyListModel> list )
    {
        List<InvoiceDetailModel> arrayList=new ArrayList<>();
        for (int i=0;i<list.size();i++)
        {
            InvoiceFromWXEasyListModel invoiceFromWXEasyListModel=list.get(i);
            InvoiceDetailModel invoiceDetailModel=new InvoiceDetailModel();
            // Label of the form (size-index): with 3 invoices the first gets (3-0) and the last
            // gets (3-2).
            invoiceDetailModel.currentCount="("+list.size()+"-"+i+")";

          Date date= TimestampToDate(invoiceFromWXEasyListModel.user_info.billing_time);
          // getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. Month and day
          // are not zero-padded, so the fifth of March ends in -3-5.
          invoiceDetailModel.billDate=(date.getYear()+1900)+"-"+(date.getMonth()+1)+"-"+date.getDate();
          invoiceDetailModel.code=invoiceFromWXEasyListModel.user_info.billing_no;
          invoiceDetailModel.number=invoiceFromWXEasyListModel.user_info.billing_code;//电子发票号码
            invoiceDetailModel.checkCode=invoiceFromWXEasyListModel.user_info.check_code;
            invoiceDetailModel.sellers=invoiceFromWXEasyListModel.payee;
            invoiceDetailModel.seller=invoiceFromWXEasyListModel.payee;
            // A missing seller number is sent as an empty string, while buyer_number below is
            // copied as it is.
            if (invoiceFromWXEasyListModel.user_info.seller_number!=null) {
                invoiceDetailModel.sellerTaxId = invoiceFromWXEasyListModel.user_info.seller_number;//销售方纳税人识别号
            }else {
                invoiceDetailModel.sellerTaxId = "";
            }
            invoiceDetailModel.purchaser=invoiceFromWXEasyListModel.user_info.title;
            invoiceDetailModel.purchaserTaxId=invoiceFromWXEasyListModel.user_info.buyer_number;//购买方纳税人识别号
            invoiceDetailModel.remark="";
            invoiceDetailModel.typeName=invoiceFromWXEasyListModel.type;
            // Every category is checked with no break, so if two share the name the later id wins.
            // With no match, typeId keeps its default.
            for (int j=0;invoiceCategoryModelList!=null&&j<invoiceCategoryModelList.size();j++)
            {
                if(invoiceDetailModel.typeName.equals(invoiceCategoryModelList.get(j).invoice_type_name))
                {
                    invoiceDetailModel.typeId=invoiceCategoryModelList.get(j).invoice_type_id;
                }
            }
            // The integer fee-without-tax, tax and total fields become decimal floats through
            // int2loat.
            invoiceDetailModel.amount=int2loat(invoiceFromWXEasyListModel.user_info.fee_without_tax);//金额
            invoiceDetailModel.taxes=int2loat(invoiceFromWXEasyListModel.user_info.tax);//税额
            invoiceDetailModel.price=int2loat(invoiceFromWXEasyListModel.user_info.fee);//发票总计

            invoiceDetailModel.trueOrFalse=1;
            arrayList.add(invoiceDetailModel);
        }


        return OaBaseTools.toJson(arrayList);
    }
    // 将以分为单位的金额转换成以元为单位（在倒数第二位前插入小数点）
    private float int2loat(int integer)
    {
        // Only -1 passes this test, and it yields 0 without formatting.
        if (integer==-1&&integer<=100)
        {
            return 0;
        }
        String  num=String.valueOf(integer);
        // Example: 7 becomes "07", then ".07", parsed as 0.07f; 100 becomes "1.00", which is 1.0f.
        if (num.length()<2) num="0"+num;
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(num);
        // Values of 0 to 9 are padded to two digits first, so the insert index is never below
        // zero. Example: 12345 becomes "123.45", which is 123.45f.
        stringBuffer.insert(num.length()-2,".");
        return  Float.parseFloat(String.valueOf(stringBuffer));

    }

    /**
     * 将秒级时间戳转换成日期
     * @param time
     * @return
     */

    public static java.util.Date TimestampToDate(Integer time) {
        // Casting to long before multiplying keeps the product in long arithmetic. In int, any
        // time above 2147483 seconds would overflow when multiplied by 1000.
        Long timestamp = (long) time * 1000;
        Timestamp ts = new Timestamp(timestamp);
        java.util.Date date = new java.util.Date();
        // Timestamp extends java.util.Date, so the Timestamp itself is returned and the Date
        // created above is dropped.
        date = ts;
        return date;
    }
    @Override
    public void onRightClick() {
        String invoiceberans=initModel(invoiceFromWXEasyListModels);
      String isWeChat="0";
        // The flag is read from InvoicePicActivity's static publicFlg at submit time and sent as
        // the string "1" or "0".
        if (InvoicePicActivity.publicFlg)
        {
        isWeChat="1";
        }else
        {
        isWeChat="0";
            }
        InvoiceManager invoiceManager = new InvoiceManager(this);
        // Uploads the JSON batch. On success a toast with duration 1 (Toast.LENGTH_LONG) reports
        // it and the screen closes.
        invoiceManager.createInvoiceDataForUpload(0, invoiceberans, "", "", isWeChat,
                "", new ManagerCallback() {
                    @Override
                    public void setResult(Object result) {
                        Toast.makeText(InvoiceFromWxListActivity.this, "上传发票成功", 1).show();
                        finish();
                    }
                });
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.invoice_detail_top);
        navigationDetail.showNavigationRightText();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        navigationDetail.showNavigationRightPart();
        navigationDetail.setNavigationRrghtPartTitle("提交");
        navigationDetail.setOnRightClickInterface(this);
        navigationDetail.setNavigationTitle("发票");

        listView = (ListView) findViewById(R.id.comm_list_view);
        // The adapter is given invoiceFromWXEasyListModels itself, which initData refills in
        // place.
        adapter = new InvoiceFromWxListAdapter(this, R.layout.invoice_item_list, invoiceFromWXEasyListModels);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter displays, so the PDF url and
                // billing_code belong to the tapped row.
                Intent intent=new Intent(InvoiceFromWxListActivity.this,PDFDatabaseActivity.class);
                intent.putExtra("url",invoiceFromWXEasyListModels.get(position).user_info.pdf_url);
                intent.putExtra("invoiceNum",invoiceFromWXEasyListModels.get(position).user_info.billing_code);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, including the return from the PDF screen, so the list shows
        // the latest answer from the server.
        initData();
    }
}
