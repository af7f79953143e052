/*
 * General swiper event sink that the audio and Bluetooth listeners extend. It carries connection
 * and disconnection results, cancellation, errors with device info, code and message, completed
 * swipes as SwiperData, and prompts to insert or swipe a card.
 */
package com.rennemex.swiper.listener;

import com.rennemex.swiper.config.SwiperData;
import com.rennemex.swiper.config.SwiperInfo;

public interface SwiperStateListener {
    /**
     * 连接完成
     */
    void onConnectSuccess(SwiperInfo swiperInfo);

    /**
     * Unlike onConnectSuccess, disconnection is reported without a SwiperInfo.
     */
    void onDisconnectSuccess();

    //取消交易成功
    void onCancelSuccess();

    /**
     * 发生错误
     */
    void onError(SwiperInfo swiperInfo, int errorCode, String errorMsg);

    /**
     * 刷卡完成
     */
    void onSwipeCompleted(SwiperData swiperData);

    /**
     * 到IC卡操作界面，请插卡
     */
    void onWaitingForICData();

    /**
     * 等待刷卡
     */
    void onWaitingForCardSwipe();

}
