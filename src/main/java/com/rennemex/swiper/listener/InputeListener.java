/*
 * Callbacks around a signature input step: first prompted, then completed.
 */
package com.rennemex.swiper.listener;

public interface InputeListener {
    /**
     * 签名成功
     */
    void onInputeSuccess();

    /**
     * 请求签名
     */
    void onWaitingForInput();
}
