package com.rennemex.nuggets.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header view stretches while the user pulls down at the top. Letting go
 * after a long enough pull calls the turn listener; the header then springs back.
 */
public class AddHeaderScrollView extends ScrollView {

    public interface OnTurnListener {
        void onTurn();
    }

    private View header;
    private OnTurnListener onTurnListener;
    private int headerHeight;
    private float startY = -1;
    private int stretch;

    public AddHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener onTurnListener) {
        this.onTurnListener = onTurnListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            headerHeight = header.getHeight();
                        }
                        int dy = (int) ((ev.getY() - startY) / 2);
                        if (dy > 0) {
                            setHeaderHeight(headerHeight + dy);
                            stretch = dy;
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0) {
                        boolean turn = stretch > headerHeight / 3;
                        setHeaderHeight(headerHeight);
                        startY = -1;
                        stretch = 0;
                        if (turn && onTurnListener != null) {
                            onTurnListener.onTurn();
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }
}
