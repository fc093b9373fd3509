/*
 * Wires views from a CameraActivity's layout into seven of its fields by resource id, then later
 * sets them back to null. One binder instance holds the target between construction and a single
 * unbind call.
 */
package com.velvaza.ezchat.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.velvaza.ezchat.R;
import com.otaliastudios.cameraview.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    target.mIvFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash_status, "field 'mIvFlash'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pre_record_time, "field 'mProgressBar'", NumberProgressBar.class);
    target.mIvCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera_btn, "field 'mIvCamera'", ImageView.class);
    target.mIvExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'mIvExit'", ImageView.class);
    target.mIvChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'mIvChange'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind fail at the check above instead of
    // repeating silently.
    this.target = null;

    target.mCameraView = null;
    target.mIvFlash = null;
    target.mProgressBar = null;
    target.mIvCamera = null;
    target.mIvExit = null;
    target.mIvChange = null;
    target.mTvTip = null;
  }
}
