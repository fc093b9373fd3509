/*
 * Shows the chat-record search results for the query passed in the searchStr intent extra, and
 * opens the matching conversation or a detail list when a row is tapped. onCreate binds the views,
 * then initData sets the title and colour and runs the query through TblMessageManager, and then
 * initView wraps the result in the adapter and adds the click handling. Each result row is a
 * string map, and the click handler reads its count_num, contact_type, uuid, name and send_time
 * entries.
 */
package com.velvaza.ezchat.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.P2GroupChatMsgActivity;
import com.velvaza.ezchat.activity.P2PChatMsgActivity;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblGroupMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.search.adapter.SearchChatRecordListAdapter;
import com.velvaza.ezchat.utils.UIUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 聊天记录搜索
 */
public class SearchChatRecordList extends BaseActivity{

    @BindView(R.id.search_contact_list_view)
    ListView listView;//消息记录列表
    @BindView(R.id.iv_back_btn)
    ImageView backBt;//返回按钮
    @BindView(R.id.tv_title)
    TextView titleText;//标题
    @BindView(R.id.title_layout)
    LinearLayout title_layout;


    private SearchChatRecordListAdapter adapter;//搜索聊天记录的adapter
    /**
     * getRecordData replaces this list with a new instance rather than filling it, so the adapter
     * shows whichever instance exists when it is built.
     */
    private List<Map<String, String>> chatRecordList = new ArrayList<>();//消息记录集合
    private String searchStr = "";//搜索内容

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_search_chat_record_list);
        ButterKnife.bind(this);

        // initData must run before initView. getRecordData swaps in a new list, and the adapter
        // built in initView captures whatever list is current, so reversing the order would leave
        // the adapter on the empty initial list.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData(){

        titleText.setText(getResources().getText(R.string.ht_chat_search_chat_record_title));
        title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        searchStr = getIntent().getStringExtra("searchStr");
        // A missing or empty searchStr skips the query and leaves the screen with an empty list.
        if(searchStr != null && !"".equals(searchStr)){
            getRecordData(searchStr);
        }
    }

    /**
     * 初始化界面
     */
    private void initView(){

        adapter = new SearchChatRecordListAdapter(this, R.layout.chat_search_chat_record_list_item, chatRecordList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                Map<String, String> contactMap = chatRecordList.get(pos);
                // count_num must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException on null or other text. Example: "3" opens the detail list
                // for that conversation, while "1" opens the conversation itself.
                int count = Integer.parseInt(contactMap.get("count_num"));
                if(count > 1){
                    Intent intent = new Intent(SearchChatRecordList.this, SearchChatRecordDetailList.class);
                    // The extras pass the query plus this row's conversation type, uuid and
                    // display name to the detail screen.
                    intent.putExtra("searchStr", searchStr);
                    intent.putExtra("contentType", contactMap.get("contact_type"));
                    intent.putExtra("uuid", contactMap.get("uuid"));
                    intent.putExtra("name", contactMap.get("name"));

                    startActivity(intent);
                } else {
                    Intent intent;
                    TblMessage message;
                    // Only contact_type "1" selects the group chat screen with a
                    // TblGroupMessageDb. Any other value, including null, goes to the one-to-one
                    // chat with a TblMessageDb.
                    if("1".equals(contactMap.get("contact_type"))){
                        intent = new Intent(SearchChatRecordList.this, P2GroupChatMsgActivity.class);
                        message = new TblGroupMessageDb();
                    } else {
                        intent = new Intent(SearchChatRecordList.this, P2PChatMsgActivity.class);
                        message = new TblMessageDb();
                    }
                    message.setUuid(contactMap.get("uuid"));
                    message.setContactType(1);
                    // send_time is read as epoch milliseconds, and Long.parseLong throws on null
                    // or non-numeric text. Only uuid, contact type and send time are set before
                    // the message goes out as messageModel with jumpToAppointPageMark true.
                    message.setSendTime(new Date(Long.parseLong(contactMap.get("send_time"))));
                    intent.putExtra("messageModel", message);
                    intent.putExtra("jumpToAppointPageMark", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取符合要求的消息记录
     *
     * @param searchStr String 搜索内容
     */
    private void getRecordData(String searchStr) {
        // The manager returns a new list that replaces chatRecordList outright. The call runs on
        // the main thread during onCreate.
        chatRecordList = new TblMessageManager(this).searchRecord(searchStr, 0);
    }

    @OnClick(R.id.iv_back_btn)
    public void backBtnClick(){
        this.finish();
    }

}
