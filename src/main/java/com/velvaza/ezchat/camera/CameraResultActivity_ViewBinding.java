/*
 * Binds the video and image views of a CameraResultActivity into its fields and routes taps on the
 * ok and reset views to okClick and resetClick. The two tapped views are kept in fields so that
 * unbind can detach their listeners.
 */
package com.velvaza.ezchat.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class CameraResultActivity_ViewBinding implements Unbinder {
  private CameraResultActivity target;

  private View okView;

  private View resetView;

  public CameraResultActivity_ViewBinding(CameraResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraResultActivity_ViewBinding(final CameraResultActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'okClick'");
    okView = view;
    // The debouncing listener ignores further taps until it re-enables itself after a click, so a
    // quick double tap does not call okClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.okClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reset, "method 'resetClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resetClick();
      }
    });
  }

  @Override
  public void unbind() {
    CameraResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mImageView = null;

    // Removing the listeners drops their references to the activity, which would otherwise stay
    // reachable through these views.
    okView.setOnClickListener(null);
    okView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
