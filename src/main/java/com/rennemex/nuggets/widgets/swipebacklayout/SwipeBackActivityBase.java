package com.rennemex.nuggets.widgets.swipebacklayout;

/**
 * Implemented by activities that host a SwipeBackLayout and can be closed by swiping.
 */
public interface SwipeBackActivityBase {
	/**
	 * 返回一个SwipeBackLayout对象
	 * @return SwipeBackLayout对象
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();
	/**
	 * 设置可否左滑返回
	 * @param enable false or true
	 */
	public abstract void setSwipeBackEnable(boolean enable);
	/**
	 * 滑动直接finish实例
	 */
	public abstract void scrollToFinishActivity();
	
}
