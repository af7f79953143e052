/*
 * Callbacks a card-reader driver raises while it connects and reads: Bluetooth pairing progress,
 * no Bluetooth device found, the KSN, waiting for a swipe, errors, cancel, timeout, IC card
 * detected, and the final decoded card data.
 */
package com.cylalix.impay.device;

/**
 * MPOS刷卡器状态回调
 */
public interface CWhtySwiperStateChangedListener {

    void onBluetoothBounding();

    void onBluetoothBounded();

    void onDetectNoBlueTooth();

    void onGetKsnCompleted(String ksn);

    void onWaitingForCardSwipe();

    void onError(int errorCode, String message);

    void onTradeCancel();

    void onTimeout();

    void onDetectIcc();

    void onDecodeError(int errorCode);

    /**
     * Carries both magnetic and IC results in one call, and isIc tells which kind it was;
     * SwiperHandler uses isIc to choose the data head.
     */
    void onDecodeCompleted(String formatId, String ksn, String encTracks, int track1Length, int track2Length,
                           int track3Length, String randomNumber, String maskedPAN, String expiryDate,
                           String cardHolderName, String icFlag, String mac, String icData, boolean isIc,
                           String pinBlock);
}
