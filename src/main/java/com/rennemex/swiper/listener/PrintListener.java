/*
 * Callbacks for a print job: waiting to print, then printed.
 */
package com.rennemex.swiper.listener;

public interface PrintListener {
    void onPrintSuccess();

    void onWaittingForPrint();
}
