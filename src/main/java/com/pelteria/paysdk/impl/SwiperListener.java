/*
 * Listener base whose callbacks are empty, so subclasses override only the events they need.
 */
package com.pelteria.paysdk.impl;

import com.pelteria.library.ext.CardInfo;
import com.pelteria.library.ext.DeviceModel;

public abstract class SwiperListener {
	public void onUpdate(String what, String message) {}
	public void onSwipCardSuccess(DeviceModel deviceModel, CardInfo cardInfo) {}
}
