/*
 * Swiper that also accepts an AudioSwiperStateListener for audio-port device events.
 */
package com.rennemex.swiper.impl;

import com.rennemex.swiper.listener.AudioSwiperStateListener;

public interface AudioSwiper extends Swiper {
    void setAudioListener(AudioSwiperStateListener audioStateListener);
}
