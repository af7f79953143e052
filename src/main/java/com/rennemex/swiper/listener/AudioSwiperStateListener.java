/*
 * Adds audio-port device events, from detection through plugging and unplugging, to the general
 * swiper callbacks, so one listener receives both kinds.
 */
package com.rennemex.swiper.listener;

public interface AudioSwiperStateListener extends SwiperStateListener{
    //开始识读刷卡器设备
    void onDetectStart();

    /**
     * 检测到刷卡器设备
     */
    void onDetected();

    /**
     * 刷卡器设备发生错误
     */
    void onDetecteError();

    /**
     * 音频口连接刷卡器设备
     */
    void onDevicePlugged();

    /**
     * 移除刷卡器设备
     */
    void onDeviceUnplugged();

    /**
     * 音频没有检测到刷卡器设备
     */
    void onNoDeviceDetected();

    /**
     * 等待刷卡器设备
     */
    void onWaitingForDevice();
}
