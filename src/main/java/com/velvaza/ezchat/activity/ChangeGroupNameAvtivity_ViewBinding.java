/*
 * Connects ChangeGroupNameAvtivity's annotated fields and click handlers to views found by id in a
 * layout, and undoes that on unbind. The constructor looks up each required view, casts it into
 * the activity field where one exists, and installs debouncing listeners that forward to
 * backOnClick, deleteEditContent and finishChangeGroupName. unbind clears those fields and
 * listeners and may run only once.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class ChangeGroupNameAvtivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private ChangeGroupNameAvtivity target;

  /**
   * Each view that gets a listener is kept so unbind can detach it.
   */
  private View view7f0b0136;

  private View view7f0b009b;

  private View view7f0b0151;

  public ChangeGroupNameAvtivity_ViewBinding(ChangeGroupNameAvtivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeGroupNameAvtivity_ViewBinding(final ChangeGroupNameAvtivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'mIvBack' and method 'backOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back_btn, "field 'mIvBack'", ImageView.class);
    view7f0b0136 = view;
    // The debouncing wrapper drops rapid repeat taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClick();
      }
    });
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.deleteEditContent, "field 'deleteEditContent' and method 'deleteEditContent'");
    target.deleteEditContent = Utils.castView(view, R.id.deleteEditContent, "field 'deleteEditContent'", LinearLayout.class);
    view7f0b009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteEditContent();
      }
    });
    // The menu button only has a click handler and no field, so it is looked up but never cast.
    view = Utils.findRequiredView(source, R.id.iv_menu_btn_title, "method 'finishChangeGroupName'");
    view7f0b0151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishChangeGroupName();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeGroupNameAvtivity target = this.target;
    // Throws if this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.search_edit = null;
    target.deleteEditContent = null;

    // These views were all found as required, so none can be null here.
    view7f0b0136.setOnClickListener(null);
    view7f0b0136 = null;
    view7f0b009b.setOnClickListener(null);
    view7f0b009b = null;
    view7f0b0151.setOnClickListener(null);
    view7f0b0151 = null;
  }
}
