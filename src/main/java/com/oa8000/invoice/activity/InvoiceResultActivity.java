/*
 * Shows the invoices recognised from an upload and lets the user submit them. onCreate parses the
 * JSON array in the "result" extra into invoiceDetailModelList, and initView inflates one
 * invoice_result_item row per model into invoiceContent, in list order. onClick relies on that
 * order: the add-trace button pairs child view i with model i and copies each edited remark back
 * into its model. It then sends the whole list as JSON through InvoiceManager, together with
 * tempFileName and a flag derived from publicFlg. When the manager reports a result, this screen
 * and two screens registered earlier are closed.
 */
package com.oa8000.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.widget.ActivityManagerApplication;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.invoice.manager.InvoiceManager;
import com.oa8000.invoice.model.InvoiceDetailModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class InvoiceResultActivity extends OaBaseActivity{

	/**
	 * Filled once in onCreate and then only mutated, never replaced; it stays empty when the
	 * result extra is absent or empty, so no rows are drawn.
	 */
	private List<InvoiceDetailModel> invoiceDetailModelList = new ArrayList<InvoiceDetailModel>();

	private InvoiceDetailModel invoiceDetailModel = new InvoiceDetailModel();

	//发票结果顶部导航栏
	private NavigationDetail invoiceResultTop;

	private LinearLayout addTrace;

	//重新上传
	private LinearLayout reUploadBtn;

	private LinearLayout invoiceContent;

	private String invoiceStr = "";

	/**
	 * Passed unchanged to the upload call; it is null when the intent carries no tempFileName
	 * extra, since getStringExtra returns null for a missing key.
	 */
	private String tempFileName = "";

	/**
	 * Read from the publicFlg extra, defaulting to false; it only decides whether onClick sends
	 * the upload flag "1" or "0".
	 */
	private boolean publicFlg = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.invoice_result);
		Intent intent = getIntent();
		invoiceStr = intent.getStringExtra("result");
		publicFlg = intent.getBooleanExtra("publicFlg", false);
		tempFileName = intent.getStringExtra("tempFileName");

		if(invoiceStr != null && !"".equals(invoiceStr)) {
			invoiceDetailModelList = OaBaseTools.jsonToArrayList(invoiceStr.toString(), InvoiceDetailModel.class);
		}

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

		reUploadBtn = (LinearLayout) findViewById(com.velvaza.ezchat.R.id.upload_btn);
		reUploadBtn.setOnClickListener(this);

		// 添加跟踪
		addTrace = (LinearLayout) findViewById(R.id.add_trace);
		addTrace.setOnClickListener(this);

		invoiceContent = (LinearLayout) findViewById(R.id.invoiceContent);

		for(int i = 0; i < invoiceDetailModelList.size();i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.invoice_result_item,null);
			InvoiceDetailModel invoiceDetail = invoiceDetailModelList.get(i);

			TextView topName = (TextView) view.findViewById(R.id.topName);
			topName.setText(invoiceDetail.currentCount);
			
			TextView allText = (TextView) view.findViewById(R.id.allText);
			// price, amount and taxes must be numeric strings for Double.valueOf. The pattern
			// #00.00# gives at least two integer digits and two decimals, and keeps at most three
			// decimals: 5.5 becomes 05.50, and 123.4567 becomes 123.457.
			double dd = Double.valueOf(invoiceDetail.price);
			DecimalFormat df = new DecimalFormat("#00.00#"); 
			allText.setText(String.valueOf(df.format(dd)));

			TextView moneyTextView = (TextView) view.findViewById(R.id.moneyText);
			dd = Double.valueOf(invoiceDetail.amount);
			df = new DecimalFormat("#00.00#");
			moneyTextView.setText(String.valueOf(df.format(dd)));

			TextView taxTextView = (TextView) view.findViewById(R.id.taxText);
			dd = Double.valueOf(invoiceDetail.taxes);
			df = new DecimalFormat("#00.00#"); 
			taxTextView.setText(String.valueOf(df.format(dd)));

			TextView codeText = (TextView) view.findViewById(R.id.codeText);
			codeText.setText(invoiceDetail.code);

			TextView numText = (TextView) view.findViewById(R.id.numText);
			numText.setText(invoiceDetail.number);

			TextView lastSixText = (TextView) view.findViewById(R.id.lastSixText);
			lastSixText.setText(invoiceDetail.checkCode);

			TextView buyText = (TextView) view.findViewById(R.id.buyText);
			buyText.setText(invoiceDetail.purchaser);

			TextView purchaserTaxId = (TextView) view.findViewById(R.id.purchaserTextIdEdit);
			purchaserTaxId.setText(invoiceDetail.purchaserTaxId);

			TextView showText = (TextView) view.findViewById(R.id.showText);
			showText.setText(invoiceDetail.seller);

			TextView sellerTaxId = (TextView) view.findViewById(R.id.sellerTextIdEdit);
			sellerTaxId.setText(invoiceDetail.sellerTaxId);

			// The remark is the only editable field; onClick reads this EditText back from each
			// row by its id.
			EditText remarkEdit = (EditText) view.findViewById(R.id.remarkEdit);
			remarkEdit.setText(invoiceDetail.remark);

			TextView timeText = (TextView) view.findViewById(R.id.timeText);
			timeText.setText(invoiceDetail.billDate);

			// Rows are appended in list order, so a child's index in invoiceContent equals its
			// model's index in the list.
			invoiceContent.addView(view);
		}

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

			case R.id.add_trace:

				// "1" when the screen was opened with publicFlg true, otherwise "0".
				String uploadFlg = "0";

				if (publicFlg) {
					uploadFlg = "1";
				}

				int childCount = invoiceContent.getChildCount();

				// Writes each row's current remark into the model at the same index before
				// serialising; this assumes invoiceContent holds exactly the rows added in
				// initView, one per model.
				for (int i = 0; i < childCount; i++) {
					View childView = invoiceContent.getChildAt(i);
					EditText remarkEdit = (EditText) childView.findViewById(R.id.remarkEdit);

					String remarkText = remarkEdit.getText().toString();
					InvoiceDetailModel invoiceItems = invoiceDetailModelList.get(i);
					invoiceItems.remark = remarkText;
				}
				Log.e("createInvoiceData1111","===");

				InvoiceManager invoiceManager = new InvoiceManager(this);
				// The list is serialised only after the loop above, so the remarks the user edited
				// are part of the upload.
				invoiceManager.createInvoiceDataForUpload(0, OaBaseTools.toJson(invoiceDetailModelList), "", tempFileName, uploadFlg, "", new ManagerCallback() {
					@Override
					public void setResult(Object result) {
						Toast.makeText(InvoiceResultActivity.this, "上传发票成功", Toast.LENGTH_LONG).show();
						// Closes the activities registered under these names
						// (InvoiceSelectActivity registers itself before starting
						// InvoicePicActivity), then this one.
						ActivityManagerApplication.destoryActivity("InvoicePicActivity");
						ActivityManagerApplication.destoryActivity("InvoiceSelectActivity");
						finish();
					}
				});

				break;
			// This id comes from the com.velvaza.ezchat resource class, the same one used when the
			// button was looked up in initView.
			case com.velvaza.ezchat.R.id.upload_btn:
				// Re-upload only closes this screen, returning to the activity that started it.
				finish();
				break;

			default:
				break;
		}
	}


}
