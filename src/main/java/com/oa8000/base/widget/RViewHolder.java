/*
 * Adds nothing to the superclass holder; its single constructor passes the context and item view
 * straight up.
 */
package com.oa8000.base.widget;

import android.content.Context;
import android.view.View;

/**
 * RecycleViewAdapter 的列表项，按id取控件、设置文字，与聊天库的列表项相同
 */
public class RViewHolder extends com.velvaza.ezchat.chat.RViewHolder {

    public RViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
