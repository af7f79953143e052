/*
 * Defines shared constants: device function flags in the 0x1F00 range, two cache key strings, and
 * the Function enum that Controller.swipe receives to pick a swipe job.
 */
package com.pelteria.library.ext;

/**
 * Title:	操作定义
 * 
 */
public final class Operate {
	/** 设备功能	 */
	public static final int FLAG_BLUETOOTH = 0x1F02;
	public static final int FLAG_AUDIO = 0x1F01;
	public static final int FLAG_NFC = 0x1F03;
	public static final int FLAG_ALL = 0x1F00;
	/**	所有注册设备缓存的key */ 
	public static final String ALL_DEVICE = "All_Device";
	/**	上次使用的设备的缓存key */ 
	public static final String HIS_DEVICE = "All_HisDevice";
	
	/**
	 * Title:	刷卡工作类型
	 * 
	 */
	public enum Function{
		FLAG_SWIPECARD_CONTINUE,
		FLAG_SWIPE_CONNECTION,
		FLAG_AUDIO_RESET_RECEIVER,
		FLAG_SWIPE_RECEIVER_TYPE_CHANGE;
	}
}
