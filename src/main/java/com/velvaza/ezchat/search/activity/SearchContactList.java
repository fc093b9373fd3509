/*
 * Lists the people passed in the contactList intent extra and opens a person's profile in
 * FriendInfoActivity when a row is tapped. onCreate binds the views, then initView attaches the
 * adapter and click handler to contactList. initData then sets the title and colour and appends
 * the passed people into that same list.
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
import com.velvaza.ezchat.activity.FriendInfoActivity;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.search.adapter.SearchContactListAdapter;
import com.velvaza.ezchat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchContactList extends BaseActivity {

    @BindView(R.id.search_contact_list_view)
    ListView listView;
    @BindView(R.id.iv_back_btn)
    ImageView backBt;
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;

    private SearchContactListAdapter adapter;
    /**
     * The list is filled in place by initData, and the adapter keeps this same instance.
     */
    private List<PersonBean> contactList= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_search_contact_list);
        ButterKnife.bind(this);

        // initView runs before initData here. This works because contactList is only appended to
        // and never reassigned, so the adapter built over it sees the added people.
        initView();
        initData();

    }

    private void initData(){
        titleText.setText(getResources().getText(R.string.ht_chat_search_contact_title));
        title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        // The caller must put a serializable List of PersonBean under contactList. The cast is
        // unchecked, and a missing extra makes addAll throw NullPointerException.
        contactList.addAll((List<PersonBean>) getIntent().getSerializableExtra("contactList"));
    }

    private void initView(){
        adapter = new SearchContactListAdapter(this, R.layout.chat_search_contact_list_item, contactList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                Intent intent = new Intent(SearchContactList.this, FriendInfoActivity.class);
                // pos indexes contactList directly, which lines up with the rows because the
                // adapter shares the list. The person's uuid and FLAG_SHOW_FRIEND tell
                // FriendInfoActivity whose profile to open and in which mode.
                intent.putExtra("personId", contactList.get(pos).uuid);
                intent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back_btn)
    public void backBtnClick(){
        this.finish();
    }

}
