/*
 * Connects FriendInfoActivity to its layout. The constructor looks up each view by id, requires it
 * to exist with the expected type, stores it in the activity's fields and attaches click listeners
 * that call the activity's handler methods. Each clickable view is also kept in a field here so
 * that unbind can detach its listener. unbind clears the activity's view fields and listeners. A
 * second call to unbind throws, because target is already null.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.widget.HeadImageView;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private FriendInfoActivity target;

  /**
   * Views that got click listeners, held only so that unbind can remove those listeners later.
   */
  private View view2131427997;

  private View view2131428019;

  private View view2131428036;

  private View view2131428044;

  private View view2131427638;

  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_picture, "field 'mHeadImg'", HeadImageView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.tvTitleDept = Utils.findRequiredViewAsType(source, R.id.tv_title_dept, "field 'tvTitleDept'", TextView.class);
    target.tv_mail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
    target.tv_bussiness_mail = Utils.findRequiredViewAsType(source, R.id.tv_bussiness_mail, "field 'tv_bussiness_mail'", TextView.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.contracts_text_tel, "field 'tel'", TextView.class);
    // For clickable views, lookup and cast are split so the same View can be stored for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_add_to_contract, "field 'mTvAdd2Contract' and method 'add2Contract'");
    target.mTvAdd2Contract = Utils.castView(view, R.id.tv_add_to_contract, "field 'mTvAdd2Contract'", TextView.class);
    view2131427997 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, in addition to the
    // isFastDoubleClick check inside the activity's handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add2Contract();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile_num, "field 'tvMobileNum' and method 'makePhone'");
    target.tvMobileNum = Utils.castView(view, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    view2131428019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_chat, "field 'mTvStartChat' and method 'startChat'");
    target.mTvStartChat = Utils.castView(view, R.id.tv_start_chat, "field 'mTvStartChat'", LinearLayout.class);
    view2131428036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_chat, "field 'mTvVideoChat' and method 'startVideoChat'");
    target.mTvVideoChat = Utils.castView(view, R.id.tv_video_chat, "field 'mTvVideoChat'", LinearLayout.class);
    view2131428044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVideoChat();
      }
    });
    // The back button has a handler but no activity field, so only its listener is tracked here.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'backClick'");
    view2131427638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mTvRemark = null;
    target.mTvAccount = null;
    target.tvTitleDept = null;
    target.tv_mail = null;
    target.tv_bussiness_mail = null;
    target.mTvDept = null;
    target.tel = null;
    target.mTvAdd2Contract = null;
    target.tvMobileNum = null;
    target.mTvStartChat = null;
    target.mTvVideoChat = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    view2131427997.setOnClickListener(null);
    view2131427997 = null;
    view2131428019.setOnClickListener(null);
    view2131428019 = null;
    view2131428036.setOnClickListener(null);
    view2131428036 = null;
    view2131428044.setOnClickListener(null);
    view2131428044 = null;
    view2131427638.setOnClickListener(null);
    view2131427638 = null;
  }
}
