/*
 * Lets the user search contacts, departments or posts by typed text, pick rows and return the
 * picks to the caller. onCreate reads the earlier picks, companyFlg, selectFlg and the selected
 * user ids from the intent. Each text change or search key press stores a query in searchString
 * and calls doContact, which asks SelectManager for matching rows. A response is applied only if
 * searchString still equals the query it was sent for. searchList then rebuilds the adapter and
 * ticks rows already picked. The done button returns accomplishList with result code 2.
 */
package com.oa8000.component.singleSelectUser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.singleSelectUser.adapter.SearchUserAdapter;
import com.oa8000.component.singleSelectUser.manager.SelectManager;
import com.oa8000.component.singleSelectUser.model.SingleSelectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面。
 *
 */
public class SearchUserActivity extends OaBaseActivity{

	private EditText filterEdit;
	private LinearLayout delete;
	private LinearLayout searchListLayout;
	private ListView listView;
	private SearchUserAdapter searchUserAdapter;
	/**
	 * Rows of the current result. They are cleared on every edit and refilled only by a response
	 * to the latest query.
	 */
	private List<SingleSelectModel> personLists;

	private ImageView back;
	private TextView accomplish;
	/**
	 * The latest query sent. For contact search it is a one-element JSON array; otherwise it is
	 * the raw text. The callbacks in doContact compare against it.
	 */
	private String searchString;

	private int searchType = 1;
	private int companyFlg = 1;
	/**
	 * A value of 1 means single selection, where picking a row unticks all others. It is read from
	 * the intent in onCreate; a missing key reads as 0, which appends like multi selection.
	 */
	private int selectFlg = 1;
	/**
	 * Holds the intent's picks in a list of its own, which is changed here and sent back in
	 * accomplish().
	 */
	private List<SingleSelectModel> accomplishList = new ArrayList<SingleSelectModel>();
	private String selectUserIdList = "";
	private String selectDeptIdList = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_search);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		Bundle extras = getIntent().getExtras();
		List<SingleSelectModel> accomplishList1 = (List<SingleSelectModel>) extras.getSerializable("accomplishList");
		if (accomplishList1!=null) {
			accomplishList.addAll(accomplishList1);
		}
		// companyFlg selects the search kind: 0 contacts, 1 departments, 2 posts.
		companyFlg = extras.getInt("companyFlg");
		selectFlg = extras.getInt("selectFlg");
		selectUserIdList = extras.getString("selectUserIdList");

		searchListLayout=(LinearLayout)findViewById(R.id.searchListLayout);
		initView();
	}

	@Override
	protected void initView() {
		filterEdit=(EditText)findViewById(R.id.filter_edit);
		listView=(ListView)findViewById(R.id.searchPersonList);
		delete=(LinearLayout)findViewById(R.id.delete);
		searchListLayout=(LinearLayout)findViewById(R.id.searchListLayout);
		// search() attaches listeners to filterEdit and delete, so both must be found first.
		search();

		accomplish=(TextView)findViewById(R.id.accomplish);
		accomplish.setOnClickListener(this);

		back=(ImageView)findViewById(com.velvaza.ezchat.R.id.back);
		back.setOnClickListener(this);
	}

	/**
	 * 实现对搜索按钮的监听，同时进行搜索。
	 */
	public void search(){

		 // The adapters built later wrap this same list object, so clearing it empties the shown
		 // rows.
		 personLists=new ArrayList<SingleSelectModel>();
		filterEdit.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				personLists.clear();
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				personLists.clear();
			}
			
			public void afterTextChanged(Editable s) {
				
				// The clear button shows only while there is text. Tapping it sets empty text,
				// which fires this watcher again and starts a search for the empty string.
				if(s.length()==0){
					delete.setVisibility(View.GONE);
				}else{
					
					delete.setVisibility(View.VISIBLE);	
					delete.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {

							if (SingleClickSync.isFastDoubleClick()){
								return;
							}else{
								filterEdit.setText("");
							}

						}
					});
				}
				
				// Old rows are cleared and redrawn at once, so they vanish before the new response
				// arrives.
				personLists.clear();
				if (searchUserAdapter != null) {
					searchUserAdapter.notifyDataSetChanged();
				}
				String modelKey = "pinYinOrUserName";
				String modelType = "String";
				String modelValue = filterEdit.getText().toString();
				int encodeFlg = 0;
				String searchMode = "like";
				String searchList = "";
				JSONObject searchObj = null;

				// For the text li with contact search, searchString becomes an array with one
				// object whose keys are modelValue li, encodeFlg 0, dbName pinYinOrUserName,
				// modelType String and searchMode like. Department and post search send li as it
				// is.
				switch (companyFlg) {
					case 0://联系人搜索
						searchObj = new JSONObject();
						try {
							searchObj.put("modelValue", modelValue);
							searchObj.put("encodeFlg", encodeFlg);
							searchObj.put("dbName", modelKey);
							searchObj.put("modelType", modelType);
							searchObj.put("searchMode", searchMode);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONArray searchArray = new JSONArray();
						searchArray.put(searchObj);
						searchList = searchArray.toString();
						SearchUserActivity.this.searchString = searchList;
						break;
					case 1://部门搜索
						SearchUserActivity.this.searchString = modelValue;
						break;
					case 2://岗位搜索
						SearchUserActivity.this.searchString = modelValue;
						break;
				}
				doContact();
						
			}
		});
		filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) filterEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SearchUserActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					// The search key sends the contact-style JSON filter for contact search and
					// the raw text for department and post search.
					personLists.clear();
					String modelKey = "pinYinOrUserName";
					String modelType = "String";
					String modelValue = filterEdit.getText().toString();
					int encodeFlg = 0;
					String searchMode = "like";
					String searchList = "";
					JSONObject searchObj = null;

					searchObj = new JSONObject();
					try {
						searchObj.put("modelValue", modelValue);
						searchObj.put("encodeFlg", encodeFlg);
						searchObj.put("dbName", modelKey);
						searchObj.put("modelType", modelType);
						searchObj.put("searchMode", searchMode);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					JSONArray searchArray = new JSONArray();
					searchArray.put(searchObj);
					searchList = searchArray.toString();
					SearchUserActivity.this.searchString = companyFlg == 0 ? searchList : modelValue;

					doContact();
					return true;
				}
				return false;
			}
		});
		
	}

	/**
	 * 实现对listView的监听
	 */
	public void searchList(){

		// Reinstalled on every applied response, replacing the previous listener.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LoggerUtil.e("username"+personLists.get(position).getUserName());

				// Unticking removes picks whose user id matches this row, then removes the row
				// object itself.
				if (personLists.get(position).isChecked()) {
					personLists.get(position).setChecked(false);
					for (int i = 0; i < accomplishList.size(); i++) {
						if (accomplishList.get(i).getUserId().equals(personLists.get(position).getUserId())) {
							accomplishList.remove(i);
						}
					}
					accomplishList.remove(personLists.get(position));
				}else{

					// With selectFlg 1 only one pick is kept: all rows are unticked and the list
					// holds just this row. Any other value appends.
					switch (selectFlg) {
						case 1:
							for (int i = 0; i < personLists.size(); i++) {
								personLists.get(i).setChecked(false);
							}
							personLists.get(position).setChecked(true);
							accomplishList.clear();
							accomplishList.add(personLists.get(position));
							break;
						case 2:
							personLists.get(position).setChecked(true);
							accomplishList.add(personLists.get(position));
							break;
						default:
							personLists.get(position).setChecked(true);
							accomplishList.add(personLists.get(position));
					}

				}
				searchUserAdapter.notifyDataSetChanged();
			}
		});


		// When there are picks, rows whose user id matches one are ticked, so picks from an
		// earlier query show again; other rows keep the flag from the response. With no picks,
		// every row is unticked.
		if (accomplishList != null && accomplishList.size() != 0) {

			if (personLists.size() != 0) {
				for (int i = 0; i < accomplishList.size(); i++) {
					for (int j = 0; j < personLists.size(); j++) {
						String userId = accomplishList.get(i).getUserId();
						if (personLists.get(j).getUserId().equals(userId)) {
							personLists.get(j).setChecked(true);
						}
					}
				}
			}else {
				for (int j = 0; j < personLists.size(); j++) {
					personLists.get(j).setChecked(false);
				}
			}

		}else {
			for (int j = 0; j < personLists.size(); j++) {
				personLists.get(j).setChecked(false);
			}
		}

		// A new adapter per response, given the picks and selectFlg as well.
		searchUserAdapter=new SearchUserAdapter(personLists, SearchUserActivity.this,accomplishList,selectFlg);
		listView.setAdapter(searchUserAdapter);
	}

	/**
	 * Sends searchString to the SelectManager call chosen by companyFlg. User search also passes
	 * the selected user and department ids, department search passes the department ids, and post
	 * search sends the name alone. Any other companyFlg sends nothing.
	 */
	public void doContact() {
		// query freezes the value sent. If the user types l and then li, a response to l that
		// arrives after searchString became li is dropped.
		final String query = searchString;
		switch (companyFlg) {
			case 0://联系人搜索
				SelectManager selectManager = new SelectManager(this);
				selectManager.getUserListBySearchModel(searchString,selectUserIdList,selectDeptIdList,"", new ManagerCallback<List<SingleSelectModel>>() {
					@Override
					public void setResult(List<SingleSelectModel> result) {

						// Only a response to the current query is shown, and it replaces the
						// earlier rows.
						if (!query.equals(SearchUserActivity.this.searchString)) {
							return;
						}
						SearchUserActivity.this.personLists.clear();
						SearchUserActivity.this.personLists.addAll(result);
						searchList();
					}
				});
				break;
			case 1://部门搜索
				SelectManager manager=new SelectManager(this);
				manager.getDeptListByName(searchString,selectDeptIdList,"", new ManagerCallback<List<SingleSelectModel>>() {
					@Override
					public void setResult(List<SingleSelectModel> result) {
						if (!query.equals(SearchUserActivity.this.searchString)) {
							return;
						}
						SearchUserActivity.this.personLists.clear();
						SearchUserActivity.this.personLists.addAll(result);
						searchList();
					}
				});
				break;
			case 2://岗位搜索
				SelectManager selectManager2 = new SelectManager(this);
				selectManager2.getPostListByName(searchString,"", new ManagerCallback<List<SingleSelectModel>>() {
					@Override
					public void setResult(List<SingleSelectModel> result) {
						if (!query.equals(SearchUserActivity.this.searchString)) {
							return;
						}
						SearchUserActivity.this.personLists.clear();
						SearchUserActivity.this.personLists.addAll(result);
						searchList();
					}
				});
				break;
		}
	}

	/**
	 * 实现对两个按钮的监听。
	 */
	public void onClick(View v) {

		// A quick second tap is ignored.
		if (SingleClickSync.isFastDoubleClick()){
			return;
		}else{

			switch(v.getId()){

			case R.id.accomplish:
				accomplish();
				break;
			// Falls through to default, which only breaks.
			case com.velvaza.ezchat.R.id.back:
				cancel();
			default:
				break;
			}

		}
	}

	/**
	 * 实现对返回按钮的监听。
	 */
	public void cancel(){
		finish();
	}

	/**
	 * 实现对完成按键的监听。
	 */
	public void accomplish(){

		// The picks go back in the starting intent under the key accomplishList, with result code
		// 2.
		Bundle bundle=new Bundle();

		bundle.putSerializable("accomplishList",(Serializable)accomplishList);
		Intent intent=getIntent();
		intent.putExtras(bundle);
		setResult(2,intent);

		finish();
	}
}
