/*
 * Declares the three screens of the Bluetooth reader flow. Each method name matches a value in
 * SwipeUIConfig's Bluetooth table.
 */
package com.rennemex.paysdk.swipecard.ui;

import android.view.View;

public interface IBluetoothUI {
	
	public View detectBluetooth();
	
	public View swipeCardingIC();
	
	public View waitingSwipeCard();
	
}
