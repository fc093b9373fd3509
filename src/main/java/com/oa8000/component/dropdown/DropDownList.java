/*
 * Shows a bottom-anchored popup with a non-looping LoopView wheel of DropDownModel entries and
 * complete and cancel buttons. A caller sets the data with setListData, optionally with a start
 * position, registers a DropDownSelectedInterface, then calls show. show loads the wheel, shows
 * the popup over the activity's decor view and slides it up. Complete passes the wheel's selected
 * entry to the callback and dismisses; cancel, or a release above the content panel, only
 * dismisses. The Context must be an Activity, because show casts it to reach the window.
 */
package com.oa8000.component.dropdown;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.component.widget.loopview.LoopView;

import java.lang.reflect.Field;
import java.util.List;

public class DropDownList extends PopupWindow implements View.OnClickListener {


    private View mPopView;
    private LoopView dropDownList;
    private Context mContext;
    private List<DropDownModel> dropDownListData;
    /**
     * Set only by the two-argument setListData and never reset, so once a start position has been
     * given, every later show applies index again.
     */
    private boolean isDefault = false;
    private int index;
    private DropDownSelectedInterface selectedCall;
    /**
     * The views are built before setPopupWindow, because it installs mPopView as the content and
     * attaches its touch listener.
     */
    public DropDownList(Context context) {
        super(context);
        mContext = context;
        init(context);
        setPopupWindow();
    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.component_drop_down_list, null);
        dropDownList = (LoopView) mPopView.findViewById(R.id.drop_down_list);
        dropDownList.setNotLoop();
        dropDownList.setDividerColor(context.getResources().getColor(com.velvaza.ezchat.R.color.color_line));
        // Maps the app-wide FONT_SIZE setting to a wheel text size: 1 gives 14, 2 gives 16, and
        // any other value, such as 0 or 3, gives 18.
        if(1 == App.FONT_SIZE)
        {
            dropDownList.setTextSize(14);
        }
        else if(2 == App.FONT_SIZE)
        {
            dropDownList.setTextSize(16);
        }
        else
        {
            dropDownList.setTextSize(18);
        }
        TextView complete = (TextView)mPopView.findViewById(R.id.drop_down_complete);
        complete.setText(mContext.getResources().getString(R.string.traceAccomplish));
        complete.setOnClickListener(this);
        TextView cancel = (TextView)mPopView.findViewById(R.id.drop_down_cancel);
        cancel.setText(mContext.getResources().getString(R.string.traceCancel));
        cancel.setOnClickListener(this);
    }

    private void setPopupWindow() {

        setContentView(mPopView);// 设置View

        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        this.setHeight( LinearLayout.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高

        this.setFocusable(true);// 设置弹出窗口可获取焦点

        this.setBackgroundDrawable(new ColorDrawable(0x4C000000));// 设置背景色透明度

        mPopView.setOnTouchListener(new View.OnTouchListener() {// 如果触摸位置在窗口外面,则销毁
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is relative to mPopView, the same frame as event.getY for a listener on
                // mPopView, so y < height means the release landed in the area above the content
                // panel. Only ACTION_UP dismisses, and returning true consumes every touch that
                // reaches mPopView.
                int height = mPopView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        fitPopupWindowOverStatusBar(true);
    }

    /**
     * On API 21 and newer, writes needFullScreen into PopupWindow's private mLayoutInScreen field
     * by reflection so the popup is laid out against the whole screen; if the field is missing or
     * not accessible, the stack trace is printed and the popup keeps its default layout.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);

    }

    public void setOnItemChooseistener(DropDownSelectedInterface dropDownSelectedInterface) {
        selectedCall = dropDownSelectedInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drop_down_complete:
                completeClick();
                break;
            case R.id.drop_down_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void completeClick() {

        // The index the wheel currently rests on. The size check skips the callback when that
        // index is outside dropDownListData, e.g. index 5 with a 3-entry list; with no callback or
        // no data the popup still closes.
        int selectItem = dropDownList.getSelectedItem();
        if(null != selectedCall && null != dropDownListData && selectItem < dropDownListData.size()){
            selectedCall.selectedCall(dropDownListData.get(selectItem));
        }
        dismiss();
    }

    public void setListData(List<DropDownModel> dataList){
        dropDownListData = dataList;
    }

    public void setListData(List<DropDownModel> dataList , int position){
        dropDownListData = dataList;
        index = position;
        isDefault =true;
    }

    public void show(){
        // The wheel receives its items only here, so setListData has no visible effect until show
        // is called.
        dropDownList.setDropDownList(dropDownListData);
        if (isDefault){
            dropDownList.setInitPosition(index);
        }
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        View menuView = getContentView();
        // Both specs are UNSPECIFIED with size 0, so measure yields the content's natural height.
        // translationY then animates from that height to 0 over 300 ms, so a 600 px panel starts
        // 600 px below its place and slides up.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        menuView.measure(w, h);
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), "translationY", menuView.getMeasuredHeight(),0f);
        animator.setDuration(300);
        animator.start();
    }

}
