/*
 * Searches the messages of one conversation as the user types and opens the chat at the chosen
 * message. The conversation's uuid, type ("0" for one-to-one) and name come from intent extras.
 * Each non-blank edit calls getData, which refills the shared result list from TblMessageManager
 * and notifies the adapter. A tapped result is stamped with the conversation name and passed to
 * the group or one-to-one chat screen.
 */
package com.velvaza.ezchat.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.velvaza.ezchat.search.adapter.SearchChatRecordListForContactGroupAdapter;
import com.velvaza.ezchat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordListForContactGroup extends BaseActivity{
    @BindView(R.id.search_contact_list_view)
    ListView listView;
    @BindView(R.id.trace_select_layout_goback)
    TextView goBack;
    @BindView(R.id.trace_select_layout_edit)
    EditText editText;
    @BindView(R.id.searchRecordBack)
    RelativeLayout searchRecordBack;

    private SearchChatRecordListForContactGroupAdapter adapter;
    /**
     * The adapter shares this instance, and getData clears and refills it in place before
     * notifying, so it must not be reassigned.
     */
    private List<TblMessage> chatRecordList = new ArrayList<TblMessage>();

    /**
     * These defaults are overwritten from the intent extras on every getData call. title is the
     * name the click handler stamps on a chosen message.
     */
    private String contentType = "0";
    private String uuid = "";
    private String title = "";


    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {
            String s = editText.getText().toString().trim();
            // The search runs only on non-blank trimmed text. Clearing the box leaves the previous
            // results on screen.
            if(s.length() != 0){
                getData(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_search_chat_record_list_contact_group);
        ButterKnife.bind(this);



        // The header colour comes from the resource id chosen by UIUtils.getSystemColor.
        searchRecordBack.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        initView();

    }

    private void getData(String s){
        // The extras are re-read on every search. A null name becomes "" so setName never receives
        // null.
        title = getIntent().getStringExtra("name");
        if(title == null){
            title = "";
        }
        contentType = getIntent().getStringExtra("contentType");
        uuid = getIntent().getStringExtra("uuid");
        chatRecordList.clear();
        // Only contentType "0" searches one-to-one messages. Any other value, including a missing
        // extra, searches group messages for uuid.
        if("0".equals(contentType)){
            List<TblMessage> temp = new TblMessageManager(this).searchTblMessage(uuid, s);
                chatRecordList.addAll(temp);
        } else {
            List<TblMessage> temp = new TblMessageManager(this).searchTblGroupMessage(uuid, s);
                chatRecordList.addAll(temp);
        }
        // adapter is created in initView during onCreate, before any typing can trigger this call.
        adapter.notifyDataSetChanged();
    }

    private void initView(){
        editText.addTextChangedListener(textWatcher);
        adapter = new SearchChatRecordListForContactGroupAdapter(this, R.layout.chat_search_chat_record_list_contact_group_item, chatRecordList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                TblMessage model = chatRecordList.get(pos);
                // This sets the name on the stored result object itself, so the list entry keeps
                // it afterwards.
                model.setName(title);
                Intent intent = null;
                // contactType 1 opens the group chat screen, and every other value opens the
                // one-to-one chat.
                if(model.getContactType() == 1){
                    intent = new Intent(SearchRecordListForContactGroup.this, P2GroupChatMsgActivity.class);
                } else {
                    intent = new Intent(SearchRecordListForContactGroup.this, P2PChatMsgActivity.class);
                }
                // jumpToAppointPageMark true is passed along with the message as messageModel.
                intent.putExtra("messageModel", model);
                intent.putExtra("jumpToAppointPageMark", true);
                startActivity(intent);

            }
        });
    }
    @OnClick(R.id.trace_select_layout_goback)
    public void onBackClick() {
        this.finish();
    }
}
