package com.rennemex.nuggets.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow的圆点指示器：圆点个数为ViewFlow.getViewsCount()，当前页的圆点跟随滑动移动。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewFlow mViewFlow;
    /** 当前圆点的位置，带小数表示正在滑动 */
    private float mPosition;

    public CircleFlowIndicator(Context context) {
        super(context);
        init(0xFFFFFFFF, 0x66FFFFFF);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(0xFFFFFFFF, 0x66FFFFFF);
    }

    protected void init(int activeColor, int inactiveColor) {
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintActive.setStyle(Paint.Style.FILL);
        mPaintActive.setColor(activeColor);
        mPaintInactive.setStyle(Paint.Style.FILL);
        mPaintInactive.setColor(inactiveColor);
    }

    private int getCount() {
        return mViewFlow == null ? 0 : mViewFlow.getViewsCount();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        int count = getCount();
        mPosition = count > 0 ? position % count : 0;
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        int count = getCount();
        if (count > 0 && mViewFlow.getChildWidth() > 0) {
            mPosition = (h / (float) mViewFlow.getChildWidth()) % count;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float step = mRadius * 4;
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, mPaintInactive);
        }
        if (count > 0) {
            canvas.drawCircle(left + mPosition * step, cy, mRadius, mPaintActive);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(getCount(), 1);
        int width = (int) (mRadius * 4 * count) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
