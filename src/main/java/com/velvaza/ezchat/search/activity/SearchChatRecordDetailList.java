/*
 * Shows messages from one conversation that match a search string and opens the matching chat
 * screen when one is tapped. onCreate binds the views, reads the intent extras, runs a single
 * search through TblMessageManager and hands the result list to the adapter. The "contentType"
 * extra chooses between the single-chat and group-chat queries. Routing on tap uses each message's
 * own contact type, not that extra.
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
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.search.adapter.SearchChatRecordDetailListAdapter;
import com.velvaza.ezchat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchChatRecordDetailList extends BaseActivity {
    @BindView(R.id.iv_back_btn)
    ImageView backBt;
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    @BindView(R.id.search_contact_list_view)
    ListView listView;
    private SearchChatRecordDetailListAdapter adapter;
    /**
     * Starts empty and is replaced by the query result in initData. The adapter and the click
     * handler both read this same list, so positions line up only while it is not reassigned after
     * initView.
     */
    private List<TblMessage> chatRecordList = new ArrayList<TblMessage>();
    private String searchStr = "";
    private String contentType = "0";  //0是单人聊天记录，1是群聊记录
    private String uuid = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_search_chat_record_detail_list);
        // Binding must follow setContentView so the views exist, and initData must follow binding
        // because it writes to titleText and title_layout.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData(){
        title = getIntent().getStringExtra("name");
        // A missing "name" extra becomes "", so the title then shows two quotes followed by the
        // resource text instead of the literal null.
        if(title==null){
            title = "";
        }
        // For a name of abc the title reads "abc" in quotes followed directly by the resource
        // string, with no space added.
        titleText.setText("\""+title+"\""+getResources().getText(R.string.ht_chat_search_chat_record_detail_title));
        title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        searchStr = getIntent().getStringExtra("searchStr");
        contentType = getIntent().getStringExtra("contentType");
        uuid = getIntent().getStringExtra("uuid");
        // "0".equals(...) tolerates a null extra. Any value other than "0", null included, takes
        // the group query.
        if ("0".equals(contentType)) {
            chatRecordList = new TblMessageManager(this).searchTblMessage(uuid, searchStr);
        } else {
            chatRecordList = new TblMessageManager(this).searchTblGroupMessage(uuid, searchStr);
        }
    }

    private void initView(){
        adapter = new SearchChatRecordDetailListAdapter(this, R.layout.chat_search_chat_record_detail_list_item, chatRecordList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //查看聊天记录
                Intent intent =null;
                // The position indexes chatRecordList directly, which matches the adapter because
                // the adapter was built from this same list.
                TblMessage tblMessage = chatRecordList.get(position);
                // This sets the name on the object stored in the list itself, so the change
                // persists for later taps on the same item.
                tblMessage.setName(title);
                // contactType 1 opens the group chat screen; every other value opens the single
                // chat screen.
                if(tblMessage.getContactType()==1){
                    intent = new Intent(SearchChatRecordDetailList.this, P2GroupChatMsgActivity.class);
                }else {
                    intent = new Intent(SearchChatRecordDetailList.this,P2PChatMsgActivity.class);
                }
                intent.putExtra("messageModel",tblMessage);
                intent.putExtra("jumpToAppointPageMark",true);
                startActivity(intent);
            }
        });

    }
    @OnClick({R.id.iv_back_btn})
    public void backBtnClick(){
        finish();
    }
}
