/*
 * Stand-in for the Bluetooth card reader vendor's connection-state holder (vendor library not
 * available here): true while the simulated reader is connected.
 */
package com.cylalix.bluetooth.manage.util;

public class BlueToothUtil {
	public static boolean ACL_BT_CONN_STATE;
}
