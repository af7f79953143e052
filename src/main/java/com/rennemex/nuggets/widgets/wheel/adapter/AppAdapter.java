/*
 * Supplies wheel rows from a string array. The row at the wheel's current position is drawn in
 * dark text and every other row in gray. The three-argument constructor hooks the wheel's change
 * and scroll listeners, so the remembered position follows the wheel and observers are notified.
 * While a scroll is running, per-step changes are ignored until the scroll finishes. The
 * one-argument constructor registers no listeners, so its highlighted position stays at 0.
 */
package com.rennemex.nuggets.widgets.wheel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennemex.nuggets.R;
import com.rennemex.nuggets.widgets.wheel.OnWheelChangedListener;
import com.rennemex.nuggets.widgets.wheel.OnWheelScrollListener;
import com.rennemex.nuggets.widgets.wheel.WheelView;

public class AppAdapter extends AbstractWheelTextAdapter {

	private Context mContext;

	private String items[] = { "anddroid工程师", "ios工程师", "web工程师", "php工程师", "设计师",
			"运维" };
	/**
	 * Set between scroll start and scroll finish; it suppresses the per-step change updates during
	 * a drag.
	 */
	private boolean mWheelViewScrolling = false;
	int mWheelViewCurVal;
	int currentItem;
	/**
	 * Constructor
	 */
	public AppAdapter(Context context) {
		super(context, R.layout.wheel_item_layout,0);
		mContext = context;
		setItemTextResource(R.id.country_name);
	}

	public AppAdapter(Context context,String[] outData,
			final WheelView mWheelView) {
		super(context, R.layout.wheel_item_layout,0);
		mContext = context;
		setItemTextResource(R.id.country_name);
		items = outData;
		mWheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!mWheelViewScrolling) {
					mWheelViewCurVal = mWheelView.getCurrentItem();
					notifyDataChangedEvent();
				}
			}
		});
		mWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				mWheelViewScrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mWheelViewScrolling = false;
				mWheelViewCurVal = mWheelView.getCurrentItem();
				notifyDataChangedEvent();
			}
		});
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// currentItem only holds the index of the last row built. For example, with
		// mWheelViewCurVal 2, row 2 gets color 333333 and rows 1 and 3 get 9b9b9b.
		currentItem = index;
		View view = super.getItem(index, cachedView, parent);
		TextView text = (TextView) view.findViewById(R.id.country_name);
		if(mWheelViewCurVal == currentItem){
			text.setTextColor(mContext.getResources().getColor(R.color.app_black_333333));
		}else{
			text.setTextColor(mContext.getResources().getColor(R.color.app_gray_9b9b9b));
		}
		return view;
	}

	@Override
	protected void notifyDataInvalidatedEvent() {
		super.notifyDataInvalidatedEvent();
	};

	@Override
	protected void notifyDataChangedEvent() {
		super.notifyDataChangedEvent();
	}

	
	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}
}
