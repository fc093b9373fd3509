/*
 * Binds SelectPersonForAtActivity's list and refresh layout to its fields and routes the back and
 * menu buttons to finishActivity and newGroup. unbind reverses this once and throws if it is
 * called again.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class SelectPersonForAtActivity_ViewBinding implements Unbinder {
  private SelectPersonForAtActivity target;

  private View view2131427638;

  private View view2131427664;

  public SelectPersonForAtActivity_ViewBinding(SelectPersonForAtActivity target) {
    // Uses the window's decor view, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPersonForAtActivity_ViewBinding(final SelectPersonForAtActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.person_list, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The back button is bound only for its click, with no field.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'finishActivity'");
    view2131427638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // The menu click goes to newGroup here; a later setOnClickListener on the same view, as the
    // activity's setTitleBar overload does, would replace it.
    view = Utils.findRequiredView(source, R.id.iv_menu_btn, "method 'newGroup'");
    view2131427664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newGroup();
      }
    });
  }

  @Override
  public void unbind() {
    SelectPersonForAtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;

    // Clearing the listeners drops the anonymous classes that hold the activity.
    view2131427638.setOnClickListener(null);
    view2131427638 = null;
    view2131427664.setOnClickListener(null);
    view2131427664 = null;
  }
}
