/*
 * Searches for places as the user types. Each non-empty text change starts an AMap input-tips
 * query with DEFAULT_CITY as the city. The callback fills the list with only the tips that carry a
 * coordinate. Tapping a row returns that Tip to the caller and closes the screen, while the back
 * icon closes without setting a result.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.InputTipsAdapter;
import com.velvaza.ezchat.base.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置搜索界面
 */

public class InputTipsActivity extends BaseActivity implements SearchView.OnQueryTextListener,
  Inputtips.InputtipsListener, AdapterView.OnItemClickListener {
  
  
  // 返回码--请求成功
  public final static int REQUEST_SUC = 1000;
  
  private ListView mInputListView;
  private InputTipsAdapter mIntipAdapter;
  private List<Tip> mCurrentTipList;
  /**
   * Read on every query, so a change affects the next keystroke's search.
   */
  public static String DEFAULT_CITY = "北京";
  
  private ImageView iv_back_btn;
  
  // 结果码--返回选中的提示
  public static final int RESULT_CODE_INPUTTIPS = 101;
  
  @Override
  protected void onCreate(Bundle bundle) {
    setContentView(R.layout.location_search);
    super.onCreate(bundle);
    initSearchView();
    
    mInputListView = (ListView) findViewById(R.id.inputtip_list);
    iv_back_btn = (ImageView) findViewById(R.id.iv_back_btn);
    iv_back_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    
    mInputListView.setOnItemClickListener(this);
  }
  
  /**
   * 初始化SearchView
   */
  private void initSearchView() {
    SearchView keyWord = (SearchView) findViewById(R.id.keyWord);
    keyWord.setOnQueryTextListener(this);
    // Opens the field expanded at start so the user can type at once.
    keyWord.setIconified(false);
    keyWord.onActionViewExpanded();
    keyWord.setIconifiedByDefault(true);
    keyWord.setSubmitButtonEnabled(false);
  }
  
  @Override
  public boolean onQueryTextSubmit(String s) {
    // Returning false leaves submit to SearchView's default handling; results come only from text
    // changes.
    return false;
  }
  
  @Override
  public boolean onQueryTextChange(String newText) {
//	newText 就是输入框的内容了
    String newKname = newText;
    // Example: when the text is deleted down to empty, the else branch clears the shown list in
    // place; before the first result the adapter is null and nothing happens.
    if (!TextUtils.isEmpty(newKname)) {
      InputtipsQuery inputquery = new InputtipsQuery(newKname, DEFAULT_CITY);
      Inputtips inputTips = new Inputtips(InputTipsActivity.this, inputquery);
      inputTips.setInputtipsListener(this);
      inputTips.requestInputtipsAsyn();
    } else {
      if (mIntipAdapter != null && mCurrentTipList != null) {
        mCurrentTipList.clear();
        mIntipAdapter.notifyDataSetChanged();
      }
    }
    // True tells SearchView the change was handled here.
    return true;
  }
  
  /**
   * 输入提示回调
   *
   * @param tipList  提示列表
   * @param rCode    错误码
   */
  @Override
  public void onGetInputtips(List<Tip> tipList, int rCode) {
    if (rCode == REQUEST_SUC) {// 正确返回
      // A fresh list and adapter are built for each response, so row clicks read the same items
      // the list shows.
      mCurrentTipList = new ArrayList<Tip>();
      // Example: three tips where one has no point give a two-row list.
      for (int i = 0; i < tipList.size(); i++) {
        // 没有坐标点的提示不进行数据填充
        if (tipList.get(i)
          .getPoint() == null) {
          continue;
        }
        mCurrentTipList.add(tipList.get(i));
      }
      
      // Logs the whole response, so tips dropped by the filter still appear here.
      Log.e("地理位置列表=========", new Gson().toJson(tipList));
      mIntipAdapter = new InputTipsAdapter(getApplicationContext(), mCurrentTipList);
      mInputListView.setAdapter(mIntipAdapter);
      mIntipAdapter.notifyDataSetChanged();
    } else {
      // Any code other than 1000 only shows a toast; the list keeps its previous rows.
      Toast.makeText(this, "错误码 :" + rCode, Toast.LENGTH_SHORT)
        .show();
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Null until the first successful response.
    if (mCurrentTipList != null) {
      Tip tip = (Tip) adapterView.getItemAtPosition(i);
      // The launching intent is reused as the result carrier, so its original extras return along
      // with "tip" under RESULT_CODE_INPUTTIPS.
      Intent intent = getIntent();
      intent.putExtra("tip", tip);
      setResult(RESULT_CODE_INPUTTIPS, intent);
      finish();
    }
  }
  
}
