/*
 * Connects SearchChatRecordDetailList's layout to its fields, namely the list, back button, title
 * text and title bar. A click on the back button runs the activity's backBtnClick. unbind nulls
 * those fields, removes the listener and may be called only once.
 */
package com.velvaza.ezchat.search.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class SearchChatRecordDetailList_ViewBinding implements Unbinder {
  private SearchChatRecordDetailList target;

  private View backBtView;

  public SearchChatRecordDetailList_ViewBinding(SearchChatRecordDetailList target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or wrong view class throws and aborts binding.
   */
  public SearchChatRecordDetailList_ViewBinding(final SearchChatRecordDetailList target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.search_contact_list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'backBt' and method 'backBtnClick'");
    target.backBt = Utils.castView(view, R.id.iv_back_btn, "field 'backBt'", ImageView.class);
    backBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClick();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchChatRecordDetailList target = this.target;
    // A repeat call throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.backBt = null;
    target.titleText = null;
    target.title_layout = null;

    // Uses the kept backBtView because target.backBt was already nulled above; removing the
    // listener drops the view's reference to the activity.
    backBtView.setOnClickListener(null);
    backBtView = null;
  }
}
