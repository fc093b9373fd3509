/*
 * Search screen for picking people or departments by name. onCreate copies the caller's current
 * selection, selectFlg and selectUserIdList from the intent extras. Each text change, or the
 * keyboard's search key, calls doContact, which queries SelectManager.getDeptListByName. When the
 * response still matches the current text, it refills personLists and rebuilds the list through
 * searchList. Taps toggle rows in accomplishList. accomplish returns that list with result code 2
 * and finishes; back finishes without setting a result.
 */
package com.oa8000.component.selectComponent.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.oa8000.component.selectComponent.adapter.SearchUserAdapter;
import com.oa8000.component.selectComponent.manager.SelectManager;
import com.oa8000.component.selectComponent.model.SelectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组件搜索框
 * 
 */

public class SearchComponentActivity extends OaBaseActivity {

	private LinearLayout searchListLayout;
	private EditText filterEdit;
	private SearchUserAdapter searchUserAdapter;
	private ImageView back;
	private LinearLayout delete;
	private ListView listView;
	private List<SelectModel> personLists;
	/**
	 * A copy of the caller's selection; it stays empty when the extra is absent.
	 */
	private List<SelectModel> accomplishList = new ArrayList<SelectModel>();
	private TextView accomplish;
	private String searchString;
	private String selectUserIdList = "";
	private String selectDeptIdList = "";

	private int searchType = 1;

	private int selectFlg = 1;
	private int companyFlg = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_search);
		// On Lollipop and later, the layout extends under a transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		Intent intent = getIntent();

		Bundle extras = intent.getExtras();
		List<SelectModel> accomplishListModel = (List<SelectModel>) extras
				.getSerializable("accomplishList");
		if (accomplishListModel != null) {
			accomplishList.addAll(accomplishListModel);
		}
		// getInt yields 0 when the extra is missing, which lands in the switch's default branch
		// and behaves like multi-select.
		selectFlg = extras.getInt("selectFlg");
		selectUserIdList = extras.getString("selectUserIdList");
		searchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);
		initView();
	}

	@Override
	protected void initView() {
		filterEdit = (EditText) findViewById(R.id.filter_edit);
		listView = (ListView) findViewById(R.id.searchPersonList);
		delete = (LinearLayout) findViewById(R.id.delete);
		searchListLayout = (LinearLayout) findViewById(R.id.searchListLayout);
		// Must run after filterEdit, delete and listView are found, because the listeners it
		// installs use them.
		search();
		accomplish = (TextView) findViewById(R.id.accomplish);
		accomplish.setOnClickListener(this);
		back = (ImageView) findViewById(com.velvaza.ezchat.R.id.back);
		back.setOnClickListener(this);
	}

	/**
	 * 搜索
	 */
	public void search() {
		// Created once; later searches clear and refill this same instance, which the adapter also
		// holds.
		personLists = new ArrayList<SelectModel>();
		filterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The list is emptied as soon as the text starts changing, before the adapter is
				// refreshed in afterTextChanged.
				personLists.clear();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				personLists.clear();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button shows only while there is text. Its listener is set again on
				// every change.
				if (s.length() == 0) {
					delete.setVisibility(View.GONE);
				} else {
					delete.setVisibility(View.VISIBLE);
					delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (SingleClickSync.isFastDoubleClick()) {
								return;
							} else {
								// Clearing the text fires afterTextChanged again, which runs a
								// query for the empty string.
								filterEdit.setText("");
							}
						}
					});
				}

				personLists.clear();
				if (searchUserAdapter != null) {
					searchUserAdapter.notifyDataSetChanged();
				}
				// Every edit starts a query, so several may be in flight; doContact ignores
				// replies for text that is no longer current.
				searchString = filterEdit.getText().toString();
				doContact();
			}
		});
		filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The search key hides the keyboard and runs the query for the current text.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) filterEdit
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					personLists.clear();
					searchString = filterEdit.getText().toString();
					searchString = searchString.toString();
					doContact();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 搜索后显示列表
	 */
	public void searchList() {

		/*
		 * 对listView中的人员进行单击事件操作
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// searchList runs on every response, so this listener is installed again each
				// time.
				LoggerUtil.e("username"
						+ personLists.get(position).getUserName());
				/*
				 * 判断所点项目是否被选中
				 */
				if (personLists.get(position).isChecked()) {
					// Deselecting removes selected entries that share this row's deptId, not only
					// this object, because entries copied from the caller are different instances.
					personLists.get(position).setChecked(false);

					for (int i = 0; i < accomplishList.size(); i++) {
						if (accomplishList.get(i).getDeptId()
								.equals(personLists.get(position).getDeptId())) {
							accomplishList.remove(i);
						}
					}
					accomplishList.remove(personLists.get(position));
				} else {
					// Mode 1 unchecks every row and replaces the whole selection. Mode 2 and any
					// other value append to it.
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

		/*
		 * 当accomplishList不为空时，对默认所选列表中的人员进行遍历checked为true，前面被选中
		 */
		if (accomplishList != null && accomplishList.size() != 0
				&& personLists.size() != 0) {
			// Rows whose deptId matches any already-selected entry are pre-checked. A selected
			// entry with deptId "d5" checks every result row with "d5".
			for (int i = 0; i < accomplishList.size(); i++) {
				for (int j = 0; j < personLists.size(); j++) {
					String deptId = accomplishList.get(i).getDeptId();
					if (personLists.get(j).getDeptId().equals(deptId)) {
						personLists.get(j).setChecked(true);
					}
				}
			}
		} else {
			// With no prior selection or no results, every row starts unchecked.
			for (int i = 0; i < personLists.size(); i++) {
				personLists.get(i).setChecked(false);
			}
		}
		/*
		 * 设置适配器
		 */
		searchUserAdapter = new SearchUserAdapter(personLists, this,
				accomplishList, selectFlg);
		// A new adapter is built for each response and given the selection list and mode.
		listView.setAdapter(searchUserAdapter);
	}

	/**
	 * 通过输入框的名字来查询
	 */
	public void doContact() {
		// companyFlg is never changed from 1 in this class, so the query always runs.
		if (companyFlg == 1) {
			SelectManager selectManager = new SelectManager(this);
			// Results replace personLists. A response for a query other than the current text is
			// ignored.
			final String query = searchString;
			selectManager.getDeptListByName(searchString, selectDeptIdList, "",
					new ManagerCallback<List<SelectModel>>() {

						@Override
						public void setResult(List<SelectModel> result) {
							if (!TextUtils.equals(query, searchString)) {
								return;
							}
							personLists.clear();
							personLists.addAll(result);
							searchList();
						}
					});

		}
	}

	@Override
	public void onClick(View v) {
		// Taps that come too quickly after the previous one are ignored.
		if (SingleClickSync.isFastDoubleClick()) {
			return;
		} else {
			int i = v.getId();
			if (i == R.id.accomplish) {
				accomplish();
			} else if (i == com.velvaza.ezchat.R.id.back) {
				cancel();
			}
		}
	}

	/**
	 * 返回
	 */
	public void cancel() {
		finish();
	}

	/**
	 * 已选择的人放入accomplishList列表中 然后将accomplishList列表传回前一个页面
	 * 结束此页面
	 */
	public void accomplish() {
		Bundle bundle = new Bundle();
		// Sent through the bundle, so every SelectModel in the list must be serializable as well.
		bundle.putSerializable("accomplishList", (Serializable) accomplishList);
		Intent intent = getIntent();
		intent.putExtras(bundle);
		// The launching intent is reused, so the result still carries its original extras
		// alongside the new list.
		this.setResult(2, intent); // 传值返回前一个activity
		finish();
	}
}
