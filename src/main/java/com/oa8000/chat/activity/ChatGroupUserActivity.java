/*
 * Shows either the user's chat groups or their discussion groups in a swipeable list, chosen by
 * the "type" intent extra, and lets discussion groups be created, renamed and left. Lists load
 * asynchronously through ChatManager callbacks that refill listGroupData and the adapter together;
 * recordType records which list was loaded and is passed on as groupType when a row opens
 * ChatTalkActivity. Creating a group is a chain: name dialog, SelectUserActivity with request 101,
 * onActivityResult joining the picked ids, addDiscussionGroup, optionally AddMoreUserInUserGroup,
 * then a list refresh. Rename and exit act on groupId, which the swipe menu handler sets before
 * opening its dialog.
 */
package com.oa8000.chat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.PromptOkCancel;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.chat.adapter.ChatGroupUserItemAdapter;
import com.oa8000.chat.manager.ChatManager;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuListView;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 群列表类
 */
public class ChatGroupUserActivity extends OaBaseActivity implements View.OnClickListener {

    /**
     * Swipe menus are attached to this list only in "team" mode, so only discussion groups can be
     * renamed or left.
     */
    private SwipeMenuListView chatGroupList;
    /**
     * Backing list shared with the adapter; click and menu handlers index it by row position, so
     * it must stay in the same order as the adapter's data.
     */
    private List<ChatNewItemModel> listGroupData = new ArrayList<ChatNewItemModel>();

    /**
     * 0 means chat groups and 1 means discussion groups; initListGroupData picks its ChatManager
     * query from it, and it is forwarded as groupType when a chat opens.
     */
    private int recordType;
    private ChatManager chatManager = new ChatManager(this);
    private ChatGroupUserItemAdapter chatGroupUserItemAdapter;
    /**
     * Id of the discussion group whose swipe menu was used last; the rename and exit confirmations
     * both act on it.
     */
    private String groupId;
    private String newGroupId;
    private String selectionNameStr;
    /**
     * Null means no selection result came back, so creation skips adding members; otherwise each
     * picked id is followed by ";", for example "u1;u2;".
     */
    private String selectionIdStr = null;
    /**
     * Name field of the dialog shown most recently; the confirm listeners read it, so each new
     * dialog replaces it.
     */
    private EditText createNameEditText;
    /**
     * Keeps the typed name across the trip to SelectUserActivity so onActivityResult can create
     * the group once members are picked.
     */
    private String discussGroupName;
    private NavigationDetail navigationDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initData looks up its views.
        this.setContentView(R.layout.chat_group_layout);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Only "group" and "team" are handled; any other value leaves the list empty and loads
        // nothing.
        String type = this.getIntent().getStringExtra("type");
        navigationDetail = (NavigationDetail) findViewById(R.id.navigation_detail_topPart);
        // The right icon is shown and its text hidden; "group" mode hides the icon again because
        // chat groups cannot be created here.
        navigationDetail.showNavigationRightPart();
        navigationDetail.showNavigationRightImg();
        navigationDetail.hiddenNavigationRightText();

        chatGroupUserItemAdapter = new ChatGroupUserItemAdapter(this, listGroupData);
        chatGroupList = (SwipeMenuListView) findViewById(R.id.group_user_list);
        chatGroupList.setAdapter(chatGroupUserItemAdapter);
        chatGroupList.setOnItemClickListener(new ChatGroupOnItemClickListener());

        if ("group".equals(type)) {
            navigationDetail.hiddenNavigationRightImg();
            navigationDetail.setNavigationTitle(getResources().getString(R.string.chatGroup));
            recordType = 0;
            initListGroupData();
        } else if ("team".equals(type)) {
            // In "team" mode the right icon opens the create dialog with an empty name.
            navigationDetail.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                @Override
                public void onRightClick() {
                    createOrModifyDiscussGroup(getResources().getString(R.string.chatCreateDiscussGroup), new ChatCreateDisGroupSureOnClickListener(), "");

                }
            });
            navigationDetail.showNavigationRightImg();
            navigationDetail.setNavigationTitle(getResources().getString(R.string.chatDiscussionGroup));
            chatGroupList.setMenuCreator(new CustomSwipeMenuCreator());
            chatGroupList.setOnMenuItemClickListener(new ChatDisGroupOnMenuItemClickListener());
            refreshDisGroupList();
        }

    }

    /**
     * 刷新讨论组列表
     */
    private void refreshDisGroupList() {
        // Setting recordType to 1 first makes sure the discussion list, not the chat group list,
        // is what reloads after a create, rename or exit.
        recordType = 1;
        initListGroupData();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 创建或重命名讨论组对话框
     */
    private void createOrModifyDiscussGroup(String title, DialogInterface.OnClickListener onClickListener, String groupName) {
        // One dialog serves both create and rename; the caller's title, confirm listener and
        // starting text tell them apart.
        RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.rename_dialog, null);
        createNameEditText = (EditText) layout.findViewById(R.id.rename_dialog_text);
        createNameEditText.setText(groupName);
        TextView deleteText = (TextView) layout.findViewById(R.id.deleteText);
        // The delete text clears the name field through DeleteRenameTitle.
        deleteText.setOnClickListener(new DeleteRenameTitle());

        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(title).setView(layout).setPositiveButton(getResources().getString(R.string.commonSure), onClickListener)
                .setNegativeButton(getResources().getString(R.string.commonCancel), new ChatCreateDisGroupCancelOnClickListener()).show();

        // The buttons are read after show(), because an AlertDialog only has its buttons once it
        // has been shown.
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextAppearance(positiveButton.getContext(), R.style.MyCustomTabTextAppearance);
        negativeButton.setTextAppearance(negativeButton.getContext(), R.style.MyCustomTabTextAppearance);

        // Opens the soft keyboard once the name field gains focus.
        createNameEditText.setOnFocusChangeListener(new InputOnFocusChangeListener(alertDialog));

    }

    /**
     * Keeps the dialog so its window's soft input mode can be changed when the field gets focus.
     */
    private class InputOnFocusChangeListener implements View.OnFocusChangeListener {
        private AlertDialog alertDialog;

        public InputOnFocusChangeListener(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

        }
    }

    private class DeleteRenameTitle implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            createNameEditText.setText("");
        }
    }

    /**
     * Confirming a new group only saves the name and opens member selection (companyFlg 0, request
     * 101); the group itself is created in onActivityResult.
     */
    private class ChatCreateDisGroupSureOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            discussGroupName = createNameEditText.getText().toString();
            Intent intent = new Intent();
            intent.setClass(ChatGroupUserActivity.this, SelectUserActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("companyFlg", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, 101);
            dialog.dismiss();
        }

    }

    /**
     * Cancelling just closes the dialog; nothing is created.
     */
    private class ChatCreateDisGroupCancelOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }


    @Override
    protected void initView() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the member selection result (101) is handled; the chat screen's request 102 falls
        // through.
        if (101 == requestCode) {
            // With no data the group is still created, and the null selectionIdStr makes
            // addDiscussionGroup skip adding members.
            if (data == null) {
                selectionIdStr = null;
                addDiscussionGroup(discussGroupName);
            } else {
                // The strings restart empty so the loop can append; if the extra holds no list,
                // selectionIdStr stays "" rather than null, so the add-members call still runs.
                selectionNameStr = "";
                selectionIdStr = "";
                List<SelectModel> selectionList = (ArrayList<SelectModel>) data
                        .getSerializableExtra("selectPerson");
                if (selectionList != null) {
                    for (int i = 0; i < selectionList.size(); i++) {
                        // Each user is followed by ";"; picking u1 and u2 gives ids "u1;u2;".
                        selectionNameStr += selectionList.get(i).getUserName()
                                + ";";
                        selectionIdStr += selectionList.get(i).getUserId()
                                + ";";
                    }
                }
                addDiscussionGroup(discussGroupName);
            }
        }
    }

    /**
     * Returns the shared ChatManager, creating one first if the field is null.
     */
    public synchronized ChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = new ChatManager(this);
        }
        return chatManager;
    }

    /**
     * 初始化列表数据
     */
    private void initListGroupData() {

        // Both the activity list and the adapter get the new models before notifyDataSetChanged,
        // so row positions keep matching listGroupData.
        ManagerCallback<List<ChatNewItemModel>> callback = new ManagerCallback<List<ChatNewItemModel>>() {
            @Override
            public void setResult(List<ChatNewItemModel> models) {
                listGroupData.clear();
                listGroupData.addAll(models);
                chatGroupUserItemAdapter.setData(models);
                chatGroupUserItemAdapter.notifyDataSetChanged();
            }
        };
        // recordType 0 loads chat groups and any other value loads discussion groups; both queries
        // get an empty string as their second argument.
        if (recordType == 0) {
            chatManager.getGroupList(
                    callback, "");
        } else {
            chatManager.getDiscussionGroupList(
                    callback, "");
        }
    }

    /**
     * 点击列表项打开群聊天
     */
    private class ChatGroupOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {

            // When the swipe list reports a touched view, the first click only sets clickFlg and
            // opens nothing; a later click opens the chat. Without a touched view the chat opens
            // at once.
            if (chatGroupList.getTouchView() != null) {
                if (!chatGroupList.clickFlg) {
                    chatGroupList.clickFlg = true;
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    int groupType;
                    bundle.putSerializable("chatNewItem", listGroupData.get(arg2));
                    bundle.putInt("groupType", recordType);
                    intent.putExtra("bundle", bundle);
                    ChatNewItemModel newChat = listGroupData.get(arg2);
                    groupType = recordType;
                    openChatTalkFragment(newChat, groupType);
                }
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatNewItem", listGroupData.get(arg2));
                bundle.putInt("groupType", recordType);
                intent.putExtra("bundle", bundle);
                ChatNewItemModel newChat = listGroupData.get(arg2);
                int groupType = recordType;
                openChatTalkFragment(newChat, groupType);
            }
        }

    }

    private void openChatTalkFragment(ChatNewItemModel newChat,
                                      int groupType) {

        // The unread count is set to "0" both on the model and in the MessageDB row before the
        // chat opens.
        newChat.setUncheckNum("0");
        ((App) this.getApplication()).getMessageDB().updateChatNew(" uncheck_num ='0'", newChat.getId());
        App.isMultilevelChat = false;
        Intent intent = new Intent();
        intent.setClass(this, ChatTalkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", newChat);
        bundle.putInt("groupType", groupType);
        bundle.putBoolean("isDeptStateFlg", false);
        intent.putExtra("bundle", bundle);
        // Started with request 102, which onActivityResult does not handle.
        startActivityForResult(intent, 102);
        this.startRightToLeftAnim();
    }


    private class ChatDisGroupOnMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

            // Set before either dialog opens, because the rename and exit confirmations read
            // groupId later.
            groupId = listGroupData.get(position).getGroupId();

            // Index 0 is the first item added by CustomSwipeMenuCreator (rename) and 1 the second
            // (exit); any other index returns false.
            switch (index) {
                // 编辑
                case 0:
                    createOrModifyDiscussGroup(getResources().getString(R.string.chatCreateDiscussGroup),
                            new ChatModifyDisGroupSureOnClickListener(), listGroupData.get(position).getGroupName());
                    return true;
                case 1:
                    chatPromptAlert(getResources().getString(R.string.commonAlert), getResources().getString(R.string.chatExitDisGroup),
                            new ChatExitDisGroupOnClickListener());
                    return true;
            }
            return false;
        }

    }

    /**
     * Confirmation prompt whose OK leaves the group named by groupId.
     */
    class CustomExitPromptOkCancel extends PromptOkCancel {
        int state;

        @SuppressWarnings("unused")
        public CustomExitPromptOkCancel(Context context) {
            super(context);

        }

        @Override
        protected void onOk() {
            removeGroupUser();
        }

    }

    private void chatPromptAlert(String title, String message, DialogInterface.OnClickListener sureClickListener) {
        CustomExitPromptOkCancel custom = new CustomExitPromptOkCancel(this);
        // The prompt's OK goes through onOk, which calls removeGroupUser.
        custom.show(R.string.commonAlert, message);
    }

    /**
     * 消息滑动菜单创建
     */
    private class CustomSwipeMenuCreator implements SwipeMenuCreator {

        /**
         * Builds two buttons for every row, rename then exit, whose order matches the indexes in
         * ChatDisGroupOnMenuItemClickListener.
         */
        @Override
        public void create(SwipeMenu menu, int i) {

            SwipeMenuItem editItem = new SwipeMenuItem(ChatGroupUserActivity.this);
            editItem.setTitle(ChatGroupUserActivity.this.getResources().getString(R.string.chatRenameGroup));
            editItem.setBgColor(ChatGroupUserActivity.this.getResources().getColor(R.color.sideslip_bg_grey));
            editItem.setTitleColor(Color.WHITE);

            // FONT_SIZE 1 gives title size 15; any other value gives 17.
            if (App.FONT_SIZE != 1) {
                editItem.setTitleSize(17);
            } else {
                editItem.setTitleSize(15);
            }
            // set item width
            editItem.setWidth(Util.dp2px(ChatGroupUserActivity.this, 70));
            menu.addMenuItem(editItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(ChatGroupUserActivity.this);
            deleteItem.setBackground(R.drawable.chat_back);
            deleteItem.setTitle(ChatGroupUserActivity.this.getResources().getString(R.string.chatExitGroup));
            deleteItem.setBgColor(ChatGroupUserActivity.this.getResources().getColor(R.color.sideslip_bg_red));
            deleteItem.setTitleColor(Color.WHITE);

            if (App.FONT_SIZE != 1) {
                deleteItem.setTitleSize(17);
            } else {
                deleteItem.setTitleSize(15);
            }
            // set item width
            deleteItem.setWidth(Util.dp2px(ChatGroupUserActivity.this, 70));
            menu.addMenuItem(deleteItem);
        }

    }


    /**
     * Confirming a rename saves the typed name and sends it for the current groupId.
     */
    private class ChatModifyDisGroupSureOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            discussGroupName = createNameEditText.getText().toString();
            renameUserGroup(discussGroupName);
        }

    }

    /**
     * Confirming the exit leaves the current groupId group and closes the dialog.
     */
    private class ChatExitDisGroupOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            removeGroupUser();
            dialog.dismiss();
        }
    }

    private void addDiscussionGroup(String groupName) {

        // The callback gets the new group's id; a null result stops without a message. With
        // members picked they are added to that id, otherwise success is shown and the list
        // reloads.
        chatManager.addDiscussionGroup(new ManagerCallback<String>() {

            @Override
            public void setResult(String result) {
                if (result == null) {
                    return;
                } else {
                    if (selectionIdStr != null) {
                        AddMoreUserInUserGroup(result, selectionIdStr);
                    } else {
                        alert(R.string.chatCreateDiscussSuccess);
                        refreshDisGroupList();
                    }
                }

            }
        }, groupName);
    }

    /**
     * The parameters shadow the fields of the same name; success is shown and the list reloads
     * whatever the result is.
     */
    private void AddMoreUserInUserGroup(String newGroupId, String selectionIdStr) {
        chatManager.addMoreUserInUserGroup(new ManagerCallback<String>() {

            @Override
            public void setResult(String result) {
                alert(R.string.chatCreateDiscussSuccess);
                refreshDisGroupList();
            }
        }, selectionIdStr, newGroupId);
    }

    private void renameUserGroup(String discussGroupName) {
        // The list reloads after any result, so the new name shows once the server copy is
        // fetched.
        chatManager.renameUserGroup(new ManagerCallback<Object>() {

            @Override
            public void setResult(Object result) {
                refreshDisGroupList();
            }
        }, groupId, discussGroupName);
    }

    /**
     * 退出组员
     */
    private void removeGroupUser() {
        // Removes the app user, identified through userInfo, from groupId, then reloads the
        // discussion list.
        chatManager.removeGroupUser(new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                refreshDisGroupList();
            }
        }, userInfo.getAppUser().getUserId(), groupId);
    }

}
