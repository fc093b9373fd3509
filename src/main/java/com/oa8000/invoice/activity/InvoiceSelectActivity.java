/*
 * Lets the user pick one invoice category, then opens the picture screen with it. initView creates
 * the adapter over invoiceCategoryList before initData asks InvoiceManager for the categories.
 * That order matters because the fetch callback appends to that shared list and refreshes the
 * adapter. Tapping a row makes it the only selected one. The confirm button in the navigation bar
 * stores the selected type id and starts InvoicePicActivity.
 */
package com.oa8000.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.widget.ActivityManagerApplication;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.invoice.adapter.InvoiceSelectAdapter;
import com.oa8000.invoice.manager.InvoiceManager;
import com.oa8000.invoice.model.InvoiceCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSelectActivity extends OaBaseActivity {

	private 	List<InvoiceCategoryModel> invoiceCategoryList = new ArrayList<InvoiceCategoryModel>();

	//发票类别导航栏
	private NavigationDetail invoiceSelectTop;
	
	private ListView invoiceSelectList;

	private InvoiceSelectAdapter invoiceSelectAdapter;

	/**
	 * Static, so it keeps the last chosen id across instances; if nothing is selected when
	 * confirming, the previous value (initially empty) is sent.
	 */
	public static String invoiceCategory = "";

	/**定义当前页数  默认第一页*/
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.invoice_select);
		

		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		invoiceSelectList = (ListView)findViewById(R.id.invoice_selectlist);

		invoiceSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so at most one category is
                // selected at a time.
                for (int j=0;j<invoiceCategoryList.size();j++) {
					invoiceCategoryList.get(j).isSelected = false;
				}
				invoiceCategoryList.get(position).isSelected = true;
				invoiceSelectAdapter.notifyDataSetChanged();

			}
		});


		invoiceSelectAdapter = new InvoiceSelectAdapter(this, invoiceCategoryList);

		invoiceSelectList.setAdapter(invoiceSelectAdapter);
		
		
		invoiceSelectTop = (NavigationDetail) findViewById(R.id.invoice_select_top);
		invoiceSelectTop.setNavigationTitle(getMessage(R.string.invoiceCategoryt));
		
		invoiceSelectTop.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
			@Override
			public void onBackClick() {
				finish();
			}
		}); 

		invoiceSelectTop.showNavigationRightPart();
		invoiceSelectTop.showNavigationRightText();
		invoiceSelectTop.setNavigationRrghtPartTitle(getMessage(R.string.commonSure));
		invoiceSelectTop.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
			@Override
			public void onRightClick() {

				Intent intent = new Intent(InvoiceSelectActivity.this,InvoicePicActivity.class);

				// Because the click handler keeps a single selection, at most one entry matches
				// here.
				for (int i = 0;i<invoiceCategoryList.size();i++) {//遍历所有类别
					if(invoiceCategoryList.get(i).isSelected)//如果选中，则记录
					{
						invoiceCategory = invoiceCategoryList.get(i).invoice_type_id;//记录选中的类型;
					}
				}

				// Registers this screen under the name that InvoiceResultActivity later passes to
				// destoryActivity, so a finished upload can close it.
				ActivityManagerApplication.addDestoryActivity(InvoiceSelectActivity.this,"InvoiceSelectActivity");

				intent.putExtra("category",invoiceCategory);
				startActivity(intent);
			}
		});
	}  
	 
	
	
	protected void initData() {

		InvoiceManager invoiceManager = new InvoiceManager(this);

		invoiceManager.fetchInvoiceTypeList(new ManagerCallback<List<InvoiceCategoryModel>>() {
			@Override
			public void setResult(List<InvoiceCategoryModel> result) {
				// Appends rather than replaces, so the list would grow if this callback ran more
				// than once.
				invoiceCategoryList.addAll(result);
				invoiceSelectAdapter.notifyDataSetChanged();
			}
		});

	}

}
