/*
 * Printer access: connect, print and report progress to a PrintListener.
 */
package com.rennemex.swiper.impl;

import com.rennemex.swiper.listener.PrintListener;

public interface Printable {
    void connectPrinter();

    void print();

    void setPrintListener(PrintListener printListener);

}
