/*
 * Connects SearchGroupList's annotated fields to the views in its layout and sends back-button
 * clicks to backBtnClick. The constructor looks up each view by id and assigns it into the
 * activity. unbind clears the fields and the click listener and throws if called twice.
 */
package com.velvaza.ezchat.search.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class SearchGroupList_ViewBinding implements Unbinder {
  private SearchGroupList target;

  private View backBtView;

  public SearchGroupList_ViewBinding(SearchGroupList target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SearchGroupList_ViewBinding(final SearchGroupList target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the layout lacks the id or holds a different view type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.search_contact_list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'backBt' and method 'backBtnClick'");
    target.backBt = Utils.castView(view, R.id.iv_back_btn, "field 'backBt'", ImageView.class);
    // The view is kept so unbind can later detach its click listener.
    backBtView = view;
    // The debouncing listener filters rapid repeat clicks before backBtnClick, which applies its
    // own double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClick();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchGroupList target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.backBt = null;
    target.titleText = null;
    target.title_layout = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    backBtView.setOnClickListener(null);
    backBtView = null;
  }
}
