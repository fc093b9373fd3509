/*
 * Collects invoice fields by hand and submits them through InvoiceManager.createInvoiceData. The
 * invoice type comes from a list fetched on each tap of the type row and shown in the typeBack
 * overlay; picking a row stores that type's id in invoiceCategory. The invoice date returns from
 * DateAndTimeActivity under request 15001 and is kept in date only if it is not after now. The
 * publicFlg extra is read once in onCreate and sent as "1" or "0", and a successful submit shows a
 * toast and finishes the screen.
 */
package com.oa8000.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.invoice.adapter.InvoiceTypeAdapter;
import com.oa8000.invoice.manager.InvoiceManager;
import com.oa8000.invoice.model.InvoiceCategoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 手动录入发票
 */
public class InvoiceReloadActivity extends OaBaseActivity {
    private NavigationDetail invoiceReloadTop;
    /**
     * 重新上传
     */
    private LinearLayout reUploadBtn;
    /**
     * 提交
     */
    private LinearLayout submitBtn;
    /**
     * 发票不同类型
     **/
    private RelativeLayout invoiceType;
    /** 发票代码 **/
    private LinearLayout invoiceCode;
    /** 发票号码 **/
    private LinearLayout invoiceNum;
    /** 开票日期 **/
    private LinearLayout invoiceCreateDate;
    /** 校验后六位 **/
    private LinearLayout invoiceLastSix;
    /** 卖家 **/
    private LinearLayout seller;
    /** 买家 **/
    private LinearLayout purchaser;
    /** 卖家税号 **/
    private EditText sellerTextIdEdit;
    /** 买家税号 **/
    private EditText purchaserTextIdEdit;
    /** 备注 **/
    private EditText remarkEdit;
    /** 金额 **/
    private LinearLayout amount;
    /** 税额 **/
    private LinearLayout taxes;
    /** 价税合计 **/
    private LinearLayout price;
    /**发票代码、号码、校验后六位、卖家、买家、金额、税额、价税合计的输入框**/
    private EditText invoiceCodeEdit, invoiceNumEdit, invoiceLastSixEdit,sellerEdit,purchaserEdit,
            amountEdit,taxesEdit,priceEdit;
    /**发票类型，开票日期**/
    private TextView invoiceTypeText , invoiceCreateDateEdit;
    /**
     * Stays empty until a valid date is picked, and is submitted in that state.
     */
    private String date = "";
    /**
     * Id of the chosen type; it is empty when no type was picked and is sent that way.
     */
    private String invoiceCategory = "";
    /**
     * Read once from the intent and turned into "1" or "0" only at submit time.
     */
    private boolean publicFlg = false;
    /**
     * Replaced by each fetch result, which may be null or empty; item clicks index into whatever
     * list the latest fetch set.
     */
    private List<InvoiceCategoryModel> invoiceCategoryList = new ArrayList<>();
    /**发票类型、返回类型**/
    private ListView typeList;
    /**
     * The overlay that holds typeList; it is hidden again by tapping it, by the
     * default_activity_button id, or by choosing a type.
     */
    private RelativeLayout typeBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_hand_reload);
        Intent intent = getIntent();
        publicFlg = intent.getBooleanExtra("publicFlg", false);
        initView();

    }

    @Override
    protected void initView() {
        invoiceReloadTop = (NavigationDetail) findViewById(R.id.invoice_reload_top);
        invoiceReloadTop.setNavigationTitle(getMessage(R.string.invoiceinformation));
        invoiceReloadTop.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        reUploadBtn = (LinearLayout) findViewById(R.id.upload_btn);
        reUploadBtn.setOnClickListener(this);
        submitBtn = (LinearLayout) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);

        typeBack = (RelativeLayout) findViewById(R.id.typeBack);
        typeBack.setOnClickListener(this);
        typeList = (ListView) findViewById(R.id.typeList);

        invoiceType = (RelativeLayout) findViewById(R.id.invoiceType);
        invoiceType.setOnClickListener(this);
        invoiceTypeText = (TextView) findViewById(R.id.invoiceTypeText);
        invoiceCode = (LinearLayout) findViewById(R.id.invoiceCode);
        invoiceCodeEdit = (EditText) findViewById(R.id.invoiceCodeEdit);
        invoiceNum = (LinearLayout) findViewById(R.id.invoiceNum);
        invoiceNumEdit = (EditText) findViewById(R.id.invoiceNumEdit);
        invoiceCreateDate = (LinearLayout) findViewById(R.id.invoiceCreateDate);
        invoiceCreateDate.setOnClickListener(this);
        invoiceCreateDateEdit = (TextView) findViewById(R.id.invoiceCreateDateEdit);
        invoiceLastSix = (LinearLayout) findViewById(R.id.invoiceLastSix);
        invoiceLastSixEdit = (EditText) findViewById(R.id.invoiceLastSixEdit);
        seller = (LinearLayout) findViewById(R.id.seller);
        sellerEdit = (EditText) findViewById(R.id.sellerEdit);
        sellerTextIdEdit = (EditText) findViewById(R.id.sellerTextIdEdit);
        purchaser = (LinearLayout) findViewById(R.id.purchaser);
        purchaserEdit = (EditText) findViewById(R.id.purchaserEdit);
        purchaserTextIdEdit = (EditText) findViewById(R.id.purchaserTextIdEdit);
        remarkEdit = (EditText) findViewById(R.id.remarkEdit);
        amount = (LinearLayout) findViewById(R.id.amount);
        amountEdit = (EditText) findViewById(R.id.amountEdit);
        taxes = (LinearLayout) findViewById(R.id.taxes);
        taxesEdit = (EditText) findViewById(R.id.taxesEdit);
        price = (LinearLayout) findViewById(R.id.price);
        priceEdit = (EditText) findViewById(R.id.priceEdit);
        // Brought to the front so that, when shown, the overlay draws over the form fields.
        typeBack.bringToFront();
    }
    public void choiceType() {
        // Each call fetches the type list again and installs a fresh adapter and click listener.
        InvoiceManager invoiceManager = new InvoiceManager(this);
        invoiceManager.fetchInvoiceTypeList(new ManagerCallback<List<InvoiceCategoryModel>>() {
            @Override
            public void setResult(List<InvoiceCategoryModel> result) {
                invoiceCategoryList = result;
                // The overlay appears only when the fetch returned at least one type.
                if (invoiceCategoryList != null && invoiceCategoryList.size() != 0) {
                    typeBack.setVisibility(View.VISIBLE);
                }
                InvoiceTypeAdapter adapter = new InvoiceTypeAdapter(InvoiceReloadActivity.this, android.R.layout.simple_list_item_1, invoiceCategoryList);
                typeList.setAdapter(adapter);
                typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Fast repeat taps are ignored so that one selection is applied once.
                        if (SingleClickSync.isFastDoubleClick()) {
                            return;
                        }
                        InvoiceCategoryModel invoiceCategoryModel = invoiceCategoryList.get(position);
                        // Shows the type's name but stores its id, which is the value submit
                        // sends.
                        invoiceTypeText.setText(invoiceCategoryModel.invoice_type_name);
                        invoiceCategory = invoiceCategoryModel.invoice_type_id;
                        typeBack.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.typeBack:
                // 点击按钮，隐藏返回按钮遮罩
                typeBack.setVisibility(View.GONE);
                break;
            // Handled the same way as tapping the overlay itself.
            case R.id.default_activity_button:
                // 点击按钮，隐藏返回按钮遮罩
                typeBack.setVisibility(View.GONE);
                break;
            case R.id.invoiceType:
                choiceType();
                break;
            case R.id.upload_btn:
                // Returns to the picture screen with no extras, so there publicFlg reads false and
                // the type dialog is not opened on start; this screen finishes.
                Intent intent1 = new Intent(this, InvoicePicActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.submit_btn:
                //手动录入所有的发票信息
                String invoiceType = "1",invoiceSourceType = "1";
                String invoiceCode = invoiceCodeEdit.getText().toString(),invoiceNum = invoiceNumEdit.getText().toString()
                        ,invoiceLastSix = invoiceLastSixEdit.getText().toString(),seller = sellerEdit.getText().toString()
                        ,purchaser = purchaserEdit.getText().toString(),sellerTextId = sellerTextIdEdit.getText().toString()
                        ,purchaserTextId = purchaserTextIdEdit.getText().toString(),remark = remarkEdit.getText().toString()
                        ,amount = amountEdit.getText().toString(),taxes = taxesEdit.getText().toString()
                        ,price = priceEdit.getText().toString(),cashCategory = "",invoiceNo = "",publicFlg1;
                // Empty amount, tax and total fields default to "0", so the numeric check below
                // has a value to parse and the request never gets an empty number.
                if(amount == null || amount .equals("")){
                    amount = "0";
                }
                if(taxes == null || taxes .equals("")){
                    taxes = "0";
                }
                if(price == null || price .equals("")){
                    price = "0";
                }
                // The invoice number is the only required text field; when it is empty the switch
                // ends without sending a request.
                if(invoiceNum == null || invoiceNum.equals("")) {
                    Toast.makeText(this, "发票号码不能为空", Toast.LENGTH_LONG).show();
                    break;
                }
                // The boolean flag is sent as the string "1" when set and "0" otherwise.
                if(publicFlg){
                    publicFlg1 = "1";
                }else{
                    publicFlg1 = "0";
                }
                // Numeric check on the amount. An amount that is empty or parses to 0 is
                // rejected before any request.
                if(Double.parseDouble(amount) == 0){
                    Toast.makeText(this,"金额合计不能为0",Toast.LENGTH_LONG).show();
                    return;
                }
                //提交发票信息
                InvoiceManager invoiceManager1 = new InvoiceManager(this);
                // invoiceCategory and date are sent as stored, empty if the user never picked
                // them; cashCategory, invoiceNo and the final argument are sent as empty strings.
                invoiceManager1.createInvoiceData(Integer.parseInt(invoiceType),Integer.parseInt(invoiceSourceType),invoiceCategory,date,invoiceCode,invoiceNum,invoiceLastSix,
                        seller,sellerTextId,purchaser,purchaserTextId,remark,amount,taxes,price,cashCategory,invoiceNo,
                        publicFlg1,"",new ManagerCallback(){
                            @Override
                            public void setResult(Object result) {
                                // Any result counts as success here: the toast shows and the
                                // screen finishes.
                                Toast.makeText(InvoiceReloadActivity.this, "上传发票成功", Toast.LENGTH_LONG).show();
                                InvoiceReloadActivity.this.finish();
                            }
                        });
                break;
            case R.id.invoiceCreateDate:
                Bundle bundle = new Bundle();
                Date dt = new Date();
                // Passes today's date as yyyy-MM-dd under "date", together with dateType 0; the
                // picked value comes back under request 15001.
                SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = matter.format(dt);
                Intent intent5 = new Intent(this, DateAndTimeActivity.class);
                bundle.putString("date", dateStr);
                bundle.putInt("dateType", 0);
                intent5.putExtras(bundle);
                startActivityForResult(intent5, 15001);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only a request-15001 result that carries data is read; a result with no data leaves
            // date unchanged.
            if (requestCode == 15001) {
                SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                try {
                    // Parsing yields midnight of the picked day, so today is never after the
                    // current moment and is accepted, while tomorrow is rejected.
                    d = matter.parse(data.getStringExtra("date"));
                    Date dt = new Date();
                    System.out.println();
                    if (d.after(dt)) {
                        Toast.makeText(this, "请选择当前时间之前日期", Toast.LENGTH_LONG).show();
                    } else {
                        // The extra is stored as returned rather than re-formatted from the parsed
                        // Date.
                        date = data.getStringExtra("date");
                        invoiceCreateDateEdit.setText(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
