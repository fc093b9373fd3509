/*
 * Binds the single-chat screen's message list, title layout and input bar into the activity's
 * fields. It routes the back, menu and filter icons to finishActivity, addChatPerson and
 * filterIsDone through debounced listeners. The three icons are held privately so unbind can
 * detach their listeners; unbind also clears the fields and a repeat call throws.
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
 * 单聊聊天界面相关视图绑定
 */

public class P2PChatMsgActivity_ViewBinding implements Unbinder {
  private P2PChatMsgActivity target;
  
  private View view2131427871;
  
  private View view2131427872;
  
  private View view2131427873;
  
  public P2PChatMsgActivity_ViewBinding(P2PChatMsgActivity target) {
    // Uses the decor view as the root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }
  
  public P2PChatMsgActivity_ViewBinding(final P2PChatMsgActivity target, View source) {
    this.target = target;
    
    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a bound
    // field is never null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_msg_list, "field 'mRecyclerView'", MsgRecyclerView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", ChatInputLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'finishActivity'");
    view2131427871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_btn, "method 'addChatPerson'");
    view2131427872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChatPerson();
      }
    });
    // The filter icon gets no activity field; it is stored here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_filter_btn, "method 'filterIsDone'");
    view2131427873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterIsDone();
      }
    });
  }
  
  @Override
  public void unbind() {
    P2PChatMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the guard.
    this.target = null;
    
    target.mRecyclerView = null;
    target.title_layout = null;
    target.mInputLayout = null;
    
    // The listeners capture the activity, so detaching them drops the views' hold on it.
    view2131427871.setOnClickListener(null);
    view2131427871 = null;
    view2131427872.setOnClickListener(null);
    view2131427872 = null;
    view2131427873.setOnClickListener(null);
    view2131427873 = null;
  }
}
