/*
 * Writes IC card data, given as a string, back to the card and reports success to an
 * IcWriteBackListener.
 */
package com.rennemex.swiper.impl;

import com.rennemex.swiper.listener.IcWriteBackListener;

public interface IcWriteBack {
    /**
     * 写IC卡数据
     */
    void writeBackICData(String icString);

    void setIcWriteBackListener(IcWriteBackListener icWriteBackListener);

}
