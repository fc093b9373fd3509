/*
 * Search screen: each change to the text box runs three searches at once. Contacts and groups come
 * from the server and are parsed by Gson into arrays, while chat records are read from the local
 * database through TblMessageManager. Each result fills its own list, and setContactView,
 * setGroupView or setRecordView shows up to three rows from it, plus a "more" row when a fourth
 * entry exists. The click handlers index into the same lists, so the row numbers follow the order
 * in which the view methods laid the rows out. The "more" rows open list screens and pass either
 * the whole list or the search text.
 */
package com.velvaza.ezchat.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.FriendInfoActivity;
import com.velvaza.ezchat.activity.P2GroupChatMsgActivity;
import com.velvaza.ezchat.activity.P2PChatMsgActivity;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.GroupBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblGroupMessageDb;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.proxy.db.TblMessageDb;
import com.velvaza.ezchat.utils.UIUtils;
import com.velvaza.ezchat.widget.GroupHeadImageView;
import com.velvaza.ezchat.widget.HeadImageView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Three fixed row slots per section (contacts, groups, records) are bound by ButterKnife; each row
 * has a single-head view and, for groups and records, a composite group-head view.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.searchMsgActivity_top)
    RelativeLayout searchMsgActivityTop;
    @BindView(R.id.trace_select_layout_sitg)
    LinearLayout sitgLinearLayout;
    @BindView(R.id.goBack)
    TextView goBack;

    @BindView(R.id.first_contact_head_view)
    HeadImageView firstContactHeadView;
    @BindView(R.id.first_contact_person_name)
    TextView firstContactPersonName;
    @BindView(R.id.first_contact_layout)
    LinearLayout firstContactLayout;
    @BindView(R.id.second_contact_head_view)
    HeadImageView secondContactHeadView;
    @BindView(R.id.second_contact_person_name)
    TextView secondContactPersonName;
    @BindView(R.id.second_contact_layout)
    LinearLayout secondContactLayout;
    @BindView(R.id.third_contact_head_view)
    HeadImageView thirdContactHeadView;
    @BindView(R.id.third_contact_person_name)
    TextView thirdContactPersonName;
    @BindView(R.id.third_contact_layout)
    LinearLayout thirdContactLayout;
    @BindView(R.id.more_contact_layout)
    LinearLayout moreContactLayout;
    @BindView(R.id.search_contact_layout)
    LinearLayout searchContactLayout;

    @BindView(R.id.first_group_head_gview)
    GroupHeadImageView firstGroupHeadView;
    @BindView(R.id.first_group_head_view)
    HeadImageView firstGroupHeadView1;
    @BindView(R.id.first_group_person_name)
    TextView firstGroupPersonName;
    @BindView(R.id.first_group_layout)
    LinearLayout firstGroupLayout;
    @BindView(R.id.second_group_head_gview)
    GroupHeadImageView secondGroupHeadView;
    @BindView(R.id.second_group_head_view)
    HeadImageView secondGroupHeadView1;
    @BindView(R.id.second_group_person_name)
    TextView secondGroupPersonName;
    @BindView(R.id.second_group_layout)
    LinearLayout secondGroupLayout;
    @BindView(R.id.third_group_head_gview)
    GroupHeadImageView thirdGroupHeadView;
    @BindView(R.id.third_group_head_view)
    HeadImageView thirdGroupHeadView1;
    @BindView(R.id.third_group_person_name)
    TextView thirdGroupPersonName;
    @BindView(R.id.third_group_layout)
    LinearLayout thirdGroupLayout;
    @BindView(R.id.more_group_layout)
    LinearLayout moreGroupLayout;
    @BindView(R.id.search_group_layout)
    LinearLayout searchGroupLayout;

    @BindView(R.id.first_chat_record_head_gview)
    GroupHeadImageView firstChatRecordHeadView;
    @BindView(R.id.first_chat_record_head_view)
    HeadImageView firstChatRecordHeadView1;
    @BindView(R.id.first_chat_record_person_name)
    TextView firstChatRecordPersonName;
    @BindView(R.id.first_chat_record_layout)
    LinearLayout firstChatRecordLayout;
    @BindView(R.id.second_chat_record_head_gview)
    GroupHeadImageView secondChatRecordHeadView;
    @BindView(R.id.second_chat_record_head_view)
    HeadImageView secondChatRecordHeadView1;
    @BindView(R.id.second_chat_record_person_name)
    TextView secondChatRecordPersonName;
    @BindView(R.id.second_chat_record_layout)
    LinearLayout secondChatRecordLayout;
    @BindView(R.id.third_chat_record_head_gview)
    GroupHeadImageView thirdChatRecordHeadView;
    @BindView(R.id.third_chat_record_head_view)
    HeadImageView thirdChatRecordHeadView1;
    @BindView(R.id.third_chat_record_person_name)
    TextView thirdChatRecordPersonName;
    @BindView(R.id.third_chat_record_layout)
    LinearLayout thirdChatRecordLayout;
    @BindView(R.id.more_chat_record_layout)
    LinearLayout moreChatRecordLayout;
    @BindView(R.id.search_chat_record_layout)
    LinearLayout searchChatRecordLayout;

    @BindView(R.id.first_record_content)
    TextView firstRecordContent;
    @BindView(R.id.second_record_content)
    TextView secondRecordContent;
    @BindView(R.id.third_record_content)
    TextView thirdRecordContent;

    /**
     * Same list object for the screen's lifetime: getContactData clears and refills it, and
     * moreContactClick passes it whole as a Serializable extra.
     */
    private List<PersonBean> contactList = new ArrayList<>();
    private List<GroupBean> groupsList = new ArrayList<>();
    /**
     * One map per matching conversation, read by the keys contact_type, uuid, count_num,
     * msg_content and send_time; getRecordData replaces the reference on each search rather than
     * refilling it.
     */
    private List<Map<String, String>> tblMessagesList = new ArrayList<>();
    /**
     * Latest trimmed input, updated even when empty, so the "more records" screen gets the current
     * text.
     */
    private String searchStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ht_chat_search_layout);
        ButterKnife.bind(this);
        searchMsgActivityTop.setBackgroundColor(this.getResources().getColor(UIUtils.getSystemColor()));
        // initView must run after ButterKnife.bind, because it attaches the watcher to the bound
        // editText.
        initView();
        initData();
    }

    /**
     * 设置联系人布局
     */
    private void setContactView() {
        // Every row and the section header are hidden first, so a shorter result does not leave
        // rows from an earlier search; for example, going from 5 contacts to 1 hides the second
        // and third rows and the "more" row.
        firstContactLayout.setVisibility(View.GONE);
        secondContactLayout.setVisibility(View.GONE);
        thirdContactLayout.setVisibility(View.GONE);
        moreContactLayout.setVisibility(View.GONE);
        searchContactLayout.setVisibility(View.GONE);
        // The checks are cumulative: size 2 shows rows one and two, and size 4 shows all three
        // rows plus "more".
        if (contactList.size() > 0) {
            searchContactLayout.setVisibility(View.VISIBLE);
            firstContactLayout.setVisibility(View.VISIBLE);
            firstContactHeadView.showHeadImage(contactList.get(0).uuid, contactList.get(0).name, contactList.get(0).avatar, true);
            firstContactPersonName.setText(contactList.get(0).name);
        }
        if (contactList.size() > 1) {
            secondContactLayout.setVisibility(View.VISIBLE);
            secondContactHeadView.showHeadImage(contactList.get(1).uuid, contactList.get(1).name, contactList.get(1).avatar, true);
            secondContactPersonName.setText(contactList.get(1).name);
        }
        if (contactList.size() > 2) {
            thirdContactLayout.setVisibility(View.VISIBLE);
            thirdContactHeadView.showHeadImage(contactList.get(2).uuid, contactList.get(2).name, contactList.get(2).avatar, true);
            thirdContactPersonName.setText(contactList.get(2).name);
        }
        // The server result is not capped here, so "more" passes every contact, including those
        // beyond the three shown.
        if (contactList.size() > 3) {
            moreContactLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置群聊布局
     */
    private void setGroupView() {
        firstGroupLayout.setVisibility(View.GONE);
        secondGroupLayout.setVisibility(View.GONE);
        thirdGroupLayout.setVisibility(View.GONE);
        moreGroupLayout.setVisibility(View.GONE);
        searchGroupLayout.setVisibility(View.GONE);
        // Same cumulative pattern as the contacts section; setGroupHead fills the head for each
        // row shown.
        if (groupsList.size() > 0) {
            searchGroupLayout.setVisibility(View.VISIBLE);
            firstGroupLayout.setVisibility(View.VISIBLE);
            setGroupHead(groupsList.get(0), firstGroupHeadView1, firstGroupHeadView);
            firstGroupPersonName.setText(groupsList.get(0).name);
        }
        if (groupsList.size() > 1) {
            secondGroupLayout.setVisibility(View.VISIBLE);
            setGroupHead(groupsList.get(1), secondGroupHeadView1, secondGroupHeadView);
            secondGroupPersonName.setText(groupsList.get(1).name);
        }
        if (groupsList.size() > 2) {
            thirdGroupLayout.setVisibility(View.VISIBLE);
            setGroupHead(groupsList.get(2), thirdGroupHeadView1, thirdGroupHeadView);
            thirdGroupPersonName.setText(groupsList.get(2).name);
        }
        if (groupsList.size() > 3) {
            moreGroupLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置搜索聊天记录布局
     */
    private void setRecordView() {
        firstChatRecordLayout.setVisibility(View.GONE);
        secondChatRecordLayout.setVisibility(View.GONE);
        thirdChatRecordLayout.setVisibility(View.GONE);
        moreChatRecordLayout.setVisibility(View.GONE);
        searchChatRecordLayout.setVisibility(View.GONE);
        // Only the record list is null-checked, since it is the result of searchRecord and not a
        // list this class creates.
        if (tblMessagesList == null) {
            return;
        }
        if (tblMessagesList.size() > 0) {
            searchChatRecordLayout.setVisibility(View.VISIBLE);
            firstChatRecordLayout.setVisibility(View.VISIBLE);
            setChatRecordHead(tblMessagesList.get(0), firstChatRecordHeadView1, firstChatRecordHeadView,
                    firstChatRecordPersonName, firstRecordContent);
        }
        if (tblMessagesList.size() > 1) {
            secondChatRecordLayout.setVisibility(View.VISIBLE);
            setChatRecordHead(tblMessagesList.get(1), secondChatRecordHeadView1, secondChatRecordHeadView,
                    secondChatRecordPersonName, secondRecordContent);
        }
        if (tblMessagesList.size() > 2) {
            thirdChatRecordLayout.setVisibility(View.VISIBLE);
            setChatRecordHead(tblMessagesList.get(2), thirdChatRecordHeadView1, thirdChatRecordHeadView,
                    thirdChatRecordPersonName, thirdRecordContent);
        }
        // searchRecord is called with 4, so a fourth entry is what turns on the "more" row here.
        if (tblMessagesList.size() > 3) {
            moreChatRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置聊天记录布局
     */
    private void setChatRecordHead(Map<String, String> data, HeadImageView headImageView1,
                                   GroupHeadImageView headImageView2, TextView personName, TextView content) {
        // contact_type "0" marks a single contact and "1" a group. Each branch hides the other
        // head view; a row whose uuid is not in OtherSideCache shows the default head and no name.
        if ("0".equals(data.get("contact_type")) && OtherSideCache.getContact(data.get("uuid")) != null) {
            headImageView1.setVisibility(View.VISIBLE);
            headImageView2.setVisibility(View.GONE);
            headImageView1.showHeadImage(data.get("uuid"),
                    OtherSideCache.getContact(data.get("uuid")).getName(),
                    OtherSideCache.getContact(data.get("uuid")).getAvator());
            personName.setText(OtherSideCache.getContact(data.get("uuid")).getName());
        } else if ("1".equals(data.get("contact_type")) && OtherSideCache.getGroup(data.get("uuid")) != null) {
            headImageView2.setVisibility(View.VISIBLE);
            headImageView1.setVisibility(View.GONE);
            // The group's member field is split on ";" and at most the first four uuids are
            // examined. Uncached members are skipped, so "a;b;c;d;e" with b uncached gives faces
            // for a, c and d.
            String[] groupNumbers = OtherSideCache.getGroup(data.get("uuid")).getMember().split(";");
            List<PersonBean> list = new ArrayList<>();
            for (int j = 0; j < groupNumbers.length && j < 4; j++) {
                if (OtherSideCache.getContact(groupNumbers[j]) == null) {
                    continue;
                }
                PersonBean personBean = new PersonBean();
                personBean.avatar = OtherSideCache.getContact(groupNumbers[j]).getAvator();
                personBean.name = OtherSideCache.getContact(groupNumbers[j]).getName();
                list.add(personBean);
            }
            headImageView2.setData(list);
            personName.setText(OtherSideCache.getGroup(data.get("uuid")).getName());
        } else {
            headImageView1.setVisibility(View.VISIBLE);
            headImageView2.setVisibility(View.GONE);
            headImageView1.showHeadImage(data.get("uuid"), "", "");
            personName.setText("");
        }
        // count_num must be a decimal integer string, or parseInt throws. A count of 0 or 1 shows
        // the matched text alone; larger counts append the resource suffix to it.
        if (Integer.parseInt(data.get("count_num")) <= 1) {
            content.setText(data.get("msg_content"));
        } else {
            content.setText(data.get("msg_content") + getResources().getString(R.string.ht_chat_search_chat_record_content_title));
        }
    }

    /**
     * 设置群头像布局
     */
    private void setGroupHead(GroupBean groupBean, HeadImageView gId, GroupHeadImageView gIV) {
        // The single head view is shown when the avatar is non-empty or the name is non-null. gIV
        // is not changed here, so its visibility stays as the layout set it.
        if ((groupBean.avatar != null && !"".equals(groupBean.avatar)) || groupBean.name != null) {
            gId.setVisibility(View.VISIBLE);
            gId.showGroupHeadImage(groupBean.groupId, groupBean.name, groupBean.avatar, true);
        }
    }

    protected void initView() {
        sitgLinearLayout = (LinearLayout) findViewById(R.id.trace_select_layout_sitg);
        sitgLinearLayout.setHorizontalGravity(CommUtil.getStatusBarHeight(this));
        // The text watcher is the only trigger for searching; initData() below does nothing.
        editText.addTextChangedListener(textWatcher);
    }

    private void initData() {
    }

    /**
     * The three searches run independently. The two network queries update their sections whenever
     * their callbacks arrive, in any order, while the record search runs synchronously on the
     * calling thread.
     */
    protected void initData(String str) {
        getContactData(str);

        getGroupData(str);

        getRecordData(str);
    }

    /**
     * 联系人搜索
     */
    private void getContactData(String str) {
        // The callback receives a JSON array of contacts; onFailed leaves both the list and the
        // rows from the previous search in place.
        HttpSendService.getInstance().reqQuery(new OnRegisterListener() {
            @Override
            public void onSuccess(String success) {
                // Clearing and refilling keeps the same list object that the click handlers and
                // moreContactClick read.
                contactList.clear();
                Gson gson = new Gson();
                PersonBean[] jsonDatas = gson.fromJson(success, PersonBean[].class);
                contactList.addAll(Arrays.asList(jsonDatas));

                // The worker thread only posts setContactView to the main looper, so the views are
                // always touched on the UI thread, whatever thread delivered the callback.
                new Thread(new Runnable() {// 修改头像
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setContactView();
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void onFailed(String error) {
            }
        }, str);
    }

    /**
     * 群搜索
     */
    private void getGroupData(String str) {
        HttpSendService.getInstance().reqGroupQuery(new OnRegisterListener() {
            @Override
            public void onSuccess(String success) {
                // Same refresh pattern as the contact search, applied to groupsList and
                // setGroupView.
                groupsList.clear();
                Gson gson = new Gson();
                GroupBean[] groups = gson.fromJson(success, GroupBean[].class);
                groupsList.addAll(Arrays.asList(groups));

                new Thread(new Runnable() {// 修改头像
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setGroupView();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailed(String error) {
            }
        }, str);
    }

    /**
     * 聊天记录搜索
     */
    private void getRecordData(String str) {
        // Synchronous database query on the thread that called initData, here the UI thread via
        // afterTextChanged; the view refresh follows immediately.
        tblMessagesList = new TblMessageManager(this).searchRecord(str, 4);
        setRecordView();
    }

    @OnClick(R.id.goBack)
    public void onBackClick() {
        // Ignores a second tap arriving too soon after the previous one, as judged by CommUtil.
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        SearchActivity.this.finish();
    }

    @OnClick(R.id.more_contact_layout)
    public void moreContactClick() {
        Intent intent = new Intent(SearchActivity.this, SearchContactList.class);
        // The cast relies on contactList being an ArrayList, which is Serializable.
        intent.putExtra("contactList", (Serializable) contactList);
        startActivity(intent);
    }

    @OnClick(R.id.more_group_layout)
    public void moreGroupClick() {
        Intent intent = new Intent(SearchActivity.this, SearchGroupList.class);
        intent.putExtra("groupList", (Serializable) groupsList);
        startActivity(intent);
    }

    @OnClick(R.id.more_chat_record_layout)
    public void moreChatRecordClick() {
        Intent intent = new Intent(SearchActivity.this, SearchChatRecordList.class);
        // Only the search text is passed, not the record list.
        intent.putExtra("searchStr", searchStr);
        startActivity(intent);
    }

    @OnClick(R.id.first_contact_layout)
    public void viewfirstCoontact() {
        // Row n maps to list index n-1, matching the order in which setContactView filled the
        // rows.
        jumpToContact(contactList.get(0));
    }

    @OnClick(R.id.second_contact_layout)
    public void viewsecondCoontact() {
        jumpToContact(contactList.get(1));
    }

    @OnClick(R.id.third_contact_layout)
    public void viewthirdCoontact() {
        jumpToContact(contactList.get(2));
    }

    @OnClick(R.id.first_group_layout)
    public void viewfirstGroup() {
        // Index mapping matches setGroupView.
        jumpToGroup(groupsList.get(0));
    }

    @OnClick(R.id.second_group_layout)
    public void viewsecondGroup() {
        jumpToGroup(groupsList.get(1));
    }

    @OnClick(R.id.third_group_layout)
    public void viewthirdGroup() {
        jumpToGroup(groupsList.get(2));
    }

    @OnClick(R.id.first_chat_record_layout)
    public void viewfirstChatRecord() {
        // Index mapping matches setRecordView; the map, not a cached view, supplies uuid and
        // send_time.
        jumpToViewRecord(tblMessagesList.get(0));
    }

    @OnClick(R.id.second_chat_record_layout)
    public void viewsecondChatRecord() {
        jumpToViewRecord(tblMessagesList.get(1));
    }

    @OnClick(R.id.third_chat_record_layout)
    public void viewthirdChatRecord() {
        jumpToViewRecord(tblMessagesList.get(2));
    }

    private void jumpToContact(PersonBean contactBean) {
        Intent intent = new Intent(SearchActivity.this, FriendInfoActivity.class);
        intent.putExtra("personId", contactBean.uuid);
        // The FLAG extra tells FriendInfoActivity to show the profile as a friend.
        intent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
        startActivity(intent);
    }

    private void jumpToGroup(GroupBean groupBean) {
        Intent intent = new Intent(SearchActivity.this, P2GroupChatMsgActivity.class);
        intent.putExtra("groupName", groupBean.name);
        intent.putExtra("groupId", groupBean.groupId);
        startActivity(intent);
        // Only the group jump closes the search screen; the contact and record jumps leave it on
        // the back stack.
        SearchActivity.this.finish();
    }

    private void jumpToViewRecord(Map<String, String> map) {
        Intent intent = null;
        TblMessage message = null;
        // Any contact_type other than "1" is opened as a single chat. A uuid missing from the
        // cache still opens the chat, with no name set.
        if ("1".equals(map.get("contact_type"))) {
            intent = new Intent(SearchActivity.this, P2GroupChatMsgActivity.class);
            message = new TblGroupMessageDb();
            message.setContactType(1);
            if (OtherSideCache.getGroup(map.get("uuid")) != null) {
                message.setName(OtherSideCache.getGroup(map.get("uuid")).getName());
            }
        } else {
            intent = new Intent(SearchActivity.this, P2PChatMsgActivity.class);
            message = new TblMessageDb();
            message.setContactType(0);
            if (OtherSideCache.getContact(map.get("uuid")) != null) {
                message.setName(OtherSideCache.getContact(map.get("uuid")).getName());
            }
        }
        // uuid and send time are set on both message kinds, whatever the cache held.
        message.setUuid(map.get("uuid"));
        // send_time is parsed as epoch milliseconds, so "1700000000000" becomes that instant; a
        // missing or non-numeric value throws. Together with jumpToAppointPageMark, the chat
        // screen gets the message's time.
        message.setSendTime(new Date(Long.parseLong(map.get("send_time"))));
        intent.putExtra("messageModel", message);
        intent.putExtra("jumpToAppointPageMark", true);
        startActivity(intent);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is read from editText rather than the Editable argument and then trimmed,
            // so "  bob " searches "bob". Empty input runs no search and leaves the earlier
            // results on screen.
            final String str = editText.getText().toString().trim();
            searchStr = str;
            if (str.length() != 0) {
                initData(str);
            }
        }
    };
}
