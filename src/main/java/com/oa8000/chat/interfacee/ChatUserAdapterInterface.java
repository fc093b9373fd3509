/*
 * Callback for a tap on a chat-user list item, receiving the view, an id and the item's model.
 */
package com.oa8000.chat.interfacee;

import android.view.View;

import com.oa8000.chat.model.ChatNewItemModel;

public interface ChatUserAdapterInterface {
    void clickItemFromChatUser(View view, String id, ChatNewItemModel model );
}
