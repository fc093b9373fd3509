/*
 * Connects SearchActivity's search screen layout to the activity. The constructor looks up each
 * view by resource id, stores it in a field of the activity, and gives thirteen rows click
 * listeners that call the activity's no-argument handler methods: back, three contact rows plus
 * "more", three group rows plus "more", and three chat-record rows plus "more". unbind reverses
 * this. It nulls every view field on the activity, then strips the listeners through views kept in
 * this object. The activity's layout must already be set when the binding is created. unbind may
 * run only once.
 */
package com.velvaza.ezchat.search.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.widget.GroupHeadImageView;
import com.velvaza.ezchat.widget.HeadImageView;

/**
 * Holds the activity and the clickable views between binding and unbinding, so one instance serves
 * one activity for one layout inflation.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind, which sets it to null; that null is
   * the marker unbind checks to reject a second call.
   */
  private SearchActivity target;

  /**
   * Each clickable view is also kept here, apart from the activity's fields. unbind nulls those
   * fields first and still needs these references to remove the listeners afterwards.
   */
  private View goBackView;
  private View firstContactView;
  private View secondContactView;
  private View thirdContactView;
  private View moreContactView;
  private View firstGroupView;
  private View secondGroupView;
  private View thirdGroupView;
  private View moreGroupView;
  private View firstChatRecordView;
  private View secondChatRecordView;
  private View thirdChatRecordView;
  private View moreChatRecordView;

  /**
   * Searches the whole window from its decor view, so it must run after setContentView; otherwise
   * the first required lookup finds nothing and binding fails with an exception.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here uses the "required" helpers, which throw if the id is absent or the view has
   * the wrong class. A layout missing any one of these ids therefore fails the whole binding
   * rather than leaving a single field null. The quoted description strings appear only in those
   * error messages.
   */
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first so the same reference can be cast into the
    // activity field, kept in goBackView and given a listener. castView throws if the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.trace_select_layout_goback, "field 'goBack' and method 'onBackClick'");
    target.goBack = Utils.castView(view, R.id.trace_select_layout_goback, "field 'goBack'", TextView.class);
    goBackView = view;
    // The debouncing listener drops a second tap that arrives before the first has been processed,
    // so a quick double tap runs onBackClick once. The listener captures target directly and keeps
    // the activity reachable from the view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views without handlers are found and cast in one call. These include the edit field, the
    // sitg layout and the contact section container, and they get no entry among this class's View
    // fields.
    target.editText = Utils.findRequiredViewAsType(source, R.id.trace_select_layout_edit, "field 'editText'", EditText.class);
    target.sitgLinearLayout = Utils.findRequiredViewAsType(source, R.id.trace_select_layout_sitg, "field 'sitgLinearLayout'", LinearLayout.class);
    target.searchContactLayout = Utils.findRequiredViewAsType(source, R.id.search_contact_layout, "field 'searchContactLayout'", LinearLayout.class);
    // Each contact row follows the same three-step pattern: the clickable layout with its handler,
    // then its head image, then its name text. The handler receives no row data, so the activity
    // must itself know which contact sits in the first, second or third row.
    view = Utils.findRequiredView(source, R.id.first_contact_layout, "field 'firstContactLayout' and method 'viewfirstCoontact'");
    target.firstContactLayout = Utils.castView(view, R.id.first_contact_layout, "field 'firstContactLayout'", LinearLayout.class);
    firstContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewfirstCoontact();
      }
    });
    target.firstContactHeadView = Utils.findRequiredViewAsType(source, R.id.first_contact_headView, "field 'firstContactHeadView'", HeadImageView.class);
    target.firstContactPersonName = Utils.findRequiredViewAsType(source, R.id.first_contact_personName, "field 'firstContactPersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_contact_layout, "field 'secondContactLayout' and method 'viewsecondCoontact'");
    target.secondContactLayout = Utils.castView(view, R.id.second_contact_layout, "field 'secondContactLayout'", LinearLayout.class);
    secondContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsecondCoontact();
      }
    });
    target.secondContactHeadView = Utils.findRequiredViewAsType(source, R.id.second_contact_headView, "field 'secondContactHeadView'", HeadImageView.class);
    target.secondContactPersonName = Utils.findRequiredViewAsType(source, R.id.second_contact_personName, "field 'secondContactPersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.third_contact_layout, "field 'thirdContactLayout' and method 'viewthirdCoontact'");
    target.thirdContactLayout = Utils.castView(view, R.id.third_contact_layout, "field 'thirdContactLayout'", LinearLayout.class);
    thirdContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewthirdCoontact();
      }
    });
    target.thirdContactHeadView = Utils.findRequiredViewAsType(source, R.id.third_contact_headView, "field 'thirdContactHeadView'", HeadImageView.class);
    target.thirdContactPersonName = Utils.findRequiredViewAsType(source, R.id.third_contact_personName, "field 'thirdContactPersonName'", TextView.class);
    // The "more" row for contacts gets only a layout and a click handler, with no image or name
    // views.
    view = Utils.findRequiredView(source, R.id.more_contact_layout, "field 'moreContactLayout' and method 'moreContactClick'");
    target.moreContactLayout = Utils.castView(view, R.id.more_contact_layout, "field 'moreContactLayout'", LinearLayout.class);
    moreContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreContactClick();
      }
    });
    // The group section follows the contact pattern, but each row binds two image views: a
    // GroupHeadImageView and a plain HeadImageView, both required in the layout.
    target.searchGroupLayout = Utils.findRequiredViewAsType(source, R.id.search_group_layout, "field 'searchGroupLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.first_group_layout, "field 'firstGroupLayout' and method 'viewfirstGroup'");
    target.firstGroupLayout = Utils.castView(view, R.id.first_group_layout, "field 'firstGroupLayout'", LinearLayout.class);
    firstGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewfirstGroup();
      }
    });
    target.firstGroupHeadView = Utils.findRequiredViewAsType(source, R.id.first_group_headView, "field 'firstGroupHeadView'", GroupHeadImageView.class);
    target.firstGroupHeadView1 = Utils.findRequiredViewAsType(source, R.id.first_group_headView1, "field 'firstGroupHeadView1'", HeadImageView.class);
    target.firstGroupPersonName = Utils.findRequiredViewAsType(source, R.id.first_group_personName, "field 'firstGroupPersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_group_layout, "field 'secondGroupLayout' and method 'viewsecondGroup'");
    target.secondGroupLayout = Utils.castView(view, R.id.second_group_layout, "field 'secondGroupLayout'", LinearLayout.class);
    secondGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsecondGroup();
      }
    });
    target.secondGroupHeadView = Utils.findRequiredViewAsType(source, R.id.second_group_headView, "field 'secondGroupHeadView'", GroupHeadImageView.class);
    target.secondGroupHeadView1 = Utils.findRequiredViewAsType(source, R.id.second_group_headView1, "field 'secondGroupHeadView1'", HeadImageView.class);
    target.secondGroupPersonName = Utils.findRequiredViewAsType(source, R.id.second_group_personName, "field 'secondGroupPersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.third_group_layout, "field 'thirdGroupLayout' and method 'viewthirdGroup'");
    target.thirdGroupLayout = Utils.castView(view, R.id.third_group_layout, "field 'thirdGroupLayout'", LinearLayout.class);
    thirdGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewthirdGroup();
      }
    });
    target.thirdGroupHeadView = Utils.findRequiredViewAsType(source, R.id.third_group_headView, "field 'thirdGroupHeadView'", GroupHeadImageView.class);
    target.thirdGroupHeadView1 = Utils.findRequiredViewAsType(source, R.id.third_group_headView1, "field 'thirdGroupHeadView1'", HeadImageView.class);
    target.thirdGroupPersonName = Utils.findRequiredViewAsType(source, R.id.third_group_personName, "field 'thirdGroupPersonName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_group_layout, "field 'moreGroupLayout' and method 'moreGroupClick'");
    target.moreGroupLayout = Utils.castView(view, R.id.more_group_layout, "field 'moreGroupLayout'", LinearLayout.class);
    moreGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreGroupClick();
      }
    });
    // For chat records the three clickable rows and the "more" row's container are wired first,
    // and their image, name and content views come afterwards. Lookups do not depend on each
    // other, so this order has no effect on the result.
    target.searchChatRecordLayout = Utils.findRequiredViewAsType(source, R.id.search_chat_record_layout, "field 'searchChatRecordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.first_chat_record_layout, "field 'firstChatRecordLayout' and method 'viewfirstChatRecord'");
    target.firstChatRecordLayout = Utils.castView(view, R.id.first_chat_record_layout, "field 'firstChatRecordLayout'", LinearLayout.class);
    firstChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewfirstChatRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_chat_record_layout, "field 'secondChatRecordLayout' and method 'viewsecondChatRecord'");
    target.secondChatRecordLayout = Utils.castView(view, R.id.second_chat_record_layout, "field 'secondChatRecordLayout'", LinearLayout.class);
    secondChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsecondChatRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.third_chat_record_layout, "field 'thirdChatRecordLayout' and method 'viewthirdChatRecord'");
    target.thirdChatRecordLayout = Utils.castView(view, R.id.third_chat_record_layout, "field 'thirdChatRecordLayout'", LinearLayout.class);
    thirdChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewthirdChatRecord();
      }
    });
    // Like the group rows, each chat-record row binds both a GroupHeadImageView and a
    // HeadImageView under separate ids.
    target.firstChatRecordHeadView = Utils.findRequiredViewAsType(source, R.id.first_chat_record_headView, "field 'firstChatRecordHeadView'", GroupHeadImageView.class);
    target.firstChatRecordHeadView1 = Utils.findRequiredViewAsType(source, R.id.first_chat_record_headView1, "field 'firstChatRecordHeadView1'", HeadImageView.class);
    target.firstChatRecordPersonName = Utils.findRequiredViewAsType(source, R.id.first_chat_record_personName, "field 'firstChatRecordPersonName'", TextView.class);
    // The content field for each row is bound to the id ending in _personName_count. The same
    // pairing holds for the second and third rows.
    target.firstRecordContent = Utils.findRequiredViewAsType(source, R.id.first_chat_record_personName_count, "field 'firstRecordContent'", TextView.class);
    target.secondChatRecordHeadView = Utils.findRequiredViewAsType(source, R.id.second_chat_record_headView, "field 'secondChatRecordHeadView'", GroupHeadImageView.class);
    target.secondChatRecordHeadView1 = Utils.findRequiredViewAsType(source, R.id.second_chat_record_headView1, "field 'secondChatRecordHeadView1'", HeadImageView.class);
    target.secondChatRecordPersonName = Utils.findRequiredViewAsType(source, R.id.second_chat_record_personName, "field 'secondChatRecordPersonName'", TextView.class);
    target.secondRecordContent = Utils.findRequiredViewAsType(source, R.id.second_chat_record_personName_count, "field 'secondRecordContent'", TextView.class);
    target.thirdChatRecordHeadView = Utils.findRequiredViewAsType(source, R.id.third_chat_record_headView, "field 'thirdChatRecordHeadView'", GroupHeadImageView.class);
    target.thirdChatRecordHeadView1 = Utils.findRequiredViewAsType(source, R.id.third_chat_record_headView1, "field 'thirdChatRecordHeadView1'", HeadImageView.class);
    target.thirdChatRecordPersonName = Utils.findRequiredViewAsType(source, R.id.third_chat_record_personName, "field 'thirdChatRecordPersonName'", TextView.class);
    target.thirdRecordContent = Utils.findRequiredViewAsType(source, R.id.third_chat_record_personName_count, "field 'thirdRecordContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_chat_record_layout, "field 'moreChatRecordLayout' and method 'moreChatRecordClick'");
    target.moreChatRecordLayout = Utils.castView(view, R.id.more_chat_record_layout, "field 'moreChatRecordLayout'", LinearLayout.class);
    moreChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreChatRecordClick();
      }
    });
    // The top bar is bound last and gets no listener, so it has no entry among the kept View
    // fields.
    target.searchMsgActivityTop = Utils.findRequiredViewAsType(source, R.id.searchMsgActivityTop, "field 'searchMsgActivityTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call finds target already null and throws instead of failing later on the null View
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call arriving during this one also hits the guard above.
    this.target = null;

    // Each field assigned in the constructor is nulled here, including the non-clickable ones, so
    // the activity no longer refers to any view from this layout.
    target.goBack = null;
    target.editText = null;
    target.sitgLinearLayout = null;
    target.searchContactLayout = null;
    target.firstContactLayout = null;
    target.firstContactHeadView = null;
    target.firstContactPersonName = null;
    target.secondContactLayout = null;
    target.secondContactHeadView = null;
    target.secondContactPersonName = null;
    target.thirdContactLayout = null;
    target.thirdContactHeadView = null;
    target.thirdContactPersonName = null;
    target.moreContactLayout = null;
    target.searchGroupLayout = null;
    target.firstGroupLayout = null;
    target.firstGroupHeadView = null;
    target.firstGroupHeadView1 = null;
    target.firstGroupPersonName = null;
    target.secondGroupLayout = null;
    target.secondGroupHeadView = null;
    target.secondGroupHeadView1 = null;
    target.secondGroupPersonName = null;
    target.thirdGroupLayout = null;
    target.thirdGroupHeadView = null;
    target.thirdGroupHeadView1 = null;
    target.thirdGroupPersonName = null;
    target.moreGroupLayout = null;
    target.searchChatRecordLayout = null;
    target.firstChatRecordLayout = null;
    target.secondChatRecordLayout = null;
    target.thirdChatRecordLayout = null;
    target.firstChatRecordHeadView = null;
    target.firstChatRecordHeadView1 = null;
    target.firstChatRecordPersonName = null;
    target.firstRecordContent = null;
    target.secondChatRecordHeadView = null;
    target.secondChatRecordHeadView1 = null;
    target.secondChatRecordPersonName = null;
    target.secondRecordContent = null;
    target.thirdChatRecordHeadView = null;
    target.thirdChatRecordHeadView1 = null;
    target.thirdChatRecordPersonName = null;
    target.thirdRecordContent = null;
    target.moreChatRecordLayout = null;
    target.searchMsgActivityTop = null;

    // Listeners are removed through the kept View fields because the activity's matching fields
    // were nulled just above. Removing them breaks the reference from each view back to the
    // activity that the anonymous listeners hold.
    goBackView.setOnClickListener(null);
    goBackView = null;
    firstContactView.setOnClickListener(null);
    firstContactView = null;
    secondContactView.setOnClickListener(null);
    secondContactView = null;
    thirdContactView.setOnClickListener(null);
    thirdContactView = null;
    moreContactView.setOnClickListener(null);
    moreContactView = null;
    firstGroupView.setOnClickListener(null);
    firstGroupView = null;
    secondGroupView.setOnClickListener(null);
    secondGroupView = null;
    thirdGroupView.setOnClickListener(null);
    thirdGroupView = null;
    moreGroupView.setOnClickListener(null);
    moreGroupView = null;
    firstChatRecordView.setOnClickListener(null);
    firstChatRecordView = null;
    secondChatRecordView.setOnClickListener(null);
    secondChatRecordView = null;
    thirdChatRecordView.setOnClickListener(null);
    thirdChatRecordView = null;
    moreChatRecordView.setOnClickListener(null);
    moreChatRecordView = null;
  }
}
