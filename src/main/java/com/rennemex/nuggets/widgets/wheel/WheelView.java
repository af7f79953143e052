/*
 * Shows a vertical column of visibleItems rows centred on currentItem. buildItems builds the rows
 * from the adapter and runs again whenever the adapter, the row count, the current item or the
 * adapter's data changes. onTouchEvent turns vertical drags into whole-item steps passed to
 * setCurrentItem, which clamps the index and notifies the changing listeners. The scrolling
 * listeners hear once when a drag first moves an item and once when it ends. Existing rows are
 * reused as convert views on every rebuild.
 */
package com.rennemex.nuggets.widgets.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.rennemex.nuggets.widgets.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows the current item in the middle of a column of visible items. Dragging up or down
 * moves the current item one step per item height; the scrolling listeners hear the start and
 * end of a drag, the changing listeners every step.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * Y at which the current drag step began; it moves only by whole item heights.
     */
    private float lastY;
    /**
     * True from the first step of a drag until it ends, so start and finish are each reported
     * once.
     */
    private boolean scrolling;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // Detaching from the old adapter stops its data changes from rebuilding this wheel.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        viewAdapter.registerDataSetObserver(dataObserver);
        currentItem = 0;
        buildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped, e.g. with 10 items, 12 becomes 9 and -3 becomes 0; an unchanged index neither
        // rebuilds nor notifies.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildItems();
            // Iterates a copy so a listener that adds another listener doesn't break the loop.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Lays out the items around the current one, empty items past either end. */
    private void buildItems() {
        if (viewAdapter == null) {
            return;
        }
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        // half = count / 2 gives 2 * half + 1 rows, so an even count such as 4 still shows 5.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // Old rows are handed back in their previous order as convert views, and null once
            // they run out.
            View cached = old.isEmpty() ? null : old.remove(0);
            // Indexes outside the data become empty rows, e.g. currentItem 0 with 5 rows gives two
            // empty rows above items 0 to 2.
            boolean valid = i >= 0 && i < viewAdapter.getItemsCount();
            addView(valid ? viewAdapter.getItem(i, cached, this) : viewAdapter.getEmptyItem(cached, this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || getChildCount() == 0) {
            return false;
        }
        // At least 1 so the division below can't be by zero before the rows are laid out.
        int itemHeight = Math.max(1, getChildAt(0).getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) >= itemHeight) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Truncates toward zero and keeps the remainder in lastY, e.g. item height 40
                    // and dy -95 give steps -2: lastY moves up 80 and the current item advances by
                    // 2.
                    int steps = (int) (dy / itemHeight);
                    lastY += steps * itemHeight;
                    setCurrentItem(currentItem - steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        // Consumes every event so the move and up events of the drag keep arriving.
        return true;
    }
}
