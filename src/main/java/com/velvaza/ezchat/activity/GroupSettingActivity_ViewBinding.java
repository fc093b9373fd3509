/*
 * Wires the group settings screen's invite switch, transfer-owner row and admin row into the
 * activity's fields and sends their clicks, plus the back icon's, to the matching activity methods
 * through debounced listeners. Each clicked view is also kept in a private field so unbind can
 * later remove its listener. Unbind nulls the activity fields and clears the listeners, and a
 * second call throws.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.widget.SwitchView;

/**
 * 群聊设置界面相关视图绑定
 */

public class GroupSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings are already cleared.
   */
  private GroupSettingActivity target;
  
  private View view2131427593;
  
  private View view2131427595;
  
  private View view2131427597;
  
  private View view2131427870;
  
  /**
   * Searches the window's decor view, so the activity's layout must be set before this runs.
   */
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    this(target, target.getWindow()
      .getDecorView());
  }
  
  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;
    
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.group_invitate_switch, "field 'groupInvitateSwitch' and method 'groupInvitate'");
    target.groupInvitateSwitch = Utils.castView(view, R.id.group_invitate_switch, "field 'groupInvitateSwitch'", SwitchView.class);
    view2131427593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupInvitate();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_master_change, "field 'groupMasterChange' and method 'groupMaster'");
    target.groupMasterChange = Utils.castView(view, R.id.group_master_change, "field 'groupMasterChange'", RelativeLayout.class);
    view2131427595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupMaster();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_admin, "field 'groupAdmin' and method 'groupAdmin'");
    target.groupAdmin = Utils.castView(view, R.id.group_admin, "field 'groupAdmin'", RelativeLayout.class);
    view2131427597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupAdmin();
      }
    });
    // The back icon is bound only for its click and fills no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'backClick'");
    view2131427870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }
  
  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    // Without this guard, a second unbind would fail on the view fields that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.groupInvitateSwitch = null;
    target.groupMasterChange = null;
    target.groupAdmin = null;
    
    // Each listener captures the activity, so clearing them stops the views from keeping it
    // reachable.
    view2131427593.setOnClickListener(null);
    view2131427593 = null;
    view2131427595.setOnClickListener(null);
    view2131427595 = null;
    view2131427597.setOnClickListener(null);
    view2131427597 = null;
    view2131427870.setOnClickListener(null);
    view2131427870 = null;
  }
}
