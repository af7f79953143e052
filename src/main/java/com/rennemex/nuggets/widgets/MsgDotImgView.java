package com.rennemex.nuggets.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 消息图标：有新消息时右上角画一个红点 */
public class MsgDotImgView extends ImageView {

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsNews;

    public MsgDotImgView(Context context) {
        super(context);
        mDotPaint.setColor(0xFFFF3B30);
    }

    public MsgDotImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(0xFFFF3B30);
    }

    /** 是否显示新消息红点 */
    public void isNews(boolean isNews) {
        mIsNews = isNews;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsNews) {
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - r, getPaddingTop() + r, r, mDotPaint);
        }
    }
}
