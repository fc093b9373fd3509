/*
 * Wires FriendAddActivity's annotated fields and click handlers to the views in its layout, and
 * undoes that in unbind. The two-argument constructor looks up each required view under source and
 * stores it in the activity's field. For each clickable view it keeps a private reference and
 * attaches a debounced listener that calls the matching handler method. unbind clears the target
 * fields, detaches every listener, and may run only once.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.SwitchView;

public class FriendAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the guard against unbinding twice.
   */
  private FriendAddActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners even after the target's
   * fields are cleared.
   */
  private View addGroupPerView;

  private View msgNotNoticeView;

  private View makeMsgTopView;

  private View clearMsgRecordView;

  private View searchContentView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public FriendAddActivity_ViewBinding(FriendAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendAddActivity_ViewBinding(final FriendAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_picture, "field 'mHeadImg'", HeadImageView.class);
    target.addGroupPerLayout = Utils.findRequiredViewAsType(source, R.id.addGroupPerLayout, "field 'addGroupPerLayout'", RelativeLayout.class);
    // One lookup serves both the field and the click method. The description string mentions both
    // so either failure is reported.
    view = Utils.findRequiredView(source, R.id.addGroupPer, "field 'addGroupPer' and method 'adGroupPer'");
    target.addGroupPer = Utils.castView(view, R.id.addGroupPer, "field 'addGroupPer'", ImageView.class);
    addGroupPerView = view;
    // The debounced listener sits on top of the handler's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adGroupPer();
      }
    });
    target.ivHeadName = Utils.findRequiredViewAsType(source, R.id.iv_head_name, "field 'ivHeadName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msgNotNotice, "field 'msgNotNotice' and method 'msgNotNoticeClick'");
    target.msgNotNotice = Utils.castView(view, R.id.msgNotNotice, "field 'msgNotNotice'", SwitchView.class);
    msgNotNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgNotNoticeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.makeMsgTop, "field 'makeMsgTop' and method 'makeMsgTopClick'");
    target.makeMsgTop = Utils.castView(view, R.id.makeMsgTop, "field 'makeMsgTop'", SwitchView.class);
    makeMsgTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeMsgTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_msg_record, "field 'clearMsgRecord' and method 'clearMsgRecordClick'");
    target.clearMsgRecord = Utils.castView(view, R.id.clear_msg_record, "field 'clearMsgRecord'", LinearLayout.class);
    clearMsgRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMsgRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_content_layout, "field 'searchContentLayout' and method 'searchContentClick'");
    target.searchContentLayout = Utils.castView(view, R.id.search_content_layout, "field 'searchContentLayout'", RelativeLayout.class);
    searchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchContentClick();
      }
    });
    // The back button has no field in the activity, so the view is only kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendAddActivity target = this.target;
    // A second call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.addGroupPerLayout = null;
    target.addGroupPer = null;
    target.ivHeadName = null;
    target.msgNotNotice = null;
    target.makeMsgTop = null;
    target.clearMsgRecord = null;
    target.searchContentLayout = null;

    // Removing the listeners drops the anonymous classes that hold the activity, and each view
    // reference is then cleared.
    addGroupPerView.setOnClickListener(null);
    addGroupPerView = null;
    msgNotNoticeView.setOnClickListener(null);
    msgNotNoticeView = null;
    makeMsgTopView.setOnClickListener(null);
    makeMsgTopView = null;
    clearMsgRecordView.setOnClickListener(null);
    clearMsgRecordView = null;
    searchContentView.setOnClickListener(null);
    searchContentView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
