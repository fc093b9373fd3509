/*
 * Turns a list into one that shows a pull-down header that triggers a refresh and a pull-up footer
 * that triggers a load of more rows, driven only by touch moves in onTouchEvent. Both views start
 * hidden by negative padding, and a drag grows that padding along a square-root curve so that it
 * eases off as the finger moves further. A single currentState value (pull, release, refreshing,
 * show-last) is shared by header and footer, and downPullFlag, set on each move, decides which of
 * them is settled on release. The caller gets onDownPullRefresh or onLoadingMore through the
 * listener and must call loadFinish afterwards to hide both views and reset the state. showLoading
 * should come first, because it sets the preference key under which each refresh time is stored
 * and shown.
 */
package com.oa8000.component.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.BitmapUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.widget.OaBaseListView;

/**
 * 自定义下拉刷新控件
 * 
 */
public class RefreshListView extends OaBaseListView implements AbsListView.OnScrollListener {
    private static final String TAG = "RefreshListView";
    /**
     * 底部布局View
     */
    private View footerView;
    /**
     * 头部布局View
     */
    private View headerView;
    /**
     * 头部布局高度
     */
    private int headerViewHeight;
    /**
     * 底部布局高度
     */
    private int footerViewHeight;
    /**
     * 监听处理接口
     */
    private ListRefreshListener mOnRefershListener;
    /**
     * 按下时手势的y轴坐标，用于判断是下拉还是上拉
     */
    private int downY;
    /**
     * 当前状态的记录 状态标记 下拉刷新:0 释放刷新:1 刷新ing:2 刷新底部完成:3
     */
    private int currentState;
    /**
     * 是否滚动到底部
     */
    private boolean isScrollToBottom;
    /**
     * 头部箭头-转动动画
     */
    private Animation upAnimation;

    /**
     * 头部箭头-转回来动画
     */
    private Animation downAnimation;

    /**
     * Direction of the latest move: true for a downward drag. On release it picks whether the
     * header or the footer is settled, and loadFinish uses it to decide whether to store a new
     * refresh time.
     */
    private boolean downPullFlag = false;

    /**
     * 下拉刷新
     */
    private final int PULL_REFRESH = 0;
    /**
     * 释放刷新
     */
    private final int RELEASE_REFRESH = 1;
    /**
     * 刷新中
     */
    private final int REFRESHING = 2;

    /**
     * 数据加载完成
     */
    private final int SHOWLAST = 3;
    /**
     * 消息机制
     */
    private Handler mHandler = new Handler();

    /**
     * 头布局控件
     */
    private ImageView ivArrow;
    /**
     * Header image shown in place of the arrow while the header is in the refreshing state.
     */
    private ImageView mProgressBar;

    private TextView tvState;
    /**
     * 上次刷新时间
     */
    private TextView tvLastUpdateTime;

    /**
     * 最后一页面的标记
     */
    private boolean isLastPage;

    /**
     * 是否禁用上拉刷新的标记
     */
    private boolean noUpRefreshFlg = false;

    /**
     * 是否禁用下拉刷新的标记
     */
    private boolean noDownRefreshFlg = false;
    /**
     * Set by showLoading so that loadFinish stores a refresh time even when no drag started the
     * refresh.
     */
    private boolean isFristLoading;

    /**
     * 滑动中标记
     */
    private boolean scrollFlag;

    /**
     * 下拉上拉动作中出标记
     */
    private boolean refreshFlag = false;

    /**
     * 保存刷新时间用的key
     */
    private String updateTimeKey;
    // 底部控件
    private TextView footerState;// 显示加载进度的文本控件
    private ImageView footerArrow;// 底部向上的加载更多的箭头控件
    private ImageView footerProgressBar;// 底部加载显示的进度条

    /**
     * Read from the first attribute of the refreshListView styleable. When true, header and footer
     * are not added to the list, and setRefreshLayout must place them in outside containers.
     */
    private boolean addRefreshOutListView = false;

    
    /**
     * Height returned by OaBaseTools.getActiveHeight for the hosting activity; it scales the whole
     * pull curve.
     */
    private int sreenHeight;
    
    /**
     * Cap on how far the header padding may grow, measured from its hidden position: one quarter
     * of sreenHeight.
     */
    private int maxMoveHeight;
    
    /**
     * Chosen so that sqrt(2 * pullCoefficient * d) equals maxMoveHeight * sqrt(d / sreenHeight). A
     * drag the full height of the screen therefore reaches maxMoveHeight, and shorter drags reveal
     * less.
     */
    private double pullCoefficient;
    
    /**
     * 最后一项的底部距离listview的位置
     */
    private Integer lastItemBottom;
    
    /**
     * Reads the layout attribute before building header and footer, because both init methods
     * check addRefreshOutListView when deciding whether to add their view to the list.
     */
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.refreshListView);
        
        this.addRefreshOutListView = a.getBoolean(0, false);
        a.recycle();
        initHeaderView();
        initFooterView();

        // The list listens to its own scrolling so that onScroll keeps isScrollToBottom up to date
        // for the pull-up logic.
        this.setOnScrollListener(this);

        // With overscroll turned off, the padding changes made in onTouchEvent are the only
        // visible pull feedback.
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        // The context is cast to Activity, so this view can only be inflated with an Activity
        // context; any other kind throws ClassCastException here.
        sreenHeight = OaBaseTools.getActiveHeight((Activity) context, true);
        maxMoveHeight = sreenHeight / 4;
        // Example: with sreenHeight 1600, maxMoveHeight is 400 and pullCoefficient is 160000 /
        // 3200 = 50, so a 400 px drag gives sqrt(40000) = 200 px of reveal.
        pullCoefficient = Math.pow(maxMoveHeight, 2)/(sreenHeight*2);
    }

    /**
     * 初始化底部布局
     */
    private void initFooterView() {
        // The footer arrow image is turned 180 degrees so that it points the opposite way to the
        // header arrow.
        footerView = View.inflate(getContext(), com.velvaza.ezchat.R.layout.listview_footer, null);
        footerState = (TextView) footerView.findViewById(R.id.listview_footer_textview);
        footerProgressBar = (ImageView) footerView.findViewById(R.id.i_load_push);
        footerArrow = (ImageView) footerView.findViewById(R.id.foot_arrow);
        Bitmap lBitmap = BitmapUtil.rotaingImageView(180, BitmapUtil.ReadBitmapById(mContext, R.drawable.listview_pull));
        footerArrow.setImageBitmap(lBitmap);
        // measure(0, 0) passes an unspecified spec, which yields the layout's natural height. The
        // hide and reveal padding is computed from that height.
        footerView.measure(0, 0);
        footerViewHeight = footerView.getMeasuredHeight();
        // A negative bottom padding equal to the footer's own height collapses it out of sight
        // until a pull-up reveals it.
        footerView.setPadding(0, 0, 0, -footerViewHeight);
        if (!addRefreshOutListView) {
            this.addFooterView(footerView);
        }
    }

    /**
     * 初始化头部布局 ,滚动到顶部时，添加头部布局，padding为负数，head
     * 高度-
     */
    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.listview_head, null);

        ivArrow = (ImageView) headerView.findViewById(R.id.head_arrow);
        mProgressBar = (ImageView) headerView.findViewById(R.id.progressbar);

        tvState = (TextView) headerView.findViewById(R.id.head_title);

        tvLastUpdateTime = (TextView) headerView.findViewById(R.id.head_last_update);

        // This runs from the constructor, before showLoading has set updateTimeKey, so the key is
        // still unset at this point.
        tvLastUpdateTime.setText(getMessage(R.string.commListViewLastRefreshTime) + getLastUpdateTime());

        headerView.measure(0, 0);
        headerViewHeight = headerView.getMeasuredHeight();

        // A negative top padding of the full header height hides the header above the first row.
        // onTouchEvent then raises that padding toward zero as the user drags.
        headerView.setPadding(0, -headerViewHeight, 0, 0);
        if (!addRefreshOutListView) {
            this.addHeaderView(headerView);
        }

        initAnimation();
    }

    /**
     * 设置下拉刷新界面
     * 
     * @param topOfListView
     * @param bottomOfListView
     */
    public void setRefreshLayout(ViewGroup topOfListView, ViewGroup bottomOfListView) {
        // Only meaningful when addRefreshOutListView is true; otherwise the views already have the
        // list as parent and would be added a second time.
        topOfListView.addView(headerView);
        bottomOfListView.addView(footerView);
    }

    /**
     * 
     * 方法用途: 从SharePreferences，获取时间并进行日期转换<BR>
     * 操作步骤: 获取时间，并进行相应的转换<BR>
     * 
     * @return String 时间<BR>
     */
    private String getLastUpdateTime() {
        LoggerUtil.e(TAG, "--------------getLastUpdateTime:----------------");
        LoggerUtil.e(TAG, "updateTimeKey:" + updateTimeKey);
        // Reads the string that saveLastUpdateTime stored under the per-user key.
        String lastUpdateTime = SharedUtil.getString(mContext, updateTimeKey);
        LoggerUtil.e(TAG, "lastUpdateTime:" + lastUpdateTime);
        // 如果刷新时间为空
        if (OaBaseTools.isEmpty(lastUpdateTime)) {
            // No stored time yields an empty suffix after the "last refresh" label.
            return "";
        }

        // 初始化更新时间的日期管理对象
        OaPubDateManager saveDateManager = new OaPubDateManager(lastUpdateTime);

        // 如果时间不正确
        if (!saveDateManager.isCorrectDate()) {
            return "";
        }

        // 系统日期以现在的时间为标准
        OaPubDateManager current = new OaPubDateManager();
        // 如果是同年同月
        if (saveDateManager.getYear() == current.getYear() && saveDateManager.getMonth() == current.getMonth()) {
            // 如果是今天
            if (saveDateManager.getDay() == current.getDay()) {
                // Same year, month and day: the today label plus only the time part.
                return SystemTitleUtil.message(mContext, R.string.commonToday) + " " + OaBaseTools.timeStr(saveDateManager.currentDate());
                // 获取更新时间是否与当前日期相差1天
            } else if (current.getDay() - saveDateManager.getDay() == 1) {
                // Same month with a day number one lower than today gets the commonTomorrow label
                // plus the time. A gap across a month boundary falls through to the full date
                // instead.
                return SystemTitleUtil.message(mContext, R.string.commonTomorrow) + " " + OaBaseTools.timeStr(saveDateManager.currentDate());
            }
        }

        // Any other stored date is shown as a date string only.
        return OaBaseTools.dateStr(saveDateManager.currentDate());
    }

    /**
     * 
     * 方法用途: 保存刷新时间<BR>
     * 操作步骤: 点击刷新或上拉刷新数据后 ，更新标题栏的刷新时间<BR>
     */
    private void saveLastUpdateTime() {
        // Date and time joined by a space. This is the string that getLastUpdateTime later parses
        // with OaPubDateManager.
        String currentTime = OaBaseTools.dateStr() + " " + OaBaseTools.timeStr();
        LoggerUtil.e(TAG, "saveLastUpdateTime:" + currentTime);
        LoggerUtil.e(TAG, "updateTimeKey:" + updateTimeKey);
        SharedUtil.putString(mContext, updateTimeKey, currentTime);
    }

    /**
     * 初始化向上转向180°动画 ，其他转向360°动画
     */
    private void initAnimation() {
        // Both arrows share these two animations. fillAfter keeps the arrow turned -180 degrees
        // after a flip to release, and downAnimation goes on from -180 to -360, back to the
        // starting look.
        upAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        upAnimation.setDuration(500);
        upAnimation.setFillAfter(true);
        downAnimation = new RotateAnimation(-180, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        downAnimation.setDuration(500);
        downAnimation.setFillAfter(true);
    }

    /***
     * 
     * 方法用途: 处理listView的滑动事件(下拉刷新的逻辑实现)<BR>
     * 操作步骤: 处理用户的点击事件<BR>
     * 
     * @param event
     *            用户点击的事件<BR>
     * @return boolean 返回用户点击的状态<BR>
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        System.out.println();
        LoggerUtil.e(TAG, "------------------------------------------------------");
        LoggerUtil.e(TAG, "currentState:" + currentState);
        // Touches are read here only for the pull logic. Unless a branch returns true early, the
        // event still reaches the base list at the end.
        switch (event.getAction()) {
        // 点击事件
        case MotionEvent.ACTION_DOWN:
            // 翻页滑动标志位
            refreshFlag = false;
            // 获取点击y轴坐标的位置
            downY = (int) event.getY();

            break;
        // 滑动事件
        case MotionEvent.ACTION_MOVE:
            // Marks that a drag is under way; isRefreshingFLag reports this until the next
            // ACTION_DOWN clears it.
            refreshFlag = true;
            // Drops anything still posted to mHandler once the finger moves.
            mHandler.removeCallbacksAndMessages(null);
            // 正在刷新时不处理拉动
            if (currentState == REFRESHING) {
                // While refreshing, the move falls through to the base list, so the list scrolls
                // normally and no view is pulled.
                break;
            }

            // 移动距离
            int moveY = (int) (event.getY() - downY);

            // moveY is measured from the ACTION_DOWN point, so the direction can flip within one
            // gesture if the finger crosses back over it.
            downPullFlag = moveY > 0;

            // 1、拉动HeadView
            if (downPullFlag) {
                // 禁止下拉刷新时，返回
                if (noDownRefreshFlg) {
                    // The event is passed on to the list so it can still scroll while pull-down
                    // is disabled and the user drags down.
                    break;
                }

                // 计算headerview的padding值
                int y = -headerViewHeight + (int) Math.sqrt(2 * pullCoefficient * moveY);
                
                // 同时position为0
                if (y > -headerViewHeight && getFirstVisiblePosition() == 0) {
                    // y is the header's top padding: the hidden offset plus the square-root
                    // reveal. Example: header 120 high, reveal 200 gives y = 80; the cap is
                    // maxMoveHeight minus header height, 280 when maxMoveHeight is 400. The header
                    // only moves while the first row is visible.
                    if (y > (maxMoveHeight - headerViewHeight)) {
                        y = maxMoveHeight - headerViewHeight;
                    }
                    headerView.setPadding(0, y, 0, 0);
                    // y reaching 0 means the whole header is showing, which switches to release.
                    // Falling below 0 again switches back, and each change updates the text and
                    // the arrow once.
                    if (y >= 0 && currentState == PULL_REFRESH) {
                        currentState = RELEASE_REFRESH;
                        refreshHeaderView();
                    } else if (y < 0 && currentState == RELEASE_REFRESH) {
                        currentState = PULL_REFRESH;
                        refreshHeaderView();
                    }
                    // Tells ACTION_UP to consume the release, so the base list never handles the
                    // end of a drag that moved a refresh view.
                    scrollFlag = true;

                }
            } else if (isScrollToBottom) {
                // 上拉刷新时(屏幕移到底部,向上移动滚动条拉取数据)
                // 禁止上拉刷新返回
                if (noUpRefreshFlg) {
                    // Consuming the move stops the list from handling it while pull-up is disabled
                    // at the bottom.
                    return true;
                }
                // 计算padding值
                int leftY = (int) Math.sqrt(2 * pullCoefficient * (-moveY));
                // 未超过最大拉动距离时的处理
                if (leftY < maxMoveHeight) {
                    // 不是最后一页时
                    if (!isLastPage) {
                        // 调整footer的paddingBottom
                        leftY -= 150;
                        // Before this line the reveal was shifted down by 150, so release needs a
                        // 150 px reveal. Example with pullCoefficient 50: a 400 px upward drag
                        // gives sqrt(40000) = 200, then 50, so the footer passes release.
                        footerView.setPadding(0, 0, 0, leftY);
                        // 让glistview选中移动到底部的位置
                        setSelection(getCount() - 1);
                        // 修改状态为松手加载
                        if (leftY >= 0 && currentState == PULL_REFRESH) {
                            currentState = RELEASE_REFRESH;
                            refreshFooterView();
                        }
                        // 修改状态为下拉加载
                        else if (leftY < 0 && currentState == RELEASE_REFRESH) {
                            currentState = PULL_REFRESH;
                            refreshFooterView();
                        }
                        scrollFlag = true;
                        // The move is consumed so that the list does not scroll against the forced
                        // selection of the last row.
                        return true;
                    }
                    // Last-page branch: the footer only shows the end-of-data text and never
                    // starts a load.
                    LoggerUtil.e(TAG, "getChildCount:" + this.getChildCount());
                    // 调整footer的paddingBottom
                    if (addRefreshOutListView) {
                        // Outside the list, only the bottom padding changes; 150 is subtracted
                        // here just as in the load branch.
                        footerView.setPadding(0, 0, 0, (leftY - 150));
                    } else {
                        if (lastItemBottom == null) {
                            // Captures the bottom edge of the last visible child once per gesture.
                            // It stays cached until a show-last release clears it.
                            lastItemBottom = this.getChildAt(this.getChildCount() - 1).getBottom();
                        }
                        // Top padding fills the gap between the last row and the list's bottom, so
                        // on a short list the footer text sits at the bottom edge.
                        footerView.setPadding(0, this.getBottom() - this.getTop() - lastItemBottom, 0,
                                (leftY - 150));
                    }

                    // 让glistview选中移动到底部的位置
                    setSelection(getCount() - 1);
                    LoggerUtil.e(TAG, "paddingBottom:" + leftY);
                    // 刷新完成的tag
                    if (leftY <= 50) {
                        // A reveal of 50 or less keeps the plain pull text. A larger one shows the
                        // end-of-data text, and on release that state only resets the views.
                        currentState = PULL_REFRESH;
                        refreshFooterView();

                    } else {
                        currentState = SHOWLAST;
                        refreshFooterView();
                    }
                }
            }
            break;
        // Release: the header or footer is settled according to the last move's direction, not
        // according to which view is currently showing.
        case MotionEvent.ACTION_UP:
            // 1、HeadView被下拉，则修改header 状态
            if (downPullFlag) {
                // 加载中
                if (currentState == RELEASE_REFRESH) {
                    Log.i(TAG, "刷新数据.");
                    // Zero padding pins the header fully open while the listener's refresh runs;
                    // loadFinish hides it again.
                    headerView.setPadding(0, 0, 0, 0);
                    currentState = REFRESHING;
                    refreshHeaderView();
                    if (mOnRefershListener != null) {
                        mOnRefershListener.onDownPullRefresh();
                    }
                    // The release is consumed once a refresh starts, so the base list does not
                    // also act on it.
                    return true;
                }
                if (currentState == PULL_REFRESH) {
                    // An under-threshold pull snaps the header back to hidden.
                    headerView.setPadding(0, -headerViewHeight, 0, 0);
                }

            } else {
                // 2、FoorView被上拉,则修改footer 状态
                getPaddingBottom();
                // Reached for upward or zero moves. The state can only be release here if the
                // pull-up load branch set it.
                if (currentState == RELEASE_REFRESH) {
                    Log.i(TAG, "刷新数据.");
                    footerView.setPadding(0, 0, 0, 0);
                    // Moves the selection to getCount(), one past the last index, to keep the
                    // now-open footer in view.
                    setSelection(getCount());
                    currentState = REFRESHING;
                    refreshFooterView();
                    if (mOnRefershListener != null) {
                        mOnRefershListener.onLoadingMore();
                    }
                    return true;
                }
                if (currentState == PULL_REFRESH) {
                    // An under-threshold pull-up snaps the footer back to hidden.
                    footerView.setPadding(0, 0, 0, -footerViewHeight);
                } else if (currentState == SHOWLAST) {
                    // Ending a last-page pull hides both views and resets the state; it also
                    // clears the cached last-item bottom so the next gesture measures it again.
                    headerView.setPadding(0, -headerViewHeight, 0, 0);
                    footerView.setPadding(0, 0, 0, -footerViewHeight);
                    currentState = PULL_REFRESH;
                    lastItemBottom = null;
                }
            }
            // A drag that moved a refresh view consumes the release; scrollFlag is cleared so that
            // later taps reach the list.
            if (scrollFlag) {
                scrollFlag = false;
                return true;
            }
            break;
        }
        LoggerUtil.e(TAG, "downPullFlag===>" + downPullFlag);
        // Events not consumed above go to the base list, which keeps normal scrolling and clicks
        // working.
        return super.onTouchEvent(event);
    }

    /**
     * 
     * 方法用途: 刷新HeaderView<BR>
     * 操作步骤: 根据状态，刷新HeaderView，保证视图正确 <BR>
     */
    private void refreshHeaderView() {
        // Any change to the header view also counts as refresh activity for isRefreshingFLag.
        refreshFlag = true;
        switch (currentState) {
        // 下拉刷新状态
        case PULL_REFRESH:
            tvState.setText(getMessage(R.string.commListViewPullRefresh));
            // Turns the arrow back from its flipped position. This assumes it was last flipped by
            // upAnimation.
            ivArrow.startAnimation(downAnimation);
            break;
        // 放开刷新状态
        case RELEASE_REFRESH:
            tvState.setText(getMessage(R.string.commListViewLooseRefresh));
            ivArrow.startAnimation(upAnimation);
            break;
        // 刷新在中状态
        case REFRESHING:
            // The animation is cleared before the arrow is hidden, so the filled rotation does not
            // stay on it. loadFinish makes it visible again.
            ivArrow.clearAnimation();
            ivArrow.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tvState.setText(getMessage(R.string.commListViewRefreshing));
            break;
        default:
            break;
        }
    }

    /**
     * 
     * 方法用途: 刷新FooterView<BR>
     * 操作步骤: 根据状态，刷新FooterView，保证视图正确<BR>
     */
    private void refreshFooterView() {
        // Footer counterpart of refreshHeaderView. It reads the same currentState, so header and
        // footer never hold different states.
        refreshFlag = true;
        LoggerUtil.e(TAG, "refreshFooterView");
        LoggerUtil.e(TAG, "currentUpState：" + currentState);
        switch (currentState) {
        // 下拉加载状态
        case PULL_REFRESH:
            footerProgressBar.setVisibility(View.GONE);
            footerArrow.setVisibility(View.VISIBLE);
            footerState.setText(getMessage(R.string.commListViewUpPullRefresh));
            // The same animation objects as the header arrow are started on the footer arrow.
            footerArrow.startAnimation(downAnimation);
            break;
        // 松手加载状态
        case RELEASE_REFRESH:
            footerProgressBar.setVisibility(View.GONE);
            footerArrow.setVisibility(View.VISIBLE);
            footerState.setText(getMessage(R.string.commListViewUpLooseRefresh));
            footerArrow.startAnimation(upAnimation);
            break;
        // 加载刷新中状态
        case REFRESHING:
            footerArrow.clearAnimation();// 清除动画
            footerArrow.setVisibility(View.GONE);// 下拉加载箭头隐藏
            footerProgressBar.setVisibility(View.VISIBLE);// 加载进度展示
            footerState.setText(getMessage(R.string.commListViewUpRefreshing));
            break;
        // 加载刷新完成状态
        case SHOWLAST:

            // In show-last, arrow and progress are both hidden, leaving only the end-of-data text.
            footerArrow.clearAnimation();// 清除动画
            footerArrow.setVisibility(View.GONE);// 下拉加载箭头隐藏
            footerProgressBar.setVisibility(View.GONE);// 加载进度隐藏
            footerState.setText(getMessage(R.string.commListViewRefreshingOver));
            break;
        default:
            break;
        }
    }

    /**
     * 
     * 方法用途: 记录列表是否滚动到底部<BR>
     * 操作步骤: 最后一个可见项是最后一项时，标记为滚动到底部<BR>
     * 
     * @param view
     *            滚动的View<BR>
     * @param firstVisibleItem
     *            第一个可见项<BR>
     * @param visibleItemCount
     *            可见项的个数<BR>
     * @param totalItemCount
     *            项的总个数 <BR>
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断最后一个可见的item是否已经到了最后一个item
        if (getLastVisiblePosition() == totalItemCount - 1) {
            // totalItemCount counts header and footer views too, so when the footer is in the
            // list, bottom means the footer's position is the last visible one.
            isScrollToBottom = true;
        } else {
            isScrollToBottom = false;
        }
    }

    /**
     * Required by AbsListView.OnScrollListener; only onScroll is used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 
     * 方法用途: 添加下拉刷新触发接口<BR>
     * 操作步骤: 添加接口之后，可以捕获单击刷新动作或下拉刷新动作<BR>
     * 
     * @param listener
     *            下拉刷新触发<BR>
     */
    public void setOnRefreshListener(ListRefreshListener listener) {
        // Without a listener, a release still enters the refreshing state but nothing loads, and
        // it stays that way until loadFinish is called.
        mOnRefershListener = listener;
    }

    /**
     * 
     * 方法用途: 显示加载视图<BR>
     * 操作步骤: 手动触发刷新操作，可触发加载视图<BR>
     * 
     * @param updateTimeKeyParam
     *            更新时间key<BR>
     */
    public void showLoading(String updateTimeKeyParam) {
        // The refresh time is stored per screen and per user by appending the login id to the
        // caller's key.
        this.updateTimeKey = updateTimeKeyParam + App.userInfo.getLoginId();
        // Only starts from the idle state. It opens the header in refreshing mode without a drag,
        // and a later drag cannot start a second refresh until loadFinish.
        if (currentState == PULL_REFRESH) {
            isFristLoading = true;
            headerView.setPadding(0, 0, 0, 0);
            currentState = REFRESHING;
            refreshHeaderView();
        }
    }

    /**
     * 
     * 方法用途: 中止刷新状态<BR>
     * 操作步骤: 数据加载结束后，刷新页面的样式，让按钮恢复原状<BR>
     */
    public void loadFinish() {
        // Only header refreshes and first loads record a time; a pull-up load does not update it.
        if (downPullFlag || isFristLoading) {
            saveLastUpdateTime();
        }
        isFristLoading = false;
        // 恢复原布局
        currentState = PULL_REFRESH;
        // Resets everything at once, whichever of header or footer was active: header hidden and
        // in its pull look, and the time label read again from storage.
        headerView.setPadding(0, -headerViewHeight, 0, 0);
        ivArrow.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        tvState.setText(getMessage(R.string.commListViewPullRefresh));
        // 更新时间
        tvLastUpdateTime.setText(getMessage(R.string.commListViewLastRefreshTime) + getLastUpdateTime());
        // 底部展示
        footerView.setPadding(0, 0, 0, -footerViewHeight);
        // Restores the footer arrow that the refreshing and show-last states hid.
        footerArrow.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        footerState.setText(getMessage(R.string.commListViewUpPullRefresh));

    }

    /**
     * 
     * 方法用途: 设置是否是最后一页标记<BR>
     * 操作步骤: <BR>
     * 
     * @param isLastPage
     */
    public void setLastPage(boolean isLastPage) {
        // When true, pull-up shows the end-of-data text instead of calling onLoadingMore.
        this.isLastPage = isLastPage;
    }

    /**
     * 
     * 方法用途: 设置是否禁用上拉刷新页面<BR>
     * 操作步骤: <BR>
     * 
     * @param noUpRefreshFlg
     */
    public void setNoUpRefreshFlg(boolean noUpRefreshFlg) {
        // When true, an upward drag at the bottom is consumed and shows nothing.
        this.noUpRefreshFlg = noUpRefreshFlg;
    }

    /**
     * 
     * 方法用途: 设置是否禁用下拉刷新页面<BR>
     * 操作步骤: <BR>
     * 
     * @param noDownRefreshFlg
     */
    public void setNoDownRefreshFlg(boolean noDownRefreshFlg) {
        // When true, downward drags are left to the list and the header never opens.
        this.noDownRefreshFlg = noDownRefreshFlg;
    }

    /**
     * 
     * 方法用途: 是否刷新标记<BR>
     * 操作步骤: 判断用户是否启动刷新动作<BR>
     * 
     * @return boolean 是否启动刷新动作<BR>
     */
    public boolean isRefreshingFLag() {
        // True from the first move of a gesture, or from any header or footer state change, until
        // the next ACTION_DOWN.
        return refreshFlag;
    }

}
