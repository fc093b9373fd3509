/*
 * Shows the chat session list in a swipe-enabled list, with an empty-state placeholder and per-row
 * Read and Delete swipe actions. listData is shared by reference with ChatMainActivity, which
 * changes it and then relies on refreshData to update the placeholder and adapter. Row taps and
 * the Read action go back to chatMain. Delete first asks for confirmation, then removes the
 * session from the database and from chatMain.chatNewMap before chatMain rebuilds the list.
 */
package com.oa8000.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.PromptOkCancel;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.chat.activity.ChatMainActivity;
import com.oa8000.chat.adapter.ChatChatAdapter;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuListView;
import com.oa8000.util.Util;

import java.util.List;

public class ChatChatListView {
    private LinearLayout contentLayoutChat;
    private LinearLayout listNoContentImg;
    private List<ChatNewItemModel> listData;
    private ChatChatAdapter chatChatAdapter;
    public SwipeMenuListView listView;
    private Context context;
    private ChatMainActivity chatMain;

    /**
     * Keeps listData by reference, so changes made elsewhere appear only after refreshData.
     */
    public ChatChatListView(LinearLayout contentLayoutChat, ChatMainActivity chatMain, List<ChatNewItemModel> listData,
                            Context contextTemp) {
        this.contentLayoutChat = contentLayoutChat;
        this.chatMain = chatMain;
        this.listData = listData;
        this.context = contextTemp;
        init(contextTemp);
    }

    private void init(Context context) {
        listView = (SwipeMenuListView) this.contentLayoutChat.findViewById(R.id.chat_chat_listView);
        listNoContentImg = (LinearLayout) this.contentLayoutChat.findViewById(R.id.list_no_content);

        // An empty list shows the no-content layout instead of rows.
        if (listData.size() == 0) {
            listNoContentImg.setVisibility(View.VISIBLE);
        } else {
            listNoContentImg.setVisibility(View.GONE);
        }

        chatChatAdapter = new ChatChatAdapter(context, chatMain, listData);
        // Adapter callbacks go to chatMain, which must implement the adapter's interface.
        chatChatAdapter.setChatchatAdapterInterface(chatMain);
        listView.setAdapter(chatChatAdapter);
        SwipeMenuCreator creator = new CustomSwipeMenuCreator();
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new ChatOnMenuItemClickListener());
        listView.setOnItemClickListener(new ChatOnItemClickListener());
        chatChatAdapter.notifyDataSetChanged();
    }

    /**
     * Call after changing listData: it rechecks the empty placeholder and then redraws the rows.
     */
    public void refreshData() {
        if (listData.size() == 0) {
            listNoContentImg.setVisibility(View.VISIBLE);
        } else {
            listNoContentImg.setVisibility(View.GONE);
        }
        chatChatAdapter.notifyDataSetChanged();
    }

    private class CustomSwipeMenuCreator implements SwipeMenuCreator {

        @Override
        public void create(SwipeMenu menu, int viewType) {
            // 设置已读按钮
            SwipeMenuItem readItem = new SwipeMenuItem(
                    context);
            readItem.setTitle(context.getResources().getString(R.string.chatRead));
            readItem.setBgColor(context.getResources().getColor(R.color.sideslip_bg_grey));
            // -1 as an ARGB int is opaque white.
            readItem.setTitleColor(-1);
            // Title size is 15 when App.FONT_SIZE equals 1 and 17 for any other value.
            if (App.FONT_SIZE != 1) {
                readItem.setTitleSize(17);
            } else {
                readItem.setTitleSize(15);
            }
            // Each button is 70dp wide, converted to pixels for the current screen density.
            readItem.setWidth(Util.dp2px(context, 70));
            menu.addMenuItem(readItem);

            // 设置删除按钮
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    context);
            deleteItem.setBackground(R.drawable.chat_back);
            deleteItem.setTitle(context.getResources().getString(R.string.commonDelete));
            deleteItem.setBgColor(context.getResources().getColor(R.color.sideslip_bg_red));
            deleteItem.setTitleColor(-1);
            if (App.FONT_SIZE != 1) {
                deleteItem.setTitleSize(17);
            } else {
                deleteItem.setTitleSize(15);
            }
            deleteItem.setWidth(Util.dp2px(context, 70));
            menu.addMenuItem(deleteItem);

        }
    }

    private class ChatOnMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        // 菜单项单击响应
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Any index other than 0 or 1 returns false, leaving the click unhandled.
            switch (index) {
                case 0:
                    chatMain.chatListRead(listData.get(position));
                    return true;

                case 1:
                    // The model is captured now, so the dialog deletes the row that was swiped
                    // even if the list changes while it is open.
                    DialogOnClick confirmDialog = new DialogOnClick(listData.get(position));
                    confirmDialog.show(R.string.commonAlert, context.getResources().getString(R.string.chatDeleteThisSession));
                    return true;
            }
            return false;
        }
    }

    class DialogOnClick extends PromptOkCancel {
        public ChatNewItemModel chatNewItem;

        public DialogOnClick(ChatNewItemModel chatNewItem) {
            // Uses the outer view's context, so the dialog belongs to the same screen.
            super(context);
            this.chatNewItem = chatNewItem;
        }

        @Override
        protected void onOk() {
            deleteSession(chatNewItem);
        }
    }

    private class ChatOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            //防止快速双击
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            chatMain.clickItemFromChatChat(listData.get(i));
        }
    }

    /**
     * Synchronized on this view, so two confirmed deletes run one after the other; the result is
     * always false.
     */
    private synchronized boolean deleteSession(ChatNewItemModel model) {
        chatMain.mDB.deleteChatNew(model.getId());
        // Group sessions are keyed userId:groupId:typeFlg:groupName and others
        // userId:senderId:typeFlg, for example "u1:s2:0"; these must match the keys chatNewMap was
        // filled with, or the entry stays.
        if (null != model.getGroupId() && !"".equals(model.getGroupId())) {
            chatMain.chatNewMap.remove(model.getUserId() + ":" + model.getGroupId() + ":" + model.getTypeFlg() + ":" + model.getGroupName());
        } else {
            chatMain.chatNewMap.remove(model.getUserId() + ":" + model.getSenderId() + ":" + model.getTypeFlg());
        }
        chatMain.resetListView();
        return false;
    }
}
