/*
 * Binds one-to-one chat messages by letting the group adapter draw each row, then changing it.
 * Time-mark rows are left as they are. Otherwise the sender name is hidden. System types above
 * 100, other than BILLS and DOCUMENT, get a click on their content that goes to the item listener.
 * The listener is kept here as well as in the parent so these clicks can reach it.
 */
package com.velvaza.ezchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.chat.RViewHolder;
import com.velvaza.ezchat.listener.OnItemClickListener;
import com.velvaza.ezchat.proxy.db.TblMessage;

import java.util.List;

/**
 * 单聊消息列表适配器
 * <p>消息的显示与群聊相同；单聊不显示发送人姓名，系统消息的内容点击后跳转到对应模块</p>
 */
public class MessageListAdapter extends MessageGroupListAdapter {

    /**
     * The same list object that is passed to the parent adapter.
     */
    private final List<TblMessage> mMessageList;
    private OnItemClickListener mItemClickListener;

    /**
     * @param personId 聊天对象的 id
     */
    public MessageListAdapter(Context context, List<TblMessage> msgBeans, String personId) {
        super(context, msgBeans, personId);
        this.mMessageList = msgBeans;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        super.setOnItemClickListener(itemClickListener);
        // The parent still gets the listener; this copy serves the content clicks added below.
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final RViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows are offset by one from the message list: row n shows message n-1.
        final TblMessage message = mMessageList.get(position - 1);
        // Time-mark rows have no name or content to change, so the parent's binding stands.
        if (message.getIsTimeMark() != null && message.getIsTimeMark() == 1) {
            return;
        }
        TextView userName = holder.getTextView(R.id.group_user_name);
        if (userName != null) {
            userName.setVisibility(View.GONE);
        }
        // A null type counts as 0, so it never gets the system-message click.
        int type = message.getType() == null ? 0 : message.getType();
        if (type > 100 && type != BILLS && type != DOCUMENT) {
            View content = holder.getLinearLayout(R.id.chat_img_layout);
            if (content != null) {
                // A new listener is set on every bind, so a reused row always reports the message
                // it now shows.
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(holder, message);
                        }
                    }
                });
            }
        }
    }
}
