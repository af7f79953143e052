/*
 * Stand-in for the Bluetooth card reader vendor's configuration holder (vendor library not
 * available here): the adapter the vendor init picks.
 */
package com.cylalix.bluetooth.manage.util;

import android.bluetooth.BluetoothAdapter;

public class BlueToothConfig {
	public static BluetoothAdapter mBluetoothAdapter;
}
