/*
 * ListView whose header row is an outer LinearLayout wrapping an inner one. The inner view's
 * layout height is the visible pull-down height, and the footer's bottom padding is its stretch.
 * onTouchEvent turns drags at the top or bottom edge into header height or footer padding, damped
 * by OFFSET_RADIO. On release it starts refresh or load-more when past a threshold, and mScroller
 * with computeScroll animates that part back. mPullRefreshing and mPullLoading stay set until the
 * owner calls stopRefresh or stopLoadMore, which blocks repeat triggers.
 */
package com.rennemex.nuggets.widgets.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.rennemex.nuggets.R;

/**
 * 下拉刷新、上拉加载更多的ListView。第0行永远是刷新头部，所以点击位置要减1。
 * 下拉超过头部高度后松开触发onRefresh；底部上拉或点击底部触发onLoadMore。
 */
public class XListView extends ListView {

    /**
     * Finger travel is divided by this: a 90 px drag stretches the header 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    /**
     * Values of mScrollBack that tell computeScroll whether the running animation drives the
     * header height or the footer padding.
     */
    private static final int HEADER = 0, FOOTER = 1;

    /**
     * -1 means no reference point yet; it is set on the first event seen and cleared on release.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView, mHeaderContent;
    private TextView mHeaderHint, mHeaderTime;
    /**
     * Pull-down threshold and resting height while refreshing: 60 dp, e.g. 120 px at density 2.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private TextView mFooterView;
    /**
     * Footer bottom padding beyond the top padding that is needed to trigger load-more: 50 dp.
     */
    private int mPullLoadDelta;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mPullLoadDelta = (int) (50 * density);

        // 外层随内容高度变化，内层的高度就是头部露出的高度
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(12);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        mHeaderView = new LinearLayout(context);
        // The inner height starts at 0, so the header row takes no space until pulled.
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText(R.string.xlistview_footer_hint_normal);
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并且在设置adapter之前加
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses a visible header at once; the row stays in the list at zero height.
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling also clears a load-more left in progress.
            mPullLoading = false;
            mFooterView.setVisibility(View.VISIBLE);
            mFooterView.setText(R.string.xlistview_footer_hint_normal);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(getResources().getString(R.string.xlistview_header_last_time) + time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // Negative heights from upward drags are floored at 0.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
        // Keeps the list pinned to its first row while the header changes height.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // There is nothing to animate when the header is hidden, or when refreshing and already at
        // or below the resting height. Otherwise it animates to 60 dp while refreshing (a 200 px
        // pull settles at 120 px at density 2) or to 0.
        if (height == 0 || (mPullRefreshing && height <= mHeaderHeight)) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
        mScrollBack = HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The stretch is kept in the bottom padding, and setFooterBottom never lets that padding
        // drop below the top padding.
        int height = mFooterView.getPaddingBottom() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            mFooterView.setText(height > mPullLoadDelta
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
        setFooterBottom(height);
    }

    private void setFooterBottom(int bottom) {
        mFooterView.setPadding(mFooterView.getPaddingLeft(), mFooterView.getPaddingTop(),
                mFooterView.getPaddingRight(), Math.max(bottom, mFooterView.getPaddingTop()));
    }

    private void resetFooterHeight() {
        // Only the padding beyond the top padding is animated away, so the footer ends with equal
        // top and bottom padding.
        int bottom = mFooterView.getPaddingBottom() - mFooterView.getPaddingTop();
        if (bottom > 0) {
            mScrollBack = FOOTER;
            mScroller.startScroll(0, mFooterView.getPaddingBottom(), 0, -bottom, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Both the footer click and a release past the threshold land here, so a load already
        // running isn't restarted.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers the case where ACTION_DOWN never reached this method, so the first move doesn't
        // compute a delta from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At the top, a visible header takes every move, so pushing back shrinks it; a
                // hidden header only starts on a downward move. The footer works the same way at
                // the bottom, with the delta negated so upward counts as positive.
                if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > mFooterView.getPaddingTop() || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
                        startRefresh();
                    }
                    // Runs after startRefresh, so a refreshing header settles at its resting
                    // height instead of 0.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (mEnablePullLoad && mFooterView.getPaddingBottom() - mFooterView.getPaddingTop() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The base ListView still scrolls and dispatches clicks for every event.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The Scroller's y carries the header height or the footer padding, not a scroll
            // offset.
            if (mScrollBack == HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottom(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /** 下拉刷新和加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
