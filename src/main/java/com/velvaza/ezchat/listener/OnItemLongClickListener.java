/*
 * Long-press callback that passes the holder, the message, a self flag, a parent ViewGroup and an
 * int x.
 */
package com.velvaza.ezchat.listener;

import android.view.ViewGroup;

import com.velvaza.ezchat.chat.RViewHolder;
import com.velvaza.ezchat.proxy.db.TblMessage;

public interface OnItemLongClickListener {

    void onItemLongClick(RViewHolder holder, TblMessage message, boolean self, ViewGroup pView, int x);
}
