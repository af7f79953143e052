/*
 * Declares the operations a card-reader driver offers: connecting to and disconnecting from a
 * Bluetooth device, reading the KSN, starting, restarting and stopping a read, passing online
 * results back, printing, and setting the amount.
 */
package com.cylalix.impay.device;

/**
 * MPOS刷卡器控制接口
 */
public interface CWhtySwiperController {

    boolean connectBluetoothDevice(int deviceType, String blueTooth);

    void disconnectBT();

    String getCSwiperKsn();

    void startCSwiper(int timeout, byte[] traceNo, byte[] rfu, int multiCardNumMode);

    boolean isDevicePresent();

    void restartCSwiper();

    void stopCSwiper();

    void sendOnlineProcessResult(String tlv);

    void printData(String printData);

    void setAmount(String amount, String cashbackAmount, String currencyCode, int transactionType);
}
