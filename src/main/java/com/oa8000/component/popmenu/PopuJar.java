/*
 * Shows a centred list popup with a title, back, optional clear, confirm and right buttons. It
 * supports single-select, single-select with confirm, and multi-select modes. Each constructor
 * ends in initData. initData picks the layout from the adapter's item count, binds the list, and
 * installs the click handler for the chosen mode. All results reach the caller through
 * OnPopuItemClickListener as a (pos, actionId) pair. A back listener, a refresh listener and a
 * dismiss listener carry the remaining events. The refresh listener fires once the list has been
 * scrolled to its end and stops. disMissFlg and controlBackFlg let callers keep the popup open
 * after a row tap, a confirm or back.
 */
package com.oa8000.component.popmenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.widget.ResizeLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PopuJar extends PopupWindows  implements PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Static, so it is shared by every instance. The multi-select handler uses whichever adapter
     * initData assigned last.
     */
    private static PopuJarCommonAdapter adapter;
    private BaseAdapter baseAdapter;
    /**
     * Starts empty. Constructors that take a menu list replace it, possibly with null, and a null
     * list turns off multi-select wiring in initData.
     */
    private List<PopuItem> PopuItems = new ArrayList<PopuItem>();
    private View mRootView;
    private TextView titleTextView;
    private TextView rightButton;
    private LayoutInflater mInflater;
    private OnPopuItemClickListener mItemClickListener;

    private OnPopuRightClickListener rightClickListener;
    private PopuJarOnRefreshListener mRefreshListener;
    private PopuJarOnDismissListener mDismissListener;
    private ListView listView;
    /**
     * When true, lists with fewer than five rows get the wrap-content layout.
     */
    private boolean isAdaptionFlg = true;
    private boolean mDidAction;
    private Activity activity;
    private String titleStr;
    private boolean isSingleCheck;
    /**
     * Confirm mode for single selection is on only when isSignleSure equals this value.
     */
    private int SIGNLE_SURE = 101;
    private boolean clearFlg;
    private int isSignleSure;
    private ResizeLinearLayout popuJarLayout;


    private OnPopuItemForViewClickListener mItemForViewClickListener;

    /**
     * When true, back only notifies listeners and leaves closing to them.
     */
    private boolean controlBackFlg = false;

    /**
     * 用来判断确认按钮是否被点击了
     */
    private boolean sureClickFlg = false;

    /**
     * When true, single-select row taps and the single-mode confirm leave the popup open.
     */
    private boolean disMissFlg = false;

    private boolean rotateStyleFlg = false;


    public PopuJar(Activity activity, Window window, BaseAdapter baseAdapter, String titleStr, boolean clearFlg) {
        super(activity);
        this.activity = activity;
        this.clearFlg = clearFlg;
        this.baseAdapter = baseAdapter;
        this.titleStr = titleStr;
        this.isSingleCheck = true;
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Single-select with no menu list and no confirm step.
        initData();
    }


    public PopuJar(Activity activity, Window window, BaseAdapter baseAdapter, List<PopuItem> menus, boolean isSignle,
                   String titleStr, boolean clearFlg, boolean isAdaptionFlg) {
        super(activity);
        this.activity = activity;
        this.PopuItems = menus;
        this.baseAdapter = baseAdapter;
        this.titleStr = titleStr;
        this.clearFlg = clearFlg;
        this.isSingleCheck = isSignle;
        this.isAdaptionFlg = isAdaptionFlg;
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initData();
    }


    public PopuJar(Activity activity, Window window, BaseAdapter baseAdapter, boolean isSignle,
                   String titleStr, boolean clearFlg, boolean isAdaptionFlg) {
        super(activity);
        this.activity = activity;
        this.baseAdapter = baseAdapter;
        this.titleStr = titleStr;
        this.clearFlg = clearFlg;
        this.isSingleCheck = isSignle;
        this.isAdaptionFlg = isAdaptionFlg;
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initData();
    }


    public PopuJar(Activity activity, Window window, List<PopuItem> menus, boolean isSignle, String title) {
        // The rows come from the given menu list, through an adapter of its own.
        this(activity, window, new PopuJarCommonAdapter(activity, null, isSignle, menus), menus, isSignle, title);
    }

    public PopuJar(Activity activity, Window window, BaseAdapter BaseAdapter, boolean isSignle, String title) {
        this(activity, window, BaseAdapter, isSignle, title, false, true);
    }

    public PopuJar(Activity activity, Window window, BaseAdapter baseAdapter, boolean isSignle, String title, int isSignleSure) {
        // Runs through the constructor chain, which calls initData once while isSignleSure is
        // still 0. initData then runs again here, inflating a fresh root view so the confirm
        // wiring sees the new value.
        this(activity, window, baseAdapter, null, isSignle, title);
        this.isSignleSure = isSignleSure;
        this.activity = activity;
        this.baseAdapter = baseAdapter;
        initData();
    }

    public PopuJar(Activity activity, Window window, BaseAdapter baseAdapter, boolean isSignle, String title, int isSignleSure,
                   boolean isAdaptionFlg) {
        this(activity, window, baseAdapter, null, isSignle, title);
        this.isSignleSure = isSignleSure;
        this.activity = activity;
        this.baseAdapter = baseAdapter;
        this.isAdaptionFlg = isAdaptionFlg;
        initData();
    }

    public PopuJar(Activity activity, Window window, BaseAdapter baseAdapter, List<PopuItem> menus, boolean isSignle, String title) {
        this(activity, window, baseAdapter, menus, isSignle, title, false);
    }

    public PopuJar(Activity activity, Window window, BaseAdapter baseAdapter, List<PopuItem> menus, boolean isSignle, String title, boolean clearFlg) {
        this(activity, window, baseAdapter, menus, isSignle, title, clearFlg, true);
    }

    public void setListViewSelection(int pos) {
        listView.setSelection(pos);
    }

    public void setTitleTextView(String title) {
        this.titleStr = title;
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setPopuAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
        if (listView != null) {
            listView.setAdapter(baseAdapter);
        }
    }

    private void initData() {

        // Read once, when the layout is built. For example, 3 rows with isAdaptionFlg true give
        // popu_jar_main_wrap, and 8 rows give popu_jar_main. A later setPopuAdapter does not
        // change the layout.
        int iCount = baseAdapter.getCount();
        if (isAdaptionFlg) {
            if (iCount < 5) {
                this.setRootViewId(R.layout.popu_jar_main_wrap);
            } else {
                this.setRootViewId(R.layout.popu_jar_main);
            }

        } else {
            this.setRootViewId(R.layout.popu_jar_main);
        }


        // mRootView has just been set by setRootViewId, so these lookups find views in the new
        // layout.
        titleTextView = (TextView) mRootView.findViewById(R.id.popu_jar_title);
        titleTextView.setText(titleStr);


        listView = (ListView) mRootView.findViewById(R.id.popu_jar_list_view);
        listView.setAdapter(baseAdapter);
        listView.setOnScrollListener(new ListViewScrollListener());

        rightButton = (TextView) mRootView.findViewById(R.id.pop_right_button);
        rightButton.setOnClickListener(this);

        if (isSingleCheck) {
            // The clear button is offered only in single-select mode when clearFlg is true.
            if (clearFlg) {
                // 清除按钮添加事件
                TextView clearButton = (TextView) mRootView.findViewById(R.id.clear_text);
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setOnClickListener(this);
            }

            if (this.isSignleSure == this.SIGNLE_SURE) {
                //设置确认按钮可见
                singleSureOnClick();
                listView.setOnItemClickListener(new SingleSureOnClickListener());
            } else {
                listView.setOnItemClickListener(new SingleSelectOnClickListener());
            }

        } else {

            if (PopuItems != null) {
                // Multi-select needs baseAdapter to be a PopuJarCommonAdapter, or this cast throws
                // ClassCastException.
                adapter = (PopuJarCommonAdapter) baseAdapter;

                //确定按钮可见
                LinearLayout sureLayout = (LinearLayout) mRootView.findViewById(R.id.sure_layout);
                sureLayout.setVisibility(View.VISIBLE);
                sureLayout.setOnClickListener(this);

                listView.setOnItemClickListener(new MultiSelectOnClickListener());
            }
        }


        LinearLayout backLayout = (LinearLayout) mRootView.findViewById(R.id.back_layout);
        // Back is made visible in every mode.
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);

    }

    public LinearLayout popLoading;

    public void showLoading() {
        // Looked up on each call. The null check covers layouts without a loading view.
        popLoading = (LinearLayout) mRootView.findViewById(R.id.pop_loading_out);
        if (popLoading != null) {
            popLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hiddingLoading() {
        popLoading = (LinearLayout) mRootView.findViewById(R.id.pop_loading_out);
        if (popLoading != null) {
            popLoading.setVisibility(View.GONE);
        }
    }

    public void singleSureOnClick() {
        LinearLayout sure_layout = (LinearLayout) mRootView.findViewById(R.id.sure_layout);
        sure_layout.setVisibility(View.VISIBLE);
        // In single mode confirm reports (-1, -1), unlike the multi-select confirm, which reports
        // (0, 0).
        sure_layout.setOnClickListener(new SignleSureOnClickListner());
    }

    public void setControlBackFlg(boolean controlBackFlg) {
        this.controlBackFlg = controlBackFlg;
    }

    public boolean isSureClickFlg() {
        return sureClickFlg;
    }

    public void setSureClickFlg(boolean sureClickFlg) {
        this.sureClickFlg = sureClickFlg;
    }

    public boolean isDisMissFlg() {
        return disMissFlg;
    }

    public void setDisMissFlg(boolean disMissFlg) {
        this.disMissFlg = disMissFlg;
    }

    public boolean isRotateStyleFlg() {
        return rotateStyleFlg;
    }

    public void setRotateStyleFlg(boolean rotateStyleFlg) {
        this.rotateStyleFlg = rotateStyleFlg;
    }

    public void setSureShow(boolean isGone) {
        LinearLayout sure_layout = (LinearLayout) mRootView.findViewById(R.id.sure_layout);
        if (isGone) {
            sure_layout.setVisibility(View.VISIBLE);
        } else {
            sure_layout.setVisibility(View.GONE);
        }
    }

    public PopuItem getPopuItem(int index) {
        return PopuItems.get(index);
    }

    public void setRootViewId(int id) {
        // Each call inflates a new root view and replaces the content. Fields found earlier still
        // point to views from the old layout.
        mRootView = (ViewGroup) mInflater.inflate(id, null);
        super.setContentView(mRootView);
    }

    public void setOnPopuItemClickListener(OnPopuItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnPopuItemForViewClickListener(OnPopuItemForViewClickListener listener) {
        mItemForViewClickListener = listener;
    }

    public void setOnRightClickListener(OnPopuRightClickListener listener) {
        rightClickListener = listener;
    }

    public void setRightButton(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void setOnRefreshListener(PopuJarOnRefreshListener listener) {
        mRefreshListener = listener;
    }

    private PopuJarOnBackButtonListener popuJarOnBackButtonListener;

    public void setPopuJarOnBackButtonListener(PopuJarOnBackButtonListener popuJarOnBackButtonListener) {
        this.popuJarOnBackButtonListener = popuJarOnBackButtonListener;
    }

    public void show(View anchor) {
        preShow();

        // Reset on each show, so onDismiss notifies the dismiss listener.
        mDidAction = false;
        mWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

        setTransparent(activity);

    }

    public List<PopuItem> getPopuItems() {
        return PopuItems;
    }

    public void setOnDismissListener(PopuJarOnDismissListener listener) {
        // Registers this object as the window's own dismiss listener, so onDismiss runs on every
        // close. setBackgroundResume runs here at registration time as well.
        setOnDismissListener(this);
        setBackgroundResume(activity);
        mDismissListener = listener;
    }

    @Override
    public void onDismiss() {
        // Restores the background before notifying, and only when a dismiss listener is set.
        if (!mDidAction && mDismissListener != null) {
            setBackgroundResume(activity);
            mDismissListener.popuJarOnDismiss();
        }
    }

    public void showBack(boolean isShow) {

        LinearLayout backLayout = (LinearLayout) mRootView.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        if (isShow) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_layout:
                if (controlBackFlg) {
                    // Neither branch here closes the popup. The dismiss and back listeners run in
                    // that order, each only if set.
                    if (mDismissListener != null) {
                        mDismissListener.popuJarOnDismiss();
                    }

                    if (popuJarOnBackButtonListener != null) {
                        popuJarOnBackButtonListener.popuJarOnBackButton();
                    }
                } else {
                    setBackgroundResume(activity);
                    dismiss();
                }
                break;
            case R.id.clear_text:
                if (mItemClickListener != null) {
                    // Clear reports (-1, 0). With no item listener, nothing happens and the popup
                    // stays open.
                    mItemClickListener.onItemClick(PopuJar.this, -1, 0);
                    setBackgroundResume(activity);
                    dismiss();
                }
                break;
            case R.id.pop_right_button:
                if (rightClickListener != null) {
                    // Closes only when a right-button listener is set.
                    rightClickListener.onRightClick();
                    setBackgroundResume(activity);
                    dismiss();
                }
                break;
            case R.id.sure_layout:
                sureClick();
                break;
        }
    }

    private class SignleSureOnClickListner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The flag is set before the callback runs, so the callback can check
                // isSureClickFlg. The callback can also set disMissFlg to keep the popup open.
                setSureClickFlg(true);
                mItemClickListener.onItemClick(PopuJar.this, -1, -1);
                if (!isDisMissFlg()) {
                    setBackgroundResume(activity);
                    dismiss();
                }
            }
        }
    }

    private void sureClick() {
        if (mItemClickListener != null) {
            setSureClickFlg(true);
            // Reports (0, 0). The caller reads the toggled selections through getPopuItems.
            // Without an item listener, confirm does nothing.
            mItemClickListener.onItemClick(PopuJar.this, 0, 0);
            setBackgroundResume(activity);
            dismiss();
        }
    }

    class ListViewScrollListener implements AbsListView.OnScrollListener {
        /**
         * Hold the last first-visible position and visible count seen at the list's end, starting
         * at INVALID_POSITION.
         */
        private int lastSavedFirst = ListView.INVALID_POSITION;
        private int lastSavedVisible = ListView.INVALID_POSITION;
        private boolean lastRows = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // lastRows is cleared after one refresh, so each arrival at the end fires it only
                // once.
                if (lastRows) {
                    // The last item is fully visible
                    if (mRefreshListener != null) {
                        mRefreshListener.popuJarOnRefresh();
                    }
                    lastRows = false;
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // A list that fits on screen never triggers a refresh. For example, with 20 rows, 8
            // visible and the first at 12: 12 + 8 = 20, and 12 is neither above the saved -1 with
            // fewer visible rows nor equal to it. The position is saved and lastRows is set. A
            // repeated report with first 12 then matches and is ignored.
            if (visibleItemCount < totalItemCount) {
                // Check for visible last items [including footer(s)]
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // A new scroll occurred on a list having scrollbars
                    // in fast mode
                    if (firstVisibleItem > lastSavedFirst && visibleItemCount < lastSavedVisible) {
                        lastSavedFirst = firstVisibleItem;
                        lastSavedVisible = visibleItemCount;
                    }
                    // This check avoids multiple consecutive readings on the
                    // last item if several scroll messages are sent by the
                    // system to your application
                    else if (firstVisibleItem == lastSavedFirst) {
                    } else {
                        lastSavedFirst = firstVisibleItem;
                        lastSavedVisible = visibleItemCount;
                        lastRows = true;
                    }
                }
            }
        }
    }

    public interface PopuJarOnBackButtonListener {
        void popuJarOnBackButton();
    }

    public interface PopuJarOnRefreshListener {

        void popuJarOnRefresh();
    }

    public interface PopuJarOnDismissListener {

        void popuJarOnDismiss();
    }

    public interface OnPopuItemClickListener {

        /**
         * pos and actionId pairs: a row tap gives (position, 0), clear gives (-1, 0), single-mode
         * confirm gives (-1, -1), and multi-select confirm gives (0, 0).
         */
        void onItemClick(PopuJar source, int pos, int actionId);
    }

    public interface OnPopuRightClickListener {

        void onRightClick();
    }

    public interface OnPopuItemForViewClickListener {

        void onItemClick(View v, int pos, int actionId);
    }

    class MultiSelectOnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 判断是否已经是勾选的
            if (PopuItems.get(position).isSelected()) {
                // 设置为未选中
                PopuItems.get(position).setSelected(false);
            } else {
                // 设置为选中
                PopuItems.get(position).setSelected(true);
            }

            adapter.setData(PopuItems);
            adapter.notifyDataSetChanged();
        }
    }

    class SingleSelectOnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            if (mItemClickListener != null) {
                // The popup closes before the callback runs, unless disMissFlg is set.
                if (!disMissFlg) {
                    setBackgroundResume(activity);
                    dismiss();
                }
                mItemClickListener.onItemClick(PopuJar.this, position, 0);
            }
        }
    }

    private class SingleSureOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mItemClickListener != null) {
                // Only reports the tapped row. The popup stays open until confirm or back.
                mItemClickListener.onItemClick(PopuJar.this, position, 0);
            }
        }
    }
}
