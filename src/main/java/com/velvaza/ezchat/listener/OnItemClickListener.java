/*
 * Callback invoked with the view holder and message of a tapped item.
 */
package com.velvaza.ezchat.listener;

import com.velvaza.ezchat.chat.RViewHolder;
import com.velvaza.ezchat.proxy.db.TblMessage;

public interface OnItemClickListener {

    void onItemClick(RViewHolder holder, TblMessage message);

}
