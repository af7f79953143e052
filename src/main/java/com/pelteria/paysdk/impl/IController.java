/*
 * Declares the card-reader controller. find reports discoveries to a SwiperListener, setOrder
 * records order number, amount and code, and swipe runs an operation on a chosen DeviceModel.
 * release, resetSwiper and stopSwiper clear or halt discovery. init can fail with I/O, XML parsing
 * or reflection errors.
 */
package com.pelteria.paysdk.impl;

import android.content.Context;

import com.pelteria.library.ext.DeviceModel;
import com.pelteria.library.ext.Operate;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public interface IController {

	void init(final Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, XmlPullParserException;

	/**
	 * 发现设备
	 */
	void find(final SwiperListener listener);

	/**
	 * 释放所有设备，重置列表
	 */
	void release();

	/**
	 * 重置设备管理器
	 */
	void resetSwiper();

	/**
	 * 获取当前可用设备
	 * @return DeviceModel
	 */
	DeviceModel getCurrentDevice();

	/**
	 * 停止发现设备
	 */
	void stopSwiper();

	/**
	 * 设置订单信息
	 * @param orderNo 订单号
	 * @param amount 订单金额
	 * @param code 验证码
	 */
	void setOrder(String orderNo, String amount, String code);

	void swipe(Operate.Function function, final DeviceModel device);


	ArrayList getAllDeviceForOperate(String source,int valueType);
}
