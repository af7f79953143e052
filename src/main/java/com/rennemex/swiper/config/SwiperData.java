package com.rennemex.swiper.config;

/**
 * 一次刷卡的结果
 */
public class SwiperData {
}
