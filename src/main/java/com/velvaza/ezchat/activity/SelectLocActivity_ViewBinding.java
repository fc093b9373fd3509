/*
 * Binds the location-selection screen's views to fields of SelectLocActivity and wires three click
 * handlers to its methods. The constructor looks up each view by id from a source view, casts it
 * and assigns it to the activity. It also keeps the three clickable views so their listeners can
 * be removed later. unbind reverses this and may be called only once per binding.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.velvaza.ezchat.R;

/**
 * Describe: 地点选择页面
 */
public class SelectLocActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that to reject a second call.
   */
  private SelectLocActivity target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View viewBackBtn;

  private View viewIvSearch;

  private View viewTvBtnSend;

  public SelectLocActivity_ViewBinding(SelectLocActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocActivity_ViewBinding(final SelectLocActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_poi_list, "field 'mRecyclerView'", RecyclerView.class);
    // Each clickable view is looked up once and reused for the typed field, the saved reference
    // and the listener; the description string names the field and method for the error raised if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mIvBack' and method 'backOnClick'");
    target.mIvBack = Utils.castView(view, R.id.back_btn, "field 'mIvBack'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'searchLocation'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchLocation();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_send, "field 'mTvSend' and method 'send'");
    target.mTvSend = Utils.castView(view, R.id.tv_btn_send, "field 'mTvSend'", TextView.class);
    viewTvBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mIvCenter = Utils.findRequiredViewAsType(source, R.id.iv_selected_point, "field 'mIvCenter'", ImageView.class);
    target.mapViewLayout = Utils.findRequiredViewAsType(source, R.id.mapViewLayout, "field 'mapViewLayout'", RelativeLayout.class);
    target.selectLocTop = Utils.findRequiredViewAsType(source, R.id.selectLocTop, "field 'selectLocTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectLocActivity target = this.target;
    // A repeated unbind fails loudly here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mIvBack = null;
    target.mIvSearch = null;
    target.mTvTitle = null;
    target.mTvSend = null;
    target.mProgressBar = null;
    target.mIvCenter = null;
    target.mapViewLayout = null;
    target.selectLocTop = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewTvBtnSend.setOnClickListener(null);
    viewTvBtnSend = null;
  }
}
