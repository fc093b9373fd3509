/*
 * Binds ShowVideoActivity's back button, title bar layout and title text to its fields, and routes
 * back-button clicks through a debouncing listener to backOnClick. The constructor looks each view
 * up under a source view. unbind reverses the binding: it drops the target, nulls the three fields
 * and detaches the click listener, so a second unbind throws IllegalStateException.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class ShowVideoActivity_ViewBinding implements Unbinder {
  private ShowVideoActivity target;

  /**
   * Keeps the back-button view so unbind can remove its click listener after the target reference
   * is gone.
   */
  private View view7f09035a;

  public ShowVideoActivity_ViewBinding(ShowVideoActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set;
    // findRequiredView throws when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public ShowVideoActivity_ViewBinding(final ShowVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'mIvBack' and method 'backOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back_btn, "field 'mIvBack'", ImageView.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backOnClick();
      }
    });
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.title_layout = null;
    target.mTvTitle = null;

    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
  }
}
