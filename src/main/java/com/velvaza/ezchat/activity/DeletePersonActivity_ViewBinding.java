/*
 * Wires DeletePersonActivity's annotated views and its two click handlers to a layout, and
 * releases them on unbind. The constructor finds each required view by id in the source view and
 * casts it into the matching activity field. It then attaches debouncing listeners that call
 * complishClick and backBtnClick. unbind nulls every bound field, detaches both listeners and may
 * run only once.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class DeletePersonActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private DeletePersonActivity target;

  /**
   * Views that carry listeners are kept so unbind can remove those listeners.
   */
  private View view7f0b0089;

  private View view7f0b0136;

  public DeletePersonActivity_ViewBinding(DeletePersonActivity target) {
    // Searches from the decor view, so setContentView must already have run, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DeletePersonActivity_ViewBinding(final DeletePersonActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails at bind time, with
    // the field name from the description string in the message.
    target.headViewList = Utils.findRequiredViewAsType(source, R.id.head_view_list, "field 'headViewList'", RecyclerView.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'searchImg'", ImageView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.peopleList = Utils.findRequiredViewAsType(source, R.id.people_list, "field 'peopleList'", ListView.class);
    // The done button is both a field and a click target, so it is found once, cast into the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.complish_btn, "field 'complishBtn' and method 'complishClick'");
    target.complishBtn = Utils.castView(view, R.id.complish_btn, "field 'complishBtn'", TextView.class);
    view7f0b0089 = view;
    // The debouncing wrapper drops rapid repeat taps, so a quick double tap does not run
    // complishClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complishClick();
      }
    });
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    // The back button only has a handler and no field, so it is not cast.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'backBtnClick'");
    view7f0b0136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeletePersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then listeners are detached from the views kept at bind time,
    // which cannot be null because they were found as required.
    target.headViewList = null;
    target.searchImg = null;
    target.searchEdit = null;
    target.swipeRefreshLayout = null;
    target.peopleList = null;
    target.complishBtn = null;
    target.title_layout = null;

    view7f0b0089.setOnClickListener(null);
    view7f0b0089 = null;
    view7f0b0136.setOnClickListener(null);
    view7f0b0136 = null;
  }
}
