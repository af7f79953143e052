/*
 * Single callback reporting that an IC card write-back finished successfully.
 */
package com.rennemex.swiper.listener;

public interface IcWriteBackListener {
    /**
     * 写IC卡数据成功
     */
    void onIcWriteBackSuccess();
}
