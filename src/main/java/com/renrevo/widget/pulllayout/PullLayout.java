/*
 * Turns vertical drags into pull-to-refresh at the top and load-more at the bottom around one
 * content view, with header and footer views that implement IPullPart. dispatchTouchEvent sees
 * each event before the children, asks the subclass through canChildViewPullDown/Up whether a pull
 * may start, and stores the damped distance in mCurrentPosY, positive for down and negative for
 * up. layoutChildren turns that value into child positions on every layout pass. ValueAnimators
 * move it to a hold position when refresh or load-more starts and back to zero when the caller
 * ends it, and mRefreshingOrLoadMoring blocks new pulls in between.
 */
package com.renrevo.widget.pulllayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public abstract class PullLayout extends ViewGroup implements IPullLayout {

    /**
     * Key under which each IPullPart view's tag records whether it serves as header or footer;
     * onFinishInflate reads it and setHeaderView/setFooterView write it.
     */
    private static int TAG_ID = R.id.part_tag;
    private static String TAG_HEADER = "TAG_HEADER";
    private static String TAG_FOOTER = "TAG_FOOTER";


    //当前位置
    private float mCurrentPosY;
    //当初始的ponit
    private float mStartPosY;
    //阻力系数默认1.7
    private float mResistance = 1.7f;
    //释放到原有刷新的高度的系数 默认1.2
    private float mReleaseRatio = 1.2f;
    //头部高度
    private int mHeaderHeight = 0;
    //脚部高度
    private int mFooterHeight;
    //是否是没有了更多的历史数据
    private boolean mNoMoreData = false;
    //是否允许了脚部刷新
    private boolean mLoadMoreEnable = true;
    //是否允许头部刷新
    private boolean mRefreshEnable = true;
    //是否有任一头部或者脚部正在刷新
    private boolean mRefreshingOrLoadMoring = false;
    //内容是否固定不动
    private boolean mPinContent;
    //刷新监听
    private OnPullListener mOnPullListener;
    //头部View
    private View mHeaderView;
    //脚部View
    private View mFooterView;
    //内容view
    private View mContent;


    //当前滑动的方向
    private PullOrientation mPullOrientationHelp = PullOrientation.None;
    //判断刷新的
    private PullOrientation mPullOrientation;
    /**
     * Minimum finger travel before a move counts as a pull; it stays 0 until the first onMeasure
     * reads the system value.
     */
    private int mTouchSlop = 0;
    /**
     * Read by the global-layout callback at first layout, so a subclass constructor can still
     * switch it off after super() returns, as PullTestLayout does.
     */
    private boolean mAutoRefresh = true;


    public PullLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // On the first global layout, waits 300 ms and then starts a refresh without any touch if
        // auto refresh is on; the listener removes itself only on API 16 and above, where that
        // removal method exists.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mAutoRefresh) {
                    //直接刷新 不经过任何的事件
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    }, 300);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sizes this view from the parent's specs; the children are measured here
        // because the plain ViewGroup does not measure them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (mHeaderView != null) {
            // Moving the header to the end of the child order makes it draw over the content it
            // overlaps during a pull.
            mHeaderView.bringToFront();
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The header height is cached on the first pass only, so a later header size change or
            // replacement keeps the old height for thresholds and layout.
            if (mHeaderHeight == 0) {
                //只需要初始化的时候去获取越少的操作越好
                MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
                mHeaderHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }

        if (mFooterView != null) {
            mFooterView.bringToFront();
            measureChildWithMargins(mFooterView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            // Unlike the header, the footer height is recomputed on every measure pass.
            mFooterHeight = mFooterView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }

        if (mContent != null) {
            measureContentView(mContent, widthMeasureSpec, heightMeasureSpec);
        }

    }


    /**
     * Measures the content against this view's size minus padding; the width subtracts both side
     * margins, the height only the top margin.
     */
    private void measureContentView(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp
                        .width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sorts the inflated children: IPullPart views become header or footer, anything else
        // becomes the content, the last such child winning if there are several.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof IPullPart) {
                String childType =null;
                try {
                     // A tag that is not a String throws here and is caught, leaving childType
                     // null so the view is treated as untagged.
                     childType = (String) view.getTag(TAG_ID);

                }catch (Exception e){
                    e.printStackTrace();
                }
                // An untagged part fills whichever of header and footer is still empty, so a
                // single untagged part serves as both; fields that are already set are never
                // replaced.
                if (mHeaderView == null && (childType == null || childType.equals(TAG_HEADER))) {
                    mHeaderView = view;
                }
                if (mFooterView == null && (childType == null || childType.equals(TAG_FOOTER))) {
                    mFooterView = view;
                }
            } else {
                mContent = view;
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout depends only on mCurrentPosY and mPullOrientation, so the animators just update
        // the value and request a layout.
        layoutChildren();
    }

    private void layoutChildren() {
        // 布局headView mFooterView 和内容
        int offset = (int) mCurrentPosY;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int l = paddingLeft + lp.leftMargin;
            // Places the header just above the top edge; e.g. height 100 with no padding or margin
            // gives t = -100, and a down pull of 60 moves it to t = -40, bottom 60.
            int t = -(mHeaderHeight - paddingTop - lp.topMargin);
            if (mPullOrientation == PullOrientation.Down) {
                t = t + offset;
            }
            // The bottom is taken before t is clamped at 0, so a pull past the header height
            // (offset 150 gives t = 50, b = 150) stretches the header from the top edge down to b.
            int b = t + mHeaderView.getMeasuredHeight();
            int r = l + mHeaderView.getMeasuredWidth();
            if (t > 0) {
                t = 0;
            }
            mHeaderView.layout(l, t, r, b);
        }

        if (mFooterView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            int l = paddingLeft + lp.leftMargin;
            // The footer starts just below this view's measured height, and an up pull's negative
            // offset raises it; e.g. height 1000 and offset -80 give t = 920.
            int t = getPaddingBottom() + lp.topMargin + getMeasuredHeight();
            if (mPullOrientation == PullOrientation.Up) {
                t = t + offset;
            }
            int r = l + mFooterView.getMeasuredWidth();
            int b = t + mFooterView.getMeasuredHeight();
            mFooterView.layout(l, t, r, b);
        }

        if (mContent != null) {
            // A pinned content ignores the pull while header and footer still move.
            if (isPinContent()) {
                offset = 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            final int l = paddingLeft + lp.leftMargin;
            final int t = offset + lp.topMargin + paddingTop;
            final int r = l + mContent.getMeasuredWidth();
            final int b = t + mContent.getMeasuredHeight();
            mContent.layout(l, t, r, b);
        }
    }


    /**
     * Runs ViewGroup's normal dispatch to the children, bypassing the pull handling below.
     */
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        //调用父亲的事件分发
        boolean ret = super.dispatchTouchEvent(e);
        return ret;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While disabled or busy with a refresh or load-more, every event goes straight to the
        // children, so no new pull can start.
        if (isEnabled() && !isRefreshingOrLoadMoreing()) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts with no direction; mStartPosY is the reference for the
                    // pull distance, and returning true keeps the rest of the gesture coming here.
                    mPullOrientationHelp = PullOrientation.None;
                    mPullOrientation = PullOrientation.None;
                    mStartPosY = e.getY();
                    dispatchTouchEventSupper(e);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mPullOrientation == PullOrientation.Down) {
                        //放开之后判断是否到达刷新的临界值
                        if (mCurrentPosY > mHeaderHeight * mReleaseRatio) {
                            doRefreshing();
                        } else {
                            ///没有超过放开之后结束
                            endRefreshingDelay(0);
                            // endRefreshingDelay has just called onComplete, so this switches the
                            // header straight on to its reset state while it springs back.
                            getHeaderPart().onReset();
                        }

                    } else if (mPullOrientation == PullOrientation.Up) {
                        //放开之后判断是否到达加载更多的临界值
                        if (Math.abs(mCurrentPosY) > mFooterHeight * mReleaseRatio) {
                            //是否是没有更多的历史数据
                            if (isNoMoreData()) {
                                //停止加载
                                endLoadMoreingDelay(0);
                                getFooterPart().onNoMoreData();
                            } else {
                                doLoadMore();
                            }
                        } else {
                            endLoadMoreingDelay(0);
                            getFooterPart().onReset();
                        }
                    } else {
                        // No pull took place, so the release goes to the children. After a pull
                        // they have already received a CANCEL instead.
                        mPullOrientation = PullOrientation.None;
                        return dispatchTouchEventSupper(e);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves within the touch slop of the start point go to the children without
                    // fixing a direction.
                    if (Math.abs(mStartPosY - e.getY()) < mTouchSlop) {
                        return dispatchTouchEventSupper(e);
                    }
                    // The first move beyond the slop fixes the direction: a finger above its start
                    // means Up (load-more), below means Down, and it holds for the gesture unless
                    // the reset below clears it.
                    if (mPullOrientationHelp == PullOrientation.None) {
                        //未初始化
                        if (mStartPosY - e.getY() > 0) {
                            //上拉
                            mPullOrientationHelp = PullOrientation.Up;
                        } else {
                            mPullOrientationHelp = PullOrientation.Down;
                        }
                    }
                    if (canChildViewPullDown() && mPullOrientationHelp == PullOrientation.Down && isRefreshEnable()) {
                        if (mPullOrientation != PullOrientation.Down) {
                            // On the first move of a pull the children receive a CANCEL so they
                            // drop their own handling of the gesture.
                            dispatchCancelToChildren(e);
                        }
                        mPullOrientation = PullOrientation.Down;
                        float offsetY = e.getY() - mStartPosY;
                        // Resistance damps the distance: a 170 px drag gives 100 with the default
                        // 1.7; a resistance of 0 makes this division non-finite.
                        mCurrentPosY = offsetY / mResistance;
                        // requestLayout makes layoutChildren apply the new mCurrentPosY to header,
                        // footer and content.
                        requestLayout();
                        if (mCurrentPosY > mHeaderHeight * mReleaseRatio) {
                            getHeaderPart().onPrepare();
                        } else {
                            getHeaderPart().onReset();
                        }
                        getHeaderPart().onPositionChange(mCurrentPosY);
                    } else if (canChildViewPullUp() && mPullOrientationHelp == PullOrientation.Up && isLoadMoreEnable()) {
                        if (mPullOrientation != PullOrientation.Up) {
                            dispatchCancelToChildren(e);
                        }
                        mPullOrientation = PullOrientation.Up;
                        float offsetY = e.getY() - mStartPosY;
                        mCurrentPosY = offsetY / mResistance;
                        requestLayout();
                        if (isNoMoreData()) {
                            getFooterPart().onNoMoreData();
                        } else {
                            if (Math.abs(mCurrentPosY) > mFooterHeight * mReleaseRatio) {
                                getFooterPart().onPrepare();
                            } else {
                                getFooterPart().onReset();
                            }
                            getFooterPart().onPositionChange(mCurrentPosY);
                        }
                    } else {
                        //人为的判断两个手势的情况
                        mStartPosY = e.getY();
                        mCurrentPosY = 0;
                        mPullOrientationHelp = mPullOrientation = PullOrientation.None;
                        return dispatchTouchEventSupper(e);
                    }
                    break;
                default:
                    return dispatchTouchEventSupper(e);
            }
            // Events handled as part of a pull are consumed here and never reach the children.
            return true;
        }
        return dispatchTouchEventSupper(e);
    }



    private void dispatchCancelToChildren(MotionEvent e) {
        // A copy carries the CANCEL so the caller's event is left unchanged; the copy is recycled
        // after dispatch.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        dispatchTouchEventSupper(cancel);
        cancel.recycle();
    }

    //主要是为了防止finish两次出现的问题
    private boolean isCanEndingAnimator = true;

    /**
     * 可以控制延迟
     */
    private void endRefreshingDelay(long delay) {
        // Acts only when no earlier closing animation is pending or running; the flag returns to
        // true on end or cancel, so a second call in between does nothing.
        if (isCanEndingAnimator) {
            isCanEndingAnimator = false;
            // The header shows its complete state right away, before the start delay, and the
            // spring-back follows.
            getHeaderPart().onComplete();
            float tmpY = mCurrentPosY;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(tmpY, 0f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float y = (float) animation.getAnimatedValue();
                    mCurrentPosY = y;
                    requestLayout();
                }
            });

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isCanEndingAnimator = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isCanEndingAnimator = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            valueAnimator.setDuration(300);

            // cancelStatusListener clears the busy flag and directions only when the animation
            // ends or is cancelled, so touches stay ignored until the header is back at 0.
            valueAnimator.addListener(cancelStatusListener);
            valueAnimator.setStartDelay(delay);
            valueAnimator.start();
        }

    }


    /**
     * 结束刷新
     */
    public void endRefreshing() {
        // Adds 300 ms here to the 700 ms start delay, so the header starts returning about 1 s
        // after the call and, with the 300 ms animation, is back at 0 about 1.3 s after it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                endRefreshingDelay(700);
            }
        }, 300);
    }

    private Animator.AnimatorListener cancelStatusListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            resetStatus();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            resetStatus();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Reopens touch handling: dispatchTouchEvent checks mRefreshingOrLoadMoring and the layout
     * checks mPullOrientation.
     */
    private void resetStatus() {
        mPullOrientationHelp = PullOrientation.None;
        mPullOrientation = PullOrientation.None;
        mRefreshingOrLoadMoring = false;
    }

    /**
     * 结束加载
     */
    private void endLoadMoreingDelay(long delay) {
        // Animates the footer from the current offset back to 0; there is no isCanEndingAnimator
        // check here and no onComplete call on the footer part, so each call starts its own
        // animation.
        float tmpY = mCurrentPosY;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(tmpY, 0f);
        valueAnimator.addListener(cancelStatusListener);


        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                mCurrentPosY = y;
                requestLayout();
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.setStartDelay(delay);
        valueAnimator.start();
    }

    /**
     * 结束加载
     */
    public void endLoadMoreing() {
        // Same 300 ms post plus 700 ms start delay as endRefreshing before the footer slides back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                endLoadMoreingDelay(700);
            }
        }, 300);

    }

    /**
     * 开始刷新
     */
    public void refresh() {
        // Ignored while a refresh or load-more is running, so a second call cannot stack
        // animations.
        if (!mRefreshingOrLoadMoring) {
            doRefreshing();
        }
    }


    /**
     * 开始加载更多
     */
    public void loadMore() {
        if (!mRefreshingOrLoadMoring) {
            doLoadMore();
        }
    }

    /**
     * 刷新
     */
    private void doRefreshing() {
        // Setting Down makes layoutChildren move the header with the offset, which a programmatic
        // refresh needs because no touch has set it.
        mPullOrientation = PullOrientation.Down;
        getHeaderPart().onRelease();
        if (mOnPullListener != null) {
            mOnPullListener.onStartRefreshing();
        }
        // Set before the animation starts and cleared only through resetStatus by the end methods,
        // so the caller must call endRefreshing to re-enable pulls.
        mRefreshingOrLoadMoring = true;
        float tmpY = mCurrentPosY;
        // Holds the header at its height times the release ratio, e.g. 100 × 1.2 = 120, using the
        // animator's default duration.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(tmpY, mHeaderHeight * getReleaseRatio());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                mCurrentPosY = y;
                requestLayout();
            }
        });
        valueAnimator.start();
    }

    /**
     * 加载更多
     */
    private void doLoadMore() {
        mPullOrientation = PullOrientation.Up;
        getFooterPart().onRelease();
        if (mOnPullListener != null) {
            mOnPullListener.onStartLoadMore();
        }
        mRefreshingOrLoadMoring = true;
        float tmpY = mCurrentPosY;
        // Load-more holds at exactly the footer height, negative because it is upward, rather than
        // at a multiple of it.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(tmpY, -mFooterHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                mCurrentPosY = y;
                requestLayout();
            }
        });
        valueAnimator.start();
    }


    /**
     * Left as the default; the pull logic runs in dispatchTouchEvent before interception would
     * apply.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }



    public boolean isPinContent() {
        return mPinContent;
    }

    public void setPinContent(boolean pinContent) {
        mPinContent = pinContent;
    }

    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    /**
     * Affects only pulls: a released up pull then springs back with onNoMoreData, while loadMore()
     * still calls doLoadMore.
     */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public boolean isRefreshEnable() {
        return mRefreshEnable;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        mRefreshEnable = refreshEnable;
    }

    public boolean isRefreshingOrLoadMoreing() {
        return mRefreshingOrLoadMoring;
    }

    /**
     * Writes the busy flag directly; setting it to true blocks touch pulls until something clears
     * it.
     */
    public void setRefreshingOrLoadMoreing(boolean refreshingOrLoadMoreing) {
        mRefreshingOrLoadMoring = refreshingOrLoadMoreing;
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 单纯的设置headView 不一定和xml匹配
     * 因为对已经实现了PullPart接口的View 进行了一次tag 判断
     */
    public void setHeaderView(View headerView) {
        // Any View is accepted, but getHeaderPart casts it to IPullPart, and the cached
        // mHeaderHeight is not recomputed for a new header once set.
        mHeaderView = headerView;
        mHeaderView.setTag(TAG_ID, TAG_HEADER);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 单纯的设置footView 不一定和xml匹配
     * 因为对已经实现了PullPart接口的View 进行了一次tag 判断
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        mFooterView.setTag(TAG_ID, TAG_FOOTER);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Touch and animation code call the result without null checks, so a header implementing
     * IPullPart must be present before any pull or refresh.
     */
    public IPullPart getHeaderPart() {
        return (IPullPart) mHeaderView;
    }

    public IPullPart getFooterPart() {
        return (IPullPart) mFooterView;
    }

    public OnPullListener getOnPullListener() {
        return mOnPullListener;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        mOnPullListener = onPullListener;
    }

    public View getContentView() {
        return mContent;
    }

    public void setContentView(View content) {
        // Only replaces the reference; the view is not added as a child here.
        mContent = content;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params sends them through generateLayoutParams, which keeps the
        // MarginLayoutParams casts in measure and layout valid.
        return p != null && p instanceof PullLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The static type of p picks the ViewGroup.LayoutParams constructor, so only width and
        // height carry over and any margins in p are dropped.
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }


    public boolean isAutoRefresh() {
        return mAutoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
    }

    public float getResistance() {
        return mResistance;
    }

    /**
     * The finger distance is divided by this value; above 1 the view lags behind the finger.
     */
    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public float getReleaseRatio() {
        return mReleaseRatio;
    }

    /**
     * Sets both the release threshold and the height the header holds at while refreshing.
     */
    public void setReleaseRatio(float releaseRatio) {
        mReleaseRatio = releaseRatio;
    }
}
