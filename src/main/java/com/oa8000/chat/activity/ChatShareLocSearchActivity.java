/*
 * Searches places by keyword with AMap PoiSearch inside the city passed in the "city" extra, and
 * returns the place the user taps. Typing only shows or hides the search button; pressing it
 * clears the list, resets to page 0 and starts an asynchronous query of 30 places per page.
 * onPoiSearched appends each page to chatLocList, which the adapter displays. Scrolling to the
 * bottom and then stopping sets a flag in the scroll listener that makes refreshData request the
 * next page on the same PoiSearch. A tapped row is sent back through setResult before the activity
 * finishes.
 */
package com.oa8000.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.chat.adapter.ChatShareLocAdapter;
import com.oa8000.chat.model.ChatLocShareModel;

import java.util.ArrayList;
import java.util.List;

public class ChatShareLocSearchActivity extends OaBaseActivity implements View.OnClickListener, TextWatcher,
    PoiSearch.OnPoiSearchListener {

    private EditText searchEditText;
    private ListView searchListView;
    private TextView searchTextView;
    /** 当前搜索关键词 */
    private String keyWord = "";
    // 搜索返回结果
    private PoiResult poiResult;
    // 搜索条件
    private PoiSearch.Query query;
    // 调用高德api查询类
    private PoiSearch poiSearch;
    // 当前页
    private int currentPage = 0;
    private ChatShareLocAdapter chatShareLocAdapter;
    /**
     * Backing list shared with the adapter: it is cleared on each new search, appended to by every
     * result page and indexed directly by item clicks.
     */
    private List<ChatLocShareModel> chatLocList = new ArrayList<ChatLocShareModel>();
    /** 当前是否有查询到的分享位置 */
    private boolean isSelectedFlg;
    private TextView noResultTextView;
    /** 当前城市 */
    private String locCity;

    /**
     * Empty: views are set up in initData, which onCreate calls after the layout is set.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_share_loc_search_layout);
        initData();
    }

    /**
     * 初始化控件
     */
    private void initData() {
        // 当前城市
        Intent intent = getIntent();
        // May be null if the caller passes no city; it is the search area of every query.
        locCity = intent.getStringExtra("city");
        LinearLayout leftPartLayout = (LinearLayout) findViewById(R.id.left_part_layout);
        leftPartLayout.setVisibility(View.VISIBLE);
        leftPartLayout.setOnClickListener(this);
        ImageView leftPartImage = (ImageView) findViewById(R.id.left_part_img);
        leftPartImage.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_white));
        // 搜索内容
        searchEditText = (EditText) findViewById(R.id.searchInput);
        // This activity is its own TextWatcher, used only to show or hide the search button.
        searchEditText.addTextChangedListener(this);
        searchTextView = (TextView) findViewById(R.id.chat_search_text);
        // 设置搜索不可见
        searchTextView.setVisibility(View.GONE);
        searchTextView.setText(getResources().getString(R.string.chatSearch));
        searchTextView.setOnClickListener(this);
        searchListView = (ListView) findViewById(R.id.chat_search_list);
        // The scroll listener drives paging, and the click listener returns the chosen place.
        searchListView.setOnScrollListener(new ChatSearchListOnScrollListener());
        searchListView.setOnItemClickListener(new ChatSearchListOnItemClickListener());
        noResultTextView = (TextView) findViewById(R.id.chat_share_loc_cover);
        // The adapter holds this same list object, so changes to chatLocList show up after
        // notifyDataSetChanged.
        chatShareLocAdapter = new ChatShareLocAdapter(chatLocList, this);
        searchListView.setAdapter(chatShareLocAdapter);
        chatShareLocAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 搜索按钮
            case R.id.chat_search_text:
                searchOnClick();
                break;
            case R.id.left_part_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索按钮点击方法
     */
    private void searchOnClick() {
        // A new search starts from an empty list and page 0, so results for the previous keyword
        // are not mixed in.
        chatLocList.clear();
        chatShareLocAdapter.notifyDataSetChanged();
        // 获取搜索关键词
        keyWord = searchEditText.getText().toString().trim();
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", locCity);// 第一个参数表示搜索字符串， 第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // With 30 places per page, a result of 75 places spans pages 0, 1 and 2.
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        // 获取poi查询结果信息
        poiSearch = new PoiSearch(this, query);
        // Results come back in onPoiSearched; nothing is shown until then.
        poiSearch.setOnPoiSearchListener(this);
        // 异步场景查询
        poiSearch.searchPOIAsyn();
    }

    /**
     * 上拉刷新事件
     */
    private void refreshData() {
        // There is nothing to page until a search has run and returned a result; a null result
        // also stops further paging.
        if (query == null || poiSearch == null || poiResult == null) {
            // 说明之前没有进入到查询方法
        } else if (poiResult.getPageCount() - 1 > currentPage) {// 判断是否是最后一页数据
            // Pages are zero-based. With getPageCount 3, pages 1 and 2 are fetched in turn; at
            // currentPage 2 the check 2 > 2 fails and paging stops.
            currentPage++;
            query.setPageNum(currentPage);// 设置查后一页
            // 异步场景查询
            poiSearch.searchPOIAsyn();
            // The new page arrives later in onPoiSearched, which appends it and refreshes the list
            // again.
            chatShareLocAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 获取搜索关键字内容
        String keyContent = charSequence.toString().trim();
        // The search button is visible only while the trimmed text is non-empty, so whitespace
        // alone cannot start a search.
        if (keyContent.isEmpty()) {
            // 如果内容为空，搜索不可见
            searchTextView.setVisibility(View.GONE);
        } else {
            // 如果内容不为空，搜索可见
            searchTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 调用周边api位置信息回调
     *
     * @param poiItem  --
     * @param rCode -- 响应状态码
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * The first page and later pages are handled the same way: items are appended and never
     * replaced. rCode is not checked, and a null or empty result shows the no-result view.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 保存本次结果，供上拉加载判断页数
        poiResult = result;
        // 周边位置信息数据集合
        List<ChatLocShareModel> chatLocShareList = new ArrayList<ChatLocShareModel>();
        if (result != null) {
            List<PoiItem> pois = result.getPois();
            if (pois != null && pois.size() != 0) {
                // 隐藏无搜索结果布局
                noResultTextView.setVisibility(View.GONE);
                for (int i = 0; i < pois.size(); i++) {
                    PoiItem item = pois.get(i);
                    // 地址信息拼接
                    String address = item.getProvinceName() + item.getCityName() + item.getSnippet();
                    // The address joins province, city and snippet with no separator, and the row
                    // title is the place name.
                    ChatLocShareModel chatLocShareModel = new ChatLocShareModel(item.getLatLonPoint().getLongitude(), item
                        .getLatLonPoint().getLatitude(), address, item.getTitle());
                    // 设置所在的城市
                    chatLocShareModel.setCityName(item.getCityName());
                    // 默认第一条是选定状态
                    if (i == 0 && !isSelectedFlg) {
                        // isSelectedFlg is never reset, so only the first item of the first
                        // non-empty result is pre-checked; later pages and later searches add
                        // unchecked items.
                        chatLocShareModel.setCheckFlg(true);
                        isSelectedFlg = true;
                    }
                    chatLocList.add(chatLocShareModel);
                }
                chatShareLocAdapter.notifyDataSetChanged();
            } else {
                // The no-result view is hidden again by any later non-empty page.
                noResultTextView.setVisibility(View.VISIBLE);
            }
        } else {
            noResultTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 搜索内容显示监听事件
     */
    private class ChatSearchListOnScrollListener implements AbsListView.OnScrollListener {
        // 最后见到的第一项
        private int lastSavedFirst = -1;
        // 最后可见项目
        private int lastSavedVisible = -1;
        // 是否已滚动到最后一行
        private boolean lastRows = false;

        /**
         * Paging waits until scrolling stops, so a fling past the bottom requests only one page.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 滚动停止并且已到最后一行时再加载
            if (scrollState == SCROLL_STATE_IDLE && lastRows) {
                // 刷新事件
                refreshData();
                // 重置标记
                lastRows = false;
            }
        }

        /**
         * Only a list taller than the screen, with its last item visible, can trigger paging.
         * Example with 10 rows visible: the first 30 places reach the bottom at first item 20; 20
         * differs from the saved -1, so it is saved and lastRows is set if more pages exist.
         * Stopping at 20 again does nothing. After the next page the bottom is at 50, which
         * differs from 20, so paging fires again.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 列表项未全部可见时才判断是否需要加载
            if (visibleItemCount < totalItemCount) {
                // 确定我们是否是底部
                if (firstVisibleItem + visibleItemCount != totalItemCount) {
                    // 不在底部，做任何事情。
                    return;
                }

                // 记录上次到达底部时的第一个可见项，避免同一位置重复加载
                if (firstVisibleItem > lastSavedFirst && visibleItemCount < lastSavedVisible) {
                    // 第一个可见项目保存
                    lastSavedFirst = firstVisibleItem;
                    // VisibleItemCount 设置保存，不会为 0
                    lastSavedVisible = visibleItemCount;

                } else {
                    if (firstVisibleItem != lastSavedFirst) {
                        // 第一个可见项目保存
                        lastSavedFirst = firstVisibleItem;
                        // VisibleItemCount 设置保存，不会为 0
                        lastSavedVisible = visibleItemCount;
                        // 总页数等于1不进行上拉加载
                        if (poiResult == null || poiResult.getPageCount() == 1) {
                            // With a single page or no result there is nothing more to load, so
                            // lastRows stays false.
                            return;
                        }
                        // 到达底部，停止滚动后加载下一页
                        lastRows = true;
                    }
                }
            }
        }
    }

    private class ChatSearchListOnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * position indexes chatLocList directly, because the adapter is built on that list.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 获取当前位置对象
            ChatLocShareModel chatLocShareModel = chatLocList.get(position);
            // 保存选定位置
            Intent intent = new Intent();
            // 当前界面
            intent.setClass(ChatShareLocSearchActivity.this, ChatShareLocationActivity.class);
            // 当前位置
            intent.putExtra("isLocFlag", "special");
            // The caller receives the latitude, longitude, address and city of the tapped place,
            // plus isLocFlag set to "special".
            intent.putExtra("latitude", chatLocShareModel.getLatitude());
            intent.putExtra("longitude", chatLocShareModel.getLongitude());
            intent.putExtra("add", chatLocShareModel.getAddString());
            // 把当前城市赋值
            intent.putExtra("cityName", chatLocShareModel.getCityName());
            // 返回值
            setResult(RESULT_OK, intent);
            // Finishing right after setResult hands the intent back to the activity that started
            // this one.
            finish();
        }
    }
}
