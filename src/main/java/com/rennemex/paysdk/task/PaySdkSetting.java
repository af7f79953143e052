/*
 * Holds the chosen card-reader connection type and can switch on the device's Bluetooth adapter;
 * the type stays null until one of the setters runs.
 */
package com.rennemex.paysdk.task;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public final class PaySdkSetting {

	private Types swipeCardType;

	public PaySdkSetting(Context mContext) {
		super();
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public enum Types {
		TYPE_ALL, TYPE_AUDIO, TYPE_BLUETOOTH
	}

	private BluetoothAdapter mBtAdapter;

	@SuppressWarnings("unused")
	protected void setBlueToothSwipeCard() {
		this.swipeCardType = Types.TYPE_BLUETOOTH;
	}

	public void setAudioSwipeCard() {
		this.swipeCardType = Types.TYPE_AUDIO;
	}

	public Types getSwipeCardType() {
		return this.swipeCardType;
	}

	/**
	 * Returns false only when the device has no Bluetooth adapter; otherwise it asks a disabled
	 * adapter to enable and returns true without waiting for it to turn on.
	 */
	public boolean openBluetooth() {
		if (mBtAdapter == null) {
			return false;
		} else if (!mBtAdapter.isEnabled()) {
			mBtAdapter.enable();
		}

		return true;
	}
}
