package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for the SmartRefreshLayout library's SmartRefreshLayout (not served by the registry),
 * written from the app's screens: it wraps one content view (its child that is neither a header
 * nor a footer), with the header above it and the footer below it. Pulling the content down while
 * it is at its top (refresh enabled) moves the header in; let go past the header's height, it
 * refreshes and calls the OnRefreshListener (a pull needs one). Pulling it up while it is at its end (load-more
 * enabled and a load-more listener set) does the same with the footer and onLoadMore. The
 * listener's code ends them with finishRefresh / finishLoadMore, which let the header or footer
 * show the result for the time it asks, then close it. Without a header of its own it shows a
 * ClassicsHeader. Moves are not animated.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private boolean mHeaderInitialized;
    private int mFooterHeight;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    /** How far the content is moved: down (> 0) to show the header, up (< 0) to show the footer. */
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullingDown;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are sorted here with no count check, so each further content child replaces
        // mContent and the last one wins, while onViewAdded keeps the first. The library instead
        // throws a RuntimeException when the layout holds more than three children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else {
                mContent = child;
            }
        }
        // Only a header is made when none is given, while the library also makes a default footer.
        // Here, with no footer, footerHeight() is 0, so drag() keeps mSpinner at 0, and -0 >= 0
        // turns a pull up into ReleaseToLoad at once with nothing shown.
        if (mHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            mContent = child;
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        mHeaderInitialized = false;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** The footer's height in dp; without it the footer is as high as it measures. */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    /** After the delay (ms), the header shows the result, then closes. */
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(() -> {
            if (mState == RefreshState.Refreshing) {
                setState(RefreshState.RefreshFinish);
                postDelayed(this::close, mHeader.onFinish(this, success));
            }
        }, delayed);
        return this;
    }

    /** The footer shows the result, then closes. */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            postDelayed(this::close, mFooter == null ? 0 : mFooter.onFinish(this, success));
        }
        return this;
    }

    @Override
    public RefreshKernel requestDrawBackgroundForHeader(int backgroundColor) {
        if (mHeader != null) {
            mHeader.getView().setBackgroundColor(backgroundColor);
        }
        return this;
    }

    private void close() {
        moveSpinner(0);
        setState(RefreshState.None);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader != null && child == mHeader.getView()) {
                measureChild(child, widthMeasureSpec, unspecified);
            } else if (mFooter != null && child == mFooter.getView()) {
                measureChild(child, widthMeasureSpec, mFooterHeight > 0
                        ? MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY) : unspecified);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top - height, left + width, top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, bottom, left + width, bottom + height);
            } else {
                child.layout(left, top, left + width, top + height);
            }
        }
        if (mHeader != null && !mHeaderInitialized) {
            mHeaderInitialized = true;
            mHeader.onInitialized(this, headerHeight(), headerHeight());
        }
    }

    private boolean canStartDrag(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        if (dy > 0) {
            return mEnableRefresh && mRefreshListener != null && mHeader != null && (mContent == null || !mContent.canScrollVertically(-1));
        }
        return mEnableLoadMore && mLoadMoreListener != null && (mContent == null || !mContent.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDragIfPulled(event);
        }
        return mDragging;
    }

    private void startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - mDownY;
        if (canStartDrag(dy)) {
            mDragging = true;
            mPullingDown = dy > 0;
            mDownY = event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                return mEnableRefresh || mEnableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(event);
                } else {
                    drag(event.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The content follows half the finger's way, up to twice the header's or footer's height. */
    private void drag(float dy) {
        if (mPullingDown) {
            int height = headerHeight();
            moveSpinner((int) Math.min(Math.max(0, dy / 2), 2 * height));
            RefreshState state = mSpinner >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
            if (state != mState) {
                setState(state);
            }
            mHeader.onPulling(height == 0 ? 0 : mSpinner / (float) height, mSpinner, height, height);
        } else {
            int height = footerHeight();
            moveSpinner((int) Math.max(Math.min(0, dy / 2), -2 * height));
            RefreshState state = -mSpinner >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
            if (state != mState) {
                setState(state);
            }
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            int height = headerHeight();
            mHeader.onReleased(this, height, height);
            moveSpinner(height);
            setState(RefreshState.Refreshing);
            mHeader.onStartAnimator(this, height, height);
            mRefreshListener.onRefresh(this);
        } else if (mState == RefreshState.ReleaseToLoad) {
            moveSpinner(-footerHeight());
            setState(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        } else {
            close();
        }
    }
}
