/*
 * Wraps an activity's content so that a drag from the left edge slides it right. If the content is
 * released past the threshold or flung right, it slides off and the activity finishes.
 * attachToActivity must run first: it moves the decor's first child into this layout, and that
 * child is the only view ever captured. ViewDragHelper drives the drag through DragCallback, which
 * records the content's x offset in mContentLeft. onLayout reapplies that offset, finishIfOut
 * checks it, and settling slides advance one frame at a time through the posted mSettle runnable.
 */
package com.rennemex.nuggets.widgets.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左滑返回布局：包住Activity的内容，从左边缘向右拖动超过三分之一（或快速滑动）时关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {
    /** 拖过宽度的这个比例松手即关闭 */
    private static final float FINISH_SCALE = 0.3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Left edge of the moved content in pixels: 0 at rest, getWidth() when fully slid out.
     */
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // 400 dp per second in pixels, e.g. 800 px/s at density 2; the helper reports slower
        // releases as zero velocity.
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置是否可以左滑返回
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把Activity的内容移到本布局中
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Resource id of the theme's window background, or 0 when the theme has none.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The moved content gets the window background so it stays opaque while it slides over
        // what lies behind it.
        decorChild.setBackgroundResource(background);
        // Removed before being added here, as a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * 内容滑出屏幕后关闭Activity
     */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            mActivity.finish();
            return;
        }
        // Slides to x = width; mSettle then advances the slide each frame and finishes the
        // activity once the content is out.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        ViewCompat.postOnAnimation(this, mSettle);
    }

    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            // continueSettling moves the view one step and stays true while the slide is still
            // running.
            if (mDragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            } else {
                finishIfOut();
            }
        }
    };

    private void finishIfOut() {
        if (mContentView != null && mContentLeft >= getWidth() && !mActivity.isFinishing()) {
            mActivity.finish();
            // No exit animation, since the content has already left the screen.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returns true so the later move and up events of the gesture keep arriving here.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null) {
            // Super put the content back at 0; this shifts it to mContentLeft so a relayout during
            // a drag doesn't snap it home.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Touching the content never captures it; only onEdgeDragStarted does.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mEnable && mContentView != null) {
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper intercept horizontal drags that begin on clickable
            // children.
            return mEnable ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the width, e.g. with width 1080, -20 becomes 0 and
            // 1200 becomes 1080.
            return Math.min(getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward velocity finishes; with zero velocity the content must be past 0.3 of
            // the width, e.g. width 1080: released at 400 it slides out, at 200 it returns to 0. A
            // leftward fling always returns.
            int left = xvel > 0 || (xvel == 0 && mContentLeft > getWidth() * FINISH_SCALE) ? getWidth() : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            ViewCompat.postOnAnimation(SwipeBackLayout.this, mSettle);
        }
    }
}
