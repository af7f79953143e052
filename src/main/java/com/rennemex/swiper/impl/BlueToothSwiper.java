/*
 * Swiper reached over Bluetooth: callers get the expected device-name prefixes, connect by address
 * and disconnect with boolean results, and register a BlueToothSwiperListener.
 */
package com.rennemex.swiper.impl;

import com.rennemex.swiper.listener.BlueToothSwiperListener;

import java.util.List;

public interface BlueToothSwiper extends Swiper {

    /**
     * 蓝牙名称前缀
     */
    List<String> getBuletoothBeginName();

    boolean connectBlueToothSwiper(String address);

    boolean disconnectBlueToothSwiper();

    void setBlueToothSwiperListener(BlueToothSwiperListener blueToothSwiperListener);
}
