/*
 * Binds ShowLocActivity's map view and its tip and address labels to its fields, and routes taps
 * on the my-location and back buttons to location and back. unbind clears the fields and listeners
 * once and throws if it is repeated.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.velvaza.ezchat.R;

public class ShowLocActivity_ViewBinding implements Unbinder {
  private ShowLocActivity target;

  private View view2131427669;

  private View view2131427638;

  public ShowLocActivity_ViewBinding(ShowLocActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShowLocActivity_ViewBinding(final ShowLocActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The my-location button is bound only for clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_my_location, "method 'location'");
    view2131427669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'back'");
    view2131427638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ShowLocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tvTip = null;
    target.mTvAddress = null;

    // Both listeners are removed so the views stop calling into a cleared activity.
    view2131427669.setOnClickListener(null);
    view2131427669 = null;
    view2131427638.setOnClickListener(null);
    view2131427638 = null;
  }
}
