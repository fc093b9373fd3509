/*
 * Looks up the views of a GroupAddActivity layout by resource id, stores them in the activity's
 * fields, and attaches click listeners that call the activity's handler methods. The two-argument
 * constructor does all of the wiring in one pass, and the one-argument form uses the window's
 * decor view as the search root. Each clickable view is also kept in a private field here so that
 * unbind can detach its listener later. unbind reverses everything once: it nulls the activity's
 * fields, clears each listener, and refuses a second call.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.widget.MyScrollGrideView;
import com.velvaza.ezchat.widget.SwitchView;

public class GroupAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private GroupAddActivity target;

  /**
   * Each of these private View fields holds a clickable view only so that unbind can remove its
   * listener; for the back button, backBtnView is the only reference kept, since the activity has
   * no field for it.
   */
  private View msgNotNoticeView;

  private View groupNameClickView;

  private View makeMsgTopView;

  private View clearMsgRecordView;

  private View deleteGroupView;

  private View searchContentLayoutView;

  private View groupControLayoutView;

  private View groupNoticeClickView;

  private View disbandGroupView;

  private View backBtnView;

  public GroupAddActivity_ViewBinding(GroupAddActivity target) {
    // Uses the window decor view as the root, so every id below must be found somewhere in the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public GroupAddActivity_ViewBinding(final GroupAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing, and the cast fails when the view is of another class, so a layout change shows up
    // at bind time rather than as a later null.
    target.groupHeadimgList = Utils.findRequiredViewAsType(source, R.id.group_headimg_list, "field 'groupHeadimgList'", MyScrollGrideView.class);
    // The same local view is reused for each click target: looked up once, cast into the activity
    // field, remembered for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.msgNotNotice, "field 'msgNotNotice' and method 'msgNotNoticeClick'");
    target.msgNotNotice = Utils.castView(view, R.id.msgNotNotice, "field 'msgNotNotice'", SwitchView.class);
    msgNotNoticeView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so quick repeated taps call msgNotNoticeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgNotNoticeClick();
      }
    });
    target.parentScrollWebView = Utils.findRequiredViewAsType(source, R.id.parentScrollWebView, "field 'parentScrollWebView'", ScrollView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groupNameClick, "field 'groupNameClick' and method 'changeGroupName'");
    target.groupNameClick = Utils.castView(view, R.id.groupNameClick, "field 'groupNameClick'", RelativeLayout.class);
    groupNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGroupName();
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
    view = Utils.findRequiredView(source, R.id.deleteGroup, "field 'deleteGroup' and method 'deleteGroup'");
    target.deleteGroup = Utils.castView(view, R.id.deleteGroup, "field 'deleteGroup'", LinearLayout.class);
    deleteGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_content_layout, "field 'searchContentLayout' and method 'searchContentClick'");
    target.searchContentLayout = Utils.castView(view, R.id.search_content_layout, "field 'searchContentLayout'", RelativeLayout.class);
    searchContentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchContentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_contro_layout, "field 'groupControLayout' and method 'groupContreClick'");
    target.groupControLayout = Utils.castView(view, R.id.group_contro_layout, "field 'groupControLayout'", RelativeLayout.class);
    groupControLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupContreClick();
      }
    });
    target.groupNotice = Utils.findRequiredViewAsType(source, R.id.group_notice, "field 'groupNotice'", TextView.class);
    target.groupNoticeContent = Utils.findRequiredViewAsType(source, R.id.group_notice_content, "field 'groupNoticeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groupNoticeClick, "field 'groupNoticeClick' and method 'groupNoticeClick'");
    target.groupNoticeClick = Utils.castView(view, R.id.groupNoticeClick, "field 'groupNoticeClick'", RelativeLayout.class);
    groupNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupNoticeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.disbandGroup, "field 'disbandGroup' and method 'disbandGroup'");
    target.disbandGroup = Utils.castView(view, R.id.disbandGroup, "field 'disbandGroup'", LinearLayout.class);
    disbandGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disbandGroup();
      }
    });
    // The back button is bound for its click only; the activity has no field for it, which is why
    // no castView step appears.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'backClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the method clear this.target before doing the work, so a
    // second unbind call hits the exception below.
    GroupAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout; activity code that
    // touches these fields after unbind will get null.
    target.groupHeadimgList = null;
    target.msgNotNotice = null;
    target.parentScrollWebView = null;
    target.groupName = null;
    target.groupNameClick = null;
    target.makeMsgTop = null;
    target.clearMsgRecord = null;
    target.deleteGroup = null;
    target.searchContentLayout = null;
    target.groupControLayout = null;
    target.groupNotice = null;
    target.groupNoticeContent = null;
    target.groupNoticeClick = null;
    target.disbandGroup = null;

    // Each listener reaches the activity through target, so clearing it removes that link from the
    // view as well as dropping the view reference held here.
    msgNotNoticeView.setOnClickListener(null);
    msgNotNoticeView = null;
    groupNameClickView.setOnClickListener(null);
    groupNameClickView = null;
    makeMsgTopView.setOnClickListener(null);
    makeMsgTopView = null;
    clearMsgRecordView.setOnClickListener(null);
    clearMsgRecordView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
    searchContentLayoutView.setOnClickListener(null);
    searchContentLayoutView = null;
    groupControLayoutView.setOnClickListener(null);
    groupControLayoutView = null;
    groupNoticeClickView.setOnClickListener(null);
    groupNoticeClickView = null;
    disbandGroupView.setOnClickListener(null);
    disbandGroupView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
