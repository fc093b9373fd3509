/*
 * Binds the group chat screen's message list, input bar and title layout into the activity's
 * fields. It sends clicks on the back and menu icons to finishActivity and groupInfoAdd through
 * debounced listeners. The two icon views are kept privately so unbind can detach their listeners;
 * unbind also nulls the three fields and throws if called again.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.widget.ChatInputLayout;
import com.velvaza.ezchat.widget.MsgRecyclerView;

/**
 * 群聊聊天界面相关视图绑定
 */

public class P2GroupChatMsgActivity_ViewBinding implements Unbinder {
  private P2GroupChatMsgActivity target;
  
  private View view2131427870;
  
  private View view2131427871;
  
  public P2GroupChatMsgActivity_ViewBinding(P2GroupChatMsgActivity target) {
    // Searches the whole decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }
  
  public P2GroupChatMsgActivity_ViewBinding(final P2GroupChatMsgActivity target, View source) {
    this.target = target;
    
    View view;
    // findRequiredViewAsType looks up and casts in one step, throwing on a missing id or wrong
    // type instead of leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_msg_list, "field 'mRecyclerView'", MsgRecyclerView.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", ChatInputLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'finishActivity'");
    view2131427870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // Bound only for its click; no activity field receives the menu icon.
    view = Utils.findRequiredView(source, R.id.iv_menu_btn, "method 'groupInfoAdd'");
    view2131427871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupInfoAdd();
      }
    });
  }
  
  @Override
  public void unbind() {
    P2GroupChatMsgActivity target = this.target;
    // A second unbind stops here; otherwise the nulled view fields below would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mRecyclerView = null;
    target.mInputLayout = null;
    target.title_layout = null;
    
    view2131427870.setOnClickListener(null);
    view2131427870 = null;
    view2131427871.setOnClickListener(null);
    view2131427871 = null;
  }
}
