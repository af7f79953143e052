/*
 * Card reader contract: connect with a SwiperInfo, start a swipe with amount, order number,
 * message and an int trade type, cancel it, and disconnect. Progress is reported to the
 * SwiperStateListener set through setListener.
 */
package com.rennemex.swiper.impl;

import com.rennemex.swiper.config.SwiperInfo;
import com.rennemex.swiper.listener.SwiperStateListener;

/**
 * 刷卡器
 *
 */
public interface Swiper {

    //连接SWIPER
    void connect(SwiperInfo connect);

    /**
     * 开始刷卡
     */
    void swipe(String amount, String orderNo, String msg, int tradeType);

    /**
     * 取消刷卡
     */
    void cancel();

    /**
     * 取消对设备的监听
     */
    void disConnectSwiper(SwiperInfo info);

    /**
     * Receives the connection, error, swipe and card-prompt callbacks declared in
     * SwiperStateListener.
     */
    void setListener(SwiperStateListener swiperStateListener);
}
