/*
 * Shows one contact's details and lets the user start a discussion group from them. onCreate reads
 * the "userId" extra and loads that contact asynchronously, filling the header views and
 * contactModel. Tapping the add button opens SelectUserActivity. Its result gives ";"-separated
 * names and ids, which createDisGroup turns into a group name and member list. The group is then
 * created, its members are saved, and gotoChat opens ChatTalkActivity and finishes this screen
 * with result code 103, so each step runs only inside the previous step's callback.
 */
package com.oa8000.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.cache.UserCache;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.chat.manager.ChatManager;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.contacts.manager.ContactManager;
import com.oa8000.contacts.model.ContactDetailModel;
import com.oa8000.contacts.model.ContactModel;

/**
 * 添加讨论组界面
 */

public class ChatAddDiscussionGroup extends OaBaseActivity {
    private NavigationDetail navigationDetail;

    // 用户头像
    private HeadImageView headImageView;

    // 用户名称
    private TextView textViewName;

    // 电话号码的控件
    private TextView phone;

    // 公司的控件
    private TextView company;

    // 短号
    private TextView wire;

    // 联系人Model
    private ContactModel contactModel;

    /**
     * onActivityResult uses this code to recognise the user-selection result, and the chat screen
     * is started with 102.
     */
    private final int ADDPERSONREQUESTCODE = 101;

    private ImageView addPersonLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_add_discussion_group);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.discuss_group_navigation_detail);
        navigationDetail.hiddenNavigationRightPart();
        navigationDetail.setNavigationTitle(getString(R.string.chatInfo));
        headImageView = (HeadImageView) findViewById(R.id.other_user_headimg);
        textViewName = (TextView) findViewById(R.id.other_user_name);
        phone = (TextView) findViewById(R.id.contracts_text_phone);
        company = (TextView) findViewById(R.id.contracts_text_company);
        wire = (TextView) findViewById(R.id.contracts_text_wire);
        addPersonLayout = (ImageView) findViewById(R.id.add_person_layout);
        addPersonLayout.setOnClickListener(this);
    }

    /**
     * Without intent extras nothing is loaded, so contactModel stays null and only the selected
     * users and the current user join the group.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String otherUserId = bundle.getString("userId");

            new ContactManager(this).getDetailInfo(otherUserId,
                    new ManagerCallback<ContactDetailModel>() {
                        @Override
                        public void setResult(ContactDetailModel contactDetailModel) {
                            if (contactDetailModel != null) {
                                headImageView.showHeadImage(contactDetailModel.getId(), contactDetailModel.getName());
                                textViewName.setText(contactDetailModel.getName());
                                // contactModel is set only here, when a non-null detail arrives,
                                // and createDisGroup adds the viewed contact only if this callback
                                // has already run.
                                if (contactModel == null) {
                                    contactModel = new ContactModel();
                                }
                                contactModel.setName(contactDetailModel.getName());
                                contactModel.setId(contactDetailModel.getId());

                                contactModel.setDep(contactDetailModel.getDepart());
                                phone.setText(contactDetailModel.getPhone());
                                company.setText(contactDetailModel.getCompany());
                                wire.setText(contactDetailModel.getWire());
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View menu) {
        super.onClick(menu);
        int id = menu.getId();
        if (id == R.id.add_person_layout) {
            addPerson();
        }
    }

    private void addPerson() {
        Intent intent = new Intent(this, SelectUserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("companyFlg", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, ADDPERSONREQUESTCODE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as when the selection screen is left without choosing, is ignored
        // before the request code is checked.
        if (data == null) {
            return;
        }
        if (requestCode == ADDPERSONREQUESTCODE) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // 组人名称
                final String userNameListStr = bundle.getString("selectShow");
                // 组人员ID
                String user = bundle.getString("selectShowId");
                // Both strings must be non-null, because createDisGroup calls replaceAll and
                // indexOf on them and would throw NullPointerException.
                createDisGroup(user, userNameListStr);
            }
        }
    }

    private void createDisGroup(String ids, final String nameListStr) {

        // 组名
        String groupNameStr = nameListStr.replaceAll(";", "、");
        if (groupNameStr.endsWith("、")) {
            groupNameStr = groupNameStr.substring(0, groupNameStr.length() - 1);
        }
        // 人员ID
        String idListStr = ids;
        if (ids.indexOf(userInfo.getAppUser().getUserId()) == -1) {
            idListStr = userInfo.getAppUser().getUserId() + ";" + ids;
            groupNameStr = userInfo.getAppUser().getUserName() + "\u3001"
                    + groupNameStr;
        }
        if (contactModel != null) {
            // The viewed contact is put in front of the current user, so the final order is
            // contact, current user, then the selected users, and names follow the same order.
            if (idListStr.indexOf(contactModel.getId()) == -1) {
                idListStr = contactModel.getId() + ";" + idListStr;
                groupNameStr = contactModel.getName() + "\u3001" + groupNameStr;
            }
        }
        final String idList = idListStr;
        final String nameList = groupNameStr;
        // The group is created with the name only; its members are saved by a second call once the
        // server returns the new group id.
        new ChatManager(this).addDiscussionGroup(
                new ManagerCallback<String>() {
                    @Override
                    public void setResult(String groupId) {
                        // 返回创建组的ID
                        if (groupId == null) {
                            // A null id means no group was made, so nothing more happens and no
                            // message is shown.
                            return;
                        }
                        String idLists = idList;
                        if (idLists != null) {
                            // 调用保存人员和组的webservice
                            AddMoreUserInUserGroup(groupId, idList, nameList);
                        } else {
                            alert(R.string.chatCreateDiscussSuccess);
                        }

                    }
                }, groupNameStr);
    }

    /**
     * 保存组名人员
     *
     * @param groupId
     *            组ID
     * @param idList
     *            人员ID列表
     * @param groupName
     *            组名
     */
    private void AddMoreUserInUserGroup(final String groupId, String idList, final String groupName) {
        new ChatManager(this).addMoreUserInUserGroup(
                new ManagerCallback<String>() {
                    @Override
                    public void setResult(String isFlag) {
                        // The chat opens whatever value isFlag holds, so a failed member save is
                        // not reported here.
                        gotoChat(groupId, groupName);
                    }
                }, idList, groupId);
    }

    /**
     * 跳转到讨论组 聊天页面
     *
     * @param groupId
     *            组ID
     * @param groupName
     *            组名
     */
    private void gotoChat(String groupId, String groupName) {
        // 封装跳转信息
        ChatNewItemModel item = new ChatNewItemModel();
        item.setGroupId(groupId);
        item.setGroupName(groupName);
        // The item id is the current user id followed by the group id, and openChatTalkFragment
        // uses the same key to clear that chat's unread count in the local database.
        item.setId(App.userInfo.getAppUser().getUserId() + item.getGroupId());
        item.setImagePath(UserCache.getUserImg(item.getGroupId()));
        Intent intent = new Intent();
        // 聊天数据
        Bundle bundles = new Bundle();
        bundles.putSerializable("chatNewItem", item);
        bundles.putInt("groupType", 1);
        intent.putExtra("bundle", bundles);
        int groupType = 1;
        // The chat screen is started before the result is set and this activity finishes, so the
        // caller gets code 103 with "fromActivity" naming this screen while the chat stays open on
        // top.
        openChatTalkFragment(item, groupType);
        intent.putExtra("fromActivity", "ChatAddDiscussionGroup");
        // 返回码为103 类名为调用的activity
        setResult(103, intent);
        this.finish();
    }

    /**
     * 跳转讨论组
     *
     * @param item
     *            聊天信息
     * @param groupType
     *            组类型
     */
    private void openChatTalkFragment(ChatNewItemModel item, int groupType) {
        // 更新聊天记录未读标记
        item.setUncheckNum("0");
        // 清除本地数据库中未读标记
        ((App) this.getApplication()).getMessageDB().updateChatNew(" uncheck_num ='0'", item.getId());
        // 设置多级聊天标记
        App.isMultilevelChat = false;
        // 将聊天规则传给聊天界面
        Intent intent = new Intent();
        intent.setClass(this, ChatTalkActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("chatNewItem", item);
        b.putInt("groupType", groupType);
        b.putBoolean("isDeptStateFlg", false);
        intent.putExtra("bundle", b);

        // The unread count is reset on the item and in the database before starting the chat, so
        // the chat opens with no unread mark.
        startActivityForResult(intent, 102);
        // 动画效果
        startRightToLeftAnim();
    }
}
