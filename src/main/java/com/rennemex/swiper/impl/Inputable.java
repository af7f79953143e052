/*
 * Starts a signature input step and reports its progress to an InputeListener.
 */
package com.rennemex.swiper.impl;

import com.rennemex.swiper.listener.InputeListener;

public interface Inputable {
    void input();

    void setInputableListener(InputeListener inputeListener);
}
