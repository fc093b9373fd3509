/*
 * Binds ShowImageActivity's image, label, title bar and back button to its fields, and routes the
 * back button to backOnClick as well. unbind clears them all once and throws on a repeat call.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.velvaza.ezchat.R;

public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  private View view2131427638;

  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    // Uses the window's decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mIvImage'", PhotoView.class);
    target.mTvShowBig = Utils.findRequiredViewAsType(source, R.id.tv_show_big, "field 'mTvShowBig'", TextView.class);
    // A single lookup feeds both the mIvBack field and the click handler, and castView checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'mIvBack' and method 'backOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back_btn, "field 'mIvBack'", ImageView.class);
    view2131427638 = view;
    // Debounced, so rapid repeated taps call backOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShowImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvShowBig = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.title_layout = null;

    // Detaching the listener removes the last reference these views hold back to the activity.
    view2131427638.setOnClickListener(null);
    view2131427638 = null;
  }
}
