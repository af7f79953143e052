/*
 * Implements IController by delegating to components built in init: a DeviceStore that loads
 * devices, a DeviceFinder that matches them, and a SwiperHandler that drives the reader. init must
 * run first, since the other methods dereference deviceFinder or swiper without a null check. Both
 * components share the one SwipeClient created there. release clears the listener, stops and
 * resets the swiper, then drops both references, so init is needed again before further use.
 */
package com.pelteria.library.ext;

import android.content.Context;

import com.pelteria.library.core.ComponentFactory;
import com.pelteria.library.core.DeviceFinder;
import com.pelteria.library.core.DeviceStore;
import com.pelteria.library.core.SwiperHandler;
import com.pelteria.paysdk.impl.IController;
import com.pelteria.paysdk.impl.SwiperListener;
import com.pelteria.paysdk.log.CLog;
import com.pelteria.paysdk.log.CLogSetting;
import com.pelteria.swipe.client.SwipeClient;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class Controller implements IController {
	private Context context;
	private SwiperHandler swiper;
	private DeviceFinder deviceFinder;
	private SwipeClient client;

	@Override
	public void find(SwiperListener listener) {
		swiper.setListener(listener);
	}

	@Override
	public ArrayList getAllDeviceForOperate(String cacheKey, int operate) {
		return deviceFinder.getAllDeviceForOperate(cacheKey, operate);
	}

	@Override
	public DeviceModel getCurrentDevice() {
		return swiper.getCurrentDevice();
	}

	@Override
	public void init(Context context) throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException, XmlPullParserException {
		this.context = context;
		CLog.init().setLogLevel(CLogSetting.LogLevel.online);
		DeviceStore deviceLoader = (DeviceStore) ComponentFactory.create(this.context, DeviceStore.class);
		deviceLoader.loadDevices();
		deviceFinder = (DeviceFinder) ComponentFactory.create(this.context, DeviceFinder.class);
		swiper = (SwiperHandler) ComponentFactory.create(this.context, SwiperHandler.class);
		client = new SwipeClient();
		// The same client goes to both the swiper and the finder, so they work over one
		// SwipeClient instance.
		swiper.setClient(client);
		deviceFinder.setClient(client);
	}

	@Override
	public void release() {
		find(null);
		resetSwiper();
		swiper = null;
		deviceFinder = null;
	}

	@Override
	public void resetSwiper() {
		// Exceptions from stop or reset are logged and dropped, so release still goes on to clear
		// its references.
		try {
			if (swiper != null) {
				swiper.stop();
				swiper.reset();
			}
		} catch (Exception e) {
			CLog.e("\u91cd\u8bbe\u5237\u5361\u5668\u5f02\u5e38\uff01", "");
		}
	}

	@Override
	public void setOrder(String orderNo, String amount, String extra) {
		swiper.setOrder(orderNo, amount, extra);
	}

	@Override
	public void stopSwiper() {
		try {
			if (swiper != null) {
				swiper.stop();
			}
		} catch (Exception e) {
			CLog.e("\u505c\u6b62\u5237\u5361\u5668\u5f02\u5e38\uff01", "");
		}
	}

	@Override
	public void swipe(Operate.Function function, DeviceModel device) {
		// The caller's model is replaced by the finder's match; when the finder returns null, no
		// swipe starts and the caller gets no signal.
		device = deviceFinder.matchDevice(device);
		if (device != null) {
			swiper.swipe(function, device);
		}
	}
}
