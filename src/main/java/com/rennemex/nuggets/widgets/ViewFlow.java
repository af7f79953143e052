/*
 * Horizontal pager built on AdapterView. Only a window of pages around the current adapter
 * position exists as children, laid side by side one view-width apart, and the view scrolls across
 * them. Drags, flings and the auto-flow Runnable all end in snapToScreen, which animates with a
 * Scroller. When the animation ends, computeScroll commits the target through setSelection:
 * loadViews shifts the window and the next onLayout re-centres the scroll. Scroll offsets are
 * therefore relative to mFirstIndex, and the indicator receives them translated back to absolute
 * positions.
 */
package com.rennemex.nuggets.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页的图片轮播。只加载当前页两边各mSideBuffer页；mSideBuffer同时是指示器的圆点个数（实际图片张数），
 * 配合返回Integer.MAX_VALUE的adapter实现循环。startAutoFlowTimer后每隔timeSpan毫秒翻到下一页。
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Release speed in pixels per second (the tracker is computed over 1000 ms) above which a
     * fling turns the page however short the drag was.
     */
    private static final int SNAP_VELOCITY = 600;
    private static final int INVALID_SCREEN = -1;

    /**
     * Children in adapter order; element i shows adapter position mFirstIndex + i.
     */
    private final LinkedList<View> mLoadedViews = new LinkedList<View>();
    /** adapter中mLoadedViews第一个view的位置 */
    private int mFirstIndex;
    /**
     * Adapter position of the shown page, clamped by setSelection into [0, count-1], or 0 when
     * empty.
     */
    private int mCurrentAdapterIndex;
    private int mSideBuffer = 2;
    /**
     * Slot in mLoadedViews that a running snap is heading for. INVALID_SCREEN means none, which
     * also lets onLayout reset the scroll.
     */
    private int mNextScreen = INVALID_SCREEN;
    private boolean mScrollPending = true;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private boolean mDragging;
    private float mLastMotionX;
    private int mTouchSlop;
    private int mMaximumVelocity;
    private Adapter mAdapter;
    private FlowIndicator mIndicator;
    private int mHeightSize;
    private long mTimeSpan = 3000;
    private boolean mAutoFlow;
    private final Handler mHandler = new Handler();

    /**
     * Advances one loaded slot; snapToScreen clamps it to the last loaded page. The snap is
     * skipped before layout or with a single page, but the task always reposts itself, so it keeps
     * ticking until stopped or detached.
     */
    private final Runnable mAutoFlowTask = new Runnable() {
        @Override
        public void run() {
            if (getWidth() > 0 && mLoadedViews.size() > 1) {
                snapToScreen(mCurrentAdapterIndex - mFirstIndex + 1);
            }
            mHandler.postDelayed(this, mTimeSpan);
        }
    };

    /**
     * Any data change drops all pages and rebuilds them at the same position, re-clamped to the
     * new count.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** 固定高度（像素） */
    public void setHeightSize(int heightSize) {
        mHeightSize = heightSize;
        requestLayout();
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        reload();
    }

    public int getViewsCount() {
        return mSideBuffer;
    }

    public int getChildWidth() {
        return getWidth();
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        mHandler.removeCallbacks(mAutoFlowTask);
        mHandler.postDelayed(mAutoFlowTask, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        mAutoFlow = false;
        mHandler.removeCallbacks(mAutoFlowTask);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        mIndicator.setViewFlow(this);
        // The new indicator gets the current page at once instead of waiting for the next switch.
        mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves to the new adapter so only its changes trigger reload, and the pager
        // then jumps to position 0.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        int index = mCurrentAdapterIndex - mFirstIndex;
        return index >= 0 && index < mLoadedViews.size() ? mLoadedViews.get(index) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentAdapterIndex;
    }

    @Override
    public void setSelection(int position) {
        mNextScreen = INVALID_SCREEN;
        mScroller.forceFinished(true);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Example: count 0 gives min(position, -1) = -1, then max(0, -1) = 0, so an empty adapter
        // still yields index 0 with no pages loaded.
        mCurrentAdapterIndex = Math.max(0, Math.min(position, count - 1));
        loadViews();
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
        }
    }

    /**
     * Removing every page first leaves loadViews nothing to reuse, so the adapter supplies all of
     * them again.
     */
    private void reload() {
        for (View v : mLoadedViews) {
            removeViewInLayout(v);
        }
        mLoadedViews.clear();
        setSelection(mCurrentAdapterIndex);
    }

    /** 加载当前页及两边的页面，复用仍在范围内的view */
    private void loadViews() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int first = Math.max(0, mCurrentAdapterIndex - mSideBuffer);
        // The sum is done in long because an adapter reporting Integer.MAX_VALUE items would
        // overflow int at the far end. Example: mSideBuffer 2 and current 5 give first 3 and last
        // 7, five pages; at current 0 the window is 0..2, three pages.
        int last = count == 0 ? -1 : (int) Math.min((long) count - 1, (long) mCurrentAdapterIndex + mSideBuffer);
        LinkedList<View> old = new LinkedList<View>(mLoadedViews);
        int oldFirst = mFirstIndex;
        mLoadedViews.clear();
        View recycled = null;
        // Pages that fell out of the window are detached. The last of them is offered once as
        // convertView for the next newly created page.
        for (int i = 0; i < old.size(); i++) {
            int pos = oldFirst + i;
            if (pos < first || pos > last) {
                removeViewInLayout(old.get(i));
                recycled = old.get(i);
            }
        }
        for (int pos = first; pos <= last; pos++) {
            int oldIndex = pos - oldFirst;
            View child;
            // A page is reused only if it sits at the same adapter position and is still attached
            // here.
            if (oldIndex >= 0 && oldIndex < old.size() && old.get(oldIndex).getParent() == this) {
                child = old.get(oldIndex);
            } else {
                child = mAdapter.getView(pos, recycled, this);
                recycled = null;
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params == null ? generateDefaultLayoutParams() : params, true);
            }
            mLoadedViews.add(child);
        }
        mFirstIndex = first;
        mScrollPending = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every page is forced to this view's width. Height comes from mHeightSize when it is set,
        // otherwise from the parent's spec and the tallest page.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childHeightSpec = mHeightSize > 0
                ? MeasureSpec.makeMeasureSpec(mHeightSize, MeasureSpec.EXACTLY) : heightMeasureSpec;
        int maxHeight = 0;
        for (View child : mLoadedViews) {
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, mHeightSize > 0 ? mHeightSize : resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int left = 0;
        for (View child : mLoadedViews) {
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
        // Re-centres only after the window or size changed, and never while a snap is pending,
        // which would jump past the animation. Example: width 720, current 5, first 3 gives
        // scrollX 1440.
        if ((mScrollPending || changed) && width > 0 && mNextScreen == INVALID_SCREEN) {
            mScrollPending = false;
            scrollTo((mCurrentAdapterIndex - mFirstIndex) * width, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mScrollPending = true;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                // A touch that lands during a running scroll animation is captured immediately so
                // the user can catch the page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - mLastMotionX) > mTouchSlop) {
                    mDragging = true;
                    mLastMotionX = x;
                    if (getParent() != null) {
                        // Once horizontal travel passes the touch slop, ancestors are told not to
                        // take the gesture over.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        int width = getWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                // Auto-flow pauses for the whole gesture and is re-posted on release only if it
                // was started.
                mHandler.removeCallbacks(mAutoFlowTask);
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (mLastMotionX - x);
                mLastMotionX = x;
                // Dragging is clamped to the loaded pages, from 0 to (pages - 1) * width.
                int max = Math.max(0, (mLoadedViews.size() - 1) * width);
                scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                int current = mCurrentAdapterIndex - mFirstIndex;
                // Positive X velocity means the finger moved right, so the previous page is shown.
                // Slow releases go to the nearest page: width 720 and scrollX 1100 give (1100 +
                // 360) / 720 = 2.
                if (velocityX > SNAP_VELOCITY) {
                    snapToScreen(current - 1);
                } else if (velocityX < -SNAP_VELOCITY) {
                    snapToScreen(current + 1);
                } else if (width > 0) {
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                if (mAutoFlow) {
                    mHandler.postDelayed(mAutoFlowTask, mTimeSpan);
                }
                break;
        }
        return true;
    }

    private void snapToScreen(int whichScreen) {
        // The duration is twice the distance in milliseconds, capped at 600: 100 px takes 200 ms,
        // and a full 720 px page takes 600.
        whichScreen = Math.max(0, Math.min(whichScreen, mLoadedViews.size() - 1));
        mNextScreen = whichScreen;
        int dx = whichScreen * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            int next = mNextScreen;
            mNextScreen = INVALID_SCREEN;
            setSelection(mFirstIndex + next);
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            // Adds the width of the pages before the window so the indicator sees absolute
            // offsets: first 3, width 720 and scrollX 1440 give 3600.
            int offset = mFirstIndex * getWidth();
            mIndicator.onScrolled(h + offset, v, oldh + offset, oldv);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mAutoFlow survives detachment, so a timer started earlier resumes here.
        if (mAutoFlow) {
            mHandler.removeCallbacks(mAutoFlowTask);
            mHandler.postDelayed(mAutoFlowTask, mTimeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoFlowTask);
    }
}
