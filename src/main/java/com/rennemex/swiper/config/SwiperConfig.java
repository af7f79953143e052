/*
 * Integer codes grouped by thousands: 1000s for trade types, 2000s for error codes, 3000s for
 * communication modes.
 */
package com.rennemex.swiper.config;

public class SwiperConfig {
	//交易类型
	public static int TRADE_TYPE_BLANCE=1001;
	public static int TRADE_TYPE_TRANSACTION=1002;

	//错误码
	public static int ERROR_SWIPER_TIMEOUT = 2001;// 设备超时

	public static int ERROR_CONNECT_TIMEOUT = 2002;// 连接超时

	//通讯方式
	public static int COM_MODE_AUDIO=3001;

	public static int COM_MODE_BLUETOOTH=3002;
}
