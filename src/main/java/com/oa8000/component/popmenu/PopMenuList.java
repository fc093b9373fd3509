/*
 * Shows a list of DropDownModel rows as a transparent, focusable PopupWindow, either dropped below
 * an anchor or placed above it. The constructor inflates the menu layout, then setPopupWindow
 * binds the list through a PopMenuAdapter and wires the touch and row handlers. A row tap passes
 * the matching model to the callback set with setOnItemChooseistener, then closes the menu.
 * mContext must be an Activity for setBackgroundAlpha and for show on older platforms.
 */
package com.oa8000.component.popmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;

import java.util.List;

public class PopMenuList extends PopupWindow {

    private PopMenuAdapter adapter = null;

    private Context mContext;

    private List<DropDownModel> list;
    private View mPopView;

    private ListView listView;

    private DropDownSelectedInterface selectedCall;

    /**
     * init must run before setPopupWindow, because setPopupWindow uses mPopView and listView.
     */
    public PopMenuList(Context context, List<DropDownModel> list) {
        super(context);
        this.mContext = context;
        this.list = list;


        init(context);
        setPopupWindow();
    }

    private void init(Context context) {

        mPopView = LayoutInflater.from(context).inflate(R.layout.component_pop_menu, null);

        listView = (ListView) mPopView.findViewById(R.id.pop_menu_listview);
    }

    private void setPopupWindow() {

        this.setContentView(this.mPopView);

        this.setFocusable(true);
        // Alpha 0 gives a fully transparent window background behind the menu content.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        this.setWidth(LayoutParams.MATCH_PARENT);

        this.setHeight(-11);

        // 屏蔽底层touch
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Read on every touch, so it follows the list's current top offset within the
                // content view.
                int height = mPopView
                        .findViewById(R.id.pop_menu_listview)
                        .getTop();

                int y = (int) event.getY();
                // Only a release whose y lies beyond the list's top offset closes the menu. For
                // example, with the list top at 40, a release at y 300 dismisses and one at y 10
                // does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                // Every touch on the content view is consumed, including the ones that do not
                // dismiss.
                return true;
            }
        });

        adapter = new PopMenuAdapter(this.mContext, R.layout.component_pop_menu_item, this.list);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedCall != null) {
                    // position indexes the same list handed to the adapter, so the callback gets
                    // the tapped model. The menu closes whether or not a callback is set.
                    selectedCall.selectedCall(list.get(position));
                }
                dismiss();

            }
        });
    }

    /**
     * 设置窗体透明度
     */
    public void setBackgroundAlpha(float b) {
        // mContext must be an Activity, or the cast throws ClassCastException. The alpha applies
        // to the whole activity window.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = b;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 设置点击回调事件
     */
    public void setOnItemChooseistener(DropDownSelectedInterface temp) {
        this.selectedCall = temp;
    }

    public void show(View parent) {
        // The showAsDropDown overload that takes a gravity exists from API 19. Older versions
        // position the menu by hand.
        if (Build.VERSION.SDK_INT >= 19) {
            showAsDropDown(parent, 0, 0, Gravity.END);
        } else {

            this.setWidth(LayoutParams.MATCH_PARENT);

            // For example, an active height of 1800 and an anchor 120 tall give a menu 1680 tall.
            this.setHeight(OaBaseTools.getActiveHeight((Activity) mContext, true) - parent.getHeight());

            int[] location = new int[2];
            parent.getLocationOnScreen(location);

            // x comes from the anchor's screen position. y is the anchor's height, not its screen
            // top.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], parent.getHeight());
        }

    }


    public void showUp(View parent, int width, int height) {

        this.setWidth(OaBaseTools.dip2px(mContext, width));

        this.setHeight(OaBaseTools.dip2px(mContext, height));

        mPopView.setBackgroundColor(OaBaseTools.getSkinColor(R.color.white_color));

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // Places the menu directly above the anchor. If the converted height is 400 and the
        // anchor's top is at 1000, the menu starts at y 600.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - OaBaseTools.dip2px(mContext, height));
    }
}
