/*
 * Runs the chat home screen with a session list and a contacts tab. onCreate reads sessions from
 * MessageDB into listData and chatNewMap, builds the session view over listData, and registers
 * this activity with the polling thread as chatMain. When that thread calls handlerRecieveMsg, a 0
 * message goes to HandleUpdateViewList, which re-reads the database and refreshes the view on the
 * handler's thread. onDestroy removes the registration, and opening a session hands its model to
 * ChatTalkActivity.
 */
package com.oa8000.chat.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.chat.adapter.ChatChatAdapter;
import com.oa8000.chat.interfacee.ChatRecieveMsgInterface;
import com.oa8000.chat.interfacee.ChatUserAdapterInterface;
import com.oa8000.chat.manager.ChatManager;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.chat.util.HeadView;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.chat.view.ChatChatListView;
import com.oa8000.chat.view.ChatUserListViewByNewDept;
import com.oa8000.component.navigation.NavigationDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天主界面：会话、联系人两个页签。以"chatMain"注册到消息轮询线程，收到新消息或对话界面通知时从数据库刷新会话列表
 */
public class ChatMainActivity extends OaBaseActivity implements ChatRecieveMsgInterface, ChatChatAdapter.ChatchatAdapterInterface, ChatUserAdapterInterface {

    /** 聊天数据库 */
    public MessageDB mDB;

    /** 会话，key同消息轮询线程：单聊 用户:对方:0，群聊 用户:群:1:群名 */
    public Map<String, ChatNewItemModel> chatNewMap = new HashMap<String, ChatNewItemModel>();

    /** 长按会话时的删除框 */
    public AlertDialog.Builder deleteSessionDialog;

    /** 列表刷新，消息0为刷新显示 */
    public HandleUpdateViewList hander;

    /** 会话列表数据 */
    private List<ChatNewItemModel> listData = new ArrayList<ChatNewItemModel>();

    private ChatChatListView chatChatListView;

    /** 联系人页签，第一次选中时创建 */
    private ChatUserListViewByNewDept chatUserListView;

    private ChatManager chatManager;

    /** 打开的对话界面 */
    private ChatMainNoticeInterface chatMainNoticeInterface;

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_main_layout);
        NavigationDetail navigationDetail = (NavigationDetail) findViewById(R.id.navigation_detail_topPart);
        navigationDetail.setNavigationTitle(getResources().getString(R.string.chatMainTitle));
        // The database must be fetched before getChatNewFromDB below reads from it.
        mDB = ((App) getApplication()).getMessageDB();
        chatManager = new ChatManager(this);
        deleteSessionDialog = new AlertDialog.Builder(this);
        // The handler is created here, so it is bound to this thread's looper and exists before
        // registration lets the polling thread post to it.
        hander = new HandleUpdateViewList(this);
        getChatNewFromDB();
        // Sessions are loaded first so the view starts with data; it is handed this same listData
        // object, which later reloads refill in place.
        chatChatListView = new ChatChatListView((LinearLayout) findViewById(R.id.chat_main_content), this, listData, this);
        initTabs();
        // Registration comes last, once every field that a message-driven refresh uses is set.
        getChatGetMessageThread().registerObj("chatMain", this);
    }

    /**
     * 页签：0 会话，1 联系人
     */
    private void initTabs() {
        final List<LinearLayout> tabs = Arrays.asList((LinearLayout) findViewById(R.id.chat_tab_session), (LinearLayout) findViewById(R.id.chat_tab_contact));
        final List<ImageView> tabImages = Arrays.asList((ImageView) findViewById(R.id.chat_tab_session_img), (ImageView) findViewById(R.id.chat_tab_contact_img));
        final LinearLayout sessionLayout = (LinearLayout) findViewById(R.id.chat_main_content);
        final LinearLayout userLayout = (LinearLayout) findViewById(R.id.chat_user_content);
        HeadView headView = new HeadView(this, tabs, tabImages);
        headView.setHeadOnclickListener(new HeadView.HeadOnclickListener() {
            @Override
            public void BeforeOnclick(View v, int position) {
            }

            @Override
            public void AfterOnclick(View v, int position) {
                sessionLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                userLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                // The contacts view is built on first selection only; later switches just toggle
                // visibility.
                if (position == 1 && chatUserListView == null) {
                    chatUserListView = new ChatUserListViewByNewDept(userLayout, ChatMainActivity.this, ChatMainActivity.this, true);
                }
            }
        });
        // The session tab is passed as the starting tab.
        headView.initClickTextView(0, tabs.get(0), tabImages.get(0));
    }

    @Override
    protected void onDestroy() {
        // Removes the chatMain registration made in onCreate before the activity is torn down.
        getChatGetMessageThread().remove("chatMain");
        // chatUserListView is null when the contacts tab was never opened.
        if (chatUserListView != null) {
            chatUserListView.removeView();
        }
        super.onDestroy();
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    /**
     * Stores the open talk screen's listener, replacing any previous one.
     */
    public void setChatMainNoticeInterface(ChatMainNoticeInterface chatMainNoticeInterface) {
        this.chatMainNoticeInterface = chatMainNoticeInterface;
    }

    /**
     * 从数据库重新读取会话
     */
    public synchronized void getChatNewFromDB() {
        // listData is cleared and refilled rather than replaced, so anything holding it sees the
        // new rows. chatNewMap is instead swapped for a new map each time. The method is
        // synchronized on the activity, so two reloads cannot interleave their clear and addAll.
        String userId = App.userInfo.getAppUser().getUserId();
        List<ChatNewItemModel> list = mDB.getChatNew(userId, "");
        listData.clear();
        listData.addAll(list);
        chatNewMap = mDB.getChatNewMap(userId, "");
    }

    /**
     * 重新读取并显示会话列表
     */
    public void resetListView() {
        getChatNewFromDB();
        chatChatListView.refreshData();
    }

    /**
     * 会话标为已读
     */
    public void chatListRead(ChatNewItemModel chatNewItemModel) {
        // Clears the unread count in the database, then reloads so the list shows the change.
        mDB.updateChatNew(" uncheck_num ='0'", chatNewItemModel.getId());
        resetListView();
    }

    /**
     * 打开会话
     */
    @Override
    public void clickItemFromChatChat(ChatNewItemModel chatItemModel) {
        // Unlike chatListRead, this clears the unread count without reloading the list before the
        // talk screen opens.
        mDB.updateChatNew(" uncheck_num ='0'", chatItemModel.getId());
        openChatTalk(chatItemModel);
    }

    /**
     * 从联系人打开群组（group）、讨论组（team）或与某人的会话
     */
    @Override
    public void clickItemFromChatUser(View view, String id, ChatNewItemModel model) {
        // The literal is compared first, so a null id falls through to openChatTalk with the
        // model.
        if ("group".equals(id) || "team".equals(id)) {
            Intent intent = new Intent(this, ChatGroupUserActivity.class);
            intent.putExtra("type", id);
            startActivityAnim(intent);
        } else {
            openChatTalk(model);
        }
    }

    private void openChatTalk(ChatNewItemModel chatNewItemModel) {
        Intent intent = new Intent(this, ChatTalkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", chatNewItemModel);
        // The receiving screen gets the whole model and its id, both inside a Bundle stored under
        // the extra named bundle.
        bundle.putString("recordChatNewId", chatNewItemModel.getId());
        intent.putExtra("bundle", bundle);
        startActivityAnim(intent);
    }

    /**
     * 轮询线程收到新消息
     */
    @Override
    public void handlerRecieveMsg(Message msg) {
        // Only a signal is forwarded: the incoming message itself is ignored and the list is
        // re-read from the database.
        hander.sendEmptyMessage(0);
    }

    /**
     * 列表刷新处理者
     */
    public class HandleUpdateViewList extends Handler {
        WeakReference<ChatMainActivity> weakReference;

        public HandleUpdateViewList(ChatMainActivity activity) {
            weakReference = new WeakReference<ChatMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored, and nothing refreshes once the activity reference
            // has been cleared.
            if (msg.what == 0 && weakReference.get() != null) {
                resetListView();
            }
        }
    }

    /**
     * 会话列表通知打开的对话界面
     */
    public interface ChatMainNoticeInterface {
        void sendNocitce(Object... objects);
    }
}
