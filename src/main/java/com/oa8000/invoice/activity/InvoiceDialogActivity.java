/*
 * Shows the details of one invoice on a read-only screen. onCreate takes a parcelable model from
 * the launching intent, parses its data string as JSON and maps the value under "invoiceId" onto
 * an InvoiceTempModel. initData then asks InvoiceManager for that invoice's detail. Its callback
 * stores the result and calls initView, which fills the text views and wires the back controls.
 * Both back controls finish the activity through onClick.
 */
package com.oa8000.invoice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.invoice.manager.InvoiceManager;
import com.oa8000.invoice.model.InvoiceDetailShowModel;
import com.oa8000.invoice.model.InvoiceTempModel;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDialogActivity extends OaBaseActivity {
    private WebviewDataModel webviewDataModel = new WebviewDataModel();
    /**
     * Filled only by the detail request's callback and read by initView, which this class calls
     * from that callback.
     */
    private InvoiceDetailShowModel invoiceDetailModel;
    private RelativeLayout back;
    private RelativeLayout backClick;
    private TextView listIndex;
    private String listIndex1;
    private TextView invoiceNumber;
    private TextView invoiceCode;
    private TextView invoicePurchaser;
    private TextView invoiceSellers;
    private TextView invoiceCategory;
    private TextView invoiceTotalAmount;
    private TextView invoiceTotalTaxes;
    private TextView invoiceTotalPrice;
    private TextView invoiceDate;
    /**
     * Set in onCreate from the intent's JSON and read by initData to build the detail request.
     */
    private InvoiceTempModel invoiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_detail);
        // The launching intent must carry extras holding a "webviewDataModel" parcelable, whose
        // data string is the JSON parsed below.
        webviewDataModel = getIntent().getExtras().getParcelable("webviewDataModel");
        LoggerUtil.e("webviewDataModel" + webviewDataModel.getData());

        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(webviewDataModel.getData());
            // The value under "invoiceId" is turned into its string form, and toBean maps that
            // string onto an InvoiceTempModel.
            Object obj = OaBaseTools.getJasonValue(jsonObject, "invoiceId", "");
            invoiceId = OaBaseTools.toBean(obj.toString(), InvoiceTempModel.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initData runs after the parse so that the request can use invoiceId.
        initData();
    }

    public void initData() {
        InvoiceManager invoiceManager;
        invoiceManager = new InvoiceManager(this);
        // The request is asynchronous, and in this class initView is called only from this
        // callback, so the detail fields and back listeners are set up once the answer arrives.
        invoiceManager.viewInvoiceData(invoiceId.v, "", new ManagerCallback<InvoiceDetailShowModel>() {
            @Override
            public void setResult(InvoiceDetailShowModel result) {
                invoiceDetailModel=result;
                initView();
            }
        });
    }

    @Override
    protected void initView() {
        listIndex = (TextView)findViewById(R.id.listIndex);
        listIndex.setText(listIndex1);
        invoiceNumber = (TextView)findViewById(R.id.invoiceNumber);
        // A failed detail request gives no model; the fields then stay empty.
        if (invoiceDetailModel != null) {
            invoiceNumber.setText(invoiceDetailModel.invoiceNumber);

            invoiceCode = (TextView)findViewById(R.id.invoiceCode);
            invoiceCode.setText(invoiceDetailModel.invoiceCode);
            invoicePurchaser = (TextView)findViewById(R.id.invoicePurchaser);
            invoicePurchaser.setText(invoiceDetailModel.invoicePurchaser);
            invoiceSellers = (TextView)findViewById(R.id.invoiceSellers);
            invoiceSellers.setText(invoiceDetailModel.invoiceSellers);
            invoiceCategory = (TextView)findViewById(R.id.invoiceCategory);
            invoiceCategory.setText(invoiceDetailModel.invoiceTypeName);

            invoiceTotalAmount = (TextView)findViewById(R.id.invoiceTotalAmount);
            // Each total goes through Double.valueOf and the pattern #00.00#, which gives at least
            // two integer digits and two or three decimals: 5.5 shows as 05.50 and 123.4567 as
            // 123.457.
            double amount = Double.valueOf(invoiceDetailModel.invoiceTotalAmount);
            DecimalFormat amountDf = new DecimalFormat("#00.00#");
            invoiceTotalAmount.setText(String.valueOf(amountDf.format(amount)));
            invoiceTotalTaxes = (TextView)findViewById(R.id.invoiceTotalTaxes);
            double taxes = Double.valueOf(invoiceDetailModel.invoiceTotalTaxes);
            DecimalFormat taxesDf = new DecimalFormat("#00.00#");
            invoiceTotalTaxes.setText(String.valueOf(taxesDf.format(taxes)));
            invoiceTotalPrice = (TextView)findViewById(R.id.invoiceTotalPrice);
            double price = Double.valueOf(invoiceDetailModel.invoiceTotalPrice);
            DecimalFormat priceDf = new DecimalFormat("#00.00#");
            invoiceTotalPrice.setText(String.valueOf(priceDf.format(price)));
            invoiceDate = (TextView)findViewById(R.id.invoiceDate);
            invoiceDate.setText(invoiceDetailModel.getTime());
        }
        backClick =(RelativeLayout)findViewById(R.id.backClick);
        backClick.setOnClickListener(this);

        backClick =(RelativeLayout)findViewById(R.id.backClick);
        backClick.setOnClickListener(this);

        // The back id comes from the com.velvaza.ezchat R class, not the app's own R.
        back = (RelativeLayout)findViewById(com.velvaza.ezchat.R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity can handle its own views; either id below
        // closes this screen.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.backClick:
                finish();
                break;
            case com.velvaza.ezchat.R.id.back:
                finish();
                break;
        }
    }
}
