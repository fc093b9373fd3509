/*
 * Shows the full detail of one invoice in a read-only layout. The model arrives in one of two
 * forms, chosen by App.ISXIEHEYIYUAN. It is either a JSON string in the viewInvoiceData extra,
 * parsed by initData, or a Parcelable under the result key. initView then binds every view and
 * fills it, testing the same flag again so each branch reads the fields its form of the model
 * carries. The first branch uses plain strings, optional rows and an item list. The second uses
 * numeric totals formatted with a pattern and a date object.
 */
package com.oa8000.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.hrwork.view.MyListView;
import com.oa8000.invoice.adapter.InvoiceDetailDetailedAdapter;
import com.oa8000.invoice.model.InvoiceDetailShowModel;

import java.text.DecimalFormat;

public class InvoiceResultDetailActivity extends OaBaseActivity {
	
	/**
	 * Replaced in onCreate by the parsed or parcelled model; initView returns early if that result
	 * is null.
	 */
	private InvoiceDetailShowModel invoiceDetailModel = new InvoiceDetailShowModel();
	
	private String invoiceStr = "";
	
	//发票结果顶部导航栏
	private NavigationDetail invoiceResultTop;
	
	private TextView allText;
	private TextView moneyText;
	private TextView taxText;
	//发票代码
	private TextView codeText;
	//发票号码
	private TextView numText;
	//校验码后六位
	private TextView lastSixText;
	//购买方名称
	private TextView buyText;
	//销售方名称
	private TextView showText;
	//开票日期
	private TextView timeText;
	//发票明细
	private MyListView invoiceDetailListView;

	//发票明细adapter
	private InvoiceDetailDetailedAdapter adapter;

	private LinearLayout detailList;
	private LinearLayout amountBig;
	private TextView amountBigText;
	private LinearLayout purchaserTaxId;
	private TextView purchaserTaxIdText;
	private LinearLayout purchaserAddrTel;
	private TextView purchaserAddrTelText;
	private LinearLayout purchaserBankAccount;
	private TextView purchaserBankAccountText;
	private LinearLayout sellerTaxId;
	private TextView sellerTaxIdText;
	private LinearLayout sellerAddrTel;
	private TextView sellerAddrTelText;
	private LinearLayout sellerBankAccount;
	private TextView sellerBankAccountText;
	private LinearLayout ciphertext;
	private TextView ciphertextText;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.invoice_detail_result);
		
		Intent intent = getIntent();
		// This flag must have the same value as the one tested in initView, because the two
		// branches there read different fields of the model.
		if(App.ISXIEHEYIYUAN){
			String viewInvoiceData = intent.getStringExtra("viewInvoiceData");
			initData(viewInvoiceData);
		}else{
			// Requires the intent to carry extras; the model is read as a Parcelable stored under
			// the key result.
			invoiceDetailModel = (InvoiceDetailShowModel)intent.getExtras().getParcelable("result");
			initView();
		}
		
	}
	
	/**
	 * 对传入数据进行解析操作
	 */
	public void initData(String viewInvoiceData){
		// Parses the JSON into a model; a null result leaves the screen with empty fields, because
		// initView stops right after binding the views.
		invoiceDetailModel = OaBaseTools.toBean(viewInvoiceData,InvoiceDetailShowModel.class);
		initView();
		
	}
	

	@Override
	protected void initView() {
		invoiceResultTop = (NavigationDetail) findViewById(R.id.invoice_result_top);
		invoiceResultTop.setNavigationTitle("增值税普通发票");
		
		invoiceResultTop.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
		
		// Every view is bound before the null check below, so the layout is wired even when no
		// model is shown.
		allText = (TextView)findViewById(R.id.allText);
		moneyText = (TextView)findViewById(R.id.moneyText);
		taxText = (TextView)findViewById(R.id.taxText);
		codeText = (TextView)findViewById(R.id.codeText);
		numText = (TextView)findViewById(R.id.numText);
		lastSixText = (TextView)findViewById(R.id.lastSixText);
		buyText = (TextView)findViewById(R.id.buyText);
		showText = (TextView)findViewById(R.id.showText);
		timeText = (TextView)findViewById(R.id.timeText);
		invoiceDetailListView = (MyListView)findViewById(R.id.invoiceDetailListView);

		detailList=(LinearLayout) findViewById(R.id.detailList);
		amountBig=(LinearLayout) findViewById(R.id.amountBig);
		amountBigText=(TextView) findViewById(R.id.amountBigText);
		purchaserTaxId=(LinearLayout) findViewById(R.id.purchaserTaxId);
		purchaserTaxIdText=(TextView) findViewById(R.id.purchaserTaxIdText);
		purchaserAddrTel=(LinearLayout) findViewById(R.id.purchaserAddrTel);
		purchaserAddrTelText=(TextView) findViewById(R.id.purchaserAddrTelText);
		purchaserBankAccount=(LinearLayout) findViewById(R.id.purchaserBankAccount);
		purchaserBankAccountText=(TextView) findViewById(R.id.purchaserBankAccountText);
		sellerTaxId=(LinearLayout) findViewById(R.id.sellerTaxId);
		sellerTaxIdText=(TextView) findViewById(R.id.sellerTaxIdText);
		sellerAddrTel=(LinearLayout) findViewById(R.id.sellerAddrTel);
		sellerAddrTelText=(TextView) findViewById(R.id.sellerAddrTelText);
		sellerBankAccount=(LinearLayout) findViewById(R.id.sellerBankAccount);
		sellerBankAccountText=(TextView) findViewById(R.id.sellerBankAccountText);
		ciphertext=(LinearLayout) findViewById(R.id.ciphertext);
		ciphertextText=(TextView) findViewById(R.id.ciphertextText);

		// A failed detail request gives no model; the fields then stay empty.
		if(invoiceDetailModel == null){
			return;
		}
		if(App.ISXIEHEYIYUAN){
			// In this branch amounts are shown exactly as the strings arrive, with no number
			// formatting applied.
			allText.setText(invoiceDetailModel.price);
			moneyText.setText(invoiceDetailModel.amount);
			taxText.setText(invoiceDetailModel.taxes);
			codeText.setText(invoiceDetailModel.code);
			numText.setText(invoiceDetailModel.number);
			lastSixText.setText(invoiceDetailModel.checkCodeLastSix);
			buyText.setText(invoiceDetailModel.purchaser);
			showText.setText(invoiceDetailModel.seller);
			timeText.setText(invoiceDetailModel.billDate);

			//大写金额展示
			if(invoiceDetailModel.amountBig!=null&&!"".equals(invoiceDetailModel.amountBig)) {
				amountBigText.setText(invoiceDetailModel.amountBig);
			}else{
				amountBig.setVisibility(View.GONE);
			}
			//购买方税号
			if(invoiceDetailModel.purchaserTaxId!=null&&!"".equals(invoiceDetailModel.purchaserTaxId)) {
				purchaserTaxIdText.setText(invoiceDetailModel.purchaserTaxId);
			}else{
				purchaserTaxId.setVisibility(View.GONE);
			}
			//购买方地址电话
			if(invoiceDetailModel.purchaserAddrTel!=null&&!"".equals(invoiceDetailModel.purchaserAddrTel)) {
				purchaserAddrTelText.setText(invoiceDetailModel.purchaserAddrTel);
			}else{
				purchaserAddrTel.setVisibility(View.GONE);
			}
			//购买方银行账号
			if(invoiceDetailModel.purchaserBankAccount!=null&&!"".equals(invoiceDetailModel.purchaserBankAccount)) {
				purchaserBankAccountText.setText(invoiceDetailModel.purchaserBankAccount);
			}else{
				purchaserBankAccount.setVisibility(View.GONE);
			}

			//销售方税号
			if(invoiceDetailModel.sellerTaxId!=null&&!"".equals(invoiceDetailModel.sellerTaxId)) {
				sellerTaxIdText.setText(invoiceDetailModel.sellerTaxId);
			}else{
				sellerTaxId.setVisibility(View.GONE);
			}
			//销售方地址电话
			if(invoiceDetailModel.sellerAddrTel!=null&&!"".equals(invoiceDetailModel.sellerAddrTel)) {
				sellerAddrTelText.setText(invoiceDetailModel.sellerAddrTel);
			}else{
				sellerAddrTel.setVisibility(View.GONE);
			}
			//销售方银行账号
			if(invoiceDetailModel.sellerBankAccount!=null&&!"".equals(invoiceDetailModel.sellerBankAccount)) {
				sellerBankAccountText.setText(invoiceDetailModel.sellerBankAccount);
			}else{
				sellerBankAccount.setVisibility(View.GONE);
			}
			//销售方银行账号
			if(invoiceDetailModel.sellerBankAccount!=null&&!"".equals(invoiceDetailModel.sellerBankAccount)) {
				sellerBankAccountText.setText(invoiceDetailModel.sellerBankAccount);
			}else{
				sellerBankAccount.setVisibility(View.GONE);
			}
			//密文展示
			if(invoiceDetailModel.ciphertext!=null&&!"".equals(invoiceDetailModel.ciphertext)) {
				ciphertextText.setText(invoiceDetailModel.ciphertext);
			}else{
				ciphertext.setVisibility(View.GONE);
			}

			//明细信息展示
			if(invoiceDetailModel.items!=null&&!"".equals(invoiceDetailModel.items)&&invoiceDetailModel.items.size()!=0) {
				detailList.setVisibility(View.VISIBLE);
				adapter = new InvoiceDetailDetailedAdapter(InvoiceResultDetailActivity.this,invoiceDetailModel.items);
				invoiceDetailListView.setAdapter(adapter);
			}else {
				detailList.setVisibility(View.GONE);
			}



		}else{
			// Totals arrive as numeric strings and are formatted with #00.00#: 7 becomes 07.00,
			// 0.5 becomes 00.50, and 1180.125 keeps all three decimals.
			double dd = Double.valueOf(invoiceDetailModel.invoiceTotalPrice);
			DecimalFormat df = new DecimalFormat("#00.00#"); 
			allText.setText(String.valueOf(df.format(dd)));
			dd = Double.valueOf(invoiceDetailModel.invoiceTotalAmount);
			df = new DecimalFormat("#00.00#"); 
			moneyText.setText(String.valueOf(df.format(dd)));
			dd = Double.valueOf(invoiceDetailModel.invoiceTotalTaxes);
			df = new DecimalFormat("#00.00#"); 
			taxText.setText(String.valueOf(df.format(dd)));
			//发票代码
			codeText.setText(invoiceDetailModel.invoiceCode);
			//发票号码
			numText.setText(invoiceDetailModel.invoiceNumber);
			//校验码后六位
			lastSixText.setText(invoiceDetailModel.invoiceCheckCode);
			//购买方
			buyText.setText(invoiceDetailModel.invoicePurchaser);
			//销售方
			showText.setText(invoiceDetailModel.invoiceSellers);
			//日期
			timeText.setText(invoiceDetailModel.invoiceBillDate.getDateStr(InvoiceResultDetailActivity.this));
		}
		
	}

}
