/*
 * Binds GroupAdminActivity's admin grid by id and routes debounced taps on the back button to
 * backClick; unbind clears the grid field and the back listener, and throws if called a second
 * time.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class GroupAdminActivity_ViewBinding implements Unbinder {
  private GroupAdminActivity target;

  private View backBtnView;

  public GroupAdminActivity_ViewBinding(GroupAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupAdminActivity_ViewBinding(final GroupAdminActivity target, View source) {
    this.target = target;

    View view;
    target.groupHeadimgList = Utils.findRequiredViewAsType(source, R.id.group_headimg_list, "field 'groupHeadimgList'", GridView.class);
    // The back button has no field in the activity, so only its view is kept here, for unbind to
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'backClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupHeadimgList = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
