/*
 * Fills the eight bound fields of PcLoginNoticeActivity and routes clicks on esc, doChangeNotice,
 * doJumpPc and logOutPc to the same-named methods through debounced listeners. Those four
 * clickable views are also held in private fields so unbind can detach their listeners. The four
 * image views that show the notice mode are bound without listeners. Unbind clears every field and
 * listener, and a repeat call throws.
 */
package com.velvaza.ezchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaza.ezchat.R;

public class PcLoginNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null.
   */
  private PcLoginNoticeActivity target;
  
  private View view2131427519;
  
  private View view2131427503;
  
  private View view2131427506;
  
  private View view2131427721;
  
  public PcLoginNoticeActivity_ViewBinding(PcLoginNoticeActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }
  
  public PcLoginNoticeActivity_ViewBinding(final PcLoginNoticeActivity target, View source) {
    this.target = target;
    
    View view;
    // One lookup serves both the field and the click handler; castView then checks the type and
    // throws with the field's description on a mismatch.
    view = Utils.findRequiredView(source, R.id.esc, "field 'esc' and method 'esc'");
    target.esc = Utils.castView(view, R.id.esc, "field 'esc'", ImageView.class);
    view2131427519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.esc();
      }
    });
    view = Utils.findRequiredView(source, R.id.doChangeNotice, "field 'doChangeNotice' and method 'doChangeNotice'");
    target.doChangeNotice = Utils.castView(view, R.id.doChangeNotice, "field 'doChangeNotice'", LinearLayout.class);
    view2131427503 = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable post runs on the
    // main thread, while slower repeat taps still reach doChangeNotice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doChangeNotice();
      }
    });
    // Image views only: looked up and cast, with no listener and no private field.
    target.doChangeNoticeImg = Utils.findRequiredViewAsType(source, R.id.doChangeNoticeImg, "field 'doChangeNoticeImg'", ImageView.class);
    target.doChangeNoticeImg2 = Utils.findRequiredViewAsType(source, R.id.doChangeNoticeImg2, "field 'doChangeNoticeImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.doJumpPc, "field 'doJumpPc' and method 'doJumpPc'");
    target.doJumpPc = Utils.castView(view, R.id.doJumpPc, "field 'doJumpPc'", LinearLayout.class);
    view2131427506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doJumpPc();
      }
    });
    target.pc_notice_type = Utils.findRequiredViewAsType(source, R.id.pc_notice_type, "field 'pc_notice_type'", ImageView.class);
    target.pc_notice_type2 = Utils.findRequiredViewAsType(source, R.id.pc_notice_type2, "field 'pc_notice_type2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.logOutPc, "field 'logOutPc' and method 'logOutPc'");
    target.logOutPc = Utils.castView(view, R.id.logOutPc, "field 'logOutPc'", TextView.class);
    view2131427721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOutPc();
      }
    });
  }
  
  @Override
  public void unbind() {
    PcLoginNoticeActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.esc = null;
    target.doChangeNotice = null;
    target.doChangeNoticeImg = null;
    target.doChangeNoticeImg2 = null;
    target.doJumpPc = null;
    target.pc_notice_type = null;
    target.pc_notice_type2 = null;
    target.logOutPc = null;
    
    // Listeners are removed after the fields are nulled; each one captures the activity, so
    // leaving them would keep it reachable from the views.
    view2131427519.setOnClickListener(null);
    view2131427519 = null;
    view2131427503.setOnClickListener(null);
    view2131427503 = null;
    view2131427506.setOnClickListener(null);
    view2131427506 = null;
    view2131427721.setOnClickListener(null);
    view2131427721 = null;
  }
}
