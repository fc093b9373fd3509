/*
 * No-op defaults for refreshing and detaching chat user list views, which subclasses override.
 */
package com.oa8000.chat.view;

import android.widget.LinearLayout;

public class ChatUserListViewParent {
    public void refreshDivideList(boolean isDeptFlg, LinearLayout progressBarLayout){

    }

    public  void removeView(){

    }
}
