/*
 * Connects SearchRecordListForContactGroup's annotated fields to its layout, including the result
 * list, search box and header, and sends clicks on the back text to onBackClick. The constructor
 * looks up each view by id and assigns it into the activity. unbind clears the fields and the
 * click listener and throws if called twice.
 */
package com.velvaza.ezchat.search.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class SearchRecordListForContactGroup_ViewBinding implements Unbinder {
  private SearchRecordListForContactGroup target;

  private View goBackView;

  public SearchRecordListForContactGroup_ViewBinding(SearchRecordListForContactGroup target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SearchRecordListForContactGroup_ViewBinding(final SearchRecordListForContactGroup target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the layout lacks the id or holds a different view type, so
    // all four ids must exist.
    target.listView = Utils.findRequiredViewAsType(source, R.id.search_contact_list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.trace_select_layout_goback, "field 'goBack' and method 'onBackClick'");
    target.goBack = Utils.castView(view, R.id.trace_select_layout_goback, "field 'goBack'", TextView.class);
    // The view is kept so unbind can later detach its click listener.
    goBackView = view;
    // The debouncing listener filters rapid repeat clicks before calling onBackClick on the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.trace_select_layout_edit, "field 'editText'", EditText.class);
    target.searchRecordBack = Utils.findRequiredViewAsType(source, R.id.searchRecordBack, "field 'searchRecordBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchRecordListForContactGroup target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.goBack = null;
    target.editText = null;
    target.searchRecordBack = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
