/*
 * Binds the views of SelectPersonActivity's layout to its fields and wires two click handlers, and
 * unbind undoes all of it. The constructor looks up each view by id inside the source view and
 * fails at once if one is missing or has the wrong type. unbind clears the same fields and
 * listeners; it may run only once, since it nulls target and throws on a second call.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;
import com.google.android.material.tabs.TabLayout;

public class SelectPersonActivity_ViewBinding implements Unbinder {
  private SelectPersonActivity target;

  /**
   * Kept so unbind can remove the click listener from the complish_btn view; the field name is
   * used as it stands.
   */
  private View view2131427465;

  private View view2131427638;

  public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPersonActivity_ViewBinding(final SelectPersonActivity target, View source) {
    this.target = target;

    View view;
    target.mPageVp = Utils.findRequiredViewAsType(source, R.id.select_person_list, "field 'mPageVp'", ViewPager.class);
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mLayoutTab'", TabLayout.class);
    target.headViewList = Utils.findRequiredViewAsType(source, R.id.head_view_list, "field 'headViewList'", RecyclerView.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'searchImg'", ImageView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.peopleList = Utils.findRequiredViewAsType(source, R.id.people_list, "field 'peopleList'", ListView.class);
    // One lookup serves both the complishBtn field and the complishClick handler, and castView
    // then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.complish_btn, "field 'complishBtn' and method 'complishClick'");
    target.complishBtn = Utils.castView(view, R.id.complish_btn, "field 'complishBtn'", TextView.class);
    view2131427465 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap runs complishClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complishClick();
      }
    });
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    // The back button is bound only as a click source; no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'backBtnClick'");
    view2131427638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageVp = null;
    target.mLayoutTab = null;
    target.headViewList = null;
    target.searchImg = null;
    target.searchEdit = null;
    target.swipeRefreshLayout = null;
    target.peopleList = null;
    target.complishBtn = null;
    target.title_layout = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    view2131427465.setOnClickListener(null);
    view2131427465 = null;
    view2131427638.setOnClickListener(null);
    view2131427638 = null;
  }
}
