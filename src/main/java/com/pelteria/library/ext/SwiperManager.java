/*
 * Lazily creates one SwiperManager on the first getInstance call and hands out its single
 * Controller as the IController.
 */
package com.pelteria.library.ext;

import com.pelteria.paysdk.impl.IController;

/**
 * Title:控制类单例模式
 * 
 */
public final class SwiperManager {
	private Controller controller;
	private static SwiperManager instance;

	private SwiperManager() {
		controller = new Controller();
	}

	/**
	 * 获取控制类
	 */
	public static IController getInstance() {
		if (instance == null) {
			instance = new SwiperManager();
		}
		return instance.controller;
	}

}
