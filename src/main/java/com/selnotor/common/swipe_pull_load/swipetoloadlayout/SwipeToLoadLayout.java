/*
 * Keeps one offset that places the header, footer and content on every layout. Touch handling, the
 * animator and the state changes all alter only that offset and request a layout. A drag is
 * claimed once the finger passes the touch slop while nothing runs and the target sits at its
 * edge. On release past the full height the state starts; otherwise the offset animates back to 0.
 * While a state runs, onLayout holds the offset at the header height, or at minus the footer
 * height.
 */
package com.selnotor.common.swipe_pull_load.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and load-more container. Its children from the layout fill it; the refresh
 * header is pulled down from above them and the load-more footer up from below. A pull past the
 * header's (footer's) height starts a refresh (load-more), as does setRefreshing(true)
 * (setLoadingMore(true)); the header (footer) stays shown until it is set back to false.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /** mStatus and mDrag: 1 = refresh / pulling down, -1 = load-more / pulling up. */
    private int mStatus;
    private int mDrag;
    /** How far the header (positive) or footer (negative) is pulled in. */
    private int mOffset;
    private int mSwipeStyle;
    /**
     * The Y where the current down or the claimed drag began; dy is measured from it.
     */
    private float mStartY;
    private final int mTouchSlop;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private View mHeader;
    private View mFooter;
    private View mTarget;
    /**
     * Non-null while an offset animation runs. No drag is claimed during that time, and onLayout
     * leaves the offset to the animator.
     */
    private ValueAnimator mAnimator;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the scrolling view that must be at its top (bottom) before a pull down (up) begins.
     */
    public void setmTargetView(View target) {
        mTarget = target;
    }

    /**
     * 0: the content moves with the header and footer; otherwise they slide over the content.
     */
    public void setSwipeStyle(int style) {
        mSwipeStyle = style;
        requestLayout();
    }

    public void setRefreshHeaderView(View header) {
        mHeader = replace(mHeader, header);
    }

    public void setLoadMoreFooterView(View footer) {
        mFooter = replace(mFooter, footer);
    }

    private View replace(View old, View view) {
        removeView(old);
        // The header and footer get the full width and their own height; onMeasure then measures
        // them with these params.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mStatus == 1;
    }

    public boolean isLoadingMore() {
        return mStatus == -1;
    }

    /**
     * Starting is ignored while refresh is disabled or more is loading.
     */
    public void setRefreshing(boolean refreshing) {
        setStatus(refreshing, 1);
    }

    /**
     * Starting is ignored while load-more is disabled or a refresh runs.
     */
    public void setLoadingMore(boolean loadingMore) {
        setStatus(loadingMore, -1);
    }

    private void setStatus(boolean on, int status) {
        // Example: setRefreshing(true) while more is loading (mStatus -1) returns here.
        // setRefreshing(false) while loading more also returns, since only the running state can
        // be stopped.
        if (on ? mStatus != 0 || !(status > 0 ? mRefreshEnabled : mLoadMoreEnabled) : mStatus != status) {
            return;
        }
        mStatus = on ? status : 0;
        // Stopping animates the offset to 0. Starting animates it to the header height or to minus
        // the footer height, so a start from code also reveals the view.
        animateTo(restOffset());
        if (!on) {
            return;
        }
        // Only on a start: the header or footer view is told first, then the listener.
        if (status > 0) {
            if (mHeader instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) mHeader).onRefresh();
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else {
            if (mFooter instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) mFooter).onLoadMore();
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    private int restOffset() {
        // Example: refreshing with a 150 px header gives 150, loading more with a 120 px footer
        // gives -120, and idle gives 0.
        return mStatus > 0 ? height(mHeader) : mStatus < 0 ? -height(mFooter) : 0;
    }

    private static int height(View v) {
        return v == null ? 0 : v.getMeasuredHeight();
    }

    private void animateTo(int offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an animation after a release or a state change
        // continues from where the views are.
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the latest animator clears the field, so an older animator's end can't mark
                // a running animation as finished.
                if (mAnimator == animation) {
                    mAnimator = null;
                    // Settles at the rest offset, also when the header was not measured yet.
                    requestLayout();
                }
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // Laid out in a layout pass: a child laid out outside one keeps a pending layout of its own.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a drag is claimed takes the rest of the gesture away from the child.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Takes a down no child wanted, so that a pull can follow.
        return track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private boolean track(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = y;
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mStartY;
                // A drag is claimed at most once per gesture, and only past the touch slop with no
                // state running and no animation.
                if (mDrag == 0 && Math.abs(dy) > mTouchSlop && mStatus == 0 && mAnimator == null) {
                    if (dy > 0 && mRefreshEnabled && mHeader != null && !canScroll(-1)) {
                        mDrag = 1;
                    } else if (dy < 0 && mLoadMoreEnabled && mFooter != null && !canScroll(1)) {
                        mDrag = -1;
                    }
                    // Resetting the start here measures the pull from the claim point, so the slop
                    // distance adds no jump.
                    mStartY = y;
                    dy = 0;
                }
                if (mDrag != 0) {
                    // Follows the finger at half speed, up to twice the header (footer) height.
                    int max = 2 * height(mDrag > 0 ? mHeader : mFooter);
                    // Example: dragging down 300 px with a 100 px header gives 150, and 500 px is
                    // clamped to 200. Moving back above the start clamps to 0 instead of showing
                    // the footer; a pull up of 300 px gives -150.
                    setOffset(mDrag * Math.min(max, Math.max(0, (int) (mDrag * dy / 2))));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int drag = mDrag;
                mDrag = 0;
                // With a 100 px header, a release at 100 px starts a refresh, which animates on
                // from the current offset to rest; a release at 99 px animates back to 0.
                if (drag > 0 && mOffset >= height(mHeader)) {
                    setRefreshing(true);
                } else if (drag < 0 && -mOffset >= height(mFooter)) {
                    setLoadingMore(true);
                } else if (drag != 0) {
                    animateTo(0);
                }
                // Returning whether a drag ran consumes the up event that ended it.
                return drag != 0;
        }
        // A down and unclaimed moves return false, so the children keep the gesture.
        return mDrag != 0;
    }

    private boolean canScroll(int direction) {
        // With no target set, a pull is always allowed, whatever the scroll position of the
        // children.
        return mTarget != null && mTarget.canScrollVertically(direction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content children fill the padded area exactly; the header and footer go through
        // measureChild with their own wrap-content height.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Outside an animation or a drag, the offset snaps to the rest value, so a header measured
        // late, or resized, still sits at its full height.
        if (mAnimator == null && mDrag == 0) {
            mOffset = restOffset();
        }
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header's bottom sits at top plus the offset, and the footer's top at the padded
            // bottom plus the offset, which is negative for the footer. Example: an offset of 80
            // with a 100 px header puts the header's top at top minus 20.
            int y = child == mHeader ? top + mOffset - child.getMeasuredHeight()
                    : child == mFooter ? getHeight() - getPaddingBottom() + mOffset
                    : top + (mSwipeStyle == 0 ? mOffset : 0);
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        // Hidden header and footer stop their animations.
        if (mHeader != null) {
            mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
