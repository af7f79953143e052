package com.rennemex.nuggets.widgets.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>
 * Notified when the wheel starts and finishes scrolling:
 * <li> onScrollingStarted
 * <li> onScrollingFinished
 */
public interface OnWheelScrollListener {
	
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
