/*
 * Adds Bluetooth connecting, connected and disconnected events to the general swiper callbacks.
 */
package com.rennemex.swiper.listener;

public interface BlueToothSwiperListener extends SwiperStateListener{
    //蓝牙连接中
    public void onBluetoothConnecting();

    //蓝牙连接成功
    public void onBluetoothConnected();

    //蓝牙连接断开
    public void onDisConnectedBluetooth();
}
